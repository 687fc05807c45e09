/*
 * Implements every SeekCameraConnection operation for an SPI camera as a fixed answer, with no
 * device I/O. open() reports NO_DEVICE, close() reports SUCCESS, getChipId() returns a constant
 * string, and every other request returns the shared NOT_AVAILABLE code.
 */
package com.elbenex.seekware;

/**
 * Connection to an SPI-class camera. This build has no SPI driver, so every request answers
 * CANNOT_PERFORM_REQUEST and open() fails the way an absent camera does.
 */
class SeekSPI extends SeekCameraConnection {
    /**
     * One code shared by every request this class cannot carry out, so callers see a single,
     * consistent refusal.
     */
    private static final int NOT_AVAILABLE = SeekIOException.ErrorCode.CANNOT_PERFORM_REQUEST.value();

    SeekSPI(SeekCamera camera) {
        super(camera);
    }

    @Override
    int open() {
        // Reporting NO_DEVICE lets callers handle an SPI camera exactly as they handle an absent
        // one.
        return SeekIOException.ErrorCode.NO_DEVICE.value();
    }

    @Override
    int close() {
        // Closing succeeds so that shutting down an SPI connection never reports an error.
        return SeekIOException.ErrorCode.SUCCESS.value();
    }

    @Override
    int flashRead(SeekCamera.MemoryRegion region, int address, byte[] data) {
        return NOT_AVAILABLE;
    }

    @Override
    int flashWrite(SeekCamera.MemoryRegion region, int address, byte[] data) {
        return NOT_AVAILABLE;
    }

    @Override
    String getChipId() {
        return "????????????";
    }

    @Override
    int getFactorySettings(byte[] factorySettings) {
        return NOT_AVAILABLE;
    }

    @Override
    int getFirmwareInfo(FirmwareInfo info, byte[] data) {
        return NOT_AVAILABLE;
    }

    @Override
    int getFrame(byte[] data) {
        return NOT_AVAILABLE;
    }

    @Override
    int getOperatingCharacteristics(byte[] data) {
        return NOT_AVAILABLE;
    }

    @Override
    int reboot(int timeMS) {
        return NOT_AVAILABLE;
    }

    @Override
    int run() {
        // FrameCapture.capture calls run() before reading any frame and reports an I/O error when
        // the result is negative.
        return NOT_AVAILABLE;
    }

    @Override
    int sleep() {
        // FrameCapture.stop calls sleep() and does not read its result.
        return NOT_AVAILABLE;
    }

    @Override
    int triggerShutter() {
        return NOT_AVAILABLE;
    }
}
