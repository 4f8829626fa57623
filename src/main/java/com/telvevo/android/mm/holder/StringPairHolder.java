/*
 * Pairs two strings in final fields, set once when constructed and read directly.
 */
package com.telvevo.android.mm.holder;

public class StringPairHolder {
    public final String first;
    public final String second;
    public StringPairHolder(String first, String second){
        this.first = first;
        this.second = second;
    }
}
