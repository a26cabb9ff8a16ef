/*
 * Declares document permissions as int powers of two, which callers combine with bitwise OR. A
 * static block registers each one under a name with EnumBase so names and values map to each
 * other. The class has no instances and only holds the constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

/**
 * Document permissions.
 */
@Flags
public final class DocumentPermissions extends EnumBase {
    /**
     * Print document.
     */
    public static final int PRINT_DOCUMENT = 4;
    /**
     * Modify content.
     */
    public static final int MODIFY_CONTENT = 8;
    /**
     * Extract content.
     */
    public static final int EXTRACT_CONTENT = 16;
    /**
     * Modify text annotations.
     */
    public static final int MODIFY_TEXT_ANNOTATIONS = 32;
    /**
     * Fill form.
     */
    public static final int FILL_FORM = 256;

    /**
     * Extract content with disabilities.
     */
    public static final int EXTRACT_CONTENT_WITH_DISABILITIES = 512;

    /**
     * Assemble document.
     */
    public static final int ASSEMBLE_DOCUMENT = 1024;

    /**
     * Printing quality.
     */
    public static final int PRINTING_QUALITY = 2048;

    static {
        // These long literals repeat the constants by value, so changing a constant above without
        // changing it here would make name lookup return a different value.
        register(new EnumRegistration(DocumentPermissions.class, Integer.class) {
            {
                addValue("PrintDocument", 4L);
                addValue("ModifyContent", 8L);
                addValue("ExtractContent", 16L);
                addValue("ModifyTextAnnotations", 32L);
                addValue("FillForm", 256L);
                addValue("ExtractContentWithDisabilities", 512L);
                addValue("AssembleDocument", 1024L);
                addValue("PrintingQuality", 2048L);
            }
        });
    }

    /**
     * Private, so the class is used only through its static constants.
     */
    private DocumentPermissions() {
    }

}
