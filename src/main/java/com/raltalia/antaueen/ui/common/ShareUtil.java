/*
 * Builds a plain-text share intent and opens the system chooser. The setters only record values.
 * build reads them once, taking the subject from the explicit title or the first platform title,
 * and the body from copyContent or from content plus url. setContext must be called before build,
 * which starts the chooser from that context.
 */
package com.raltalia.antaueen.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 分享：没有第三方分享 SDK，经系统的分享选择框（Intent.ACTION_SEND）发送文字。
 * 选择框只有一个标题：setTitle 优先，否则取最先设置的微信/朋友圈/QQ 标题。
 */
public class ShareUtil {

    public static class Builder {
        private Context context;
        private String title;
        private String platformTitle;
        private String content;
        private String copyContent;
        private String url;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWXTitle(String title) {
            return setPlatformTitle(title);
        }

        public Builder setMonmentsTitle(String title) {
            return setPlatformTitle(title);
        }

        public Builder setQQTitle(String title) {
            return setPlatformTitle(title);
        }

        /**
         * The first non-null platform title wins and later platform setters leave it alone. For
         * example, setWXTitle("a") followed by setQQTitle("b") keeps "a".
         */
        private Builder setPlatformTitle(String title) {
            if (platformTitle == null) {
                platformTitle = title;
            }
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /** 含链接的整段文字；设置后作为分享的正文 */
        public Builder setCopyContent(String copyContent) {
            this.copyContent = copyContent;
            return this;
        }

        public Builder setURL(String url) {
            this.url = url;
            return this;
        }

        /** 分享卡片的缩略图；系统分享只发文字，不使用 */
        public Builder setImgResource(int imgResource) {
            return this;
        }

        /** 打开系统分享选择框 */
        public void build() {
            String subject = title != null ? title : platformTitle;
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
            // Without copy content, the text is content and url joined by a space: content "Hi"
            // and url "u" give "Hi u".
            send.putExtra(Intent.EXTRA_TEXT, copyContent != null ? copyContent : content + " " + url);
            Intent chooser = Intent.createChooser(send, subject);
            // Starting an activity from a context that is not an activity requires the new-task
            // flag.
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        }
    }
}
