/*
 * String constants naming a purpose, each value equal to its own name.
 */
package com.pellemex.utils;

public interface IArguements {

    String LOGIN_PURPOSE = "LOGIN_PURPOSE";
    String VERIFICATION_PURPOSE = "VERIFICATION_PURPOSE";
    String SIGNUP_PURPOSE = "SIGNUP_PURPOSE";
}
