/*
 * Modal dialog that shows an explanatory text and closes through its confirm button. The text is
 * the string given to the constructor, or the article_content resource when that string is null or
 * empty. Pressing confirm first dismisses the dialog and then notifies the AgreeArticleListener,
 * if one is set. The window is sized to its content and moved 40 dp upward.
 */
package com.raltalia.antaueen.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 提交界面的一些说明
 */

public class ArticleDialog extends Dialog {
    private Context context;
    private AgreeArticleListener articleListener;
    private String articleContent;

    /**
     * Delegates to the themed constructor with AlertDialogStyle. The text is stored afterwards,
     * which works because it is read only in onCreate, and onCreate runs when the dialog is first
     * created or shown.
     */
    public ArticleDialog(@NonNull Context context, String articleContent) {
        this(context,R.style.AlertDialogStyle);
        this.articleContent=articleContent;
    }


    public ArticleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setArticleListener(AgreeArticleListener articleListener) {
        this.articleListener = articleListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_article, null);
        dialogView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView txtArticleContent = (TextView) dialogView.findViewById(R.id.txt_article_content);
        setContentView(dialogView);
        if (StringUtils.isNotEmpty(articleContent)){
            txtArticleContent.setText(articleContent);
        }else {
            txtArticleContent.setText(R.string.article_content);
        }
        TextView btnConfirm = (TextView) dialogView.findViewById(R.id.txt_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onAgree runs, and the listener is optional.
                dismiss();
                if (articleListener!=null){
                    articleListener.onAgree();
                }
            }
        });
        // A negative y offset of 40 dp, converted to pixels for the device, lifts the window above
        // its default position.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y= -UIUtil.dip2px(getContext(),40);
    }

    public interface AgreeArticleListener{
        void onAgree();
    }
}
