/*
 * Wraps a set of curves as a stream block. Its body is one mode byte followed by either
 * lookup-table curves or point curves. Both curve sets are created for the channel count, and the
 * mode flag picks which one getActiveCurves returns for the length, for parsing and for writing.
 * The byte constructor reads the mode from the first byte, fixes the channel count at four and
 * parses the rest into the chosen set.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

public class CurveBlock extends CurveBase {

    private int channelCount;

    public static final int signature = 1668641398;

    private boolean lookupMode;

    private LookupCurves lookupCurves;

    private PointCurves pointCurves;

    private byte[][] tables;

    public CurveBlock(int channelCount)
    {
        // Set first because allocateTables and initCurves both size their arrays from it.
        this.channelCount = channelCount;
        // The flag starts false, so passing true takes the change path and allocates the tables.
        setLookupMode(true);
        initCurves();
    }

    public CurveBlock(byte[] data)
    {
        this.channelCount = 4;
        if (data.length < 2)
        {
            throw new InvalidValueException("Curve data is too short");
        }
        setRawData(data);
        // The mode must be known before readPayload, since it decides which of the two fresh curve
        // sets receives the parsed bytes.
        setLookupMode(HexParser.toBoolean(data[0]));
        initCurves();
        readPayload(data);
    }

    @Override
    public int getId() {
        return signature;
    }

    @Override
    public int getLength() {
        // The one extra byte is the mode byte that writeData writes ahead of the curve bytes.
        return AlignmentUtil.alignUp(1 + getActiveCurves().toBytes().length);
    }

    @Override
    public int getSize() {
        return 4;
    }

    public final boolean isLookupMode()
    {
        return lookupMode;
    }

    public final void setLookupMode(boolean value)
    {
        // Tables are allocated only when the mode actually changes.
        if (value == lookupMode)
        {
            return;
        }
        lookupMode = value;
        allocateTables();
    }

    public final byte[] getTable(int index)
    {
        return tables[index];
    }

    public final CurveData getActiveCurves()
    {
        if (lookupMode)
        {
            return lookupCurves;
        }
        return pointCurves;
    }

    @Override
    public void writeData(StreamContainer stream, int version) {

        writeHeader(stream);
        // Padding is measured from here, so the header written above does not count toward
        // alignment.
        long k = stream.getPosition();

        byte[] byteIsLookupMode = new byte[1];
        byteIsLookupMode[0] = HexParser.toByte(lookupMode);
        stream.write(byteIsLookupMode);

        stream.write(getActiveCurves().toBytes());
        AlignmentUtil.writePadding(stream, k);
    }

    public final CurveData getSelectedCurves()
    {
        if (lookupMode)
        {
            return lookupCurves;
        }
        return pointCurves;
    }

    // Skips the leading mode byte; the last byte is not passed on.
    private void readPayload(byte[] data) {

        // For a 10-byte input, bytes 1 to 8 are copied into an 8-byte array.
        byte[] curvesData = new byte[data.length - 2];
        System.arraycopy(data, 1, curvesData, 0, curvesData.length);
        getActiveCurves().parse(curvesData);
    }

    private void allocateTables()
    {
        if (tables == null)
        {
            tables = new byte[channelCount][];
        }
    }
    private void initCurves()
    {
        pointCurves = new PointCurves(channelCount);
        lookupCurves = new LookupCurves(channelCount);
    }
}
