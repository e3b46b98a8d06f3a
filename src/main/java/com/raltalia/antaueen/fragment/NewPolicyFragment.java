/*
 * Collects an insurance policy query. The user picks an insurance company in a separate activity,
 * then enters a policy number, an ID card number and a remark. The inquire button validates these
 * before handing them to a PolicyFragmentImpl. The chosen company lives in model, which
 * onActivityResult sets and the onSaveState/onRestoreState pair carries across recreation.
 * onCreateView also fetches a banner list and shows the first entry's image.
 */
package com.raltalia.antaueen.fragment;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.HttpUtil;
import com.raltalia.antaueen.Model.InsuranceCompanyModel;
import com.raltalia.antaueen.Presenter.IPolicyFragment;
import com.raltalia.antaueen.Presenter.impl.PolicyFragmentImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.activity.NewInsuranceBrandActiviy;
import com.raltalia.antaueen.util.EditUtils;
import com.raltalia.antaueen.util.FragmentUtils;
import com.raltalia.antaueen.util.IDCard;
import com.raltalia.antaueen.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPolicyFragment extends StatedFragment {
	public NewPolicyFragment() {}

	private View view;
	@Bind(R.id.fragment_select_policy_lin)
	LinearLayout fragment_select_policy_lin;
	@Bind(R.id.fragment_policy_insurance_name_text)
	TextView fragment_policy_insurance_name_text;
	@Bind(R.id.fragment_policy_idcard_edit)
	EditText fragment_policy_idcard_edit;
	@Bind(R.id.fragment_policy_no_Edit)
	EditText fragment_policy_no_Edit;
	@Bind(R.id.inquire_btn_ok)
	Button inquire_btn_ok;
	@Bind(R.id.fragment_policy_remark_edit)
	EditText fragment_policy_remark_edit;
	IPolicyFragment policyFragment=new PolicyFragmentImpl();
    /**
     * Starts as a fresh model; setInquire_btn_ok treats a null name as no company chosen yet.
     */
    InsuranceCompanyModel model=new InsuranceCompanyModel();
	ImageView iv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_new_policy, container, false);
		ButterKnife.bind(this, view);
		// Both the ID card and policy number fields are forced to capital letters, and the policy
		// number field also gets an extra watcher.
		EditUtils.allCapitalLetters(fragment_policy_idcard_edit);
		EditUtils.allCapitalLetters(fragment_policy_no_Edit);
		EditUtils et=new EditUtils();
		et.Watcher(fragment_policy_no_Edit,getActivity());
		
	    iv=(ImageView) view.findViewById(R.id.iv);
	    HttpUtil.get("http://api.banner-host.example/index.php/AppjsonPublic/banner_set/type/1",new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				System.out.println("resultCode:"+new String(arg2));
				try {
					// Only the first element of the returned array is used. An empty array or a
					// missing url key throws JSONException, which is caught and logged.
					JSONObject jsonObject = new JSONArray(new String(arg2)).getJSONObject(0);
					// An empty url leaves the image view as it is.
					if("".equals(jsonObject.getString("url"))){
					}else{
					    BitmapUtils bitmapUtils=new BitmapUtils(ExampleApplication.getContextObject());
				        bitmapUtils.display(iv, jsonObject.optString("url"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Failures are ignored, so the banner simply stays unloaded.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			}
		});
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard when the fragment pauses, using the policy number field's window
		// token.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fragment_policy_no_Edit.getWindowToken(), 0);
	}
	
	@OnClick(R.id.fragment_select_policy_lin)
	void setFragment_select_policy_lin(View v){
		// When a root fragment exists, the picker is started from it; otherwise it is started from
		// this fragment. Request code 6 is the one onActivityResult handles.
		if (FragmentUtils.getRootFragment(getParentFragment()) != null) {
			FragmentUtils.getRootFragment(getParentFragment()).startActivityForResult(new Intent(getActivity(),NewInsuranceBrandActiviy.class), 6);
		} else {
			startActivityForResult(new Intent(getActivity(),NewInsuranceBrandActiviy.class), 6);
		}
	}
	
	@OnClick(R.id.inquire_btn_ok)
	void setInquire_btn_ok(View v){
        // Checks run in order: company, then a non-blank policy number, then the ID card. Only the
        // first failing check is reported, as a toast asking to choose a company, a toast saying
        // the policy number can't be empty, or an error on the ID card field.
        if(model.getName()==null){
        	ToastUtils.toastMsg(getActivity(), "请选择保险公司");
        }else if(fragment_policy_no_Edit.getText().toString().trim().equals("")){
        	ToastUtils.toastMsg(getActivity(), "保单号不能为空！");
        }else{
        	String idCardError = null;
			try {
				idCardError = IDCard.IDCardValidate(fragment_policy_idcard_edit.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An empty string from IDCardValidate means the number passed; any other text is the
			// message shown on the field.
			if (!idCardError.equals("")) {
				fragment_policy_idcard_edit.setError(idCardError);
			}else{
	        	policyFragment.setButtonOk(getActivity(),model,fragment_policy_no_Edit.getText().toString().trim(), fragment_policy_idcard_edit.getText().toString().trim(), fragment_policy_remark_edit.getText().toString().trim());
			}
        } 
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 6:
				// Any result code is accepted; only a null data intent leaves the current model
				// untouched.
				if (data != null) {
					model = (InsuranceCompanyModel) data.getSerializableExtra("Model");
					System.out.println("model:"+model.getM());
					fragment_policy_insurance_name_text.setText(model.getName());
				}

				break;

			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		InsuranceCompanyModel model=(InsuranceCompanyModel) savedInstanceState.getSerializable("model");
		if(model!=null){
		   this.model=model;
		   fragment_policy_insurance_name_text.setText(model.getName());
		   // A restored model with an empty name falls back to the prompt asking the user to
		   // choose an insurance company.
		   if(fragment_policy_insurance_name_text.getText().toString().equals("")){
			   fragment_policy_insurance_name_text.setText("请选择保险公司");
		   }
		}
	}
	
	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		// Stored under the same "model" key that onRestoreState reads back.
		outState.putSerializable("model", model);
	}
	
}
