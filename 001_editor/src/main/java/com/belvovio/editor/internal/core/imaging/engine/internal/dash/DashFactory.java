/*
 * Builds the dashing stage for a stroke and picks the object that draws dash caps. create returns
 * a DashGenerator that writes to output, using the pen's pattern scaled by the pen width and a
 * start offset, or null when the pen's style needs no dashing. computeDashLength and
 * computeDashArray are helpers of create and read only the pen. createDecorator chooses a
 * Decorator from the pen's dash cap code, its transform and the path alignment.
 */
package com.belvovio.editor.internal.core.imaging.engine.internal.dash;

import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.DoubleSidedPathAlignment;
import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.graphics.decoration.ArcDecorator;
import com.belvovio.editor.internal.graphics.decoration.Decorator;
import com.belvovio.editor.internal.graphics.decoration.LineDecorator;
import com.belvovio.editor.internal.graphics.decoration.NullDecorator;
import com.belvovio.editor.internal.graphics.decoration.ShiftedDecorator;
import com.belvovio.editor.internal.graphics.decoration.TransformedDecorator;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;

public class DashFactory {
    public static DashGenerator create(Pen2 pen, GraphicsPath2 path, PathSink output) {
        if (pen.getDashStyle() == 0) { // solid
            return null;
        }
        // Style 5 with a one-entry pattern returns null, the same result as a solid pen.
        if (pen.getDashStyle() == 5 && pen.getDashPattern().length == 1) { // custom
            return null;
        }
        // DashGenerator rejects a negative start length with IllegalArgumentException. Example
        // with offset 1, width 2, pattern {3, 1}, a non-zero cap and a closed subpath: 1*2 + 4*2 -
        // 2 = 8.
        float length = computeDashLength(pen, path.hasClosedSubpath());
        float[] dashes = computeDashArray(pen);
        return new DashGenerator(length, dashes, output);
    }

    private static float computeDashLength(Pen2 pen, boolean closedSubpath) {
        float length = pen.getDashOffset() * pen.getWidth();
        if (pen.getDashCap() != 0 && closedSubpath) {
            // with caps on a closed path the start shifts by the pattern length less one width
            float sum = 0.0f;
            for (float f : pen.getDashPattern()) {
                sum += f;
            }
            length = length + sum * pen.getWidth() - pen.getWidth();
        }
        return length;
    }

    private static float[] computeDashArray(Pen2 pen) {
        float[] pattern = pen.getDashPattern();
        // An odd-length pattern gets one extra zero entry, so entries pair up as dash and gap. For
        // example {3, 1, 2} becomes {3, 1, 2, 0}.
        float[] dashes = new float[pattern.length % 2 == 0 ? pattern.length : pattern.length + 1];
        for (int i = 0; i < pattern.length; i++) {
            dashes[i] = pattern[i];
        }
        float width = pen.getWidth();
        // Example with width 2, pattern {3, 1} and a non-zero cap: scaling gives {6, 2}, and the
        // cap adjustment then gives {4, 4}.
        for (int i = 0; i < dashes.length; i++) {
            dashes[i] *= width;
            if (pen.getDashCap() != 0) {
                // Caps extend the dashes, so dashes shrink and gaps grow by the pen width.
                if (i % 2 == 0) {
                    // The 0.01 floor keeps each dash length above zero even when the width is
                    // larger than the dash.
                    dashes[i] = Math.max(dashes[i] - pen.getWidth(), 0.01f);
                } else {
                    dashes[i] += pen.getWidth();
                }
            }
        }
        return dashes;
    }

    public static Decorator createDecorator(Pen2 pen, PathAlignment alignment) {
        // Cap 0 gets a NullDecorator. Round and triangle caps use a plain decorator when the
        // transform is the identity, otherwise a decorator built from half the width and the pen
        // matrix. Any other code, including 1, throws InvalidEnumArgumentException.
        switch(pen.getDashCap()) {
            case 0: // flat
                return new NullDecorator();
            case 2: // round
                if (pen.getTransform().isIdentity()) {
                    return new ArcDecorator();
                } else {
                    return new TransformedDecorator(pen.getWidth() / 2f, pen.getTransform().toMatrix());
                }
            case 3: // triangle
                if (alignment instanceof DoubleSidedPathAlignment) {
                    return null; // unsupported
                } else if (pen.getTransform().isIdentity()) {
                    return new LineDecorator();
                } else {
                    return new ShiftedDecorator(pen.getWidth() / 2f, pen.getTransform().toMatrix());
                }
            default:
                throw new InvalidEnumArgumentException("DashCap");
        }
    }
}
