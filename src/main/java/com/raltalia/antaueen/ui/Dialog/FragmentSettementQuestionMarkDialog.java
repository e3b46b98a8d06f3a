/*
 * Builds a themed dialog from a fixed layout and wires its OK button to dismiss it. setContentView
 * has to run before findViewById, or the button lookup would find nothing.
 */
package com.raltalia.antaueen.ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.raltalia.antaueen.R;

/**
 * 理赔查询页问号的说明框
 */
public class FragmentSettementQuestionMarkDialog extends Dialog {

    public FragmentSettementQuestionMarkDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_settement_question_mark);
        findViewById(R.id.settement_question_mark_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
