/*
 * Holds XMP rights-management properties under this schema's prefix and namespace. Typed setters
 * wrap text, boolean, array and language-alternative values and store them through the inherited
 * setProperty overload for wrapped values. The string-based setProperty override rejects empty
 * keys, turns the marked key's string into a BooleanValue and sends every other key to the base
 * schema.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rights;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmprights.XmpRightsKeys;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpLangAlt;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpSchema;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpArray2;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.XmpTextValue;

final public class RightsSchema extends XmpSchema {
    /**
     * setProperty compares only against entry 0, so the marked key is the one that gets boolean
     * conversion.
     */
    private static final KeywordTable RIGHTS_KEYS = new KeywordTable("xmpRights:marked", "xmpRights:usageterms");

    public RightsSchema() {
        super("xmpRights", "http://ns.adobe.com/xap/1.0/rights/");
    }

    @Override
    public void setProperty(String key, String value) {
        if (StringUtils.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Key should be provided for XMP Rights Management namespace");
        }

        // The key is normalized before the lookup, so whether it matches depends on
        // StringUtils.normalize rather than on the exact spelling passed in.
        if (RIGHTS_KEYS.indexOf(StringUtils.normalize(key)) == 0) {
            // Calls the wrapped-value overload rather than this method, so there is no recursion.
            this.setProperty(key, new BooleanValue(value));
        } else {
            super.setProperty(key, value);
        }
    }

    public void setCertificate(String value) {
        this.setProperty(XmpRightsKeys.certificate, new XmpTextValue(value));
    }

    public void setMarked(boolean value) {
        this.setProperty(XmpRightsKeys.marked, new BooleanValue(value));
    }

    public void setOwners(String[] owners) {
        XmpArray2 array = new XmpArray2(0, owners);
        this.setProperty(XmpRightsKeys.owner, array);
    }

    public void setUsageTerms(XmpLangAlt usageTerms) {
        // Unlike the other setters here, this one rejects null instead of storing it.
        if (usageTerms == null) {
            throw new ArgumentNullException("usageTerms");
        }

        this.setProperty(XmpRightsKeys.usageTerms, usageTerms);
    }

    public void setWebStatement(String value) {
        this.setProperty(XmpRightsKeys.webStatement, new XmpTextValue(value));
    }
}
