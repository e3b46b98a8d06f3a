/*
 * Shows a single-button prompt with a title and a content text. setDialogView stores the three
 * strings and setConfirmListener stores an optional callback. Both should be called before the
 * dialog is first shown, because onCreate reads them once when it inflates the layout. Tapping the
 * confirm view calls the listener if one is set and then dismisses the dialog.
 */
package com.raltalia.antaueen.ui.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;

import org.apache.commons.lang3.StringUtils;

public class PromptDialog extends Dialog {

    private Context context;
    /**
     * View references are filled in by onCreate and stay null until the dialog has been created.
     */
    private TextView txtPromptTitle, txtPromptContent, btnPromptConfirm;
    private String promptTitle,promptContent,promptConfirm;

    protected OnPromptconfirmClickListener confirmClickListener;

    public PromptDialog(@NonNull Context context) {
        super(context, R.style.LoadDialog);
        this.context = context;
    }

    public void setDialogView(String title,String content,String confirm) {
        this.promptTitle = title;
        this.promptContent = content;
        this.promptConfirm = confirm;
    }

    public void setConfirmListener(OnPromptconfirmClickListener clickListener) {
        this.confirmClickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt,null);
        dialogView.setPadding(0, 0, 0, 0);
        dialogView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(dialogView);
        txtPromptTitle = (TextView) dialogView.findViewById(R.id.txt_prompt_title);
        txtPromptContent = (TextView) dialogView.findViewById(R.id.txt_prompt_content);
        btnPromptConfirm = (TextView) dialogView.findViewById(R.id.txt_prompt_confirm);
        // Title and content are set exactly as given, while the confirm text only replaces the
        // layout's label when it is not blank.
        txtPromptTitle.setText(promptTitle);
        txtPromptContent.setText(promptContent);
        if (StringUtils.isNotBlank(promptConfirm)){
            btnPromptConfirm.setText(promptConfirm);
        }
        btnPromptConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, the confirm view only closes the dialog.
                if (confirmClickListener != null){
                    confirmClickListener.doconfirm();
                }
                PromptDialog.this.dismiss();
            }
        });
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed width of 270 dp in pixels and a vertical offset of minus 40 dp, both applied with
        // setAttributes.
        lp.width = UIUtil.dip2px(getContext(), 270);
        lp.y = -UIUtil.dip2px(this.getContext(),40);
        window.setAttributes(lp);
    }
        public interface OnPromptconfirmClickListener{
        public void doconfirm();
    }
}
