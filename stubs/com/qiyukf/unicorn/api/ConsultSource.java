/*
 * Stand-in for the Qiyu (Unicorn) customer service SDK: where a consult was started from
 * (url, title, custom text). The stand-in opens no chat, so nothing reads them.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public ConsultSource(String uri, String title, String custom) {
    }
}
