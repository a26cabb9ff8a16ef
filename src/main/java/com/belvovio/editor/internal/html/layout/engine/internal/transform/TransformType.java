package com.belvovio.editor.internal.html.layout.engine.internal.transform;

/**
 * Describes the type of the transformation.
 * 
 * <p>This class is reserved for internal use.
 */
public final class TransformType extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     * The translate transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte TRANSLATE = 1;
    /**
     * The translate along X transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte TRANSLATEX = 2;
    /**
     * The translate along Y transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte TRANSLATEY = 3;
    /**
     * The rotation transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte ROTATE = 4;
    /**
     * The scale transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte SCALE = 5;
    /**
     * The scale along X transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte SCALEX = 6;
    /**
     * The scale along Y transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte SCALEY = 7;
    /**
     * The skew transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte SKEW = 8;
    /**
     * The skew along X transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte SKEWX = 9;
    /**
     * The skew along Y transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte SKEWY = 10;
    /**
     * The matrix transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte MATRIX = 11;
    /**
     * The translate along Z transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte TRANSLATEZ = 12;
    /**
     * The translate in 3D transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte TRANSLATE3D = 13;
    /**
     * The rotation around X transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte ROTATEX = 14;
    /**
     * The rotation around Y transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte ROTATEY = 15;
    /**
     * The rotation around Z transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte ROTATEZ = 16;
    /**
     * The rotation in 3D transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte ROTATE3D = 17;
    /**
     * The scale along Z transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte SCALEZ = 18;
    /**
     * The scale in 3D transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte SCALE3D = 19;
    /**
     * The perspective transformation.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte PERSPECTIVE = 20;
    /**
     * The 3D matrix.
     * 
     * <p>This class is reserved for internal use.
     */
    public static final byte MATRIX3D = 21;

    /**
     * Registration runs when the class is loaded, so the registry below must list every constant
     * declared above.
     */
    static
    {
        register(new TransformTypeRegistry());
    }

    /**
     * This class is never instantiated. It exists only for its byte codes and their registration.
     */
    private TransformType()
    {
    }

    /**
     * Maps each name to its byte code. The names here match the field names exactly, so renaming a
     * field means renaming its string too.
     */
    private static final class TransformTypeRegistry extends SimpleEnum
    {
        TransformTypeRegistry()
        {
            // Values are registered as Byte to match the field type. The codes run from 1 to 21
            // with no gaps, and none is zero.
            super(TransformType.class, Byte.class);
            addConstant("TRANSLATE", TRANSLATE);
            addConstant("TRANSLATEX", TRANSLATEX);
            addConstant("TRANSLATEY", TRANSLATEY);
            addConstant("ROTATE", ROTATE);
            addConstant("SCALE", SCALE);
            addConstant("SCALEX", SCALEX);
            addConstant("SCALEY", SCALEY);
            addConstant("SKEW", SKEW);
            addConstant("SKEWX", SKEWX);
            addConstant("SKEWY", SKEWY);
            addConstant("MATRIX", MATRIX);
            addConstant("TRANSLATEZ", TRANSLATEZ);
            addConstant("TRANSLATE3D", TRANSLATE3D);
            addConstant("ROTATEX", ROTATEX);
            addConstant("ROTATEY", ROTATEY);
            addConstant("ROTATEZ", ROTATEZ);
            addConstant("ROTATE3D", ROTATE3D);
            addConstant("SCALEZ", SCALEZ);
            addConstant("SCALE3D", SCALE3D);
            addConstant("PERSPECTIVE", PERSPECTIVE);
            addConstant("MATRIX3D", MATRIX3D);
        }
    }
}
