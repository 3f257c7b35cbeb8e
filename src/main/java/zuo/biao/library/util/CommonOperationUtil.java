/*
 * Holds small shared helpers. They build Android Messages, pull text or the first image URL out of
 * HTML with jsoup, and build HTML fragments. They also join the first candidate word of each
 * segment in a JSON result, test Retrofit responses for status 200 and compare dotted version
 * strings. The only mutable state is the static last-error code, which every caller reads and
 * writes in common.
 */
package zuo.biao.library.util;

import android.os.Message;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

import zuo.biao.library.base.BaseApplication;

public class CommonOperationUtil {

    /**
     * Process-wide error code shared by every caller; it starts at 0 and holds whatever was set
     * last.
     */
    public static int mLastError = 0;

    public static int getLastError() {
        return mLastError;
    }

    public static void setLastError(int lastError) {
        CommonOperationUtil.mLastError = lastError;
    }

    /**
     * Builds a fresh Message from all four fields; the shorter overloads below fill the missing
     * ones with 0 and null.
     */
    public static Message getMessage(int what, int arg1, int arg2,
                                     Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return msg;
    }

    public static Message getMessage(int what, int arg1) {
        return getMessage(what, arg1, 0, null);
    }

    public static Message getMessage(int what) {
        return getMessage(what, 0, 0, null);
    }

    public static Message getMessage(int what, int arg1, int arg2) {
        return getMessage(what, arg1, arg2, null);
    }
    public static Message getMessage(int what, int arg1, Object obj) {
        return getMessage(what, arg1, 0, obj);
    }

    /**
     * Resolves the color through the application's resources rather than a caller-supplied
     * context.
     */
    public static int getColor(int resId) {
        return BaseApplication.getInstance().getResources().getColor(resId);
    }

    /**
     * Parses the fragment with jsoup and returns only its text, with tags dropped and whitespace
     * collapsed.
     */
    public static String stripHTML(String html) {
        return Jsoup.parse(html).text();

    }

    /**
     * Only the first img counts. absUrl resolves src against the document base URI, which is empty
     * here, so a relative src yields an empty string, just as a missing img does.
     */
    public static String getPicURLFromHTML(String html) {
        Document doc = Jsoup.parse(html);
        Elements elements = doc.select("img");
        String imgURL = "";
        if (elements != null) {
            Element imgEle = elements.first();
            if (imgEle != null) {
                imgURL = imgEle.absUrl("src");
            }
            return imgURL;
        }
        return imgURL;

    }

    public static String warpHtml(String text) {
        return "<p>" + text + "</p><br>";
    }

    public static String warpPic(String url) {
        // url must not contain a single quote, because it would end the src attribute.
        return "<img src=" + "'" + url + "'" + " style='max-width:25%' /><br>";
    }

    /**
     * Joins the two strings as they are, with no separator added, so host must end with a slash or
     * relative must start with one.
     */
    public static String concatPicURL(String host, String relative) {
        return host + relative;
    }

    /**
     * Expects an object whose ws array holds entries with a cw array, and appends the w string of
     * the first cw entry of each. For {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} the result is
     * "ab". On malformed input the exception is printed and the text gathered so far is returned.
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");

            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * True only for status 200; other 2xx codes such as 201 or 204 count as failure.
     */
    public static boolean isSucces(Response response) {
        return response.code() == 200;
    }
    /**
     * Uses the same exact-200 test as isSucces.
     */
    public static boolean isAuthSucces(Response response) {
        return response.code() == 200;
    }
    public static final String ROBOT_QLink = "device_QLink";
    public static final String ROBOT_OPERATE = "device_operate";
    private static final String ROBOT_DEVICE ="smartdevices";
    private static final String ROBOT_TYPE = "device_type";
    private static final String ROBOT_NAME = "device_name";
    private static final String ROBOT_UID = "uid";
    private static final String ROBOT_IMG ="device_img";
    private static final String ROBOT_COUNT = "count";
    private static final String JSON_NODE_REQ_DEVICE_ONOFF = "onoff";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_NAME = "device_name";

    /**
     * Returns true only when the first differing segment is larger in latestVersion. Example:
     * latest "V1.2.10", current "1.2.9" gives [1,2,10] against [1,2,9], so 10 > 9 yields true. Equal
     * versions, or an empty or null input, return false.
     */
    public static boolean shouldUpdate( String latestVersion , String currentVersion ) {

        if( TextUtils.isEmpty(latestVersion) || TextUtils.isEmpty(currentVersion)  ){
            return false ;
        }

        // Removes underscores, debug, release and the letter v in either case, so "V1.2.3_release"
        // becomes "1.2.3".
        latestVersion = latestVersion.replaceAll("_","")
                .replaceAll("debug","")
                .replaceAll("release","")
                .replaceAll("V","")
                .replaceAll("v","");
        currentVersion = currentVersion.replaceAll("_","")
                .replaceAll("debug","")
                .replaceAll("release","")
                .replaceAll("V","")
                .replaceAll("v","");
        String[] a = latestVersion.split( "\\." ) ;
        String[] b = currentVersion.split( "\\." ) ;
        int a_length = a.length ;
        int b_length = b.length ;
        int max_length = a_length>b_length?a_length:b_length ;
        boolean result = false ;
        for (int i=0;i<max_length;i++) {
            // A missing segment counts as 0, so "1.2" against "1.2.0" is equal and returns false.
            // A segment that is still not numeric, such as "3-beta", makes Integer.valueOf throw
            // NumberFormatException.
            int a_number = i>=a_length?0:Integer.valueOf(a[i]);
            int b_number = i>=b_length?0:Integer.valueOf(b[i]);
            if (a_number != b_number) {//该位不相等,直接返回
                result = a_number>b_number;
                break ;
            }
        }
        return result ;
    }

    //设备管理相关命令
    private static final String JSON_NODE_REQ_SCHEDULE_DAY = "day" ;
    private static final String JSON_NODE_REQ_SCHEDULE_TIMEZONE = "time_zone";
    private static final String JSON_NODE_REQ_SCHEDULE_MONTH = "month";
    private static final String JSON_NODE_REQ_SCHEDULE_REPEAT = "repeat" ;
    private static final String JSON_NODE_REQ_SCHEDULE_DES = "des" ;
    private static final String JSON_NODE_REQ_SCHEDULE_CONTENT = "content" ;
    private static final String JSON_NODE_REQ_SCHEDULE_VALUE = "value" ;
    private static final String JSON_NODE_REQ_SCHEDULE_YEAR = "year" ;
    private static final String JSON_NODE_REQ_SCHEDULE_START_TIME = "start_time" ;
    private static final String JSON_NODE_REQ_SCHEDULE_END_TIME = "end_time" ;
    private static final String JSON_NODE_REQ_SCHEDULE_ID = "id" ;
    private static final String JSON_NODE_REQ_SCHEDULE_MODE = "mode" ;
    private static final String JSON_NODE_REQ_SCHEDULE_PAGE = "page" ;
    private static final String JSON_NODE_REQ_SCHEDULE_PAGE_SIZE = "page_size" ;
    private static final String JSON_NODE_REQ_SCHEDULE_COUNT = "schedule_count" ;

    private static final String JSON_NODE_RES_DATE = "date";
    private static final String JSON_NODE_RES_SCHEDULES = "schedules" ;
    private static final String JSON_NODE_RES_LIST = "list" ;
}
