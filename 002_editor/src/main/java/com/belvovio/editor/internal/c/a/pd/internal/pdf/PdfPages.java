/*
 * Builds the PDF page-tree node for a document by recording each page's reference and size as
 * pages are added, then writing them out. Callers add pages with addPageReference before calling
 * writeToPdf. writeToPdf emits a /Pages dictionary holding the page count, a /Kids array of the
 * recorded references and an inline /Resources dictionary. The shared PdfResources then writes its
 * own objects after this indirect object is closed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
* <p>This class is page handler.</p>
*/
@ApiType()
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfPages")
public class PdfPages extends PdfIndirectObject {

	/**
	* Sizes of pages
	*/
	@ApiField()
	@FieldMarker()
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfPages._sizes")
	private final List2<Size2> sizes = new List2<Size2>();
	/**
	* List of page references
	*/
	@ApiField()
	@FieldMarker()
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfPages.mPageRefs")
	private final PdfAnnotationRefs pageRefs = new PdfAnnotationRefs();
	/**
	* Page resources
	*/
	@ApiField()
	@FieldMarker()
	@DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfPages.mResources")
	private final PdfResources resources;

	/**
	* <para> The number of pages in the PDF document. </para>
	 
	*/
	@ApiOverride()
	@ApiType()
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfPages.Count")
	public final int getCount() {
		// The count is read from the reference list, so it always equals the /Count value that
		// writeToPdf emits.
		return pageRefs.size();
	}

	/**
	* <para> All page references. </para>
	 
	*/
	@ApiOverride()
	@ApiType()
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfPages.PageReferences")
	public final PdfAnnotationRefs getPageReferences() {
		return pageRefs;
	}

	/**
	* <para> Reference to the page resources. </para>
	 
	*/
	@ApiOverride()
	@ApiMember()
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfPages.Resources")
	public final PdfResources getResources() {
		return resources;
	}

	/**
	* <para> Sizes of pages in the PDF document. </para>
	 
	*/
	@ApiOverride()
	@ApiType()
	@DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfPages.Sizes")
	public final List2<Size2> getSizes() {
		return sizes;
	}

	/**
	* <para> Initialize pages manager. </para>
	 
	*/
	@ApiType()
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPages.#ctor(PdfContext)")
	public PdfPages(PdfContext context) {
		super(context);
		// Resources are created with the same context as this object, so the objects they later
		// write belong to the same document.
		resources = new PdfResources(context);
	}


	/**
	* <para>Add reference to a page.</para>
	 
	*/
	@ApiType()
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPages.AddPageReference(string,SizeF)")
	public final void addPageReference(String pageReference, Size2 size) {
		// Sizes and references are appended together here and nowhere else in this class, so entry
		// i in each list describes the same page; for example, after three calls both lists hold
		// three entries.
		sizes.addItem(size.copy());
		pageRefs.addItem(pageReference);
	}

	/**
	* Writes the element to the PDF document.
	*/
	@Override()
	@ApiMethod()
	@ApiMember()
	@DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfPages.WriteToPdf(PdfIndirectObjectWriter)")
	public void writeToPdf(PdfIndirectObjectWriter writer) {
		// The order of writer calls builds the nested syntax, so every start must be matched by
		// its end in reverse order.
		writer.writeStartIndirect(this);
		writer.writeDictionaryStart();
		writer.writeDictionaryEntry("/Type", "/Pages");
		writer.writeDictionaryEntry("/Count", pageRefs.size());
		writer.writeKey("/Kids");
		pageRefs.writeToPdf(writer);
		writer.writeKey("/Resources");
		writer.writeDictionaryStart();
		// The resource entries go inside a nested dictionary opened just above and closed just
		// below, which keeps them under the /Resources key.
		resources.writeDictionary(writer);
		writer.writeDictionaryEnd();
		writer.writeDictionaryEnd();
		writer.writeEndIndirect();
		// The resource objects are written only after writeEndIndirect, because PDF does not allow
		// one indirect object inside another.
		resources.writeObjects(writer);
	}
}
