/*
 * Factory contract whose single method supplies a holder of the caller's chosen type.
 */
package com.telvevo.android.mm.widget.banner;


public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
