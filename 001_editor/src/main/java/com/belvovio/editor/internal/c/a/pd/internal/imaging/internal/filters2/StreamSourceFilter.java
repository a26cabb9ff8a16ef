package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.MatrixBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectFReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class StreamSourceFilter extends EmfPlusRecordHandler {
    @Override
    public boolean parseRecord(BaseRecord[] record, Disposable baseStream) {
        MatrixBlock matrixBlock = new MatrixBlock(((BaseRecord) record[0]));
        BinaryReader2 reader = new BinaryReader2(baseStream);

		if (matrixBlock.isLocked())
		{
			matrixBlock.copyMatrixInto(RectFReader.readRect(reader).getMatrix());
		}
		else
		{
			matrixBlock.copyMatrixInto(RectangleReader.read(reader).getMatrix());
		}

        record[0] = matrixBlock;
        return true;
    }
}
