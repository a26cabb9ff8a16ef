/*
 * Sets the font of the drawer's current device context from a font record's rectangle. The
 * rectangle is converted through PathConverter before the call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 Sets current font.
 */
public class SetFontOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
		// The cast to FontRecord must succeed, and a null result from any other record type throws
		// below.
		final FontRecord fontRecord = TypeHelper.as(record, FontRecord.class);
		if(fontRecord == null)
		{
		    throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
		}
		
		// setFont receives the rectangle only after PathConverter.toRectangle has turned the
		// record's rectangle into the form it takes. No other field of the record is read.
		renderContext.getGraphics().getState2().setFont(PathConverter.toRectangle(fontRecord.getRectangle()));
	}
}
