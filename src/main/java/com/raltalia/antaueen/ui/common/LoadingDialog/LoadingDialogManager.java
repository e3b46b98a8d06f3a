package com.raltalia.antaueen.ui.common.LoadingDialog;

import android.content.Context;

/**
 * 加载框管理类
 *
 **/
public class LoadingDialogManager {
    /**
     * Process-wide single instance; the context from the latest getInstance call is used for
     * later dialogs.
     */
    private static LoadingDialogManager manager;
    private LoadingDialog loadingDialog;
    private Context context;

    private LoadingDialogManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing manager and switch it to the context passed in.
     */
    public static LoadingDialogManager getInstance(Context context) {
        if (manager==null){
            manager=new LoadingDialogManager(context);
        }
        manager.context=context;
        return manager;
    }

    public void openLoadingDialog(){
        // Any dialog still showing is dismissed, then a new one is built and tracked for closing.
        closeLoadingDialog();
        loadingDialog=new LoadingDialog(context);
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }else {
            loadingDialog.dismiss();
            loadingDialog.show();
        }
    }
    public boolean isLoadingDialogShowing(){
       // False before the first open.
       return loadingDialog!=null&&loadingDialog.isShowing();
    }
    public void closeLoadingDialog(){
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
