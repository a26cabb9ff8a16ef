/*
 * Represents one node of the PDF structure tree and writes it as a /StructElem dictionary
 * followed, recursively, by every kid. Children are created only through the add methods, which
 * build the child with this element as its parent, append it to kids and return it for further
 * setup; every child except a slide inherits this element's page. Optional entries are written
 * only when set: /A when a bounding box differs from empty or a placement exists, /Alt and
 * /ActualText when non-null, and /Lang when non-empty.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagging;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StructElement extends PdfStream {
    private final String structType;
    private String alt;
    private String actualText;
    private String lang;
    /**
     * A box equal to RectangleF2.empty means there is none; both constructors store a copy of
     * empty so that writeTo can compare against it.
     */
    private RectangleF2 attributes = new RectangleF2();
    private String placement;
    /**
     * Reference text written as /P; for the root this is the structure tree's own reference.
     */
    private final String parentRef;
    private final String page;
    /**
     * Only the second constructor sets this, so the root, which is built from a reference string,
     * has a null parent.
     */
    private StructElement parent;

    /** 
     Родительский гет
    */
    public final StructElement getParent() {
        return parent;
    }

    /**
     * Kids are any PdfObject, so a link can hold an ObjectReference alongside nested elements.
     */
    private final List<PdfObject> kids;

    public StructElement(PdfWriterContext context, String structType, String parentRef, String page) {
        super(context);
        this.structType = structType;
        this.parentRef = parentRef;
        this.page = page;

        kids = new List<PdfObject>();
        setAttributes(RectangleF2.empty.copyRect());
    }

    public StructElement(PdfWriterContext context, String structType, StructElement parentElement, String page) {
        super(context);
        this.structType = structType;
        this.parentRef = parentElement.getReference();
        parent = parentElement;
        this.page = page;
        kids = new List<PdfObject>();
        setAttributes(RectangleF2.empty.copyRect());
    }

    public final String getStructType() {
        return structType;
    }

    public final String getAlt() {
        return alt;
    }

    public final void setAlt(String value) {
        alt = value;
    }

    public final String getActualText() {
        return actualText;
    }

    public final void setActualText(String value) {
        actualText = value;
    }

    public final String getLang() {
        return lang;
    }

    public final void setLang(String value) {
        lang = value;
    }

    /**
     * Returns a copy, so changing the result leaves this element unchanged; the setter also stores
     * a copy.
     */
    public final RectangleF2 getAttributes() {
        return attributes.copyRect();
    }

    public final void setAttributes(RectangleF2 value) {
        attributes = value.copyRect();
    }

    public final String getPlacement() {
        return placement;
    }

    public final void setPlacement(String value) {
        placement = value;
    }

    /**
     * A slide takes the page passed in rather than this element's page, so each slide can point at
     * its own page.
     */
    public final StructElement addSlide(String page) {
        StructElement slideElem = new StructElement(getContext(), "/Slide", this, page);
        kids.addItem(slideElem);
        return slideElem;
    }

    /**
     * Figures get a bounding box and /Block placement, so writeTo always emits an /A dictionary
     * for them.
     */
    public final StructElement addFigure(String alt, RectangleF2 bbox) {
        StructElement figureElem = new StructElement(getContext(), "/Figure", this, page);
        figureElem.setAlt(alt);
        figureElem.setAttributes(bbox.copyRect());
        figureElem.setPlacement("/Block");
        kids.addItem(figureElem);
        return figureElem;
    }

    public final StructElement addElement(String structType) {
        StructElement elem = new StructElement(getContext(), structType, this, page);
        kids.addItem(elem);
        return elem;
    }

    /** 
     Добавляет объект
     
     @param structType The struct type.
     @param actualText The actual text.
     @return Новый элемент
    */
    public final StructElement addTextElement(String structType, String actualText) {
        StructElement elem = new StructElement(getContext(), structType, this, page);
        elem.setActualText(actualText);
        kids.addItem(elem);
        return elem;
    }

    /**
     * The link's only kid is an ObjectReference to linkPage on this element's page, added before
     * the link joins this element's kids.
     */
    public final StructElement addLink(String linkPage) {
        StructElement linkElem = new StructElement(getContext(), "/Link", this, page);
        linkElem.kids.addItem(new ObjectReference(getContext(), linkPage, page));
        linkElem.setPlacement("/Block");
        kids.addItem(linkElem);
        return linkElem;
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();

        writer.writeNameValue("/Type", "/StructElem");
        writer.writeNameValue("/S", structType);
        writer.writeNameValue("/P", parentRef);

        if (!StringHelper.isNullOrEmpty(page))
            writer.writeNameValue("/Pg", page);

        // A figure with a non-empty box writes /A containing /BBox, /O /Layout and /Placement
        // /Block; an element with neither a box nor a placement skips /A entirely.
        if (RectangleF2.areNotEqual(getAttributes(), RectangleF2.empty) || !StringHelper.isNullOrEmpty(getPlacement())) {
            writer.writeString("/A");
            writer.beginDictionary();

            if (RectangleF2.areNotEqual(getAttributes(), RectangleF2.empty))
                writer.writeNameMatrix("/BBox", getAttributes().copyRect());

            // /O /Layout names the attribute owner and is written every time /A is.
            writer.writeNameValue("/O", "/Layout");

            if (!StringHelper.isNullOrEmpty(getPlacement()))
                writer.writeNameValue("/Placement", getPlacement());

            writer.endDictionary();
        }

        // These are null checks, unlike the empty checks used for page and lang, so an empty alt
        // still produces an /Alt entry.
        if (getAlt() != null)
            writer.writeNameHexString("/Alt", getAlt());

        if (getActualText() != null)
            writer.writeNameHexString("/ActualText", getActualText());

        writer.writeString("/K");
        writer.writeString("[");

        // Only the kids' references go into /K here; the kid objects themselves follow once this
        // object is closed.
        for (int i = 0; i < kids.size(); i++) {
            writer.writeString(kids.get_Item(i).getReference());
            writer.writeSpace();
        }

        writer.writeString("]");

        if (!StringHelper.isNullOrEmpty(getLang()))
            writer.writeNameHexString("/Lang", getLang());

        writer.endDictionary();
        writer.endObject();

        // The recursion writes the subtree depth-first, each parent before its kids.
        for (int i = 0; i < kids.size(); i++) {
            kids.get_Item(i).writeTo(writer);
        }
    }
}
