/*
 * Lays out and paints an input element as a replaced box through an inner inline-block box built
 * from the outer parent. The constructor keeps the unwrapped box in inputBox and puts its wrapped
 * form in inputBoxAfterLayout, which doLayout later replaces with the laid-out result. Drawing,
 * child enumeration, baseline and intrinsic size all read inputBoxAfterLayout. Preferred widths
 * take an explicit length width from the parent's style when there is one and otherwise measure
 * inputBox. The min-content width also adds a floor based on character count for percentage widths
 * inside auto-width table cells.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxHandlers;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ReplacedBox;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.BoxSizeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.DeviceSize;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.PreferredWidths;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.painting.BoxFinder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxBuildingContext;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Draw;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Input")
@ApiType
public class InputBox extends ReplacedBox
{
	/**
	 * Unwrapped inner box, on which layout and the preferred-width measures run.
	 */
	@ConstructorMarker
	@FieldMarker
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Input.inputBox")
	protected final IBox inputBox;
	/**
	 * Holds the wrapped inner box until doLayout stores the laid-out result here.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Input.inputBoxAfterLayout")
	private IBox inputBoxAfterLayout;

	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Input.#ctor(HTMLInputElement,IBox,BoxBuildingContext)")
	public InputBox(HTMLInputElement el, IBox outerParent, BoxBuildingContext context)
	{
		this.inputBox = BoxFactory.create(BoxType.INLINE_BLOCK_BOX, outerParent, outerParent.getParent(), context);
		// Set here so the methods that read this field already have a box before doLayout runs.
		this.inputBoxAfterLayout = BoxWrapper.wrap(this.inputBox, context);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Input.DoLayout(LayoutContext,IBox,IndexSelector,float,IBox,DeviceSize,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>,List<AbsolutePlaceholder>)")
	public void doLayout(LayoutContext layoutContext, IBox parent, IndexSelector nextSelector, float maxHeight, IBox rootBox, DeviceSize deviceSize, List2<AbsolutePlaceholder> pageAbsoluteBoxes, List2<AbsolutePlaceholder> AbsoluteBoxes, List2<AbsolutePlaceholder> FixedBoxes)
	{
		// The inner box starts at the top, and layout below also uses a zero offset.
		this.inputBox.setPositionY(LayoutUnit.fromInt(0).copy());
		// Sets the style width to the parent's width and, unlike the button case, leaves it that
		// way after layout.
		this.inputBox.getStyle().setWidth(parent.getWidth().copy());
		// An infinite max height keeps layout from stopping for lack of vertical room.
		this.inputBoxAfterLayout = (IBox)BoxSizeHelper.layout(layoutContext, this.inputBox, LayoutUnit.fromInt(0).copy(), Float.POSITIVE_INFINITY, nextSelector, rootBox, deviceSize, pageAbsoluteBoxes, AbsoluteBoxes, FixedBoxes).getResult();
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Input.Draw(Draw,IDevice,float,float,ImageRendering,bool,LayoutContext)")
	public void draw(Draw draw, RenderingDevice device, float parentContentWidth, float parentContentHeight, byte imageRendering, boolean pageNumberTemplateBox, LayoutContext layoutContext)
	{
		// Paints the box that BoxFinder picks from inputBoxAfterLayout.
		draw.draw(BoxFinder.find(this.inputBoxAfterLayout, 1, null), pageNumberTemplateBox, layoutContext);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Input.GetAllChildren()")
	public Enumerable<IBox> getAllChildren()
	{
		// The only child reported is inputBoxAfterLayout.
		return Aggregates.toEnumerable(IBox.class, this.inputBoxAfterLayout);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Input.GetBaseline(IBox)")
	public float getBaseline(IBox parent)
	{
		// With no usable inner baseline (null or zero), returns the bottom of the parent's content
		// box. For example, margin height 30, bottom margin 2, border 1 and padding 3 give 24.
		if ((this.inputBoxAfterLayout.getBaseline() == null) || (this.inputBoxAfterLayout.getBaseline() == 0.0D)) {
			return LayoutUnit.toFloat(parent.getMarginHeight()) - LayoutUnit.toFloat(parent.getMarginBottom()) - LayoutUnit.toFloat(parent.getBorderBottomWidth()) - LayoutUnit.toFloat(parent.getPaddingBottom());
		}
		float delta = 0.0F;
		// center the laid-out content vertically inside a taller parent
		if (LayoutUnit.greaterThan(parent.getHeight(), this.inputBoxAfterLayout.getMarginHeight()))
		{
			// Halves the spare height: parent height 36 and laid-out height 24 give delta 6. The
			// translate below moves the laid-out box down by that amount during this call.
			delta = LayoutUnit.toFloat(LayoutUnit.subtract(parent.getHeight(), this.inputBoxAfterLayout.getHeight())) / 2.0F;
			this.inputBoxAfterLayout.translate(0.0F, delta);
		}
		// With delta 6, top border 1, top margin 2, top padding 3 and inner baseline 12, the
		// baseline lies 24 below the parent's top margin edge.
		return delta + LayoutUnit.toFloat(parent.getBorderTopWidth()) + LayoutUnit.toFloat(parent.getMarginTop()) + LayoutUnit.toFloat(parent.getPaddingTop()) + this.inputBoxAfterLayout.getBaseline();
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Input.GetIntrinsicSize(float)")
	public Tuple2<DefaultHolder<Float>, DefaultHolder<Float>> getIntrinsicSize(float maxWidth)
	{
		// maxWidth is ignored. The size is the laid-out box's margin width and height.
		return new Tuple2(new DefaultHolder(Float.class, Float.valueOf(this.inputBoxAfterLayout.getMarginWidth().getValue2())), new DefaultHolder(Float.class, Float.valueOf(this.inputBoxAfterLayout.getMarginHeight().getValue2())));
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Input.MaxContentWidth(LayoutContext,IBox,bool)")
	public float maxContentWidth(LayoutContext layoutContext, IBox parent, boolean pageNumberTemplateBox)
	{
		// An explicit length width in the parent's style wins, so 100px gives 100 before
		// adjustment. Otherwise the max-content width of inputBox is used, and PreferredWidths
		// adjusts either value for the parent.
		return PreferredWidths.adjustedWidth(parent, pageNumberTemplateBox, LayoutUnit.fromFloat(parent.getStyle().getWidth().isLength() ? LayoutUnit.toFloat(parent.getStyle().getWidth()) : PreferredWidths.maxContentWidthOf(layoutContext, this.inputBox, pageNumberTemplateBox)).copy());
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.Input.MinContentWidth(LayoutContext,IBox,bool)")
	public float minContentWidth(LayoutContext layoutContext, IBox parent, boolean pageNumberTemplateBox)
	{
		// Starts from the explicit length width if one is set, or else from the min-content width
		// of inputBox.
		float res = parent.getStyle().getWidth().isLength() ? LayoutUnit.toFloat(parent.getStyle().getWidth()) : PreferredWidths.minContentWidthOf(layoutContext, this.inputBox, pageNumberTemplateBox);
		// a percentage width inside an auto-width table cell falls back to a width based on the element's character count
		if ((parent.getStyle().getWidth().isPercent()) && (layoutContext.getTableCellStyle() != null) && (layoutContext.getTableCellStyle().getWidth().isAuto()))
		{
			// Stays 0 if the node is neither an input nor a text area.
			int size = 0;

			// cast yields null when the node is not an input, which sends the code to the
			// text-area branch.
			HTMLInputElement input = TypeHelper.cast(parent.getStyle().getNode(), HTMLInputElement.class);
			if (input != null) {
				// For an input the character count is its size; for a text area it is its cols.
				size = input.getSize();
			} else {
				HTMLTextAreaElement text = TypeHelper.cast(parent.getStyle().getNode(), HTMLTextAreaElement.class);
				if (text != null) {
					size = text.getCols();
				}
			}
			// The character-based width, scaled by the percentage width, can only raise the
			// result. With res 30, a product of 120 gives 120, while a product of 20 keeps 30.
			res = MathHelper.max(res, LayoutUnit.toFloat(LayoutUnit.multiply(BoxHandlers.charBasedWidth(parent, size), parent.getStyle().getWidth())));
		}
		return res;
	}
}
