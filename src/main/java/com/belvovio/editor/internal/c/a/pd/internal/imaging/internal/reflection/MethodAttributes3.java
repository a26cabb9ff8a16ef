package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 *  Indicates the attributes that can be associated with a method.                             
 */
@EnumMarker
public final class MethodAttributes3 extends EnumBase
{

    /**
     *  No flags set.                                                                      
     */
    public static final int NONE = 0;
    /**
     *  The method is special in some way, as defined by the common language runtime.     
     */
    public static final int SPECIAL_NAME = 512;
    /**
     *  Reserved flags mask.                                                           
     */
    public static final int RESERVED_MASK = 1024;
    /**
     *  The common language runtime checks the name encoding.                              
     */
    public static final int RT_SPECIAL_NAME = 1024;
    /**
     * Not instantiable; the flags are plain int constants.
     */
    private MethodAttributes3()
    {
    }

    static 
    {
        // Registers the name and value pairs with EnumBase so the constants can be handled by
        // name.
        EnumBase.register(new EnumBase.EnumDescriptor(MethodAttributes3.class, Integer.class) {
            {
            	addConstant("None", (long)NONE);
            	addConstant("SpecialName", (long)SPECIAL_NAME);
            	// ReservedMask and RTSpecialName are both 1024, so the same value is registered
            	// under two names.
            	addConstant("ReservedMask", (long)RESERVED_MASK);
            	addConstant("RTSpecialName", (long)RT_SPECIAL_NAME);
            }
        });
    }
}
