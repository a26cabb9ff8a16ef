/*
 * Both directions use the one encoding returned by TextEncodings, and runtime failures are
 * rethrown as ConversionException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Converts strings to binary data and back.
 */
class BinaryHelper {
    public static byte[] encodeToBytes(String text) {
        // Empty text is refused as well as null, so an empty string cannot be encoded.
        if (StringHelper.isNullOrEmpty(text)) {
            String error = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    new Object[]{"BinaryHelper", "text"});
            throw new ConversionException(error);
        }
        try {
            byte[] bytes = TextEncodings.getEncoding().getBytes(text);
            return bytes;
        } catch (RuntimeException ex) {
            String exceptionMessage;
            exceptionMessage = StringHelper.format("Error during converting string to binary data. Details: {0}",
                    new Object[]{ex.getMessage()});

            throw new ConversionException(exceptionMessage, ex);
        }
    }

    public static String decodeToString(byte[] binaryData) {
        // Only null is refused; an empty array is passed to the encoding.
        if (binaryData == null) {
            String error = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    new Object[]{"BinaryHelper", "binaryData"});
            throw new ConversionException(error);
        }
        try {
            String result = TextEncodings.getEncoding().getString(binaryData);
            return result;
        } catch (RuntimeException ex) {
            String exceptionMessage;
            exceptionMessage = StringHelper.format("Error during converting binary data to string. Details: {0}.",
                    new Object[]{ex.getMessage()});
            throw new ConversionException(exceptionMessage, ex);
        }
    }
}
