package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Linq;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableRowBox;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/**
 * Represents &amp;lt;tr&amp;gt; box (table row).
 * 
 */
@DocReference(value="T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowBox")
@ApiType
public class TableRowBox extends ParentBox implements ITableRowBox
{

	/**
	 * Gets the box type.
	 *                 Returns an element's box type.
	 *               
	 * @return Box type.
	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowBox.BoxType")
	public BoxType getBoxType()
	{
		// This type tag is fixed, so every instance reports itself as a table row whatever its
		// style.
		return BoxType.TABLE_ROW_BOX;
	}
	
	/**
	 * Gets a value which tells whether the box to be used in the tables internally.
	 * 
	 * @return The internal table box flag.
	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowBox.IsInternalTableOrCaption")
	public boolean isInternalTableOrCaption()
	{
		// Rows are always internal table boxes, proper table children and tabular containers; the
		// style has no effect on these three flags.
		return true;
	}

	/**
	 * The flag which tells whether the box can be the table child.
	 * 
	 * @return Table-child flag.
	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowBox.IsProperTableChild")
	public boolean isProperTableChild()
	{
		return true;
	}
	
	/**
	 * Gets a value which tells whether the box to be used as a tabular container.
	 * 
	 * @return A value indicating whether this instance is tabular container.
	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowBox.IsTabularContainer")
	public boolean isTabularContainer()
	{
		return true;
	}

	/**
	 * The row's cells: its children, which the table fix-up makes table-cell boxes, in child order.
	 */
	public Enumerable<com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox> getCells()
	{
		return Linq.select(IBox.class, com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox.class, getChildren(), new AsyncFunc1<IBox, com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox>()
		{
			@Override
			public com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox invoke(IBox child)
			{
				return (com.belvovio.editor.internal.c.a.pd.internal.boxes.TableCellBox) child;
			}
		});
	}

	/**
	 * Initializes a new instance of the {@link TableRowBox} class.
	 * 
	 * @param renderStyle The style.
	 */
	@ApiMember
	@DocReference(value="M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowBox.#ctor(RenderStyle)")
	public TableRowBox(RenderStyle renderStyle)
	{
		// The style goes to ParentBox unchanged; a row adds no state of its own.
		super(renderStyle);
	}

	/**
	 * Gets the proper parents.
	 * 
	 * @return The types of the proper parent boxes.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value="M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowBox.GetProperParents()")
	public com.belvovio.editor.internal.dotnet.System2.RuntimeType[] getProperParents()
	{
		// A row may sit directly under a table, a cell or a row group. A new array is built on
		// every call, so a caller can change it without affecting later calls.
		return new com.belvovio.editor.internal.dotnet.System2.RuntimeType[]
		{
			TypeHelper.typeOf(TableBox.class),
			TypeHelper.typeOf(TableCellBox.class),
			TypeHelper.typeOf(TableRowGroupBox.class)
		};
	}
}
