package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

/**
 * Represents a writable object.
 */
@PreservedMember
@ApiMember
@DocReference(isSource = true, category = "origin", comment = "", template = "", bareName = "", typedName = "", fullSignature = "T:Aspose.Html.Toolkit.Markdown.Syntax.IWritable")
public interface Writable
{
	/**
	 * Writes the element to the specified writer.
	 *
	 * @param writer The writer.
	 */
	@PreservedMember
	@DocReference( isSource = true, category = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", template = "M:Aspose.Html.Toolkit.Markdown.Syntax.IWritable.WriteTo(#1)", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.IWritable.WriteTo", typedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.IWritable.WriteTo(TextWriter)", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.IWritable.WriteTo(TextWriter)")
	void writeTo( BaseTextWriter writer );
}
