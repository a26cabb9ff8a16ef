/*
 * Supplies the keyword table for the method attribute of an SVG element, pairing align and stretch
 * with integer codes. The constructor passes the element, the attribute name and the default
 * keyword to PropertyMaker. getIdentifiers returns the single static table shared by all
 * instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.MethodMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers3.PropertyMaker;

@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.MethodPropertyMaker")
public class MethodPropertyMaker extends PropertyMaker {
	/**
	 * The table is shared across instances. Its declaration precedes the static block, so it is
	 * constructed before the block fills it.
	 */
	@ApiField
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.MethodPropertyMaker.Values")
	private static final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> values = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<>();

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.MethodPropertyMaker.#ctor(SVGElement)")
	public MethodPropertyMaker(SVGElement element) {
		// The default align is a key in the table and corresponds to code 1.
		super(element, "method", "align");
	}

	@Override
	@ApiMethod
	@MethodMarker
	@DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.MethodPropertyMaker.GetIdentifiers()")
	protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> getIdentifiers() {
		// Returns the shared table directly; no copy is made here.
		return values;
	}

	static {
		// Here the codes do follow insertion order: align is 1 and stretch is 2.
		values.addItem("align", 1);
		values.addItem("stretch", 2);
	}
}
