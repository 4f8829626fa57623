/*
 * Carries one message string in a final field, set once by the constructor.
 */
package com.telvevo.android.mm.event;

public class CommonStringEvent {

    public final String message;

    public CommonStringEvent(String message) {
        this.message = message;
    }
}
