package com.belvovio.editor.internal.c.a.s.internal.xmpmm;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpSchema;

/**
 * Describes XMP Media Management Schema.
 */
public final class XmpMediaManagement extends XmpSchema {
    /**
     * The order here fixes the case numbers in setTextProperty below. Reordering or inserting a
     * name changes which setter each name reaches.
     */
    private static final NameIndex knownProperties = new NameIndex(
            "xmpMM:DerivedFrom",
            "xmpMM:DocumentID",
            "xmpMM:InstanceID",
            "xmpMM:OriginalDocumentID");

    /**
     * Initializes a new instance of the {@link XmpMediaManagement} class.
     */
    public XmpMediaManagement() {
        // The prefix must stay "xmpMM", because every name in XmpNames and knownProperties is
        // built with it.
        super("xmpMM", "http://ns.adobe.com/xap/1.0/mm/");
    }

    /**
     * Calls the appropriate code
     * to assign value to property specified by {@code name} parameter.
     *
     * @param name  The name.
     * @param value The value.
     */
    @Override
    public void setTextProperty(java.lang.String name, java.lang.String value) {
        // Any result other than 0 to 3, including names this schema does not list, is passed to
        // the base schema unchanged.
        switch (knownProperties.indexOf(name)) {
            case 0:

                // DerivedFrom is never set as text. A caller passing it here always gets an
                // exception.
                throw new NotSupportedException("Use index operator to assign the value.");

            case 1:
                setDocumentId(value);
                break;

            case 2:
                setInstanceId(value);
                break;

            case 3:
                setOriginalDocumentId(value);
                break;

            default:
                super.setTextProperty(name, value);
                break;
        }
    }

    /**
     * Sets property value.
     */
    public final void setDocumentId(java.lang.String value) {
        setValueOrText(XmpNames.DOCUMENT_ID, value);
    }

    /**
     * Sets property value.
     */
    public final void setInstanceId(java.lang.String value) {
        setValueOrText(XmpNames.INSTANCE_ID, value);
    }

    /**
     * Sets property value.
     */
    public final void setOriginalDocumentId(java.lang.String value) {
        setValueOrText(XmpNames.ORIGINAL_DOCUMENT_ID, value);
    }

}
