/*
 * Base MVP pieces built on IContract. BasePresenter keeps a model and a view and, when given a
 * non-null view, hands itself to that view through setPresenter, so each side can reach the other.
 */
package com.jalnotro.aoyuanky.base.interfaces;

/*** * 基础MVP 抽象契约类
 * BaseModel  BasePresenter BaseView
 *
 *///父类的引用 编译的时候是按照父类的class文件去寻找方法 运行的时候是按照子类的去找方法
public interface BaseContract {

    interface BaseView<P extends IContract.IPresenter> extends IContract.IView<P>{

    }

    class BaseModel<T> implements IContract.IModel<T> {
    }

    class BasePresenter<M extends IContract.IModel, V extends IContract.IView> implements IContract.IPresenter {

        protected M model;
        protected V view;

        public BasePresenter(M model, V view) {
            this(view);
            this.model = model;
        }

        public BasePresenter(V view) {
            if (view != null) {
                this.view = view;
                this.view.setPresenter(this);
            }
        }
    }
}
