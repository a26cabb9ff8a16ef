/*
 * A value holder for two names and a byte array, with value equality. Content comparison of the
 * array is used in both equals and hashCode. copyTo, copy, Clone and CloneTo all copy the three
 * fields by reference.
 */
package com.belvovio.editor.internal.c.a.i.internal.settings;

import com.belvovio.editor.internal.thirdparty.media.drawing.internal.arrays.ByteArrays;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.runtime.Struct;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Arrays;

public class StateSettings extends Struct {
    private String primaryName;
    private String secondaryName;
    private byte[] data;

    /**
     * Calls a.equals(b), so a must not be null; a null b yields false.
     */
    public static boolean areEqual(StateSettings a, StateSettings b) {
        return a.equals(b);
    }

    /**
     * Starts with empty names and an empty array, so a new instance can be compared and hashed
     * without null checks.
     */
    public StateSettings() {
        this.primaryName = StringFormatter.EMPTY;
        this.secondaryName = StringFormatter.EMPTY;
        this.data = ByteArrays.EMPTY;
    }

    public final String getPrimaryName() {
        return this.primaryName;
    }

    /**
     * equals and hashCode call methods on both names directly, so they expect the names to be
     * non-null.
     */
    public final void setPrimaryName(String value) {
        this.primaryName = value;
    }

    public final String getSecondaryName() {
        return this.secondaryName;
    }

    public final void setSecondaryName(String value) {
        this.secondaryName = value;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Assigns the same array reference to the destination. Changing the bytes through one instance
     * is therefore visible through the other.
     */
    public void copyTo(StateSettings destination) {
        destination.primaryName = this.primaryName;
        destination.secondaryName = this.secondaryName;
        destination.data = this.data;
    }

    public StateSettings copy() {
        StateSettings stateSettings = new StateSettings();
        this.copyTo(stateSettings);
        return stateSettings;
    }

    private boolean isEqualTo(StateSettings state) {
        return this.primaryName.equals(state.primaryName) && this.secondaryName.equals(state.secondaryName) && Arrays.equals(this.data, state.data);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StateSettings)) {
            return false;
        } else {
            StateSettings state = (StateSettings)other;
            StateSettings self = this;
            // Data arrays are compared by content, so two distinct arrays holding the same bytes
            // count as equal.
            return self.primaryName.equals(state.primaryName) && self.secondaryName.equals(state.secondaryName) && Arrays.equals(self.data, state.data);
        }
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode matches the content comparison in equals, so equal instances get equal
        // hashes.
        int result = this.primaryName.hashCode();
        result = 31 * result + this.secondaryName.hashCode();
        result = 31 * result + Arrays.hashCode(this.data);
        return result;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    /**
     * The cast throws ClassCastException when obj is not a StateSettings.
     */
    @Override
    public void CloneTo(Object obj) {
        this.copyTo((StateSettings)obj);
    }
}
