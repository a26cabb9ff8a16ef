/*
 * Defines an inline-level box that holds normal-flow children and is built either from a style
 * alone or from a tag, a style and a child list. removeDecoration strips margin, padding and
 * border from the left side, the right side or both. It maps those sides through the text
 * direction and copies the style first, so the change does not reach the previous style object.
 * The two private helpers each zero one side's spacing, in both the style and the box's own
 * values, inside a style update bracket.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBox")
@ApiType
public class InlineBox extends ParentBox
{
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBox.BoxType")
	public BoxType getBoxType()
	{
		// Fixed type tag shared by every instance.
		return BoxType.INLINE_BOX;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBox.IsInlineLevelBox")
	public boolean isInlineLevelBox()
	{
		return true;
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBox.#ctor(RenderStyle)")
	public InlineBox(RenderStyle style)
	{
		super(style);
	}

	/**
	 * Besides the style, this constructor sets the tag and takes the given children as the
	 * box's normal-flow children (as BlockBox's constructor of the same shape does).
	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBox.#ctor(string,RenderStyle,ChildBoxList)")
	public InlineBox(String tagName, RenderStyle style, Box.ChildBoxList children)
	{
		super(style);
		setTag(tagName);
		setNormalFlowChildren(children);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBox.RemoveDecoration(bool,bool)")
	public void removeDecoration(boolean left, boolean right)
	{
		// Copies the style only when something will change, so a call with both flags false leaves
		// the style object as it was.
		if ((left) || (right))
		{
			setStyle(getStyle().copy());
		}
		// Direction value 0 is taken as left-to-right, and any other value as right-to-left.
		boolean isLTR = getStyle().getDirection() == 0;
		// sides are swapped for right-to-left text
		if (left) {
			// The logical left side maps to code 3 in left-to-right text and to code 1 otherwise;
			// the right side below uses the opposite mapping.
			resetSpacing(isLTR ? (byte)3 : (byte)1);
		}
		if (right) {
			resetSpacing(isLTR ? (byte)1 : (byte)3);
		}
	}

	@ApiField
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBox.ResetSpacingLeft()")
	private void resetSpacingLeft()
	{
		// Zeroes both the style values and the box's own values, so the two agree. beginUpdate and
		// endUpdate bracket all six writes.
		getStyle().beginUpdate();
		getStyle().setMarginLeft(LayoutUnit.Zero.copy());
		getStyle().setPaddingLeft(LayoutUnit.Zero.copy());
		getStyle().setBorderLeftWidth(LayoutUnit.Zero.copy());
		setMarginLeft(LayoutUnit.fromInt(0).copy());
		setPaddingLeft(LayoutUnit.fromInt(0).copy());
		setBorderLeftWidth(LayoutUnit.fromInt(0).copy());
		getStyle().endUpdate();
	}

	@ApiField
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.InlineBox.ResetSpacingRight()")
	private void resetSpacingRight()
	{
		// Mirrors resetSpacingLeft for the right side, keeping the same order of writes and the
		// same update bracket.
		getStyle().beginUpdate();
		getStyle().setMarginRight(LayoutUnit.Zero.copy());
		getStyle().setPaddingRight(LayoutUnit.Zero.copy());
		getStyle().setBorderRightWidth(LayoutUnit.Zero.copy());
		setMarginRight(LayoutUnit.fromInt(0).copy());
		setPaddingRight(LayoutUnit.fromInt(0).copy());
		setBorderRightWidth(LayoutUnit.fromInt(0).copy());
		getStyle().endUpdate();
	}
}
