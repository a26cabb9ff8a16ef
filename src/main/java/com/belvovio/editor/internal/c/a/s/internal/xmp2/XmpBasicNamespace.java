/*
 * XMP Basic schema that routes text property writes by key. The three date keys go through
 * setValueOrTextAlt, the identifier key becomes a one-item XmpArray2, and the rating key goes
 * through setValueOrTextSimple. Any other key falls back to XmpSchema. setDateValue stores a
 * DateTimeValue directly through setProperty.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmp2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpArray2;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpSchema;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * XMP Basic schema
 */
public class XmpBasicNamespace extends XmpSchema
{
    /**
     * The position of each name is its switch case number, so inserting or reordering names
     * changes which branch a key takes.
     */
    private static final NameIndex xmpKeys = new NameIndex
    (
            "xmp:createdate", "xmp:metadatadate", "xmp:modifyDate", "xmp:identifier", "xmp:rating"
    );

    public XmpBasicNamespace()
    {
        super("", "");
    }

    public XmpBasicNamespace(String namespacePrefix, String namespaceUri)
    {
        super(namespacePrefix, namespaceUri);
    }

    @Override
    public void setTextProperty(String key, String value)
    {
        // A null or empty key throws before any lookup.
        if (StringHelper.isNullOrEmpty(key))
        {
            throw new ArgumentNullException("key", "Metadata key is not provided");
        }

        // The key is lowercased only for the lookup; every branch stores under the key as the
        // caller gave it.
        switch (xmpKeys.indexOf(StringHelper.toLowerInvariant(key)))
        {
            case 0: // xmp:createdate
            case 1: // xmp:metadatadate
            case 2: // xmp:modifyDate
            {
                setValueOrTextAlt(key, value);
                return;
            }
            case 3: // xmp:identifier
            {
                // Each call builds a new one-item array from value for the identifier key.
                XmpArray2 array = new XmpArray2(0);
                array.addItem(value);
                setProperty(key, array);
                return;
            }
            case 4: // xmp:rating
            {
                setValueOrTextSimple(key, value);
                return;
            }
            default:
            {
                // Keys outside the table go to XmpSchema's own text handling.
                super.setTextProperty(key, value);
                return;
            }
        }
    }

    public void setDateValue(DateTime value)
    {
        // Stored under XmpBasicNames.modifyDateSuffix and built from value.copy(), so a null value
        // fails at that call.
        setProperty(XmpBasicNames.modifyDateSuffix, new com.belvovio.editor.internal.c.a.s.internal.values.DateTimeValue(value.copy()));
    }
}
