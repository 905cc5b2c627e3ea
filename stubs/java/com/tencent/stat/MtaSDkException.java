// Stand-in for Tencent MTA's com.tencent.stat.MtaSDkException (analytics, not served by Maven
// Central): thrown by StatService.startStatService, which never fails here.
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
