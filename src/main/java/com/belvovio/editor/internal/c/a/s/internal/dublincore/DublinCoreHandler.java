/*
 * XMP schema for the Dublin Core namespace under prefix dc that routes text properties by key.
 * dc:contributor is stored as an array and dc:date goes through setValueOrTextAlt; every other key
 * goes to the base schema.
 */
package com.belvovio.editor.internal.c.a.s.internal.dublincore;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpArray2;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpSchema;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class DublinCoreHandler extends XmpSchema {
    /**
     * The order here gives the case numbers used in setTextProperty: contributor is 0 and date is
     * 1.
     */
    private static final NameIndex specialNames = new NameIndex("dc:contributor", "dc:date");

    public DublinCoreHandler() {
        super("dc", "http://purl.org/dc/elements/1.1/");
    }

    @Override
    public void setTextProperty(String str, String str2) {
        // Only the key is checked; null or empty keys are rejected before any lookup, and the
        // value is passed on unchecked.
        if (StringHelper.isNullOrEmpty(str)) {
            throw new ArgumentNullException("key", "DublinCore property could not be null");
        }
        switch (specialNames.getIndex(str)) {
            case 0:
                // The single value is wrapped as a one-element XmpArray2 of kind 0.
                setSerializableProperty(str, new XmpArray2(0, new String[]{str2}));
                return;
            case 1:
                setValueOrTextAlt(str, str2);
                return;
            default:
                super.setTextProperty(str, str2);
                return;
        }
    }
}
