/*
 * Holds constants: endpoint URLs built by appending paths to one base URL, and the key names used
 * for stored preferences.
 */
package com.pellemex.utils;

public interface AppSettings {

    interface UrlSettings{
        /**
         * The base is read from the system property once, when the interface is initialized, and
         * must end with a slash because the paths below are appended without one.
         */
        String APP_BASE_URL = System.getProperty("app.base.url", "https://203.0.113.10/");
        String APP_GOOGLE_URL = APP_BASE_URL+"api/auth/google/";
        String APP_FACEBOOK_URL = APP_BASE_URL+"api/auth/facebook/";
        String APP_REGISTERATION_URL = APP_BASE_URL+"api/register/";
        String APP_LOGIN_URL = APP_BASE_URL+"api/auth/login/";
        String APP_BOOK_ORDER_URL = APP_BASE_URL+"backend/booking/";
        String APP_PROFILE_URL = APP_BASE_URL+"accounts/profile/";
    }

    interface SharedPreferencekey{
        String USER_NAME = "USERNAME";
        String USER_EMAIl = "USEREMAIL";
        String isMobileEntered = "MOBILE ENTERED";
        String USER_KEY = "Authorization";
    }
}
