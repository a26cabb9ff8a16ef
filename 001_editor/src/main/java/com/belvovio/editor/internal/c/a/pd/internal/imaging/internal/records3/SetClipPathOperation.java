/*
 * Builds a clip region from a clip-path record's height and width and installs it on the drawer's
 * current device context. Records of other types are rejected before any state changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.DeviceContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClipPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 Sets the clip region from the record's width and height.
 */
public class SetClipPathOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
		// The cast must succeed before the device context is touched, so a mismatched record
		// leaves the clip region as it was.
		final ClipPathRecord clipPathRecord = TypeHelper.as(record, ClipPathRecord.class);
		if(clipPathRecord == null)
		{
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
		}
		
        final DeviceContext deviceContext = renderContext.getGraphics().getState2();
        // A fresh IntPair is made on every call and filled only with height and width taken from
        // the record, so no earlier region object is changed.
        final DeviceContext.IntPair rect = new DeviceContext.IntPair();
			rect.setHeight(clipPathRecord.getHeight());
			rect.setWidth(clipPathRecord.getWidth());

        // setClipRegion receives the pair on the same DeviceContext that getState2() returned
        // above.
        deviceContext.setClipRegion(rect);
	}
}
