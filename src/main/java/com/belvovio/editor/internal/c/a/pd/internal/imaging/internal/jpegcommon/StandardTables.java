package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon;

import javax.imageio.plugins.jpeg.JPEGHuffmanTable;
import javax.imageio.plugins.jpeg.JPEGQTable;

/**
 * The example tables of the JPEG standard (Annex K): the luminance and chrominance quantization
 * tables in natural (row-major) order, and the DC and AC Huffman tables as code counts (17 entries,
 * index 0 unused, index i the number of codes of length i) and symbol values.
 */
public final class StandardTables {
    public static final byte[] LUMINANCE_QUANT_TABLE = quant(JPEGQTable.K1Luminance);

    public static final byte[] CHROMINANCE_QUANT_TABLE = quant(JPEGQTable.K2Chrominance);

    public static final byte[] DC_LUMINANCE_COUNTS = counts(JPEGHuffmanTable.StdDCLuminance);

    public static final byte[] DC_LUMINANCE_VALUES = values(JPEGHuffmanTable.StdDCLuminance);

    public static final byte[] DC_CHROMINANCE_COUNTS = counts(JPEGHuffmanTable.StdDCChrominance);

    public static final byte[] DC_CHROMINANCE_VALUES = values(JPEGHuffmanTable.StdDCChrominance);

    public static final byte[] AC_LUMINANCE_COUNTS = counts(JPEGHuffmanTable.StdACLuminance);

    public static final byte[] AC_LUMINANCE_VALUES = values(JPEGHuffmanTable.StdACLuminance);

    public static final byte[] AC_CHROMINANCE_COUNTS = counts(JPEGHuffmanTable.StdACChrominance);

    public static final byte[] AC_CHROMINANCE_VALUES = values(JPEGHuffmanTable.StdACChrominance);

    private StandardTables() {
    }

    private static byte[] quant(JPEGQTable table) {
        int[] values = table.getTable();
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    private static byte[] counts(JPEGHuffmanTable table) {
        short[] lengths = table.getLengths();
        byte[] result = new byte[17];
        for (int i = 0; i < lengths.length; i++) {
            result[i + 1] = (byte) lengths[i];
        }
        return result;
    }

    private static byte[] values(JPEGHuffmanTable table) {
        short[] values = table.getValues();
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }
}
