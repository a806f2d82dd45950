package com.ralviria.carmanage.hxv2.view;

/**
 * The home map's icon holder; MapFragment declares one and uses none of it.
 */
public class MyIcon {
}
