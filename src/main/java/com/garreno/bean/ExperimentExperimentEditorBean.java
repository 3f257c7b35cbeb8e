package com.garreno.bean;

/**
 * A section's whole content compiled into HTML (Editor/EditorCompile).
 */
public class ExperimentExperimentEditorBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
