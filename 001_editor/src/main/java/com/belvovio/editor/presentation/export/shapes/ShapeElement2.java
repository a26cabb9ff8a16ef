/*
 * Base for elements that turn an HTML element into a slide shape, reading the placeholder, name,
 * figure and SmartArt settings from the element's attributes. The constructor records the owning
 * SlideElement and builds fillInfo, whose boxReader later supplies position, size, rotation and
 * z-index. createElement picks the concrete converter from the element's ShapeType. createShape
 * and findShape reuse layout placeholders, while createShapeOrDefault inserts a new shape into the
 * collection from getShapeCollection. That collection is a group's own collection when the parent
 * is a GroupShapeConverter, and the slide's shapes otherwise.
 */
package com.belvovio.editor.presentation.export.shapes;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeType;
import com.belvovio.editor.htmlcss.dom.attributes.data.SmartArtAttribute;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IGeometryShape;
import com.belvovio.editor.internal.presentation.IPPImage;
import com.belvovio.editor.internal.presentation.IShape;
import com.belvovio.editor.internal.presentation.IShapeCollection;
import com.belvovio.editor.computedstyle.ShapeStyle;
import com.belvovio.editor.slides.AutoShapeConverter;
import com.belvovio.editor.slides.GroupShapeConverter;
import com.belvovio.editor.slides.PictureConverter;
import com.belvovio.editor.slides.ShapeLinkConverter;
import com.belvovio.editor.slides.SmartArt;
import com.belvovio.editor.slides.SmartArtGroup;
import com.belvovio.editor.slides.TableBuilder;

public abstract class ShapeElement2 extends StyledElement
{
    /**
     * Slide that supplies shape collections and placeholder lookups; null when neither the parent
     * nor, for SmartArt parents, the grandparent is a SlideElement.
     */
    private final SlideElement slideElement;

    protected ShapeElement2(SlideElementBase parentElement, ElementNode htmlElement)
    {
        super(parentElement, htmlElement);


        setPrimaryAttribute(ShapeAttribute.shapePlaceholder.findIn(getHtmlElement()));
        setSecondaryAttribute(ShapeAttribute.shapeName.findIn(getHtmlElement()));

        // Shapes inside a SmartArt sit one level below the slide, so the grandparent is taken
        // instead of the parent.
        if (Operators.is(parentElement, SmartArt.class))
        {
            slideElement = Operators.as(parentElement.getParent(), SlideElement.class);
        }
        else
        {
            slideElement = Operators.as(parentElement, SlideElement.class);
        }

        // createShape, findShape and createShapeWithImage all read fillInfo.boxReader, so it is
        // set once here during construction.
        fillInfo = buildFillInfo(this);
    }

    public final int getShapeType()
    {
        HtmlAttribute x = ShapeAttribute.shapeFigure.findIn(getHtmlElement());

        if (x == null) return -1;

        // The one-element array is tryParse's out parameter; it is seeded with -1, the same value
        // returned when shapeFigure is absent.
        int[] shapeType_0 = new int[]{-1};
        Int32Extensions.tryParse(x.getValue(), shapeType_0);


        return shapeType_0[0];
    }


    public final int getSmartArtLayoutId()
    {
        HtmlAttribute m = SmartArtAttribute.smartArtLayout.findIn(getHtmlElement());

        // With no smartArtLayout attribute the layout id is 134; otherwise tryParse's output,
        // seeded with 0, is returned and later passed to addSmartArt.
        if (m == null)
            return 134;

        int[] smarArtType_0 = new int[]{0};
        Int32Extensions.tryParse(m.getValue(), smarArtType_0);
        return smarArtType_0[0];
    }

    public final int getPlaceholderIndex()
    {
        HtmlAttribute l = SmartArtAttribute.smartArtColor.findIn(getHtmlElement());

        // Without a smartArtColor attribute the result is 9; otherwise tryParse's output, seeded
        // with 0.
        if (l == null)
            return 9;

        int[] smarArtPlaceholder_0 = new int[]{0};

        Int32Extensions.tryParse(l.getValue(), smarArtPlaceholder_0);

        return smarArtPlaceholder_0[0];
    }

    public final int getZIndexAttribute()
    {
        HtmlAttribute y = SmartArtAttribute.smartArtQuickStyle.findIn(getHtmlElement());

        // Without a smartArtQuickStyle attribute the result is 0.
        if (y == null)
            return 0;

        int[] zAttr_0 = new int[]{0};

        Int32Extensions.tryParse(y.getValue(), zAttr_0);
        return zAttr_0[0];
    }

    public IShapeCollection getShapeCollection()
    {
        GroupShapeConverter g = Operators.as(getParent(), GroupShapeConverter.class);
        if (g != null)
            return g.getShapeCollection();
        else
            return slideElement.getShapes();
    }

    public static TextFrameProcessor createElement(SlideElementBase parentElement, ContainerElement htmlElement)
    {
        // A missing ShapeType and any value not listed below both fall back to AutoShapeConverter;
        // for example "Connector" yields a ShapeLinkConverter, while "Chart" yields an
        // AutoShapeConverter.
        ShapeType sType = ShapeType.findIn((com.belvovio.editor.htmlcss.dom.HtmlElement) htmlElement);
        if (sType == null)
            return new AutoShapeConverter(parentElement, htmlElement);

        switch (sType.getValue())
        {
            case "AutoShape":
                return new AutoShapeConverter(parentElement, htmlElement);
            case "Connector":
                return new ShapeLinkConverter(parentElement, htmlElement);
            case "GroupShape":
                return new GroupShapeConverter(parentElement, htmlElement);
            case "SmartArtNode":
                return new SmartArtGroup(parentElement, htmlElement);
            case "SmartArt":
                return new SmartArt(parentElement, htmlElement);
            case "PictureFrame":
                return new PictureConverter(parentElement, htmlElement);
            case "Table":
                return new TableBuilder(parentElement, htmlElement);

        }
        return new AutoShapeConverter(parentElement, htmlElement);
    }


    public static IShape createShape(ShapeElement2 element)
    {
        IShape placeholder;

        // Only elements carrying a shapePlaceholder attribute can be cloned from a layout
        // placeholder; all others get null.
        if (!element.hasPrimaryAttribute())
            return null;

        placeholder = element.getPlaceholderShape(element.getPlaceholderType());

        if (placeholder == null)
            return null;

        // The layout placeholder is cloned into the target collection, then moved and sized to the
        // element's loaded box, so the clone's own geometry is overwritten.
        IShape result = element.getShapeCollection().addClone(placeholder);

        ShapeStyle style = element.fillInfo.boxReader.load();

        result.setWidth(style.getWidth());
        result.setHeight(style.getHeight());
        result.setY(style.getTop());
        result.setX(style.getLeft());
        result.setRotation(style.getRotation());

        return result;
    }

    /**
     * Reuses a shape already in the collection instead of adding one. Shapes that are not of type
     * T, have no placeholder, or have a placeholder of another type are skipped. The first match
     * is repositioned, renamed when a shapeName attribute exists, and given the element's figure
     * type. The result is null without a shapePlaceholder attribute, a loaded style, or a match.
     */
    public static <T extends IGeometryShape> T findShape(Class<T> type, ShapeElement2 element)
    {
        if (!element.hasPrimaryAttribute()) return null;

        ShapeStyle style = element.fillInfo.boxReader.load();
        if (style == null) return null;

        for (IShape shape : element.getShapeCollection())
        {
            T genericshape = Operators.as(shape, type);
            if (genericshape != null && genericshape.getPlaceholder() != null)
            {
                if (genericshape.getPlaceholder().getType() != element.getPlaceholderType())
                    continue;

                genericshape.setWidth(style.getWidth());
                genericshape.setHeight(style.getHeight());
                genericshape.setY(style.getTop());
                genericshape.setX(style.getLeft());
                genericshape.setRotation(style.getRotation());

                if (element.getSecondaryAttribute() != null)
                {
                    genericshape.setName(element.getSecondaryAttribute().getValue());
                }
                genericshape.setShapeType(element.getShapeType());

                return genericshape;
            }
        }

        return null;
    }

    protected static IShape createShapeFromSource(ShapeElement2 element)
    {
        return createDefaultShape(element);
    }

    protected static IShape createShapeOrDefault(ShapeElement2 element, IPPImage ppImage)
    {
        // Both branches end in createShapeWithImage; a null image routes through
        // createShapeFromSource, which passes null on.
        if (ppImage == null)
        {
            return createShapeFromSource(element);
        }

        return createShapeWithImage(element, ppImage);
    }


    private static IShape createDefaultShape(ShapeElement2 element)
    {
        return createShapeWithImage(element, null);
    }

    /**
     * Inserts a brand-new shape of the element's ShapeType at its z-index, then applies rotation
     * and name.
     */
    private static IShape createShapeWithImage(ShapeElement2 element, IPPImage ppImage)
    {
        ShapeStyle style = element.fillInfo.boxReader;

        if (style == null) return null;

        ShapeType tp = ShapeType.findIn((com.belvovio.editor.htmlcss.dom.HtmlElement) element.getHtmlElement());

        // Group shapes skip load, so the z-index used below is read from boxReader without loading
        // it first.
        if (!ShapeType.groupShape.equalsAttribute(tp))
        {
            style.load();
        }

        int zInd = style.getZIndex();

        IShapeCollection collection = element.getShapeCollection();

        // a z-index past the end appends the shape
        if (zInd >= collection.size())
        {
            // For example, with three shapes and a z-index of 7, zInd becomes 3.
            zInd = collection.size();
        }
        IShape result;
        switch (tp.getValue())
        {
            case "AutoShape":
                result = collection.insertAutoShape(zInd, element.getShapeType(), style.getLeft(), style.getTop(), style.getWidth(), style.getHeight());
                break;
            case "Connector":
                result = collection.insertConnector(zInd, element.getShapeType(), style.getLeft(), style.getTop(), style.getWidth(), style.getHeight());
                break;
            case "GroupShape":
                result = collection.insertGroupShape(zInd);
                break;
            // addSmartArt takes no index, so the clamped z-index is not used for SmartArt; the
            // layout id comes from the smartArtLayout attribute.
            case "SmartArt":
                result = collection.addSmartArt(style.getLeft(), style.getTop(), style.getWidth(), style.getHeight(), element.getSmartArtLayoutId());
                break;
            case "PictureFrame":
                result = collection.insertPictureFrame(zInd, element.getShapeType(), style.getLeft(), style.getTop(), style.getWidth(), style.getHeight(), ppImage);
                break;
            case "Table":
                // The cast expects the element to be a TableBuilder, which is what createElement
                // makes for a Table type.
                result = ((TableBuilder) element).insertTableShape(style);
                break;
            // Unlisted types are inserted as auto shapes, matching the fallback in createElement.
            default:
                result = collection.insertAutoShape(zInd, element.getShapeType(), style.getLeft(), style.getTop(), style.getWidth(), style.getHeight());
                break;
        }

        // Rotation and name are applied after insertion in every branch, including group shapes,
        // whose insert takes no geometry.
        result.setRotation(style.getRotation());

        if (element.getSecondaryAttribute() != null)
        {
            result.setName(element.getSecondaryAttribute().getValue());
        }

        return result;
    }

    /**
     * Delegates to the owning slide, which searches the current slide's layout for a placeholder
     * of this type.
     */
    public final IShape getPlaceholderShape(byte placeholderType)
    {
        return slideElement.getPlaceholderShape(placeholderType);
    }
}
