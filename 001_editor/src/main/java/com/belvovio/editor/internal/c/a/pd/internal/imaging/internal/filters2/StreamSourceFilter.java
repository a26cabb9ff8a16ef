/*
 * Reads a single rectangle into the Section2 wrapper of the incoming record. The flag picks a
 * float or a RectangleReader form, and the result is copied into the section's matrix object. The
 * filled section replaces the record in the caller's array slot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectFReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class StreamSourceFilter extends EmfPlusRecordHandler {
    @Override
    public boolean parseRecord(BaseRecord[] record, Stream2 baseStream) {
        Section2 matrixBlock = new Section2(((BaseRecord) record[0]));
        BinaryReader2 reader = new BinaryReader2(baseStream);

		// isLocked picks the float rectangle reader. Otherwise RectangleReader reads it, and
		// either way copyTo fills the existing matrix.
		if (matrixBlock.isLocked())
		{
			RectFReader.readRect(reader).copyTo(matrixBlock.getMatrix());
		}
		else
		{
			RectangleReader.read(reader).copyTo(matrixBlock.getMatrix());
		}

        record[0] = matrixBlock;
        return true;
    }
}
