/*
 * Holds the new world transform as a Matrix reference that stays null until setMatrixData is
 * called. The header is copied from the base record through the constructor chain.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

public final class EmfPlusSetWorldTransform extends EmfPlusTerminalServerRecordType {


	private Matrix MatrixData;
    public Matrix getMatrixData() {
		return this.MatrixData;
	}

	public void setMatrixData(Matrix value) {
		this.MatrixData=value;
	
	}
    

    public EmfPlusSetWorldTransform(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
}
