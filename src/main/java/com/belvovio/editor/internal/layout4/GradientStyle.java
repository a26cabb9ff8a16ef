package com.belvovio.editor.internal.layout4;

/** 
 Specifies a gradient style.
*/
public final class GradientStyle
{
    /** 
     No gradient style.
    */
    public static final int NONE = -1;
  
    /** 
     Gradient style with colors varying horizontally from one edge to the opposite one.
    */
    public static final int HORIZONTAL = 1;
  
    /** 
     Gradient style with colors varying vertically from one edge to the opposite one.
    */
    public static final int VERTICAL = 2;
  
    /** 
     Gradient style with dark corner on the left/top side and light corner on the right/bottom side.
    */
    public static final int DIAGONAL_UP = 3;
  
    /** 
     Gradient style with dark corner on the right/top side and light corner on the left/bottom side.
    */
    public static final int DIAGONAL_DOWN = 4;
  
    /** 
     Gradient style with dark corner on the top side and light corner on the bottom side.
    */
    public static final int FROM_CORNER = 5;
  
    /** 
     Gradient style with dark edges on the left and right sides and the light center.
    */
    public static final int FROM_CENTER = 6;
  
    /** 
     Returns the string name of the integral constant.
     
     :param value: The value of the constant.
     :returns: The string name of the integral constant.
    */
    public static String getName(int value)
    {
        // An unknown value returns a message instead of throwing.
        switch  (value)
        {
            case -1:
                return "NONE";
            case 1:
                return "HORIZONTAL";
            case 2:
                return "VERTICAL";
            case 3:
                return "DIAGONAL_UP";
            case 4:
                return "DIAGONAL_DOWN";
            case 5:
                return "FROM_CORNER";
            case 6:
                return "FROM_CENTER";
            default:
                return "Unknown GradientStyle value.";
        }
    }
 
    /** 
     Returns pretty string name of the integral constant.
     For example, for CONSTANT_NAME it will return "ConstantName".
     
     :param value: The value of the constant.
     :returns: Pretty string name of the integral constant.
    */
    public static String toString(int value)
    {
        // These Pascal-case names are not accepted by fromName.
        switch  (value)
        {
            case -1:
                return "None";
            case 1:
                return "Horizontal";
            case 2:
                return "Vertical";
            case 3:
                return "DiagonalUp";
            case 4:
                return "DiagonalDown";
            case 5:
                return "FromCorner";
            case 6:
                return "FromCenter";
            default:
                return "Unknown GradientStyle value.";
        }
    }
 
    /** 
     Returns the integral constant with specified name.
    */
    public static int fromName(String name)
    {
 
        // Only the exact upper-case names from getName are accepted. Null or any other text
        // throws.
        if ("NONE".equals(name)) return -1;
        if ("HORIZONTAL".equals(name)) return 1;
        if ("VERTICAL".equals(name)) return 2;
        if ("DIAGONAL_UP".equals(name)) return 3;
        if ("DIAGONAL_DOWN".equals(name)) return 4;
        if ("FROM_CORNER".equals(name)) return 5;
        if ("FROM_CENTER".equals(name)) return 6;
        throw new IllegalArgumentException("Unknown GradientStyle name.");
    }
 
    /** 
     Returns array with all constants of the integral type.
     
     :returns: Array with all constants of the integral type.
    */
    public static int[] getValues() {
        // The order follows the declarations. NONE is -1 and there is no 0, so the values are not
        // contiguous.
        return new int[] { NONE, HORIZONTAL, VERTICAL, DIAGONAL_UP, DIAGONAL_DOWN, FROM_CORNER, FROM_CENTER };
    }
 
    /**
     * This is the number of constants. It is not one past the largest value, so it cannot bound a
     * value check.
     */
    public  static final int length = 7;
 
    /** 
     Hidden constructor, eliminates the default public constructor which might cause new type instantiation.
    */
    private GradientStyle()
    {
    }
}
