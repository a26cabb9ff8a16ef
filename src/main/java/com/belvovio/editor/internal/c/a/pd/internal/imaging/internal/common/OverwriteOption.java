package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common;

/**
 * Specifies overwrite option during export/extraction operations.
*/
public final class OverwriteOption extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    /**
     * Overwriting of the existing destination file is not allowed.
    */
    public static final int THROW = 0x0;

    /**
     * Unconditional overwriting of the existing destination file is allowed.
    */
    public static final int OVERWRITE_SILENTLY = 0x1;

    /**
     * Do not overwrite destination file.
    */
    public static final int DO_NOT_OVERWRITE = 0x2;

    /**
     * Overwriting of the existing destination file is allowed if ExtractProgress event allows it.
    */
    public static final int INVOKE_EXTRACT_PROGRESS_EVENT = 0x3;

    static {
        // Registering in the static initializer makes the names and values known to EnumBase as
        // soon as the class is loaded.
        register(new OverwriteOptionRegistrar());
    }

    private OverwriteOption() {
    }

    private static final class OverwriteOptionRegistrar extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder {
        OverwriteOptionRegistrar() {
            super(OverwriteOption.class, Integer.class);
            // Each registered value must equal the int constant of the same meaning above, or name
            // lookups and constants will disagree.
            addConstant("Throw", 0L);
            addConstant("OverwriteSilently", 1L);
            addConstant("DoNotOverwrite", 2L);
            addConstant("InvokeExtractProgressEvent", 3L);
        }
    }
}
