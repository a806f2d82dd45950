package com.ralviria.carmanage.hxv2.domain;

/**
 * A stop on a car's trace (QueryCarHisTrace dstop); the app reads none of its fields.
 */
public class CarParkDomain {
}
