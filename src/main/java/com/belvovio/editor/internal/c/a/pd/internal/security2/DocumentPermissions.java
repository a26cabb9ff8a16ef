/*
 * Integer flag constants for document permissions, registered with EnumBase under display names so
 * values can be combined and named; the private constructor means the class is never instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class DocumentPermissions extends EnumBase {

    static {
        // Two registered names differ from their constant names: MODIFY_ANNOTATIONS is
        // "ModifyTextAnnotations" and EXTRACT_FOR_ACCESSIBILITY is
        // "ExtractContentWithDisabilities".
        register(new EnumRegistration(DocumentPermissions.class, Integer.class) {
            {
                addValue("PrintDocument", PRINT_DOCUMENT);
                addValue("ModifyContent", MODIFY_CONTENT);
                addValue("ExtractContent", EXTRACT_CONTENT);
                addValue("ModifyTextAnnotations", MODIFY_ANNOTATIONS);
                addValue("FillForm", FILL_FORM);
                addValue("ExtractContentWithDisabilities", EXTRACT_FOR_ACCESSIBILITY);
                addValue("AssembleDocument", ASSEMBLE_DOCUMENT);
                addValue("PrintingQuality", PRINTING_QUALITY);
            }
        });
    }

    private DocumentPermissions() {

    }

    /**
     * Each constant is a single bit, so they combine with bitwise OR, as in PRINT_DOCUMENT |
     * FILL_FORM = 4 + 256 = 260; bits 0, 1, 6 and 7 are not assigned.
     */
    public static final int PRINT_DOCUMENT=1 << 2;
    public static final int MODIFY_CONTENT=1 << 3;
    public static final int EXTRACT_CONTENT=1 << 4;
    public static final int MODIFY_ANNOTATIONS=1 << 5;

    public static final int FILL_FORM=1 << 8;
    public static final int EXTRACT_FOR_ACCESSIBILITY=1 << 9;
    public static final int ASSEMBLE_DOCUMENT=1 << 10;
    public static final int PRINTING_QUALITY=1 << 11;
}
