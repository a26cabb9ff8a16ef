/*
 * Exception that carries a native Win32 error code and builds its message from that code, not from
 * a constructor argument. getMessage looks up the text for the code in Win32ErrorCodes. It then
 * rewrites the placeholders in that text into java.util.Formatter syntax through an ordered list
 * of regex replacements. Finally it formats the result with the arguments given to setArgs.
 * Constructors that take no explicit code read Marshal.getLastWin32Error when the exception is
 * created. The replacement list is static: it is built once when the class loads and shared by
 * every instance.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.c.a.ms.core.Win32.Win32ErrorCodes;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class Win32Exception extends ExternalException {
    /**
     * Fixed at construction, either passed in or read from the last Win32 error.
     */
    private final int nativeErrorCode;
    private Object[] args;
    /**
     * Shared, ordered list of patterns, filled by the static initializer before any instance can
     * call csToJavaFormat.
     */
    private static List<Replacement> replacements = null;

    public Win32Exception() {
        // Reads the last error when the exception object is created, not when it is thrown or
        // reported.
        this(Marshal.getLastWin32Error());
    }

    public Win32Exception(int nativeErrorCode) {
        this.nativeErrorCode = nativeErrorCode;
    }

    public Win32Exception(String message) {
        this(Marshal.getLastWin32Error(), message);
    }

    public Win32Exception(int nativeErrorCode, String message) {
        super(message);
        this.nativeErrorCode = nativeErrorCode;
    }

    public Win32Exception(String message, Throwable cause) {
        super(message, cause);
        this.nativeErrorCode = Marshal.getLastWin32Error();
    }

    /**
     * Any message given to a constructor is not used here. The text comes from the error code,
     * formatted with getArgs(). If a placeholder has no matching argument, java.util.Formatter
     * throws MissingFormatArgumentException, so call setArgs before reading the message.
     */
    public String getMessage() {
        return formatMessage(Win32ErrorCodes.getErrorMessage(this.nativeErrorCode));
    }

    public int getNativeErrorCode() {
        return this.nativeErrorCode;
    }

    public void setArgs(Object... args) {
        this.args = args;
    }

    public Object[] getArgs() {
        // Replaces null with an empty array on first use, so formatMessage always passes Formatter
        // a non-null argument list.
        if (this.args == null) {
            this.args = new Object[0];
        }
        return this.args;
    }

    String csToJavaFormat(String sourceString) {
        String result = sourceString;
        // Each pattern is applied with String.replaceAll to the output of the one before, in list
        // order; for example '%1!s!' becomes '%1$s' under the first pattern.
        for (Replacement replacement : replacements) {
            result = result.replaceAll(replacement.getKey(), replacement.getValue());
        }
        return result;
    }

    String formatMessage(String sourceString) {
        String javaString = csToJavaFormat(sourceString);
        StringBuilder sb = new StringBuilder();
        // Creating Formatter instance
        Formatter formatter = new Formatter(sb);
        // Applying format
        formatter.format(Locale.getDefault(), javaString, getArgs());
        // Closing the formatter
        formatter.close();
        System.out.println("result string = " + sb.toString());
        return sb.toString();
    }

    static {
        // order of replacement is IMPORTANT!
        replacements = Replacement.buildReplacements(
                "(\\%\\d+)(!s!|!hs!)", "$1\\$s",
                "(\\%\\d+)(!lx!)", "$1\\$x",
                "(\\%\\d+)(!d!|!ld!)", "$1\\$d",
                // format the ]/) AFTER conversion type characters are processed!
                "(\\%\\d+)(]|\\))", "$1\\$s$2",
                "(\\%\\d+)(\\s|,|\\.)", "$1\\$s$2",
                "(\\%)(wZ)", "$1s",
                "(0x)(\\%\\d+)(!)(\\d+)(lx!|x!)", "$1$2\\$$4X",
                // default case IF there is a parameter reference, assume string
                "(\\%\\d+)[^d^s^x^]^\\)\\w]", "$1\\$s");
    }

    /**
     * One regex and its replacement string, in java.util.regex syntax, where $1 refers to the
     * first captured group.
     */
    static class Replacement {
        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        String key, value;

        static List<Replacement> buildReplacements(String... params) {
            List<Replacement> results = new ArrayList<Replacement>();
            String key = "";
            String value = "";
            // Reads the arguments in pairs, with each even position a pattern and the next one its
            // replacement, and keeps their order. An odd count throws
            // ArrayIndexOutOfBoundsException on the last pattern.
            for (int i = 0; i < params.length; i += 2) {
                key = params[i];
                value = params[i + 1];
                results.add(new Replacement(key, value));
            }
            return results;
        }

        Replacement(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
