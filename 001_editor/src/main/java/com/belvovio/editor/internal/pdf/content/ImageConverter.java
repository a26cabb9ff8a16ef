/*
 * Returns image bytes either unchanged or rewritten through ByteStreamSource. Input whose detected
 * format passes the matching structure check is returned as is; everything else is converted.
 * convert(byte[]) swallows conversion failures and falls back to ImageFallback.emptyImage(), while
 * convert(ByteStreamSource) lets exceptions through. isJpeg and isPng walk the data's own segments
 * or chunks rather than relying on format detection alone.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.bytestreams.util.ByteStreamSource;
import com.belvovio.editor.internal.bytestreams.util.ImageFallback;
import com.belvovio.editor.internal.bytestreams.util.StreamCopier;
import com.belvovio.editor.internal.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.ImageLoader;

public class ImageConverter {
    private ImageConverter() {
    }
    
    /**
     * Exceptions from creating, converting or closing the source are all caught, so bad data
     * yields the fallback image; only isAlreadyTargetFormat can throw from here.
     */
    public static byte[] convert(byte[] jpegOrPngData) throws Exception {
        if (isAlreadyTargetFormat(jpegOrPngData)) {
            return jpegOrPngData;
        }
        
        ByteStreamSource bss;
        try {
            bss = new ByteStreamSource(jpegOrPngData);
            try {
                return ImageConverter.convert(bss);
            } finally {
                if (bss != null) {
                    bss.close();
                }
            }
        } catch (Exception e) {
        }

        return ImageFallback.emptyImage();
    }
    
    public static byte[] convert(ByteStreamSource s) throws Exception {
        ByteArrayOutput os = new ByteArrayOutput();
        // Types 5, 6 and 67 are written back in their own type, type 66 is written as type 6, and
        // any other type is re-encoded at quality 100.
        switch (s.getType()) {
            case 5:
            case 6:
            case 67:
                s.writeTo(os, s.getType()); 
                break;

            case 66:
                s.writeTo(os, 6);
                break;

            default:
                s.writeWithQuality(os, 100);
                break;
        }

        return StreamCopier.toByteArray(os, false);
    }
    
    /**
     * Only types 5, 6 and 67 can pass through unchanged, and only if the matching structure check
     * succeeds.
     */
    private static boolean isAlreadyTargetFormat(byte[] data) throws Exception {
        switch (ImageLoader.detectFormat(data)) {
            case 5:
                return ImageConverter.isJpeg(data);

            case 6:
                return ImageConverter.isPng(data);

            case 67:
                return ImageConverter.isSvg(data);

            default:
                return false;
        }
    }

    /**
     * Walks JPEG segments from the start, returning true when an APP0, APP1, APP2, APP13 or APP14
     * marker appears before any start-of-frame marker and false when a start-of-frame comes first.
     */
    public static boolean isJpeg(byte[] jpegData) throws Exception {
        assert ImageFormatChecks.isJpegData(jpegData);

        ByteArrayOutput ms = new ByteArrayOutput(jpegData);
        try {
            TableReader reader = new TableReader(ms);
            reader.readUInt16(); // SOI marker
            int marker = reader.readUInt16();
            while (true) {
                // 0xFFC0 to 0xFFCF are start-of-frame markers except 0xFFC4 (Huffman tables) and
                // 0xFFCC (arithmetic conditioning), which are skipped like other segments.
                if (((marker & 0xffff) & 0xfff0) == 0xffc0 &&
                     ((marker & 0xffff) != 0xffc4 &&
                         (marker & 0xffff) != 0xffcc)) {
                    return false;
                } else {
                    switch (marker) {
                        case 0xffe0: // APP0
                        case 0xffe1: // APP1
                        case 0xffe2: // APP2
                        case 0xffed: // APP13
                        case 0xffee: // APP14
                            return true;
                    }
                }

                // The segment length counts its own two bytes, so two less is skipped to reach the
                // next marker.
                int markerLength = reader.readUInt16() & 0xffff;
                ms.seek(markerLength - 2, 1);
                marker = reader.readUInt16();
            }
        } finally {
            if (ms != null) {
                ms.close();
            }
        }
    }

    /**
     * True only when the first chunk after the signature is IHDR and the last chunk header read is
     * IEND; data with no chunks leaves first empty and fails.
     */
    public static boolean isPng(byte[] pngData) throws Exception {
        assert ImageFormatChecks.isPngData(pngData);
        
        ByteArrayOutput ms = new ByteArrayOutput(pngData);
        try {
            TableReader reader = new TableReader(ms);
            ms.skip(8L); // PNG signature

            long length;
            String type;
            String first = "";
            String last = "";

            boolean firstChunk = true;
            // A chunk's length and type need 8 bytes; fewer trailing bytes end the loop.
            while (ms.position() <= ms.length() - 8L) {
                length = reader.readUInt32();
                type = new String(reader.readBytes(4));

                if (firstChunk) {
                    first = type;
                    firstChunk = false;
                }
                last = type;

                // skip chunk + crc
                ms.seek((length & 0xffffffffL) + 4L, 1);
            }

            return "IHDR".equals(first) && "IEND".equals(last);
        } finally {
            if (ms != null) {
                ms.close();
            }
        }
    }

    /**
     * Validity is decided entirely by SvgParser.
     */
    public static boolean isSvg(byte[] svgData) throws Exception {
        assert ImageFormatChecks.isSvgData(svgData);
        SvgParser parser = new SvgParser(svgData);
        return parser.isValid();
    }
}
