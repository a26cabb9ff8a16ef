/*
 * Image brush that takes an already loaded image, so getImageStream returns it without decoding
 * the bytes unless it is null.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;

public class EncodedImageBrush extends ImageBrush {
    public EncodedImageBrush(ImageBase imageStream, byte[] imageData, int index) {
        super(imageData, index);
        this.imageStream = imageStream;
    }
}
