package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

/**
 * Base class for EMF records that carry a transform matrix.
 */
public abstract class EmfTransformRecordType extends EmfRecord {
    /**
     * Neither constructor assigns this, so getXform returns null until setXform is called.
     */
    private Matrix xform;

    /**
     * EMF Transform record base.
     * 
     * @param baseRecord
     *            Base record.
     */
    protected EmfTransformRecordType(EmfRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * EMF Transform record base.
     * 
     * @param recType
     *            Record type.
     */
    protected EmfTransformRecordType(int recType) {
        super(recType);
    }

    /**
     * Gets the transform matrix.
     * 
     * @return The transform matrix.
     */
    public Matrix getXform() {
        return this.xform;
    }

    /**
     * Sets the transform matrix.
     * 
     * @param value
     *            The transform matrix.
     */
    public void setXform(Matrix value) {
        // Keeps the reference as given, so the matrix is shared with the caller. Null is accepted.
        this.xform = value;
    }
}
