/*
 * Collects a dealer certification form (area, name, trading market) plus two photos, uploads each
 * photo as soon as it is chosen, then posts the form with the image URLs the server returned. A
 * tap on a photo view sets status to the slot being filled (1 or 3) and opens a popup offering
 * camera or gallery. onActivityResult decodes a downscaled bitmap, previews it and passes it to
 * saveBitmap, which writes a JPEG and queues a Volley multipart upload. uploadListener reads
 * status again to decide which photoUrl field gets the returned URL, so status must not change
 * between picking a photo and the upload's reply. The confirm dialog posts the form only when
 * every field and both URLs are filled, and on success sets result code 2 and finishes the host
 * activity.
 */
package com.raltalia.antaueen.ui.personal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.util.MultipartRequest;
import com.raltalia.antaueen.view.BaseTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener only for et_market, so that field can keep its own scroll gestures
 * inside a scrolling parent.
 */
public class LeftCertifacationFragment extends Fragment implements View.OnTouchListener{

	View view;
	TextView tv_picture,tv_picture01,tv_picture02,tv_picture03;
	TextView et_place,tv_yes;
	ImageView iv01,iv03;
	/**
	 * Holds the picked or camera-target image path; the camera branch of onActivityResult decodes
	 * from the value set here when the capture was launched, not from the returned intent.
	 */
	String path;
	EditText et_name,et_market;
	
	SharedPreferences preferences;
    ProgressDialog progressDialog; 
    String user_id;
    /****************** 选取图片文件 *************************/
    PopupWindow popupWindow;
    int is_rotate = 0;
  
    /************* 图片 *******************************/
    String photoPath0 = "";
    /**
     * Local paths of the saved JPEGs, one per status value 0 to 3; saveBitmap fills the one
     * matching the current status.
     */
    String photoPath1 = "";
    String photoPath2 = "";
    String photoPath3 = "";
    int status = 1; // 1身份证 3名片     
    /**
     * Server image URLs per slot, filled by uploadListener; submit requires photoUrl1 and
     * photoUrl3 to be non-empty, and since status is only ever set to 1 or 3, photoUrl0 and
     * photoUrl2 stay empty strings.
     */
    String photoUrl0 = "";
    String photoUrl1 = "";
    String photoUrl2 = "";
    String photoUrl3 = "";
    /**
     * Created lazily on the first upload; onDestroy stops it and sets it back to null.
     */
    RequestQueue queue;
    
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.leftcertifacation_fragment, null);
			// initView looks up children on view, so the field must be assigned before it runs.
			initView();
			return view;
		}

		private void initView() {
			// Reads user_id saved under the "userinfo" preferences; if none is stored it becomes
			// the empty string and is still sent on submit.
			preferences = getActivity().getSharedPreferences("userinfo", 0);
			user_id = preferences.getString("user_id", "");
			
			tv_yes = (TextView) view.findViewById(R.id.tv_yes);
			tv_yes.setOnClickListener(listener);
			et_name=(EditText) view.findViewById(R.id.et_name);;
			et_market =(EditText) view.findViewById(R.id.et_market);
			et_market.setOnTouchListener(this);
			et_place=(TextView) view.findViewById(R.id.et_place);
			et_place.setOnClickListener(listener);
			
			iv01=(ImageView) view.findViewById(R.id.iv01);
			iv01.setOnClickListener(listener);
			iv03=(ImageView) view.findViewById(R.id.iv03);
			iv03.setOnClickListener(listener);
			
			tv_picture01=(TextView) view.findViewById(R.id.tv_picture01);
			tv_picture01.setOnClickListener(listener);
			tv_picture03=(TextView) view.findViewById(R.id.tv_picture03);
			tv_picture03.setOnClickListener(listener);
			
			// Builds the shared photo popup now, because every photo tap calls
			// popupWindow.showAtLocation directly and needs it to exist.
			initPictrueView();
		}

		// 压缩并保存图片，然后上传
		private void saveBitmap(Bitmap image){
			// compressImage re-encodes until the JPEG is at most 100 KB, and the result is encoded
			// once more at quality 85 below, so the saved file has gone through two lossy passes.
			Bitmap bitmap = compressImage(image);
			// Saves under a folder named after the app label at the external storage root; the
			// file name has one-second resolution, so two saves within the same second map to the
			// same file.
			File dir = new File(Environment.getExternalStorageDirectory()+
            		File.separator+getApplicationName(getActivity())+File.separator+"appPhoto");
             if(!dir.exists()){
            	 dir.mkdirs();
             }

            // This local path shadows the field of the same name; the field keeps the source image
            // path.
            String path = 
                    dir+"/"+new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA).format(new Date())+".jpg";
            FileOutputStream fileOutputStream = null;
            try {
             fileOutputStream = new FileOutputStream(new File(path));
            } catch (FileNotFoundException e) {
             e.printStackTrace();
             Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
             return;
            }
            System.out.println("result:"+(bitmap.getByteCount()/1024));
            bitmap.compress(Bitmap.CompressFormat.JPEG,85,fileOutputStream);
            try {
             fileOutputStream.close();
            } catch (IOException e) {
             e.printStackTrace();
            }
            
			
			if (queue == null) {
				queue = Volley.newRequestQueue(getActivity());
			}
			MultipartRequest request = null;
			// The branches differ only in which photoPath field is set and which preview is made
			// visible; each builds the same multipart upload of the saved file, and the reply is
			// matched to a slot only through status when it arrives.
			if(status == 0 ){
				photoPath0 = path;
				request = new MultipartRequest(
						"https://api.dealer-app.example/Public/uploadImg",
						errorListener, uploadListener,
						new File(path), null);
			}else if(status == 1){
				photoPath1 = path;
				request = new MultipartRequest(
						"https://api.dealer-app.example/Public/uploadImg",
						errorListener, uploadListener,
						new File(path), null);
				iv01.setVisibility(View.VISIBLE);
			}else if(status == 2){
				photoPath2 = path;
				request = new MultipartRequest(
						"https://api.dealer-app.example/Public/uploadImg",
						errorListener, uploadListener,
						new File(path), null);
			}else if(status == 3){
				photoPath3 = path;
				request = new MultipartRequest(
						"https://api.dealer-app.example/Public/uploadImg",
						errorListener, uploadListener,
						new File(path), null);
				iv03.setVisibility(View.VISIBLE);
			}
			
			// 30-second timeout, zero retries, backoff multiplier 1.0: one slow upload fails after
			// 30 s instead of being sent again.
			RetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0, 1.0f);  // 超时无重连次数
			request.setRetryPolicy(retryPolicy);
			queue.add(request);
			queue.start();
			
			
			// Not cancelable, so the user waits until uploadListener or errorListener dismisses
			// it; progressDialog is replaced on each upload and on submit, and the listeners
			// dismiss whichever dialog is current.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.animation));
			progressDialog.setMessage("请不要离开，上传中...");
			progressDialog.show();
	}
		
		    // 网络异常
			Response.ErrorListener errorListener = new Response.ErrorListener(){

				@Override
				public void onErrorResponse(VolleyError error) {
					// Closes the upload dialog and shows a network error toast; no URL is stored,
					// so the slot keeps its previous photoUrl and an empty slot still blocks
					// submit.
					Log.i("error", error.getMessage() + error);
					progressDialog.dismiss();
					Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
				}
				
			};
			
			/**
			 * One handler serves the form controls and the popup's three buttons, dispatching on
			 * view id.
			 */
			View.OnClickListener listener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.iv01:
						// status picks the slot that saveBitmap and uploadListener fill later; the
						// image view and its placeholder text set the same value.
						status = 1;
						setWindowAlpha();
						popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, -UIUtil
								.getVirtuakeyHight(getActivity()));
						break;
					case R.id.et_place:
						// Request code 3 returns the chosen area in the "add" extra, which
						// onActivityResult writes into et_place.
						Intent placeIntent = new Intent(getActivity(),ListViewSelectActivity.class);
						startActivityForResult(placeIntent, 3);
						break;
					case R.id.tv_picture01:   //身份证
                        status = 1;
						
						setWindowAlpha();
						popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, -UIUtil
								.getVirtuakeyHight(getActivity()));
						break;
					
					case R.id.iv03:   //名片
						status = 3;
						
						setWindowAlpha();
						popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, -UIUtil
								.getVirtuakeyHight(getActivity()));
						break;
						
					case R.id.tv_picture03:    //名片
						status = 3;
						
						setWindowAlpha();
						popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, -UIUtil
								.getVirtuakeyHight(getActivity()));
						
						break;
						
						///////////////////////////////确认提交////////////////////////////////
						case R.id.tv_yes:
							// The form checks run only after the user confirms, inside the
							// positive button.
							new AlertDialog.Builder(getActivity())
							.setTitle("提示")
							.setMessage("请确认提交信息是否无误")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									
									
									// The checks stop at the first failure, so only one toast
									// shows; the photo checks test the server URLs, not the local
									// paths, so a photo whose upload failed or has not replied yet
									// blocks submission.
									if("".equals(et_place.getText().toString().trim())){
										Toast.makeText(getActivity(), "请选择地区", Toast.LENGTH_LONG).show();
										return;
									}else if("".equals(et_name.getText().toString().trim())){
										Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_LONG).show();
										return;
									}else if("".equals(et_market.getText().toString().trim())){
										Toast.makeText(getActivity(),"交易市场不能为空", Toast.LENGTH_LONG).show();
										return;
									}else if("".equals(photoUrl1)){   //正面照片
										Toast.makeText(getActivity(),"请上传身份证正面", Toast.LENGTH_LONG).show();
										return;
									}else if("".equals(photoUrl3)){
										Toast.makeText(getActivity(),"请上传名片正面", Toast.LENGTH_LONG).show();
										return;
									}else{
										// A fresh dialog replaces the upload one; success and
										// failure both dismiss it.
										progressDialog = new ProgressDialog(getActivity());
										progressDialog.setIndeterminate(true);
										progressDialog.setCancelable(false);
										progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.animation));
										progressDialog.setMessage("请不要离开，认证中...");
										progressDialog.show();
										
										RequestParams params = new RequestParams();
										params.put("user_id", user_id);
										params.put("dealer_area", et_place.getText().toString().trim());  // 地区
										params.put("dealer_market", et_market.getText().toString().trim());  // 交易市场
										params.put("dealer_name", et_name.getText().toString().trim());  // 姓名
										params.put("dealer_no_shop", "1");
										
										// a1 and c1 are sent as empty strings, since slots 0 and 2
										// are never chosen by the click handlers.
										params.put("a1", photoUrl0);
										params.put("b1", photoUrl1);  // 身份证正面
										params.put("c1", photoUrl2);
										params.put("d1", photoUrl3);  // 名片
										
										System.out.println("result:" + params.toString());
										// Posts the form through HttpUtil with
										// AsyncHttpResponseHandler callbacks.
										HttpUtil.post("https://api.dealer-app.example/index.php/CarDealer/add2", params, new AsyncHttpResponseHandler(){

											@Override
											public void onSuccess(int statusCode,
													Header[] headers, byte[] responseBody) {
												progressDialog.dismiss();
												
												try {
													// Success means the "status" value reads as "1";
													// optString turns a numeric 1 into "1" too, so both
													// forms match, and the caller then receives result
													// code 2 with extra status = 1.
													JSONObject jsonObject = new JSONObject(new String(responseBody));
													if("1".equals(jsonObject.optString("status"))){
														Toast.makeText(getActivity(), jsonObject.optString("msg"), 
															     Toast.LENGTH_LONG).show();	
															         
													    Intent intent = new Intent(); 
													    intent.putExtra("status", 1); 
													    getActivity().setResult(2, intent); 
													    getActivity().finish();
														
													}else{
														Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}

											@Override
											public void onFailure(int statusCode,
													Header[] headers, byte[] responseBody,
													Throwable error) {
												System.out.println("result:00" + (statusCode + 0));
												Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
												// Dismisses only if a dialog exists and is still
												// showing.
												if(progressDialog != null && progressDialog.isShowing()){
													progressDialog.dismiss();
												}
											}
											
										});
									}
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();

								}
							}).show();
							break;
							
/****************************** 取照片 **************************************/
					case R.id.pop_btn_no:
						popupWindow.dismiss();
						break;
					case R.id.pop_btn_camera:
						// The camera needs mounted external storage because the capture is written
						// to the public DCIM directory.
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							try {
								Intent cameraIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// "hh" is the 12-hour field here, so 01:05:09 and 13:05:09 on the
								// same day both give the name ending 010509.jpg.
								String name = android.text.format.DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
								File dir = new File(
										Environment.
										getExternalStoragePublicDirectory
										(Environment.DIRECTORY_DCIM)
										.getAbsolutePath());
								// Kept in the path field because the request code 2 branch decodes
								// from this path.
								path = dir.getPath()+ 
										File.separator + name;
								cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(path)));
								// Request code 2: the camera app writes the full image to the
								// EXTRA_OUTPUT file.
								startActivityForResult(cameraIntent, 2);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(getActivity(), "没有找到文件", Toast.LENGTH_LONG)
										.show();
							}
						} else {
							Toast.makeText(getActivity(), "没有SD卡", Toast.LENGTH_LONG)
									.show();
						}
						break;
					case R.id.pop_btn_photo:
						// 相册
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						// Request code 1: the gallery returns a content uri, which getPath turns
						// into a file path.
						startActivityForResult(intent, 1);
						break;
					default:
						break;
				}
					
				}
			};

			// 成功返回
			Response.Listener<String> uploadListener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.i("response", response);
					System.out.println("sucess2:" + response);
					// The dialog is dismissed before parsing, so an unparsable reply closes it but
					// stores no URL.
					progressDialog.dismiss();

					try {
						JSONObject obj = new JSONObject(response);
						// Success test is only whether the text "code" appears anywhere in the
						// serialized JSON, as key or value; the URL is then read from "img", empty
						// if absent, into the slot picked by the current status.
						if(obj.toString().indexOf("code")!= -1){
							if(status == 0){
								photoUrl0 = obj.optString("img");
							}else if(status ==1){
								photoUrl1 = obj.optString("img");
							}else if(status == 2){
								photoUrl2 = obj.optString("img");
							}else if(status == 3){
								photoUrl3 = obj.optString("img");
							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};

			// 认证提交返回
			Response.Listener<String> submitListener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.i("response", response);
					System.out.println("sucess2:" + response);
					progressDialog.dismiss();

					try {
						JSONObject obj = new JSONObject(response);
						// status 1 sets result code 2 and finishes the activity, -1 constructs a
						// BaseTool with the activity, and any other value shows the server's msg.
						if(obj.optInt("status") == 1){
							Intent intent = new Intent();
							intent.putExtra("status", 1);
							getActivity().setResult(2, intent);
							getActivity().finish();
							Toast.makeText(getActivity(), obj.optString("msg"), Toast.LENGTH_LONG);
						}else if(obj.optInt("status") == -1){
							new BaseTool(getActivity());
						}else{
							Toast.makeText(getActivity(), obj.optString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
			
        /**
         * Sends the current slot's saved file as multipart field iv01 with xUtils to the same
         * upload endpoint; the success callback prints the reply.
         */
        private void upLoadImage() {
		    	
		    	HttpUtils httpUtils = new HttpUtils();
		    	
		    	com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		    	
		    	if(status == 0){
		    		params.addBodyParameter("iv01", new File(photoPath0));
		    	}else if(status == 1){
		    		params.addBodyParameter("iv01", new File(photoPath1));
		    	}else if(status == 2){
		    		params.addBodyParameter("iv01", new File(photoPath2));
		    	}else if(status == 3){
		    		params.addBodyParameter("iv01", new File(photoPath3));
		    	}
		    	
		    	httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.dealer-app.example/Public/uploadImg", new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("result:" + new String(responseInfo.result));
						if(status == 0){
							
						}else if(status == 1){
							
						}else if(status == 2){
							
						}else if(status == 3){
							
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						
					}
				});
		    }
			
			private Bitmap compressImage(Bitmap image) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				// The first loop pass encodes at 100 again, then 90, 80 and so on; e.g. if quality
				// 100 gives 300 KB, 90 gives 150 KB and 80 gives 90 KB, the passes run at 100, 90
				// and 80 and stop.
				int options = 100;
				while ( baos.toByteArray().length / 1024>100) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
					baos.reset();//重置baos即清空baos
					image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
					options -= 10;//每次都减少10
				}
				ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
				// The decoded bitmap keeps the source's pixel size; only its JPEG detail is
				// reduced.
				return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
			}
			
			/**
			 * Returns the label of the app's own package, used by saveBitmap as the folder name.
			 */
			public static  String getApplicationName(Context context) {
		        PackageManager packageManager = null;
		        ApplicationInfo applicationInfo = null;
		        try {
		            packageManager = context.getPackageManager();
		            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		        } catch (PackageManager.NameNotFoundException e) {
		        }
		        return (String) packageManager.getApplicationLabel(applicationInfo);
		    }
			
			 // 得到压缩图片
			private Bitmap compressImageFromFile(String srcPath) {
				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				newOpts.inJustDecodeBounds = true;//只读边,不读内容
				Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

				newOpts.inJustDecodeBounds = false;
				// Sizes come from the bounds-only pass above; the bitmap returned by that pass is
				// not used.
				int w = newOpts.outWidth;
				int h = newOpts.outHeight;

				float hh = 600f;
				float ww = 400f;

				int be = 1;//be=1表示不缩放
				// The factor comes from the longer side: landscape wider than 400 px divides width
				// by 400, otherwise height over 600 divides by 600. Example 3000x4000: portrait,
				// 4000/600 = 6.67, so be = 6, which the decoder may round down to 4, giving about
				// 750x1000.
				if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
					be = (int) (newOpts.outWidth / ww);
				} else if (w <= h && h > hh) {//如果高度高的话根据高度固定大小缩放
					be = (int) (newOpts.outHeight / hh);
				}
				if (be <= 0)
					be = 1;
				newOpts.inSampleSize = be;//设置缩放比例
				newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
				newOpts.inPurgeable = true;
				newOpts.inInputShareable = true;
				//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
				bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
				return bitmap;
			}
			
			 // uri路径
			public String getPath(Uri uri) {
				String[] projection = { MediaStore.Images.Media.DATA };
				// Queries the media store's DATA column for the picked uri and returns the first
				// row's file path, since compressImageFromFile needs a path, not a uri; with an
				// empty cursor getString throws and the caller's catch shows the failure toast.
				Cursor cursor = getActivity().managedQuery(uri, projection, null, null,
						null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				return cursor.getString(column_index);
			}
			
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				// Branches on request code alone: a cancelled gallery pick brings null data and is
				// skipped, and a cancelled capture leaves no file, so decoding yields null and
				// that branch is skipped.
				switch (requestCode) {
				case 1:   // 相册
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					if (data != null) {
						try {
							path = getPath(data.getData());
							Bitmap bitmap = compressImageFromFile(path);
							if (status == 0) {
								
							}else if (status == 1) {
								tv_picture01.setVisibility(View.GONE);
								iv01.setVisibility(View.VISIBLE);
								iv01.setImageBitmap(bitmap);
							} else if(status == 2) {
								
							}else if (status == 3){
								tv_picture03.setVisibility(View.GONE);
								iv03.setVisibility(View.VISIBLE);
								iv03.setImageBitmap(bitmap);
							}
							// saveBitmap gets the downscaled bitmap, so the upload is built from
							// the sampled image, not the original file.
							saveBitmap(bitmap);
							is_rotate = 0;
						} catch (Exception e) {
							Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();

						}
					}
					break;
				case 2:   // 相机
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					try {
						// Decodes from the path field set when the capture was launched.
						Bitmap bitmap = compressImageFromFile(path);
						if (bitmap != null) {
							if (status == 0) {
								
							}else if (status == 1) {
								tv_picture01.setVisibility(View.GONE);
								iv01.setVisibility(View.VISIBLE);
								iv01.setImageBitmap(bitmap);
							}else if (status == 2) {
								
							}else if (status == 3){
								tv_picture03.setVisibility(View.GONE);
								iv03.setVisibility(View.VISIBLE);
								iv03.setImageBitmap(bitmap);
							}
							saveBitmap(bitmap);
							is_rotate = 0;
						}
					} catch (Exception e) {
						Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();

					}
					
					break;
				case 3:
					if(data != null){
						String add = data.getStringExtra("add");
						et_place.setText(add);
					}
					break;
				default:
					break;
				}
			}
			/**************** 选取图片弹窗 *****************************/
			private void initPictrueView() {
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.pop_photo, null);
				TextView pop_btn_camera = (TextView) view.findViewById(R.id.pop_btn_camera); // 相机
				TextView pop_btn_photo = (TextView) view.findViewById(R.id.pop_btn_photo);  // 相册
				TextView pop_btn_no = (TextView) view.findViewById(R.id.pop_btn_no);  // 取消
				// The layout's VIN button is hidden; only camera, gallery and cancel get the click
				// handler.
				TextView pop_btn_vin = (TextView) view.findViewById(R.id.pop_btn_vin);  // vin
				pop_btn_vin.setVisibility(View.GONE);
				popupWindow = new PopupWindow(getActivity());
				popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// The background drawable, focusable and outsideTouchable settings together let a
				// touch outside the popup dismiss it.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);

				pop_btn_camera.setOnClickListener(listener);  // 打开相机
				pop_btn_photo.setOnClickListener(listener);    // 打开相册
				pop_btn_no.setOnClickListener(listener);
				// Restores full window opacity on every dismissal, undoing the dimming
				// setWindowAlpha applies before each show.
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getActivity().getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getActivity().getWindow().setAttributes(lp);
					}
				});
			}
			
			@Override
			public void onDestroy() {
				// The queue is stopped and cleared, so a later saveBitmap call would build a new
				// one.
				super.onDestroy();
				if (queue != null) {
					queue.stop();
					queue = null;
				}
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (v.getId()) {
				case R.id.et_market:
					// While a finger is on et_market the parent is told not to intercept, so the
					// field scrolls its own text; ACTION_UP allows interception again, and
					// returning false keeps normal EditText handling.
					v.getParent().requestDisallowInterceptTouchEvent(true);
			   	   	switch (event.getAction()&MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent()
							.requestDisallowInterceptTouchEvent(false);
						break;
					}
					break;

				default:
					break;
				}
				return false;
			}
			private void setWindowAlpha() {
				WindowManager.LayoutParams lp = getActivity().getWindow()
						.getAttributes();
				// Dims the host window to 60% opacity behind the popup; the popup's dismiss
				// listener sets it back to 1.
				lp.alpha = 0.6f;
				getActivity().getWindow().setAttributes(lp);
			}
}
