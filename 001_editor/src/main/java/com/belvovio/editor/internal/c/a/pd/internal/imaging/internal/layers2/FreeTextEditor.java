/*
 * Edits a text layer by rewriting the text-engine data kept as raw bytes in the layer's type-tool
 * block, read as a Windows-1251 string, next to a DocumentState and a PhotoshopEngineData parsed
 * from the same bytes. The constructor parses that data and attaches a change listener, so later
 * reads use the serialized content stream once it has changed. setTextStyled checks the license
 * and then applyText moves the layer, patches text, fill colour and font size in the raw string,
 * updates the style sheets and text segments, and writes everything back. renderText then redraws
 * the layer bitmap from the segments, while the font, colour and alignment getters scan the same
 * raw string for its keys.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.TimeoutException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.EngineDataVersion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.Txt2Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TypeToolObject;
import com.belvovio.editor.internal.licensing.aspose.helpers.License2;
import com.belvovio.editor.internal.licensing.aspose.helpers.LicenseType;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.LicenseParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextFrameRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.RawDataValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.PredicateFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.PixelLoaders.ChannelRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph.CharacterStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph.RunArrayContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph.StyleSheetHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.FontEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextRunInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.GraphicsOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PdfObjectParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PhotoshopEngineData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.DocumentState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyArray;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlayout.FrameBoundsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.AsyncState;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.AsyncInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.AsyncTasks;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/// <summary>
/// Text layer editor
/// </summary>
public final class FreeTextEditor extends TextLayerBase {
    private static final int MAX_LAYERS = 3;

    /**
     * Bytes that toHexBytes and escapeBytes test for and insert when escaping UTF-16BE text for
     * the engine-data string literal.
     */
    private static final byte BACKSLASH = (byte) '\\';
    private static final byte SLASH = (byte) '/';
    private static final byte OPEN_PAREN = (byte) '(';
    private static final byte CLOSE_PAREN = (byte) ')';

    /**
     * A single-byte charset, so each raw byte becomes one char and positions found in the string
     * line up with byte positions in the stored data.
     */
    private static final TextEncoding ansiCharset = TextEncoding.getEncoding("Windows-1251");
    /**
     * Used by toHexBytes to encode new text as two bytes per char, high byte first.
     */
    private static final TextEncoding utf16BeCharset = TextEncoding.getEncoding("utf-16BE");

    /**
     * Type-tool block whose text runs hold a TextValue with the plain text and a RawDataValue with
     * the engine-data bytes; many methods check for null, while getRawDataText then throws because
     * the text is empty.
     */
    private final TypeToolObject data;

    /**
     * Set by findTextResource to the first Txt2Resource among the render options' resources; while
     * null, applyText skips updateTextData and updateTextBounds returns early.
     */
    private Txt2Resource textResource;

    /*--------- state --------*/

    private DocumentState contentStream = null;
    /**
     * Font list read by findFont; rebuilt together with contentStream in parseContentStream.
     */
    private PhotoshopEngineData textBlock;

    /**
     * Set by the change listener; once true, getCurrentRawData serializes contentStream instead of
     * reading the stored bytes.
     */
    private boolean rawDataLoaded = false;
    /**
     * True when the last applyText asked for a size more than 0.1 away from the current font size;
     * getFont passes it on to findFont.
     */
    private boolean sizeChanged = false;

    /**
     * registerListeners parses the raw data into contentStream and textBlock; findFont
     * dereferences textBlock, so with a null block getFont cannot work.
     */
    public FreeTextEditor(PsdLayer layer, PsdDataWriter writer, TypeToolObject data) {
        super(layer, writer);
        this.data = data;
        registerListeners();
    }

    @Override
    public Font2 getFont() {
        // The one-element array is a throwaway holder because findFont may rewrite its element;
        // when a /FontSize value is found it becomes the returned size.
        return findFont(new String[]{getRawDataText()}, this.sizeChanged, 0.0F);
    }

    @Override
    public Color2 getColor() {
        String text = getRawDataText();
        // Example: for "/FillColor ... [ 1.0 1.0 0.0 0.0 ]" the span between the brackets, less
        // the space before "]", trims to "1.0 1.0 0.0 0.0", which parseColor turns into ARGB 255,
        // 255, 0, 0; without the key the colour is black.
        int fillColorIndex = StringUtils.indexOf(text, "/FillColor", (short)4);
        if (fillColorIndex != -1) {
            int colorStartIndex = StringUtils.indexOf(text, "[", fillColorIndex, (short)4);
            // The length excludes "[" and the last two chars before the index of "]", so one space
            // before the bracket is dropped and trim removes the rest.
            int colorLength = StringUtils.indexOf(text, "]", fillColorIndex, (short)4) - colorStartIndex - 2;
            String colorComponents = StringUtils.trim(StringUtils.substring(text, colorStartIndex + 1, colorLength));
            return parseColor(StringUtils.split(colorComponents, new char[]{' '}));
        } else
            return Color2.getBlack();
    }

    @Override
    public String getRawText() {
        String tmp = StringUtils.EMPTY;
        if (data != null) {
            // Returns the text of the first TextValue run, or an empty string when the block is
            // null or has no such run.
            for (KeyedResource resource : data.getTextRuns()) {
                if (TypeHelper.isInstance(resource, TextValue.class))
                    return ((TextValue) resource).getText();
            }
        }

        return tmp;
    }

    @Override
    public void setRawText(String value) {
        if (data != null){
            for (KeyedResource resource : data.getTextRuns()) {
                // Only the first TextValue run is updated and a NUL char is appended to the value;
                // with no such run the call does nothing.
                if (TypeHelper.isInstance(resource, TextValue.class)) {
                    ((TextValue) resource).setText(StringUtils.concat(new String[]{value, Char2.toString('\0')}));
                    return;
                }
            }
        }
    }

    /**
     * applyText writes the layer's left and top into elements 4 and 5 of this array, so those hold
     * the translation.
     */
    public final double[] getBounds16() {
        if (data != null) {
            return data.getTransformMatrix();
        }

        return null;
    }

    public final void setBounds(double[] value) {
        if (data != null){
            data.setTransformMatrix(value);
        }
    }

    @Override
    public Pen3 getBounds() {
        String text = getRawDataText();
        Pen3 format = new Pen3();
        format.setLineAlignment(0);
        // The integer between "/Justification" (14 chars long) and the next "/" picks the
        // alignment: 2 gives line alignment 1 and 1 gives 2, anything else keeps 0. renderText
        // shifts the layer by half the width change for 1 and by all of it for 2.
        int index = StringUtils.indexOf(text, "/Justification", 0, (short)4);
        if (index != -1){
            int delimIndex = StringUtils.indexOf(text, "/", index + 14, (short)4);
            if (delimIndex != -1){
                int val = IntUtils.parseInt(StringUtils.trim(StringUtils.substring(text, index + 14, delimIndex - index - 14)));
                if (val == 2)
                    format.setLineAlignment(1);
                else if (val == 1)
                    format.setLineAlignment(2);
            }
        }

        return format;
    }

    public final DocumentState getContentStream() {
        return contentStream;
    }

    public final PhotoshopEngineData getTextBlock() {
        return textBlock;
    }

    public final boolean isSizeChanged() {
        return sizeChanged;
    }

    @Override
    public void setTextStyled(String text, Point2 pos, float fontSize, Color2 color) {
        // The layer's parsed license data must be 0 together with a licensed global state, or be
        // 2; otherwise the update is refused with an exception.
        int licenseType = LicenseParser.parseLicenseData(getLayerRecord());
        if (licenseType == 0 && License2.getLicenseType() == LicenseType.Licensed || licenseType == 2)
            applyText(text, pos, fontSize, color);
        else
            throw new InvalidDescriptorException("Update text is supported only in licensed mode");
    }

    private void applyText(String text, Point2 position, float size, Color2 color) {
        // When the requested position differs from the layer's top-left, the layer is moved and
        // keeps its size.
        boolean positionNotChanged = position.getY() == getLayerRecord().getTop() && position.getX() == getLayerRecord().getLeft();
        boolean colorChanged = Color2.op_Inequality(getColor(), color);

        if (!positionNotChanged) {
            // Width and height are read before the edges move so bottom and right can be rebuilt;
            // a 100x40 layer moved to (10, 20) ends with right 110 and bottom 60.
            int layerHeight = getLayerRecord().getHeight();
            int layerWidth = getLayerRecord().getWidth();

            getLayerRecord().setTop(position.getY());
            getLayerRecord().setLeft(position.getX());
            getLayerRecord().setBottom(getLayerRecord().getTop() + layerHeight);
            getLayerRecord().setRight(getLayerRecord().getLeft() + layerWidth);

            if (data != null) {
                // Keeps the translation in the transform matrix in step with the moved layer.
                data.getTransformMatrix()[4] = NumberConverter2.toDouble(Integer.valueOf(getLayerRecord().getLeft()));
                data.getTransformMatrix()[5] = NumberConverter2.toDouble(Integer.valueOf(getLayerRecord().getTop()));
            }
        }

        // Throws when there are no layers at all.
        PsdLayer[] layers = getRenderOptions().getLayers();
        if (layers.length > 0) {
            // use the first layer with a non-empty size
            PsdLayer firstLayer = layers[0];
            // Falls back to the first later layer with positive width and height; if none
            // qualifies, the else branch throws.
            if (firstLayer.getWidth() <= 0 || firstLayer.getHeight() <= 0) {
                for (int j = 1; j < layers.length; j++) {
                    if (layers[j].getWidth() > 0 && layers[j].getHeight() > 0) {
                        firstLayer = layers[j];
                        break;
                    }
                }
            }

            if (firstLayer.getWidth() > 0 && firstLayer.getHeight() > 0) {
                // check if text resource is used, find it here
                findTextResource();

                // store text
                storeText(StringUtils.replace(text, "\r", StringUtils.EMPTY));
                // After a change notification this is the serialized content stream, otherwise the
                // stored raw bytes.
                String stream = getCurrentRawData();

                String[] pdfData = {stream};
                // replaceText and replaceFillColor edit the string in place through the
                // one-element array.
                replaceText(pdfData, text);

                replaceFillColor(pdfData, color);
                String boxesData = pdfData[0];

                // Compares against the size read from the stored raw data: current 12.0 with
                // requested 12.05 leaves sizeChanged false, requested 14 sets it true.
                sizeChanged = ExtendedMath.abs(this.getFont().getSize() - size) > 0.1;
                // The default run style and the first run's style get the new size whatever
                // sizeChanged says; the run array must hold at least one entry.
                contentStream.getEngineState().getStyleRun().getDefaultRunData().getStyleSheet().getStyleSheet().setFontSize(size);
                ((StyleSheetHolder) contentStream.getEngineState().getStyleRun().getRunArray().get(0)).getStyleSheet().getStyleSheet().setFontSize(size);

                if (textResource != null)
                    updateTextData(text, size, color);

                pdfData[0] = boxesData;
                // With sizeChanged set, findFont also replaces the /FontSize value in pdfData[0]
                // before it is written back.
                findFont(pdfData, this.sizeChanged, size);

                setRawDataText(pdfData[0]);

                // parse segments
                TextPortion segmentsHolder = (TextPortion) this.getLayerRecord();

                String remainingText = text;

                TextRunInfo[] segments = segmentsHolder.findLastModified().getSegments();

                for (int i = 0; i < segments.length; i++) {
                    TextRunInfo current = segments[i];

                    // update style
                    if (colorChanged)
                        current.getStyle().setFillColor(color);
                    if (sizeChanged) {
                        current.getStyle().setFontSize(size);
                    }

                    if (remainingText.length() > 0) {
                        String segmentText = current.getText();

                        // Each segment takes as many chars of the new text as its old text had, at
                        // least one, capped by what remains.
                        int textLength = segmentText.length() == 0 ? 1 : Math.min(segmentText.length(), remainingText.length());
                        String selectedText = StringUtils.substring(remainingText, 0, textLength);

                        // A slice ending in CR is cut after its first CR: a 4-char segment given
                        // "a\rb\rc" takes "a\r" and leaves "b\rc".
                        if (StringUtils.endsWith(selectedText, "\r") && !StringUtils.startsWith(selectedText, "\r")) {
                            textLength = StringUtils.indexOf(selectedText, "\r", (short)4) + 1;
                            selectedText = StringUtils.substring(remainingText, 0, textLength);
                        }

                        current.setText(selectedText);
                        // Drops the consumed prefix; the arguments are start and length.
                        remainingText = StringUtils.substring(remainingText, textLength, remainingText.length() - textLength);

                        // Leftover text on the last segment either becomes new segments, when it
                        // ends in CR, or is appended to that segment's text.
                        if (i == segments.length - 1 && remainingText.length() > 0) {
                            if (StringUtils.endsWith(remainingText, "\r")) {
                                Iterator segmentsEnumerator = SegmentSplitter.splitSegments(remainingText).iterator();
                                try {
                                    while (segmentsEnumerator.hasNext()) {
                                        // Each split segment takes the requested colour and size
                                        // and the last segment's font and font name.
                                        TextRunInfo segment = (TextRunInfo) segmentsEnumerator.next();
                                        GraphicsOptions style = segment.getStyle();
                                        style.setFillColor(color);
                                        style.setFontSize(size);
                                        ((GraphicsOptions)style).applyFont(current.getStyle().getFont());
                                        ((GraphicsOptions)style).setFontName(current.getStyle().getFontName());

                                        segmentsHolder.findLastModified().addSegment(segment);
                                    }
                                } finally {
                                    if (TypeHelper.isInstanceOf(segmentsEnumerator, Disposable.class)) {
                                        ((Disposable)segmentsEnumerator).dispose();
                                    }
                                }
                            } else {
                                current.setText(StringUtils.concat(new String[]{current.getText(), remainingText}));
                            }

                            remainingText = StringUtils.EMPTY;
                        }
                    } else {
                        // remove all remaining segments
                        int removeCount = segments.length - i;
                        for (int j = 0; j < removeCount; j++) {
                            segmentsHolder.findLastModified().removeSegment(i);
                        }
                        break;
                    }
                }

                // The plain text keeps its CRs here, unlike the string given to storeText.
                setRawText(text);
                segmentsHolder.findLastModified().flush();
            } else
                throw new InvalidDescriptorException("Image contains no background layer");
        } else
            throw new InvalidDescriptorException("Image contains no layers");
    }

    public static String replaceFillColor(String[] pdfData, Color2 color) {
        String result = StringUtils.EMPTY;
        // Only the first /FillColor is changed; without it the data is untouched and an empty
        // string is returned.
        int fillIndex = StringUtils.indexOf(pdfData[0], "/FillColor", (short)4);
        if (fillIndex != -1) {
            int beginIndex = StringUtils.indexOf(pdfData[0], "[", fillIndex, (short)4);
            int endIndex = StringUtils.indexOf(pdfData[0], "]", fillIndex, (short)4);
            // Removes from two chars after "[" up to two chars before "]": in "[ 1.0 0.0 0.0 0.0
            // ]" the numbers are cut out and "1.00000 0.00000 0.00000 0.00000 " is inserted,
            // always as alpha, red, green, blue.
            pdfData[0] = StringUtils.remove(pdfData[0], beginIndex + 2, endIndex - beginIndex - 3);
            String colorComponents = StringUtils.concat(new String[]{formatComponent(color.getA() & 0xFF), formatComponent(color.getR() & 0xFF), formatComponent(color.getG() & 0xFF), formatComponent(color.getB() & 0xFF)});
            pdfData[0] = StringUtils.insert(pdfData[0], beginIndex + 2, colorComponents);
            result = colorComponents;
        }

        return result;
    }

    /**
     * Renders text, writing it over the layer bitmap
     */
    public final void renderText(boolean keepAlignment) {
        // textLayer and layer are the same record; the exception flag lets the finally block
        // detach and close a half-finished rendering.
        TextPortion textLayer = (TextPortion) getLayerRecord();
        RasterImage4 renderedText = null;
        boolean exceptionOccured = true;
        try {
            TextFrameRenderer textRenderer = new TextFrameRenderer(textLayer);
            renderedText = textRenderer.render(true);

            // The rendered image's license data must pass the same test as in setTextStyled or the
            // rendering is discarded.
            int licenseType = LicenseParser.parseLicenseData(renderedText);
            if (licenseType != 0 || License2.getLicenseType() != LicenseType.Licensed)
                if (licenseType != 2)
                    throw new InvalidDescriptorException("Update text is supported only in licensed mode");

            Pen3 format = textLayer.getTextFormat();
            PsdLayer layer = getLayerRecord();

            // textLayer's width is read before right is reset, so it is the old width: old 200,
            // new 150 shifts left by 50 for alignment 2 and by 25 for alignment 1.
            if (format != null && keepAlignment) {
                if (format.getLineAlignment() == 2) {
                    layer.setLeft(layer.getLeft() + (textLayer.getWidth() - renderedText.getWidth()));
                } else if (format.getLineAlignment() == 1) {
                    layer.setLeft(layer.getLeft() + (textLayer.getWidth() - renderedText.getWidth()) / 2);
                }
            }

            layer.setBottom(layer.getTop() + renderedText.getHeight());
            layer.setRight(layer.getLeft() + renderedText.getWidth());

            ChannelRenderer channelRenderer = new ChannelRenderer(renderedText, layer);
            // Pixels are copied into the layer channels only when the rendered bounds are valid.
            if (renderedText.getBounds().isValid())
                renderedText.loadPartialArgb32Pixels(renderedText.getBounds(), channelRenderer);

            textLayer.setImage(renderedText);
            layer.setDirty(true);
            exceptionOccured = false;
        } finally {
            if (exceptionOccured && renderedText != null) {
                textLayer.setImage((RasterImage4) null);
                renderedText.close();
            }
	    }
    }

    public final void setContentStream(DocumentState value) {
        if (data != null){
            // Each RawDataValue run receives the serialized bytes, and contentStream and textBlock
            // are rebuilt from them rather than kept as the passed object.
            for (int i = 0; i < data.getTextRuns().length; i++) {
                if (TypeHelper.isInstance(data.getTextRuns()[i], RawDataValue.class)) {
                    byte[] bytes = value.toBytes();
                    ((RawDataValue) data.getTextRuns()[i]).setData(bytes);
                    parseContentStream(bytes);
                }
            }
        }
    }

    public final void updateTextBounds(RectangleF2 bounds, float scale) {

        // check if text resource is used, find it here
        findTextResource();

        // data must be non-null here, as findTextIndex is called on it.
        if (textResource == null)
            return;

        Dictionary2 dictionary = textResource.getDictionary();
        EngineDataVersion version = Txt2Resource.detectVersion(dictionary);

        int textIndex = data.findTextIndex();
        // The frame list is found under the detected version's signature and indexed by the
        // block's text index; the resource text is rewritten only when setLayerBounds reports
        // success.
        ObjectList list = PdfObjectParser.getList(dictionary, version.getSignature());
        if (list != null && list.size() > textIndex
                && FrameBoundsHelper.setLayerBounds((Dictionary2) list.get_Item(textIndex), bounds, version, scale)) {
            String buffer = Txt2Resource.resolveNames(dictionary);
            textResource.setText(buffer);
        }
    }

    private static String formatComponent(int a) {
        // Example: 128 gives 128/255 formatted as "0.50196", the leading zero is dropped giving
        // ".50196 ", while 0 stays "0.00000 " and 255 gives "1.00000 "; commas become dots for
        // locales that use them.
        String result = StringUtils.replace(FloatHelper.format(a / 255.0f, "0.00000"), ",", ".");
        if (result.charAt(0) == '0' && a != 0) {
            result = StringUtils.remove(result, 0, 1);
        }
        return StringUtils.concat(new String[]{result, " "});
    }

    private void updateTextData(String text, double size, Color2 color) {
        // Passes the block's text index so the resource updates the matching frame.
        textResource.updateFrame(data.findTextIndex(), text, size, color);
    }

    public static byte[] toHexBytes(String src, boolean forcePreserveSlash) {
        byte[] rtext = utf16BeCharset.getBytes(src);

        ByteArrayWriter writer = new ByteArrayWriter();

        int length = rtext.length;
        // Walks high/low byte pairs; "(" gives 00 5C 28, "/" gives 00 5C 2F unless
        // forcePreserveSlash, ")" gives 00 5C 29 and "\" gives 00 5C 5C.
        for (int i = 0; i < length - 1; i += 2) {
            // escape unicode / and \ characters
            writer.writeByte(rtext[i]);

            if ((rtext[i] & 0xFF) == 0 && rtext[i + 1] == OPEN_PAREN)
                writer.writeByte(BACKSLASH);
            // A "(" low byte after high byte 6 is escaped too.
            if ((rtext[i] & 0xFF) == 6 && rtext[i + 1] == OPEN_PAREN)
                writer.writeByte(BACKSLASH);
            if ((rtext[i] & 0xFF) == 0 && rtext[i + 1] == SLASH && !forcePreserveSlash)
                writer.writeByte(BACKSLASH);

            escapeBytes(rtext[i], rtext[i + 1], writer);

            writer.writeByte(rtext[i + 1]);
        }

        return writer.toArray();
    }

    private static void escapeBytes(byte firstByte, byte secondByte, ByteArrayWriter writer) {
        // escape unicode / and \ characters
        if (firstByte == BACKSLASH) {
            // When the high byte just written is a backslash it is taken back and written again
            // behind an escaping backslash, so char 5C41 becomes 5C 5C 41.
            byte last = writer.getByte(writer.getLength() - 1);
            writer.setLength(writer.getLength() - 1);

            writer.writeByte(BACKSLASH);
            writer.writeByte(last);
        }

        // A low byte of ")" or "\" gets a backslash before it, whatever the high byte is.
        if (secondByte == BACKSLASH || secondByte == CLOSE_PAREN)
            writer.writeByte(BACKSLASH);
    }

    private String getCurrentRawData() {
        String rtext;

        if (rawDataLoaded) {
            // get text directly from new raw data
            byte[] bytes = contentStream.toBytes();
            rtext = ansiCharset.getString(bytes, 0, bytes.length);
        } else {
            rtext = getRawDataText();
        }

        return rtext;
    }

    private static void replaceText(String[] pdfData, String text) {
        // The span after the first "(" after "/Text" is replaced: with "(" at 100 and the next ")"
        // at 140, chars 103 to 137 give way to the escaped new text.
        int textFrameIndex = StringUtils.indexOf(pdfData[0], "/Text", (short)4);
        int textStart = StringUtils.indexOf(pdfData[0], "(", textFrameIndex, (short)4) + 3;
        int textEnd = StringUtils.indexOf(pdfData[0], ")", textStart + 1, (short)4) - 3;

        byte[] bytes = toHexBytes(text, false);

        // Bytes are mapped back to chars one by one so they can be spliced into the string.
        String result = ansiCharset.getString(bytes, 0, bytes.length);

        pdfData[0] = StringUtils.remove(pdfData[0], textStart, textEnd - textStart + 1);
        pdfData[0] = StringUtils.insert(pdfData[0], textStart, result);
    }

    private void findTextResource() {
        if (getRenderOptions() != null && getRenderOptions().getResources() != null) {
            // Takes the first Txt2Resource; when none is found an earlier value stays in place.
            for (ResourceBlock resource : getRenderOptions().getResources()) {
                if (TypeHelper.isInstance(resource, Txt2Resource.class)) {
                    textResource = (Txt2Resource) resource;
                    return;
                }
            }
        }
    }

    private String getRawDataText() {
        String tmp = StringUtils.EMPTY;
        if (data != null) {
            // The loop does not stop, so the last RawDataValue run wins; a null block or empty
            // data throws.
            for (KeyedResource resource : data.getTextRuns()) {
                if (TypeHelper.isInstance(resource, RawDataValue.class)) {
                    byte[] rawData = ((RawDataValue) resource).getData();
                    tmp = ansiCharset.getString(rawData, 0, rawData.length);
                }
            }
        }

        if (StringUtils.isNullOrEmpty(tmp))
            throw new InvalidDescriptorException("Raw data is empty");
        return tmp;
    }

    private static void sleep(AsyncState state) {
        // Waits 500 ms and serves as the timeout branch for the font-size match in findFont.
        ManagedThread.sleep(500);
    }

    private Font2 findFont(String[] pdfData, boolean sizeChanged, float size) {
        ObjectList<String> globalFonts = new ObjectList<String>();
        ObjectList<String> fonts = new ObjectList<String>();
        float matchedSize = 10.0F;

        ObjectList<String> ignoredFonts = new ObjectList<String>();
        // These two names stay out of globalFonts but are still counted in fonts.
        ignoredFonts.addItem("AdobeInvisFont");
        ignoredFonts.addItem("MyriadPro-Regular");

		Iterator iterator = textBlock.getFonts().iterator();
		try {
			while (iterator.hasNext()) {
				FontEntry font = (FontEntry) iterator.next();
				if (!ignoredFonts.contains(font.getText()))
					globalFonts.addItem(font.getText());

				fonts.addItem(font.getText());
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

        // The size starts at 10, or at the requested size when sizeChanged, and is replaced by a
        // parsed /FontSize value.
        if (sizeChanged) {
            matchedSize = size;
        }

        int beginIndex = StringUtils.indexOf(pdfData[0], "/FontSize", 0, (short)4);
        if (beginIndex != -1) {
            // The text between "/FontSize" (9 chars long) and the next "/" is trimmed and matched
            // for a leading decimal number.
            int delimIndex = StringUtils.indexOf(pdfData[0], "/", beginIndex + 9, (short)4);

            if (delimIndex != -1) {
                final String[] fontSizeText = {StringUtils.substring(pdfData[0], beginIndex + 9, delimIndex - beginIndex - 9)};
                fontSizeText[0] = StringUtils.trim(fontSizeText[0]);

                // the regex match runs against a timeout task
                LookupTable waitRegex = AsyncTasks.create(new MarkupRule() {
                    @Override
                    public void run(AsyncState state) {
                        FreeTextEditor.sleep(state);
                    }
                });

                LookupTable regex = AsyncTasks.create(new AsyncInvoker() {
                    @Override
                    public Object invoke(AsyncState state) {
                        return PatternMatcher.match(fontSizeText[0], "^\\d+(\\.\\d+)?").getValue();
                    }
                });

                LookupTable[] tasks = {waitRegex, regex};
                for (LookupTable task : tasks) {
                    // Both tasks run at once; waitAny returns as soon as either finishes, so a
                    // match still busy after the 500 ms sleep causes a TimeoutException.
                    task.runAsync();
                }

				WaitHandle2.waitAny((WaitHandle2[]) ConverterFactory.cast(LookupTable.class, ArrayUtils.asList(tasks))
						.select(new PredicateFunction<LookupTable, WaitHandle2>() {
					@Override
					public WaitHandle2 apply(LookupTable x) {
						return x.getAsyncWaitHandle();
					}
				}).toArray());

                if (regex.isBusy())
                    throw new TimeoutException("Regular Expression Timeout Exception");

                String tmp = (String) regex.getResult();
                matchedSize = FloatHelper.parse(tmp, CultureInfo2.getInvariantCulture());
                // The first occurrence of the matched number after the key is replaced: "/FontSize
                // 12.5 /" with size 14 becomes "/FontSize 14.0 /".
                if (sizeChanged) {
                    int fontSize = StringUtils.indexOf(pdfData[0], tmp, beginIndex + 9, (short)4);
                    pdfData[0] = StringUtils.remove(pdfData[0], fontSize, tmp.length());
                    String str = StringUtils.replace(FloatHelper.format(size, "0.0"), ",", ".");
                    pdfData[0] = StringUtils.insert(pdfData[0], fontSize, str);
                }
            }
        }

        // Picks the first font not in the ignored list; otherwise the second of exactly two fonts,
        // else the first; null when no fonts exist.
        if (globalFonts.size() > 0) {
            return new Font2(globalFonts.get_Item(0), matchedSize);
        } else if (fonts.size() > 0) {
            if (fonts.size() == 2)
                return new Font2(fonts.get_Item(1), matchedSize);
            else
                return new Font2(fonts.get_Item(0), matchedSize);
        } else
            return null;
    }

    private Color2 parseColor(String[] colorComponents) {

        short colorMode = TypeHelper.cast(getLayerRecord().getContainer(), PsdImage.class).getColorMode();
        // Five components in color mode 4 are read as alpha plus cyan, magenta, yellow and black:
        // C 0 with K 51 gives red 255 * 204 / 255 = 204. Four components are read as alpha, red,
        // green, blue; any other count throws.
        if (colorComponents.length == 5 && colorMode == 4) {

            int alpha = parseComponent(colorComponents[0]);
            int cyan = parseComponent(colorComponents[1]);
            int magenta = parseComponent(colorComponents[2]);
            int yellow = parseComponent(colorComponents[3]);
            int black = parseComponent(colorComponents[4]);

            return Color2.fromArgb(alpha,
                    (255 - cyan) * (255 - black) / 255,
                    (255 - magenta) * (255 - black) / 255,
                    (255 - yellow) * (255 - black) / 255);
        } else if (colorComponents.length == 4) {
            return Color2.fromArgb(parseComponent(colorComponents[0]), parseComponent(colorComponents[1]),
                    parseComponent(colorComponents[2]), parseComponent(colorComponents[3]));
        } else {
            throw new InvalidDescriptorException("Error parsing color component data");
        }
    }

    private static int parseComponent(String text) {
        String str = text;
        // ".5" becomes "0.5" before parsing; the value is scaled by 255 and rounded, and an empty
        // string makes charAt throw.
        if (str.charAt(0) == '.') {
            str = StringUtils.insert(str, 0, "0");
        }
        return TypeHelper.round(FloatHelper.parse(str, CultureInfo2.getInvariantCulture()) * 255.0F);
    }

    private void setRawDataText(String text) {
        // Encodes with the same single-byte charset used for reading, so positions stay aligned.
        setRawBytes(ansiCharset.getBytes(text));
    }

    private void setRawBytes(byte[] bytes) {
        if (this.data != null) {
            // Every RawDataValue run receives the same bytes.
            for (KeyedResource resource : this.data.getTextRuns()) {
                if (TypeHelper.isInstance(resource, RawDataValue.class))
                    ((RawDataValue) resource).setData(bytes);
            }
        }
    }

    private void registerListeners() {
        if (data != null) {
            // The handler only sets rawDataLoaded, switching getCurrentRawData to the serialized
            // content stream.
            ChangeHandler handler = new ChangeHandler<FreeTextEditor, ChangeEvent>(this) {
                @Override
                protected void handle(FreeTextEditor editor, Object sender, ChangeEvent eventArgs) {
                    FreeTextEditor.this.onRawDataChanged(sender, eventArgs);
                }
            };
            for (KeyedResource resource : data.getTextRuns()) {
                if (TypeHelper.isInstance(resource, RawDataValue.class)) {
                    // Each RawDataValue run is parsed in turn, so contentStream ends up built from
                    // the last one, and the handler is added to each parsed stream.
                    parseContentStream(((RawDataValue) resource).getData());
                    contentStream.listeners.add(handler);
                }
            }
        }
    }

    private void parseContentStream(byte[] bytes) {
        ByteReader reader = new ByteReader(bytes);
        // The bytes must parse to a dictionary; DocumentState and PhotoshopEngineData are both
        // built from that same dictionary.
        Dictionary2 dict = (Dictionary2) new PdfObjectParser(reader).parseObject();

        contentStream = new DocumentState(dict);

        textBlock = new PhotoshopEngineData(dict);

        // set each run's font index from its "Font" property
        initializeFonts(contentStream.getEngineState().getStyleRun());
    }

    private void onRawDataChanged(Object sender, ChangeEvent eventArgs) {
        rawDataLoaded = true;
    }

    private static void initializeFonts(RunArrayContainer container) {
        PropertyArray array = container.getRunArray();

        int count = array.getCount();
        for (int i = 0; i < count; i++) {
            // Every run in the array must be a StyleSheetHolder whose style has an integer "Font"
            // property.
            CharacterStyle style = ((StyleSheetHolder) array.get(i)).getStyleSheet().getStyleSheet();
            style.setFont(style.getProperty(Integer.class, "Font").intValue());
        }
    }
}
