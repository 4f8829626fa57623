/*
 * Has no fields, so parsing into it keeps nothing; ProductHistory uses it as the element type of
 * its orders list.
 */
package com.telvevo.android.mm.model;

/**
 * 抽象空数据；
 * 
 */
public class Empty {

	public Empty() {
	}

}
