/*
 * Rescales the window extent of the current device context by two ratios read from a ShortBox
 * record. The width is multiplied by bottom and divided by right, the height is multiplied by top
 * and divided by left, and setWindowExtent writes the new size back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.DeviceContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortBox;

public class ScaleViewportRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        ShortBox __dynamic_item = TypeHelper.<ShortBox>as(record, ShortBox.class);

        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        DeviceContext deviceContext = renderer.getGraphics().getState2();
        Size2 sz = deviceContext.getWindowExtent();

        // An extent of 100 by 50 with bottom 3, right 2, top 1 and left 5 becomes 150 by 10.
        sz.setWidth(sz.getWidth() * __dynamic_item.getBottom() / __dynamic_item.getRight());
        sz.setHeight(sz.getHeight() * __dynamic_item.getTop() / __dynamic_item.getLeft());

        // setWindowExtent is still called after sz is edited in place, so the context receives the
        // new size whether or not getWindowExtent handed out its own stored object.
        deviceContext.setWindowExtent(sz);
    }
}
