/*
 * Shows a prompt with a title, a content text and two choice views, confirm and cancel.
 * setDialogView and setConfirmListener store values that onCreate reads once when it inflates the
 * layout, so they need to be set before the dialog is first shown. Unlike PromptDialog, neither
 * click dismisses the dialog here. Each click only forwards to the OnPromptClickListener if one is
 * set, so the listener decides whether the dialog closes.
 */
package com.raltalia.antaueen.ui.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;

import org.apache.commons.lang3.StringUtils;

public class SelectPromptDialog extends Dialog {


    private Context context;
    private TextView txtPromptTitle, txtPromptContent, txtPromptConfirm,txtPromptCancel;
    private String promptTitle, promptContent, promptConfirm, promptCancel;
    private OnPromptClickListener promptClickListener;

    public SelectPromptDialog(Context context) {
        super(context,R.style.LoadDialog);
        this.context = context;
    }

    /**
     * Stores the four texts; a blank confirm or cancel text leaves the label defined in the
     * layout.
     */
    public void setDialogView(String title, String content, String confirm, String cancel){
        this.promptTitle = title;
        this.promptContent = content;
        this.promptConfirm = confirm;
        this.promptCancel = cancel;
    }

    public void setConfirmListener(OnPromptClickListener confirmListener){
        this.promptClickListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_prompt,null);
        dialogView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(dialogView);
        txtPromptTitle = (TextView) dialogView.findViewById(R.id.txt_prompt_title);
        txtPromptContent = (TextView) dialogView.findViewById(R.id.txt_prompt_content);
        txtPromptConfirm = (TextView) dialogView.findViewById(R.id.txt_select_confirm);
        txtPromptCancel = (TextView) dialogView.findViewById(R.id.txt_select_cancel);
        // Title and content are set as given, even when null, while the two choice labels keep
        // their layout defaults if blank.
        txtPromptTitle.setText(promptTitle);
        txtPromptContent.setText(promptContent);
        if (StringUtils.isNotBlank(promptConfirm)){
            txtPromptConfirm.setText(promptConfirm);
        }
        if (StringUtils.isNotBlank(promptCancel)){
            txtPromptCancel.setText(promptCancel);
        }
        txtPromptConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses the dialog; the listener must call dismiss() itself if
                // the dialog should close after a choice.
                if (promptClickListener != null){
                    promptClickListener.doconfirm();
                }
            }
        });

        txtPromptCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promptClickListener != null){
                    promptClickListener.doCancel();
                }
            }
        });

        // Edits the window's current attribute object in place: wrap-content size and a vertical
        // offset of minus 40 dp, converted by UIUtil.dip2px.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.y = -UIUtil.dip2px(this.getContext(),40);


    }
    /**
     * Callbacks for the two choices; one listener receives both.
     */
    public interface OnPromptClickListener{
        public void doconfirm();

        public void doCancel();

    }
}
