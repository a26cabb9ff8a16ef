/*
 * Uses the same int-constant pattern for six codes, 0 to 5. The static block registers each
 * constant's name with EnumBase through the nested builder, widening the value to long, and the
 * private constructor leaves callers with plain ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ImageHandlerKind extends EnumBase {

    public static final int LOADERS = 0;
    public static final int EXPORTERS = 1;
    public static final int WRITERS = 2;
    public static final int CAD_ENTITY_EXPORTERS = 3;
    public static final int IMAGE_SIZE_ESTIMATORS = 4;
    public static final int RENDERERS = 5;

    static {
        register(new ImageHandlerRegistrar());
    }

    private ImageHandlerKind() {
    }

    private static final class ImageHandlerRegistrar extends ConstantEnumBuilder {
        public ImageHandlerRegistrar() {
            // Integer is the declared value type, and each name given to addConstant must stay
            // paired with its matching field value.
            super(ImageHandlerKind.class, Integer.class);
            this.addConstant("Loaders", (long) LOADERS);
            this.addConstant("Exporters", (long) EXPORTERS);
            this.addConstant("Writers", (long) WRITERS);
            this.addConstant("CadEntityExporters", (long) CAD_ENTITY_EXPORTERS);
            this.addConstant("ImageSizeEstimators", (long) IMAGE_SIZE_ESTIMATORS);
            this.addConstant("Renderers", (long) RENDERERS);
        }
    }
}
