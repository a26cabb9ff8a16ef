/*
 * Turns a named drawing shape style from the document into pattern fill settings. It checks its
 * arguments and looks the style up by the graphic properties' style name. It then sets the fore
 * color from the style's RGB color and picks a pattern style code from the style's type, rotation
 * and spacing. A blank or unknown style name leaves the pattern format unchanged.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class PatternFillApplier {
    /**
     * Either null argument throws ArgumentNullException before any lookup. styleIndex is not
     * checked and is dereferenced once a style name is present.
     */
    public static void applyPatternFill(PatternFormat patternFormat, com.belvovio.editor.internal.markup.elements.GraphicProperties drawingShapeProperties, SlideStyleIndex styleIndex) {
        if (patternFormat == null) {
            throw new ArgumentNullException("patternFormat");
        }
        if (drawingShapeProperties == null) {
            throw new ArgumentNullException("graphicProperties");
        }
        if (!CssValues.hasText(drawingShapeProperties.getStyleName())) {
            return; // no style name provided
        }
        if (!styleIndex.getDocument().getShapeStyles().containsKey(drawingShapeProperties.getStyleName())) {
            return; // no such style in the document
        }
        
        com.belvovio.editor.internal.markup.elements.DrawingShapeStyle ds = (com.belvovio.editor.internal.markup.elements.DrawingShapeStyle) styleIndex.getDocument().getShapeStyles().get_Item(drawingShapeProperties.getStyleName());
        ((ColorFormat)patternFormat.getForeColor()).setColor(CssValues.parseRgbColor(ds.getColor()).toColor());
        // Resetting to 0 first means any combination applyPatternStyle does not match leaves 0
        // rather than an earlier value. For example, style 1 with rotation 4000 or a negative
        // rotation keeps 0.
        patternFormat.setPatternStyle((byte) 0);
        applyPatternStyle(patternFormat, ds);
    }

    // rotation is given in tenths of a degree
    private static void applyPatternStyle(PatternFormat patternFormat, com.belvovio.editor.internal.markup.elements.DrawingShapeStyle ds) {
        int rotation = ds.getRotation();
        double spacing = CssValues.parseLength(ds.getDistance());
        // For style 1, rotation 0 or 3600 gives 19 when spacing is below 25 and 49 otherwise.
        // Rotation 900 gives 20 or 50 the same way, 1 to 899 gives 22, and 901 to 3599 gives 21,
        // whatever the spacing. For example, rotation 450 gives 22, and spacing of exactly 25
        // takes the wider branch.
        if (ds.getStyle() == 1) {
            if (rotation == 0 || rotation == 3600) { // horizontal
                if (spacing < 25) {
                    patternFormat.setPatternStyle((byte) 19);
                } else {
                    patternFormat.setPatternStyle((byte) 49);
                }
            } else if (rotation == 900) { // vertical
                if (spacing < 25) {
                    patternFormat.setPatternStyle((byte) 20);
                } else {
                    patternFormat.setPatternStyle((byte) 50);
                }
            } else if (rotation > 0 && rotation < 900) {
                patternFormat.setPatternStyle((byte) 22);
            } else if (rotation > 900 && rotation < 3600) {
                patternFormat.setPatternStyle((byte) 21);
            }
        } else {
            // For any other style, only rotation 900 looks at spacing (51 below 25, else 34).
            // Every other rotation gives 54.
            if (rotation == 900) { // vertical
                if (spacing < 25) {
                    patternFormat.setPatternStyle((byte) 51);
                } else {
                    patternFormat.setPatternStyle((byte) 34);
                }
            } else {
                patternFormat.setPatternStyle((byte) 54);
            }
        }
    }
}
