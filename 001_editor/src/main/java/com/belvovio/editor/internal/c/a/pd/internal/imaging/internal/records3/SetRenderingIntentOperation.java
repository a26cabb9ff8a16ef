/*
 * Takes a rendering-intent record and stores its value as the font id of the drawer's current
 * device context. Any other record type is rejected first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RenderingIntentRecord;

/**
 Sets the font id of the device context.
 */
public class SetRenderingIntentOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
		// A record that is not a RenderingIntentRecord gives null and ends in the exception below.
		final RenderingIntentRecord renderingIntentRecord = TypeHelper.as(record, RenderingIntentRecord.class);
		if(renderingIntentRecord == null)
		{
		    throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
		}
		
		// setFontId receives the record's value unchanged, with no range check here. The
		// optimizePolygon flag plays no part.
		renderContext.getGraphics().getState2().setFontId(renderingIntentRecord.getValue());
	}
}
