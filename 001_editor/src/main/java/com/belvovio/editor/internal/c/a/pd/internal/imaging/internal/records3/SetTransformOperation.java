/*
 * Sets the viewport extent of the drawer's current device context from a transform record's
 * position. The position is wrapped in a Size2 and converted through PathConverter before it is
 * stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TransformRecord;

/**
 Sets the viewport extent of the device context.
 */
public class SetTransformOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
        // The cast must succeed before the device context is changed, and a mismatched record
        // throws with both class names.
        final TransformRecord transformRecord = TypeHelper.as(record, TransformRecord.class);
        if (transformRecord == null)
		{
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()));
        }

        // getPosition() is wrapped in a new Size2 and then converted by PathConverter.toSize,
        // because setViewportExtent takes a size rather than a position. No other part of the
        // record is read.
        renderContext.getGraphics().getState2().setViewportExtent(PathConverter.toSize(new Size2(transformRecord.getPosition())));
	}
}
