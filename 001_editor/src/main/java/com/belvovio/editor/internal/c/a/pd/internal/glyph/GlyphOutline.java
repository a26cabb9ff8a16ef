/*
 * Reads a TrueType-style glyph record from a byte sequence. The record starts with a signed 16-bit
 * contour count at offset 0, followed by the bounding box at offsets 2 to 8. kindOf inspects that
 * count to choose between SimpleOutline and CompositeOutline, and both create and
 * OutlineSegment.createRange use it to build the matching type. The contour count is read once in
 * the constructor, while the box is read from the data on every call. Subclasses decode the rest
 * in parse, which getDataLength runs first, and record completion in parsed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyph;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.binary.ByteSequence;
import com.belvovio.editor.internal.c.a.pd.internal.opentype2.GlyphBase;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public abstract class GlyphOutline extends GlyphBase
{
    /**
     * Set by a subclass once parse has finished; volatile so that a finished parse is seen by
     * other threads.
     */
    protected volatile boolean parsed = false;

    protected Object lock = new Object();

    private int glyphIndex;

    private int contourCount; // this is part of the font data

    protected GlyphOutline(ByteSequence data, int glyphIndex)
    {
        super(data);
        this.glyphIndex = glyphIndex;
        // Empty data counts as zero contours rather than reading a header that is not there.
        if (GlyphDataReader.getLength() == 0)
        {
            this.contourCount = 0;
        }
        else
        {
            this.contourCount = GlyphDataReader.readInt16(0);
        }
    }

    /**
     * Same as the constructor above, but over the given range of data.
     */
    protected GlyphOutline(ByteSequence data, int start, int length, int glyphIndex)
    {
        super(data, start, length);
        this.glyphIndex = glyphIndex;
        if (GlyphDataReader.getLength() == 0)
        {
            this.contourCount = 0;
        }
        else
        {
            this.contourCount = GlyphDataReader.readInt16(0);
        }
    }

    /**
     * Only the sign of the first int16 decides the kind: a count of 0 or more is simple, a
     * negative one such as -1 is composite, and an empty range is treated as simple without
     * reading anything.
     */
    public static int kindOf(ByteSequence data, int start, int length)
    {
        if (length == 0)
        {
            return OutlineKind.SIMPLE;
        }

        int contourCount = data.readInt16(start);
        if (contourCount >= 0)
        {
            return OutlineKind.SIMPLE;
        }
        else
        {
            return OutlineKind.COMPOSITE;
        }
    }

    /**
     * Uses the same test as kindOf and hands the same range to the chosen subclass.
     */
    public static GlyphOutline create(GlyphSource glyphX0, ByteSequence data, int start, int length)
    {
        int kind = kindOf(data, start, length);
        if (kind == OutlineKind.SIMPLE)
        {
            return new SimpleOutline(data, start, length);
        }
        else
        {
            return new CompositeOutline(data, start, length);
        }
    }

    protected abstract void parse();

    /**
     * Parses first so that values the subclass's parse records, such as SimpleOutline's padding,
     * exist before the base length is returned.
     */
    @Override
    public int getDataLength()
    {
        parse();
        return super.getDataLength();
    }

    public int getGlyphIndex()
    {
        return glyphIndex;
    }

    public int getContourCount()
    {
        return contourCount;
    }

    /**
     * The header holds xMin, yMin, xMax and yMax at offsets 2, 4, 6 and 8, so these getters read
     * out of declaration order.
     */
    public int getXMin()
    {
        return GlyphDataReader.readInt16(2);
    }

    public int getXMax()
    {
        return GlyphDataReader.readInt16(6);
    }

    public int getYMin()
    {
        return GlyphDataReader.readInt16(4);
    }

    public int getYMax()
    {
        return GlyphDataReader.readInt16(8);
    }

    public abstract int getInstructionLength();

    public abstract ByteSequence getInstructions();

    @Override
    public String toString()
    {
        return describe(0);
    }

    /**
     * Produces one line such as "5, contours=2, [xmin=0, ymin=-10, xmax=500, ymax=700]" followed
     * by a newline; SimpleOutline.toString appends its point listing after it.
     */
    public String describe(int presPropsIndex)
    {
        ManagedStringBuilder sb = new ManagedStringBuilder();

        sb.appendInt(getGlyphIndex());
        sb.append(", contours=");
        sb.appendInt(getContourCount());
        sb.append(", [xmin=");
        sb.appendInt(getXMin());
        sb.append(", ymin=");
        sb.appendInt(getYMin());
        sb.append(", xmax=");
        sb.appendInt(getXMax());
        sb.append(", ymax=");
        sb.appendInt(getYMax());
        sb.append("]");
        sb.append("\n");

        return sb.toString();
    }

    /**
     * Cursor form of an outline over a slice of bytes; the point count and point lookup are
     * answered by the frame returned from getFrame.
     */
    public abstract static class OutlineSegment extends GlyphBase.GlyphBaseCursor
    {
        protected int offset;

        protected OutlineSegment(BinaryWriter target)
        {
            super(target);
        }

        protected OutlineSegment(ByteSequence target)
        {
            super(target);
        }

        /**
         * Slices the writer first so that the segment sees only offset to offset + length.
         */
        protected OutlineSegment(BinaryWriter data, int offset, int length)
        {
            this((BinaryWriter) data.slice(offset, length));
        }

        public static GlyphOutline.OutlineSegment createFor(GlyphSource.Context target, ByteSequence data)
        {
            return createRange(target, data, 0, data.getLength());
        }

        /**
         * Dispatches like GlyphOutline.create but returns a segment type; the segment constructor
         * does the slicing.
         */
        public static GlyphOutline.OutlineSegment createRange(GlyphSource.Context target, ByteSequence data,
                                                              int offset, int length)
        {
            int kind = GlyphOutline.kindOf(data, offset, length);
            if (kind == GlyphOutline.OutlineKind.SIMPLE)
            {
                return new SimpleOutline.SimpleOutlineSegment(data, offset, length);
            }
            else
            {
                return new CompositeOutline.CompositeOutlineSegment(data, offset, length);
            }
        }

        @Override
        protected void resetState()
        {
        }

        @Override
        public int getPointCount()
        {
            return getFrame().getCount();
        }

        /**
         * Every outline segment reports itself closed.
         */
        @Override
        public boolean isClosed()
        {
            return true;
        }

        @Override
        public int getPointIndex(BinaryWriter data)
        {
            return getFrame().indexOf(data);
        }
    }

    /**
     * Holds the kinds as the int constants that kindOf returns; the static block registers their
     * names with EnumBase, and the private constructor keeps the class from being instantiated.
     */
    public static final class OutlineKind extends EnumBase
    {
        public static final int SIMPLE = 0;
        public static final int COMPOSITE = 1;

        static
        {
            EnumBase.register(new EnumBase.EnumRegistration(OutlineKind.class, Integer.class)
            {
                {
                    addConstant("Simple", SIMPLE);
                    addConstant("Composite", COMPOSITE);
                }
            });
        }

        private OutlineKind()
        {
        }
    }

    public abstract static class OutlineBase
    {
        protected OutlineBase()
        {
        }
    }
}
