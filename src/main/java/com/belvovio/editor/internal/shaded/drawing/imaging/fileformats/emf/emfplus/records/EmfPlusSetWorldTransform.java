package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

/**
 * The EmfPlusSetWorldTransform record replaces the world transform with the matrix it holds.
 */
public final class EmfPlusSetWorldTransform extends EmfPlusTerminalServerRecordType {
    private Matrix matrixData;

    public EmfPlusSetWorldTransform(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    public Matrix getMatrixData() {
        return matrixData;
    }

    public void setMatrixData(Matrix value) {
        matrixData = value;
    }
}
