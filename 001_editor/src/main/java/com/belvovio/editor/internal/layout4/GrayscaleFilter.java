/*
 * Color transform that turns a color into an equal-channel gray, written as an empty <prefix>:gray
 * element and identified by key 8.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class GrayscaleFilter extends KeyedValue {
    @Override
    public final ColorValue2 normalize(ColorValue2 color) {
        // luma with BT.601 weights
        double v = 0.299D * color.getRed() + 0.587D * color.getGreen() + 0.114D * color.getBlue();
        // Alpha is kept and the cast truncates; pure red (255, 0, 0) gives 76.245, so gray 76.
        return new ColorValue2(color.getAlpha(), (int) v, (int) v, (int) v);
    }

    @Override
    public final ColorContext copy() {
        return new GrayscaleFilter();
    }

    @Override
    public final void write(String prefix, DocumentXmlWriter writer) {
        writer.writeEmptyElement(StringFormatter.format("{0}:gray", prefix));
    }

    @Override
    public final int getKey() {
        return 8;
    }
}
