/*
 * Represents a named bookmark at a point in the document. The name is fixed at construction, the
 * position can be changed later, and visitors receive the node through their bookmark callback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBookmark;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference("T:Aspose.Html.APS.DOM.Nodes.ApsBookmark")
public class Bookmark2 extends DomNode implements ApsBookmark
{

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsBookmark.IsHiddenFromOutline")
	@ApiOverride
	public final boolean isHiddenFromOutline()
	{
		// A leading underscore marks the bookmark as hidden: "_toc1" is kept out of the outline,
		// while "Intro" is not.
		return Strings.startsWith(this.name, "_");
	}

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsBookmark.Name")
	@ApiOverride
	public final String getName()
	{
		return this.name;
	}

	@ApiField
	@FieldMarker
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsBookmark.mName")
	private final String name;

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsBookmark.Origin")
	@ApiOverride
	public final PointF2 getOrigin()
	{
		return this.origin;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsBookmark.Origin")
	@ApiOverride
	public final void setOrigin(PointF2 value)
	{
		// Copies into the existing origin object instead of keeping a reference to the argument.
		value.copyTo(this.origin);
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsBookmark.mOrigin")
	private PointF2 origin = PointF2.getEmpty();

	@ApiMember
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsBookmark.#ctor(PointF,string)")
	public Bookmark2(PointF2 origin, String name)
	{
		// Follows the same copy rule as setOrigin, applied at construction.
		origin.copyTo(this.origin);
		this.name = name;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsBookmark.Accept(IApsDocumentVisitor)")
	public void accept(ApsDocumentVisitor visitor)
	{
		visitor.visitBookmark(this);
	}
}
