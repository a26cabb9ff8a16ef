/*
 * A VML reader variant of kind 3 that always applies the default map from MapUtil and ignores its
 * border and color arguments. apply appends that map to the writer's buffer, and transform merges
 * it into the given shading through BorderStyle2.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapEncoder;
import com.belvovio.editor.internal.support.internal.BorderStyle2;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class DefaultStyleHandler extends AbstractVmlReader {
    public DefaultStyleHandler(ThemeStyleProvider imageInfo) {
        super(imageInfo);
    }

    @Override
    public final int getKind() {
        return 3;
    }

    @Override
    public final void apply(BitmapEncoder writer, int border, ColorContext part) {
        writer.getBuffer().add(MapUtil.createDefault());
    }

    @Override
    public final ColorValue2 transform(ColorValue2 currentShading, ColorContext part) {
        return BorderStyle2.apply(currentShading, MapUtil.createDefault());
    }
}
