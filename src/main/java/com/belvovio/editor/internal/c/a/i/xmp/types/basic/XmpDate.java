package com.belvovio.editor.internal.c.a.i.xmp.types.basic;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.vendor.common.base.xmp.types.XmpTypeBase;

/**
 * XMP Date value: written as ISO 8601 date-time "YYYY-MM-DDThh:mm:ss" followed by the time zone
 * designator when the value knows its zone (Z for UTC, +hh:mm for local time).
 */
public final class XmpDate extends XmpTypeBase {
    private static final String XMP_FORMAT = "yyyy'-'MM'-'dd'T'HH':'mm':'ssK";

    private final DateTimeValue value;

    public XmpDate(DateTimeValue value) {
        this.value = value.copy();
    }

    public static XmpDate fromDateTimeValue(DateTimeValue value) {
        return new XmpDate(value);
    }

    public static XmpDate fromDateTime(DateTimeValue value) {
        return new XmpDate(value);
    }

    @Override
    public String getXmpRepresentation() {
        return value.format(XMP_FORMAT);
    }

    @Override
    public String toString() {
        return getXmpRepresentation();
    }
}
