package com.oblarel.NewCloudApp.activity;

import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;

/**
 * Registration as LoginActivity starts it: RegisterActivity's screen (phone, SMS code, password,
 * automatic login), answering RES_REGISTER when the registration and its login went through.
 */
public class RegisterPhoneActivity extends RegisterActivity {

    private final int RES_REGISTER = 4;

    @Override
    public void finish() {
        if (((BaseApplication) getApplication()).isRegisterSuccess) {
            setResult(RES_REGISTER);
        }
        super.finish();
    }
}
