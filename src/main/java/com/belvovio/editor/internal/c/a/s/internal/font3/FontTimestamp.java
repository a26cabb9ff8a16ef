/*
 * Holds three long values, seconds, fraction and offset, and no setter validates its input.
 * Equality compares all three, and the hash casts each to int and folds them by multiplying by 397
 * and XORing.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

public class FontTimestamp extends FontStructure {
    private long seconds;

    public final long getSeconds() {
        return this.seconds;
    }

    public final void setSeconds(long value) {
        this.seconds = value;
    }

    private long fraction;

    public final long getFraction() {
        return this.fraction;
    }

    public final void setFraction(long value) {
        this.fraction = value;
    }

    private long offset;

    public final long getOffset() {
        return this.offset;
    }

    public final void setOffset(long value) {
        this.offset = value;
    }

    protected final boolean fieldsEqual(FontTimestamp other) {
        return this.seconds == other.seconds && this.fraction == other.fraction && this.offset == other.offset;
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.getType(obj) != com.belvovio.editor.internal.dotnet.System2.ObjectHelper.getType(this)) {
            return false;
        }
        return fieldsEqual((FontTimestamp) obj);
    }

    @Override
    public int hashCode() {
        // The int casts keep only the low 32 bits, so seconds of 5 and 0x100000005L start the hash
        // alike, yet equals sees them as different. With seconds 1 and fraction 0, the value after
        // folding in fraction is 1 * 397 ^ 0 = 397.
        int hashCode = (int) this.seconds;
        hashCode = (hashCode * 397) ^ (int) this.fraction;
        hashCode = (hashCode * 397) ^ (int) this.offset;
        return hashCode;
    }
}
