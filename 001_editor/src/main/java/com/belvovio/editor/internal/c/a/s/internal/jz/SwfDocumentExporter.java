/*
 * Exports a laid-out document tree as a bit-packed movie stream, with an optional viewer. As a
 * node visitor it turns pages, paragraphs, glyph runs, frames, images, fields and texts into
 * entries of FontEntryTable frames kept on a stack, and registers styles, text runs and hyperlinks
 * with the context's page builder. All output first goes to an in-memory stream held by
 * WriterContext. writeDocument then adds the header, glyph table, metadata and viewer controls,
 * patches the file length and frame count in place, and copies the result to the output stream,
 * through a codec when the toolbar is shown.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.util.DocumentProperties;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FieldElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.imaging.tiff.ImageFrame;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.render6.ShapeRenderer2;
import com.belvovio.editor.internal.c.a.s.internal.streams.CompressionUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SwfDocumentExporter extends NodeVisitor {
    private SeekableStream outputStream;
    /**
     * Open frames, with the innermost on top: visit methods push and leave methods pop, so
     * currentFrame is where new entries go, and visit and leave calls must stay balanced.
     */
    private Stack<FontEntryTable> pageStack;
    /**
     * Base transform for page-level entries; the constructor sets it to a scale of 20 on both
     * axes.
     */
    private Matrix2 matrix;
    private ShapeRenderer2 colorTransform;
    private DocumentProperties documentInfo;

    private WriterContext writerContext;

    /**
     * Stream offset of the frame count; 19 is only a default until addViewerControls records the
     * real offset.
     */
    private long patchPosition;

    public SwfDocumentExporter(SeekableStream output, DocumentProperties info, ViewerOptions options) {
        this.pageStack = new Stack<>();
        this.matrix = new Matrix2();
        this.colorTransform = new ShapeRenderer2();
        this.documentInfo = new DocumentProperties();
        this.patchPosition = 19;

        this.outputStream = output;
        // Everything is written to this memory stream first, because writeDocument has to seek
        // back and patch values before the bytes reach the caller's stream.
        this.writerContext = new WriterContext(new MemoryStream2(), options);
        this.documentInfo = info;
        this.matrix.setValues(20, 20, 0);
    }

    /**
     * Hands the content tree to the inherited processRoot traversal, which drives the visit and
     * leave callbacks below; writeProperties is not used.
     */
    public final void writeContent(Element2 content, VoidCallback writeProperties) {
        this.processRoot(content);
    }

    private void addViewerControls() {
        SwfHeaderWriter hw = new SwfHeaderWriter(writerContext);

        // The header takes its size from the page builder when one exists and otherwise falls back
        // to 20000 by 12000.
        if(writerContext.getPageBuilder() != null)
            hw.writeHeader(writerContext.getOptions().getShowToolbar(),
                           writerContext.getPageBuilder().getWidth(),
                           writerContext.getPageBuilder().getHeight());
        else
            hw.writeHeader(writerContext.getOptions().getShowToolbar(), 20000, 12000);

        // position of the frame count, patched in writeDocument
        this.patchPosition = writerContext.getDocumentWriter().getWriter().getStream().getPosition() - 2;
        ControlTagWriter cw = new ControlTagWriter(writerContext);
        cw.writeGlyphTable();
        MetadataTagWriter mw = new MetadataTagWriter(writerContext);
        mw.writeMetadataTag(this.documentInfo);

        // With thumbnails on, the toolbar, read-mode and menu dictionaries of the shared options
        // are cleared and refilled with fixed ids and labels, and zoom is set to 65535. Anyone
        // holding the same ViewerOptions sees these changes. Clearing first keeps a second export
        // from adding the same keys again.
        if (writerContext.getOptions().getShowThumbnails()) {
            writerContext.getOptions().setZoom(65535);
            writerContext.getOptions().getToolbarItems().clear();
            writerContext.getOptions().getToolbarItems().addItem("actualSizeBtn", "Actual size");
            writerContext.getOptions().getToolbarItems().addItem("fitToHeighthBtn", "Fit to height");
            writerContext.getOptions().getToolbarItems().addItem("fitToWidthBtn", "Fit to width");
            writerContext.getOptions().getToolbarItems().addItem("zoomOutBtn", "Zoom out");
            writerContext.getOptions().getToolbarItems().addItem("zoomInBtn", "Zoom in");
            writerContext.getOptions().getToolbarItems().addItem("selectionModeSwitcher", "Text selection mode");
            writerContext.getOptions().getToolbarItems().addItem("dragModeSwitcher", "Page drag mode");
            writerContext.getOptions().getToolbarItems().addItem("singlePageContLayoutBtn", "Enable page scrolling");
            writerContext.getOptions().getToolbarItems().addItem("singlePageLayoutBtn", "Single page view");
            writerContext.getOptions().getToolbarItems().addItem("twoPageContLayoutBtn", "Two page scrolling");
            writerContext.getOptions().getToolbarItems().addItem("twoPageLayoutBtn", "Two page view");
            writerContext.getOptions().getToolbarItems().addItem("readModeBtn", "Enable read mode");
            writerContext.getOptions().getToolbarItems().addItem("fsBtn", "Switch full screen mode");
            writerContext.getOptions().getToolbarItems().addItem("decrementButton", "Previous page");
            writerContext.getOptions().getToolbarItems().addItem("textDisplay", "Enter value");
            writerContext.getOptions().getToolbarItems().addItem("incrementButton", "Next page");
            writerContext.getOptions().getToolbarItems().addItem("searchField", "Enter search term");
            writerContext.getOptions().getToolbarItems().addItem("searchBtn", "Search/Next entry");
            writerContext.getOptions().getReadModeItems().clear();
            writerContext.getOptions().getReadModeItems().addItem("closeBtn", "Exit read mode");
            writerContext.getOptions().getMenuItems().clear();
            writerContext.getOptions().getMenuItems().addItem("aboutBtn", "About this application");
            writerContext.getOptions().getMenuItems().addItem("pagePreviewPane", "Page preview");
            writerContext.getOptions().getMenuItems().addItem("collapsePanelBtn", "Collapse Panel");
            writerContext.getOptions().getMenuItems().addItem("toc", "Document map");
            writerContext.getDocumentWriter().writeBytes(ViewerResources.getViewerSwf());
            writerContext.addControls();
        }
    }

    /**
     * Finishes the export in a fixed order: it writes the viewer parts, patches the length and
     * frame count by seeking back, and finally copies everything from offset 0.
     */
    public final void writeDocument() {
        this.addViewerControls();
        writerContext.setThumbnails(writerContext.getOptions().getShowThumbnails());
        writerContext.getDocumentWriter().setFrameSize(0, 0);
        SeekableStream stream = writerContext.getDocumentWriter().getWriter().getStream();
        // Offset 4 receives the total length of the in-memory stream, measured after all parts
        // have been written.
        stream.setPosition(4);
        writerContext.getDocumentWriter().setFileLength((int) stream.getLength());
        stream.setPosition(this.patchPosition);
        // The frame count is the number of fonts in the context plus 2 when thumbnails are shown;
        // for example, 3 fonts with thumbnails give 5.
        writerContext.getDocumentWriter().setFrameCount((short) (writerContext.getFonts().size() + (writerContext.getOptions().getShowThumbnails() ? 2 : 0)));
        // Rewinds so the copy or codec step reads from the first byte.
        stream.setPosition(0);

        // With the toolbar shown, the body goes through readCompressedHeader; otherwise the bytes
        // are copied unchanged.
        if (writerContext.getOptions().getShowToolbar())
            readCompressedHeader(stream);
        else
            ArgumentGuard.copyStream(stream, outputStream);
    }

    @Override
    public void visitSection(PageContent page) {
        short pageId = writerContext.allocateId();
        writerContext.addPage(pageId, page.getInfo().getIndex());

        // Two frames are pushed: the page entry and, on top of it, a nested frame that receives
        // all content visited inside the section. The page entry later refers to the nested frame
        // by its id.
        FontEntryTable pageEntry = new FontEntryTable(writerContext, pageId);
        this.pushFrame(pageEntry);

        FontEntryTable stopLabel = new FontEntryTable(writerContext, writerContext.allocateId());
        this.pushFrame(stopLabel);

        // Background rectangle covering the page from (0,0) to its width and height.
        FrameElement backFrame = new FrameElement();
        PathGeometry backPath = new PathGeometry();
        backPath.addRectangle(new RectangleF2(0, 0, page.getWidth(), page.getHeight()));
        backPath.setClosed(true);
        backFrame.setGeometry(backPath);

        FrameElement pageStyle = backFrame.copy();
        // A copy of the background is registered as a style entry with the flag false, while
        // drawGraphic below adds the original with the flag true.
        pageEntry.addEntryWithFlag(writerContext.getPageBuilder().addStyle(pageStyle), matrix, "", false);

        this.drawGraphic(backFrame, matrix, pageEntry);

        // The page entry's last entry points at the content frame, so the content frame follows
        // the background entries.
        pageEntry.addEntry(stopLabel.getFontIndex(), matrix, null);
    }

    @Override
    public void leaveSection(PageContent page) {
        // Pops in the reverse order of visitSection: first the content frame, which goes to the
        // page builder as a shape, then the page entry.
        writerContext.getPageBuilder().addShape(this.popFrame());
        FontEntryTable pageEntry = this.popFrame();

        // With search enabled, every page also gets a white rectangle with a 1-unit black outline,
        // added after the content reference.
        if (writerContext.getOptions().getEnableSearch()) {
            FrameElement shape = new FrameElement();
            PathGeometry geometry = new PathGeometry();
            geometry.addRectangle(new RectangleF2(0, 0, page.getWidth(), page.getHeight()));
            geometry.setClosed(true);
            shape.setGeometry(geometry);
            shape.setBrush(new SolidBrush2(Color2.White));
            shape.setPen(new Pen2(new SolidBrush2(Color2.Black), 1.0f));
            pageEntry.addEntryWithFlag(writerContext.getPageBuilder().addStyle(shape), matrix, "", false);
        }

        writerContext.addLabel(pageEntry);
    }

    @Override
    public void visitParagraph(ParagraphElement2 paragraph) {
        FontEntryTable currentEntry = this.currentFrame();
        // The paragraph gets its own frame; children visited before leaveParagraph are added to
        // it.
        FontEntryTable paragraphEntry = new FontEntryTable(writerContext, writerContext.allocateId());

        if (paragraph.getOffset() != null)
            this.drawGraphic(paragraph.getOffset(), paragraph.getLabel(), currentEntry);

        String paragraphDispcription = "";

        // A non-null margin marks the paragraph as a link: the entry is named hyperlink plus its
        // id, for example hyperlink12, and the margin is registered under that id.
        if (paragraph.getMargin() != null) {
            paragraphDispcription = StringHelper.format("hyperlink{0}", new Object[]{Short.valueOf(paragraphEntry.getFontIndex())});
            this.writerContext.getPageBuilder().addHyperlink(paragraphEntry.getFontIndex(), paragraph.getMargin());
        }

        currentEntry.addEntry(paragraphEntry.getFontIndex(), paragraph.getLabel(), paragraphDispcription);
        this.pushFrame(paragraphEntry);
    }

    @Override
    public void leaveParagraph(ParagraphElement2 paragraph) {
        // Closes the frame opened by visitParagraph and hands it to the page builder.
        this.writerContext.getPageBuilder().addShape(this.popFrame());
    }

    @Override
    public void visitTable(GlyphRun run) {
        FontEntryTable currentEntry = this.currentFrame();
        // The run is registered first to obtain its glyph id; the glyph entry itself is added
        // last.
        short glyphId = this.writerContext.getPageBuilder().addTextRun(run);

        // When the run carries an item, all following entries go into a new link frame instead of
        // the current one.
        if (run.getItem() != null)
            currentEntry = this.addHyperlink(run.getItem(), currentEntry);

        Matrix2 textMatrix = run.getLabel() != null ? run.getLabel().copy() : new Matrix2();
        // 0.05 is 1/20, the inverse of the scale of 20 on the exporter matrix.
        textMatrix.setValues(0.05f, 0.05f, 0);

        FrameElement pathShape = new FrameElement();
        PathGeometry path = new PathGeometry();
        // A rectangle from the run origin, shifted up by the font ascent and sized by the run
        // bounds, is added as a style entry with an identity matrix and the flag false.
        path.addRectangle(new RectangleF2(run.getOrigin().getX(), run.getOrigin().getY() - run.getFont().getAscent(), run.getBounds().getWidth(), run.getBounds().getHeight()));
        path.setClosed(true);
        pathShape.setGeometry(path);
        currentEntry.addEntryWithFlag(this.writerContext.getPageBuilder().addStyle(pathShape), new Matrix2(), "", false);

        if (run.getOffset() != null)
            this.drawGraphic(run.getOffset(), run.getLabel(), currentEntry);

        currentEntry.addEntry(glyphId, textMatrix, "");
    }

    @Override
    public void leaveFrame(FrameElement frame) {
        FontEntryTable currentEntry = this.currentFrame();

        // Any offset graphic is drawn before the frame's own style entry.
        if (frame.getOffset() != null)
            this.drawGraphic(frame.getOffset(), frame.getLabel(), currentEntry);

        currentEntry.addEntry(this.writerContext.getPageBuilder().addStyle(frame), frame.getLabel(), "");
    }

    @Override
    public void visitHyperlink(GraphicsState state) {
        // A null result from applyFilter means nothing is drawn for this state.
        GraphicsState filteredState = state.applyFilter(this, this.colorTransform, false, false);

        if (filteredState != null)
            this.drawGlyphs(filteredState);
    }

    @Override
    public void visitField(FieldElement field) {
        this.writerContext.addField(field);
    }

    @Override
    public void visitShape(TextElement2 text) {
        this.writerContext.addText(text);
    }

    private void readCompressedHeader(SeekableStream stream) {
        BitWriter writer = new BitWriter(this.outputStream);
        // the 8-byte header is copied as is, the rest goes through the codec
        byte[] header = new byte[8];
        stream.read(header, 0, header.length);
        writer.writeBytes(header);

        // The rest of the stream, from offset 8 to the end, is read into one buffer and written
        // after it passes through CompressionUtils with method 1.
        byte[] compressed = new byte[(int) (stream.getLength() - header.length)];
        stream.read(compressed, 0, compressed.length);
        writer.writeBytes(CompressionUtils.decodeBytesWithMethod(compressed, 1));
    }

    private void drawGlyphs(GraphicsState state) {
        FrameElement frame = new FrameElement();
        PathGeometry path = new PathGeometry();
        // The image is placed as a rectangle the size of the state's offset and filled with a
        // bitmap brush.
        path.addRectangle(new RectangleF2(0, 0, state.getOffset().getWidth(), state.getOffset().getHeight()));
        path.setClosed(true);
        frame.setGeometry(path);
        frame.setBrush(SwfDocumentExporter.createBitmapFill(state));
        Matrix2 glyphMatrix = new Matrix2();
        // Only the translation of the state's matrix is used; its other components are not applied
        // here.
        glyphMatrix.translate(state.getMatrix().getOffsetX(), state.getMatrix().getOffsetY(), 0);
        FontEntryTable currentEntry = this.currentFrame();

        if (state.getPen() != null)
            currentEntry = this.addHyperlink(state.getPen(), currentEntry);

        currentEntry.addEntry(this.writerContext.getPageBuilder().addStyle(frame), glyphMatrix, "");
    }

    private static ImageBrush createBitmapFill(GraphicsState state) {
        ImageBrush bitmapBrush = new ImageBrush(state.getData());
        bitmapBrush.setLowerBound(4);
        Matrix2 bitmapBrushMatrix = new Matrix2();
        ImageFrame frame = DibReader.readFrame(state.getData());
        // The brush is scaled so the bitmap fills the target: on each axis the target size is
        // divided by the decoded image size, so 200 wide over a 100-pixel image gives 2.
        bitmapBrushMatrix.setValues(state.getOffset().getWidth() / frame.getWidth(), state.getOffset().getHeight() / frame.getHeight(), 0);
        bitmapBrush.setTransform(bitmapBrushMatrix);
        return bitmapBrush;
    }

    /**
     * Creates a child frame for a link. The current frame gets a named reference to it (hyperlink
     * plus id), the item is registered under that id, and the child is handed to the page builder
     * at once. The child is then returned so the caller adds its entries to it.
     */
    private FontEntryTable addHyperlink(LayoutItem item, FontEntryTable currentEntry) {
        FontEntryTable linkEntry = new FontEntryTable(writerContext, writerContext.allocateId());
        currentEntry.addEntry(linkEntry.getFontIndex(), new Matrix2(), StringHelper.format("hyperlink{0}", new Object[]{Short.valueOf(linkEntry.getFontIndex())}));
        this.writerContext.getPageBuilder().addHyperlink(linkEntry.getFontIndex(), item);
        currentEntry = linkEntry;
        this.writerContext.getPageBuilder().addShape(currentEntry);
        return currentEntry;
    }

    private void drawGraphic(FrameElement frame, Matrix2 matrix, FontEntryTable currentEntry) {
        short fontId = this.writerContext.getPageBuilder().addStyle(frame);
        // Starts from the frame's own label matrix, or from identity when there is none, then
        // combines it with the given matrix when that is non-null.
        Matrix2 m = frame.getLabel() != null ? frame.getLabel().copy() : new Matrix2();

        if (matrix != null)
            m.multiply(matrix, 0);

        currentEntry.addEntryWithFlag(fontId, m, "", true);
    }

    private void pushFrame(FontEntryTable frame) {
        this.pageStack.push(frame);
    }

    private FontEntryTable popFrame() {
        return this.pageStack.pop();
    }

    private FontEntryTable currentFrame() {
        return this.pageStack.peek();
    }
}
