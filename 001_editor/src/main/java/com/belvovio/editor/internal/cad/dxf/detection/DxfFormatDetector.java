package com.belvovio.editor.internal.cad.dxf.detection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.geometry2.ReaderState;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfTextReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.DxfSectionFlags;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Provides methods to perform detections on stream contents.
 */
public final class DxfFormatDetector {
    /**
     * Gets the file version.
     *
     * @param stream The stream.
     * @return The version or null.
     */
    public static String readVersion(Stream stream, ReaderState readerState) {
        // rewind to the beginning; format 0 is ASCII, 1 is binary
        stream.seek(0L, 0);
        // The ASCII attempt comes first; the stream is read again as binary only when that attempt
        // finds no version.
        String version = readVersionValue(stream, 0, readerState);
        if (version != null) {
            return version;
        }

        // The first scan moved the position, so the stream must be rewound before the binary
        // attempt. Returns null when neither format yields a version.
        stream.seek(0L, 0);
        return readVersionValue(stream, 1, readerState);
    }

    /**
     * Determines whether is it supported format of DXF.
     *
     * @param format Format of DXF.
     * @param stream Input stream.
     * @return True if format of DXF is supported.
     */
    public static boolean isSupportedFormat(int format, Stream stream) {
        // Both checks read from the current position without seeking, so the caller must position
        // the stream; the position advances in every case.
        switch (format) {
            case 0: // ASCII
                return isAsciiDxf(stream);

            case 1: // binary
                return isBinaryDxf(stream);

            default:
                throw new ArgumentOutOfRangeException("fileFormat", "Unknown file format");
        }
    }

    /**
     * Scans the section names up to EOF and checks whether the section named by
     * the DxfSectionFlags value 16 is present.
     */
    public static boolean hasSection(Stream stream, ReaderState readerState) {
        DxfReader reader = new DxfTextReader(stream, readerState);
        TypedValue type = reader.tryReadNext();
        if (type == null) {
            return false;
        }

        // A null read means the input ended before the EOF marker and gives false, as does
        // reaching EOF without a match.
        while (!"EOF".equals(type.getText())) {
            if ("SECTION".equals(type.getText())) {
                // The value right after SECTION is the section name.
                type = reader.tryReadNext();
                if (type == null) {
                    return false;
                }

                if (StringHelper.equalsText(EnumExtensions.toString(DxfSectionFlags.class, 16L), type.getText())) {
                    return true;
                }
            }

            type = reader.tryReadNext();
            if (type == null) {
                return false;
            }
        }

        return false;
    }

    private static String readVersionValue(Stream stream, int format, ReaderState readerState) {
        DxfReader reader = FormatDetector.createLoader(stream, format, readerState);
        reader.reset();
        String version = null;
        TypedValue type = null;
        do {
            type = reader.tryReadNext();
            // Keeps scanning until "$ACADVER" is seen and takes the value read right after it as
            // the version; if that value has no text, scanning continues.
            if (type != null && type.getText() != null &&
                    "$ACADVER".equals(type.getText())) {
                type = reader.tryReadNext();
                if (type != null && type.getText() != null) {
                    version = type.getText();
                    break;
                }
            }
        } while (type != null);
        return version;
    }

    private static boolean isAsciiDxf(Stream stream) {
        boolean result = false;
        byte[] buffer = new byte[255];
        try {
            // A stream that supplies fewer than 255 bytes in this one read is reported as not
            // ASCII, even when it starts with "$ACADVER".
            if (stream.read(buffer, 0, 255) == 255) {
                String text = TextEncodings.getDefault().getString(buffer);
                if (StringHelper.startsWith(text, "$ACADVER")) {
                    result = true;
                }
            }
        } catch (RuntimeException ex) {
            // an unreadable stream is reported as not matching
        }

        return result;
    }

    private static boolean isBinaryDxf(Stream stream) {
        boolean result = false;
        byte[] buffer = new byte[22];
        try {
            if (stream.read(buffer, 0, 22) == 22) {
                // The 22-byte header is the 18-character sentinel followed by CR, LF, 0x1A and
                // NUL; masking with 0xFF compares each signed byte as a value from 0 to 255.
                result = StringHelper.equalsText(TextEncodings.getDefault().getString(buffer, 0, 18), "AutoCAD Binary DXF")
                        && (buffer[18] & 0xFF) == 13
                        && (buffer[19] & 0xFF) == 10
                        && (buffer[20] & 0xFF) == 26
                        && (buffer[21] & 0xFF) == 0;
            }
        } catch (RuntimeException ex) {
            // an unreadable stream is reported as not matching
        }

        return result;
    }

    /**
     * Ensures that no instance of this class going to be created.
     */
    private DxfFormatDetector() {
    }
}
