/*
 * Holds one RsaCipher value as a fill, defaulting to the RGB triple 79, 129, 189; both
 * constructors and copy set it through setColor.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class SolidColorFill extends ShapeTemplateB {
    private RsaCipher color;

    public final void setColor(RsaCipher rsaCipher) {
        // Compared by identity, so passing the instance already held does nothing; any other
        // non-null value is stored as its copy() result.
        if (this.color != rsaCipher) {
            if (null == rsaCipher) {
                throw new ArgumentNullException("value");
            }
            this.color = rsaCipher.copy();
        }
    }

    public SolidColorFill() {
        setColor(defaultColor());
    }

    public SolidColorFill(RsaCipher rsaCipher) {
        setColor(rsaCipher);
    }

    @Override
    public Object cloneT() {
        return copy();
    }

    @Override
    public ShapeTemplateB copy() {
        // Passing this.color through the constructor reuses setColor, so the new fill stores its
        // own copy() result.
        return new SolidColorFill(this.color);
    }

    private static RsaCipher defaultColor() {
        return RsaCipher.fromRgb(79, 129, 189);
    }
}
