/*
 * Immutable event that pairs a request's result obj with the int httpFlag; both are set once in
 * the constructor and only read afterwards.
 */
package com.raltalia.antaueen.logic.event;

/** EventBus 事件：网络请求的结果 obj，httpFlag 标明是哪个请求 */
public class HttpEvent {
    private final Object obj;
    private final int httpFlag;

    public HttpEvent(Object obj, int httpFlag) {
        this.obj = obj;
        this.httpFlag = httpFlag;
    }

    public Object getObj() {
        return obj;
    }

    public int getHttpFlag() {
        return httpFlag;
    }
}
