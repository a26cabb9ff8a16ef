/*
 * Converts a tree of rendering nodes into PDF content. As a DrawingVisitor it receives callbacks
 * for pages, canvases, groups, paths, glyph runs, images, bookmarks and form controls, and writes
 * each one through the page's content stream, text builder, annotations or form. beginPage opens a
 * page, and visitPageEnd finalizes it once nestingDepth falls back to zero; in between, the fields
 * page, contentStream, pageTransform, operators and textBuilder hold the current target.
 * Transparency groups and masks swap contentStream and pageTransform onto saved stacks and push a
 * fresh clip level, so each open must be matched by a close or a mask render. As a pipeline worker
 * it pulls pages from an input tray until a sentinel arrives, then flushes the collected bookmarks
 * into the document outlines.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apstopdf;

import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.AppearanceDictionary;
import com.belvovio.editor.internal.c.a.pd.Border;
import com.belvovio.editor.internal.c.a.pd.BorderStyle;
import com.belvovio.editor.internal.c.a.pd.BoxStyle;
import com.belvovio.editor.internal.c.a.pd.ButtonField;
import com.belvovio.editor.internal.c.a.pd.CheckboxField;
import com.belvovio.editor.internal.c.a.pd.Color;
import com.belvovio.editor.internal.c.a.pd.ComboBoxField;
import com.belvovio.editor.internal.c.a.pd.DefaultAppearance;
import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.Field;
import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.FontRepository;
import com.belvovio.editor.internal.c.a.pd.Form;
import com.belvovio.editor.internal.c.a.pd.GoToAction;
import com.belvovio.editor.internal.c.a.pd.GoToURIAction;
import com.belvovio.editor.internal.c.a.pd.HorizontalAlignment;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.LightweightOperatorCollection;
import com.belvovio.editor.internal.c.a.pd.LinkAnnotation;
import com.belvovio.editor.internal.c.a.pd.LoadFormat;
import com.belvovio.editor.internal.c.a.pd.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.PdfVersion;
import com.belvovio.editor.internal.c.a.pd.Position;
import com.belvovio.editor.internal.c.a.pd.RadioButtonField;
import com.belvovio.editor.internal.c.a.pd.RadioButtonOptionField;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.TextBoxField;
import com.belvovio.editor.internal.c.a.pd.TextBuilder;
import com.belvovio.editor.internal.c.a.pd.TextFragment;
import com.belvovio.editor.internal.c.a.pd.TextState;
import com.belvovio.editor.internal.c.a.pd.VerticalAlignment;
import com.belvovio.editor.internal.c.a.pd.WidgetAnnotation;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.facades.Bookmark;
import com.belvovio.editor.internal.c.a.pd.facades.Bookmarks;
import com.belvovio.editor.internal.c.a.pd.internal.bitmaps.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.clippingpath.ResetMarker;
import com.belvovio.editor.internal.c.a.pd.internal.content.PageBinding;
import com.belvovio.editor.internal.c.a.pd.internal.content.PageMarker;
import com.belvovio.editor.internal.c.a.pd.internal.content.PageState;
import com.belvovio.editor.internal.c.a.pd.internal.content.PathWriter;
import com.belvovio.editor.internal.c.a.pd.internal.content.TransparencyGroup;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosNumber;
import com.belvovio.editor.internal.c.a.pd.internal.cos.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.factories.DocumentCreator;
import com.belvovio.editor.internal.c.a.pd.internal.factories.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fontdata.FileSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontdata.GlyphMapping;
import com.belvovio.editor.internal.c.a.pd.internal.fontdata.MemorySource;
import com.belvovio.editor.internal.c.a.pd.internal.fontmatching.FontMatchUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontType;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ColorBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.foundation.rendering.Annotation2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.AttributeMap;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Bookmark2;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.CheckBox;
import com.belvovio.editor.internal.foundation.rendering.ComboBox;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.DrawingVisitor;
import com.belvovio.editor.internal.foundation.rendering.GlyphAdvances;
import com.belvovio.editor.internal.foundation.rendering.GlyphCodes;
import com.belvovio.editor.internal.foundation.rendering.GlyphsNode;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.GroupNode;
import com.belvovio.editor.internal.foundation.rendering.GroupType;
import com.belvovio.editor.internal.foundation.rendering.Hyperlink;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.NodeUtils;
import com.belvovio.editor.internal.foundation.rendering.OutlineItem;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PolyLine;
import com.belvovio.editor.internal.foundation.rendering.PushButton;
import com.belvovio.editor.internal.foundation.rendering.RadioButton;
import com.belvovio.editor.internal.foundation.rendering.RenderableNode;
import com.belvovio.editor.internal.foundation.rendering.TextField;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ArgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.Graphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.instances.BoundsF;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.measuring.BoundsVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Base64;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyNotFoundException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.DoubleEquality;
import com.belvovio.editor.internal.c.a.pd.internal.pathconstruction.ClipMarker;
import com.belvovio.editor.internal.c.a.pd.internal.pathpainting.FlushMarker;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.InputTray;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.OutputPipe;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipelineWorker;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Trace;
import com.belvovio.editor.internal.c.a.pd.internal.segments.TextSegment;
import com.belvovio.editor.internal.c.a.pd.internal.sources.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.stategroup.BeginMarker;
import com.belvovio.editor.internal.c.a.pd.internal.stategroup.EndMarker;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ThreadInterruptedException;
import com.belvovio.editor.internal.c.a.pd.operators.BT;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ET;
import com.belvovio.editor.internal.c.a.pd.operators.Fill;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTextPosition;
import com.belvovio.editor.internal.c.a.pd.operators.Re;
import com.belvovio.editor.internal.c.a.pd.operators.SelectFont;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ShowText;
import com.belvovio.editor.internal.c.a.pd.text.TextHelper;
import com.belvovio.editor.internal.c.a.pd.text.TextProcessingContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extends DrawingVisitor, so calling accept on a node dispatches back into the visit methods
 * below. As a PipelineWorker it reports a thread count of 1 and works through one page at a time
 * in run. Subclasses can reshape form output through the protected create*, styleWidget,
 * addFormField and onRadioOption hooks.
 */
public class ApsToPdfConverter extends DrawingVisitor implements PipelineWorker<Page2>, Disposable {
    private static final Logger log = LogFactory.getLogger(ApsToPdfConverter.class.getName());

    /**
     * Target page of the current conversion; beginPage assigns it and it stays set after the page
     * closes. It is null for a converter built only from a TransparencyGroup, which is why
     * visitImage checks for null.
     */
    protected Page page;
    protected IDocument document;
    private PageTransform pageTransform;
    protected TextBuilder textBuilder;
    protected PageState pageState;
    private Bookmarks bookmarks;
    /**
     * Two-level clip stack. beginTransparencyGroup pushes a new inner stack and closeGroup or
     * renderGroupMask pops it; canvases push their transforms onto the top inner stack, and
     * currentClipMatrix composes only that top level. Geometry inside a group therefore starts
     * again from identity.
     */
    private Stack<Stack<Matrix2>> clipStack = new Stack<Stack<Matrix2>>();
    private LightweightOperatorCollection operators;
    /**
     * When true, positionFragment places the spacing baseline offset below rather than above and
     * negates the text matrix's C and D terms, and scaleFactor falls back to the B term for
     * rotated transforms.
     */
    protected boolean flipY = false;
    private boolean groupActive;
    /**
     * Per-instance cache from the font key to the loaded font program, used by loadFont only when
     * there is no sourceContext. Empty keys are never stored here.
     */
    private Dictionary2<String, FontProgram> fontProgramCache;
    /**
     * Per-thread map from font key to Font, used by loadFont only when a sourceContext is present.
     * Each thread gets its own map, so clearFontCache and removeFontCache affect only the calling
     * thread.
     */
    static ThreadLocal<Dictionary2<String, Font>> threadFontCache = new ThreadLocal<Dictionary2<String, Font>>();

    /**
     * Lazily creates the calling thread's map on first use, so callers never see null.
     */
    static Dictionary2<String, Font> fontCache() {
        if (threadFontCache.get() == null) {
            threadFontCache.set(new Dictionary2<String, Font>());
        }
        return threadFontCache.get();
    }

    /**
     * Drops the calling thread's map entirely; the next fontCache call then creates an empty one.
     */
    public static void removeFontCache() {
        threadFontCache.remove();
    }

    /**
     * Extra horizontal shift added to transformed fragment positions. applyTextStyle increases it
     * by the width a style bit 1 adds to a fragment, and visitGlyphs resets it to zero when a
     * glyph run starts at x exactly +0.0.
     */
    private double textOffsetX;
    private TextProcessingContext textContext;
    private SourceContext sourceContext;
    private boolean pageOpen;
    /**
     * Count of open page levels. beginPage adds one for the page plus one for each nested Page2
     * that convertChildren finds, and visitPageEnd subtracts one per page end; the page's content
     * is committed only when the count reaches zero.
     */
    protected int nestingDepth;
    /**
     * When set, a checked radio option clears the group's toggle flag before selection in
     * visitFormFieldRadioButton.
     */
    private boolean pendingMask;
    /**
     * Gates the shape and mark attributes of radio buttons; without it, visitFormFieldRadioButton
     * ignores both attributes.
     */
    boolean colorSpaceSet = false;
    /**
     * When true, text field values pass through unescapeValue before they are stored.
     */
    public boolean preserveText = false;
    /**
     * Static, so one lock serializes font-cache lookups and inserts across all converter instances
     * on the sourceContext path.
     */
    private static final Object fontLock = new Object();

    public boolean isColorSpaceSet() {
        return colorSpaceSet;
    }

    public void markColorSpaceSet(boolean value) {
        colorSpaceSet = true;
    }

    public IDocument getDocument2() {
        return document;
    }

    public boolean isFlipY() {
        return flipY;
    }

    public void setFlipY(boolean value) {
        flipY = value;
    }

    public boolean isGroupActive() {
        return groupActive;
    }

    public void setGroupActive(boolean value) {
        groupActive = value;
    }

    /**
     * Colour applied to every link annotation made by addLinkAnnotation; it starts as dark blue.
     */
    private Color fillColor;

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    private boolean hasSourceContext() {
        return this.sourceContext != null;
    }

    private boolean isPageOpen() {
        return pageOpen;
    }

    private void setPageOpen(boolean value) {
        pageOpen = value;
    }

    boolean hasPendingMask() {
        return pendingMask;
    }

    public void setPendingMask(boolean value) {
        pendingMask = value;
    }

    /**
     * Builds an empty PDF 1.7 file in memory with compression option 1, saves it to a memory
     * stream and reopens it as a Document. Pages are then appended one at a time by beginPage's
     * non-source branch.
     */
    public ApsToPdfConverter() {
        pageState = new PageState();
        bookmarks = null;
        textOffsetX = 0.0;
        fontProgramCache = new Dictionary2<String, FontProgram>();
        fillColor = Color.getDarkBlue();
        fontsByKey = new Dictionary2<String, Font>();
        radioGroups = new Dictionary2<Integer, Dictionary2<String, RadioButtonField>>();
        // The three string arguments are passed as given to the file factory.
        PdfFile pdfFile = DocumentCreator.create(PdfVersion.v_1_7, "Aspose", "Aspose", "Aspose");
        pdfFile.getOptions().setCompression(1);
        MemoryStream2 str = new MemoryStream2();
        pdfFile.save(str, new PdfSaveOptions());
        this.document = new Document(str);
    }

    /**
     * Targets an existing transparency group instead of a page. No page is opened here, so
     * pageTransform gets no page height and the operator collection is not bound to any page
     * contents.
     */
    public ApsToPdfConverter(TransparencyGroup contentStream) {
        pageState = new PageState();
        bookmarks = null;
        textOffsetX = 0.0;
        fontProgramCache = new Dictionary2<String, FontProgram>();
        fillColor = Color.getDarkBlue();
        fontsByKey = new Dictionary2<String, Font>();
        radioGroups = new Dictionary2<Integer, Dictionary2<String, RadioButtonField>>();
        this.contentStream = contentStream;

        pageTransform = new PageTransform(contentStream.getWriter().getPathWriter());
        operators = new LightweightOperatorCollection();
    }

    /**
     * Writes into a caller-supplied document; each converted Page2 appends a new page to it in
     * beginPage.
     */
    public ApsToPdfConverter(IDocument document) {
        pageState = new PageState();
        bookmarks = null;
        textOffsetX = 0.0;
        fontProgramCache = new Dictionary2<String, FontProgram>();
        fillColor = Color.getDarkBlue();
        fontsByKey = new Dictionary2<String, Font>();
        radioGroups = new Dictionary2<Integer, Dictionary2<String, RadioButtonField>>();
        this.document = document;
    }

    /**
     * Writes into the page held by the source context; beginPage takes page and document from it
     * instead of adding pages.
     */
    public ApsToPdfConverter(SourceContext sourceContext) {
        pageState = new PageState();
        bookmarks = null;
        textOffsetX = 0.0;
        fontProgramCache = new Dictionary2<String, FontProgram>();
        fillColor = Color.getDarkBlue();
        fontsByKey = new Dictionary2<String, Font>();
        radioGroups = new Dictionary2<Integer, Dictionary2<String, RadioButtonField>>();
        this.sourceContext = sourceContext;
    }

    /**
     * Builds a converter that shares the other converter's state by reference: page, page state,
     * text builder, operator collection, clip stack, font program cache and the rest. Changes made
     * through either instance are seen by both. other.page must be non-null because the content
     * stream is read from its engine page.
     */
    protected ApsToPdfConverter(ApsToPdfConverter other) {
        pageState = new PageState();
        bookmarks = null;
        textOffsetX = 0.0;
        fontProgramCache = new Dictionary2<String, FontProgram>();
        fillColor = Color.getDarkBlue();
        fontsByKey = new Dictionary2<String, Font>();
        radioGroups = new Dictionary2<Integer, Dictionary2<String, RadioButtonField>>();
        setPageOpen(other.isPageOpen());
        this.page = other.page;
        // Reads the content object from the page engine instead of copying other.contentStream, so
        // an active group on the other converter is not carried over.
        this.contentStream = InternalHelper.getPageEngine(other.page).getContentObject();
        this.document = other.document;
        this.pageTransform = other.pageTransform;
        this.textBuilder = other.textBuilder;
        this.pageState = other.pageState;
        this.bookmarks = other.bookmarks;
        this.clipStack = other.clipStack;
        this.operators = other.operators;
        this.flipY = other.flipY;
        this.groupActive = other.groupActive;
        this.fontProgramCache = other.fontProgramCache;
        this.textOffsetX = other.textOffsetX;
        this.textContext = other.textContext;
        this.sourceContext = other.sourceContext;
        this.pageOpen = other.isPageOpen();
        this.nestingDepth = other.nestingDepth;
        this.markColorSpaceSet(other.isColorSpaceSet());
        this.preserveText = other.preserveText;
        this.loadOptions = other.loadOptions;
    }

    /**
     * Queues used only by run; both must be set before run starts.
     */
    private InputTray<Page2> inputQueue;
    private OutputPipe<Page2> outputQueue;

    @Override
    public final InputTray<Page2> getInputTray() {
        return inputQueue;
    }

    @Override
    public final void setInputTray(InputTray<Page2> value) {
        inputQueue = value;
    }

    @Override
    public final OutputPipe<Page2> getOutputPipe() {
        return outputQueue;
    }

    @Override
    public final void setOutputPipe(OutputPipe<Page2> value) {
        outputQueue = value;
    }

    @Override
    public final int getThreadCount() {
        return 1;
    }

    @Override
    public final void setTimeout(long value) {
    }

    /**
     * Worker loop. It checks that both queues are set, takes a run slot, then visits each page
     * entry until a sentinel. A RuntimeException is handed to the output pipe as its error.
     * Outlines are flushed and the pipe is closed in the finally block, whether the loop ended
     * normally or by an exception. When no slot is granted the method returns at once and leaves
     * the pipe open.
     */
    @Override
    public final void run() {
        if (inputQueue == null) {
            throw new InvalidOperationException2("Input tray not specified.");
        }
        if (outputQueue == null) {
            throw new InvalidOperationException2("Output pipe not specified.");
        }

        if (!tryAcquireSlot()) {
            Trace.log("terminated", this);
            return;
        }

        try {
            Trace.log("started", this);
            Map.Entry entry = inputQueue.take();
            // Sentinel: an entry whose key is -1, or whose value is null, ends the loop without
            // being visited.
            while (((Integer) entry.getKey()).intValue() != -1 && entry.getValue() != null) {
                ((Page2) entry.getValue()).accept(this);
                Trace.log(Strings.format("converted page {0}", new Object[]{entry.getKey()}), this);
                entry = inputQueue.take();
            }
        } catch (RuntimeException e) {
            outputQueue.setError(e);
        } finally {
            flushOutlines();
            outputQueue.close();
            Trace.log("terminated", this);
        }
    }

    /**
     * Count of run calls admitted by tryAcquireSlot; volatile so the unlocked first check reads a
     * current value.
     */
    private volatile int pendingCount = 0;
    private Object runLock = new Object();

    /**
     * Checks the count once without the lock to fail fast, then rechecks and increments under
     * runLock. With a thread count of 1 the test is pendingCount > 1, so calls at counts 0 and 1
     * are admitted (the count becomes 1, then 2) and a call at count 2 is refused. An interrupt
     * while the lock is held sends the loop back to retry.
     */
    private boolean tryAcquireSlot() {
        if (pendingCount > getThreadCount()) {
            return false;
        }

        while (true) {
            try {
                synchronized (runLock) {
                    if (pendingCount > getThreadCount()) {
                        return false;
                    }
                    pendingCount++;
                }
                return true;
            } catch (ThreadInterruptedException e) {
                // retry
            }
        }
    }

    /**
     * Dispatches through accept; for a Page2 this runs the page start and end callbacks, which
     * open and commit the page.
     */
    public void convertNode(ApsNode node) {
        node.accept(this);
    }

    /**
     * Wraps a node in a synthetic page the size of the box, under a canvas that moves to the box
     * origin and flips the y axis with (1,0,0,-1,0,h). For a box of height 100, the flip sends
     * local y=0 to 100 and y=100 to 0. beginPage opens the page ahead of the visit, so the later
     * visitPageStart finds it open and returns without counting it twice.
     */
    public void convertNodeInBox(ApsNode node, RectangleF2 box) {
        Page2 apsPage = new Page2(box.getWidth(), box.getHeight());

        Canvas canvas = new Canvas();

        Matrix2 transform = new Matrix2();
        transform.translate(box.getX(), box.getY(), 0);

        transform.append(new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, box.getHeight()));
        canvas.setTransform(transform);

        // For an embedded source context, a rectangle path covering the whole box is added ahead
        // of the node.
        if (hasSourceContext() && sourceContext.isEmbedded()) {
            GraphicsPath2 path = new GraphicsPath2();

            Matrix2 graphicsPathTransform = new Matrix2();
            PathFigure figureSegment = new PathFigure();
            figureSegment.setRectangle(new RectangleF2(0.0F, 0.0F, box.getWidth(), box.getHeight()));
            path.setAlternate((ApsNode) figureSegment);
            path.setMatrix(graphicsPathTransform);

            canvas.addChild(path);
        }

        canvas.addChild(node);
        apsPage.addChild((ApsNode) canvas);

        beginPage(apsPage);
        convertNode(apsPage);
    }

    /**
     * Walks container descendants depth-first and counts every nested Page2. Each of them will
     * later trigger visitPageEnd, so the counter must already include them; otherwise the outer
     * page would be committed at the first nested page end. Children that are not containers are
     * skipped.
     */
    private void convertChildren(ContainerNode container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ContainerNode child = TypeHelper.cast(container.getChild(i), ContainerNode.class);
            if (child == null) {
                continue;
            }

            if (TypeHelper.isInstance(child, Page2.class)) {
                ++nestingDepth;
            }

            convertChildren(child);
        }
    }

    /**
     * Opens the target page at most once; while a page is open, further calls do nothing. The
     * order matters: page and document are chosen first, then the text context enters mass-change
     * mode (left in visitPageEnd), then the page transform, operator collection and text builder
     * are built on that page's content object.
     */
    private void beginPage(Page2 apsPage) {
        if (isPageOpen()) {
            return;
        }

        ++nestingDepth;

        convertChildren(apsPage);

        if (hasSourceContext()) {
            this.page = sourceContext.getPage();
            this.document = this.page.getDocument();

            // This branch stores false, which the flag already holds when the branch is taken.
            if (!sourceContext.isLoaded()) {
                sourceContext.setLoaded(false);
            }
        } else {
            // A fresh page sized to the Page2's width and height is appended to the document.
            this.page = document.getPages().add();
            this.page.setPageSize(apsPage.getWidth(), apsPage.getHeight());
        }

        this.textContext = TextHelper.getContext(this.page.getEnginePage().getTextContext());
        this.textContext.beginMassChanges();

        this.pageTransform = new PageTransform(this.page.getEnginePage().getContentObject().getWriter().getPathWriter(),
                (float) this.page.getPageInfo().getHeight());
        // With a source context the operators collect separately and are spliced into the page
        // contents in visitPageEnd; otherwise the collection is bound to the page contents
        // directly.
        this.operators = hasSourceContext() ? new LightweightOperatorCollection() : new LightweightOperatorCollection(this.page.getContents());

        this.textBuilder = new TextBuilder(this.page, this.operators);
        // Clears segmenter state left over from any earlier page so that text does not carry into
        // this one.
        this.textBuilder.getSegmenter().getState().clear();

        setPageOpen(true);
        this.contentStream = this.page.getEnginePage().getContentObject();
    }

    /**
     * Converts each collected bookmark into an outline item collection for the document and
     * appends it to the document outlines. With no bookmarks recorded it returns at once.
     */
    public void flushOutlines() {
        if (bookmarks == null) {
            return;
        }

        for (int idx = 0; idx < bookmarks.size(); idx++) {
            document.getOutlines().add(bookmarks.get_Item(idx).toOutlineItemCollection(document));
        }
    }

    /**
     * Flushes outlines first, so bookmarks gathered during conversion are in the saved file.
     */
    public void saveTo(String outputPath) {
        flushOutlines();
        document.save(outputPath);
    }

    @Override
    public void visitPageStart(Page2 apsPage) {
        // Starts the stopwatch that visitPageEnd logs in its finally block.
        timer = new LogFactory.Stopwatch();
        beginPage(apsPage);
    }

    /**
     * Finalizes the page only at the outermost level, once the decremented nestingDepth is zero.
     * The elapsed-time log still runs on the early return for a nested level, because it sits in
     * finally.
     */
    @Override
    public void visitPageEnd(Page2 apsPage) {
        try {
            --nestingDepth;
            if (nestingDepth != 0) {
                return;
            }

            // Source-context path. The page's existing operators are snapshotted, the newly
            // generated operators are appended, the page state is committed against the page
            // marker, and the page is reset. The snapshot is then reinserted at position 1 of the
            // contents. On the first pass, every resulting operator is also copied into the source
            // context, and the context is marked as loaded.
            if (hasSourceContext()) {
                PageMarker pageMarker = TypeHelper.cast(page.getEnginePage().getContentObject(), PageMarker.class);
                if (pageMarker != null) {
                    // Flushing the segmenter writes out pending text before the operators are
                    // moved into the page.
                    textBuilder.getSegmenter().getState().flush();

                    List2 loadedOperators = new List2<>();
                    Iterator iterator = InternalHelper.getOperatorList(page.getContents()).iterator();
                    while (iterator.hasNext()) {
                        loadedOperators.add((Operator) iterator.next());
                    }

                    page.getContents().add(operators);

                    pageState.setMarker(pageMarker);
                    pageState.setPage(page.getEnginePage());
                    pageState.commit();

                    InternalHelper.resetPage(page);
                    // The marker index is set to -1 before the old operators are reinserted.
                    pageMarker.setIndex(-1);

                    page.getContents().insert(1, loadedOperators);

                    if (!sourceContext.isLoaded()) {
                        for (int i = 0; i < InternalHelper.getOperatorList(page.getContents()).size(); i++) {
                            sourceContext.getContentOperators().add((Operator) InternalHelper.getOperatorList(page.getContents()).get_Item(i));
                        }
                        sourceContext.setLoaded(true);
                    }
                }
            } else {
                // Plain path: flush pending text, append the operators, then commit the page state
                // for this page's marker.
                textBuilder.getSegmenter().getState().flush();
                page.getContents().add(operators);
                pageState.setMarker(TypeHelper.cast(page.getEnginePage().getContentObject(), PageMarker.class));
                pageState.setPage(page.getEnginePage());
                pageState.commit();
            }

            // Ends the mass-change mode that beginPage started and drops the context, so a later
            // page gets a fresh one.
            if (textContext != null) {
                textContext.endMassChanges();
                textContext = null;
            }
            setPageOpen(false);
        } finally {
            timer.logElapsed("ApsToPdfConverter.visitPageStart()->End() ms: ");
        }
    }

    /**
     * Starts canvas output, opens a blend group if the canvas has blend attributes, and pushes the
     * canvas transform onto the top clip level. That level is created on first use. A null
     * transform is pushed as is; currentClipMatrix skips null entries.
     */
    @Override
    public void visitCanvasStart(Canvas canvas) {
        BrushPaintWriter.beginCanvas(canvas, contentStream, pageTransform, hasSourceContext());
        beginCanvasBlend(canvas);
        if (clipStack.size() == 0) {
            clipStack.push(new Stack<Matrix2>());
        }
        clipStack.peek().push(canvas.getTransform());
    }

    @Override
    public void visitCanvasEnd(Canvas canvas) {
        // The link is added before the canvas transform is popped, so its rectangle is mapped
        // through this canvas's own transform too.
        if (canvas.getHyperlink() != null) {
            addLinkAnnotation(canvas.getHyperlink(), canvas.getHyperlink().getBounds().normalize());
        }
        if (clipStack.peek().size() > 0) {
            clipStack.peek().pop();
        }
        // Closes the group opened in visitCanvasStart; both read the same attributes, so the open
        // and close stay paired.
        endCanvasBlend(canvas);
        if (NodeUtils.needsGroup(canvas) || hasSourceContext()) {
            contentStream.getWriter().flush();
        }
    }

    /**
     * For mask groups, an id that already has a mask name reuses that mask and returns false, so
     * the children are not drawn again. A new id starts a transparency group that captures the
     * children. Returning true lets the children be visited into whatever stream is current.
     */
    @Override
    public boolean visitGroup(GroupNode group) {
        if (group.getGroupType() == GroupType.Mask) {
            String[] out = new String[1];
            boolean found = maskNames.tryGetValue(group.getId(), out);
            String mask = out[0];
            if (found) {
                contentStream.getWriter().applyMask(mask);
                return false;
            }
            beginTransparencyGroup();
        }
        return true;
    }

    /**
     * For a mask group whose id has no name yet, renders the captured group as a luminosity mask
     * over the full page, remembers the name under the group id, and applies it. When visitGroup
     * already reused a mask, the lookup here succeeds and nothing more is done.
     */
    @Override
    public void endVisitGroup(GroupNode group) {
        if (group.getGroupType() == GroupType.Mask) {
            String[] out = new String[1];
            boolean missing = !maskNames.tryGetValue(group.getId(), out);
            String maskName = out[0];
            if (missing) {
                RectangleF2 bbox = new RectangleF2();
                bbox.setX(0.0F);
                bbox.setY(0.0F);
                bbox.setWidth((float) page.getPageInfo().getWidth());
                bbox.setHeight((float) page.getPageInfo().getHeight());
                maskName = renderGroupMask(bbox.normalize(), Strings.EMPTY, false);
                maskNames.addItem(group.getId(), maskName);
                contentStream.getWriter().applyMask(maskName);
            }
        }
    }

    /**
     * Reports blend settings through single-slot out arrays, which are reset to an empty mode and
     * false first. Returns true when a mix-blend-mode attribute exists or isolation equals
     * "isolate". For example {isolation: "auto"} gives false, while {mix-blend-mode: "multiply"}
     * gives true with isolate false.
     */
    private boolean readBlendAttributes(AttributeMap attributes, String[] outMixBlendMode, boolean[] outIsolate) {
        outMixBlendMode[0] = Strings.EMPTY;
        outIsolate[0] = false;
        boolean hasBlend = false;
        if (attributes.has("mix-blend-mode")) {
            outMixBlendMode[0] = attributes.get("mix-blend-mode");
            hasBlend = true;
        }
        if (attributes.has("isolation") && "isolate".equals(attributes.get("isolation"))) {
            outIsolate[0] = true;
            hasBlend = true;
        }
        return hasBlend;
    }

    /**
     * Any blend attribute on a canvas opens a transparency group, whatever the mode; the mode and
     * isolation are used only when endCanvasBlend closes the group.
     */
    private void beginCanvasBlend(Canvas canvas) {
        String mixBlendMode = null;
        String[] tempOut_mixBlendMode = new String[1];
        int isolate = 0;

        boolean[] tempOut_isolate = new boolean[1];
        boolean hasBlend = readBlendAttributes(canvas.getAttributes(), tempOut_mixBlendMode, tempOut_isolate);
        mixBlendMode = tempOut_mixBlendMode[0];
        isolate = tempOut_isolate[0] ? 1 : 0;
        if (hasBlend) {
            beginTransparencyGroup();
        }
    }

    /**
     * For a path, isolation opens a transparency group, which endPathBlend closes. A blend mode
     * without isolation is written straight onto the current stream and opens no group.
     */
    private void handlePathBlend(GraphicsPath2 path) {
        String mixBlendMode = null;
        String[] tempOut_mixBlendMode = new String[1];
        int isolate = 0;
        boolean[] tempOut_isolate = new boolean[1];
        boolean hasBlend = readBlendAttributes(path.getAttributes(), tempOut_mixBlendMode, tempOut_isolate);
        mixBlendMode = tempOut_mixBlendMode[0];
        isolate = tempOut_isolate[0] ? 1 : 0;
        if (!hasBlend) {
            return;
        }

        if (isolate != 0) {
            beginTransparencyGroup();
        } else {
            BrushPaintWriter.applyBlendMode(mixBlendMode, contentStream);
        }
    }

    /**
     * Closes only groups that handlePathBlend opened, meaning isolated blends; the group's
     * bounding box is the measured bounds of the path.
     */
    private void endPathBlend(GraphicsPath2 path) {
        String mixBlendMode = null;
        String[] tempOut_mixBlendMode = new String[1];
        int isolate = 0;
        boolean[] tempOut_isolate = new boolean[1];
        boolean hasBlend = readBlendAttributes(path.getAttributes(), tempOut_mixBlendMode, tempOut_isolate);
        mixBlendMode = tempOut_mixBlendMode[0];
        isolate = tempOut_isolate[0] ? 1 : 0;
        if (!hasBlend || isolate == 0) {
            return;
        }

        RectangleF2 bbox = BrushPaintWriter.measureBounds(path).getBounds().getRectangle();
        closeGroup(bbox, mixBlendMode, isolate != 0);
    }

    /**
     * Closes the canvas group with a bounding box covering the whole page, from (0,0) to the page
     * width and height.
     */
    private void endCanvasBlend(Canvas canvas) {
        String mixBlendMode = null;
        String[] tempOut_mixBlendMode = new String[1];
        int isolate = 0;
        boolean[] tempOut_isolate = new boolean[1];
        boolean hasBlend = readBlendAttributes(canvas.getAttributes(), tempOut_mixBlendMode, tempOut_isolate);
        mixBlendMode = tempOut_mixBlendMode[0];
        isolate = tempOut_isolate[0] ? 1 : 0;
        if (!hasBlend) {
            return;
        }

        RectangleF2 bbox = new RectangleF2();
        bbox.setX(0.0F);
        bbox.setY(0.0F);
        bbox.setWidth((float) page.getPageInfo().getWidth());
        bbox.setHeight((float) page.getPageInfo().getHeight());
        closeGroup(bbox.normalize(), mixBlendMode, isolate != 0);
    }

    // Redirects drawing into a new transparency group until the matching close call.
    private void beginTransparencyGroup() {
        // The group writes into a new empty stream object in the same PDF document as the current
        // content stream.
        TransparencyGroup group = FontProgramFactory.create(FontProgramFactory.create(contentStream.getEngineObject(), 0, new byte[0], false),
                new PageBinding((PdfDocument) TypeHelper.cast(contentStream.getEngineObject(), PdfDocument.class)));
        PageTransform groupTransform = new PageTransform(TypeHelper.cast(group, PathWriter.class), (float) page.getPageInfo().getHeight());

        // The current stream and transform are pushed so that closeGroup or renderGroupMask can
        // restore them; each begin must be followed by exactly one of those.
        savedStates.push(contentStream);
        savedTransforms.push(pageTransform);

        contentStream = group;
        pageTransform = groupTransform;
        // A fresh clip level makes transforms of enclosing canvases drop out of currentClipMatrix
        // while inside the group.
        clipStack.push(new Stack<Matrix2>());
    }

    /**
     * Writes the captured group as a form XObject into the enclosing stream (the top of
     * savedStates), with its blend mode and isolation, registering it in the page resources. Then
     * it restores the outer stream, transform and clip level.
     */
    private void closeGroup(RectangleF2 bbox, String mixBlendMode, boolean isolate) {
        PdfDictionary resources = InternalHelper.getEngineResources(page.getResources()).asDictionary();
        BrushPaintWriter.writeFormXObject(contentStream, savedStates.peek(), bbox.normalize(), mixBlendMode, isolate, resources);

        contentStream = savedStates.pop();
        pageTransform = savedTransforms.pop();

        clipStack.pop();
    }

    /**
     * Same restore sequence as closeGroup, but the captured content becomes a luminosity soft mask
     * drawn into the enclosing stream, optionally inverted. The mask's resource name is returned
     * for later reuse.
     */
    private String renderGroupMask(RectangleF2 bbox, String backdrop, boolean invert) {
        PdfDictionary resources = InternalHelper.getEngineResources(page.getResources()).asDictionary();
        String maskName = BrushPaintWriter.writeLuminosityMask(contentStream, savedStates.peek(), bbox.normalize(), invert, resources);

        contentStream = savedStates.pop();
        pageTransform = savedTransforms.pop();

        clipStack.pop();
        return maskName;
    }

    /**
     * The stream currently being written; groups swap it, so it may be a group stream rather than
     * the page content.
     */
    public TransparencyGroup contentStream;
    private Stack<TransparencyGroup> savedStates = new Stack<TransparencyGroup>();
    private Stack<PageTransform> savedTransforms = new Stack<PageTransform>();
    LoadOptions loadOptions;
    /**
     * Maps a mask group's id to its mask resource name, so later mask groups with the same id
     * reuse one mask.
     */
    private Dictionary2<String, String> maskNames = new Dictionary2<String, String>();
    private LogFactory.Stopwatch timer;

    /**
     * Composes the non-null matrices of the top clip level onto a new identity matrix and returns
     * that new matrix, so callers may append to it. An empty level yields identity.
     */
    private Matrix2 currentClipMatrix() {
        Matrix2 composed = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        Iterator iterator = clipStack.peek().iterator();
        while (iterator.hasNext()) {
            Matrix2 mtx = (Matrix2) iterator.next();
            if (mtx != null) {
                composed.multiply(mtx, 1);
            }
        }
        return composed;
    }

    /**
     * Concatenates family, subfamily and source name with no separators, skipping an empty family
     * or subfamily. Family "Serif", subfamily "Italic" and source "serif-i.ttf" give
     * "SerifItalicserif-i.ttf".
     */
    private String buildFontKey(Font2 fontData) {
        StringBuilder sb = new StringBuilder();
        if (fontData.getDescriptor().getFamily() != null && !Strings.equals(fontData.getDescriptor().getFamily(), Strings.EMPTY)) {
            sb.append(fontData.getDescriptor().getFamily());
        }
        if (fontData.getDescriptor().getSubfamily() != null && !Strings.equals(fontData.getDescriptor().getSubfamily(), Strings.EMPTY)) {
            sb.append(fontData.getDescriptor().getSubfamily());
        }
        sb.append(fontData.getDescriptor().getSource().getName());

        return sb.toString();
    }

    // Decides whether the glyphs must be drawn as a path instead of as text.
    private boolean needsGlyphFallback(GlyphsNode glyphs) {
        if (glyphs.getBrush() != null) {
            if (glyphs.getBrush().getAlpha() != 0) {
                return true;
            }
        }
        if (glyphs.getPen() != null) {
            if (glyphs.getPen().getBrush() != null) {
                if (glyphs.getPen().getBrush().getAlpha() != 0) {
                    return true;
                }
            }
        }

        if (!glyphs.hasDecoration()) {
            return false;
        }

        if (Strings.equals(glyphs.getText(), Strings.EMPTY)) {
            return true;
        }

        if (glyphs.isSelected()) {
            return true;
        }

        if (glyphs.getPath() != null) {
            return true;
        }

        if (glyphs.getTransform() == null) {
            return true;
        } else {
            if (glyphs.getTransform() != null) {
                // For example a flip transform (1,0,0,-1,0,0) has D < 0 and so takes the fallback.
                if (glyphs.getTransform().getA() < 0 || glyphs.getTransform().getB() < 0 || glyphs.getTransform().getC() < 0 || glyphs.getTransform().getD() < 0 || glyphs.getTransform().getE() < 0 || glyphs.getTransform().getF() < 0) {
                    return true;
                }
            }
        }

        if ((glyphs.getPosition().getX() < 0) || (glyphs.getPosition().getY() < 0)) {
            return true;
        }

        int idx = 0;
        while (idx < glyphs.getText().length()) {
            try {
                // Only whether the lookup succeeds matters; a missing character throws
                // KeyNotFoundException2, which selects the fallback.
                GlyphMapping mapping = (GlyphMapping) glyphs.getFont().getDescriptor().getCharMap().getEntries().get(glyphs.getText().charAt(idx));
                ++idx;
            } catch (KeyNotFoundException2 ex) {
                return true;
            }
        }

        if (glyphs.getDecoration() != null) {
            float[][] out = new float[1][];
            fillCharWidths(glyphs, out);
            float[] charWidths = out[0];
            if (charWidths == null) {
                return true;
            }
            for (int i = 0; i < charWidths.length; i++) {
                if (charWidths[i] < 0) {
                    return true;
                }
            }
        }

        ApsNode parent = glyphs.getParent();
        while (parent != null) {
            Canvas canvas = TypeHelper.cast(parent, Canvas.class);
            if (canvas != null) {
                if (!TypeHelper.isInstance(canvas.getParent(), Page2.class)) {
                    if (canvas.getTransform() != null) {
                        // A transform of all zero components passes; any non-zero component on
                        // such a nested canvas sends the run to the path route.
                        if ((canvas.getTransform().getA() != 0) || (canvas.getTransform().getB() != 0) ||
                                (canvas.getTransform().getC() != 0) || (canvas.getTransform().getD() != 0) ||
                                (canvas.getTransform().getE() != 0) || (canvas.getTransform().getF() != 0)) {
                            return true;
                        }
                    }
                }
            }
            parent = parent.getParent();
        }

        return false;
    }

    /**
     * Draws the glyphs as a path, then emits a second glyph node carrying the same text with an
     * empty solid brush and no pen. The buildPath flag is true when style bit 2 is requested but
     * the descriptor lacks flag 2, or the same for bit 1. For example style 3 with flags 1 gives
     * true through the bit 2 test.
     */
    private void resolveGlyphPath(GlyphsNode glyphs) {
        GraphicsPath2 path = glyphs.buildPath((((glyphs.getFont().getStyle() & 2) == 2) && ((glyphs.getFont().getDescriptor().getFlags() & 2) != 2)) || (((glyphs.getFont().getStyle() & 1) == 1) && ((glyphs.getFont().getDescriptor().getFlags() & 1) != 1)));
        path.setAlternate(glyphs.getPath() == null ? null : glyphs.getPath().copy());
        // A non-identity glyph transform is baked into the geometry points and multiplied into the
        // matrix of any ColorBrush fill or pen brush, so pattern brushes move with the glyph
        // outlines.
        if (glyphs.getTransform() != null) {
            if (!glyphs.getTransform().isIdentity()) {
                path.setRenderTransform(glyphs.getTransform());
                if (path.getGeometry() != null) {
                    Matrix2 mtx = path.getGeometry().getTransform();
                    if (mtx == null) {
                        mtx = new Matrix2();
                    }
                    path.getGeometry().setTransform(mtx);
                    mtx.multiply(glyphs.getTransform(), 1);
                    path.getGeometry().applyTransform(path.getGeometry().getTransform());
                    path.getGeometry().setTransform((Matrix2) null);
                }
                if (TypeHelper.isInstance(glyphs.getBrush(), ColorBrush.class)) {
                    ColorBrush brush = (ColorBrush) glyphs.getBrush();
                    Matrix2 mtx = brush.getMatrix();
                    if (mtx == null) {
                        mtx = new Matrix2();
                    }
                    brush.setMatrix(mtx);
                    mtx.multiply(glyphs.getTransform(), 1);
                }
                if (glyphs.getPen() != null) {
                    if (TypeHelper.isInstance(glyphs.getPen().getBrush(), ColorBrush.class)) {
                        ColorBrush brush = (ColorBrush) glyphs.getPen().getBrush();
                        Matrix2 mtx = brush.getMatrix();
                        if (mtx == null) {
                            mtx = new Matrix2();
                        }
                        brush.setMatrix(mtx);
                        mtx.multiply(glyphs.getTransform(), 1);
                    }
                }
            }
        }
        path.setHyperlink(glyphs.getHyperlink());
        path.setId(glyphs.getId());
        path.accept(this);
        GlyphsNode gnode = new GlyphsNode(glyphs.getFont(),
                new DrSolidBrush(DrColor.EMPTY),
                null, glyphs.getPosition().copy(), glyphs.getText(), glyphs.getTextOffset().getMatrix(), glyphs.getLineHeight());

        gnode.setMode(glyphs.getMode());
        gnode.setPath(glyphs.getPath() == null ? null : glyphs.getPath().copy());
        gnode.setHyperlink(glyphs.getHyperlink());
        gnode.setLineDecoration(glyphs.getLineDecoration());
        gnode.setId(glyphs.getId());
        // Without a transform, the text node gets one that is identity except for a 0.1
        // translation in y.
        gnode.setTransform(glyphs.getTransform() == null ?
                new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.1F) : glyphs.getTransform().copy());
        gnode.accept(this);
    }

    @Override
    public void visitGlyphs(GlyphsNode glyphs) {
        // Nothing to draw: empty text with no decoration.
        if (Strings.equals(glyphs.getText(), Strings.EMPTY) && !glyphs.hasDecoration()) {
            return;
        }

        if (needsGlyphFallback(glyphs)) {
            resolveGlyphPath(glyphs);
            return;
        }

        // Compares raw bits, so only +0.0 resets the bold offset and -0.0 does not.
        if (Float.floatToRawIntBits(glyphs.getPosition().getX()) == 0) {
            textOffsetX = 0.0;
        }

        Font2 fontData = glyphs.getFont();
        long[][] outCodes = new long[1][];
        long[] codes = null;
        // Glyph codes and advances stay indexed by the original text, while the fragment text has
        // its U+FFFF placeholders removed.
        String text = stripPlaceholders(glyphs.getText());

        if (glyphs.getDecoration() != null && fillGlyphIds(glyphs, outCodes)) {
            codes = outCodes[0];
        }

        Font nativeFont = loadFont(fontData);

        float[] charWidths = null;
        // Advances are dropped when their count differs from the original text length.
        if (glyphs.getDecoration() != null) {
            float[][] out = new float[1][];
            fillCharWidths(glyphs, out);
            charWidths = out[0];
            if (glyphs.getText().length() != charWidths.length) {
                charWidths = null;
            }
        }

        TextSegment[] segments;
        // The text is kept in runs when the font can encode it, when there are no load options, or
        // when the load format is SVG. Otherwise each character becomes its own segment. Mode 1
        // keeps the whole text as one segment; other modes split where the reading direction
        // changes.
        if (FontMatchUtil.canEncode(nativeFont.getIFont(), text) || !(loadOptions != null && loadOptions.getLoadFormat() != LoadFormat.SVG)) {
            if (fontData.getMode() == 1) {
                segments = new TextSegment[]{new TextSegment(text, codes, charWidths)};
            } else {
                segments = splitRuns(text, codes, charWidths);
            }
        } else {
            segments = splitChars(text, codes, charWidths);
        }

        PointF2 nodePos = glyphs.getPosition().copy();

        // Each fragment returns the pen position after its advance, which becomes the start of the
        // next fragment.
        for (TextSegment segment : segments) {
            appendFragment(segment.copy(), fontData, nativeFont, glyphs, nodePos.copy()).copyTo(nodePos);
        }

        pageState.setMarker(TypeHelper.cast(page.getEnginePage().getContentObject(), PageMarker.class));

        // With a clip path, the path's bounds (mapped through the glyph transform when present)
        // are wrapped in begin, clip, reset and flush markers. The segmenter is then pointed at
        // the stream's operators before the end marker closes the clip group.
        if (glyphs.getPath() != null) {
            BoundsVisitor bv = new BoundsVisitor();
            glyphs.getPath().accept(bv);
            RectangleF2 bounds = bv.getState().getBox().getRectangle();
            if (glyphs.getTransform() != null) {
                glyphs.getTransform().transform(bounds.normalize()).copyTo(bounds);
            }

            List2 ops = new List2<>();
            ops.addItem(new BeginMarker());
            ops.addItem(new ClipMarker(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
            ops.addItem(new ResetMarker());
            ops.addItem(new FlushMarker());
            contentStream.getOperators().addRange(ops);
            textBuilder.getSegmenter().getState().setOperators(contentStream.getOperators());
            contentStream.getOperators().addItem(new EndMarker());
        } else {
            textBuilder.getSegmenter().getState().setOperators(contentStream.getOperators());
        }
    }

    // Splits the text into runs where the reading direction changes.
    private static TextSegment[] splitRuns(String text, long[] codes, float[] baseWidths) {
        // Starts in the direction of the first character. In left-to-right mode an RTL character
        // starts a new run; in right-to-left mode a neutral or non-strong character does. idx -
        // current.length() is the start index of the finished run, so codes and widths slice to
        // match. For example, with "AB" followed by RTL letters and then a space, "AB" ends at the
        // first RTL letter and the RTL run ends at the space.
        boolean rtl = CharHelper.startsRtl(text, 0);
        List2 result = new List2<>();

        TextBuilder2 current = new TextBuilder2();
        for (int idx = 0; idx < text.length(); idx++) {
            char ch = text.charAt(idx);

            if (!rtl && CharHelper.isRtlChar(ch) || rtl && (CharHelper.isNeutral(ch) || !CharHelper.isStrongChar(ch))) {
                result.addItem(makeRun(current.toString(), codes, baseWidths, idx - current.length()).copy());
                current = new TextBuilder2();
                rtl = !rtl;
            }

            current.append(ch);
        }
        if (current.length() > 0) {
            result.addItem(makeRun(current.toString(), codes, baseWidths, text.length() - current.length()).copy());
        }

        return (TextSegment[]) result.toArray(new TextSegment[0]);
    }

    /**
     * One segment per character, each slicing codes and widths at its own index.
     */
    private static TextSegment[] splitChars(String text, long[] codes, float[] baseWidths) {
        List<TextSegment> result = new ArrayList<TextSegment>();
        for (int idx = 0; idx < text.length(); idx++) {
            result.add(makeRun(CharHelper.charToString(text.charAt(idx)), codes, baseWidths, idx).copy());
        }

        return result.toArray(new TextSegment[0]);
    }

    /**
     * Copies length values from values[offset..] into target starting at 0, and returns target for
     * inline use.
     */
    private static long[] copyLongRange(long[] target, long[] values, int offset, int length) {
        Arrays2.copy(Arrays2.asArray(values), offset, Arrays2.asArray(target), 0, length);
        return target;
    }

    private static float[] copyFloatRange(float[] target, float[] values, int offset, int length) {
        Arrays2.copy(Arrays2.asArray(values), offset, Arrays2.asArray(target), 0, length);
        return target;
    }

    /**
     * Slices per-character codes and widths to this run. For run "cd" at offset 2 with widths
     * [5,6,7,8], the run gets [7,8]. Either array stays null when its source is null.
     */
    private static TextSegment makeRun(String text, long[] codes, float[] baseWidths, int offset) {
        long[] codesCopy = codes == null ? null : copyLongRange(new long[text.length()], codes, offset, text.length());
        float[] widths = baseWidths == null ? null : copyFloatRange(new float[text.length()], baseWidths, offset, text.length());
        return new TextSegment(text, codesCopy, widths);
    }

    /**
     * Builds one text fragment and returns the next pen position. The font is set before the glyph
     * offsets because applyGlyphOffsets measures with the fragment's font. Positioning comes
     * before applyWidthScale because that step multiplies the text matrix already set. The
     * hyperlink is added after the fragment is appended, using its measured rectangle.
     */
    private PointF2 appendFragment(TextSegment segment, Font2 fontData, Font nativeFont, GlyphsNode glyphs, PointF2 position) {
        String line = segment.getText();
        TextFragment fragment = new TextFragment(line);
        applyFont(nativeFont, fragment, line, fontData.getFontSize(), segment.getCodes());
        if (segment.widths != null) {
            applyGlyphOffsets(line, fragment, scaleFactor(glyphs.getTransform()), segment.widths);
        }
        positionFragment(position.copy(), fragment, fontData.getSpacing(), glyphs.getTransform());
        applyWidthScale(line, fragment, fontData.getMode(), fontData.getHorizontalScale());
        applyTextStyle(fragment, fontData.getStyle());
        applyFillColor(fragment, glyphs.getColor());
        textBuilder.appendText(fragment);
        applyHyperlink(fragment, glyphs.getHyperlink());

        double advance = fragment.getRectangle().getWidth();
        // For text rotated within 1 degree of 270 (for example 269.5), the height is the advance
        // instead of the width.
        if (MathHelper.abs(fragment.getTextState().getRotation() - 270.0) < 1.0) {
            advance = fragment.getRectangle().getHeight();
        }

        return new PointF2((float) (position.getX() + advance), position.getY());
    }

    /**
     * With glyph codes the fragment is given explicit glyph text for those codes; otherwise only
     * the font is set and the characters are used as is.
     */
    private static void applyFont(Font nativeFont, TextFragment fragment, String line, float fontSize, long[] codes) {
        fragment.getTextState().setFontSize(fontSize);
        if (codes != null) {
            InternalHelper.setGlyphText(fragment, nativeFont, line, codes);
        } else {
            fragment.getTextState().setFont(nativeFont);
        }
    }

    /**
     * Returns the transform's A term as the horizontal scale, or 1 with no transform. When flipY
     * is set and A is within 0.0001 of zero, as in a 90-degree rotation, B is used instead:
     * (0,2,-2,0,...) gives 2.
     */
    private double scaleFactor(Matrix2 transform) {
        double scale = 1.0;
        if (transform == null) {
            return scale;
        }

        double ratio = scale * transform.getA();
        if (flipY && DoubleEquality.isClose(ratio, 0.0, 0.0001)) {
            ratio = transform.getB();
        }
        return ratio;
    }

    // U+FFFF entries carry extra advance for the preceding character.
    private static void applyGlyphOffsets(String line, TextFragment fragment, double scale, float[] advances) {
        Dictionary2<Integer, Double> adjustments = new Dictionary2<Integer, Double>();
        int physicalIndex = 0;
        for (int idx = 0; idx < advances.length - 1; idx++) {
            if (line.charAt(idx) != '\uFFFF') {
                double charAdvance = fragment.getTextState().getFont().measureString(Strings.substring(line, physicalIndex, 1), fragment.getTextState().getFontSize());
                if (advances[idx] > 0.0F) {
                    adjustments.set_Item(physicalIndex + 1, (advances[idx] - charAdvance) * scale);
                }
                physicalIndex++;
            } else {
                if (!adjustments.containsKey(physicalIndex)) {
                    adjustments.set_Item(physicalIndex, 0.0);
                }
                adjustments.set_Item(physicalIndex, (Double) adjustments.get_Item(physicalIndex) + advances[idx] * scale);
            }
        }

        InternalHelper.setCharSpacings(fragment.getTextState(), adjustments);
    }

    /**
     * The baseline offset is -spacing normally and +spacing when flipped. With a transform, the
     * shifted point is transformed, textOffsetX is added to x, and the transform becomes the text
     * matrix with C and D negated when flipped. Example without flip: identity transform, spacing
     * 2 and position (10,50) give (10 + textOffsetX, 48).
     */
    private void positionFragment(PointF2 position, TextFragment fragment, float spacing, Matrix2 transform) {
        float baseline = !flipY ? -spacing : spacing;
        if (transform != null) {
            PointF2 adjusted = transform.transform(new PointF2(position.getX(), position.getY() + baseline)).copy();
            fragment.setPosition(new Position(adjusted.getX() + textOffsetX, adjusted.getY()));
            InternalHelper.setTextMatrix(fragment.getTextState(), flipY ? new Matrix(transform.getA(), transform.getB(), -transform.getC(), -transform.getD(), transform.getE(), transform.getF()) : new Matrix(transform.getA(), transform.getB(), transform.getC(), transform.getD(), transform.getE(), transform.getF()));
        } else {
            fragment.setPosition(new Position(position.getX(), position.getY() + baseline));
            if (flipY) {
                InternalHelper.setTextMatrix(fragment.getTextState(), new Matrix(1.0, 0.0, 0.0, -1.0, 0.0, 0.0));
            }
        }
    }

    /**
     * Applies only in horizontal mode 2 to lines that begin right-to-left. The text is normalized
     * and a uniform scale is multiplied onto the current text matrix; a factor of 0.8 shrinks both
     * axes to 80 percent.
     */
    private static void applyWidthScale(String line, TextFragment fragment, int horizontalMode, float scaleFactor) {
        if (horizontalMode != 2 || !CharHelper.startsRtl(line, 0)) {
            return;
        }

        fragment.setText(Strings.normalize(fragment.getText()));

        InternalHelper.setTextMatrix(fragment.getTextState(), Matrix.scale(scaleFactor, scaleFactor).multiply(InternalHelper.getTextMatrix((TextState) fragment.getTextState())));
    }

    /**
     * A non-empty colour with non-zero alpha becomes the foreground. Otherwise rendering mode 3 is
     * set, which in PDF text rendering neither fills nor strokes, so the text remains present
     * without being painted.
     */
    private static void applyFillColor(TextFragment fragment, DrColor decorationColor) {
        if (DrColor.op_Inequality(decorationColor, DrColor.EMPTY) && decorationColor.getA() != 0) {
            fragment.getTextState().setForegroundColor(InternalHelper.toColor(decorationColor.toNativeColor().copy()));
        } else {
            fragment.getTextState().setRenderingMode(3);
        }
    }

    private void applyHyperlink(TextFragment fragment, Hyperlink hyperlink) {
        if (hyperlink != null) {
            addLinkAnnotation(hyperlink, RectangleF2.fromBounds(InternalHelper.toBounds(fragment.getRectangle())).normalize());
        }
    }

    /**
     * Bit 1 sets font style 1 and adds the growth in the fragment's right edge to textOffsetX; a
     * right edge moving from 100 to 104 adds 4. Bit 2 sets font style 2, bit 4 turns on underline
     * and bit 8 turns on strike-out.
     */
    private void applyTextStyle(TextFragment fragment, int style) {
        if ((style & 1) == 1) {
            double scaleOffset = fragment.getRectangle().getURX();
            fragment.getTextState().setFontStyle(fragment.getTextState().getFontStyle() | 1);
            scaleOffset = fragment.getRectangle().getURX() - scaleOffset;
            textOffsetX += scaleOffset;
        }

        if ((style & 2) == 2) {
            fragment.getTextState().setFontStyle(fragment.getTextState().getFontStyle() | 2);
        }

        if ((style & 4) == 4) {
            fragment.getTextState().setUnderline(true);
        }

        if ((style & 8) == 8) {
            fragment.getTextState().setStrikeOut(true);
        }
    }

    private static String stripPlaceholders(String text) {
        TextBuilder2 clean = new TextBuilder2();
        for (int idx = 0; idx < text.length(); idx++) {
            if (text.charAt(idx) != '\uFFFF') {
                clean.append(text.charAt(idx));
            }
        }

        return clean.toString();
    }

    /**
     * Fills the out array with one advance per entry that GlyphAdvances reports for the decoration
     * and the text length.
     */
    private static void fillCharWidths(GlyphsNode glyphs, float[][] outWidths) {
        GlyphAdvances advances = new GlyphAdvances(glyphs.getDecoration(), glyphs.getText().length());
        int count = advances.count();
        outWidths[0] = new float[count];
        for (int i = 0; i < count; i++) {
            outWidths[0][i] = advances.advance(i);
        }
    }

    private static List<Float> getCharWidths(GlyphsNode glyphs) {
        GlyphAdvances advances = new GlyphAdvances(glyphs.getDecoration(), glyphs.getText().length());
        int count = advances.count();
        List<Float> result = new ArrayList<Float>();
        for (int i = 0; i < count; i++) {
            result.add(Float.valueOf(advances.advance(i)));
        }
        return result;
    }

    /**
     * Glyph codes are masked to unsigned 32-bit values, so -1 becomes 4294967295. Returns false at
     * the first missing glyph and leaves the array partly filled; visitGlyphs then uses no codes.
     */
    private static boolean fillGlyphIds(GlyphsNode glyphs, long[][] outCodes) {
        GlyphAdvances advances = new GlyphAdvances(glyphs.getDecoration(), glyphs.getText().length());
        int count = advances.count();
        outCodes[0] = new long[count];
        for (int i = 0; i < count; i++) {
            GlyphCodes.Glyph glyph = advances.glyphAt(i);
            if (glyph == null) {
                return false;
            }
            outCodes[0][i] = glyph.getCode() & 0xFFFFFFFFL;
        }

        return true;
    }

    /**
     * Clears only the calling thread's Font cache; other threads keep theirs.
     */
    public static void clearFontCache() {
        if (fontCache().size() == 0) {
            return;
        }

        if (fontCache().size() == 0) {
            return;
        }

        fontCache().clear();
    }

    /**
     * Without a source context, font programs are cached per converter and a new Font is wrapped
     * around the cached program on each call. With one, whole Font objects are cached per thread
     * under the static fontLock. Any RuntimeException is logged and replaced by a lookup of two
     * fixed font names in turn; if both lookups yield null, null is returned.
     */
    protected Font loadFont(Font2 fontData) {
        try {
            Font nativeFont = null;
            String key = buildFontKey(fontData);
            if (sourceContext == null) {
                FontProgram[] out = new FontProgram[]{null};
                boolean missing = !fontProgramCache.tryGetValue(key, out);
                FontProgram fontProgram = out[0];
                if (missing) {
                    fontProgram = loadFontProgram(fontData, key);
                    // An empty key is not cached, so fonts without any naming data are loaded
                    // again on each call.
                    if (!Strings.equals(key, Strings.EMPTY)) {
                        fontProgramCache.set_Item(key, fontProgram);
                    }
                }
                return InternalHelper.createFont(fontProgram);
            }

            synchronized (fontLock) {
                Font[] out = new Font[]{null};
                boolean found = fontCache().tryGetValue(key, out);
                Font cached = out[0];
                if (found) {
                    return cached;
                }
                nativeFont = InternalHelper.createFont(loadFontProgram(fontData, key));
                fontCache().set_Item(key, nativeFont);
            }

            return nativeFont;
        } catch (RuntimeException ex) {
            log.log(Level.INFO, "Exception occur", ex);
            FloatEquality.logError(ex);
            Font fallback = FontRepository.findFont("Times New Roman");
            if (fallback == null) {
                fallback = FontRepository.findFont("BPGArial");
            }
            return fallback;
        }
    }

    /**
     * Reads the whole font into memory: a memory source through its byte array, a file source by
     * seeking to the start and reading its full length into one buffer. Each stream is disposed
     * after reading. Any other source type leaves the bytes null. The bytes are always loaded as a
     * TrueType font program.
     */
    private FontProgram loadFontProgram(Font2 fontData, String key) {
        byte[] bytes = null;
        if (TypeHelper.isInstance(fontData.getDescriptor().getSource(), MemorySource.class)) {
            MemoryStream2 ms = TypeHelper.cast(fontData.getDescriptor().getSource().getStream(), MemoryStream2.class);
            try {
                bytes = ms.toByteArray();
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }
        } else if (TypeHelper.isInstance(fontData.getDescriptor().getSource(), FileSource.class)) {
            FileStream2 fs = TypeHelper.cast(fontData.getDescriptor().getSource().getStream(), FileStream2.class);
            try {
                bytes = new byte[(int) fs.getLength()];
                fs.seek(0L, 0);
                fs.read(bytes, 0, bytes.length);
            } finally {
                if (fs != null) {
                    fs.dispose();
                }
            }
        }

        FontSource fontSource = new FontSource(FontType.TTF, new ByteSource(bytes));
        return (FontProgram) FontLoader.load(fontSource);
    }

    /**
     * The rectangle is mapped through the current clip matrix before it becomes page coordinates,
     * and the link gets a zero-width border. When isExternal is true, a numeric target is treated
     * as a zero-based page index and shifted by one, so "0" links to page 1; a non-numeric or
     * empty target leaves the link without an action. Otherwise the target becomes a URI action.
     */
    private void addLinkAnnotation(Hyperlink hyperlink, RectangleF2 textRectangle) {
        BoundsF rectangle = InternalHelper.toBounds(toRectangle(currentClipMatrix().transform(textRectangle.normalize()).normalize())).normalize();

        LinkAnnotation link = new LinkAnnotation(page, new Rectangle(rectangle.getX(), rectangle.getY(), rectangle.getX() + rectangle.getWidth(), rectangle.getY() + rectangle.getHeight()));

        Border lBorder = new Border(link);
        lBorder.setWidth(0);
        link.setBorder(lBorder);

        if (hyperlink.isExternal()) {
            if (!Strings.isNullOrEmpty(hyperlink.getTarget())) {
                int pageNumber = 0;
                int[] outPageNumber = {0};
                boolean parsed = Int32Helper.tryParse(hyperlink.getTarget(), outPageNumber);
                pageNumber = outPageNumber[0];
                if (parsed) {
                    pageNumber++;
                    link.setAction(new GoToAction(pageNumber));
                }
            }
        } else {
            link.setAction(new GoToURIAction(hyperlink.getTarget()));
        }

        link.setColor(Color.fromRgb(fillColor.toRgb()));
        page.getAnnotations().add(link);
    }

    /**
     * The brush and pen matrix is the clip matrix with the path's own matrix appended. The path is
     * begun (possibly as a group), blending is set up, then fill and stroke settings are written
     * when a renderable brush or a pen is present.
     */
    @Override
    public void visitPathStart(GraphicsPath2 graphicsPath) {
        Matrix2 mtx = currentClipMatrix();
        if (graphicsPath.getMatrix() != null) {
            mtx.append(graphicsPath.getMatrix());
        }

        BrushPaintWriter.beginPath(graphicsPath, contentStream, pageTransform, NodeUtils.needsGroup(graphicsPath));

        handlePathBlend(graphicsPath);

        if (BrushPaintWriter.canRenderBrush(graphicsPath.getBrush())) {
            BrushPaintWriter.applyFill(graphicsPath.getBrush(), false, contentStream, mtx, graphicsPath);
        }

        if (graphicsPath.getPen() != null) {
            BrushPaintWriter.writeStrokePath(graphicsPath.getPen(), contentStream, mtx, graphicsPath);
        }
    }

    /**
     * Picks the paint operator. Fill mode 0 means even-odd and any other value nonzero winding.
     * Brush plus pen fills and strokes, closing first for closed paths. Brush alone fills without
     * closing. Pen alone strokes, closing for closed paths. With neither, no paint operator is
     * written.
     */
    @Override
    public void visitPathEnd(GraphicsPath2 graphicsPath) {
        PathWriter writer = contentStream.getWriter().getPathWriter();

        if (graphicsPath.getBrush() != null && graphicsPath.getPen() != null) {
            if (graphicsPath.isClosed()) {
                if (graphicsPath.getFillMode() == 0) {
                    writer.closeFillStrokeEvenOdd();
                } else {
                    writer.closeFillStrokeNonZero();
                }
            } else {
                if (graphicsPath.getFillMode() == 0) {
                    writer.fillStrokeEvenOdd();
                } else {
                    writer.fillStrokeNonZero();
                }
            }
        } else {
            if (graphicsPath.getBrush() != null) {
                if (graphicsPath.getFillMode() == 0) {
                    writer.fillEvenOdd();
                } else {
                    writer.fillNonZero();
                }
            } else {
                if (graphicsPath.getPen() != null) {
                    if (graphicsPath.isClosed()) {
                        writer.closeStroke();
                    } else {
                        writer.stroke();
                    }
                }
            }
        }

        if (graphicsPath.getHyperlink() != null) {
            addLinkAnnotation(graphicsPath.getHyperlink(), graphicsPath.getHyperlink().getBounds().normalize());
        }

        // Closing an isolation group after painting makes the painted path part of the group's
        // captured content.
        endPathBlend(graphicsPath);

        if (NodeUtils.needsGroup(graphicsPath) || NodeUtils.needsGroup((RenderableNode) graphicsPath)) {
            writer.getWriter().flush();
        }
    }

    /**
     * Figure and segment geometry goes through pageTransform, which writes into the path writer of
     * the current page or group.
     */
    @Override
    public void visitPathFigureStart(PathFigure figure) {
        pageTransform.visitPathFigureStart(figure);
    }

    @Override
    public void visitPathFigureEnd(PathFigure figure) {
        pageTransform.visitPathFigureEnd(figure);
    }

    @Override
    public void visitPolyLineSegment(PolyLine polyLine) {
        pageTransform.visitPolyLineSegment(polyLine);
    }

    @Override
    public void visitBezierSegment(BezierSegment3 bezier) {
        pageTransform.visitBezierSegment(bezier);
    }

    /**
     * Only format 7 images are decoded. A bitmap whose transparent colour is opaque black is
     * redrawn onto a white raster of the same size and re-saved, and that re-saved image is the
     * result. Every other image returns its original bytes wrapped in a new stream. The decoded
     * bitmap is disposed in all cases.
     */
    private MemoryStream2 convertImageStream(ImageNode image) {
        if (image.getFormat() != 7) {
            return new MemoryStream2(image.getData());
        }

        BitmapImage bmp = TypeHelper.cast(RasterImage.load(new MemoryStream2(image.getData()).toInputStream()), BitmapImage.class);
        try {
            InternalHelper.attachImage(document, bmp);
            ArgbColor mask = ArgbColor.fromArgb(255, 0, 0, 0);
            if (bmp != null && bmp.hasTransparentColor() && bmp.getTransparentColor().toArgb() == mask.toArgb()) {
                ImageSource src = null;
                RasterImage rasterImage;
                try {
                    src = new ImageSource();
                    src.setSource(new InputStreamSource(new MemoryStream2().toInputStream(), true));
                    rasterImage = RasterImage.create(src, bmp.getWidth(), bmp.getHeight());
                } finally {
                    if (src != null) {
                        src.close();
                    }
                }
                MemoryStream2 result;
                try {
                    InternalHelper.attachImage(document, rasterImage);
                    Graphics grh = new Graphics(rasterImage);
                    grh.clear(ArgbColor.getWhite());
                    grh.drawImageUnscaled(bmp, 0, 0);

                    MemoryStream2 imgStream = new MemoryStream2();
                    try {
                        rasterImage.save(imgStream.toOutputStream());
                        imgStream.seek(0L, 0);
                        result = imgStream;
                    } finally {
                        if (imgStream != null) {
                            imgStream.dispose();
                        }
                    }
                } finally {
                    if (rasterImage != null) {
                        rasterImage.dispose();
                    }
                }

                return result;
            }

            return new MemoryStream2(image.getData());
        } finally {
            if (bmp != null) {
                bmp.dispose();
            }
        }
    }

    @Override
    public void visitImage(ImageNode image) {
        // Without a page, as with the TransparencyGroup constructor, resources are created for the
        // content stream's own object in its document.
        Resources resources = (page != null) ? page.getResources() : InternalHelper.createResources(contentStream.getEngineObject().getFile().getDocument(), contentStream.getEngineObject());
        ImageSettings imageSettings = new ImageSettings();

        imageSettings.setCompressionOptions(image.getSourceImage());

        InternalHelper.addImage(resources.getImages(), imageSettings);

        // Reads back the image at position size(), which this code takes to be the one just added.
        XImage image_item = resources.getImages().get_Item(resources.getImages().size());
        image.getSize().getWidth();
        image.getSize().getHeight();
        // The first matrix scales the unit image square to the node's width and height at its
        // location. The second flips it inside that square with y to 1 - y, so the top image row
        // lands at the top of the placed box.
        this.contentStream
                .getWriter()
                .beginXObject()
                .setMatrix(image.getSize().getWidth(), 0.0, 0.0, image.getSize().getHeight(), image.getLocation().getX(), image.getLocation().getY())
                .setMatrix(1.0, 0.0, 0.0, -1.0, 0.0, 1.0)
                .getNamed()
                .setName(image_item.getName())
                .endXObject()
                .flush();
    }

    @Override
    public void visitBookmark(Bookmark2 bookmark) {
        addBookmark(bookmark.getTitle(), bookmark.getPosition().copy());
    }

    /**
     * Bookmarks are created lazily and point to the last page added so far, with an XYZ
     * destination. Coordinates are truncated to whole points, so 12.7 becomes 12. They reach the
     * document only when flushOutlines runs.
     */
    public void addBookmark(String title, PointF2 position) {
        if (bookmarks == null) {
            bookmarks = new Bookmarks();
        }

        Bookmark book = new Bookmark();
        book.setTitle(title);
        book.setDestination("XYZ");
        book.setPageDisplay_Left((int) position.getX());
        book.setPageDisplay_Top((int) position.getY());
        book.setPageNumber(document.getPages().size());
        bookmarks.addItem(book);
    }

    @Override
    public void visitOutlineItem(OutlineItem outline) {
        addBookmark(outline.getTitle(), outline.getPosition().copy());
    }

    /**
     * Hook for subclasses; the default makes a plain text box on the current page.
     */
    protected TextBoxField createTextBox(TextField textField, Rectangle rectangle) {
        return new TextBoxField(page, rectangle);
    }

    /**
     * The field rectangle is the bounds mapped through the clip matrix, shifted up by 0.75 first
     * when a group is active. Fit-into-rectangle is a static setting switched off for all text
     * boxes. An imagedata attribute, decoded from base64, turns the field into an image field and
     * ends processing before value, border, font and alignment are applied.
     */
    @Override
    public void visitFormFieldText(TextField textField) {
        Matrix2 formFieldTransform = currentClipMatrix();

        RectangleF2 formFieldRectangle = isGroupActive() ? formFieldTransform.transform(RectangleF2.offset(textField.getBounds().normalize(), 0.0F, 0.75F).normalize()) : formFieldTransform.transform(textField.getBounds().normalize());
        Rectangle lRectangle = toRectangle(formFieldRectangle.normalize().normalize());
        TextBoxField.setFitIntoRectangle(false);

        TextBoxField textBox = createTextBox(textField, lRectangle);
        textBox.setPartialName(textField.getPartialName());
        if (textField.getAttributes().has("imagedata")) {
            byte[] imagedata = Base64.decode(textField.getAttributes().get("imagedata"));
            InternalHelper.setImage(textBox, ImageReader.read(new MemoryStream2(imagedata)));
            addFormField(document.getForm(), textBox, page.getNumber(), textField);

            return;
        }

        if (preserveText) {
            textBox.setValue(unescapeValue(textField.getValue()));
        } else {
            textBox.setValue(textField.getValue());
        }

        isMultilineField(textField);

        textBox.setReadOnly(!textField.isEditable());
        textBox.setMultiline(textField.isMultiline() || isMultilineField(textField));
        textBox.setBorder(new Border(textBox));
        // Inside an active group the box gets a 1-point solid black border; otherwise the border
        // width is 0.
        textBox.getBorder().setWidth(isGroupActive() ? 1 : 0);
        if (isGroupActive()) {
            textBox.getBorder().setStyle(BorderStyle.Solid);
            textBox.getCharacteristics().setBorder(Color2.black().toAwtColor());
        }
        addFormField(document.getForm(), textBox, page.getNumber(), textField);
        // Resolving the font also adds it to the form's default resources on first use.
        Font font = resolveFont(textField.getFont());
        if (!Strings.isNullOrEmpty(textBox.getValue())) {
            double width = 0;
            if (font != null) {
                if (font.getIFont() != null) {
                    width = font.getIFont().getLayout().drawText(textBox.getValue(), textField.getFont().getFontSize());
                } else {
                    if (font.getIPdfFont() != null) {
                        width = font.getIPdfFont().drawText(textBox.getValue(), textField.getFont().getFontSize());
                    }
                }
            } else {
                if (document.getForm().getDefaultResources().getFonts().contains("Helv")) {
                    Font helveticaFont = document.getForm().getDefaultResources().getFonts().get_Item("Helv");
                    if (helveticaFont != null) {
                        if (helveticaFont.getIPdfFont() != null) {
                            width = helveticaFont.getIPdfFont().drawText(textBox.getValue(), textField.getFont().getFontSize());
                        }
                    }
                }
            }
        }

        // The lower-cased attribute is looked up by position in alignmentNames: 0 left, 1 center,
        // 2 justify, 3 justifyall maps to FullJustify, 4 radix maps to None, 5 right. Unknown
        // names leave the alignment unchanged.
        if (textField.getAttributes().has("HAllign")) {
            String hAlign = textField.getAttributes().get("HAllign");
            switch (alignmentNames.indexOf(Strings.toLower(hAlign))) {
                case 0:
                    textBox.setHorizontalAlignment_Annotation_New(HorizontalAlignment.Left);
                    break;
                case 1:
                    textBox.setHorizontalAlignment_Annotation_New(HorizontalAlignment.Center);
                    break;
                case 2:
                    textBox.setHorizontalAlignment_Annotation_New(HorizontalAlignment.Justify);
                    break;
                case 3:
                    textBox.setHorizontalAlignment_Annotation_New(HorizontalAlignment.FullJustify);
                    break;
                case 4:
                    textBox.setHorizontalAlignment_Annotation_New(HorizontalAlignment.None);
                    break;
                case 5:
                    textBox.setHorizontalAlignment_Annotation_New(HorizontalAlignment.Right);
                    break;
                default:
                    break;
            }
        }

        if (textField.getAttributes().has("VAllign")) {
            String vAlign = textField.getAttributes().get("VAllign");
            // Vertical alignment uses positions 6 top, 7 bottom and 8 middle (mapped to Center);
            // "Middle" lower-cases to position 8.
            switch (alignmentNames.indexOf(Strings.toLower(vAlign))) {
                case 6:
                    textBox.setVerticalAlignment(VerticalAlignment.Top);
                    break;
                case 7:
                    textBox.setVerticalAlignment(VerticalAlignment.Bottom);
                    break;
                case 8:
                    textBox.setVerticalAlignment(VerticalAlignment.Center);
                    break;
                default:
                    break;
            }
        }

        textBox.setDefaultAppearance(createDefaultAppearance(font, textField.getFont().getFontSize(), textField.getColor().toNativeColor().toAwtColor()));
    }

    /**
     * Hook for subclasses to build the field's default appearance from font, size and colour.
     */
    protected DefaultAppearance createDefaultAppearance(Font font, float fontSize, java.awt.Color color) {
        return new DefaultAppearance(font, fontSize, color);
    }

    /**
     * Replaces "&amp;" with "&" in one pass and removes tabs, so "a&amp;amp;b" becomes "a&amp;b".
     * Null is returned unchanged.
     */
    private String unescapeValue(String value) {
        if (value == null) {
            return value;
        }

        return Strings.replace(Strings.replace(value, "&amp;", "&"), "\t", "");
    }

    /**
     * Multiline when the text size exceeds three times the font size (font 10 and text size 31
     * gives true), or when the text contains a carriage return. Empty or null text without the
     * size condition gives false.
     */
    private boolean isMultilineField(TextField textField) {
        if (textField.getTextInfo().getTextSize() > textField.getFont().getFontSize() * 3.0F) {
            return true;
        }

        if (Strings.isNullOrEmpty(textField.getText())) {
            return false;
        }

        return Strings.contains(textField.getText(), "\r");
    }

    /**
     * Per-converter cache keyed by the font's name only, so repeated fields share one Font that is
     * added to the default resources once.
     */
    private Dictionary2<String, Font> fontsByKey;

    /**
     * Ensures the form has default resources with a "Helv" entry, then returns the cached font for
     * this name or loads it. A newly loaded font is registered in the form's default resources.
     */
    protected Font resolveFont(Font2 fontData) {
        if (document.getForm().getDefaultResources() == null) {
            InternalHelper.initDefaultResources(document.getForm());
            document.getForm().getDefaultResources().getFonts().add("Helv", "Helvetica");
        }

        if (fontsByKey.containsKey(fontData.getName())) {
            return fontsByKey.get_Item(fontData.getName());
        }

        Font result = loadFont(fontData);
        document.getForm().getDefaultResources().getFonts().add(result);
        fontsByKey.set_Item(fontData.getName(), result);

        return result;
    }

    /**
     * Hook for subclasses; the default makes a combo box on the current page.
     */
    protected ComboBoxField createComboBox(ComboBox comboBoxField, Rectangle rectangle, Font2 font) {
        return new ComboBoxField(page, rectangle);
    }

    @Override
    public void visitFormComboBox(ComboBox comboBoxField) {
        Matrix2 formFieldTransform = currentClipMatrix();
        // The bounds move by -0.25 in x, and in y by -0.25 normally or by 1.0 inside an active
        // group, before the clip matrix maps them.
        RectangleF2 formFieldRectangle = formFieldTransform.transform(RectangleF2.offset(comboBoxField.getBounds().normalize(), -0.25F, isGroupActive() ? 1.0F : -0.25F).normalize());
        Rectangle lRectangle = toRectangle(formFieldRectangle.normalize().normalize());

        ComboBoxField comboBox = createComboBox(comboBoxField, lRectangle, comboBoxField.getFont());
        styleWidget(comboBoxField, comboBox);
        comboBox.setPartialName(comboBoxField.getPartialName());
        addFormField(document.getForm(), comboBox, page.getNumber(), comboBoxField);
        // Editable combo boxes get black appearance text and others white.
        comboBox.setDefaultAppearance(createDefaultAppearance(resolveFont(comboBoxField.getFont()), comboBoxField.getFont().getFontSize(),
                comboBoxField.isEditable() ? Color2.black().copy().toAwtColor() : Color2.white().copy().toAwtColor()));
        Iterator iterator = comboBoxField.getOptions().iterator();
        while (iterator.hasNext()) {
            comboBox.addOption((String) iterator.next());
        }

        // The source index is zero-based and the field selection one-based, so index 0 selects 1;
        // -1 leaves nothing selected.
        if (comboBoxField.getSelectedIndex() > -1) {
            comboBox.setSelected(comboBoxField.getSelectedIndex() + 1);
        }

        if (isGroupActive()) {
            comboBox.setBorder(new Border(comboBox));
            comboBox.getBorder().setWidth(1);
            comboBox.getCharacteristics().setBorder(comboBoxField.isEditable() ? Color2.black().toAwtColor() : Color2.white().toAwtColor());
        }

        if (comboBoxField.getAttributes().has("HAllign")) {
            String hAlign = comboBoxField.getAttributes().get("HAllign");
            // Only center and right alignment are honoured for combo boxes; every other name keeps
            // the default.
            switch (alignmentNames.indexOf(Strings.toLower(hAlign))) {
                case 1:
                    comboBox.setHorizontalAlignment_Annotation_New(HorizontalAlignment.Center);
                    break;
                case 5:
                    comboBox.setHorizontalAlignment_Annotation_New(HorizontalAlignment.Right);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Converts to a rectangle from (x, y) to (right, top).
     */
    private static Rectangle toRectangle(RectangleF2 bounds) {
        return new Rectangle(bounds.getX(), bounds.getY(), bounds.getRight(), bounds.getTop());
    }

    /**
     * Hook for subclasses; the default adds the field to the form on the given page number.
     */
    protected void addFormField(Form form, Field field, int pageNumber, Annotation2 annotation) {
        form.add(field, pageNumber);
    }

    /**
     * Hook for subclasses to style a widget; it does nothing by default.
     */
    protected void styleWidget(Annotation2 annotation, WidgetAnnotation widget) {
    }

    protected CheckboxField createCheckbox(CheckBox checkBox, Rectangle rectangle) {
        return new CheckboxField(page, rectangle);
    }

    @Override
    public void visitFormFieldCheckbox(CheckBox checkBox) {
        Matrix2 formFieldTransform = currentClipMatrix();

        // The bounds move by (-1, -1) before mapping and, unlike the other fields, are not
        // normalized.
        RectangleF2 formFieldRectangle = formFieldTransform.transform(RectangleF2.offset(checkBox.getBounds(), -1.0F, -1.0F));
        Rectangle lRectangle = toRectangle(formFieldRectangle);

        CheckboxField checkboxField = createCheckbox(checkBox, lRectangle);
        checkboxField.setPartialName(checkBox.getPartialName());
        styleWidget(checkBox, checkboxField);
        if (checkBox.getAttributes().has("mark")) {
            // The mark attribute selects the box style by its constant name; see parseBoxStyle for
            // the fallbacks.
            checkboxField.setStyle(toCheckStyle(checkBox.getAttributes().get("mark")));
        }

        addFormField(document.getForm(), checkboxField, page.getNumber(), checkBox);
        // The checked state is set only after the field joins the form.
        checkboxField.setChecked(checkBox.isChecked());
    }

    /**
     * Hook for subclasses, called on each new option before it joins its group.
     */
    protected void onRadioOption(RadioButtonOptionField radioButtonOption) {
    }

    protected String getRadioValue(RadioButton radioButtonField) {
        return radioButtonField.getOptionValue();
    }

    /**
     * Radio groups keyed by page number and then group name. Options sharing a group name on one
     * page join one field; the same name on another page makes a separate field.
     */
    private Dictionary2<Integer, Dictionary2<String, RadioButtonField>> radioGroups;

    /**
     * Finds or creates the group field, whose rectangle is that of its first option, then adds an
     * option named "Item" plus the count before adding ("Item0", then "Item1"). A checked option
     * selects the count after adding, which is its one-based position: a checked second option
     * selects 2.
     */
    @Override
    public void visitFormFieldRadioButton(RadioButton radioButtonField) {
        Matrix2 buttonTransform = currentClipMatrix();
        RectangleF2 buttonRectangle = buttonTransform.transform(radioButtonField.getBounds());
        Rectangle lRectangle = toRectangle(buttonRectangle);
        RadioButtonField radioButton = null;

        if (radioGroups.containsKey(page.getNumber())) {
            Dictionary2<String, RadioButtonField> pageRadios = radioGroups.get_Item(page.getNumber());
            if (pageRadios.containsKey(radioButtonField.getGroupName())) {
                radioButton = pageRadios.get_Item(radioButtonField.getGroupName());
            } else {
                radioButton = createRadioButton(lRectangle, radioButtonField);
                pageRadios.addItem(radioButtonField.getGroupName(), radioButton);
            }

            // A group field reused from an earlier option is bound to the current page again.
            InternalHelper.bindToPage(radioButton, page);
        } else {
            radioButton = createRadioButton(lRectangle, radioButtonField);
            Dictionary2<String, RadioButtonField> groups = new Dictionary2<String, RadioButtonField>();
            groups.addItem(radioButtonField.getGroupName(), radioButton);
            radioGroups.addItem(Integer.valueOf(page.getNumber()), groups);
        }

        if (radioButton != null) {
            styleWidget(radioButtonField, radioButton);
        }

        Page currentPage = page;
        // While the source context is not yet loaded, options are placed on the context's document
        // page.
        if (hasSourceContext() && !sourceContext.isLoaded()) {
            currentPage = sourceContext.getDocumentPage();
        }

        RadioButtonOptionField option = new RadioButtonOptionField(currentPage, lRectangle);
        option.setOptionName(Strings.concat(new String[]{"Item", Int32Helper.toString(radioButton.getOptions().size())}));
        onRadioOption(option);
        radioButton.add(option);
        if (radioButtonField.isChecked()) {
            if (hasPendingMask()) {
                InternalHelper.setToggleFlag(radioButton, false);
            }

            radioButton.setSelected(radioButton.getOptions().size());
        }

        // Shape and mark attributes apply only once the colour-space flag is set; the mark style
        // reads back the shape just stored.
        if (isColorSpaceSet()) {
            if (radioButtonField.getAttributes().has("shape")) {
                InternalHelper.setButtonShape(radioButton, toShapeCode(radioButtonField.getAttributes().get("shape")));
            }

            if (radioButtonField.getAttributes().has("mark")) {
                String mark = radioButtonField.getAttributes().get("mark");
                radioButton.setStyle(toCircleStyle(InternalHelper.getButtonShape(radioButton), mark));
            }
        }
    }

    private BoxStyle toCheckStyle(String mark) {
        return parseBoxStyle(0, mark, BoxStyle.Check);
    }

    private BoxStyle toCircleStyle(int shape, String mark) {
        return parseBoxStyle(shape, mark, BoxStyle.Circle);
    }

    /**
     * An empty mark gives Cross for shape 1 and the caller's fallback otherwise. A non-empty mark
     * must match a BoxStyle constant name exactly, and any unmatched name gives Circle, checkboxes
     * included.
     */
    private BoxStyle parseBoxStyle(int shape, String mark, BoxStyle fallback) {
        if (Strings.isNullOrEmpty(mark)) {
            if (shape == 1) {
                return BoxStyle.Cross;
            }
            return fallback;
        }
        try {
            return BoxStyle.valueOf(mark);
        } catch (IllegalArgumentException ex) {
            return BoxStyle.Circle;
        }
    }

    /**
     * "square" in any letter case gives 1; anything else, including null or empty, gives 2. A
     * square radio with an empty mark therefore becomes a Cross.
     */
    private int toShapeCode(String shape) {
        if (Strings.isNullOrEmpty(shape)) {
            return 2;
        }
        if ("square".equals(Strings.toLower(shape))) {
            return 1;
        }
        return 2;
    }

    /**
     * Each group field gets a transparent background and the partial name "radio". It is
     * registered in the page's own form when there is no source context or the context is loaded,
     * and otherwise in the form of the context's document page.
     */
    private RadioButtonField createRadioButton(Rectangle rectangle, RadioButton radioButtonField) {
        RadioButtonField radioButton = new RadioButtonField(page, rectangle);
        radioButton.getCharacteristics().setBackground(Color2.transparent());
        radioButton.setPartialName("radio");
        if (hasSourceContext()) {
            if (sourceContext.isLoaded()) {
                addFormField(page.getDocument().getForm(), radioButton, page.getNumber(), radioButtonField);
            } else {
                addFormField(sourceContext.getDocumentPage().getDocument().getForm(), radioButton, sourceContext.getDocumentPage().getNumber(), radioButtonField);
            }
        } else {
            addFormField(document.getForm(), radioButton, page.getNumber(), radioButtonField);
        }

        return radioButton;
    }

    /**
     * A button with an action but no caption first has its action visited with a caption visitor.
     * Inside an active group the bounds shift by (2, 1.5) before mapping through the clip matrix.
     */
    @Override
    public void visitFormFieldButton(PushButton button) {
        Matrix2 buttonTransform = currentClipMatrix();
        RectangleF2 bounds = new RectangleF2();
        if (button.getAction() != null && Strings.isNullOrEmpty(button.getCaption())) {
            button.getAction().accept(new PushButtonCaptionVisitor(this, button));
        }

        (isGroupActive() ? RectangleF2.offset(button.getBounds().normalize(), 2.0F, 1.5F) : button.getBounds()).copyTo(bounds);

        Rectangle lRectangle = toRectangle(buttonTransform.transform(bounds.normalize()).normalize());

        PushButtonField pushButtonField = new PushButtonField(page, lRectangle);
        // An xfa_fill_color attribute gives a 1-point border. Its colour comes from xfa_edge_color
        // when present, or black or white by enabled state when absent. Both attributes are
        // "r,g,b" text such as "255,0,0" and are applied only when they split into exactly three
        // parts. The caption becomes the value and appearances are rebuilt at once.
        if (button.getAttributes().has("xfa_fill_color")) {
            pushButtonField.setBorder(new Border(pushButtonField));
            pushButtonField.getBorder().setWidth(1);
            if (button.getAttributes().has("xfa_edge_color")) {
                String[] colors = Strings.split(button.getAttributes().get("xfa_edge_color"), ',');
                if (colors.length == 3) {
                    pushButtonField.getCharacteristics().setBorder(Color2.fromArgb(Int32Helper.parse(colors[0]), Int32Helper.parse(colors[1]), Int32Helper.parse(colors[2])).toAwtColor());
                }
            } else {
                pushButtonField.getCharacteristics().setBorder((button.isEnabled() ? Color2.black() : Color2.white()).toAwtColor());
            }

            String[] cNums = Strings.split(button.getAttributes().get("xfa_fill_color"), ',');

            if (cNums.length == 3) {
                pushButtonField.getCharacteristics().setBackground(Color2.fromArgb(Int32Helper.parse(cNums[0]),
                        Int32Helper.parse(cNums[1]), Int32Helper.parse(cNums[2])).copy());
            }

            pushButtonField.setValue(button.getCaption());
            pushButtonField.updateAppearances();
        }
        // Image buttons are added read-only and skip the styling, border and caption steps below.
        if (button.getAttributes().has("imagedata")) {
            byte[] imagedata = Base64.decode(button.getAttributes().get("imagedata"));
            InternalHelper.setImage(pushButtonField, ImageReader.read(new MemoryStream2(imagedata)));
            addFormField(document.getForm(), pushButtonField, page.getNumber(), button);
            pushButtonField.setReadOnly(true);
            return;
        }

        styleWidget(button, pushButtonField);

        if (isGroupActive()) {
            pushButtonField.setBorder(new Border(pushButtonField));
            pushButtonField.getBorder().setWidth(1);
            pushButtonField.getCharacteristics().setBorder(button.isEnabled() ? Color2.black().copy().toAwtColor() : Color2.white().copy().toAwtColor());
        }

        // A caption is stored as the value only for buttons without an action.
        if (button.getAction() == null && !Strings.isNullOrEmpty(button.getCaption())) {
            pushButtonField.setValue(button.getCaption());
        }

        addFormField(document.getForm(), pushButtonField, page.getNumber(), button);
        pushButtonField.updateAppearances();
    }

    /**
     * Button field that reports itself as a push button and draws its own appearance: a background
     * fill, a border and a centred caption.
     */
    public static final class PushButtonField extends ButtonField {
        @Override
        public String getValue() {
            return super.getValue();
        }

        @Override
        public void setValue(String value) {
            super.setValue(value);
        }

        @Override
        protected boolean isPushButton() {
            return true;
        }

        /**
         * Lets the base class build its appearances, then ensures a "D" stream exists. The stream
         * gets the "Helv" font resource, a bounding box the size of the field and an identity
         * matrix, and its contents are replaced with the operators from getAppearanceOperators.
         */
        @Override
        protected void createAppearance(Annotation annotation) {
            Document.startOperation();
            try {
                super.createAppearance(annotation);
                AppearanceDictionary appearance = annotation.getAppearance();
                XForm normalXF = appearance.get_Item("D");
                if (normalXF == null) {
                    normalXF = XForm.createNewForm(getEngineObj());
                    appearance.set_Item("D", normalXF);
                }
                normalXF.getResources().getFonts().add("Helv", "Helvetica");

                normalXF.setBBox(new Rectangle(0.0, 0.0, getRect().getWidth(), getRect().getHeight()));
                normalXF.setMatrix(new Matrix());

                normalXF.getContents().clear();
                normalXF.getContents().add(getAppearanceOperators(new Annotation.AppearanceParameters("D"), annotation));
            } finally {
                Document.endOperation();
            }
        }

        /**
         * FT Btn marks a button field, Ff carries the push-button flags, F 4 is the PDF print
         * flag, and H P selects the push highlight mode.
         */
        @Override
        protected void initializeEngineDict(PdfDocument doc) {
            super.initializeEngineDict(doc);

            getEngineDict().put("FT", new CosName("Btn"));
            getEngineDict().put("Ff", new CosNumber(InternalHelper.getPushButtonFlags()));
            getEngineDict().put("F", new CosNumber(4.0));
            getEngineDict().put("H", new CosName("P"));
        }

        /**
         * Scales the red, green and blue channels while keeping alpha; (200,100,50) at 0.5 becomes
         * (100,50,25).
         */
        private Color2 scaleColor(Color2 color, double scale) {
            return Color2.fromArgb(color.getA() & 0xFF, (int) ((color.getR() & 0xFF) * scale), (int) ((color.getG() & 0xFF) * scale), (int) ((color.getB() & 0xFF) * scale));
        }

        /**
         * Output is wrapped in save and restore. The background rectangle is filled when the
         * background alpha is non-zero, and the border is stroked at half brightness when the
         * border alpha is non-zero. A null value stops after the border; otherwise the caption is
         * drawn in black with the default font name.
         */
        @Override
        protected List<Operator> getAppearanceOperators(Annotation.AppearanceParameters parameters, Annotation annotation) {
            List result = new ArrayList<>();
            result.add(new GSave());
            if (annotation.getCharacteristics().getBackground() != null && (getCharacteristics().getBackground().getAlpha() & 0xFF) != 0) {
                result.add(new SetRGBColor(getCharacteristics().getBackground()));

                result.add(new Re(0.0, 0.0, getRect().getWidth(), getRect().getHeight()));
                result.add(new Fill());
            }
            Color2 borderColor = Color2.EMPTY.copy();
            if ((getCharacteristics().getBorder().getAlpha() & 0xFF) != 0) {
                scaleColor(Color2.fromArgb(getCharacteristics().getBorder()).copy().copy(), 0.5).copyTo(borderColor);
            }

            if ((borderColor.getA() & 0xFF) != 0) {
                result.add(new SetRGBColorStroke(borderColor.copy().toAwtColor()));

                result.add(new Re(0.0, 0.0, getRect().getWidth(), getRect().getHeight()));
                result.add(new ClosePathStroke());
            }

            if (getValue() == null) {
                result.add(new GRestore());
                return result;
            }

            Font font = null;
            float fontSize = 14.0F;
            // The font comes from the appearance state's resources when they have a fonts
            // collection, and otherwise from the form's default resources. When there are no
            // states, no font is chosen and no caption is drawn.
            if (getStates() != null) {
                if (getStates().get_Item(parameters.getAppearanceType()).getResources().getFonts() != null) {
                    if (getStates().get_Item(parameters.getAppearanceType()).getResources().getFonts().contains(InternalHelper.getDefaultFontName())) {
                        font = getStates().get_Item(parameters.getAppearanceType()).getResources().getFonts().get_Item(InternalHelper.getDefaultFontName());
                    }
                } else {
                    if (document.getForm().getDefaultResources().getFonts() != null
                            && document.getForm().getDefaultResources().getFonts().contains(InternalHelper.getDefaultFontName())) {
                        font = document.getForm().getDefaultResources().getFonts().get_Item(InternalHelper.getDefaultFontName());
                    }
                }
            }

            if (font != null) {
                double totalLength = getRect().getWidth() - getRect().getHeight();
                // Shrink the font until the caption fits the button width.
                for (; fontSize >= 5.0F; fontSize -= 0.5F) {
                    if (font.getIPdfFont() != null) {
                        totalLength = font.getIPdfFont().drawText(getValue(), fontSize);
                    } else {
                        totalLength = font.getIFont().getLayout().drawText(getValue(), fontSize);
                    }
                    if (totalLength < getRect().getWidth()) {
                        break;
                    }
                }

                // Centres the text height: a 20-high button at size 14 gives 1 + (1 + 20 - 14) / 2
                // = 4.5.
                double fontY = 1.0 + (1.0 + getRect().getHeight() - fontSize) / 2.0;
                double fontX = 1.0;
                double borderWidth = this.getBorder() != null ? this.getBorder().getWidth() : 0.0;
                HorizontalAlignment alignment = HorizontalAlignment.Center;
                if (getEngineDict().containsKey("Q")) {
                    alignment = getTextHorizontalAlignment();
                }

                // Left starts after twice the border plus 1. Center uses 1 + (width - text - 2) /
                // 2, so width 100 and text 40 give 30. Right ends 1 point inside the border.
                switch (alignment) {
                    case Left:
                        fontX = borderWidth * 2.0 + 1.0;
                        break;
                    case Center:
                        fontX = 1.0 + (getRect().getWidth() - totalLength - 2.0) / 2.0;
                        break;
                    case Right:
                        fontX = getRect().getWidth() - borderWidth - totalLength - 1.0;
                        break;
                    default:
                        break;
                }

                // The pressed state shifts the caption one point right and one point down.
                if ("D".equals(InternalHelper.getAppearanceState(parameters))) {
                    fontX += 1.0;
                    fontY -= 1.0;
                }

                result.add(new BT());

                result.add(new SetRGBColor(Color2.black().copy().toAwtColor()));
                result.add(new SelectFont(InternalHelper.getDefaultFontName(), fontSize));

                result.add(new MoveTextPosition(fontX, fontY));

                result.add(new ShowText(getValue()));

                result.add(new ET());
            }

            result.add(new GRestore());

            return result;
        }

        public PushButtonField(Page page, Rectangle rect) {
            super(page, rect);
        }
    }

    /**
     * Position order is significant: the alignment switches above select cases by these indices 0
     * to 8, so inserting or reordering entries changes which alignment each name maps to.
     */
    private static final StringSwitchMap alignmentNames =
            new StringSwitchMap("left", "center", "justify", "justifyall", "radix", "right", "top", "bottom", "middle");
}
