/*
 * XMP schema that changes setTextProperty for the two keys in reservedKeys and passes every other
 * key to the base schema. A null or empty key is rejected first.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmpMetadata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.InvalidXmpStructureException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpSchema;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class PhotoshopSchema extends XmpSchema {
    /**
     * Index 0 is the urgency key and index 1 the color mode key; setTextProperty switches on these
     * positions.
     */
    private static final NameIndex reservedKeys = new NameIndex("photoshop:urgency", "photoshop:colorMode");

    public PhotoshopSchema() {
        super("photoshop", "http://ns.adobe.com/photoshop/1.0/");
    }

    @Override
    public void setTextProperty(String key, String value) {
        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Photoshop property could not be null");
        } else {
            // The lookup uses the invariant lowercase of key, and any miss falls to default.
            switch(reservedKeys.indexOf(StringHelper.toLowerInvariant(key))) {
                case 0:
                    // Urgency is stored through setValueOrTextSimple under the key as given, not
                    // the lowercased one.
                    this.setValueOrTextSimple(key, value);
                    return;
                case 1:
                    // Color mode cannot be set as plain text through this method.
                    throw new InvalidXmpStructureException("Color mode should be recognized before");
                default:
                    super.setTextProperty(key, value);
            }
        }
    }
}
