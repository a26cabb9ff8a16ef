/*
 * Represents one node of a parsed SVG tree: its tag, id, text, attribute map, a map of default
 * attributes, extra properties, computed styles, child elements, and per-node lists for fonts,
 * strokes, fills, clips and markers. Every constructor seeds the default map through initDefaults.
 * applyDefaultStyles later merges those defaults, plus an implied stroke width, into the attribute
 * map, consulting the style attribute through parseInlineStyles. copy produces a new element with
 * copied maps and recursively copied children, each re-parented to the copy.
 */
package com.belvovio.editor.internal.imaging.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class SvgElement {
    protected SvgElement parent = null;
    /**
     * Depth in the tree as given to the four- and five-argument constructors; 0 otherwise.
     */
    private int level = 0;
    protected AttributeMap attributes = new AttributeMap();
    private final AttributeMap defaultAttributes = new AttributeMap();
    public AttributeMap properties = new AttributeMap();
    private final Dictionary2<String, String> computedStyles = new Dictionary2<String, String>();
    /**
     * Child elements keyed by entry key; copy casts every value to SvgElement, so only elements
     * may be stored here.
     */
    public AttributeMap children = new AttributeMap();
    public String tagName = StringUtils.EMPTY;
    /**
     * Empty after the tagged constructors; stays null after the no-argument one unless copy
     * assigns it.
     */
    protected String id;
    public String text = StringUtils.EMPTY;
    public ObjectList<String> classNames = new ObjectList<String>();
    protected ObjectList<String> fontFamilies = new ObjectList<String>();
    protected ObjectList<String> fontSizes = new ObjectList<String>();
    protected ObjectList<String> fontStyles = new ObjectList<String>();
    protected ObjectList<String> fontWeights = new ObjectList<String>();
    /**
     * Starts at -1 and changes only through setIndex.
     */
    private int index = -1;
    protected ObjectList<String> strokes = new ObjectList<String>();
    protected ObjectList<String> fills = new ObjectList<String>();
    protected ObjectList<String> clips = new ObjectList<String>();
    protected ObjectList<String> markers = new ObjectList<String>();
    /**
     * Matrices keyed by arbitrary objects.
     */
    public Dictionary2<Object, Matrix2> transforms = new Dictionary2<Object, Matrix2>();

    /**
     * Gets the node level
     *
     * @return Node level
     */
    public int getLevel() {
        return level;
    }

    public AttributeMap getAttributes() {
        return attributes;
    }

    /**
     * Replaces the map reference, so applyDefaultStyles and copy then work on the new map.
     */
    public void setAttributes(AttributeMap attributes) {
        this.attributes = attributes;
    }

    public AttributeMap getDefaultAttributes() {
        return defaultAttributes;
    }

    public Dictionary2<String, String> getComputedStyles() {
        return computedStyles;
    }

    public String getId() {
        return id;
    }

    public ObjectList<String> getFontFamilies() {
        return fontFamilies;
    }

    public ObjectList<String> getFontSizes() {
        return fontSizes;
    }

    public ObjectList<String> getFontStyles() {
        return fontStyles;
    }

    public ObjectList<String> getFontWeights() {
        return fontWeights;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public ObjectList<String> getStrokes() {
        return strokes;
    }

    public ObjectList<String> getFills() {
        return fills;
    }

    public ObjectList<String> getClips() {
        return clips;
    }

    public ObjectList<String> getMarkers() {
        return markers;
    }

    public SvgElement(String tagName, AttributeMap attributes, SvgElement parent)
    {
        this.tagName = tagName;
        this.id = StringUtils.EMPTY;
        this.parent = parent;
        this.attributes = attributes;
        initDefaults();
    }

    public SvgElement(String tagName, String id, AttributeMap attributes, SvgElement parent, int level)
    {
        this.id = id;
        this.tagName = tagName;
        this.parent = parent;
        this.attributes = attributes;
        this.level = level;
        initDefaults();
    }

    public SvgElement(String tagName, AttributeMap attributes, SvgElement parent, int level)
    {
        this.tagName = tagName;
        this.id = StringUtils.EMPTY;
        this.parent = parent;
        this.attributes = attributes;
        this.level = level;
        initDefaults();
    }

    public SvgElement()
    {
        initDefaults();
    }

    public SvgElement getParent()
    {
        return this.parent;
    }

    public int getLength()
    {
        return 0;
    }

    public GraphicsPath2 getOwnerDocument()
    {
       return null;
    }

    /**
     * Only fills gaps, so it must run after attributes hold the element's own values. Phase order
     * matters: a stroked element with no width first gets stroke-width 1, so phase 2 sees it
     * defined and skips the -1 default, while an element with neither stroke nor width gets -1.
     * Example: attributes {stroke: red} yield stroke-width 1, while style="stroke-width:2" adds
     * nothing.
     */
    public void applyDefaultStyles()
    {
        Dictionary2<String, String> inlineStyles = parseInlineStyles(this);

        // Phase #1:Check for stroke width. If stroke width is undefined and a stroke is defined, then assigns a new AttributeEntry value to stroke width.
        if ((this.attributes.containsKey("stroke") || inlineStyles.containsKey("stroke"))
            && (!this.attributes.containsKey("stroke-width") && !inlineStyles.containsKey("stroke-width")))
        {
            {
                this.attributes.addItem("stroke-width", "1");
            }
        }

        // Phase #2:For each attribute in the default map, if the current node doesn't have it defined, then assigns a new one.
        // if current node has a style definition, then get declared tokens.
        Iterator iterator = this.defaultAttributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                AttributeEntry attr = (AttributeEntry) iterator.next();
                boolean isDefined = false;

                if (this.attributes.containsKey(attr.getKey()))
                {
                    isDefined = true;
                }
                else if (this.attributes.containsKey(SvgAttributes.STYLE) && inlineStyles.containsKey((String) attr.getKey()))
                {
                    isDefined = true;
                }

                if (!isDefined)
                {
                    this.attributes.addItem(attr.getKey(), attr.getValue());
                }
            }
        }
        finally
        {
            // Releases the iterator only when it implements Disposable; the same pattern follows
            // every loop in this class.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public boolean hasChildren()
    {
        return !children.isEmpty();
    }

    /**
     * Builds the result with the no-argument constructor, so its default map already holds
     * stroke-width -1; each map loop therefore checks the key and overwrites an existing entry
     * with set_Item instead of adding a second one. Tag, id, text and level are copied; index,
     * classNames, the font, stroke, fill, clip and marker lists and transforms are not, so they
     * come back empty or -1.
     */
    public Object copy()
    {
        SvgElement result = new SvgElement();
        Iterator attributesIterator = this.attributes.iterator();
        try
        {
            while (attributesIterator.hasNext())
            {
                AttributeEntry entry = (AttributeEntry) attributesIterator.next();
                if (!result.attributes.containsKey(entry.getKey()))
                {
                    result.attributes.addItem(entry.getKey(), entry.getValue());
                }
                else
                {
                    result.attributes.set_Item(entry.getKey(), entry.getValue());
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(attributesIterator, Disposable.class))
            {
                ((Disposable) attributesIterator).dispose();
            }
        }
        Iterator defaultsIterator = this.defaultAttributes.iterator();
        try
        {
            while (defaultsIterator.hasNext())
            {
                AttributeEntry entry = (AttributeEntry) defaultsIterator.next();
                if (!result.defaultAttributes.containsKey(entry.getKey()))
                {
                    result.defaultAttributes.addItem(entry.getKey(), entry.getValue());
                }
                else
                {
                    result.defaultAttributes.set_Item(entry.getKey(), entry.getValue());
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(defaultsIterator, Disposable.class))
            {
                ((Disposable) defaultsIterator).dispose();
            }
        }
        Iterator propertiesIterator = this.properties.iterator();
        try
        {
            while (propertiesIterator.hasNext())
            {
                AttributeEntry entry = (AttributeEntry) propertiesIterator.next();
                if (!result.properties.containsKey(entry.getKey()))
                {
                    result.properties.addItem(entry.getKey(), entry.getValue());
                }
                else
                {
                    result.properties.set_Item(entry.getKey(), entry.getValue());
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(propertiesIterator, Disposable.class))
            {
                ((Disposable) propertiesIterator).dispose();
            }
        }
        Iterator stylesIterator = this.computedStyles.iterator();
        try
        {
            while (stylesIterator.hasNext())
            {
                DictionaryEntry2<String, String> entry = (DictionaryEntry2<String, String>) stylesIterator.next();
                if (!result.computedStyles.containsKey(entry.getKey()))
                {
                    result.computedStyles.addItem(entry.getKey(), entry.getValue());
                }
                else
                {
                    result.computedStyles.set_Item(entry.getKey(), entry.getValue());
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(stylesIterator, Disposable.class))
            {
                ((Disposable) stylesIterator).dispose();
            }
        }
        result.tagName = this.tagName;
        result.id = this.id;
        result.text = this.text;
        // A fresh element has no parent, so the root of a copy shares the source's parent while
        // every child copied below is re-pointed to the copy.
        result.parent = result.parent == null ? this.parent : result.parent;
        result.level = this.level;

        Iterator childrenIterator = this.children.iterator();
        try
        {
            while (childrenIterator.hasNext())
            {
                AttributeEntry entry = (AttributeEntry) childrenIterator.next();
                // Copies each child recursively before re-parenting it, so the whole subtree is
                // duplicated under the same keys.
                SvgElement child = (SvgElement)((SvgElement)entry.getValue()).copy();
                child.parent = result;
                result.children.addItem(entry.getKey(), child);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(childrenIterator, Disposable.class))
            {
                ((Disposable) childrenIterator).dispose();
            }
        }

        return result;
    }

    /**
     * Initializes the default attributes
     */
    private void initDefaults()
    {
        // This -1 is what an element with neither stroke nor width ends up with after
        // applyDefaultStyles; a stroked one gets 1 instead.
        this.defaultAttributes.addItem("stroke-width", "-1");
    }



    /**
     * Parses inline styles of the SVG element
     *
     * @param element Current node
     * @return Declared tokens
     */
    private static Dictionary2<String, String> parseInlineStyles(SvgElement element)
    {
        // Splits the style text on semicolons, then each declaration on colons, using the first
        // part as name and the second as value, both trimmed; declarations without a colon are
        // dropped. Example: "fill: red; stroke:blue" gives {fill: red, stroke: blue}.
        Dictionary2<String, String> tokens = new Dictionary2<String, String>();
        // separate tokens
        if (!element.attributes.containsKey(SvgAttributes.STYLE))
        {
            // A missing style attribute yields an empty map, so callers need no null check.
            return tokens;
        }
        for (String token : StringUtils.split(element.attributes.get_Item(SvgAttributes.STYLE).toString(), new String[]{";"}, 1))
        {
            String[] values = StringUtils.split(token, new String[]{":"}, 1);
            if (values.length >= 2)
            {
                tokens.addItem(StringUtils.trim(values[0]), StringUtils.trim(values[1]));
            }
        }
        return tokens;
    }
}
