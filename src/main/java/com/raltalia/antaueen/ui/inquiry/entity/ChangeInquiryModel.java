/*
 * Carries ten string fields for an inquiry change and moves them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in one fixed order.
 * CREATOR is what the framework calls to rebuild an instance from a Parcel. Any field added must
 * be written and read at the same position on both sides.
 */
package com.raltalia.antaueen.ui.inquiry.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeInquiryModel implements Parcelable{

    /**
     * All ten fields start as null until a setter runs; Parcel.writeString and readString carry a
     * null through and give it back as null.
     */
    private String activityCode;
    private String imgUrl;
    private String brandId;
    private String queryPrice;
    private String brandName;
    private String isPartner;
    private String isEngine;
    private String faDongJi;
    private String remark;
    private String isText;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getQueryPrice() {
        return queryPrice;
    }

    public void setQueryPrice(String queryPrice) {
        this.queryPrice = queryPrice;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(String isPartner) {
        this.isPartner = isPartner;
    }

    public String getIsEngine() {
        return isEngine;
    }

    public void setIsEngine(String isEngine) {
        this.isEngine = isEngine;
    }

    public String getFaDongJi() {
        return faDongJi;
    }

    public void setFaDongJi(String faDongJi) {
        this.faDongJi = faDongJi;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsText() {
        return isText;
    }

    public void setIsText(String isText) {
        this.isText = isText;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityCode);
        dest.writeString(this.imgUrl);
        dest.writeString(this.brandId);
        dest.writeString(this.queryPrice);
        dest.writeString(this.brandName);
        dest.writeString(this.isPartner);
        dest.writeString(this.isEngine);
        dest.writeString(this.faDongJi);
        dest.writeString(this.remark);
        dest.writeString(this.isText);
    }

    /**
     * Empty constructor for building an instance field by field through the setters before it is
     * parcelled.
     */
    public ChangeInquiryModel() {
    }

    /**
     * Rebuilds the object from a parcel produced by writeToParcel. It is protected, so code
     * outside the package gets instances from a parcel through CREATOR.
     */
    protected ChangeInquiryModel(Parcel in) {
        this.activityCode = in.readString();
        this.imgUrl = in.readString();
        this.brandId = in.readString();
        this.queryPrice = in.readString();
        this.brandName = in.readString();
        this.isPartner = in.readString();
        this.isEngine = in.readString();
        this.faDongJi = in.readString();
        this.remark = in.readString();
        this.isText = in.readString();
    }

    /**
     * The Android framework finds this field by its exact name whenever the model is read back
     * from a Parcel, for example after travelling in an Intent or Bundle.
     */
    public static final Parcelable.Creator<ChangeInquiryModel> CREATOR = new Parcelable.Creator<ChangeInquiryModel>() {
        @Override
        public ChangeInquiryModel createFromParcel(Parcel source) {
            return new ChangeInquiryModel(source);
        }

        @Override
        public ChangeInquiryModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills.
            return new ChangeInquiryModel[size];
        }
    };
}
