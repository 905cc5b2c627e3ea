package com.gh.assistant.entity;

/**
 * Lifecycle states of a download task; hijack and neterror are terminal error states distinct from
 * timeout.
 */
public enum DownloadStatus {
    //新添加下载任务
    add,
    //暂停下载
    pause,
    //取消下载
    cancel,
    //下载中
    downloading,
    //下载完成
    done,
    //等待下载
    waiting,
    //恢复下载
    resume,
    //下载超时
    timeout,
    //出现异常
    neterror,
    //遭到网络劫持
    hijack
}
