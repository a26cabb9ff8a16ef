package com.belvovio.editor.internal.layout4;

/** 
 Specifies a gradient variant.
*/
public final class GradientVariant
{
    /** 
     Indicates that a gradient is not specified.
    */
    public static final int NONE = 0;
  
    /** 
     Gradient variant 1. The meaning of the variant depends on the gradient style:
     
       * Horizontal: fill goes from dark edges to light center.
       * Vertical: fill goes from dark edges to light center.
       * DiagonalUp: fill goes from darker corner to lighter.
       * DiagonalDown: fill goes from darker corner to lighter.
       * FromCorner: fill goes from darker corner to lighter.
       * FromCenter: fill goes from lighter corners to darker.
     
    */
    public static final int VARIANT_1 = 1;
  
    /** 
     Gradient variant 2. The meaning of the variant depends on the gradient style:
     
       * Horizontal: fill goes from lighter center to darker edges.
       * Vertical: fill goes from lighter center to darker edges.
       * DiagonalUp: fill goes from lighter corner to darker.
       * DiagonalDown: fill goes from lighter corner to darker.
       * FromCorner: fill goes from lighter corner to darker.
       * FromCenter: fill goes from darker corners to lighter.
     
    */
    public static final int VARIANT_2 = 2;
  
    /** 
     Gradient variant 3. The meaning of the variant depends on the gradient style:
     
       * Horizontal: fill goes from edges to the center.
       * Vertical: fill goes from edges to the center.
       * DiagonalUp: fill combines DiagonalUp from variants 1 and 2.
       * DiagonalDown: fill combines DiagonalDown from variants 1 and 2.
       * FromCorner: fill combines FromCorner from variants 1 and 2.
       * FromCenter: fill is light to 1/3, dark to 2/3, light to the very end.
     
    */
    public static final int VARIANT_3 = 3;
  
    /** 
     Gradient variant 4. The meaning of the variant depends on the gradient style:
     
       * Horizontal: not defined.
       * Vertical: not defined.
       * DiagonalUp: dark corner -- lighter -- dark corner, using another diagonal.
       * DiagonalDown: dark corner -- lighter -- dark corner, using another diagonal.
       * FromCorner: dark corner -- lighter -- dark corner, using another diagonal.
       * FromCenter: fill is dark to 1/4, light to 2/5, dark after that.
     
    */
    public static final int VARIANT_4 = 4;
  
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
            case 0:
                return "NONE";
            case 1:
                return "VARIANT_1";
            case 2:
                return "VARIANT_2";
            case 3:
                return "VARIANT_3";
            case 4:
                return "VARIANT_4";
            default:
                return "Unknown GradientVariant value.";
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
            case 0:
                return "None";
            case 1:
                return "Variant1";
            case 2:
                return "Variant2";
            case 3:
                return "Variant3";
            case 4:
                return "Variant4";
            default:
                return "Unknown GradientVariant value.";
        }
    }
 
    /** 
     Returns the integral constant with specified name.
    */
    public static int fromName(String name)
    {
 
        // The match is exact and case-sensitive. Null or any other text throws.
        if ("NONE".equals(name)) return 0;
        if ("VARIANT_1".equals(name)) return 1;
        if ("VARIANT_2".equals(name)) return 2;
        if ("VARIANT_3".equals(name)) return 3;
        if ("VARIANT_4".equals(name)) return 4;
        throw new IllegalArgumentException("Unknown GradientVariant name.");
    }
 
    /** 
     Returns array with all constants of the integral type.
     
     :returns: Array with all constants of the integral type.
    */
    public static int[] getValues() {
        // The values run contiguously from 0 to 4 in declaration order.
        return new int[] { NONE, VARIANT_1, VARIANT_2, VARIANT_3, VARIANT_4 };
    }
 
    /**
     * Because the values are contiguous from 0, this count is also one past the largest value.
     */
    public  static final int length = 5;
 
    /** 
     Hidden constructor, eliminates the default public constructor which might cause new type instantiation.
    */
    private GradientVariant()
    {
    }
}
