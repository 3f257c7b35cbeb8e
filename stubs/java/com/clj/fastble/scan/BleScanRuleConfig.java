// Stand-in for FastBle (com.clj.fastble, not served): which devices a scan reports, and for how long.
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private String[] deviceNames = new String[0];
    private boolean fuzzy;
    private long scanTimeOut = 10000;

    public String[] getDeviceNames() {
        return deviceNames;
    }

    /** True: a name matches when it contains one of the names; false: when it equals one. */
    public boolean isFuzzy() {
        return fuzzy;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names == null ? new String[0] : names;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
