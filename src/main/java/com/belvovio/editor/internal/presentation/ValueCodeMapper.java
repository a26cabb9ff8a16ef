/*
 * Static int code mappers: most return their argument unchanged, while three each replace a single
 * value and pass all others through.
 */
package com.belvovio.editor.internal.presentation;

class ValueCodeMapper {
    public static int keepCode(int code) {
        return code;
    }

    public static int keepValue(int code) {
        return code;
    }

    /**
     * fourToZero turns this 4 back into 0, but an original 4 passed through both comes out as 0.
     */
    public static int zeroToFour(int value) {
        return value == 0 ? 4 : value;
    }

    public static int fourToZero(int value) {
        return value == 4 ? 0 : value;
    }

    /**
     * Only 0 changes, to 1; negatives and larger values pass through.
     */
    public static int zeroToOne(int value) {
        return value == 0 ? 1 : value;
    }

    public static int keepMode(int code) {
        return code;
    }

    public static int keepKind(int code) {
        return code;
    }

    public static int keepType(int code) {
        return code;
    }

    public static int keepStyle(int code) {
        return code;
    }

    public static int keepState(int code) {
        return code;
    }

    public static int keepFlag(int code) {
        return code;
    }

    public static int keepIndex(int code) {
        return code;
    }

    public static int keepLevel(int code) {
        return code;
    }

    public static int keepOrder(int code) {
        return code;
    }
}
