/*
 * Holds the style values of one element in a tree of styled nodes and answers property lookups for
 * it. Each node links to its element and its parent, and subclasses keep locally set values
 * through findLocal and storeLocal. A lookup tries the local value first and otherwise asks the
 * property handler for the id, while inherited lookups climb to the parent. applyAttributes parses
 * an element's XML attributes with those handlers into local values and reports unknown or invalid
 * ones through the context's error handler.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.borders.BorderView;
import com.belvovio.editor.internal.c.a.s.internal.borders.ColorView;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.IndexView;
import com.belvovio.editor.internal.c.a.s.internal.borders.ListView;
import com.belvovio.editor.internal.c.a.s.internal.borders.Property;
import com.belvovio.editor.internal.c.a.s.internal.borders.RunView;
import com.belvovio.editor.internal.c.a.s.internal.borders.SizeView;
import com.belvovio.editor.internal.c.a.s.internal.borders.SpanView;
import com.belvovio.editor.internal.c.a.s.internal.borders.TableView;
import com.belvovio.editor.internal.c.a.s.internal.borders.TextView;
import com.belvovio.editor.internal.c.a.s.internal.declarations.CssDeclaration;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.PropertyException;
import com.belvovio.editor.internal.c.a.s.internal.resources.ProgressCallback;
import com.belvovio.editor.internal.text.util.Substrings;
import com.belvovio.editor.internal.xml.XmlAttributes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class StyledNode
{
    /**
     * Null for the root node; the inheritance helpers fall back to a computed default when they
     * reach it.
     */
    protected StyledNode parent = null;
    private FoElement context = null;

    public StyledNode(FoElement ctx, StyledNode parent)
    {
        this.context = ctx;
        this.parent = parent;
    }

    public final FoElement getContext()
    {
        return this.context;
    }

    /**
     * Returns the parent's element, not this node's, so a root node yields null.
     */
    public final FoElement getDocument()
    {
        if (this.parent != null)
        {
            return this.parent.getContext();
        }

        return null;
    }

    public final StyledNode getParent()
    {
        return this.parent;
    }

    /**
     * A locally stored value wins; otherwise the handler derives one through resolveFromChildren,
     * and an id outside 1 to 301 with nothing local gives null.
     */
    public final CssValue resolve(int propertyIdentifier)
    {
        CssValue value = findLocal(propertyIdentifier);

        if (value == null)
        {
            value = createValue(propertyIdentifier);
        }

        return value;
    }

    public abstract CssValue findLocal(int propertyIdentifier);

    public abstract void storeLocal(int propertyIdentifier, CssValue value);

    /**
     * Ids whose handler reports isInheritable take the parent's full lookup; all others get this
     * node's computed default without consulting the parent.
     */
    public final CssValue getInheritedValue(int prop)
    {
        if (hasHandler(prop))
        {
            return getFromParent(prop);
        }

        return computeDefault(prop);
    }

    public final CssValue lookupValue(int prop)
    {
        return resolveWith(prop, true, true);
    }

    public final CssValue lookupValueOrDefault(int prop)
    {
        return resolveWith(prop, true, true);
    }

    /**
     * Example: 1167 splits into handler id 1167 & 511 = 143 and the remainder 1167 & -512 = 1024,
     * so the handler receives only the high bits plus this node; low bits of 0 or above 301 yield
     * null.
     */
    public CssValue resolveWith(int property, boolean inherit, boolean useDefault)
    {
        // the low 9 bits select the base property handler
        Property handler = getHandler(property & 511);

        if (handler != null)
        {
            return handler.resolveValueWithFallback(property & -512, this, inherit, useDefault);
        }

        return null;
    }

    /**
     * Walks upward from the parent checking only locally stored values, never handler fallbacks,
     * so this node's own value is skipped; if no ancestor stores one, the default is computed on
     * this node.
     */
    public final CssValue getFromAncestors(int prop)
    {
        CssValue value = null;
        StyledNode sn = this.parent;

        while (sn != null)
        {
            value = sn.findLocal(prop);
            if (value != null)
            {
                return value;
            }
            else
            {
                sn = sn.parent;
            }
        }

        return computeDefault(prop);
    }

    /**
     * Unlike getFromAncestors, this uses the parent's full lookup, which may itself inherit or
     * default.
     */
    public final CssValue getFromParent(int prop)
    {
        if (this.parent != null)
        {
            return this.parent.lookupValue(prop);
        }

        return this.computeDefault(prop);
    }

    /**
     * Returns one of the four arguments chosen by the kind of the value looked up for property
     * 267; any other kind, or a PropertyException during the lookup, gives -1.
     */
    public final int selectByMode(int horizontalTBValue, int verticalRLValue, int verticalLRValue, int eastAsianValue)
    {
        try
        {
            switch (lookupValue(267).getKind())
            {
                case 79:
                    return horizontalTBValue;

                case 121:
                    return verticalRLValue;

                case 140:
                    return verticalLRValue;

                case 205:
                    return eastAsianValue;

                default:
                    return -1;
            }
        }
        catch (PropertyException cce)
        {
            return -1;
        }
    }

    private String applyAttribute(XmlAttributes attrs, String name)
    {
        String value = attrs.getValueByName(name);

        if (value != null)
        {
            applyProperty(attrs, name, value);
        }

        return value;
    }

    /**
     * Sets and applies all available properties for this element.
     */
    public void applyAttributes(XmlAttributes attrs)
    {
        // These three go first because applyProperty skips a whole-value property that is already
        // stored, so the loop below does not parse them a second time.
        applyAttribute(attrs, "writing-mode");
        applyAttribute(attrs, "column-number");
        applyAttribute(attrs, "number-columns-spanned");

        // Font size and family are applied ahead of the loop only when the font shorthand is
        // absent or empty.
        String shorthand = applyAttribute(attrs, "font");
        if (StringHelper.isNullOrEmpty(shorthand))
        {
            applyAttribute(attrs, "font-size");
            applyAttribute(attrs, "font-family");
        }

        ProgressCallback md = getContext().getElementContext().getConfiguration();
        for (int i = 0; i < attrs.getCount(); i++)
        {
            String ns = attrs.getPrefix(i);
            String localName = attrs.getLocalName(i);
            String value = attrs.getValue(i);

            // Unprefixed attributes and the local names xml:lang and xml:base go straight to
            // applyProperty; prefixed attributes in a reserved namespace fall through and are
            // ignored.
            if (ns == null || ns.length() == 0
                || StringHelper.areEqual("xml:lang", localName)
                || StringHelper.areEqual("xml:base", localName))
            {
                applyProperty(attrs, localName, value);
            }
            else
            {
                if (!md.isReservedNamespace(ns))
                {
                    ElementDefinition xns = md.getElementDefinitions().getDefinition(ns);
                    CssDeclaration property = new CssDeclaration(ns, localName);

                    if (xns != null)
                    {
                        // A known namespace that accepts the declaration and has an element name
                        // is applied under the name built from element name, colon and declaration
                        // value; otherwise the attribute is kept on the element as a foreign
                        // attribute, and a namespace with no definition is reported as unknown.
                        if (xns.accepts(property) && xns.getElementName() != null)
                        {
                            applyProperty(attrs,
                                StringHelper.concat(new String[]{xns.getElementName(), ":", property.getValue()}), value);
                        }
                        else
                        {
                            getContext().addForeignAttribute(property, value);
                        }
                    }
                    else
                    {
                        addAttribute(property);
                    }
                }
            }
        }
    }

    private void applyProperty(XmlAttributes attrs, String name, String value)
    {
        if (StringHelper.startsWith(name, "xmlns:") || StringHelper.areEqual("xmlns", name))
        {
            return;
        }

        if (value != null)
        {
            // Example: "a.b" gives prefix "a" and local name "b"; a name without a dot gives the
            // whole name and a null local name, meaning a whole value rather than a component.
            String prefix = getPrefix(name);
            String localName = getLocalName(name);

            int baseId = PropertyNames.getPropertyId(prefix);
            int attrId = PropertyNames.getComponentId(localName);

            CssDeclaration property = null;
            // An unknown base or component is reported but processing continues; for an unknown
            // base, getHandler(-1) is null and the method returns just below.
            if (baseId == -1 || (attrId == -1 && localName != null))
            {
                property = new CssDeclaration(null, name);
                addAttribute(property);
            }

            FoElement ctx = getContext().getEvaluationContext();
            Property handler = getHandler(baseId);
            if (handler == null)
            {
                return;
            }

            try
            {
                CssValue rv = null;

                // For a whole value an existing local value is kept, so the first value stored for
                // an id wins.
                if (localName == null)
                {
                    CssValue las = findLocal(baseId);
                    if (las != null)
                    {
                        return;
                    }

                    rv = handler.parseValue(this, value, ctx);
                }
                else
                {
                    // For a component, the base value comes from the local store or is parsed from
                    // the attribute named by the prefix, and may be null when neither exists;
                    // convertValue then combines it with the component text.
                    CssValue basev = resolveAttribute(attrs, ctx, baseId, prefix, handler);
                    rv = handler.convertValue(basev, attrId, this, value, ctx);
                }

                if (rv != null)
                {
                    storeLocal(baseId, rv);
                }
            }
            catch (PropertyException cce)
            {
                // An invalid value is reported with the context's validation mode and nothing is
                // stored.
                getContext().getErrorHandler().reportInvalidValue(this,
                    getContext().getLocator(), name, value, cce, getContext().validationMode);
            }
        }
    }

    private CssValue resolveAttribute(XmlAttributes attrs,
                                      FoElement ctx, int property, String name, Property handler)
    {
        CssValue existing = findLocal(property);
        if (existing != null)
        {
            return existing;
        }

        String attrValue = attrs.getValueByName(name);
        if (attrValue != null && handler != null)
        {
            return handler.parseValue(this, attrValue, ctx);
        }

        return null;
    }

    protected final void addAttribute(CssDeclaration property)
    {
        if (!StringHelper.startsWith(property.getDeclaration(), "xmlns"))
        {
            getContext().getErrorHandler()
                .reportUnknownProperty(
                    this, getContext().getLocator(), property, true, getContext().validationMode);
        }
    }

    protected static String getPrefix(String name)
    {
        int ns = StringHelper.indexOf(name, '.');
        if (ns > -1)
        {
            return Substrings.substring(name, 0, ns);
        }

        return name;
    }

    protected static String getLocalName(String name)
    {
        int ns = StringHelper.indexOf(name, '.');
        if (ns > -1)
        {
            return StringHelper.substring(name, ns + 1);
        }

        return null;
    }

    /**
     * Used when nothing is stored locally, whereas computeDefault below is the fallback of the
     * inheritance helpers through resolveCachedValue.
     */
    private CssValue createValue(int prop)
    {
        Property al = getHandler(prop);
        if (al != null)
        {
            return al.resolveFromChildren(this);
        }

        return null;
    }

    private CssValue computeDefault(int prop)
    {
        Property al = getHandler(prop);
        if (al != null)
        {
            return al.resolveCachedValue(this);
        }

        return null;
    }

    /**
     * Built lazily on the first hasHandler call and shared by all nodes; entry i is true when
     * property i has a handler that is inheritable.
     */
    private static boolean[] handlerPresent = null;

    /**
     * Checks whether property is inherited.
     */
    private static boolean hasHandler(int prop)
    {
        // Size 302 lets ids 1 to 301 index directly and leaves slot 0 false; an id below 0 or
        // above 301 throws ArrayIndexOutOfBoundsException.
        if (handlerPresent == null)
        {
            // property ids run from 1 to 301
            handlerPresent = new boolean[302];
            Property al = null;
            for (int i = 1; i <= 301; i++)
            {
                al = getHandler(i);
                handlerPresent[i] = (al != null && al.isInheritable());
            }
        }

        return handlerPresent[prop];
    }

    /**
     * Only ids 1 to 301 reach FoElement.getPropertyHandler; anything else yields null.
     */
    private static Property getHandler(int prop)
    {
        if (prop >= 1 && prop <= 301)
        {
            return FoElement.getPropertyHandler(prop);
        }

        return null;
    }

    /**
     * The as accessors go through each view's static from factory, while the new accessors
     * construct a fresh view around this node on every call.
     */
    public final CommonBordersAndPadding asStyleView()
    {
        return CommonBordersAndPadding.from(this);
    }

    public final IndexView asIndexView()
    {
        return IndexView.from(this);
    }

    public final ListView asListView()
    {
        return ListView.from(this);
    }

    public final RunView newRunView()
    {
        return new RunView(this);
    }

    public final SpanView newSpanView()
    {
        return new SpanView(this);
    }

    public final TextView newTextView()
    {
        return new TextView(this);
    }

    public final TableView newTableView()
    {
        return new TableView(this);
    }

    public final BorderView asBorderView()
    {
        return BorderView.from(this);
    }

    public final ColorView asColorView()
    {
        return ColorView.from(this);
    }

    public final SizeView asSizeView()
    {
        return SizeView.from(this);
    }
}
