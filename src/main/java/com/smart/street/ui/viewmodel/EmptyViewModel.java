/*
 * A ViewModel with no data or requests of its own. It only passes the Application to
 * BaseViewModel.
 */
package com.smart.street.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.smart.street.base.BaseViewModel;

public class EmptyViewModel extends BaseViewModel {

    public EmptyViewModel(@NonNull Application application) {
        super(application);
    }
}
