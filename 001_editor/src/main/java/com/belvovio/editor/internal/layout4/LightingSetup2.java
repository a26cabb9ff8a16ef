/*
 * Sets up, applies and tears down lighting for one shape through the shared GlState. The
 * constructor captures the shape's position and an adjusted light radius. setupLights switches
 * lighting on or off, and render rotates by the shape's weight before lighting. disableLights
 * resets the light colors and disables the lights. The shape's row count picks the path in both
 * render and disableLights: 12 uses four lights through LightingSetup. Any other value uses a
 * single fallback light and reports a warning.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.GlCapability;
import com.belvovio.editor.internal.support.internal.GlState;
import com.belvovio.editor.internal.support.internal.LightModelParam;
import com.belvovio.editor.internal.support.internal.LightParameter;
import com.belvovio.editor.internal.support.internal.PointFactory;

final class LightingSetup2 implements StateHandler
{
	private ShapeProperties3 shape;
	private boolean twoSided;
	private float lightRadius;
	private IWarningCallback warningCallback;
	/**
	 * Opaque white. It is used as the first light's diffuse and specular color, and as the
	 * fallback light's diffuse color.
	 */
	private float[] diffuseColor;
	/**
	 * Opaque black. It is used for the ambient term and for every channel of the lights other than
	 * 16384.
	 */
	private float[] ambientColor;
	private long shapeSize;
	
	LightingSetup2(ShapeProperties3 shape, float lightRadius, boolean twoSided, IWarningCallback warningCallback)
	{
		this.diffuseColor = new float[]{ 1.0F, 1.0F, 1.0F, 1.0F };
		this.ambientColor = new float[]{ 0.0F, 0.0F, 0.0F, 1.0F };
		this.shapeSize = 0;
		this.shape = shape;
		// The position value is read once here. setupUnsupportedLight later unpacks it as a float
		// and passes it to PointFactory.getScale.
		this.shapeSize = this.shape.getPosition();
		this.twoSided = twoSided;
		this.lightRadius = lightRadius;
		// Only small radii are raised. For example, 200000 becomes 500000, while 600000 is kept as
		// is.
		if (lightRadius < 500000.0F)
		{
			this.lightRadius += 300000.0F;
		}
		this.warningCallback = warningCallback;
	}
	
	@Override
	public final void setupLights()
	{
		// With the flag set, lighting is enabled with the two-side model value 0 and a black
		// ambient model. Without it, lighting is switched off altogether.
		if (this.twoSided)
		{
			GlState.enable(GlCapability.LIGHTING);
			GlState.setLightModel(LightModelParam.LIGHT_MODEL_TWO_SIDE, 0.0F);
			GlState.setLightModel(LightModelParam.LIGHT_MODEL_AMBIENT, new float[]{ 0.0F, 0.0F, 0.0F, 1.0F });
		}
		else
		{
			GlState.disable(GlCapability.LIGHTING);
		}
	}
	
	@Override
	public final void render()
	{
		// State is reset before the rotation, so the rotation about the z axis by the shape's
		// weight does not build on an earlier transform. GlState.end closes the block after either
		// branch.
		GlState.resetState();
		GlState.rotate(shape.getWeight(), 0.0F, 0.0F, 1.0F);
		
		switch (shape.getRows())
		{
			case 12:
			{
				LightingSetup.applyLighting(shape, lightRadius);
				break;
			}
			default:
			{
				// The fallback light is configured before the warning is sent, so rendering
				// continues when the lighting type is unsupported.
				this.setupUnsupportedLight();
				WarningHelper.warn(warningCallback, 16711680, 4, "Unsupported lighting type for shape.");
				break;
			}
		}
		GlState.end();
	}
	
	@Override
	public final void disableLights()
	{
		switch (shape.getRows())
		{
			case 12:
			{
				// Light 16384 is given white diffuse and specular, and the other three are given
				// black, before all four capabilities are disabled.
				this.setLightColors(16384);
				this.setLightColors(16385);
				this.setLightColors(16386);
				this.setLightColors(16387);
				GlState.disable(GlCapability.LIGHT_0);
				GlState.disable(GlCapability.LIGHT_1);
				GlState.disable(GlCapability.LIGHT_2);
				GlState.disable(GlCapability.LIGHT_3);
				break;
			}
			default:
			{
				// Only the single fallback light is reset and disabled here, matching what
				// setupUnsupportedLight enabled.
				this.setLightColors(16384);
				GlState.disable(GlCapability.LIGHT_0);
				break;
			}
		}
		// Lighting is disabled at the end on both paths, whatever setupLights chose.
		GlState.disable(GlCapability.LIGHTING);
	}
	
	private void setLightColors(int light)
	{
		// Light 16384 keeps the white diffuse and specular. Every other id gets black on all three
		// channels.
		if (light == 16384)
		{
			GlState.setLightParameter(light, LightParameter.AMBIENT, this.ambientColor);
			GlState.setLightParameter(light, LightParameter.DIFFUSE, this.diffuseColor);
			GlState.setLightParameter(light, LightParameter.SPECULAR, this.diffuseColor);
		}
		else
		{
			GlState.setLightParameter(light, LightParameter.AMBIENT, this.ambientColor);
			GlState.setLightParameter(light, LightParameter.DIFFUSE, this.ambientColor);
			GlState.setLightParameter(light, LightParameter.SPECULAR, this.ambientColor);
		}
	}
	
	private void setupUnsupportedLight()
	{
		GlState.enable(GlCapability.LIGHT_0);
		GlState.setLightParameter(16384, LightParameter.AMBIENT, new float[]{ 0.2F, 0.2F, 0.2F, 1.0F });
		GlState.setLightParameter(16384, LightParameter.DIFFUSE, this.diffuseColor);
		// The position is built from the unpacked float and the scale. For example, with an
		// unpacked value of 2.0 and a scale of 4.0, the position is {-3.0, 2.0, 2.0, 0.0}. The
		// third part is the smaller of the two.
		float scale = PointFactory.getScale(this.shapeSize);
		// the low 32 bits of shapeSize hold a float value
		float bottom = Float.intBitsToFloat((int)this.shapeSize);
		float left = Float.intBitsToFloat((int)this.shapeSize) * -1.5F;
		float top = PointFactory.getScale(this.shapeSize) * 0.5F;
		float[] position = new float[]{ left, top, StrictMath.min(bottom, scale), 0.0F };
		GlState.setLightParameter(16384, LightParameter.POSITION, position);
	}
}
