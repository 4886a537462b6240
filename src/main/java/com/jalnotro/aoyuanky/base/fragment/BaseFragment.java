/*
 * Base fragment for presenter-style views that mirrors each lifecycle callback into a
 * BehaviorSubject, so Rx streams can be cut at a chosen fragment event through RxLifecycle
 * transformers. Setup waits for onActivityCreated. It fills the activity, context, session and
 * application fields, binds views with ButterKnife, then calls initVariables, initView,
 * initListeners and initData in that order, and finally registers with the event bus if enabled.
 * onDestroy undoes the binding and the registration. It also offers a progress dialog that is
 * created on first use, and a toast helper.
 */
package com.jalnotro.aoyuanky.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.routing.AppEventBus;
import com.jalnotro.aoyuanky.common.utils.Session;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.common.widget.dialog.CustomProgressDialog;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Observable;

public abstract class BaseFragment<P extends BaseContract.BasePresenter>
        extends Fragment
        implements BaseContract.BaseView<P>, LifecycleProvider {

    /**
     * setPresenter does not assign this field; it forwards to attachPresenter, which does nothing
     * unless a subclass overrides it.
     */
    public P presenter;

    /**
     * A BehaviorSubject replays its latest event, so a stream bound mid-life still sees the
     * current state.
     */
    private final rx.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    @CheckResult
    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilFragmentEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    @Override
    public final LifecycleTransformer bindToLifecycle() {
        // The stream ends at the event that matches the state current at subscription; for
        // example, subscribing after RESUME ends it at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @CheckResult
    @NonNull
    @Override
    public LifecycleTransformer bindUntilEvent(@NonNull Object event) {
        // Any event that is not a FragmentEvent fails here with a ClassCastException.
        return bindUntilFragmentEvent((FragmentEvent) event);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Events moving toward an active state are emitted after super, while events moving toward
        // teardown are emitted before super, so bound streams stop before the fragment tears down.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // unbinder is assigned in onActivityCreated.
        unbinder.unbind();
        super.onDestroy();

        if (isEventBusEnabled()) {
            AppEventBus.unregister(this);
        }
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    private CustomProgressDialog progressDialog = null;

    protected Activity activity;

    protected Context context;

    protected Session session;

    protected MYApplication application;

    private Unbinder unbinder;

    @Override
    public void setPresenter(P presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(P presenter) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        this.context = this.activity;
        this.session = MYApplication.getSession();
        this.application = (MYApplication) activity.getApplication();
        // Views are bound against the root view, so onCreateView must have returned one.
        unbinder = ButterKnife.bind(this, getView());
        initVariables();
        initView(getView());
        initListeners();
        initData();
        // Registration follows the init hooks, so event handlers run against initialized fields.
        if (isEventBusEnabled()){
            AppEventBus.register(this);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化
     */
    public abstract void initVariables();

    /**
     * 初始化视图
     *
     * @param rootView 初始化后的布局根节点
     */
    public abstract void initView(View rootView);

    /**
     * 事件监听
     */
    public void initListeners() {
    }

    /**
     * 数据初始化
     */
    public abstract void initData();

    @Override
    public void showProgress() {
        try {
            // The dialog is built once and then reused; later calls only show it again. Any
            // exception is printed and not rethrown.
            if (progressDialog == null && !activity.isFinishing()) {
                progressDialog = CustomProgressDialog.create(activity);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("");
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        // The dialog is only dismissed, not cleared, so the next showProgress reuses it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    public boolean isEventBusEnabled(){
        return false;
    }
}
