/*
 * Prepares a document's shape tree for saving: visitShapeStart/visitShapeEnd and
 * visitGroupShapeStart/visitGroupShapeEnd normalize each shape's attributes, images, OLE storage,
 * signature line ids and wrapping against the SaveContext. Markup-language-0 shapes take a short
 * path that pushes them on the ShapeTracker at start and pops them at end; other shapes go through
 * exporter registration, optional chart conversion and processShape. convert must run before any
 * visit or finishLists call, since it installs the trackers; finish then assigns ids and merges
 * linked text box chains. Signature ids and the vertical text box flag persist across all visited
 * shapes.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Arrays;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.HashMap;
import java.util.Map;

final class ShapeTreeConverter {
    private ShapeIdAssigner2 shapeBinder;
    private ShapeTransformer2 chartConverter;
    private DocumentTransformer shapeExporter;
    private SaveContext context;
    private ShapeImageDeduplicator shapeSynchronizer;
    private ShapeIdAssigner paragraphTracker;
    private DocumentVisitor visitor;
    private ShapeTracker shapeTracker;
    /**
     * Bit set given at construction; it is only read through hasFlag.
     */
    private int flags;
    /**
     * Latched true by checkTextBoxAlignment and never cleared; processTextBoxes reads it once to
     * warn about vertical alignment for save formats 10, 11 and 31.
     */
    private boolean hasVerticalTextBox;
    /**
     * Assigns shape ids through the binder first, then links text box chains and reports vertical
     * alignment warnings.
     */
    final void finish() {
        shapeBinder.assignIds();
        processTextBoxes();
    }
    /**
     * Silently drops the warning when the document has no callback.
     */
    private void addWarning(int type, int code, String message) {
        if (getWarningCallback() != null) {
            getWarningCallback().warning(new WarningInfo(type, code, message));
        }
    }
    /**
     * Looked up from the document on every call, so later warnings use whatever callback the
     * document holds at that time.
     */
    private IWarningCallback getWarningCallback() { return context.document.getWarningCallback(); }
    /**
     * Only wires collaborators; shapeTracker and paragraphTracker stay null until convert runs.
     */
    ShapeTreeConverter(SaveContext context, int flags, DocumentTransformer shapeExporter, ShapeTransformer2 chartConverter, DocumentVisitor visitor) {
        signatureIds = new ObjectSet<Guid2>();
        this.context = context;
        this.flags = flags;
        this.shapeExporter = shapeExporter;
        this.chartConverter = chartConverter;
        this.visitor = visitor;
        shapeBinder = new ShapeIdAssigner2(context);
        shapeSynchronizer = new ShapeImageDeduplicator();
    }
    /**
     * True for the extended format or save format 31; decides whether binary-origin attributes get
     * defaults and whether top-level attributes are reset.
     */
    private boolean isCompatibleWithWord() {
        return (context.isExtendedFormat()) || (context.saveOptions.getSaveFormat() == 31);
    }
    /**
     * Must precede every visit call and finishLists: it installs the ShapeTracker used by the
     * markup-0 path and a fresh ShapeIdAssigner for paragraph tracking, then exports the
     * background shape.
     */
    final void convert(DocumentBase saved, ShapeTracker source) throws Exception {
        shapeTracker = source;
        paragraphTracker = new ShapeIdAssigner();
        addBackgroundShape(saved);
    }
    /**
     * No-op when the document has no background. The exported copy gets the fixed id 1025, its own
     * fill for markup 0, and is forced filled, unstroked, with zero stroke weight and flip
     * orientation 0.
     */
    private void addBackgroundShape(DocumentBase saved) throws Exception {
        Shape bg = saved.getBackgroundShape();
        if (bg == null) {
            return;
        }
        Shape bgShape;
        bgShape = shapeExporter.createShape(saved, bg);
        bgShape.setId(1025);
        // Only markup-0 shapes are cast to ShapeStyle_fit here; a fill on that binding, when
        // present, is applied back onto the shape.
        if (bgShape.getMarkupLanguage() == 0) {
            ShapeStyle_fit snapshot = (ShapeStyle_fit) bgShape.getShapeBinding();
            if (snapshot.getFill() != null) {
                snapshot.getFill().applyTo(bgShape);
            }
        }
        bgShape.setFilled(true);
        bgShape.setStrokeWeight(0.0);
        bgShape.setStroked(false);
        bgShape.setFlipOrientation(0);
    }
    /**
     * Depends on convert having created paragraphTracker; lists are applied before paragraph ids
     * are resolved, and the exporter is flushed last.
     */
    final void finishLists(DocumentBase source) throws Exception {
        shapeExporter.applyLists(source.getLists());
        paragraphTracker.resolveIds();
        shapeExporter.flush();
    }
    /**
     * Returns 1 when the shape ended up detached or was replaced by a converted chart, else 0.
     * Markup-0 shapes always return 0 and must be paired with visitShapeEnd, which pops the
     * tracker entry pushed here.
     */
    final int visitShapeStart(Shape shape, RevisionState state) throws Exception {
        if (shape.isTextboxType()) {
            applyRadioButtonImage(shape);
        }
        fixEmptyImageFill(shape);

        // make signature line ids unique
        SignatureLine digitalSignature = shape.getSignatureLine();
        if (digitalSignature != null) {
            // The first shape to use an id claims it; a later duplicate gets a new random GUID and
            // a warning showing both ids in upper-case braced form.
            if (signatureIds.contains(digitalSignature.getIdInternal())) {
                Guid2 oldId = digitalSignature.getIdInternal();
                digitalSignature.setIdInternal(Guid2.newGuid());

                WarningHelper.warn(getWarningCallback(), 268435456, 4, "The value {0} of SignatureLine.Id is not unique and was replaced with {1}.", new Object[]{oldId.format("B").toUpperCase(), digitalSignature.getIdInternal().format("B").toUpperCase()});
            }
            else {
                signatureIds.add(digitalSignature.getIdInternal());
            }

            // Unsigned lines have their image regenerated; signed ones keep their existing image.
            if (!digitalSignature.isSigned()) {
                digitalSignature.updateImageData();
            }
        }

        ShapeIdAssigner2.clearStaleLink(shape);

        // Markup 0 takes the short tracking path; other shapes run revision or equation handling,
        // export, chart conversion and the full attribute pipeline.
        if (shape.getMarkupLanguage() == 0) {
            return processShapeData(shape, state);
        } else {
            processShapeData(shape);

            // A shape left without a parent here is not processed further.
            if (shape.getParentNode() == null) {
	            return 1;
            }
            // Visiting stops only when the exporter both reports true and the shape has been taken
            // out of the tree.
            if (shapeExporter.exportShape(shape, state.isInside()) && shape.getParentNode() == null) {
                return 1;
            }

            if (isOpenDocumentChart(shape)) {
                // convert to DrawingML
                if (shouldConvertChartToDml(shape)) {
                    convertChartToDml(shape);

                    // The original chart was removed and its replacement already visited inside
                    // convertChartToDml.
                    return 1;
                }
            }

            // Passed the shape itself as parent, so the shape's own last child is what gets
            // checked.
            appendParagraphIfNeeded(shape);

            processShape(shape, state);

            checkTextBoxAlignment(shape);
        }

        return 0;
    }
    /**
     * Inserts the converted node where the chart was, removes the chart, warns, and sends the new
     * node through the visitor so it is processed like any other shape.
     */
    private void convertChartToDml(Shape shape) throws Exception {
        ShapeBase shapeBase = chartConverter.transform(shape);
        shape.getParentNode().insertBefore(shapeBase, shape);
        shape.remove();

        addWarning(65536, 4, "Open Document Format chart will be converted to DrawingML.");

        shapeBase.accept(visitor);
    }
    private boolean shouldConvertChartToDml(Shape shape) {
        return shape.isTopLevel() && (context.saveOptions instanceof OoxmlSaveOptions) && context.getCompatLevel() != 0;
    }
    private void warnLayoutInCell(ShapeBase shapeBase) {
        // Warns only for format group A documents whose MSW version is above 14, when a markup-0
        // shape directly inside a table-cell paragraph has IsLayoutInCell off.
        if (context.isFormatGroupA() && context.document.getCompatibilityOptions().getMswVersion() > 14 &&
                (shapeBase.getMarkupLanguage() == 0 && isInTableCell(shapeBase)) &&
                !shapeBase.isLayoutInCell()) {
            addWarning(268435456, 17, "Value of the IsLayoutInCell property has no effect for DML shapes if a document is optimized for the version 2013 or higher.");
        }
    }
    /**
     * Only for extensions carrying the class id compared below: the control's checked state
     * selects the "RadioChecked" or "RadioUnchecked" image, which replaces the shape's image
     * bytes.
     */
    private static void applyRadioButtonImage(Shape shape) throws Exception {
        OleEmbedding2 shapeExtension = shape.getShapeExtension();

        if (shapeExtension != null && "5512d118-5cc6-11cf-8d67-00aa00bdce1d".equals(shapeExtension.getClsidInternal())) {
            InputCheckBox radio = MapUtil.as(shapeExtension, InputCheckBox.class);
            OleEmbedding oleEmbedding;

            // Falls back to building the control from the OLE root when the extension is not
            // itself an InputCheckBox; the cast requires that control to be one.
            if (radio == null && (oleEmbedding = MapUtil.as(shapeExtension, OleEmbedding.class)) != null && oleEmbedding.getRoot() != null) {
                // obtain radio information
                radio = (InputCheckBox)OleControl.createControl(oleEmbedding.getRoot());
            }

            // Without a control the shape keeps its image and size.
            if (radio == null) {
                return;
            }

            // pick the image that matches the radio button state
            byte[] resourceData = (byte[]) ExtensionRegistry.getRadioImages().get((radio.getChecked()) ? "RadioChecked" : "RadioUnchecked");

            // recalculate the attributes of the shape
            shape.getImageData().setImageBytes(resourceData);
            // The size is reset to a fixed 20.25 by 18.0 regardless of the original dimensions.
            shape.setWidth(20.25);
            shape.setHeight(18.0);
        }
    }
    /**
     * True only when the direct parent is a Paragraph that reports being inside a table cell.
     */
    private static boolean isInTableCell(ShapeBase host) {
        return host.getParentNode() != null &&
                host.getParentNode() instanceof Paragraph fixed && fixed.isInCell();
    }
    /**
     * For shape type 202, an image present only in the image data and not in the fill is moved
     * into the fill.
     */
    private static void fixEmptyImageFill(Shape shape) throws Exception {
        if (shape.getShapeType() == 202 && shape.getImageData().hasBinaryData() && shape.getFill().getImageBytes() == null) {
            shape.moveImageToFill();
        }
    }
    /**
     * Only type-100 shapes without attribute 343, from documents loaded from a binary format and
     * saved to a non-Word-compatible target, get 343 filled from the shape's text rectangles.
     */
    private void applyDefaultAttr(ShapeBase shapeBase) {
        if (shapeBase.getShapeType() != 100) {
            return;
        }
        PathSegment[] pathSegments = (PathSegment[])shapeBase.fetchShapeAttr(343);
        Document document = MapUtil.as(shapeBase.getDocument(), Document.class);
        if (pathSegments == null && document != null) {
            boolean isBinary = FileFormatUtil.isBinaryFormat(document.getOriginalLoadFormat());
            if (isBinary && !isCompatibleWithWord()) {
                shapeBase.setShapeAttr(343, ((Shape)shapeBase).getTextRectangles());
            }
        }
    }

    /**
     * Snaps the two points in attribute 325 of type-20 shapes to corners of the coordinate box;
     * with fewer than two points nothing changes.
     */
    private static void setPolygonPoints(ShapeBase shapeBase) {
        if (shapeBase.getShapeType() != 20) {
            return;
        }

        // Example: coord size 21600 by 21600 and points with levels (0,2) and (3,0) give rect {0,
        // 21600, 21600, 0}, stored back as fixed points (0,21600) and (21600,0).
        double[] rect = getPolygonBounds(shapeBase, 0.0, 0.0, shapeBase.getCoordSizeWidth(), shapeBase.getCoordSizeHeight());
        if (rect.length == 0) {
            return;
        }

        FixedPoint a1 = new FixedPoint(MapUtil.toFixed(rect[0]), MapUtil.toFixed(rect[1]));
        FixedPoint a2 = new FixedPoint(MapUtil.toFixed(rect[2]), MapUtil.toFixed(rect[3]));

        shapeBase.setShapeAttr(325, new FixedPoint[]{a1, a2});
    }
    /**
     * Each coordinate becomes 0 when its level is 0 or less and the full width or height when
     * positive; an empty array signals that attribute 325 has fewer than two points.
     */
    private static double[] getPolygonBounds(ShapeBase shapeBase, double x, double y, double width, double height) {

        FixedPoint[] points = (FixedPoint[])shapeBase.fetchShapeAttr(325);

        if (points == null || points.length < 2) {
            return new double[] {};
        }

        return new double[]
                {
                        points[0].getHorizontal().getLevel() > 0 ? width + 0.0 : 0.0,
                        points[0].getVertical().getLevel() > 0 ? height + 0.0 : 0.0,
                        points[1].getHorizontal().getLevel() > 0 ? width + 0.0 : 0.0,
                        points[1].getVertical().getLevel() > 0 ? height + 0.0 : 0.0
                };
    }
    /**
     * Appends an empty Paragraph when the last child exists and is neither node type 8 nor 28; a
     * node with no children is left as is.
     */
    private static void appendParagraphIfNeeded(CompositeNode parent) {
        Node shape = parent.getLastChild();
        if (shape != null && shape.getNodeType() != 8 && shape.getNodeType() != 28) {
            Paragraph paragraph = new Paragraph(parent.getDocument());
            parent.appendChild(paragraph);
        }
    }
    /**
     * Markup-0 shapes pop the ShapeTracker entry pushed in visitShapeStart; other shapes need no
     * end work.
     */
    final int visitShapeEnd(Shape shape) {
        return shape.getMarkupLanguage() == 0
                ? finishShapeEnd()
                : 0;
    }
    /**
     * Markup 0 is tracked like a single shape. Otherwise a group the exporter detached, or an
     * invisible group, returns 1; an invisible group is removed from the tree here.
     */
    final int visitGroupShapeStart(GroupShape shape, RevisionState state) throws Exception {
        if (shape.getMarkupLanguage() == 0) {
            return processShapeData(shape, state);
        } else {
            if (shapeExporter.exportShape(shape, state.isInside()) && shape.getParentNode() == null) {
	            return 1;
            }
            if (shape.isGroupVisible()) {
                processShape(shape, state);
                return 0;
            }

            shape.remove();
            return 1;
        }
    }
    /**
     * Mirrors visitGroupShapeStart: pops the tracker for markup 0, and removes a group that is not
     * visible before returning 1.
     */
    final int visitGroupShapeEnd(GroupShape shape) {
        if (shape.getMarkupLanguage() == 0) {
            return finishShapeEnd();
        }

        if (shape.isGroupVisible()) {
            return 0;
        }
        else {
            shape.remove();
            return 1;
        }
    }
    private void processShape(ShapeBase shapeBase, RevisionState state) throws Exception {
        shapeBase.applyPagePositioning();

        // Image-based default sizing is skipped for type-100 shapes and node type 17.
        if (shapeBase.getShapeType() != 100 &&
                shapeBase.getNodeType() != 17) {
            shapeBase.applyImageSizeIfUnset();
        }

        shapeBinder.collectShape(shapeBase, state.isInside());

        context.addNodeShape(shapeBase, state);

        shapeSynchronizer.deduplicateImages(shapeBase);

        // Only text containers go through OLE handling; the cast to Shape relies on that.
        if (shapeBase.isTextContainer()) {
            processOleObject((Shape)shapeBase);
        }

        // Type-100 shapes always leave with attribute 326 present, as an empty PathCommand array
        // if it was missing.
        if (shapeBase.getShapeType() == 100 && shapeBase.getAttributes().get(326) == null) {
            shapeBase.getAttributes().setAttr(326, new PathCommand[0]);
        }

        // With flag 1024, attributes 385 and 448 are reset to ColorValue2.EMPTY when they hold the
        // fixed color built in clearAttr.
        if (hasFlag(1024)) {
            clearAttr(shapeBase.getAttributes(), 385);
            clearAttr(shapeBase.getAttributes(), 448);
        }

        decodeImageAttrs(shapeBase);

        applyDefaultAttr(shapeBase);

        setPolygonPoints(shapeBase);

        fixTopLevelAttr(shapeBase);

        fixWrapType(shapeBase, state.currentType());
    }
    /**
     * Only non-markup-0 top-level shapes, and only when Word-compatible or flag 1024 is set:
     * attribute 913 equal to 1 with a finite top sets attribute 4130 to 0.0.
     */
    private void fixTopLevelAttr(ShapeBase shapeBase) {
        if (shapeBase.getMarkupLanguage() == 0 || !shapeBase.isTopLevel()) {
            return;
        }

        boolean needReset = isCompatibleWithWord() || hasFlag(1024);

        if (!needReset) {
            return;
        }

        int relative = (Integer)shapeBase.fetchShapeAttr(913);
        byte relativeAlignment = 1;
        if (relativeAlignment == relative && !NumberUtil.isNonFinite(shapeBase.getTop())) {
            shapeBase.setShapeAttr(4130, 0.0);
        }
    }

    /**
     * Once any shape with text offsets has a text box with a non-zero vertical anchor, the flag
     * stays true and later shapes are not inspected.
     */
    private void checkTextBoxAlignment(ShapeBase shapeBase) {
        if (shapeBase.hasTextOffsets() && !hasVerticalTextBox) {
            Shape shape = MapUtil.as(shapeBase, Shape.class);
            hasVerticalTextBox = shape != null && shape.getTextBox().getVerticalAnchor() != 0;
        }
    }

    private void processShapeData(Shape shape) throws Exception
    {
        // Format group A at compat level above 0, or save formats 60 and 61, only convert the
        // shape's revisions and skip equation padding.
        if ((context.isFormatGroupA() && context.getCompatLevel() > 0) ||
                context.saveOptions.getSaveFormat() == 60 ||
                context.saveOptions.getSaveFormat() == 61) {
            RevisionBase.convert(shape, getWarningCallback());
            return;
        }

        // pad the equation data with a trailing zero byte
        byte[] equationBytes = RevisionBase.getEquationBytes(shape);
        // Example: bytes {7, 9} become {7, 9, 0} under attribute 780; data already ending in 0,
        // empty or null is left alone.
        if (context.isFormatGroupC() && equationBytes != null && equationBytes.length != 0) {
            if (equationBytes[equationBytes.length - 1] != 0) {
                shape.getAttributes().set(780, Arrays.copyOf(equationBytes, equationBytes.length + 1));
            }
        }
    }
    /**
     * Compares against a color built from four fixed components and replaces a match with
     * ColorValue2.EMPTY; absent keys stay absent.
     */
    private static void clearAttr(ShapeProperties4 options, int key) {
        ColorValue2 color = ColorValue2.rgb(0xef, 0x11, 0x00, 0x00);
        if (options.containsKey(key) && ColorValue2.equalsValue((ColorValue2)options.get(key), color)) {
            options.setAttr(key, ColorValue2.EMPTY);
        }
    }
    private void decodeImageAttrs(ShapeBase shapeBase) throws Exception {
        // Only node type 18 shapes: attributes 4110 and 4111 set directly on the shape are
        // normalized, then the main image if renderable; with flag 1024 a shape without image
        // other than type 1 has its image moved into the fill.
        if (shapeBase.getNodeType() == 18) {
            Shape shape = (Shape)shapeBase;
            int[] time = {4110, 4111};
            for (int currentType : time) {
                byte[] rect = (byte[])shapeBase.getDirectShapeAttr(currentType);
                if (rect == null) {
                    continue;
                }
                shapeBase.setShapeAttr(currentType, ImageContainer.normalizeImage(rect));
            }
            if (shape.hasRenderableImage()) {
                byte[] extBytes = ImageContainer.normalizeImage(shape.getImageData().getImageBytes());
                shape.getImageData().setImageBytes(extBytes);
                if (hasFlag(1024) && shape.isShapeWithoutImage() && shape.getShapeType() != 1) {
                    shape.moveImageToFill();
                }
            }
        }
    }
    /**
     * A chart without an image goes to the chart converter unless saving to formats 60 or 61,
     * enabled embedding refreshes the OCX name, and for the DOC format the object's storage is
     * registered in the context.
     */
    private void processOleObject(Shape shape) throws Exception {
        if (isOpenDocumentChart(shape) && !shape.getImageData().hasImage() &&
                context.saveOptions.getSaveFormat() != 60 &&
                context.saveOptions.getSaveFormat() != 61) {
            chartConverter.visit(shape);
        }

        if (context.saveOptions.isEmbeddingEnabled()) {
            copyOleControl(shape);
        }

        if (!context.isDocFormat()) {
            return;
        }

        OleEmbedding2 extension = shape.getShapeExtension();
        if (extension == null) {
            return;
        }

        String progId = shape.getOleFormat().getProgId();
        // An unknown ProgId yields the empty GUID; that only warns, and the empty id may still be
        // written into storage below.
        Guid2 clsId = new Guid2(FileFormatInfo2.getClsidByProgId(progId));
        if (Guid2.isEqual(clsId, Guid2.EMPTY)) {
            addWarning(16777216, 4, StringFormatter.format("Unknown ProgId value '{0}'. This might cause inaccessible OLE embedding.", progId));
        }

        OleStorage oleStorage = null;
        OleEmbeddedFile oleFile = (OleEmbeddedFile)MapUtil.as(extension, OleEmbeddedFile.class);
        // Embedded files get a new storage built from ProgId, file and icon, except in canvas
        // groups, which only warn and keep no storage.
        if (oleFile != null) {
            if (shape.isCanvasGroup()) {
                addWarning(1, 10, "OOXML control is not supported in DOC and will be converted to image.");
            }
            else {
                oleStorage = ExtensionRegistry.createStorage(shape.getOleFormat().getProgId(), oleFile, shape.getOleFormat().getOleIcon());
            }
        }
        else {
            OleEmbedding ole = extension.getOleObject();
	        if (ole != null) {
		        oleStorage = ole.getRoot();
		        // Storage without a class id inherits the one resolved from the ProgId.
		        if (Guid2.isEqual(oleStorage.getClsid(), Guid2.EMPTY)) {
			        oleStorage.setClsid(clsId);
		        }
	        }
        }

        if (oleStorage == null) {
            return;
        }

        // The storage is registered for insertion before the render kind is examined, so kind 2
        // still leaves an entry here.
        context.pendingInserts.put(ExtensionRegistry.keyOf(extension), oleStorage);

        // Kind 1 is also tracked under the same key, kind 3 marks the context finalized, and any
        // value other than 1 to 3 throws IllegalStateException.
        switch (shape.getRenderKind()) {
            case 1:
                context.trackedShapes.put(ExtensionRegistry.keyOf(extension), oleStorage);
                break;
            case 2:
                return;
            case 3:
                context.finalized = true;
                break;
            default:
                throw new IllegalStateException("Unexpected OLE object type.");
        }
    }
    /**
     * Requires a text container whose OLE ProgId equals the OpenDocument chart id exactly.
     */
    private static boolean isOpenDocumentChart(Shape shape) {
        return shape.isTextContainer() && "opendocument.ChartDocument.1".equals(shape.getOleFormat().getProgId());
    }
    private static void copyOleControl(Shape shape) throws Exception {
        // rewrite the OCX name entry into the OLE storage
        OleStorage oleStorage = null;

        // For a textbox-type shape with an OLE object, the OCX name entry is loaded from its root
        // storage and a fresh entry holding the same value is stored back.
        if (shape.isTextboxType() && shape.getOleFormat().getOleObject() != null) {
            oleStorage = shape.getOleFormat().getOleObject().getRoot();
            OcxNameEntry entry = OcxNameEntry.load(oleStorage);
            if (entry != null) {
                entry = new OcxNameEntry(entry.getValue());
                entry.store(oleStorage);
            }
        }
    }

    /**
     * Only floating shapes (wrap type not 0) in story types 2 to 5 are touched: each warns;
     * markup-1 shapes positioned relative to page (value 1) on either axis move to the end of the
     * last body paragraph, the rest become wrap type 0.
     */
    private void fixWrapType(ShapeBase node, int state) {
        if (node.getWrapType() == 0) {
            return;
        }
        switch (state) {
            case 2:
            case 3:
            case 4:
            case 5:
                addWarning(268435456, 17, "Floating shape in unexpected story");
                boolean relativeToPage = node.getRelativeHorizontalPosition() == 1 ||
                        node.getRelativeVerticalPosition() == 1;

                if (node.getMarkupLanguage() == 1 && relativeToPage) {
                    // move the shape to the main story
                    Document document = MapUtil.as(node.getDocument(), Document.class);
                    Paragraph last = document.getLastSection().getBody().getLastParagraph();

                    // With no last body paragraph the shape stays where it is but still keeps its
                    // wrap type.
                    if (last != null) {
                        last.appendChild(node);
                    }

                    return;
                }

                node.setWrapType(0);
                break;
        }
    }

    private int processShapeData(ShapeBase shapeBase, RevisionState index) throws Exception
    {
        // Markup-0 path: the push here is popped by visitShapeEnd or visitGroupShapeEnd, so every
        // start needs its end; nested shapes stop after paragraph tracking, top-level ones are
        // also registered with the exporter and, when attached, the context.
        shapeTracker.pushShape(shapeBase);

        fixWrapType(shapeBase, index.currentType());

        shapeBase.applyPagePositioning();

        applySizeToAttrs(shapeBase);

        paragraphTracker.addShape(shapeBase);

        if (!shapeBase.isTopLevel ()) {
            return 0;
        }

	    shapeExporter.registerShape(shapeBase);
        if (shapeBase.getParentNode() != null) {
            context.addNodeShape(shapeBase, index);
        }

        warnLayoutInCell(shapeBase);

        return 0;
    }
    /**
     * Counterpart of pushShape in processShapeData; always returns 0.
     */
    private int finishShapeEnd() { shapeTracker.popShape(); return 0; }
    // copies the shape size into its transform
    private static void applySizeToAttrs(ShapeBase shape) {
        // Only shapes with text offsets; top-level sizes pass through MapUtil.toPoints while
        // nested ones are used as stored, and a non-finite width or height leaves that side of the
        // transform unchanged.
        if (!shape.hasTextOffsets()) {
            return;
        }

        double width = (shape.isTopLevel() ? MapUtil.toPoints(shape.getWidth()) : shape.getWidth());
        double height = (shape.isTopLevel() ? MapUtil.toPoints(shape.getHeight()) : shape.getHeight());
        ShapeTransform3 transform = shape.getShapeBinding().getFillFormat();
        if (NumberUtil.isNonFinite(width) == false) {
            transform.setWidth(width);
        }

        if (NumberUtil.isNonFinite(height) == false) {
            transform.setHeight(height);
        }
    }
    /**
     * Walks context.sequenceIds in order. A second shape with an already seen non-empty name sets
     * context.footerLinked. A shape no other shape links to heads a chain following
     * getLineWidthIndex links; the head gets a paragraph if empty, and each later shape's content
     * moves into the head's last composite child. Example: A links to B and B to C, so B's then
     * C's content moves into A.
     */
    private void processTextBoxes() {
        Map<String, ShapeBase> textBoxes = new HashMap<String, ShapeBase>();

        for (Integer i : context.sequenceIds) {
            ShapeBase shape = getShapeById(i);

            if (StringUtils.hasText(shape.getName())) {
                if (textBoxes.containsKey(shape.getName())) {
                    context.footerLinked = true;
                }
                else {
                    textBoxes.put(shape.getName(), shape);
                }
            }

            if (isOrphanShape(shape)) {
                if (shape.getChildNodes(0, false).getCount() == 0) {
                    shape.appendChild(new Paragraph(context.document));
                }

                // process all linked shapes
                ShapeBase current = getShapeByLink(shape);
                // The chain ends when getShapeById yields null for the link id.
                while (current != null) {
                    if (current.getChildNodes(0, false).getCount() > 0) {
                        moveNonMatchingNodes(current, findLastCompositeChild(shape));
                    }

                    current = getShapeByLink(current);
                }
            }
        }

        // Formats 10 and 11 warn about Word 2007 compatibility, 31 about lack of support; other
        // formats stay silent.
        if (hasVerticalTextBox) {
            switch (context.saveOptions.getSaveFormat()) {
                case 10:
                case 11:
                    addWarning(1, 4, "Textbox vertical alignment is compatible only with Word 2007.");
                    break;
                case 31:
                    addWarning(1, 4, StringFormatter.format("Textbox vertical alignment is not supported in save format."));
                    break;
            }
        }
    }

    private ShapeBase getShapeById(int i) { return context.shapes.get(i); }
    private ShapeBase getShapeByLink(ShapeBase shape) { return getShapeById(shape.getLineWidthIndex()); }

    /**
     * Boundary runs of prefix at any depth move to prefix in document order; other composites are
     * emptied recursively and removed, taking any non-matching leaves with them, while
     * non-composite non-matching children directly under parent stay.
     */
    private static void moveNonMatchingNodes(CompositeNode parent, CompositeNode prefix) {
        for (Node child : parent.getChildNodes(0, false).toArray()) {
            if (child.isComposite() && prefix.isBoundaryRun(child) == false) {
                moveNonMatchingNodes((CompositeNode)child, prefix);
                child.remove();
            }
            else if (prefix.isBoundaryRun(child)) {
                prefix.appendChild(child);
            }
        }
    }
    /**
     * Returns the last composite among the direct children, or null when there is none.
     */
    private static CompositeNode findLastCompositeChild(CompositeNode parent) {
        Node result = null;

        for (Object item : parent.getChildNodes(0, false)) {
            Node child = (Node) item;
            if (child.isComposite()) {
                result = child;
            }
        }

        return (CompositeNode)result;
    }
    /**
     * Scans every sequence id per call, so the text box pass is quadratic in the number of shapes;
     * a shape linking to itself is not an orphan.
     */
    private boolean isOrphanShape(ShapeBase box) {
        for (Integer i : context.sequenceIds) {
            ShapeBase obj = getShapeById(i);
            if (obj.getLineWidthIndex() == box.getId()) {
                return false;
            }
        }
        return true;
    }
    /**
     * Tests bit 0x400 of the constructor flags; every caller in this class passes 1024.
     */
    private boolean hasFlag(int flag) {
        return (flags & 0x400) == 1024;
    }

    /**
     * Created in the constructor; keeps the first-seen signature line ids across all shapes this
     * converter visits.
     */
    private ObjectSet<Guid2> signatureIds;
}
