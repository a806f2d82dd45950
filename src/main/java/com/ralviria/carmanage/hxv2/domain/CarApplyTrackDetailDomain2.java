package com.ralviria.carmanage.hxv2.domain;

/**
 * A trace point of a car sent for an application: the same QueryCarHisTrace point.
 */
public class CarApplyTrackDetailDomain2 extends CarTraceGpsDomain {
}
