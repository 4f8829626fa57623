/*
 * Adds no fields to ListModel and only fixes its element type to BadgeInfo, so that type is
 * recorded in the class itself rather than erased.
 */
package com.telvevo.android.mm.model;

public class BadgeModel extends ListModel<BadgeInfo> {

}
