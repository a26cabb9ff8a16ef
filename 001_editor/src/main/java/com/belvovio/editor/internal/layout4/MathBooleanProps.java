package com.belvovio.editor.internal.layout4;

/**
 * Math object type 22.
 */
final class MathBooleanProps extends MathObject {
    @Override
    final int getMathObjectType() {
        return 22;
    }

    /**
     * Only this side passes the negated value as the third argument. The other sides pass the
     * value twice.
     */
    final void setHideTop(boolean value) {
        setFlag(15310, value, !value);
    }

    final void setHideBottom(boolean value) {
        setFlag(15320, value, value);
    }

    final void setHideLeft(boolean value) {
        setFlag(15330, value, value);
    }

    final void setHideRight(boolean value) {
        setFlag(15340, value, value);
    }

    final void setHideBorder(boolean value) {
        setFlag(15450, value, value);
    }
}
