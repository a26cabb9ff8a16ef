package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/** 
 <summary>
 Lays out a math element that has both a subscript and a superscript.
 </summary>
 
*/
final class SubSuperscriptLayout extends MathNode
{
	private final PointMeasure metrics;

	private final MathNode baseLayout;

	private final MathNode subLayout;

	private final MathNode supLayout;

	/**
	 * Only the right and left sub-superscript element types are handled. Any other element throws
	 * NotImplementedException, and because the constructor calls this, that happens during
	 * construction.
	 */
	public final IMathElement getSuperscript2()
	{
		if (TypeHelper.isInstance2(this.element, MathRightSubSuperscriptElement.class))
		{
			return ((MathRightSubSuperscriptElement)this.element).getSuperscript();
		}
		else if (TypeHelper.isInstance2(this.element, MathLeftSubSuperscriptElement.class))
		{
			return ((MathLeftSubSuperscriptElement)this.element).getSuperscript();
		}
		throw new NotImplementedException();
	}

	/**
	 * Same element rule as getSuperscript2. Unsupported element types throw.
	 */
	public final IMathElement getSubscript2()
	{
		if (TypeHelper.isInstance2(this.element, MathRightSubSuperscriptElement.class))
		{
			return ((MathRightSubSuperscriptElement)this.element).getSubscript();
		}
		else if (TypeHelper.isInstance2(this.element, MathLeftSubSuperscriptElement.class))
		{
			return ((MathLeftSubSuperscriptElement)this.element).getSubscript();
		}
		throw new NotImplementedException();
	}

	/** 
	 <summary>
	 Creates a SubSuperscriptLayout instance.
	 </summary>
	 <param name="e">The element to keep layout metadata for.</param>
	 <param name="provider">The instance that will supply text and options to use for rendering.</param>
	 <param name="f">The format of the source element.</param>
	 
	*/
	public SubSuperscriptLayout(BaseScript e, SourceProvider provider, TextEncoding f)
	{
		super(e, provider);

		// Metrics are taken at the base scale, before the scripts are shrunk, so all spacing
		// refers to the base size.
		this.metrics = this.getMeasurer().toPoints(f.scale);

		// Break down child elements...
		this.baseLayout = createElement(e.getBase(), f.copy());

		// Scripts are one level deeper and scaled accordingly...
		f = f.copy();
		// f was replaced by a copy above, so raising depth and scale never alters the format
		// passed in by the caller.
		f.depth = f.depth + 1;

		// The factor depends on the old and new depth and multiplies the current scale. For
		// example, 0.7 applied to a scale of 1.0 gives scripts a scale of 0.7.
		float p = ScriptLayoutBox.computeScale(f.depth - 1, f.depth, this.metrics);
		f.scale = p * f.scale;

		// Each child gets its own copy, so one script's format cannot leak into the other.
		this.subLayout = createElement(this.getSubscript2(), f.copy());
		this.supLayout = createElement(this.getSuperscript2(), f.copy());
	}

	/**
	 * Only the left variant places scripts before the base. Every other element takes the
	 * right-hand layout.
	 */
	@Override
	protected ShapeStyle2 computeFormat(PointF3 basePoint)
	{
		// Segment elements based on the type of script element...
		if (TypeHelper.isInstance2(this.element, MathLeftSubSuperscriptElement.class))
		{
			return this.layoutLeftSubSup();
		}
		else
		{
			return this.layoutRightSubSup();
		}
	}

	/**
	 * Widths are read from and written to opacity. Scripts sit at x = spacing and the base follows
	 * the wider script. For example, with spacing 2, scripts 10 and 6 wide and a base 20 wide, the
	 * base lands at 14 and the total width is 34.
	 */
	private ShapeStyle2 layoutLeftSubSup()
	{
		ShapeStyle2 mainStyle = this.baseLayout.getFormat3().copy();
		ShapeStyle2 subStyle = this.subLayout.getFormat3().copy();
		ShapeStyle2 supStyle = this.supLayout.getFormat3().copy();

		float left = 0;
		float right = 0;
		float[] hShift = new float[]{0};
		float[] vShift = new float[]{0};
		// Results come back through one-element arrays: hShift holds the superscript offset and
		// vShift the subscript offset.
		this.measureScripts(hShift, vShift);
		float offsetLeft = hShift[0];
		float offsetRight = vShift[0];

		// Bounding box of the base together with the sub/superscripts...
		FloatRect groupBounds = RectangleMath.blend(mainStyle.fill.copy(), subStyle.fill.copy(), supStyle.fill.copy()
			, offsetRight, offsetLeft).copy();

		// Each script is first aligned on the base's fill.left. The superscript then moves by
		// minus offsetLeft and the subscript by plus offsetRight.
		float supverticalBaseShift = mainStyle.fill.left - supStyle.fill.left - offsetLeft;
		float subScriptverticalBaseShift = mainStyle.fill.left - subStyle.fill.left + offsetRight;
		float horizontalBaseShift = groupBounds.left - mainStyle.fill.left;

		// Scripts are placed before the base...
		left = this.metrics.getSpacingBefore();
		// horizontalBaseShift is added to the base and to both scripts, so the whole group moves
		// together relative to the blended bounds.
		this.supLayout.setPosition(left, supverticalBaseShift + horizontalBaseShift);
		this.subLayout.setPosition(left, subScriptverticalBaseShift + horizontalBaseShift);

		left = left + MathHelper.max(supStyle.opacity, subStyle.opacity) + this.metrics.getSpacingBefore();

		// Update base position accordingly...
		this.baseLayout.setPosition(left, horizontalBaseShift);
		float width = left + mainStyle.opacity;

		ShapeStyle2 area = new ShapeStyle2();
		area.opacity = width;
		groupBounds.copyTo(area.fill);
		return area;
	}

	/**
	 * The base sits at 0 and both scripts at base width plus spacing. For example, with a base 20
	 * wide, spacing 2 and scripts 10 and 6 wide, the scripts land at 22 and the total width is 32.
	 */
	private ShapeStyle2 layoutRightSubSup()
	{
		ShapeStyle2 mainStyle = this.baseLayout.getFormat3().copy();
		ShapeStyle2 subStyle = this.subLayout.getFormat3().copy();
		ShapeStyle2 supStyle = this.supLayout.getFormat3().copy();

		float left = 0;
		float right = 0;
		float[] hShift = new float[]{0};
		float[] vShift = new float[]{0};
		this.measureScripts(hShift, vShift);
		float offsetLeft = hShift[0];
		float offsetRight = vShift[0];

		// Bounding box of the base together with the sub/superscripts...
		FloatRect groupBounds = RectangleMath.blend(mainStyle.fill.copy(), subStyle.fill.copy(), supStyle.fill.copy()
			, offsetRight, offsetLeft).copy();

		// Anchor sup/subscripts on right side of base layout...
		left = mainStyle.opacity + this.metrics.getSpacingBefore();

		float supverticalBaseShift = mainStyle.fill.left - supStyle.fill.left - offsetLeft;
		float subScriptverticalBaseShift = mainStyle.fill.left - subStyle.fill.left + offsetRight;
		float horizontalBaseShift = groupBounds.left - mainStyle.fill.left;

		this.supLayout.setPosition(left, supverticalBaseShift + horizontalBaseShift);
		this.subLayout.setPosition(left, subScriptverticalBaseShift + horizontalBaseShift);

		this.baseLayout.setPosition(0, horizontalBaseShift);

		ShapeStyle2 area = new ShapeStyle2();
		groupBounds.copyTo(area.fill);

		area.opacity = left + MathHelper.max(supStyle.opacity, subStyle.opacity);
		return area;
	}

	// Supply estimates of the displacement of the sub/superscript layouts
	// relative to the base...
	private void measureScripts(float[] hShift, float[] vShift)
	{
		ShapeStyle2 mainStyle = this.baseLayout.getFormat3().copy();
		ShapeStyle2 subStyle = this.subLayout.getFormat3().copy();
		ShapeStyle2 supStyle = this.supLayout.getFormat3().copy();

		SpacingH hSpacing = new SpacingH();
		// The summed horizontal spacing feeds the superscript offset, which is then enlarged by
		// 10%. For example, a raw 5 becomes 5.5.
		hSpacing.textHeight = this.metrics.getTextHeight();
		hSpacing.lineHeight = this.metrics.getLineHeight();
		hSpacing.indentLeft = this.metrics.getIndentLeft();

		// Superscript offset...
		hShift[0] = RectangleMath.computeLeftOffset(mainStyle.fill.copy(), supStyle.fill.copy(), hSpacing.getTotal())
			* 1.1F;

		// Subscript offset...
		SpacingV vSpacing = new SpacingV();
		// The summed vertical spacing feeds the subscript offset, which is also enlarged by 10%.
		vSpacing.headerHeight = this.metrics.getHeaderHeight();
		vSpacing.gapWidth = this.metrics.getGapWidth();
		vSpacing.footerHeight = this.metrics.getFooterHeight();

		FloatRect baseRect = mainStyle.fill.copy();
		// The subscript offset is measured from a bottom of 0 rather than the base's real bottom.
		// The copy keeps mainStyle unchanged.
		baseRect.bottom = 0;

		vShift[0] = RectangleMath.computeRightOffset(baseRect.bottom, subStyle.fill.copy(), vSpacing.getTotal()) *
			1.1F;
	}
}
