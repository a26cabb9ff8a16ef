package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Holds string layout settings as plain int codes. Once dispose is called, every getter and setter
 * that checks the disposed flag throws, and nothing clears that flag again.
 */
public final class StringFormat2 implements DeepCloneable, IDisposable, Cloneable {
    private int alignment;
    private int digitSubstitution;
    private int digitLanguage;
    private int formatFlags;
    private int hotkeyPrefix;
    private int lineAlignment;
    private int trimming;
    private float firstTabOffset;
    private float[] tabStops;
    private boolean genericTypographic = false;
    private boolean disposed = false;
    private IntPoint[] measurementRanges;

    /**
     * Initializes a new instance of the {@link StringFormat2} class with
     * default formatting attributes.
     */
    public StringFormat2() {
        this(0, 0);
    }

    /**
     * Initializes a new instance of the {@link StringFormat2} class with the
     * specified formatting attributes.
     *
     * @param options The formatting attributes of the new {@link StringFormat2} class.
     */
    public StringFormat2(int options) {
        this(options, 0);
    }

    /**
     * Initializes a new instance of the {@link StringFormat2} class with the
     * specified formatting attributes and language.
     *
     * @param options         The formatting attributes. (Default: 0)
     * @param languageService The language to be used; currently ignored. (Default: 0)
     */
    public StringFormat2(int options, int languageService) {
        this.alignment = 0; // Near
        this.digitSubstitution = 0;
        this.digitLanguage = 0;
        this.formatFlags = options;
        this.hotkeyPrefix = 0;
        this.lineAlignment = 0; // Near
        // The value 1 is StringTrimming.Character.
        this.trimming = 1; // Character
    }

    /**
     * Fields are read through the getters, so copying a disposed format throws ArgumentException.
     */
    public StringFormat2(StringFormat2 format) {
        if (format == null) {
            throw new ArgumentNullException("format");
        }
        this.alignment = format.getAlignment();
        this.digitSubstitution = format.getDigitSubstitution();
        this.digitLanguage = format.getDigitLanguage();
        this.formatFlags = format.getFormatFlags();
        this.hotkeyPrefix = format.getHotkeyPrefix();
        this.lineAlignment = format.getLineAlignment();
        this.trimming = format.getTrimming();
        this.genericTypographic = format.isGenericTypographic();
    }

    /**
     * Disposal is reported as ArgumentException, so callers that catch disposal errors must catch
     * that type.
     */
    private void checkNotDisposed() {
        if (disposed) {
            throw new ArgumentException("Already disposed");
        }
    }

    /**
     * Releases all resources used by the {@link StringFormat2} object.
     */
    @Override
    public void dispose() {
        // No resources are held. Only the flag is set, so isGenericTypographic,
        // getMeasurementRanges and deepClone keep working afterwards.
        disposed = true;
    }

    /**
     * Gets or sets horizontal alignment of the string.
     */
    public int getAlignment() {
        checkNotDisposed();
        return alignment;
    }

    public void setAlignment(int value) {
        // The range check runs before the disposed check, so an out-of-range value on a disposed
        // object raises InvalidEnumArgumentException.
        if (!((value >= 0 && value <= 2))) {
            throw new InvalidEnumArgumentException("value");
        }
        checkNotDisposed();
        this.alignment = value;
    }

    /**
     * Gets or sets the alignment of a string relative to its layout rectangle.
     */
    public int getLineAlignment() {
        checkNotDisposed();
        return this.lineAlignment;
    }

    public void setLineAlignment(int value) {
        if (!((value >= 0 && value <= 2))) {
            throw new InvalidEnumArgumentException("value");
        }
        checkNotDisposed();
        this.lineAlignment = value;
    }

    /**
     * Gets format flags for the string.
     */
    public int getFormatFlags() {
        checkNotDisposed();
        return formatFlags;
    }

    /**
     * Any int is accepted; the has* methods each test a single bit of it.
     */
    public void setFormatFlags(int value) {
        checkNotDisposed();
        this.formatFlags = value;
    }

    /**
     * Gets the hotkey prefix.
     */
    public int getHotkeyPrefix() {
        checkNotDisposed();
        return this.hotkeyPrefix;
    }

    public void setHotkeyPrefix(int value) {
        if (!((value >= 0 && value <= 2))) {
            throw new InvalidEnumArgumentException("value");
        }
        checkNotDisposed();
        this.hotkeyPrefix = value;
    }

    /**
     * Gets the text trimming mode.
     */
    public int getTrimming() {
        checkNotDisposed();
        return trimming;
    }

    public void setTrimming(int value) {
        // 0 to 5 is the full StringTrimming range, None through EllipsisPath.
        if (!((value >= 0 && value <= 5))) {
            throw new InvalidEnumArgumentException("value");
        }
        checkNotDisposed();
        this.trimming = value;
    }

    /**
     * Gets the digit substitution for the string.
     */
    public int getDigitSubstitution() {
        checkNotDisposed();
        return digitSubstitution;
    }

    /**
     * Digit language for the string.
     */
    public int getDigitLanguage() {
        checkNotDisposed();
        return digitLanguage;
    }

    public static StringFormat2 createDefault() {
        return new StringFormat2();
    }

    public static StringFormat2 createGenericTypographic() {
        // The flags are 16384 | 8192 | 4 = 24580, and trimming 0 is None. genericTypographic has
        // no setter, so it is assigned directly.
        StringFormat2 r = new StringFormat2(StringFormatFlags.NoClip | StringFormatFlags.LineLimit | StringFormatFlags.FitBlackBox, 0);
        r.setTrimming(0);
        r.genericTypographic = true;
        return r;
    }

    /**
     * Indicates whether text wrapping to the next line is disabled.
     */
    public boolean hasNoWrap() {
        // This goes through getFormatFlags, so it throws once the object is disposed.
        return (getFormatFlags() & StringFormatFlags.NoWrap) != 0;
    }

    /**
     * Indicates whether direction of the text stream between lines is vertical or horizontal.
     */
    public boolean hasDirectionVertical() {
        return (getFormatFlags() & StringFormatFlags.DirectionVertical) != 0;
    }

    public boolean hasMeasureTrailingSpaces() {
        return (getFormatFlags() & StringFormatFlags.MeasureTrailingSpaces) != 0;
    }

    public boolean hasLineLimit() {
        return (getFormatFlags() & StringFormatFlags.LineLimit) != 0;
    }

    public boolean hasNoClip() {
        return (getFormatFlags() & StringFormatFlags.NoClip) != 0;
    }

    /**
     * Indicates whether direction of the text stream between characters in a line is from right to left or left to right.
     */
    public boolean hasDirectionRightToLeft() {
        return (getFormatFlags() & StringFormatFlags.DirectionRightToLeft) != 0;
    }

    public boolean hasFitBlackBox() {
        return (getFormatFlags() & StringFormatFlags.FitBlackBox) != 0;
    }

    /**
     * Returns the stored array itself, not a copy. It stays null until a non-empty array has been
     * set.
     */
    IntPoint[] getMeasurementRanges() {
        return measurementRanges;
    }

    /**
     * Indicates whether this format was created as the generic typographic format.
     */
    public boolean isGenericTypographic() {
        return genericTypographic;
    }


    /**
     * An empty array returns early and keeps any earlier ranges. Otherwise only the array is
     * copied, and the IntPoint elements are shared with the caller.
     */
    public void setMeasurementRanges(IntPoint[] range) {
        if (range == null) {
            throw new NullReferenceException("Value of 'range' cannot be null");
        }
        if (range.length > 32) {
            throw new OverflowException("Value of 'range.length' should be less than " + 32);
        }
        if (range.length == 0) {
            return;
        }
        measurementRanges = (IntPoint[]) range.clone();
    }

    @Override
    public Object deepClone() {
        // clone copies fields shallowly, so both arrays are cloned again to stop the copy sharing
        // them with this object. The disposed flag is copied as it is.
        StringFormat2 r = (StringFormat2) memberwiseClone();
        if (measurementRanges != null) {
            r.measurementRanges = (IntPoint[]) measurementRanges.clone();
        }
        if (tabStops != null) {
            r.tabStops = (float[]) tabStops.clone();
        }
        return r;
    }

    /**
     * Returns a string that represents this object.
     */
    @Override
    public String toString() {
        return "[StringFormat, FormatFlags=" + EnumExtensions.toString(StringFormatFlags.class, this.getFormatFlags()) + "]";
    }


    private void setTabStopsUnchecked(float firstTabOffset, float[] tabStops) {
        // Cleared first so that an empty array leaves no tab stops. getTabStops then reports an
        // offset of 0 even though the given offset was stored.
        this.tabStops = null;

        this.firstTabOffset = (tabStops.length >= 0 ? firstTabOffset : 0f);
        if (tabStops.length <= 0) {
            return;
        }

        this.tabStops = new float[tabStops.length];
        System.arraycopy(tabStops, 0, this.tabStops, 0, tabStops.length);
    }

    public void setTabStops(float firstTabOffset, float[] tabStops) {
        if (tabStops == null) {
            throw new NullReferenceException("Value of 'tabStops' cannot be null");
        }
        if (firstTabOffset < 0f) {
            throw new ArgumentException("Value of 'firstTabOffset' is invalid");
        }
        this.setTabStopsUnchecked(firstTabOffset, tabStops);
    }

    public void setDigitOptions(int digitSubstitution, int digitLanguage) {
        this.digitLanguage = digitLanguage;
        this.digitSubstitution = digitSubstitution;
    }

    /**
     * The offset is written to firstTabOffsetOut[0], so the array needs at least one element. The
     * result is always a fresh copy. With no tab stops it returns an empty array and an offset of
     * 0.
     */
    public float[] getTabStops(float[] firstTabOffsetOut) {
        if (firstTabOffsetOut == null) {
            throw new ArgumentNullException("Value of 'firstTabOffset' cannot be null");
        }
        if (this.tabStops == null) {
            firstTabOffsetOut[0] = 0f;
            return new float[0];
        }
        float[] r = new float[tabStops.length];
        firstTabOffsetOut[0] = firstTabOffset;
        System.arraycopy(this.tabStops, 0, r, 0, this.tabStops.length);
        return r;
    }

    /**
     * Cannot actually fail because the class implements Cloneable. The checked exception is
     * wrapped so callers need not declare it.
     */
    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
