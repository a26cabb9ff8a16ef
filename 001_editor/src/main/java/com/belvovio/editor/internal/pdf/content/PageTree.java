/*
 * Collects page reference strings in insertion order and writes them as a /Pages dictionary. Its
 * /Count is the number of references and its /Kids is that list, and a resource dictionary follows
 * as its own object.
 */
package com.belvovio.editor.internal.pdf.content;

public class PageTree extends PdfObject
{
	private ResourceDictionary kids;
	private PdfArray pageRefs = new PdfArray();

	public PageTree(PdfDocument document)
	{
		super(document);
		kids = new ResourceDictionary(document);
	}

	public void addPage(String page)
	{
		pageRefs.add(page);
	}

	public String getPage(int index)
	{
		return pageRefs.get(index);
	}

	@Override
	public void write(PdfObjectWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/Pages");
		writer.writeIntEntry("/Count", pageRefs.size());

		writer.write("/Kids");
		pageRefs.writeTo(writer);

		writer.endDictionary();
		writer.endObject();
		kids.write(writer);
	}

	public ResourceDictionary getResources()
	{
		return kids;
	}
}
