/*
 * Loads an XPS FixedDocument part from a package, turning each PageContent entry into an XpsPage,
 * and writes the document back out as a new .fdoc part. Loading resolves the part stream, checks
 * the root element, builds the pages in document order, registers their link targets with the
 * shared PackageContext, and reads metadata last. Writing emits metadata first, then one
 * PageContent per page numbered from 1, renames each page to its new path, saves the part, and
 * adds a DocStructure outline part when the context holds outline entries for this document. The
 * metadata overrides supply the print-ticket section and part names that the XpsPartBase metadata
 * logic asks for.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opc.OpenXmlPackage;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.EmptyPropertyContainer;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PrintTicketUtils;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PropertyContainer;

import java.util.Iterator;

class XpsFixedDocument extends XpsPartBase {
    private String partName;
    private IGenericList<XpsPage> pages = new GenericList<>();
    /**
     * Only index 0 (PageContent) has a case in the constructor's switch, so children whose names
     * map to any other index are read past without effect.
     */
    private static final KeywordTable ELEMENT_NAMES = new KeywordTable("PageContent", "DocumentStructure.Outline", "DocumentOutline", "Description", "OutlineTarget", "OutlineLevel");

    XpsFixedDocument() {
    }

    /**
     * Throws IllegalArgumentException when the part's stream is missing or has zero length, or
     * when the root element is not named FixedDocument.
     */
    XpsFixedDocument(String partName, OpenXmlPackage xpsPackage, PackageContext packageContext) {
        this.partName = XpsValueParser.ensureLeadingSlash(partName);
        Stream directory = xpsPackage.getParentDirectory(this.partName);
        if (directory == null || directory.getLength() == 0) {
            throw new IllegalArgumentException(StringUtil.format("FixedDocument part not found: {0}", this.partName));
        }
        // The document is registered before any page is built, so the context already holds it
        // when the XpsPage constructors and link target registration below run.
        packageContext.registerDocument(this, this.partName, xpsPackage);
        XmlDocument xmlDocument2 = new XmlDocument();
        // Every XmlDocument in these files is passed to XpsValueParser.readDocument right after
        // creation, before it is loaded or built.
        XpsValueParser.readDocument(xmlDocument2);
        xmlDocument2.load(directory);
        if (!"FixedDocument".equals(xmlDocument2.getDocumentElement().getName())) {
            throw new IllegalArgumentException(StringUtil.format("FixedDocument root element not found: {0} ", this.partName));
        }
        for (XmlNode xmlNode2 : (Iterable<XmlNode>)xmlDocument2.getDocumentElement()) {
            switch (ELEMENT_NAMES.indexOf(xmlNode2.getLocalName())) {
                case 0: {
                    // A PageContent with no Source attribute, or an empty one, is skipped and adds
                    // no page.
                    if (xmlNode2.getAttributes().getAttribute("Source") == null || StringUtil.isNullOrEmpty(xmlNode2.getAttributes().getAttribute("Source").getValue())) {
                        break;
                    }
                    XpsPage xpsPage = new XpsPage(xmlNode2.getAttributes().getAttribute("Source").getValue(), xpsPackage, this.partName, packageContext);
                    this.pages.addItem(xpsPage);
                    // Link targets are collected only after the page exists, and they map to this
                    // document rather than to the page.
                    this.collectLinkTargets(packageContext, xmlNode2);
                    if (packageContext.verbose) {
                        // pages.size() is the 1-based number of the page just added, so the third
                        // PageContent prints "Prepare page 3".
                        System.out.println(StringUtil.concat(TypeHelper.toInvariantString(DateTime2.now()), " Prepare page ", Int32Helper.toText(this.pages.size()), " ..."));
                        continue;
                    }
                    continue;
                }
            }
        }
        // Metadata is read once, after every page has been loaded.
        this.readMetadata(xpsPackage, xpsPackage.getPartDirectory(this.partName), packageContext);
    }

    /**
     * Looks only at the first child of the PageContent element and registers each LinkTarget among
     * that child's children whose Name is non-empty, mapping the name to this document. It returns
     * without registering anything when either level has no children.
     */
    private void collectLinkTargets(PackageContext packageContext, XmlNode xmlNode2) {
        if (!xmlNode2.hasChildren()) {
            return;
        }
        XmlNode xmlNode22 = xmlNode2.getFirstChild();
        if (!xmlNode22.hasChildren()) {
            return;
        }
        for (XmlNode xmlNode23 : (Iterable<XmlNode>)xmlNode22) {
            if (!xmlNode23.getLocalName().equals("LinkTarget") || StringUtil.isNullOrEmpty(xmlNode23.getAttributes().getAttribute("Name").getValue())) {
                continue;
            }
            packageContext.registerLinkTarget(xmlNode23.getAttributes().getAttribute("Name").getValue(), this);
        }
    }

    IGenericList<XpsPage> getPages() {
        return this.pages;
    }

    String getPartName() {
        return this.partName;
    }

    void setPartName(String partName) {
        this.partName = partName;
    }

    /**
     * The string argument is the directory prefix for the new parts; for example "/Documents/1/"
     * gives "/Documents/1/FixedDocument.fdoc". Metadata is written before the page list is built.
     */
    void writeDocument(PackageContext packageContext, OpenXmlPackage openXmlPackage, String string) {
        Part part = new Part(StringUtil.concat(new String[]{string, "FixedDocument.fdoc"}), "application/vnd.ms-package.xps-fixeddocument+xml");
        openXmlPackage.getParts().add(part);
        this.writeMetadata(packageContext, openXmlPackage, part);
        XmlDocument xmlDocument2 = new XmlDocument();
        XpsValueParser.readDocument(xmlDocument2);
        xmlDocument2.appendChild(xmlDocument2.createElement("FixedDocument", "http://schemas.microsoft.com/xps/2005/06"));
        xmlDocument2.getDocumentElement().setAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
        // Pages are numbered from 1 in list order, so the second page gets Source "Pages/2.fpage".
        int n = 1;
        for (XpsPage xpsPage : this.pages) {
            // Every page is given this document's properties container, so pages and document
            // share one container while writing.
            xpsPage.properties = this.properties;
            XmlElement xmlElement2 = (XmlElement)xmlDocument2.getDocumentElement().appendChild(xmlDocument2.createElement("PageContent", "http://schemas.microsoft.com/xps/2005/06"));
            String string2 = StringUtil.format("Pages/{0}.fpage", n);
            xmlElement2.setAttribute("Source", string2);
            // Link targets are kept in the page resources under key 4. Each name goes through
            // packageContext.getLinkName, and the target's own name is used when that lookup
            // returns null.
            if (xpsPage.getResources().getEntries().containsKey(4)) {
                XmlElement xmlElement22 = (XmlElement)xmlElement2.appendChild(xmlDocument2.createElement("PageContent.LinkTargets", "http://schemas.microsoft.com/xps/2005/06"));
                for (LinkTarget linkTarget : xpsPage.getResources().getEntries().get(4)) {
                    XmlElement xmlElement23 = (XmlElement)xmlElement22.appendChild(xmlDocument2.createElement("LinkTarget", "http://schemas.microsoft.com/xps/2005/06"));
                    String string3 = packageContext.getLinkName(linkTarget.name);
                    xmlElement23.setAttribute("Name", string3 != null ? string3 : linkTarget.name);
                }
            }
            // The page's part name becomes the absolute path, prefix plus relative Source, for
            // example "/Documents/1/Pages/2.fpage".
            xpsPage.setPartName(StringUtil.concat(new String[]{string, string2}));
            ++n;
            // The page counter advances once per page. A cancelled context stops the loop, but the
            // part is still saved with the pages written so far and the structure step still runs.
            packageContext.nextPage();
            if (packageContext.isCancelled()) {
                break;
            }
        }
        xmlDocument2.save(part.getStream());
        this.writeStructure(packageContext, openXmlPackage, part, string);
    }

    /**
     * Runs only when the context has outline entries keyed by this document. It writes a
     * DocumentStructure part under the same prefix with one OutlineEntry per entry, then links it
     * from the FixedDocument part through a relationship.
     */
    private void writeStructure(PackageContext packageContext, OpenXmlPackage openXmlPackage, Part part, String string) {
        if (!packageContext.getOutlineEntries().containsKey(this)) {
            return;
        }
        Part part2 = new Part(string + "Structure/DocStructure.struct", "application/vnd.ms-package.xps-documentstructure+xml");
        openXmlPackage.getParts().add(part2);
        XmlDocument xmlDocument2 = new XmlDocument();
        XpsValueParser.readDocument(xmlDocument2);
        xmlDocument2.appendChild(xmlDocument2.createElement("DocumentStructure", "http://schemas.microsoft.com/xps/2005/06/documentstructure"));
        xmlDocument2.getDocumentElement().setAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06/documentstructure");
        XmlElement xmlElement2 = (XmlElement)((XmlElement)xmlDocument2.getDocumentElement().appendChild(xmlDocument2.createElement("DocumentStructure.Outline", "http://schemas.microsoft.com/xps/2005/06/documentstructure"))).appendChild(xmlDocument2.createElement("DocumentOutline", "http://schemas.microsoft.com/xps/2005/06/documentstructure"));
        xmlElement2.setAttribute("xml:lang", "en-US");
        // Entries are written in the order the context returns them; the level, title and target
        // name are copied as they are.
        for (OutlineEntry outlineEntry : packageContext.getOutlineEntries().get(this)) {
            LinkTargetRef linkTargetRef = TypeHelper.cast(outlineEntry.getTarget(), LinkTargetRef.class);
            // Outline entries pointing to an unnamed link target are skipped
            if (linkTargetRef != null && StringUtil.isNullOrEmpty(linkTargetRef.getLinkTarget() != null ? linkTargetRef.getLinkTarget().name : packageContext.getLinkName(linkTargetRef.getLinkName()))) continue;
            XmlElement xmlElement22 = (XmlElement)xmlElement2.appendChild(xmlDocument2.createElement("OutlineEntry", "http://schemas.microsoft.com/xps/2005/06/documentstructure"));
            xmlElement22.setAttribute("OutlineLevel", Integer.toString(outlineEntry.getLevel()));
            xmlElement22.setAttribute("Description", outlineEntry.getTitle());
            xmlElement22.setAttribute("OutlineTarget", outlineEntry.getTarget().getName(packageContext));
        }
        xmlDocument2.save(part2.getStream());
        // The relationship is added only after the structure part has been saved, and it is added
        // to the .fdoc part passed in by writeDocument.
        part.getRelationships().addRelationship("http://schemas.microsoft.com/xps/2005/06/documentstructure", string + "Structure/DocStructure.struct", false);
    }

    @Override
    PropertyContainer createMetadata(String string, Stream stream) {
        return PrintTicketUtils.createSection(string, stream);
    }

    @Override
    String getMetadataPartName(PackageContext packageContext, PropertyContainer propertyContainer) {
        // A print-ticket label that the context can resolve reuses that metadata path. Otherwise
        // the name is built from the document id, for example id 3 gives
        // "/Metadata/Document3_PT.xml".
        String string = PrintTicketUtils.getLabel(propertyContainer) != null ? packageContext.findMetadataPath(PrintTicketUtils.getLabel(propertyContainer)) : null;
        return string != null ? string : StringUtil.format("/Metadata/Document{0}_PT.xml", TypeHelper.toInvariantString(packageContext.getDocumentInfo().getId()));
    }

    @Override
    String getEmptyMetadataName(PackageContext packageContext) {
        // Finds the shared empty print ticket only after registerEmptyMetadata has aliased its
        // fixed name to itself.
        return packageContext.findMetadataPath("/Metadata/MXDC_Empty_PT.xml");
    }

    @Override
    String registerEmptyMetadata(PackageContext packageContext) {
        // The alias key and the returned path are the same name, so every FixedDocument resolves
        // to the one shared empty ticket part.
        packageContext.addMetadataAlias("/Metadata/MXDC_Empty_PT.xml", "/Metadata/MXDC_Empty_PT.xml");
        return "/Metadata/MXDC_Empty_PT.xml";
    }

    @Override
    PropertyContainer createEmptyMetadata(PackageContext packageContext, Part part) {
        return new EmptyPropertyContainer();
    }

    @Override
    void dispose() {
        // Pages are disposed before the list is cleared and before the base class releases its own
        // state.
        Iterator<XpsPage> iterator = this.pages.iterator();
        while (iterator.hasNext()) {
            XpsPage xpsPage = iterator.next();
            xpsPage.dispose();
        }
        this.pages.clear();
        super.dispose();
    }
}
