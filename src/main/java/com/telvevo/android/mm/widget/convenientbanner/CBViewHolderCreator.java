/*
 * Factory contract whose single method supplies a holder of the caller's chosen type.
 */
package com.telvevo.android.mm.widget.convenientbanner;

public interface CBViewHolderCreator<Holder> {
	public Holder createHolder();
}
