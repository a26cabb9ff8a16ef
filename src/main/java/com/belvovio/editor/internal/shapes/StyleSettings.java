/*
 * Holds the formatting settings of a style, with copyFrom copying another instance into this one.
 */
package com.belvovio.editor.internal.shapes;

class StyleSettings {

    boolean hidden;
    int indentLevel;
    int rotationAngle;
    int alignmentType;

    TimeRange fill = new TimeRange();
    TimeRange borders;
    String numberFormat;
    int fontIndex = 55;

    void copyFrom(StyleSettings source) {
        hidden = source.hidden;
        indentLevel = source.indentLevel;
        rotationAngle = source.rotationAngle;
        alignmentType = source.alignmentType;
        fontIndex = source.fontIndex;
        numberFormat = source.numberFormat;
        // Borders are copied into a new object only when the source has them; otherwise this keeps
        // its existing borders.
        if (source.borders != null) {
            this.borders = new TimeRange();
            this.borders.copyFrom(source.borders);
        }
        if (source.fill != null) {
            // Fill is copied into the existing fill object, which the field initialiser creates.
            fill.copyFrom(source.fill);
        }
    }
}
