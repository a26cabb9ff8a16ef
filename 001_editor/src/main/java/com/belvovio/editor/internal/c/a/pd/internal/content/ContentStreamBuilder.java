/*
 * Builds page content by queuing operator objects in a list, then serializing and encoding them
 * into a content stream of the document. Callers reach the same instance through its interface
 * views, and each call appends one or more operators. The text helpers open and close text objects
 * themselves, based on insideTextObject, and find or register fonts through the ResourceSource
 * held in colorSpace. flushOperators wraps the queue in a save/restore pair, writes each operator
 * to a memory stream, encodes the bytes and stores them in the target stream, then empties the
 * queue. moveOperatorsTo separately hands newly queued operators to another list, using markIndex
 * to remember how far it has already copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.content;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.clipping2.ClipPathEvenOdd;
import com.belvovio.editor.internal.c.a.pd.internal.clipping2.ClipPathNonZero;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.CMYKFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.CMYKStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorSpaceFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorStrokeNamed;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GrayFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GrayStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.RGBStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorAdvancedOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorSpaceOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeRgbOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.document.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ConcatMatrixOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ExtGState;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.RestoreGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SaveGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetDashPatternOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetFlatnessOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetLineCapOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetLineJoinOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetLineWidthOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetMiterLimitOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetRenderingIntentOperator;
import com.belvovio.editor.internal.c.a.pd.internal.inlineimage.BeginInlineImageOperator;
import com.belvovio.editor.internal.c.a.pd.internal.inlineimage.EndInlineImageOperator;
import com.belvovio.editor.internal.c.a.pd.internal.inlineimage.InlineImageDictOperator;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedContentBegin;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedContentEnd;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedPointOp;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedPointWithPropertiesOp;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontParseException;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.ClosePathEOFillStroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.ClosePathFillStroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.CloseStroke;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EOFill2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EOFillStroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EndPath2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.Fill2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.FillStroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.Stroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.ClosePathOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.CurveTo1Operator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.CurveTo2Operator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.CurveToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.LineToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.MoveToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.RectangleOperator;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.core.FilterStreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.textobjects.BtOperatorType;
import com.belvovio.editor.internal.c.a.pd.internal.textobjects.EtOperatorType;
import com.belvovio.editor.internal.c.a.pd.internal.textoperators.MoveTextOperator;
import com.belvovio.editor.internal.c.a.pd.internal.textoperators.MoveTextSetLeadingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.textposition.NextLineOperator;
import com.belvovio.editor.internal.c.a.pd.internal.textoperators.SetTextMatrixOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.MoveToNextLineTextOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.ShowTextStringOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.CharacterSpacingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.FontSelectOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.HorizontalScalingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextLeadingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextRenderingModeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextRiseOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.WordSpacingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.commands.XObjectDrawOperator;

/**
 * One object implements every operator interface, so each view method returns the same instance
 * and all views share one operator queue and one text-object flag.
 */
public final class ContentStreamBuilder implements GraphicsOperators, TextShowOperators, InlineImageOperators,
        MarkedContentOperators, PathOperators, ColorOperators, OperatorSink, XObjectOperators, TextOperators {
    /**
     * Source of font names, fonts and resource names for the text helpers. It is also passed to
     * createTextObject and SetDashPatternOperator.
     */
    private ResourceSource colorSpace;
    /**
     * Cleared only by the three-argument constructor when uncolored is true. It is checked only by
     * the four methods that call checkColored; the RGB, gray and CMYK setters queue operators
     * regardless of it.
     */
    private boolean colored = true;
    /**
     * Pending operators in emission order. flushOperators and setOperators empty it, and
     * moveOperatorsTo copies from it without removing anything.
     */
    private GenericList<OperatorBase> operators = new GenericList<>();
    /**
     * True between beginText and endText. Nesting is refused, and the text helpers use this flag
     * to decide whether to add their own BT/ET pair.
     */
    private boolean insideTextObject;
    /**
     * Index of the last operator already handed out by moveOperatorsTo. The starting value of -1
     * makes the first call copy from index 0.
     */
    private int markIndex = -1;
    /**
     * Object whose contents array or contents stream receives the encoded bytes in flushOperators.
     */
    private PdfObject resources;

    /**
     * Uses the context's current content object as the target, and first creates one when the
     * context has none.
     */
    public ContentStreamBuilder(PdfDocument pdfDocument) {
        if (pdfDocument.getContext().getContentObject() == null) {

            // The new stream starts with empty data and a filter built with code 2, the same code
            // flushOperators uses when it fills the stream later.
            ContentStream contentStream =
                    PdfObjectFactory.createContentStream(pdfDocument, PdfObjectFactory.createStream(
                            FilterFactory.createFilter(2), PdfObjectFactory.createDictionary(pdfDocument),
                            new byte[0]));

            // The stream is registered under the next free object number from the registry, with
            // generation 0, so the document can reference it.
            EngineImageRef engineImageRef =
                    PdfObjectFactory.createEngineImageRef(pdfDocument, pdfDocument.getRegistry().nextObjectNumber(), 0, contentStream);
            pdfDocument.getContext().setContentReference(engineImageRef);
        }
        // Reads the content object back from the context after the optional creation above, rather
        // than using the local stream directly.
        setResources(pdfDocument.getContext().getContentObject());
        setColorSpace(pdfDocument.getContext().getResourceSource());
    }

    @Override
    public ResourceSource getColorSpace() {
        return this.colorSpace;
    }

    public void setColorSpace(ResourceSource value) {
        this.colorSpace = value;
    }

    @Override
    public PdfObject getResources() {
        return this.resources;
    }

    public void setResources(PdfObject value) {
        this.resources = value;
    }

    /**
     * Targets an existing content stream and leaves the builder colored. Unlike the document
     * constructor, it creates nothing and registers nothing.
     */
    public ContentStreamBuilder(ContentStream contentStream, ResourceSource resourceSource) {
        setColorSpace(resourceSource);
        setResources(contentStream);
    }

    /**
     * Same as the two-argument constructor, except that passing uncolored as true makes
     * checkColored reject the color-space and color setters.
     */
    public ContentStreamBuilder(ContentStream contentStream, ResourceSource resourceSource, boolean uncolored) {
        setColorSpace(resourceSource);
        setResources(contentStream);
        this.colored = !uncolored;
    }

    /**
     * All the as... methods return this, so switching views never copies or resets the queue.
     */
    @Override
    public TextOperators asTextBuilder() {
        return this;
    }

    @Override
    public PathOperators asPathBuilder() {
        return this;
    }

    @Override
    public ColorOperators asStateBuilder() {
        return this;
    }

    @Override
    public GraphicsOperators asGraphicsStateBuilder() {
        return this;
    }

    @Override
    public TextShowOperators asTextShowBuilder() {
        return this;
    }

    @Override
    public InlineImageOperators asXObjectBuilder() {
        return this;
    }

    @Override
    public XObjectOperators asPaintBuilder() {
        return this;
    }

    @Override
    public OperatorSink asTextPositionBuilder() {
        return this;
    }

    /**
     * Serializes and encodes the queued operators into the target stream, then resets the builder
     * for new content. It returns this so calls can be chained.
     */
    @Override
    public OperatorSink flushOperators() {
        // Enclose the operators in a save/restore pair unless they already are
        if (this.operators.size() > 0 && (!this.operators.get_Item(0).isSaveGraphicsState() || !this.operators.get_Item(
                this.operators.size() - 1).isRestoreGraphicsState())) {
            // Example: a queue of [re, f] becomes [q, re, f, Q], while [q, re, f, Q] stays as it
            // is. An empty queue is not wrapped, and the stream then receives the encoding of zero
            // bytes.
            this.operators.insertItem(0, new SaveGraphicsStateOperator());
            this.operators.addItem(new RestoreGraphicsStateOperator());
        }

        // The serialization context writes into this memory stream, and the stream's full contents
        // are encoded afterwards.
        MemoryStream memoryStream = new MemoryStream();
        SerializationContext serializationContext =
                PdfObjectFactory.createSerializationContext(memoryStream);
        // The finally block disposes the context even when an operator's writeTo throws. In that
        // case the queue is not cleared.
        try {
            serializationContext.seek(0L, 2);
            for (OperatorBase operatorBase : this.operators) {
                operatorBase.writeTo(serializationContext);
            }
        } finally {
            if (serializationContext != null) {
                serializationContext.dispose();
            }
        }
        // The filter recorded on the stream is built with the same code 2 as the encoder below, so
        // the stored filter and the encoded bytes come from the same code.
        StreamFilter filter = FilterFactory.createFilter(2);
        memoryStream.seek(0L, 0);
        byte[] encodedBytes = DecoderFactory.createDecoder(2).encode(memoryStream.toArray());
        memoryStream.dispose();
        // When the object has a contents array, only its last element is replaced, and earlier
        // content streams stay untouched. If neither a contents array nor a contents stream
        // exists, the encoded bytes are discarded, but the queue is still cleared.
        if (getResources().getContentsArray() != null) {

            PdfArray2 contentsArray = getResources().getContentsArray();
            // The last array item must be a reference whose target is a ContentStream; anything
            // else fails the cast.
            ContentStream contentStream =
                    (ContentStream) contentsArray.getItem(contentsArray.size() - 1).asReference().getTarget();
            contentStream.getData().init(filter, contentStream.getData().getParameters(), new MemoryStream(encodedBytes));
        } else if (getResources().getContentsStream() != null) {
            FilterStreamSource objectWriter = getResources().getContentsStream().getData();
            objectWriter.init(filter, objectWriter.getParameters(), new MemoryStream(encodedBytes));
            objectWriter.dispose();
        }
        // The text flag is reset too, so a BT queued without its ET does not block beginText after
        // the flush. markIndex is left unchanged.
        this.operators.clear();
        this.insideTextObject = false;
        return this;
    }

    /**
     * Replaces any pending operators with the given list and flushes it at once, so the target
     * stream holds exactly these operators, wrapped in q/Q if they were not already.
     */
    @Override
    public OperatorSink setOperators(
            GenericList<OperatorBase> operatorBases) {
        this.operators.clear();
        this.operators.addRange(operatorBases);
        flushOperators();
        return this;
    }

    /**
     * Queues three operators: a begin marker, a dictionary built from the width, height, color
     * reader and bit depth, and an end operator that carries the data encoded with decoder code 2.
     * The encoding happens now, when the image is added, not at flush time.
     */
    @Override
    public InlineImageOperators addInlineImage(int w, int h, BitReader bitReader,
                                               int bitPerComponent, byte[] data) {
        this.operators.addItem(new BeginInlineImageOperator());
        this.operators.addItem(new InlineImageDictOperator(w, h, bitReader, bitPerComponent));

        this.operators.addItem(new EndInlineImageOperator(DecoderFactory.createDecoder(2).encode(data)));
        return this;
    }

    @Override
    public TextShowOperators showText(String text) {
        this.operators.addItem(new XObjectDrawOperator(text));
        return this;
    }

    /**
     * Save and restore bracket the two matrix changes, so they affect only this text. The
     * translation is concatenated before the scale. Under PDF cm semantics, with x=10, y=20, w=2,
     * h=3, the point (1,1) in the drawing space maps to (2,3) and then to (12,23) in the outer
     * space.
     */
    @Override
    public TextShowOperators showRotatedText(String text, int x, int y, int w, int h) {
        asGraphicsStateBuilder().saveState();
        concatMatrix(1.0D, 0.0D, 0.0D, 1.0D, x, y);
        concatMatrix(w, 0.0D, 0.0D, h, 0.0D, 0.0D);
        showText(text);
        asGraphicsStateBuilder().restoreState();
        return this;
    }

    /**
     * A second beginText before endText throws, because nested text objects are refused.
     * flushOperators and endText are the only ways to reset the flag.
     */
    @Override
    public TextOperators beginText() {
        if (this.insideTextObject) {
            throw new InvalidOperationException("Imposible to use neasted BT operator");
        }
        this.insideTextObject = true;
        this.operators.addItem(new BtOperatorType());
        return this;
    }

    @Override
    public TextOperators endText() {
        this.insideTextObject = false;
        this.operators.addItem(new EtOperatorType());
        return this;
    }

    @Override
    public TextOperators moveText(double x, double y) {
        this.operators.addItem(new MoveTextOperator(x, y));
        return this;
    }

    @Override
    public TextOperators moveToNextLine(double x, double y) {
        this.operators.addItem(new MoveTextSetLeadingOperator(x, y));
        return this;
    }

    @Override
    public TextOperators newLine() {
        this.operators.addItem(new NextLineOperator());
        return this;
    }

    @Override
    public TextOperators setTextMatrix(double a, double b, double c, double d, double e, double f) {
        this.operators.addItem(new SetTextMatrixOperator(a, b, c, d, e, f));
        return this;
    }

    /**
     * Convenience form that uses a fixed font size of 12 together with the font at the given
     * resource index.
     */
    @Override
    public TextOperators showTextWithFont(String text, double x, double y, int fontIndex) {
        showTextWithSpacing(text, x, y, fontIndex, 12);
        return this;
    }

    /**
     * Shows text without selecting a font, so it relies on a font already set in the current text
     * state. BT/ET are added only when no text object is open.
     */
    @Override
    public TextOperators showTextAt(String str, double x, double y) {
        // Splits on both carriage return and line feed. Each piece becomes one line, and empty
        // pieces are dropped later in drawTextLines.
        String[] strArray = StringUtil.split(str, '\r', '\n');
        PageObject[] pageObjectArray = new PageObject[strArray.length];
        for (int i = 0; i < strArray.length; i++) {
            pageObjectArray[i] =
                    PdfObjectFactory.createTextObject(strArray[i], getColorSpace());
        }
        if (!this.insideTextObject) {
            beginText();
            drawTextLines(x, y, pageObjectArray);
            endText();
        } else {
            drawTextLines(x, y, pageObjectArray);
        }
        return this;
    }

    /**
     * Looks up the font name by resource index, builds one text object per line through the
     * resource source, and emits them with a font selection in drawText.
     */
    @Override
    public TextOperators showTextWithSpacing(String str, double x, double y, int fontIndex,
                                             double fontSize) {

        GlyphProperty fontSizeProp =
                PdfObjectFactory.createReal(fontSize);

        // The index must be one the resource source knows; this method does no lookup failure
        // handling of its own.
        PdfName fontRef = getColorSpace().getFontName(fontIndex);

        String[] strArray = StringUtil.split(str, '\r', '\n');
        PageObject[] pageObjectArray = new PageObject[strArray.length];
        for (int i = 0; i < strArray.length; i++) {
            pageObjectArray[i] =
                    PdfObjectFactory.createTextObject(strArray[i], getColorSpace());
        }

        drawText(x, y, fontRef, fontSizeProp, pageObjectArray);
        return this;
    }

    /**
     * Finds the font by name in the owner document's font collection, registers it in the
     * resources if needed, and encodes each line with that font.
     */
    @Override
    public TextOperators showTextWithFontName(String text, double x, double y, String fontName,
                                              double fontSize) {

        DocumentHost documentHost = getColorSpace().getOwner().getFonts().findFont(fontName);
        // One-element array used as an out parameter. tryGetFontName fills it when the font is
        // already present.
        PdfName[] fontRefs = {null};

        // The font has to be added when the resources don't hold it yet
        boolean addedFont = !getColorSpace().tryGetFontName(documentHost, fontRefs);
        PdfName fontRef = fontRefs[0];
        if (addedFont) {
            // addFont supplies the resource name when tryGetFontName reported the font as absent,
            // so fontRef is set on both paths.
            fontRef = getColorSpace().addFont(documentHost);
        }
        String[] strArray = StringUtil.split(text, '\r', '\n');
        PageObject[] pageObjectArray = new PageObject[strArray.length];
        for (int i = 0; i < strArray.length; i++) {

            // encode returns its result through this one-element array, and each line is encoded
            // separately.
            PageObject[] encoded = {null};
            documentHost.encode(strArray[i], encoded);
            pageObjectArray[i] = encoded[0];
        }

        GlyphProperty fontSizeProp =
                PdfObjectFactory.createReal(fontSize);

        drawText(x, y, fontRef, fontSizeProp, pageObjectArray);
        return this;
    }

    /**
     * Like showTextWithFontName, but the font comes from findSimpleFont, and lines are built by
     * createTextObject with extra arguments instead of being encoded by the font.
     */
    @Override
    public TextOperators showTextWithFontNameAt(String text, double x, double y, String fontName,
                                                double fontSize) {

        GlyphProperty fontSizeProp =
                PdfObjectFactory.createReal(fontSize);

        DocumentHost documentHost = getColorSpace().getOwner().getFonts().findSimpleFont(fontName);
        PdfName[] fontRefs = {null};

        boolean addedFont = !getColorSpace().tryGetFontName(documentHost, fontRefs);
        PdfName fontRef = fontRefs[0];
        if (addedFont) {
            fontRef = getColorSpace().addFont(documentHost);
        }
        String[] strArray = StringUtil.split(text, '\r', '\n');
        PageObject[] pageObjectArray = new PageObject[strArray.length];
        for (int i = 0; i < strArray.length; i++) {
            pageObjectArray[i] =
                    PdfObjectFactory.createTextObject(strArray[i], getColorSpace(),
                            false, 2);
        }

        drawText(x, y, fontRef, fontSizeProp, pageObjectArray);
        return this;
    }

    /**
     * Uses a font object the caller supplies instead of looking one up by name. A
     * FontParseException raised anywhere in the try block falls back to showTextAt, which selects
     * no font.
     */
    @Override
    public TextOperators showTextWithFontObject(String text, double x, double y,
                                                DocumentHost documentHost, double fontSize) {
        try {

            GlyphProperty fontSizeProp =
                    PdfObjectFactory.createReal(fontSize);

            PdfName[] fontRefs = {null};
            // A font already registered in the resources is reused, and only an absent one is
            // added.
            boolean addedFont = !getColorSpace().tryGetFontName(documentHost, fontRefs);
            PdfName fontRef = fontRefs[0];
            if (addedFont) {
                fontRef = getColorSpace().addFont(documentHost);
            }
            String[] strArray = StringUtil.split(text, '\r', '\n');
            PageObject[] pageObjectArray = new PageObject[strArray.length];
            for (int i = 0; i < strArray.length; i++) {

                PageObject[] encoded = {null};
                documentHost.encode(strArray[i], encoded);
                pageObjectArray[i] = encoded[0];
            }
            drawText(x, y, fontRef, fontSizeProp, pageObjectArray);
        } catch (FontParseException e) {
            // Operators queued before the exception stay in the list, and the fallback appends its
            // own lines after them.
            showTextAt(text, x, y);
        }
        return this;
    }

    /**
     * The text-state setters below each queue one operator with the given value. They do not check
     * insideTextObject, so they can also be queued outside BT/ET.
     */
    @Override
    public TextOperators setCharSpacing(double spacing) {
        this.operators.addItem(new CharacterSpacingOperator(spacing));
        return this;
    }

    @Override
    public TextOperators setWordSpacing(double spacing) {
        this.operators.addItem(new WordSpacingOperator(spacing));
        return this;
    }

    @Override
    public TextOperators setHorizontalScale(double scale) {
        this.operators.addItem(new HorizontalScalingOperator(scale));
        return this;
    }

    @Override
    public TextOperators setLeading(double leading) {
        this.operators.addItem(new TextLeadingOperator(leading));
        return this;
    }

    @Override
    public TextOperators setFont(String fontName, double fontSize) {
        this.operators.addItem(new FontSelectOperator(fontName, fontSize));
        return this;
    }

    /**
     * Despite its name, this method queues a text rendering mode operator with the given mode.
     */
    @Override
    public TextOperators showGlyph(int mode) {
        this.operators.addItem(new TextRenderingModeOperator(mode));
        return this;
    }

    @Override
    public TextOperators setTextRise(double rise) {
        this.operators.addItem(new TextRiseOperator(rise));
        return this;
    }

    /**
     * Accepted type codes are 1, 2, 4, 16, 32, 64, 128, 256, 512, 1024 and 2048. Each of them
     * queues a StrokeColorSpaceOp with the reader's cached space, and any other code throws
     * ArgumentOutOfRangeException. On an uncolored builder, checkColored throws before the code is
     * read.
     */
    @Override
    public ColorOperators setStrokeColorSpace(BitReader bitReader) {
        checkColored();
        switch (bitReader.getTypeCode()) {
            case 1:
            case 2:
                this.operators.addItem(new StrokeColorSpaceOp(bitReader.getCachedSpace()));
                return this;
            case 4:
                this.operators.addItem(new StrokeColorSpaceOp(bitReader.getCachedSpace()));
                return this;
            case 16:
                this.operators.addItem(new StrokeColorSpaceOp(bitReader.getCachedSpace()));
                return this;
            case 32:
                this.operators.addItem(new StrokeColorSpaceOp(bitReader.getCachedSpace()));
                return this;
            case 64:
                this.operators.addItem(new StrokeColorSpaceOp(bitReader.getCachedSpace()));
                return this;
            case 128:
                this.operators.addItem(new StrokeColorSpaceOp(bitReader.getCachedSpace()));
                return this;
            case 256:
                this.operators.addItem(new StrokeColorSpaceOp(bitReader.getCachedSpace()));
                return this;
            case 512:
                this.operators.addItem(new StrokeColorSpaceOp(bitReader.getCachedSpace()));
                return this;
            case 1024:
                this.operators.addItem(new StrokeColorSpaceOp(bitReader.getCachedSpace()));
                return this;
            case 2048:
                this.operators.addItem(new StrokeColorSpaceOp(bitReader.getCachedSpace()));
                return this;
        }
        throw new ArgumentOutOfRangeException();
    }

    /**
     * Mirrors setStrokeColorSpace for the fill side. The same set of type codes queues a
     * ColorSpaceFill with the cached space, and any other code throws.
     */
    @Override
    public ColorOperators setFillColorSpace(BitReader bitReader) {
        checkColored();
        switch (bitReader.getTypeCode()) {
            case 1:
            case 2:
                this.operators.addItem(new ColorSpaceFill(bitReader.getCachedSpace()));
                return this;
            case 4:
                this.operators.addItem(new ColorSpaceFill(bitReader.getCachedSpace()));
                return this;
            case 16:
                this.operators.addItem(new ColorSpaceFill(bitReader.getCachedSpace()));
                return this;
            case 32:
                this.operators.addItem(new ColorSpaceFill(bitReader.getCachedSpace()));
                return this;
            case 64:
                this.operators.addItem(new ColorSpaceFill(bitReader.getCachedSpace()));
                return this;
            case 128:
                this.operators.addItem(new ColorSpaceFill(bitReader.getCachedSpace()));
                return this;
            case 256:
                this.operators.addItem(new ColorSpaceFill(bitReader.getCachedSpace()));
                return this;
            case 512:
                this.operators.addItem(new ColorSpaceFill(bitReader.getCachedSpace()));
                return this;
            case 1024:
                this.operators.addItem(new ColorSpaceFill(bitReader.getCachedSpace()));
                return this;
            case 2048:
                this.operators.addItem(new ColorSpaceFill(bitReader.getCachedSpace()));
                return this;
        }
        throw new ArgumentOutOfRangeException();
    }

    /**
     * Picks the operator by color family. Family 1 queues GrayStroke; 2, 4, 16, 32, 64 and 256
     * queue StrokeColorOp; 128, 512, 1024 and 2048 queue ColorStrokeNamed; any other family
     * throws. Every accepted case returns this, whether it breaks or returns directly.
     */
    @Override
    public ColorOperators setStrokeColor(ColorSpace2 colorSpace2) {
        checkColored();
        switch (colorSpace2.getFamily()) {
            case 1:
                this.operators.addItem(new GrayStroke(colorSpace2.getComponents()));
                break;
            case 2:
                this.operators.addItem(new StrokeColorOp(colorSpace2.getComponents()));
                break;
            case 4:
                this.operators.addItem(new StrokeColorOp(colorSpace2.getComponents()));
                break;
            case 16:
                this.operators.addItem(new StrokeColorOp(colorSpace2.getComponents()));
                break;
            case 32:
                this.operators.addItem(new StrokeColorOp(colorSpace2.getComponents()));
                break;
            case 64:
                this.operators.addItem(new StrokeColorOp(colorSpace2.getComponents()));
                break;
            case 128:
                this.operators.addItem(new ColorStrokeNamed(colorSpace2.getComponents()));
                return this;
            case 256:
                this.operators.addItem(new StrokeColorOp(colorSpace2.getComponents()));
                break;
            case 512:
                this.operators.addItem(new ColorStrokeNamed(colorSpace2.getComponents()));
                return this;
            case 1024:
                this.operators.addItem(new ColorStrokeNamed(colorSpace2.getComponents()));
                return this;
            case 2048:
                this.operators.addItem(new ColorStrokeNamed(colorSpace2.getComponents()));
                return this;
            default:
                throw new ArgumentOutOfRangeException();
        }
        return this;
    }

    /**
     * Fill counterpart of setStrokeColor. Family 1 queues GrayFill; 2, 4, 16, 32, 64 and 256 queue
     * ColorFill; 128, 512, 1024 and 2048 queue StrokeColorAdvancedOp; other families throw.
     */
    @Override
    public ColorOperators setFillColor(ColorSpace2 colorSpace2) {
        checkColored();
        switch (colorSpace2.getFamily()) {
            case 1:
                this.operators.addItem(new GrayFill(colorSpace2.getComponents()));
                break;
            case 2:
                this.operators.addItem(new ColorFill(colorSpace2.getComponents()));
                break;
            case 4:
                this.operators.addItem(new ColorFill(colorSpace2.getComponents()));
                break;
            case 16:
                this.operators.addItem(new ColorFill(colorSpace2.getComponents()));
                break;
            case 32:
                this.operators.addItem(new ColorFill(colorSpace2.getComponents()));
                break;
            case 64:
                this.operators.addItem(new ColorFill(colorSpace2.getComponents()));
                break;
            case 128:
                this.operators.addItem(new StrokeColorAdvancedOp(colorSpace2.getComponents()));
                return this;
            case 256:
                this.operators.addItem(new ColorFill(colorSpace2.getComponents()));
                break;
            case 512:
                this.operators.addItem(new StrokeColorAdvancedOp(colorSpace2.getComponents()));
                return this;
            case 1024:
                this.operators.addItem(new StrokeColorAdvancedOp(colorSpace2.getComponents()));
                return this;
            case 2048:
                this.operators.addItem(new StrokeColorAdvancedOp(colorSpace2.getComponents()));
                return this;
            default:
                throw new ArgumentOutOfRangeException();
        }
        return this;
    }

    /**
     * The direct RGB, gray and CMYK setters skip checkColored, so they work even on an uncolored
     * builder.
     */
    @Override
    public ColorOperators setStrokeRgb(double red, double green, double blue) {
        this.operators.addItem(new RGBStroke(red, green, blue));
        return this;
    }

    @Override
    public ColorOperators setFillRgb(double red, double green, double blue) {
        this.operators.addItem(new StrokeRgbOp(red, green, blue));
        return this;
    }

    @Override
    public ColorOperators setStrokeGray(double gray) {
        this.operators.addItem(new GrayStroke(gray));
        return this;
    }

    @Override
    public ColorOperators setFillGray(double gray) {
        this.operators.addItem(new GrayFill(gray));
        return this;
    }

    @Override
    public ColorOperators setStrokeCmyk(double c, double m, double y, double k) {
        this.operators.addItem(new CMYKStroke(c, m, y, k));
        return this;
    }

    @Override
    public ColorOperators setFillCmyk(double c, double m, double y, double k) {
        this.operators.addItem(new CMYKFill(c, m, y, k));
        return this;
    }

    /**
     * Explicit save and restore are queued as given, and nothing checks that they are balanced.
     * flushOperators adds an outer pair only when the first and last operators are not already
     * save and restore.
     */
    @Override
    public GraphicsOperators saveState() {
        this.operators.addItem(new SaveGraphicsStateOperator());
        return this;
    }

    @Override
    public GraphicsOperators restoreState() {
        this.operators.addItem(new RestoreGraphicsStateOperator());
        return this;
    }

    @Override
    public GraphicsOperators concatMatrix(double a, double b, double c, double d, double e,
                                          double f) {
        this.operators.addItem(new ConcatMatrixOperator(a, b, c, d, e, f));
        return this;
    }

    @Override
    public GraphicsOperators setLineWidth(double width) {
        this.operators.addItem(new SetLineWidthOperator(width));
        return this;
    }

    @Override
    public GraphicsOperators setLineCap(int cap) {
        this.operators.addItem(new SetLineCapOperator(cap));
        return this;
    }

    @Override
    public GraphicsOperators setLineJoin(int join) {
        this.operators.addItem(new SetLineJoinOperator(join));
        return this;
    }

    @Override
    public GraphicsOperators setMiterLimit(double limit) {
        this.operators.addItem(new SetMiterLimitOperator(limit));
        return this;
    }

    @Override
    public GraphicsOperators setFlatness(double flatness) {
        this.operators.addItem(new SetFlatnessOperator(flatness));
        return this;
    }

    /**
     * The dash operator also receives the resource source, unlike the other graphics-state
     * setters.
     */
    @Override
    public GraphicsOperators setDashPattern(double[] values, double phase) {
        this.operators.addItem(new SetDashPatternOperator(values, phase, this.colorSpace));
        return this;
    }

    @Override
    public GraphicsOperators setRenderingIntent(int intent) {
        this.operators.addItem(new SetRenderingIntentOperator(intent));
        return this;
    }

    /**
     * Queues an operator that refers to a graphics-state resource by the given name; the name is
     * not checked against the resources here.
     */
    @Override
    public GraphicsOperators setGraphicsState(String name) {
        this.operators.addItem(new ExtGState(name));
        return this;
    }

    /**
     * The four XObject-view methods each queue one marked-content operator, built from the given
     * name and, for the last one, a property dictionary.
     */
    @Override
    public XObjectOperators drawImage(PdfName pdfName) {
        this.operators.addItem(new MarkedContentBegin(pdfName));
        return this;
    }

    @Override
    public XObjectOperators drawImageDefault() {
        this.operators.addItem(new MarkedContentEnd());
        return this;
    }

    @Override
    public XObjectOperators drawImageByName(PdfName pdfName) {
        this.operators.addItem(new MarkedPointOp(pdfName));
        return this;
    }

    @Override
    public XObjectOperators drawImageWithMatrix(PdfName pdfName, PdfDictionary pdfDictionary) {
        this.operators
                .addItem(new MarkedPointWithPropertiesOp(pdfName, pdfDictionary));
        return this;
    }

    /**
     * The path methods below each queue one operator object named in the call. Each method queues
     * its listed operator class and nothing else.
     */
    @Override
    public PathOperators moveTo(double x, double y) {
        this.operators.addItem(new MoveToOperator(x, y));
        return this;
    }

    @Override
    public PathOperators lineTo(double x, double y) {
        this.operators.addItem(new LineToOperator(x, y));
        return this;
    }

    @Override
    public PathOperators appendRectangle(double x, double y, double w,
                                                             double h) {
        this.operators.addItem(new RectangleOperator(x, y, w, h));
        return this;
    }

    @Override
    public PathOperators curveTo(double x1, double y1, double x2, double y2,
                                                     double x3, double y3) {
        this.operators
                .addItem(new CurveToOperator(x1, y1, x2, y2, x3, y3));
        return this;
    }

    @Override
    public PathOperators curveToV(double x1, double y1, double x2, double y2) {
        this.operators.addItem(new CurveTo1Operator(x1, y1, x2, y2));
        return this;
    }

    @Override
    public PathOperators curveToY(double x1, double y1, double x2, double y2) {
        this.operators.addItem(new CurveTo2Operator(x1, y1, x2, y2));
        return this;
    }

    @Override
    public PathOperators closePath() {
        this.operators.addItem(new ClosePathOperator());
        return this;
    }

    @Override
    public PathOperators strokePath() {
        this.operators.addItem(new Stroke2());
        return this;
    }

    @Override
    public PathOperators fillPath() {
        this.operators.addItem(new CloseStroke());
        return this;
    }

    @Override
    public PathOperators fillPathEvenOdd() {
        this.operators.addItem(new Fill2());
        return this;
    }

    @Override
    public PathOperators closeAndStrokePath() {
        this.operators.addItem(new EOFill2());
        return this;
    }

    @Override
    public PathOperators closeAndFillPath() {
        this.operators.addItem(new FillStroke2());
        return this;
    }

    @Override
    public PathOperators endPath() {
        this.operators.addItem(new EOFillStroke2());
        return this;
    }

    @Override
    public PathOperators fillAndStrokePathEvenOdd() {
        this.operators.addItem(new ClipPathNonZero());
        return this;
    }

    @Override
    public PathOperators closeFillAndStrokePath() {
        this.operators.addItem(new ClipPathEvenOdd());
        return this;
    }

    @Override
    public PathOperators fillAndStrokePath() {
        this.operators.addItem(new EndPath2());
        return this;
    }

    @Override
    public PathOperators clipPathEvenOdd() {
        this.operators.addItem(new ClosePathEOFillStroke2());
        return this;
    }

    @Override
    public PathOperators clipPath() {
        this.operators.addItem(new ClosePathFillStroke2());
        return this;
    }

    /**
     * Double dispatch: the visitor receives this builder and decides what to read from it.
     */
    @Override
    public void accept(ContentVisitor contentVisitor) {
        contentVisitor.visit(this);
    }

    /**
     * Copies the operators queued since the last call and advances markIndex to the last index.
     * Example: with markIndex -1 and three operators, indices 0 to 2 are copied and markIndex
     * becomes 2; after two more are queued, the next call copies indices 3 and 4. The same
     * operator objects are shared, and nothing is removed from the queue.
     */
    @Override
    public void moveOperatorsTo(
            GenericList<OperatorBase> operatorBases) {
        for (int i = getMarkIndex() + 1; i < this.operators.size(); i++) {
            operatorBases.addItem(this.operators.get_Item(i));
        }
        setMarkIndex(this.operators.size() - 1);
    }

    @Override
    public final void takeOperators(
            GenericList<OperatorBase> operatorBases) {
        moveOperatorsTo(operatorBases);
    }

    @Override
    public int getMarkIndex() {
        return this.markIndex;
    }

    @Override
    public void setMarkIndex(int value) {
        this.markIndex = value;
    }

    /**
     * Guard used only by the color-space and color-object setters.
     */
    private void checkColored() {
        if (!this.colored) {
            throw new InvalidOperationException(
                    "Can't set color or color space since builder is uncolored");
        }
    }

    /**
     * Emits BT, font selection, lines and ET, or only the font selection and lines when a text
     * object is already open. The font operator always comes before the position move. Example:
     * outside a text object, drawing "Hi" at (10,20) with size 12 queues BT, font (name, 12), move
     * (10,20), show "Hi", ET.
     */
    private void drawText(double x, double y, PdfName fontRef, GlyphProperty fontSize,
                          PageObject[] pageObjectArray) {
        if (!this.insideTextObject) {
            beginText();
            // The resource name is passed as a string, and the size wrapper is converted back to a
            // double.
            setFont(fontRef.getName(), fontSize.toDouble());
            drawTextLines(x, y, pageObjectArray);
            endText();
        } else {
            setFont(fontRef.getName(), fontSize.toDouble());
            drawTextLines(x, y, pageObjectArray);
        }
    }

    /**
     * Needs at least one element: the first line is always shown, even if it is empty. Later lines
     * go through the next-line operator.
     */
    private void drawTextLines(double x, double y, PageObject[] pageObjectArray) {
        // The move is relative to the start of the current line, so the position is only absolute
        // at the start of a fresh text object.
        moveText(x, y);
        this.operators.addItem(new ShowTextStringOperator(pageObjectArray[0]));

        // Empty lines and lines starting with a line break are skipped
        for (int j = 1; j < pageObjectArray.length; j++) {
            if (!(StringUtil.areEqual(pageObjectArray[j].getValue(), StringUtil.EMPTY)
                    || pageObjectArray[j].getValue().charAt(0) == '\r'
                    || pageObjectArray[j].getValue().charAt(0) == '\n')) {
                this.operators.addItem(new MoveToNextLineTextOperator(pageObjectArray[j]));
            }
        }
        // The returned name is not used.
        PdfObjectFactory.createResourceName(getColorSpace(), "Text");
    }
}
