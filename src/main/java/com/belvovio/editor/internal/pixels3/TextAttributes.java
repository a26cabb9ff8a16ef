/*
 * Mutable value holder of three public fields with copy, clone and value equality. Every copy path
 * ends in copyTo, which assigns the fields one by one, so a copy shares the same label string.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class TextAttributes extends PropertyBase {
    public boolean enabled;
    public int index;
    public String label;

    public void copyTo(TextAttributes other) {
        TextAttributes target = other != null ? other : new TextAttributes();
        target.enabled = this.enabled;
        target.index = this.index;
        target.label = this.label;
    }

    public TextAttributes copy() {
        TextAttributes result = new TextAttributes();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(TextAttributes other) {
        return other.enabled == this.enabled && other.index == this.index && ObjectHelper.areEqual(other.label, this.label);
    }

    @Override
    public boolean equals(Object obj) {
        // null is never equal and the same instance always is. Any other object must be a
        // TextAttributes with equal enabled and index values and a label equal under
        // ObjectHelper.areEqual.
        if (ObjectHelper.areSame((Object) null, obj)) {
            return false;
        } else if (ObjectHelper.areSame(this, obj)) {
            return true;
        } else if (!(obj instanceof TextAttributes)) {
            return false;
        } else {
            TextAttributes other = (TextAttributes) obj;
            return this.valuesEqual(other);
        }
    }

    @Override
    public Object Clone() {
        // Clone and clone both return a new instance built by copy.
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target that is not a TextAttributes makes the cast throw ClassCastException.
        this.copyTo((TextAttributes) target);
    }
}
