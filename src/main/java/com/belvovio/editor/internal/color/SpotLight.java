package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Point light aimed from a position at a target, lighting only inside a cone around that axis.
 */
public class SpotLight extends LightSource {

	private final float posX;
	private final float posY;
	private final float posZ;
	private final float targetX;
	private final float targetY;
	private final float targetZ;
	private final float exponent;
	private final float coneAngle;
	private final float[] direction = new float[3]; // Direction from position of light to its target point
	private final float cosCutoff; // Precomputed

	public SpotLight(float x1, float y1, float z1, float x2, float y2, float z2, float exponent, float coneAngle, Color2 lightColor) {
		super(lightColor.copy());

		this.posX = x1;
		this.posY = y1;
		this.posZ = z1;

		this.targetX = x2;
		this.targetY = y2;
		this.targetZ = z2;

		this.exponent = exponent;
		this.coneAngle = coneAngle;

		// Cosine of the cone angle given in degrees
		cosCutoff = (float) MathUtils.cos(0.017453292519943295 * coneAngle);

		direction[0] = targetX - posX;
		direction[1] = targetY - posY;
		direction[2] = targetZ - posZ;

		// A target equal to the position gives zero length, an infinite reciprocal and NaN
		// components.
		float norm = 1F / (float) MathUtils.sqrt(direction[0] * direction[0] + direction[1] * direction[1] + direction[2] * direction[2]);

		direction[0] *= norm;
		direction[1] *= norm;
		direction[2] *= norm;
	}

	public float illuminate(float xA, float yA, float zA, float[] lightVector) {
		// Unit vector from the lit point toward the light.
		float xL = posX - xA;
		float yL = posY - yA;
		float zL = posZ - zA;

		float norm = 1F / (float) MathUtils.sqrt(xL * xL + yL * yL + zL * zL);
		xL *= norm;
		yL *= norm;
		zL *= norm;

		// Negated because direction runs from the light toward the target, opposite to the vector
		// above; this is the cosine between the spot axis and the ray to the point.
		float cosL = -(xL * direction[0] + yL * direction[1] + zL * direction[2]);

		lightVector[0] = xL;
		lightVector[1] = yL;
		lightVector[2] = zL;

		// On or outside the cone edge the result is zero, but lightVector is already filled.
		if (cosL <= cosCutoff) {
			return 0;
		}

		// Five squarings give (cosCutoff / cosL)^32, squared once more below to the 64th power.
		// Near the edge this is about 1, so the light fades to 0; a ratio of 0.9 gives about
		// 0.0012 and a factor of about 0.999.
		float pow = cosCutoff / cosL;
		pow = pow * pow;
		pow = pow * pow;
		pow = pow * pow;
		pow = pow * pow;
		pow = pow * pow;

		return (1f - pow * pow) * (float) MathUtils.pow(cosL, exponent);
	}

	@Override
	public boolean isDirectional() {
		return false;
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	public float getPosZ() {
		return posZ;
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	public float getTargetZ() {
		return targetZ;
	}

	public float getExponent() {
		return exponent;
	}

	public float getConeAngle() {
		return coneAngle;
	}

	/**
	 * Leaves the unit light vector scaled by the intensity.
	 */
	public void shade(float z, float q, float o, float[] result) {
		float u = illuminate(z, q, o, result);
		result[0] *= u;
		result[1] *= u;
		result[2] *= u;
	}

	/**
	 * Elements 0..2 get the unit light vector, element 3 the intensity; result needs at least four
	 * elements.
	 */
	public void fillAlpha(float z, float x, float o, float[] result) {
		result[3] = illuminate(z, x, o, result);
	}

	/**
	 * When result is null, a new float[n][4] is allocated. The first coordinate advances
	 * by o per entry, and the third comes from vectors[i][3].
	 */
	public float[][] illuminateBatch(float z, float x, float o, int n, float[][] vectors, float[][] result) {
		if (result == null)
			result = new float[n][4];
		for (int i = 0; i < n; i++) {
			fillAlpha(z, x, vectors[i][3], result[i]);
			z += o;
		}
		return result;
	}

}
