/*
 * Email check: null is invalid, otherwise the whole string must match Patterns.EMAIL_ADDRESS.
 */
package com.telvevo.android.mm.util;

import android.util.Patterns;

public class EmailUtils {

    /**
     * 验证邮箱格式
     */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
