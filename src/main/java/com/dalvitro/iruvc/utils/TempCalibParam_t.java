package com.dalvitro.iruvc.utils;

/** Temperature-calibration coefficients, filled by the camera core and handed back to its calibration. */
public class TempCalibParam_t {
}
