/*
 * Carries a key and value string pair in final fields, either of which may be null.
 */
package com.telvevo.android.mm.event;

public class CommonPairEvent {

    public final String key;
    public final String value;

    public CommonPairEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
