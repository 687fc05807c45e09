package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.HashSet;

public class SeekCamera extends Camera implements LifecycleObserver {
    private static final String tag = SeekCamera.class.getSimpleName();
    /**
     * open() reports UNSUPPORTED_CAMERA for any model number in this set.
     */
    private static final HashSet<String> unsupportedModels = new HashSet<String>() {};
    /**
     * Entries per colour lookup table. A user table holds this many RGBA entries, 1024 bytes.
     */
    public static final short COLOR_LUT_SIZE = 256;
    SeekCameraConnection connection;
    Characteristics characteristics;
    SeekImageProcessing imageProcessing;
    FrameCapture frameStatistics;
    //When set, the cube data tap mask is applied when the camera starts
    boolean smoothingPending = false;
    Handler callbackHandler;
    Handler workerHandler;
    private MemoryAccessCallback memoryAccessCallback;
    private SeekCameraCaptureSession captureSession;
    private HandlerThread handlerThread;
    private Lifecycle lifecycle;
    private SeekExceptionListener exceptionListener;
    private long startTime;
    private ColorPalette colorPalette = ColorPalette.TYRIAN;
    /**
     * A HashSet, so registering the same callback twice has no effect, and dispatch order is
     * unspecified.
     */
    private final HashSet<StateCallback> stateCallbacks = new HashSet<>();
    /**
     * Palette listeners are called synchronously from setColorPalette on the caller's thread, not
     * posted.
     */
    private final HashSet<ColorPaletteChangedListener> paletteListeners = new HashSet<>();
    /*
        True -> Shutter is triggered automatically by the camera (The Default Behavior)
        False -> Automatic shutter events are suspended (see suspendShutter()) */
    private boolean automaticShutter = true;

    /*
     ByteBuffers holding the operating characteristics, the factory settings (which contain the
     serial number and model number) and the firmware info read from the camera.
    * */
    private ByteBuffer operatingBuffer, factorySettingsBuffer, firmwareInfoBuffer;

    //Store a reference to the colorizeLuts
    private HashMap<ColorPalette, ByteBuffer> paletteData;

    //Default Constructor Used in the Simulator
    SeekCamera(Context context) {
        // Unlike the other constructors, this one sets no connection, lifecycle observer or
        // callbackHandler.
        super(context, Type.SIMULATED);
        imageProcessing = new SeekImageProcessing(this);

        operatingBuffer = SeekUtility.allocateByteBuffer(64);
        factorySettingsBuffer = SeekUtility.allocateByteBuffer(5120);
        firmwareInfoBuffer = SeekUtility.allocateByteBuffer(36);
        state = State.INITIALIZED;
        paletteData = new HashMap<>();
        characteristics = new Characteristics();
    }

    SeekCamera(Context context, UsbManager usbManager, UsbDevice device, Handler handler, StateCallback cb) {
        super(context, Type.USB);
        SeekLogger.verbose(tag, context.getString(R.string.create_seek_usb_camera));

        this.stateCallbacks.add(cb);
        // Only devices with this USB vendor ID are accepted. The callback is already registered,
        // but no connection is made when the check fails.
        if(device.getVendorId() != 0x289D) {
            throw new RuntimeException(context.getString(R.string.invalid_device));
        }
        connection = new SeekUSB(this, usbManager, device);
        // context must also be a LifecycleOwner, or the cast throws ClassCastException.
        initialize(((LifecycleOwner)context).getLifecycle(), handler);
    }

    SeekCamera(Context context, Handler handler, StateCallback cb) {
        super(context, Type.SPI);
        SeekLogger.verbose(tag, context.getString(R.string.create_seek_spi_camera));

        this.stateCallbacks.add(cb);
        connection = new SeekSPI(this);
        initialize(((LifecycleOwner)context).getLifecycle(), handler);
    }

    //Initialize the Camera Related Variables and associate the camera with a LifeCycle
    private void initialize(Lifecycle lifecycle, Handler handler){
        this.lifecycle = lifecycle;
        this.lifecycle.addObserver(this);
        //associate the seek thermal image processor with this object
        imageProcessing = new SeekImageProcessing(this);
        operatingBuffer = SeekUtility.allocateByteBuffer(64);
        factorySettingsBuffer = SeekUtility.allocateByteBuffer(5120);
        firmwareInfoBuffer = SeekUtility.allocateByteBuffer(36);
        state = State.INITIALIZED;
        paletteData = new HashMap<>();
        characteristics = new Characteristics();

        //Create the MemoryAccessCallback Listener
        memoryAccessCallback = new MemoryAccessCallback();
        // Progress from the connection reaches StateCallbacks through this relay.
        connection.setMemoryAccessListener(memoryAccessCallback);

        // Without a caller-supplied handler, all StateCallback events are delivered on the main
        // thread.
        if (handler == null) {
            callbackHandler = new Handler(Looper.getMainLooper());
        } else {
            callbackHandler = handler;
        }
        SeekLogger.verbose(tag, context.getString(R.string.initialized_seek_camera));
        // Only the constructor's callback is registered at this point. Posting lets the
        // constructor return before onInitialized runs.
        for (StateCallback cb : stateCallbacks) {
            callbackHandler.post(() -> dispatchInitialized(cb));
        }
    }

    private void dispatchClosed(StateCallback cb) {
        cb.onClosed(this);
    }

    //Trigger the callback to indicate that memory read or write is complete
    private void dispatchMemoryAccess(StateCallback cb, MemoryRegion region){
        cb.onMemoryAccess(this, region, 100);
    }

    private void dispatchError(Exception e) {
        for(StateCallback cb : stateCallbacks) {
            cb.onError(this, e);
        }
    }

    //Read a firmware file, write it to the new image region and optionally reboot the camera.
    private void loadFirmware(String path, boolean reboot, int time){
        // An unreadable or empty file is logged and ends the upgrade before anything is written.
        // The target is always NEW_IMAGE, and the reboot happens only when requested.
        byte[] frmwrData;
        try {
            frmwrData = SeekUtility.byteArrayFromFile(path, context);
        } catch (IOException e) {
            SeekLogger.error(tag, e.getMessage());
            return;
        }
        if (frmwrData.length == 0) {
            SeekLogger.error(tag, context.getString(R.string.firmware_find_failed));
            return;
        }
        memoryWrite(MemoryRegion.NEW_IMAGE, frmwrData);
        if(reboot){
            reboot(time);
        }
    }

    //Trigger a shutter event
    private void triggerShutterNow(){
        int retVal = connection.triggerShutter();
        if(retVal < 0){
            reportIOError(retVal, context.getString(R.string.trigger_shutter_failed));
        }
    }

    private void dispatchInitialized(StateCallback cb) {
        cb.onInitialized(this);
    }

    /**
     * Returns true when there is an exception, so callers can bail out with one check. A null
     * result from checkStateTransition means the transition is allowed. onError is posted to
     * callbackHandler, not called inline.
     */
    private synchronized boolean reportException(Exception e) {
        if (e == null) {
            return false;
        }
        callbackHandler.post(() -> dispatchError(e));
        return true;
    }

    private void dispatchOpened(StateCallback cb) {
        cb.onOpened(this);
    }

    //Indicate that the camera is rebooting
    private void dispatchReboot(StateCallback cb){ cb.onReboot(this); }

    private void dispatchStarted(StateCallback cb) {
        cb.onStarted(this);
    }

    private void dispatchStopped(StateCallback cb) {
        cb.onStopped(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onLifecycleDestroy() {
        SeekLogger.verbose(tag, "OnLifecycleDestroy");
        // close() also stops a started camera.
        if (state.isAtLeast(State.OPENED)) {
            close();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onLifecycleStart() {
        // Ignores the event unless the owner has actually reached at least STARTED.
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        SeekLogger.verbose(tag, "OnLifecycleStart");
        // Restarts only a camera that already has a capture session and is OPENED or STOPPED,
        // which resumes streaming after onLifecycleStop.
        if ((captureSession != null) && ((state == State.OPENED) || ((state == State.STOPPED)))) {
            start();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onLifecycleStop() {
        SeekLogger.verbose(tag, "OnLifecycleStop");
        // Only a running camera is stopped.
        if (state != State.STARTED) {
            return;
        }
        stop();
    }

    /**
     * Runs on the caller's thread and reaches only the SeekExceptionListener, never
     * StateCallback.onError. With no listener set, the error is only logged.
     */
    void reportIOError(int code, String s) {
        SeekIOException e = new SeekIOException(s, code);
        SeekLogger.error(tag, e.getMessage());
        if(this.exceptionListener != null) {
            this.exceptionListener.onSeekIOException(this, e);
        }
    }

    public void addColorPaletteChangedListener(ColorPaletteChangedListener listener) {
        paletteListeners.add(listener);
    }

    @Override
    public synchronized void close() {
        if (state == State.CLOSED) {
            return;
        }
        // A started camera is stopped first, so the worker thread is joined and onStopped is
        // posted before onClosed.
        if (state == State.STARTED) {
            stop();
        }
        if (reportException(checkStateTransition(State.CLOSED))) {
            return;
        }
        SeekLogger.verbose(tag, context.getString(R.string.closing_seek_camera));
        // Releasing processing, closing the connection and dropping the lifecycle observer mean
        // lifecycle events no longer restart a closed camera.
        imageProcessing.release();
        connection.close();
        //Disassociate this camera from the life cycle
        ((LifecycleOwner)context).getLifecycle().removeObserver(this);
        state = State.CLOSED;
        SeekLogger.verbose(tag, context.getString(R.string.closed_seek_camera));
        for (StateCallback cb : stateCallbacks) {
            callbackHandler.post(() -> dispatchClosed(cb));
        }
    }

    /**
     * Create a capture session for the SeekCamera and start the camera.
     *
     * @param imageProcessing Set to false to bypass image processing.
     * @param treatAsRadiometric Set to true if the image is to be treated as radiometric.
     * @param imageSmoothing Set to true to enable image smoothing.
     * @param imageSentListeners Optional listeners passed to the capture session.
     */
    public void createSeekCameraCaptureSession(boolean imageProcessing,
                                               boolean treatAsRadiometric,
                                               boolean imageSmoothing,
                                               ImageSentListener...imageSentListeners){
        SeekLogger.verbose(tag, context.getString(R.string.create_seek_camera_capture_session));
        // Replaces any earlier session and starts immediately.
        captureSession = new SeekCameraCaptureSession(this,
                imageProcessing,
                treatAsRadiometric,
                imageSmoothing,
                imageSentListeners);
        start();
    }

    public void createSeekCameraCaptureSession(ImageSentListener...imageSentListeners){
        SeekLogger.verbose(tag, context.getString(R.string.create_seek_camera_capture_session));
        captureSession = new SeekCameraCaptureSession(this, imageSentListeners);
        start();
    }

    /**
     * @return the background temperature
     */
    public SeekUtility.Temperature getBackgroundTemperature() {
        float backgroundTemperature = imageProcessing.getBackgroundTemperature();
        return new SeekUtility.Temperature(backgroundTemperature).setUnit(Thermography.getTemperatureUnit());
    }


    /**
     * Returns the bandwidth of the camera
     * @return the bandwidth in MBPS, or 0 if the camera has not been opened
     */
    public float getBandwidth() {
        return frameStatistics != null ? frameStatistics.bitrateMbps : 0;
    }

    public Characteristics getCharacteristics() {
        return characteristics;
    }

    public String getChipId() {
        return connection.getChipId();
    }

    /**
     * @return Returns the active colorPalette
     */
    public ColorPalette getColorPalette() { return colorPalette; }

    /**
     * @return A Byte Buffer Representation of the Active Color Palette
     */
    public ByteBuffer getColorPaletteData() {
        return getColorPaletteData(this.colorPalette);
    }

    /**
     * @return A Byte Buffer Representation for a Particular Color Palette
     */
    public ByteBuffer getColorPaletteData(ColorPalette palette) {
        // Fast path once open() has cached a table for every palette. Before that, tables are
        // looked up on disk.
        if(paletteData.size() == ColorPalette.values().length) {
            return paletteData.get(palette);
        }
        try {
            //File Was Persisted to Disk
            return SeekUtility.byteBufferFromFile(palette.name() + ".raw", context);
        } catch (IOException e1){
            //Set the active color palette to be palette, save the result
            // and restore the original color palette.
            e1.printStackTrace();
            // Fallback when no file exists: the processor is switched to the requested palette
            // just long enough to read its table. This notifies every ColorPaletteChangedListener
            // twice.
            if (imageProcessing.isInitialized()) {
                ColorPalette originalPalette = this.colorPalette;
                if (originalPalette == palette) {
                    return this.imageProcessing.getColorizeLutData();
                }
                setColorPalette(palette);
                ByteBuffer paletteData = this.imageProcessing.getColorizeLutData();
                setColorPalette(originalPalette);
                return paletteData;
            }
            // null when neither the cache, the file nor the processor can supply the table.
            return null;
        }
    }

    public String getColorPaletteName() {
        return SeekUtility.enumNameToString(colorPalette.name());
    }

    /**
     * @return the active emissivity value
     */
    public float getEmissivity(){
        return imageProcessing.getEmissivity();
    }

    /**
     * @return the field of view... not implemented and returns null
     */
    @Override
    public PointF getFieldOfView() { return null; }

    /**
     * @return true is image smoothing is enabled.
     */
    public boolean getImageSmoothing(){
        return imageProcessing.isInitialized() ? imageProcessing.isImageSmoothing() : false;
    }

    /**
     * @return the current linear active max value in the frame if successful and null if not.
     */
    public SeekUtility.Temperature getLinearActiveMaxValue(){
        if(imageProcessing != null && imageProcessing.isInitialized()){
            int maxLin = imageProcessing.getLinearActiveMaxValue();
            // Casting to short keeps only the low 16 bits of the processor's value before
            // conversion.
            return new SeekUtility.Temperature(Thermography.shortToFloatTemperature((short) maxLin)).setUnit(Thermography.getTemperatureUnit());
        }
        return null;
    }

    /**
     * @return the current linear active min value in the frame if successful and null if not.
     */
    public SeekUtility.Temperature getLinearActiveMinValue(){
        if(imageProcessing != null && imageProcessing.isInitialized()){
            int minLin = imageProcessing.getLinearActiveMinValue();
            return new SeekUtility.Temperature(Thermography.shortToFloatTemperature((short) minLin)).setUnit(Thermography.getTemperatureUnit());
        }
        return null;
    }

    /**
     * @return the current max lock value if successful and null if not.
     */
    public SeekUtility.Temperature getLinearMaxLockValue(){
        if(imageProcessing != null && imageProcessing.isInitialized()){
            int lookValue =imageProcessing.getLinearMaxLockValue();
            return new SeekUtility.Temperature(Thermography.shortToFloatTemperature((short) lookValue)).setUnit(Thermography.getTemperatureUnit());
        }
        return null;
    }

    /**
     * @return the current min lock value if successful and null if not.
     */
    public SeekUtility.Temperature getLinearMinLockValue(){
        if(imageProcessing != null && imageProcessing.isInitialized()){
            int lockValue = imageProcessing.getLinearMinLockValue();
            return new SeekUtility.Temperature(Thermography.shortToFloatTemperature((short) lockValue)).setUnit(Thermography.getTemperatureUnit());
        }
        return null;
    }

    /**
     * @return the current LinearMinMaxMode if successful and null if not.
     */
    public LinearMinMaxMode getLinearMinMaxMode(){
        if(imageProcessing != null && imageProcessing.isInitialized()){
            return imageProcessing.getLinearMinMaxMode();
        }
        return null;
    }

    /**
     * @return true if the camera is configured to trigger shutter events automatically,
     * and false otherwise.
     */
    public boolean isAutomaticShutter(){
        return automaticShutter;
    }

    /**
     * @param rawLutData color data in RGBA format to be included in the user look up table.
     *                   The size of this parameter must not exceed SeekCamera.COLOR_LUT_SIZE * 4 bytes.
     * @param lutIndex   the index of the lookup table to be accessed defined by
     *                   ColorPalette.USER0 through ColorPalette.USER4 only.
     */
    public void loadUserPaletteData(byte[] rawLutData, ColorPalette lutIndex){
        // Accepts only USER0 to USER4, recognised by the converted enum name containing "User".
        if(!SeekUtility.enumNameToString(lutIndex.name()).contains("User")){
            throw new InvalidParameterException(context.getString(R.string.invalid_user_lut));
        }

        // The slot is relative to USER0: USER3 gives 10003 - 10000 = 3.
        int index = lutIndex.value() - ColorPalette.USER0.value();
        // Always 1024 bytes. A rawLutData longer than that makes put() throw
        // BufferOverflowException, and a shorter array fills only the front.
        ByteBuffer lutData = SeekUtility.allocateByteBuffer(COLOR_LUT_SIZE * 4);
        lutData.put(rawLutData);
        ((Buffer) lutData).rewind();
        // The buffer was rewound so the processor reads from byte 0.
        imageProcessing.setUserLut(index, lutData);

        //Check for an existing lut file and if it exists delete it
        if(context.deleteFile(lutIndex.name() + ".raw")){
            SeekLogger.info(tag, "Replacing user lut file " + lutIndex.name());
        }
        // The old file was deleted first so the new table replaces it. The cache is updated too,
        // so getColorPaletteData returns the new table at once.
        SeekUtility.saveByteBufferAsPrivateRaw(lutData, lutIndex.name(), context);
        paletteData.put(lutIndex, lutData);
    }

    public synchronized void memoryRead(MemoryRegion region, int offset, byte[] byteArray) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public synchronized void memoryRead(MemoryRegion region, byte[] byteArray) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public synchronized void memoryWrite(MemoryRegion region, int offset, byte[] byteArray) {
        // Writes are rejected in STARTED, CLOSED and INITIALIZED.
        if ((state == State.STARTED) || (state == State.CLOSED) || (state == State.INITIALIZED)) {
            reportException(new IllegalStateException(context.getString(R.string.memory_write_illegal_state)));
        } else {
            // A negative return is an error code. Any other value counts as complete and posts 100
            // percent to every callback.
            int size = connection.flashWrite(region, offset, byteArray);
            if(size < 0){
                reportIOError(size, context.getString(R.string.memory_write_failed));
            }else {
                for (StateCallback cb : stateCallbacks)
                    callbackHandler.post(() -> dispatchMemoryAccess(cb, region));
            }
        }
    }

    public synchronized void memoryWrite(MemoryRegion region, byte[] byteArray) {
        memoryWrite(region, 0, byteArray);
    }

    @Override
    public synchronized void open() {
        // Steps run in a fixed order: connect, read firmware, factory and operating data, set up
        // processing, then parse. The state becomes OPENED only after all of them succeed. Any
        // early return leaves the state as it was and reports only through the
        // SeekExceptionListener, not onError.
        if (reportException(checkStateTransition(State.OPENED))) {
            return;
        }
        SeekLogger.verbose(tag, context.getString(R.string.opening_seek_camera));
        int res = connection.open();
        if (res < 0){
            reportIOError(res, context.getString(R.string.scc_open_failed));
            return;
        }
        characteristics.setSensorOrientation(connection.getSensorOrientation());

        //Enter sleep mode.
        connection.sleep();

        //Collect the Firmware characteristics and store them in the fwBuffer
        final byte[] firmwareInfo = new byte[36];
        res = connection.getFirmwareInfo(SeekCameraConnection.FirmwareInfo.FIRMWARE_VERSION, firmwareInfo);

        if (res < 0 ) {
            reportIOError(res, context.getString(R.string.firmware_info_failed));
            return;
        }

        ((Buffer) firmwareInfoBuffer).rewind();
        // The rewind above makes these 36 bytes start at index 0, which is where the absolute
        // get(0) to get(3) calls below read major, minor, revision and build.
        firmwareInfoBuffer.put(firmwareInfo, 0, 36);

        //Collect the Characteristics and store them in the factoryBuffer
        final byte[] factorySettings = new byte[5120];
        res = connection.getFactorySettings(factorySettings);
        if (res < 0) {
            reportIOError(res, context.getString(R.string.factory_settings_failed));
            return;
        }

        ((Buffer) factorySettingsBuffer).rewind();
        factorySettingsBuffer.put(factorySettings, 0, 5120);

        //Collect the Operating Characteristics and store them in the operatingBuffer
        final byte[] operatingChars = new byte[64];
        res = connection.getOperatingCharacteristics(operatingChars);
        if (res  < 0) {
            // A negative code aborts only when it is greater than OTHER's value. Otherwise open()
            // carries on and the operating buffer keeps its earlier contents.
            if(res > SeekIOException.ErrorCode.OTHER.value()) {
                reportIOError(res, context.getString(R.string.op_chars_failed));
                return;
            }
        }else {
            ((Buffer) operatingBuffer).rewind();
            operatingBuffer.put(operatingChars, 0, 64);
        }

        //Initialize the image processing with the factory and operating settings
        this.imageProcessing.initialize(factorySettingsBuffer, operatingBuffer);

        //Clear the previous Palettes just in case previous calls where made to open for this object.
        this.paletteData.clear();
        //Initialize the Palette Images to be Viewed.
        for(ColorPalette colorPalette : ColorPalette.values()) {
            //Set the Active Palette to be Created
            this.imageProcessing.setColorPalette(colorPalette);
            //Retrieve the ColorLut Data
            ByteBuffer paletteData = this.imageProcessing.getColorizeLutData();
            ((Buffer) paletteData).rewind();

            //Store the Palette data in a hashmap for future reference.
            this.paletteData.put(colorPalette, paletteData);
            //Save the Color Deta as a Private Raw File
            if(!SeekUtility.isFilePresent(context, colorPalette.name() + ".raw")) {
                // An existing file is left untouched, so a table saved earlier by
                // loadUserPaletteData is not overwritten by the processor's default.
                SeekUtility.saveByteBufferAsPrivateRaw(paletteData, colorPalette.name(), context);
            }else {
                SeekLogger.info(tag, "Color Lut File Found For " + colorPalette.name());
            }
        }

        // After the loop the processor's active palette is the last enum value, USER4, not
        // colorPalette. start() calls setColorPalette(colorPalette) to put the chosen one back.
        characteristics.width = this.imageProcessing.colorWidth;
        characteristics.height = this.imageProcessing.colorHeight;

        //Retrieve the Region of the ByteBuffer containing the serial number
        final byte[] serialCode = new byte[12];
        ((Buffer) factorySettingsBuffer).position(16);
        // The serial number is the 12 ASCII bytes at offset 16 of the factory settings. trim() and
        // the regex strip space and NUL padding.
        factorySettingsBuffer.get(serialCode);
        characteristics.serialNumber = new String(serialCode, StandardCharsets.US_ASCII).trim();
        characteristics.serialNumber = characteristics.serialNumber.replaceAll("\0+$", "");

        //Retrieve the Region of the ByteBuffer Containing the FPA Model Number
        ((Buffer) factorySettingsBuffer).rewind();
        ((Buffer) factorySettingsBuffer).position(3076);
        // The model number is the 16 ASCII bytes starting at offset 3076 of the factory settings.
        final byte[] modelCode = new byte[16];
        factorySettingsBuffer.get(modelCode);
        characteristics.modelNumber = new String(modelCode, StandardCharsets.US_ASCII).trim();
        characteristics.modelNumber = characteristics.modelNumber.replaceAll("\0+$", "");

        //Throw an Error on Unsupported Devices
        if (unsupportedModels.contains(characteristics.modelNumber)) {
            // Returning here leaves the connection open while the state stays at its previous
            // value.
            reportIOError(SeekIOException.ErrorCode.UNSUPPORTED_CAMERA.value(), context.getString(R.string.scc_open_failed));
            return;
        }

        //Determine the Firmware that is running
        characteristics.firmwareMajor = firmwareInfoBuffer.get(0);
        characteristics.firmwareMinor = firmwareInfoBuffer.get(1);
        characteristics.firmwareRevision = firmwareInfoBuffer.get(2);
        characteristics.firmwareBuild = firmwareInfoBuffer.get(3);

        SeekLogger.info(tag, this.toString());

        // frameStatistics is created only here, so getBandwidth() returns 0 until open()
        // completes, and start() relies on it.
        frameStatistics = new FrameCapture(this);
        state = State.OPENED;
        SeekLogger.verbose(tag, context.getString(R.string.opened_seek_camera));
        for (StateCallback cb : stateCallbacks) {
            callbackHandler.post(() -> dispatchOpened(cb));
        }
    }

    /**
     * Reboot the camera. The camera is closed once the reboot request succeeds.
     * @param wait_ms the number of milliseconds passed to the connection for the camera to reboot.
     */
    public synchronized void reboot(int wait_ms){
        // Same state rule as memoryWrite.
        if ((state == State.STARTED) || (state == State.CLOSED) || (state == State.INITIALIZED)) {
            reportException(new IllegalStateException(context.getString(R.string.reboot_illegal_state)));
        }else{
            //Notify All Status Callbacks that a reboot has called
            for (StateCallback cb : stateCallbacks)
                callbackHandler.post(() -> dispatchReboot(cb));

            // onReboot is posted before the request is sent, so callbacks hear of it even if the
            // request then fails. On success the camera is closed; on failure it stays in its
            // current state.
            int retVal = connection.reboot(wait_ms);
            if(retVal < 0){
                reportIOError(retVal, context.getString(R.string.firmware_reboot_failed));
            }else {
                close();
            }
        }
    }

    /**
     * Allow the camera to trigger shutter events automatically
     */
    public void resumeShutter(){
        // automaticShutter changes only after the camera accepts the request, so the flag follows
        // the device.
        int success = connection.resumeShutter();
        if(success < 0){
            reportIOError(success, context.getString(R.string.resume_shutter_failed));
        } else {
            automaticShutter = true;
        }
    }

    public void setAGCMode(AGCMode agcMode) {
        characteristics.agcMode = agcMode;
        imageProcessing.setAgcMode(characteristics.agcMode);
    }

    public void setBackgroundTemperature(SeekUtility.Temperature t) {
        if (imageProcessing.isInitialized()) {
            // The processor takes Celsius, whatever unit the caller used. The call is ignored
            // before the processor is initialized.
            float bgTemperature = t.setUnit(SeekUtility.Temperature.Unit.CELSIUS).getValue();
            imageProcessing.setBackgroundTemperature(bgTemperature);
        }
    }

    public void setColorPalette(ColorPalette palette) {
        colorPalette = palette;
        SeekLogger.info(tag, context.getString(R.string.color_lut) + ": " + getColorPaletteName());
        imageProcessing.setColorPalette(palette);

        for (ColorPaletteChangedListener l: paletteListeners) {
            l.onColorLutChanged(this, palette);
        }
    }

    /**
     * @param emissivity The target emissivity value.
     */
    public void setEmissivity(float emissivity) {
        if (imageProcessing.isInitialized()) {
            imageProcessing.setEmissivity(emissivity);
        }
    }

    /**
     * Enables or disables image smoothing
     * @param enabled set to true to enable image smoothing.
     */
    public void setImageSmoothing(boolean enabled) {
        if(imageProcessing.isInitialized()){
            imageProcessing.setImageSmoothing(enabled);
        }
    }

    /**
     * @param max linear max lock temperature
     */
    public void setLinearMaxLockValue(SeekUtility.Temperature max){
        if(imageProcessing != null && imageProcessing.isInitialized()){
            // Converted to Celsius and then to the processor's short representation. The call is
            // ignored before initialization.
            int maxLkVal = Thermography.floatToShortTemperature(max.setUnit(SeekUtility.Temperature.Unit.CELSIUS).getValue());
            imageProcessing.setLinearMaxLock(maxLkVal);
        }
    }

    /**
     * @param min linear min lock temperature
     */
    public void setLinearMinLockValue(SeekUtility.Temperature min){
        if(imageProcessing != null && imageProcessing.isInitialized()){
            int minLkVal =  Thermography.floatToShortTemperature(min.setUnit(SeekUtility.Temperature.Unit.CELSIUS).getValue());
            imageProcessing.setLinearMinValue(minLkVal);
        }
    }

    /**
     * @param mode the LinearMinMaxMode which is MANUAL, AUTO, MIN_LOCKED or MAX_LOCKED
     */
    public void setLinearMinMaxMode(LinearMinMaxMode mode){
        if(imageProcessing != null && imageProcessing.isInitialized()){
            imageProcessing.setLinearMinMaxMode(mode);
        }
    }

    public void setSeekExceptionListener(SeekExceptionListener listener) {
        exceptionListener = listener;
    }

    @Override
    public synchronized void start() {
        // A capture session is a precondition. Without one, start() reports IllegalStateException
        // and returns.
        if (captureSession == null) {
            SeekLogger.error(tag, context.getString(R.string.start_illegal_state_sccs));
            reportException(new IllegalStateException(context.getString(R.string.start_illegal_state_sccs)));
            return;
        }
        // A second start() is a silent no-op.
        if (state == State.STARTED) {
            return;
        }
        if (reportException(checkStateTransition(State.STARTED))) {
            return;
        }
        SeekLogger.verbose(tag, context.getString(R.string.starting_seek_camera));
        // The processor is re-initialized on every start because stop() releases it. The palette
        // and AGC mode held on this object are then re-applied, which also undoes the palette left
        // by open() and notifies palette listeners.
        imageProcessing.initialize(factorySettingsBuffer, operatingBuffer);

        //Set the Color Lut
        setColorPalette(colorPalette);
        //set the agcmode (histeq or linear)
        imageProcessing.setAgcMode(characteristics.agcMode);

        //Set the Tap Mask to be sent to the device
        if(smoothingPending) {
            imageProcessing.setCubeDataTapMask();
        }

        if (captureSession != null) {
            frameStatistics.setListener(captureSession);
        }

        // The worker thread is created once per start and torn down in stop(). triggerShutter()
        // posts its timed steps to it.
        if (handlerThread == null) {
            handlerThread = new HandlerThread(tag + "Thread");
            handlerThread.start();
            workerHandler = new Handler(handlerThread.getLooper());
        }

        // The state becomes STARTED and callbacks are posted only after frame capture has begun.
        frameStatistics.start2();
        state = State.STARTED;
        startTime = System.currentTimeMillis();
        SeekLogger.verbose(tag, context.getString(R.string.started_seek_camera));
        for (StateCallback cb : stateCallbacks) {
            callbackHandler.post(() -> dispatchStarted(cb));
        }
    }

    @Override
    public synchronized void stop() {
        if (reportException(checkStateTransition(State.STOPPED))) {
            return;
        }
        SeekLogger.verbose(tag, context.getString(R.string.stopping_seek_camera));
        long uptimeMs = System.currentTimeMillis() - startTime;
        SeekLogger.info(tag, context.getString(R.string.uptime) + ": " + uptimeMs);
        if (frameStatistics != null) {
            frameStatistics.stop();
            SeekLogger.info(tag, context.getString(R.string.successful_frames) + ": " + frameStatistics.frameCount);
            SeekLogger.info(tag, context.getString(R.string.failed_frames) + ": " + frameStatistics.failedFrames);
        }
        if (captureSession != null) {
            SeekLogger.info(tag, context.getString(R.string.processed_frames) + ": " + captureSession.sentCount);
            SeekLogger.info(tag, context.getString(R.string.shutters) + ": " + captureSession.doNotProcessCount);
        }
        // quit() discards pending messages, so delayed shutter steps queued by triggerShutter()
        // are dropped. join() waits for any step already running, so it finishes before the
        // processor is released below.
        if (handlerThread != null) {
            workerHandler = null;
            handlerThread.quit();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                SeekLogger.error(tag, e.getMessage());
            }
            handlerThread = null;
        }
        imageProcessing.release();
        state = State.STOPPED;
        SeekLogger.verbose(tag, context.getString(R.string.stopped_seek_camera));
        for (StateCallback cb : stateCallbacks) {
            callbackHandler.post(() -> dispatchStopped(cb));
        }
    }

    /**
     * Instructs the camera to stop sending shutter events automatically.
     */
    public void suspendShutter(){
        // The flag is cleared only after the camera accepts the suspend request.
        int success = connection.suspendShutter();
        if(success < 0){
            reportIOError(success, context.getString(R.string.suspend_shutter_failed));
        }else{
            automaticShutter = false;
        }
    }

    @Override
    public String toString() {
        return context.getString(R.string.model_number) + ": " + characteristics.getModelNumber() + '\n' +
                context.getString(R.string.serial_number) + ": " + characteristics.getSerialNumber() + '\n' +
                "Chip ID: " + connection.getChipId() + '\n' +
                context.getString(R.string.firmware_version) + ": " + characteristics.getFirmwareVersion() + '\n' +
                context.getString(R.string.resolution) + ": " + characteristics.getWidth() + 'x' + characteristics.getHeight();
    }

    /**
     * Instructs the camera to trigger a shutter event.
     * For a sensor 206 pixels wide with the automatic shutter suspended, the procedure is:
     * - Resume automatic shutter events
     * - Trigger a shutter event
     * - Suspend automatic shutter events again
     */
    public void triggerShutter(){
        // The direct trigger is used unless the sensor is 206 pixels wide and automatic shutter is
        // suspended.
        if (automaticShutter || (characteristics.width != 206)) {
            //Use the Normal Method for Initializing Shutter Events
            int success = connection.triggerShutter();
            if(success < 0){
                reportIOError(success, context.getString(R.string.trigger_shutter_failed));
            }
        } else {
            // Timeline on the worker thread: resume at 0 ms, trigger at 100 ms, suspend at 200 ms.
            // workerHandler exists only between start() and stop(), so this branch needs a started
            // camera.
            final int TIME_DURATION_MS = 100;
            //Resume automatic shutter events first
            workerHandler.post(this::resumeShutter);
            //Then trigger the shutter event
            workerHandler.postDelayed(this::triggerShutterNow, TIME_DURATION_MS);
            //After Twice the TIME MS has elapsed, suspend the shutter event
            workerHandler.postDelayed(this::suspendShutter, 2 * TIME_DURATION_MS);
        }
    }

    /**
     * Update The SeekCamera from Firmware File Specified by path
     * @param path Path to the firmware file.
     * @param reboot Set to true if you want the camera to reboot after writing is complete
     */
    public void upgradeFirmware(String path, boolean reboot){
        // 150 ms is the default wait passed to reboot.
        upgradeFirmware(path, reboot, 150);
    }

    /**
     * Update The SeekCamera from Firmware File Specified by path
     * @param path Path to the firmware file.
     * @param reboot Flag Indicating if this device should reboot after firmware update
     * @param time Time in ms passed to the reboot request.
     */
    public void upgradeFirmware(String path, boolean reboot, int time) {
        // Posted to callbackHandler, so the file read and flash write run on that thread (the main
        // thread by default), not on the caller's.
        callbackHandler.post(() -> loadFirmware(path, reboot, time));
    }

    /**
     * Memory Access Callback is used to Indicate Progress of Request Memory Accesses
     */
    class MemoryAccessCallback implements SeekCameraConnection.MemoryAccessListener {
        /**
         * Update the Current Status of a Memory Read or Write Request
         *
         * @param region The Region of Memory being Read or Written (User Defined)
         * @param percent A value from 0-100 indicating the request status.
         */
        private void dispatchMemoryAccess(StateCallback callback, MemoryRegion region, int percent){
            callback.onMemoryAccess(SeekCamera.this, region, percent);
        }

        /**
         * The request has contributed progress by percent amount.
         * Notify All Registered Callbacks.
         * @param percent A value from 0-100 indicating the request status.
         */
        @Override
        public void onMemoryAccessUpdate(MemoryRegion region, int percent){
            // Each progress update is posted to callbackHandler once per registered callback.
            for(StateCallback callback : stateCallbacks){
                callbackHandler.post(() -> dispatchMemoryAccess(callback, region, percent));
            }
        }
    }

    public static class Characteristics {
        /**
         * Image size in pixels, copied from the processor's colour output in open(); 0 until then.
         */
        int width;
        int height;
        Orientation orientation = Orientation.ORIENTATION_0;
        int sensorOrientation = 0;
        /**
         * Degrees the deprecated BitmapRenderer hands its shader as the thermal rotation.
         */
        float rotation = 0;
        LensFacing lensFacing = LensFacing.BACK;
        SeekCamera.AGCMode agcMode = SeekCamera.AGCMode.HISTEQ;

        //Variable Holding the Serial Code Associated with this Camera
        private String serialNumber = "";
        private String modelNumber = "";
        /**
         * -1 marks a version byte not yet read. open() overwrites all four.
         */
        private byte firmwareMajor = (byte)-1;
        private byte firmwareMinor = (byte)-1;
        private byte firmwareRevision = (byte)-1;
        private byte firmwareBuild = (byte)-1;

        Characteristics(){}

        void setSensorOrientation(int degrees) {
            sensorOrientation = degrees;
        }

        /**
         * Maps a screen point to sensor pixels. Screen x drives the sensor y axis and screen y
         * drives the sensor x axis. For example, at orientation 0 with width 320, height 240, a
         * 1000x2000 screen and a tap at (250, 500): ySensor = 240 - 0.25 * 240 = 180 and xSensor =
         * 0.25 * 320 = 80. A corrected orientation other than 0, 90, 180 or 270 leaves both
         * coordinates at -1.
         */
        public Point convertScreenToSensorPoint(Point ptInScreen, Size screen) {
            float xSensor = -1.0f;
            float ySensor = -1.0f;
            switch (getCorrectedOrientation()) {
                case 0: {
                    ySensor = height - (((float)ptInScreen.x / screen.getWidth()) * height);
                    xSensor = ((float)ptInScreen.y / screen.getHeight()) * width;
                    break;
                }
                case 90: {
                    ySensor = width - (((float)ptInScreen.y / screen.getHeight()) * width);
                    xSensor = ((float)ptInScreen.x / screen.getWidth()) * height;
                    break;
                }
                case 180: {
                    ySensor = height * ((float)ptInScreen.x / screen.getWidth());
                    xSensor = width - (((float)ptInScreen.y / screen.getHeight()) * width);
                    break;
                }
                case 270: {
                    ySensor = width * ((float)ptInScreen.y / screen.getHeight());
                    xSensor = height - (((float)ptInScreen.x / screen.getWidth()) * height);
                    break;
                }
            }
            SeekLogger.info(tag, "Sensor Point: " + xSensor + ", " + ySensor);
            return new Point((int) xSensor, (int) ySensor);
        }

        /**
         * A corrected orientation other than 0, 90, 180 or 270 returns (-1, -1). width and height
         * are 0 until open() fills them.
         */
        public Point convertSensorToScreenPoint(Point ptInSensor, Size screen) {
            float xScreen = -1.0f;
            float yScreen = -1.0f;
            switch (getCorrectedOrientation()) {

                case 0: {
                    xScreen =  (float) (height - ptInSensor.y) * (float) screen.getWidth()
                            / (float) height;
                    yScreen =  (float) (width - ptInSensor.x) * (float) screen.getHeight()
                            / (float) width;

                    break;
                } case 90: {
                    yScreen = (float) ptInSensor.y * (float) screen.getHeight() / (float) height;
                    xScreen = (float) ptInSensor.x * (float) screen.getWidth()
                            / (float) width;
                    break;
                } case 180: {
                    xScreen = ptInSensor.y * (float) screen.getWidth()
                            / (float) height;
                    yScreen = ptInSensor.x * (float) screen.getHeight()
                            / (float) width;
                    break;
                } case 270: {
                    yScreen = (float) (height - ptInSensor.y) * (float) screen.getHeight()
                            / (float) height;
                    xScreen = (float) (width - ptInSensor.x) * (float) screen.getWidth()
                            / (float) width;
                    break;
                }

            }
            SeekLogger.verbose(tag, "Screen Point: " + xScreen + ", " + yScreen);

            return new Point((int) xScreen, (int) yScreen);
        }

        public SeekCamera.AGCMode getAgcMode() {
            return agcMode;
        }

        public int getCorrectedOrientation() {
            return orientation.compensate(sensorOrientation);
        }

        //Return the Current Version of the Firmware in an easy to read form
        public String getFirmwareVersion(){
            return ((int)firmwareMajor & 0xFF) + "." + ((int)firmwareMinor & 0xFF) + "."
                    + ((int)firmwareRevision & 0xFF) + "." + ((int)firmwareBuild & 0xFF);
        }

        public int getHeight() {
            return height;
        }

        public LensFacing getLensFacing() {
            return lensFacing;
        }

        public String getModelNumber() { return this.modelNumber; }

        public Orientation getOrientation() {
            return orientation;
        }

        public int getSensorOrientation() {
            return sensorOrientation;
        }

        public String getSerialNumber(){
            return this.serialNumber;
        }

        /**
         *  Use getTemperatureUnit() from Thermography class
         * @return the units currently set by the user
         */
        @Deprecated
        public SeekUtility.Temperature.Unit getTemperatureUnit(){
            return Thermography.getTemperatureUnit();
        }

        public int getWidth() {
            return width;
        }

        public void setLensFacing(LensFacing lensFacing) {
            this.lensFacing = lensFacing;
        }

        public void setOrientation(Orientation orientation) {
            this.orientation = orientation;
        }

        /**
         *  Use setTemperatureUnit(SeekUnit) from Thermography class
         * @param unit units to be set by the user
         */
        @Deprecated
        public void setTemperatureUnit(SeekUtility.Temperature.Unit unit){
            Thermography.setTemperatureUnit(unit);
        }
    }

    public enum LensFacing {
        FRONT,
        BACK
    }

    public enum Orientation {
        ORIENTATION_0(0),
        ORIENTATION_90(90),
        ORIENTATION_180(180),
        ORIENTATION_270(270);
        private final int degrees;

        Orientation(int degrees) {
            this.degrees = degrees;
        }

        public static Orientation fromDegrees(int degrees) {
            switch (degrees) {
                case 0:
                    return ORIENTATION_0;
                case 90:
                    return ORIENTATION_90;
                case 180:
                    return ORIENTATION_180;
                case 270:
                    return ORIENTATION_270;
            }
            // Any angle other than exactly 0, 90, 180 or 270, including 360 or a negative value,
            // returns null.
            return null;
        }

        int compensate(int degrees) {
            // Adding both angles to 720 before the modulo keeps the result in 0..359 as long as
            // each input is at most 360. For example, ORIENTATION_90 with a sensor orientation of
            // 90 gives (720 - 90 - 90) % 360 = 180, and ORIENTATION_0 with 0 gives 720 % 360 = 0.
            return (720 - this.degrees - degrees) % 360;
        }

        public Orientation next() {
            // Wraps around: next() of ORIENTATION_270 is ORIENTATION_0.
            return values()[(ordinal() + 1) % values().length];
        }

        public Orientation previous() {
            // Adding values().length before subtracting keeps the index non-negative. previous()
            // of ORIENTATION_0 is (0 + 4 - 1) % 4 = 3, ORIENTATION_270.
            return values()[(ordinal() + values().length - 1) % values().length];
        }

        public int value() {
            return degrees;
        }
    }

    public enum AGCMode {
        @Deprecated
        LEGACY_HISTEQ, LINEAR, HISTEQ
    }

    public enum ColorPalette {
        WHITEHOT(100),
        BLACKHOT(101),
        SPECTRA(102),
        PRISM(103),
        TYRIAN(104),
        IRON(105),
        AMBER(106),
        HI(107),
        HILO(108),
        IRON2(109),
        GREEN(110),
        RECON(111),
        BLACK_RECON(112),
        /**
         * User palettes start at 10000 so loadUserPaletteData can derive a 0-based slot from
         * value().
         */
        USER0(10000),
        USER1(10001),
        USER2(10002),
        USER3(10003),
        USER4(10004);

        private final int paletteValue;

        ColorPalette(int value) {
            this.paletteValue = value;
        }

        //The Blending That Takes Place Assumes An Alpha of 255
        // for both colors being blended.
        private static class ColorPoint {
            //Variable representing a color point that is specified as an ARGB 32 Bit Integer.
            int color;
            //Variable representing a color position which ranges from 0 (Black) to 255 (White)
            int position;

            private ColorPoint(int color, int position){
                this.color = color;
                this.position = position;
            }

            @Override
            public String toString() {
                return String.format("%08x", color) + ", " + position;
            }
        }

        private static int blendColor(ColorPoint colorA, ColorPoint colorB,
                                      int positionInPalette){

            /*Determine the Normalized Distance that a position corresponds to Black (0) and White (255)
            Intuitively, we can think of this in the following manner, the further away a position is
             from White, the more it contributes to Black, and the closer a position is to White the more
             it contributes to White. */
            int redA = Color.red(colorA.color);
            int greenA = Color.green(colorA.color);
            int blueA = Color.blue(colorA.color);

            int redB = Color.red(colorB.color);
            int greenB = Color.green(colorB.color);
            int blueB = Color.blue(colorB.color);

            // With colorA at position 0 and colorB at 255, as createUserPalette sets them, these
            // reduce to weights 255 - p and p, which is a straight fade from A to B. For example,
            // p = 64 gives weights 191 and 64, so a red channel going from 255 to 0 comes out as
            // 255 * 191 / 255 = 191. Other positions give weights that need not add up to 255.
            int distToWhiteIndA =  Math.abs(255 - colorA.position - positionInPalette);
            int distToWhiteIndB = Math.abs(255 - colorB.position - positionInPalette);

            // Each channel is truncated toward zero. The alpha values of both inputs are ignored,
            // and the result is always fully opaque.
            int red = (int) ((redA *  distToWhiteIndA/255f)
                    + (redB * distToWhiteIndB/255f));
            int green = (int) ((greenA * distToWhiteIndA/255f)
                    + (greenB * distToWhiteIndB/255f));
            int blue = (int) ((blueA * distToWhiteIndA/255f)
                    + (blueB * distToWhiteIndB/255f));

            return Color.argb(255, red, green, blue);
        }

        //Start Color and End Color are represented as ARGB 32 bit int colors
        public static byte[] createUserPalette(int startColor, int endColor){
            ColorPoint colorA = new ColorPoint(startColor, 0);
            ColorPoint colorB = new ColorPoint(endColor, 255);

            // 256 entries of 4 bytes in R, G, B, A order make 1024 bytes, exactly what
            // loadUserPaletteData accepts.
            byte[] userLut = new byte[SeekCamera.COLOR_LUT_SIZE * 4];
            int index = 0;
            for(int i = 0; i < SeekCamera.COLOR_LUT_SIZE * 4; i += 4) {
                index = i/4;

                //Determine the New Color that corresponds at index
                int decimalColor = blendColor(colorA, colorB, index);
                ColorPoint colorAtIndex = new ColorPoint(decimalColor, index);
                SeekLogger.verbose(tag, "Color Point: " + colorAtIndex.toString());

                //The Add the completed rgba color to the user lut.
                userLut[i] = (byte) Color.red(decimalColor);
                // Channel values above 127 become negative bytes but keep the same bit pattern.
                userLut[i+1] = (byte) Color.green(decimalColor);
                userLut[i+2] = (byte) Color.blue(decimalColor);
                userLut[i+3] = (byte) 255;
            }

            return userLut;
        }

        public int value() {
            return paletteValue;
        }
    }

    public enum LinearMinMaxMode {
        AUTO, MANUAL,MIN_LOCKED, MAX_LOCKED
    }

    public enum MemoryRegion {
        NEW_IMAGE, IMAGE0, IMAGE1
    }

    public interface StateCallback {
        void onClosed(SeekCamera camera);

        /**
         * onError is invoked when an operation on the camera fails with an exception.
         */
        void onError(SeekCamera camera, Exception e);

        void onInitialized(SeekCamera camera);

        void onOpened(SeekCamera camera);

        void onStarted(SeekCamera camera);

        void onStopped(SeekCamera camera);

        /*Indicate progress of a memory read or write of a particular memory region.
         **/
        void onMemoryAccess(SeekCamera camera, MemoryRegion region, int percent);

        /*Invoked when the camera initiates the reset procedure.*/
        void onReboot(SeekCamera camera);
    }

    public interface ColorPaletteChangedListener {
        void onColorLutChanged(SeekCamera camera, SeekCamera.ColorPalette colorPalette);
    }

    public interface SeekExceptionListener {
        void onSeekIOException(SeekCamera camera, SeekIOException e);
    }

    public abstract static class StateCallbackAdapter implements StateCallback {
        @Override
        public void onClosed(SeekCamera camera) {
        }

        @Override
        public void onError(SeekCamera camera, Exception e) {
        }

        @Override
        public void onInitialized(SeekCamera camera) {
        }

        @Override
        public void onMemoryAccess(SeekCamera camera, MemoryRegion region, int percent) {
        }

        @Override
        public void onOpened(SeekCamera camera) {
        }

        @Override
        public void onReboot(SeekCamera camera){

        }

        @Override
        public void onStarted(SeekCamera camera) {
        }

        @Override
        public void onStopped(SeekCamera camera) {
        }
    }
}
