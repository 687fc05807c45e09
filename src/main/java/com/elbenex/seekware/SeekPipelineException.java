/*
 * Unchecked exception that carries a numeric pipeline status and maps it onto ErrorCode. The
 * message joins the throwing class's simple name, the given text and either the code's readable
 * name or "Unknown Error: n". getErrorCode returns null when the number matches no constant.
 */
package com.elbenex.seekware;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings({"WeakerAccess", "unused", "unchecked"})
public class SeekPipelineException extends RuntimeException {
    private final ErrorCode errorCode;

    // describeError runs inside the super call because the message must be complete before the
    // superclass constructor finishes; the same lookup is then repeated to store the enum.
    SeekPipelineException(@NonNull Class clazz, @NonNull String message, int errorCode) {
        super(clazz.getSimpleName() + ": " + message + " " + describeError(errorCode));
        this.errorCode = ErrorCode.get(errorCode);
    }

    private static @NonNull String describeError(int errorCode) {
        ErrorCode code = ErrorCode.get(errorCode);
        if(code != null) {
            return SeekUtility.enumNameToString(code.name());
        } else {
            return "Unknown Error: " + errorCode;
        }
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public enum ErrorCode {
        SUCCESS(0),
        DO_NOT_IMAGE(1),
        GENERAL_FAILURE(1100),
        UNIMPLEMENTED(1101),
        DEPRECATED(1102),
        INVALID_CONTEXT(1103),
        INVALID_PARAMETER(1104),
        INVALID_BUFFER_SIZE(1105),
        INVALID_OPERATION(1106),
        UNKNOWN_FEATURE(1107),
        READ_ONLY_FEATURE(1108),
        WRITE_ONLY_FEATURE(1109),
        INVALID_RESOURCES(1109),
        FRAME_ALREADY_PROCESSED(1110),
        FRAME_NOT_FULLY_PROCESSED(1111),
        INVALID_ARRAY_LENGTH(1112),
        IPCONFIG_NOT_ENABLED(1113),

        OUT_OF_MEMORY(1200),
        FILE_DOES_NOT_EXIST(1201),
        FILE_ALREADY_EXISTS(1202),
        CANNOT_ACCESS_FILE(1203),
        MEMORY_ALLOCATION(1204),

        GENERAL_ALGORITHM_FAILURE(1300),
        NO_LUT_AVAILABLE(1301),
        DIVIDE_BY_ZERO(1302),

        INITIALIZATION_FAILURE(1400),
        UNKNOWN_FRAME_TYPE(1401),
        DO_NOT_PROCESS(1402),
        INVALID_FRAME(1403),
        INVALID_FACTORY_SETTINGS(1404),
        INVALID_OPERATING_CHARACTERISTICS(1405),
        DATA_NOT_YET_RECEIVED(1406);

        private final int value;

        ErrorCode(int value) { this.value = value; }
        public static boolean contains(int errorCode) {
            return get(errorCode) != null;
        }

        /**
         * Scans the constants in declaration order and returns the first whose value matches, so
         * for 1109, which two constants share, it yields WRITE_ONLY_FEATURE. Unknown numbers give
         * null, which contains turns into false.
         */
        public static @Nullable ErrorCode get(int errorCode) {
            for (ErrorCode e: values()) {
                if(e.value() == errorCode)
                    return e;
            }
            return null;
        }
        public int value() { return value; }
    }
}
