/*
 * Base type for metafile records. It fixes the byte contract: read a body at an offset, report its
 * size, and write it back, returning the next offset. getTotalSize adds a fixed 8 bytes to
 * whatever body size a subclass reports. Playback enters through the public play, which casts the
 * renderer, sets the composite mode and then walks playRecord, render, apply and the protected
 * play in turn, so a subclass draws by overriding one of those hooks. It also holds the shared
 * RECORD_TYPE codes and an index lookup helper.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.io.IOException;

/// <see cref="MetafileRecord" /> 
abstract public class Record implements MetafileRecord
{
    // Record type codes.
    public static final int RECORD_TYPE_2 = 0x0008;
    /**
     * The codes span 0x0001 to 0x007A. From RECORD_TYPE_99 onward, names and values rise together
     * one step at a time, 0x0062 through 0x007A.
     */
    public static final int RECORD_TYPE_3 = 0x0044;
    public static final int RECORD_TYPE_4 = 0x0029;
    public static final int RECORD_TYPE_5 = 0x002d;
    public static final int RECORD_TYPE_6 = 0x0037;
    public static final int RECORD_TYPE_7 = 0x003b;
    public static final int RECORD_TYPE_8 = 0x004c;
    public static final int RECORD_TYPE_9 = 0x002e;
    public static final int RECORD_TYPE_10 = 0x003d;
    public static final int RECORD_TYPE_11 = 0x0027;
    public static final int RECORD_TYPE_12 = 0x005e;
    public static final int RECORD_TYPE_13 = 0x005d;
    public static final int RECORD_TYPE_14 = 0x0031;
    public static final int RECORD_TYPE_15 = 0x0026;
    public static final int RECORD_TYPE_16 = 0x0028;
    public static final int RECORD_TYPE_17 = 0x002a;
    public static final int RECORD_TYPE_18 = 0x003c;
    public static final int RECORD_TYPE_19 = 0x000e;
    public static final int RECORD_TYPE_20 = 0x001d;
    public static final int RECORD_TYPE_21 = 0x0052;
    public static final int RECORD_TYPE_22 = 0x005f;
    public static final int RECORD_TYPE_23 = 0x0035;
    public static final int RECORD_TYPE_24 = 0x004b;
    public static final int RECORD_TYPE_25 = 0x0053;
    public static final int RECORD_TYPE_26 = 0x0054;
    public static final int RECORD_TYPE_27 = 0x003e;
    public static final int RECORD_TYPE_28 = 0x0047;
    public static final int RECORD_TYPE_29 = 0x0041;
    public static final int RECORD_TYPE_30 = 0x0048;
    public static final int RECORD_TYPE_31 = 0x0046;
    public static final int RECORD_TYPE_32 = 0x0001;
    public static final int RECORD_TYPE_33 = 0x001e;
    public static final int RECORD_TYPE_34 = 0x0049;
    public static final int RECORD_TYPE_35 = 0x0036;
    public static final int RECORD_TYPE_36 = 0x004e;
    public static final int RECORD_TYPE_37 = 0x0024;
    public static final int RECORD_TYPE_38 = 0x001b;
    public static final int RECORD_TYPE_39 = 0x001a;
    public static final int RECORD_TYPE_40 = 0x004a;
    public static final int RECORD_TYPE_41 = 0x002f;
    public static final int RECORD_TYPE_42 = 0x004f;
    public static final int RECORD_TYPE_43 = 0x0002;
    public static final int RECORD_TYPE_44 = 0x0055;
    public static final int RECORD_TYPE_45 = 0x0005;
    public static final int RECORD_TYPE_46 = 0x0058;
    public static final int RECORD_TYPE_47 = 0x0038;
    public static final int RECORD_TYPE_48 = 0x005c;
    public static final int RECORD_TYPE_49 = 0x0003;
    public static final int RECORD_TYPE_50 = 0x0056;
    public static final int RECORD_TYPE_51 = 0x0004;
    public static final int RECORD_TYPE_52 = 0x0057;
    public static final int RECORD_TYPE_53 = 0x0006;
    public static final int RECORD_TYPE_54 = 0x0059;
    public static final int RECORD_TYPE_55 = 0x0008;
    public static final int RECORD_TYPE_56 = 0x005b;
    public static final int RECORD_TYPE_57 = 0x0007;
    public static final int RECORD_TYPE_58 = 0x005a;
    public static final int RECORD_TYPE_59 = 0x0060;
    public static final int RECORD_TYPE_60 = 0x0061;
    public static final int RECORD_TYPE_61 = 0x0034;
    public static final int RECORD_TYPE_62 = 0x002b;
    public static final int RECORD_TYPE_63 = 0x0033;
    public static final int RECORD_TYPE_64 = 0x0022;
    public static final int RECORD_TYPE_65 = 0x002c;
    public static final int RECORD_TYPE_66 = 0x0021;
    public static final int RECORD_TYPE_67 = 0x001f;
    public static final int RECORD_TYPE_68 = 0x0020;
    public static final int RECORD_TYPE_69 = 0x0043;
    public static final int RECORD_TYPE_70 = 0x0025;
    public static final int RECORD_TYPE_71 = 0x0030;
    public static final int RECORD_TYPE_72 = 0x0039;
    public static final int RECORD_TYPE_73 = 0x0019;
    public static final int RECORD_TYPE_74 = 0x0012;
    public static final int RECORD_TYPE_75 = 0x000d;
    public static final int RECORD_TYPE_76 = 0x0017;
    public static final int RECORD_TYPE_77 = 0x0050;
    public static final int RECORD_TYPE_78 = 0x0011;
    public static final int RECORD_TYPE_79 = 0x0010;
    public static final int RECORD_TYPE_80 = 0x001c;
    public static final int RECORD_TYPE_81 = 0x003a;
    public static final int RECORD_TYPE_82 = 0x0032;
    public static final int RECORD_TYPE_83 = 0x000f;
    public static final int RECORD_TYPE_84 = 0x0013;
    public static final int RECORD_TYPE_85 = 0x0014;
    public static final int RECORD_TYPE_86 = 0x0015;
    public static final int RECORD_TYPE_87 = 0x0016;
    public static final int RECORD_TYPE_88 = 0x0018;
    public static final int RECORD_TYPE_89 = 0x000b;
    public static final int RECORD_TYPE_90 = 0x000c;
    public static final int RECORD_TYPE_91 = 0x0009;
    public static final int RECORD_TYPE_92 = 0x000a;
    public static final int RECORD_TYPE_93 = 0x0023;
    public static final int RECORD_TYPE_94 = 0x004d;
    public static final int RECORD_TYPE_95 = 0x0051;
    public static final int RECORD_TYPE_96 = 0x003f;
    public static final int RECORD_TYPE_97 = 0x0040;
    public static final int RECORD_TYPE_98 = 0x0042;
    public static final int RECORD_TYPE_99 = 0x0062;
    public static final int RECORD_TYPE_100 = 0x0063;
    public static final int RECORD_TYPE_101 = 0x0064;
    public static final int RECORD_TYPE_102 = 0x0065;
    public static final int RECORD_TYPE_103 = 0x0066;
    public static final int RECORD_TYPE_104 = 0x0067;
    public static final int RECORD_TYPE_105 = 0x0068;
    public static final int RECORD_TYPE_106 = 0x0069;
    public static final int RECORD_TYPE_107 = 0x006A;
    public static final int RECORD_TYPE_108 = 0x006B;
    public static final int RECORD_TYPE_109 = 0x006C;
    public static final int RECORD_TYPE_110 = 0x006D;
    public static final int RECORD_TYPE_111 = 0x006E;
    public static final int RECORD_TYPE_112 = 0x006F;
    public static final int RECORD_TYPE_113 = 0x0070;
    public static final int RECORD_TYPE_114 = 0x0071;
    public static final int RECORD_TYPE_115 = 0x0072;
    public static final int RECORD_TYPE_116 = 0x0073;
    public static final int RECORD_TYPE_117 = 0x0074;
    public static final int RECORD_TYPE_118 = 0x0075;
    public static final int RECORD_TYPE_119 = 0x0076;
    public static final int RECORD_TYPE_120 = 0x0077;
    public static final int RECORD_TYPE_121 = 0x0078;
    public static final int RECORD_TYPE_122 = 0x0079;
    public static final int RECORD_TYPE_123 = 0x007A;

    /**
     Reads the specified record byte array.
     */
    @Override
    public abstract void read(byte[] data, int offset, int sizeInBytes) throws ImageFormatException, IOException;

    /**
     Gets the declared size in bytes. May be different from the actual <see cref="Size" /> property
     */
    @Override
    public int getDeclaredSize()
    {
            // Subclasses give the type as getType or getRecordType (see MetafileRecord).
            return getType();
    }

    /**
     Gets the size in bytes.
     */
    @Override
    public int getSize()
    {
            // Subclasses give the data size as getSize or getDataSize (see MetafileRecord).
            return getDataSize();
    }

    /**
     Gets the total size in bytes.
     */
    @Override
    public int getTotalSize()
    {
            // Total size is the body size plus 8; for example, a 4-byte integer body gives 12 and
            // a 16-byte rectangle body gives 24. Because this calls the overridable getSize, a
            // subclass only reports its body size and the total follows.
            return 8 + this.getSize();
    }

    /**
     Writes the specified buffer.
     */
    @Override
    public abstract int write(byte[] buffer, int bufferIndex);

    /**
     Plays this instance.
     */
    @Override
    public void play(GraphicsContext2 renderer, Metafile metafile, int sizeInBytes)
        throws ImageFormatException
    {
            // The cast throws ClassCastException for any GraphicsContext2 that is not a
            // MetafileRenderer, and every later hook works only with the cast renderer.
            MetafileRenderer r = (MetafileRenderer) renderer;
            // The composite mode is set on the renderer before the record's hooks run, so whatever
            // a hook draws already uses it.
            r.applyCompositeMode();
            // The metafile and sizeInBytes pass through unchanged, so every hook sees the same
            // values.
            this.playRecord(r, metafile, sizeInBytes);
    }

    /**
     * The default draws nothing. Records without visible output can rely on this and skip
     * overriding it. Records name this hook playRecord, render, apply or play; each passes on to
     * the next, and the last draws nothing.
     */
    protected void playRecord(MetafileRenderer renderer, Metafile metafile, int sizeInBytes)
        throws ImageFormatException
    {
            // A subclass that overrides this hook without calling super stops the chain here, and
            // render, apply and the protected play are then skipped.
            render(renderer, metafile, sizeInBytes);
    }

    /**
     * Second link of the chain. A subclass can override it instead of playRecord and still receive
     * the same renderer, metafile and size.
     */
    protected void render(MetafileRenderer renderer, Metafile metafile, int sizeInBytes)
        throws ImageFormatException
    {
            // Forwarding keeps the arguments identical, so the chain behaves the same whichever
            // link a subclass picks.
            apply(renderer, metafile, sizeInBytes);
    }

    /**
     * Third link. Overriding it still lets playRecord and render run first, as they only forward.
     */
    protected void apply(MetafileRenderer renderer, Metafile metafile, int sizeInBytes)
        throws ImageFormatException
    {
            // renderer is typed MetafileRenderer here, so this call binds to the protected play
            // overload below, not the public one. That keeps playback from re-entering the cast
            // and applyCompositeMode.
            play(renderer, metafile, sizeInBytes);
    }

    /**
     * The last link is empty, so for a record that overrides none of the hooks, playback only
     * calls applyCompositeMode on its behalf.
     */
    protected void play(MetafileRenderer renderer, Metafile metafile, int sizeInBytes)
        throws ImageFormatException
    {
    }

    /**
     * The default neither reads nor keeps the array, so any argument, including null or an empty
     * array, has no effect.
     */
    public void setValues(int[] values)
    {
    }

    // Returns the value at the index, or the index itself when it is out of range.
    protected int getValueAt(int[] values, int index)
    {
            // values must not be null, since its length is read. For values {5, 7}, index 1 gives
            // 7, while index 3 or -1 falls through to the line below.
            if (index >= 0 && index < values.length)
            {
                    return values[index];
            }
            // An out-of-range index is returned as is; for example, index 3 on a two-element array
            // returns 3, and index -1 returns -1.
            return index;
    }
}
