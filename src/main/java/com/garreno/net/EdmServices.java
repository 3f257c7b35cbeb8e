/*
 * Static helpers around networking: a blocking timestamp fetch that turns any exception into a
 * failed ResultInfo with a fixed message, password hashing that a stored preference can bypass,
 * server constants read from manifest metadata, and a one-second tap throttle whose single static
 * timestamp all callers share.
 */
package com.garreno.net;

import com.garreno.bean.ResultInfo;
import com.garreno.util.HttpUtils;
import com.garreno.util.JsonTools;
import com.garreno.util.SPNetUtil;
import com.garreno.util.Utils;

import java.security.MessageDigest;

public class EdmServices {
    public static String sUcStorageValue = "";
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static ResultInfo TimeStamp() {
        ResultInfo resultInfo = new ResultInfo();
        String strResult = "";
        try {
            strResult = HttpUtils.doGet(ServerGenerator.getAuthURL() + "/api/Account/TimeStamp");
            resultInfo = JsonTools.getResultCommonInfo(strResult);
        } catch (Exception e) {
            resultInfo = new ResultInfo();
            resultInfo.setIsSuccess(false);
            resultInfo.setResultmessage("服务器连接错误请重新尝试！");
        }
        return resultInfo;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the default-charset bytes, or the input
     * unchanged when UseLocalAccount is true. A null input lands in the catch and yields null.
     */
    public static String getMd5(String resultpwd) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] strTemp = resultpwd.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte1 = md[i];
                // The mask keeps the high nibble despite sign extension: byte 0xA3 widens to
                // 0xFFFFFFA3, shifts to 0x0FFFFFFA and masks to 0xA, and with the low nibble gives
                // "a3".
                hexChars[k++] = hexDigits[byte1 >>> 4 & 0xf];
                hexChars[k++] = hexDigits[byte1 & 0xf];
            }
            if (SPNetUtil.getBoolean("UseLocalAccount",false))
                return resultpwd;
            else
                return new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface IRequestAPI {
        String SERVER_URL_BASE = Utils.getAppManifestApplicationMetaData("SERVER_URL_BASE");
        String SERVER_PHOTO_URL = Utils.getAppManifestApplicationMetaData("SERVER_PIC_URL");
        String CLIENT_API_VERSION = "28";

    }

    public static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        boolean result = time - lastClickTime >= MIN_CLICK_DELAY_TIME;
        // Stored even on a rejected call, so taps 600 ms apart all return false after the first,
        // since each gap is measured from the previous tap.
        lastClickTime = time;
        return result;
    }

}
