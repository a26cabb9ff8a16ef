/*
 * Accepts ColorEntry records and copies their colors into the palette of the drawer's current
 * graphics state, at consecutive indices starting from the record's index. It takes the same
 * check-then-copy steps as the append-coordinates renderer and differs only in the record type it
 * accepts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorEntry;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 Copies the record's colors into the current palette, starting at the record's index.
 */
public class AppendVerticesOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
		// Only ColorEntry instances get past the null check; any other record type ends in an
		// exception whose message names both classes.
		final ColorEntry appendVerticesRecord = TypeHelper.as(record, ColorEntry.class);
		if(appendVerticesRecord == null)
		{
		    throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
		}
		
		final PaletteHeader palette = renderContext.getGraphics().getState2().getPalette();

		int correctIndex = appendVerticesRecord.getIndex();
		// Index 10 with three colors fills slots 10, 11 and 12. The palette array is written in
		// place and nothing is written when the color array is empty.
		for(int index = 0; index < appendVerticesRecord.getColor().getColors().length; index++, correctIndex++)
		{
			palette.getColors()[correctIndex] = appendVerticesRecord.getColor().getColors()[index];
		}
	}
}
