/*
 * Exports a document as XAML, either as a bare flow document or as the main part of a package that
 * also holds the resources collected in componentParts. save records the context and runs
 * initialize. initialize builds the shared writers, walks every section through a ContentVisitor
 * that calls back into this class, and in package mode writes out the package. The callbacks emit
 * paragraphs, breaks, text runs, images and canvases through one OpenXmlElementWriter; footnotes,
 * floating shapes, horizontal rules and absolute tabs only raise warnings. Paragraph shading is
 * kept on a ShadingStack that is shared with the font and paragraph writers.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PackageFinisher;
import com.belvovio.editor.internal.support.internal.PackageReader;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

/**
 * Writes a document as a XAML flow document, optionally packed into a WPF package.
 */
final class XamlExporter extends LinkVisitor implements SaveOutputHandler, ChartHandler
{
    /**
     * Set by save before initialize reads it; every other field is derived from it.
     */
    private SaveContext saveContext;
    private Document document;
    private OpenXmlElementWriter xamlWriter;
    private PackageReader xamlPackage;
    /**
     * Target stream for the XAML text: the context's render context, or in package mode the main
     * part's stream.
     */
    private DataStream documentPart;
    private ListWriter paragraphWriter;
    /**
     * True when the save format code is 72. It selects the Section root, the package wrapper and
     * the use of componentParts.
     */
    private boolean wpfPackageMode;
    private ContentVisitor nodeVisitor;
    private TextRunWriter inlineHandler;
    private ShadingStack styleState;
    private ResourceLoader paragraphState;
    /**
     * Collects external resources that become package parts; null outside package mode.
     */
    private ElementList2 componentParts;
    private FontRunWriter fontWriter;
    private ParagraphTabSpec warnings;

    @Override
    public final SaveOutputParameters save(SaveContext context) throws Exception
    {
        // The whole export runs inside initialize, so the returned parameters describe output that
        // has already been written.
        saveContext = context;
        initialize();
        return new SaveOutputParameters("application/xaml+xml");
    }

    @Override
    final boolean isVisible()
    {
        return true;
    }

    @Override final int visitFootnote(Footnote footnote)
    {
        warnings.warn(1, "FootNotes/EndNotes are not supported in XAML yet.");
        // Footnote, math and comment handlers return 1, while the content handlers return 0; the
        // calling visitor decides what the value means.
        return 1;
    }

    @Override
    final void visitAbsolutePositionTab()
    {
        warnings.warn(65536, "Absolute position tabs are not supported in XAML, using regular tab character.");
    }

    @Override final int visitFootnoteEnd(Footnote footnote)
    {
        return 0;
    }

    @Override
    final int visitInline(Inline inline) throws Exception
    {
        this.inlineHandler.writeInline(inline);
        return 0;
    }

    @Override
    final void visitSpecialChar(SpecialChar specialChar)
    {
    }

    @Override
    final void visitFieldStart(FieldStart fieldStart)
    {
    }

    @Override
    final void visitRun(FormFieldData appearance)
    {
        // Form field appearance is written as its plain text only.
        this.xamlWriter.writeText(appearance.getText());
    }

    @Override
    final int visitOfficeMath(OfficeMath node)
    {
        return 1;
    }

    @Override
    final void beginCanvas(double width, double height)
    {
        this.xamlWriter.startElement("Canvas");
        // Width and height are point values written with the pt unit. endCanvas closes this
        // element, so the two calls must be paired.
        this.xamlWriter.writeAttribute("Width", UnitFormatter.format(width, "pt"));
        this.xamlWriter.writeAttribute("Height", UnitFormatter.format(height, "pt"));
    }

    @Override
    final void endCanvas()
    {
        this.xamlWriter.endElement();
    }

    @Override
    final void visitHorizontalRule(Shape shape)
    {
        this.warnings.warn(1, "Horizontal rules are not supported in XAML yet.");
    }

    @Override final void visitImage(ShapeBase shape, boolean isInline, String imageSrc, int imageIndex, RectF bounds, ShapeResult result)
    {
        // A node of type 18 that is not inline only adds a warning; the image is still written,
        // without any positioning.
        if (shape.getNodeType() == 18 && !shape.isInline()) {
            this.warnings.warn(65536, "Floating shapes positioning is not supported in XAML yet.");
        }
        this.xamlWriter.startElement("Image");
        this.xamlWriter.writeAttribute("Width", UnitFormatter.format(bounds.getWidth(), "pt"));
        this.xamlWriter.writeAttribute("Height", UnitFormatter.format(bounds.getHeight(), "pt"));
        this.xamlWriter.startElement("Image.Source");
        this.xamlWriter.startElement("BitmapImage");
        // The decode size is the bounds converted from points to pixels and then to int by
        // MapUtil.toInt.
        this.xamlWriter.writeIntAttribute("DecodePixelWidth", MapUtil.toInt(MapUtil.pointToPixel(bounds.getWidth())));
        this.xamlWriter.writeIntAttribute("DecodePixelHeight", MapUtil.toInt(MapUtil.pointToPixel(bounds.getHeight())));
        this.xamlWriter.writeAttribute("UriSource", imageSrc);
        // OnLoad makes WPF read the whole image into its cache when the element loads.
        this.xamlWriter.writeAttribute("CacheOption", "OnLoad");
        // Three closes in reverse order: BitmapImage, Image.Source, then Image.
        this.xamlWriter.endElement();
        this.xamlWriter.endElement();
        this.xamlWriter.endElement();
    }

    @Override final int visitParagraphStart(Paragraph paragraph) throws Exception
    {
        ParaFormatAttrs paraFormat = paragraph.zzYO6(3);
        // Pushed before any attributes are written, so the font attributes below see this
        // paragraph's shading; visitParagraphEnd pops it.
        this.styleState.push(paragraph.zzWQN().getShading());
        // List items go through the list writer. Any other paragraph first closes open lists so
        // that it is not nested inside one.
        if (ParagraphListInfo.forParagraph(paragraph).isListItem()) {
            this.paragraphWriter.startListItem(paragraph, paraFormat, 0, true);
        } else {
            this.paragraphWriter.closeLists();
            this.xamlWriter.startElement("Paragraph");
            NodeTypeChecker.writeParagraphAttributes(this.xamlWriter, paragraph);
            NodeTypeChecker.writeFontAttributes(this.xamlWriter, paragraph.getParagraphBreakFont(), this.styleState, true);
        }
        // Paired with endParagraph in visitParagraphEnd.
        this.paragraphState.startParagraph();
        return 0;
    }

    @Override
    final void visitStructuredTagStart(StructuredDocumentTag sdt)
    {
    }

    @Override
    final void visitStructuredTagEnd(StructuredDocumentTag sdt)
    {
    }

    @Override
    final void visitImageData(ShapeBase shape, byte[] imageBytes, RectF clipBounds, boolean fitImageBounds)
    {
    }

    @Override
    final int visitParagraphEnd(Paragraph paragraph) throws Exception
    {
        // Undoes the push and the startParagraph from visitParagraphStart. It then closes one
        // element, whichever branch opened the paragraph.
        this.styleState.pop();
        this.paragraphState.endParagraph();
        this.xamlWriter.endElement();
        // The list check is recomputed from the paragraph, so both handlers must classify it the
        // same way for list elements to stay balanced.
        if (ParagraphListInfo.forParagraph(paragraph).isListItem()) {
            this.paragraphWriter.endListItem();
        }
        return 0;
    }

    @Override
    final void visitFontStart(Font font)
    {

    }

    @Override
    final int visitComment(Comment node)
    {
        // Comments and their range markers emit nothing here.
        return 1;
    }

    @Override
    final int visitCommentBody(Comment node)
    {
        return 1;
    }

    @Override
    final int visitCommentRangeEnd(CommentRangeEnd commentRangeEnd)
    {
        return 1;
    }

    @Override
    final int visitCommentRangeStart(CommentRangeStart commentRangeStart)
    {
        return 1;
    }

    @Override
    public final void writeTextRun(Font font, String text, int prevChar)
    {
        // prevChar is passed through to the font writer unchanged.
        this.fontWriter.writeFontTextAt(font, text, prevChar);
    }

    @Override
    public final void writeLineBreak(Font font)
    {
        // Line, paragraph, page and column breaks all become an empty LineBreak element; the font
        // is not used.
        this.writeLineBreakElement();
    }

    @Override
    public final void writeParagraphBreak(Font font) throws Exception
    {
        // Delegates to writeLineBreak, so a paragraph break looks the same as a line break in the
        // output.
        this.writeLineBreak(font);
    }

    @Override
    public final void writePageBreak(Font font)
    {
        this.writeLineBreakElement();
    }

    @Override
    public final void writeColumnBreak(Font font)
    {
        this.writeLineBreakElement();
    }

    @Override
    public final void writeTab(Font font)
    {
        // Tabs and the special space and hyphen characters are written as control characters
        // inside a styled run.
        this.fontWriter.writeFontText(font, ControlChar.TAB);
    }

    @Override
    public final void writeNonBreakingSpace(Font font)
    {
        this.fontWriter.writeFontText(font, ControlChar.NON_BREAKING_SPACE);
    }

    @Override
    public final void writeNonBreakingHyphen(Font font)
    {
        this.fontWriter.writeFontText(font, ControlChar.zzvN);
    }

    @Override
    public final void writeOptionalHyphen(Font font)
    {
        this.fontWriter.writeFontText(font, ControlChar.zzY4h);
    }

    /**
     * Direction marks are dropped from the output.
     */
    @Override
    public final void writeDirectionMark(Font font, boolean open)
    {
        // do nothing
    }

    private void initialize() throws Exception
    {
        this.document = this.saveContext.document;
        // Format code 72 selects package mode; any other code writes plain XAML.
        wpfPackageMode = this.saveContext.saveOptions.getSaveFormat() == 72;
        // The default target is the context's own stream; package mode replaces it with the main
        // part before the writer is created.
        this.documentPart = (this.saveContext.renderContext);
        if (wpfPackageMode) {
            this.xamlPackage = new PackageReader();
            final EmbeddedFontPart mainPart = new EmbeddedFontPart("/Xaml/Document.xaml", "application/vnd.ms-wpf.xaml+xml");
            this.xamlPackage.getParts().add(mainPart);
            this.documentPart = mainPart.getStream();
            // Registers the main part as the package entry relationship under a fixed id.
            this.xamlPackage.getRelationships().addWithId("DocPartRelId0",
                "http://schemas.microsoft.com/wpf/2005/10/xaml/entry", mainPart.getName(), false);
        }

        final XmlWriterOptions xmlWriterOptions = new XmlWriterOptions(false);
        // Created only after documentPart is final, so in package mode the XAML goes into the part
        // and not the context stream.
        this.xamlWriter = new OpenXmlElementWriter(this.documentPart, xmlWriterOptions, false, false);

        // The writers below share xamlWriter, warnings and styleState, so they are built in
        // dependency order; for example, fontWriter is built before paragraphWriter.
        this.warnings = new ParagraphTabSpec(this.document);
        this.inlineHandler = new TextRunWriter(this, document.getCompatibilityOptions(), 1);
        this.styleState = new ShadingStack();
        this.paragraphState = new XamlHyperlinkWriter(this.xamlWriter, this.warnings);
        this.fontWriter = new FontRunWriter(this.document, this.xamlWriter, this.styleState);
        this.paragraphWriter = new ListWriter(this.xamlWriter, this.fontWriter);

        final XamlFlowSaveOptions xamlFlowOptions = (XamlFlowSaveOptions) this.saveContext.saveOptions;
        // Must be set before createImageSaver runs within the ShapeWriter2 arguments, because the
        // saver reads this field.
        this.componentParts = wpfPackageMode ? new ElementList2() : null;
        final ShapeWriter2 shapeWriter = new ShapeWriter2(
            this,
            this.paragraphState,
            xamlFlowOptions.zzVQa(),
            this.createImageSaver(this.saveContext.getFileName(), xamlFlowOptions),
            this.componentParts,
            this.document.zzYMs(),
            null,
            false,
            false,
            xamlFlowOptions.getPrettyFormat(),
            xmlWriterOptions,
            null);
        final FormFieldHandler formFields = new FormFieldHandler(this.document, this.inlineHandler, this.paragraphState, this.warnings);
        final TableXmlExporter tables = new TableXmlExporter(this.xamlWriter);
        final XamlBookmarkVisitor bookmarks = new XamlBookmarkVisitor(this.warnings);
        final ShapeFlowBuilder stp = new ShapeFlowBuilder(this, shapeWriter, this.paragraphWriter);
        final OutputBuffer buffer = new OutputBuffer(this.saveContext.document, this.saveContext.saveOptions, 262144);
        // ContentVisitor drives the traversal and calls back into this exporter and the helpers
        // built above.
        this.nodeVisitor = new ContentVisitor(
            this.saveContext.document,
            this.paragraphWriter,
            this,
            formFields,
            bookmarks,
            tables,
            this.styleState,
            stp,
            new RangeMarkerQueue(this, bookmarks),
            buffer);

        // Order matters: the root element comes first, then the section bodies.
        // writeComponentParts then closes the document before the package is finalized and copied
        // to the context stream. buffer.finish runs last.
        this.writeRootElement();
        this.visitSections();
        this.writeComponentParts();
        if (wpfPackageMode) {
            MapUtil.updatePackage(this.xamlPackage, false);
            PackageFinisher.finish(this.xamlPackage, false);
            this.xamlPackage.writeTo(this.saveContext.renderContext);
        }
        buffer.finish();
    }

    private void writeRootElement()
    {
        // Package mode uses Section as the root; otherwise the root is FlowDocument.
        this.xamlWriter.startDocument(wpfPackageMode ? "Section" : "FlowDocument");
        this.xamlWriter.writeAttribute("xmlns", "http://schemas.microsoft.com/winfx/2006/xaml/presentation");
        this.xamlWriter.writeAttribute("xmlns:x", "http://schemas.microsoft.com/winfx/2006/xaml");
        // xml:space preserve keeps run whitespace, such as repeated spaces, in the output.
        this.xamlWriter.writeAttribute("xml:space", "preserve");

        // The generator comment is written only when the save options request it.
        if (saveContext.saveOptions.getExportGeneratorName())
            this.xamlWriter.writeComment(StringFormatter.format(" Generated by {0} ", "Aspose.Words for Java 23.6.0"));
    }

    private void writeComponentParts() throws Exception
    {
        // Ends the XAML document first, so the main part is complete before resources are added.
        this.xamlWriter.endDocument();
        if (wpfPackageMode) {
            final EmbeddedFontPart mainPart = this.xamlPackage.getParts().getPart("/Xaml/Document.xaml");
            for (ExternalResource res : this.componentParts.getResources()) {
                // A resource with URI "image1.png" becomes the part "/Xaml/image1.png".
                final String componentName = StringFormatter.format("/Xaml/{0}", res.getUri());
                final EmbeddedFontPart componentPart = new EmbeddedFontPart(componentName, res.getContentType());
                ByteStream2 resStream = res.openStream();
                try {
                    // Copies getLength bytes of the resource buffer, cast to int. The stream is
                    // closed even if the write fails.
                    componentPart.getStream().write(resStream.getBuffer(), 0, (int) resStream.getLength());
                } finally {
                    resStream.close();
                }
                this.xamlPackage.getParts().add(componentPart);
                // Each resource gets a component relationship from the main part.
                mainPart.getRelationships().add("http://schemas.microsoft.com/wpf/2005/10/xaml/component",
                    componentName, false);
            }
        }
    }

    private void visitSections() throws Exception
    {
        for (Node kid = document.getFirstChild(); kid != null; kid = kid.getNextSibling()) {
            // Every top-level child is cast to Section, so any other node type throws
            // ClassCastException.
            visitSection((Section) kid);
        }
    }

    private void visitSection(Section section) throws Exception
    {
        this.xamlWriter.startElement("Section");
        final Body body = section.getBody();
        body.accept(nodeVisitor);
        // Lists are closed before the Section element ends, so no list spans two sections.
        this.paragraphWriter.closeLists();
        this.xamlWriter.endElement();
    }

    private void writeLineBreakElement()
    {
        this.xamlWriter.startElement("LineBreak");
        this.xamlWriter.endElement();
    }

    /**
     * Passes componentParts, which is null outside package mode, along with the images folder, the
     * alias and the saving callback. The long message is the error text handed to ImageSaver for
     * saves that have no place to put images.
     */
    private ImageSaver createImageSaver(String fileName, XamlFlowSaveOptions xamlFlowOptions) throws Exception
    {
        return new ImageSaver(
            fileName,
            this.componentParts,
            xamlFlowOptions.getImagesFolder(),
            xamlFlowOptions.getImagesFolderAlias(),
            "Image file cannot be written to disk. When saving the document to a stream either " +
                "ImagesFolder should be specified or custom streams should be provided via ImageSavingCallback. " +
                "Please see documentation for details.",
            false,
            xamlFlowOptions.getImageSavingCallback());
    }
}
