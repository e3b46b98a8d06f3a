/*
 * Holds picker settings as package-private fields that BaseGalleryActivity reads directly. A
 * fluent Builder fills them; each setter stores one field and returns the builder.
 */
package com.raltalia.antaueen.ui.text;

/**
 * 选图页面的设置，由 BaseGalleryActivity.getConfiguration() 给出
 */
public class Configuration {
    boolean hasCamera;
    boolean hasShade;
    boolean hasPreview;
    int spaceSize;
    int photoMaxWidth;
    /**
     * Colour int applied as the checkbox tint.
     */
    int checkBoxColor;
    int dialogHeight;
    int dialogMode;
    /**
     * Upper bound on selections before any count broadcast adjusts it; 0 blocks every addition.
     */
    int maximum;
    String tip;
    String ablumsTitle;

    public static class Builder {
        /**
         * build() returns this same instance, so setter calls made after build still change the
         * Configuration already handed out.
         */
        private final Configuration cfg = new Configuration();

        /** 第一格为拍照 */
        public Builder hasCamera(boolean hasCamera) {
            cfg.hasCamera = hasCamera;
            return this;
        }

        /** 选中的图片加一层阴影 */
        public Builder hasShade(boolean hasShade) {
            cfg.hasShade = hasShade;
            return this;
        }

        /** 点图片为预览（onPhotoClick），否则为选中 */
        public Builder hasPreview(boolean hasPreview) {
            cfg.hasPreview = hasPreview;
            return this;
        }

        /** 图片间隔 dp */
        public Builder setSpaceSize(int spaceSize) {
            cfg.spaceSize = spaceSize;
            return this;
        }

        /** 每格最大宽度 dp */
        public Builder setPhotoMaxWidth(int photoMaxWidth) {
            cfg.photoMaxWidth = photoMaxWidth;
            return this;
        }

        public Builder setCheckBoxColor(int checkBoxColor) {
            cfg.checkBoxColor = checkBoxColor;
            return this;
        }

        /** 相册列表对话框的高度 */
        public Builder setDialogHeight(int dialogHeight) {
            // BaseGalleryActivity passes this straight to the window's setLayout, so it is in
            // pixels, not dp.
            cfg.dialogHeight = dialogHeight;
            return this;
        }

        public Builder setDialogMode(int dialogMode) {
            cfg.dialogMode = dialogMode;
            return this;
        }

        /** 最多选几张 */
        public Builder setMaximum(int maximum) {
            cfg.maximum = maximum;
            return this;
        }

        /** 选满时的提示，null 用默认 */
        public Builder setTip(String tip) {
            cfg.tip = tip;
            return this;
        }

        /** 相册列表的标题，null 不显示 */
        public Builder setAblumsTitle(String ablumsTitle) {
            cfg.ablumsTitle = ablumsTitle;
            return this;
        }

        public Configuration build() {
            return cfg;
        }
    }
}
