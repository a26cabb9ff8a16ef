/*
 * Reads an 'mft1' tag: channel counts, a precision byte, a 3x3 matrix, then input curves, a lookup
 * table and output curves packed back to back with no offsets. Entry counts, sample reading and
 * the table's channel count come from protected methods, so a subclass can change sizes and sample
 * width while keeping this layout. setTagRef decides whether the matrix is installed before the
 * base class records the reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc3;

import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

class MultiProcessElementsTag extends TagBase
{
    private byte padding;
    private float[] matrix;

    @Override
    public void read(IccReader reader){
        /**
         * parameter
         * @tag signature
         * @type long
         */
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
         * @type byte
         */
        byte precision = reader.readByte();

        /**
         * parameter
         * @type byte
         */
        padding = reader.readByte();

        /**
         * parameter
         * @type float
         */
        matrix = reader.readFixed32Floats(9);

        // Both counts are read before any curve because each curve set uses one of them. Here both
        // are 256, so each curve takes 256 bytes.
        int inputEntries = getEntryCount(reader);
        int outputEntries = getEntryCount(reader);

        readCurves(getBCurves(), reader, inputEntries);
        // The table sits between the two curve sets and uses the precision byte and
        // getChannelCount.
        createClut(precision, getChannelCount()).readLut(reader);
        readCurves(getACurves(), reader, outputEntries);
    }

    @Override
    protected void checkTag()
    {
        // 'mft1'
        if (signature != 1835430961)
            throw new InvalidTagException();
    }

    /**
     * Builds a 'curv' object for each slot without reading a signature, since these curves carry
     * only raw samples.
     */
    private void readCurves(CurveBase[] curves, IccReader reader, int count) {
        for (byte i=0; (i & 0xFF) < curves.length; i++)
        {
            // 'curv'
            curves[i & 0xFF] = (CurveBase)IccTag.create(1668641398);
            curves[i & 0xFF].setValues(readSamples(reader, count));
        }
    }

    @Override
    public void setTagRef(long pcs, long devColorSpace){
        // 'XYZ '
        if (pcs == 1482250784L){
            // The matrix is installed only for an 'XYZ ' connection space, and only once: when no
            // backup exists and no lookup table was read. The pending matrix becomes the backup.
            if (backupMatrix == null && getClut() == null)
            {
                backupMatrix = pendingMatrix;
                pendingMatrix = null;
                setMatrix(matrix);
            }
        }
        else{
            // Otherwise the stored row-major 3x3 matrix becomes a diagonal of 1/65536 with zeros
            // everywhere else.
            matrix[8] = matrix[4] = matrix[0] = 1.0f / 65536.0f;
            matrix[7] = matrix[6] = matrix[5] = 0.0f;
            matrix[3] = matrix[2] = matrix[1] = 0.0f;
        }

        super.setTagRef(pcs, devColorSpace);
    }

    protected int getEntryCount(IccReader reader) { return 256; }
    protected float[] readSamples(IccReader reader, int count) {
        return reader.readUInt8Floats(count & 0xFFFF);
    }
    protected byte getChannelCount() { return 1; }
}
