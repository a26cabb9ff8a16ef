/*
 * Mutable three-component float vector with a length, in-place normalization, and equality and
 * hashing by component value.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.globalization.MathHelper;

public final class Vector3
{
	public float x, y, z;

	public Vector3(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float length() {
		return (float) MathHelper.sqrt(x * x + y * y + z * z);
	}

	public void normalize()
	{
		float len = length();
		// A zero-length vector is left unchanged instead of being divided by zero.
		if (len != 0)
		{
			x /= len;
			y /= len;
			z /= len;
		}	
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;

		if (o == null || getClass() != o.getClass())
			return false;
		Vector3 vector3 = (Vector3) o;
		// Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
		return Float.compare(vector3.x, x) == 0 &&
				Float.compare(vector3.y, y) == 0 &&
				Float.compare(vector3.z, z) == 0;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same three components that equals compares, so equal vectors hash alike.
		return HashUtil.combine(x, y, z);
	}
}
