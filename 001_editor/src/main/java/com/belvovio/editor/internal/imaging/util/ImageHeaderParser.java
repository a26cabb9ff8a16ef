/*
 * Reads the header of a JPEG, GIF, PNG or BMP image, chosen by its first two bytes, for
 * dimensions, bit depth, interlacing, resolution, frame count and comments, without decoding
 * pixels. parse rewinds the stream, resets the result fields and hands off to one format reader,
 * which carries on from the current position. Each reader returns false on a truncated or
 * unrecognised header and keeps any fields it had already set. The imageType codes are 0 for JPEG,
 * 1 for GIF, 2 for PNG and 3 for BMP.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ImageHeaderParser {
    public final int getImageType() {
        return this.imageType;
    }

    /**
     * Ordered to line up with the imageType codes set by the readers: 0 JPEG, 1 GIF, 2 PNG, 3 BMP.
     */
    private static final String[] FORMAT_NAMES = {"JPEG", "GIF", "PNG", "BMP"};

    private static final String[] MIME_TYPES = {
            "image/jpeg", "image/gif", "image/png", "image/bmp"};

    private int width;
    private int height;
    private int bitsPerPixel;
    private int formatId = -1;
    private boolean interlaced;

    /**
     * When false, parseGif returns right after the screen descriptor and frameCount stays at 1;
     * when true it walks every block to count frames.
     */
    private boolean fullScan;
    private int frameCount;
    private int imageType;

    /**
     * Turns on collecting JPEG comment segments and reading GIF comment extensions instead of
     * seeking past them.
     */
    private boolean readComments = true;

    private SeekableStream stream = null;
    /**
     * Created lazily by addComment, so it stays null when no comment was found.
     */
    private List<String> comments;

    /**
     * Both resolutions stay at -1 when the header gives no usable value.
     */
    private int verticalDpi;
    private int horizontalDpi;

    public ImageHeaderParser() {
    }

    public ImageHeaderParser(SeekableStream stream) {
        this.stream = stream;
    }

    /**
     * Every call resets the result fields, so a reused parser does not report values left over
     * from an earlier image. An IOException from the stream is swallowed and reported as false,
     * the same as an unknown signature.
     */
    public final boolean parse() {
        if (this.stream == null) {
            return false;
        }

        imageType = -1;
        width = -1;
        height = -1;
        bitsPerPixel = -1;
        frameCount = 1;

        verticalDpi = -1;
        horizontalDpi = -1;

        comments = null;

        // Rewinding first lets parse work wherever the stream was left, and each reader assumes
        // the two signature bytes have already been consumed.
        stream.setPosition(0);
        try {
            int b0 = stream.readByte() & 0xFF;
            int b1 = stream.readByte() & 0xFF;
            if (b0 == 'G' && b1 == 'I') {
                return parseGif();
            }
            if (b0 == 0x89 && b1 == 'P') {
                return parsePng();
            }
            if (b0 == 0xFF && b1 == 0xD8) {
                return parseJpeg();
            }
            if (b0 == 'B' && b1 == 'M') {
                return parseBmp();
            }
        } catch (IOException e) {
            MiscUtils.ignoreException(e);
        }
        return false;
    }

    /**
     * The 44 bytes follow the two-byte 'BM' tag, so file offset = buffer index + 2: width at 18,
     * height at 22, bit count at 28, and horizontal and vertical pixels per metre at 38 and 42. A
     * width or height below 1, or a bit count other than 1, 4, 8, 16, 24 or 32, rejects the file.
     */
    private boolean parseBmp() {
        byte[] bmpHeader = new byte[44];

        if (stream.read(bmpHeader, 0, 44) != 44) {
            return false;
        }

        width = readIntLE(bmpHeader, 16);
        height = readIntLE(bmpHeader, 20);

        if (width < 1 || height < 1) {
            return false;
        }

        bitsPerPixel = readShortLE(bmpHeader, 26);
        if (bitsPerPixel != 1 && bitsPerPixel != 4 && bitsPerPixel != 8 && bitsPerPixel != 16 && bitsPerPixel != 24 && bitsPerPixel != 32) {
            return false;
        }

        // Pixels per metre times 0.0254 gives dots per inch, so 2835 becomes about 72. A zero or
        // negative product leaves the field at -1.
        int resolution = TypeHelper.toInt(readIntLE(bmpHeader, 36) * 0.0254, 14);
        if (resolution > 0) {
            horizontalDpi = resolution;
        }

        resolution = TypeHelper.toInt(readIntLE(bmpHeader, 40) * 0.0254, 14);
        if (resolution > 0) {
            verticalDpi = resolution;
        }

        imageType = 3;
        return true;
    }

    /**
     * After 'GI' the next four bytes must read F87a or F89a. Width and height follow as
     * little-endian shorts, and bitsPerPixel is bits 4–6 of the flags byte plus one. The
     * interlaced flag is taken from bit 0x02 of that same byte.
     */
    private boolean parseGif() {
        final byte[] gif87 = {'F', '8', '7', 'a'};
        final byte[] gif89 = {'F', '8', '9', 'a'};

        byte[] gf = new byte[11];
        if (stream.read(gf, 0, 11) != 11) {
            return false;
        }

        if (!regionEquals(gf, 0, gif89, 0, 4) && !regionEquals(gf, 0, gif87, 0, 4)) {
            return false;
        }

        imageType = 1;
        width = readShortLE(gf, 4);
        height = readShortLE(gf, 6);
        int packedFields = gf[8] & 0xff & 0xFF;
        bitsPerPixel = ((packedFields >> 4) & 0x7) + 1;
        interlaced = (packedFields & 0x02) != 0;

        if (!fullScan) {
            return true;
        }

        // When the high flag bit is set, a colour table of 3 × 2^(n+1) bytes follows, where n is
        // the low three bits. With n = 7 that is 256 entries, or 768 bytes, which are skipped.
        if ((packedFields & 0x80) != 0) {
            int size = (1 << ((packedFields & 7) + 1)) * 3;
            this.stream.setPosition(this.stream.getPosition() + size);
        }

        // Counting restarts at zero because each 0x2C image block found below adds one.
        frameCount = 0;
        // Each pass reads one block introducer. 0x3B ends the scan with true, 0x21 and 0x2C are
        // handled below, and anything else, including -1 at end of stream, returns false.
        while (true) {
            int b0 = stream.readByte();

            switch (b0) {
                case 0x3B:
                    return true;
                case 0x21: { //extension
                    int size;
                    int b1 = stream.readByte();
                    // Comment data arrives as sub-blocks that each start with a length byte; the
                    // loop ends at a zero-length block, and -1 anywhere returns false.
                    if (readComments && b1 == 0xFE) {
                        TextBuilder2 sb = new TextBuilder2();
                        do {
                            size = stream.readByte();
                            if (size == -1) {
                                return false;
                            }
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    int c = stream.readByte();
                                    if (c == -1) {
                                        return false;
                                    }
                                    sb.append((char) c);
                                }
                            }
                        } while (size > 0);
                    } else {
                        // For other extensions, each sub-block is skipped by seeking past its
                        // length.
                        do { //skip inessential info
                            size = stream.readByte();
                            if (size > 0) {
                                this.stream.setPosition(this.stream.getPosition() + size);
                            } else if (size == -1) {
                                return false;
                            }
                        } while (size > 0);
                    }
                }
                break;
                case 0x2C: { // image

                    // Reuses gf for the nine-byte image descriptor, whose flags sit at gf[8].
                    if (stream.read(gf, 0, 9) != 9) {
                        return false;
                    }

                    packedFields = gf[8] & 0xff & 0xFF;
                    // bitsPerPixel is raised to the largest local table depth seen, so a local n
                    // of 7 makes it at least 8.
                    int local_bpp = (packedFields & 0x7) + 1;
                    if (local_bpp > this.bitsPerPixel) {
                        this.bitsPerPixel = local_bpp;
                    }

                    if ((packedFields & 0x80) != 0) {
                        int size = (1 << local_bpp) * 3;
                        this.stream.setPosition(this.stream.getPosition() + size);
                    }

                    // Skips the single byte that comes before the image data sub-blocks.
                    this.stream.setPosition(this.stream.getPosition() + 1);

                    int size;
                    do { //skip inessential info
                        size = stream.readByte();
                        if (size > 0) {
                            this.stream.setPosition(this.stream.getPosition() + size);
                        } else if (size == -1) {
                            return false;
                        }
                    } while (size > 0);

                    frameCount++;
                }
                break;
                default:
                    return false;
            }
        }
    }

    /**
     * Reads a big-endian marker and segment length four bytes at a time, starting just after the
     * FF D8 consumed by parse. The length counts its own two bytes, hence the seek of size - 2 for
     * skipped segments. The first frame marker from FFC0 to FFCF, other than FFC4 and FFC8, ends
     * the scan with true, and end of stream without one returns false.
     */
    private boolean parseJpeg() {
        byte[] header = new byte[12];

        while (stream.read(header, 0, 4) == 4) {
            int key = readShortBE(header, 0);
            int size = readShortBE(header, 2);
            if ((key & 0xFF00) != 0xFF00) {
                return false;
            }

            if (key == 0xFFE0) { //APP0
                if (size < 14 && size != 8) {
                    return false;
                }

                // header[7] holds the units: 1 means the values are dots per inch, and 2 means
                // dots per centimetre times 2.54, so 28 gives about 71.
                if (stream.read(header, 0, 12) != 12) {
                    return false;
                }

                byte[] st = {'J', 'F', 'I', 'F', 0};
                if (regionEquals(st, 0, header, 0, 5)) {
                    if ((header[7] & 0xFF) == 1) { // DPI
                        horizontalDpi = readShortBE(header, 8);
                        verticalDpi = readShortBE(header, 10);
                    } else if ((header[7] & 0xFF) == 2) { // DPCM
                        int dpcmHor = readShortBE(header, 8);
                        int dpcmVert = readShortBE(header, 10);
                        horizontalDpi = TypeHelper.toInt(dpcmHor * 2.54F, 13);
                        verticalDpi = TypeHelper.toInt(dpcmVert * 2.54F, 13);
                    }
                }
                // The four marker and length bytes plus the twelve just read add up to 14, which
                // is why 14 is subtracted from the segment length here.
                this.stream.setPosition(this.stream.getPosition() + (size - 14));
            } else if (readComments && size > 2 && key == 0xFFFE) { //comment
                // Drops the two length bytes; the remaining bytes are decoded as ISO-8859-1 and
                // normalised before storing.
                size -= 2;
                byte[] tmp = new byte[size];
                if (stream.read(tmp, 0, size) != size) {
                    return false;
                }

                String comment;
                comment = StringHelper.normalize(ObjectFactory.createFromString("iso-8859-1").getString(tmp));

                addComment(comment);
            } else if (key >= 0xFFC0 && key <= 0xFFCF && key != 0xFFC4 && key != 0xFFC8) {// Frame header
                if (stream.read(header, 0, 6) != 6) {
                    return false;
                }

                imageType = 0;
                // header[0] is the sample precision and header[5] the component count, so 8-bit
                // three-component data gives 24. The four interlaced markers listed here are the
                // progressive variants.
                bitsPerPixel = (header[0] & 0xff & 0xFF) * (header[5] & 0xff & 0xFF);
                interlaced = key == 0xFFC2 || key == 0xFFC6 || key == 0xFFCA || key == 0xFFCE;
                width = readShortBE(header, 3);
                height = readShortBE(header, 1);
                return true;
            } else {
                this.stream.setPosition(this.stream.getPosition() + (size - 2)); //skip inessential info
            }
        }
        return false;
    }

    /**
     * The six bytes after 0x89 'P' must finish the signature, and the rest of the 27 bytes cover
     * the first chunk. Width sits at buffer index 14 (file offset 16), height at 18, depth at 22,
     * colour type at 23 and the interlace byte at 26. Colour types 2 and 6 triple the per-sample
     * depth, so 8 becomes 24.
     */
    private boolean parsePng() {

        byte[] png_ft = {(byte) 0x4E, (byte) 0x47, 0x0D, 0x0A, 0x1A, 0x0A}; //rest of the PNG signature after 0x89 'P'
        byte[] png = new byte[27];

        if (stream.read(png, 0, 27) != 27) {
            return false;
        }

        if (!regionEquals(png, 0, png_ft, 0, 6)) {
            return false;
        }

        imageType = 2;
        width = readIntBE(png, 14);
        height = readIntBE(png, 18);
        bitsPerPixel = png[22] & 0xff & 0xFF;

        int colorType = png[23] & 0xff & 0xFF;
        if (colorType == 2 || colorType == 6) {//color or alpha
            bitsPerPixel = bitsPerPixel * 3;
        }

        interlaced = (png[26] & 0xff & 0xFF) != 0;
        return true;
    }

    private void addComment(String c) {
        if (this.comments == null) {
            this.comments = new List<>();
        }
        this.comments.addItem(c);
    }

    /**
     * Compares len bytes as unsigned values and returns true when len is 0.
     */
    private boolean regionEquals(byte[] data1, int offset1, byte[] data2, int offset2, int len) {

        while (len-- > 0) {
            if ((data1[offset1++] & 0xff & 0xFF) != (data2[offset2++] & 0xff & 0xFF)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Most significant byte first; a top byte of 0x80 or more gives a negative int, so 80 00 00 00
     * is -2147483648.
     */
    private int readIntBE(byte[] header, int index) {

        return
                (((header[index] & 0xff & 0xFF) << 24)
                        + ((header[index + 1] & 0xff & 0xFF) << 16)
                        + ((header[index + 2] & 0xff & 0xFF) << 8)
                        + (header[index + 3] & 0xff & 0xFF));
    }

    /**
     * Same as readIntBE with the byte order reversed: 10 00 00 00 gives 16.
     */
    private int readIntLE(byte[] header, int index) {

        return
                (((header[index + 3] & 0xff & 0xFF) << 24)
                        + ((header[index + 2] & 0xff & 0xFF) << 16)
                        + ((header[index + 1] & 0xff & 0xFF) << 8)
                        + (header[index] & 0xff & 0xFF));
    }

    /**
     * The result is never narrowed to short, so it always falls between 0 and 65535.
     */
    private int readShortBE(byte[] header, int index) {

        return (((header[index] & 0xff & 0xFF) << 8)
                + (header[index + 1] & 0xff & 0xFF));
    }

    private int readShortLE(byte[] header, int index) {

        return ((header[index] & 0xff & 0xFF)
                + ((header[index + 1] & 0xff & 0xFF) << 8));
    }

}
