/*
 * Tracks one picture through selection, compression and upload. path is fixed at construction,
 * while setters let later steps record the compressed file path, the storage key and the upload
 * flag on the same entry.
 */
package com.raltalia.antaueen.model;

import java.io.Serializable;

/**
 * 一张图片：相册选图的路径（或网络地址 isUrl），反馈上传时的压缩图路径和 OSS key
 */
public class PhotoEntry implements Serializable {
    private String path;
    private String compressPath;
    private String oosPhotoKey;
    private boolean upload;
    /**
     * Public and written directly; getIsUrl reports it as the int 1 or 0 rather than a boolean.
     */
    public boolean isUrl;

    /**
     * path has no setter, so the one-argument constructor is the only shown way to set it; this
     * form leaves it null.
     */
    public PhotoEntry() {
    }

    public PhotoEntry(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** SeeImage 的 "isUrl"：1 为网络图片 */
    public int getIsUrl() {
        return isUrl ? 1 : 0;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getOosPhotoKey() {
        return oosPhotoKey;
    }

    public void setOosPhotoKey(String oosPhotoKey) {
        this.oosPhotoKey = oosPhotoKey;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
