/*
 * Wraps one text string in a final field set by the constructor.
 */
package com.telvevo.android.mm.holder;

public class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
