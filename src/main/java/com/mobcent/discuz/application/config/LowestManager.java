/*
 * Holds one process-wide LowestConfig that callers set and read back; it is null until setConfig
 * runs, and each later set replaces it.
 */
package com.mobcent.discuz.application.config;

public class LowestManager {

    private static final LowestManager INSTANCE = new LowestManager();
    private LowestConfig config;

    public static LowestManager getInstance() {
        return INSTANCE;
    }

    public LowestConfig getConfig() {
        return config;
    }

    public void setConfig(LowestConfig config) {
        this.config = config;
    }
}
