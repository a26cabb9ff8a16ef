/*
 * Wraps one byte as a leaf node of the Word XML model. getAttributes turns it into a single
 * attribute named "val" whose text comes from getValueAsString, and getElements reports no
 * children. The byte is read and written through getVal and setVal, so the attribute text reflects
 * whatever byte is held when getAttributes is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WucharHexNumberType")
public class HexByteValue implements ValueHolder, XmlNode {
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WucharHexNumberType._val")
	private byte val;

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WucharHexNumberType.Val")
	public final byte getVal() {
		return val;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WucharHexNumberType.Val")
	public final void setVal(byte value) {
		val = value;
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WucharHexNumberType.#ctor()")
	public HexByteValue() {
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WucharHexNumberType.#ctor(byte)")
	public HexByteValue(byte value) {
		this.val = value;
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WucharHexNumberType.GetAttributes()")
	public final XmlWordAttribute[] getAttributes() {
		// Builds a fresh array on every call, so the attribute follows the current byte rather
		// than a cached string.
		return new XmlWordAttribute[] { new XmlWordAttribute("val", getValueAsString()) };
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WucharHexNumberType.GetElements()")
	public final XmlWordElement[] getElements() {
		// Returns an empty array rather than null, so XmlWordElement.countRefs can loop over it
		// without a check.
		return new XmlWordElement[] {};
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WucharHexNumberType.GetValueAsString()")
	public final String getValueAsString() {
		// Two-digit lowercase hexadecimal
		return Strings.format("{0:x2}", new Object[] { Byte.valueOf(val) });
	}
}
