package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.DivideByZeroException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class Vector2D extends PropertyBase
{
	private double x;
	private double y;

	public Vector2D()
	{
	}
	
	public final double getX()
	{
		return x;
	}

	public final double getY()
	{
		return y;
	}
	
	/**
	 * Euclidean length; for example (3, 4) gives 5.
	 */
	public final double length()
	{
		return MathHelper.sqrt(y * y + x * x);
	}

	/**
	 * Quarter turn that keeps the length: (x, y) becomes (-y, x), so (1, 0) gives (0, 1).
	 */
	public final Vector2D perpendicular()
	{
		return new Vector2D(-y, x);
	}

	/**
	 Initializes a new instance of the Vector2D class.
 	@param x The X component of the vector.
 	@param y The Y component of the vector.
 	*/
	public Vector2D(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
	
	/**
	 Normalizes the vector.
	 @return The normalized vector.
 	*/
	public final Vector2D normalize()
	{
		// Lengths below 1e-06 throw DivideByZeroException rather than dividing, so a zero vector
		// never yields infinite or NaN components.
		if (this.length() < 1e-06)
			throw new DivideByZeroException();

		// For example (3, 4) divided by its length 5 gives (0.6, 0.8).
		return Vector2D.divide(this, this.length());
	}
	
	/**
	 Calculates the dot product of this vector and the specified other vector.
	
	 @param other The other vector.
	 @return The dot product.
 	*/
	public final double dot(Vector2D other)
	{
		return this.x * other.x + this.y * other.y;
	}

	@Override
	public String toString()
	{
		// Each component is printed with one decimal place.
		return StringHelper.format("Dx = {0:0.0} Dy = {1:0.0}", new Object[] { Double.valueOf(this.x), Double.valueOf(this.y) });
	}
	
	/**
	 Multiplies the specified vector by the given scalar.
	
	 @param vector The vector to be multiplied.
	 @param scalar The scalar to multiplied by.
	 @return The result or the multiplication.
 	*/
	public static Vector2D multiply(Vector2D vector, double scalar)
	{
		return new Vector2D(vector.getX() * scalar, vector.getY() * scalar);
	}
	
	/**
	Scales the specified vector by the given scalar.
	
	@@param vector The vector.
	@@param scalar The scalar to divide by.
	@@return The result of the division
	*/
	public static Vector2D divide(Vector2D vector, double scalar)
	{
		// The scalar is not checked here, so a zero scalar follows double rules and yields
		// infinite or NaN components.
		return new Vector2D(vector.getX() / scalar, vector.getY() / scalar);
	}
	
	/**
	 Returns a vector that results from adding two vectors together.
	
	 @param left The first vector to add.
	 @param right The second vector to add.
	 @return A vector whose coordinates are the sum of the corresponding coordinates of its composing vectors.
	*/
	public static Vector2D add(Vector2D left, Vector2D right)
	{
		return new Vector2D(left.getX() + right.getX(), left.getY() + right.getY());
	}

	public void copyTo(Vector2D another)
	{
		another.x = this.x;
		another.y = this.y;
	}

	public Vector2D copy()
	{
		// copy, clone and Clone all build a new instance through copyTo, so the result does not
		// share state with this vector.
		Vector2D another = new 		Vector2D();
		copyTo(another);
		return another;
	}

	private boolean isEqualTo(Vector2D another)
	{
		// Components are compared with exact double equality, with no tolerance.
		return (another.getX() == this.x && another.getY() == this.y);
	}

	@Override
	public int hashCode()
	{
		return HashUtil.combineHash(this.x, this.y);
	}

	@Override
	public boolean equals(Object another)
	{
		if (ObjectHelper.areSame(null, another))
			return false;
		if (ObjectHelper.areSame((Object)this, another))
			return true;
		if (!(another instanceof Vector2D))
			return false;
		return this.isEqualTo((Vector2D) another);
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object o)
	{
		// The argument is cast, so anything other than a Vector2D throws ClassCastException.
		this.copyTo((Vector2D) o);
	}
}
