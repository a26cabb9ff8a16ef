package com.belvovio.editor.internal.layout4;

/**
 * Provides access to percent property values.
 */
final class PercentValue extends CssValue {

    private double value27;

    /**
     * Initializes a new instance of the {@link PercentValue} class.
     *
     * @param value The value to store.
     */
    PercentValue(double value) {
        // Type code 5 and the value go to the base. The value is kept again here for formatting.
        super(5, value);
        this.value27 = value;
    }

    /**
     * Appends the css representation of this particular value to the supplied builder.
     *
     */
    @Override
    final void appendCss(StringBuilder builder) {
        // The value is not scaled: 0.5 is written as the formatted 0.5 followed by "%", not as
        // 50%.
        com.belvovio.editor.internal.support.internal.MapUtil.appendFormat(builder, "{0}%", new Object[]{
            com.belvovio.editor.internal.support.internal.NumberFormatter.format(this.value27)});
    }

    /**
     * Gets the value.
     *
     * @property
     */
    @Override
    final double getDoubleValue() {
        return this.value27;
    }
}
