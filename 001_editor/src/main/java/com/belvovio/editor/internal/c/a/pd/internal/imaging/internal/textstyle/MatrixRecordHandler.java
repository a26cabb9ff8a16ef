/*
 * Reads six doubles as an affine matrix and stores the resulting TransformMatrix as the handle of
 * a ReferenceHolder node; any other node type causes no read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ReferenceHolder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.TransformMatrix;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrreader.CdrStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MatrixRecordHandler extends RecordHandler
{
	@Override
	protected void handle(CdrStreamReader reader, CdrDocument2 document, Node2 node, int level)
	{
		ReferenceHolder referenceHolder = TypeHelper.tryCast(node, ReferenceHolder.class);
		if (referenceHolder == null)
		{
			return;
		}

		// The stream order is m0, m1, a third value, m2, m3, a sixth value, while the constructor
		// takes the four factors first. The third and sixth values are divided by 254000, so a
		// stored 508000 becomes 2.0. All six values are narrowed to float.
		double m0 = reader.readDouble();
		double m1 = reader.readDouble();
		double m15 = reader.readDouble();
		m15 = m15 / 254000f;
		double m2 = reader.readDouble();
		double m3 = reader.readDouble();
		double m16 = reader.readDouble();
		m16 = m16 / 254000f;

		referenceHolder.setHandle(new TransformMatrix((float) m0, (float) m1, (float) m2, (float) m3, (float) m15, (float) m16));
	}
}
