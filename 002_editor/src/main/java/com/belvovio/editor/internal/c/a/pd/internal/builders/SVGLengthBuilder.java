/*
 * Turns the value and unit code gathered by the inherited length builder into an SVGLength tied to
 * this builder's browsing context. It extends AbstractSVGLengthBuilder as a raw type, and
 * getResult simply forwards to the typed getResult6.
 */
package com.belvovio.editor.internal.c.a.pd.internal.builders;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGLengthBuilder")

public class SVGLengthBuilder extends AbstractSVGLengthBuilder {

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGLengthBuilder.#ctor(BrowsingContext)")

	public SVGLengthBuilder(final BrowsingContext context) {
		super(context);
	}

	@ApiMethod()
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGLengthBuilder.GetResult()")

	public SVGLength getResult6() {
		// Creates a new SVGLength from the current state on every call, so two calls yield two
		// separate objects. For a builder fresh from init, the length is 0 with unit code 1.
		return new SVGLength(this.getContext(), getLengthValue(), getLengthUnitType());
	}

	@Override
	@ApiMethod()
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.SVGLengthBuilder.GetResult()")

	public Object getResult() {
		return getResult6();
	}
}
