/*
 * Stand-in for libseekip, the seekware SDK's native image processing (SeekImageProcessing.java).
 * No binary of it exists here; this is a small working replacement that does what the SDK asks:
 *  - init reads the sensor size and count calibration from the factory settings (as the device
 *    stand-in libseekusb writes them: u16 width at 64, u16 height at 66, float counts per kelvin
 *    at 68, float count offset at 72) and hands back a handle;
 *  - process turns a raw frame (one header row, then the pixels) into temperatures, corrected for
 *    emissivity against the background temperature; writes the thermography (U16 as
 *    (T + 40) * 64, or FLOAT degrees C), the colour image (RGBA through the active palette, with
 *    LINEAR or histogram-equalised AGC), the raw pixels to the filtered buffer, and the 28-byte
 *    meta block (int min x, min y, max x, max y; float min, max, centre in degrees C). It returns
 *    0 for an init frame and a processed image, 1 (DO_NOT_IMAGE) for images before the init frame,
 *    1402 (DO_NOT_PROCESS) for shutter frames;
 *  - getfeature/setfeature hold the features the SDK reads and writes; each palette value has a
 *    256-entry RGBA table computed from a few colour stops, the USER ones start as a grey ramp.
 * seekLoadCalData is never reached and not written.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* SeekPipelineException codes */
#define OK 0
#define DO_NOT_IMAGE 1
#define INVALID_CONTEXT 1103
#define INVALID_PARAMETER 1104
#define INVALID_BUFFER_SIZE 1105
#define UNKNOWN_FEATURE 1107
#define UNKNOWN_FRAME_TYPE 1401
#define DO_NOT_PROCESS 1402
#define INVALID_FACTORY_SETTINGS 1404

#define FRAME_IMAGE 1
#define FRAME_SHUTTER 4
#define FRAME_INIT 6

enum { AGC_LEGACY_HISTEQ, AGC_LINEAR, AGC_HISTEQ };
enum { LINEAR_AUTO, LINEAR_MANUAL, LINEAR_MIN_LOCKED, LINEAR_MAX_LOCKED };
enum { FORMAT_FLOAT, FORMAT_U16 };

typedef struct {
    int width, height;
    float gain, offset;
    int ready;
    int palette, agc, format;
    float emissivity, background;
    int linear_mode, min_lock, max_lock, active_min, active_max;
    int colors_used;
    float *temps;
    uint8_t *processed;
    uint8_t user_lut[5][1024];
} context;

typedef struct { int pos; uint8_t r, g, b; } stop;
typedef struct { int value; int count; stop stops[6]; } palette;

static const palette palettes[] = {
    {100, 2, {{0, 0, 0, 0}, {255, 255, 255, 255}}},                                     /* WHITEHOT */
    {101, 2, {{0, 255, 255, 255}, {255, 0, 0, 0}}},                                     /* BLACKHOT */
    {102, 5, {{0, 32, 0, 96}, {64, 0, 0, 255}, {128, 0, 255, 0}, {192, 255, 255, 0}, {255, 255, 0, 0}}}, /* SPECTRA */
    {103, 4, {{0, 0, 0, 255}, {85, 0, 255, 255}, {170, 255, 255, 0}, {255, 255, 0, 255}}},   /* PRISM */
    {104, 4, {{0, 0, 0, 0}, {96, 96, 0, 96}, {176, 224, 64, 64}, {255, 255, 255, 160}}},     /* TYRIAN */
    {105, 5, {{0, 0, 0, 0}, {64, 64, 0, 128}, {128, 192, 32, 96}, {192, 255, 160, 0}, {255, 255, 255, 255}}}, /* IRON */
    {106, 2, {{0, 0, 0, 0}, {255, 255, 191, 0}}},                                       /* AMBER */
    {107, 4, {{0, 0, 0, 0}, {229, 229, 229, 229}, {230, 255, 0, 0}, {255, 255, 0, 0}}},     /* HI */
    {108, 6, {{0, 0, 0, 255}, {25, 0, 0, 255}, {26, 26, 26, 26}, {229, 229, 229, 229}, {230, 255, 0, 0}, {255, 255, 0, 0}}}, /* HILO */
    {109, 4, {{0, 0, 0, 32}, {80, 128, 0, 128}, {160, 255, 96, 0}, {255, 255, 255, 192}}},   /* IRON2 */
    {110, 2, {{0, 0, 0, 0}, {255, 0, 255, 0}}},                                         /* GREEN */
    {111, 4, {{0, 0, 0, 0}, {128, 128, 128, 128}, {200, 255, 128, 0}, {255, 255, 255, 0}}},  /* RECON */
    {112, 4, {{0, 255, 255, 255}, {128, 128, 128, 128}, {200, 0, 128, 255}, {255, 0, 0, 255}}}, /* BLACK_RECON */
};
#define PALETTES ((int) (sizeof(palettes) / sizeof(palettes[0])))

static int valid_palette(int value) {
    if (value >= 10000 && value <= 10004) return 1;
    for (int i = 0; i < PALETTES; i++) {
        if (palettes[i].value == value) return 1;
    }
    return 0;
}

/* The 256 RGBA entries of the palette with this value. */
static void lut(const context *c, int value, uint8_t *out) {
    if (value >= 10000) {
        memcpy(out, c->user_lut[value - 10000], 1024);
        return;
    }
    const palette *p = &palettes[0];
    for (int i = 0; i < PALETTES; i++) {
        if (palettes[i].value == value) p = &palettes[i];
    }
    for (int i = 0; i < 256; i++) {
        int s = 0;
        while (s < p->count - 2 && i > p->stops[s + 1].pos) s++;
        const stop *a = &p->stops[s], *b = &p->stops[s + 1];
        float f = b->pos == a->pos ? 0 : (float) (i - a->pos) / (b->pos - a->pos);
        if (f < 0) f = 0;
        if (f > 1) f = 1;
        out[i * 4] = (uint8_t) lrintf(a->r + f * (b->r - a->r));
        out[i * 4 + 1] = (uint8_t) lrintf(a->g + f * (b->g - a->g));
        out[i * 4 + 2] = (uint8_t) lrintf(a->b + f * (b->b - a->b));
        out[i * 4 + 3] = 255;
    }
}

static int u16(const uint8_t *p) {
    return p[0] | (p[1] << 8);
}

static void put_i32(uint8_t *p, int32_t v) {
    memcpy(p, &v, 4);
}

static int to_short(float celsius) {
    return (int) ((celsius + 40) * 64);
}

/* Object temperature from the apparent one: the object emits e * T^4, the rest is the
 * background reflected. */
static float correct(const context *c, float apparent) {
    if (c->emissivity >= 1.0f) return apparent;
    double ta = apparent + 273.15, tb = c->background + 273.15;
    double t4 = (pow(ta, 4) - (1 - c->emissivity) * pow(tb, 4)) / c->emissivity;
    return (float) (pow(t4 > 0 ? t4 : 0, 0.25) - 273.15);
}

/* Maps each temperature to a palette index with the AGC mode set. */
static void agc(context *c, float min, float max) {
    int n = c->width * c->height;
    if (c->agc == AGC_LINEAR) {
        float lo = min, hi = max;
        if (c->linear_mode == LINEAR_MANUAL || c->linear_mode == LINEAR_MIN_LOCKED)
            lo = (c->min_lock & 0xFFFF) / 64.0f - 40;
        if (c->linear_mode == LINEAR_MANUAL || c->linear_mode == LINEAR_MAX_LOCKED)
            hi = (c->max_lock & 0xFFFF) / 64.0f - 40;
        c->active_min = to_short(lo);
        c->active_max = to_short(hi);
        for (int i = 0; i < n; i++) {
            float f = hi > lo ? (c->temps[i] - lo) / (hi - lo) : 0;
            c->processed[i] = (uint8_t) (f <= 0 ? 0 : f >= 1 ? 255 : lrintf(f * 255));
        }
        c->colors_used = 256;
        return;
    }
    /* Histogram equalisation over 1/64 degree bins. */
    int qmin = to_short(min), bins = to_short(max) - qmin + 1;
    int *cdf = calloc(bins, sizeof(int));
    for (int i = 0; i < n; i++) cdf[to_short(c->temps[i]) - qmin]++;
    int first = cdf[0];
    for (int b = 1; b < bins; b++) cdf[b] += cdf[b - 1];
    int used[256] = {0};
    c->colors_used = 0;
    for (int i = 0; i < n; i++) {
        int v = cdf[to_short(c->temps[i]) - qmin];
        int idx = n > first ? (int) ((int64_t) (v - first) * 255 / (n - first)) : 0;
        c->processed[i] = (uint8_t) idx;
        if (!used[idx]++) c->colors_used++;
    }
    free(cdf);
}

static context *ctx(jlong handle) {
    return (context *) (intptr_t) handle;
}

static uint8_t *address(JNIEnv *env, jobject buffer, jlong needed) {
    if (buffer == NULL || (*env)->GetDirectBufferCapacity(env, buffer) < needed) return NULL;
    return (*env)->GetDirectBufferAddress(env, buffer);
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekImageProcessing_init(JNIEnv *env, jclass cls, jobject mem, jobject calMem, jobject handle) {
    uint8_t *f = address(env, mem, 76);
    uint8_t *h = address(env, handle, 8);
    if (f == NULL || h == NULL) return INVALID_BUFFER_SIZE;
    context *c = calloc(1, sizeof(context));
    c->width = u16(f + 64);
    c->height = u16(f + 66);
    memcpy(&c->gain, f + 68, 4);
    memcpy(&c->offset, f + 72, 4);
    if (c->width == 0 || c->height == 0 || !(c->gain > 0)) {
        free(c);
        return INVALID_FACTORY_SETTINGS;
    }
    c->palette = 104;
    c->agc = AGC_HISTEQ;
    c->format = FORMAT_U16;
    c->emissivity = 0.97f;
    c->background = 25.0f;
    c->colors_used = 256;
    c->temps = calloc((size_t) c->width * c->height, sizeof(float));
    c->processed = calloc((size_t) c->width * c->height, 1);
    for (int u = 0; u < 5; u++) {
        for (int i = 0; i < 256; i++) {
            memset(c->user_lut[u] + i * 4, i, 3);
            c->user_lut[u][i * 4 + 3] = 255;
        }
    }
    int64_t p = (int64_t) (intptr_t) c;
    memcpy(h, &p, 8);
    return OK;
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekImageProcessing_deinit(JNIEnv *env, jclass cls, jlong handle) {
    context *c = ctx(handle);
    if (c == NULL) return INVALID_CONTEXT;
    free(c->temps);
    free(c->processed);
    free(c);
    return OK;
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekImageProcessing_process(JNIEnv *env, jclass cls, jlong handle, jobject config, jobject sizes,
        jobject raw, jobject filtered, jobject thermal, jobject color, jobject meta) {
    context *c = ctx(handle);
    if (c == NULL) return INVALID_CONTEXT;
    int w = c->width, h = c->height, n = w * h;
    const uint8_t *r = address(env, raw, (jlong) w * (h + 1) * 2);
    if (r == NULL) return INVALID_BUFFER_SIZE;
    switch (r[20]) {
        case FRAME_INIT:
            c->ready = 1;
            return OK;
        case FRAME_SHUTTER:
            return DO_NOT_PROCESS;
        case FRAME_IMAGE:
            if (!c->ready) return DO_NOT_IMAGE;
            break;
        default:
            return UNKNOWN_FRAME_TYPE;
    }
    const uint8_t *px = r + w * 2;
    uint8_t *fl = filtered ? address(env, filtered, (jlong) n * 2) : NULL;
    uint8_t *th = thermal ? address(env, thermal, (jlong) n * (c->format == FORMAT_U16 ? 2 : 4)) : NULL;
    uint8_t *co = color ? address(env, color, (jlong) n * 4) : NULL;
    uint8_t *me = meta ? address(env, meta, 28) : NULL;
    if ((filtered && !fl) || (thermal && !th) || (color && !co) || (meta && !me)) return INVALID_BUFFER_SIZE;

    int imin = 0, imax = 0;
    for (int i = 0; i < n; i++) {
        float t = correct(c, (u16(px + 2 * i) - c->offset) / c->gain - 273.15f);
        c->temps[i] = t;
        if (t < c->temps[imin]) imin = i;
        if (t > c->temps[imax]) imax = i;
        if (fl) memcpy(fl + 2 * i, px + 2 * i, 2);
        if (th && c->format == FORMAT_U16) {
            int q = to_short(t);
            q = q < 0 ? 0 : q > 0xFFFF ? 0xFFFF : q;
            th[2 * i] = q & 0xFF;
            th[2 * i + 1] = (q >> 8) & 0xFF;
        } else if (th) {
            memcpy(th + 4 * i, &t, 4);
        }
    }
    agc(c, c->temps[imin], c->temps[imax]);
    if (co) {
        uint8_t table[1024];
        lut(c, c->palette, table);
        for (int i = 0; i < n; i++) memcpy(co + 4 * i, table + 4 * c->processed[i], 4);
    }
    if (me) {
        put_i32(me, imin % w);
        put_i32(me + 4, imin / w);
        put_i32(me + 8, imax % w);
        put_i32(me + 12, imax / w);
        memcpy(me + 16, &c->temps[imin], 4);
        memcpy(me + 20, &c->temps[imax], 4);
        memcpy(me + 24, &c->temps[(h / 2) * w + w / 2], 4);
    }
    return OK;
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekImageProcessing_getfeature(JNIEnv *env, jclass cls, jlong handle, jint id, jobject data, jint len) {
    context *c = ctx(handle);
    if (c == NULL) return INVALID_CONTEXT;
    if (id == 40101 || id == 604) {
        jlong size = id == 40101 ? 1024 : (jlong) c->width * c->height;
        uint8_t *out = len >= size ? address(env, data, size) : NULL;
        if (out == NULL) return INVALID_BUFFER_SIZE;
        if (id == 40101) lut(c, c->palette, out);
        else memcpy(out, c->processed, size);
        return OK;
    }
    uint8_t *out = len >= 4 ? address(env, data, 4) : NULL;
    if (out == NULL) return INVALID_BUFFER_SIZE;
    switch (id) {
        case 500: case 503: put_i32(out, c->width); break;
        case 501: put_i32(out, c->height + 1); break;   /* raw frames carry a header row */
        case 504: put_i32(out, c->height); break;
        case 20615: put_i32(out, c->colors_used); break;
        case 20200: put_i32(out, c->linear_mode); break;
        case 20201: put_i32(out, c->min_lock); break;
        case 20202: put_i32(out, c->max_lock); break;
        case 20204: put_i32(out, c->active_min); break;
        case 20205: put_i32(out, c->active_max); break;
        case 50010: memcpy(out, &c->emissivity, 4); break;
        case 50011: memcpy(out, &c->background, 4); break;
        default: return UNKNOWN_FEATURE;
    }
    return OK;
}

JNIEXPORT jint JNICALL Java_com_elbenex_seekware_SeekImageProcessing_setfeature(JNIEnv *env, jclass cls, jlong handle, jint id, jobject data, jint len) {
    context *c = ctx(handle);
    if (c == NULL) return INVALID_CONTEXT;
    if (id >= 40000 && id <= 40004) {
        uint8_t *in = len >= 1024 ? address(env, data, 1024) : NULL;
        if (in == NULL) return INVALID_BUFFER_SIZE;
        memcpy(c->user_lut[id - 40000], in, 1024);
        return OK;
    }
    uint8_t *in = len >= 4 ? address(env, data, 4) : NULL;
    if (in == NULL) return INVALID_BUFFER_SIZE;
    int32_t i;
    float f;
    memcpy(&i, in, 4);
    memcpy(&f, in, 4);
    switch (id) {
        case 7:
            if (!valid_palette(i)) return INVALID_PARAMETER;
            c->palette = i;
            break;
        case 20007:
            if (i < AGC_LEGACY_HISTEQ || i > AGC_HISTEQ) return INVALID_PARAMETER;
            c->agc = i;
            break;
        case 50028:
            if (i != FORMAT_FLOAT && i != FORMAT_U16) return INVALID_PARAMETER;
            c->format = i;
            break;
        case 20200:
            if (i < LINEAR_AUTO || i > LINEAR_MAX_LOCKED) return INVALID_PARAMETER;
            c->linear_mode = i;
            break;
        case 20201: c->min_lock = i; break;
        case 20202: c->max_lock = i; break;
        case 50010:
            if (!(f > 0 && f <= 1)) return INVALID_PARAMETER;
            c->emissivity = f;
            break;
        case 50011: c->background = f; break;
        default: return UNKNOWN_FEATURE;
    }
    return OK;
}
