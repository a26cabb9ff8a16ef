/*
 * Holds one result of reading code bits: the code, an optional text and the numeric value, as
 * CodeReader.readBits fills them. duplicate, Clone and clone each return a new instance with all
 * three fields copied through copyFields, and CloneTo copies into an existing target. Equality and
 * the hash both cover exactly these three fields, so equal values hash alike.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;

/// Code value read or interpreted with the code table.
///
public class CodeValue extends CloneableBase {
    public int code;
    public String text;
    public int value;

    /// Copies fields to the target value object.
    ///
    /// @param value : Target value.
    public void copyFields(CodeValue value) {
        value.code = code;
        value.text = text;
        value.value = this.value;
    }

    /// Creates new object with copied properties.
    ///
    /// @return Result code value.
    public CodeValue duplicate() {
        CodeValue value = new CodeValue();
        copyFields(value);
        return value;
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        // The cast throws ClassCastException when the target is not a CodeValue.
        copyFields((CodeValue) target);
    }

    /// Clone implementation.
    ///
    /// @return Result object.
    @Override
    public Object clone() {
        return duplicate();
    }

    private boolean matchesFields(CodeValue other) {
        boolean isOtherEqualCode = other.code == this.code;
        boolean isOtherEqualText = ReferenceHelper.areEqual(other.text, this.text);
        boolean isOtherEqualValue = other.value == this.value;
        return isOtherEqualCode && isOtherEqualText && isOtherEqualValue;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument fails here with AssertionError; without them it
        // reaches the check below and yields false.
        assert obj != null;
        if (ReferenceHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ReferenceHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof CodeValue)) {
            return false;
        }
        return matchesFields((CodeValue) obj);
    }

    public static boolean equalValues(CodeValue left, CodeValue right) {
        return left.equals(right);
    }

    @Override
    public int hashCode() {
        // Mixes the three fields with factor 31; for example code 1, no text and value 2 give 31 *
        // 31 + 2 = 963.
        return 31 * (31 * this.code + ((this.text != null) ? this.text.hashCode() : 0)) + this.value;
    }
}
