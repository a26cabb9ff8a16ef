/*
 * Reads an 8-bit LUT tag in its stored order: type, reserved word, input and output channel
 * counts, grid points, a pad byte, nine fixed-point matrix values, input curves, CLUT and output
 * curves. The matrix object is only built when setStartAndLength runs, so read must come first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.icc.IccStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

/**
 * 
 * Transform with 8 bit tables
 *
 */
public class Lut8Tag extends LutTag {
    /**
     * 
     * The nine matrix elements read from the tag.
     * 
     */
    private float[] matrix6;

    protected byte getBytesPerEntry() {
        return 1;
    }

    @Override
    public void read(IccStreamReader reader) {
        super.type = (int) reader.readUInt32();
        checkType();
        super.reserved = reader.readUInt32();
        // The channel counts must be read before the curve arrays and the CLUT are sized from
        // them.
        super.inputChannels = reader.readByte();
        super.outputChannels = reader.readByte();
        byte clutEntries = reader.readByte();

        // Reserved
        reader.readByte();        
        matrix6 = reader.readS15Fixed16s(9);

        // Read curves and CLUT
        int curvesM = readEntryCount(reader);
        // Both counts are 256 and consume nothing from the stream, so each curve holds 256
        // one-byte entries.
        int curvesA = readEntryCount(reader);

        readCurves(super.ensureCurvesM(), reader, curvesM);
        super.createClut(clutEntries, getBytesPerEntry()).readData(reader);
        readCurves(super.ensureCurvesA(), reader, curvesA);
    }

    @Override
    public void setStartAndLength(long value, long value1) {
        super.createMatrix(matrix6);
        super.setStartAndLength(value, value1);
    }

    @Override
    protected void checkType() {
        if (super.type != TagTypes.Lut8Type) {
            throw new InvalidTagException();
        }
    }
    
    protected int readEntryCount(IccStreamReader reader) {
        return 256;
    }

    protected float[] readTable(IccStreamReader reader, int entry) {
        return reader.readNormalizedBytes(entry & 0xFFFF); 
    }

    private void readCurves(TransferCurve[] curves, IccStreamReader reader, int entry) {
        for (byte ix = 0; (ix & 0xFF) < curves.length; ix++) {
            curves[ix & 0xFF] = (TransferCurve) TagTypeFactory.create(TagTypes.CurveType);
            curves[ix & 0xFF].setValues(readTable(reader, entry));
        }
    }
}
