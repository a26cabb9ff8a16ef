/*
 * Reports math object type 22 and writes boolean flags through setProperty, each setter using its
 * own fixed key.
 */
package com.belvovio.editor.internal.layout4;

final class MathBooleanProps extends MathObject {
    @Override
    final int getMathObjectType() {
        return 22;
    }

    final void setHideTop(boolean value) {
        // Unlike the other setters, this one passes the negated value as the third argument.
        setProperty(15310, value, !value);
    }

    final void setHideBottom(boolean value) {
        setProperty(15320, value, value);
    }

    final void setHideLeft(boolean value) {
        setProperty(15330, value, value);
    }

    final void setHideRight(boolean value) {
        setProperty(15340, value, value);
    }

    final void setHideBorder(boolean value) {
        setProperty(15450, value, value);
    }
}
