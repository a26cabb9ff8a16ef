package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

/**
 * The EmfPlusMultiplyWorldTransform record multiplies the world transform by the matrix it holds.
 */
public final class EmfPlusMultiplyWorldTransform extends EmfPlusTerminalServerRecordType {
    private Matrix matrixData;

    public EmfPlusMultiplyWorldTransform(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    public Matrix getMatrixData() {
        return matrixData;
    }

    public void setMatrixData(Matrix value) {
        matrixData = value;
    }
}
