/*
 * XMP Rights Management schema with a fixed prefix and namespace URI. It stores the marked key as
 * a BooleanValue and sends every other key, usage terms included, to XmpSchema's text handling.
 * Keys are matched only after lowercasing.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmprights;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.values.BooleanValue;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpSchema;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * XMP Rights Management schema
 */
public final class XmpRightsNamespace extends XmpSchema
{
    /**
     * The position of each name is its switch case number, so the order must stay in step with the
     * cases.
     */
    private static final NameIndex rightsKeys = new NameIndex
    (
            "xmpRights:marked", "xmpRights:usageterms"
    );

    public XmpRightsNamespace()
    {
        super("xmpRights", "http://ns.adobe.com/xap/1.0/rights/");
    }

    @Override
    public void setTextProperty(String key, String value)
    {
        // A null or empty key throws before any lookup.
        if (StringHelper.isNullOrEmpty(key))
        {
            throw new ArgumentNullException("key", "Key should be provided for XMP Rights Management namespace");
        }

        switch (rightsKeys.indexOf(StringHelper.toLowerInvariant(key)))
        {
            case 0: // xmpRights:marked
            {
                // The text is wrapped in a BooleanValue rather than stored as plain text.
                setProperty(key, new BooleanValue(value));
                return;
            }
            case 1: // xmpRights:usageterms
            {
                // Usage terms take the same base-class path as unknown keys.
                super.setTextProperty(key, value);
                return;
            }
            default:
            {
                super.setTextProperty(key, value);
                return;
            }
        }
    }
}
