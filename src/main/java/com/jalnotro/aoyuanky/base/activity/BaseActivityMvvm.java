package com.jalnotro.aoyuanky.base.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.routing.EventBusUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Data binding and ViewModel screen. The layout is bound first, so every hook can use binding:
 * then the views are bound, the ViewModel obtained and the hooks run in order: title, view, data.
 */
@SuppressWarnings("unchecked")
public abstract class BaseActivityMvvm<VM extends BaseViewModel, VDB extends ViewDataBinding>
        extends BaseSlideActivity {

    protected VDB binding;

    protected VM mViewModel;

    protected Context mContext;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        binding = DataBindingUtil.setContentView(this, getContentViewResource());
        // Bindings run once this activity has started, and LiveData in the layout follows it.
        binding.setLifecycleOwner(this);
        unbinder = ButterKnife.bind(this);
        initViewModel();
        initTitle(new PageState());
        initView();
        initData();
        // Registration comes last, so a sticky event finds everything the hooks set up.
        if (useEventBus()) {
            EventBusUtils.register(this);
        }
    }

    private void initViewModel() {
        if (mViewModel == null) {
            // Uses the first type argument of the direct superclass. For example, Foo extends
            // BaseActivityMvvm<FooVM, FooBinding> gives FooVM. If the direct superclass is not
            // parameterized, it falls back to BaseViewModel.
            Type type = getClass().getGenericSuperclass();
            Class modelClass = type instanceof ParameterizedType
                    ? (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0] : BaseViewModel.class;
            mViewModel = (VM) ViewModelProviders.of(this).get(modelClass);
        }
    }

    protected abstract int getContentViewResource();

    /**
     * Receives a new PageState; the screen fills it and hands it to its toolbar binding.
     */
    protected abstract void initTitle(PageState pageState);

    protected abstract void initView();

    protected abstract void initData();

    /**
     * A screen that answers true is registered on the event bus for its whole life and receives
     * events in its own onEvent, annotated with @Subscribe.
     */
    public boolean useEventBus() {
        return false;
    }

    public void onEvent(EventBusUtils.EventMessage eventMessage) {
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            EventBusUtils.unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
