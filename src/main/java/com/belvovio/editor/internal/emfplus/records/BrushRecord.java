package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents EMF+ brush record.
/// </summary>
public abstract class BrushRecord extends AbstractDrawRecord {
    /**
     * Used by subclasses that set their record type in their own constructors.
     */
    protected BrushRecord () {
    }

    protected BrushRecord(EmfPlusRecord2 record) {
        super(record);
    }

    /// <summary>
    /// Gets the 15th bit of flags.
    /// </summary>
    public final boolean isFlag15Set() {
        return this.isFlagSet(15);
    }

    /// <summary>
    /// Sets the 15th bit of flags.
    /// </summary>
    public final void setFlag15(boolean value) {
        // Changes only bit 15 and leaves the other flag bits untouched.
        this.setFlag(15, value);
    }

    /// <summary>
    /// Gets the index specifying a brush.
    /// </summary>
    public final int getBrushId() {
        return this.brushId;
    }

    /// <summary>
    /// Sets the index specifying a brush.
    /// </summary>
    public final void setBrushId(int value) {
        this.brushId = value;
    }

    private int brushId;

    protected final boolean isSameBrush(BrushRecord other) {
        // Combines the base draw equality with the brush id. Subclasses that replace equals may
        // compare less.
        return super.isHeaderEqual(other) && this.brushId == other.brushId;
    }

    @Override public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // The runtime types must match exactly, so a BrushRecord never equals an instance of one
        // of its subclasses.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.isSameBrush((BrushRecord) obj);
    }

    @Override public int hashCode() {
        // Builds on the base hash so it agrees with isSameBrush.
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ this.brushId;
        return hashCode;
    }

    @Override public String toString () {
        String output = StringHelper.format("{0}, BrushId: {1}", new Object[]{super.toString(), this.brushId});
        return output;
    }
}
