/*
 * Lists six component kinds as int constants 0 to 5 for use with the project's Enum base class.
 * The static block registers a SimpleEnum that repeats each name with the same value. A constant
 * that is added, renamed or renumbered above must be changed the same way in
 * ComponentKindConstants.
 */
package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ComponentKind extends Enum {
    public static final int Loaders = 0;
    public static final int Exporters = 1;
    public static final int Writers = 2;
    public static final int CadEntityExporters = 3;
    public static final int ImageSizeEstimators = 4;
    public static final int Renderers = 5;

    private ComponentKind() {
    }

    static {
        register(new ComponentKindConstants());
    }

    private static final class ComponentKindConstants extends SimpleEnum {
        public ComponentKindConstants() {
            super(ComponentKind.class, Integer.class);
            addConstant("Loaders", 0L);
            addConstant("Exporters", 1L);
            addConstant("Writers", 2L);
            addConstant("CadEntityExporters", 3L);
            addConstant("ImageSizeEstimators", 4L);
            addConstant("Renderers", 5L);
        }
    }
}
