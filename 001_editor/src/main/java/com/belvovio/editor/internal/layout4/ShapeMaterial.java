/*
 * Applies a visited color to shape rendering state. With lighting off, the color is set directly.
 * With lighting on, material type 7 sets white specular, shininess 8, black emission, and the
 * color as ambient and diffuse. Any other type sets only ambient and diffuse. The constructor
 * warns when lighting is on and the type is not 7.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.GlState;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.MaterialFace;
import com.belvovio.editor.internal.support.internal.MaterialProperty;

/**
 Controls color of a shape.
*/
final class ShapeMaterial implements RunVisitor
{
	private int materialType;
	private boolean lightingEnabled;
	private IWarningCallback warningCallback;

	ShapeMaterial(int materialType, boolean lightingEnabled, IWarningCallback iWarningCallback)
	{
		this.materialType = materialType;
		this.lightingEnabled = lightingEnabled;
		warningCallback = iWarningCallback;
		validate();
	}

	@Override
	public final void visit(ColorValue2 value)
	{
		// The color is converted once and then passed to whichever material path applies.
		float[] color = MapUtil.toFloats(value);
		if (lightingEnabled)
		{
			switch (materialType)
			{
				case 7:
					applyShinyMaterial(color);
					break;
				default:
					applyAmbientDiffuse(color);
					break;
			}
		}
		else
			GlState.setColor(color);
	}

	/**
	 * Sets the same color for both front-face ambient and diffuse.
	 */
	private static void applyAmbientDiffuse(float[] material)
	{
		GlState.set(MaterialFace.FRONT,
			MaterialProperty.AMBIENT,
			material);
		GlState.set(MaterialFace.FRONT,
			MaterialProperty.DIFFUSE,
			material);
	}

	private static void applyShinyMaterial(float[] material)
	{
		float[] black = MapUtil.toFloats(ColorValue2.BLACK);
		float[] white = MapUtil.toFloats(ColorValue2.WHITE);

		GlState.set(MaterialFace.FRONT,
			MaterialProperty.SPECULAR,
			white);
		GlState.set(MaterialFace.FRONT,
			MaterialProperty.SHININESS,
			8.0F);
		GlState.set(MaterialFace.FRONT,
			MaterialProperty.AMBIENT,
			material);
		GlState.set(MaterialFace.FRONT,
			MaterialProperty.EMISSION,
			black);
		GlState.set(MaterialFace.FRONT,
			MaterialProperty.DIFFUSE,
			material);
	}

	private void validate()
	{
		// A warning is raised only when lighting is on, because unlit rendering ignores the
		// material type.
		if (lightingEnabled && materialType != 7)
			WarningHelper.warn(warningCallback,
				16711680,
				4,
				"Unsupported material type for shape.");
	}
}
