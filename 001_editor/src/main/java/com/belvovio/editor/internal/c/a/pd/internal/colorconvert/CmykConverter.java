/*
 * Converts packed RGB pixels into four output bytes each, going through a cyan, magenta, yellow
 * and black split in floating point. The constructor records the next stage and sets the colour
 * type to CMYK, and convertToBytes fills the caller's buffer, which needs at least four bytes per
 * pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ScanEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;

public class CmykConverter extends ScanEncoder {
    public CmykConverter(ScanlineDecoder nextStage) {
        this.nextStage = nextStage;
        this.colorType = ColorType3.getCmyk();
    }

    @Override
    protected void convertToBytes(int[] pixels, byte[] output) {
        int offset = 0;
        int index = 0;

        for (int count = pixels.length; index < count; ++index) {
            int pixel = pixels[index];
            // Only the low 24 bits of each pixel are read, and the top byte is ignored.
            byte red = (byte)(pixel >> 16 & 255);
            byte green = (byte)(pixel >> 8 & 255);
            byte blue = (byte)(pixel & 255);
            double cyan = 1.0D - (double)(red & 255) / 255.0D;
            double magenta = 1.0D - (double)(green & 255) / 255.0D;
            double yellow = 1.0D - (double)(blue & 255) / 255.0D;
            // Black is 1 minus the largest channel over 255, and taking the min with 1.0 never
            // lowers it because each ink value is already at most 1.
            double black = MathUtil.min(MathUtil.min(MathUtil.min(1.0D, cyan), magenta), yellow);
            double cyanPart;
            double magentaPart;
            double yellowPart;
            // Only pure black (0,0,0) reaches this branch, because a channel of 1 already puts
            // black 1/255 below one; the branch avoids dividing by zero below.
            if (MathUtil.abs(black - 1.0D) < 0.001D) {
                cyanPart = 0.0D;
                magentaPart = 0.0D;
                yellowPart = 0.0D;
            } else {
                cyanPart = (cyan - black) / (1.0D - black);
                magentaPart = (magenta - black) / (1.0D - black);
                yellowPart = (yellow - black) / (1.0D - black);
            }

            // Because (1 - cyanPart) * (1 - black) simplifies to 1 - cyan, the first three bytes
            // come back as the input red, green and blue up to truncation by the int cast, and the
            // fourth is the largest channel; for example red (255,0,0) gives 255, 0, 0, 255.
            output[offset++] = (byte)((int)MathUtil.max(0.0D, MathUtil.min(255.0D, 255.0D * (1.0D - cyanPart) * (1.0D - black))));
            output[offset++] = (byte)((int)MathUtil.max(0.0D, MathUtil.min(255.0D, 255.0D * (1.0D - magentaPart) * (1.0D - black))));
            output[offset++] = (byte)((int)MathUtil.max(0.0D, MathUtil.min(255.0D, 255.0D * (1.0D - yellowPart) * (1.0D - black))));
            output[offset++] = (byte)((int)MathUtil.max(0.0D, MathUtil.min(255.0D, 255.0D * (1.0D - black))));
        }

    }
}
