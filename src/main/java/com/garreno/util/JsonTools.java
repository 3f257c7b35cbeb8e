/*
 * Parses the {code, message, response} envelope into a ResultInfo whose isSuccess is true only
 * when code is 100.
 */
package com.garreno.util;

import com.garreno.bean.ResultInfo;

import org.json.JSONObject;

/**
 * Reads the services' common envelope {code, message, response}.
 */
public class JsonTools {

    public static ResultInfo getResultCommonInfo(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        ResultInfo info = new ResultInfo();
        // optInt gives 0 for a missing or non-numeric code, so such a reply counts as failed.
        info.setResultcode(object.optInt("code"));
        info.setResultmessage(object.optString("message"));
        info.setResponse(object.optString("response"));
        info.setIsSuccess(info.getResultcode() == 100);
        return info;
    }
}
