/*
 * Shows the signed-in user's profile and lets the user edit it before sending it back in one save
 * request. The profile comes from the view model as LiveData; mUserInforObserver copies it into
 * the views, then loads the communities for the stored area. Edits arrive from edit-input screens,
 * a date picker, a camera or album photo uploaded through QiNiuUtils, a three-level province, city
 * and area picker, and a community picker. Each edit path sets a flag or changes a view, then
 * calls setChangeInforEnabled, which shows the right toolbar text only while something differs.
 * mUserInfor is the shared working copy: the upload and the pickers write the avatar URL and
 * location ids into it, and onRightNavClick reads them. Most edit paths and the save do nothing
 * until the first profile has loaded.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.AreaResponse;
import com.jalnotro.aoyuanky.bean.CityResponse;
import com.jalnotro.aoyuanky.bean.ProvinceResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.bean.UserProjectRespose;
import com.jalnotro.aoyuanky.common.uploads.QiNiuUtils;
import com.jalnotro.aoyuanky.common.utils.FileUtils;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.databinding.ActivityPersonalBinding;
import com.jalnotro.aoyuanky.modules.mine.viewmodel.PersonalActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.ImageCaptureManager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Reached through the router by this path. The base class supplies mViewModel and binding. The
 * class is its own click listener, so the bound rows and the avatar dialog's items share one
 * onClick.
 */
@Route(path = "/Mine/PersonalActivity")
public class PersonalActivity extends BaseActivityMvvm<PersonalActivityViewModel, ActivityPersonalBinding>
        implements View.OnClickListener {

    /**
     * These ButterKnife fields use the same ids that the data binding exposes as
     * binding.tvUserName, binding.tvMinePersonalBirth and binding.ivUserAvatar. The code uses the
     * two references interchangeably.
     */
    @BindView(R.id.tv_mine_personal_phone)
    TextView tvPhone;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_mine_personal_birth)
    TextView tVBirthday;
    @BindView(R.id.iv_user_Avatar)
    ImageView iv_Avatar;

    /**
     * Each edit path sets its own flag. setChangeInforEnabled ORs all of them with two live
     * comparisons to decide whether the right toolbar text is shown.
     */
    private boolean genderChange = false, birthdayChange = false, thumbChange = false, nikenameChange = false,
            cityChange = false, areaChange = false, addressChange = false, buildingChange = false, roomChange = false;

    /**
     * This request code is passed to checkPermission and must match the check in
     * checkPermissionResult.
     */
    private int PEMISSION_CODE = 123;

    /**
     * Null until the first load. After that it is the working copy: the pickers and the avatar
     * upload overwrite its ids and thumb, and the save sends them.
     */
    private UserInforBean mUserInfor = null;

    private Dialog mPhotoDialog;
    /**
     * The local path of the photo last captured or picked. It is shown in the avatar view once the
     * upload succeeds.
     */
    private String imagePath;
    /**
     * Created on first camera use. It remembers the current photo's path between starting the
     * capture and onActivityResult.
     */
    private ImageCaptureManager captureManager;
    /**
     * Each list is parallel by index to the data of its LiveData below. One picker position
     * indexes both the name list and the id list.
     */
    ArrayList<String> mProvinceNames = new ArrayList<>(), mCityNames = new ArrayList<>(), mAreaNames = new ArrayList<>();

    /**
     * provincePosition and cityPosition hold the picker's current columns, so the change listener
     * can tell which column moved. All three are used to preselect the picker.
     */
    private int provincePosition = 0, cityPosition = 0, areaPosition = 0;

    /**
     * The names last confirmed in the address picker. They are joined, with no separator, into the
     * address text.
     */
    private String mProvince, mCity, mArea;


    @Override
    public void checkPermissionResult(int requestCode, String permission, boolean result) {
        // The capture starts once the camera permission is granted, at once or after the request.
        if (requestCode == PEMISSION_CODE && result) {
            try {
                // The manager is reused rather than rebuilt, so onActivityResult asks the same
                // instance for the path of the latest capture.
                if (captureManager == null)
                    captureManager = new ImageCaptureManager(this);
                // Request code 1 must match the camera case in onActivityResult.
                startActivityForResult(captureManager.dispatchTakePictureIntent(), 1);
            } catch (IOException e) {
                // If the photo file cannot be prepared, no capture starts and only the stack trace
                // is printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing is needed here; listeners are attached in initTitle.
     */
    @Override
    protected void initView() {

    }


    @Override
    protected void initTitle(PageState pageState) {
        // Configures the toolbar: back icon on the left, and the right text as the save action.
        // Its visibility is later toggled by setChangeInforEnabled.
        pageState.setTitle(getResources().getString(R.string.mine_personal_title));
        pageState.setLeftNavIcon(R.mipmap.icon_back);
        pageState.setLeftNavVisibility(View.VISIBLE);
        pageState.setRightNavIcon(R.mipmap.icon_close);
        pageState.setLeft2NavVisibility(View.GONE);
        pageState.setRightText("保存");
        binding.toolbar.tvRightTitle.setTextColor(Color.WHITE);
        binding.toolbar.tvRightTitle.setBackgroundResource(R.drawable.shape_ff039ee9_8);
        binding.toolbar.setPageState(pageState);
        // The right text is wired to onRightNavClick both here and through its @OnClick
        // annotation.
        binding.toolbar.tvRightTitle.setOnClickListener(view -> onRightNavClick());

        binding.rlMineAddressProvince.setOnClickListener(view -> showAddressDialog());
        binding.rlMineAddressCommunity.setOnClickListener(view -> showProjectDialog());
        // Changing the gender sets no flag. setChangeInforEnabled finds the difference by
        // comparing against the stored sex.
        binding.rgGender.setOnCheckedChangeListener((radioGroup, position) -> setChangeInforEnabled());
        // The building and room rows open the shared edit screen prefilled with the current text.
        // The result comes back in onActivityResult under request codes 1004 and 1005.
        binding.rlBuildingCode.setOnClickListener(view -> Navigator.toEditInput(this,"楼栋号",binding.tvBuildingCode.getText().toString(),1004));
        binding.rlRoomCode.setOnClickListener(view -> Navigator.toEditInput(this,"房间号",binding.tvRoomCode.getText().toString(),1005));
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_personal;
    }

    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        // The left toolbar icon behaves like the system back button. Nothing is saved.
        onBackPressed();
    }
    @OnClick(R.id.tv_right_title)
    public void onRightNavClick() {
        // The submitted sex is "1" for man, "2" for woman and "0" when neither is checked, as in
        // the comparison in setChangeInforEnabled. Nothing is sent before the profile has loaded.
        if (mUserInfor == null) return;
        String sex = "0";
        switch (binding.rgGender.getCheckedRadioButtonId()) {
            case R.id.rb_man:
                sex = "1";
                break;
            case R.id.rb_woman:
                sex = "2";
                break;
        }
        // The birthday is sent as displayed, either as loaded or in the yyyy-MM-dd form the date
        // picker writes.
        String birthday = binding.tvMinePersonalBirth.getText().toString();
        // The name, address, building and room values come from the views. The thumb and the
        // province, city, area and project ids come from mUserInfor, where the upload and the
        // pickers stored them.
        mViewModel.updateUserInfo(binding.tvUserName.getText().toString(),mUserInfor.getThumb(),
                sex,birthday, mUserInfor.getProvince(), mUserInfor.getCity(),
                mUserInfor.getArea(), mUserInfor.getProject(), binding.tvMineAddress.getText().toString(),
                binding.tvBuildingCode.getText().toString(),binding.tvRoomCode.getText().toString())
                .observe(this, new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(@Nullable BaseResponse baseResponse) {
                        // On code 1, the profile is reloaded through mUserInforObserver, then the
                        // activity returns result 10004 and closes. Any other code only shows the
                        // server's message and keeps the screen open for another try.
                        if (baseResponse.getCode() != 1) {
                            ToastUtils.showShortToast(baseResponse.getMsg());
                        } else {
                            mViewModel.loadUserInfo().observe(PersonalActivity.this, mUserInforObserver);
                            ToastUtils.showShortToast("个人信息修改成功");
                            setResult(10004);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // The current value may still be null here. The observer fills the views whenever the data
        // arrives or changes.
        MutableLiveData<UserInforBean> userInfor = mViewModel.loadUserInfo();
        binding.setUserInfo(userInfor.getValue());
        userInfor.observe(this, mUserInforObserver);
    }


    /**
     * Shared by initData and the save path. Each delivered profile refills the views and clears
     * the edit flags, then reloads the community list for the profile's area.
     */
    private Observer<UserInforBean> mUserInforObserver = new Observer<UserInforBean>() {
        @Override
        public void onChanged(@Nullable UserInforBean userInforBean) {
            getUserInforSucces(userInforBean);
            getProject();
        }
    };

    /**
     * Handles the rows bound here and the three avatar dialog items attached in
     * showChoosePhotoDialog. Those dialog cases use mPhotoDialog, so they only occur while that
     * dialog exists.
     */
    @OnClick({R.id.rl_mine_user_name, R.id.rl_mine_personal_birth, R.id.rl_mine_address, R.id.rl_user_Avatar})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_Avatar:
                showChoosePhotoDialog();
                break;
            case R.id.rl_mine_user_name:
                // The name and address rows open the edit screen prefilled with the stored value,
                // under request codes 1003 and 1002. A tap before the profile loads is ignored.
                if (mUserInfor != null)
                    Navigator.toEditInput(this, "姓名",  mUserInfor.getNickname(), 1003);
                break;
            case R.id.rl_mine_address:
                if (mUserInfor != null)
                    Navigator.toEditInput(this, "地址", mUserInfor.getAddress(), 1002);
                break;
            case R.id.rl_mine_personal_birth:
                // The picker starts at the shown date when it splits into three numbers. For
                // example, "1990-05-07" gives 1990, 5 and 7. Other text keeps the default of
                // 2000-01-01. If a later part fails to parse, the parts already parsed are kept:
                // "1990-x-07" starts at 1990, month 1, day 1.
                String birstr[] = tVBirthday.getText().toString().split("-");
                int year = 2000;
                int monthOfYear = 1;
                int dayOfMonth = 1;
                try {
                    if (birstr != null && birstr.length == 3) {
                        year = Integer.parseInt(birstr[0]);
                        monthOfYear = Integer.parseInt(birstr[1]);
                        dayOfMonth = Integer.parseInt(birstr[2]);
                    }
                } catch (Exception e) {
                }

                // The picker takes and returns months counted from zero, so the month is passed as
                // monthOfYear - 1 and 1 is added back in onDateSet.
                DatePickerDialog date = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // Pads the day and month to two digits. Day 7 with month index 4 becomes
                        // "1990-05-07", the same form the opening parse expects.
                        String dayOfMonthStr = String.valueOf(dayOfMonth);
                        String monthOfYearStr = String.valueOf(monthOfYear + 1);
                        if (dayOfMonthStr.length() < 2) {
                            dayOfMonthStr = "0" + dayOfMonth;
                        }
                        if (monthOfYearStr.length() < 2) {
                            monthOfYearStr = "0" + monthOfYearStr;
                        }
                        tVBirthday.setText(year + "-" + monthOfYearStr + "-" + dayOfMonthStr);
                        birthdayChange = true;
                        setChangeInforEnabled();
                    }
                }, year, monthOfYear - 1, dayOfMonth);
                date.setAccentColor(getResources().getColor(R.color.main_tab_0));
                date.show(getFragmentManager(), "BeginDatePickerDialog");
                break;
            case R.id.tv_from_album:// 从相册选择
                // Opens the album picker for a single photo. Its result comes back under
                // PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder().setPhotoCount(1).setGridColumnCount(3).setShowCamera(true).setPreviewEnabled(false).start(PersonalActivity.this);
                mPhotoDialog.dismiss();
                break;
            case R.id.tv_from_camera:// 拍照
                // checkPermissionResult starts the capture. The dialog is dismissed whether or not
                // the camera permission is granted.
                checkPermission(PEMISSION_CODE, Manifest.permission.CAMERA);
                mPhotoDialog.dismiss();
                break;
            case R.id.tv_avatar_quit:
                // Cancel only closes the dialog.
                mPhotoDialog.dismiss();
                break;
        }
    }


    /**
     * Decides whether the save text is visible. It maps the checked radio button to the same sex
     * code the save sends, then compares that code and the birthday text with the loaded profile,
     * and combines the result with the edit flags.
     */
    private void setChangeInforEnabled() {
        String sex = null;
        switch (binding.rgGender.getCheckedRadioButtonId()) {
            case R.id.rb_man:
                sex = "男";
                break;
            case R.id.rb_woman:
                sex = "女";
                break;
        }
        if (!TextUtils.isEmpty(sex)) {

            if (sex.equals("男")) {
                sex = "1";
            } else if (sex.equals("女")) {
                sex = "2";
            } else {
                sex = "3";
            }
        } else {
            sex = "0";
        }
        // For example, a stored sex of 2 with the man button checked compares "1" with "2" and
        // counts as a change. Before the profile loads, both comparisons are false, so only the
        // flags decide.
        boolean sexChanged = mUserInfor != null && !sex.equals(String.valueOf(mUserInfor.getSex()));
        String birstr = tVBirthday.getText().toString();
        // This is an exact text comparison, with no stored birthday shown as "". Picking the same
        // date again does not differ, but birthdayChange stays true anyway.
        boolean birthdayDiffers = mUserInfor != null
                && !birstr.equals(mUserInfor.getBirthday() == null ? "" : mUserInfor.getBirthday());
        // Any set flag or any difference shows the right text; otherwise it is hidden.
        if (thumbChange || nikenameChange || genderChange || birthdayChange || cityChange
                || areaChange || addressChange || buildingChange || roomChange || sexChanged || birthdayDiffers) {
            PageState pageState = binding.toolbar.getPageState();
            pageState.setRightTextVisibility(View.VISIBLE);
            binding.toolbar.setPageState(pageState);
        } else {
            PageState pageState = binding.toolbar.getPageState();
            pageState.setRightTextVisibility(View.GONE);
            binding.toolbar.setPageState(pageState);
        }
    }

    /**
     * Called with each loaded profile. It becomes the new working copy, its values are written
     * into the views, and visibility is recomputed so an unedited screen hides the save text.
     */
    public void getUserInforSucces(UserInforBean data) {
        this.mUserInfor = data;
        // These flags are cleared so freshly loaded data counts as unchanged until it is edited
        // again.
        thumbChange = false;
        nikenameChange = false;
        genderChange = false;
        birthdayChange = false;
        cityChange = false;
        areaChange = false;
        addressChange = false;

        binding.tvUserName.setText(mUserInfor.getNickname());
        binding.tvMinePersonalPhone.setText(mUserInfor.getPhone());
        // Only 1 and 2 check a button. Any other stored value leaves the group as it was.
        switch (mUserInfor.getSex()) {
            case 1:
                binding.rgGender.check(R.id.rb_man);
                break;
            case 2:
                binding.rgGender.check(R.id.rb_woman);
                break;
        }
        // No stored birthday leaves the text empty.
        binding.tvMinePersonalBirth.setText(mUserInfor.getBirthday());
        // Loads the stored avatar URL into the image view with the default user icon as
        // placeholder.
        GlideUtils.loadImageWithPlaceholder(this, data.getThumb(), binding.ivUserAvatar, getResources().getDrawable(R.mipmap.ic_user_icon));
        // 地址
        binding.tvMineAddressProvince.setText(mUserInfor.getProvince_name() + mUserInfor.getCity_name() + mUserInfor.getArea_name());
        // 小区
        binding.tvMineAddressCommunity.setText(mUserInfor.getProject_name());
        binding.tvMineAddress.setText(mUserInfor.getAddress());
        binding.tvBuildingCode.setText(mUserInfor.getComm_building_no());
        binding.tvRoomCode.setText(mUserInfor.getComm_door_no());
        // Recomputed after the views are filled, because the radio check above and the birthday
        // text feed the comparisons.
        setChangeInforEnabled();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edit screens answer with result code 10009 and a "content" extra, keyed by the request
        // code passed to Navigator.toEditInput. Every other result is treated as a photo result.
        if(resultCode != 10009){
            switch (requestCode) {
                // The camera result: the path was fixed when the capture started. The photo is
                // added to the gallery and then uploaded as a one-item list, but only if the file
                // is valid.
                case 1:
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        imagePath = captureManager.getCurrentPhotoPath();
                        if (!FileUtils.isValidFile(imagePath)) {
                            return;
                        }
                        List<String> paths = new ArrayList<>();
                        paths.add(imagePath);
                        uploadImageToQiNiu(paths);
                    }
                    break;
                // The album result holds the selected paths. The first one is shown as imagePath
                // after upload; the list, limited to one photo by the picker, is what gets
                // uploaded.
                case PhotoPicker.REQUEST_CODE:// 选择照片返回
                    if (data != null) {
                        List<String> photos = data
                                .getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        imagePath = photos.get(0);
                        if (!FileUtils.isValidFile(imagePath)) {
                            return;
                        }
                        uploadImageToQiNiu(photos);
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case 1002:
                    // addressChange is set only when the shown address was non-empty and differs.
                    // Empty content leaves the text unchanged, but visibility is still recomputed.
                    String contentAddress = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(contentAddress)) {
                        if (!TextUtils.isEmpty(binding.tvMineAddress.getText().toString()) &&
                                !binding.tvMineAddress.getText().equals(contentAddress)) {
                            addressChange = true;
                        }
                        binding.tvMineAddress.setText(contentAddress);
                    }
                    setChangeInforEnabled();
                    break;
                case 1003:
                    // Name, building and room follow one pattern: the flag is set when the content
                    // is non-empty and differs from the shown text, and the text is replaced even
                    // when the content is empty.
                    String content = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(content) && !content.equals(tvUserName.getText().toString())) {
                        nikenameChange = true;
                    }
                    tvUserName.setText(content);
                    setChangeInforEnabled();
                    break;
                case 1004:
                    String buildingNo = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(buildingNo) && !buildingNo.equals(binding.tvBuildingCode.getText().toString())) {
                        buildingChange = true;
                    }
                    binding.tvBuildingCode.setText(buildingNo);
                    setChangeInforEnabled();
                    break;
                case 1005:
                    String roonNo = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(roonNo) && !roonNo.equals(binding.tvRoomCode.getText().toString())) {
                        roomChange = true;
                    }
                    binding.tvRoomCode.setText(roonNo);
                    setChangeInforEnabled();
                    break;

            }
        }
        // Result 10004 is set after every returned result, cancelled ones included, so the caller
        // receives it even if the user leaves without saving.
        setResult(10004);
    }


    //选择头像dialog
    private void showChoosePhotoDialog() {
        // A new dialog is built on each tap and replaces mPhotoDialog. The onClick cases dismiss
        // whichever one is current. It sits at the bottom at full width.
        mPhotoDialog = new Dialog(this, R.style.dialog_choose_gender);
        View popView = LayoutInflater.from(this).inflate(
                R.layout.dialog_choose_avatar, null);
        // The three items route back to this activity's onClick.
        popView.findViewById(R.id.tv_from_camera).setOnClickListener(this);
        popView.findViewById(R.id.tv_from_album).setOnClickListener(this);
        popView.findViewById(R.id.tv_avatar_quit).setOnClickListener(this);
        mPhotoDialog.setContentView(popView);
        Window dialogWindow = mPhotoDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.ChooseGenderDialogAnimation); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mPhotoDialog.show();
    }

    /**
     * Shows progress, then requests an upload token, then uploads the paths with it. Every outcome
     * hides the progress. Success stores the returned URL as the thumb in mUserInfor so the save
     * sends it. A token or upload failure clears uploadUrl and shows a toast.
     */
    private void uploadImageToQiNiu(final List<String> paths) {
        final QiNiuUtils qiNiuUtils = new QiNiuUtils();
        showProgress();
        qiNiuUtils.requestUploadToken("", new QiNiuUtils.SubmitTokenListener() {
            @Override
            public void getTokenScuess(String token) {
                qiNiuUtils.uploadImages(token, paths, new QiNiuUtils.SubMitImageListener() {
                    @Override
                    public void getQiNiuScuess(String url) {
                        uploadUrl = url;
                        mUserInfor.setThumb(uploadUrl);
                        // The avatar view shows the local file, resized to 100, rather than
                        // downloading the uploaded URL.
                        GlideUtils.loadImageResized(PersonalActivity.this, imagePath,100, iv_Avatar);
                        hideProgress();
                        thumbChange = true;
                        setChangeInforEnabled();
                    }

                    @Override
                    public void getQiNiuFailure() {
                        uploadUrl = null;
                        hideProgress();
                        ToastUtils.showShortToast("上传失败");
                    }
                });
            }

            @Override
            public void getTokenFailure() {
                uploadUrl = null;
                hideProgress();
                ToastUtils.showShortToast("获取七牛token失败");
            }
        });
    }

    /**
     * The URL from the last successful upload, or null after a failed one.
     */
    private String uploadUrl;

    private OptionsPickerBuilder mAddressPickerBuilder;
    OptionsPickerView mAddressbuild;
    /**
     * Province data comes from loadProvinces. City and area data arrive in the view model's
     * LiveData after each loadCities or loadAreas call.
     */
    private MutableLiveData<ProvinceResponse> mProvinces;
    private MutableLiveData<CityResponse> mCitys;
    private MutableLiveData<AreaResponse> mAreas;

    /**
     * The address picker and its observers are created once, on the first call; later calls reuse
     * them. The first call starts the chain: provinces load cities, cities load areas, and the
     * area observer fills the picker. Nothing opens before the profile has loaded.
     */
    private void showAddressDialog() {
        if (mUserInfor == null) return;
        if (mAddressbuild != null) {
            mAddressbuild.show();
        } else {
            mAddressPickerBuilder = new OptionsPickerBuilder(PersonalActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (options1 < mProvinceNames.size() && options1 < mProvinces.getValue().getData().size()) {
                        mProvince = mProvinceNames.get(options1);
                        mUserInfor.setProvince("" + mProvinces.getValue().getData().get(options1).getProvinceid());
                    }
                    if (options2 < mCityNames.size() && options2 < mCitys.getValue().getData().size()) {
                        mCity = mCityNames.get(options2);
                        mUserInfor.setCity("" + mCitys.getValue().getData().get(options2).getCityid());
                    }
                    if (options3 < mAreaNames.size() && options3 < mAreas.getValue().getData().size()) {
                        mArea = mAreaNames.get(options3);
                        mUserInfor.setArea("" + mAreas.getValue().getData().get(options3).getAreaid());
                    }
                    // Set on every confirm, even when the same place is picked again.
                    cityChange = true;
                    setChangeInforEnabled();
                    binding.tvMineAddressProvince.setText(mProvince + mCity + mArea);
                    if (mUserInfor != null) {
                        // The old community belongs to the previous area, so it is cleared.
                        // getProject then loads the communities for the newly stored area id.
                        mUserInfor.setProject("");
                    }
                    getProject();
                }
            }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    // Moving the province column resets cityPosition to 0 and requests that
                    // province's cities. The city observer then requests areas, and the area
                    // observer rebuilds all three columns and reselects them. For example,
                    // scrolling to province 3 ends at (3, 0, area) unless a stored name matches.
                    if (provincePosition != options1) {
                        provincePosition = options1;
                        cityPosition = 0;
                        mViewModel.loadCities("" + mProvinces.getValue().getData().get(options1).getProvinceid());
                    }
                    // Moving only the city column requests that city's areas, indexed in the city
                    // list currently held.
                    if (cityPosition != options2) {
                        cityPosition = options2;
                        mViewModel.loadAreas("" + mCitys.getValue().getData().get(cityPosition).getCityid());
                    }
                }
            });
            // Built once. Later taps reuse this view through the early branch above.
            mAddressbuild = mAddressPickerBuilder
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
                    .setCyclic(false, false, false)
                    .build();

            // loadProvinces starts the chain. The other two calls only hand back the LiveData that
            // loadCities and loadAreas fill later.
            mProvinces = mViewModel.loadProvinces();
            mCitys = mViewModel.getCityList();
            mAreas = mViewModel.getAreaList();
            mProvinces.observe(this, provinceResponse -> {
                mProvinceNames.clear();
                // The names are rebuilt from each data item's province name. With no scheduler,
                // this Rx chain runs synchronously, so the list is complete before the lookup
                // below.
                Observable.from(provinceResponse.getData()).flatMap(
                        dataBean -> Observable.just(dataBean.getProvince())
                ).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object obj) {
                        mProvinceNames.add((String) obj);
                    }
                });
                // Preselects the stored province by name. If there is no match, the previous
                // provincePosition stays.
                for (int i = 0; i < mProvinceNames.size(); i++) {
                    if (mProvinceNames.get(i).equals(mUserInfor.getProvince_name())) {
                        provincePosition = i;
                        break;
                    }
                }
                // Requests the cities of the selected province, which triggers the city observer.
                mViewModel.loadCities("" + provinceResponse.getData().get(provincePosition).getProvinceid());
            });
            mCitys.observe(this, cityResponse -> {
                mCityNames.clear();
                // Rebuilt like the province names. The lookup keeps cityPosition when the stored
                // city name is absent, for example 0 after a province change.
                Observable.from(cityResponse.getData()).flatMap(
                        dataBean -> Observable.just(dataBean.getCity())
                ).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object obj) {
                        mCityNames.add((String) obj);
                    }
                });
                for (int i = 0; i < mCityNames.size(); i++) {
                    if (mCityNames.get(i).equals(mUserInfor.getCity_name())) {
                        cityPosition = i;
                        break;
                    }
                }
                // Requests the areas of the selected city, which triggers the area observer that
                // finally fills and shows the picker.
                mViewModel.loadAreas("" + cityResponse.getData().get(cityPosition).getCityid());
            });
            mAreas.observe(this, arearesponse -> {
                mAreaNames.clear();
                Observable.from(mAreas.getValue().getData()).flatMap(
                        dataBean -> Observable.just(dataBean.getArea())
                ).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object obj) {
                        mAreaNames.add((String) obj);
                        mAddressbuild.setNPicker(mProvinceNames, mCityNames, mAreaNames);
                    }
                });
                // This is the same name lookup for the stored area; a list without it starts at
                // its first area.
                areaPosition = 0;
                for (int i = 0; i < mAreaNames.size(); i++) {
                    if (mAreaNames.get(i).equals(mUserInfor.getArea_name())) {
                        areaPosition = i;
                        break;
                    }
                }
                // Shows the picker with all three columns and the chosen positions. For example,
                // stored names matching province 5, city 2 and area 7 open the picker at (5, 2,
                // 7).
                mAddressbuild.show();
                mAddressbuild.setNPicker(mProvinceNames, mCityNames, mAreaNames);
                mAddressbuild.setSelectOptions(provincePosition, cityPosition, areaPosition);

            });
        }
    }

    private OptionsPickerBuilder mProjecPickerBuilder;
    private OptionsPickerView mProjectBuild;


    private void showProjectDialog() {
        if (projectName != null && projectName.size() > 0) {
            // The builder and view are rebuilt on each tap from the current projectName list. The
            // picker only opens when getProject has loaded at least one community; otherwise a
            // toast is shown.
            mProjecPickerBuilder = new OptionsPickerBuilder(PersonalActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (options1 < projectName.size() && options1 < projectDatas.size()) {
                        mUserInfor.setProject("" + projectDatas.get(options1).getProjectid());
                        binding.tvMineAddressCommunity.setText(projectName.get(options1));
                        // A community pick is recorded through areaChange, not through a flag of
                        // its own.
                        areaChange = true;
                    }
                    setChangeInforEnabled();
                }
            });
            mProjectBuild = mProjecPickerBuilder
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
                    .setCyclic(false, false, false)
                    .build();
            mProjectBuild.show();
            // A single-column picker over the community names.
            mProjectBuild.setPicker(projectName);
        } else {
            ToastUtils.showShortToast("该地区暂无小区支持");
        }
    }

    /**
     * Parallel by index to projectDatas. Both lists are replaced on each successful getProject
     * response.
     */
    List<String> projectName;
    private List<UserProjectRespose.DataBean> projectDatas;

    /**
     * Loads communities for the area id held in mUserInfor. It runs after each profile load and
     * each address confirm, and does nothing while the area id is empty.
     */
    private void getProject() {
        if (mUserInfor != null && !TextUtils.isEmpty(mUserInfor.getArea())) {
            mViewModel.loadProjects(mUserInfor.getArea()).observe(this, respose -> {
                // Only code 1 replaces the lists; any other code keeps the previous ones. A
                // non-empty list enables the row and shows the stored community name, or a prompt
                // when the id or name is empty. An empty list disables the row and shows the
                // unsupported-area text.
                if (respose.getCode() == 1) {
                    projectName = new ArrayList<>();
                    projectDatas = respose.getData();
                    if (projectDatas != null && projectDatas.size() > 0) {
                        binding.rlMineAddressCommunity.setEnabled(true);
                        binding.tvMineAddressCommunity.setText(
                                TextUtils.isEmpty(mUserInfor.getProject()) || TextUtils.isEmpty(mUserInfor.getProject_name())
                                        ? "请选择" : mUserInfor.getProject_name());
                    } else {
                        binding.rlMineAddressCommunity.setEnabled(false);
                        binding.tvMineAddressCommunity.setText("该地区暂无小区支持");
                    }
                    // Each community's name is collected synchronously into projectName, in the
                    // same order as projectDatas.
                    Observable.from(projectDatas).flatMap(new Func1<UserProjectRespose.DataBean, Observable<String>>() {
                        @Override
                        public Observable<String> call(UserProjectRespose.DataBean project) {
                            return Observable.just(project.getProject());
                        }
                    }).subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            projectName.add(s);
                        }
                    });
                }
            });
        }
    }
}
