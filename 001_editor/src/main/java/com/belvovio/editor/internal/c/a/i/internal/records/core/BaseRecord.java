/*
 * Defines the shared base of the metafile record classes: a subclass reads its fields from a byte
 * buffer in parse, reports its payload length through getDataSize, writes the same fields back
 * with write and may draw itself in render. The total size of a record is the fixed 6-byte header
 * plus the payload, so getDataSize has to agree with what write emits. The short constants are the
 * type codes that getRecordType implementations return. remapIndices lets a caller rewrite stored
 * object indices through a lookup table, and the base version leaves a record unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.records.core;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.MetafileRecord;

import java.io.IOException;

/**
 * Base class for all metafile records
 */
public abstract class BaseRecord implements MetafileRecord {

    /**
     * Metafile record header size in bytes
     */
    public static final int HEADER_SIZE = 6;

    // Metafile record type codes

    public static final short RECORD_TYPE_0 = (short) 0x0000;

    /**
     * Each constant's name carries the decimal form of its hex code, for example 0x001E is 30;
     * RECORD_TYPE_0 above is the only code equal to zero.
     */
    public static final short RECORD_TYPE_30 = (short) 0x001E;

    public static final short RECORD_TYPE_53 = (short) 0x0035;

    public static final short RECORD_TYPE_55 = (short) 0x0037;

    public static final short RECORD_TYPE_247 = (short) 0x00F7;

    public static final short RECORD_TYPE_258 = (short) 0x0102;

    public static final short RECORD_TYPE_259 = (short) 0x0103;

    public static final short RECORD_TYPE_260 = (short) 0x0104;

    public static final short RECORD_TYPE_261 = (short) 0x0105;

    public static final short RECORD_TYPE_262 = (short) 0x0106;

    public static final short RECORD_TYPE_263 = (short) 0x0107;

    public static final short RECORD_TYPE_264 = (short) 0x0108;

    public static final short RECORD_TYPE_295 = (short) 0x0127;

    public static final short RECORD_TYPE_298 = (short) 0x012A;

    public static final short RECORD_TYPE_299 = (short) 0x012B;

    public static final short RECORD_TYPE_300 = (short) 0x012C;

    public static final short RECORD_TYPE_301 = (short) 0x012D;

    public static final short RECORD_TYPE_302 = (short) 0x012E;

    public static final short RECORD_TYPE_313 = (short) 0x0139;

    public static final short RECORD_TYPE_322 = (short) 0x0142;

    public static final short RECORD_TYPE_329 = (short) 0x0149;

    public static final short RECORD_TYPE_496 = (short) 0x01F0;

    public static final short RECORD_TYPE_505 = (short) 0x01F9;

    public static final short RECORD_TYPE_513 = (short) 0x0201;

    public static final short RECORD_TYPE_521 = (short) 0x0209;

    public static final short RECORD_TYPE_522 = (short) 0x020A;

    public static final short RECORD_TYPE_523 = (short) 0x020B;

    public static final short RECORD_TYPE_524 = (short) 0x020C;

    public static final short RECORD_TYPE_525 = (short) 0x020D;

    public static final short RECORD_TYPE_526 = (short) 0x020E;

    public static final short RECORD_TYPE_527 = (short) 0x020F;

    public static final short RECORD_TYPE_529 = (short) 0x0211;

    public static final short RECORD_TYPE_531 = (short) 0x0213;

    public static final short RECORD_TYPE_532 = (short) 0x0214;

    public static final short RECORD_TYPE_544 = (short) 0x0220;

    public static final short RECORD_TYPE_552 = (short) 0x0228;

    public static final short RECORD_TYPE_561 = (short) 0x0231;

    public static final short RECORD_TYPE_564 = (short) 0x0234;

    public static final short RECORD_TYPE_762 = (short) 0x02FA;

    public static final short RECORD_TYPE_763 = (short) 0x02FB;

    public static final short RECORD_TYPE_764 = (short) 0x02FC;

    public static final short RECORD_TYPE_804 = (short) 0x0324;

    public static final short RECORD_TYPE_805 = (short) 0x0325;

    public static final short RECORD_TYPE_1040 = (short) 0x0410;

    public static final short RECORD_TYPE_1042 = (short) 0x0412;

    public static final short RECORD_TYPE_1045 = (short) 0x0415;

    public static final short RECORD_TYPE_1046 = (short) 0x0416;

    public static final short RECORD_TYPE_1048 = (short) 0x0418;

    public static final short RECORD_TYPE_1049 = (short) 0x0419;

    public static final short RECORD_TYPE_1051 = (short) 0x041B;

    public static final short RECORD_TYPE_1055 = (short) 0x041F;

    public static final short RECORD_TYPE_1065 = (short) 0x0429;

    public static final short RECORD_TYPE_1078 = (short) 0x0436;

    public static final short RECORD_TYPE_1313 = (short) 0x0521;

    public static final short RECORD_TYPE_1336 = (short) 0x0538;

    public static final short RECORD_TYPE_1352 = (short) 0x0548;

    public static final short RECORD_TYPE_1564 = (short) 0x061C;

    public static final short RECORD_TYPE_1565 = (short) 0x061D;

    public static final short RECORD_TYPE_1574 = (short) 0x0626;

    public static final short RECORD_TYPE_1791 = (short) 0x06FF;

    public static final short RECORD_TYPE_2071 = (short) 0x0817;

    public static final short RECORD_TYPE_2074 = (short) 0x081A;

    public static final short RECORD_TYPE_2096 = (short) 0x0830;

    public static final short RECORD_TYPE_2338 = (short) 0x0922;

    public static final short RECORD_TYPE_2368 = (short) 0x0940;

    public static final short RECORD_TYPE_2610 = (short) 0x0A32;

    public static final short RECORD_TYPE_2851 = (short) 0x0B23;

    public static final short RECORD_TYPE_2881 = (short) 0x0B41;

    public static final short RECORD_TYPE_3379 = (short) 0x0D33;

    public static final short RECORD_TYPE_3907 = (short) 0x0F43;

    /**
     * Constructor
     */
    protected BaseRecord() {
    }

    /**
     * Subclasses read their payload fields starting at pos; RawDataRecord, for one, copies exactly
     * size bytes from there.
     */
    @Override
    public abstract void parse(byte[] buffer, int pos, int size) throws MetafileException, IOException;

    /**
     * Subclasses return a type code widened from short, such as RECORD_TYPE_2338 for
     * AnchoredObjectRecord; every constant here is below 0x8000, so widening keeps its value
     * positive.
     */
    @Override
    public abstract int getRecordType();

    /**
     * Must equal the number of bytes write emits for the same record, because getTotalSize and any
     * buffer sizing built on it depend on that match.
     */
    @Override
    public abstract int getDataSize();

    @Override
    public int getTotalSize() {
        // Adds the 6-byte header to the payload, so a PointRecord with its 4-byte payload totals
        // 10 bytes.
        return HEADER_SIZE + getDataSize();
    }

    /**
     * Implementations store the payload at pos and return the position just past the last byte
     * written, which lets a caller write records one after another into the same buffer.
     */
    @Override
    public abstract int write(byte[] buffer, int pos);

    /**
     * Draws nothing by default; the drawing subclasses call this after their own drawing, and
     * records without a render override are skipped silently.
     */
    @Override
    public void render(RenderContext2 context, Metafile file, int currentRecord) throws MetafileException {
    }

    /**
     * Remaps object indices stored in the record
     */
    public void remapIndices(int[] indices){
    }

    // Looks the index up in the table (stored 1-based); out-of-range indices are kept
    protected short remapIndex(int[] indices, short value) {
        // Negative values and values at or past the table length fall through unchanged. With
        // indices {3, 1}, a stored 0 becomes 3 - 1 = 2, a stored 1 becomes 0, and a stored 2 stays
        // 2.
        if (value >= 0 && value < indices.length) {
            // Subtracts one because table entries are 1-based while the stored value is a 0-based
            // position; the result is narrowed back to short.
            value = (short) (indices[value] - 1);
        }
        return value;
    }
}
