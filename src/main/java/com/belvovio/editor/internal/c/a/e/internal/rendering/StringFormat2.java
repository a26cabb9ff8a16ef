/*
 * Holds text layout settings: a format flag bitmask, alignment, line alignment, trimming, hotkey
 * prefix, tab stops, character ranges and a start/count range. Setters limited to small ranges
 * check the value before the disposed state, so a bad value raises InvalidEnumArgumentException
 * even after dispose. The getters, and the flag predicates built on getFormatFlags, throw
 * ArgumentException once dispose has run. deepClone copies the arrays so a clone can be changed
 * independently.
 */
package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OverflowException;

public final class StringFormat2 implements DeepCloneable, IDisposable, Cloneable {
    private int formatFlags;
    private int rangeStart;
    private int rangeCount;
    private int alignment;
    private int lineAlignment;
    private int hotkeyPrefix;
    private int trimming;
    private float[] tabStops;
    private float firstTabOffset;
    private IntSize2[] ranges;
    private boolean genericTypographic = false;
    private boolean disposed = false;

    public StringFormat2() {
        this(0, 0);
    }

    /**
     * The second argument is ignored; every instance starts with hotkey prefix 1 and all other
     * settings at 0.
     */
    public StringFormat2(int formatFlags, int unused) {
        this.alignment = 0;
        this.rangeStart = 0;
        this.rangeCount = 0;
        this.formatFlags = formatFlags;
        this.trimming = 0;
        this.lineAlignment = 0;
        this.hotkeyPrefix = 1;
    }

    private void throwIfDisposed() {
        if (this.disposed) {
            throw new ArgumentException("Already disposed");
        }
    }

    @Override
    public void dispose() {
        this.disposed = true;
    }

    public int getAlignment() {
        this.throwIfDisposed();
        return this.alignment;
    }

    public void setAlignment(int value) {
        // Accepts 0 to 2 only, the same range as setLineAlignment and setTrimming.
        if (value < 0 || value > 2) {
            throw new InvalidEnumArgumentException("value");
        } else {
            this.throwIfDisposed();
            this.alignment = value;
        }
    }

    public int getLineAlignment() {
        this.throwIfDisposed();
        return this.lineAlignment;
    }

    public void setLineAlignment(int value) {
        if (value < 0 || value > 2) {
            throw new InvalidEnumArgumentException("value");
        } else {
            this.throwIfDisposed();
            this.lineAlignment = value;
        }
    }

    public int getFormatFlags() {
        this.throwIfDisposed();
        return this.formatFlags;
    }

    public void setFormatFlags(int value) {
        this.throwIfDisposed();
        this.formatFlags = value;
    }

    public int getTrimming() {
        this.throwIfDisposed();
        return this.trimming;
    }

    public void setTrimming(int value) {
        if (value < 0 || value > 2) {
            throw new InvalidEnumArgumentException("value");
        } else {
            this.throwIfDisposed();
            this.trimming = value;
        }
    }

    public int getHotkeyPrefix() {
        this.throwIfDisposed();
        return this.hotkeyPrefix;
    }

    public void setHotkeyPrefix(int value) {
        // Accepts 0 to 5.
        if (value < 0 || value > 5) {
            throw new InvalidEnumArgumentException("value");
        } else {
            this.throwIfDisposed();
            this.hotkeyPrefix = value;
        }
    }

    public int getRangeStart() {
        this.throwIfDisposed();
        return this.rangeStart;
    }

    public int getRangeCount() {
        this.throwIfDisposed();
        return this.rangeCount;
    }

    public static StringFormat2 createDefault() {
        return new StringFormat2();
    }

    public static StringFormat2 createGenericTypographic() {
        // 24580 is 16384 + 8192 + 4, which is NoClip, LineLimit and FitBlackBox in
        // StringFormatFlags, so isNoClip, isLineLimit and isFitBlackBox return true.
        StringFormat2 genericTypographical = new StringFormat2(24580, 0);
        genericTypographical.setHotkeyPrefix(0);
        genericTypographical.genericTypographic = true;
        return genericTypographical;
    }

    /**
     * Each predicate tests one bit matching a StringFormatFlags constant, and calling any of them
     * after dispose throws.
     */
    public boolean isNoWrap() {
        return (this.getFormatFlags() & 4096) != 0;
    }

    public boolean isDirectionVertical() {
        return (this.getFormatFlags() & 2) != 0;
    }

    public boolean isMeasureTrailingSpaces() {
        return (this.getFormatFlags() & 2048) != 0;
    }

    public boolean isLineLimit() {
        return (this.getFormatFlags() & 8192) != 0;
    }

    public boolean isNoClip() {
        return (this.getFormatFlags() & 16384) != 0;
    }

    public boolean isDirectionRightToLeft() {
        return (this.getFormatFlags() & 1) != 0;
    }

    public boolean isFitBlackBox() {
        return (this.getFormatFlags() & 4) != 0;
    }

    public boolean isGenericTypographic() {
        return this.genericTypographic;
    }

    /**
     * Has no disposed check. Null raises NullReferenceException, more than 32 entries raise
     * OverflowException, and an empty array leaves earlier ranges in place.
     */
    public void setRanges(IntSize2[] range) {
        if (range == null) {
            throw new NullReferenceException("Value of 'range' cannot be null");
        } else if (range.length > 32) {
            throw new OverflowException("Value of 'range.length' should be less than 32");
        } else if (range.length != 0) {
            // The array is cloned, but its IntSize2 elements are still shared with the caller.
            this.ranges = range.clone();
        }
    }

    @Override
    public Object deepClone() {
        // The shallow clone copies every scalar field, including disposed, so a clone of a
        // disposed format is disposed too.
        StringFormat2 copy = (StringFormat2)this.cloneShallow();
        if (this.ranges != null) {
            copy.ranges = this.ranges.clone();
        }

        if (this.tabStops != null) {
            copy.tabStops = this.tabStops.clone();
        }

        return copy;
    }

    @Override
    public String toString() {
        Class fs = StringFormatFlags.class;
        // Calls getFormatFlags, so it throws after dispose; EnumExtensions names the set bits
        // using the StringFormatFlags registrations.
        return "[StringFormat, FormatFlags=" + EnumExtensions.toString(fs, this.getFormatFlags()) + "]";
    }

    private void storeTabStops(float firstTabOffset, float[] tabStops) {
        this.tabStops = null;
        this.firstTabOffset = tabStops.length >= 0 ? firstTabOffset : 0.0F;
        // An empty array clears the tab stops but still records the offset.
        if (tabStops.length <= 0) {
            this.tabStops = null;
        } else {
            this.tabStops = new float[tabStops.length];
            if (this.tabStops == null) {
                throw new OutOfMemoryException();
            }

            // Copies element by element, so the caller's array is not retained.
            for(int i = 0; i < tabStops.length; ++i) {
                this.tabStops[i] = tabStops[i];
            }
        }

    }

    public void setTabStops(float firstTabOffset, float[] tabStops) {
        if (tabStops == null) {
            throw new NullReferenceException("Value of 'tabStops' cannot be null");
        } else if (firstTabOffset < 0.0F) {
            throw new ArgumentException("Value of 'firstTabOffset' is invalid");
        } else {
            this.storeTabStops(firstTabOffset, tabStops);
        }
    }

    /**
     * No validation or disposed check is done; the values are stored as given.
     */
    public void setRange(int start, int count) {
        this.rangeCount = count;
        this.rangeStart = start;
    }

    /**
     * Returns the offset through element 0 of the caller's array, which must therefore have at
     * least one slot. The returned tab stops are a fresh copy, or an empty array with offset 0
     * when none are set.
     */
    public float[] getTabStops(float[] firstTabOffsetOut) {
        if (firstTabOffsetOut == null) {
            throw new ArgumentNullException("Value of 'firstTabOffset' cannot be null");
        } else if (this.tabStops == null) {
            firstTabOffsetOut[0] = 0.0F;
            return new float[0];
        } else {
            firstTabOffsetOut[0] = this.firstTabOffset;
            float[] tabs = new float[this.tabStops.length];

            for(int i = 0; i < this.tabStops.length; ++i) {
                tabs[i] = this.tabStops[i];
            }

            return tabs;
        }
    }

    protected Object cloneShallow() {
        try {
            // Cannot fail here because the class implements Cloneable; the wrapper only satisfies
            // the checked exception.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
