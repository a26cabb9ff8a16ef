package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Equality compares the three coordinates with exact ==, with no tolerance, and hashCode is built
 * from the same three values.
 */
public class Point3D extends PropertyBase {
    
    /// The x-coordinate.
    private double coordX;
    
    /// The y-coordinate.
    private double coordY;
    
    /// The z-coordinate.
    private double coordZ;
    
    /**
     Initializes a new instance with zero coordinate values.
    
    */
    /// Initializes a new instance with zero coordinate values.
    public Point3D() {
        coordX = 0;
        coordY = 0;
        coordZ = 0;
    }
    
    /**
     Initializes a new instance with given coordinate values.
     @param x X-coordinate
     @param y Y-coordinate
     @param z Z-coordinate
    
    */
    /// Initializes a new instance with given coordinate values.
    /// <param name="x">X-coordinate</param>
    /// <param name="y">Y-coordinate</param>
    /// <param name="z">Z-coordinate</param>
    public Point3D(double x, double y, double z) {
        coordX = x;
        coordY = y;
        coordZ = z;
    }
    
    /**
     Copies the values of this instance to another one.
     @param obj Target object to receive properties of this instance.
    
    */
    /// Copies the values of this instance to another one.
    /// <param name="obj">Target object to receive properties of this instance.</param>
    public void copyTo(Point3D obj) {
        // obj must not be null. All three coordinates are overwritten.
        obj.coordX = coordX;
        obj.coordY = coordY;
        obj.coordZ = coordZ;
    }
    
    /**
     Creates an object that is a copy of the current instance.
     <returns>A new object that is a copy of this instance.</returns>
    
    */
    /// Creates an object that is a copy of the current instance.
    /// <returns>A new object that is a copy of this instance.</returns>
    public Point3D copy() {
        // The result shares nothing with this instance because it holds only primitive fields.
        Point3D target = new Point3D();
        copyTo(target);
        return target;
    }
    
    /**
     Returns new cloned object.
    
    */
    @Override
    public Object clone() {
        return copy();
    }
    
    /**
     Determines whether the specified point is equal to this instance.
     @param other Another point.
     <returns><c>true</c> if the specified point is equal to this instance; otherwise, <c>false</c>.</returns>
    
    */
    /// Determines whether the specified point is equal to this instance.
    /// <param name="other">Another point.</param>
    /// <returns><c>true</c> if the specified point is equal to this instance; otherwise, <c>false</c>.</returns>
    private boolean equalsValues(Point3D other) {
        // Exact double comparison: 0.0 and -0.0 compare equal, and a NaN coordinate never matches,
        // even against an identical NaN.
        return other.coordX == coordX && other.coordY == coordY && other.coordZ == coordZ;
    }
    
    /**
     Returns a hash code built from the coordinates.
    
    */
    /// Returns a hash code built from the coordinates.
    @Override
    public int hashCode() {
        return HashUtil.combine(coordX, coordY, coordZ);
    }
    
    /**
     Determines whether the specified object is equal to this instance.
     @param obj The object to compare with this instance.
     <returns><c>true</c> if the specified object is equal to this instance; otherwise, <c>false</c>.</returns>
    
    */
    /// Determines whether the specified object is equal to this instance.
    /// <param name="obj">The object to compare with this instance.</param>
    /// <returns><c>true</c> if the specified object is equal to this instance; otherwise, <c>false</c>.</returns>
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        // The identity check runs before the value check, so an instance equals itself even when a
        // coordinate is NaN.
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof Point3D)) {
            return false;
        }
        return equalsValues((Point3D)obj);
    }
    
    @Override
    public Object Clone() {
        return copy();
    }
    
    @Override
    public void CloneTo(Object obj) {
        // A non-Point3D argument fails the cast with ClassCastException.
        copyTo((Point3D)obj);
    }
}
