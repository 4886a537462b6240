/*
 * Data-binding and ViewModel base fragment with the same lifecycle-to-Rx bridge as the presenter
 * base. onCreateView inflates getLayoutId through DataBindingUtil and makes the fragment the
 * binding's lifecycle owner. onActivityCreated first resolves the ViewModel from the subclass's
 * first generic type argument. It then fills the context fields, binds views with ButterKnife,
 * runs initView, initListeners and initData in that order, and registers with the event bus if
 * enabled. Unlike the presenter base, there is no initVariables step.
 */
package com.jalnotro.aoyuanky.base.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.routing.AppEventBus;
import com.jalnotro.aoyuanky.common.utils.Session;
import com.jalnotro.aoyuanky.common.widget.dialog.CustomProgressDialog;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;

@SuppressWarnings("unchecked")
public abstract class BaseFragmentMvvm<VM extends BaseViewModel, VDB extends ViewDataBinding> extends Fragment
        implements LifecycleProvider {

    protected Activity activity;

    protected Context context;

    protected Session session;

    protected MYApplication application;

    private Unbinder unbinder;

    private CustomProgressDialog progressDialog = null;

    protected VDB binding;
    protected VM viewModel;

    /**
     * Lifecycle events are pushed here by the callbacks below; being a BehaviorSubject, it replays
     * the latest event to late subscribers.
     */
    private final rx.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    protected abstract int getLayoutId();

    /**
     * @return lifecycle observable.
     */
    @CheckResult
    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    /**
     * @param event fragment生命周期事件
     * @return 此Observable将持续发射源数据Observable发射的数据序列，当生命周期发射该事件时就终止发射.
     */
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilFragmentEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * @return 此Observable将持续发射源数据Observable发射的数据序列，当生命周期到达对应的结束事件时就终止发射.
     */
    @CheckResult
    @NonNull
    @Override
    public final LifecycleTransformer bindToLifecycle() {
        // Ends the stream at the teardown event matching the state at subscription; for example,
        // subscribing after START ends it at STOP.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /**
     * @param event fragment生命周期事件
     * @return 此Observable将持续发射源数据Observable发射的数据序列，当生命周期发射该事件时就终止发射.
     */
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
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself. With
        // the fragment as lifecycle owner, LiveData bound in the layout updates only while the
        // fragment is active.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is resolved before any init hook, so initView and initData can use it.
        initViewModel();
        this.activity = getActivity();
        this.context = this.activity;
        this.session = MYApplication.getSession();
        this.application = (MYApplication) activity.getApplication();
        unbinder = ButterKnife.bind(this, getView());
        initView(getView());
        initListeners();
        initData();
        if (isEventBusEnabled()){
            AppEventBus.register(this);
        }
    }

    /**
     * Runs once per instance because of the null check. Only the direct superclass is read. For
     * example, a subclass declared as extending BaseFragmentMvvm<LoginViewModel, SomeBinding> gets
     * LoginViewModel. A raw subclass falls back to BaseViewModel, and the first argument must be a
     * concrete class for the cast to succeed.
     */
    private void initViewModel() {
        if (viewModel == null) {
            Type type = getClass().getGenericSuperclass();
            Class modelClass = type instanceof ParameterizedType
                    ? (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0] : BaseViewModel.class;
            // ViewModelProviders scopes the instance to this fragment, so it survives
            // configuration changes while the fragment is kept.
            viewModel = (VM) ViewModelProviders.of(this).get(modelClass);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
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
     * 初始化视图
     *
     * @param rootView 初始化后的布局根节点
     */
    public abstract void initView(View rootView);

    /**
     * 事件监听
     */
    public void initListeners() { }

    /**
     * 数据初始化
     */
    public abstract void initData();


    @SuppressWarnings("unchecked")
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
        // Teardown events are emitted before super, so bound streams end before the fragment's own
        // teardown runs.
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
        if (isEventBusEnabled()){
            AppEventBus.unregister(this);
        }
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    public boolean isEventBusEnabled(){
        return false;
    }
}
