/*
 * Assigns twelve fill-pattern choices the ints 0 to 11 and registers the same values with EnumBase
 * through an EnumDescriptor built for this class. The fields and the registered list must change
 * together.
 */
package com.belvovio.editor.internal.c.a.t;

/**
 * Specifies which fill pattern is available for use.
 * 
 */
public final class FillPattern extends com.belvovio.editor.internal.lib.project.tasks.private_.ms.System.EnumBase
{
    /** 
     * Hollow
     * 
     */
    public static final int Hollow = 0;
    /** 
     * Solid fill
     * 
     */
    public static final int SolidFill = 1;
    /** 
     * Light Solid Fill
     * 
     */
    public static final int LightFill = 2;
    /** 
     * Medium Solid Fill
     * 
     */
    public static final int MediumFill = 3;
    /** 
     * Dark Solid Fill
     * 
     */
    public static final int DarkFill = 4;
    /** 
     * Diagonal Lines Left To Right
     * 
     */
    public static final int DiagonalLeft = 5;
    /** 
     * Diagonal Lines Right To Left
     * 
     */
    public static final int DiagonalRight = 6;
    /** 
     * Diagonal Cross Purl
     * 
     */
    public static final int DiagonalCross = 7;
    /** 
     * Vertical Lines
     * 
     */
    public static final int LineVertical = 8;
    /** 
     * Horizontal Lines
     * 
     */
    public static final int LineHorizontal = 9;
    /** 
     * Vertical And Horizontal Crossing Lines
     * 
     */
    public static final int LineCross = 10;
    /** 
     * Solid Fill With Dashed Border
     * 
     */
    public static final int SolidFillWithDashedBorder = 11;
    
    /**
     * The fields are compile-time constants, so reading FillPattern.Hollow does not run this
     * block; it runs only when the class itself is initialized. A changed value also requires
     * recompiling every class that reads it.
     */
    static 
    {
        // The anonymous descriptor adds all twelve values in its instance initializer, so register
        // receives it already complete.
        com.belvovio.editor.internal.lib.project.tasks.private_.ms.System.EnumBase.register(new com.belvovio.editor.internal.lib.project.tasks.private_.ms.System.EnumBase.EnumDescriptor(FillPattern.class, Integer.class) 
            {
                {
                    // Values run from 0 to 11 with no gaps, in field order, so Hollow is 0 and
                    // SolidFillWithDashedBorder is 11.
                    addConstant(StringDecoder.decode(new byte[]{}), 0L);
                    addConstant(StringDecoder.decode(new byte[]{}), 1L);
                    addConstant(StringDecoder.decode(new byte[]{}), 2L);
                    addConstant(StringDecoder.decode(new byte[]{}), 3L);
                    addConstant(StringDecoder.decode(new byte[]{}), 4L);
                    addConstant(StringDecoder.decode(new byte[]{}), 5L);
                    addConstant(StringDecoder.decode(new byte[]{}), 6L);
                    addConstant(StringDecoder.decode(new byte[]{}), 7L);
                    addConstant(StringDecoder.decode(new byte[]{}), 8L);
                    addConstant(StringDecoder.decode(new byte[]{}), 9L);
                    addConstant(StringDecoder.decode(new byte[]{}), 10L);
                    addConstant(StringDecoder.decode(new byte[]{}), 11L);
                }
            }
        );
    }
    
    /**
     * The private constructor keeps the class from being instantiated, so it only holds constants.
     */
    private FillPattern()
    {
    }
}
