package com.belvovio.editor.words.htmltowords;

import com.belvovio.editor.utils.common.Public;

/**
 * Specifies the type of protection which can be applied to a document.
 */
@Public
public final class DocumentProtectionType extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    /**
     * The document will be unprotected.
     */
    public static final byte NoProtection = 0;

    /**
     * The user can insert revisions, and may insert and update comments.
     * All revisions are committed to the document automatically.
     */
    public static final byte AllowOnlyRevisions = 1;

    /**
     * The user can read the document, and may insert comments.
     */
    public static final byte AllowOnlyComments = 2;

    /**
     * The user cannot modify the document contents.
     * This is like {@link DocumentProtectionType#ReadOnly} except that users can fill in form fields and save it.
     */
    public static final byte AllowOnlyFormFields = 3;

    /**
     * The user cannot modify the document contents. The document is read only.
     */
    public static final byte ReadOnly = 4;


    // Suppresses the default public constructor; this type is not intended
    // to be instantiated from Java code.
    private DocumentProtectionType() {
    }

    static {
        // Registration lets Enum.isDefined recognise these values; a constant declared above but
        // not registered here is treated as undefined. Values must stay distinct and in step with
        // the switch in DocumentProtection.mapProtectionType, which expects exactly 0 to 4.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(DocumentProtectionType.class, Byte.class) {{
            addConstant("NoProtection", DocumentProtectionType.NoProtection);
            addConstant("AllowOnlyRevisions", DocumentProtectionType.AllowOnlyRevisions);
            addConstant("AllowOnlyComments", DocumentProtectionType.AllowOnlyComments);
            addConstant("AllowOnlyFormFields", DocumentProtectionType.AllowOnlyFormFields);
            addConstant("ReadOnly", DocumentProtectionType.ReadOnly);
        }});
    }
}
