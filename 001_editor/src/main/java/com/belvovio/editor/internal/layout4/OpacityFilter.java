/*
 * Applies a stored opacity to bitmap output and thresholds colors against it. applyTo first runs a
 * reader wrapped around a new SpecialNode with the same parent, then sets the element's opacity to
 * the value less 0.01, so 1.0 becomes 0.99.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapEncoder;
import com.belvovio.editor.internal.support.internal.BorderStyle2;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class OpacityFilter extends AbstractVmlReader
{
    private DoubleValue2 opacity;
    
    public OpacityFilter(final DoubleValue2 alpha, final ThemeStyleProvider parent) {
        super(parent);
        this.opacity = alpha;
    }
    
    @Override
    public final void applyTo(final BitmapEncoder element, final int children, final ColorContext context) {
        final AbstractVmlReader girth = NodeTypeChecker.wrapWith(new SpecialNode(), this.parent);
        girth.applyTo(element, children, context);
        element.getOpacityControl().setOpacity((float)this.opacity.getValue() - 0.01f);
    }
    
    // Maps the color to black or white, split at the opacity threshold.
    @Override
    public final ColorValue2 filterColor(final ColorValue2 source, final ColorContext context) {
        final ColorValue2 parentColor = BorderStyle2.apply(source, MapUtil.defaultMap());
        // Example: opacity 0.4 gives a threshold of 102, so luminance 101 maps to black and 102 to
        // white, each keeping the source alpha.
        final int lower = MapUtil.roundToInt(255.0 * this.opacity.getValue());
        final int luminosity = parentColor.getLuminance();
        if (luminosity < lower) {
            return new ColorValue2(parentColor.getAlpha(), 0, 0, 0);
        }
        return new ColorValue2(parentColor.getAlpha(), 255, 255, 255);
    }
    
    @Override
    public final int getKind() {
        return 1;
    }
}
