/*
 * Describes a color as readable alpha, red, green and blue channels, an emptiness flag and one
 * packed int, with no setters; DrawingFactory creates these colors and converts them to native
 * objects.
 */
package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Contracts.Drawing.IDrColor")
public interface DrawingColor
{

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrColor.A")
	int getA();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrColor.B")
	int getB();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrColor.G")
	int getG();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrColor.IsEmpty")
	boolean isEmpty();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrColor.R")
	int getR();

	/**
	 * Packs the channels into one int, the form that DrawingFactory.createColor(int) takes.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrColor.ToArgb()")
	int ToArgb();
}
