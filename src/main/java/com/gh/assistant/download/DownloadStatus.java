/*
 * Names the actions and states a download can take.
 */
package com.gh.assistant.download;

/**
 * 枚举定义下载状态
 */
public enum DownloadStatus {
    add,
    pause,
    cancel,
    downloading,
    done,
    waiting,
    resume,
    timeout,
    neterror,
    hijack,
}
