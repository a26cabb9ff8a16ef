/*
 * Prepares per-pixel lighting data for a bitmap from a LightSource. render sizes its buffers from
 * the bitmap's width and height and then takes one of three paths. Non-directional lights and
 * SpotLight are queried row by row through computeColors. Any other directional light yields a
 * single normalized vector for the whole image.
 */
package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class LightingRenderer {
	private final Rectangle2 matrix = new Rectangle2();
	private final double intensity;
	private final double stepX;
	private final double stepY;
	private final double height;
	private final LightSource light;
	private final boolean hasAlpha;
	private static final float HALF_VALUE = .5f;

	public LightingRenderer(Rectangle2 matrix, double intensity, double height, LightSource light, double stepX, double stepY, boolean hasAlpha) {
		matrix.copyTo(this.matrix);
		this.stepX = stepX;
		this.intensity = intensity;
		this.height = height;
		this.light = light;
		this.stepY = stepY;
		this.hasAlpha = hasAlpha;
	}

	public void render(Bitmap2 filterBitmap) {
		float[] lightColor = light.getColor(hasAlpha);

		int filterWidth = filterBitmap.getWidth11();
		int filterHeight = filterBitmap.getHeight7();
		// Both start at zero, so row j is sampled at y = j·stepY, and each row starts at x = 0
		// with stepX between columns.
		double x = stepX * 0;
		double y = stepY * 0;
		// The largest of the first three colour components scaled by 255·intensity; for example,
		// (0.2, 0.8, 0.5) with intensity 1 gives 204.
		double lightA = (double)Math.max(Math.max(lightColor[0], lightColor[1]), lightColor[2]) * (255 * intensity);

		float[][][] lightPower = new float[filterHeight][][];
		for (int row = 0; row < filterHeight; row++) {
			float[][] lightPowerRow = new float[filterWidth][];
			for (int col = 0; col < filterWidth; col++) {
				lightPowerRow[col] = new float[3];
			}

			lightPower[row] = lightPowerRow;
		}

		int i, j;
		if (!light.isDirectional()) {
			float[][] lightColorTemp = new float[filterWidth][];
			for (i = 0; i < filterWidth; i++)
				lightColorTemp[i] = new float[4];

			for (j = 0; j < filterHeight; j++) {
				float[][] lightPowerRow = lightPower[j];
				// The row's entries are replaced with four-element arrays before computeColors
				// receives the row.
				for (int k = 0; k < filterWidth; k++)
					lightPowerRow[k] = new float[4];

				light.computeColors((float) x, (float) (y + j * stepY), (float) stepX, filterWidth, lightPowerRow, lightColorTemp);

				for (i = 0; i < filterWidth; i++) {
					// Shift of normal vector to state that point lighted from above
					lightColorTemp[i][2] += 1f;
				}
			}
		} else {
			if (light instanceof SpotLight) {
				SpotLight spotLight = (SpotLight) light;
				float[][] lightColorTemp = new float[filterWidth][];
				for (i = 0; i < filterHeight; i++) {
					float[][] lightPowerRow = lightPower[i];
					spotLight.computeColors((float) x, (float) (y + i * stepY), (float) stepX, filterWidth, lightPowerRow, lightColorTemp);
					for (j = 0; j < filterWidth; j++) {
						float[] lightNorm = lightColorTemp[j];
						// Only entries whose fourth component is non-zero get the +1 on the third
						// component.
						if (lightNorm[3] != 0) {
							lightNorm[2] += 1;
						}
					}
				}
			} else {
				float[] lightVector = new float[3];
				light.getLightVector(0, 0, 0, lightVector); //Direction of parallel rays
				lightVector[2] += 1f; //Shift of normal vector to state that point lighted from above
				float norm = (float) MathUtils.sqrt(lightVector[0] * lightVector[0] + lightVector[1] * lightVector[1] + lightVector[2] * lightVector[2]);
				// A zero-length vector is kept rather than divided by zero. For example, (0, 0,
				// -1) becomes (0, 0, 0) after the shift and is kept, while (0, 0, 1) becomes (0,
				// 0, 2) and normalizes back to (0, 0, 1).
				if (norm > 0) {
					lightVector[0] /= norm;
					lightVector[1] /= norm;
					lightVector[2] /= norm;
				}
			}
		}
	}
}
