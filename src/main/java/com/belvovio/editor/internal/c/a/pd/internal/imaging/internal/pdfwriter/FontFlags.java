/*
 * Defines named integer font flags and registers their names with EnumBase when the class is
 * initialised.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class FontFlags extends EnumBase {

    /**
     * The values are 1, 2 and 4, so each constant occupies its own bit.
     */
    public static final int NONE_FOR_ASCII = 1;

    public static final int SUBSET_EMBEDDING = 2;

    public static final int FULL_EMBEDDING = 4;

    private FontFlags(){
    }

    static {
        register(new FontFlagsRegistration());
    }

    private static final class FontFlagsRegistration extends EnumBase.EnumDescriptor {
        FontFlagsRegistration() {
            super(FontFlags.class, Integer.class);
            addConstant("NoneForAscii", (long) NONE_FOR_ASCII);
            addConstant("SubsetEmbedding", (long) SUBSET_EMBEDDING);
            addConstant("FullEmbedding", (long) FULL_EMBEDDING);
        }
    }
}
