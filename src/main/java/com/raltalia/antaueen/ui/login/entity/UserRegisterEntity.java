/*
 * Holds the fields of a phone registration form and carries them between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel keep the same four-field order, and
 * getRegisterMap turns the filled-in fields into request parameters.
 */
package com.raltalia.antaueen.ui.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class UserRegisterEntity implements Parcelable {

	/**
	 * The platform uses this to rebuild instances from a Parcel, passing each one to the protected
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<UserRegisterEntity> CREATOR = new Parcelable.Creator<UserRegisterEntity>() {
		@Override
		public UserRegisterEntity createFromParcel(Parcel in) {
			return new UserRegisterEntity(in);
		}

		@Override
		public UserRegisterEntity[] newArray(int size) {
			return new UserRegisterEntity[size];
		}
	};

	private String phone;
	private String password;
	private String verifyCode;
	private String trueVerifyCode;

	/**
	 * Reads the strings in exactly the order writeToParcel writes them: phone, password,
	 * verifyCode, trueVerifyCode. Reordering either side silently swaps the values.
	 */
	protected UserRegisterEntity(Parcel in) {
		phone = in.readString();
		password = in.readString();
		verifyCode = in.readString();
		trueVerifyCode = in.readString();
	}

	public UserRegisterEntity() {
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getTrueVerifyCode() {
		return trueVerifyCode;
	}

	public void setTrueVerifyCode(String trueVerifyCode) {
		this.trueVerifyCode = trueVerifyCode;
	}

	/**
	 * Builds a new map on each call and leaves out any field that is null, empty or whitespace
	 * only, so a phone of "  " gives no "phone" key. The verify code goes under the key "verify",
	 * and trueVerifyCode is never added.
	 */
	public Map<String, String> getRegisterMap(){
		Map<String, String> registerMap = new HashMap<String, String>();
		if (StringUtils.isNotBlank(phone)) {
			registerMap.put("phone", phone);
		}
		if (StringUtils.isNotBlank(password)) {
			registerMap.put("password", password);
		}
		if (StringUtils.isNotBlank(verifyCode)) {
			registerMap.put("verify", verifyCode);
		}
		return registerMap;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(phone);
		parcel.writeString(password);
		parcel.writeString(verifyCode);
		parcel.writeString(trueVerifyCode);
	}

}
