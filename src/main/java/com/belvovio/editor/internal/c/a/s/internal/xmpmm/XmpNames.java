/*
 * Holds the qualified names of XMP Media Management properties as constants. The static
 * initializer builds each one by joining the prefix xmpMM with a colon and a local name, for
 * example xmpMM:DocumentID. XmpMediaManagement passes three of them to setValueOrText.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmpmm;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Defines XMP property names.
 */
public class XmpNames {
    public final static java.lang.String DERIVED_FROM;

    public final static java.lang.String DOCUMENT_ID;

    public final static java.lang.String INSTANCE_ID;

    public final static java.lang.String ORIGINAL_DOCUMENT_ID;

    public final static java.lang.String RENDITION_CLASS;

    public final static java.lang.String RENDITION_PARAMS;

    static {
        DERIVED_FROM = StringHelper.concat(new String[]{"xmpMM", ":DerivedFrom"});
        DOCUMENT_ID = StringHelper.concat(new String[]{"xmpMM", ":DocumentID"});
        INSTANCE_ID = StringHelper.concat(new String[]{"xmpMM", ":InstanceID"});
        ORIGINAL_DOCUMENT_ID =
                StringHelper.concat(new String[]{"xmpMM", ":OriginalDocumentID"});
        RENDITION_CLASS = StringHelper.concat(new String[]{"xmpMM", ":RenditionClass"});
        RENDITION_PARAMS = StringHelper.concat(new String[]{"xmpMM", ":RenditionParams"});
    }
}
