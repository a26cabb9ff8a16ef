/*
 * A component bitmap that accepts pixel rows only as byte arrays. Both the short-array row setter
 * and per-pixel palette writes throw NotSupportedException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.transform.ITransformSource;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformCallback;
import com.belvovio.editor.internal.c.a.pd.internal.transform.TransformSettings;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

public class ByteComponentBitmap extends ComponentBitmap {
    public ByteComponentBitmap(int w, int h, int bpc, TransformSettings transformSettings, ITransformSource transformSource, TransformCallback callback, double scaleX, double scaleY) {
        super(w, h, bpc, 137224, transformSettings, transformSource, callback, scaleX, scaleY);
    }

    @Override
    public void setComponents(int y, short[] rgb) {
        throw new NotSupportedException2("please use byte[] components overload instead");
    }

    public void setComponents(int y, byte[] rgb) {
        // Hands the whole row to the inherited four-argument setComponents with a fixed palette
        // index of -1 and the flag set to true.
        setComponents(y, (byte) -1, rgb, true);
    }

    @Override
    public void setPixel(byte paletteIndex, int x, int y, int ySkip) {
        throw new NotSupportedException2();
    }
}
