/*
 * Represents one PDF page and turns drawing calls into PDF content-stream operators. The path
 * builder, text writer and graphic writer all write into the single content stream owned by the
 * page, together with the operators written directly here. Paths, clips, fills, text and images
 * therefore appear in the stream in exactly the order the methods are called. Annotation
 * references are collected lazily. On output, writeToPdf writes the page dictionary first and then
 * the content stream it refers to through /Contents.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.actions.PdfAction2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.forms.AcroFormField;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PathBuilder;
import com.belvovio.editor.internal.pdf.graphics.PdfGraphicWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.rendering.CharacterInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.signatures.PdfSigAnnotation;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfPage")
public class PdfPage extends PdfIndirectObject {
	/**
	 * Stays null until the first annotation or form field is added, and writeSelf uses that null
	 * to decide whether to emit /Annots.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfPage.mAnnotationRefs")
	private PdfAnnotationRefs mAnnotationRefs;
	
	@ApiOverride
	@ApiField
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfPage.AnnotationRefs")
	private PdfAnnotationRefs getAnnotationRefs() {
		// The list is created on first use, so a page with no annotations never allocates one.
		if (mAnnotationRefs == null) mAnnotationRefs = new PdfAnnotationRefs();
		return mAnnotationRefs;
	}

	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfPage._graphicWriter")
	private final PdfGraphicWriter graphicWriter;
	
	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfPage.GraphicWriter")
	public final PdfGraphicWriter getGraphicWriter() {
		return this.graphicWriter;
	}

	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfPage._height")
	private final float height;
	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfPage.Height")
	public final float getHeight() {
		return this.height;
	}

	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfPage._pathBuilder")
	private final PathBuilder pathBuilder;

	/**
	 * This is the page's single content stream, shared by the path builder and by the text and
	 * graphic writers.
	 */
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfPage._stream")
	private final PdfStream stream;
	
	@ApiOverride
	@ApiType
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfPage.Stream")
	public final PdfStream getStream() {
		return stream;
	}

	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfPage._width")
	private final float width;
	
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfPage.Width")
	public final float getWidth() {
		return this.width;
	}

	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfPage.mTextWriter")
	private final PdfTextWriter textWriter;

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.#ctor(PdfContext,float,float)")
	public PdfPage(PdfContext context1, float width, float height) {
		super(context1);
		// The page is registered with the context's graphic context before its size and writers
		// are assigned.
		context1.getGraphicContext().registerPage(this);
		this.width = width;
		this.height = height;
		// The stream must exist before the three writers below, since each one is built around
		// this same stream.
		stream = new PdfStream(context);
		pathBuilder = new PathBuilder(stream);
		textWriter = new PdfTextWriter(context, stream);
		graphicWriter = new PdfGraphicWriter(context, context.getResources(), stream);
	}
	
	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.AddFormField(PdfAcroFormField)")
	public final void addFormField(AcroFormField field) {
		// Only the field's indirect reference is recorded here, and the field object itself is not
		// added to any context list.
		getAnnotationRefs().addItem(field.getIndirectReference());
	}
	
	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.AddHyperlink(RectangleF,PdfAction)")
	public final PdfAnnotation addHyperlink(RectangleF2 rect, PdfAction2 action) {
		PdfAnnotation annot = new PdfAnnotation(context, rect.toPdfRectangle(), action);
		// Unlike form fields and signature annotations, a hyperlink annotation is also added to
		// the context's annotation list as well as referenced from this page.
		getAnnotationRefs().addItem(annot.getIndirectReference());
		context.getAnnotations().add(annot);
		return annot;
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.AddRect(RectangleF)")
	public final void addRect(RectangleF2 rect) {
		pathBuilder.addRect(rect.toPdfRectangle());
	}
	
	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.AddSigAnnotation(PdfSigAnnotation)")
	public final void addSigAnnotation(PdfSigAnnotation annot) {
		// As with form fields, only the reference is stored, so writing the annotation object
		// itself happens elsewhere.
		getAnnotationRefs().addItem(annot.getIndirectReference());
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.Clip(FillMode)")
	public final void clip(int fillMode) {
		// fill mode 0 selects the even-odd operator
		stream.writeWithSpace((fillMode == 0) ? " W*" : " W");
		// After the clip operator, "n" ends the path without painting it, so clipping never draws
		// anything by itself.
		stream.writeWithSpace("n");
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.ClosePath()")
	public final void closePath() {
		pathBuilder.close();
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.CubicBezierTo(PointF,PointF,PointF)")
	public final void cubicBezierTo(PointF2 arg1, PointF2 arg2, PointF2 arg3) {
		// array of default-initialized points
		PointF2[] points = (PointF2[]) Arrays2.unboxing(Arrays2.createInstance(TypeHelper.typeOf(PointF2.class), 3));
		// The three points are copied by value into the new array in argument order before the
		// array is handed to the path builder.
		arg1.copyTo(points[0]);
		arg2.copyTo(points[1]);
		arg3.copyTo(points[2]);
		pathBuilder.addCurve(points);
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.DrawImage(byte[],RectangleF)")
	public final void drawImage(byte[] srcBytes, RectangleF2 rect) {
		graphicWriter.writeImage(srcBytes, rect.toPdfRectangle(), true);
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.EndPage()")
	public final void endPage() {
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.Fill(FillMode)")
	public final void fill(int fillMode) {
		// Fill mode 0 writes the even-odd operator " f*", and any other value writes the
		// nonzero-winding operator " f".
		stream.writeWithSpace((fillMode == 0) ? " f*" : " f");
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.FillText(string,PointF,IList<CharacterInfo>)")
	public final void fillText(String text, PointF2 point, IGenericList<CharacterInfo> info) {
		// The text is handed to the text writer, which writes into the same content stream as the
		// path operators.
		textWriter.writeText(text, point.toPointF(), info);
	}
	
	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.LineTo(PointF)")
	public final void lineTo(PointF2 point) {
		pathBuilder.addLine(point.toPointF());
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.MoveTo(PointF)")
	public final void moveTo(PointF2 point) {
		pathBuilder.moveTo(point.toPointF());
	}
	
	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.RestoreGraphicsState()")
	public final void restoreGraphicsState() {
		// Each "Q" must pair with an earlier saveGraphicsState "q", because the operators are
		// written as-is with no balance check.
		stream.writeWithSpace("Q\n");
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.SaveGraphicsState()")
	public final void saveGraphicsState() {
		stream.writeWithSpace("q\n");
	}

	@ApiField
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.SetDashStyle()")
	private void setDashStyle() {
		// A dash style of 0 writes nothing, so the line keeps whatever dash pattern the stream
		// state already holds.
		if (context.getGraphicContext().getLineDashStyle() != 0) {
			// The dash array is derived from the style, pattern, line width and whether the line
			// cap is non-zero, and the offset is taken from the graphic context.
			writeDashPattern(
				PdfGraphicWriter.getDashArray(
					context.getGraphicContext().getLineDashStyle(),
					context.getGraphicContext().getLineDashPattern(),
					context.getGraphicContext().getLineWidth(), 
					context.getGraphicContext().getLineCap() != 0
				), 
				context.getGraphicContext().getLineDashOffset()
		    );
		}
	}
	
	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.Stroke()")
	public final void stroke() {
		// The dash pattern is re-emitted on every stroke from the current graphic context, just
		// before the paint operator it affects.
		setDashStyle();
		stream.writeWithSpace(" S");
	}

	@ApiType
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.StrokeAndFill(FillMode)")
	public final void strokeAndFill(int fillMode) {
		setDashStyle();
		// As with fill and clip, mode 0 selects the even-odd variant " B*" and any other value
		// selects " B".
		stream.writeWithSpace((fillMode == 0) ? " B*" : " B");
	}
	
	@ApiField
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.WriteDashPattern(float[],float)")
	private void writeDashPattern(float[] dashPattern, float dashOffset) {
		// The pieces form the content-stream "d" operator: the array, a space, the offset, then "
		// d ".
		stream.writeFloatArray(dashPattern);
		stream.writeString(" ");
		stream.writeString(PdfWriter.floatToStr(dashOffset));
		stream.writeString(" d ");
	}
	
	@ApiField
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.WriteSelf(PdfIndirectObjectWriter)")
	private void writeSelf(PdfIndirectObjectWriter writer) {
		// The page is written as an indirect object whose dictionary refers to the page tree and
		// to the content stream.
		writer.writeStartIndirect(this);
		writer.writeDictionaryStart();
		writer.writeEntry("/Type", "/Page");
		writer.writeEntry("/Parent", context.getPages().getIndirectReference());
		writer.writeEntry("/Contents", stream.getIndirectReference());
		// The media box starts at the origin and uses the width and height given to the
		// constructor.
		writer.writeEntry("/MediaBox", new RectangleF2(0.0F, 0.0F, width, height));
		// The transparency group entry is left out for PDF/A output.
		if (!context.isPdfaCompliant()) writer.writeEntry("/Group", "<</Type/Group/S/Transparency/CS/DeviceRGB>>");
		
		// /Annots appears only when at least one annotation, field or signature reference was
		// added.
		if (mAnnotationRefs != null) {
			writer.writeKey("/Annots");
			mAnnotationRefs.writeToPdf(writer);
		}


		writer.writeDictionaryEnd();
		writer.writeEndIndirect();
	}
	
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPage.WriteToPdf(PdfIndirectObjectWriter)")
	public void writeToPdf(PdfIndirectObjectWriter writer) {
		writeSelf(writer);
		// The content stream is written right after the page dictionary that refers to it through
		// /Contents.
		stream.writeToPdf(writer);
	}
}
