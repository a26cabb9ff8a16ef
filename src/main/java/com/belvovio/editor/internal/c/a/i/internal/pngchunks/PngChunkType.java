/*
 * Defines the chunk type codes as int constants and registers the same values with Enum under
 * their chunk names when the class is initialized. Most chunk classes here write one of these
 * constants as the first four bytes of their encoded body. UNKNOWN is zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.e.system.Enum;

// Type of chunk
public final class PngChunkType extends Enum {
    // Standard Chunks
    // PNG Header
    public static final int IHDR = (int) 0x49484452;

    // Palette
    public static final int PLTE = (int) 0x504c5445;

    // Image Data
    public static final int IDAT = (int) 0x49444154;

    // Image Trailer
    public static final int IEND = (int) 0x49454e44;

    // Histogram Table
    public static final int HIST = (int) 0x68495354;

    // Background Color
    public static final int BKGD = (int) 0x624b4744;

    // Transparency
    public static final int TRNS = (int) 0x74524e53;

    // Image Gamma
    public static final int GAMA = (int) 0x67414d41;

    // Primary Chromaticities
    public static final int CHRM = (int) 0x6348524d;

    // Significant bits
    public static final int SBIT = (int) 0x73424954;

    // Textual data
    public static final int TEXT = (int) 0x74455874;

    // Compressed textual data
    public static final int ZTXT = (int) 0x7a545874;

    // Image last-modification time
    public static final int TIME = (int) 0x74494d45;

    // Physical pixel dimensions
    public static final int PHYS = (int) 0x70485973;

    // International textual data
    public static final int ITXT = (int) 0x69545874;

    // Unknown chunk type
    public static final int UNKNOWN = (int) 0x00000000;

    static {
        // Registration happens once, in the static initializer, when PngChunkType is first
        // initialized. Reading one of the constant fields alone does not trigger it, because
        // compile-time int constants are inlined where they are used.
        Enum.register(new ChunkTypeRegistry());
    }

    /**
     * The private constructor means no code outside this class can create instances.
     */
    private PngChunkType() {
    }

    /**
     * Pairs each name with the same value as the matching field, with Integer as the underlying
     * type. The names use mixed-case spellings such as hIST and tEXt, unlike the upper-case field
     * names, and the zero value is named Unknown.
     */
    private static final class ChunkTypeRegistry extends SimpleEnum {
        ChunkTypeRegistry() {
            super(PngChunkType.class, Integer.class);

            // Values are passed as long. A new constant has to be added both as a field above and
            // here, with the same value, to keep the two in step.
            this.addConstant("IHDR", (long) 0x49484452);
            this.addConstant("PLTE", (long) 0x504c5445);
            this.addConstant("IDAT", (long) 0x49444154);
            this.addConstant("IEND", (long) 0x49454e44);
            this.addConstant("hIST", (long) 0x68495354);
            this.addConstant("bKGD", (long) 0x624b4744);
            this.addConstant("tRNS", (long) 0x74524e53);
            this.addConstant("gAMA", (long) 0x67414d41);
            this.addConstant("cHRM", (long) 0x6348524d);
            this.addConstant("sBIT", (long) 0x73424954);
            this.addConstant("tEXt", (long) 0x74455874);
            this.addConstant("zTXt", (long) 0x7a545874);
            this.addConstant("tIME", (long) 0x74494d45);
            this.addConstant("pHYs", (long) 0x70485973);
            this.addConstant("iTXt", (long) 0x69545874);
            this.addConstant("Unknown", (long) 0x00000000);
        }
    }
}
