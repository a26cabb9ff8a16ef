/*
 * Supplies values from a PropertyStore: apply encodes the store's four values into the
 * BitmapEncoder, transform returns colors unchanged, and getKind reports 6.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapEncoder;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class SettingsWriter2 extends AbstractVmlReader {
    private PropertyStore source;

    public SettingsWriter2(PropertyStore source, ThemeStyleProvider provider) {
        super(provider);
        this.source = source;
    }

    @Override
    public final void apply(BitmapEncoder encoder, int index, ColorContext context) {
        // Only the first value goes through NumberUtil.normalize, and index and context are not
        // used.
        encoder.encode(NumberUtil.normalize(this.source.getFirst()), this.source.getSecond(), this.source.getThird(), this.source.getFourth());
    }

    @Override
    public final ColorValue2 transform(ColorValue2 color, ColorContext context) {
        return color;
    }

    @Override
    public final int getKind() {
        return 6;
    }
}
