package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/** 
 XmpArrayType enumeration defines type of XMP array property.
*/
 
public final class XmpArrayType extends EnumBase {
    /**
     * These names and values must match the int constants below; add a new array type in both
     * places.
     */
    private final static class ArrayTypeInfo extends EnumBase.ConstantEnumBuilder {
        ArrayTypeInfo() {
            super(XmpArrayType.class, Integer.class);
            addConstant("UNORDERED", 0L);
			addConstant("ORDERED", 1L);
			addConstant("ALTERNATIVE", 2L);
        }
    }

    /**
     * Callers use only the int constants, so the class is never instantiated.
     */
    private XmpArrayType() {
        super();
    }

    /// 
    /// Identifies an unordered array in XMP property.
    /// 
    public final static int UNORDERED = 0;

    /// 
    /// Identifies an ordered array in XMP property.
    /// 
    public final static int ORDERED = 1;

    /// 
    /// Identifies an alternative array in XMP property.
    /// 
    public final static int ALTERNATIVE = 2;
    static {
        register(new XmpArrayType.ArrayTypeInfo());
    }

}
