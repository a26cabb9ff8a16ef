/*
 * Converts a chart-bound shape into a drawn element. It pushes the chart's rendering state and,
 * when the chart has its own theme, swaps the owner's theme provider during layout. Both are set
 * before ChartLayouter runs and undone afterwards in reverse order, so later shapes see the
 * original state and theme.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class ShapeThemeRenderer implements NodeConverter
{
    private ShapeBase shape;
    
    ShapeThemeRenderer(final ShapeBase shape) {
        this.shape = shape;
    }
    
    @Override
    public final ShapeElement2 convert(final LayoutState2 state) throws Exception {
        // Nothing is drawn when either packed component is below 0.05.
        if (Float.intBitsToFloat((int)state.getPosition()) < 0.05 || UnitConverter.highBitsToFloat(state.getPosition()) < 0.05) {
            return new ShapeResult();
        }
        state.getState().push(this.getShapeFormat().getRenderingState());
        final boolean hasTheme = this.getShapeFormat().getTheme() != null;
        final ThemeStyleProvider currentTheme = state.getOwner().getThemeProvider();
        if (hasTheme) {
            // The chart's theme is filled in from the current provider's colors and stays
            // installed only for the layout call.
            state.getOwner().setThemeProvider(applyThemeColors(currentTheme, this.getShapeFormat().getTheme()));
        }
        final DrawingContext drawContext = new DrawingContext(this.getShapeFormat(), state);
        final ShapeElement2 chart = ChartLayouter.layout(this.shape, drawContext);
        if (hasTheme) {
            // Restores the provider captured before the swap.
            state.getOwner().setThemeProvider(currentTheme);
        }
        state.getState().pop();
        return chart;
    }
    
    private static Theme applyThemeColors(final ThemeStyleProvider source, final Theme theme) {
        // A customized color scheme is used as it stands. Otherwise a deep clone gets every index
        // in ThemeColors.INDICES set from the current provider, leaving the chart's own theme
        // object unchanged.
        if (theme.getColorScheme().isCustomized()) {
            return theme;
        }
        final Theme clone = theme.deepClone();
        for (final int index : ThemeColors.INDICES) {
            final ColorValue value = source.getThemeColor(index);
            clone.getColorScheme().setColor(value, index);
        }
        return clone;
    }
    
    private ChartImpl getShapeFormat() {
        return MapUtil.safeCast(this.shape.getShapeBinding(), ChartImpl.class);
    }
}
