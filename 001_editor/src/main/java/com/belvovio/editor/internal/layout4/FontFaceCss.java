package com.belvovio.editor.internal.layout4;

/**
 * Font face CSS data generator.
 */
final class FontFaceCss {

    private StyleProperties4 source;

    /**
     * Initializes a new instance of the {@link FontFaceCss} class.
     *
     * @param source The source font face properties.
     */
    FontFaceCss(StyleProperties4 source) {
        this.source = source;
    }

    /**
     * Converts font face to CSS data.
     *
     * @return CSS data as string.
     */
    final String toCss() {
        // The source is normalized before serializing; output has the form "@font-face { ... }"
        // with one space inside each brace.
        return new StringBuilder()
                .append("@font-face { ").append(source.normalize().toCssString())
                .append(" }")
                .toString();
    }
}
