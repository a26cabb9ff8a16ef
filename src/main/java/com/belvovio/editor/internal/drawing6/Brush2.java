/*
 * Base brush that only records an integer kind fixed at construction; image brushes pass 2 and
 * GradientBrush passes 3.
 */
package com.belvovio.editor.internal.drawing6;

public class Brush2 {

    private final int kind;

    protected Brush2(int kind) {
        this.kind = kind;
    }

    public final int getKind() {
        return kind;
    }

}
