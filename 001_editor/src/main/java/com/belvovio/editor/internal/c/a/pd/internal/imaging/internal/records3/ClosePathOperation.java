/*
 * Closes the current figure of the drawer's graphics path when a close-path record is rendered,
 * and rejects every other record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClosePathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 Closes path figure.
 */
public class ClosePathOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
		// A mismatched record fails with an ArgumentException naming this renderer and the
		// record's class, so a wrong dispatch cannot pass unnoticed.
		final ClosePathRecord closePathRecord = TypeHelper.as(record, ClosePathRecord.class);
		if(closePathRecord == null)
		{
		    throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
		}
		
		// getValue() goes to closePath unchanged, with no check here, and the optimizePolygon flag
		// plays no part.
		renderContext.getGraphics().closePath(closePathRecord.getValue());
	}
}
