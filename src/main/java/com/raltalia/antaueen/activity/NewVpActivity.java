/*
 * Full-screen activity with a ViewPager and a back button. It branches on the "code" intent extra:
 * 1 or 3 reads a single "path" string, anything else reads a "pos" index and a "urls" list and
 * moves the pager to pos. A non-cancelable progress dialog is shown and dismissed within the same
 * onCreate call.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.GameView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class NewVpActivity extends Activity{

    ViewPager img_vp;
    ImageView img_back;

    int code;
    GameView mGameView;

    private List<View> pageViews;
    /**
     * Created in ShowProgress; DisProgress relies on ShowProgress having run first, or the field
     * is still null.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计代码
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计代码
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_viewpage);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        img_back = (ImageView) findViewById(R.id.img_back);
        img_vp = (ViewPager) findViewById(R.id.img_vp);
        pageViews = new ArrayList<View>();
        img_back.setOnClickListener(click);
        ShowProgress(this);
        // 根据获取的位置加载进入那张图片的播放界面
        Intent intent = getIntent();
        // A missing extra gives 0, which takes the final else branch.
        code = intent.getIntExtra("code", 0);
        if (code == 1) {
            String path = intent.getStringExtra("path");
            Log.i("TAG", path);
            List<String> img_urls = new ArrayList<String>();
            img_urls.add(path);
        } else if(code == 3){
            String path = intent.getStringExtra("path");
            Log.i("TAG", path);
            List<String> img_urls = new ArrayList<String>();
            img_urls.add(path);
        }else{
            // Defaults to the first page when "pos" is absent.
            int pos = intent.getIntExtra("pos", 0);// 初始显示第几张图片
            ArrayList<String> imgs = intent.getStringArrayListExtra("urls");// 得到传过来的图片集合
            img_vp.setCurrentItem(pos);
        }
        // Dismissed before onCreate returns, so the dialog covers only this synchronous setup.
        DisProgress();
    }

    /**
     * Finishes on any click; it is attached only to img_back.
     */
    OnClickListener click = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            finish();
        }
    };
    /**
     * Not cancelable, so only DisProgress closes it. Its content is replaced with a custom layout
     * after show().
     */
    public void ShowProgress(final Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.my_progressbar_img);
    }
    public void DisProgress() {
        progressDialog.dismiss();
    }
}
