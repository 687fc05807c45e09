package com.elbenex.seekware;

import java.io.IOException;

/**
 * Thrown when an IO / USB Exception is thrown in the camera control
 */
public class SeekIOException extends IOException {
    /**
     * Tag for the log line written by describeError for listed codes.
     */
    private final static String logTag = SeekIOException.class.getSimpleName();

    /**
     * Error codes and descriptions
     */
    public enum ErrorCode {
        /**
         * Each code is unique, so the linear scan in get finds at most one constant per number.
         */
        SUCCESS(0),
        DEVICE_COMMUNICATION(-1),
        INVALID_PARAMETER(-2),
        USB_PERMISSIONS(-3),
        NO_DEVICE(-4),
        DEVICE_NOT_FOUND(-5),
        DEVICE_BUSY(-6),
        TIMEOUT(-7),
        OVERFLOW(-8),
        UNKNOWN_REQUEST(-9),
        INTERRUPTED(-10),
        OUT_OF_MEMORY(-11),
        OTHER(-99),
        CANNOT_PERFORM_REQUEST(-103),
        FLASH_ACCESS_FAILURE(-104),
        IMPLEMENTATION_ERROR(-105),
        REQUEST_PENDING(-106),
        INVALID_FIRMWARE_IMAGE(-107),
        INVALID_KEY(-108),
        SENSOR_COMMUNICATION(-109),
        INVALID_CONTEXT(-200),
        OUT_OF_RANGE(-201),
        UNSUPPORTED_CAMERA(-202);

        private final int code;

        /**
         * Creates a new ErrorCode(int num)
         * 
         * @param num
         *            The error code
         */
        ErrorCode(int num) {
            code = num;
        }

        /**
         * Returns true if there is a ErrorCode enum associated with this error number
         * 
         * @param num
         *            The error code
         * @return boolean if this errorCode has an enumeration
         */
        public static boolean contains(int num) {
            // True only for numbers listed in this enum. Unlisted negatives such as -42 give
            // false.
            return get(num) != null;
        }

        /**
         * Returns the ErrorCode enum associated with this error number
         * 
         * @param num
         *            The error code
         * @return The ErrorCode for the integer code
         */
        public static ErrorCode get(int num) {
            for (ErrorCode code : ErrorCode.values()) {
                if (code.value() == num)
                    return code;
            }
            // Unlisted numbers give null, so callers must handle a null result.
            return null;
        }

        /**
         * Returns the error code value associated with this enum
         * 
         * @return The int value of this enum
         */
        public int value() {
            return code;
        }
    }

    private final ErrorCode errorCode;

    /**
     * Creates the SeekIOException for the given message and integer error code
     * 
     * @param message
     *            the message to include in the exception
     * @param errorCode
     *            the error code integer
     */
    SeekIOException(String message, int errorCode) {
        // The message is followed by a space and the text from describeError, so the raw number
        // also shows up for unlisted codes.
        super(message + " " + describeError(errorCode));

        // Unlisted codes leave this null, even though the message still carries the number.
        this.errorCode = ErrorCode.get(errorCode);
    }

    /**
     * Gets a string explaining the error code
     *
     * @param error
	 *            the integer error code
     * @return error message
     */
    private static String describeError(int error) {
        String message;
        ErrorCode enumCode = ErrorCode.get(error);

        if (enumCode != null) {
            message = SeekUtility.enumNameToString(enumCode.name());
            // Only listed codes are logged. Unlisted ones appear only in the returned text, e.g.
            // -42 gives "Unknown Error: -42".
            SeekLogger.error(logTag, "Error " + error + ": " + message);
        } else {
            message = "Unknown Error: " + error;
        }

        return message;
    }

    /**
     * gets the ErrorCode associated with this exception
     * 
     * @return the first object that matches enum ErrorCode with the value of the error code integer from this exception
     */
    public ErrorCode getErrorCode() {
        // Null when the integer passed in was not a listed code.
        return errorCode;
    }
}
