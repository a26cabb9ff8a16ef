package com.belvovio.editor.internal.svg.element;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.drawing3.DrawingResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.maps.CdrEntryMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * A parsed SVG element: its attributes, style, font and link lists, its children and the layout
 * computed from them.
 */
public class SvgNode {
    /// <summary>
    /// Gets or sets the xml level
    /// </summary>
    private int level = 0;


    /// <summary>
    /// The node's attributes.
    /// </summary>
    protected Hashtable2 attributes = new Hashtable2();

    /// <summary>
    /// Gets the default node's attributes.
    /// </summary>
    private final Hashtable2 defaultAttributes = new Hashtable2();

    /// <summary>
    /// The node's attributes set by style attribute.
    /// </summary>
    public Hashtable2 styleAttributes = new Hashtable2();

    /// <summary>
    /// Gets the default node's styles.
    /// </summary>
    private final Dictionary<String, String> computedStyles = new Dictionary<>();

    /// <summary>
    /// The child nodes
    /// </summary>
    public CdrEntryMap<SvgNode> children = new CdrEntryMap<>();

    /// <summary>
    /// Gets or sets the Name.
    /// </summary>
    public String name = StringHelper.EMPTY;

    /// <summary>
    /// Gets the namespace prefix.
    /// </summary>
    protected String prefix;

    /// <summary>
    /// Gets or sets the Value.
    /// </summary>
    public String title = StringHelper.EMPTY;

    /// <summary>
    /// The font families
    /// </summary>
    public List<String> fontFamilies = new List<>();

    /// <summary>
    /// The font faces
    /// </summary>
    protected List<String> fontFaces = new List<>();

    /// <summary>
    /// The font sizes
    /// </summary>
    protected List<String> fontSizes = new List<>();

    /// <summary>
    /// The font styles
    /// </summary>
    protected List<String> fontStyles = new List<>();

    /// <summary>
    /// The font weights
    /// </summary>
    protected List<String> fontWeights = new List<>();

    /// <summary>
    /// The node's position in xml document
    /// </summary>
    private int position = -1;

    /// <summary>
    /// Some layout calculated
    /// </summary>
    private ElementLayout layout;

    /// <summary>
    /// The marker links
    /// </summary>
    protected List<String> markers = new List<>();
    /// <summary>
    /// The clip-path links
    /// </summary>
    protected List<String> clipPaths = new List<>();
    /// <summary>
    /// The gradient links
    /// </summary>
    protected List<String> gradients = new List<>();
    /// <summary>
    /// The pattern links
    /// </summary>
    protected List<String> patterns = new List<>();

    /// <summary>
    /// Drawing resources keyed by object.
    /// </summary>
    public Dictionary<Object, DrawingResource> resources = new Dictionary<>();

    /// <summary>
    /// Gets or sets a parent Node.
    /// </summary>
    /// <value>
    /// The parent Node.
    /// </value>
    public SvgNode getParent(){return this.parent;}
    protected SvgNode parent = null;

    /// <summary>
    /// Gets the xml level
    /// </summary>
    /// <value>
    /// The level.
    /// </value>
    public int getLevel(){return this.level;}

    /// <summary>
    /// Gets the number of nodes
    /// </summary>
    public int getLength(){return 0;}

    /// <summary>
    /// The node's attributes.
    /// </summary>
    public Hashtable2 getAttributes(){return this.attributes;}
    public void setAttributes(Hashtable2 attributes){this.attributes=attributes;}

    /// <summary>
    /// Gets the default node's attributes.
    /// </summary>
    public Hashtable2 getDefaultAttributes(){return this.defaultAttributes;}

    /// <summary>
    /// Gets the default node's styles.
    /// </summary>
    public Dictionary<String, String> getComputedStyles(){return this.computedStyles;}

    /// <summary>
    /// Gets or sets the child nodes
    /// </summary>
    public final CdrEntryMap<SvgNode> getChildren(){return this.children;}
    public final void setChildren(CdrEntryMap<SvgNode> children){this.children=children;}

    /// <summary>
    /// Gets or sets the Name.
    /// </summary>
    public final String getName(){return this.name;}
    public final void setName(String name){this.name=name;}
    /// <summary>
    /// Gets the namespace prefix.
    /// </summary>
    public String getPrefix(){return this.prefix;}

    /// <summary>
    /// Gets or sets the Value.
    /// </summary>
    public final String getTitle(){return this.title;}
    public final void setTitle(String title){this.title=title;}

    /// <summary>
    /// Gets the font faces
    /// </summary>
    public List<String> getFontFaces(){return this.fontFaces;}

    /// <summary>
    /// Gets the font size values
    /// </summary>
    public List<String> getFontSizes(){return this.fontSizes;}

    /// <summary>
    /// Gets the font style values
    /// </summary>
    public List<String> getFontStyles(){return this.fontStyles;}

    /// <summary>
    /// Gets the font weight values
    /// </summary>
    public List<String> getFontWeights(){return this.fontWeights;}

    /// <summary>
    /// Gets or sets the node's position.
    /// </summary>
    public int getPosition(){return this.position;}
    public void setPosition(int position){this.position=position;}

    /// <summary>
    /// Gets the layout.
    /// </summary>
    public final ElementLayout getLayout(){return this.layout;}

    /// <summary>
    /// Gets the marker links
    /// </summary>
    public List<String> getMarkers(){return this.markers;}

    /// <summary>
    /// Gets the clip-path links
    /// </summary>
    public List<String> getClipPaths(){return this.clipPaths;}

    /// <summary>
    /// Gets the gradient links
    /// </summary>
    public List<String> getGradients(){return this.gradients;}
    /// <summary>
    /// Gets the pattern links
    /// </summary>
    public List<String> getPatterns(){return this.patterns;}

    /// <summary>
    /// Gets or sets the canvas.
    /// </summary>
    public GraphicsPath2 getCanvas(){return null;}

    /// <summary>
    /// Applies the default styles.
    /// </summary>
    public void applyDefaultStyles()
    {
        // Reads the style attribute before any defaults are added, so a property declared in it
        // counts as set.
        Dictionary styles = parseStyleAttribute(this);

        // A stroke with no width in either place gets width 1. This runs before the default loop,
        // which would otherwise add the "-1" default from initDefaults.
        if ((attributes.containsKey("stroke") || styles.containsKey("stroke"))
                && !attributes.containsKey("stroke-width") && !styles.containsKey("stroke-width"))
        {
            attributes.addEntry("stroke-width", "1");
        }

        // Defaults fill in only what is absent. An existing attribute, or a property declared in
        // the style attribute, keeps its value.
        Hashtable2 defStyles = this.defaultAttributes;
        Iterator iterator = defStyles.iterator();
        try {
            while (iterator.hasNext()) {
                AttributeEntry attr = (AttributeEntry) iterator.next();

                boolean skip = false;

                if (attributes.containsKey(attr.getKey())) {
                    skip = true;
                } else if (attributes.containsKey("style") &&
                        styles.containsKey((String) attr.getKey())) {
                    skip = true;
                }

                if (!skip) {
                    attributes.addEntry(attr.getKey(), attr.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     Gets a value indicating whether this instance has children.
     * @return The value
     */
    public boolean hasChildren() { return children.getCount() != 0; }

    /**
     Deep copy of current node
     * @return new object
     */
    public Object copy() {
        // The new node gets its own copies of the four maps and recursively copied children.
        // Attribute values themselves are shared, not cloned.
        SvgNode obj = new SvgNode();
        Iterator iterator = this.attributes.iterator();
        try {
            while (iterator.hasNext()) {
                AttributeEntry attr = (AttributeEntry) iterator.next();
                if (!obj.attributes.containsKey(attr.getKey())) {
                    obj.attributes.addEntry(attr.getKey(), attr.getValue());
                } else {
                    obj.attributes.set(attr.getKey(), attr.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator iterator2 = this.defaultAttributes.iterator();
        try {
            while (iterator2.hasNext()) {
                AttributeEntry attr = (AttributeEntry) iterator2.next();
                // initDefaults has already put stroke-width into the new node's defaults, so
                // existing keys must be overwritten rather than added.
                if (!obj.defaultAttributes.containsKey(attr.getKey())) {
                    obj.defaultAttributes.addEntry(attr.getKey(), attr.getValue());
                } else {
                    obj.defaultAttributes.set(attr.getKey(), attr.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }

        Iterator iterator3 = this.styleAttributes.iterator();
        try {
            while (iterator3.hasNext()) {
                AttributeEntry attr = (AttributeEntry) iterator3.next();
                if (!obj.styleAttributes.containsKey(attr.getKey())) {
                    obj.styleAttributes.addEntry(attr.getKey(), attr.getValue());
                } else {
                    obj.styleAttributes.set(attr.getKey(), attr.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator3, IDisposable.class)) {
                ((IDisposable) iterator3).dispose();
            }
        }

        Iterator iterator4 = this.computedStyles.iterator();
        try {
            while (iterator4.hasNext()) {
                KeyValuePair style = (KeyValuePair) iterator4.next();
                if (!((Dictionary) obj.computedStyles).containsKey(style.getKey())) {
                    ((Dictionary) obj.computedStyles).addItem(style.getKey(), style.getValue());
                } else {
                    ((Dictionary) obj.computedStyles).set_Item(style.getKey(), style.getValue());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator4, IDisposable.class)) {
                ((IDisposable) iterator4).dispose();
            }
        }

        obj.name = this.name;
        obj.prefix = this.prefix;
        obj.title = this.title;
        // The copy keeps the source's parent, while copied children point at the copy.
        obj.parent = obj.parent == null?this.parent:obj.parent;
        obj.level = this.level;

        Iterator iterator5 = this.children.iterator();
        try {
            while (iterator5.hasNext()) {
                CdrEntryMap.ElementEntry child = (CdrEntryMap.ElementEntry)iterator5.next();
                SvgNode clone = (SvgNode)((SvgNode)child.getValue()).copy();
                // Child keys are kept, so the copy's children map mirrors the source's.
                clone.parent = obj;
                obj.children.put(child.getKey(), clone);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator5, IDisposable.class)) {
                ((IDisposable)iterator5).dispose();
            }
        }

        // layout is never null here, because every constructor runs initDefaults.
        obj.layout = this.layout.copy();
        return obj;
    }

    private void initDefaults() {
        // -1 marks a stroke width that was never given. applyDefaultStyles writes "1" first when a
        // stroke exists.
        defaultAttributes.addEntry("stroke-width", "-1");
        layout = new ElementLayout(this);
    }

    /**
     * Splits "a: b; c: d" into {a=b, c=d}. Chunks without a colon are skipped, and text after a
     * second colon in a chunk is dropped.
     */
    private static Dictionary<String, String> parseStyleAttribute(SvgNode node) {
        Dictionary styles = new Dictionary();
        if (!node.attributes.containsKey("style")) {
            return styles;
        }

        String value = node.attributes.lookup("style").toString();
        String[] chunks = StringHelper.split(value, new String[]{";"}, 1);

        for (String chunk : chunks) {
            String[] parts = StringHelper.split(chunk, new String[]{":"}, 1);
            if (parts.length >= 2) {
                String property = StringHelper.trim(parts[0]);
                String propertyValue = StringHelper.trim(parts[1]);
                styles.addItem(property, propertyValue);
            }
        }

        return styles;
    }

    /**
     * The attribute table passed in is kept, not copied, so later changes to it show through this
     * node.
     */
    public SvgNode(String name, Hashtable2 attributes, SvgNode parent) {
        this.name = name;
        this.prefix = StringHelper.EMPTY;
        this.parent = parent;
        this.attributes = attributes;
        this.initDefaults();
    }

    public SvgNode(String prefix, String name, Hashtable2 attributes, SvgNode parent, int level) {
        this.prefix = prefix;
        this.name = name;
        this.parent = parent;
        this.attributes = attributes;
        this.level = level;
        this.initDefaults();
    }

    public SvgNode(String name, Hashtable2 attributes, SvgNode parent, int level) {
        this.name = name;
        this.prefix = StringHelper.EMPTY;
        this.parent = parent;
        this.attributes = attributes;
        this.level = level;
        this.initDefaults();
    }

    public SvgNode() {
        this.initDefaults();
    }
}
