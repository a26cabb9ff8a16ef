/*
 * Lays out and paints a button element as a replaced box by handing the work to an inner
 * inline-block box that the constructor builds from the outer parent and wraps. doLayout sizes
 * that inner box to the parent's width and stores the laid-out result in buttonBoxAfterLayout.
 * Drawing, child enumeration, baseline and intrinsic size all read that stored result, so doLayout
 * must run before them. The min and max content widths measure the inner box before layout
 * instead, so they can be asked for at any time. The button never asks for clipping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ReplacedBox;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLButtonElement;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.BoxSizeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.DeviceSize;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.PreferredWidths;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.painting.BoxFinder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxBuildingContext;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Draw;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button")
@ApiType
public class ButtonBox extends ReplacedBox
{
	/**
	 * Inner inline-block box built from the outer parent, then replaced by its wrapped form.
	 * Layout runs on this box, and the preferred-width methods measure it.
	 */
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button.buttonBox")
	private IBox buttonBox;
	/**
	 * Result of the last doLayout. It is null until doLayout has run, because the constructor
	 * never sets it.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button.buttonBoxAfterLayout")
	private IBox buttonBoxAfterLayout;
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button.ApplyClipping")
	public boolean isApplyClipping()
	{
		// Always false, so this box asks for no clipping of its content.
		return false;
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button.#ctor(HTMLButtonElement,IBox,BoxBuildingContext)")
	public ButtonBox(HTMLButtonElement el, IBox outerParent, BoxBuildingContext context)
	{
		// The new box takes the outer parent and that parent's own parent. The wrap on the next
		// line replaces this reference, so only the wrapped box is kept.
		this.buttonBox = BoxFactory.create(BoxType.INLINE_BLOCK_BOX, outerParent, outerParent.getParent(), context);
		this.buttonBox = BoxWrapper.wrap(this.buttonBox, context);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button.DoLayout(LayoutContext,IBox,IndexSelector,float,IBox,DeviceSize,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>)")
	public void doLayout(LayoutContext layoutContext, IBox parent, IndexSelector nextSelector, float maxHeight, IBox rootBox, DeviceSize deviceSize, List2<AbsolutePlaceholder> pageAbsoluteBoxes, List2<AbsolutePlaceholder> AbsoluteBoxes, List2<AbsolutePlaceholder> FixedBoxes)
	{
		// The inner box starts at the top of this box, which matches the zero offset passed to
		// layout below.
		this.buttonBox.setPositionY(LayoutUnit.fromInt(0).copy());
		// Saved before the next line overwrites it, so a flex item can get its own style width
		// back after layout.
		LayoutUnit oldWidth = this.buttonBox.getStyle().getWidth().copy();
		this.buttonBox.getStyle().setWidth(parent.getWidth().copy());
		// An infinite max height means layout never stops for lack of vertical room. Later calls
		// use the returned result, not buttonBox itself.
		this.buttonBoxAfterLayout = (IBox)BoxSizeHelper.layout(layoutContext, this.buttonBox, LayoutUnit.fromInt(0).copy(), Float.POSITIVE_INFINITY, nextSelector, rootBox, deviceSize, pageAbsoluteBoxes, AbsoluteBoxes, FixedBoxes).getResult();
		// the original style width is put back only for flex items
		if (parent.isFlexItem()) {
			this.buttonBox.getStyle().setWidth(oldWidth.copy());
		}
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button.Draw(Draw,IDevice,float,float,ImageRendering,bool,LayoutContext)")
	public void draw(Draw draw, RenderingDevice device, float parentContentWidth, float parentContentHeight, byte imageRendering, boolean pageNumberTemplateBox, LayoutContext layoutContext)
	{
		// Paints the box that BoxFinder picks from the laid-out result, not buttonBox.
		draw.draw(BoxFinder.find(this.buttonBoxAfterLayout, 1, null), pageNumberTemplateBox, layoutContext);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button.GetAllChildren()")
	public Enumerable<IBox> getAllChildren()
	{
		// The single child reported is the laid-out inner box.
		return Aggregates.toEnumerable(IBox.class, this.buttonBoxAfterLayout);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button.GetBaseline(IBox)")
	public float getBaseline(IBox parent)
	{
		// A null or zero inner baseline counts as no usable baseline, so the bottom of the
		// parent's content box is used instead. For example, margin height 50, bottom margin 5,
		// border 1 and padding 4 give 40.
		if ((this.buttonBoxAfterLayout.getBaseline() == null) || (this.buttonBoxAfterLayout.getBaseline() == 0.0D)) {
			return LayoutUnit.toFloat(parent.getMarginHeight()) - LayoutUnit.toFloat(parent.getMarginBottom()) - LayoutUnit.toFloat(parent.getBorderBottomWidth()) - LayoutUnit.toFloat(parent.getPaddingBottom());
		}
		float delta = 0.0F;
		// center the laid-out content vertically inside a taller parent
		if (LayoutUnit.greaterThan(parent.getHeight(), this.buttonBoxAfterLayout.getMarginHeight()))
		{
			// Takes half the spare height: parent height 40 and laid-out height 20 give delta 10.
			// The translate below moves the laid-out box by that amount as a side effect of this
			// call.
			delta = LayoutUnit.toFloat(LayoutUnit.subtract(parent.getHeight(), this.buttonBoxAfterLayout.getHeight())) / 2.0F;
			this.buttonBoxAfterLayout.translate(0.0F, delta);
		}
		// Gives the inner baseline's offset from the parent's top margin edge. With delta 10, top
		// border 1, top margin 0, top padding 2 and inner baseline 14, the result is 27.
		return delta + LayoutUnit.toFloat(parent.getBorderTopWidth()) + LayoutUnit.toFloat(parent.getMarginTop()) + LayoutUnit.toFloat(parent.getPaddingTop()) + this.buttonBoxAfterLayout.getBaseline();
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button.GetIntrinsicSize(float)")
	public Tuple2<DefaultHolder<Float>, DefaultHolder<Float>> getIntrinsicSize(float maxWidth)
	{
		// maxWidth is not consulted. Width and height come from the laid-out box's margin
		// dimensions.
		return new Tuple2(new DefaultHolder(Float.class, Float.valueOf(this.buttonBoxAfterLayout.getMarginWidth().getValue2())), new DefaultHolder(Float.class, Float.valueOf(this.buttonBoxAfterLayout.getMarginHeight().getValue2())));
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button.MaxContentWidth(LayoutContext,IBox,bool)")
	public float maxContentWidth(LayoutContext layoutContext, IBox parent, boolean pageNumberTemplateBox)
	{
		// Measures the inner box before layout, converts the float to a LayoutUnit and lets
		// PreferredWidths adjust it for the parent.
		return PreferredWidths.adjustedWidth(parent, pageNumberTemplateBox, LayoutUnit.fromFloat(PreferredWidths.maxContentWidthOf(layoutContext, this.buttonBox, pageNumberTemplateBox)).copy());
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Button.MinContentWidth(LayoutContext,IBox,bool)")
	public float minContentWidth(LayoutContext layoutContext, IBox parent, boolean pageNumberTemplateBox)
	{
		// Follows the same path as maxContentWidth but uses the min-content measure.
		return PreferredWidths.adjustedWidth(parent, pageNumberTemplateBox, LayoutUnit.fromFloat(PreferredWidths.minContentWidthOf(layoutContext, this.buttonBox, pageNumberTemplateBox)).copy());
	}
}
