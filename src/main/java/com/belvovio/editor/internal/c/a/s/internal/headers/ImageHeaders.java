/*
 * Groups plain public header fields: dimensions, bit depth, compression, filter, sample and planar
 * settings, interlace, five flag bytes and a name. It has no behaviour, and callers read and write
 * the fields directly.
 */
package com.belvovio.editor.internal.c.a.s.internal.headers;

/**
 * Container for image header values.
 */
public class ImageHeaders {
    /**
     * Plain set of header fields.
     */
    public static class HeaderFields {
        public int width;
        public int height;
        public int bitDepth;
        public int compression;
        public int filter;
        public byte sampleFormat;
        public byte planarConfig;
        public byte interlace;

        public byte flags1;
        public byte flags2;
        public byte flags3;
        public byte flags4;
        public byte flags5;

        public String name;
    }
}
