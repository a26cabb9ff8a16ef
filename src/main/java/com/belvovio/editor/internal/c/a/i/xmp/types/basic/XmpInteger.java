/*
 * Holds a signed 64-bit integer as an XMP value. The text constructor parses with Int64Helper, and
 * getXmpRepresentation formats with the same helper. The int constructor widens its argument into
 * the long constructor.
 */
package com.belvovio.editor.internal.c.a.i.xmp.types.basic;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.vendor.common.base.xmp.types.XmpTypeBase;

public final class XmpInteger extends XmpTypeBase {
    private long value;

    public XmpInteger(long value) {
        this.value = value;
    }

    public XmpInteger(int value) {
        // The widening cast keeps the sign and magnitude, so -5 stays -5L.
        this((long) value);
    }

    /**
     * Null or empty text throws. Other text goes to Int64Helper.parse, the same helper whose
     * format method writes the value back out.
     */
    public XmpInteger(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            throw new ArgumentNullException("value");
        }
        this.value = Int64Helper.parse(value);
    }

    public long getValue() {
        return this.value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public String getXmpRepresentation() {
        return Int64Helper.format(this.value);
    }
}
