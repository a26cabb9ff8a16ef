/*
 * Validates a Stream before resource code reads from it, throwing on the first rule that fails.
 */
package com.belvovio.editor.htmlcss.resources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 *  Helper to check stream
 */
public class StreamChecker {

    public static void check(Stream binaryContent, boolean checkNotEmpty) {
        // Stream.Null counts as missing and raises the same NullPointerException as a null
        // reference.
        if (binaryContent == null || binaryContent == Stream.Null) {
            throw new NullPointerException("binaryContent");
        }
        if (!binaryContent.canRead()) {
            throw new ArgumentException("Stream should be readable", "binaryContent");
        }
        if (!binaryContent.canSeek()) {
            throw new ArgumentException("Stream should be seakable", "binaryContent");
        }
        if (checkNotEmpty) {
            if (binaryContent.getLength() < 1L) {
                throw new ArgumentException("Stream length cannot be a zero", "binaryContent");
            }
            // The position must sit at least two bytes before the end: for length 10, position 8
            // passes and position 9 fails, so a one-byte stream is always rejected.
            if (binaryContent.getPosition() >= binaryContent.getLength() - 1L) {
                throw new ArgumentException("Stream position points to the last byte", "binaryContent");
            }
        }
    }

}
