/*
 * Lets the user add a recipient address, or edit or delete one passed in as the Parcelable "data"
 * extra; when that extra is absent the page is in add mode. initTitle does all setup: it fills the
 * form and wires the toolbar delete text, the area row and the save button. The area row opens a
 * three-column province, city and area picker built in showAddressDialog. Its data arrives as a
 * chain: the province result calls loadCities, the city result calls loadAreas, and the area
 * result fills, selects and shows the picker. A successful add, save or delete finishes with
 * result code 10011.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.AddressBean;
import com.jalnotro.aoyuanky.bean.AreaResponse;
import com.jalnotro.aoyuanky.bean.CityResponse;
import com.jalnotro.aoyuanky.bean.ProvinceResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.common.utils.RegexUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.common.widget.dialog.CommonPopupWindow;
import com.jalnotro.aoyuanky.common.widget.dialog.DialogListener;
import com.jalnotro.aoyuanky.databinding.AddressEditBinding;
import com.jalnotro.aoyuanky.modules.mine.viewmodel.AddressEditActivityViewModel;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

@Route(path = "/Mine/AddressEditActivity")
public class AddressEditActivity extends BaseActivityMvvm<AddressEditActivityViewModel, AddressEditBinding> {
    /**
     * Created only on the first showAddressDialog call; later opens reuse the built picker
     * instead.
     */
    private OptionsPickerBuilder optionsPickerBuilder;

    /**
     * A new popup is made on each tap of the toolbar right text; its callback reads this field to
     * dismiss that same popup.
     */
    CommonPopupWindow mCommonDialog;

    /*==============================地址===============================*/
    OptionsPickerView build;

    /**
     * Null until showAddressDialog first runs, and the picker's change listener reads their
     * current values. They can only be used after the picker has opened once.
     */
    private MutableLiveData<ProvinceResponse> mProvinces;
    private MutableLiveData<CityResponse> mCitys;
    private MutableLiveData<AreaResponse> mAreas;

    /**
     * Rebuilt by the matching observer on each response, in the order of the response's data list.
     * A picker index therefore maps straight to both a name here and a bean in the LiveData value.
     */
    ArrayList<String> mProvinceNames = new ArrayList<>();
    ArrayList<String> mCityNames = new ArrayList<>();
    ArrayList<String> mAreaNames = new ArrayList<>();

    /**
     * The current picker selection. The change listener compares against these to tell which
     * column moved, and in edit mode they are set to the stored address's indices so the picker
     * opens on it.
     */
    private int provincePosition = 0;
    private int cityPosition = 0;
    private int areaPosition = 0;

    /**
     * Values that add and save send. Edit mode seeds them from the stored address, and the
     * picker's confirm overwrites them. In add mode they stay null until the user confirms a pick,
     * but tvArea is then set too, so save's area check stops before they are used.
     */
    private String mProvince;
    private String mCity;
    private String mArea;

    /**
     * Null means add mode. It decides whether the delete text shows, which view-model call save
     * makes, and whether the picker preselects a stored area.
     */
    AddressBean mAddress;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle(PageState pageState) {
        // The toolbar gets the back icon, hidden right icon and delete text only when a non-empty
        // "title" extra is present.
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                pageState.setTitle(title);
                pageState.setLeftNavIcon(R.mipmap.icon_back);
                pageState.setLeftNavVisibility(View.VISIBLE);
                pageState.setRightNavIcon(R.mipmap.icon_close);
                pageState.setLeft2NavVisibility(View.GONE);
                pageState.setRightNavVisibility(View.GONE);
                pageState.setRightText("删除");

                binding.toolbar.setPageState(pageState);
                binding.toolbar.tvRightTitle.setTextColor(Color.parseColor("#ff54c3f1"));
            }

            if (intent.getParcelableExtra("data") != null) {
                mAddress = intent.getParcelableExtra("data");
            }

            //修改地址
            if (mAddress != null) {
                // tvArea shows the three names joined with no separator. Save only checks that
                // tvArea is non-empty, so a prefilled address passes without opening the picker.
                pageState.setRightTextVisibility(View.VISIBLE);
                binding.etName.setText(mAddress.getName());
                binding.etPhone.setText(mAddress.getPhone());
                binding.tvArea.setText(mAddress.getProvince() + mAddress.getCity() + mAddress.getArea());
                binding.etAddress.setText(mAddress.getAddress());
                binding.cbDefault.setChecked(mAddress.getIs_default() == 1);

                mProvince = mAddress.getProvince();
                mCity = mAddress.getCity();
                mArea = mAddress.getArea();
            } else {
                //新增地址
                pageState.setRightTextVisibility(View.GONE);
            }
        }

        // This runs even when there is no title, and after setRightTextVisibility, so the bar always
        // gets the right text visibility chosen for add or edit mode.
        binding.toolbar.setPageState(pageState);

        //删除
        binding.toolbar.tvRightTitle.setOnClickListener(v -> {
            // Button 1 only closes the popup. Button 2 starts the delete and closes at once, and
            // the response arrives later through a LiveData observer tied to this activity. Other
            // ids are ignored.
            mCommonDialog = new CommonPopupWindow(AddressEditActivity.this, new DialogListener() {
                @Override
                public void dialogCallBack(int dialogId, int buttonId, Object data) {
                    switch (buttonId) {
                        case 1:
                            mCommonDialog.dismiss();
                            break;
                        case 2:
                            if (mAddress != null) {
                                mViewModel.deleteAddress("" + mAddress.getId()).observe(AddressEditActivity.this, response -> {
                                    handleDeleteResponse(response);
                                });
                            }
                            mCommonDialog.dismiss();
                            break;
                    }
                }

                // A delete response of code 1 closes the page with 10011; any other code shows
                // its message and keeps the page.
                private void handleDeleteResponse(BaseResponse response) {
                    if (response.getCode() != 1) {
                        ToastUtils.showShortToast(response.getMessage());
                        return;
                    }
                    setResult(10011);
                    finish();
                }
            });
            mCommonDialog.setTitle("是否要删除该地址");
            mCommonDialog.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
        });

        // 地址选择
        binding.llArea.setOnClickListener(v -> {
            showAddressDialog();
        });

        // 保存
        binding.tvSave.setOnClickListener(v -> {
            // Checks run in order: name, phone present, phone pattern, area chosen, detail text.
            // The first failure shows its toast and returns, so nothing is sent.
            String name = binding.etName.getText().toString();
            String phone = binding.etPhone.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShortToast("请输入收件人姓名！");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast("请输入联系方式！");
                return;
            }
            if (!RegexUtils.isMatch(phone)) {
                ToastUtils.showShortToast("手机格式错误！");
                return;
            }
            if (TextUtils.isEmpty(binding.tvArea.getText().toString())) {
                ToastUtils.showShortToast("请选择收件城市！");
                return;
            }

            String details = binding.etAddress.getText().toString();
            if (TextUtils.isEmpty(details)) {
                ToastUtils.showShortToast("请编辑详细住址！");
                return;
            }
            // Add and save differ only in the id argument. The default flag goes as "1" or "0"
            // from the checkbox, and only a response code of 1 is acted on.
            if (mAddress == null) {
                //添加地址
                mViewModel.addAddress(name, phone, mProvince, mCity, mArea, details, binding.cbDefault.isChecked() ? "1" : "0").observe(this, response -> {
                    if (response.getCode() == 1) {
                        ToastUtils.showShortToast("添加成功");
                        setResult(10011);
                        finish();
                    }
                });
            } else {
                mViewModel.saveAddress("" + mAddress.getId(), name, phone, mProvince, mCity, mArea, details, binding.cbDefault.isChecked() ? "1" : "0").observe(this, response -> {
                    if (response.getCode() == 1) {
                        ToastUtils.showShortToast("修改成功");
                        setResult(10011);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Only the first call builds the picker and starts the province, city, area loading. Later
     * calls just show the view with whatever lists and selection were last set.
     */
    private void showAddressDialog() {
        if (build != null) {
            build.show();
            return;
        }

        // On confirm, the three indices map to names by position. For example, indices 2, 0, 3
        // take mProvinceNames.get(2), mCityNames.get(0) and mAreaNames.get(3), and tvArea shows
        // them joined.
        optionsPickerBuilder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            mProvince = mProvinceNames.get(options1);
            mCity = mCityNames.get(options2);
            mArea = mAreaNames.get(options3);
            binding.tvArea.setText(mProvince + mCity + mArea);
        });

        optionsPickerBuilder
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // A new province resets cityPosition to 0 and reloads cities, whose
                        // observer then reloads areas. A new city reloads areas directly, but only
                        // if its index is inside the current city data. For example, moving
                        // province from 0 to 3 sets provincePosition to 3 and loads cities; a
                        // second column still at 0 then matches cityPosition and triggers no
                        // separate area load.
                        if (provincePosition != options1) {
                            provincePosition = options1;
                            cityPosition = 0;
                            mViewModel.loadCities(mProvinces.getValue().getData().get(options1).getProvinceid() + "");
                        }
                        if (cityPosition != options2) {
                            cityPosition = options2;
                            if (mCitys.getValue().getData() != null && cityPosition < mCitys.getValue().getData().size())
                                mViewModel.loadAreas(mCitys.getValue().getData().get(cityPosition).getCityid() + "");
                        }
                    }
                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(15)
                .setTitleSize(20)
                .setSubmitColor(Color.parseColor("#ff1677ff"))
                .setCancelColor(Color.parseColor("#ff1677ff"))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(21)
                .isCenterLabel(false)
                .setCyclic(false, false, false);
        // The picker view exists before any data, so each observer can call setNPicker on it.
        build = optionsPickerBuilder.build();

        // The city and area observers below rely on loadCities and loadAreas delivering into these
        // two LiveData objects.
        mProvinces = mViewModel.loadProvinces();
        mCitys = mViewModel.getCityList();
        mAreas = mViewModel.getAreaList();

        //省
        mProvinces.observe(this, response -> {
            // Observable.from with just and no scheduler emits synchronously, so the names list is
            // complete before the lookup below reads it.
            mProvinceNames.clear();
            Observable.from(response.getData()).flatMap(dataBean -> Observable.just(dataBean.getProvince())).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                    addProvinceName(s);
                }

                private void addProvinceName(String s) {
                    mProvinceNames.add(s);
                }
            });


            // The match is by exact name. If nothing matches, provincePosition keeps its earlier
            // value, starting at 0.
            if (mAddress != null) {
                for (int i = 0; i < mProvinceNames.size(); i++) {
                    if (mProvinceNames.get(i).equals(mAddress.getProvince())) {
                        provincePosition = i;
                        break;
                    }
                }
            }
            //市
            mViewModel.loadCities(response.getData().get(provincePosition).getProvinceid() + "");
        });

        // Same steps as for provinces: rebuild the names, find the stored city by exact name in
        // edit mode, then load areas for that city.
        mCitys.observe(this, response -> {
            mCityNames.clear();
            Observable.from(response.getData()).flatMap(dataBean -> Observable.just(dataBean.getCity())).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                    addCityName(s);
                }

                private void addCityName(String s) {
                    mCityNames.add(s);
                }

            });
            if (mAddress != null) {
                for (int i = 0; i < mCityNames.size(); i++) {
                    if (mCityNames.get(i).equals(mAddress.getCity())) {
                        cityPosition = i;
                        break;
                    }
                }
            }
            //区
            mViewModel.loadAreas(response.getData().get(cityPosition).getCityid() + "");
        });

        // Each area result ends the chain, so this is where the picker is filled and shown.
        mAreas.observe(this, response -> {
            mAreaNames.clear();
            Observable.from(mAreas.getValue().getData()).flatMap(dataBean -> Observable.just(dataBean.getArea())).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                    addAreaName(s);
                }

                private void addAreaName(String s) {
                    mAreaNames.add(s);
                    // The picker is reset after each added name, so its columns follow the lists
                    // as they grow.
                    build.setNPicker(mProvinceNames, mCityNames, mAreaNames);
                }
            });
            // Area lookup by exact name, as for province and city, except that a list without the
            // stored area starts at its first area.
            areaPosition = 0;
            if (mAddress != null) {
                for (int i = 0; i < mAreaNames.size(); i++) {
                    if (mAreaNames.get(i).equals(mAddress.getArea())) {
                        areaPosition = i;
                        break;
                    }
                }
            }
            // This runs after every area load, so any province or city change also shows the
            // picker again and reapplies the three stored positions.
            build.show();
            build.setNPicker(mProvinceNames, mCityNames, mAreaNames);
            build.setSelectOptions(provincePosition, cityPosition, areaPosition);
        });

    }

    /**
     * ButterKnife's binding calls this when the back icon is clicked.
     */
    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    /**
     * Bound to the same tv_right_title view that initTitle gives the delete listener; this method
     * itself does nothing.
     */
    @OnClick(R.id.tv_right_title)
    public void onRightNavClick() {

    }
}
