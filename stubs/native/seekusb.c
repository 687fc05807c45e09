/*
 * Stand-in for libseekusb, the native USB driver of the seekware SDK (SeekUSB.java). No binary of
 * it exists here, so this plays a simulated Seek Thermal USB camera (320x240): it answers open and
 * close, operating and image-processing modes, firmware info, factory settings holding a serial, a
 * model and the sensor calibration, a chip id, and raw frames of a scene computed here: a warm
 * spot circling over a cooler background with a left-to-right gradient.
 *
 * Raw frame: one header row and 240 pixel rows of 320 little-endian u16 sensor counts. Counts are
 * COUNT_OFFSET + COUNT_GAIN * kelvin; gain and offset are in the factory settings, where the image
 * processing (libseekip) reads them. Header: u32 frame number at byte 0, frame type at byte 20
 * (FRAME_INIT after each switch to run mode, FRAME_SHUTTER every SHUTTER_EVERY frames, else
 * FRAME_IMAGE), and a description of the scene for whoever checks the chain: warm spot x and y
 * (u16) at 24 and 26, its temperature in degrees C (float) at 28.
 *
 * Only the natives the SDK reaches are here: init, open, close, setOpMode, setIpMode, getFrame,
 * getFactorySettings, getFirmwareInfo, getChipId (deinit only from finalize).
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define WIDTH 320
#define HEIGHT 240
#define FRAME_BYTES (WIDTH * (HEIGHT + 1) * 2)
#define FRAME_IMAGE 1
#define FRAME_SHUTTER 4
#define FRAME_INIT 6
#define SHUTTER_EVERY 100
#define FRAME_NS 30000000L            /* about 33 frames per second */
#define COUNT_GAIN 40.0f              /* counts per kelvin */
#define COUNT_OFFSET 1000.0f
#define SPOT_C 60.0f                  /* warm spot peak */
#define SPOT_RADIUS 12.0f
#define BACKGROUND_LEFT_C 20.0f       /* background runs from 20 C at x=0 ... */
#define BACKGROUND_SPAN_C 5.0f        /* ... to 25 C at x=319 */

/* Error codes of SeekIOException */
#define ERR_DEVICE_COMMUNICATION (-1)
#define ERR_INVALID_PARAMETER (-2)
#define ERR_CANNOT_PERFORM_REQUEST (-103)
#define ERR_INVALID_CONTEXT (-200)

typedef struct {
    int open;
    int running;
    int init_pending;
    short ip_mode;
    uint32_t frame_number;
    struct timespec next_frame;
} device;

static device *get_device(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    jfieldID fid = (*env)->GetFieldID(env, cls, "context", "J");
    return (device *) (intptr_t) (*env)->GetLongField(env, self, fid);
}

static void put_u16(uint8_t *p, unsigned v) {
    p[0] = v & 0xFF;
    p[1] = (v >> 8) & 0xFF;
}

static void put_u32(uint8_t *p, uint32_t v) {
    put_u16(p, v & 0xFFFF);
    put_u16(p + 2, v >> 16);
}

static unsigned counts(float celsius) {
    return (unsigned) lrintf(COUNT_OFFSET + COUNT_GAIN * (celsius + 273.15f));
}

/* Waits for the next frame slot, as the camera delivers frames at its own rate. */
static void pace(device *d) {
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    if (now.tv_sec > d->next_frame.tv_sec
            || (now.tv_sec == d->next_frame.tv_sec && now.tv_nsec >= d->next_frame.tv_nsec)) {
        d->next_frame = now;
    } else {
        clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &d->next_frame, NULL);
    }
    d->next_frame.tv_nsec += FRAME_NS;
    if (d->next_frame.tv_nsec >= 1000000000L) {
        d->next_frame.tv_nsec -= 1000000000L;
        d->next_frame.tv_sec++;
    }
}

static void fill_frame(device *d, uint8_t *f) {
    uint32_t n = ++d->frame_number;
    int type = d->init_pending ? FRAME_INIT : (n % SHUTTER_EVERY == 0 ? FRAME_SHUTTER : FRAME_IMAGE);
    d->init_pending = 0;
    memset(f, 0, WIDTH * 2);
    put_u32(f, n);
    f[20] = (uint8_t) type;
    uint8_t *px = f + WIDTH * 2;
    if (type != FRAME_IMAGE) {
        /* The closed shutter: a flat field at the housing temperature. */
        unsigned c = counts(BACKGROUND_LEFT_C);
        for (int i = 0; i < WIDTH * HEIGHT; i++) {
            put_u16(px + 2 * i, c);
        }
        return;
    }
    double a = n * 0.05;
    int sx = (int) lround(WIDTH / 2 + 100 * cos(a));
    int sy = (int) lround(HEIGHT / 2 + 70 * sin(a));
    put_u16(f + 24, (unsigned) sx);
    put_u16(f + 26, (unsigned) sy);
    float spot = SPOT_C;
    memcpy(f + 28, &spot, 4);
    for (int y = 0; y < HEIGHT; y++) {
        for (int x = 0; x < WIDTH; x++) {
            float t = BACKGROUND_LEFT_C + BACKGROUND_SPAN_C * x / (WIDTH - 1);
            float dist = sqrtf((float) ((x - sx) * (x - sx) + (y - sy) * (y - sy)));
            if (dist < SPOT_RADIUS) {
                t += (SPOT_C - t) * (1 - dist / SPOT_RADIUS);
            }
            put_u16(px + 2 * (y * WIDTH + x), counts(t));
        }
    }
}

JNIEXPORT void JNICALL Java_com_elbenex_seekware_SeekUSB_init(JNIEnv *env, jobject self, jobject usbManager, jobject usbDevice) {
    device *d = calloc(1, sizeof(device));
    jclass cls = (*env)->GetObjectClass(env, self);
    (*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "context", "J"), (jlong) (intptr_t) d);
}

JNIEXPORT void JNICALL Java_com_elbenex_seekware_SeekUSB_deinit(JNIEnv *env, jobject self) {
    free(get_device(env, self));
    jclass cls = (*env)->GetObjectClass(env, self);
    (*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "context", "J"), 0);
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekUSB_open(JNIEnv *env, jobject self) {
    device *d = get_device(env, self);
    if (d == NULL) return ERR_INVALID_CONTEXT;
    d->open = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekUSB_close(JNIEnv *env, jobject self) {
    device *d = get_device(env, self);
    if (d == NULL) return ERR_INVALID_CONTEXT;
    d->open = 0;
    d->running = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekUSB_setOpMode(JNIEnv *env, jobject self, jshort mode) {
    device *d = get_device(env, self);
    if (d == NULL) return ERR_INVALID_CONTEXT;
    if (!d->open) return ERR_DEVICE_COMMUNICATION;
    if (mode != 0 && mode != 1) return ERR_INVALID_PARAMETER;
    /* Waking up starts with an init frame. */
    if (mode == 1 && !d->running) d->init_pending = 1;
    d->running = mode == 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekUSB_setIpMode(JNIEnv *env, jobject self, jshort mode) {
    device *d = get_device(env, self);
    if (d == NULL) return ERR_INVALID_CONTEXT;
    if (!d->open) return ERR_DEVICE_COMMUNICATION;
    if (mode < 0 || mode > 9) return ERR_INVALID_PARAMETER;
    d->ip_mode = mode;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekUSB_getFrame(JNIEnv *env, jobject self, jbyteArray out) {
    device *d = get_device(env, self);
    if (d == NULL) return ERR_INVALID_CONTEXT;
    if (!d->open || !d->running) return ERR_DEVICE_COMMUNICATION;
    if ((*env)->GetArrayLength(env, out) < FRAME_BYTES) return ERR_INVALID_PARAMETER;
    pace(d);
    jbyte *f = (*env)->GetByteArrayElements(env, out, NULL);
    fill_frame(d, (uint8_t *) f);
    (*env)->ReleaseByteArrayElements(env, out, f, 0);
    return FRAME_BYTES;
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekUSB_getFactorySettings(JNIEnv *env, jobject self, jbyteArray out) {
    device *d = get_device(env, self);
    if (d == NULL) return ERR_INVALID_CONTEXT;
    if (!d->open) return ERR_DEVICE_COMMUNICATION;
    jsize len = (*env)->GetArrayLength(env, out);
    if (len < 3092) return ERR_INVALID_PARAMETER;
    jbyte *b = (*env)->GetByteArrayElements(env, out, NULL);
    uint8_t *s = (uint8_t *) b;
    memset(s, 0, len);
    memcpy(s + 16, "UT320SIM0001", 12);         /* serial number */
    memcpy(s + 3076, "UTi320-SIM", 10);         /* FPA model, NUL padded */
    /* Calibration read by libseekip: sensor width and height, count gain and offset. */
    put_u16(s + 64, WIDTH);
    put_u16(s + 66, HEIGHT);
    float gain = COUNT_GAIN, offset = COUNT_OFFSET;
    memcpy(s + 68, &gain, 4);
    memcpy(s + 72, &offset, 4);
    (*env)->ReleaseByteArrayElements(env, out, b, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekUSB_getFirmwareInfo(JNIEnv *env, jobject self, jint id, jbyteArray out) {
    device *d = get_device(env, self);
    if (d == NULL) return ERR_INVALID_CONTEXT;
    if (!d->open) return ERR_DEVICE_COMMUNICATION;
    jsize len = (*env)->GetArrayLength(env, out);
    jbyte *b = (*env)->GetByteArrayElements(env, out, NULL);
    int res = 0;
    memset(b, 0, len);
    if (id == 0 && len >= 4) {                  /* FIRMWARE_VERSION: major, minor, revision, build */
        b[0] = 3; b[1] = 1; b[2] = 0; b[3] = 7;
    } else if (id == 21 && len >= 4) {          /* OPERATING_CHARACTERISTICS: frame period in ms */
        put_u16((uint8_t *) b, (unsigned) (FRAME_NS / 1000000L));
    } else {
        res = ERR_CANNOT_PERFORM_REQUEST;
    }
    (*env)->ReleaseByteArrayElements(env, out, b, 0);
    return res;
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekUSB_getChipId(JNIEnv *env, jobject self, jbyteArray out) {
    device *d = get_device(env, self);
    if (d == NULL) return ERR_INVALID_CONTEXT;
    if (!d->open) return ERR_DEVICE_COMMUNICATION;
    if ((*env)->GetArrayLength(env, out) < 12) return ERR_INVALID_PARAMETER;
    static const jbyte id[12] = {0x01, 0, 0x23, 0, 0x45, 0, 0x67, 0, 0x09, 0, 0x32, 0};
    (*env)->SetByteArrayRegion(env, out, 0, 12, id);
    return 0;
}
