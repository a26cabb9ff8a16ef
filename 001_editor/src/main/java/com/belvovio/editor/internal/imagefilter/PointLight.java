package com.belvovio.editor.internal.imagefilter;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class PointLight extends Light {
	public PointLight(float sphereLocX, float sphereLocY, float sphereLocZ, Color2 color) {
		super(color.toPixel());
		this.originX = sphereLocX;
		this.originY = sphereLocY;
		this.originZ = sphereLocZ;
	}


		/**
		 Gets a value indicating if the light is directional.

		 @return If light is directional.
		 */
	@Override
	public boolean isDirectional() {
		return false;
	}


		/**
		 X coordinate of PointLight.
		 */
	private float originX;

	public float getOriginX() {
		return originX;
	}


		/**
		 Y coordinate of PointLight.
		 */
	private float originY;

	public float getOriginY() {
		return originY;
	}


		/**
		 Z coordinate of PointLight.
		 */
	private float originZ;

	public float getOriginZ() {
		return originZ;
	}

	/**
	 Computes the direction for a light viewed from a given point.

	 @param x      The x-coordinate of the point on the surface being illuminated.
	 @param y      The y-coordinate of the point on the surface being illuminated.
	 @param z      The z-coordinate of the point on the surface being illuminated.
	 @param result Used to store the result.
	 */
	public void computeDirection(float x, float y, float z, float[] result) {
		// The vector points from the surface point toward the light and is scaled to unit length.
		float dx = originX - x;
		float dy = originY - y;
		float dz = originZ - z;
		float flength = (float) MathUtil.sqrt(dx * dx + dy * dy + dz * dz);

		// When the point coincides with the light, length is 0 and the zero vector is returned
		// unscaled instead of dividing by zero.
		if (flength > 0.0f) {
			// Normalize distance vector
			float invScale = 1.0f / flength;
			dx *= invScale;
			dy *= invScale;
			dz *= invScale;
		}

		result[0] = dx;
		result[1] = dy;
		result[2] = dz;
	}
}
