/*
 * Integer constants for the document-processing modes none, organizer, extractor, converter and
 * form, numbered 0 to 4. The private constructor means the class only holds these values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extraction;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines the mode for document processing.
 * 
 */
public final class EditorMode extends EnumBase {
    private EditorMode() {
    }

    public static final int NONE = 0;

    public static final int ORGANIZER = 1;

    public static final int EXTRACTOR = 2;

    public static final int CONVERTER = 3;

    public static final int FORM = 4;

    static {
        // Pairs each of the five constants with a display name in the registration passed to
        // register.
        register(new EnumBase.EnumRegistration(EditorMode.class, Integer.class) {
            {
                addValue("None", NONE);
                addValue("Organizer", ORGANIZER);
                addValue("Extractor", EXTRACTOR);
                addValue("Converter", CONVERTER);
                addValue("Form", FORM);
            }
        });
    }
}
