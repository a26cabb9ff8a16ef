/*
 * Defines object kind codes 0 through 6 as int constants. When the class initializes, it registers
 * each name and value with the EnumBase from the enums package.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

public final class ObjectType extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase
{
    public static final int Default = 0;
    public static final int Bitmap = 1;
    public static final int Brush = 2;
    public static final int Pen = 3;
    public static final int Text = 4;
    /**
     * Count holds 5 and Any holds 6, and both are registered as ordinary constants, like the
     * others.
     */
    public static final int Count = 5;
    public static final int Any = 6;
    
    static
    {
        register(new ObjectType.ObjectTypeInfo());
    }
    
    /**
     * The private constructor stops instances from being created.
     */
    private ObjectType()
    {
    }
    
    private static class ObjectTypeInfo extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder
    {
        public ObjectTypeInfo() {
            super(ObjectType.class, Integer.class);
            addConstant("Default", 0L);
            addConstant("Bitmap", 1L);
            addConstant("Brush", 2L);
            addConstant("Pen", 3L);
            addConstant("Text", 4L);
            addConstant("Count", 5L);
            addConstant("Any", 6L);
        }
    }
}
