/*
 * Represents a drawable document node that builds its helper objects (stroke, text box, image
 * data, chart, signature line, horizontal-rule format and line format) on first request and caches
 * them in fields. Cloning clears most of these caches so the copy builds its own against itself.
 * Every line-format interface getter and setter goes through one cached line format, chosen by
 * markup language: a ShapeLineFormat when it is 1, otherwise the binding's outline merged with a
 * theme line style. Many package-level getters read a numbered attribute with fetchShapeAttr and
 * cast it. Child checks limit nesting to block nodes or certain pairs of shape kinds, and static
 * factories build filled shapes and shapes holding a rendered bitmap.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.layout4.internal.ShapeElement;
import com.belvovio.editor.internal.support.internal.UnitConverter;

import java.awt.Color;

/// <summary>
/// Represents a shape that can be added to a document.
/// </summary>
public final class Shape
        extends ShapeBase
        implements TextBoxAccess, LineFormat3 {

    /**
     * Cached stroke wrapper.
     */
    private Stroke stroke;

    /// <summary>
    /// Cached text box wrapper.
    /// </summary>
    private TextBox textBox;

    /**
     * Cached image data of the shape.
     */
    private ImageData imageData;

    /// <summary>
    /// Cached chart wrapper.
    /// </summary>
    private Chart chart;

    /**
     * Signature line metadata if this shape is a signature line.
     */
    private SignatureLine signatureLine;

    /**
     * Rendering-related properties for horizontal rules represented by the shape.
     */
    private HorizontalRuleFormat horizontalRuleFormat;

    /// <summary>
    /// Caches the line format object.
    /// </summary>
    private LineFormat lineFormat;


    /**
     * Package-level constructor that uses markup language 1, the value under which isValidChild
     * accepts any block node and resolveLineFormat picks ShapeLineFormat.
     */
    Shape(DocumentBase doc) {
        this(doc, (byte) 1);
    }

    Shape(DocumentBase doc, byte markupLang) {
        super(doc, markupLang);
    }

    /**
     * The base constructor runs before the type is checked. The type is applied only when it is
     * both drawable and supported by ShapeTypeMapper; any other value throws
     * UnsupportedOperationException, so no shape with an unchecked type is ever returned.
     */
    public Shape(DocumentBase doc, int shapeType) {
        this(doc, (byte) 1);
        if (isDrawableShapeType(shapeType) && ShapeTypeMapper.isSupported(shapeType)) {
            setShapeType(shapeType);
            return;
        }
        throw new UnsupportedOperationException("Cannot create shapes of this type.");
    }

    @Override
    public final boolean accept(final DocumentVisitor visitor) throws Exception {
        // Hands traversal to the base class's acceptCore; the start and end hooks for this node
        // are the two methods below.
        return acceptCore(visitor);
    }

    @Override
    final int acceptStart(final DocumentVisitor visitor) throws Exception {
        // Returns the visitor's int result unchanged, so the visitor decides how traversal
        // continues.
        return visitor.visitShapeStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitShapeEnd(this);
    }

    @Override
    final Node cloneInternal(final boolean forChildren, NodePairComparer comparer) {
        // The base clone copies the node. The cached wrappers were built with the source shape as
        // their owner (for example new Stroke(this)), so they are cleared and the clone's getters
        // build fresh ones bound to the clone.
        var clone = (Shape) super.cloneInternal(forChildren, comparer);

        clone.stroke = null;
        clone.lineFormat = null;
        clone.textBox = null;
        clone.signatureLine = null;
        clone.chart = null;
        clone.imageData = null;
        // The fill is reset as well, so the clone does not keep a fill object shared with the
        // source.
        clone.setFill(null);
        return clone;
    }

    @Override
    final boolean isPositionOverridden() {
        // An inline shape always counts as overridden, before text offsets or layout flow are
        // checked.
        if (isInline())
            return true;

        // Without text offsets the layout flow is never read, so no text box is created for such
        // shapes.
        if (!hasTextOffsets())
            return false;

        // Flows 1, 2, 3 and 5 count as overridden; any other value, such as 4, falls through to
        // false. This is the same set that isVerticalLayout uses, but it is read from the text
        // box.
        switch (getTextBox().getLayoutFlow()) {
            case 5:
            case 2:
            case 3:
            case 1:
                return true;
        }
        return false;
    }

    @Override
    final boolean isValidChild(final Node node) {
        // Under markup language 1 the answer depends only on whether the node is a block node; the
        // shape-kind rules below are skipped.
        if (getMarkupLanguage() == 1)
            return Story.isBlockNode(node);

        var shapeType = getShapeBinding().getShapeKind();

        // Kind 8 accepts block nodes as well as the shape children allowed below.
        if (shapeType == 8 && Story.isBlockNode(node))
            return true;

        // Beyond this point only shape nodes can be nested.
        if (node.getNodeType() != 18
                && node.getNodeType() != 17)
            return false;

        // Only a ContainerShapeData binding, or kinds 6 and 13, can hold nested shapes; all other
        // parents reject them here.
        if (!(getShapeBinding() instanceof ContainerShapeData) && shapeType != 6 && shapeType != 13)
            return false;

        // The cast relies on the node type check above, where 18 is this class's own node type.
        // Example: parent kind 12 with a child of kind 7 matches the fourth rule and returns true.
        // Parent kind 5 with a child of kind 9 fails isFrameKind and the last rule, so it returns
        // false.
        var containedType = ((ShapeBase) node).getShapeBinding().getShapeKind();

        // Nesting is allowed only for specific pairs of container and contained kinds.
        return (shapeType == 10 || shapeType == 9)
                && isParagraphOrCellKind(containedType)
                || (shapeType == 5 || shapeType == 3)
                && isFrameKind(containedType)
                || (shapeType == 6 || shapeType == 13)
                && isLooseKind(containedType)
                || shapeType == 12
                && (containedType == 6 || containedType == 13 || containedType == 7)
                || (shapeType == 3 || shapeType == 9) && containedType == 12;
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final float getHorizontalMargins_ITextBox() {
        // Vertical layout flows (1, 2, 3, 5) report zero horizontal margin and skip the wrap
        // lookup.
        if (isVerticalLayout())
            return 0;

        // The margin comes from a ShapeWrap built over this shape and is narrowed from double to
        // float.
        ShapeWrap wrap = new ShapeWrap(this);
        return (float) wrap.getMargin();
    }

    /**
     * Accepts kinds 9 and 8 plus the two kinds in isSpecialKind; this is the child set for parent
     * kinds 10 and 9.
     */
    private static boolean isParagraphOrCellKind(final int shapeKind) {
        return shapeKind == 9
                || shapeKind == 8
                || isSpecialKind(shapeKind);
    }

    /**
     * Accepts kinds 0, 1 and 8 plus the special kinds; this is the child set for parent kinds 5
     * and 3.
     */
    private static boolean isFrameKind(final int shapeKind) {
        return shapeKind == 0
                || shapeKind == 1
                || shapeKind == 8
                || isSpecialKind(shapeKind);
    }

    /**
     * Kinds 3 and 2 are accepted by all three child-kind helpers.
     */
    private static boolean isSpecialKind(final int shapeKind) {
        return shapeKind == 3
                || shapeKind == 2;
    }

    /**
     * Accepts kinds 0, 12 and 1 plus the special kinds; this is the child set for parent kinds 6
     * and 13.
     */
    private static boolean isLooseKind(final int shapeKind) {
        return shapeKind == 0
                || shapeKind == 12
                || shapeKind == 1
                || isSpecialKind(shapeKind);
    }

    /**
     * Builds a type 1 shape with wrap type 0, filled with the palette's default fill color, with
     * stroke off and its parent link switched on and visible at 100 percent. Height is 1.5 and
     * width is the first section's text width. The width setter used here changes width only, so
     * the height set just before is kept.
     */
    static Shape createFilled(Document doc) throws Exception {
        var shape = new Shape(doc, 1);
        shape.setWrapType(0);
        shape.setFilled(true);
        shape.setFillColor(ColorPalette.DEFAULT_FILL.toColor());
        shape.setStroked(false);

        shape.getShapeInfo().getParentLink().setOn(true);
        shape.getShapeInfo().getParentLink().setVisible(true);
        shape.setHeight(1.5);
        shape.setWidthOnly(doc.getFirstSection().getPageSetup().getTextWidth());
        shape.getShapeInfo().getParentLink().setPercentChecked(100);
        return shape;
    }


    /**
     * Renders the given element to a bitmap at the requested size and stores it as the image of a
     * new type 75 shape.
     */
    static Shape createFromImage(Document document, ShapeElement imageShape, double width, double height) throws Exception {
        var shape = new Shape(document, 75);
        shape.setWidthOnly(width);
        shape.setHeightOnly(height);

        // Output format 101 at resolution 200 is passed to the renderer together with a layout
        // engine created from the document.
        var options = new ImageSaveOptions(101);
        options.setResolution(200);
        
        Bitmap2 bmp = ImageSaveWriter.render(imageShape, UnitConverter.createSize((float) width, (float) height), options, document.createLayoutEngine());
        try {
            ByteStream2 stream = new ByteStream2();
            try {
                bmp.saveTo(stream);
                // Rewinds the stream after saving so the image data is read from the first written
                // byte, not from the end where writing stopped.
                stream.setPosition(0L);
                shape.getImageData().setImageFromBinary(stream);
            } finally {
                // The stream is closed and the bitmap disposed in finally blocks, so both are
                // released even when saving or importing throws.
                stream.close();
            }
        } finally {
            if (bmp != null) {
                bmp.dispose();
            }
        }

        return shape;
    }


    /**
     * A null shape gives false. Otherwise the shape is renderable when it is filled, holds an
     * image, or uses markup language 0, checked in that order.
     */
    static boolean isRenderable(Shape shape) throws Exception {
        return shape != null && (shape.getFilled() || shape.hasImage() || shape.getMarkupLanguage() == 0);
    }

    /**
     * Does nothing without an image. With setDefaultSize, each zero dimension is set to
     * defaultSize on its own; for example width 0 and height 50 gives width defaultSize and height
     * 50. Otherwise the size is changed only when width and height are both zero, and then it is
     * taken from the image size in points.
     */
    final void resizeToImage(boolean setDefaultSize) throws Exception {
        if (!hasImage())
            return;

        if (setDefaultSize) {
            if (NumberUtil.isZero(getWidth()))
                setWidthOnly(defaultSize);

            if (NumberUtil.isZero(getHeight()))
                setHeightOnly(defaultSize);
        } else {
            if (hasRenderableImage() && NumberUtil.isZero(getWidth()) && NumberUtil.isZero(getHeight())) {
                setWidthOnly(getImageData().getImageSize().getWidthPoints());
                setHeightOnly(getImageData().getImageSize().getHeightPoints());
            }
        }
    }

    /**
     * Moves the picture from image data to the active fill: the bytes are copied first, then the
     * fill type is set to 3 and the fill switched on. The image data is cleared last, because
     * clearing it earlier would lose the bytes before they were copied.
     */
    final void moveImageToFill() throws Exception {
        getMarkupLanguage();
        getActiveFill().setImageBytes(getImageData().getImageBytes());
        getActiveFill().setFillType(3);
        setFilled(true);
        getImageData().setImageBytes(null);
    }

    /**
     * The binding is cast to ShapeProperties8, and its shadow's section properties give the theme
     * line style reference.
     */
    private LineFormat2 resolveLineStyle() {
        getMarkupLanguage();
        ThemeLineStyleRef dmlLineStyleRef = ((ShapeProperties8) getShapeBinding()).getShadow().getSectionProps();

        int refIdx = dmlLineStyleRef.getLineStyleIndex();
        ThemeStyleProvider themeProvider = getDocument().getThemeOrNull();

        // Index 0, or a document without a theme, gives a new blank LineFormat2. Otherwise the
        // theme is read with the index minus one; for example index 2 reads theme line style 1.
        LineFormat2 lineStyle = refIdx != 0 && themeProvider != null
                ? themeProvider.getLineStyle(refIdx - 1)
                : new LineFormat2();

        // The reference's node is then passed to accept on the chosen style before it is returned.
        lineStyle.accept(dmlLineStyleRef.getNode());

        return lineStyle;
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final ColorValue2 getStrokeForeColor() {
        // Every line-format getter and setter from here on forwards to resolveLineFormat, so they
        // all read and write one cached object.
        return resolveLineFormat().getFillColor();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setStrokeForeColor(final ColorValue2 value) {
        resolveLineFormat().setFillColor(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final ColorValue2 getStrokeBackColor() {
        return resolveLineFormat().getBackColor();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setStrokeBackColor(final ColorValue2 value) {
        resolveLineFormat().setBackColor(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final boolean getStrokeVisible() {
        return resolveLineFormat().getOn();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setStrokeVisible(final boolean value) {
        resolveLineFormat().setOn(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final double getStrokeTransparency() {
        // Transparency is stored as opacity: opacity 0.25 reads as transparency 0.75.
        return 1.0 - resolveLineFormat().getOpacity();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setStrokeTransparency(final double value) {
        // The inverse of the getter: transparency 0.3 stores opacity 0.7.
        resolveLineFormat().setOpacity(1.0 - value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final double getWeight() {
        return resolveLineFormat().getWeight();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setWeight(double value) {
        resolveLineFormat().setWeight(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getDashStyle() {
        return resolveLineFormat().getDashStyle();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setDashStyle(final int value) {
        resolveLineFormat().setDashStyle(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getJoinStyle() {
        return resolveLineFormat().getJoinStyle();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setJoinStyle(final int value) {
        resolveLineFormat().setJoinStyle(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getEndCap() {
        return resolveLineFormat().getEndCap();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setEndCap(final int value) {
        resolveLineFormat().setEndCap(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getLineStyle() {
        return resolveLineFormat().getLineStyle();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setLineStyle(final int value) {
        resolveLineFormat().setLineStyle(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getStartArrowType() {
        return resolveLineFormat().getStartArrowType();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setStartArrowType(final int value) {
        resolveLineFormat().setStartArrowType(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getEndArrowType() {
        return resolveLineFormat().getEndArrowType();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setEndArrowType(final int value) {
        resolveLineFormat().setEndArrowType(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getStartArrowWidth() {
        return resolveLineFormat().getStartArrowWidth();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setStartArrowWidth(final int value) {
        resolveLineFormat().setStartArrowWidth(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getStartArrowLength() {
        return resolveLineFormat().getStartArrowLength();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setStartArrowLength(final int value) {
        resolveLineFormat().setStartArrowLength(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getEndArrowWidth() {
        return resolveLineFormat().getEndArrowWidth();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setEndArrowWidth(final int value) {
        resolveLineFormat().setEndArrowWidth(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getEndArrowLength() {
        return resolveLineFormat().getEndArrowLength();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setEndArrowLength(int value) {
        resolveLineFormat().setEndArrowLength(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getLineFillType() {
        return resolveLineFormat().getLineFillType();
    }

    @ReservedForInternalUse
    @Deprecated
    public final void setLineFillType(final int value) {
        resolveLineFormat().setLineFillType(value);
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final byte[] getStrokeImageBytes() throws Exception {
        return resolveLineFormat().getImageBytes();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final ThemeStyleProvider getStrokeThemeProvider() {
        // Reads the document's theme each call and may return null when the document has none.
        return getDocument().getThemeOrNull();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final ShapeElement2 getStrokeFill() {
        return resolveLineFormat().getStrokeFill();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final void setStrokeFill(ShapeElement2 value) {
        resolveLineFormat().setStrokeFill(value);
    }

    /**
     * Node type 18 is also the value isValidChild checks to allow shape children.
     */
    @Override
    public final int getNodeType() {
        return 18;
    }

    public final int getStoryType() {
        return 5;
    }

    /// <summary>
    /// Returns true if a shape has 3d-extrusion
    /// </summary>
    public final boolean getExtrusionEnabled() {
        return getShapeInfo().getExtrusionEnabled();
    }

    /// <summary>
    /// Returns true if a shape has shadow
    /// </summary>
    public final boolean getShadowEnabled() {
        return getShapeInfo().getShadowEnabled();
    }

    /**
     * Built on first use and kept until cloning clears it. The stroke properties below go through
     * this object, not through resolveLineFormat.
     */
    public final Stroke getStroke() {
        if (stroke == null) {
            stroke = new Stroke(this);
        }
        return stroke;
    }

    public final boolean getStroked() {
        return getStroke().getOn();
    }

    public final void setStroked(boolean value) {
        getStroke().setOn(value);
    }

    public final double getStrokeWeight() {
        return getStroke().getWeight();
    }

    public final void setStrokeWeight(double value) {
        getStroke().setWeight(value);
    }

    public final Color getStrokeColor() {
        return getStroke().getColor();
    }

    public final void setStrokeColor(final Color value) {
        getStroke().setColor(value);
    }

    /**
     * Filled state and fill color both use the active fill from the base class.
     */
    public final boolean getFilled() {
        return getActiveFill().getOn();
    }

    public final void setFilled(boolean value) {
        getActiveFill().setOn(value);
    }

    public final Color getFillColor() {
        return getFilledColor();
    }

    public final void setFillColor(final Color value) {
        setFilledColor(value);
    }

    /// <summary>
    /// Returns true if a shape has inserted image
    /// </summary>
    public final boolean hasImage() throws Exception {
        // canHaveImage is checked first because getImageData returns null when it is false.
        return canHaveImage() && getImageData().hasImage();
    }

    /// <summary>
    /// Gets a <see cref="ImageData" /> object that contains properties of the shape's image.
    /// </summary>
    public final ImageData getImageData() {
        // Returns null for shapes that cannot hold an image, so callers must check. The document
        // cast is null when the owner is not a Document, and that null is passed to ImageData.
        if (!canHaveImage()) {
            return null;
        }

        if (imageData == null) {
            Document document = MapUtil.castOrNull(getDocument(), Document.class);
            imageData = new ImageData(this, document);
        }

        return imageData;
    }

    /// <summary>
    /// Provides access to information about embedded OLE object if shape
    /// contains any such object.
    /// </summary>
    public final OleFormat getOleFormat() {
        return getShapeInfo().getOleFormat();
    }

    public final TextBox getTextBox() {
        if (textBox == null) {
            textBox = new TextBox(this);
        }
        return textBox;
    }

    public final TextPath getTextPath() {
        return getShapeInfo().getTextPath();
    }

    public final Paragraph getFirstParagraph() {
        // Reads the child of node type 8 at index 0, and the next getter passes index -1.
        return (Paragraph) getChild(8, 0, false);
    }

    public final Paragraph getLastParagraph() {
        return (Paragraph) getChild(8, -1, false);
    }

    /// <summary>
    /// Gets an object used to describe rendering-related properties of an HR element.
    /// </summary>
    public final HorizontalRuleFormat getHorizontalRuleFormat() {
        // Returns null unless the shape is a horizontal rule; the wrapper is built once and
        // cached.
        if (!isHorizontalRule()) {
            return null;
        }

        if (this.horizontalRuleFormat == null) {
            this.horizontalRuleFormat = new HorizontalRuleFormat(this);
        }

        return this.horizontalRuleFormat;
    }

    /**
     * The alternative text is attribute 910, cast to String.
     */
    final String getAlternativeText2() {
        return (String) fetchShapeAttr(910);
    }

    final void setAlternativeText2(final String value) {
        // The value is validated with MapUtil.checkArgument before it is stored, and the same
        // applies to the title below.
        MapUtil.checkArgument(value, "value");
        setShapeAttr(910, value);
    }

    final String getTitle2() {
        return (String) fetchShapeAttr(919);
    }

    final void setTitle2(final String value) {
        MapUtil.checkArgument(value, "value");
        setShapeAttr(919, value);
    }

    final boolean hasRenderableImage() throws Exception {
        return canHaveImage() && getImageData().isImageEmpty();
    }

    final boolean isCanvasGroup() {
        return isTextboxType() && getShapeExtension() instanceof OleEmbeddedFile;
    }

    public final SignatureLine getSignatureLine() {
        // Checks attribute 1983 set on this shape directly, not inherited, so only shapes that
        // carry it themselves get a SignatureLine.
        if (getDirectShapeAttr(1983) == null) {
            return null;
        }

        if (this.signatureLine == null) {
            this.signatureLine = new SignatureLine(this);
        }

        return this.signatureLine;
    }

    @Override
    final int getTextStyle() {
        return super.getTextStyle();
    }

    /**
     * Text box shapes give 3 before the mixed check runs, so a shape that is both reports 3. Mixed
     * shapes give 2 when their OLE object is linked and 1 otherwise; all other shapes give 0.
     */
    final int getRenderKind() throws Exception {
        if (isTextboxType()) {
            return 3;
        }

        if (isMixedType()) {
            return getOleFormat().isLink()
                    ? 2
                    : 1;
        }

        return 0;
    }

    final PathCommand[] getGeometryPaths() {
        return (PathCommand[]) fetchShapeAttr(326);
    }

    final FixedPoint[] getGeometryGuides() {
        return (FixedPoint[]) fetchShapeAttr(325);
    }

    final FormulaSpec[] getGeometryHandles() {
        return (FormulaSpec[]) fetchShapeAttr(342);
    }

    /**
     * Maps adjust index 1 to 10 onto attributes 327 to 336; for example index 4 reads attribute
     * 330. Index 0, 11 or any other value throws IllegalArgumentException.
     */
    final int getAdjustValueAttr(final int index) {
        int attr;
        switch (index) {
            case 1:
                attr = 327;
                break;
            case 2:
                attr = 328;
                break;
            case 3:
                attr = 329;
                break;
            case 4:
                attr = 330;
                break;
            case 5:
                attr = 331;
                break;
            case 6:
                attr = 332;
                break;
            case 7:
                attr = 333;
                break;
            case 8:
                attr = 334;
                break;
            case 9:
                attr = 335;
                break;
            case 10:
                attr = 336;
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }
        return (int) fetchShapeAttr(attr);
    }

    /**
     * The ten adjust values (attributes 327 to 336, direct or inherited from the shape type), in
     * index order: element 0 is adjust value 1.
     */
    final int[] getAdjustValues() {
        // Loops over indices 1 to 10, so each slot goes through the same range check.
        int[] values = new int[10];
        for (int i = 0; i < values.length; i++) {
            values[i] = getAdjustValueAttr(i + 1);
        }
        return values;
    }

    final ColorValue2 getFillColorValue() {
        // Only a color set directly on the shape counts. A missing value, or the value -1, gives
        // ColorValue2.EMPTY.
        var fill = getDirectShapeAttr(282);

        if (fill == null || (int) fill == -1)
            return ColorValue2.EMPTY;

        // Force full opacity, then rebuild the colour from its components.
        ColorValue2 result = new ColorValue2((int) fill | 0xff000000);
        // Example: 0x00336699 becomes 0xFF336699, and the result is rebuilt from red 0x33, green
        // 0x66 and blue 0x99.
        return new ColorValue2(result.getRed(), result.getGreen(), result.getBlue());
    }

    final int getTextLeftInset() {
        return (int) fetchShapeAttr(339);
    }

    final int getTextTopInset() {
        return (int) fetchShapeAttr(340);
    }

    final boolean isAllowOverlap() {
        return (boolean) fetchShapeAttr(190);
    }

    final int getSpacingBefore() {
        return (int) fetchShapeAttr(516);
    }

    final ColorValue2 getFillColorOverride() {
        // The raw color from attribute 513 is passed with this shape to
        // NodeTypeChecker.resolveColor, and the line color below does the same with attribute 514.
        return NodeTypeChecker.resolveColor((ColorValue2) fetchShapeAttr(513), this);
    }

    final ColorValue2 getLineColorOverride() {
        return NodeTypeChecker.resolveColor((ColorValue2) fetchShapeAttr(514), this);
    }

    final int getMarginTop() {
        return (int) fetchShapeAttr(517);
    }

    final int getMarginBottom() {
        return (int) fetchShapeAttr(518);
    }

    final int getMarginRight() {
        return (int) fetchShapeAttr(519);
    }

    final int getBorderTop() {
        return (int) fetchShapeAttr(520);
    }

    final int getBorderBottom() {
        return (int) fetchShapeAttr(521);
    }

    final int getBorderLeft() {
        return (int) fetchShapeAttr(524);
    }

    final int getBorderRight() {
        return (int) fetchShapeAttr(523);
    }

    final int getShadowOffsetX() {
        return (int) fetchShapeAttr(522);
    }

    final int getShadowOffsetY() {
        return (int) fetchShapeAttr(528);
    }

    final int getShadowBlur() {
        return (int) fetchShapeAttr(529);
    }

    final int getGlowRadius() {
        return (int) fetchShapeAttr(525);
    }

    final int getSoftEdge() {
        return (int) fetchShapeAttr(526);
    }

    final int getFillOpacity() {
        return (int) fetchShapeAttr(512);
    }

    final boolean isRotationLocked() {
        return (boolean) fetchShapeAttr(765);
    }

    final int getExtrusionDepth() {
        return (int) fetchShapeAttr(720);
    }

    final int getCropTop() {
        return (int) fetchShapeAttr(644);
    }

    final int getCropBottom() {
        return (int) fetchShapeAttr(645);
    }

    final ColorValue2 getCropFillColor() {
        return (ColorValue2) fetchShapeAttr(647);
    }

    final boolean hasExtrusion() {
        // Extrusion needs attribute 1984 or 1985 set directly on the shape, and also the extrusion
        // flag from the shape info; either alone gives false.
        return !(getDirectShapeAttr(1984) == null && getDirectShapeAttr(1985) == null)
                && getExtrusionEnabled();
    }

    final int getBevelWidth() {
        return (int) fetchShapeAttr(715);
    }

    final int getBevelHeight() {
        return (int) fetchShapeAttr(716);
    }

    final int getLightAngle() {
        return (int) fetchShapeAttr(717);
    }

    final int getLightLevel() {
        return (int) fetchShapeAttr(718);
    }

    final int getContourWidth() {
        return (int) fetchShapeAttr(719);
    }

    final int getPerspectiveX() {
        return (int) fetchShapeAttr(705);
    }

    final int getPerspectiveY() {
        return (int) fetchShapeAttr(704);
    }

    final int getOffsetX() {
        return (int) fetchShapeAttr(723);
    }

    final int getOffsetY() {
        return (int) fetchShapeAttr(724);
    }

    final int getScaleX() {
        return (int) fetchShapeAttr(725);
    }

    final int getScaleY() {
        return (int) fetchShapeAttr(726);
    }

    final boolean isDepthLit() {
        return (boolean) fetchShapeAttr(766);
    }

    final int getRotationX() {
        return (int) fetchShapeAttr(727);
    }

    final int getRotationY() {
        return (int) fetchShapeAttr(728);
    }

    final int getRotationZ() {
        return (int) fetchShapeAttr(729);
    }

    final int getDepthRotation() {
        return (int) fetchShapeAttr(730);
    }

    final boolean isFlattened() {
        return (boolean) fetchShapeAttr(767);
    }

    final int getSkewAngle() {
        return (int) fetchShapeAttr(722);
    }

    final int getCropLeft() {
        return (int) fetchShapeAttr(640);
    }

    final int getCropRight() {
        return (int) fetchShapeAttr(641);
    }

    final boolean isDoubleSided() {
        return (boolean) fetchShapeAttr(701);
    }

    final int getExtrusionAngle() {
        return (int) fetchShapeAttr(713);
    }

    final HandleDefinition[] getCustomPaths() {
        return (HandleDefinition[]) fetchShapeAttr(341);
    }

    final PathSegment[] getTextRectangles() {
        // Stored rectangles are returned as they are when the array has at least one entry.
        PathSegment[] rectangles = (PathSegment[]) fetchShapeAttr(343);

        if (rectangles != null && rectangles.length > 0) {
            return rectangles;
        }

        // No stored rectangles: fall back to one spanning the whole shape.
        PathSegment textRect = new PathSegment();
        // Built from the coordinate origin and size. With origin (10, 20) and size 100 by 200, the
        // rectangle runs from left -10 and top -20 to right 90 and bottom 180.
        textRect.left = new BoolIntPair(-getShapeInfo().getCoordOriginX(), false);
        textRect.top = new BoolIntPair(-getShapeInfo().getCoordOriginY(), false);
        int width = getShapeInfo().getCoordSizeWidth();
        textRect.right = new BoolIntPair(width - getShapeInfo().getCoordOriginX(), false);
        int height = getShapeInfo().getCoordSizeHeight();
        textRect.bottom = new BoolIntPair(height - getShapeInfo().getCoordOriginY(), false);
        return new PathSegment[]{textRect};
    }

    final boolean isShapeWithoutImage() {
        return (boolean) fetchShapeAttr(442);
    }

    final boolean isPictureLike() {
        // True for images and also for shape type 20.
        return isImage() ||
                getShapeType() == 20;
    }

    /// <summary>
    /// returns true if ImageBytes contains a valid svg image data.
    /// </summary>
    final boolean isSvgImage() throws Exception {
        // Requires attribute 442 to be true and the active fill's bytes to pass
        // ArrayUtil.isSvgData.
        return isShapeWithoutImage() && ArrayUtil.isSvgData(getActiveFill().getImageBytes());
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getTextBoxWrapMode_ITextBox() {
        return getTextBox().getTextBoxWrapMode();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final int getTextboxLayoutFlow_ITextBox() {
        return getLayoutFlow();
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final boolean hasVerticalTextFlow_ITextBox() {
        return isVerticalLayout();
    }

    private boolean isVerticalLayout() {
        // Flows 1, 2, 3 and 5 count as vertical; this drives both the zero margin above and
        // hasVerticalTextFlow_ITextBox.
        switch (getLayoutFlow()) {
            case 1:
            case 2:
            case 3:
            case 5:
                return true;
            default:
                return false;
        }
    }

    @ReservedForInternalUse
    @Deprecated
    @Override
    public final byte getMarkupLanguage_ITextBox() {
        return getMarkupLanguage();
    }

    /// <summary>
    /// Returns true if current shape is a Chart.
    /// </summary>
    public final boolean hasChart() {
        // A shape without a binding has no chart. Kinds 6 and 13 count as charts, the same kinds
        // isValidChild lets hold loose shape kinds.
        return getShapeBinding() != null && (getShapeBinding().getShapeKind() == 6
                || getShapeBinding().getShapeKind() == 13);
    }

    /// <summary>
    /// Returns true if current shape is a SmartArt.
    /// </summary>
    public final boolean hasSmartArt() {
        return getShapeBinding() != null && getShapeBinding().getShapeKind() == 7;
    }

    /// <summary>
    /// Updates current SmartArt Drawing if one exists. 
    /// </summary>
    public final void updateSmartArtDrawing() throws Exception {
        // Does nothing unless the binding is kind 7 and also a RenderOwner.
        if (!hasSmartArt())
            return;

        var renderOwner = MapUtil.castOrNull(getShapeBinding(), RenderOwner.class);

        if (renderOwner == null)
            return;

        var renderSettings = new RenderingSettings();
        // The render settings forward warnings to the document's own warning callback.
        renderSettings.setWarningCallback(new WarningCallbackAdapter(getDocument().getWarningCallback()));

        var renderingDocumentContext = new DocumentContext2(this.getDocument(), renderSettings);
        var layoutState = new LayoutState2(renderingDocumentContext);
        // The layout state's position comes from the packed size of the shape's bounds in points
        // before the drawing is updated.
        layoutState.setPosition(getBoundsInPointsRect().getSizePacked());

        renderOwner.updateDrawing(layoutState);
    }

    /// <summary>
    /// Returns a <see cref="Chart" /> for the current Shape which has a Chart. Throws IllegalStateException if the shape does not have a Chart.
    /// </summary>
    public final Chart getChart() {
        // Throws IllegalStateException for shapes without a chart. Otherwise the binding is cast
        // to ChartImpl, wrapped, and cached.
        if (!hasChart())
            throw new IllegalStateException("This Shape does not have a Chart.");

        if (chart == null)
            chart = new Chart((ChartImpl) getShapeBinding());

        return chart;
    }


    /**
     * Computed on the first call and cached; only cloning clears it. Markup language 1 uses a
     * ShapeLineFormat over this shape. Any other value casts the binding to ShapeStyle3 and uses
     * its outline, with this shape set as the parent shape of the outline's fill.
     */
    private LineFormat resolveLineFormat() {
        if (lineFormat == null) {
            if (getMarkupLanguage() == 1) {
                this.lineFormat = new ShapeLineFormat(this);
            } else {
                ShapeStyle3 styleGroup = (ShapeStyle3) getShapeBinding();
                LineFormat2 lineFormat2 = styleGroup.getOutline();
                // The theme line style is merged only when the style group has a shadow, because
                // resolveLineStyle reads its reference from that shadow.
                if (styleGroup.getShadow() != null) {
                    lineFormat2.copyPropertiesFrom(resolveLineStyle());
                }
                lineFormat2.getFill().setParentShape(this);
                this.lineFormat = lineFormat2;
            }
        }
        return this.lineFormat;
    }


}
