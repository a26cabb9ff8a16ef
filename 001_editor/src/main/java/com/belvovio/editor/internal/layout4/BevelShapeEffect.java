/*
 * Renders a shape's bevel into the result block as a glyph. initialize takes the current block as
 * a PathBuilder and may add spacing for the bevel. It then sets up a PageRenderer with a textured
 * polygon drawer, a transform and lighting, and renders with a projection and view matrix derived
 * from the shape's packed size. createProjection stores bevelSize, which createViewMatrix reads,
 * so the projection must be built first.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EffectList;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.layout4.internal.Matrix4;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class BevelShapeEffect extends BlockConverter
{
	private ExtensionList<Object> shapeData;
	private IWarningCallback warningCallback;
	/**
	 * Set by createProjection and read by createViewMatrix; it stays zero until the projection has
	 * been built.
	 */
	private float bevelSize;

	BevelShapeEffect(ShapeProperties3 shapeProps, int mode, ExtensionList<Object> shapeData,
			IWarningCallback warningCallback)
	{
		super(shapeProps, 1);
		this.shapeData = shapeData;
		this.warningCallback = warningCallback;
	}

	@Override
	protected final void initialize() throws Exception
	{
		// With no current block, rendering is skipped and only the base initialization runs.
		PathBuilder shape = (PathBuilder) this.currentBlock;
		if (shape != null)
		{
			if (this.context.getLeft() > 0)
			{
				shape.addTransformer(new RtfPathTransformer());
				shape.addStyleFactory(new ShapeStyleFactory());
			}

			addBevelEffect(shape);

			EffectList effects = shape.getEffects();
			// An outline or shadow effect means an extra layer, which is passed to both the
			// material and the lighting.
			boolean extraLayer = effects.hasOutline() || effects.hasShadow();

			PageRenderer shapeRenderer = new PageRenderer(this.shapeData, context.getShapeType(),
					context.getMode());
			// the position is a packed long holding two floats
			shapeRenderer.setPolygonDrawer(new TexturedPathRenderer(2 * Float.intBitsToFloat((int) context.getPosition()), 2 * UnitConverter.getHeight(context.getPosition()),
					context.getColumns(), new ShapeMaterial(context.getLayer(), extraLayer, this.warningCallback)));

			// The lighting depth combines the left offset and the tilt.
			float z = this.context.getLeft() + this.context.getTilt();
			shapeRenderer.setTransform(context.getPosition(), context.getOpacity(), context.getHeight(),
					context.getDepth(), context.getTilt());
			shapeRenderer.setLighting(new LightingSetup2(this.context, z, extraLayer, this.warningCallback));

			// Java evaluates arguments left to right, so createProjection sets bevelSize before
			// createViewMatrix uses it.
			GlyphBox glyph = shapeRenderer.render(createProjection(), createViewMatrix(), effects);
			this.resultBlock.addGlyph(glyph);
			this.resultBlock.addRanges(this.styleRanges);
		}

		// Base initialization runs last, after the glyph and style ranges have been added.
		super.initialize();
	}

	private void addBevelEffect(PathBuilder shape)
	{
		// Nothing is added unless the context is dirty. Modes 0, 1, 3 and 4 go through
		// isBevelAllowed, and any other mode logs a warning.
		if (context.getDirty())
		{

			switch (context.getMode())
			{
				case 0:
				case 1:
				case 3:
				case 4:
					if (isBevelAllowed())
						shape.addSpacing(new SpacingStyle(this.context, this.warningCallback, new SpacingOptions()));
					break;
				default:
					WarningHelper.warn(this.warningCallback, 16711680, 4,
							"Unsupported bevel type for shape.");
					break;
			}
			;
		}
	}

	private boolean isBevelAllowed()
	{
		boolean result;
		// The listed types, and type 183 only in mode 1, set result to true, which logs a warning
		// and makes the method return false. Every other type returns true and gets spacing.
		switch (this.context.getShapeType())
		{
			case 73:
			case 115:
			case 131:
			case 233:
			case 99:
				result = true;
				break;
			case 183:
				result = (context.getMode() == 1);
				break;
			default:
				result = false;
				break;
		}

		if (result)

			WarningHelper.warn(this.warningCallback, 16711680, 4,
					StringFormatter.format("Unsupported bevel \"{0}\" type for shape \"{1}\".",
							new Object[] { Integer.valueOf(context.getMode()),
									Integer.valueOf(this.context.getShapeType()) }));

		return !result;
	}

	@Override
	protected final LineSegmentBuilder createBlock()
	{
		return new PathBuilder(this.context.getRotation(), this.context.getLeft(),
				this.context.getShapeType(), this.context.getBorder());
	}

	private Matrix4 createProjection()
	{
		// The size is 1.6 times the larger packed value: packed values 100 and 50 give 160 and a
		// far plane of 1600.
		this.bevelSize = Math.max(Float.intBitsToFloat((int)context.getPosition()), UnitConverter.getHeight(context.getPosition()));

		this.bevelSize = 1.6F * this.bevelSize;

		float farPlane = 10 * this.bevelSize;
		// Index 1 selects a perspective projection; any other index selects a symmetric frustum
		// with a near plane of 10.
		return (context.getIndex() == 1) ? Matrix4.perspective(0.25307274F, 1.0F, this.bevelSize, farPlane)
				: Matrix4.frustum(-this.bevelSize, this.bevelSize, -this.bevelSize, this.bevelSize, 10.0F,
						farPlane);
	}

	private Matrix4 createViewMatrix()
	{
		// The eye sits on the z axis at eight times bevelSize (1280 for a size of 160), looks at
		// the origin with Y up, and stays inside the far plane.
		return Matrix4.lookAt(0.0F, 0.0F, 8.0F * this.bevelSize, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
	}
}
