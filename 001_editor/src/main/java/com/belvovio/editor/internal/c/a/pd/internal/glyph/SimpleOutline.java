/*
 * Decodes a simple glyph: the contour end-point table, the instruction bytes, and the
 * run-length-coded flags with their delta-coded x and y coordinates. parse locates each section
 * from the header counts. It then runs scanFlags once to size the flag and x sections so the y
 * section can be found, and a second time to fill the coordinate and on-curve arrays. Finally it
 * records any bytes past the decoded data as padding. Each public point accessor calls parse
 * first, so the arrays exist before they are indexed, and points are addressed per contour through
 * contourEnds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyph;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.binary.ByteSequence;
import com.belvovio.editor.internal.c.a.pd.internal.opentype2.GlyphFrame;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SimpleOutline extends GlyphOutline
{
    /**
     * Flag bits, in order: on-curve point, one-byte x delta, one-byte y delta, repeat count
     * follows, and two bits that mean "positive" for a one-byte delta or "unchanged, no bytes" for
     * a full-size one.
     */
    private static int FLAG_ON_CURVE = 1;
    private static int FLAG_X_SHORT = 2;
    private static int FLAG_Y_SHORT = 4;
    private static int FLAG_REPEAT = 8;
    private static int FLAG_X_SAME = 16;
    private static int FLAG_Y_SAME = 32;

    private int instructionLength;
    private int pointCount;

    private int instructionsOffset;
    private int flagsOffset;
    private int xCoordsOffset;
    private int yCoordsOffset;

    private int flagCount;
    private int xByteCount;
    private int yByteCount;

    private int[] xCoords;
    private int[] yCoords;
    private boolean[] onCurve;
    /**
     * Start point index of each contour, plus one trailing entry equal to the point count.
     */
    private int[] contourEnds;

    public SimpleOutline(ByteSequence data, int start, int length)
    {
        super(data, start, length, 0);
    }

    private SimpleOutline(ByteSequence data)
    {
        super(data, 0);
    }

    @Override
    protected void parse()
    {
        if (parsed)
        {
            return;
        }
        if (parsed)
        {
            return;
        }

        // With no data the glyph has no points, and the arrays stay unallocated.
        if (getData().getLength() == 0)
        {
            instructionLength = 0;
            pointCount = 0;
            instructionsOffset = 0;
            flagsOffset = 0;
            xCoordsOffset = 0;
            yCoordsOffset = 0;
            return;
        }

        // The uint16 instruction length follows the contour end-point entries that start at offset
        // 10, and the instructions begin two bytes after it. For example, 2 contours put the
        // length at 14 and the instructions at 16.
        instructionLength = GlyphDataReader.readUInt16(10 + getContourCount() * 2);
        instructionsOffset = 10 + (getContourCount() + 1) * 2;
        flagsOffset = instructionsOffset + instructionLength * 1;

        // End points are zero-based, so the last one plus one is the total point count.
        pointCount = getContourEnd(getContourCount() - 1) + 1;
        xCoords = new int[pointCount];
        yCoords = new int[pointCount];
        onCurve = new boolean[pointCount];

        // The first pass only counts bytes. The x section starts after the flags and the y section
        // after the x bytes, so both sizes must be known before any coordinate can be read.
        scanFlags(false);

        xCoordsOffset = flagsOffset + flagCount * 1;
        yCoordsOffset = xCoordsOffset + xByteCount * 1;

        // Turns end points into start indices: ends 3 and 7 give {0, 4, 8}, so contour 1 spans
        // points 4 to 7.
        contourEnds = new int[getContourCount() + 1];
        contourEnds[0] = 0;
        for (int i = 0; i < Array2.wrap(contourEnds).getLength() - 1; i++)
        {
            contourEnds[i + 1] = getContourEnd(i) + 1;
        }

        // Second pass, run now that xCoordsOffset and yCoordsOffset are set.
        scanFlags(true);

        // Counts the 10-byte header, the end points, 2 bytes for the instruction length, then each
        // section; whatever the range holds beyond that total is padding.
        int length = 10 + getContourCount() * 2 + 2 + instructionLength * 1 + flagCount * 1 + xByteCount * 1
                + yByteCount * 1;
        setPadding(getTotalLength() - length);

        parsed = true;
    }

    // Without fillArrays only the flag and coordinate byte counts are taken;
    // with it the coordinates and on-curve flags are stored as well.
    private void scanFlags(boolean fillArrays)
    {
        int flag = 0;
        int repeatLeft = 0;
        int i = 0;
        int x = 0;
        int y = 0;
        for (int p = 0; p < pointCount; p++)
        {
            // A new flag byte is read only when no repeats remain. With the repeat bit set, the
            // next byte says how many following points reuse the flag; a count of 2 makes three
            // points share one flag and uses two flag bytes.
            if (repeatLeft == 0)
            {
                flag = readFlag(i++);
                if ((flag & FLAG_REPEAT) == FLAG_REPEAT)
                {
                    repeatLeft = readFlag(i++);
                }
            }
            else
            {
                repeatLeft--;
            }

            if (fillArrays)
            {
                onCurve[p] = ((flag & FLAG_ON_CURVE) == FLAG_ON_CURVE);
            }

            // One-byte delta: an unsigned magnitude, kept positive if X_SAME is set and negated
            // otherwise.
            if ((flag & FLAG_X_SHORT) == FLAG_X_SHORT)
            {
                if (fillArrays)
                {
                    xCoords[p] = GlyphDataReader.readUInt8(xCoordsOffset + x);
                    xCoords[p] *= ((flag & FLAG_X_SAME) == FLAG_X_SAME) ? 1 : -1;
                }
                x++;
            }
            else if ((flag & FLAG_X_SAME) != FLAG_X_SAME)
            {
                // Two-byte signed delta when neither bit is set; with X_SAME set and no short bit,
                // the delta is zero, takes no bytes and leaves the freshly allocated 0.
                if (fillArrays)
                {
                    xCoords[p] = GlyphDataReader.readInt16(xCoordsOffset + x);
                }
                x += 2;
            }
            // Deltas are accumulated into absolute coordinates, with the first point relative to
            // 0.
            if (fillArrays && p > 0)
            {
                xCoords[p] += xCoords[p - 1];
            }

            if ((flag & FLAG_Y_SHORT) == FLAG_Y_SHORT)
            {
                if (fillArrays)
                {
                    yCoords[p] = GlyphDataReader.readUInt8(yCoordsOffset + y);
                    yCoords[p] *= ((flag & FLAG_Y_SAME) == FLAG_Y_SAME) ? 1 : -1;
                }
                y++;
            }
            else if ((flag & FLAG_Y_SAME) != FLAG_Y_SAME)
            {
                if (fillArrays)
                {
                    yCoords[p] = GlyphDataReader.readInt16(yCoordsOffset + y);
                }
                y += 2;
            }
            if (fillArrays && p > 0)
            {
                yCoords[p] += yCoords[p - 1];
            }
        }

        // After a full pass, i, x and y are the byte sizes of the flag, x and y sections.
        flagCount = i;
        xByteCount = x;
        yByteCount = y;
    }

    private int readFlag(int i)
    {
        return GlyphDataReader.readUInt8(flagsOffset + i * 1);
    }

    /**
     * Reads entry index of the end-point table at offset 10 directly, without parsing.
     */
    public int getContourEnd(int index)
    {
        int offset = index * 2 + 10;

        return GlyphDataReader.readUInt16(offset);
    }

    @Override
    public int getInstructionLength()
    {
        parse();
        return instructionLength;
    }

    @Override
    public ByteSequence getInstructions()
    {
        parse();
        return (ByteSequence) GlyphDataReader.slice(instructionsOffset, getInstructionLength());
    }

    /**
     * Contour numbers at or above the count give 0 instead of reading the arrays.
     */
    public int getPointCountInContour(int contour)
    {
        parse();
        if (contour >= getContourCount())
        {
            return 0;
        }
        return contourEnds[contour + 1] - contourEnds[contour];
    }

    /**
     * The flat index is contourEnds[contour] + point; with starts {0, 4, 8}, contour 1, point 2
     * reads point 6.
     */
    public int getX(int contour, int point)
    {
        parse();
        return xCoords[contourEnds[contour] + point];
    }

    public int getY(int contour, int point)
    {
        parse();
        return yCoords[contourEnds[contour] + point];
    }

    public boolean isOnCurve(int contour, int point)
    {
        parse();
        return onCurve[contourEnds[contour] + point];
    }

    /**
     * Adds the instruction length and one line per point, written as contour:point = [x, y,
     * onCurve], to the base description.
     */
    @Override
    public String toString()
    {
        parse();

        ManagedStringBuilder sb = new ManagedStringBuilder(super.toString());

        sb.append(StringUtil.concat(new Object[]{"\tinstruction bytes = ", getInstructionLength(), "\n"}));

        for (int contour = 0; contour < getContourCount(); contour++)
        {
            for (int point = 0; point < getPointCountInContour(contour); point++)
            {
                sb.append(StringUtil.concat(new Object[]{"\t", contour, ":", point, " = [", getX(contour, point), ", ",
                        getY(contour, point), ", ", isOnCurve(contour, point), "]\n"}));
            }
        }

        return sb.toString();
    }

    public static class SimpleOutlineBase extends GlyphOutline.OutlineBase
    {
        protected SimpleOutlineBase()
        {
        }
    }

    /**
     * Segment over a simple glyph's slice; createOutline decodes the whole slice as one
     * SimpleOutline.
     */
    public static class SimpleOutlineSegment extends GlyphOutline.OutlineSegment
    {
        public SimpleOutlineSegment(BinaryWriter data, int offset, int length)
        {
            super((BinaryWriter) data.slice(offset, length));
        }

        public SimpleOutlineSegment(ByteSequence data, int offset, int length)
        {
            super((ByteSequence) data.slice(offset, length));
        }

        @Override
        protected GlyphFrame createOutline(ByteSequence data)
        {
            return new SimpleOutline(data, 0, data.getLength());
        }

    }

}
