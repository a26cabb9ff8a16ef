package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ascii85markers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.postscript.io.ByteProducer;

/**
 * Checks for the ASCII85 start and end markers.
 *
 */
public final class Ascii85Markers {
    private static final String charReaderName = "charReader";

    /**
     * Checks whether there is data before the ASCII85 text end marker.
     *
     * @param charReader Characters reader.
     * @return true if the next two characters can be read and are not the end marker.
     */
    public static boolean isAtEndMarker(ByteProducer charReader) {
        if (charReader == null) {
            throw new ArgumentNullException(charReaderName);
        }

        String[] markerText = {null};
        // Peeking does not move the reader. The result is also false when fewer than two
        // characters remain.
        return charReader.tryPeekString("~>".length(), markerText) && !"~>".equals(markerText[0]);
    }

    /**
     * Skips parts of ASCII85 data, if it is start marker.
     *
     * @param charReader Characters reader.
     * @return true, if start marker or initial position is not start marker.
     */
    public static boolean skipStartMarker(ByteProducer charReader) {
        if (charReader == null) {
            throw new ArgumentNullException(charReaderName);
        }

        String[] markerText = {null};
        // The peek fails only when fewer than two characters remain, which is the single false
        // result.
        if (!charReader.tryPeekString("<~".length(), markerText)) {
            return false;
        }

        if ("<~".equals(markerText[0])) {
            // The marker is consumed only when present. Otherwise the position is left unchanged
            // and decoding starts there.
            charReader.setPosition(charReader.getPosition() + "<~".length());
        }

        return true;
    }

    private Ascii85Markers() {
    }
}
