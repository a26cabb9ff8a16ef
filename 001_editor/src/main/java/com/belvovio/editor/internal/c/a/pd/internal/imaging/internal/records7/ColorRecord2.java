/*
 * Record of type 24 that carries one color and, when applied during playback, sets the renderer's
 * stroke color to it. The no-argument constructor leaves the inherited color field to be filled
 * later; the other sets it directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import java.awt.Color;

public final class  ColorRecord2 extends AbstractColorRecord {
    public ColorRecord2() {
    }

    /**
     * Stores the given color as is, so a null here reaches setStrokeColor unchanged.
     */
    public ColorRecord2(Color color) {
        this.color = color;
    }

    @Override
    public int getRecordType() {
        return 24;
    }

    @Override
    protected void apply(final MetafileRenderer renderer, final Metafile metaFile, int state) throws ImageFormatException {
        renderer.setStrokeColor(color);
    }
}
