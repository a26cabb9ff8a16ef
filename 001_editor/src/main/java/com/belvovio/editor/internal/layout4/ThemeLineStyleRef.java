package com.belvovio.editor.internal.layout4;

/**
 * Implements a line style reference for theme providers.
 */
final class ThemeLineStyleRef extends CopyableHolder {
    /**
     * Line style preset index. As the index is one based,
     * subtract one before actually indexing into the line style list.
     */
    private int lineStyleIndex;

    /**
     * Resolves this line style reference to a line style.
     */
    final LineFormat2 resolveLineStyle(DrawingState drawingState) throws Exception {
        // Index 0 means no reference. It gets a fresh default LineFormat2, as does a missing theme
        // provider.
        if (lineStyleIndex == 0 || drawingState.getThemeProvider() == null)
            return new LineFormat2();

        LineFormat2 lineStyle;
        (lineStyle = drawingState.getThemeProvider().getLineStyle(lineStyleIndex - 1)).accept(this.getNode());

        return lineStyle;
    }

    /**
     * Gets current line style index.
     */
    final int getLineStyleIndex() {
        return lineStyleIndex;
    }

    /**
     * Sets current line style index.
     */
    final void setLineStyleIndex(int value) {
        lineStyleIndex = value;
    }
}
