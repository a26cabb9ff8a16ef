/*
 * Holds a single boolean as an XMP value. It parses text with BooleanHelper.parse and writes the
 * value back with BooleanHelper.toBooleanString. The no-argument constructor starts at false.
 */
package com.belvovio.editor.internal.c.a.i.xmp.types.basic;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.common.base.xmp.types.XmpTypeBase;

public final class XmpBoolean extends XmpTypeBase {
    private boolean value;

    public XmpBoolean(boolean value) {
        this.value = value;
    }

    public XmpBoolean() {
        this(false);
    }

    public XmpBoolean(String value) {
        // Null or empty text throws here rather than reaching the parser, so this constructor
        // never silently yields false.
        if (StringHelper.isNullOrEmpty(value)) {
            throw new ArgumentNullException("value");
        }
        this.value = BooleanHelper.parse(value);
    }

    public boolean getValue() {
        return this.value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public String getXmpRepresentation() {
        return BooleanHelper.toBooleanString(this.value);
    }
}
