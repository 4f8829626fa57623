/*
 * Carries one message string in a final field; the constructor stores whatever it is passed.
 */
package com.telvevo.android.mm.event;

public class LoginSuccessEvent {

    public final String message;

    public LoginSuccessEvent(String message) {
        this.message = message;
    }
}
