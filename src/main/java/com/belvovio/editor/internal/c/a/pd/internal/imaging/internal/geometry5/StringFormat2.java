/*
 * Holds the settings used when drawing text: horizontal and line alignment, a StringFormatFlags
 * bit set, hotkey prefix, trimming mode, a character start and end, measurement ranges, tab stops
 * and digit substitution. The getters and setters for alignment, line alignment, flags, hotkey
 * prefix and trimming, and the getters for the character start and end, throw ArgumentException
 * once dispose() has run; the flag predicates inherit this through getFormatFlags. createDefault
 * and createTypographic give two presets, and deepClone copies the object with its own range and
 * tab-stop arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public final class StringFormat2 implements DeepCloneable, Disposable, Cloneable {
    private int alignment;
    private int lineAlignment;
    private int formatFlags;
    private int hotkeyPrefix;
    private int trimming;
    private boolean typographic = false;
    /**
     * Measurement ranges; null until setRanges receives a non-empty array, and never more than 32
     * entries.
     */
    private Point2[] ranges;
    private int charEnd;
    private int charStart;
    private float[] tabStops;
    private float firstTabOffset;
    private int digitSubstitutionLanguage;
    private int digitSubstitutionMethod;
    /**
     * Disposed flag
     */
    private boolean disposed = false;


    public StringFormat2() {
        this(0, 0);
    }

    public StringFormat2(int formatFlags) {
        this(formatFlags, 0);
    }

    /**
     * Alignment, line alignment, hotkey prefix and character bounds start at 0, and trimming at 1,
     * which is StringTrimming.CHARACTER.
     */
    public StringFormat2(int formatFlags, int languageID) {
        this.alignment = 0;
        this.charEnd = 0;
        this.charStart = 0;
        this.formatFlags = formatFlags;
        this.hotkeyPrefix = 0;
        this.lineAlignment = 0;
        this.trimming = 1;
    }

    /**
     * Reads the source through its checked getters, so copying a disposed format throws
     * ArgumentException; ranges, tab stops and digit substitution keep their defaults in the copy.
     */
    public StringFormat2(StringFormat2 format) {
        if (format == null) {
            throw new ArgumentNullException("format");
        } else {
            this.alignment = format.getAlignment();
            this.charEnd = format.getCharEnd();
            this.charStart = format.getCharStart();
            this.formatFlags = format.getFormatFlags();
            this.hotkeyPrefix = format.getHotkeyPrefix();
            this.lineAlignment = format.getLineAlignment();
            this.trimming = format.getTrimming();
            this.typographic = format.isTypographic();
        }
    }

    /**
     * Nothing in the class clears the disposed flag, so once set every checked accessor keeps
     * throwing.
     */
    private void checkNotDisposed() {
        if (disposed) {
            throw new ArgumentException("Already disposed");
        }
    }

    @Override
    public void dispose() {
        this.disposed = true;
    }

    public int getAlignment() {
        this.checkNotDisposed();
        return this.alignment;
    }

    /**
     * The range test runs before the disposed check, so passing 3 to a disposed format throws
     * InvalidEnumArgumentException rather than ArgumentException.
     */
    public void setAlignment(int value) {
        if (value >= 0 && value <= 2) {
            this.checkNotDisposed();
            this.alignment = value;
        } else {
            throw new InvalidEnumArgumentException("value");
        }
    }

    public int getLineAlignment() {
        this.checkNotDisposed();
        return this.lineAlignment;
    }

    public void setLineAlignment(int value) {
        if (value >= 0 && value <= 2) {
            this.checkNotDisposed();
            this.lineAlignment = value;
        } else {
            throw new InvalidEnumArgumentException("value");
        }
    }

    public int getFormatFlags() {
        this.checkNotDisposed();
        return this.formatFlags;
    }

    /**
     * No range check: any combination of StringFormatFlags bits, or any other int, is stored as
     * given.
     */
    public void setFormatFlags(int value) {
        this.checkNotDisposed();
        this.formatFlags = value;
    }

    public int getHotkeyPrefix() {
        this.checkNotDisposed();
        return this.hotkeyPrefix;
    }

    public void setHotkeyPrefix(int value) {
        if (value >= 0 && value <= 2) {
            this.checkNotDisposed();
            this.hotkeyPrefix = value;
        } else {
            throw new InvalidEnumArgumentException("value");
        }
    }

    public int getTrimming() {
        this.checkNotDisposed();
        return this.trimming;
    }

    public void setTrimming(int value) {
        if (value >= 0 && value <= 5) {
            this.checkNotDisposed();
            this.trimming = value;
        } else {
            throw new InvalidEnumArgumentException("value");
        }
    }

    public int getCharEnd() {
        this.checkNotDisposed();
        return this.charEnd;
    }

    public int getCharStart() {
        this.checkNotDisposed();
        return this.charStart;
    }


    /** The language whose native digits replace the Western ones; 0 for none. */
    public int getDigitSubstitutionLanguage() {
        return this.digitSubstitutionLanguage;
    }

    /** How digits are substituted: 0 user, 1 none, 2 national, 3 traditional. */
    public int getDigitSubstitutionMethod() {
        return this.digitSubstitutionMethod;
    }

    public void setDigitSubstitution(int language, int substitute) {
        this.digitSubstitutionLanguage = language;
        this.digitSubstitutionMethod = substitute;
    }

    public static StringFormat2 createDefault() {
        return new StringFormat2();
    }

    public static StringFormat2 createTypographic() {
        // 24580 is NO_CLIP 16384 plus LINE_LIMIT 8192 plus FIT_BLACK_BOX 4; trimming then becomes
        // NONE, and typographic is set directly because it has no setter.
        StringFormat2 tmp = new StringFormat2(24580, 0);
        tmp.setTrimming(0);
        tmp.typographic = true;
        return tmp;
    }

    public boolean isNoWrap() {
        // Each predicate masks one StringFormatFlags bit, here NO_WRAP 4096; for the typographic
        // flags 24580 this gives false, while isNoClip, isLineLimit and isFitBlackBox give true.
        return (this.getFormatFlags() & 4096) != 0;
    }

    public boolean isDirectionVertical() {
        return (this.getFormatFlags() & 2) != 0;
    }

    public boolean isVertical() {
        return isDirectionVertical();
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

    Point2[] getRanges() {
        return this.ranges;
    }

    public boolean isTypographic() {
        return this.typographic;
    }

    /**
     * An array of exactly 32 is accepted and 33 throws OverflowException; an empty array returns
     * early and keeps any earlier ranges. The clone is shallow, so the Point2 objects stay shared
     * with the caller.
     */
    public void setRanges(Point2[] points) {
        if (points == null) {
            throw new NullReferenceException("Value of 'range' cannot be null");
        }
        if (points.length > 32) {
            throw new OverflowException("Value of 'range.length' should be less than 32");
        }
        if (points.length == 0) {
            return;
        }

        this.ranges = points.clone();
    }

    @Override
    public Object deepClone() {
        // cloneObject makes a field-by-field copy, including the disposed flag, so both arrays are
        // cloned again to keep the two formats from sharing them.
        StringFormat2 clone = (StringFormat2) this.cloneObject();
        if (ranges != null) {
            clone.ranges = ranges.clone();
        }
        if (tabStops != null) {
            clone.tabStops = tabStops.clone();
        }
        return clone;
    }

    @Override
    public String toString() {
        return "[StringFormat, FormatFlags=" + EnumBase.getName(StringFormatFlags.class, this.getFormatFlags()) + "]";
    }

    /**
     * Drops any earlier stops first; an empty array leaves tabStops null, so getTabStops then
     * reports offset 0 and no stops even though firstTabOffset was stored.
     */
    private void applyTabStops(float firstTabOffset, float[] tabStops) {
        this.tabStops = null;
        this.firstTabOffset = tabStops.length >= 0 ? firstTabOffset : 0.0F;
        if (tabStops.length <= 0) {
            return;
        }
        this.tabStops = new float[tabStops.length];
        System.arraycopy(tabStops, 0, this.tabStops, 0, tabStops.length);
    }

    /**
     * An offset of exactly 0 is allowed; only negative offsets throw.
     */
    public void setTabStops(float tabOffset, float[] tabStops) {
        if (tabStops == null) {
            throw new NullReferenceException("Value of 'tabStops' cannot be null");
        }
        if (tabOffset < 0.0F) {
            throw new ArgumentException("Value of 'firstTabOffset' is invalid");
        }
        this.applyTabStops(tabOffset, tabStops);
    }

    /**
     * The second argument becomes the start and the first the end: setCharRange(3, 7) makes
     * getCharStart return 7 and getCharEnd return 3.
     */
    public void setCharRange(int pos1, int pos2) {
        this.charStart = pos2;
        this.charEnd = pos1;
    }

    /**
     * The offset is returned through tabOffset[0], so the caller must pass at least one element,
     * or the write throws ArrayIndexOutOfBoundsException; the stops come back as a fresh copy.
     */
    public float[] getTabStops(float[] tabOffset) {
        if (tabOffset == null) {
            throw new ArgumentNullException("Value of 'firstTabOffset' cannot be null");
        }
        if (tabStops == null) {
            tabOffset[0] = 0.0F;
            return new float[0];
        } else {
            tabOffset[0] = this.firstTabOffset;
            float[] res = new float[tabStops.length];
            System.arraycopy(this.tabStops, 0, res, 0, tabStops.length);
            return res;
        }
    }

    /**
     * The class implements Cloneable, so Object.clone does not throw here; the catch only
     * satisfies the checked exception.
     */
    protected Object cloneObject() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
