/*
 * Holds three integers (width, height and a third value) built by one of two static factories, and
 * compares them as a value. fromTransform truncates the transform's float width, height and
 * rotation value. fromBits unpacks the width from the low 32 bits of a long, derives the height
 * from the same long through UnitConverter, and takes the third value from a FontData2 source.
 * equals and hashCode both use all three fields, so two instances built by different factories are
 * equal whenever their numbers agree.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class DrawingSize {
    
    private int width;
    
    private int height;
    
    /**
     * fromTransform fills this from the transform's rotation value and fromBits from the source's
     * value, so it is not a measured depth in either factory.
     */
    private int depth;

    private DrawingSize(int width, int height, int depth) {
        
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    /**
     * The float-to-int casts truncate toward zero, so 10.9 becomes 10 and -2.5 becomes -2; NaN
     * becomes 0 and out-of-range values clamp to Integer.MIN_VALUE or MAX_VALUE.
     */
    public static DrawingSize fromTransform(ShapeTransform3 transform) {
        
        float width = transform.getWidth();
        int widthInt = (int) width;
        float height = transform.getHeight();
        int heightInt = (int) height;
        
        RotationBinding2 binding = transform.getRotation();
        float rotValue = binding.getValue();
        int rotation = (int) rotValue;
        return new DrawingSize(widthInt, heightInt, rotation);
    }

    // The low 32 bits hold the width as float bits
    public static DrawingSize fromBits(long bits, FontData2 source) {
        
        // Casting the long to int keeps only its low 32 bits, which are then reinterpreted as IEEE
        // float bits.
        int widthBits = (int) bits;
        float widthFloat = Float.intBitsToFloat(widthBits);
        int width = MapUtil.roundToInt(widthFloat);
        
        // The height is computed by UnitConverter.toFloat from the whole long, not from the high
        // half alone.
        float heightFloat = UnitConverter.toFloat(bits);
        int height = MapUtil.roundToInt(heightFloat);
        
        long rotationValue = source.getValue();
        // The long-to-int cast drops the high 32 bits of the source value.
        int rotation = (int) rotationValue;
        return new DrawingSize(width, height, rotation);
    }

    /**
     * All three fields must be equal for a match; any single difference returns false.
     */
    private boolean matches(DrawingSize other) {
        
        int width = this.width;
        int otherWidth = other.width;
        if (width == otherWidth) {
            
            int height = this.height;
            int otherHeight = other.height;
            if (height == otherHeight) {
                
                int depth = this.depth;
                int otherDepth = other.depth;
                if (depth == otherDepth) {
                    
                    return true;
                }
            }
        }
        
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        
        Object other = obj;
        // This check has to come first, because other.getClass() below would throw on a null
        // argument.
        boolean isNull = MapUtil.isSame(null, other);
        if (isNull) {
            
            return false;
        }
        
        boolean isSame = MapUtil.isSame(this, other);
        if (isSame) {
            
            return true;
        }
        
        Class<?> clazz = this.getClass();
        Class<?> otherClass = other.getClass();
        // An exact class comparison is used instead of instanceof; the class is final, so only
        // DrawingSize instances can pass.
        boolean matchesClass = otherClass == clazz;
        if (!matchesClass) {
            
            return false;
        }
        
        DrawingSize other2 = (DrawingSize) other;
        return this.matches(other2);
    }

    @Override
    public final int hashCode() {
        
        int width = this.width;
        // Multiplying by 397 and xor-ing mixes the fields. Example: width 2, height 3, depth 4
        // gives 794, then 794^3 = 793, then 793*397 = 314821, then 314821^4 = 314817. Overflow
        // wraps silently, which stays consistent with equals.
        int hash = width * 397;
        int height = this.height;
        hash ^= height;
        hash *= 397;
        int depth = this.depth;
        hash ^= depth;
        return hash;
    }
}
