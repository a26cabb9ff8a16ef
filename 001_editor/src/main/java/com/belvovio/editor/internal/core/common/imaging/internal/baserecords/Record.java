/*
 * Defines the shared contract for metafile records: subclasses decode their body in read, report
 * its byte length in getSize and getDeclaredSize, and encode it again in write, which returns the
 * offset after the bytes it wrote. getTotalSize builds on getSize by adding a fixed 8 bytes.
 * During replay, process casts the render context to an EmfRecorder, applies its fill hints, and
 * then hands control to processRecord, the hook subclasses override to draw. setIndices and
 * mapIndex let records that hold object indices translate them through an index array, leaving
 * out-of-range indices as they are. The integer constants name the record type codes.
 */
package com.belvovio.editor.internal.core.common.imaging.internal.baserecords;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.io.IOException;

/**
 * Every method here is either abstract or a no-op default, apart from getTotalSize, process and
 * mapIndex, so a concrete record must supply read, getDeclaredSize, getSize and write.
 */
public abstract class Record implements MetafileRecord {
    /**
     * Each constant's name ends with its code in decimal, e.g. 0x0044 is 68 and 0x0029 is 41;
     * RECORD_TYPE_8 and RECORD_TYPE_8_ALT both hold 0x0008, so either name matches the same code.
     */
    public static final int RECORD_TYPE_8 = 0x0008;
    public static final int RECORD_TYPE_68 = 0x0044;
    public static final int RECORD_TYPE_41 = 0x0029;
    public static final int RECORD_TYPE_45 = 0x002D;
    public static final int RECORD_TYPE_55 = 0x0037;
    public static final int RECORD_TYPE_59 = 0x003B;
    public static final int RECORD_TYPE_76 = 0x004C;
    public static final int RECORD_TYPE_46 = 0x002E;
    public static final int RECORD_TYPE_61 = 0x003D;
    public static final int RECORD_TYPE_39 = 0x0027;
    public static final int RECORD_TYPE_94 = 0x005E;
    public static final int RECORD_TYPE_93 = 0x005D;
    public static final int RECORD_TYPE_49 = 0x0031;
    public static final int RECORD_TYPE_38 = 0x0026;
    public static final int RECORD_TYPE_40 = 0x0028;
    public static final int RECORD_TYPE_42 = 0x002A;
    public static final int RECORD_TYPE_60 = 0x003C;
    public static final int RECORD_TYPE_14 = 0x000E;
    public static final int RECORD_TYPE_29 = 0x001D;
    public static final int RECORD_TYPE_82 = 0x0052;
    public static final int RECORD_TYPE_95 = 0x005F;
    public static final int RECORD_TYPE_53 = 0x0035;
    public static final int RECORD_TYPE_75 = 0x004B;
    public static final int RECORD_TYPE_83 = 0x0053;
    public static final int RECORD_TYPE_84 = 0x0054;
    public static final int RECORD_TYPE_62 = 0x003E;
    public static final int RECORD_TYPE_71 = 0x0047;
    public static final int RECORD_TYPE_65 = 0x0041;
    public static final int RECORD_TYPE_72 = 0x0048;
    public static final int RECORD_TYPE_70 = 0x0046;
    public static final int RECORD_TYPE_1 = 0x0001;
    public static final int RECORD_TYPE_30 = 0x001E;
    public static final int RECORD_TYPE_73 = 0x0049;
    public static final int RECORD_TYPE_54 = 0x0036;
    public static final int RECORD_TYPE_78 = 0x004E;
    public static final int RECORD_TYPE_36 = 0x0024;
    public static final int RECORD_TYPE_27 = 0x001B;
    public static final int RECORD_TYPE_26 = 0x001A;
    public static final int RECORD_TYPE_74 = 0x004A;
    public static final int RECORD_TYPE_47 = 0x002F;
    public static final int RECORD_TYPE_79 = 0x004F;
    public static final int RECORD_TYPE_2 = 0x0002;
    public static final int RECORD_TYPE_85 = 0x0055;
    public static final int RECORD_TYPE_5 = 0x0005;
    public static final int RECORD_TYPE_88 = 0x0058;
    public static final int RECORD_TYPE_56 = 0x0038;
    public static final int RECORD_TYPE_92 = 0x005C;
    public static final int RECORD_TYPE_3 = 0x0003;
    public static final int RECORD_TYPE_86 = 0x0056;
    public static final int RECORD_TYPE_4 = 0x0004;
    public static final int RECORD_TYPE_87 = 0x0057;
    public static final int RECORD_TYPE_6 = 0x0006;
    public static final int RECORD_TYPE_89 = 0x0059;
    public static final int RECORD_TYPE_8_ALT = 0x0008;
    public static final int RECORD_TYPE_91 = 0x005B;
    public static final int RECORD_TYPE_7 = 0x0007;
    public static final int RECORD_TYPE_90 = 0x005A;
    public static final int RECORD_TYPE_96 = 0x0060;
    public static final int RECORD_TYPE_97 = 0x0061;
    public static final int RECORD_TYPE_52 = 0x0034;
    public static final int RECORD_TYPE_43 = 0x002B;
    public static final int RECORD_TYPE_51 = 0x0033;
    public static final int RECORD_TYPE_34 = 0x0022;
    public static final int RECORD_TYPE_44 = 0x002C;
    public static final int RECORD_TYPE_33 = 0x0021;
    public static final int RECORD_TYPE_31 = 0x001F;
    public static final int RECORD_TYPE_32 = 0x0020;
    public static final int RECORD_TYPE_67 = 0x0043;
    public static final int RECORD_TYPE_37 = 0x0025;
    public static final int RECORD_TYPE_48 = 0x0030;
    public static final int RECORD_TYPE_57 = 0x0039;
    public static final int RECORD_TYPE_25 = 0x0019;
    public static final int RECORD_TYPE_18 = 0x0012;
    public static final int RECORD_TYPE_13 = 0x000D;
    public static final int RECORD_TYPE_23 = 0x0017;
    public static final int RECORD_TYPE_80 = 0x0050;
    public static final int RECORD_TYPE_17 = 0x0011;
    public static final int RECORD_TYPE_16 = 0x0010;
    public static final int RECORD_TYPE_28 = 0x001C;
    public static final int RECORD_TYPE_58 = 0x003A;
    public static final int RECORD_TYPE_50 = 0x0032;
    public static final int RECORD_TYPE_15 = 0x000F;
    public static final int RECORD_TYPE_19 = 0x0013;
    public static final int RECORD_TYPE_20 = 0x0014;
    public static final int RECORD_TYPE_21 = 0x0015;
    public static final int RECORD_TYPE_22 = 0x0016;
    public static final int RECORD_TYPE_24 = 0x0018;
    public static final int RECORD_TYPE_11 = 0x000B;
    public static final int RECORD_TYPE_12 = 0x000C;
    public static final int RECORD_TYPE_9 = 0x0009;
    public static final int RECORD_TYPE_10 = 0x000A;

    public static final int RECORD_TYPE_35 = 0x0023;
    public static final int RECORD_TYPE_77 = 0x004D;
    public static final int RECORD_TYPE_81 = 0x0051;
    public static final int RECORD_TYPE_63 = 0x003F;
    public static final int RECORD_TYPE_64 = 0x0040;
    public static final int RECORD_TYPE_66 = 0x0042;
    public static final int RECORD_TYPE_98 = 0x0062;
    public static final int RECORD_TYPE_99 = 0x0063;

    /**
     * From 100 on the codes are written in decimal, following the same naming.
     */
    public final static int RECORD_TYPE_100 = 100;
    public final static int RECORD_TYPE_101 = 101;
    public final static int RECORD_TYPE_102 = 102;
    public final static int RECORD_TYPE_103 = 103;
    public final static int RECORD_TYPE_104 = 104;
    public final static int RECORD_TYPE_105 = 105;
    public final static int RECORD_TYPE_106 = 106;
    public final static int RECORD_TYPE_107 = 107;
    public final static int RECORD_TYPE_108 = 108;
    public final static int RECORD_TYPE_109 = 109;
    public final static int RECORD_TYPE_110 = 110;
    public final static int RECORD_TYPE_111 = 111;
    public final static int RECORD_TYPE_112 = 112;
    public final static int RECORD_TYPE_113 = 113;
    public final static int RECORD_TYPE_114 = 114;
    public final static int RECORD_TYPE_115 = 115;
    public final static int RECORD_TYPE_116 = 116;
    public final static int RECORD_TYPE_117 = 117;
    public final static int RECORD_TYPE_118 = 118;
    public final static int RECORD_TYPE_119 = 119;
    public final static int RECORD_TYPE_120 = 120;
    public final static int RECORD_TYPE_121 = 121;
    public final static int RECORD_TYPE_122 = 122;

    /**
     * Implementations decode the body starting at dataOffset; recordSize gives the record's byte
     * count, though the fixed-size base classes in this package read their own length regardless
     * of it.
     */
    @Override
    public abstract void read(byte[] data, int dataOffset, int recordSize)
            throws MetafileException, IOException;

    /**
     * Declared size is kept apart from getSize; RawRecord, for one, returns the size it was
     * constructed with rather than the length of the bytes it read.
     */
    @Override
    public abstract int getDeclaredSize();

    /**
     * Returns the body length in bytes only, which write must match: IntRecord gives 4,
     * PointRecord 8, RectRecord 16.
     */
    @Override
    public abstract int getSize();

    @Override
    public int getTotalSize() {
        // Adds 8 to the body length, so an IntRecord totals 12 bytes and a RectRecord 24; any
        // change to a subclass's getSize changes this too.
        return 8 + this.getSize();
    }

    /**
     * The return value is offset plus the bytes written, as in the base classes here, so
     * successive writes can be chained through it.
     */
    @Override
    public abstract int write(byte[] data, int offset);

    @Override
    public void process(RenderContext2 dc, Metafile graphics, int offset)
            throws MetafileException {
        // dc must be an EmfRecorder; any other RenderContext2 makes this cast throw
        // ClassCastException before anything is drawn.
        EmfRecorder recorder = (EmfRecorder) dc;

        // Fill hints are applied for every record before its own processRecord runs, so subclasses
        // that override only processRecord still get this step.
        recorder.applyFillHints();

        // The offset is passed on unchanged; the default processRecord does nothing, so records
        // without an override do nothing beyond the fill hints.
        processRecord(recorder, graphics, offset);
    }

    /**
     * Processes this record during replay. Default does nothing;
     * subclasses override it.
     *
     * @param recorder The EmfRecorder to draw operations through
     * @param graphics The Metafile being processed
     * @param offset   The offset passed on from process
     */
    protected void processRecord(EmfRecorder recorder, Metafile graphics, int offset)
            throws MetafileException {
    }

    /**
     * Sets the index map used to resolve object indices.
     * Default does nothing; subclasses that need indices override it.
     *
     * @param indices The indices map
     */
    public void setIndices(int[] indices) {
    }

    /**
     * Returns the mapped index, or the original index if it is out of bounds.
     */
    protected int mapIndex(int[] indices, int index) {
        // Out-of-range indices are returned as they are: with indices {5, 7}, index 1 maps to 7,
        // while 2 and -1 come back as 2 and -1. A null array throws NullPointerException here.
        if (index < 0 || index >= indices.length) {
            return index;
        }
        return indices[index];
    }
}
