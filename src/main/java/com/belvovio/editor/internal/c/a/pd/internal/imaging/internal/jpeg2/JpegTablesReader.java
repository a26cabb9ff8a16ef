package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the shared tables of an abbreviated JPEG table stream (the TIFF JPEGTables tag: SOI, DQT
 * and DHT segments, EOI). Each method reads the stream from its current position to EOI or its
 * end; other segments are skipped.
 */
public final class JpegTablesReader {
    private static final int DHT = 0xC4;
    private static final int DQT = 0xDB;
    private static final int SOI = 0xD8;
    private static final int EOI = 0xD9;

    private JpegTablesReader() {
    }

    /**
     * The Huffman tables of all DHT segments, in stream order.
     */
    public static ScanResult[] readScanResults(JpegDataWriter2 stream) {
        JpegDataReader reader = new JpegDataReader(stream);
        List<ScanResult> tables = new ArrayList<ScanResult>();
        int marker;
        while (reader.hasMore() && (marker = reader.readMarkerCode() & 0xFF) != EOI) {
            if (marker == SOI) {
                continue;
            }
            int[] length = {0};
            reader.readUInt16(length);
            if (marker != DHT) {
                reader.skip(length[0] - 2);
                continue;
            }
            // The length counts its own two bytes; each table is a class/id byte, 16 code counts
            // and the symbols.
            int read = 2;
            while (read < length[0]) {
                int[] key = {0};
                reader.readByte(key);
                byte[] counts = new byte[16];
                reader.readBytes(counts, 0, 16);
                int total = 0;
                for (byte count : counts) {
                    total += count & 0xFF;
                }
                byte[] values = new byte[total];
                reader.readBytes(values, 0, total);
                tables.add(new ScanResult((byte) (key[0] >> 4), (byte) (key[0] & 0x0F), counts, values));
                read += 17 + total;
            }
        }
        return tables.toArray(new ScanResult[0]);
    }

    /**
     * The quantization tables of all DQT segments, in stream order.
     */
    public static QuantizationTable[] readQuantizationTables(JpegDataWriter2 stream) {
        JpegDataReader reader = new JpegDataReader(stream);
        List<QuantizationTable> tables = new ArrayList<QuantizationTable>();
        int marker;
        while (reader.hasMore() && (marker = reader.readMarkerCode() & 0xFF) != EOI) {
            if (marker == SOI) {
                continue;
            }
            if (marker == DQT) {
                // QuantizationTable.read takes the segment from its length on.
                for (QuantizationTable table : QuantizationTable.read(reader)) {
                    tables.add(table);
                }
            } else {
                int[] length = {0};
                reader.readUInt16(length);
                reader.skip(length[0] - 2);
            }
        }
        return tables.toArray(new QuantizationTable[0]);
    }
}
