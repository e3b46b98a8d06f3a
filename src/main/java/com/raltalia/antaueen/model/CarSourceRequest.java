/*
 * Holds the car source filter, carries it between screens as a Parcelable, and turns it into
 * request parameters. Fields start out as no filter: text fields null, type and transmission "不限",
 * minima 0 and maxima Float.MAX_VALUE. getSourceParams sends each non-blank text, always the
 * record status and each minimum, and a maximum only when it is not Float.MAX_VALUE. writeToParcel
 * and the Parcel constructor copy all eighteen fields in the same order.
 */
package com.raltalia.antaueen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The car source filter, parcelled between SourceFragment and MoreSelectActivity and sent by
 * getSourceParams. A maximum of Float.MAX_VALUE means no upper limit.
 */
public class CarSourceRequest implements Parcelable {

    private String searchKey;       //搜索关键词
    private String brand;           //品牌
    private String vehicle;         //车系
    /**
     * The default "不限" is not blank, so type=不限 is sent unless the caller sets type to null or
     * blank text.
     */
    private String type = "不限";    //车源类型: 不限 / 个人 / 车商
    private String orderType;       //排序
    private String city;
    private String position;        //省份
    private String color;
    /**
     * This field is sent as "record" even at 0, so every request carries a record value.
     */
    private int containRecordStatus; //4S记录: 0 不限, 1 有, 2 无
    private float minPrice;
    /**
     * Float.MAX_VALUE marks "no limit", and putRange skips only that exact value. Example:
     * maxPrice 30 sends max_price=30.0, while the default sends nothing.
     */
    private float maxPrice = Float.MAX_VALUE;
    private float min_age;
    private float max_age = Float.MAX_VALUE;
    private float min_kilometers;
    private float max_kilometers = Float.MAX_VALUE;
    private float min_displacement;
    private float max_displacement = Float.MAX_VALUE;
    /**
     * As with type, the default "不限" is non-blank and goes out as transmission=不限.
     */
    private String transmission = "不限"; //变速箱: 不限 / 手动 / 自动 / 手自一体

    public CarSourceRequest() {
    }

    /**
     * 车源请求参数: blank texts and unlimited maxima are left out.
     */
    public Map<String, String> getSourceParams() {
        // A new map is built on each call, so callers may add to or change the result without
        // touching this object.
        Map<String, String> params = new HashMap<>();
        // searchKey goes out as "special_word" and orderType as "sort"; the other text fields keep
        // their own names.
        putText(params, "special_word", searchKey);
        putText(params, "brand", brand);
        putText(params, "vehicle", vehicle);
        putText(params, "type", type);
        putText(params, "sort", orderType);
        putText(params, "city", city);
        putText(params, "position", position);
        putText(params, "color", color);
        putText(params, "transmission", transmission);
        // String.valueOf gives "0", "1" or "2" for the three documented states; any other int is
        // sent as it is.
        params.put("record", String.valueOf(containRecordStatus));
        putRange(params, "min_price", "max_price", minPrice, maxPrice);
        putRange(params, "min_age", "max_age", min_age, max_age);
        putRange(params, "min_kilometers", "max_kilometers", min_kilometers, max_kilometers);
        putRange(params, "min_displacement", "max_displacement", min_displacement, max_displacement);
        return params;
    }

    private static void putText(Map<String, String> params, String key, String value) {
        // StringUtils.isNotBlank treats null, "" and whitespace-only text as blank, so such values
        // leave the key out instead of sending an empty filter.
        if (StringUtils.isNotBlank(value)) {
            params.put(key, value);
        }
    }

    private static void putRange(Map<String, String> params, String minKey, String maxKey, float min, float max) {
        // The minimum is always sent, even at its default: String.valueOf(0f) is "0.0", so
        // min_price=0.0 appears in every request.
        params.put(minKey, String.valueOf(min));
        // Example: min_age 1 with max_age 5 gives min_age=1.0 and max_age=5.0; if max_age stays at
        // Float.MAX_VALUE, only min_age=1.0 is sent.
        if (max != Float.MAX_VALUE) {
            params.put(maxKey, String.valueOf(max));
        }
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getContainRecordStatus() {
        return containRecordStatus;
    }

    public void setContainRecordStatus(int containRecordStatus) {
        this.containRecordStatus = containRecordStatus;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMin_age() {
        return min_age;
    }

    public void setMin_age(float min_age) {
        this.min_age = min_age;
    }

    public float getMax_age() {
        return max_age;
    }

    public void setMax_age(float max_age) {
        this.max_age = max_age;
    }

    public float getMin_kilometers() {
        return min_kilometers;
    }

    public void setMin_kilometers(float min_kilometers) {
        this.min_kilometers = min_kilometers;
    }

    public float getMax_kilometers() {
        return max_kilometers;
    }

    public void setMax_kilometers(float max_kilometers) {
        this.max_kilometers = max_kilometers;
    }

    public float getMin_displacement() {
        return min_displacement;
    }

    public void setMin_displacement(float min_displacement) {
        this.min_displacement = min_displacement;
    }

    public float getMax_displacement() {
        return max_displacement;
    }

    public void setMax_displacement(float max_displacement) {
        this.max_displacement = max_displacement;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror the Parcel constructor.
        dest.writeString(searchKey);
        dest.writeString(brand);
        dest.writeString(vehicle);
        dest.writeString(type);
        dest.writeString(orderType);
        dest.writeString(city);
        dest.writeString(position);
        dest.writeString(color);
        // writeFloat keeps the float bits unchanged, so an unlimited maximum is still
        // Float.MAX_VALUE after the round trip and putRange still skips it.
        dest.writeInt(containRecordStatus);
        dest.writeFloat(minPrice);
        dest.writeFloat(maxPrice);
        dest.writeFloat(min_age);
        dest.writeFloat(max_age);
        dest.writeFloat(min_kilometers);
        dest.writeFloat(max_kilometers);
        dest.writeFloat(min_displacement);
        dest.writeFloat(max_displacement);
        dest.writeString(transmission);
    }

    /**
     * Field initializers run before this body, so every default is replaced by the parcelled
     * value; a type or transmission written as null comes back null, not "不限".
     */
    protected CarSourceRequest(Parcel in) {
        searchKey = in.readString();
        brand = in.readString();
        vehicle = in.readString();
        type = in.readString();
        orderType = in.readString();
        city = in.readString();
        position = in.readString();
        color = in.readString();
        containRecordStatus = in.readInt();
        minPrice = in.readFloat();
        maxPrice = in.readFloat();
        min_age = in.readFloat();
        max_age = in.readFloat();
        min_kilometers = in.readFloat();
        max_kilometers = in.readFloat();
        min_displacement = in.readFloat();
        max_displacement = in.readFloat();
        transmission = in.readString();
    }

    /**
     * CREATOR is the static field the platform looks up to rebuild the object from a Parcel; it
     * delegates to the protected constructor.
     */
    public static final Creator<CarSourceRequest> CREATOR = new Creator<CarSourceRequest>() {
        @Override
        public CarSourceRequest createFromParcel(Parcel source) {
            return new CarSourceRequest(source);
        }

        @Override
        public CarSourceRequest[] newArray(int size) {
            // newArray only allocates the array, and its slots start null.
            return new CarSourceRequest[size];
        }
    };
}
