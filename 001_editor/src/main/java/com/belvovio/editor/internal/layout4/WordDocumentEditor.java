/*
 * Serves the ChartSeriesGroup operations on a document: inserting HTML, hyperlinks, bookmarks and
 * whole documents at a node, replacing shape images, coloring chart series and reading table
 * cells. Positions arrive as Object and are cast to Node, Shape, Cell or Table. builderFor picks
 * this editor's builder for nodes of its own document, else the context's builder. Document
 * insertion, and HTML insertion that keeps paragraph formatting, first move the builder into a
 * dummy paragraph next to the position and afterwards merge paragraphs back around it. Chart calls
 * share currentShape and charts, so createCharts must come before the other chart and shape calls,
 * and reset clears both.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ChartSeriesGroup;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.DefaultMarkers;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NodeRange;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.awt.image.BufferedImage;
import java.util.Iterator;

final class WordDocumentEditor implements ChartSeriesGroup
{
    /**
     * Builder for the document given to the constructor; builderFor returns it only for nodes of
     * that same document.
     */
    private DocumentBuilder documentBuilder;
    private DocumentContext4 documentContext;
    /**
     * Both flags stay false until setRevisionFlags is called; they are passed to the reporting
     * engine, and detectOrientation also gates EXIF reading in detectImageOrientation.
     */
    private boolean trackRevisions;
    private boolean detectOrientation;
    /**
     * Set by createCharts and cleared by reset; while null, the chart and shape methods that use
     * them throw NullPointerException.
     */
    private Shape currentShape;
    private ChartSeriesColorizer[] charts;

    WordDocumentEditor(Document document, DocumentContext4 documentContext)
    {
        this.documentBuilder = new DocumentBuilder(document);
        this.documentContext = documentContext;
    }

    @Override
    public final void setRevisionFlags(boolean trackRevisions, boolean detectOrientation)
    {
        this.trackRevisions = trackRevisions;
        this.detectOrientation = detectOrientation;
    }

    @Override
    public final String validateRangeCopy(NodeRange range)
    {
        // A zero result from classifyNodes rejects the range with the message below; returning
        // null means the range may be copied.
        if (NodeMerger.classifyNodes((Node)range.getStartNode(), (Node)range.getEndNode(),
            range.getMode(), true) == 0)
            return "Can not copy or remove document contents between different stories or cells of different tables.";
        return null;
    }

    @Override
    public final void mailMerge(NodeRange range, java.util.Map data) throws Exception
    {
        NodeCopier.copy((Node)range.getStartNode(), (Node)range.getEndNode(), data, this.documentContext,
            range.getMode());
    }

    @Override
    public final void insertHtmlAt(Object position, Object html, boolean keepFormattindOfLastParagraph,
        boolean appendHtmlAfterPosition) throws Exception
    {
        Node node; DocumentBuilder builder;
        if (position != null)
            node = (Node)position; else
            node = null;
        node.getNodeType();
        builder = this.builderFor(node);
        // In this branch the HTML goes into a dummy paragraph at the node, the builder's flag is
        // the negation of appendHtmlAfterPosition, and the dummy is then merged with the preceding
        // paragraph without copying run properties or adjusting top space.
        if (keepFormattindOfLastParagraph)
        {
            this.moveBuilderAfterRun(node, builder);
            // A null html inserts an empty string, here and in the plain branch.
            builder.insertHtml(html != null ? html.toString() : "", !appendHtmlAfterPosition);
            mergeWithPreviousParagraph(node, false, false);
        }
        else
        {
            // Otherwise the markup string is passed to write at the node, not to insertHtml.
            builder.moveTo(node);
            builder.write(html != null ? html.toString() : "");
        }
    }

    @Override
    public final void replaceImage(Object position, int container, byte[] imageBytes) throws Exception
    {
        this.applyImageBytes(position, container, imageBytes);
    }

    @Override
    public final void replaceImageStream(Object position, int containerType,
        com.belvovio.editor.internal.support.internal.DataStream stream) throws Exception
    {
        Shape shape;
        shape = (Shape)position;
        // With a stream, the image is read from it and the stream is closed in finally even if
        // reading throws; a null stream is passed to zzW7s instead. Layout is applied in both
        // cases.
        if (stream != null)
        {
            try
            {
                shape.getImageData().setImage(MapUtil.readImage(stream));
            }
            finally
            {
                if (stream != null)
                    stream.close();
            }
        }
        else
            shape.getImageData().zzW7s((com.belvovio.editor.internal.support.internal.DataStream)null);
        applyImageLayout(shape, containerType);
    }

    @Override
    public final void replaceImageBitmap(Object position, int containerType, BufferedImage bitmap)
        throws Exception
    {
        Shape shape;
        shape = (Shape)position;
        shape.getImageData().setImage(bitmap);
        applyImageLayout(shape, containerType);
    }

    @Override
    public final boolean replaceImageFromUri(Object position, int containerType, String uri)
        throws Exception
    {
        // An existing loading callback is wrapped for the duration of the load so its return value
        // can be read afterwards; the original is put back in finally even if loading throws.
        LoadingCallbackWrapper callbackWraper;
        IResourceLoadingCallback oldCallback;
        int tmp = 0;
        byte[] imageBytes;
        oldCallback = this.documentBuilder.getDocument().getResourceLoadingCallback();
        if (oldCallback != null)
        {
            callbackWraper = new LoadingCallbackWrapper(oldCallback);
            this.documentBuilder.getDocument().setResourceLoadingCallback(callbackWraper);
        }
        else
            callbackWraper = null;
        try
        {
            imageBytes = ImageContainer.loadImageBytes(uri, (DocumentBase)this.documentBuilder.getDocument());
        }
        finally
        {
            if (oldCallback != null)
            {
                this.documentBuilder.getDocument().setResourceLoadingCallback(oldCallback);
                tmp = callbackWraper.getLastResult();
            }
        }
        // Without bytes, the result is true only when the wrapped callback last returned non-zero;
        // with no callback tmp stays 0 and the result is false.
        if (imageBytes == null)
        {
            if (tmp != 0)
                return true;
            else
                return false;
        }
        this.applyImageBytes(position, containerType, imageBytes);
        return true;
    }

    private void applyImageBytes(Object shapeObj, int containerType, byte[] imageBytes)
        throws Exception
    {
        Shape shape;
        shape = (Shape)shapeObj;
        // Shared by replaceImage and replaceImageFromUri: store the bytes, then orient and fit the
        // shape.
        shape.getImageData().setImageBytes(imageBytes);
        applyImageLayout(shape, containerType);
    }

    private void applyImageLayout(Shape shape, int containerType) throws Exception
    {
        int orientation;
        // Orientation 1 means no change, which is also what comes back when detection is off or
        // unreadable. For 5 to 8 a quarter turn is involved, so width and height trade places and
        // container types 1 and 2 are swapped, because fit mode 1 derives height from width and
        // mode 2 width from height. Example: a 200 by 100 shape with orientation 6 becomes 100 by
        // 200 and type 1 becomes 2.
        if ((orientation = this.detectImageOrientation(shape.getImageData().getImageBytes())) !=
            1)
        {
            applyImageRotation(shape, orientation);
            if (isRotatedOrientation(orientation))
            {
                double width;
                width = shape.getWidth();
                shape.setWidth(shape.getHeight());
                shape.setHeight(width);
                switch (containerType)
                {
                    case 1:
                        containerType = 2;
                        break;

                    case 2:
                        containerType = 1;
                        break;

                }
            }
        }
        fitImageToShape(shape, containerType);
    }

    private static void applyImageRotation(Shape shape, int orientation)
    {
        double rotation;
        // Adds the turn to the shape's rotation and subtracts 360 once when the sum reaches it:
        // current 300 plus 90 is 390, stored as 30.
        if ((rotation = getRotationAngle(orientation) + shape.getRotation()) >= 360.0)
            rotation -= 360;
        int flipOrientation;
        // Under a quarter turn the horizontal and vertical axes trade places, so a flip of only 1
        // or only 2 is swapped by XOR with 3, while 0 and 3 stay. The orientation's own mirror is
        // then XORed in: flip 0 with orientation 7 ends as 1; flip 1 with orientation 6 ends as 2.
        if ((flipOrientation = shape.getFlipOrientation()) != 0 && flipOrientation != 3 &&
            isRotatedOrientation(orientation))
            flipOrientation ^= 3;
        flipOrientation ^= getFlipValue(orientation);
        shape.setRotation(rotation);
        shape.setFlipOrientation(flipOrientation);
    }

    private int detectImageOrientation(byte[] imageBytes) throws Exception
    {
        // Returns 1, the no-change value, when detection is off or the bytes' orientation can't be
        // read.
        if (!this.detectOrientation)
            return 1;
        if (!ImageUtil.canReadOrientation(imageBytes))
            return 1;
        return ImageUtil.readOrientation(imageBytes);
    }

    /**
     * Orientations 5 to 8 are exactly those that include a 90 or 270 degree turn in
     * getRotationAngle.
     */
    private static boolean isRotatedOrientation(int orientation)
    {
        switch (orientation)
        {
            case 5:
            case 6:
            case 7:
            case 8:
                return true;

            default:
                return false;

        }
    }

    /**
     * The clockwise turn, in degrees, that shows an image stored with the given EXIF orientation
     * upright: 3 is 180, 6 and 7 are 90, 5 and 8 are 270, the others 0.
     */
    private static double getRotationAngle(int orientation)
    {
        switch (orientation)
        {
            case 3:
                return 180.0;
            case 6:
            case 7:
                return 90.0;
            case 5:
            case 8:
                return 270.0;
            default:
                return 0.0;
        }
    }

    /**
     * The mirror that goes with the turn of getRotationAngle: 1 (horizontal) for EXIF orientations
     * 2, 5 and 7, 2 (vertical) for 4, else 0.
     */
    private static int getFlipValue(int orientation)
    {
        switch (orientation)
        {
            case 2:
            case 5:
            case 7:
                return 1;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    private static void fitImageToShape(Shape shape, int containerType) throws Exception
    {
        int fitType;
        ImageSize imageSize;
        // Type 0 or a shape with no image leaves the size untouched.
        if (containerType == 0 || !shape.getImageData().hasImage())
            return;
        imageSize = shape.getImageData().getImageSize();
        // Mode 1 keeps the width and scales height by the image's aspect: a 100-point-wide shape
        // with a 200 by 50 image gets height 100 / 200 * 50 = 25. Mode 2 does the same keeping
        // height; mode 3 passes the image's own point size to zzZhr; mode 5 uses
        // NodeTypeChecker.scaleToFit. Mode 4 never reaches the switch because chooseFitMode
        // resolves it, and any other value throws.
        switch (fitType = chooseFitMode(containerType, shape, imageSize))
        {
            case 1:
                shape.setHeight(shape.getWidth() / imageSize.getWidthPoints() *
                    imageSize.getHeightPoints());
                break;

            case 2:
                shape.setWidth(shape.getHeight() / imageSize.getHeightPoints() *
                    imageSize.getWidthPoints());
                break;

            case 3:
                shape.zzZhr(imageSize.getWidthPoints(), imageSize.getHeightPoints());
                break;

            case 5:
                NodeTypeChecker.scaleToFit(shape);
                break;

            default:
                throw new IllegalStateException();

        }
    }

    private static int chooseFitMode(int containerType, Shape shape, ImageSize imageSize)
    {
        // Type 4 picks a mode by overflow: taller and wider lets the larger ratio decide (height
        // ratio larger gives 2, else 1, including ties); only taller gives 2; only wider gives 1;
        // fitting both ways gives 3. Example: a 400 by 300 image in a 200 by 100 shape has ratios
        // 3 and 2, so mode 2 sets width to 100 / 300 * 400, about 133.
        if (containerType != 4)
            return containerType;
        if (imageSize.getHeightPoints() > shape.getHeight())
        {
            if (imageSize.getWidthPoints() > shape.getWidth())
            {
                if (imageSize.getHeightPoints() / shape.getHeight() >
                    imageSize.getWidthPoints() / shape.getWidth())
                    return 2;
                else
                    return 1;
            }
            else
                return 2;
        }
        else
        {
            if (imageSize.getWidthPoints() > shape.getWidth())
                return 1;
            else
                return 3;
        }
    }

    @Override
    public final void insertHyperlinkAt(Object position, String target, String displayText)
    {
        Node node; DocumentBuilder builder;
        boolean isBookmark;
        node = (Node)position;
        node.getNodeType();
        builder = this.builderFor(node);
        builder.moveTo(node);
        builder.removeRunAttr(160);
        builder.removeRunAttr(140);
        node.getDocument();
        // A plain target becomes a bookmark link after invalid characters are replaced; any target
        // with a path, scheme or extension character is used unchanged as an external link.
        if (isBookmark = isPlainFileName(target))
            target = sanitizeFileName(target);
        builder.getFont().setStyleIdentifier(85);
        builder.insertHyperlink(displayText, target, isBookmark);
    }

    @Override
    public final void addListItem(Object position, String text, String value)
    {
        Node node;
        node = (Node)position;
        node.getNodeType();
        StructuredDocumentTag range;
        range = (StructuredDocumentTag)DocumentContext4.findTag(node);
        if (range.getSdtType() != 5)
            range.getSdtType();
        // The tag comes from DocumentContext4.findTag; SdtListItem takes the value before the
        // display text, the reverse of this method's parameter order.
        range.getListItems().add(new SdtListItem(value, text));
    }

    private static String sanitizeFileName(String fileName)
    {
        StringBuilder sb;
        sb = new StringBuilder(fileName);
        // Edits in place, so the result has the same length as the input; addBookmark uses it too.
        for (int i = 0; i < sb.length(); ++i)
        {
            if (StringUtils.isInvalidNameChar(sb.charAt(i)))
                sb.setCharAt(i, '_');
        }
        return sb.toString();
    }

    // A target without path, scheme or extension characters is treated as a bookmark name.
    private static boolean isPlainFileName(String fileName)
    {
        boolean result;
        result = StringFormatter.indexOfAny(fileName, new char[] {'/', '\\', ':', '.'}) < 0;
        return result;
    }

    @Override
    public final void addBookmark(NodeRange range, String name)
    {
        Node top, bottom;

        // The start marker goes just before the first node and the end marker just after the last
        // node, each inside that node's own parent, so they can sit in different paragraphs.
        name = sanitizeFileName(name);
        top = (Node)range.getStartNode();
        bottom = (Node)range.getEndNode();
        top.getNodeType();
        bottom.getNodeType();
        BookmarkStart bookmarkStart = new BookmarkStart(top.getDocument(), name);
        top.getParentNode().insertBefore(bookmarkStart, top);

        BookmarkEnd bookmarkEnd = new BookmarkEnd(bottom.getDocument(), name);
        bottom.getParentNode().insertAfter(bookmarkEnd, bottom);
    }

    @Override
    public final void refreshLists(Iterable list, boolean refresh)
        throws Exception
    {
        Iterator iterator;
        Node node;
        // Marks every list-item paragraph that holds one of the nodes, then runs ListVisitor over
        // the whole editor document only when refresh is true.
        iterator = list.iterator();
        while (iterator.hasNext())
        {
            this.markListItem((node = (Node)iterator.next()));
        }
        if (refresh)
        {
            ListVisitor.apply(this.documentBuilder.getDocument());
            return;
        }
        else
            return;
    }

    private static void markListItem(Node node)
    {
        Paragraph paragraph;
        node.getNodeType();
        paragraph = (Paragraph)node.getParentNode();
        // The parent must be a Paragraph or null, as the cast throws ClassCastException otherwise;
        // nodes without a parent, or whose paragraph is not a list item, are skipped.
        if (paragraph == null || !paragraph.getListFormat().isListItem())
            return;
        paragraph.getParagraphAttrs().setAttr(0x66B, DefaultMarkers.DEFAULT);
    }

    @Override
    public final void setCheckboxState(Object element, boolean checked)
        throws Exception
    {
        Node node; StructuredDocumentTag sdtElement;
        node = (Node)element;
        node.getNodeType();
        sdtElement = (StructuredDocumentTag)node;
        sdtElement.getSdtType();
        sdtElement.setChecked(checked);
    }

    @Override
    public final void createCharts(Object element, int[] seriesNumbers)
    {
        this.currentShape = (Shape)element;
        this.currentShape.hasChart();
        // One colorizer per requested series; entries may be null and are skipped, and the array
        // stays indexed by the pointIndex that setChartSeriesColor and setChartFill receive.
        this.charts = ChartSeriesColorizer.createForSeries(this.currentShape, seriesNumbers);
        {
            ChartSeriesColorizer chartItem;
            ChartSeriesColorizer[] items;
            for (ChartSeriesColorizer item : items = this.charts)
            {
                if ((chartItem = item) != null)
                    chartItem.apply();
            }
        }
    }

    @Override
    public final void setChartSeriesColor(int pointIndex, Object categoryObj, Object valueObj,
        Object lineObj, java.awt.Color color)
    {
        // An index outside the array throws ArrayIndexOutOfBoundsException, and a null entry
        // throws NullPointerException.
        this.charts[pointIndex].setValues(categoryObj, valueObj, lineObj, color);
    }

    @Override
    public final void setChartFill(int pointIndex, java.awt.Color color)
    {
        this.charts[pointIndex].setColor(color);
    }

    @Override
    public final void finishCharts()
    {
        ChartSeriesColorizer chartItem;
        ChartSeriesColorizer[] items;
        // Resets each non-null colorizer, then hands the shape to the context's setBoundsRect;
        // currentShape and charts remain set until reset.
        for (ChartSeriesColorizer item : items = this.charts)
        {
            if ((chartItem = item) != null)
                chartItem.reset();
        }
        this.documentContext.setBoundsRect(this.currentShape);
    }

    @Override
    public final void setShapeOrientation(int type)
    {
        NodeTypeChecker.applyOrientation(this.currentShape, type);
    }

    @Override
    public final void removeShape()
    {
        // The context is told to detach the shape before the shape is removed from the tree.
        this.documentContext.detachShape(this.currentShape);
        this.currentShape.remove();
    }

    @Override
    public final void reset()
    {
        this.currentShape = null;
        this.charts = null;
    }

    @Override
    public final Object getNodeProperty(int internalType, Object nodeObj)
    {
        return NodeTypeChecker.getProperty(internalType, (Node)nodeObj);
    }

    @Override
    public final void copyNodes(Object topObj, Object bottomObj) throws Exception
    {
        // Passes mode 0 to swapNodes, where moveRange passes the range's own mode.
        NodeSwapper.swapNodes((Node)topObj, (Node)bottomObj, 0);
    }

    @Override
    public final void moveRange(NodeRange range) throws Exception
    {
        NodeSwapper.swapNodes((Node)range.getStartNode(), (Node)range.getEndNode(), range.getMode());
    }

    @Override
    public final void removeRange(NodeRange range)
    {
        Node top, bottom;
        top = (Node)range.getStartNode();
        bottom = (Node)range.getEndNode();
        // The end node may be null, in which case only the start is removed; a single node given
        // as both ends is removed once, and nodes between the two are not touched.
        top.getNodeType();
        if (bottom != null)
            bottom.getNodeType();
        top.remove();
        if (bottom != null && bottom != top)
        {
            bottom.remove();
        }
    }

    @Override
    public final void setRangeBackground(NodeRange range, java.awt.Color color)
    {
        ShadingApplier.apply((Node)range.getStartNode(), (Node)range.getEndNode(),
            ColorValue2.fromColor(color));
    }

    @Override
    public final void setRangeShading(NodeRange range, java.awt.Color color)
    {
        BorderApplier.apply((Node)range.getStartNode(), (Node)range.getEndNode(),
            ColorValue2.fromColor(color));
    }

    @Override
    public final void flush()
    {
        this.documentContext.flush();
    }

    @Override
    public final boolean insertDocumentBytes(Object position, byte[] documentBytes, int importMode,
        boolean adjustSpace, Object values) throws Exception
    {
        // Checks for null, wraps the bytes in a ByteStream2 and loads them like any stream;
        // insertDocumentFromStream closes it.
        MapUtil.checkNotNull(documentBytes, "documentBytes");
        return this.insertDocumentFromStream(position, new ByteStream2(documentBytes), importMode,
            adjustSpace, values);
    }

    @Override
    public final boolean insertDocumentStream(Object position,
        com.belvovio.editor.internal.support.internal.DataStream documentStream, int importMode,
        boolean adjustSpace, Object values) throws Exception
    {
        MapUtil.checkNotNull(documentStream, "documentStream");
        return this.insertDocumentFromStream(position, documentStream, importMode, adjustSpace,
            values);
    }

    @Override
    public final boolean insertDocumentObject(Object position, Object documentObj, int importMode,
        boolean adjustSpace, Object values) throws Exception
    {
        MapUtil.checkNotNull(documentObj, "document");
        return this.insertDocument(position, (Document)documentObj, importMode, adjustSpace, values);
    }

    @Override
    public final byte insertDocumentUri(Object position, String uri, int importMode,
        boolean adjustSpace, Object values) throws Exception
    {
        // Returns -1 when opening the URI throws, 1 when there is no stream or insertion succeeds,
        // and 0 when the reporting pass returns false.
        MapUtil.checkNotEmpty(uri, "documentUri");
        com.belvovio.editor.internal.support.internal.DataStream stream;
        try
        {
            stream = Document.zzX54(uri,
                this.documentBuilder.getDocument().getResourceLoadingCallback(), false);
        }
        catch (Exception e)
        {
            return (byte)-1;
        }
        if (stream == null)
            return (byte)1;
        if (this.insertDocumentFromStream(position, stream, importMode, adjustSpace, values))
            return (byte)1;
        else
            return (byte)0;

    }

    private boolean insertDocumentFromStream(Object position,
        com.belvovio.editor.internal.support.internal.DataStream stream, int importMode,
        boolean adjustSpace, Object values) throws Exception
    {
        Document document;
        try
        {
            // The stream is closed in finally whether or not loading succeeds; the load options
            // carry the editor document's resource callback.
            document = new Document(stream, this.createLoadOptions(), false);
        }
        finally
        {
            if (stream != null)
                stream.close();
        }
        return this.insertDocument(position, document, importMode, adjustSpace, values);
    }

    private boolean insertDocument(Object position, Document document, int importMode,
        boolean adjustSpace, Object values) throws Exception
    {
        Node node; DocumentBuilder builder; ImportFormatOptions importOptions;
        boolean success = true;
        if (position != null)
            node = (Node)position; else
            node = null;
        node.getNodeType();
        // With values, ReportingEngine.zzX54 runs on the imported document with both flags first;
        // its result becomes the return value, and insertion proceeds even when it is false.
        if (values != null)
        {
            ReportingEngine reportingEngine;
            reportingEngine = new ReportingEngine();
            success = reportingEngine.zzX54(document, values,
                this.trackRevisions, this.detectOrientation);
        }
        // Inserts into a dummy paragraph at the node with sentence and word spacing adjustment on,
        // then merges back, copying run properties unless adjustSpace takes the other branch.
        builder = this.builderFor(node);
        this.moveBuilderAfterRun(node, builder);
        importOptions = new ImportFormatOptions();
        importOptions.setAdjustSentenceAndWordSpacing(true);
        builder.insertDocument(document, toImportMode(importMode), importOptions);
        mergeWithPreviousParagraph(node, true, adjustSpace);
        return success;
    }

    private static int toImportMode(int importMode)
    {
        // Only 0, 1 and 2 reach the builder unchanged; any other value throws before anything is
        // inserted.
        switch (importMode)
        {
            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 2;

            default:
                throw new IllegalStateException("Wrong import format mode.");

        }
    }

    private DocumentBuilder builderFor(Node position)
    {
        DocumentBase document;
        // Nodes that belong to another document get the context's builder instead.
        if ((document = position.getDocument()) == this.documentBuilder.getDocument())
            return this.documentBuilder;
        this.documentContext.getBuilder().getDocument();
        return this.documentContext.getBuilder();
    }

    private void moveBuilderAfterRun(Node position, DocumentBuilder builder)
    {
        RunProperties runFormat;
        Paragraph dummy;
        position.getNodeType();
        // The position must be a Run, as the cast throws otherwise. A deep clone of its zzYWC
        // result becomes the paragraph-break run properties of a dummy paragraph that
        // NodeTypeChecker creates in the node's parent, and the builder moves into that dummy.
        dummy = (Paragraph)NodeTypeChecker.insertDummyParagraph(position.getParentNode(), position,
            this.documentContext, (NodeCopier)null);
        dummy.setParagraphBreakRunPr((RunProperties)(runFormat = ((Run)position).zzYWC()).deepClone());
        builder.moveTo(dummy);
    }

    private static void mergeWithPreviousParagraph(Node position, boolean mergeRunProperties,
        boolean adjustTopSpace)
    {
        Paragraph dummy, prevDummy;
        Node firstNode;
        position.getNodeType();
        // The node's parent paragraph is the dummy; if no Paragraph precedes it, nothing changes.
        dummy = (Paragraph)position.getParentNode();
        if ((prevDummy = (Paragraph)MapUtil.asType(dummy.getPreviousSibling(), Paragraph.class)) ==
            null)
            return;
        NodeTypeChecker.mergeParagraphs(prevDummy, dummy);
        // With adjustTopSpace, a zzd5 node of type 8 in the previous paragraph is merged into the
        // dummy too and removed. Otherwise the dummy takes a deep copy of the previous paragraph's
        // attributes and, if asked, its run properties. The previous paragraph is removed only at
        // the end, after these copies are made from it.
        if (adjustTopSpace)
        {
            if ((firstNode = prevDummy.zzd5())
                .getNodeType() == 8)
            {
                NodeTypeChecker.mergeParagraphs((Paragraph)firstNode, dummy);
                firstNode.remove();
            }
        }
        else
        {
            dummy.setParagraphAttrs((ParagraphFormat3)prevDummy.getParagraphAttrs().deepClone());
            if (mergeRunProperties)
            {
                dummy.setParagraphBreakRunPr((RunProperties)prevDummy.getRunProperties().deepClone());
            }
        }
        prevDummy.remove();
    }

    private LoadOptions createLoadOptions()
    {
        LoadOptions options;
        options = new LoadOptions();
        // Nested loads use the editor document's zzVQp setting and the same resource callback as
        // the editor document.
        options.zzX54(this.documentBuilder.getDocument().zzVQp());
        options.setResourceLoadingCallback(this.documentBuilder.getDocument().getResourceLoadingCallback());
        return options;
    }

    @Override
    public final Object getNodeContainer(Object c)
    {
        return NodeTypeChecker.getContainer((Node)c);
    }

    @Override
    public final Object getNodeChildren(Object c)
    {
        return NodeTypeChecker.getChildren((Node)c);
    }

    @Override
    public final Object findCellInTable(Object element, Object table)
    {
        Cell cell;
        cell = (Cell)element;
        // Walks outward through enclosing cells (ancestor type 7) until one's table is the given
        // one by reference, returning null when none matches.
        while (cell != null)
        {
            if (cell.getParentRow().getParentTable() == table)
                break;
            cell = (Cell)cell.getAncestor(7);
        }
        return cell;
    }

    @Override
    public final Object getCellRange(Object item, boolean end)
    {
        return NodeTypeChecker.getCellRange((Cell)item, end);
    }

    @Override
    public final Object getTableCell(Object table, int row, int index)
    {
        // Table.getCell takes the cell index first and the row second, the reverse of this
        // method's order.
        return ((Table)table).getCell(index, row);
    }

    @Override
    public final void removeEmptyParagraph(Object item)
    {
        Paragraph paragraph;
        paragraph = (Paragraph)item;
        if (!paragraph.zzVTe() &&
            !NodeTypeChecker.hasContent(paragraph) &&
            !NodeTypeChecker.isReferenced(paragraph))
        {
            paragraph.remove();
        }
    }

    @Override
    public final void convertMergedCells(Object table)
    {
        Table tableElement;
        tableElement = (Table)table;
        if (NodeTypeChecker.hasHorizontalMerges(tableElement))
            tableElement.convertToHorizontallyMergedCells();
    }

    @Override
    public final void linkCells(Object from, Object to, boolean otherWay)
    {
        NodeTypeChecker.linkCells((Cell)from, (Cell)to, otherWay);
    }

    @Override
    public final String getCellText(Object item)
    {
        String delimiter; int nonEmptyLength;
        StringBuilder text;
        // Cell text ends with the cell mark; replace removes exactly its length from the end, so a
        // text "abc" plus a mark of length n, n+3 characters long, becomes "abc".
        delimiter = ControlChar.CELL;
        nonEmptyLength = delimiter.length();
        text = new StringBuilder();
        ((Cell)item).zzXKF(text);
        // drop the trailing cell mark
        MapUtil.replace(text, delimiter, "", text.length() - nonEmptyLength,
            nonEmptyLength);
        return text.toString();
    }

    @Override
    public final int getCellDepth(Object item)
    {
        return ((Cell)item).zzYVY();
    }

    @Override
    public final int getCellColumn(Object item)
    {
        return ((Cell)item).getColumnIndex();
    }

    @Override
    public final boolean isHorizontallyMerged(Object item)
    {
        return ((Cell)item).getAttrs().getHorizontalMerge() == 2;
    }

    @Override
    public final boolean isVerticallyMerged(Object item)
    {
        return ((Cell)item).getAttrs().getVerticalMerge() == 2;
    }

    @Override
    public final int getCellSpan(Object item)
    {
        return ((Cell)item).getColumnSpan();
    }

    @Override
    public final int getCellStart(Object item)
    {
        return NodeTypeChecker.getStartColumn((Cell)item);
    }

    @Override
    public final Object getCellTable(Object item)
    {
        return ((Cell)item).getParentRow().getParentTable();
    }

    @Override
    public final Object getTableParent(Object item)
    {
        return ((Table)item).getAncestor(5);
    }

    @Override
    public final void writeBoldText(Object item, String content)
    {
        Node node;
        DocumentBuilder docContext;
        node = (Node)item;
        docContext = this.builderFor(node);
        docContext.moveTo(node);
        // Bold is set on the builder's font before writing, and cleanupNode runs on the original
        // node afterwards.
        docContext.getFont().setBold(true);
        docContext.write(content);
        DocumentContext4.cleanupNode(node);
    }

    @Override
    public final com.belvovio.editor.internal.support.internal.ElementMeta getElementMeta()
    {
        return null;
    }

    @Override
    public final java.lang.Class getDocumentType()
    {
        return Document.class;
    }

    @Override
    public final boolean isTrackRevisions()
    {
        return this.trackRevisions;
    }

    @Override
    public final Object getDocumentHandle()
    {
        return this.documentBuilder.getDocument();
    }

    /**
     * Forwards each loading request to the wrapped callback and keeps its latest return value, 0
     * until the first request, for replaceImageFromUri to read after the original callback is
     * restored.
     */
    static final class LoadingCallbackWrapper implements IResourceLoadingCallback
    {
        private IResourceLoadingCallback delegate;
        private int lastResult;

        LoadingCallbackWrapper(IResourceLoadingCallback delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public final int resourceLoading(ResourceLoadingArgs args) throws Exception
        {
            this.lastResult = this.delegate.resourceLoading(args);
            return this.lastResult;
        }

        final int getLastResult()
        {
            return this.lastResult;
        }
    }
}
