package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

/**
 * One command of an SVG transform attribute: its name (translate, rotate, scale, ...) and its
 * numeric arguments, in source order.
 */
final class TransformCommand {

    final String name;
    final float[] values;

    TransformCommand(String name, float[] values) {
        this.name = name;
        this.values = values;
    }
}
