package com.belvovio.editor.internal.c.a.pd.internal.dynamicmedia;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ValueComparable;

/**
 * The timecode format.
 */
public final class TimecodeFormat implements ValueComparable<TimecodeFormat> {

    /**
     * These strings are both the stored XMP text and the basis of equality and hashing.
     */
    static final String TIMECODE_24 = "24Timecode";
    static final String TIMECODE_25 = "25Timecode";
    static final String TIMECODE_2997_DROP = "2997DropTimecode";
    static final String TIMECODE_2997_NON_DROP = "2997NonDropTimecode";
    static final String TIMECODE_30 = "30Timecode";
    static final String TIMECODE_50 = "50Timecode";
    static final String TIMECODE_5994_DROP = "5994DropTimecode";
    static final String TIMECODE_5994_NON_DROP = "5994NonDropTimecode";
    static final String TIMECODE_60 = "60Timecode";
    static final String TIMECODE_23976 = "23976Timecode";

    private final String format;

    /**
     * The check means format is never null after construction.
     */
    private TimecodeFormat(String format) {

        if (StringUtils.isNullOrEmpty(format)) {

            throw new ArgumentNullException("format");
        }

        this.format = format;
    }

    /**
     * Timecode24 type.
     *
     * @return TimecodeFormat.
     */
    public static TimecodeFormat timecode24() {

        // Each factory returns a new instance, so compare with equals or isSameAs, never with ==.
        return new TimecodeFormat(TIMECODE_24);
    }

    /**
     * Timecode25 type.
     *
     * @return TimecodeFormat.
     */
    public static TimecodeFormat timecode25() {

        return new TimecodeFormat(TIMECODE_25);
    }

    /**
     * Timecode2997Drop type.
     *
     * @return TimecodeFormat.
     */
    public static TimecodeFormat timecode2997Drop() {

        return new TimecodeFormat(TIMECODE_2997_DROP);
    }

    /**
     * Timecode2997NonDrop type.
     *
     * @return TimecodeFormat.
     */
    public static TimecodeFormat timecode2997NonDrop() {

        return new TimecodeFormat(TIMECODE_2997_NON_DROP);
    }

    /**
     * Timecode30 type.
     *
     * @return TimecodeFormat.
     */
    public static TimecodeFormat timecode30() {

        return new TimecodeFormat(TIMECODE_30);
    }

    /**
     * Timecode50 type.
     *
     * @return TimecodeFormat.
     */
    public static TimecodeFormat timecode50() {

        return new TimecodeFormat(TIMECODE_50);
    }

    /**
     * Timecode5994Drop type.
     *
     * @return TimecodeFormat.
     */
    public static TimecodeFormat timecode5994Drop() {

        return new TimecodeFormat(TIMECODE_5994_DROP);
    }

    /**
     * Timecode5994NonDrop type.
     *
     * @return TimecodeFormat.
     */
    public static TimecodeFormat timecode5994NonDrop() {

        return new TimecodeFormat(TIMECODE_5994_NON_DROP);
    }

    /**
     * Timecode60 type.
     *
     * @return TimecodeFormat.
     */
    public static TimecodeFormat timecode60() {

        return new TimecodeFormat(TIMECODE_60);
    }

    /**
     * Timecode23976 type.
     *
     * @return TimecodeFormat.
     */
    public static TimecodeFormat timecode23976() {

        return new TimecodeFormat(TIMECODE_23976);
    }

    /**
     * Checks equality with TimecodeFormat.
     *
     * @param other The other TimecodeFormat value.
     * @return true if equals.
     */
    @Override
    public boolean isSameAs(TimecodeFormat other) {

        // A null argument is never equal.
        if (TypeResolver.referenceEquals(null, other)) {

            return false;
        }
        if (TypeResolver.referenceEquals(this, other)) {

            return true;
        }

        // Equality depends only on the format string, so two separately built instances with the
        // same constant are equal.
        return StringUtils.stringEquals(this.format, other.format);
    }

    /**
     * Returns the format name.
     *
     * @return The format name.
     */
    @Override
    public String toString() {

        return this.format;
    }

    /**
     * Computes a hash code.
     *
     * @return A hash code.
     */
    @Override
    public int hashCode() {

        // The null branch cannot trigger, because the constructor rejects null. Hashing the same
        // string keeps hashCode consistent with equals.
        return this.format != null ? this.format.hashCode() : 0;
    }

    /**
     * Indicates whether the current object is equal to another object of the same type.
     *
     * @param obj    An object to compare with this object.
     * @return
     *            True if the current object is equal to the other parameter; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == this) {

            return true;
        }

        // Subclass instances cannot exist because the class is final, so instanceof is an exact
        // type test.
        if (!(obj instanceof TimecodeFormat)) {

            return false;
        }

        return this.isSameAs((TimecodeFormat) obj);
    }
}
