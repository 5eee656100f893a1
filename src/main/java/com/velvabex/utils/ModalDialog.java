/*
 * Builds a non-cancelable message dialog from a fixed layout with a title, content and one or two
 * buttons. The cancel button and its divider start hidden and appear only once setCancel is
 * called. Every button click dismisses the dialog, after running the caller's listener if one was
 * given.
 */
package com.velvabex.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

/**
 * 通用弹窗：标题、内容、确认按钮，可选取消按钮。
 * Without setCancel only the confirm button is shown. A button runs its listener and then closes
 * the dialog.
 */
public class ModalDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;
    private final TextView cancelView;
    private final View lineView;

    public ModalDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_custom);
        setCancelable(false);
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_content);
        confirmView = findViewById(R.id.dialog_confirm);
        cancelView = findViewById(R.id.dialog_cancel);
        lineView = findViewById(R.id.dialog_line);
        cancelView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        // Until setConfirm replaces this listener, confirm only closes the dialog.
        confirmView.setOnClickListener(v -> dismiss());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Links in the content (ClickableSpan) are clickable.
     */
    public void setContent(CharSequence content) {
        contentView.setText(content);
        // LinkMovementMethod is what routes taps to ClickableSpans in the content; without it the
        // spans would show but not respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setConfirm(String text, int color, View.OnClickListener listener) {
        setButton(confirmView, text, color, listener);
    }

    public void setCancel(String text, int color, View.OnClickListener listener) {
        setButton(cancelView, text, color, listener);
        cancelView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
    }

    private void setButton(TextView button, String text, int color, View.OnClickListener listener) {
        button.setText(text);
        button.setTextColor(color);
        // A null listener is allowed, and the button then only dismisses.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
    }
}
