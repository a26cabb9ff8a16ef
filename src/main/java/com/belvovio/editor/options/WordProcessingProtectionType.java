package com.belvovio.editor.options;

import java.util.HashMap;
import java.util.Map;

/**
 * How editing of a saved word-processing document is restricted (WordProcessingProtection). Each
 * value is the word engine's ProtectionType plus one (WordProcessingProtection.convertToAsposeWords).
 */
public final class WordProcessingProtectionType extends com.belvovio.editor.internal.c.a.ms.System.Enum
{
    /**
     * No protection.
     */
    public static final byte NoProtection = 0;

    /**
     * Only revisions may be made.
     */
    public static final byte AllowOnlyRevisions = 1;

    /**
     * Only comments may be added.
     */
    public static final byte AllowOnlyComments = 2;

    /**
     * Only form fields may be edited.
     */
    public static final byte AllowOnlyFormFields = 3;

    /**
     * The document is read-only.
     */
    public static final byte ReadOnly = 4;

    private WordProcessingProtectionType()
    {
    }

    /**
     * Names of the values, to name a value in messages.
     */
    public static Map<Byte, String> getAll()
    {
        Map<Byte, String> values = new HashMap<Byte, String>();
        values.put(NoProtection, "NoProtection");
        values.put(AllowOnlyRevisions, "AllowOnlyRevisions");
        values.put(AllowOnlyComments, "AllowOnlyComments");
        values.put(AllowOnlyFormFields, "AllowOnlyFormFields");
        values.put(ReadOnly, "ReadOnly");
        return values;
    }
}
