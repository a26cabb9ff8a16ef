package com.belvovio.editor.internal.imagefilter;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class DirectionalLight extends Light {
		/**
		 Initializes a new instance of the DirectionalLight class,
		 a class that represents directional light.

		 @param azimuth   azimuth of light direction.
		 @param elevation elevation of light direction.
		 @param color     color of light.
		 */
		public DirectionalLight(float azimuth, float elevation, Color2 color) {
			super(color.toPixel());
			this.azimuth = azimuth;
			this.elevation = elevation;
			// Angles are in degrees. The vector has unit length since sin²e(sin²a + cos²a) + cos²e
			// = 1. Example: azimuth 0, elevation 90 gives (0, 1, 0); elevation 0 gives (0, 0, 1).
			dirX = (float) MathUtil.sin((Math.PI / 180) * azimuth) * (float) MathUtil.sin((Math.PI / 180) * elevation);
			dirY = (float) MathUtil.cos((Math.PI / 180) * azimuth) * (float) MathUtil.sin((Math.PI / 180) * elevation);
			dirZ = (float) MathUtil.cos((Math.PI / 180) * elevation);
		}

		/**
		 Gets a value indicating if the light is directional.

		 @return If light is directional.
		 */
		@Override
		public boolean isDirectional() {
			return true;
		}

		private float azimuth;

		/**
		 Gets azimuth of directional light.

		 @return azimuth of directional light.
		 */

		public float getAzimuth() {
			return azimuth;
		}

		private float elevation;

		/**
		 Gets elevation of directional light.

		 @return elevation of directional light.
		 */
		public float getElevation() {
			return elevation;
		}

		private float dirX;
		private float dirY;
		private float dirZ;

		/**
		 Computes the direction for a light viewed from a given point.

		 @param x      The x-coordinate of the point on the surface being illuminated.
		 @param y      The y-coordinate of the point on the surface being illuminated.
		 @param z      The z-coordinate of the point on the surface being illuminated.
		 @param result Used to store the result.
		 */
		public void computeDirection(float x, float y, float z, float[] result) {
			// The direction is the same for every point; x, y and z are ignored.
			result[0] = dirX;
			result[1] = dirY;
			result[2] = dirZ;
		}

		/**
		 Computes directions for a light from given points.

		 @param x1                The x-coordinate of the first point.
		 @param y1                The y-coordinate of the first point.
		 @param z                 The z-coordinate of the points.
		 @param numLocations      Number of points.
		 @param directions        Not used by directional light.
		 @param reflectionResults Array to fill, or null to create a new one.
		 @return array of directions.
		 */
		@Override
		public float[][] computeDirections(float x1, float y1, float z, int numLocations, float[][] directions, float[][] reflectionResults) {
			// Every row of the new array is the same buf, so writing into one row changes all of
			// them.
			if (reflectionResults == null) {
				// all locations share one direction array
				float[][] results = new float[numLocations][];
				float[] buf = new float[3];
				buf[0] = dirX;
				buf[1] = dirY;
				buf[2] = dirZ;
				for (int index = 0; index < numLocations; index++) {
					results[index] = buf;
				}
				return results;
			} else {
				// reflectionResults needs at least numLocations rows, each of length 3 or more.
				float tx = dirX;
				float ty = dirY;
				float tz = dirZ;
				for (int index = 0; index < numLocations; index++) {
					reflectionResults[index][0] = tx;
					reflectionResults[index][1] = ty;
					reflectionResults[index][2] = tz;
				}

				return reflectionResults;
			}
		}
}
