/*
 * Builds a tip dialog from a fixed layout that holds an HHLoadingView and a TextView; the Builder
 * chooses which of the two are shown. The dialog uses its own style and stays open on taps
 * outside; whether the back key cancels it is left to the caller.
 */
package com.galmenix.android.sdk.uikit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.uikit.widget.HHLoadingView;

/**
 * A small dark tip box in the middle of the screen: an optional spinner and an optional word.
 */
public class HHTipDialog extends Dialog {
    /**
     * Only the word.
     */
    public static final int ICON_TYPE_NOTHING = 0;
    /**
     * A spinner above the word.
     */
    public static final int ICON_TYPE_LOADING = 1;

    public HHTipDialog(Context context) {
        super(context, R.style.HHUI_TipDialog);
        // Taps outside leave it open; HHActivity turns off back-key cancelling separately for its
        // spinner.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Settings are read only in create, and each create inflates a new view.
     */
    public static class Builder {
        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private String mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public HHTipDialog create() {
            HHTipDialog dialog = new HHTipDialog(mContext);
            // Inflated without a parent; setContentView gives the dialog's window as its root.
            View content = LayoutInflater.from(mContext).inflate(R.layout.hh_tip_dialog_layout, null);
            HHLoadingView loading = content.findViewById(R.id.hh_tip_loading);
            TextView word = content.findViewById(R.id.hh_tip_word);
            if (mIconType == ICON_TYPE_LOADING) {
                loading.setVisibility(View.VISIBLE);
                // Started at creation, so the spinner is already turning when the dialog shows.
                loading.start();
            } else {
                // With no spinner, the word's top margin is set to zero so it does not keep the
                // gap left for the spinner; this cast needs margin layout params.
                loading.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) word.getLayoutParams()).topMargin = 0;
            }
            // With neither a spinner nor a word, the box shows empty.
            if (TextUtils.isEmpty(mTipWord)) {
                word.setVisibility(View.GONE);
            } else {
                word.setVisibility(View.VISIBLE);
                word.setText(mTipWord);
            }
            dialog.setContentView(content);
            return dialog;
        }
    }
}
