/*
 * Integer-backed enumeration of content kinds. The four int constants, 0 to 3, are registered
 * under their display names through a nested binder in the static initializer. The private
 * constructor leaves the class with no instances outside itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ContentKind extends EnumBase {
    public final static int UNKNOWN = 0;
    public final static int VECTOR = 1;
    public final static int RASTER = 2;
    public final static int IMAGE_STACK = 3;

    static {
        register(new ContentKindBinder());
    }

    private ContentKind() {
    }

    private static final class ContentKindBinder extends ConstantEnumBuilder {
        ContentKindBinder() {
            super(ContentKind.class, Integer.class);
            addConstant("Unknown", (long)UNKNOWN);
            addConstant("Vector", (long)VECTOR);
            addConstant("Raster", (long)RASTER);
            addConstant("ImageStack", (long)IMAGE_STACK);
        }
    }
}
