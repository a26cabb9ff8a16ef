package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines the various GDI+ objects that are stored in the GDI+ graphics
 * memory.
 */
public final class ObjectType extends EnumBase
{
    /**
     * The ObjectType is not valid.
     */
    public static final byte objectTypeInvalid = 0;

    /**
     * A Brush object is stored in the graphics memory.
     */
    public static final byte objectTypeBrush = 1;

    /**
     * A Pen object is stored in the graphics memory.
     */
    public static final byte objectTypePen = 2;

    /**
     * A GraphicsPath object is stored in the graphics memory.
     */
    public static final byte objectTypePath = 3;

    /**
     * A Region object is stored in the graphics memory.
     */
    public static final byte objectTypeRegion = 4;

    /**
     * An Image object is stored in the graphics memory.
     */
    public static final byte objectTypeImage = 5;

    /**
     * A Font object is stored in the graphics memory.
     */
    public static final byte objectTypeFont = 6;

    /**
     * A StringFormat object is stored in the graphics memory.
     */
    public static final byte objectTypeStringFormat = 7;

    /**
     * An ImageAttributes object is stored in the graphics memory.
     */
    public static final byte objectTypeImageAttributes = 8;

    /**
     * A CustomLineCap object is stored in the graphics memory.
     */
    public static final byte objectTypeCustomLineCap = 9;

    /**
     * The private constructor keeps this class from being instantiated; it only holds constants.
     */
    private ObjectType()
    {
    }

    /**
     * Reading one of the byte fields does not initialize this class because they are compile-time
     * constants. This block therefore runs only when something else initializes the class.
     */
    static
    {
        EnumBase.register(new ObjectTypeInfo());
    }

    private static final class ObjectTypeInfo extends EnumBase.ConstantEnumBuilder
    {
        ObjectTypeInfo()
        {
            // Byte.class matches the field type, so every value here must stay within 0 to 127.
            super(ObjectType.class, Byte.class);

            // Each registered value must equal the field with the same meaning. The registered
            // names differ in case from the field names.
            addConstant("ObjectTypeInvalid", 0L);
            addConstant("ObjectTypeBrush", 1L);
            addConstant("ObjectTypePen", 2L);
            addConstant("ObjectTypePath", 3L);
            addConstant("ObjectTypeRegion", 4L);
            addConstant("ObjectTypeImage", 5L);
            addConstant("ObjectTypeFont", 6L);
            addConstant("ObjectTypeStringFormat", 7L);
            addConstant("ObjectTypeImageAttributes", 8L);
            addConstant("ObjectTypeCustomLineCap", 9L);
        }
    }
}
