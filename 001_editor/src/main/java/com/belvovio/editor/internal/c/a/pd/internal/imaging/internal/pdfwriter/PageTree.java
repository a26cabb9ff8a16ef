/*
 * Writes a PDF page-tree node: a /Pages dictionary of the added kids plus a resource dictionary
 * filled by its own ResourceCollector.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

class PageTree extends PdfResource  {
    private final ResourceCollector resources;

    private final PdfArray kids = new PdfArray();

    PageTree(ContentContext context) {
        super(context);
        this.resources = new ResourceCollector(context);
    }

    void addKid(String kid) {
        kids.addItem(kid);
    }

    @Override
    public void write(PdfObjectWriter writer)  {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameAndValue("/Type", "/Pages");
        // Count is taken from the kids present at write time, so every addKid call must come
        // first.
        writer.writeIntEntry("/Count", kids.size());
        writer.writeString("/Kids");
        kids.write(writer);
        writer.writeString("/Resources");
        writer.beginDictionary();
        resources.write(writer);
        writer.endDictionary();
        writer.endDictionary();

        writer.endObject();

        // Resource objects are written after endObject, so they follow the page-tree object rather
        // than nesting inside it.
        resources.writeAllResources(writer);
    }

    int getKidCount() {
        return kids.size();
    }

    public ResourceCollector getResources() {
        return resources;
    }

}
