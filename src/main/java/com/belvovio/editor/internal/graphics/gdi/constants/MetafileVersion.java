/*
 * Names the two metafile version values, 0x100 (256) and 0x300 (768), as shorts registered through
 * a nested builder that the static block passes to register.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MetafileVersion extends EnumBase {
    static {
        register(new MetafileVersionConstants());
    }

    public static final short VERSION100 = 0x100;

    public static final short VERSION300 = 0x300;

    private MetafileVersion() {
    }

    private static final class MetafileVersionConstants extends ConstantEnumBuilder {
        MetafileVersionConstants() {
            super(MetafileVersion.class, java.lang.Short.class);
            addConstant("METAVERSION100", VERSION100);
            addConstant("METAVERSION300", VERSION300);
        }
    }
}
