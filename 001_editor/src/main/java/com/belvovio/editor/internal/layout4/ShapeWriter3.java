/*
 * Writes one document shape as OpenDocument drawing XML in two calls: writeShape opens the element
 * and its children, and startShape, called afterwards, ends what was opened. writeShape emits a
 * text:script for script shapes and returns 1; for other shapes it returns 0. In the notes phase
 * it writes only shape styles, in phase 5 it registers style names from the shape's attributes,
 * and otherwise it picks an element from the shape type and writes position, size, transform and
 * z-index. Both methods run the same type tests in the same order, and the shared XML writer, the
 * context's in-drawing flag and the grouping span must stay in step between the two calls.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

import java.util.Iterator;

/**
 * Holds the collaborators for one export. The OleObjectWriter is built here from the same visitor
 * context as the other writers.
 */
final class ShapeWriter3 {
    private OdtExportVisitor context;
    /**
     * Its span is opened in writeBody and closed in startShape, both only where needsGroupWrap
     * holds.
     */
    private InlineTextWriter grouping;
    private StyleWriter imageWriter;
    /**
     * Each nextFrameName call gives the draw:style-name for one element, so a shape takes one name
     * per element it writes.
     */
    private NameSequencer styleRegistry;
    private FrameWriter frameWriter;
    private OleObjectWriter imageFrame;

    ShapeWriter3(OdtExportVisitor context, InlineTextWriter grouping, StyleWriter imageWriter, NameSequencer styleRegistry, FrameWriter frameWriter) {
        this.context = context;
        this.grouping = grouping;
        this.imageWriter = imageWriter;
        this.styleRegistry = styleRegistry;
        this.frameWriter = frameWriter;
        this.imageFrame = new OleObjectWriter(this.context);
    }

    /**
     * writeScript runs before shouldSkip, so a script shape is written even when shouldSkip would
     * reject it. Only a script shape returns 1.
     */
    final int writeShape(ShapeBase shape) throws Exception {
        if (writeScript(shape))
            return 1;
        if (shouldSkip(shape))
            return 0;
        if (context.isNotesPhase())
            writeFloatingImage(shape);
        else if (context.getPhase() == 5)
            writeAttributes(shape);
        else
            writeBody(shape);
        // Runs after each of the three phase branches, so a custom shape's text path becomes
        // paragraphs in the notes phase and in phase 5 as well.
        writeTextPath(shape);

        return 0;
    }

    /**
     * The order of tests matters because several of them can match one shape. A type 1 shape whose
     * text box has children fails isRectangle, and isCustomShape returns false for type 1, so it
     * falls through to a draw:frame. Type 32 would also pass isCustomShape, but the connector test
     * comes first. The text box and image children are written inside the element just opened, and
     * startShape ends that element later.
     */
    private void writeBody(ShapeBase shape) throws Exception {
        if (needsGroupWrap(shape))
            grouping.openSpan();

        if (shape instanceof GroupShape)
            writeGroup(shape);
        else if (shape.getShapeType() == 20)
            writeLine((Shape)shape, "draw:line");
        else if (isConnectorType(shape.getShapeType()))
            writeLine((Shape)shape, "draw:connector");
        else if (isRectangle(shape))
            writeRectangle((Shape)shape, "draw:rect");
        else if (shape.getShapeType() == 3)
            writeRectangle((Shape)shape, "draw:ellipse");
        else if (isCustomShape(shape))
            writeCustomShape((Shape)shape);
        else if (!isGroupedImageParagraph(shape))
            writeLinkedFrame(shape);

        // Opens draw:text-box inside the current element and leaves it open. startShape closes it
        // before ending the outer element.
        writeTextBox(shape);
        writeImageFrame(shape);
    }

    /**
     * Only shapes that cast to Shape get a child here. Text containers go to the OLE writer, and
     * image-like shapes get a draw:image through the frame writer.
     */
    private void writeImageFrame(ShapeBase shape) throws Exception {
        Shape s = MapUtil.cast(shape, Shape.class);
        if (s == null)
            return;

        if (s.isTextContainer())
            imageFrame.write34(s);
        else if (s.isImage() || s.hasRenderableImage() || s.isSvgImage())
            frameWriter.writeFrame("draw:image", s);
    }

    /**
     * Writes styles only, with no elements. When both tests hold, writeShapeStyle is called twice,
     * first with true and then with false.
     */
    private void writeFloatingImage(ShapeBase shape) throws Exception {
        if (needsGroupWrap(shape))
            imageWriter.writeShapeStyle(shape, true);

        if (isNotWritable(shape))
            imageWriter.writeShapeStyle(shape, false);
    }

    /**
     * The two min-height writes never both happen. needsMinHeight requires a positive height, and
     * the next test requires a height of zero or less.
     */
    private void writeTextBox(ShapeBase shape) throws Exception {
        if (!isTextBox(shape))
            return;

        OdfXmlWriter writer = context.getXmlWriter();
        writer.openElement("draw:text-box");

        if (needsMinHeight(shape))
            writer.writeAttribute(
                    "fo:min-height",
                    context.formatLength(UnitConverter.unpackHeight(shape.getBoundsInPointsRect().getSizePacked())));

        if (UnitConverter.unpackHeight(shape.getBoundsInPointsRect().getSizePacked()) <= 0)
            writer.writeAttribute("fo:min-height", context.getZeroLength());

        if (UnitConverter.unpackWidth(shape.getBoundsInPointsRect().getSizePacked()) <= 0)
            writer.writeAttribute("fo:min-width", context.getZeroLength());
    }

    /**
     * Gives the stroke weight only for a stroked shape with no rotation. writeElement uses it to
     * shift x and y back by w and to widen width and height by 2w. For example, weight 2 at x 100
     * with width 50 gives svg:x 98 and svg:width 54.
     */
    private static double getStrokeOffset(ShapeBase shape) {
        Shape s = MapUtil.cast(shape, Shape.class);
        boolean hasRotation = !NumberUtil.isZero(shape.getRotation());
        boolean isStroked = s != null && s.getStroked();

        return isStroked && !hasRotation ? s.getStrokeWeight() : 0;
    }

    /**
     * True only when attribute 190 is true, attribute 4132 is present and the bounds height is
     * above zero.
     */
    private static boolean needsMinHeight(ShapeBase shape) {
        AttributeSet attrs = shape.getAttributes();
        Object height = attrs.getAttribute(190);

        return height != null &&
                (Boolean)height &&
                attrs.getAttribute(4132) != null &&
                UnitConverter.unpackHeight(shape.getBoundsInPointsRect().getSizePacked()) > 0;
    }

    /**
     * When hasHyperlink holds, the frame is wrapped in draw:a. startShape ends draw:a after
     * draw:frame by running the same test again, so the result must not change between the two
     * calls.
     */
    private void writeLinkedFrame(ShapeBase shape) throws Exception {
        OdfXmlWriter writer = context.getXmlWriter();

        if (hasHyperlink(shape)) {
            writer.startElement("draw:a");
            writer.writeOptionalAttribute("xlink:type", "simple");
            writer.writeOptionalAttribute("xlink:href", shape.getHRef());
            writer.startElementWithAttribute("office:target-frame-name", shape.getTarget());
        }
        writeElement(shape, "draw:frame");
    }

    /**
     * A shape whose parent is a group never gets its own link wrapper, even if it has an href.
     */
    private static boolean hasHyperlink(ShapeBase shape) {
        return StringUtils.hasText(shape.getHRef()) && !(shape.getParentNode() instanceof GroupShape);
    }

    /**
     * Writes the shape's second alternative text as the script body and reports true, which makes
     * writeShape return 1 without writing any drawing element.
     */
    private boolean writeScript(ShapeBase shape) {
        if (!isScript(shape))
            return false;

        OdfXmlWriter writer = context.getXmlWriter();
        writer.startElement("text:script");
        writer.startElementWithAttribute("script:language", "JavaScript");
        writer.writeText(((Shape)shape).getAlternativeText2());
        writer.endElement("text:script");

        return true;
    }

    /**
     * Never true in the notes phase or phase 5. It needs attribute 952 to be true and the shape's
     * second title to equal "text/javascript" exactly.
     */
    private boolean isScript(ShapeBase shape) {
        Shape s = MapUtil.cast(shape, Shape.class);
        Object behind = shape.getAttributes().getAttribute(952);

        if (s == null)
            return false;

        if (!context.isNotesPhase() &&
                context.getPhase() != 5 &&
                behind != null &&
                (Boolean)behind &&
                "text/javascript".equals(s.getTitle2()))
            return true;

        return false;
    }

    /**
     * Splits the text path on '\n'. Each piece becomes a new paragraph owned by the shape, holding
     * one run, and the context visits it like document text. "A\nB", for example, yields two
     * paragraphs.
     */
    private void writeTextPath(ShapeBase aShape) throws Exception {
        if (!hasTextPath(aShape))
            return;

        String [] lines = StringFormatter.split(((Shape)aShape).getTextPath().getText(), '\n');
        for (String s : lines) {
            Paragraph p = new Paragraph(context.getDocument());
            p.setOwnerShape(aShape);
            p.getRuns().add(new Run(context.getDocument(), s));
            p.accept(context);
        }
    }

    /**
     * Only custom shapes whose text path is switched on and holds text.
     */
    private static boolean hasTextPath(ShapeBase shape) throws Exception {
        Shape s = MapUtil.cast(shape, Shape.class);

        return s != null && isCustomShape(shape) && s.getTextPath().getOn() && StringUtils.hasText(s.getTextPath().getText());
    }

    /**
     * The in-drawing flag is set before the element opens and is cleared by startShape after
     * draw:custom-shape ends. The geometry is written after the frame attributes, inside the open
     * element.
     */
    private void writeCustomShape(Shape shape) throws Exception {
        context.setInDrawing(true);
        EnhancedGeometryWriter attributeWriter = new EnhancedGeometryWriter(context);
        writeElement(shape, "draw:custom-shape");
        attributeWriter.writeGeometry(shape);
    }

    /**
     * Tests run in order and the first match skips the shape. In phase 6 every shape is skipped.
     * Shapes that do not cast to Shape stop after the ancestor check. For a Shape, it is skipped
     * if unsupported, if isPlaceholder is false, or whenever the context reports the first
     * section.
     */
    private boolean shouldSkip(ShapeBase shape) throws Exception {
        if (context.getPhase() == 6)
            return true;

        if (isEmptyGroup(shape))
            return true;

        if (!OdtExportVisitor.isInMainText(shape) && context.isBodyPhase())
            return true;

        if (shape.getAncestor(19) != null)
            return true;

        Shape s = MapUtil.cast(shape, Shape.class);

        if (s == null)
            return false;

        if (isUnsupported(s) || !isPlaceholder(s) || context.isFirstSection())
            return true;

        return false;
    }

    /**
     * Recurses through shouldSkip, so nested groups are checked depth first. A group with no shape
     * children, or with only skipped ones, counts as empty and is skipped itself.
     */
    private boolean isEmptyGroup(ShapeBase shape) throws Exception {
        if (!(shape instanceof GroupShape))
            return false;

        for (Iterator it = shape.getChildNodes(0, false).iterator(); it.hasNext();) {
            Node n = (Node)it.next();
            ShapeBase s = MapUtil.cast(n, ShapeBase.class);

            if (s != null && !shouldSkip(s))
                return false;
        }

        return true;
    }

    /**
     * True for any shape that is neither an image nor a text-box type, and for shapes whose image
     * data is empty or linked. For an image with embedded, non-empty data it is false, so
     * shouldSkip skips that shape.
     */
    private static boolean isPlaceholder(Shape shape) throws Exception {
        ImageData img = shape.getImageData();
        return (!shape.isImage() && !shape.isTextboxType()) || img.isImageEmpty() || img.isLink();
    }

    /**
     * Walks every attribute entry by index and ignores entries with null values. Only keys 462,
     * 464 and 465 act; keys 464 and 465 differ only in the flag passed to registerStyleName.
     */
    private void writeAttributes(ShapeBase shape) {
        AttributeSet attrs = shape.getAttributes();

        for (int i = 0; i < attrs.getCount(); i++) {
            int key = attrs.getKeyAt(i);
            Object value = attrs.getValueAt(i);

            if (value == null)
                continue;
            switch (key)
            {
                case 462:
                    applyNamedStyle(shape, value);
                    break;
                case 464:
                    context.registerStyleName(attrs, (int)value, true);
                    break;
                case 465:
                    context.registerStyleName(attrs, (int)value, false);
                    break;
            }
        }
    }

    /**
     * The shape is converted against the default paragraph style before the value is checked. The
     * result is added only when the value is non-zero and no paragraph style with that name exists
     * yet, so a second shape with the same name adds nothing.
     */
    private void applyNamedStyle(ShapeBase shape, Object value) {
        int style = (int)value;
        CoreProperties defaultStyle = context.getParagraphStyles().getDefaultStyle();
        CoreProperties properties = EnumConverter.convert(shape, defaultStyle);

        if (style != 0 && style != 0 && null == context.getParagraphStyles().findStyle(
                properties.getName(),
                null,
                false,
                false))
            context.getParagraphStyles().addStyle(properties, false, false);
    }

    /**
     * Only type 32 counts as a connector.
     */
    private static boolean isConnectorType(int shapeType) {
        return shapeType == 32;
    }

    private static boolean isUnsupported(Shape shape) throws Exception {
        return !isSupported(shape);
    }

    /**
     * Types 20, 1 and 3 pass at once. Because isCustomShape is true for every unlisted type
     * without a renderable image, most other types pass as well.
     */
    private static boolean isSupported(Shape shape) throws Exception {
        int type = shape.getShapeType();
        if (type == 20 || type == 1 || type == 3)
            return true;
        if (isTextFrame(shape) || isPlaceholder(shape) || shape.hasRenderableImage())
            return true;
        if (shape.isTextContainer() || isConnectorType(type) || isCustomShape(shape))
            return true;
        return false;
    }

    /**
     * The listed types return false, including 1, 3 and 20, which have their own elements. Any
     * other type counts as custom unless it is a Shape with a renderable image. Type 32 is
     * unlisted and so returns true, which is why callers test for connectors first.
     */
    private static boolean isCustomShape(ShapeBase s) throws Exception {
        switch (s.getShapeType()) {
            case 1:
            case 3:
            case 20:
            case -1:
            case -2:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 75:
            case 199:
            case 201:
            case 202:
            case 189:
            case 190:
            case 191:
            case 194:
            case 192:
            case 200:
            case 193:
            case 195:
            case 197:
            case 196:
            case 198:
            case 37:
                return false;
            default:
                if (s instanceof Shape && MapUtil.cast(s, Shape.class).hasRenderableImage()) {
                    return false;
                }
                return true;
        }
    }

    /**
     * Type 202 is in isCustomShape's list, so such a shape is drawable here only if it is an image
     * or has the plain text style.
     */
    static boolean isDrawable(Shape s) throws Exception {
        return s.isImage() ||
                s.isPlainTextStyle() ||
                s.getShapeType() == 20 ||
                s.getShapeType() == 3 ||
                isCustomShape(s);
    }

    /**
     * Never true for shapes with an image or an SVG image. Type 202 is otherwise always a text
     * frame. Any other shape needs a text box and children and must not be drawable, so a text box
     * of an unlisted type, which isCustomShape makes drawable, is not a text frame.
     */
    private static boolean isTextFrame(Shape s) throws Exception {
        return (s.hasImage() || s.isSvgImage()) ?
                false :
                (s.getShapeType() == 202 || s.getTextBox() != null && !isDrawable(s) && s.hasChildNodes());
    }

    /**
     * The first matching case wins. Shapes that match none of the three get no anchor-type
     * attribute.
     */
    private void writeAnchorType(ShapeBase shape) throws Exception {
        OdfXmlWriter writer = context.getXmlWriter();
        if (shape.isInline())
            writer.writeOptionalAttribute("text:anchor-type", "as-char");
        else if (isPageAnchored(shape))
            writer.writeOptionalAttribute("text:anchor-type", "page");
        else if (isCharAnchored(shape))
            writer.writeOptionalAttribute("text:anchor-type", "char");
    }

    /**
     * Requires both the vertical and the horizontal relative position to equal 1.
     */
    private static boolean isPageAnchored(ShapeBase shape) {
        return shape.getRelativeVerticalPosition() == 1 && shape.getRelativeHorizontalPosition() == 1;
    }

    private static boolean isCharAnchored(ShapeBase shape) throws Exception {
        if (shape.isImage() || shape.isTextContainer())
            return true;

        Shape s = MapUtil.cast(shape, Shape.class);

        return (s != null && isTextFrame(s));
    }

    /**
     * Closing counterpart of writeShape. It applies the same skip and phase tests, so a skipped
     * shape or a notes or phase 5 pass ends nothing. The title and description are written as the
     * last children, before the element ends, and the type chain below must mirror writeBody's.
     */
    final int startShape(ShapeBase shape) throws Exception {
        if (shouldSkip(shape))
            return 0;

        if (context.isNotesPhase() || context.getPhase() == 5)
            return 0;

        OdfXmlWriter writer = context.getXmlWriter();

        if (isTextBox(shape))
            writer.closeElement("draw:text-box");

        if (StringUtils.hasText(shape.getTitle()))
            writer.writeTextElement("svg:title", shape.getTitle());

        if (StringUtils.hasText(shape.getAlternativeText()))
            writer.writeTextElement("svg:desc", shape.getAlternativeText());

        if (shape instanceof GroupShape)
            writer.endElement("draw:g");
        else if (shape.getShapeType() == 20)
            writer.endElement("draw:line");
        else if (isConnectorType(shape.getShapeType()))
            writer.endElement("draw:connector");
        else if (isRectangle(shape))
            writer.endElement("draw:rect");
        else if (shape.getShapeType() == 3)
            writer.endElement("draw:ellipse");
        else if (isCustomShape(shape)) {
            // Clears the flag that writeCustomShape set.
            writer.endElement("draw:custom-shape");
            context.setInDrawing(false);
        } else if (!isGroupedImageParagraph(shape)) {
            writer.endElement("draw:frame");
            if (hasHyperlink(shape))
                writer.endElement("draw:a");
        }

        // Matches the openSpan in writeBody; both test needsGroupWrap on the same shape.
        if (needsGroupWrap(shape))
            grouping.closeSpan();

        return 0;
    }

    /**
     * Writes the attributes shared by every element kind, in order: style name, anchor type,
     * transform, then z-index. A negative z-order such as -3 is written as 0.
     */
    private void writeShapeProperties(ShapeBase shape, long packedSize) throws Exception {
        context.getXmlWriter().writeOptionalAttribute("draw:style-name", styleRegistry.nextFrameName());
        writeAnchorType(shape);
        writeTransform(shape, packedSize);

        int index = shape.getZOrder() < 0 ? 0 : shape.getZOrder();

        context.getXmlWriter().startElementWithAttribute("draw:z-index", Integer.toString(index));
    }

    /**
     * Unrotated shapes get no transform. Otherwise the shape's centre is moved to the origin, the
     * shape is rotated by the negated angle in radians, and it is moved to the root top-left plus
     * half its size. For rotation 90 and size 100 by 50, this is translate(-50 -25), then rotate
     * about -1.5708, then translate(x+50 y+25), in points before formatting.
     */
    private void writeTransform(ShapeBase shape, long packedSize) {
        if (NumberUtil.isZero(shape.getRotation()))
            return;

        long topLeft = shape.transformToRoot(PointFactory.createPoint((float)shape.getLeft(), (float)shape.getTop()));
        float w2 = UnitConverter.unpackWidth(packedSize) / 2;
        float h2 = UnitConverter.unpackHeight(packedSize) / 2;
        String xCorrection = context.formatLength(-w2);
        String yCorrection = context.formatLength(-h2);
        String angle = NumberFormatter.formatNumber((3.14159265358979323846d * -shape.getRotation()) / 180);
        String translateX = context.formatLength(UnitConverter.unpackWidth(topLeft) + w2);
        String translateY = context.formatLength(PointFactory.getPointY(topLeft) + h2);
        context.getXmlWriter().writeOptionalAttribute(
                "draw:transform",
                StringFormatter.format(
                        "translate({0} {1}) rotate ({2}) translate({3} {4})",
                        xCorrection, yCorrection, angle, translateX, translateY));
    }

    /**
     * Both endpoints start at the root top-left, and the flip orientation decides which end gets
     * the clamped width and height. For top-left (10,20) and size 100 by 50, the default gives
     * (10,20) to (110,70), while flip 1 gives x1 110, y1 20, x2 10, y2 70. Values other than 1, 2
     * and 3 use the default. The element stays open for startShape.
     */
    private void writeLine(Shape shape, String elementName) throws Exception {
        long topLeft = shape.transformToRoot(PointFactory.createPoint((float)shape.getLeft(), (float)shape.getTop()));
        double x1 = UnitConverter.unpackWidth(topLeft);
        double x2 = UnitConverter.unpackWidth(topLeft);
        double y1 = PointFactory.getPointY(topLeft);
        double y2 = PointFactory.getPointY(topLeft);
        double width = clampSize(shape, UnitConverter.unpackWidth(shape.getBoundsInPointsRect().getSizePacked()));
        double height = clampSize(shape, UnitConverter.unpackHeight(shape.getBoundsInPointsRect().getSizePacked()));

        switch (shape.getFlipOrientation()) {
            case 2:
                y1 += height;
                x2 += width;
                break;
            case 1:
                y2 += height;
                x1 += width;
                break;
            case 3:
                y1 += height;
                x1 += width;
                break;
            default:
                y2 += height;
                x2 += width;
                break;
        }
        OdfXmlWriter writer = context.getXmlWriter();
        writer.startElement(elementName);

        writer.writeOptionalAttribute("draw:type", EnumConverter.toTypeName(shape.getTextStyle()));
        writer.writeOptionalAttribute("svg:x1", context.formatLength(x1));
        writer.writeOptionalAttribute("svg:y1", context.formatLength(y1));
        writer.writeOptionalAttribute("svg:x2", context.formatLength(x2));
        writer.writeOptionalAttribute("svg:y2", context.formatLength(y2));
        writeShapeProperties((ShapeBase)shape, UnitConverter.packSize((float)width, (float)height));
    }

    /**
     * Rotated shapes get x and y of zero because writeTransform places them instead. Width and
     * height are clamped, and the clamped size is passed on for the transform.
     */
    private void writeRectangle(Shape shape, String elementName) throws Exception {
        OdfXmlWriter writer = context.getXmlWriter();
        writer.startElement(elementName);

        if (NumberUtil.isZero(shape.getRotation())) {
            long topLeft = shape.transformToRoot(PointFactory.createPoint((float)shape.getLeft(), (float)shape.getTop()));
            writer.writeOptionalAttribute("svg:x", context.formatLength(UnitConverter.unpackWidth(topLeft)));
            writer.writeOptionalAttribute("svg:y", context.formatLength(PointFactory.getPointY(topLeft)));
        } else {
            writer.writeOptionalAttribute("svg:x", context.getZeroLength());
            writer.writeOptionalAttribute("svg:y", context.getZeroLength());
        }
        double width = clampSize(shape, UnitConverter.unpackWidth(shape.getBoundsInPointsRect().getSizePacked()));
        double height = clampSize(shape, UnitConverter.unpackHeight(shape.getBoundsInPointsRect().getSizePacked()));
        writer.writeOptionalAttribute("svg:width", context.formatLength(width));
        writer.writeOptionalAttribute("svg:height", context.formatLength(height));
        writeShapeProperties((ShapeBase)shape, UnitConverter.packSize((float)width, (float)height));
    }

    /**
     * The position is shifted back by the stroke offset. When attribute 914 equals 3, y is
     * negated. Width and height are written only when above zero and include twice the stroke. The
     * size given to writeShapeProperties is rounded and includes no stroke.
     */
    private void writeElement(ShapeBase shape, String elementName) throws Exception {
        OdfXmlWriter writer = context.getXmlWriter();

        boolean hasRotation = !NumberUtil.isZero(shape.getRotation());
        double w = getStrokeOffset(shape);
        writer.startElement(elementName);
        if (!hasRotation) {
            long topLeft = shape.transformToRoot(PointFactory.createPoint((float)shape.getLeft(), (float)shape.getTop()));

            writer.writeOptionalAttribute("svg:x", context.formatLength(UnitConverter.unpackWidth(topLeft) - w));
            double y = PointFactory.getPointY(topLeft) - w;
            boolean flipV = shape.getAttributes().hasAttribute(914) && (int)shape.getAttributes().getAttribute(914) == 3;
            if (flipV) {
                y = -y;
            }
            writer.writeOptionalAttribute("svg:y", context.formatLength(y));
        } else {
            writer.writeOptionalAttribute("svg:x", context.getZeroLength());
            writer.writeOptionalAttribute("svg:y", context.getZeroLength());
        }
        long size = getEffectiveSize(shape);

        if (UnitConverter.unpackWidth(size) > 0)
            writer.writeOptionalAttribute("svg:width", formatDimension(w, UnitConverter.unpackWidth(size)));
        // The height may shrink to one hundredth; see getScaledSize.
        float height = getScaledSize(shape, UnitConverter.unpackHeight(size));

        if (height > 0)
            writer.writeOptionalAttribute("svg:height", formatDimension(w, height));
        writeShapeProperties(shape, toMeasureUnits(UnitConverter.unpackWidth(size), height));
    }

    // Rounds the size to the precision of the configured measure unit.
    private long toMeasureUnits(float width, float height) {
        int digits;

        // Measure unit 0 rounds to 3 digits and unit 1 to 5 digits. Any other unit throws
        // IllegalArgumentException, which fails the whole shape write.
        switch (context.getSaveOptions().getMeasureUnit()) {
            case 0:
                digits = 3;
                break;
            case 1:
                digits = 5;
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: Unknown measure unit");
        }
        width = (float)MathUtil.roundToDigits(width, digits);
        height = (float)MathUtil.roundToDigits(height, digits);

        return UnitConverter.packSize(width, height);
    }

    /**
     * Scales by 0.01 only when direct attribute 1985 is non-zero, the relative vertical size is 0
     * and the shape allows overlap. A height of 5000, for example, becomes 50; in all other cases
     * the height is returned unchanged.
     */
    private static float getScaledSize(ShapeBase shape, float packedHeight) {
        boolean isRelativeHeight = shape.getDirectShapeAttr(1985) != null && (int)shape.getDirectShapeAttr(1985) != 0;
        boolean isVerticalSize = isRelativeHeight && shape.getRelativeVerticalSize() == 0;
        boolean hasParagraph = isVerticalSize && MapUtil.cast(shape, Shape.class).isAllowOverlap();

        if (isRelativeHeight && isVerticalSize && hasParagraph)
            return packedHeight * 0.01F;
        else
            return packedHeight;
    }

    /**
     * For rotations in [45,135) or [225,315), a shape inside a group uses swapped scale factors.
     * Width is scaled by the group height over the coordinate height, and height by the group
     * width over the coordinate width. For example, width 100, group height 200 and coordinate
     * height 1000 give 20. Angles outside 0 to 360, such as -90, take the plain bounds path.
     */
    private static long getEffectiveSize(ShapeBase shape) {
        long size = 0;
        double angle = shape.getRotation();

        if ((angle >= 45 && angle < 135) || (angle >= 225 && angle < 315)) {
            ShapeBase topLevelShape = shape.getTopLevelShape();

            if (shape != topLevelShape && topLevelShape.isGroup()) {
                float width = (float)(shape.getWidth() * topLevelShape.getHeight() / topLevelShape.getShapeInfo().getCoordSizeHeight());
                float height = (float)(shape.getHeight() * topLevelShape.getWidth() / topLevelShape.getShapeInfo().getCoordSizeWidth());

                size = UnitConverter.packSize(width, height);

                return size;
            }
        }
        size = shape.getBoundsInPointsRect().getSizePacked();

        return size;
    }

    /**
     * A zero value is written as the context's zero length with no stroke added. Otherwise the
     * value gains twice the stroke width.
     */
    private String formatDimension(double strokeWidth, double value) {
        return NumberUtil.isZero(value) ? context.getZeroLength() : context.formatLength(value + strokeWidth * 2.0d);
    }

    /**
     * The group's bounds size is used as is, with no clamping or rounding.
     */
    private void writeGroup(ShapeBase shape) throws Exception {
        context.getXmlWriter().startElement("draw:g");
        writeShapeProperties(shape, shape.getBoundsInPointsRect().getSizePacked());
    }

    /**
     * True only when the shape has exactly one child, that child is a paragraph with exactly one
     * child, that child is an image Shape, and the shape itself sits in a group.
     */
    private static boolean isSingleImageGroup(ShapeBase shape) {
        return shape.getChildNodes(0, false).getCount() == 1 &&
                MapUtil.cast(shape.getChildNodes(0, false).get(0), Paragraph.class) != null &&
                MapUtil
                        .cast(
                                (shape.getChildNodes(0, false)).get(0),
                                Paragraph.class)
                        .getChildNodes(0, false).getCount() == 1 &&
                MapUtil.cast(((Paragraph)shape.getChildNodes(0, false).get(0)).getChildNodes(0, false).get(0), Shape.class) != null &&
                ((Shape)
                        MapUtil
                                .cast(
                                        (((Paragraph)shape.getChildNodes(0, false).get(0))
                                                .getChildNodes(0, false)).get(0),
                                        Shape.class))
                        .isImage() &&
                shape.getParentNode() instanceof GroupShape;
    }

    /**
     * An image alone in its paragraph, where the paragraph is the only child of a text-frame shape
     * that sits in a group. writeBody writes no element for such a shape and startShape ends none,
     * so only its text box and image children are emitted.
     */
    private static boolean isGroupedImageParagraph(ShapeBase shape) throws Exception {
        Paragraph p = shape.getParentParagraph();

        return isSingleImageParagraph(shape, p) && p.getParentNode() instanceof Shape && isTextFrame((Shape)p
                .getParentNode()) && isLoneChildInGroup(p);
    }

    private static boolean isLoneChildInGroup(Paragraph p) {
        return p.getParentNode().getChildNodes(0, false).getCount() <= 1 && p.getParentNode().getParentNode() instanceof GroupShape;
    }

    private static boolean isSingleImageParagraph(ShapeBase shape, Paragraph p) {
        return shape.isImage() && p != null && p.getChildNodes(0, false).getCount() == 1;
    }

    /**
     * Only inline, top-level shapes qualify. They also need to be a plain drawing (not an image,
     * text container or renderable image), or to have a paragraph whose parent holds more than one
     * child and sits in a group.
     */
    private static boolean needsGroupWrap(ShapeBase shape) throws Exception {
        Paragraph p = shape.getParentParagraph();
        boolean isFloating = !shape.isImage() && !shape.isTextContainer() && !(shape instanceof Shape && MapUtil
                .cast(shape, Shape.class)
                .hasRenderableImage());
        boolean isInlineTopLevel = shape.isInline() && shape.isTopLevel();
        boolean hasParent = p != null && p.getParentNode() != null;

        return isInlineTopLevel && (isFloating || hasParent && p.getParentNode().getChildNodes(
                0,
                false)
                .getCount() > 1 && p.getParentNode().getParentNode() instanceof GroupShape);
    }

    /**
     * A text frame gets a draw:text-box unless it is a group holding a single image paragraph.
     */
    private static boolean isTextBox(ShapeBase shape) throws Exception {
        Shape s = MapUtil.cast(shape, Shape.class);

        return s != null && isTextFrame((Shape)shape) && !isSingleImageGroup(shape);
    }

    /**
     * False only for a shape that is not a group, not of type 20 or 3, not an empty type 1 box,
     * and is a grouped image paragraph; every other shape is true.
     */
    private static boolean isNotWritable(ShapeBase shape) throws Exception {
        int shapeType = shape.getShapeType();
        boolean isEmptyTextBox = shapeType == 1 &&
                (((Shape)shape).getTextBox() == null || !shape.hasChildNodes());

        return !(!(shape instanceof GroupShape) &&
                shapeType != 20 &&
                shapeType != 3 &&
                !isEmptyTextBox &&
                isGroupedImageParagraph(shape));
    }

    /**
     * A type 1 shape counts as a plain rectangle when it has no text box or no children. With
     * both, it becomes a frame instead.
     */
    private static boolean isRectangle(ShapeBase shape) {
        return shape.getShapeType() == 1 && (((Shape)shape).getTextBox() == null || !shape.hasChildNodes());
    }

    // Sizes above 1584 points are limited for shapes that have a parent.
    private static double clampSize(Shape shape, double dimension) {
        // For example, 2000 becomes 1584 for a shape with a parent but stays 2000 for a shape with
        // none. Exactly 1584 is returned unchanged.
        if (dimension > 1584) {
            if (shape.getParentNode() == null) {
                return dimension;
            } else {
                return 1584;
            }
        }
        return dimension;
    }
}
