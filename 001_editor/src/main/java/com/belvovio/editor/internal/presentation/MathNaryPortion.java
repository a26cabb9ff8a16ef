/*
 * Lays out and draws an n-ary math operator with its base and optional upper and lower limits; the
 * integral sign gets its own sizes. The constructor creates children in a fixed order: the base
 * first, then the superscript unless hidden, then the subscript unless hidden. The limits are one
 * level deeper and at 0.73 of the scale. computeFormat reads the base at child index 0 and the
 * superscript at index 1. It also fetches the operator glyph from the context's operator cache,
 * places every child and stores the glyph offset, which arrange uses to draw the glyph before the
 * children.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

final class MathNaryPortion extends MathNode
{
	/**
	 * Holds a copy of the incoming style; its scale drives every size in computeFormat and the
	 * scale of the operator glyph.
	 */
	private final StyleState innerLayout;

	private MathNode subscriptBox;

	/**
	 * Operator glyph from the context cache, rebuilt on each computeFormat; while it is null,
	 * arrange draws only the children.
	 */
	private LayoutHolder<Point3D> operatorLayout;

	/**
	 * Position arrange moves to before drawing the glyph; computeFormat sets both coordinates.
	 */
	private PointF3 offset;

	public final MathNaryOperator getNaryOperator()
	{
		return (MathNaryOperator) this.element;
	}

	public MathNaryPortion(MathNaryOperator element, SourceProvider sourceProvider, StyleState state)
	{
		super(element, sourceProvider);

		this.innerLayout = new StyleState();
		this.offset = new PointF3();

		state.copyTo(this.innerLayout);

		// The base becomes child 0, which computeFormat reads as its source.
		this.createElement(element.getBase(), state.copy());

		// Both limits share one state: one level deeper, 73% of the scale and weight 2, so scale
		// 20 gives limits at 14.6.
		StyleState subState = state.copy();
		subState.level++;
		subState.scale = 0.73f * state.scale;
		subState.weight = 2;

		if (!element.getHideSuperscript())
		{
			this.createElement(element.getSuperscript(), subState.copy());
		}

		if (!element.getHideSubscript())
		{
			// Kept in a field because the subscript's child index depends on whether a superscript
			// was created.
			this.subscriptBox = this.createElement(element.getSubscript(), subState.copy());
		}
	}

	@Override
	public void arrange(ColorPair colors)
	{
		RenderContext2 g = colors.fillColor;
		if (this.operatorLayout != null)
		{
			// The save point is disposed in finally, even if moving or drawing throws.
			IDisposable savePoint = new ScopedHandle(g);
			try
			{
				g.moveTo(this.offset.x, this.offset.y);
				this.operatorLayout.draw(g, colors.lineColor);
			}
			finally
			{
				if (savePoint != null)
				{
					savePoint.dispose();
				}
			}
		}
		// Children are drawn after the glyph, with their own copy of the colors.
		super.arrange(colors.copy());
	}

	@Override
	protected ShapeStyle2 computeFormat(PointF3 constraint)
	{
		MathNode source = this.childrenView.get_Item(0);
		ShapeStyle2 format = source.getFormat3().copy();

		// All distances are given for scale 96 and multiplied by k; at scale 48, k is 0.5, the
		// base gap is 8 and an integral glyph is 65.
		float k = this.innerLayout.scale / 96.0f;
		float distance = 16.0f * k;
		float superDisplacement = 26.0f * k;

		float fontSize;

		if (this.isIntegral())
		{
			fontSize = 130.0f * k;
			// An integral whose limit location is not 1 and whose base is plain math text sits
			// against its base with no gap.
			if ((this.getNaryOperator().getLimitLocation() != 1) && TypeHelper.isInstance2(this.getNaryOperator().getBase(), MathematicalText.class))
			{
				distance = 0.0f;
			}
		}
		else
		{
			fontSize = 142.0f * k;
		}

		this.operatorLayout = this.getContext().getOperatorCache().createOperator(this.getNaryOperator().getOperator(), this.innerLayout.scale, fontSize);
		// Of the glyph layout, x sets where the base starts and the limit centring, while y and z
		// set the vertical box and the subscript drop.
		Point3D layout = this.operatorLayout.getLayout().copy();
		float superOffset = 0;

		// Space above the glyph for the superscript: its extent plus 26·k.
		if (!this.getNaryOperator().getHideSuperscript())
		{
			superOffset = superDisplacement + this.childrenView.get_Item(1).getFormat3().copy().fill.getExtent();
		}

		this.offset.x = 0;
		FloatRect union = new FloatRect();
		// The vertical box is the union of the glyph's box shifted by superOffset, the base's box
		// and a (fontSize, 0) box.
		FloatRect.union((new FloatRect(layout.y + superOffset, layout.z - layout.y)).copy(), format.fill.copy()).copyTo(union);
		FloatRect.union(union.copy(), (new FloatRect(fontSize, 0.0f))).copyTo(union);

		// The glyph is drawn so that its layout y lands on the union's left value.
		this.offset.y = union.left - layout.y;

		// The base starts after the glyph width plus the gap and is aligned to the union's left
		// value.
		PointF3 base = new PointF3(layout.x + distance, union.left - format.fill.left);

		float superOffsetX = 0;

		if (!this.getNaryOperator().getHideSuperscript())
		{
			MathNode power = this.childrenView.get_Item(1);
			float superAlignment;

			// The superscript is centred at three quarters of the glyph width for an integral with
			// limit location 1, otherwise at half; the format's opacity is used as the child's
			// horizontal size.
			if (this.isIntegral() && (this.getNaryOperator().getLimitLocation() == 1))
			{
				superAlignment = (3.0f * layout.x / 4.0f);
			}
			else
			{
				superAlignment = (layout.x / 2.0f);
			}

			superOffsetX = superAlignment - (power.getFormat3().opacity / 2.0f);
		}

		PointF3 powerPos = PointF3.Zero.copy();
		if (null != this.subscriptBox)
		{
			if (this.isIntegral() && (this.getNaryOperator().getLimitLocation() == 1))
			{
				powerPos.x = (layout.x / 4.0f);
			}
			else
			{
				powerPos.x = (layout.x / 2.0f);
			}

			ShapeStyle2 powerFormat = this.subscriptBox.getFormat3().copy();
			float powerMin = 12.0f * k;
			float verticalShift = 58.0f * k;
			// The subscript drops below the glyph by at least 12·k, or by 58·k minus its own left
			// value when that is larger.
			float subOffset = MathHelper.max(powerMin, (verticalShift - powerFormat.fill.left));

			powerPos.x = (float) (powerPos.x - (powerFormat.opacity / 2.0f));
			powerPos.y = (float) ((this.offset.y + layout.z) + subOffset);

			// The box grows downward so that it covers the bottom of the subscript.
			float underDescent = powerPos.y + powerFormat.fill.getExtent() - union.left;
			union.top = MathHelper.max(union.top, underDescent);
			union.bottom = MathHelper.max(union.bottom, underDescent);
		}

		// adj is the most negative start among zero, the superscript and the subscript;
		// subtracting it shifts every part right, e.g. superOffsetX -3 and powerPos.x 2 give adj
		// -3, so every x moves right by 3.
		float leadMin = MathHelper.min(0.0f, superOffsetX);
		float adj = MathHelper.min(leadMin, powerPos.x);

		superOffsetX -= adj;
		powerPos.x -= adj;
		base.x -= adj;
		this.offset.x -= adj;

		if (!this.getNaryOperator().getHideSuperscript())
		{
			this.childrenView.get_Item(1).setPosition(new PointF3(superOffsetX, 0));
		}

		if (null != this.subscriptBox)
		{
			this.subscriptBox.setPosition(powerPos.copy());
		}

		source.setPosition(base.copy());

		ShapeStyle2 result = new ShapeStyle2();
		union.copyTo(result.fill);
		// The total width is the base's start plus the base's own horizontal size.
		result.opacity = (base.x + format.opacity);
		return result;
	}

	private boolean isIntegral()
	{
		// Only the integral sign counts here; every other operator uses the 142·k size and
		// half-width limit centring.
		return this.getNaryOperator().getOperator() == '∫';
	}
}
