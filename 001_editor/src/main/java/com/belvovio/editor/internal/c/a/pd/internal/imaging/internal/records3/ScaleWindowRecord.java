/*
 * Rescales the viewport extent of the current device context with the four values of an ArcRecord:
 * the width becomes width times bottom over right, and the height becomes height times top over
 * left. setViewportExtent stores the result back. Records of any other type raise an
 * ArgumentException naming both classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.DeviceContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ArcRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

public class ScaleWindowRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        ArcRecord __dynamic_item = TypeHelper.<ArcRecord>as(record, ArcRecord.class);

        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        DeviceContext deviceContext = renderer.getGraphics().getState2();
        Size2 sz = deviceContext.getViewportExtent();

        // A viewport extent of 200 by 80 with bottom 1, right 4, top 3 and left 2 becomes 50 by
        // 120.
        sz.setWidth(sz.getWidth() * __dynamic_item.getBottom() / __dynamic_item.getRight());
        sz.setHeight(sz.getHeight() * __dynamic_item.getTop() / __dynamic_item.getLeft());

        // Writing sz back explicitly makes the change take effect even when getViewportExtent
        // returns a copy.
        deviceContext.setViewportExtent(sz);
    }
}
