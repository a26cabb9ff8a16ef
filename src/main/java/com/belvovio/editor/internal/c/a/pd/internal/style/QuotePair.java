/*
 * Holds an immutable pair of strings, an opening quote and a closing quote, for use as one value
 * of the quotes property. Both strings are fixed at construction and exposed read-only. Equality
 * is by value, comparing both strings, and hashCode mixes the two string hashes, with null counted
 * as 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Encapsulates CSS property: quotes
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Style.QuotePair")
@ApiType
public class QuotePair
{
	/**
	 * Both strings are final and may be null, which equals and hashCode tolerate.
	 */
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.QuotePair.closeQuote")
	private final String closeQuote;

	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.QuotePair.openQuote")
	private final String openQuote;
	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.QuotePair.CloseQuote")
	public final String getCloseQuote() { return closeQuote; }
	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.QuotePair.OpenQuote")
	public final String getOpenQuote() { return openQuote; }

	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.QuotePair.#ctor(string,string)")
	public QuotePair(String openQuote, String closeQuote)
	{
		this.openQuote = openQuote;
		this.closeQuote = closeQuote;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.QuotePair.Equals(object)")
	public boolean equals(Object obj)
	{
		if (Equality.referenceEquals(this, obj)) return true;
		// tryCast stands in for an instanceof check. Its result is tested for null on the next
		// line, so an obj that does not become a QuotePair yields false.
		QuotePair quotePair = TypeHelper.tryCast(obj, QuotePair.class);
		return !Equality.referenceEquals(null, quotePair)
			&& Strings.equals(openQuote, quotePair.openQuote)
			&& Strings.equals(closeQuote, quotePair.closeQuote);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.QuotePair.GetHashCode()")
	public int hashCode()
	{
		int hashCode = 17;
		// Because * binds tighter than ^, this computes (hashCode·23) XOR the string hash. With
		// both strings null, the first step gives 17·23 = 391 and the second gives 391·23 = 8993.
		hashCode = hashCode * 23 ^ (openQuote != null ? openQuote.hashCode() : 0);
		hashCode = hashCode * 23 ^ (closeQuote != null ? closeQuote.hashCode() : 0);
		return hashCode;
	}
}
