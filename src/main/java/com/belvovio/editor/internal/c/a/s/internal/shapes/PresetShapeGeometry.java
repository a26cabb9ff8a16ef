package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Описывает предопределенную геометрию фигуры.
 */
public abstract class PresetShapeGeometry {
    
    /**
     Значения регулировок для текущей фигуры.
     */
    private static class AdjustValues implements PresetShapeGeometry.AdjustValueWriter, IShapeAdjustments {
        public AdjustValues() {}
        
        /**
         Gets adjustable value with specified name.
         @param name Adjust value name.
         <returns>Value associated with the specified name.</returns>
    
        */
        /// Gets adjustable value with specified name.
        /// <param name="name">Adjust value name.</param>
        /// <returns>Value associated with the specified name.</returns>
        @Override
        public final double getAdjustment(String name) {
            // An unknown name throws ShapeException; no default value is returned.
            checkAdjustName(name);
            return values.get_Item(name).doubleValue();
        }
        
        @Override
        public final void setAdjustment(String name, double value) {
            checkAdjustName(name);
            // Only names that already exist can be set. New names have to be added through
            // addAdjustValue inside initDefaults.
            values.set_Item(name, value);
        }
        
        /**
         Adds the adjust value.
         @param name Name of the adjust value.
         @param value Adjust value.
        
        */
        /// Adds the adjust value.
        /// <param name="name">Name of the adjust value.</param>
        /// <param name="value">Adjust value.</param>
        @Override
        public final void addAdjustValue(String name, double value) {
            // Called by the subclass's initDefaults to register each name with its default value.
            values.addItem(name, Double.valueOf(value));
        }
        
        /**
         Checks whether shape has an adjust value with specified name.
         @param name Name of the adjust value.
        
        */
        /// Checks whether shape has an adjust value with specified name.
        /// <param name="name">Name of the adjust value.</param>
        private void checkAdjustName(String name) {
            // Names are case-sensitive keys of the sorted list.
            if (!values.containsKey(name)) {
                throw new ShapeException(StringHelper.concat(new String[]{"The shape has no adjust value with name '", name, "'."}));
            }
        }
        
        /**
         Значения регулировок по именам.
        
        */
        /// Значения регулировок по именам.
        private final SortedList<String, Double> values = new SortedList<String, Double>();
        
    }
    
    /**
     Adjust values cache for current shape.
    
    */
    /// Adjust values cache for current shape.
    private PresetShapeGeometry.AdjustValues adjustValuesCache;
    
    /**
     Gets adjust values for current shape, creating them with defaults on first use.
     <returns>Adjust values.</returns>
    
    */
    /// Gets adjust values for current shape, creating them with defaults on first use.
    /// <returns>Adjust values.</returns>
    public final IShapeAdjustments adjustValues() {
        // Defaults are filled in lazily on first access, and only once per cache. After
        // resetAdjustValues, the next call rebuilds the cache from the defaults, which discards
        // values set by setAdjustment.
        if (null == adjustValuesCache) {
            adjustValuesCache = new PresetShapeGeometry.AdjustValues();
            initDefaults(adjustValuesCache);
        }
        return adjustValuesCache;
    }
    
    /**
     Initializes the default values.
     @param adjValues The adj values.
    
    */
    /// Initializes the default values.
    /// <param name="adjValues">The adj values.</param>
    protected void initDefaults(PresetShapeGeometry.AdjustValueWriter adjValues) {        
    }
    
    /**
     Drops the cached adjust values.
    
    */
    /// Drops the cached adjust values.
    protected final void resetAdjustValues() {
        adjustValuesCache = null;
    }
    
    /**
     Clamps value between given minimum and maximum boundaries.
     @param min The minimum.
     @param value The value.
     @param max The maximum.
     <returns>If value is beyond the boundary, returns boundary value. Otherwise, returns value itself.</returns>
    
    */
    /// Clamps value between given minimum and maximum boundaries.
    /// <param name="min">The minimum.</param>
    /// <param name="value">The value.</param>
    /// <param name="max">The maximum.</param>
    /// <returns>If value is beyond the boundary, returns boundary value. Otherwise, returns value itself.</returns>
    protected static double clamp(double min, double value, double max) {
        // A NaN value fails both comparisons and is returned unchanged.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
    
    /**
     Scales the specified source.
     @param source The source.
     @param m The m.
     @param d The d.
     <returns><c>source*m/d</c></returns>
    
    */
    /// Scales the specified source.
    /// <param name="source">The source.</param>
    /// <param name="m">The m.</param>
    /// <param name="d">The d.</param>
    /// <returns><c>source*m/d</c></returns>
    protected static double scale(double source, double m, double d) {
        // Multiplies before dividing; for example, scale(200, 25000, 100000) = 50. A d of 0 yields
        // an infinity or NaN instead of throwing.
        return source * m / d;
    }
    
    /**
     Calculates an offset.
     @param source The source.
     @param first The first.
     @param second The second.
     <returns><c>source+first-second</c></returns>
    
    */
    /// Calculates an offset.
    /// <param name="source">The source.</param>
    /// <param name="first">The first.</param>
    /// <param name="second">The second.</param>
    /// <returns><c>source+first-second</c></returns>
    protected static double offset(double source, double first, double second) {
        // For example, offset(100, 0, 30) = 70. Passing first = 0 makes this a plain subtraction.
        return source + first - second;
    }
    
    /**
     Divides sum of values by divisor.
     @param first The first value.
     @param second The second value.
     @param divisor The divisior.
     <returns>Quotient of the operation.</returns>
    
    */
    /// Divides sum of values by divisor.
    /// <param name="first">The first value.</param>
    /// <param name="second">The second value.</param>
    /// <param name="divisor">The divisior.</param>
    /// <returns>Quotient of the operation.</returns>
    protected static double ratioSum(double first, double second, double divisor) {
        // With a divisor of 2 this is the midpoint; for example, ratioSum(10, 30, 2) = 20.
        return (first + second) / divisor;
    }
    
    /**
     Returns the first value if the test is positive, and second otherwise.
     @param test The value to test for the sign.
     @param first The first parameter.
     @param second The second parameter.
     <returns>First value if test is positive, otherwise, second value.</returns>
    
    */
    /// Returns the first value if the test is positive, and second otherwise.
    /// <param name="test">The value to test for the sign.</param>
    /// <param name="first">The first parameter.</param>
    /// <param name="second">The second parameter.</param>
    /// <returns>First value if test is positive, otherwise, second value.</returns>
    protected static double selectBySign(double test, double first, double second) {
        // Zero and NaN both select second, because only a strictly positive test picks first.
        return test > 0 ? first : second;
    }
    
    /**
     Calculates atan2 of the arguments, expressed in 60000ths of a degree.
     @param x The x argument.
     @param y The y argument.
     <returns>Angle in 60000ths of a degree.</returns>
    
    */
    /// Calculates atan2 of the arguments, expressed in 60000ths of a degree.
    /// <param name="x">The x argument.</param>
    /// <param name="y">The y argument.</param>
    /// <returns>Angle in 60000ths of a degree.</returns>
    protected static double atan2Angle(double x, double y) {
        // The arguments are passed to atan2 as (y, x). For example, atan2Angle(0, 1) is 90
        // degrees, which returns 5400000.
        return MathHelper.atan2(y, x) * 60000 * 180 / 3.14159265358979323846;
    }
    
    /**
     Scaled cosine of the angle given by atan2.
     @param factor The factor.
     @param x The x.
     @param y The y.
     <returns>Result of <c>factor*cos(atan2(y,x))</c></returns>
    
    */
    /// Scaled cosine of the angle given by atan2.
    /// <param name="factor">The factor.</param>
    /// <param name="x">The x.</param>
    /// <param name="y">The y.</param>
    /// <returns>Result of <c>factor*cos(atan2(y,x))</c></returns>
    protected static double scaledCosAtan(double factor, double x, double y) {
        // Equal to factor * x / sqrt(x*x + y*y) for a nonzero vector; for example,
        // scaledCosAtan(10, 3, 4) = 6.
        return factor * MathHelper.cos(MathHelper.atan2(y, x));
    }
    
    /**
     Cosine of the angle expressed in 60000ths of a degree.
     @param factor The factor.
     @param angle The angle.
     <returns>Result of <c>factor*cos(angle)</c></returns>
    
    */
    /// Cosine of the angle expressed in 60000ths of a degree.
    /// <param name="factor">The factor.</param>
    /// <param name="angle">The angle.</param>
    /// <returns>Result of <c>factor*cos(angle)</c></returns>
    protected static double scaledCos(double factor, double angle) {
        // 10800000 is 180 * 60000, so an angle of 5400000 is 90 degrees and scaledCos(10, 5400000)
        // is about 0.
        return factor * MathHelper.cos(angle * 3.14159265358979323846 / 10800000);
    }
    
    /**
     Magnitude of the vector with the specified coordinates.
     @param x First coordinate.
     @param y Second coordinate.
     @param z Third coordinate.
     <returns>Magnitude of the vector.</returns>
    
    */
    /// Magnitude of the vector with the specified coordinates.
    /// <param name="x">First coordinate.</param>
    /// <param name="y">Second coordinate.</param>
    /// <param name="z">Third coordinate.</param>
    /// <returns>Magnitude of the vector.</returns>
    protected static double magnitude3(double x, double y, double z) {
        // For example, magnitude3(1, 2, 2) = 3.
        return MathHelper.sqrt(x * x + y * y + z * z);
    }
    
    /**
     Scaled sine of the angle given by atan2.
     @param factor The factor.
     @param x The x.
     @param y The y.
     <returns>Result of <c>factor*sin(atan2(y,x))</c></returns>
    
    */
    /// Scaled sine of the angle given by atan2.
    /// <param name="factor">The factor.</param>
    /// <param name="x">The x.</param>
    /// <param name="y">The y.</param>
    /// <returns>Result of <c>factor*sin(atan2(y,x))</c></returns>
    protected static double scaledSinAtan(double factor, double x, double y) {
        // For example, scaledSinAtan(10, 3, 4) = 8.
        return factor * MathHelper.sin(MathHelper.atan2(y, x));
    }
    
    /**
     Sine of the angle expressed in 60000ths of a degree.
     @param factor The factor.
     @param angle The angle.
     <returns>Result of <c>factor*sin(angle)</c></returns>
    
    */
    /// Sine of the angle expressed in 60000ths of a degree.
    /// <param name="factor">The factor.</param>
    /// <param name="angle">The angle.</param>
    /// <returns>Result of <c>factor*sin(angle)</c></returns>
    protected static double scaledSin(double factor, double angle) {
        // For example, scaledSin(10, 5400000) = 10.
        return factor * MathHelper.sin(angle * 3.14159265358979323846 / 10800000);
    }
    
    /**
     Tangent of the angle expressed in 60000ths of a degree.
     @param factor The factor.
     @param angle The angle.
     <returns>Result of <c>factor*tan(angle)</c></returns>

    */
    /// Tangent of the angle expressed in 60000ths of a degree.
    /// <param name="factor">The factor.</param>
    /// <param name="angle">The angle.</param>
    /// <returns>Result of <c>factor*tan(angle)</c></returns>
    protected static double scaledTan(double factor, double angle) {
        // Near 5400000 (90 degrees) and its odd multiples the result grows very large.
        return factor * MathHelper.tan(angle * 3.14159265358979323846 / 10800000);
    }
    
    /// Defines a method that is used by shape classes to initialize default values
    /// for shape-specific adjust properties.
    protected interface AdjustValueWriter {
        /**
         Adds the adjust value.
         @param name Name of the adjust value.
         @param value Adjust value.
        
        */
        /// Adds the adjust value.
        /// <param name="name">Name of the adjust value.</param>
        /// <param name="value">Adjust value.</param>
        void addAdjustValue(String name, double value);
    }
}
