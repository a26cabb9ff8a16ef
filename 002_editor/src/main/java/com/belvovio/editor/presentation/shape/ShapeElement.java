/*
 * Builds presentation shapes from styled HTML containers and places them on a slide. The
 * constructor reads the primary and secondary attributes, resolves the owning SlideElement and
 * gathers CSS styles. createShape picks the concrete subclass from the container's shape kind. The
 * static insert, clone and find helpers then put a shape into the target collection, which is
 * either a group's or the slide's. They copy the computed frame (size, position, rotation), the
 * name and the shape type onto that shape, while numeric attributes are parsed with a fixed
 * fallback when they are absent.
 */
package com.belvovio.editor.presentation.shape;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.attributes.Attribute;
import com.belvovio.editor.htmlcss.dom.attributes.presentation.ExtendedShapeAttributes;
import com.belvovio.editor.htmlcss.dom.attributes.presentation.ShapeAttributes;
import com.belvovio.editor.htmlcss.dom.attributes.presentation.ShapeKindAttribute;
import com.belvovio.editor.internal.c.a.s.IGeometryShape;
import com.belvovio.editor.internal.c.a.s.IPPImage;
import com.belvovio.editor.internal.c.a.s.IShape;
import com.belvovio.editor.internal.c.a.s.IShapeCollection;
import com.belvovio.editor.shape.render.AutoShapeElement;
import com.belvovio.editor.presentation.html.shapes.ConnectorElement;
import com.belvovio.editor.presentation.html.shapes.PictureFrameElement;
import com.belvovio.editor.presentation.html.shapes.SmartArtElement;
import com.belvovio.editor.presentation.html.shapes.SmartArtNodeShape;
import com.belvovio.editor.shape.render.SvgGroupElement;
import com.belvovio.editor.presentation.html.shapes.TableElement;
import com.belvovio.editor.presentation.html.styles.LineSettings;
import com.belvovio.editor.shape.format.ShapeFormat;
import com.belvovio.editor.shape.format.ShapeStyleCollector;

import static com.belvovio.editor.internal.c.a.ms.System.Int32Extensions.tryParse;
import static com.belvovio.editor.internal.c.a.ms.lang.Operators.as;
import static com.belvovio.editor.internal.c.a.ms.lang.Operators.is;

public abstract class ShapeElement extends StyledElementBase {

    /**
     * Slide that owns this shape, fixed once in the constructor; it supplies the shape collection
     * when the parent is not a group, and it answers layout placeholder lookups.
     */
    private final SlideElement slideElement;

    protected ShapeElement(ElementBase parent, ElementNode document) {
        super(parent, document);

        setPrimaryAttribute(ShapeAttributes.PRIMARY.get(getHtmlElement()));
        setSecondaryAttribute(ShapeAttributes.SECONDARY.get(getHtmlElement()));

        // SmartArt children belong to the slide of the SmartArt's parent
        if (is(parent, SmartArtElement.class)) {
            slideElement = as(parent.getParent(), SlideElement.class);
        } else {
            slideElement = as(parent, SlideElement.class);
        }

        this.cssStyles = collectStyles(this);
    }

    /**
     * Returns -1 when the shape-type attribute is missing; temp also starts at -1, so -1 is still
     * the result if tryParse leaves the slot untouched.
     */
    public final int getShapeType() {
        Attribute tempAttr = ShapeAttributes.SHAPE_TYPE.get(getHtmlElement());
        int result = -1;

        if (null == tempAttr)
            return result;

        int[] temp = {result};

        tryParse(tempAttr.getValue(), temp);
        result = temp[0];

        return result;
    }

    /**
     * 134 is returned only when the attribute is absent; a present attribute yields whatever
     * tryParse leaves in temp, which starts at 0, so the 134 fallback does not apply to it.
     */
    public final int getSmartArtLayoutType() {
        Attribute tempAttr = ExtendedShapeAttributes.LAYOUT_TYPE.get(getHtmlElement());
        int result = 134;

        if (null == tempAttr)
            return result;

        int[] temp = {0};

        tryParse(tempAttr.getValue(), temp);
        result = temp[0];

        return result;
    }

    /**
     * As with the layout type, 9 applies only to a missing attribute; a present one starts from 0
     * in temp.
     */
    public final int getTextAnchor() {
        Attribute tempAttr = ExtendedShapeAttributes.TEXT_ANCHOR.get(getHtmlElement());
        int result = 9;

        if (null == tempAttr)
            return result;

        int[] temp = {0};

        tryParse(tempAttr.getValue(), temp);
        result = temp[0];

        return result;
    }

    /**
     * Missing attribute gives 0, and a present one is parsed into a slot that also starts at 0.
     */
    public final int getLineStyle() {
        Attribute tempAttr = ExtendedShapeAttributes.LINE_STYLE.get(getHtmlElement());
        int result = 0;

        if (null == tempAttr)
            return result;

        int[] temp = {0};

        tryParse(tempAttr.getValue(), temp);
        result = temp[0];

        return result;
    }

    /**
     * A shape whose parent is an SvgGroupElement goes into that group's own collection, so group
     * children land inside the group rather than directly on the slide.
     */
    public IShapeCollection getShapeCollection() {

        SvgGroupElement container = as(getParent(), SvgGroupElement.class);
        if (null != container)
            return container.getShapeCollection();

        return slideElement.getShapes();
    }

    /**
     * A missing kind attribute and any unrecognized kind both fall back to AutoShapeElement, so
     * every container gets an element; for example, kind "Chart" yields an AutoShapeElement.
     */
    public static RenderableElement createShape(ElementBase parent, ContainerElement container) {

        ShapeKindAttribute kind = ShapeKindAttribute.from(container);

        if (null == kind) {
            return new AutoShapeElement(parent, container);
        }

        switch (kind.getValue()) {

            case "AutoShape":
                return new AutoShapeElement(parent, container);
            case "Connector":
                return new ConnectorElement(parent, container);
            case "GroupShape":
                return new SvgGroupElement(parent, container);
            case "PictureFrame":
                return new PictureFrameElement(parent, container);
            case "SmartArt":
                return new SmartArtElement(parent, container);
            case "SmartArtNode":
                return new SmartArtNodeShape(parent, container);
            case "Table":
                return new TableElement(parent, container);

            default:
                return new AutoShapeElement(parent, container);
        }
    }

    /**
     * Requires the primary attribute and a layout placeholder of this element's placeholder type,
     * otherwise returns null. The layout shape is cloned into the element's own collection,
     * whether group or slide. Only the clone is then sized and moved to the frame from
     * apply(false).
     */
    public static IShape cloneLayoutShape(ShapeElement shapeElement) {

        if (!shapeElement.hasPrimaryAttribute())
            return null;

        IShape layoutShape = shapeElement.findLayoutPlaceholder(shapeElement.getPlaceholderType());
        if (null == layoutShape)
            return null;

        IShape clonedShape = shapeElement.getShapeCollection().addClone(layoutShape);

        ShapeFormat frame = shapeElement.cssStyles.format.apply(false);

        clonedShape.setWidth(frame.getWidth());
        clonedShape.setHeight(frame.getHeight());
        clonedShape.setY(frame.getTop());
        clonedShape.setX(frame.getLeft());
        clonedShape.setRotation(frame.getRotation());

        return clonedShape;
    }

    // Finds the existing placeholder shape of the element's placeholder type and applies the element's frame to it
    public static <T extends IGeometryShape> T findPlaceholderShape(java.lang.Class<T> c, ShapeElement shapeElement) {

        if (!shapeElement.hasPrimaryAttribute())
            return null;

        ShapeFormat frame = shapeElement.cssStyles.format.apply(false);

        if (null == frame)
            return null;

        for (IShape shape : shapeElement.getShapeCollection()) {

            // as yields null for shapes that are not of type c, so those are skipped, along with
            // shapes that have no placeholder; only the first shape with a matching placeholder
            // type is updated and returned.
            T slideShape = (T)as(shape, c);
            if ((null == slideShape) || (null == slideShape.getPlaceholder()))
                continue;

            if (slideShape.getPlaceholder().getType() == shapeElement.getPlaceholderType()) {

                slideShape.setWidth(frame.getWidth());
                slideShape.setHeight(frame.getHeight());
                slideShape.setY(frame.getTop());
                slideShape.setX(frame.getLeft());
                slideShape.setRotation(frame.getRotation());

                if (null != shapeElement.getSecondaryAttribute())
                    slideShape.setName(shapeElement.getSecondaryAttribute().getValue());

                slideShape.setShapeType(shapeElement.getShapeType());

                return slideShape;
            }
        }

        return null;
    }

    /**
     * Insertion without an image; insertShapeWithImage also ends up here when its image is null.
     */
    protected static IShape insertShape(ShapeElement shapeElement) {
        return insertShapeWithoutImage(shapeElement);
    }

    protected static IShape insertShapeWithImage(ShapeElement shapeElement, IPPImage image) {

        if (image == null)
            return insertShape(shapeElement);

        return insertShapeCore(shapeElement, image);
    }

    private static IShape insertShapeWithoutImage(ShapeElement shapeElement) {

        return insertShapeCore(shapeElement, null);
    }

    /**
     * Shared by both insert paths. It reads the element's format, applies it, clamps the z-order
     * and creates the shape type named by the kind attribute, then sets rotation and name on the
     * created shape. Returns null when the element has no format.
     */
    private static IShape insertShapeCore(ShapeElement shapeElement, IPPImage image) {

        ShapeFormat format = shapeElement.cssStyles.format;

        if (null == format)
            return null;

        IShape slideShape;
        ShapeKindAttribute kind = ShapeKindAttribute.from(shapeElement.getHtmlElement());

        // apply's return value is discarded here and the getters below read format itself; the
        // boolean passed is whether the element's kind matches REFERENCE.
        format.apply(ShapeKindAttribute.REFERENCE.matches(kind));
        int zOrderPosition = format.getZIndex();
        IShapeCollection shapeCollection = shapeElement.getShapeCollection();

        // An index past the end is clamped to the collection size, which appends the shape: with 3
        // shapes, a z-index of 7 becomes 3.
        if (zOrderPosition >= shapeCollection.size())
           zOrderPosition = shapeCollection.size();

        switch (kind.getValue()) {

            case "AutoShape":
                slideShape = shapeCollection.insertAutoShape(
                        zOrderPosition,
                        shapeElement.getShapeType(),
                        format.getLeft(),
                        format.getTop(),
                        format.getWidth(),
                        format.getHeight());
                break;

            case "Connector":
                slideShape = shapeCollection.insertConnector(
                        zOrderPosition,
                        shapeElement.getShapeType(),
                        format.getLeft(),
                        format.getTop(),
                        format.getWidth(),
                        format.getHeight());
                break;

            case "GroupShape":
                slideShape = shapeCollection.insertGroupShape(zOrderPosition);
                break;

            case "PictureFrame":
                slideShape = shapeCollection.insertPictureFrame(
                        zOrderPosition,
                        shapeElement.getShapeType(),
                        format.getLeft(),
                        format.getTop(),
                        format.getWidth(),
                        format.getHeight(),
                        image);
                break;

            // SmartArt is added rather than inserted, so zOrderPosition is not used for it; the
            // layout type comes from getSmartArtLayoutType.
            case "SmartArt":
                slideShape = shapeCollection.addSmartArt(
                        format.getLeft(),
                        format.getTop(),
                        format.getWidth(),
                        format.getHeight(),
                        shapeElement.getSmartArtLayoutType());

                break;

            case "Table":

                // The cast requires any element whose kind is Table to be a TableElement; the
                // table builds its own shape from the format.
                TableElement table = (TableElement)shapeElement;
                slideShape = table.insertTable(format);

                break;

            // Kinds not listed above, SmartArtNode included, are inserted as auto shapes.
            default:
                slideShape = shapeCollection.insertAutoShape(
                        zOrderPosition,
                        shapeElement.getShapeType(),
                        format.getLeft(),
                        format.getTop(),
                        format.getWidth(),
                        format.getHeight());
                break;
        }

        // Rotation and name are set after the switch so that every branch receives them.
        slideShape.setRotation(format.getRotation());

        if (null != shapeElement.getSecondaryAttribute())
            slideShape.setName(shapeElement.getSecondaryAttribute().getValue());

        return slideShape;
    }

    /**
     * Delegates to the owning slide, which searches the current slide's layout.
     */
    public final IShape findLayoutPlaceholder(byte placeholderType) {
        return this.slideElement.findLayoutPlaceholder(placeholderType);
    }

    /**
     * Builds line settings from the collector. An invisible line resets fill type and width on the
     * shape's existing line format. A visible one copies fill type, solid colour, width and dash
     * style.
     */
    public static void applyLineFormat(IShape shape, ShapeStyleCollector collector) {

        LineSettings lineFormat = collector.lineFormat.build();

        if (!lineFormat.isVisible()) {

            if ((shape.getLineFormat() != null) && (shape.getLineFormat().getFillFormat() != null)) {
                shape.getLineFormat().getFillFormat().setFillType((byte) 0);
                shape.getLineFormat().setWidth(0);
            }

            return;
        }

        shape.getLineFormat().getFillFormat().setFillType(lineFormat.getFillType());
        shape.getLineFormat().getFillFormat().getSolidFillColor().setColor(lineFormat.getColor().getNativeObject());
        shape.getLineFormat().setWidth(lineFormat.getWidth());
        shape.getLineFormat().setDashStyle(lineFormat.getDashStyle());
    }
}
