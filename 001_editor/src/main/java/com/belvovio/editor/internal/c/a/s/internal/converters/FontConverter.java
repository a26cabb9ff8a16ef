/*
 * Applies a BrushColorRecord's color as the shading of the current target, which must be a
 * ParagraphElement2. Nothing is drawn or added to the target.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.metafile.player.DelegatingHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.BrushColorRecord;

public class FontConverter extends DelegatingHandler {
    private final RecordPlayer converter = new StreamWriter2(this);

    @Override
    public RecordPlayer getPlayer()
    {
        return converter;
    }

    /**
     * The record's color value is converted to its native form and then to Color2. A target of any
     * other type makes the cast throw ClassCastException.
     */
    @Override
    protected void handleDelegate(BrushColorRecord colorRecord, GraphicsContext2 context)
    {
        ((ParagraphElement2) context.getTarget()).setShading(Color2.fromNativeColor(colorRecord.getColor().getValue().toNative()));
    }
}
