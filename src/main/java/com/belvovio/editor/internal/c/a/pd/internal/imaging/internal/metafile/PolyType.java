/*
 * Three poly record variants as integer codes, registered by name with EnumBase; Default is zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
final class PolyType extends EnumBase {
    public static final int Default = 0;
    public static final int Poly16 = 1;
    public static final int PolyTo = 2;

    private PolyType() {
    }

    static {
        register(new PolyTypeRegistrar());
    }

    /**
     * Each addConstant entry mirrors one field above by name and value.
     */
    private static final class PolyTypeRegistrar extends EnumDescriptor {
        PolyTypeRegistrar() {
            super(PolyType.class, Integer.class);
            this.addConstant("Default", 0L);
            this.addConstant("Poly16", 1L);
            this.addConstant("PolyTo", 2L);
        }
    }
}
