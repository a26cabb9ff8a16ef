/*
 * Takes a line-cap record and stores its value as the text color mode of the drawer's current
 * device context, after rejecting every other record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LineCapRecord;

/**
 Sets the text color mode of the device context.
 */
public class SetLineCapOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
		// A record that is not a LineCapRecord gives null here, and the check below throws.
		final LineCapRecord lineCapRecord = TypeHelper.as(record, LineCapRecord.class);
		if(lineCapRecord == null)
		{
		    throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
		}
		
		// The value goes to setTextColorMode unchanged. The optimizePolygon flag and the rest of
		// the drawer are not used.
		renderContext.getGraphics().getState2().setTextColorMode(lineCapRecord.getValue());
	}
}
