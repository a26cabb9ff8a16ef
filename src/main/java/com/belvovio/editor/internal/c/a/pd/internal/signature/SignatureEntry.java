/*
 * Holds one signature record parsed from the attributes of a Signature XML element: fromNode
 * creates an empty entry and fillFields copies the ID, Type and BaseLoc attributes into it,
 * translating the Type text into a number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

class SignatureEntry {
    private String signatureId;
    /**
     * 0 for "Seal" and 1 for "Sign"; also 0 when the Type attribute is missing or has another
     * value, since the field keeps its default.
     */
    private int type;
    private String baseLoc;

    final String getSignatureId() {
        return signatureId;
    }

    final void setSignatureId(String value) {
        signatureId = value;
    }

    final int getType() {
        return type;
    }

    final void setType(int value) {
        type = value;
    }

    final String getBaseLoc() {
        return baseLoc;
    }

    final void setBaseLoc(String value) {
        baseLoc = value;
    }

    static SignatureEntry fromNode(XmlNode node) {
        SignatureEntry entry = new SignatureEntry();
        fillFields(node, entry);
        return entry;
    }

    /**
     * Any value other than Seal or Sign leaves the type as it was, so an entry with Type="Other"
     * reads as 0, the same as Seal.
     */
    private static void applyType(SignatureEntry instance, XmlAttribute type) {
        if (Strings.equals(type.getValue(), "Seal", (short)5))
            instance.setType(0);
        else if (Strings.equals(type.getValue(), "Sign", (short)5))
            instance.setType(1);
    }

    private static void fillFields(XmlNode node, SignatureEntry instance) {
        // Only attributes are read; child elements of the node are ignored.
        Iterator iterator = node.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlAttribute xmlAttribute = (XmlAttribute) iterator.next();
                // Attributes absent from the element leave their fields null or zero, and
                // unrecognised attribute names are skipped.
                if (Strings.equals(xmlAttribute.getName(), "ID", (short)5))
                    instance.setSignatureId(xmlAttribute.getValue());
                else if (Strings.equals(xmlAttribute.getName(), "Type", (short)5))
                    applyType(instance, xmlAttribute);
                else if (Strings.equals(xmlAttribute.getName(), "BaseLoc", (short)5))
                    instance.setBaseLoc(xmlAttribute.getValue());
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, and this runs even if
            // reading an attribute throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
}
