/*
 * Maps the type attribute of an SVG color matrix filter element to an integer code through a
 * fixed, shared name table. The constructor hands the PropertyMaker base the owner element, the
 * attribute name type and the default matrix. getIdentifiers supplies that table to the base
 * class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers3.PropertyMaker;

@ApiType()
@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FEColorMatrixTypePropertyMaker")

public class FEColorMatrixTypePropertyMaker extends PropertyMaker {

	/**
	 * Name-to-code table filled once in the static block: matrix 1, saturate 2, hueRotate 3,
	 * luminanceToAlpha 4 and unknown 0. Being static, it is shared by every instance, so a change
	 * here affects every maker of this kind.
	 */
	private @ApiField() @FieldMarker() @ApiStatic()
	@DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FEColorMatrixTypePropertyMaker.Values")
	static final Dictionary2<String, Integer> Values = new Dictionary2<String, Integer>();

	static {
		Values.addItem("matrix", 1);
		Values.addItem("saturate", 2);
		Values.addItem("hueRotate", 3);
		Values.addItem("luminanceToAlpha", 4);
		Values.addItem("unknown", 0);
	}

	/**
	 * Constructor Represents specific maker of type in FEColorMatrix Elements
	 *
	 * @param _ownerElement
	 *            The element, that have this property.
	 *
	 */

	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FEColorMatrixTypePropertyMaker.#ctor(SVGElement)")

	public FEColorMatrixTypePropertyMaker(SVGElement _ownerElement) {
		// The default matrix is itself a key of Values and maps to code 1.
		super(_ownerElement, "type", "matrix");
	}

	@Override
	@ApiMethod()
	@ConstructorMarker()
	@DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FEColorMatrixTypePropertyMaker.GetIdentifiers()")

	protected Dictionary2<String, Integer> getIdentifiers() {
		// Returns the shared static table itself rather than a per-instance copy, so callers must
		// not modify it.
		return FEColorMatrixTypePropertyMaker.Values;
	}
}
