package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class TextAlignment {
    private int horizontalAlignment;
    private int verticalAlignment;

    private TextAlignment(int horizontalAlignment, int verticalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }

    public static TextAlignment fromAttributes(ItemList<String> attributes) {
        // With no attributes, the defaults are horizontal 0 and vertical 1, and both of these
        // centre in computeOffset.
        int horizontalAlignment = 0;
        int verticalAlignment = 1;
        if (attributes.containsKey("horzAlign")) {
            horizontalAlignment = AlignmentParser.parseHorizAlign(attributes.get("horzAlign"));
        }

        if (attributes.containsKey("vertAlign")) {
            verticalAlignment = AlignmentParser.parseVertAlign(attributes.get("vertAlign"));
        }

        return new TextAlignment(horizontalAlignment, verticalAlignment);
    }

    public final RectF computeOffset(long measurement, RectF bounds) {
        float xOffset;
        switch (this.horizontalAlignment) {
            case 0: {
                // Width is the low 32 bits of measurement read as a float. With x 0, width 100 and
                // text 40, case 0 gives 30 and case 3 gives 60.
                xOffset = bounds.getX() + (bounds.getWidth() - Float.intBitsToFloat((int) measurement)) / 2.0f;
                break;
            }
            case 3: {
                xOffset = bounds.getX() + (bounds.getWidth() - Float.intBitsToFloat((int) measurement));
                break;
            }
            case 1:
            case 2: {
                xOffset = bounds.getX();
                break;
            }
            // Any alignment code outside 0 to 3 throws, in either direction.
            default: {
                throw new IllegalStateException("Unexpected alignment.");
            }
        }

        float yOffset;
        switch (this.verticalAlignment) {
            case 0: {
                // Height comes from UnitConverter.measure on the same packed value.
                yOffset = bounds.getY() + (bounds.getHeight() - UnitConverter.measure(measurement));
                break;
            }
            case 1: {
                yOffset = bounds.getY() + (bounds.getHeight() - UnitConverter.measure(measurement)) / 2.0f;
                break;
            }
            case 2:
            case 3: {
                yOffset = bounds.getY();
                break;
            }
            default: {
                throw new IllegalStateException("Unexpected alignment.");
            }
        }

        // The packed measurement is reused as the size of the placed rectangle.
        return new RectF(xOffset, yOffset, Float.intBitsToFloat((int) measurement), UnitConverter.measure(measurement));
    }
}
