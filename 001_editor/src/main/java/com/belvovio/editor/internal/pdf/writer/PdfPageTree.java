/*
 * Holds the page tree node: the ordered list of page references and a resource container shared by
 * the tree. writeTo emits the /Pages dictionary with the count, kids and inline resources, and
 * then the objects those resources refer to.
 */
package com.belvovio.editor.internal.pdf.writer;

class PdfPageTree extends PdfObject {
	private final ColorSpace2 resources;
	private final PdfArray kids;

	PdfPageTree(DocumentContext documentContext) {
		super(documentContext);
		this.kids = new PdfArray();
		this.resources = new ColorSpace2(documentContext);
	}

	/**
	 * Page order in /Kids follows call order, and getPageCount reflects each call at once.
	 */
	void addPage(String reference) {
		this.kids.addItem(reference);
	}

	@Override
	public void writeTo(PdfWriter2 writer) {
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/Pages");
		writer.writeNumberEntry("/Count", this.kids.size());
		writer.writeKey("/Kids");
		this.kids.writeTo(writer);
		writer.writeKey("/Resources");
		writer.beginDictionary();
		this.resources.writeTo(writer);
		writer.endDictionary();
		writer.endDictionary();
		writer.endObject();
		// Runs after endObject so the resource objects are written as separate objects outside the
		// tree node.
		this.resources.writeEntries(writer);
	}

	int getPageCount() {
		return this.kids.size();
	}

	public ColorSpace2 getResources() {
		return this.resources;
	}
}
