package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.drawing.DrawingPen;

/**
* <p>Checks which features are supported when rendering to PDF and reports unsupported properties.</p>
*/
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.SupportedFeatures")
public class SupportedFeatures {

	/**
	* This error will return in {@code FeatureNotSupportedRenderException} class
	*/
	@ConstantField()
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.SupportedFeatures.ERROR_PEN_COMPOUND_ARRAY")
	private static final String COMPOUND_ARRAY_ERROR = "The property DrPen.CompoundArray is not supported during rendering to the PDF document.";


	/**
	* <para> Checks <see><cref>IDrPen</cref></see>  and returns {@code false} when specific properties are not supported and return information about that in {@code unsupportedFeatureException}. </para>
	 
	*/
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.SupportedFeatures.IsSupported(IDrPen,FeatureNotSupportedRenderException)")
	public final boolean isSupported(DrawingPen pen, Colors[] unsupportedFeatureException) {
		// A null or empty compound array is supported; any non-empty array is rejected.
		if (pen.getCompoundArray() != null && pen.getCompoundArray().length != 0) {
			// Slot 0 acts as an out parameter, so callers must pass an array with at least one
			// element.
			unsupportedFeatureException [1 - 1] = new Colors(COMPOUND_ARRAY_ERROR);
			return false;
		}

		// Cleared on success so a value left from an earlier call is not reported.
		unsupportedFeatureException [1 - 1] = null;
		return true;

	}
}
