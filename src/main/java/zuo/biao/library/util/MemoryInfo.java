/*
 * Reports device memory: free memory from ActivityManager in megabytes, and total memory parsed
 * from the first line of /proc/meminfo in kilobytes.
 */
package zuo.biao.library.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryInfo {
    /**
     * 获得可用内存,单位MB
     */
    public static long getMemory_UNUSED(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // availMem is in bytes, and the two integer divisions truncate, so 1,610,612,999 bytes
        // gives 1536.
        return mi.availMem / 1024 / 1024;
    }

    /**
     * 获取系统总内存,返回的单位不确定，这里是KB
     */
    public static long getMemoryTotal() {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam;
        BufferedReader br = null;
        try {
            // A tiny buffer is enough because only one line is read.
            br = new BufferedReader(new FileReader(path), 8);
            String line;

            if ((line = br.readLine()) != null) {
                firstLine = line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Takes the text between the first colon and the first 'k', so "MemTotal:  3882420 kB"
        // yields 3882420.
        totalRam = Integer.parseInt(
                firstLine.substring(firstLine.indexOf(':') + 1,
                        firstLine.indexOf('k')).trim());
        return totalRam;
    }
}
