/*
 * Holds the text, width and height of a chart element. Both sizes start as NaN until a setter
 * assigns them, so callers have to test them with Double.isNaN, because NaN never equals itself.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeTextElement extends ChartBase
{
    private double width;
    private double height;
    private String text;
    
    public ShapeTextElement(final StyleCache styleCache) {
        super(styleCache);
        this.width = Double.NaN;
        this.height = Double.NaN;
    }
    
    public final double getWidth() {
        return this.width;
    }
    
    public final void setWidth(final double value) {
        this.width = value;
    }
    
    public final double getHeight() {
        return this.height;
    }
    
    public final void setHeight(final double value) {
        this.height = value;
    }
    
    public final String getText() {
        return this.text;
    }
    
    public final void setText(final String value) {
        this.text = value;
    }
}
