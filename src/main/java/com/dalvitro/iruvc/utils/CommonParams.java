/*
 * Gathers the numeric codes the IR camera SDK code passes around as typed constants instead of
 * bare ints. Each enum keeps the int given to its constructor in a final field and returns it from
 * getValue(), so the code sent is set explicitly per constant and does not follow declaration
 * order or ordinal(). Each NumberType class turns a decimal string into an int once, in its
 * constructor, through the shared parseNumber. Nothing here holds mutable state: every instance is
 * an enum constant or an immutable NumberType, so they can be shared freely between threads.
 */
package com.dalvitro.iruvc.utils;

/**
 * Parameter types of the IR camera SDK. Each type carries the value sent to the camera core through
 * getValue(). The value interfaces (PropTPDParamsValue, ...) are implemented by the enums and
 * NumberType classes nested in them, so IRCMD can check with instanceof that a value fits its
 * parameter. Types whose constants nothing in the project names are declared without constants.
 */
public class CommonParams {

    /** Reads a number written as a decimal string ("128.0", "121.60000000000001") to the nearest int. */
    private static int parseNumber(String value) {
        // Trims first so padded text such as " 128.0 " parses, then rounds half up:
        // "121.60000000000001" gives 121.6 and then 122, "5.5" gives 6, and "-2.5" gives -2. A
        // null string throws NullPointerException and text that is not a number throws
        // NumberFormatException, and either one escapes from the NumberType constructor that
        // called this.
        return (int) Math.round(Double.parseDouble(value.trim()));
    }

    /** Temperature-measurement (TPD) parameters. */
    public enum PropTPDParams {
        /**
         * Codes 0 to 5 happen to match declaration order, but getValue() returns the explicit
         * number, so reordering or inserting constants does not change what is sent.
         */
        TPD_PROP_DISTANCE(0), TPD_PROP_TU(1), TPD_PROP_TA(2), TPD_PROP_EMS(3), TPD_PROP_TAU(4), TPD_PROP_GAIN_SEL(5);

        private final int value;

        PropTPDParams(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    /**
     * Only GAINSELStatus and NumberType implement this interface, so any value given for a TPD
     * parameter is one of those two.
     */
    public interface PropTPDParamsValue {
        int getValue();

        /** Gain selection: 1 is high gain (low temperature range), 0 is low gain. */
        enum GAINSELStatus implements PropTPDParamsValue {
            /**
             * Same numbers as GainStatus (LOW 0, HIGH 1), but it is a separate type that does not
             * implement PropTPDParamsValue's siblings, so neither can stand in for the other.
             */
            GAIN_SEL_LOW(0), GAIN_SEL_HIGH(1);

            private final int value;

            GAINSELStatus(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        /** A plain number in the device's units (EMS 1..128, distance in 1/128 m, TU/TA in K). */
        class NumberType implements PropTPDParamsValue {
            private final int value;

            /**
             * Parsing here means a malformed string fails when the value is built, not later when
             * it is used; for example, "64.4" becomes 64.
             */
            public NumberType(String value) { this.value = parseNumber(value); }

            public int getValue() { return value; }
        }
    }

    /** Image-processing parameters. */
    public enum PropImageParams {
        /**
         * Codes run from 0 to 12 without gaps, in declaration order.
         */
        IMAGE_PROP_LEVEL_TNR(0), IMAGE_PROP_LEVEL_SNR(1), IMAGE_PROP_LEVEL_DDE(2), IMAGE_PROP_LEVEL_BRIGHTNESS(3),
        IMAGE_PROP_LEVEL_CONTRAST(4), IMAGE_PROP_MODE_AGC(5), IMAGE_PROP_LEVEL_MAX_GAIN(6), IMAGE_PROP_LEVEL_BOS(7),
        IMAGE_PROP_ONOFF_AGC(8), IMAGE_PROP_SEL_MIRROR_FLIP(9), IMAGE_PROP_SEL_ROI(10), IMAGE_PROP_SEL_FLYER(11),
        IMAGE_PROP_LEVEL_DDE_STR(12);

        private final int value;

        PropImageParams(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public interface PropImageParamsValue {
        int getValue();

        enum TNRType implements PropImageParamsValue {
            /**
             * The lone semicolon ends an empty constant list, so TNRType has no instances and no
             * value of it can ever be passed; its constructor and getter only keep it shaped like
             * the other value enums.
             */
            ;
            private final int value;

            TNRType(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        enum SNRType implements PropImageParamsValue {
            ;
            private final int value;

            SNRType(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        /** Detail-enhancement level. */
        enum DDEType implements PropImageParamsValue {
            /**
             * Each constant's code equals its level, from 0 to 4.
             */
            DDE_0(0), DDE_1(1), DDE_2(2), DDE_3(3), DDE_4(4);

            private final int value;

            DDEType(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        enum AGCType implements PropImageParamsValue {
            ;
            private final int value;

            AGCType(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        /**
         * A type named StatusSwith is also declared in the auto-shutter and overexposure
         * interfaces; the three are distinct types, so an instanceof check for one never matches
         * the others.
         */
        enum StatusSwith implements PropImageParamsValue {
            OFF(0), ON(1);

            private final int value;

            StatusSwith(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        enum MirrorFlipType implements PropImageParamsValue {
            /**
             * Only two choices are declared, so no code other than 0 or 1 can be sent through this
             * type.
             */
            NO_MIRROR_FLIP(0), ONLY_FLIP(1);

            private final int value;

            MirrorFlipType(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        enum ROIType implements PropImageParamsValue {
            ;
            private final int value;

            ROIType(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        class NumberType implements PropImageParamsValue {
            private final int value;

            public NumberType(String value) { this.value = parseNumber(value); }

            public int getValue() { return value; }
        }
    }

    /** Automatic shutter parameters; the MINI cores take only the first five (values 0 to 4). */
    public enum PropAutoShutterParameter {
        /**
         * Codes 0 to 8; the first five, from SHUTTER_PROP_SWITCH to SHUTTER_PROP_TEMP_THRESHOLD_B,
         * are the ones the MINI cores take.
         */
        SHUTTER_PROP_SWITCH(0), SHUTTER_PROP_MIN_INTERVAL(1), SHUTTER_PROP_MAX_INTERVAL(2),
        SHUTTER_PROP_TEMP_THRESHOLD_OOC(3), SHUTTER_PROP_TEMP_THRESHOLD_B(4), SHUTTER_PROP_PROTECT_SWITCH(5),
        SHUTTER_PROP_ANY_INTERVAL(6), SHUTTER_PROTECT_THR_HIGH_GAIN(7), SHUTTER_PROTECT_THR_LOW_GAIN(8);

        private final int value;

        PropAutoShutterParameter(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public interface PropAutoShutterParameterValue {
        int getValue();

        enum StatusSwith implements PropAutoShutterParameterValue {
            OFF(0), ON(1);

            private final int value;

            StatusSwith(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        /**
         * Thresholds and intervals arrive as strings and are rounded by parseNumber, so "30.5" is
         * stored as 31.
         */
        class NumberType implements PropAutoShutterParameterValue {
            private final int value;

            public NumberType(String value) { this.value = parseNumber(value); }

            public int getValue() { return value; }
        }
    }

    public enum PropOverexposureParams {
        /**
         * Codes 0 to 3; the switch goes with StatusSwith values and the threshold and delay
         * entries with NumberType.
         */
        OVEXP_PROP_SWITCH(0), OVEXP_PROP_PIX_THRESHOLD(1), OVEXP_PROP_CNT_THRESHOLD(2), OVEXP_PROP_CNT_DELAY_CLOSE(3);

        private final int value;

        PropOverexposureParams(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public interface PropOverexposureParamsValue {
        int getValue();

        enum StatusSwith implements PropOverexposureParamsValue {
            OFF(0), ON(1);

            private final int value;

            StatusSwith(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        class NumberType implements PropOverexposureParamsValue {
            private final int value;

            public NumberType(String value) { this.value = parseNumber(value); }

            public int getValue() { return value; }
        }
    }

    /**
     * Device information, read into arrays of at most: chip id, compile date and qualification 8 bytes,
     * IR info 26, project info and sensor id 4, PN 48, build version 50, SN 16. The 256x384 cores
     * answer only the types below 8.
     */
    public enum DeviceInfoType {
        /**
         * The codes run from 0 to 8 without gaps.
         */
        DEV_INFO_CHIP_ID(0), DEV_INFO_FW_COMPILE_DATE(1), DEV_INFO_DEV_QUALIFICATION(2), DEV_INFO_IR_INFO(3),
        DEV_INFO_PROJECT_INFO(4), DEV_INFO_GET_SENSOR_ID(5), DEV_INFO_GET_PN(6), DEV_INFO_FW_BUILD_VERSION_INFO(7),
        DEV_INFO_GET_SN(8);

        private final int value;

        DeviceInfoType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    /**
     * LibIRTemp.readTauWithTargetTempAndDist checks only for LOW_GAIN, which selects the low-gain
     * table and the 0 to 550 °C column range; any other value, HIGH_GAIN included, selects the
     * high-gain table and the -20 to 150 °C range.
     */
    public enum GainStatus {
        LOW_GAIN(0), HIGH_GAIN(1);

        private final int value;

        GainStatus(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum GainMode {
        /**
         * GainMode has no constants and no instances, like the other enums here that end with a
         * bare semicolon.
         */
        ;
        private final int value;

        GainMode(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    /** Camera core model, for the multi-point calibration. */
    public enum ProductType {
        /**
         * P2 is 0 and MINI256 is 1.
         */
        P2(0), MINI256(1);

        private final int value;

        ProductType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum DefaultConfigType {
        /**
         * Three configuration groups, with codes 0 to 2.
         */
        DEF_CFG_TPD(0), DEF_CFG_TECLESS_K(1), DEF_CFG_DEAD_PIXEL(2);

        private final int value;

        DefaultConfigType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum DefaultConfigParams {
        ;
        private final int value;

        DefaultConfigParams(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum SpiConfigType {
        SPI_MOD_CFG_ALL(0);

        private final int value;

        SpiConfigType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    /** Shutter-based correction; B_UPDATE closes the shutter once and refreshes the offset. */
    public enum UpdateOOCOrBType {
        /**
         * The only correction kind declared; its code is 1.
         */
        B_UPDATE(1);

        private final int value;

        UpdateOOCOrBType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum TPDKtBtRecalPointType {
        /**
         * The two points of a two-point recalibration, 0 for the first and 1 for the end.
         */
        RECAL_2_POINT_FIRST(0), RECAL_2_POINT_END(1);

        private final int value;

        TPDKtBtRecalPointType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum TPDKtBtRecal2PointType {
        ;
        private final int value;

        TPDKtBtRecal2PointType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum RMCoverAutoCalcType {
        GAIN_1(0);

        private final int value;

        RMCoverAutoCalcType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum RMCoverStsSwitchStatus {
        /**
         * Disabled is 0 and enabled is 1, the same numbering as the switch enums.
         */
        RMCOVER_DIS(0), RMCOVER_EN(1);

        private final int value;

        RMCoverStsSwitchStatus(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum ShutterStatus {
        SHUTTER_CTL_DIS(0), SHUTTER_CTL_EN(1);

        private final int value;

        ShutterStatus(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum ShutterManualSwitchType {
        /**
         * Closing is 0 and opening is 1, so a caller that reads 1 as on gets the shutter open.
         */
        SHUTTER_CLOSE(0), SHUTTER_OPEN(1);

        private final int value;

        ShutterManualSwitchType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum StatusSwitch {
        ;
        private final int value;

        StatusSwitch(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum PreviewPathChannel {
        PREVIEW_PATH0(0);

        private final int value;

        PreviewPathChannel(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum StartPreviewSource {
        ;
        private final int value;

        StartPreviewSource(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum StartPreviewMode {
        ;
        private final int value;

        StartPreviewMode(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum DataFlowMode {
        /**
         * The only data-flow mode declared, with code 0.
         */
        IMAGE_AND_TEMP_OUTPUT(0);

        private final int value;

        DataFlowMode(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum Y16ModePreviewSrcType {
        /**
         * Codes 0 to 4, one for each preview source of the Y16 mode.
         */
        Y16_MODE_TEMPERATURE(0), Y16_MODE_IR(1), Y16_MODE_KBC(2), Y16_MODE_SNR(3), Y16_MODE_DDE(4);

        private final int value;

        Y16ModePreviewSrcType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum ZoomScaleStep {
        ;
        private final int value;

        ZoomScaleStep(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    /** Palettes; the values are the app's palette codes (IRayUtil.getPCT). */
    public enum PseudoColorType {
        /**
         * The codes skip numbers (1, 3, 6, 7, 9, 10, 11). LibIRProcess keys its palettes by the
         * constant itself, not by getValue(), so the codes do not affect colouring. Each of the
         * seven constants has colour stops in LibIRProcess, so a constant added here without stops
         * there makes LibIRProcess.lut throw a NullPointerException on the first frame.
         */
        PSEUDO_WHITE_HOT(1), PSEUDO_IRON_RED(3), PSEUDO_RAINBOW_4(6), PSEUDO_RED_HOT(7), AURORA_MODE(9),
        MEDICAL_MODE(10), PSEUDO_BLACK_HOT(11);

        private final int value;

        PseudoColorType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum PseudoColorTypeMini640 {
        ;
        private final int value;

        PseudoColorTypeMini640(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum CustomInfoType {
        ;
        private final int value;

        CustomInfoType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum BasicInterfaceFormatTypes_e {
        ;
        private final int value;

        BasicInterfaceFormatTypes_e(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum BasicImageOutputFormats_e {
        ;
        private final int value;

        BasicImageOutputFormats_e(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum BasicPreviewYuvTypes_e {
        ;
        private final int value;

        BasicPreviewYuvTypes_e(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    /** Pixel format of the buffers LibIRProcess works on; ARGB8888 is 4 bytes a pixel. */
    public enum IRPROCSRCFMTType {
        /**
         * LibIRProcess.rotateRight90 fixes 4 bytes a pixel itself, which is the size of this
         * single format.
         */
        IRPROC_SRC_FMT_ARGB8888
    }
}
