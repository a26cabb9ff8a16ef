package com.belvovio.editor.internal.c.a.i.xmp.types.basic;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.XmlStringEncoder;
import com.belvovio.editor.internal.vendor.common.base.xmp.types.XmpTypeBase;

/**
 * A plain text XMP value; it is written as escaped XML text.
 */
public class XmpText extends XmpTypeBase {
    private final String value;

    public XmpText(String value) {
        this.value = value;
    }

    @Override
    public String getXmpRepresentation() {
        return this.value == null ? "" : XmlStringEncoder.encodeXml(this.value);
    }
}
