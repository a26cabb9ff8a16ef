package com.belvovio.editor.internal.c.a.i.internal.webp2;

/**
 * WebP file format constants and identifiers
 * Contains chunk identifiers and format-specific constants
 */
public final class WebPConstants {

    /**
     * Private constructor - utility class should not be instantiated
     */
    private WebPConstants() {
        // Utility class constructor - prevent instantiation
    }

    // ========== RIFF Chunk Identifiers ==========

    /**
     * RIFF chunk identifier: 'RIFF' (0x52494646)
     */
    public static final int riffChunkId = 0x52494646;

    /**
     * RIFF chunk identifier in little-endian byte order (0x46464952)
     */
    public static final int riffChunkIdLE = 0x46464952;

    /**
     * These constants are shorts, and all of them fit in 15 bits, so they widen to int without a
     * sign change.
     */
    public static final short lengthWord16 = 0x10;

    public static final short versionCode2 = 0x2;

    /**
     * alphaFlag8, animFlag32 and iccFlag4 are each a single distinct bit, so they can be combined
     * with | and tested with &.
     */
    public static final short alphaFlag8 = 0x8;

    public static final short animFlag32 = 0x20;

    public static final short iccFlag4 = 0x4;

    /**
     * WebP format identifier: 'WEBP' (0x57454250)
     */
    public static final int webpId = 0x57454250;

    /**
     * WebP format identifier in little-endian byte order (0x50424557)
     */
    public static final int webpIdLE = 0x50424557;
}
