/*
 * An empty ViewModel with no state or behavior of its own.
 */
package com.galsavia.fanlink.viewModels;

import android.arch.lifecycle.ViewModel;

public class LoginViewModel extends ViewModel {
}
