package com.smart.street.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Common parent of the screens' view models, created by ViewModelProvider's AndroidViewModelFactory.
 */
public class BaseViewModel extends AndroidViewModel {

    /**
     * Subclasses must keep a constructor taking only the Application, or the factory cannot create
     * them.
     */
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
