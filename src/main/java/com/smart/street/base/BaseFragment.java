/*
 * Base class for tab fragments that repeats BaseActivity's setup order inside onCreateView. That
 * order is inflate, bind views, get the view model, then call initView, initViewModel and
 * initData. Any of those hooks may therefore use the bound views, the view model and the attached
 * context. The view-binding handle is kept per view and released in onDestroyView, so each new
 * view gets a fresh binding.
 */
package com.smart.street.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base tab: inflates the layout, binds the views, creates the view model named by the generic
 * parameter, then runs initView, initViewModel and initData.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {

    protected Context context;
    protected VM viewModel;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach, which runs before onCreateView, so every init hook can rely on it.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Scoped to this fragment, so a view rebuilt after a back-stack return gets the same view
        // model. AndroidViewModelFactory needs VM to have a constructor taking an Application, as
        // BaseViewModel does.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(viewModelClass());
        initView(view, savedInstanceState);
        initViewModel();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bindings to the old view are dropped here. The
        // null check keeps a second call harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @SuppressWarnings("unchecked")
    private Class<VM> viewModelClass() {
        // The subclass must extend BaseFragment directly with a concrete type argument; otherwise
        // this cast or lookup fails. For example, HomeFragment extends BaseFragment<HomeViewModel>
        // yields HomeViewModel.class.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<VM>) type.getActualTypeArguments()[0];
    }

    protected abstract int layoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();
}
