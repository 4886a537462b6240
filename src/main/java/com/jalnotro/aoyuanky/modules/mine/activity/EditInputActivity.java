/*
 * A single-field text editor opened for a result. The caller passes a "title" and optional
 * starting "content". The title sets the toolbar and the hint, and the right toolbar text returns
 * the edited text under "content" with result code 10009. All of the setup runs in initTitle, and
 * initView and initData do nothing.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.databinding.InputBaseBinding;
import com.jalnotro.aoyuanky.modules.mine.model.EditInputActivityViewModel;

@Route(path = "/Mine/EditInputActivity")
public class EditInputActivity extends BaseActivityMvvm<EditInputActivityViewModel, InputBaseBinding> {
    /**
     * Character limit, applied through the binding and shown as the denominator of the counter.
     */
    private int mMaxLenght = 20;

    @Override
    protected void initTitle(PageState state) {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            // The toolbar, save action and counter are set up only when a non-empty title is
            // passed. Without one, the screen has no save action.
            if (!TextUtils.isEmpty(title)) {
                state.setTitle(title);
                state.setLeftNavIcon(R.mipmap.icon_back);
                state.setLeftNavVisibility(View.VISIBLE);
                state.setRightNavIcon(R.mipmap.icon_close);
                state.setLeft2NavVisibility(View.GONE);
                binding.toolbar.setPageState(state);
                binding.setHints(""+title);
                state.setRightTextVisibility(View.VISIBLE);
                state.setRightText("");
                binding.toolbar.tvRightTitle.setOnClickListener(view -> {
                    Intent intentData = new Intent();
                    intentData.putExtra("content", binding.etInput.getText().toString());
                    // Result code 10009 tells the caller that content is attached. Pressing back
                    // finishes without setting this result.
                    setResult(10009, intentData);
                    finish();
                });

                binding.etInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Updates the counter after every edit. For example, typing "hello" shows
                        // "5/20", and an empty field shows "0/20".
                        int lenght = 0;
                        String content = s.toString();
                        if (!TextUtils.isEmpty(content)) {
                            lenght = content.length();
                        }
                        binding.tvMaxLength.setText(lenght + "/" + mMaxLenght);
                    }
                });
            }
            // The starting content is applied whether or not a title was given.
            String content = intent.getStringExtra("content");
            if(!TextUtils.isEmpty(content)){
                binding.setContent(content);
            }
        }
        // The limit is set even when there is no intent, so the field is always capped.
        binding.setMaxLength(mMaxLenght);
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_editinput;
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected void initData() {

    }
}
