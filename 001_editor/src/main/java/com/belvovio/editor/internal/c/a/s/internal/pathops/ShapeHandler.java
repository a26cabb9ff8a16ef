/*
 * Applies a record's clip rectangle to the device context's source clip, then hands over to the
 * subclass. If tryHandleJoin returns true, processing stops there. Otherwise, when a brush is set,
 * handleJoin gets that brush and a clip region built from the record's colour palette. isChosen is
 * always true.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PaletteRecord;

public abstract class ShapeHandler extends ChoiceHandler {
    protected ShapeHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
    public void choose(EmfRecord2 record, DeviceContext dc) {
        PaletteRecord r = (PaletteRecord) record;
        Rectangle2 newRect = r.getClipRect().getRectangle().toRectangle();
        ClipRegion clipRegion = dc.getSourceClip().getClip();
        // The region is updated first, so tryHandleJoin already sees the new rectangle.
        clipRegion.setRectangle(newRect.toRectangle());
        if (tryHandleJoin(clipRegion, dc)) {
            return;
        }
        TransformablePaint brush = dc.getBrush();
        // A null brush skips handleJoin entirely.
        if (brush != null) {
            handleJoin(brush, r.getColorPalette().toClipRegion(), dc);
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 record, DeviceContext dc) {
        return true;
    }

    protected abstract boolean tryHandleJoin(ClipRegion clipRegion, DeviceContext dc);

    protected abstract void handleJoin(TransformablePaint brush, ClipRegion clipRegion, DeviceContext dc);
}
