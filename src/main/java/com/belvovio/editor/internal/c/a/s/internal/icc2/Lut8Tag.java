/*
 * Reads an 8-bit lookup-table tag in a fixed stream order: channel counts, a grid count, nine
 * matrix values, input curves, CLUT and output curves. The matrix values are kept until setRange
 * builds the matrix. Lut16Tag reuses read by overriding the entry-count, table and entry-size
 * hooks.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccReader;

public class Lut8Tag extends LutTag {

    private float[] matrixValues;
    
    @Override
    public void read(IccReader reader) {
        signature = (int)reader.readUInt32();
        checkSignature();
        reserved = reader.readUInt32();
        // The channel counts must be set before mCurves, clut and aCurves are first called, since
        // those size their objects from them.
        inputChannels = (byte)reader.readByte();
        outputChannels = (byte)reader.readByte();
        byte wCount = (byte)reader.readByte();
        // One byte is read and discarded so that the matrix read starts at the next field.
        reader.readByte();
        // The matrix itself is built in setRange
        matrixValues = reader.readS15Fixed16Array(3*3);
        
        // The 8-bit form always uses 256 entries per curve; subclasses may read the count from the
        // stream instead.
        int inputEntries = readEntryCount(reader);
        int outputEntries = readEntryCount(reader);
        
        // Read the curves
        readCurves(this.mCurves(), reader, inputEntries);
        
        // Read the CLUT data
        clut(wCount, getEntrySize()).loadTable(reader);
        
        // Read the curves
        readCurves(this.aCurves(), reader, outputEntries);
    }

    @Override
    public void setRange(long minValue, long maxValue) {
        // matrix builds only on its first call, so later setRange calls keep the first matrix.
        this.matrix(matrixValues);
        super.setRange(minValue, maxValue);
    }

    @Override
    protected void checkSignature() {
        if (signature != 0x6D667431) {
            throw new ConfigException();
        }
    }
    
    protected int readEntryCount(IccReader reader) {
        return 256;
    }
    
    protected float[] readTable(IccReader reader, int size) {
        return reader.readU8Fixed8Array(size&0xFFFF);
    }
    
 /**
  * The byte counter is masked with 0xff so it counts as unsigned. Each slot gets a fresh tag from
  * the curve signature, and its table is set directly rather than through read, so no signature is
  * checked.
  */
 private void readCurves(ToneCurveTag[] curves, IccReader reader, int size) {
        for(byte i = 0; (i&0xff) < curves.length; i++) {
            curves[i&0xff] = (ToneCurveTag)IccTag.create(0x63757276);
            curves[i&0xff].setTable(readTable(reader, size));
        }
    }
 
    protected byte getEntrySize() {
        return 1;
    }
}
