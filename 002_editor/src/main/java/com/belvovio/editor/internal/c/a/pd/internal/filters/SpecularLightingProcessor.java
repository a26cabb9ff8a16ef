/*
 * Renders specular lighting from a bump map. The named input is read as a height map,
 * LightingKernel computes a surface normal for each pixel, and the cosine between that normal and
 * the halfway vector of light and viewer is raised to the specular exponent. Every output pixel
 * gets the light colour as RGB and the clamped specular term as alpha. There are three paths: spot
 * lights with a per-pixel attenuation factor, other lights whose direction varies per pixel, and
 * constant lights whose vector is computed once. When the resolution ratio is not 1, the work runs
 * at reduced scale and the map is scaled back, and getResultPixelsMap shrinks the region to match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFESpecularLightingProcessor")
public class SpecularLightingProcessor extends FilterProcessor
{
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFESpecularLightingProcessor._in1")
	private String inputName;

	/**
	 * The ks of the specular formula; it scales the intensity that is later clamped into alpha.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFESpecularLightingProcessor._ks")
	private float specularConstant;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFESpecularLightingProcessor._light")
	private Light light;

	/**
	 * Pixel spacing, passed to LightingKernel and used to place each light row at y * scaleY with
	 * steps of scaleX.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFESpecularLightingProcessor._scaleX")
	private float scaleX;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFESpecularLightingProcessor._scaleY")
	private float scaleY;

	/**
	 * Exponent applied to the normalised dot product; larger values give a tighter highlight.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFESpecularLightingProcessor._specularExponent")
	private float specularExponent;

	/**
	 * Height multiplier that LightingKernel uses when it derives the normals.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFESpecularLightingProcessor._surfaceScale")
	private float surfaceScale;

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFESpecularLightingProcessor.#ctor(string,string,Light,float,float,float,float,float,bool)")
	public SpecularLightingProcessor(String in1, String result, Light light, float specularConstant, float specularExponent, float surfaceScale, float scaleX, float scaleY, boolean srcIgnore)
	{
		super(result, srcIgnore);
		inputName = in1;
		this.light = light;
		this.specularConstant = specularConstant;
		this.specularExponent = specularExponent;
		this.surfaceScale = surfaceScale;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFESpecularLightingProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
	@ApiMethod
	@ConstructorMarker
	protected void applyFilter(FilterContext context, IntRect removedArea, PixelsMap map)
	{
		float[] rgb;
		float intensity;
		PixelsMap bumps = context.getInputPixelsMap(removedArea.copy(), inputName);

		// At a resolution ratio other than 1, the bump map is scaled and the area is shrunk by the
		// inverse ratio; the output map is scaled back after shading.
		if ((context.getResolutionRatioX() != 1) || (context.getResolutionRatioY() != 1))
		{
			bumps.scale(context.getResolutionRatioX(), context.getResolutionRatioX());
			removedArea.transform(new Matrix2(1 / context.getResolutionRatioX(), 0, 0, 1 / context.getResolutionRatioY(), 0, 0)).copyTo(removedArea);
		}

		// Light colour channels; the largest one becomes the base intensity, so colour (0.2, 0.8,
		// 0.4) gives 0.8.
		rgb = getColorValues(light.getColor());

		// calculate light color
		intensity = (rgb[0] > rgb[1]) ? rgb[0] : rgb[1]; // max
		intensity = (intensity > rgb[2]) ? intensity : rgb[2];

		double intensityFixedPoint = 255f / intensity;
		// Intensity becomes the largest channel times 255 times ks, which puts intensity * factor
		// on the 0..255 scale: with 0.8 and ks 1.5 it is 306.
		intensity *= (255 * specularConstant);

		// calculate and shade
		long temp;

		int y = removedArea.getTop();
		float normal[];
		float c[][][];
		float l[];
		float factor;
		float lLenght;
		int x;
		// Kernel that turns the bump map into one normal per pixel.
		LightingKernel kernel = new LightingKernel(surfaceScale, scaleX, scaleY);
		int fromX = removedArea.getLeft();
		int cY = 0;
		// Normals are indexed [row][column][component], with row cY and column i counted from the
		// area's top-left, so they advance together with y and x.
		c = kernel.calculateNormals(bumps, removedArea.copy());
		// Spot lights take their own path because each light vector carries an attenuation factor
		// in its fourth component.
		if (TypeHelper.isInstance(light, SpotLight.class))
		{
			SpotLight spotLight = (SpotLight) light;
			float[][] lRow;
			for (; y < removedArea.getBottom(); y++, cY++)
			{
				lRow = c[cY];
				// Light vectors for the whole row, starting at fromX at height y * scaleY with
				// steps of scaleX.
				lRow = spotLight.getLightRow4(fromX, y * scaleY, scaleX, removedArea.getWidth(), lRow);
				x = removedArea.getLeft();
				for (int i = 0; x < removedArea.getRight(); x++, i++)
				{
					normal = c[cY][i];
					l = lRow[i];
					factor = l[3];
					float factorPoint;
					// A zero attenuation factor gives alpha 0 and skips the power calculation.
					if (factor == 0.0f)
					{
						factorPoint = 0.0f;
					}
					else
					{
						// Adding 1 to z adds the eye vector (0, 0, 1), which gives the halfway
						// vector H of the specular formula.
						l[2] += 1.0f;

						lLenght = (float) MathHelper.sqrt(l[0] * l[0] + l[1] * l[1] + l[2] * l[2]);
						factor = normal[0] * l[0] + normal[1] * l[1] + normal[2] * l[2];
						// The dot product divided by the length of H is the cosine between the
						// normal and H, raised here to the specular exponent.
						factor = (float) (MathHelper.pow((double) factor / lLenght, specularExponent));

						// calculate fixed point result
						temp = TypeHelper.toFixedPoint(intensity * (l[3] * factor) + 0.5, 14); // signed
						// Any bit above the low eight marks temp as outside 0..255, and the sign
						// bit then picks 0 for negative values and 1 for values above; for
						// example, 128 stays in range and gives an alpha of about 0.5, while 300
						// gives 1.
						if ((temp & 0xFF_FF_FF_00L) != 0) // out of 0..255 range
							factorPoint = ((temp & 0x80_00_00_00L) != 0) ? 0 : 1f;
						else // is within 0..1 range
							factorPoint = temp / 255.0f;
					}

					// Set results
					map.setPixel(x, y, rgb[0], rgb[1], rgb[2], factorPoint);
				}
			}
		}
		else if (!light.isConstant())
		{
			boolean isSpotLight = TypeHelper.isInstance(light, SpotLight.class);
			float[][] lRow;
			for (; y < removedArea.getBottom(); y++, cY++)
			{
				lRow = c[cY];
				// These lights supply only a direction per pixel, so the intensity is not
				// attenuated on this path.
				lRow = light.getRow(fromX, y * scaleY, lRow, scaleX, removedArea.getWidth());
				x = removedArea.getLeft();
				for (int i = 0; x < removedArea.getRight(); x++, i++)
				{
					normal = c[cY][i];
					l = lRow[i];
					// Same halfway-vector step as on the spot path.
					l[2] += 1.0f;

					lLenght = (float) MathHelper.sqrt(l[0] * l[0] + l[1] * l[1] + l[2] * l[2]);
					factor = normal[0] * l[0] + normal[1] * l[1] + normal[2] * l[2];
					factor = (float) (MathHelper.pow((double) factor / lLenght, specularExponent));

					// calculate fixed point result
					temp = TypeHelper.toFixedPoint(intensity * factor + 0.5, 14); // signed
					if ((temp & 0xFF_FF_FF_00L) != 0) // out of 0..255 range
						factor = ((temp & 0x80_00_00_00L) != 0) ? 0 : 1f;
					else // is within 0..1 range
						factor = temp / 255.0f;

					// Set results
					map.setPixel(x, y, rgb[0], rgb[1], rgb[2], factor);

				}
			}
		}
		else // constant lighting, optimization
		{
			// constant component
			float[] constLightVector = new float[3];
			// A constant light has one direction for every pixel, so it is sampled once at the
			// origin.
			light.getLight(0, 0, 0, constLightVector);
			constLightVector[2] += 1;
			lLenght = (float) MathHelper.sqrt(constLightVector[0] * constLightVector[0]
					+ constLightVector[1] * constLightVector[1] + constLightVector[2] * constLightVector[2]);
			// A zero-length vector is left as it is, which makes every dot product 0.
			if (lLenght > 0)
			{
				constLightVector[0] /= lLenght;
				constLightVector[1] /= lLenght;
				constLightVector[2] /= lLenght;
			}

			float[][] lRow;
			for (; y < removedArea.getBottom(); y++, cY++)
			{
				lRow = c[cY];
				x = removedArea.getLeft();
				for (int i = 0; x < removedArea.getRight(); x++, i++)
				{
					// On this path lRow is the row of normals itself; no per-pixel light vector is
					// needed.
					normal = lRow[i];
					factor = normal[0] * constLightVector[0] + normal[1] * constLightVector[1]
							+ normal[2] * constLightVector[2];
					// H is already normalised, so the dot product goes straight into the power
					// with no division by a length.
					temp = TypeHelper.toFixedPoint(intensity * MathHelper.pow(factor, specularExponent) + 0.5, 14); // signed
					if ((temp & 0xFF_FF_FF_00L) != 0) // out of 0..255 range
						factor = ((temp & 0x80_00_00_00L) != 0) ? 0 : 1f;
					else // is within 0..1 range
						factor = temp / 255.0f;

					// Set results
					map.setPixel(x, y, rgb[0], rgb[1], rgb[2], factor);

				}
			}
		}

		// revert scale
		if ((context.getResolutionRatioX() != 1) || (context.getResolutionRatioY() != 1))
			map.scale(1 / context.getResolutionRatioX(), 1 / context.getResolutionRatioY());
	}

	@Override
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFESpecularLightingProcessor.GetResultPixelsMap(FilterContext,FilterRect,FilterRect)")
	@ApiMethod
	@ConstructorMarker
	protected PixelsMap getResultPixelsMap(FilterContext context, IntRect regionBounds, IntRect region)
	{
		// Shrinks both rectangles by the inverse resolution ratio before the base class builds the
		// map, matching the area applyFilter works on; with a ratio of 2 the bounds are halved.
		if ((context.getResolutionRatioX() != 1) || (context.getResolutionRatioY() != 1))
		{
			regionBounds.transform(new Matrix2(1 / context.getResolutionRatioX(), 0, 0, 1 / context.getResolutionRatioY(), 0, 0))
					.copyTo(regionBounds);
			region.transform(new Matrix2(1 / context.getResolutionRatioX(), 0, 0, 1 / context.getResolutionRatioY(), 0, 0)).copyTo(region);
		}

		return super.getResultPixelsMap(context, regionBounds.copy(), region.copy());
	}
}
