/*
 * Lists the user's shipping addresses from AddressActivityViewModel in a RecyclerView and sends
 * add and edit actions to the address edit page with request code 10010. The intent's title extra
 * decides whether the toolbar gets a title, a back icon and the 新增地址 action. Its requestCode extra
 * turns on picking mode: with 10016, tapping a row returns that address with result 10010 and
 * closes the page. A result code of 10011 from a child page calls loadAddressList again.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.AddressListResponse;
import com.jalnotro.aoyuanky.databinding.AddressListBinding;
import com.jalnotro.aoyuanky.modules.mine.adapter.AddressAdapter;
import com.jalnotro.aoyuanky.modules.mine.viewmodel.AddressActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;

@Route(path = "/Mine/AddressActivity")
public class AddressActivity extends BaseActivityMvvm<AddressActivityViewModel, AddressListBinding> {

    private AddressAdapter mAddressAdapter;
    private Intent mIntent;
    private int mRequestCode;

    @Override
    protected void initTitle(final PageState pageState) {
        // mRequestCode stays 0 when the intent or the extra is missing, and then row taps have no
        // effect.
        mIntent = getIntent();
        if (mIntent != null) {
            String title = mIntent.getStringExtra("title");
            mRequestCode = mIntent.getIntExtra("requestCode", 0);
            // Without a title, the toolbar still receives pageState below, but none of these
            // icons, the right text or its click handler are set.
            if (!TextUtils.isEmpty(title)) {
                pageState.setTitle(title);
                pageState.setLeftNavIcon(R.mipmap.icon_back);
                pageState.setLeftNavVisibility(View.VISIBLE);
                pageState.setRightNavIcon(R.mipmap.icon_close);
                pageState.setLeft2NavVisibility(View.GONE);
                pageState.setRightNavVisibility(View.GONE);
                pageState.setRightText("新增地址");
                pageState.setRightTextVisibility(View.VISIBLE);
                binding.toolbar.setPageState(pageState);
                // Both this action and the per-row edit use 10010, the same code that picking mode
                // returns as a result.
                binding.toolbar.tvRightTitle.setOnClickListener(view ->
                        Navigator.toAddressEdit(this, "新增地址", null, 10010));
            }
        }

        binding.toolbar.setPageState(pageState);
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_address_layout;
    }

    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected void initView() {


    }


    @Override
    protected void initData() {
        // The observer calls setNewData with response.getData() on each change; mAddressAdapter is
        // assigned further down in this method.
        mViewModel.loadAddressList()
                .observe(this, new Observer<AddressListResponse>() {
                    @Override
                    public void onChanged(@Nullable AddressListResponse response) {
                        updateAdapter(response);
                    }

                    public void updateAdapter(@Nullable AddressListResponse response) {
                        mAddressAdapter.setNewData(response.getData());
                    }
                });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);
        mAddressAdapter = new AddressAdapter();
        // AddressAdapter.convert registers only tv_edit for child clicks, so any other id falls to
        // the empty default.
        mAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        // Passes the tapped AddressBean, so the edit page gets the existing
                        // values, whereas the add action passes null.
                        Navigator.toAddressEdit(AddressActivity.this, "编辑地址", mAddressAdapter
                                .getData().get(position), 10010);
                        break;
                    default:
                        break;
                }
            }
        });
        mAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Outside picking mode a row tap does nothing; only 10016 returns a result.
                if (mRequestCode == 10016) {
                    Intent intent = new Intent();
                    intent.putExtra("name", mAddressAdapter.getData().get(position).getName());
                    intent.putExtra("phone", mAddressAdapter.getData().get(position).getPhone());
                    // The parts are joined with no separator, in the same order AddressAdapter
                    // shows them: province, city, area, then street address.
                    intent.putExtra("address", mAddressAdapter.getData().get(position).getProvince() +
                            mAddressAdapter.getData().get(position).getCity() + mAddressAdapter.getData().get
                            (position).getArea() + mAddressAdapter.getData().get(position).getAddress());
                    setResult(10010, intent);
                    finish();
                }
            }
        });
        binding.rvAddress.setLayoutManager(linearLayoutManager);

        // The adapter shows this layout instead of rows when its data list is empty; the icon and
        // tip are set on the inflated view.
        mAddressAdapter.setEmptyView(R.layout.layout_empty_rv, binding.rvAddress);
        ((ImageView) mAddressAdapter.getEmptyView().findViewById(R.id.iv_icon)).setImageResource(R.mipmap
                .ic_search_empty);
        ((TextView) mAddressAdapter.getEmptyView().findViewById(R.id.tv_tip)).setText("您还没有收货地址哦！");
        binding.rvAddress.setAdapter(mAddressAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode is not checked, so any child page that returns 10011 triggers the
        // reload.
        if (resultCode == 10011)
            mViewModel.loadAddressList();
    }

    @Override
    public void checkPermissionResult(int requestCode, String permission, boolean result) {


    }
}
