/*
 * Holds one value of an outline entry. It keeps the value as text and as a decimal buffer, along
 * with an optional duration and number, a GUID, a collapsed flag, and ids that link it to a parent
 * value. Three paths keep the text and the buffer in step: readValueFrom copies a buffer in and
 * formats the text, setValue stores the text and parses it into the buffer, and setDurationValue
 * builds the text from a duration. The ids, type, level and description are plain fields that the
 * caller sets.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.shaded.project.model.private_.formatting.FormatProviders;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.shaded.project.model.private_.ms.System.GuidValue;
import com.belvovio.editor.internal.shaded.project.model.private_.ms.System.StringConstants;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.shaded.project.model.private_.util.TypeResolver;

import java.util.UUID;

public class OutlineValue {
    // Fields
    private Duration durationValue = null;
    private String description;
    private int level;
    private String value;
    private NullableBool collapsedState = new NullableBool(false, false);
    /**
     * This buffer instance is never replaced; parsed or copied numbers are written into it.
     */
    private DecimalNumber valueBuffer = new DecimalNumber();
    private GuidValue valueGuidSource = GuidValue.create().copy();
    private Double numericValue = null;
    private int parentValueId;
    private int type;
    private int valueId;

    final DecimalNumber getValueBuffer() {
        return valueBuffer;
    }

    /**
     * The parameter shadows the field, so the argument is the source and this.valueBuffer is the
     * target. The text is then reformatted with the default format provider so both forms match.
     */
    final void readValueFrom(DecimalNumber valueBuffer) {
        valueBuffer.copyTo(this.valueBuffer);
        value = valueBuffer.format(FormatProviders.getDefault());
    }

    public final int getParentValueId() {
        return parentValueId;
    }

    public final void setParentValueId(int value) {
        parentValueId = value;
    }

    final Double getNumericValue() {
        return numericValue;
    }

    final void setNumericValue(Double value) {
        numericValue = value;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final Duration getDurationValue() {
        return durationValue;
    }

    public final void setDurationValue(Duration value) {
        durationValue = value;
        // A null duration sets the text to the empty constant. Otherwise the day count is
        // converted, multiplied by 10 and formatted. The decimal buffer is left as it was.
        this.value = value != null ? StringFormatter.format(TypeResolver.convert(Double.valueOf(value.getDays()), 14) * 10, StringDecoder.decode(new byte[]{})) : StringConstants.EMPTY;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        // The text is stored first and is kept even when it does not parse. A null text returns
        // before parsing, so the buffer keeps its contents.
        this.value = value;
        if (value == null)
            return;

        DecimalNumber num_buf = new DecimalNumber();
        DecimalNumber[] refValueBuffer_num_buf = new DecimalNumber[]{num_buf};
        // tryParse reports success and hands back the parsed number through the one-element array.
        // When it fails, valueBuffer keeps its earlier contents, so the text and the buffer can
        // then differ.
        boolean flag = NumberParser.tryParse(value, refValueBuffer_num_buf);
        DecimalNumber parsed = refValueBuffer_num_buf[0];
        if (flag)
            parsed.copyTo(valueBuffer);
    }

    GuidValue getValueGuidSource() {
        return valueGuidSource;
    }

    public final UUID getValueGuid() {
        // A new UUID is built from the stored GUID on each call.
        return GuidValue.toUuid(getValueGuidSource());
    }

    final void copyValueGuid(GuidValue out) {
        // Copies from the argument into this value's GUID, whose instance stays the same.
        out.copyTo(valueGuidSource);
    }

    public final int getValueId() {
        return valueId;
    }

    public final void setValueId(int value) {
        valueId = value;
    }

    final int getLevel() {
        return level;
    }

    final void setLevel(int value) {
        level = value;
    }

    final NullableBool getCollapsedState() {
        return collapsedState;
    }

    final void setCollapsedState(NullableBool value) {
        // The argument is not stored by reference. It is passed to CloneTo with the existing field
        // as the target, so the field always keeps its own instance.
        value.CloneTo(collapsedState);
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    public final boolean isCollapsed() {
        return NullableBool.to_Boolean(collapsedState);
    }

    public final void setCollapsed(boolean value) {
        NullableBool.to_NullableBool(value).CloneTo(collapsedState);
    }
}
