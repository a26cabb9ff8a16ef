package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.DelegatingResolver;
import com.belvovio.editor.internal.css.internal.values.PropertyContainer;
import com.belvovio.editor.internal.lib.rendering.engine.internal.css.ResolvedStyle;
import com.belvovio.editor.internal.css.internal.values.Resolver2;
import com.belvovio.editor.internal.css.internal.values.StyleSheets;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.dom.HtmlDocumentLoader;
import com.belvovio.editor.internal.lib.rendering.engine.internal.domapi.ElementNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeSet;
import com.belvovio.editor.internal.c.a.s.internal.counter.ElementFactory;
import com.belvovio.editor.internal.c.a.s.internal.counter.LayoutContext;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.stylesheets.StyleSheetList;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.css.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents an HTML document in the DOM. Gives access to the elements contained within the page.
 *
 */
public class HtmlDocument extends DomDocument implements PropertyContainer {

    private String location;
    private LayoutContext layoutContext;
    /**
     * Keys are upper-cased pseudo-element names. A null or empty name maps to defaultElementName,
     * so the element's own declarations and each pseudo-element's declarations keep separate
     * entries.
     */
    private Dictionary<String, StyleDeclarations> declarationsByName = new Dictionary<String, StyleDeclarations>();
    /**
     * Key for declarations stored or read with a null or empty pseudo-element name.
     */
    private String defaultElementName = "DEFAULT_ELEMENT";
    private ElementFactory elementFactory = new ElementFactory();
    /**
     * Created on the first call to getStyleSheets and then reused for this document.
     */
    private StyleSheets styleSheets;
    private Resolver2 resolver;

    private final static NameIndex headTags = new NameIndex("HEAD","BASE","COMMAND","LINK","META","STYLE","TITLE");

    /**
     * Creates a document bound to the given loader.
     * @param loader loader of the document
     */
    public HtmlDocument(HtmlDocumentLoader loader)
    {
        super(loader);
    }

    /**
     * Contains the title of the document.
     * @return String which represents title of document.
     */
    public final String getTitle()
    {
        // Returns null when the document has no HEAD, or when HEAD has no TITLE that is a styled
        // node.
        StyledNode title = getTitleNode();
        return title == null ? null : title.getSource();
    }
    /**
     * Contains the title of the document.
     * @param value String which represents title of document.
     */
    public final void setTitle(String value)
    {
        // Does nothing when there is no title node. It never creates HEAD or TITLE.
        StyledNode title = getTitleNode();
        if (title == null)
            return;
        title.setSource(value);
    }

    private StyledNode getTitleNode()
    {
        // TITLE is looked up only as a direct child of HEAD, and HEAD only as a direct child of
        // HTML.
        DomElement head = findElement("HTML").findChildElement("HEAD");
        if (head == null)
            return null;
        return TypeHelper.<StyledNode>asType(head.findChildElement("TITLE"), StyledNode.class);
    }


    /**
     * Referrer of the document; not supported, always null.
     * @return null.
     */
    public final String getReferrer()
    {
        return null;
    }

    /**
     * Domain of the document; not supported, always null.
     * @return null.
     */
    public final String getDomain()
    {
        return null;
    }

    /**
     * Cookie of the document; not supported, always null.
     * @return null.
     */
    public final String getCookie()
    {
        return null;
    }

    /**
     * Gets the element that contains the content for the document.
     * @return Body of the document.
     */
    public final HtmlBodyElement getBody()
    {
        // Returns null when the document has no HTML element. BODY is looked up only as a direct
        // child of HTML.
        DomElement htmlElement = findElement("HTML");
        if(htmlElement == null)
            return null;
        return TypeHelper.asType(htmlElement.findChildElement("BODY"), HtmlBodyElement.class);
    }

    /**
     * Sets the element that contains the content for the document.
     * @param value Body of the document.
     */
    public final void setBody(HtmlBodyElement value)
    {
        // A null body is rejected before the tree is touched.
        ArgumentGuard.requireNotNull(value, "value");
        HtmlElement htmlElement = (HtmlElement)findElement("HTML");
        // An existing body is replaced in place and keeps its position among HTML's children.
        // Otherwise the new body becomes HTML's last child.
        HtmlBodyElement body = getBody();
        if(body != null)
            htmlElement.replaceChildPairNode(value, body);
        else
			htmlElement.appendChildNode(value);
    }

    /**
     * Gets the FRAMESET element of the document, or null if there is none.
     * @return FrameSetElement.
     */
    public final FrameSetElement getFrameSet()
    {
        DomElement htmlElement = findElement("HTML");
        if(htmlElement == null)
            return null;
        return TypeHelper.asType(htmlElement.findChildElement("FRAMESET"), FrameSetElement.class);
    }

    /**
     * Returns a collection of all IMG elements in the document.
     * @return Collection of all the image elements in the document.
     */
    public final ElementCollection getImages()
    {
        // The wrapper adds lookup by ID or NAME through namedItem on top of the tag-name result.
        return new HtmlFormControlCollection(getElementsByTagName("IMG"));
    }

    /**
     * Returns a collection of the APPLET elements and the Java OBJECT and EMBED elements in the document.
     * @return Collection of all object.
     */
    public final ElementCollection getObjects()
    {
        // Maps a tag name to the attribute pairs that qualify it. APPLET gets a null list, so it
        // has no attribute filter. OBJECT and EMBED are narrowed by the classid and type values
        // listed.
        Dictionary<String,List<KeyValuePair<String,String>>> useAttributes = new Dictionary<String,List<KeyValuePair<String,String>>>(2);

        useAttributes.addItem("APPLET", null);

        List<KeyValuePair<String,String>> use = new List<KeyValuePair<String,String>>(2);
        use.addItem(new KeyValuePair<String,String>("classid","clsid:CAFEEFAC-00"));
        use.addItem(new KeyValuePair<String,String>("classid","clsid:8AD9C840-044E-11D1-B3E9-00805F499D93"));
        useAttributes.addItem("OBJECT", use);
        use = new List<KeyValuePair<String,String>>(3);
        use.addItem(new KeyValuePair<String,String>("type","application/x-java-applet"));
        use.addItem(new KeyValuePair<String,String>("type","application/x-java-bean"));
        use.addItem(new KeyValuePair<String,String>("type","application/x-java-vm"));
        useAttributes.addItem("EMBED", use);
        return new HtmlFormControlCollection(findByAttributes(useAttributes));
    }

    /**
     * Returns a collection of all A elements that specify the href property and all AREA elements in the document.
     * @return Collection of all A and AREA elements in the document.
     */
    public final ElementCollection getLinks()
    {
        Dictionary<String,List<KeyValuePair<String,String>>> useAttributes = new Dictionary<String,List<KeyValuePair<String,String>>>(2);
        // Only the attribute name is used here, with a null value. Per this method's contract, any
        // A that carries href counts, whatever its value.
        KeyValuePair<String,String> href = new KeyValuePair<String,String>("href",null);
        List<KeyValuePair<String,String>> use = new List<KeyValuePair<String,String>>();
        use.addItem(href);
        useAttributes.addItem("A", use);
        useAttributes.addItem("AREA",null);
        return new HtmlFormControlCollection(findByAttributeNames(useAttributes));
    }

    /**
     * Returns a collection of all FORM elements in the document.
     * @return Collection of all the forms in the document.
     */
    public final ElementCollection getForms()
    {
        return new HtmlFormControlCollection(getElementsByTagName("FORM"));
    }

    /**
     * Returns a collection of all the A elements that specify the name property in the document.
     * @return Collection of anchor.
     */
    public final ElementCollection getAnchors()
    {
        // As in getLinks, only the presence of the name attribute matters, so any A carrying name
        // counts.
        Dictionary<String,List<KeyValuePair<String,String>>> useAttributes = new Dictionary<String,List<KeyValuePair<String,String>>>(1);
        KeyValuePair<String,String> href = new KeyValuePair<String,String>("name",null);
        List<KeyValuePair<String,String>> use = new List<KeyValuePair<String,String>>();
        use.addItem(href);
        useAttributes.addItem("A", use);
        return new HtmlFormControlCollection(findByAttributeNames(useAttributes));
    }

    /**
     * Gets or sets the URL for the document.
     * @return location of the document.
     */
    public final String getLocation()
    {
        return location;
    }
    /**
     * Gets or sets the URL for the document.
     * @param value location of the document.
     */
    public final void setLocation(String value)
    {
        this.location = value;
    }

    /**
     * Same as getElementsByTagName, under the name the style code uses.
     */
    public final NodeSet findElements(String name)
    {
        return getElementsByTagName(name);
    }

    /// <summary>
    /// Supports the Visitor pattern: passes the visitor to the document element (HTML), if it is a styled node.
    /// </summary>
    /// <param name="visitor">Visitor to accept</param>
    public final void accept(NodeVisitor visitor)
    {
        // Does nothing when the document element is missing or is not a styled node. Traversal
        // starts at the document element, not at the document.
        StyledNode documentElement = TypeHelper.asType(getDocumentElement(), StyledNode.class);
        if (documentElement != null)
            documentElement.accept(visitor);
    }


    /**
     * Returns collection of style-sheet objects
     */
    @Override
    public final StyleSheets getStyleSheets()
    {
        if (styleSheets == null)
            styleSheets = new StyleSheetList(this);
        return styleSheets;
    }

    @Override
    public final ResolvedStyle resolve3(ElementNode css, String pseudoElement)
    {
        return ((ContainerAccess)css).getBeforeStyle();
    }

    /**
     * Provides layout context
     */
    @Override
    public final LayoutContext getLayoutContext()
    {
        return layoutContext;
    }

    /**
     * Must be set before resolve meets an element without declarations. That path calls register
     * on this context.
     */
    public final void setLayoutContext(LayoutContext value)
    {
        layoutContext = value;
    }

    /**
     * Gets the style declarations stored for the given pseudo-element, if any
     */

    @Override
    public final StyleDeclarations getStyleDeclarations(String pseudoElement)
    {
        String pseudoElementKey;
        // Null and empty names share the default key. Other names are upper-cased invariantly, so
        // "before" and "BEFORE" both read the entry keyed "BEFORE".
        if (StringHelper.isNullOrEmpty(pseudoElement))
            pseudoElementKey = defaultElementName;
        else
            pseudoElementKey = StringHelper.toUpperInvariant(pseudoElement);

        // Returns null instead of throwing when nothing is stored under the key.
        if (declarationsByName.containsKey(pseudoElementKey))
            return declarationsByName.get_Item(pseudoElementKey);
        return null;
    }
    @Override
    public final void setStyleDeclarations(String pseudoElement, StyleDeclarations declarations)
    {
        // Normalised exactly as in getStyleDeclarations, so a value set here is found there.
        String pseudoElementKey;
        if (StringHelper.isNullOrEmpty(pseudoElement))
            pseudoElementKey = defaultElementName;
        else
            pseudoElementKey = StringHelper.toUpperInvariant(pseudoElement);

        // A second set for the same key overwrites the first. Storing null reads back the same as
        // never setting it.
        if (declarationsByName.containsKey(pseudoElementKey))
            declarationsByName.set_Item(pseudoElementKey, declarations);
        else
            declarationsByName.addItem(pseudoElementKey, declarations);
    }

    /**
     * Resolves style for given element and pseudo-element, letting the layout context compute the element's
     * declarations first if it has none yet.
     */
    @Override
    public final ResolvedStyle resolve(ElementNode css, String pseudoElement)
    {
        // css must implement ContainerAccess, or the cast throws ClassCastException.
        ContainerAccess access = (ContainerAccess)css;
        StyleDeclarations declarations = access.getStyleDeclarations(pseudoElement);
        // If the layout context is unset, getLayoutContext() returns null and this branch throws
        // NullPointerException.
        if (declarations == null)
        {
            // no declarations yet: let the layout context process the element, then read them again
            getLayoutContext().register(access);
            declarations = access.getStyleDeclarations(pseudoElement);
        }
        // After the single register-and-reread step, declarations go to the factory as they are,
        // even if still null.
        return elementFactory.create(declarations, layoutContext);
    }
    public final Resolver2 getResolver()
    {
        // Created lazily, once per document, and wraps this document.
        if (resolver == null)
            resolver = new DelegatingResolver(this);
        return resolver;
    }
}
