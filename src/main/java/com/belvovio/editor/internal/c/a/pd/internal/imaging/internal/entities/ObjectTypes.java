package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ObjectTypes extends EnumBase {
    public static final int NONE = 0;
    public static final int ACDBDICTIONARYWDFLT = 1;
    public static final int ACDBPLACEHOLDER = 2;
    public static final int ARCALIGNEDTEXT = 3;
    public static final int DICTIONARYVAR = 4;
    public static final int HATCH = 5;
    public static final int IDBUFFER = 6;
    public static final int IMAGE = 7;
    public static final int IMAGEDEF = 8;
    public static final int IMAGEDEF_REACTOR = 9;
    public static final int LAYER_INDEX = 10;
    public static final int LAYOUT = 11;
    public static final int LWPOLYLINE = 12;
    public static final int OBJECT_PTR = 13;
    public static final int OLE2FRAME = 14;
    public static final int PLOTSETTINGS = 15;
    public static final int RASTERVARIABLES = 16;
    public static final int RTEXT = 17;
    public static final int SORTENTSTABLE = 18;
    public static final int SPATIAL_INDEX = 19;
    public static final int SPATIAL_FILTER = 20;
    public static final int WIPEOUT = 21;
    public static final int WIPEOUTVARIABLES = 22;

    /**
     * Private so that no instance is made; the class serves only its constants and their
     * registration.
     */
    private ObjectTypes() {
    }

    /**
     * Names are registered with the same spelling as the fields. A new code needs both a field and
     * a matching addConstant call here to be known by name.
     */
    private static final class ObjectTypeRegistrar extends ConstantEnumBuilder {
        public ObjectTypeRegistrar() {
            super(ObjectTypes.class, Integer.class);
            addConstant("NONE", NONE);
            addConstant("ACDBDICTIONARYWDFLT", ACDBDICTIONARYWDFLT);
            addConstant("ACDBPLACEHOLDER", ACDBPLACEHOLDER);
            addConstant("ARCALIGNEDTEXT", ARCALIGNEDTEXT);
            addConstant("DICTIONARYVAR", DICTIONARYVAR);
            addConstant("HATCH", HATCH);
            addConstant("IDBUFFER", IDBUFFER);
            addConstant("IMAGE", IMAGE);
            addConstant("IMAGEDEF", IMAGEDEF);
            addConstant("IMAGEDEF_REACTOR", IMAGEDEF_REACTOR);
            addConstant("LAYER_INDEX", LAYER_INDEX);
            addConstant("LAYOUT", LAYOUT);
            addConstant("LWPOLYLINE", LWPOLYLINE);
            addConstant("OBJECT_PTR", OBJECT_PTR);
            addConstant("OLE2FRAME", OLE2FRAME);
            addConstant("PLOTSETTINGS", PLOTSETTINGS);
            addConstant("RASTERVARIABLES", RASTERVARIABLES);
            addConstant("RTEXT", RTEXT);
            addConstant("SORTENTSTABLE", SORTENTSTABLE);
            addConstant("SPATIAL_INDEX", SPATIAL_INDEX);
            addConstant("SPATIAL_FILTER", SPATIAL_FILTER);
            addConstant("WIPEOUT", WIPEOUT);
            addConstant("WIPEOUTVARIABLES", WIPEOUTVARIABLES);
        }
    }

    static {
        // Java treats these fields as constant variables, so using one such as ObjectTypes.HATCH
        // does not initialize the class. This registration runs only when the class is initialized
        // some other way.
        EnumBase.register(new ObjectTypeRegistrar());
    }
}
