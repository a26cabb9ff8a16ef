/*
 * Renders an append-coordinates record by writing its colors into the palette of the drawer's
 * current graphics state. The render method rejects any other record type, then copies the
 * record's color array entry by entry into consecutive palette slots, beginning at the record's
 * index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.AppendCoordinatesRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 Copies the record's colors into the current palette, starting at the record's index.
 */
public class AppendCoordinatesOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
		// A record that is not an AppendCoordinatesRecord gives null here, and the check below
		// turns that into an ArgumentException rather than skipping the record.
		final AppendCoordinatesRecord appendCoordinatesRecord = TypeHelper.as(record, AppendCoordinatesRecord.class);
		if(appendCoordinatesRecord == null)
		{
		    throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
		}
		
		final PaletteHeader palette = renderContext.getGraphics().getState2().getPalette();

		int correctIndex = appendCoordinatesRecord.getIndex();
		// correctIndex advances with index, so color i goes to slot getIndex() + i; with index 3
		// and two colors, slots 3 and 4 are overwritten. An empty color array changes nothing, and
		// a run past the palette's end throws ArrayIndexOutOfBoundsException after the earlier
		// slots are already written.
		for(int index = 0; index < appendCoordinatesRecord.getColor().getColors().length; index++, correctIndex++)
		{
			palette.getColors()[correctIndex] = appendCoordinatesRecord.getColor().getColors()[index];
		}
	}
}
