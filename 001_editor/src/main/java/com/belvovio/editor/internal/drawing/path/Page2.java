/*
 * Collects one page's drawable content (paths, glyph fragments, rectangles and images) and
 * serializes it to a sectioned text format. Paths and fragments are appended in drawing order to
 * one mixed elements list, and each is stamped with a running element index. getPaths and
 * getFragments split that list into typed lists on first use. Rectangles and images go to their
 * own lists with edges normalized. The property and invoke overrides expose the same fields and
 * methods by string name, for dynamic access through the BaseObject runtime.
 */
package com.belvovio.editor.internal.drawing.path;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.PropertyBag;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;

public class Page2 extends BaseObject implements PageContent
{
    public double width;
    public double height;
    /**
     * Untyped: the numeric setter boxes a double into it and getNumericProperty converts it back,
     * while setProperty stores any object as given.
     */
    public Object pageRect;
    /**
     * Filled by addImage or replaced through the "Images" property; entries from addImage always
     * have left ≤ right and bottom ≤ top.
     */
    public ObjectList<ImageElement> images;
    /**
     * Holds whatever addRectangleInternal receives; addRectangle stores PropertyBag items here.
     */
    public ObjectList<Object> rectangles;
    /**
     * Assigned only through setProperty("range"), so it stays null otherwise.
     */
    public TextRange range;
    /**
     * Number given to the next rectangle and stored under its "index"; only addRectangle advances
     * it, not addRectangleInternal.
     */
    public int rectIndex;
    /**
     * Derived from elements by parseElements; addTextFragment never appends here directly.
     */
    public ObjectList<GlyphFragment> fragments;
    /**
     * Next element index to hand out; it matches elements.count while only addPath and
     * addTextFragment change it.
     */
    public int currentElementIndex;
    public ObjectList<PagePath> paths;
    /**
     * Raw list so it can hold both PagePath and GlyphFragment; its order is the drawing order that
     * toXML writes.
     */
    public ObjectList elements;
    public PagePath lastPath;

    /**
     * Leaves every field at its default: lists are null and width and height are 0. init or
     * setProperty must assign the lists before any add or getter call, or these calls throw
     * NullPointerException.
     */
    public Page2(final Context context)
    {
    }

    public Page2(final Object width, final Object height)
    {
        init(this, width, height);
    }

    protected static void init(final Page2 page, final Object width, final Object height)
    {
        page.rectIndex = 0;
        page.fragments = new ObjectList<>();
        page.rectangles = new ObjectList<>();
        page.paths = new ObjectList<>();
        page.images = new ObjectList<>();
        page.elements = new ObjectList();
        page.width = ValueConverter.toDouble(width);
        page.height = ValueConverter.toDouble(height);
        page.currentElementIndex = 0;
        page.lastPath = null;
    }

    public PagePath getLastPath()
    {
        return this.lastPath;
    }

    // Splits the mixed element list into paths and fragments once; skipped if already split.
    public void parseElements()
    {
        // The split happens once. When either typed list already holds an item, it returns at
        // once, so elements added after the first getPaths or getFragments call are not seen
        // through those getters.
        if (this.paths.count > 0 || this.fragments.count > 0)
        {
            return;
        }
        for (int i = 0, times = this.elements.count; i < times; ++i)
        {
            final int n = i;
            final Object item = this.elements.get_Item(n);
            // Each element index is rewritten to the item's position in elements, replacing what
            // the add methods stamped. For example, if currentElementIndex was set to 5 before the
            // first addPath, that path becomes 0 here. Items of any other type land in neither
            // list.
            if (item instanceof PagePath)
            {
                ((PagePath)item).elementIndex = n;
                this.paths.add((PagePath)item);
            }
            else {
                if (!(item instanceof GlyphFragment)) {
                    continue;
                }
                ((GlyphFragment)item).elementIndex = n;
                this.fragments.add((GlyphFragment)item);
            }
        }
    }


    /**
     * The shape's path goes through addPath, so it also becomes lastPath.
     */
    public void pushDrawPath(final PageShape pageShape)
    {
        this.addPath(pageShape.getPath());
    }

    /**
     * Returns the live list, not a copy, after making sure the split has run.
     */
    public ObjectList<PagePath> getPaths()
    {
        this.parseElements();
        return this.paths;
    }

    public TextRange getRange()
    {
        return this.range;
    }

    /**
     * Returns this same page.
     */
    public Page2 getToInputPage()
    {
        return this;
    }


    /**
     * Unwraps the fragment and applies the same height filter as addTextFragment.
     */
    public void addTextFragmentInterface(final TextFragmentInterface textFragmentInterface) {
        this.addTextFragment(textFragmentInterface.getFragment());
    }

    /**
     * Stamps the path with the running counter, records it as lastPath and appends it. Unlike
     * fragments, every path is kept.
     */
    public void addPath(final PagePath lastPath)
    {
        lastPath.elementIndex = this.currentElementIndex;
        this.lastPath = lastPath;
        this.elements.add(lastPath);
        ++this.currentElementIndex;
    }

    public void addTextFragment(final GlyphFragment glyphFragment)
    {
        // Fragments 1.0 high or less are dropped without using an index. For example, heights 12,
        // 0.5 and 9 receive element indexes 0 and 1.
        if (glyphFragment.getHeight() > 1.0)
        {
            glyphFragment.elementIndex = this.currentElementIndex;
            this.elements.add(glyphFragment);
            ++this.currentElementIndex;
        }
    }

    public void addRectangleInternal(final Object o)
    {
        // Appends as is, with no index stamping or counter change.
        this.rectangles.add(o);
    }

    public void addRectangle(final double x1, final double y1, final double x2, final double y2, final String color,
                             final int elementIndex)
    {
        PropertyBag item = null;
        // Corners may come in either order. Min and max normalize them, so (5, 8, 2, 3) gives left
        // 2, bottom 3, right 5, top 8.
        final double left = Math.min(x1, x2);
        final double bottom = Math.min(y1, y2);
        final double right = Math.max(x1, x2);
        final double top = Math.max(y1, y2);
        // Text and numeric values go in as parallel name and value arrays. elementIndex is widened
        // to double, the current rectIndex is stored as "index", and isRendered starts false.
        item = new PropertyBag(
                new String[] { "color", "isRendered" },
                new Object[] { color, false },
                new String[] { "Bottom", "ElementIndex", "Left", "Right", "Top", "index" },
                new double[] { bottom, elementIndex, left, right, top, this.rectIndex });
        this.addRectangleInternal(item);
        // The counter is advanced after storing, so the first rectangle gets index 0.
        ++this.rectIndex;
    }

    public void addImage(final ByteBlock byteBlock, final double x, final double y, final String source, final double scaleX, final double scaleY)
    {
        final ImageElement imageElement = new ImageElement(byteBlock, ValueConverter.toText(source), ValueConverter.toDouble(false));
        // A negative scale extends the image left or down from the anchor. The edges are ordered
        // so that y 20 with scaleY -5 gives bottom 15 and top 20.
        if (scaleY >= 0.0)
        {
            imageElement.top = y + scaleY;
            imageElement.bottom = y;
        }
        else
        {
            imageElement.bottom = y + scaleY;
            imageElement.top = y;
        }
        if (scaleX >= 0.0)
        {
            imageElement.right = x + scaleX;
            imageElement.left = x;
        }
        else
        {
            imageElement.left = x + scaleX;
            imageElement.right = x;
        }
        // The signed scales are kept because toXML uses their sign to recover the anchor.
        imageElement.scaleX = scaleX;
        imageElement.scaleY = scaleY;
        this.images.add(imageElement);
    }

    /**
     * Sorts the parsed fragments list in place. elements keeps its insertion order, so toXML
     * output does not change after sorting.
     */
    public void sortFragments()
    {
        // The shared comparator is created on first use.
        this.getFragments().sort(FragmentComparator.INSTANCE != null
                ? FragmentComparator.INSTANCE
                : (FragmentComparator.INSTANCE = new FragmentComparator()));
    }

    public ObjectList<GlyphFragment> getFragments()
    {
        this.parseElements();
        return this.fragments;
    }

    public ObjectList<Object> getRectangles()
    {
        return this.rectangles;
    }

    public String toXML()
    {
        String xml = "";
        // Section marker lines end in CRLF, while the Page and Canvas lines end in LF only.
        final String header = xml + "==PG==\r\n";
        xml = header + "==Canvas==\r\n" + "\t<Page Width=\"" + ValueConverter.toText((Object) this.width) + "\" Height=\"" + ValueConverter.toText((Object) this.height) + "\" PaperTray=\"0\">\n" + "\t\t<Canvas RenderTransform=\"1 0 0 1 0 0\">\n";
        // Reads from elements, not from the typed lists, so parsing and sorting do not affect the
        // output. Items of other types are skipped.
        for (int i = 0, times = this.elements.count; i < times; ++i)
        {
            final Object value = this.elements.get_Item(i);
            if (value instanceof PagePath)
            {
                xml += ((PagePath)value).toXML();
            }
            else {
                if (!(value instanceof GlyphFragment)) {
                    continue;
                }
                xml += ((GlyphFragment)value).toXML();
            }
        }
        // Closes the Canvas and Page tags, then opens the images section.
        String result = (xml = xml + "\t\t</Canvas>\n" + "</Page>\n") + "==Images==\r\n";
        for (int i = 0, times = this.images.count; i < times; ++i) {
            final ImageElement imageElement = (ImageElement) this.images.get_Item(i);
            final double defaultX = 0.0;
            final double defaultY = 0.0;
            double y;
            // The scale's sign picks the edge that holds the anchor given to addImage, undoing its
            // normalization. With x 10 and scaleX -5, left is 5 and right is 10, and right 10 is
            // written back.
            if (imageElement.scaleY >= 0.0) {
                y = imageElement.bottom;
            }
            else {
                y = imageElement.top;
            }
            double x;
            if (imageElement.scaleX >= 0.0) {
                x = imageElement.left;
            }
            else {
                x = imageElement.right;
            }
            // One line per image: x|y|source|scaleX|scaleY, then "##" and CRLF. The ByteBlock
            // contents are not written.
            result += ValueConverter.toText((Object) x) + "|" + ValueConverter.toText((Object) y) + "|" + imageElement.source + "|" + ValueConverter.toText((Object) imageElement.scaleX) + "|" + ValueConverter.toText((Object) imageElement.scaleY) + "|#" + "#\r\n";
        }
        return result;
    }

    /**
     * Names match case-sensitively, and null or unknown names go to the base class. The int casts
     * truncate, so 2.9 sets a counter to 2.
     */
    @Override
    public double setNumericProperty(final String name, final double numericValue, final boolean throwOnError)
    {
        if (name != null) {
            switch (name) {
                case "Height": {
                    return this.height = numericValue;
                }
                case "Width": {
                    return this.width = numericValue;
                }
                case "PageRect": {
                    // The double is boxed into the Object field, then unboxed for the return
                    // value.
                    return (double) (this.pageRect = numericValue);
                }
                case "currentElementIndex": {
                    this.currentElementIndex = (int) numericValue;
                    return numericValue;
                }
                case "rectIndex": {
                    this.rectIndex = (int) numericValue;
                    return numericValue;
                }
                default: {
                    break;
                }
            }
        }
        return super.setNumericProperty(name, numericValue, throwOnError);
    }

    /**
     * List, path and range names replace the field by reference after a cast, and a value of the
     * wrong type throws ClassCastException. Replacing "elements" leaves paths and fragments as
     * they were, so an earlier split stays in place.
     */
    @Override
    public Object setProperty(final String name, final Object value, final boolean throwOnError)
    {
        if (name != null) {
            switch (name) {
                case "Height": {
                    this.height = ValueConverter.toDouble(value);
                    return value;
                }
                case "Images": {
                    return this.images = (ObjectList) value;
                }
                case "lastPath": {
                    return this.lastPath = (PagePath) value;
                }
                case "elements": {
                    return this.elements = (ObjectList) value;
                }
                case "Width": {
                    this.width = ValueConverter.toDouble(value);
                    return value;
                }
                case "paths": {
                    return this.paths = (ObjectList) value;
                }
                case "range": {
                    return this.range = (TextRange)value;
                }
                case "fragments": {
                    return this.fragments = (ObjectList) value;
                }
                case "rectangles": {
                    return this.rectangles = (ObjectList) value;
                }
                case "PageRect": {
                    return this.pageRect = value;
                }
                case "currentElementIndex": {
                    this.currentElementIndex = ValueConverter.toInt(value);
                    return value;
                }
                case "rectIndex": {
                    this.rectIndex = ValueConverter.toInt(value);
                    return value;
                }
                default: {
                    break;
                }
            }
        }
        return super.setProperty(name, value, throwOnError);
    }

    /**
     * Capitalized "Fragments" and "Paths" go through the getters and so trigger parseElements.
     * Lowercase "fragments" and "paths" return the fields as they stand. Method names return a
     * DynamicInvoker bound to this page and the name matching an invokeMethod case. The boolean
     * flags are only passed to the base class.
     */
    @Override
    public Object getProperty(final String name, final boolean includeNonPublic, final boolean declaredAndInheritedWithSamePropertyNames, final boolean attributeOnly)
    {
        if (name != null) {
            switch (name) {
                case "Height": {
                    return this.height;
                }
                case "Images": {
                    return this.images;
                }
                case "Fragments": {
                    return this.getFragments();
                }
                case "lastPath": {
                    return this.lastPath;
                }
                case "get_Fragments": {
                    return new DynamicInvoker(this, "get_Fragments");
                }
                case "addImage": {
                    return new DynamicInvoker(this, "addImage");
                }
                case "addPath": {
                    return new DynamicInvoker(this, "addPath");
                }
                case "parseElements": {
                    return new DynamicInvoker(this, "parseElements");
                }
                case "elements": {
                    return this.elements;
                }
                case "Paths": {
                    return this.getPaths();
                }
                case "Range": {
                    return this.getRange();
                }
                case "Width": {
                    return this.width;
                }
                case "paths": {
                    return this.paths;
                }
                case "range": {
                    return this.range;
                }
                case "toXML": {
                    return new DynamicInvoker(this, "toXML");
                }
                case "sortFragments": {
                    return new DynamicInvoker(this, "sortFragments");
                }
                case "addTextFragment": {
                    return new DynamicInvoker(this, "addTextFragment");
                }
                case "fragments": {
                    return this.fragments;
                }
                case "rectangles": {
                    return this.rectangles;
                }
                case "getToInputPage": {
                    return new DynamicInvoker(this, "getToInputPage");
                }
                case "addRectangleInternal": {
                    return new DynamicInvoker(this, "addRectangleInternal");
                }
                case "getLastPath": {
                    return new DynamicInvoker(this, "getLastPath");
                }
                case "pushDrawPath": {
                    return new DynamicInvoker(this, "pushDrawPath");
                }
                case "PageRect": {
                    return this.pageRect;
                }
                case "currentElementIndex": {
                    return this.currentElementIndex;
                }
                case "addRectangle": {
                    return new DynamicInvoker(this, "addRectangle");
                }
                case "rectIndex": {
                    return this.rectIndex;
                }
                case "get_Paths": {
                    return new DynamicInvoker(this, "get_Paths");
                }
                case "get_Range": {
                    return new DynamicInvoker(this, "get_Range");
                }
                case "get_Rectangles": {
                    return new DynamicInvoker(this, "get_Rectangles");
                }
                case "addTextFragmentInterface": {
                    return new DynamicInvoker(this, "addTextFragmentInterface");
                }
                default: {
                    break;
                }
            }
        }
        return super.getProperty(name, includeNonPublic, declaredAndInheritedWithSamePropertyNames, attributeOnly);
    }

    /**
     * Answers the same five numeric names that setNumericProperty handles. PageRect goes through
     * ValueConverter because it is stored as an Object.
     */
    @Override
    public double getNumericProperty(final String name, final boolean includeNonPublic, final boolean attributeOnly)
    {
        if (name != null) {
            switch (name) {
                case "Height": {
                    return this.height;
                }
                case "Width": {
                    return this.width;
                }
                case "PageRect": {
                    return ValueConverter.toDouble(this.pageRect);
                }
                case "currentElementIndex": {
                    return this.currentElementIndex;
                }
                case "rectIndex": {
                    return this.rectIndex;
                }
                default: {
                    break;
                }
            }
        }
        return super.getNumericProperty(name, includeNonPublic, attributeOnly);
    }

    /**
     * Arguments are positional and unchecked: a short array throws ArrayIndexOutOfBoundsException
     * and a wrong type throws ClassCastException. Void methods return null.
     */
    @Override
    public Object invokeMethod(final String name, final Object[] arguments)
    {
        if (name != null) {
            switch (name) {
                case "get_Fragments": {
                    return this.getFragments();
                }
                case "addImage": {
                    // Argument order is block, x, y, source, scaleX, scaleY.
                    this.addImage((ByteBlock)arguments[0], ValueConverter.toDouble(arguments[1]), ValueConverter.toDouble(arguments[2]), ValueConverter.toText(arguments[3]), ValueConverter.toDouble(arguments[4]), ValueConverter.toDouble(arguments[5]));
                    return null;
                }
                case "addPath": {
                    this.addPath((PagePath) arguments[0]);
                    return null;
                }
                case "parseElements": {
                    this.parseElements();
                    return null;
                }
                case "toXML": {
                    return this.toXML();
                }
                case "sortFragments": {
                    this.sortFragments();
                    return null;
                }
                case "addTextFragment": {
                    this.addTextFragment((GlyphFragment) arguments[0]);
                    return null;
                }
                case "getToInputPage": {
                    return this.getToInputPage();
                }
                case "addRectangleInternal": {
                    this.addRectangleInternal(arguments[0]);
                    return null;
                }
                case "getLastPath": {
                    return this.getLastPath();
                }
                case "pushDrawPath": {
                    this.pushDrawPath((PageShape) arguments[0]);
                    return null;
                }
                case "addRectangle": {
                    // Argument order is x1, y1, x2, y2, color, elementIndex.
                    this.addRectangle(ValueConverter.toDouble(arguments[0]), ValueConverter.toDouble(arguments[1]), ValueConverter.toDouble(arguments[2]), ValueConverter.toDouble(arguments[3]), ValueConverter.toText(arguments[4]), ValueConverter.toInt(arguments[5]));
                    return null;
                }
                case "get_Paths": {
                    return this.getPaths();
                }
                case "get_Range": {
                    return this.getRange();
                }
                case "get_Rectangles": {
                    return this.getRectangles();
                }
                case "addTextFragmentInterface": {
                    this.addTextFragmentInterface((TextFragmentInterface) arguments[0]);
                    return null;
                }
                default: {
                    break;
                }
            }
        }
        return super.invokeMethod(name, arguments);
    }

    /**
     * Adds the fifteen data property names, not the method names that getProperty also answers,
     * then lets the base class append its own.
     */
    @Override
    public void collectPropertyNames(final ObjectList<String> list) {
        list.add("rectIndex");
        list.add("lastPath");
        list.add("elements");
        list.add("fragments");
        list.add("paths");
        list.add("currentElementIndex");
        list.add("range");
        list.add("rectangles");
        list.add("Images");
        list.add("Fragments");
        list.add("Paths");
        list.add("PageRect");
        list.add("Range");
        list.add("Height");
        list.add("Width");
        super.collectPropertyNames(list);
    }

}
