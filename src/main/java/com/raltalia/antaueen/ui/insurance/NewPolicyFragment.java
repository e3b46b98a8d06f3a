/*
 * A fragment form where the user picks an insurance company, enters an ID card number and a policy
 * number, and submits a query through the insurance presenter. onCreateView inflates and binds the
 * layout, forces capitals in both inputs and loads a banner image into iv over HTTP. Tapping the
 * company row opens a picker activity with request code 6, and onActivityResult stores the
 * returned company model and shows its name. The submit handler validates the input before
 * delegating. The chosen model survives recreation through onSaveState and onRestoreState under
 * the key "model".
 */
package com.raltalia.antaueen.ui.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.Presenter.IInsurancePresenter;
import com.raltalia.antaueen.Presenter.impl.InsurancePresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.InsuranceCompanyModel;
import com.raltalia.antaueen.ui.common.StatedFragment;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.ToastUtils;
import com.raltalia.antaueen.util.EditUtils;
import com.raltalia.antaueen.util.FragmentUtils;
import com.raltalia.antaueen.util.IDCard;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPolicyFragment extends StatedFragment {

	@BindView(R.id.fragment_select_policy_lin)
	LinearLayout fragment_select_policy_lin;
	@BindView(R.id.fragment_policy_insurance_name_text)
	TextView fragment_policy_insurance_name_text;
	@BindView(R.id.fragment_policy_idcard_edit)
	EditText fragment_policy_idcard_edit;
	@BindView(R.id.fragment_policy_no_Edit)
	EditText fragment_policy_no_Edit;
	@BindView(R.id.inquire_btn_ok)
	Button inquire_btn_ok;
	@BindView(R.id.iv)
	ImageView iv;
	private View view;
	IInsurancePresenter insurancePresenter = new InsurancePresenterImpl();
	/**
	 * The submit handler treats a null name on this model as "no company chosen", so it must stay
	 * unset until the picker returns one.
	 */
	InsuranceCompanyModel model = new InsuranceCompanyModel();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_new_policy, container, false);
		// Binding must come before the EditUtils calls, because they use the bound EditText
		// fields, which are null until this runs.
		ButterKnife.bind(this, view);
		EditUtils.allCapitalLetters(fragment_policy_idcard_edit);
		EditUtils.allCapitalLetters(fragment_policy_no_Edit);
		EditUtils editUtils = new EditUtils();
		editUtils.Watcher(fragment_policy_no_Edit, getActivity());
		HttpUtil.get("http://api.banner-host.example/index.php/AppjsonPublic/banner_set/type/1", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONArray jsonArray = new JSONArray(new String(responseBody));
					// Only the first array entry is used; an empty array or malformed body throws
					// JSONException, which is caught, and iv keeps its layout image.
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					// getString throws if "url" is absent (caught below); an empty url skips the
					// image load.
					if (!"".equals(jsonObject.getString("url"))) {
						BitmapUtils bitmapUtils = new BitmapUtils(ExampleApplication.getContextObject());
						bitmapUtils.display(iv, jsonObject.optString("url"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the soft keyboard using the policy number field's window token, so it does not
		// stay open after the fragment leaves the screen.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fragment_policy_no_Edit.getWindowToken(), 0);
	}

	@OnClick(R.id.fragment_select_policy_lin)
	void setFragment_select_policy_lin(View view) {
		// When this fragment is nested, the picker is started from the root fragment that
		// FragmentUtils returns; otherwise it is started from this fragment. Either way, request
		// code 6 must match the case in onActivityResult.
		if (FragmentUtils.getRootFragment(getParentFragment()) != null) {
			FragmentUtils.getRootFragment(getParentFragment()).startActivityForResult(new Intent(getActivity(), NewInsuranceBrandActiviy.class), 6);
		} else {
			startActivityForResult(new Intent(getActivity(), NewInsuranceBrandActiviy.class), 6);
		}
	}

	@OnClick(R.id.inquire_btn_ok)
	void setInquire_btn_ok(View view) {
		// Checks run in order: company chosen, then a non-blank policy number, then the ID card.
		// The first failure shows a toast and stops.
		if (model.getName() == null) {
			ToastUtils.toastMsg(getActivity(), "请选择保险公司");
		} else if (fragment_policy_no_Edit.getText().toString().trim().equals("")) {
			ToastUtils.toastMsg(getActivity(), "保单号不能为空！");
		} else {
			String wrongMessage = null;
			try {
				// IDCardValidate returns a message, and an empty string means the number passed;
				// any other text is shown to the user.
				wrongMessage = IDCard.IDCardValidate(fragment_policy_idcard_edit.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!wrongMessage.equals("")) {
				ToastUtil.getInstance().showShortToast(getContext(), wrongMessage);
			} else {
				// Both inputs are trimmed again here, so the presenter gets the same values that
				// were validated.
				insurancePresenter.setButtonOk(getActivity(), model, fragment_policy_no_Edit.getText().toString().trim(), fragment_policy_idcard_edit.getText().toString().trim());
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 6:
				// A null result intent leaves the current model and label unchanged.
				if (data != null) {
					model = (InsuranceCompanyModel) data.getSerializableExtra("Model");
					System.out.println("model:" + model.getM());
					fragment_policy_insurance_name_text.setText(model.getName());
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		// A missing entry yields null, so the current model and label are kept.
		InsuranceCompanyModel model = (InsuranceCompanyModel) savedInstanceState.getSerializable("model");
		if (null != model) {
			this.model = model;
			fragment_policy_insurance_name_text.setText(model.getName());
			// If the restored model has an empty name, the label falls back to the prompt text
			// instead of showing blank.
			if (fragment_policy_insurance_name_text.getText().toString().equals("")) {
				fragment_policy_insurance_name_text.setText("请选择保险公司");
			}
		}
	}

	@Override
	public void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		// This is saved under the same key that onRestoreState reads back.
		outState.putSerializable("model", model);
	}
}
