package com.smart.street.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.smart.street.R;
import com.smart.street.utils.StatusBarUtil;

import java.lang.reflect.ParameterizedType;

import butterknife.ButterKnife;

/**
 * Base screen: sets the layout, binds the views, fills the @Autowired extras, creates the view
 * model named by the generic parameter, then runs initView, initViewModel and initData.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {

    protected Activity activity;
    protected VM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // layoutId() runs first: some screens set window flags or init the map SDK in it.
        setContentView(layoutId());
        // Binding must follow setContentView, since ButterKnife looks the views up in the content
        // view.
        ButterKnife.bind(this);
        // Extras are injected before the view model and initView, so both can read the @Autowired
        // fields.
        injectExtras();
        // The AndroidViewModelFactory needs a constructor taking only an Application, as
        // BaseViewModel has.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(viewModelClass());
        initView(savedInstanceState);
        initViewModel();
        initData();
    }

    /**
     * ARouter's route table is built by scanning dex files, so the screen's generated
     * $$ARouter$$Autowired class is looked up by name and run here.
     */
    private void injectExtras() {
        try {
            Class<?> clazz = Class.forName(getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) clazz.newInstance()).inject(this);
        } catch (ClassNotFoundException e) {
            // the screen has no @Autowired fields
        } catch (InstantiationException | IllegalAccessException e) {
            // A class that exists but cannot be instantiated crashes the screen rather than
            // leaving the extras unset.
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<VM> viewModelClass() {
        // Works only for a direct subclass naming VM, e.g. extends BaseActivity<MainViewModel>;
        // otherwise the cast fails.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<VM>) type.getActualTypeArguments()[0];
    }

    /**
     * Gives the status bar the theme colour, matching the screen's title bar.
     */
    protected void updataToolbarBac() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorTheme));
    }

    protected abstract int layoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();
}
