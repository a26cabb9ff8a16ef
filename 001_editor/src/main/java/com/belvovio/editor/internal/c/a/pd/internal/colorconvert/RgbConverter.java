/*
 * Copies packed RGB pixels into three bytes each, in red, green, blue order, dropping the top
 * byte. The constructor records the next stage and sets the colour type to RGB.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ScanEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;

public class RgbConverter extends ScanEncoder {
    public RgbConverter(ScanlineDecoder nextStage) {
        this.nextStage = nextStage;
        this.colorType = ColorType3.getRgb();
    }

    @Override
    protected void convertToBytes(int[] pixels, byte[] output) {
        int offset = 0;
        int index = 0;

        for (int count = pixels.length; index < count; ++index) {
            int pixel = pixels[index];
            byte red = (byte)(pixel >> 16 & 255);
            byte green = (byte)(pixel >> 8 & 255);
            byte blue = (byte)(pixel & 255);
            // The buffer must hold three bytes per pixel; its length is not checked here.
            output[offset++] = red;
            output[offset++] = green;
            output[offset++] = blue;
        }

    }
}
