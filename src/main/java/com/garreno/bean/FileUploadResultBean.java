package com.garreno.bean;

/**
 * Answer of an image upload (Experiment/Image): the file name it was sent under and its path on
 * the photo host.
 */
public class FileUploadResultBean {

    private String resultMessage;
    private ResponseBean response;

    public String getResultMessage() {
        return resultMessage;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
