/*
 * Wraps a signed integer length in twips and exposes it three ways: as the raw int, as decimal
 * text, and as points. As a tree node it has no attributes and a single val child that carries the
 * same text that getValueAsString returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WsignedTwipsMeasureType")
public class SignedTwipsMeasure implements ValueHolder, XmlNode {

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsignedTwipsMeasureType._val")
	private int value;

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsignedTwipsMeasureType.Val")
	public final int getValue() {
		return value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsignedTwipsMeasureType.Val")
	public final void setValue(int value) {
		this.value = value;
	}

	/**
	 * Leaves value at Java's default of 0, which converts to 0.0 points.
	 */
	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WsignedTwipsMeasureType.#ctor()")
	public SignedTwipsMeasure() {
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WsignedTwipsMeasureType.#ctor(int)")
	public SignedTwipsMeasure(int value) {
		this.value = value;
	}

	/**
	 * Divides by a float so fractions survive: 30 twips gives 1.5 points instead of the 1 an int
	 * division would give. The sign is kept, so -1440 gives -72.0.
	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WsignedTwipsMeasureType.ConvertToPoints()")
	public final float convertToPoints() {
		// 20 twips per point
		return value / 20.0f;
	}

	@Override
	@ApiMember
	@ApiExposed
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WsignedTwipsMeasureType.GetAttributes()")
	public XmlWordAttribute[] getAttributes() {
		// No attributes, because the value is carried only by the val child element.
		return new XmlWordAttribute[0];
	}

	@Override
	@ApiMember
	@ApiExposed
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WsignedTwipsMeasureType.GetElements()")
	public XmlWordElement[] getElements() {
		// Builds a new one-element array on each call. Its text comes from the same
		// Int32Helper.toString call that getValueAsString uses, so the two always agree.
		return new XmlWordElement[] {
				new XmlWordElement("val", Int32Helper.toString(value)) };
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WsignedTwipsMeasureType.GetValueAsString()")
	public final String getValueAsString() {
		return Int32Helper.toString(value);
	}
}
