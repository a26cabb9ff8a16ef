/*
 * Adapts an arbitrary HTML element to the form-element API by keeping its value in the element's
 * "value" attribute: getValue reads that attribute and setValue writes it, so no copy of the value
 * is held in this class. It is package-private, so only code in this package can create it.
 */
package com.belvovio.editor.internal.html.forms;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(reference = "T:Aspose.Html.Forms.UnknownElement")
@ApiType()
class UnknownElement extends FormElement<com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement>
{
	/**
	 * Reads straight from the wrapped element each time, so changes made to the attribute
	 * elsewhere show up at once.
	 */
	@ApiOverride()
	@ApiMethod()
	@ApiMember()
	@DocReference(reference = "P:Aspose.Html.Forms.UnknownElement.Value")
	@Override
	public String getValue()
	{
		return getHtmlElement().getAttribute("value");
	}

	@ApiOverride()
	@ApiMethod()
	@ApiMember()
	@DocReference(reference = "P:Aspose.Html.Forms.UnknownElement.Value")
	@Override
	public void setValue(String value)
	{
		getHtmlElement().setAttribute("value", value);
	}

	/**
	 * Package-private constructor; passes the element through to the superclass together with a
	 * fixed type code of 0.
	 */
	@ApiType()
	@DocReference(reference = "M:Aspose.Html.Forms.UnknownElement.#ctor(HTMLElement)")
	UnknownElement(com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement html)
	{
		super(html, 0);
	}
}
