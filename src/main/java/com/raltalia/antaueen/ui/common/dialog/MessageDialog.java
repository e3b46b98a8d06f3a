/*
 * Shows a two-button message dialog with a title, a message and a message content line. Callers
 * either use the constructor or fill a MessageDialog.Builder and call build(), which passes the
 * collected strings straight to the constructor. The strings are only stored until onCreate runs
 * init(), which inflates the layout and copies each non-blank string into its view. Both buttons
 * dismiss the dialog and then report the choice to the ClickListernerInterface set through
 * setClickListener, so that listener has to be set before the user can tap a button.
 */
package com.raltalia.antaueen.ui.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;

import org.apache.commons.lang3.StringUtils;

public class MessageDialog extends Dialog{

    private Context context;
    // title 相当于提示的名称
    private String title;

    // message 是修改的部分
    private String message;

    // content 是修改后的提示内容
    private String messageContent;

    private String confirmButtonText;

    private String cacelButtonText;

    private ClickListernerInterface clickListener;

    public MessageDialog(Context context, String title, String message, String messageContent, String confirmButtonText, String cancelButtonText) {
        // Uses the AlertDialogStyle theme; the Context is kept so init() can inflate the layout
        // with it.
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.title = title;
        this.message = message;
        this.messageContent = messageContent;
        this.confirmButtonText = confirmButtonText;
        this.cacelButtonText = cancelButtonText;
    }

    /**
     * Fluent builder: every setter returns the same Builder so calls can chain, and any value
     * never set stays null, which init() treats like a blank string.
     */
    public static class Builder{
        private Context context;
        // title 相当于提示的名称
        private String title;

        // message 是修改的部分
        private String message;

        // content 是修改后的提示内容
        private String messageContent;

        private String confirmButtonText;

        private String cancelButtonText;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message){
            this.message = message;
            return this;
        }

        public Builder setMessageContent(String messageContent){
            this.messageContent = messageContent;
            return this;
        }

        public Builder setConfirmButtonText(String confirmButtonText){
            this.confirmButtonText = confirmButtonText;
            return this;
        }

        public Builder setCancelButtonText(String cancelButtonText){
            this.cancelButtonText = cancelButtonText;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public MessageDialog build() {
            return new MessageDialog(this.context, title, message, messageContent, confirmButtonText, cancelButtonText);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflated with a null parent, so the root view's layout attributes from the XML are not
        // applied; the window parameters set at the end of this method size the dialog instead.
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_message,null);
        setContentView(dialogView);
        LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.llt_dialog);
        TextView txtDialogTitle = (TextView) dialogView.findViewById(R.id.txt_message_title);
        TextView txtMessage = (TextView) dialogView.findViewById(R.id.txt_message);
        TextView txtMessageContent = (TextView) dialogView.findViewById(R.id.txt_message_content);
        Button confirmBtn = (Button) dialogView.findViewById(R.id.btn_message_confirm);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.btn_message_cancel);

        // A null, empty or whitespace-only value keeps the text defined in the layout; for
        // example, a title of "  " leaves the layout's own title showing.
        if (StringUtils.isNotBlank(this.title)){
            txtDialogTitle.setText(this.title);
        }
        if (StringUtils.isNotBlank(this.message)){
            txtMessage.setText(this.message);
        }
        if (StringUtils.isNotBlank(this.messageContent)){
            txtMessageContent.setText(this.messageContent);
        }
        if (StringUtils.isNotBlank(this.confirmButtonText)){
            confirmBtn.setText(this.confirmButtonText);
        }
        if (StringUtils.isNotBlank(this.cacelButtonText)){
            cancelBtn.setText(this.cacelButtonText);
        }

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then calls doConfirm(); the listener is called directly, so
                // it must already be set by this point.
                MessageDialog.this.dismiss();
                MessageDialog.this.clickListener.doConfirm();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialog.this.dismiss();
                MessageDialog.this.clickListener.doCancle();
            }
        });


        Window window = this.getWindow();
        // Clears the decor view padding so the inflated layout fills the window, which then wraps
        // its content in both directions.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Vertical offset of minus 40 dp, converted to pixels by UIUtil.dip2px; setAttributes then
        // applies the changed parameters to the window.
        lp.y = -UIUtil.dip2px(this.getContext(),40);
        this.getWindow().setAttributes(lp);






    }

    /**
     * Stores the single listener that both buttons call; set it before the dialog is shown.
     */
    public void setClickListener(ClickListernerInterface listener){
        this.clickListener = listener;

    }

    /**
     * Callbacks for the two buttons, each invoked on a click after dismiss() has been requested.
     */
    public interface ClickListernerInterface{
        public void doConfirm();

        public void doCancle();

    }



}
