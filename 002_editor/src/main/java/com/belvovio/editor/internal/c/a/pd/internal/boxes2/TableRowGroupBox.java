package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/**
 * Represents &amp;lt;thead&amp;gt;, &amp;lt;tbody&amp;gt;, &amp;lt;tfoot&amp;gt; box (row groups).
 * 
 */
@DocReference(value="T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowGroupBox")
@ApiType
public class TableRowGroupBox extends ParentBox implements com.belvovio.editor.internal.c.a.pd.internal.boxes.ITableRowGroupBox
{

	/**
	 * Gets the box type.
	 * 
	 * @return Box type.
	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowGroupBox.BoxType")
	public BoxType getBoxType()
	{
		// This tag is the same for the header, footer and body groups; the two flags below tell
		// them apart.
		return BoxType.TABLE_ROW_GROUP_BOX;
	}
	
	/**
	 * Gets or sets a value indicating whether this instance is footer.
	 * 
	 * @return The footer row group flag.
	 */
	private boolean footer;
	/**
	 * This is false until set. The header and footer flags are independent, so setting one never
	 * clears the other.
	 */
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowGroupBox.IsFooter")
	public final boolean isFooter()
	{
		return this.footer;
	}
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowGroupBox.IsFooter")
	public final void setFooter(boolean value)
	{
		this.footer = value;
	}

	/**
	 * Gets or sets a value indicating whether this instance is header.
	 * 
	 * @return The header row group flag.
	 */
	private boolean header;
	/**
	 * This is false until set. A group with neither flag set is treated as neither header nor
	 * footer by this class.
	 */
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowGroupBox.IsHeader")
	public final boolean isHeader()
	{
		return this.header;
	}
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowGroupBox.IsHeader")
	public final void setHeader(boolean value)
	{
		this.header = value;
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
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowGroupBox.IsInternalTableOrCaption")
	public boolean isInternalTableOrCaption()
	{
		// Row groups always report true for this flag, the proper-child flag and the
		// tabular-container flag, whatever the header or footer state.
		return true;
	}
	
	/**
	 * Gets a value which tells whether the box can be a table child (i.e. below a &amp;lt;table&amp;gt;element in the DOM).
	 * 
	 * @return Table-child flag.
	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowGroupBox.IsProperTableChild")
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
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowGroupBox.IsTabularContainer")
	public boolean isTabularContainer()
	{
		return true;
	}

	/**
	 * Initializes a new instance of the {@link TableRowGroupBox} class.
	 * 
	 * @param renderStyle The style.
	 */
	@ApiMember
	@DocReference(value="M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowGroupBox.#ctor(RenderStyle)")
	public TableRowGroupBox(RenderStyle renderStyle)
	{
		// Both flags start false. The constructor takes no tag or role, so header and footer must
		// be set after construction.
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
	@DocReference(value="M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TableRowGroupBox.GetProperParents()")
	public com.belvovio.editor.internal.dotnet.System2.RuntimeType[] getProperParents()
	{
		// Unlike a row, a group lists no row-group parent, so only a table or a cell counts as its
		// proper parent. A new array is built on each call.
		return new com.belvovio.editor.internal.dotnet.System2.RuntimeType[]
		{
			TypeHelper.typeOf(TableBox.class),
			TypeHelper.typeOf(TableCellBox.class)
		};
	}
}
