package com.belvovio.editor.internal.c.a.pd.internal.dynamicmedia;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ValueComparable;
import com.belvovio.editor.internal.imaging.internal.xmp.XmpDynamicMediaProperties;
import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;

/**
 * The timecode value.
 */
public final class TimecodeValue extends XmpObjectBase implements ValueComparable<TimecodeValue> {

    private TimecodeFormat timecodeFormat;
    private String timecodeText;

    /**
     * Either argument may be null. toXmpString, however, requires a non-null format.
     */
    public TimecodeValue(TimecodeFormat timecodeFormat, String timecodeText) {

        super();
        this.timecodeFormat = timecodeFormat;
        this.timecodeText = timecodeText;
    }

    public TimecodeFormat getTimecodeFormat() {
        return this.timecodeFormat;
    }

    public void setTimecodeFormat(TimecodeFormat value) {
        this.timecodeFormat = value;
    }

    public String getTimecodeText() {
        return this.timecodeText;
    }

    public void setTimecodeText(String value) {
        this.timecodeText = value;
    }

    /**
     * Returns the XML representation of the current object.
     *
     * @return The XML representation of the current object.
     */
    @Override
    public String toXmpString() {

        TextBuilder2 builder = new TextBuilder2();

        // Writes two elements, each as "<name>value</name>" followed by a newline. A null format
        // throws NullPointerException here.
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpDynamicMediaProperties.timeFormat, this.timecodeFormat.toString(), Character.valueOf('\n')});
        builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpDynamicMediaProperties.value, this.timecodeText, Character.valueOf('\n')});
        return builder.toString();
    }

    /**
     * Checks equality with TimecodeValue
     *
     * @param other The other TimecodeValue value.
     * @return true if equals.
     */
    @Override
    public boolean isSameAs(TimecodeValue other) {

        if (this == other) {

            return true;
        }
        if (other == null) {

            return false;
        }

        // Both fields are compared null-tolerantly, so two values with null fields are equal.
        return TypeResolver.equalsOrBothNull(this.timecodeFormat, other.timecodeFormat) &&
                StringUtils.stringEquals(this.timecodeText, other.timecodeText);
    }

    /**
     * Indicates whether the current object is equal to another object of the same type.
     *
     * @param obj    An object to compare with this object.
     * @return
     *            true if the current object is equal to the other parameter; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {

            return true;
        }

        // The class is final, so instanceof is an exact type test.
        if (!(obj instanceof TimecodeValue)) {

            return false;
        }

        return this.isSameAs((TimecodeValue) obj);
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current object.
     */
    @Override
    public int hashCode() {

        // The multiplier 397 mixes the two field hashes. For example, a format hash of 1 and a
        // text hash of 2 give 397 ^ 2 = 399. Both fields are mutable, so changing one after the
        // object goes into a hash set or map breaks lookup.
        int hashCode = this.timecodeFormat != null ? this.timecodeFormat.hashCode() : 0;
        return (hashCode * 397) ^ (this.timecodeText != null ? this.timecodeText.hashCode() : 0);
    }

}
