/*
 * Reads one int32 palette index into a PaletteNode and makes it the root node's active palette;
 * for any other node type nothing is read. Each record overwrites the active palette, so the last
 * palette record handled wins.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.PaletteNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.BinaryReader;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PaletteRecordReader extends RecordHandler
{
	@Override
	protected void handle(BinaryReader reader,
			CdrDocument2 sourceDocument, Node2 node, int blockLength)
	{
		PaletteNode palette = TypeHelper.castTo(node, PaletteNode.class);
		if (palette == null) return;

		palette.setPaletteIndex(reader.readInt32());

		sourceDocument.getRootNode().setActivePalette(palette.getPaletteIndex());
	}
}
