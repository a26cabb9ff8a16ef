/*
 * Plays a record that carries text. read hands the whole payload to a new TextRecord, replacing
 * any earlier one. play passes that text to the renderer's drawText with the argument 2 and zero x
 * and y offsets, then runs the base play.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics.style.TextRecord;

import java.io.IOException;

public final class BitmapDraw extends WmfRecord2 {
    TextRecord text;

    @Override
    public final void read(byte[] data, int offset, int length) throws EmfException2, IOException {
        this.text = new TextRecord();
        this.text.read(data, offset, length);
    }

    @Override
    public final int getRecordType() {
        return 2610;
    }

    @Override
    public final void play(GraphicsRenderer context, Metafile target, int index) throws EmfException2 {
        context.drawText(target, this.text, 2, 0.0F, 0.0F);
        super.play(context, target, index);
    }
}
