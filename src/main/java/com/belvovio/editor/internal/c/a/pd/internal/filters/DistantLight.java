package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Light coming from one fixed direction, so the light vector does not depend on the surface point.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight")
public class DistantLight extends Light
{
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight._azimuth")
	private float azimuth;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight._elevation")
	private float elevation;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight._lx")
	private float lightX;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight._ly")
	private float lightY;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight._lz")
	private float lightZ;
	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight.Azimuth")
	public final float getAzimuth()
	{
		return this.azimuth;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight.Elevation")
	public final float getElevation()
	{
		return this.elevation;
	}
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight.#ctor(float,float,Color)")
	public DistantLight(float azimuth, float elevation, Color2 color)
	{
		// The color is passed to Light as a packed ARGB int.
		super(color.copy());
		this.azimuth = azimuth;
		this.elevation = elevation;
		// Unit direction vector: x = cos(az)·cos(el), y = sin(az)·cos(el), z = sin(el). For az=0,
		// el=90 it is about (0,0,1), straight along z.
		this.lightX = (float) (MathHelper.cos(this.convertDegreesToRadians(azimuth))
			* MathHelper.cos(this.convertDegreesToRadians(elevation)));
		this.lightY = (float) (MathHelper.sin(this.convertDegreesToRadians(azimuth))
			* MathHelper.cos(this.convertDegreesToRadians(elevation)));
		this.lightZ = (float) MathHelper.sin(this.convertDegreesToRadians(elevation));
	}

	@Override
	@ApiType
	@ApiMethod
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight.GetLight(float,float,float,float[])")
	public void getLight(float x, float y, float surfaceScale, float[] normal)
	{
		// The position and surfaceScale are ignored. normal must have at least three entries, and
		// only the first three are written.
		normal[0] = this.lightX;
		normal[1] = this.lightY;
		normal[2] = this.lightZ;
	}

	@Override
	@ApiType
	@ApiMethod
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight.GetRow(float,float,float[][],float,int)")
	public float[][] getRow(float pX, float pY, float[][] normals, float surfaceScale, int count)
	{
		// A negative count throws NegativeArraySizeException. Zero gives an empty array.
		float[][] vectors3D = new float[count][];
		for (int i = 0; i < count; i++)
		{
			// Each row entry gets its own array, so a caller can change one vector without
			// altering the others.
			float[] vec = new float[3];
			vec[0] = this.lightX;
			vec[1] = this.lightY;
			vec[2] = this.lightZ;
			vectors3D[i] = vec;
		}

		return vectors3D;
	}

	@Override
	@ApiType
	@ApiMethod
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.DistantLight.IsConstant()")
	public boolean isConstant()
	{
		// Always true, because getLight and getRow return the same vector for every point.
		return true;
	}
}
