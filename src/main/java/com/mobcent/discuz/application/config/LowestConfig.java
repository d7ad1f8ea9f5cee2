package com.mobcent.discuz.application.config;

/** Handed in by the web page that asked for a share. */
public interface LowestConfig {
    void onJsShareResult(int platType, boolean isSucc);
}
