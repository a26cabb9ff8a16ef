/*
 * Reads a field's settings out of a ContentVersion's typed parameters: two spacings, a position, a
 * mode and three strings. Anything not given keeps its default of 4, 4, 0, 0 or null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ContentVersion;
import com.belvovio.editor.internal.markup.elements.TypedValue;

class ModificationDateField extends LayoutAlgorithm {
    private String label;
    private String format;

    public final String getLabel() {
        return label;
    }

    public final String getFormat() {
        return format;
    }

    private String text;

    public final String getText() {
        return text;
    }

    private int spacingBefore = 4;

    public final int getSpacingBefore() {
        return spacingBefore;
    }

    private int spacingAfter = 4;
    private int position = 0;

    public final int getPosition() {
        return position;
    }

    private int mode = 0;

    public final int getMode() {
        return mode;
    }

    public ModificationDateField(ContentVersion cv) {

        // Parameters are matched by type code and applied in order, so a repeated code keeps its
        // last value and unknown codes are skipped. Position becomes 1 only for "aft", and mode
        // becomes 0 only for "step", so any other value, including null, gives 1.
        for (TypedValue p : cv.getParams()) {
            if (p.getType() == 22) {
                spacingBefore = parseAnchor(p.getVal());
            } else {
                if (p.getType() == 53) {
                    spacingAfter = parseAnchor(p.getVal());
                } else if (p.getType() == 33) {
                    position = "aft".equals(p.getVal()) ? 1 : 0;
                } else if (p.getType() == 34) {
                    mode = "step".equals(p.getVal()) ? 0 : 1;
                } else if (p.getType() == 36) {
                    label = p.getVal();
                } else if (p.getType() == 32) {
                    text = p.getVal();
                } else if (p.getType() == 35) {
                    format = p.getVal();
                }
            }
        }
    }

}
