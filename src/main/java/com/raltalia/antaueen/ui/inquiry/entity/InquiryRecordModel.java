/*
 * Holds one inquiry record with vehicle, brand, photo, engine, price and rule details, and turns
 * it into the parameter map for re-editing a quote request. getRecordMap reads the current field
 * values and decides which keys go into that map. The int type decides the is_text value.
 * writeToParcel and the Parcel constructor must keep the same field order. toString dumps most
 * fields, one per line, for inspection.
 */
package com.raltalia.antaueen.ui.inquiry.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class InquiryRecordModel implements Parcelable {
    /**
     * These are the two type values getRecordMap recognises. getRecordMap compares against the
     * literals 1 and 2 rather than these fields, so both must be kept equal by hand.
     */
    public static int IMAGE_TYPE = 1;
    public static int TEXT_TYPE = 2;

    /**
     * is_photo 是否上传图片
     * compressphotoPath 压缩后图片路径
     * vin
     * brandId
     * brandName  车品牌的名称
     * brandModelName
     * brandModelTitle
     * price
     * ticketId
     * ruleMoney
     * ruleDesc
     * remark
     * isNeedEngine
     * engineNum  发动机号码
     */
    private int type;
    /**
     * When true, getRecordMap leaves vin out of the request map.
     */
    private boolean isPhoto;
    private String compressPhotoPath;
    private String vin;
    private String brandId;
    private String brandName;
    private String brandModelName;
    private String brandModelTitle;
    private String price;
    private String ticketID;
    private String ruleMoney;
    private String ruleDesc;
    private String remark;
    private String isNeedEngine;
    private String engineNum;
    /**
     * isCanInput and viewState travel through the parcel, but getRecordMap and toString never use
     * them.
     */
    private boolean isCanInput;
    private String licensePlate;//车牌号
    private int viewState;

    /**
     * The only public constructor, so every record starts with a type. All other fields start as
     * null, false or zero until set.
     */
    public InquiryRecordModel(int type) {
        this.type = type;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandModelName() {
        return brandModelName;
    }

    public void setBrandModelName(String brandModelName) {
        this.brandModelName = brandModelName;
    }

    public String getBrandModelTitle() {
        return brandModelTitle;
    }

    public void setBrandModelTitle(String brandModelTitle) {
        this.brandModelTitle = brandModelTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }

    public String getCompressPhotoPath() {
        return compressPhotoPath;
    }

    public void setCompressPhotoPath(String compressPhotoPath) {
        this.compressPhotoPath = compressPhotoPath;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTicketID() {
        return ticketID;
    }

    public void setTicketID(String ticketID) {
        this.ticketID = ticketID;
    }

    public String getRuleMoney() {
        return ruleMoney;
    }

    public void setRuleMoney(String ruleMoney) {
        this.ruleMoney = ruleMoney;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsNeedEngine() {
        return isNeedEngine;
    }

    public void setIsNeedEngine(String isNeedEngine) {
        this.isNeedEngine = isNeedEngine;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public boolean isCanInput() {
        return isCanInput;
    }

    public void setCanInput(boolean canInput) {
        isCanInput = canInput;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    /**
     * 获取重新编辑报价请求列表
     */
    public Map<String, String> getRecordMap() {

        // Example: type 2, isPhoto true, ticketID "", brandId "7", isNeedEngine "1", engineNum
        // "E1" and remark " " give brand_id=7, is_partner=2, is_text=1 and engine_num=E1.
        // ticket_id, vin and remark are left out.
        Map<String, String> recordMap = new HashMap<>();
        // A blank or whitespace-only ticketID sends no ticket_id key at all.
        if (StringUtils.isNotBlank(ticketID)) {
            recordMap.put("ticket_id", ticketID);
        }
        // brand_id and is_partner are always present. brand_id can map to null, because HashMap
        // accepts null values.
        recordMap.put("brand_id", brandId);
        recordMap.put("is_partner", "2");

        // The vin is put even when it is null, as long as isPhoto is false.
        if (!isPhoto) {
            recordMap.put("vin", vin);
        }
        // Type 1 maps to is_text "0" and type 2 to "1"; any other type leaves is_text out.
        if (type == 1) {
            recordMap.put("is_text", "0");
        } else if (type == 2) {
            recordMap.put("is_text", "1");
        }

        // engine_num is sent only when isNeedEngine is exactly "1". A null isNeedEngine does not
        // match, so no engine_num key is added.
        if (StringUtils.equals(isNeedEngine, "1")) {
            recordMap.put("engine_num", engineNum);
        }
        // remark is tested with isNotBlank, so whitespace-only text is dropped. licensePlate below
        // uses isNotEmpty, so a plate of only spaces is still sent.
        if (StringUtils.isNotBlank(remark)) {
            recordMap.put("remark", remark);
        }
        if (StringUtils.isNotEmpty(licensePlate)) {
            recordMap.put("license_plate", licensePlate);
        }
        return recordMap;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as bytes 1 or 0. viewState goes before isCanInput here, and the
        // constructor must read them in that same order.
        dest.writeInt(this.type);
        dest.writeByte(this.isPhoto ? (byte) 1 : (byte) 0);
        dest.writeString(this.compressPhotoPath);
        dest.writeString(this.vin);
        dest.writeString(this.brandId);
        dest.writeString(this.brandName);
        dest.writeString(this.brandModelName);
        dest.writeString(this.brandModelTitle);
        dest.writeString(this.price);
        dest.writeString(this.ticketID);
        dest.writeString(this.ruleMoney);
        dest.writeString(this.ruleDesc);
        dest.writeString(this.remark);
        dest.writeString(this.isNeedEngine);
        dest.writeString(this.engineNum);
        dest.writeInt(this.viewState);
        dest.writeByte((byte)(!this.isCanInput?0:1));
        dest.writeString(this.licensePlate);
    }

    /**
     * Reads in the exact order writeToParcel wrote. Any non-zero byte becomes true for isPhoto and
     * isCanInput.
     */
    protected InquiryRecordModel(Parcel in) {
        this.type = in.readInt();
        this.isPhoto = in.readByte() != 0;
        this.compressPhotoPath = in.readString();
        this.vin = in.readString();
        this.brandId = in.readString();
        this.brandName = in.readString();
        this.brandModelName = in.readString();
        this.brandModelTitle = in.readString();
        this.price = in.readString();
        this.ticketID = in.readString();
        this.ruleMoney = in.readString();
        this.ruleDesc = in.readString();
        this.remark = in.readString();
        this.isNeedEngine = in.readString();
        this.engineNum = in.readString();
        this.viewState = in.readInt();
        this.isCanInput = (in.readByte() == 0 ?false:true);
        this.licensePlate = in.readString();
    }

    /**
     * The framework uses this to unparcel records passed between screens.
     */
    public static final Creator<InquiryRecordModel> CREATOR = new Creator<InquiryRecordModel>() {
        @Override
        public InquiryRecordModel createFromParcel(Parcel source) {
            return new InquiryRecordModel(source);
        }

        @Override
        public InquiryRecordModel[] newArray(int size) {
            return new InquiryRecordModel[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("isPhoto").append("   ").append(isPhoto).append("\n");
        stringBuilder.append("compressphotoPath").append("   ").append(compressPhotoPath).append("\n");
        stringBuilder.append("vin").append("   ").append(vin).append("\n");
        stringBuilder.append("brandId").append("   ").append(brandId).append("\n");
        stringBuilder.append("brandName").append("   ").append(brandName).append("\n");
        stringBuilder.append("brandModelName").append("   ").append(brandModelName).append("\n");
        stringBuilder.append("brandModelTitle").append("   ").append(brandModelTitle).append("\n");
        stringBuilder.append("price").append("   ").append(price).append("\n");
        stringBuilder.append("ticketId").append("   ").append(ticketID).append("\n");
        stringBuilder.append("ruleMoney").append("   ").append(ruleMoney).append("\n");
        stringBuilder.append("ruleDesc").append("   ").append(ruleDesc).append("\n");
        stringBuilder.append("remark").append("   ").append(remark).append("\n");
        stringBuilder.append("isNeedEngine").append("   ").append(isNeedEngine).append("\n");
        stringBuilder.append("engineNum").append("   ").append(engineNum).append("\n");
        stringBuilder.append("license_plate").append("    ").append(licensePlate);
        return stringBuilder.toString();
    }
}
