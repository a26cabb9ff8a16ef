package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;

/**
 * Mutable value holder. Copies share the label string, and equals and hashCode cover all three
 * fields.
 */
public class StateSnapshot extends CloneableBase {
    public boolean enabled;
    public int level;
    public String label;

    public void copyTo(StateSnapshot target) {
        target.enabled = enabled;
        target.level = level;
        target.label = label;
    }

    public StateSnapshot copy() {
        StateSnapshot dest = new StateSnapshot();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matches(StateSnapshot other) {

        return other.enabled == enabled && other.level == level && ReferenceHelper.areEqual(other.label, label);
    }

    @Override
    public boolean equals(Object obj) {
        // A null obj fails this assertion when assertions are enabled; otherwise the method
        // returns false.
        assert (obj != null);
        if (ReferenceHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ReferenceHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof StateSnapshot)) {
            return false;
        }
        return matches((StateSnapshot) obj);
    }

    public static boolean areEqual(StateSnapshot a, StateSnapshot b) {
        // a must not be null, or this throws NullPointerException.
        return a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = (enabled ? 1 : 0);
        result = 31 * result + level;
        result = 31 * result + ((label != null) ? label.hashCode() : 0);
        return result;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Copies the state of this object to the target object.
     *
     * @param target The target object that should be cloned to.
     */
    @Override
    public void CloneTo(Object target) {
        // target must be a StateSnapshot, or the cast throws ClassCastException.
        copyTo((StateSnapshot) target);
    }

}
