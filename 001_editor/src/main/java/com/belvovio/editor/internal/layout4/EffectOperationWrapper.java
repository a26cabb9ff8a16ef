/*
 * Adapts a NodeVisitor6 and a ColorContext, both fixed at construction, to EffectOperation: both
 * overrides delegate to the processor with the stored options, and the image one first detects the
 * image type from the encoder's bytes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapEncoder;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.layout4.internal.EffectOperation;
import com.belvovio.editor.internal.support.internal.ImageUtil;

final class EffectOperationWrapper extends EffectOperation {

    private NodeVisitor6 processor;
    private ColorContext options;

    EffectOperationWrapper(NodeVisitor6 processor, ColorContext options) {
        this.processor = processor;
        this.options = options;
    }

    @Override
    public void applyToImage(BitmapEncoder encoder) throws Exception {
        // Detection runs on every call, against the bytes the encoder holds at that moment.
        int result = ImageUtil.getImageType(encoder.getImageBytes());
        processor.apply(encoder, result, options);
    }

    @Override
    public ColorValue2 apply(ColorValue2 value) {
        return processor.transform(value, options);
    }

}
