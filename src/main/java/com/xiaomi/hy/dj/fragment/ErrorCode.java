/*
 * Fixed result codes passed to callbackErrorcode alongside the codes that come from the pay
 * server.
 */
package com.xiaomi.hy.dj.fragment;

/** The codes the web pay pages hand back besides the server's. */
public class ErrorCode {
    public static final int PAY_FAILURE = -1;
    public static final int PENDING = -2;
    public static final int BROWSER_EXCEPTION = 183;
}
