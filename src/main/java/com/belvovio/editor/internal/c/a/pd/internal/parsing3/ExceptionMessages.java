package com.belvovio.editor.internal.c.a.pd.internal.parsing3;

/**
 * The default message of an exception type: the message that an instance made with no arguments
 * carries (for ArgumentOutOfRangeException "Specified argument was out of the range of valid
 * values.").
 */
final class ExceptionMessages {
    private ExceptionMessages() {
    }

    static String get(Class<? extends Throwable> type) {
        try {
            return type.getDeclaredConstructor().newInstance().getMessage();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
