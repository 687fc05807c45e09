package com.dalvitro.iruvc.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Firmware filter of the standard SDK: the chip-id byte (byte 2 of DEV_INFO_CHIP_ID, as two upper-case
 * hex digits) of every firmware build this SDK may drive. Devices with custom firmware are not listed.
 */
public class FWFilter {
    private static final List<String> STANDARD_FILTER_LIST = Arrays.asList("01", "02", "03", "10", "11", "12");

    public static boolean isInStandardFilterList(String fwInfo) {
        return STANDARD_FILTER_LIST.contains(fwInfo);
    }
}
