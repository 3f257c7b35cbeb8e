/*
 * Groups the app's constants into nested interfaces: string codes for workflow stages and roles,
 * integer request, experiment and procurement states, string shopping and warehouse statuses, the
 * page size, the update download path and HTML wrappers for a web view. Interface fields are
 * implicitly public static final. All of them are compile-time constants except the two Update
 * paths, which are computed from the external storage directory when that interface is
 * initialised.
 */
package zuo.biao.library.util;

import android.os.Environment;

public interface CommonConstant {

    interface CODE {
        /**
         * SHOPPING and SHOPPINGAPPROVE share their strings with the ROLE entries of the same name.
         * APPLY and CHECK differ from the ROLE values only by case, and String.equals is
         * case-sensitive.
         */
        String SHOPPING = "APPLY";
        String SHOPPINGAPPROVE = "APPLYAPPROVE";
        String EXPECT = "EXPECT";//预期申请
        String CHECK = "Check";

        String  REPORT_LOSS= "ReportLoss";
        String APPROVE = "Approve";
        String COMPOUND_WIKI = "COMPOUND_WIKI";//试剂操作规程
        String YApprove = "YApprove";//二次审核
        // 申请提交
        String APPLY_CAR = "ApplyCar";//车辆申请申请提交
        String OUT_STORAGE = "PickOut";
        // DETAIL状态为Apply,且NODE状态为Apply的条目
        String APPLY = "Apply";
        // DETAIL状态为WarShe,且NODE状态为WarShe的条目
        String IN_STORAGE = "WarShe";
        // 批发状态为Reagent,且NODE状态为Reagent的条目-----批发申请确认收货
        String RE_CHECK = "Reagent";
        String SCRAP = "Scrap";
        String SELF_WAREHOUSE = "SELF_WAREHOUSE";
        String RETURN_WARE = "ReturnWare";

        String DISTRIBUTION = "DISTRIBUTION";

    }
    interface REQUEST_STATE {
        int Uncommitted = 0;
        int Committed = 1;

        int Picking = 19;
        int InPicking = 200;
        /**
         * Derived values: WaitingOutStock is 201, Delivering is 20 * 20 = 400 and Delivered is 50
         * * 10 = 500.
         */
        int WaitingOutStock = InPicking + 1;
        int Delivering = 20 * 20;
        int Delivered = 50*10;

        int OutStockSeeking = 300;
        int OutStockDelivering = 301;

    }

    interface experiment {
        int CAN_MODIFY = 1;
        int CAN_READ = 2;
        int CAN_REVIEW = 3;

    }


    interface ProcurementScheduleStatus {
        int Uncommitted = 0;
        int Committed = 10;
        int Pending = 20;
        int Processed = 30;
        int Placed = 40;
        int Arrived = 50;
    }
    String PAGE_SIZE = "10";

    interface Update {
        String PATH = Environment.getExternalStorageDirectory() + "/";
        String APK_DOWNLOAD_PATH = PATH + "/edm/apk_update/";

    }

    interface ROLE {
         String REQUEST = "REQUEST";
         String DELIVERY = "DELIVERY";
         String SHOPPING="APPLY";
         String CHECK="CHECK";
         String WAREHOUSEKEEPER="WAREHOUSEKEEPER";
         String SHOPPINGAPPROVE="APPLYAPPROVE";
         String ORDERAPPROVE="ORDERAPPROVE";
         String MANAGER="MANAGER";
    }

    interface Type{
        String APPLY_ALL = "apply_all";
        String APPLY_WAIT_APPROVE = "MApprove";
        String APPLY_WAIT_SIGN = "Sign";
        String APPLY_REFUSE = "Refuse";
        String APPLY_FINISH_SIGN = "YSign";
        String APPLY_FLAG = "apply_status_flag";

    }

    /**
     * These numeric strings match the ProcurementScheduleStatus values, so comparing one with an
     * int needs a conversion, such as String.valueOf(Committed) giving "10".
     */
    interface SHOPPING_STATUS {
        String UNCOMMIT = "0";
        String COMMITED = "10";
        String WAIT_PROCESS = "20";
        String IN_PROCESSING = "30";
        String PLACE_ORDER = "40";
        String ARRIVED = "50";
        String REFUSE = "-1";
        String INIT = "888";//初始化
        String ALL = "";
    }

    interface UNMAN_WAREHOUSE_STATUS {
        String OUT = "19";
        String RETURN_GOOD = "500";
        String SCRAP = "500";
        String INIT = "888";//初始化
    }

    interface WebView {
        String WRAPPER = "<html>\n" +
                "<title>\n" +
                "appuser\n" +
                "</title>\n" +
                "<body>\n" +
                "REPLACE\n" +
                "</body>\n" +
                "</html>";

        /**
         * Same as WRAPPER, plus a head style that sets every img to the full page width.
         */
        String WRAPPER_FIX_WIDTH = "<html>\n" +
                "<title>\n" +
                "appuser\n" +
                "</title>\n" +
                "<head>\n" +
                "<style>\n" +
                "img{width:100%}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "REPLACE\n" +
                "</body>\n" +
                "</html>";
        /**
         * Matches the placeholder line in both wrappers, so replacing it puts content inside body.
         */
        String REPLACE="REPLACE";
    }


}
