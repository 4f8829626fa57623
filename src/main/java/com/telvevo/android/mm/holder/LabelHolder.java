/*
 * Wraps one label string in a final field set by the constructor.
 */
package com.telvevo.android.mm.holder;

public class LabelHolder {
    public final String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
