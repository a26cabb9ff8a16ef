/*
 * Models a combo box form field as a document node: it stores a list of item strings, a separate
 * list of option objects, the selected index and display settings, and reports its own bounding
 * box. The box either uses an explicitly set size or, while that size is empty, is measured from
 * the item strings with the default font plus the padding inherited from FormField2. Both
 * constructors call init so that the options list exists before addOption is used. accept hands
 * the node to the visitor's combo-box callback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsOption;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference("T:Aspose.Html.APS.DOM.Nodes.ApsComboBox")
public class ComboBox extends FormField2 implements ApsComboBox
{

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.BoundingBox")
	@ApiOverride
	public RectangleF2 getBoundingBox()
	{
		// An explicitly set non-empty size wins: the rectangle is placed at the origin with
		// exactly that width and height, and nothing is measured.
		if (!this.size.isEmpty())
		{
			return new RectangleF2(this.getOrigin().getX(), this.getOrigin().getY(), this.size.getWidth(), this.size.getHeight());
		}

		// Both maxima start at the font height, so the box is at least one line tall and as wide
		// as a line is tall, even with no items. This path needs defaultFont and items to be set,
		// and the no-argument constructor leaves both null.
		float maxWidth = this.defaultFont.getHeight();
		float maxHeight = this.defaultFont.getHeight();

		// Width and height are maximised separately, so the two values may come from different
		// items.
		for (int i = 0; i < items.size(); i++)
		{
			String s = items.get_Item(i);
			Size2 strSize = this.defaultFont.measureString(s).copy();
			if (strSize.getWidth() > maxWidth)
			{
				maxWidth = strSize.getWidth();
			}

			if (strSize.getHeight() > maxHeight)
			{
				maxHeight = strSize.getHeight();
			}
		}

		// Padding is added on both sides of the width only. Example: with font height 10 and items
		// measuring 40x12 and 25x9, the width is 40 + 1.75 * 2 = 43.5 and the height is 12. An
		// empty list gives 13.5 by 10.
		return new RectangleF2(this.getOrigin().copy(), new Size2(maxWidth + controlPadding * 2, maxHeight));
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.DefaultFont")
	@ApiOverride
	public final DrFont getDefaultFont()
	{
		return this.defaultFont;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.DefaultFont")
	@ApiOverride
	public final void setDefaultFont(DrFont value)
	{
		this.defaultFont = value;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsComboBox.mDefFont")
	private DrFont defaultFont;

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.Items")
	@ApiOverride
	public final List2<String> getItems()
	{
		return this.items;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.Items")
	@ApiOverride
	public final void setItems(List2<String> value)
	{
		this.items = value;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsComboBox.mItems")
	private List2<String> items;

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.MultipleSelect")
	@ApiOverride
	public final boolean isMultipleSelect()
	{
		return this.multipleSelect;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.MultipleSelect")
	@ApiOverride
	public final void setMultipleSelect(boolean value)
	{
		this.multipleSelect = value;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsComboBox.multipleSelect")
	private boolean multipleSelect = false;

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.Options")
	@ApiOverride
	public final List2<ApsOption> getOptions()
	{
		return this.options;
	}

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.Options")
	@ApiOverride
	public final void setOptions(List2<ApsOption> value)
	{
		this.options = value;
	}

	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsComboBox.mOptions")
	private List2<ApsOption> options;

	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsComboBox.AddOption(IApsOption)")
	public final void addOption(ApsOption option)
	{
		// Appends to the list made by init; it does not touch items, which is the list the
		// bounding box measures.
		options.addItem(option);
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.RowsShown")
	@ApiOverride
	public final int getRowsShown()
	{
		return this.rowsShown;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.RowsShown")
	@ApiOverride
	public final void setRowsShown(int value)
	{
		this.rowsShown = value;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsComboBox.rowsShown")
	private int rowsShown = 0;

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.Size")
	@ApiOverride
	public final Size2 getSize()
	{
		return this.size;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.Size")
	@ApiOverride
	public final void setSize(Size2 value)
	{
		// The argument's content is written into the held size object, and the field reference
		// itself is never replaced.
		value.copyTo(this.size);
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsComboBox._size")
	private Size2 size = Size2.Empty.copy();

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.Value")
	@ApiOverride
	public final int getValue()
	{
		return this.value;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsComboBox.Value")
	@ApiOverride
	public final void setValue(int value)
	{
		this.value = value;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsComboBox.mValue")
	private int value;

	@ApiMember
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsComboBox.#ctor()")
	public ComboBox()
	{
		init();
	}

	@ApiMember
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsComboBox.#ctor(PointF,string,List<string>,int)")
	public ComboBox(PointF2 origin, String name, List2<String> items, int selectedIndex)
	{
		// A new point is built from origin's coordinates, so the base class is not handed the
		// caller's object.
		super(new PointF2(origin.getX(), origin.getY()), name);
		this.items = items;
		// The index is stored as given, with no check against the length of items.
		this.value = selectedIndex;
		init();
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsComboBox.Accept(IApsDocumentVisitor)")
	public void accept(ApsDocumentVisitor visitor)
	{
		visitor.visitFormComboBox(this);
	}

	@ApiField
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsComboBox.Init()")
	private void init()
	{
		// Each call replaces the options list with a new empty one, dropping any options added
		// before.
		options = new List2<ApsOption>();
	}
}
