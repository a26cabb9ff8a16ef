/*
 * Models the PDF page tree node: page keys gathered through addPage are written as a /Pages
 * dictionary whose /Count is the number of keys, whose /Kids is the key list, and whose /Resources
 * holds an inline dictionary filled by the shared resources object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

public class PageTree
        extends PdfElement {
    private final PdfVersion resources;
    private final PageRefList pages = new PageRefList();

    public PageTree(PdfWriteContext cntx) {
        super(cntx);
        this.resources = new PdfVersion(cntx);
    }

    public void addPage(String key) {
        this.pages.add(key);
    }

    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDict();
        writer.writeNameEntry("/Type", "/Pages");
        // /Count and /Kids come from the same list, so they stay consistent for whatever keys were
        // added before write.
        writer.writeEntry("/Count", this.pages.size());
        writer.writeKey("/Kids");
        this.pages.writeTo(writer);
        writer.writeKey("/Resources");
        writer.beginDict();
        this.resources.writeTo(writer);
        writer.endDict();
        writer.endDict();
        writer.endObject();
        // Called after endObject, so any output from writeExtras follows the closed page tree
        // object instead of being nested in its dictionary.
        this.resources.writeExtras(writer);
    }

    public int getPageCount() {
        return this.pages.size();
    }

    public PdfVersion getResources() {
        return this.resources;
    }
}
