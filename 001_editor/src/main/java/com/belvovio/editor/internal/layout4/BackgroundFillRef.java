/*
 * Turns a numeric fill index into a theme fill, then applies this holder's node to it. Indexes
 * 1–999 pick a fill style and indexes from 1001 up pick a background fill style. Any other index,
 * a null theme provider or a null lookup gives a NoFill.
 */
package com.belvovio.editor.internal.layout4;

/**
 * &lt;summary&gt;
 * A reference to a fill style.
 * &lt;/summary&gt;
 */
final class BackgroundFillRef extends CopyableHolder {
    private int fillIndex;

    final ShapeElement2 resolveFill(DrawingState state) throws Exception {
        ShapeElement2 result = lookupFill(state);
        // The result is non-null here because lookupFill substitutes NoFill.
        result.applyProperty(getNode());

        return result;
    }

    private ShapeElement2 lookupFill(DrawingState state) throws Exception {
        ShapeElement2 result = null;
        // The ranges are one-based. For example, index 3 asks for fill style 2 and index 1002 asks
        // for background fill 1. Indexes 0, 1000 and negatives match neither branch.
        if (this.fillIndex >= 1 && this.fillIndex <= 999) {
            result = lookupFillStyle(state.getThemeProvider());
        } else if (this.fillIndex >= 1001) {
            result = lookupBackgroundFill(state.getThemeProvider());
        }

        if (result == null) {
            result = new NoFill();
        }
        return result;
    }

    private ShapeElement2 lookupBackgroundFill(ThemeStyleProvider props) {
        if (props == null) {
            return null;
        }
        return props.getBackgroundFillStyle(this.fillIndex - 1001);
    }

    private ShapeElement2 lookupFillStyle(ThemeStyleProvider props) {
        if (props == null) {
            return null;
        }
        return props.getFillStyle(this.fillIndex - 1);
    }

    final int getFillIndex() {
        return fillIndex;
    }

    final void setFillIndex(int value) {
        fillIndex = value;
    }
}
