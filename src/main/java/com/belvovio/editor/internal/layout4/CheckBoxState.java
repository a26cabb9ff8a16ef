/*
 * A cloneable node of type 13 that holds a checked flag and two colors, which default to
 * Color2.UNCHECKED and Color2.CHECKED. copy makes a field-by-field clone, then replaces both
 * colors with their own copies. This way, changing a color object on the clone does not affect the
 * original. The boolean flag is copied by the clone itself.
 */
package com.belvovio.editor.internal.layout4;

final class CheckBoxState extends CloneableNode2 implements Cloneable {
    private boolean checked;
    private Color2 uncheckedColor = Color2.UNCHECKED;
    private Color2 checkedColor = Color2.CHECKED;

    @Override
    final int getType() {
        return 13;
    }

    @Override
    final CloneableNode2 copy() {
        // memberwiseClone shares the color references, so they are replaced just below.
        CheckBoxState clone = (CheckBoxState) this.memberwiseClone();
        clone.uncheckedColor = uncheckedColor.copy();
        clone.checkedColor = checkedColor.copy();
        return clone;
    }

    final boolean getChecked() {
        return checked;
    }

    final void setChecked(boolean value) {
        checked = value;
    }

    final Color2 getUncheckedColor() {
        return uncheckedColor;
    }

    final void setUncheckedColor(Color2 value) {
        uncheckedColor = value;
    }

    final Color2 getCheckedColor() {
        return checkedColor;
    }

    final void setCheckedColor(Color2 value) {
        checkedColor = value;
    }

    @Override
    protected final Object memberwiseClone() {
        // The class implements Cloneable, so Object.clone succeeds here; the checked exception is
        // wrapped as unchecked to fit the method signature.
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

    }
}
