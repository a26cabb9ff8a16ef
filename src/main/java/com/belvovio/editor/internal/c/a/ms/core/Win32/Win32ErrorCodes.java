/*
 * Looks up a fixed English message text by numeric error code in a table filled once when the
 * class is initialized. Any code missing from the table gets a fallback text that holds the code
 * in hexadecimal.
 */
package com.belvovio.editor.internal.c.a.ms.core.Win32;

import java.util.HashMap;
import java.util.Map;

/**
 * The system message texts of Win32 error codes (FormatMessage with FORMAT_MESSAGE_FROM_SYSTEM,
 * English), for the codes the file and I/O code reports. Other codes get "Unknown error (0x...)".
 */
public final class Win32ErrorCodes {
    /**
     * Filled only by the static initializer below and only read afterwards, so a code that needs
     * its own text must be added there.
     */
    private static final Map<Integer, String> messages = new HashMap<Integer, String>();

    static {
        messages.put(0, "The operation completed successfully.");
        messages.put(1, "Incorrect function.");
        messages.put(2, "The system cannot find the file specified.");
        messages.put(3, "The system cannot find the path specified.");
        messages.put(4, "The system cannot open the file.");
        messages.put(5, "Access is denied.");
        messages.put(6, "The handle is invalid.");
        messages.put(8, "Not enough memory resources are available to process this command.");
        messages.put(14, "Not enough memory resources are available to complete this operation.");
        messages.put(15, "The system cannot find the drive specified.");
        messages.put(21, "The device is not ready.");
        messages.put(23, "Data error (cyclic redundancy check).");
        messages.put(29, "The system cannot write to the specified device.");
        messages.put(30, "The system cannot read from the specified device.");
        messages.put(32, "The process cannot access the file because it is being used by another process.");
        messages.put(33, "The process cannot access the file because another process has locked a portion of the file.");
        messages.put(38, "Reached the end of the file.");
        messages.put(39, "The disk is full.");
        messages.put(50, "The request is not supported.");
        messages.put(80, "The file exists.");
        messages.put(87, "The parameter is incorrect.");
        messages.put(112, "There is not enough space on the disk.");
        messages.put(123, "The filename, directory name, or volume label syntax is incorrect.");
        messages.put(183, "Cannot create a file when that file already exists.");
        messages.put(206, "The filename or extension is too long.");
        messages.put(995, "The I/O operation has been aborted because of either a thread exit or an application request.");
        messages.put(1450, "Insufficient system resources exist to complete the requested service.");
    }

    /**
     * No instances: the class holds only static members.
     */
    private Win32ErrorCodes() {
    }

    /**
     * The message text of the code; a code not in the table gives "Unknown error (0x&lt;hex&gt;)",
     * for example -1 gives "Unknown error (0xffffffff)".
     */
    public static String getErrorMessage(int errorCode) {
        // The int key is boxed to Integer for the lookup, so codes compare by value.
        String message = messages.get(errorCode);
        if (message != null) {
            return message;
        }
        // Integer.toHexString gives lowercase digits with no padding and treats negatives as
        // unsigned 32-bit values, so 7 gives "Unknown error (0x7)" and 4660 gives "Unknown error
        // (0x1234)".
        return "Unknown error (0x" + Integer.toHexString(errorCode) + ")";
    }
}
