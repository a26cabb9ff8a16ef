/*
 * Writes an XPS package in one forward pass. The constructor adds the FixedDocument part, opens
 * its XML and links an empty print ticket. Callers then bracket each page with beginPage and
 * endPage. Link targets, outline entries and print tickets are added only between those calls,
 * because they use the current PageWriter and the current page part in resources. Link names are
 * buffered per page and written as LinkTarget children of that page's PageContent. finish must run
 * once after the last page: it adds font relationships, closes the document XML, writes the
 * sequence, core properties and outline structure, and writes content types and relationships
 * last.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.c.a.i.internal.layout.StyledElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextLabel;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CharGlyphMap;
import com.belvovio.editor.internal.vendor.office.engine.internal.binary.FontEntry;
import com.belvovio.editor.internal.binary.XmlWriter;
import com.belvovio.editor.internal.vendor.office.engine.internal.binary.DocumentProperties;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.vendor.office.engine.internal.packaging.ContentTypesWriter;
import com.belvovio.editor.internal.vendor.office.engine.internal.packaging.CorePropertiesWriter;
import com.belvovio.editor.internal.vendor.office.engine.internal.packaging.PackagePart;
import com.belvovio.editor.internal.vendor.office.engine.internal.packaging.PackageRelationshipsWriter;
import com.belvovio.editor.internal.vendor.office.engine.internal.packaging.XpsPackage;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class XpsDocumentWriter {
    private XmlWriter documentXml;
    private PageWriter pageWriter;
    private XpsResources resources;
    /**
     * Used both to create the fixed document part and to look it up again in finish and
     * writeDocumentStructure.
     */
    private static final String fixedDocumentPath = "/Documents/1/FixedDocument.fdoc";
    /**
     * Starts at 1 and is raised in endPage. It names the page file and the first print ticket part
     * of each page size.
     */
    private int pageNumber = 1;
    private final XpsPackage xpsPackage;
    /**
     * Link names for the current page only; endPage writes them out and clears the list.
     */
    private final List<String> linkTargets = new List<>();
    /**
     * Raw names already used anywhere in the document, so each name gets a link target just once.
     */
    private final List<String> outlineKeys = new List<>();
    /**
     * Maps a width-and-height key to the print ticket part already written for that page size.
     */
    private final Hashtable2 ticketCache = new Hashtable2();
    /**
     * Holds page 1's print ticket size for the job-level ticket. It stays a copy of SizeF2.DEFAULT
     * if page 1 gets no ticket.
     */
    private final SizeF2 jobTicket = SizeF2.DEFAULT.copy();
    /**
     * Numbers outline link names outline_0, outline_1 and so on, one per accepted addOutline call.
     */
    private int outlineCounter = 0;
    private final List<OutlineEntry> outlineEntries = new List<>();
    /**
     * Level of the last outline entry, used to limit how deep the next one may go.
     */
    private int outlineLevel = 0;

    public XpsDocumentWriter(XpsPackage xpsPackage) {
        this.xpsPackage = xpsPackage;
        initialize();
    }

    public void finish() {
        PackagePart docPart = this.xpsPackage.getParts().get(fixedDocumentPath);
        // Fonts whose embedding is restricted get an extra relationship from the fixed document to
        // their font part.
        for (AttributeEntry entry : (Iterable<AttributeEntry>) this.resources.getFontParts()) {
            if (((CharGlyphMap) entry.getValue()).getFontInfo().isEmbeddingRestricted()) {
                docPart.getRelationships().add("http://schemas.microsoft.com/xps/2005/06/restricted-font", (String) entry.getKey(), false);
            }
        }
        // Closes the FixedDocument XML, which has stayed open across every page.
        this.documentXml.finish();
        // This step also writes the job ticket, so it comes after every addPrintTicket call that
        // could set jobTicket.
        writeFixedDocumentSequence();
        writeCoreProperties();
        writeDocumentStructure();
        // Runs after writeCoreProperties, which still reads document properties from resources.
        this.resources.close();
        // Content types and relationships are written last, so they cover every part added above.
        ContentTypesWriter.write(this.xpsPackage, false);
        PackageRelationshipsWriter.write(this.xpsPackage, false);
    }

    public void beginPage(float width, float height) {
        // Opens a PageContent element in the fixed document; endPage closes it.
        this.documentXml.writeText("PageContent");
        // For example, page 3 gives Source "Pages/3.fpage".
        this.documentXml.writeAttribute("Source", StringHelper.format("Pages/{0}.fpage", new Object[]{Integer.valueOf(this.pageNumber)}));
        // This must come before the next line, which takes the stream of the current page part
        // from resources.
        this.resources.beginPage(this.pageNumber);
        this.pageWriter = new PageWriter(this.resources, new StyleWriter(this.resources.getCurrentPagePart().getStream(), true), true);
        this.pageWriter.begin(this.pageNumber, width, height);
    }

    public void endPage() {
        // Link targets collected on this page become children of its PageContent, so they are
        // written before it closes.
        if (!this.linkTargets.isEmpty()) {
            this.documentXml.writeText("PageContent.LinkTargets");
            Iterator it = this.linkTargets.iterator();
            while (it.hasNext()) {
                String linkName = (String) it.next();
                this.documentXml.writeText("LinkTarget");
                this.documentXml.writeAttribute("Name", linkName);
                this.documentXml.endElement();
            }
            this.linkTargets.clear();
            this.documentXml.endElement();
        }
        this.documentXml.endElement();
        this.pageWriter.end();
        // The next page's Source and print ticket names use the raised number.
        this.pageNumber++;
    }

    public void addLink(TextLabel label) {
        // If this text already has a target, addLinkTarget returns an empty name and no new target
        // is made.
        String linkName = addLinkTarget(label.getText(), label.getLocation().getPosition());
        // An outline entry is added only when a positive link outline level is set and the label
        // is not a placeholder.
        if (getPageSettings().getLinkOutlineLevel() > 0 && !label.isPlaceholder()) {
            addOutlineEntry(getPageSettings().getLinkOutlineLevel(), label.getText(), linkName);
        }
    }

    public void addOutline(StyledElement element) {
        // Only elements whose count is below the maximum outline level get an entry, at level
        // count + 1: a count of 0 gives level 1.
        if (element.getCount() < getPageSettings().getMaxOutlineLevel()) {
            String linkName = addLinkTarget(StringHelper.format("outline_{0}", new Object[]{Integer.valueOf(this.outlineCounter++)}), element.getStyle().getPosition());
            addOutlineEntry(element.getCount() + 1, element.getLabel(), linkName);
        }
    }

    public void addOutlineEntry(int level, String description, String target) {
        // An entry may be at most one level deeper than the one before it
        int level2 = level > this.outlineLevel ? this.outlineLevel + 1 : level;
        OutlineEntry outline = new OutlineEntry(level2, description, target);
        this.outlineEntries.addItem(outline);
        this.outlineLevel = level2;
    }

    private String addLinkTarget(String name, PointF2 position) {
        if (!this.outlineKeys.contains(name)) {
            String linkName = this.resources.createLinkName(name);
            // pageWriter must already exist, so this works only after beginPage.
            this.pageWriter.addLinkTarget(linkName, position.toPointF());
            this.linkTargets.addItem(linkName);
            this.outlineKeys.addItem(name);
            return linkName;
        }
        return "";
    }

    public void addPrintTicket(SizeF2 printTicket) {
        // Only page 1's ticket is copied into jobTicket for the job-level ticket.
        if (this.pageNumber == 1) {
            printTicket.copyTo(this.jobTicket);
        }
        // Pages of the same size share one print ticket part
        String key = StringHelper.format("{0}{1}", new Object[]{Float.valueOf(printTicket.getWidth()), Float.valueOf(printTicket.getHeight())});
        String partName = (String) this.ticketCache.lookup(key);
        if (partName == null) {
            // The part is named after the first page with this size: page 2 gives
            // "/Documents/1/Metadata/Page2_PT.xml", and later pages of the same size reuse it.
            partName = StringHelper.format("/Documents/1/Metadata/Page{0}_PT.xml", new Object[]{Integer.valueOf(this.pageNumber)});
            this.ticketCache.set(key, partName);
            PackagePart ticketPackage = new PackagePart(partName, "application/vnd.ms-printing.printticket+xml");
            this.xpsPackage.getParts().add(ticketPackage);
            XmlWriter xml = new XmlWriter(ticketPackage.getStream(), true);
            PrintTicketWriter.write(xml, printTicket.copy(), true);
        }
        // The relationship is added to the current page on every call, whether the ticket part is
        // new or cached.
        this.resources.getCurrentPagePart().getRelationships().add("http://schemas.microsoft.com/xps/2005/06/printticket", partName, false);
    }

    private void addEmptyPrintTicket(PackagePart part) {
        // Called once, from initialize, with a fixed part name.
        PackagePart ticketPart = new PackagePart("/Metadata/MXDC_Empty_PT.xml", "application/vnd.ms-printing.printticket+xml");
        this.xpsPackage.getParts().add(ticketPart);
        XmlWriter xml = new XmlWriter(ticketPart.getStream(), true);
        PrintTicketWriter.writeEmpty(xml);
        part.getRelationships().add("http://schemas.microsoft.com/xps/2005/06/printticket", ticketPart.getName(), false);
    }

    private void addJobPrintTicket(PackagePart part) {
        PackagePart ticketPart = new PackagePart("/Metadata/Job_PT.xml", "application/vnd.ms-printing.printticket+xml");
        this.xpsPackage.getParts().add(ticketPart);
        XmlWriter xml = new XmlWriter(ticketPart.getStream(), true);
        // Writes the size saved from page 1, or the default size if page 1 had no ticket.
        PrintTicketWriter.write(xml, this.jobTicket.copy(), false);
        part.getRelationships().add("http://schemas.microsoft.com/xps/2005/06/printticket", ticketPart.getName(), false);
    }

    private void initialize() {
        // Resources must exist before anything else, since page, font, link and property work all
        // goes through it.
        this.resources = new XpsResources(this.xpsPackage);
        PackagePart docPart = new PackagePart(fixedDocumentPath, "application/vnd.ms-package.xps-fixeddocument+xml");
        this.xpsPackage.getParts().add(docPart);
        this.documentXml = new XmlWriter(docPart.getStream(), false);
        // Starts the FixedDocument root with the XPS namespace. Page content is written inside it
        // until finish.
        this.documentXml.writeAttributeValue("FixedDocument");
        this.documentXml.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
        addEmptyPrintTicket(docPart);
    }

    private void writeFixedDocumentSequence() {
        PackagePart part = new PackagePart("/FixedDocumentSequence.fdseq", "application/vnd.ms-package.xps-fixeddocumentsequence+xml");
        this.xpsPackage.getParts().add(part);
        XmlWriter xml = new XmlWriter(part.getStream(), false);
        xml.writeAttributeValue("FixedDocumentSequence");
        xml.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
        xml.writeText("DocumentReference");
        // Relative path from the package root to the fixed document created in initialize.
        xml.writeAttribute("Source", "Documents/1/FixedDocument.fdoc");
        xml.endElement();
        xml.finish();
        // This package-level relationship points to the sequence part.
        this.xpsPackage.getRelationships().add("http://schemas.microsoft.com/xps/2005/06/fixedrepresentation", "/FixedDocumentSequence.fdseq", false);
        addJobPrintTicket(part);
    }

    private void writeCoreProperties() {
        // A warning at level 1 is added on every finish, whatever properties are set.
        this.resources.addWarning(1, "Only built-in document properties will be output to XPS. All custom document properties will be lost");
        PackagePart part = new PackagePart("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml");
        this.xpsPackage.getParts().add(part);
        XmlWriter xml = new XmlWriter(part.getStream(), false);
        CorePropertiesWriter.write(xml, this.resources.getDocumentProperties().getTitle(), this.resources.getDocumentProperties().getSubject(), this.resources.getDocumentProperties().getAuthor(), this.resources.getDocumentProperties().getKeywords(), this.resources.getDocumentProperties().getComments(), this.resources.getDocumentProperties().getCategory(), this.resources.getDocumentProperties().getLastSavedBy(), this.resources.getDocumentProperties().getCreatedTime().toDateTime(), this.resources.getDocumentProperties().getLastSavedTime().toDateTime(), this.resources.getDocumentProperties().getLastPrinted().toDateTime(), this.resources.getDocumentProperties().getRevisionNumber());
        this.xpsPackage.getRelationships().add("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", "/docProps/core.xml", false);
    }

    private void writeDocumentStructure() {
        // No structure part or relationship is written when the document has no outline entries.
        if (this.outlineEntries.isEmpty()) {
            return;
        }
        PackagePart part = new PackagePart("/Documents/1/Structure/DocStructure.struct", "application/vnd.ms-package.xps-documentstructure+xml");
        this.xpsPackage.getParts().add(part);
        XmlWriter xml = new XmlWriter(part.getStream(), false);
        xml.writeAttributeValue("DocumentStructure");
        xml.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06/documentstructure");
        xml.writeText("DocumentStructure.Outline");
        xml.writeText("DocumentOutline");
        xml.writeAttribute("xml:lang", "en-US");
        Iterator<OutlineEntry> it = this.outlineEntries.iterator();
        while (it.hasNext()) {
            OutlineEntry outline = it.next();
            xml.writeText("OutlineEntry");
            xml.writeAttribute("OutlineLevel", GroupCodes.toString(outline.getLevel()));
            xml.writeAttribute("Description", outline.getDescription());
            // The path goes up three folders from /Documents/1/Structure to the package root. A
            // target "X" gives "../../../FixedDocumentSequence.fdseq#X".
            xml.writeAttribute("OutlineTarget", StringHelper.format("../../../FixedDocumentSequence.fdseq#{0}", new Object[]{outline.getTarget()}));
            xml.endElement();
        }
        // These close DocumentOutline and then DocumentStructure.Outline, in reverse order of
        // opening.
        xml.endElement();
        xml.endElement();
        xml.finish();
        PackagePart docPart = this.xpsPackage.getParts().get(fixedDocumentPath);
        // The structure part is linked from the fixed document, not from the package.
        docPart.getRelationships().add("http://schemas.microsoft.com/xps/2005/06/documentstructure", "/Documents/1/Structure/DocStructure.struct", false);
    }

    public PageWriter getPageWriter() {
        // Returns null until the first beginPage, and then the writer for the most recent page.
        return this.pageWriter;
    }

    public DocumentProperties getDocumentInfo() {
        return this.resources.getDocumentProperties();
    }

    public void setDocumentInfo(DocumentProperties value) {
        this.resources.setDocumentProperties(value);
    }

    public ViewSettings getPageSettings() {
        // Page settings live in resources, where addLink and addOutline read the outline levels.
        return this.resources.getViewSettings();
    }

    public void setPageSettings(ViewSettings value) {
        this.resources.setViewSettings(value);
    }

    public IGenericList<FontEntry> getFonts() {
        return this.resources.getFonts();
    }
}
