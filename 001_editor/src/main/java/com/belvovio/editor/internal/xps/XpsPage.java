/*
 * Represents one fixed page of an XPS document, created blank, as a copy of another page's
 * content, or by reading a .fpage part from a package. Reading finds the part stream, derives the
 * page's directory, points the context at the part, builds a FixedPageContent, and then reads
 * metadata. writeContent reloads the stream and writes the content into its root once, guarded by
 * the written flag, and then releases the stream. Link targets live in PageResources, which
 * XpsFixedDocument reads when it writes PageContent entries. The metadata overrides name per-page
 * print tickets and share empty tickets between pages of the same size.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opc.OpenXmlPackage;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PropertyContainer;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PagePrintTicket;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PrintTicketValues;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PrintTicketUtils;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PrintTicketOption;

import java.util.Iterator;

class XpsPage extends XpsPartBase {
    private String sourceName;
    /**
     * partPath is the absolute path at which the stream was found. sourceName starts as the raw
     * Source value and is later replaced by the output path.
     */
    private String partPath;
    private Stream pageStream;
    private String directory;
    private final PackageContext context;
    private final PageResources resources;
    private FixedPageContent content;
    /**
     * true means there is nothing left to write. Blank and copied pages start as true, so
     * writeContent does nothing for them.
     */
    private boolean written = false;

    private XpsPage(PackageContext packageContext, PageResources resources2) {
        this.context = packageContext;
        this.resources = resources2;
    }

    XpsPage(PackageContext packageContext) {
        this(packageContext, new PageResources());
        // A blank page gets content with width 816 and height 1056.
        this.content = new FixedPageContent(this, this.context, 816.0f, 1056.0f);
        this.written = true;
    }

    XpsPage(PackageContext packageContext, FixedPageContent pageContent) {
        this.context = packageContext;
        // With the same context, the content object and its page's resources are reused and
        // shared. With a different context, the content is copied and the page gets empty
        // resources.
        this.content = packageContext == pageContent.context ? pageContent : new FixedPageContent(this, this.context, pageContent);
        this.resources = packageContext != pageContent.context ? new PageResources() : pageContent.getPage().resources;
        this.written = true;
    }

    XpsPage(String string, OpenXmlPackage openXmlPackage, String string2, PackageContext packageContext) {
        this(packageContext, new PageResources());
        this.sourceName = string;
        this.partPath = XpsValueParser.ensureLeadingSlash(this.sourceName);
        this.locatePart(openXmlPackage, string2);
        if (this.pageStream == null || this.pageStream.getLength() == 0) {
            new IllegalArgumentException(StringUtil.format("Fixed page not found: {0}", this.partPath));
        }
        // A backslash is used as the separator when one is present, otherwise a slash. For example
        // "/Documents/1/Pages/1.fpage" gives directory "/Documents/1/Pages", and a path with no
        // separator gives an empty directory.
        int n = StringUtil.lastIndexOf(this.partPath, '\\');
        if (n == -1) {
            n = StringUtil.lastIndexOf(this.partPath, '/');
        }
        this.directory = n == -1 ? StringUtil.Empty : StringUtil.substring(this.partPath, 0, n);
        // The context's current part is set before FixedPageContent is built, so the content is
        // created while the context points at this page's part.
        this.context.setPart(openXmlPackage.getParts().getPart(this.partPath));
        this.content = new FixedPageContent(this, this.context);
        this.readMetadata(openXmlPackage, openXmlPackage.getPartDirectory(this.partPath), this.context);
    }

    // Tries the page path relative to the document directory, then as given, then relative again.
    private void locatePart(OpenXmlPackage openXmlPackage, String string) {
        // Only the first part in the package is checked for "/Documents/". For a document
        // "/Documents/1/FixedDocument.fdoc" and Source "Pages/1.fpage", the first try is
        // "/Documents/1/Pages/1.fpage".
        Iterator iterator = openXmlPackage.getParts().iterator();
        if (iterator.hasNext() && ((Part)iterator.next()).getPartName().contains("/Documents/")) {
            this.partPath = StringUtil.concat(new String[]{StringUtil.replace(PathUtil.getDirectoryName(string), '\\', '/'), this.partPath});
            this.pageStream = openXmlPackage.getParentDirectory(this.partPath);
            if (this.pageStream.getLength() != 0) {
                return;
            }
        }
        // Falls back to the Source value with a leading slash.
        this.partPath = XpsValueParser.ensureLeadingSlash(this.sourceName);
        this.pageStream = openXmlPackage.getParentDirectory(this.partPath);
        if (this.pageStream.getLength() != 0) {
            return;
        }
        // The result of this last attempt is kept even when its stream is empty.
        this.partPath = StringUtil.concat(new String[]{StringUtil.replace(PathUtil.getDirectoryName(string), '\\', '/'), this.partPath});
        this.pageStream = openXmlPackage.getParentDirectory(this.partPath);
    }

    void save() {
        this.writeContent(false);
    }

    /**
     * When bl is true, the content is not written, but the page is still marked written and its
     * stream is released. Any later call returns at once.
     */
    void writeContent(boolean bl) {
        if (this.written) {
            return;
        }
        XmlDocument xmlDocument2 = new XmlDocument();
        XpsValueParser.readDocument(xmlDocument2);
        xmlDocument2.load(this.pageStream);
        if (!bl) {
            this.content.writeContent(xmlDocument2.getDocumentElement());
        }
        this.written = true;
        this.pageStream.dispose();
        // Nulling the stream keeps dispose from disposing it a second time.
        this.pageStream = null;
    }

    String getDirectory() {
        return this.directory;
    }

    String getPartName() {
        return this.sourceName;
    }

    void setPartName(String string) {
        this.sourceName = string;
    }

    String getPath() {
        return this.partPath;
    }

    FixedPageContent getContent() {
        return this.content;
    }

    /**
     * The visitor sees visitPage, then the content's own traversal, then endPage.
     */
    void accept(XpsVisitor xpsVisitor) {
        xpsVisitor.visitPage(this);
        this.content.accept(xpsVisitor);
        xpsVisitor.endPage(this);
    }

    @Override
    PropertyContainer createMetadata(String string, Stream stream) {
        return PrintTicketUtils.createItem(string, stream);
    }

    @Override
    String getMetadataPartName(PackageContext packageContext, PropertyContainer propertyContainer) {
        // The {0} placeholder in the concatenated pattern is filled with the document id, and the
        // folder number comes from the page counter. For example counter 2 and id 5 give
        // "/Documents/2/Metadata/Page5_PT.xml".
        return StringUtil.format(StringUtil.concat(new String[]{"/Documents/", Int32Helper.toText((int)packageContext.getPageCounter().get()), "/Metadata/Page{0}_PT.xml"}), TypeHelper.toInvariantString(packageContext.getDocumentInfo().getId()));
    }

    @Override
    String getEmptyMetadataName(PackageContext packageContext) {
        // The lookup key is the width text followed directly by the height text, the same key
        // registerEmptyMetadata stores, so pages of equal size resolve to one empty ticket.
        return packageContext.findMetadataPath(StringUtil.format("{0}{1}", TypeHelper.toInvariantString(this.getWidth()), TypeHelper.toInvariantString(this.getHeight())));
    }

    @Override
    String registerEmptyMetadata(PackageContext packageContext) {
        String string = this.getMetadataPartName(packageContext, null);
        packageContext.addMetadataAlias(StringUtil.format("{0}{1}", TypeHelper.toInvariantString(this.getWidth()), TypeHelper.toInvariantString(this.getHeight())), string);
        return string;
    }

    @Override
    PropertyContainer createEmptyMetadata(PackageContext packageContext, Part part) {
        // The ticket is built from the page size, and a default input bin option is added only
        // when the properties have no psk:PageInputBin entry.
        PropertyContainer propertyContainer = this.createPageMetadata(new PagePrintTicket(), new SizeF2(this.getWidth(), this.getHeight()));
        if (!this.properties.containsKey("psk:PageInputBin")) {
            PrintTicketUtils.addChildren(propertyContainer, new PrintTicketOption(PrintTicketValues.InputBin.PAGE_INPUT_BIN));
        }
        return propertyContainer;
    }

    void addLinkTarget(LinkTarget linkTarget) {
        // The single-argument overloads pass true for the boolean flag.
        this.addLinkTarget(linkTarget, true);
    }

    void addLinkTarget(LinkTarget linkTarget, boolean bl) {
        this.resources.addTarget(linkTarget, bl);
    }

    void addLinkTarget(LinkTarget linkTarget, int n) {
        this.addLinkTarget(linkTarget, n, true);
    }

    void addLinkTarget(LinkTarget linkTarget, int n, boolean bl) {
        this.resources.addTarget(linkTarget, n, bl);
    }

    PageResources getResources() {
        return this.resources;
    }

    /**
     * The copy is built with the copying constructor. When the context differs, the copy's content
     * releases its resources right away.
     */
    XpsPage copyFor(PackageContext packageContext) {
        XpsPage xpsPage = new XpsPage(packageContext, this.content);
        if (packageContext != this.context) {
            xpsPage.getContent().releaseResources();
        }
        return xpsPage;
    }

    float getHeight() {
        // A page without content reports 0 for its size.
        return this.content == null ? 0.0f : this.content.getHeight();
    }

    float getWidth() {
        return this.content == null ? 0.0f : this.content.getWidth();
    }

    @Override
    void dispose() {
        // The stream is still open only if writeContent never ran for a page loaded from a
        // package.
        if (this.pageStream != null) {
            this.pageStream.dispose();
        }
        this.resources.dispose();
        this.content.release();
        super.dispose();
    }
}
