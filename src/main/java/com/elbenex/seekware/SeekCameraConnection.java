/*
 * Abstract transport to a SeekCamera: subclasses open, run, sleep and close the device, read and
 * write flash, read frames, trigger the shutter and answer firmware queries, each returning an int
 * status. The non-abstract methods report sensor orientation 0 and treat shutter suspend and
 * resume as successful no-ops, so subclasses override them only where the hardware needs it.
 */
package com.elbenex.seekware;

/**
 * FOR INTERNAL USE ONLY
 */
abstract class SeekCameraConnection {
    /**
     * Optional hook, set through setMemoryAccessListener, that receives progress values tagged
     * with a MemoryRegion.
     */
    MemoryAccessListener memoryAccessListener;
    protected SeekCamera seekCamera;

    SeekCameraConnection(SeekCamera camera) {
        this.seekCamera = camera;
    }

    abstract int close();

    abstract int flashRead(SeekCamera.MemoryRegion region, int address, byte[] data);

    abstract int flashWrite(SeekCamera.MemoryRegion region, int address, byte[] data);

    abstract String getChipId();

    abstract int getFactorySettings(byte[] factorySettings);

    abstract int getFirmwareInfo(FirmwareInfo info, byte[] data);

    abstract int getFrame(byte[] data);

    abstract int getOperatingCharacteristics(byte[] data);

    int getSensorOrientation() {
        return 0;
    }

    abstract int open();

    abstract int reboot(int timeMS);

    int resumeShutter() {
        // Returns SeekIOException's SUCCESS code, so callers see success without any device
        // action.
        return SeekIOException.ErrorCode.SUCCESS.value();
    }

    abstract int run();

    void setMemoryAccessListener(MemoryAccessListener memoryAccessListener) {
        this.memoryAccessListener = memoryAccessListener;
    }

    abstract int sleep();

    int suspendShutter() {
        return SeekIOException.ErrorCode.SUCCESS.value();
    }

    abstract int triggerShutter();

    /**
     * Query selectors with explicit codes from 0 to 23. value() returns that code rather than
     * ordinal(), so reordering the constants would not change what it returns.
     */
    enum FirmwareInfo {
        FIRMWARE_VERSION((short) 0),
        BOOTLOADER_VERSION((short) 1),
        IMAGE_INFO((short) 2),
        IMAGE0_HEADER((short) 3),
        IMAGE1_HEADER((short) 4),
        IMAGE2_HEADER((short) 5),
        IMAGE0_VALID((short) 6),
        IMAGE1_VALID((short) 7),
        IMAGE2_VALID((short) 8),
        DIAGNOSTIC_RESULTS((short) 9),
        BOOTLOADER_DATA((short) 10),
        SYSTEM_TIME((short) 11),
        ERROR_COUNTS((short) 12),
        DEBUG_LOG_LENGTH((short) 13),
        DEBUG_LOG((short) 14),
        TEST_COUNTER_STATS((short) 15),
        HARDWARE_REVISION((short) 16),
        USB_MODE((short) 17),
        USB_MAX_BULK_PACKET((short) 18),
        FPA_REVISION((short) 19),
        FIRMWARE_DESCRIPTION((short) 20),
        OPERATING_CHARACTERISTICS((short) 21),
        FIRMWARE_HW_TEST_DATA((short) 22),
        DEVICE_IDENTIFICATION((short) 23);
        private final short code;

        FirmwareInfo(short code) {
            this.code = code;
        }

        public short value() {
            return this.code;
        }
    }

    interface MemoryAccessListener {
        void onMemoryAccessUpdate(SeekCamera.MemoryRegion memoryRegion, int progress);
    }
}
