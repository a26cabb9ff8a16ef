/*
 * Stores xmpRights properties. addValue turns text into typed values, and only the "marked" key
 * gets special handling there. The typed setters wrap their input in XmpText, XmpBoolean, XmpArray
 * or LangAlt before handing it to the base package.
 */
package com.belvovio.editor.internal.c.a.i.xmp.schemas.xmprm;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmprights.XmpRightsKeys;
import com.belvovio.editor.internal.c.a.i.xmp.LangAlt;
import com.belvovio.editor.internal.c.a.i.xmp.XmpArray;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPackage;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpBoolean;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpText;

public final class XmpRightsManagementPackage extends XmpPackage {
    private static final KeywordTable knownKeys = new KeywordTable("xmpRights:marked", "xmpRights:usageterms");

    public XmpRightsManagementPackage() {
        super("xmpRights", "http://ns.adobe.com/xap/1.0/rights/");
    }

    @Override
    public void addValue(String key, String value) {
        // A null or empty key is rejected before the lookup, so toLowerInvariant never sees it.
        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Key should be provided for XMP Rights Management namespace");
        }
        // The lookup uses the lowercased key, so "xmpRights:Marked" matches position 0, but the
        // value is stored under the key as given. Position 1 ("usageterms") falls to the else
        // branch like any unknown key. For "marked", null or empty text makes the XmpBoolean
        // constructor throw.
        if (knownKeys.indexOf(StringHelper.toLowerInvariant(key)) == 0) {
            setXmpTypeValue(key, new XmpBoolean(value));
        } else {
            super.addValue(key, value);
        }
    }

    public void setCertificate(String value) {
        setXmpTypeValue(XmpRightsKeys.certificate, new XmpText(value));
    }

    public void setMarkedAsRightManagement(boolean value) {
        setXmpTypeValue(XmpRightsKeys.marked, new XmpBoolean(value));
    }

    public void setOwners(String[] names) {
        XmpArray array = new XmpArray(0, names);
        setValue(XmpRightsKeys.owner, array);
    }

    public void setUsageTerms(LangAlt value) {
        // Only this setter rejects null input up front.
        if (value == null) {
            throw new ArgumentNullException("usageTerms");
        }
        setValue(XmpRightsKeys.usageTerms, value);
    }

    public void setWebStatement(String value) {
        setXmpTypeValue(XmpRightsKeys.webStatement, new XmpText(value));
    }
}
