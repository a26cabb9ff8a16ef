package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the application elements on which it is valid to apply an attribute.
 */
@EnumMarker
public final class AttributeTargets extends EnumBase
{
    /**
     * The attribute can be applied to an assembly.
     */
    public static final int assembly = 0x000001;

    /**
     * The attribute can be applied to a module.
     */
    public static final int module = 0x000002;

    /**
     * The attribute can be applied to a class.
     */
    public static final int classType = 0x000004;

    /**
     * The attribute can be applied to a structure; that is, a value type.
     */
    public static final int struct = 0x000008;

    /**
     * The attribute can be applied to an enumeration.
     */
    public static final int enumType = 0x000010;

    /**
     * The attribute can be applied to a constructor.
     */
    public static final int constructor = 0x000020;

    /**
     * The attribute can be applied to a method.
     */
    public static final int method = 0x000040;

    /**
     * The attribute can be applied to a property.
     */
    public static final int property = 0x000080;

    /**
     * The attribute can be applied to a field.
     */
    public static final int field = 0x000100;

    /**
     * The attribute can be applied to an event.
     */
    public static final int event = 0x000200;

    /**
     * The attribute can be applied to an interface.
     */
    public static final int interfaceType = 0x000400;

    /**
     * The attribute can be applied to a parameter.
     */
    public static final int parameter = 0x000800;

    /**
     * The attribute can be applied to a delegate.
     */
    public static final int delegate = 0x001000;

    /**
     * The attribute can be applied to a return value.
     */
    public static final int returnValue = 0x002000;

    /**
     * The attribute can be applied to a generic parameter.
     */
    public static final int genericParameter = 0x004000;

    /**
     * The attribute can be applied to any application element.
     */
    public static final int all = 0x007FFF;
	
    /**
     * The descriptor repeats the int constants above under their display names. A value added or
     * changed in one place must be changed in the other.
     */
    static
    {
        register(new EnumDescriptor(AttributeTargets.class, Integer.class)
        {
            {
                // Each value is a distinct power of two, so targets combine with bitwise OR: Class
                // | Method is 4 | 64 = 68.
                addConstant("Assembly", 1L);
                addConstant("Module", 2L);
                addConstant("Class", 4L);
                addConstant("Struct", 8L);
                addConstant("Enum", 16L);
                addConstant("Constructor", 32L);
                addConstant("Method", 64L);
                addConstant("Property", 128L);
                addConstant("Field", 256L);
                addConstant("Event", 512L);
                addConstant("Interface", 1024L);
                addConstant("Parameter", 2048L);
                addConstant("Delegate", 4096L);
                addConstant("ReturnValue", 8192L);
                addConstant("GenericParameter", 16384L);
                // 32767 is 0x7FFF, the sum of all fifteen single flags from 1 to 16384, so All
                // covers every target.
                addConstant("All", 32767L);
            }
        });
    }

    /**
     * The class holds only static constants, and the private constructor prevents instances.
     */
    private AttributeTargets()
    {
    }
}
