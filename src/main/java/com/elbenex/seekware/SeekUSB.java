package com.elbenex.seekware;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * This class helps establish a {@link SeekCamera} connection to a "USB"-class Seek Thermal camera,
 * to use the functions of a {@link SeekCamera} object with such a camera.
 */
@SuppressWarnings("JniMissingFunction")
class SeekUSB extends SeekCameraConnection {

    /** Vendor ID for Seek cameras. */
    @SuppressWarnings("WeakerAccess")
    static final int VENDOR_ID_SEEK = 0x289D;
    /** Tag for logging messages. */
    private static final String TAG;
    /** Size of the chip ID byte array. */
    private static final int CHIP_ID_SIZE = 12;
    /** Byte index of the frame type in an init frame. */
    private static final int INIT_FRAME_TYPE_INDEX = 20;
    /** Sensor orientation of USB-class cameras. */
    private static final int USB_SENSOR_ORIENTATION = 180; // degrees
    /** Time run() grabs init frames without SUCCESS before it gives up. */
    private static final long INIT_TIMEOUT_MILLIS = 10000;

    /** Pointer to context for native library. */
    private long context;

    /** The operating mode of a {@link SeekCamera}. */
    enum OpMode {

        /** The {@link SeekCamera} is sleeping. */
        SLEEP((short) 0),
        /** The {@link SeekCamera} is running. */
        RUN((short) 1);

        /** The short value associated with the mode. */
        private final short value;

        /**
         * Instantiates a {link OpMode} enum value.
         *
         * @param value a short value used to describe the {@link OpMode}.
         */
        OpMode(short value) {

            this.value = value;
        }

        /**
         * Gets the short value used to describe the {@link OpMode}.
         *
         * @return the short value associated with the mode.
         */
        @SuppressWarnings("WeakerAccess")
        public short value() {

            return this.value;
        }
    }

    /** The Image-Processing Mode used in a {@link SeekCamera}. */
    enum IpMode {

        /**
         * Only value() is sent to the camera. The declaration order of these constants is not used
         * here.
         */
        CSA((short) 0x0),
        USA((short) 0x1),
        D4A((short) 0x2),
        /** Raw sensor output. */
        RAW((short) 0x3),
        /** Returns test data. */
        TEST((short) 0x4),
        CHOP1((short) 0x5),
        CHOP2((short) 0x6),
        BWTEST((short) 0x7),
        CSATIME((short) 0x8),
        EIGHTK((short) 0x9);

        /** The short value associated with the mode. */
        private final short value;

        /**
         * Instantiates a {link IpMode} enum value.
         *
         * @param value a short value used to describe the {@link IpMode}.
         */
        IpMode(short value) {

            this.value = value;
        }

        /**
         * Gets the short value used to describe the {@link IpMode}.
         *
         * @return the short value associated with the mode.
         */
        @SuppressWarnings("WeakerAccess")
        public short value() {

            return this.value;
        }
    }

    /** Object hierarchy with a short value. */
    interface ShortValue {

        /**
         * Gets a short value.
         *
         * @return the short value.
         */
        short value();
    }

    /**
     * A peripheral ID for the control requests specified as part of the Seek-USB protocol.
     */
    enum PeripheralId {

        /** Frame time stamp peripheral. */
        TIMESTAMP((short) 0xFA),
        /** Shutter peripheral. */
        SHUTTER((short) 0xFF);

        /** The short value associated with the ID. */
        private final short value;

        /**
         * Instantiates a {link PeripheralId} enum value.
         *
         * @param value a short value associated with the ID.
         */
        PeripheralId(short value) {

            this.value = value;
        }

        /**
         * Gets the short value used to describe the {@link PeripheralId}.
         *
         * @return the short value associated with the ID.
         */
        @SuppressWarnings("WeakerAccess")
        public short value() {

            return this.value;
        }
    }

    /**
     * A peripheral command for the control requests specified as part of the Seek-USB protocol.
     */
    enum PeripheralCommand implements ShortValue {

        /** Trigger the shutter. */
        TRIGGER((short) 0xF9),
        /** Resume the shutter. */
        RESUME((short) 0xFC),
        /** Suspend the shutter. */
        SUSPEND((short) 0xFD),
        /** Close session/connection with the camera. */
        CLOSE((short) 0xFE),
        /** Open session/connection with the camera. */
        OPEN((short) 0xFF);

        /** The short value associated with the command. */
        private final short value;

        /**
         * Instantiates a {link PeripheralCommand} enum value.
         *
         * @param value a short value associated with the command.
         */
        PeripheralCommand(short value) {

            this.value = value;
        }

        /**
         * Gets the short value used to describe the {@link PeripheralCommand}.
         *
         * @return the short value associated with the command.
         */
        @SuppressWarnings("WeakerAccess")
        @Override
        public short value() {

            return this.value;
        }
    }

    /** Loads the native library. */
    static {

        // The native library must load before any native method here is called. If loading fails,
        // class initialization fails and TAG is never assigned.
        System.loadLibrary("seekusb");
        TAG = SeekUSB.class.getSimpleName();
    }

    /**
     * Instantiates a {@link SeekUSB}.
     *
     * @param seekCamera the {@link SeekCamera} with {@link UsbDevice} represented by this object.
     * @param usbManager the {@link UsbManager} used to communicate with the given
     *                   {@code usbDevice}.
     * @param usbDevice the {@link UsbDevice} represented by this object.
     */
    SeekUSB(SeekCamera seekCamera, UsbManager usbManager, UsbDevice usbDevice) {

        // The native init runs last, after the base constructor and the seekCamera field are set.
        // Its resources are released only by deinit in finalize().
        super(seekCamera);
        this.seekCamera = seekCamera;
        init(usbManager, usbDevice);
    }

    /**
     * Initializes this {@link SeekCamera}'s connection.
     *
     * @param usbManager the {@link UsbManager} used to communicate with the given
     *                   {@code usbDevice}.
     * @param usbDevice the {@link UsbDevice} represented by this object.
     */
    private native void init(UsbManager usbManager, UsbDevice usbDevice);

    /** De-initializes this {@link SeekCamera}'s connection. */
    private native void deinit();

    /**
     * Opens this {@link SeekCamera}'s connection.
     *
     * @return a non-negative code for success, or a negative error code.
     */
    @Override
    native synchronized int open();

    /**
     * Closes this {@link SeekCamera}'s connection.
     *
     * @return a non-negative code for success, or a negative error code.
     */
    @Override
    native synchronized int close();

    /**
     * Sends a peripheral settings command.
     *
     * @param id the ID of the peripheral.
     * @param command the command for the peripheral.
     * @return a non-negative code for success, or a negative error code.
     */
    private native int peripheralControl(short id, short command);

    /**
     * Gets the op mode of this {@link SeekCamera}.
     *
     * @param mode a holder for the {@link OpMode}.
     * @return a non-negative code for success, or a negative error code.
     */
    private native int getOpMode(OpMode mode);

    /**
     * Sets the op mode of this {@link SeekCamera}.
     *
     * @param mode the short value of the {@link OpMode}.
     * @return a non-negative code for success, or a negative error code.
     */
    private native int setOpMode(short mode);

    /**
     * Gets the image-processing mode of this {@link SeekCamera}.
     *
     * @param mode a holder for the {@link IpMode}.
     * @return a non-negative code for success, or a negative error code.
     */
    private native int getIpMode(IpMode mode);

    /**
     * Sets the image-processing mode of this {@link SeekCamera}.
     *
     * @param mode the short value of the {@link IpMode}.
     * @return a non-negative code for success, or a negative error code.
     */
    private native int setIpMode(short mode);

    /**
     * Gets a frame from this {@link SeekCamera}.
     *
     * @param frameBytes a byte array to receive the frame bytes.
     * @return a non-negative code for success, or a negative error code.
     */
    @Override
    native synchronized int getFrame(byte[] frameBytes);

    /**
     * Gets the factory settings of this {@link SeekCamera}.
     *
     * @param factorySettingsBytes a byte array to receive the factory-settings bytes.
     * @return a non-negative code for success, or a negative error code.
     */
    @Override
    native synchronized int getFactorySettings(byte[] factorySettingsBytes);

    /**
     * Flash-writes bytes to this {@link SeekCamera}.
     *
     * @param memoryRegion the ordinal of the memory region.
     * @param offset the offset used to flash-write bytes to.
     * @param byteArray a byte array serving as the flash-written bytes to send to the camera.
     * @param memoryAccessListener a callback notified about the memory access.
     * @return a non-negative code for success, or a negative error code.
     */
    private native int flashWrite(int memoryRegion, int offset, byte[] byteArray,
                                  MemoryAccessListener memoryAccessListener);

    /**
     * Gets firmware info for this {@link SeekCamera}.
     *
     * @param firmwareInfoId the value of the requested {@link FirmwareInfo}.
     * @param firmwareInfoBytes a byte array serving as the firmware info received from the camera.
     * @return a non-negative code for success, or a negative error code.
     */
    private native int getFirmwareInfo(int firmwareInfoId, byte[] firmwareInfoBytes);

    /**
     * Reboots this {@link SeekCamera}.
     *
     * @param rebootMode the mode of reboot.
     * @return a non-negative code for success, or a negative error code.
     */
    @Override
    native synchronized int reboot(int rebootMode);

    /**
     * Gets the USB sensor orientation.
     *
     * @return 180 degrees.
     */
    @Override
    int getSensorOrientation() {

        // This is a fixed value for every USB-class camera. No query goes to the device.
        return(USB_SENSOR_ORIENTATION);
    }

    /** {@inheritDoc} */
    @Override
    synchronized int run() {

        SeekLogger.debug(TAG,
                this.seekCamera.context.getString(R.string.setting_ip_mode));
        // The image-processing mode is set before the operating mode. Each step returns at the
        // first negative status, so RUN is only requested after the IP mode was accepted.
        int status = setIPMode(IpMode.CSATIME); // set Image-Processing Mode
        if (status < 0) {
            SeekLogger.error(TAG,
                    this.seekCamera.context.getString(R.string.set_ip_mode_failed));
            return(status);
        }
        SeekLogger.debug(TAG,
                this.seekCamera.context.getString(R.string.setting_op_mode));
        status = setOpMode(OpMode.RUN); // set Operating Mode
        if (status < 0) {
            SeekLogger.error(TAG,
                    this.seekCamera.context.getString(R.string.set_op_mode_failed));
            return(status);
        }
        // One byte array and one direct buffer, both frameSize long, are allocated once and reused
        // for every init frame.
        int frameSize = this.seekCamera.imageProcessing.getFrameSize();
        byte[] frameBytes = new byte[frameSize];
        ByteBuffer frameByteBuffer = SeekUtility.allocateByteBuffer(frameSize);
        int frameCount = 0;
        // Start of init, for the time limit and the total init-time log below.
        long seekInitTime = System.currentTimeMillis();
        // Grab init frames until image processing reports success
        do {
            // The loop ends when processFrame returns SUCCESS, getFrame returns a negative status,
            // or no SUCCESS came within INIT_TIMEOUT_MILLIS.
            frameCount++;
            SeekLogger.debug(TAG, "Grabbing init frame " + frameCount);
            long getFrameStart = System.currentTimeMillis();
            status = getFrame(frameBytes);
            // This reads byte 20 before the status check, so frames must be longer than 20 bytes.
            // After a failed getFrame, the logged type is whatever the array already held.
            SeekLogger.debug(TAG, this.seekCamera.context.getString(R.string.init_frame) + " " +
                    frameCount + " " + this.seekCamera.context.getString(R.string.type) + ": " +
                    frameBytes[INIT_FRAME_TYPE_INDEX]);
            if (status < 0) {
                SeekLogger.error(TAG, this.seekCamera.context.getString(R.string.init_frame) +
                        " " + frameCount + " " + this.seekCamera.context.getString(R.string.failed) +
                        ": " + status);
                return(status);
            }
            ((Buffer) frameByteBuffer).clear();
            // put needs a full frame of remaining space. The clear just above resets the position
            // each pass; without it, the second put throws BufferOverflowException. The cast binds
            // the call to Buffer.clear(), which avoids NoSuchMethodError when code built on a
            // newer JDK runs on an older runtime.
            frameByteBuffer.put(frameBytes);
            // Any status other than SUCCESS grabs another init frame, until the time limit gives
            // up with TIMEOUT.
            status = this.seekCamera.imageProcessing.processBuffer(frameByteBuffer);
            SeekLogger.debug(TAG, this.seekCamera.context.getString(R.string.ip_status) + " " +
                    status);
            if (status != SeekIOException.ErrorCode.SUCCESS.value() &&
                    System.currentTimeMillis() - seekInitTime > INIT_TIMEOUT_MILLIS) {
                SeekLogger.error(TAG, this.seekCamera.context.getString(R.string.init_frame) +
                        " " + frameCount + " " + this.seekCamera.context.getString(R.string.failed) +
                        ": " + status);
                return(SeekIOException.ErrorCode.TIMEOUT.value());
            }
            long getFrameEnd = System.currentTimeMillis();
            SeekLogger.debug(TAG, this.seekCamera.context.getString(R.string.init_frame) + " " +
                    frameCount + " " + this.seekCamera.context.getString(R.string.time) + ": " +
                    (getFrameEnd - getFrameStart));
        } while (status != SeekIOException.ErrorCode.SUCCESS.value());
        SeekLogger.debug(TAG, "Total Init Frame Time: " +
                (System.currentTimeMillis() - seekInitTime));
        // The loop only exits on SUCCESS, so this equals the last processFrame status.
        return(SeekIOException.ErrorCode.SUCCESS.value());
    }

    /** {@inheritDoc} */
    @Override
    synchronized int sleep() {

        // Only the operating mode changes. The image-processing mode set in run() is left as is.
        return(setOpMode(OpMode.SLEEP));
    }

    /**
     * {@inheritDoc}
     *
     * @return always CANNOT_PERFORM_REQUEST, as flash reads are not supported.
     */
    @Override
    synchronized int flashRead(SeekCamera.MemoryRegion memoryRegion, int offset, byte[] byteArray) {

        // Every argument is ignored.
        return(SeekIOException.ErrorCode.CANNOT_PERFORM_REQUEST.value());
    }

    /** {@inheritDoc} */
    @Override
    synchronized int flashWrite(SeekCamera.MemoryRegion memoryRegion, int offset, byte[] byteArray) {

        // The native side receives the region's ordinal, so reordering SeekCamera.MemoryRegion
        // constants changes which region is written.
        return(flashWrite(memoryRegion.ordinal(), offset, byteArray, this.memoryAccessListener));
    }

    /** {@inheritDoc} */
    @Override
    synchronized String getChipId() {

        // The native call fills 12 raw bytes. Only the even indexes 0 to 10 are used, printed in
        // reverse order as two hex digits each. For example, bytes [0]=0x01, [2]=0x23, [4]=0x45,
        // [6]=0x67, [8]=0x89 and [10]=0xAB give "AB8967452301".
        byte[] chipId = new byte[CHIP_ID_SIZE];
        int status = getChipId(chipId);
        if (status < 0) {
            // The failure string has the same 12-character length as a real ID.
            return("????????????");
        }
        // Locale.US keeps the digits ASCII. %02X on a negative byte prints it unsigned, for
        // example -85 becomes "AB", so every byte gives exactly two characters.
        return(String.format(Locale.US, "%02X", chipId[10]) +
                String.format(Locale.US, "%02X", chipId[8]) +
                String.format(Locale.US, "%02X", chipId[6]) +
                String.format(Locale.US, "%02X", chipId[4]) +
                String.format(Locale.US, "%02X", chipId[2]) +
                String.format(Locale.US, "%02X", chipId[0]));
    }

    /** {@inheritDoc} */
    @Override
    synchronized int getFirmwareInfo(FirmwareInfo firmwareInfo, byte[] firmwareInfoBytes) {

        // This calls the private native overload with the int id. It is not a recursive call,
        // because the argument types differ.
        return(getFirmwareInfo(firmwareInfo.value(), firmwareInfoBytes));
    }

    /** {@inheritDoc} */
    @Override
    synchronized int getOperatingCharacteristics(byte[] operatingCharacteristicsBytes) {

        // This goes through the FirmwareInfo overload above, so it holds the same lock and sends
        // OPERATING_CHARACTERISTICS.value().
        return(getFirmwareInfo(FirmwareInfo.OPERATING_CHARACTERISTICS, operatingCharacteristicsBytes));
    }

    /** {@inheritDoc} */
    @Override
    synchronized int suspendShutter() {

        // All three shutter methods send a command to PeripheralId.SHUTTER. Only the
        // PeripheralCommand value differs.
        return(peripheralControl(PeripheralId.SHUTTER.value(), PeripheralCommand.SUSPEND.value()));
    }

    /** {@inheritDoc} */
    @Override
    synchronized int resumeShutter() {

        return(peripheralControl(PeripheralId.SHUTTER.value(), PeripheralCommand.RESUME.value()));
    }

    /** {@inheritDoc} */
    @Override
    synchronized int triggerShutter() {

        return(peripheralControl(PeripheralId.SHUTTER.value(), PeripheralCommand.TRIGGER.value()));
    }

    /** {@inheritDoc} */
    @Override
    protected void finalize() throws Throwable {

        // deinit is called only here, after super.finalize(), so the native resources live until
        // the garbage collector finalizes this object.
        super.finalize();
        deinit();
    }

    /**
     * Gets the chip ID from a {@link SeekCamera}.
     *
     * @param chipIdBytes a byte array to receive raw chip-ID data from the camera.
     * @return a non-negative code for success, or a negative error code.
     */
    private native int getChipId(byte[] chipIdBytes);

    /**
     * Sets a {@link OpMode} for this {@link SeekCamera}.
     *
     * @param opMode the {@link OpMode} to set.
     * @return a non-negative code for success, or a negative error code.
     */
    private synchronized int setOpMode(OpMode opMode) {

        // The enum overload passes only value(), so SLEEP sends 0 and RUN sends 1.
        return(setOpMode(opMode.value()));
    }

    /**
     * Sets a {@link IpMode} for this {@link SeekCamera}.
     *
     * @param ipMode the {@link IpMode} to set.
     * @return a non-negative code for success, or a negative error code.
     */
    private synchronized int setIPMode(IpMode ipMode) {

        // The capitalized setIPMode wraps the native setIpMode(short). Only value() is sent, so
        // CSATIME sends 0x8.
        return(setIpMode(ipMode.value()));
    }
}
