/*
 * Reads an 'mBA ' lookup tag: a fixed header with channel counts and five offsets measured from
 * the tag's start, then every section whose offset is nonzero. Sections are read in this order: B
 * curves, matrix, M curves, lookup table, A curves. Each section is reached by a seek, so after
 * read the reader sits at the end of the last section present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc3;

import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

class LutTag extends TagBase
{
    private int gridPointCount;

    @Override
    public void read(IccReader reader)
    {
        // Header offsets are relative to this position. With start 1000 and a first offset of 32,
        // the B curves are read at 1032.
        long start = reader.getPosition();
        super.signature = (int)(reader.readUInt32() & 0xFFFFFFFFL);
        checkTag();

        /**
         * parameter
         * @tag reserved
         * @type long
         */
        super.reserved = reader.readUInt32();

        /**
         * parameter
         * @type byte
         */
        super.inputChannels = reader.readByte();

        /**
         * parameter
         * @type byte
         */
        super.outputChannels = reader.readByte();

        /**
         * parameter
         * @type int
         */
        gridPointCount = (int) reader.readUInt16();

        /**
         * parameter
         * @tag offsets
         * @type long
         */
        // offsetBCurves
        // offsetMatrix
        // offsetMCurves
        // offsetClut
        // offsetACurves
        long[] offsets = reader.readUInt32Array(5);


        // A zero offset marks an absent section. The mask reads the offset as unsigned.
        if ((offsets[0] & 0xFFFFFFFFL) != 0)
        {
            reader.setPosition(start + (offsets[0] & 0xFFFFFFFFL));
            readElements(getBCurves(), reader);
        }
        if ((offsets[1] & 0xFFFFFFFFL) != 0)
        {
            reader.setPosition(start + (offsets[1] & 0xFFFFFFFFL));
            // Twelve signed 16.16 values read through readFixed32Floats.
            setMatrix(reader.readFixed32Floats(12));
        }
        if ((offsets[2] & 0xFFFFFFFFL) != 0)
        {
            reader.setPosition(start + (offsets[2] & 0xFFFFFFFFL));
            readElements(getMCurves(), reader);
        }
        if ((offsets[3] & 0xFFFFFFFFL) != 0)
        {
            reader.setPosition(start + (offsets[3] & 0xFFFFFFFFL));
            // The table is created with zero arguments and then fills itself from the reader.
            createClut((byte) 0, (byte) 0).read(reader);
        }
        if ((offsets[4] & 0xFFFFFFFFL) != 0)
        {
            reader.setPosition(start + (offsets[4] & 0xFFFFFFFFL));
            readElements(getACurves(), reader);
        }
    }

    @Override
    protected void checkTag()
    {
        // 'mBA '
        if (super.signature != 1833058592)
            throw new InvalidTagException();
    }

    /**
     * Fills every slot of the given array, so the array's length sets how many curves are read.
     * Each curve starts where the previous curve's read left the reader. The type is peeked and
     * the position reset, so the curve's read sees its own signature. Any type other than 'curv'
     * or 'para' stops reading with NotSupportedException2. The byte counter is masked so it counts
     * 0 to 255.
     */
    private static void readElements(CurveBase[] curves, IccReader reader)
    {
        byte i = 0;
        long position;
        int signature;

        for (; (i & 0xFF) < curves.length; ++i)
        {
            position = reader.getPosition();
            signature = (int)(reader.readUInt32() & 0xFFFFFFFFL);
            reader.setPosition(position);

            // 'curv' and 'para'
            if (signature != 1668641398 && signature != 1885434465)
                throw new NotSupportedException2("Only CurveType and ParametricCurveType tags can be here");

            curves[i & 0xFF] = (CurveBase)IccTag.create(signature);
            curves[i & 0xFF].read(reader);
        }
    }
}
