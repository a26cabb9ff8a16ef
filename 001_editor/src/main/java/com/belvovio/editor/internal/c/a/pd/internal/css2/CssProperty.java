/*
 * Describes one style property by id and resolves its value for a StyleContext in layers. The
 * layers are an optional RegionMatcher, the context's own entry, values merged up from registered
 * sub-properties, the resolver again, and finally the parent context when inheritance applies.
 * resolveProperty turns a named value into a CssValue: it lowercases and alias-maps the name,
 * checks the per-instance value map and then built-in values, and passes any hit to convertValue.
 * convertValue returns null in this class, so subclasses override it. resolveCached stores the
 * named default once per instance unless hasDefault is set, and conversion failures surface as
 * ConversionException tagged with the style description and property name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.BuiltInValues;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ConversionException;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ResolveCallback;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.text.CssNames;
import com.belvovio.editor.internal.c.a.pd.internal.text.StyleContext;
import com.belvovio.editor.internal.c.a.pd.internal.text.StyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.units.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.units.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.units.UnitReference;

public class CssProperty implements Cloneable
{
    /**
     * Starts true, so resolveValue consults the parent context unless setInherited(false) is
     * called.
     */
    private boolean inherited = true;
    /**
     * Both maps are created lazily by setValue and setAlias, so null means no entries, and every
     * reader checks for null first.
     */
    private Dictionary2<String, CssValue> valueMap = null;
    private Dictionary2<String, String> aliasMap = null;
    protected String name = null;
    protected boolean hasDefault = false;
    public boolean shorthand = false;
    /**
     * The value -1 means no source table, and createReference then returns null.
     */
    private int sourceType = -1;
    /**
     * Filled front to back by appendSubProperty with a capacity of three; the first null slot ends
     * the scan in resolveFromSubProperties.
     */
    private CssProperty[] subProperties = null;
    /**
     * Used when this property is a sub-property of another: the owning property calls this merger
     * to build its own value from this one's.
     */
    private ValueMerger merger;
    /**
     * Set by resolveCached only when hasDefault is false; nothing in this class clears it.
     */
    protected CssValue cachedValue;
    protected RegionMatcher resolver;
    public int propertyId;

    public int getPropertyId()
    {
        return propertyId;
    }

    public CssProperty(int id)
    {
        propertyId = id;
    }

    /**
     * Copies the naming, inheritance and source settings and builds fresh containers for the
     * sub-properties, values and aliases; merger, resolver, shorthand, cachedValue and propertyId
     * keep this instance's own values.
     */
    public void copyFrom(CssProperty other)
    {
        hasDefault = other.hasDefault;
        inherited = other.inherited;
        name = other.name;
        sourceType = other.sourceType;

        if (other.subProperties != null)
        {
            // A new array of the same length is built, so later appendSubProperty calls on this
            // copy do not write into the other instance's slots.
            subProperties = new CssProperty[other.subProperties.length];
            Array2.copyElements(Array2.wrap(((Object)other.subProperties)), 0, Array2.wrap(((Object)subProperties)), 0,
                    subProperties.length);
        }

        if (other.valueMap != null)
        {
            valueMap = new Dictionary2<String, CssValue>(other.valueMap);
        }

        if (other.aliasMap != null)
        {
            aliasMap = new Dictionary2<String, String>(other.aliasMap);
        }
    }

    public void setInherited(boolean inherited)
    {
        this.inherited = inherited;
    }

    public void setAlias(String key, String alias)
    {
        if (aliasMap == null)
        {
            aliasMap = new Dictionary2<String, String>();
        }

        aliasMap.set_Item(key, alias);
    }

    public void setValue(String key, CssValue value)
    {
        if (valueMap == null)
        {
            valueMap = new Dictionary2<String, CssValue>();
        }

        valueMap.set_Item(key, value);
    }

    /**
     * Always throws in this class, with the runtime type's full name in the message;
     * sub-properties are stored through appendSubProperty instead.
     */
    public void addSubProperty(CssProperty sub)
    {
        throw new SystemException2(
                StringUtil.concat(new String[] { "Unable to add subproperties ", RuntimeTypes.typeOf(this).getFullName() }));
    }

    public CssProperty getSubProperty(int index)
    {
        throw new SystemException2("Unable to add subproperties");
    }

    /**
     * Stores sub in the first empty slot; once all three slots hold a property, further calls
     * leave the array unchanged.
     */
    public void appendSubProperty(CssProperty sub)
    {
        if (subProperties == null)
        {
            subProperties = new CssProperty[3];
        }

        for (int i = 0; i < subProperties.length; i++)
        {
            if (subProperties[i] == null)
            {
                subProperties[i] = sub;
                break;
            }
        }
    }

    public void setMerger(ValueMerger merger)
    {
        this.merger = merger;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Setting hasDefault to true keeps resolveCached from caching, so each call re-resolves the
     * name.
     */
    public void setNameInherited(String name, boolean hasDefault)
    {
        this.name = name;
        this.hasDefault = hasDefault;
    }

    public void setSourceType(int sourceType)
    {
        this.sourceType = sourceType;
    }

    public void setShorthand(boolean shorthand)
    {
        this.shorthand = shorthand;
    }

    public void setResolver(RegionMatcher resolver)
    {
        this.resolver = resolver;
    }

    public CssValue getDefaultValue()
    {
        return null;
    }

    /**
     * The matcher wins outright when it matches the context. Otherwise the context entry, the
     * sub-property merge and resolveFromResolver are tried in that order, stopping at the first
     * non-null value.
     */
    public CssValue resolveValue(StyleContext context, boolean hasInlineStyle)
    {
        CssValue result = null;

        if (resolver != null && resolver.matches(context))
        {
            result = resolver.resolve(context);
        }
        else
        {
            // First resolve the conventional way
            result = context.lookup(propertyId);

            if (result == null)
            {
                // Derive from subproperties
                result = resolveFromSubProperties(context);
            }

            if (result == null)
            {
                // Ask the resolver
                result = resolveFromResolver(context);
            }
        }

        // If we do no have result yet and inherit rules
        if (result == null && hasInlineStyle)
        {
            // get result from parent node
            StyleContext parent = context.getParent();

            // The parent is consulted only when the caller passes hasInlineStyle and the property
            // is inherited; a context with no parent leaves the result null.
            if (parent != null && isInherited())
            {
                result = parent.resolve(propertyId, true, false);
            }
        }

        return result;
    }

    /**
     * Adds the named default as a last resort: when no layered value is found and requireDefault
     * is set, resolveCached supplies it.
     */
    public CssValue resolveValueOrDefault(int propId, StyleContext context, boolean hasInlineStyle,
            boolean requireDefault)
    {
        CssValue result = resolveValue(context, hasInlineStyle);

        if (result == null && requireDefault)
        {
            result = resolveCached(context);
        }

        return result;
    }

    public boolean isInherited()
    {
        return inherited;
    }

    public UnitReference createReference(StyleContext context)
    {
        // Returns a LookupTable over the context only when setSourceType has supplied a table
        // number.
        return sourceType == -1 ? null : new LookupTable(context, sourceType);
    }

    /**
     * The value's raw object must be a MarkupRule, or the cast throws ClassCastException.
     */
    public CssValue getListItem(CssValue value, int pos)
    {
        return ((MarkupRule)value.getRaw()).getItem(pos);
    }

    /**
     * Mutates the MarkupRule inside value in place and returns the same value instance.
     */
    public CssValue setListItem(CssValue value, int pos, CssValue entry)
    {
        ((MarkupRule)value.getRaw()).setItem(pos, entry, false);
        return value;
    }

    /**
     * Resolves name against the context's style on first use and returns the stored value on later
     * calls.
     */
    public CssValue resolveCached(StyleContext context)
    {
        if (cachedValue != null)
        {
            return cachedValue;
        }
        CssValue result = null;
        result = resolveProperty(context, name, context.getStyle());

        if (!hasDefault) // a property that needs a new instance on each call is not cached
        {
            cachedValue = result;
        }

        return result;
    }

    /**
     * Returns a non-null value or throws: a name that is not found, or a conversion that yields
     * null, ends in a ConversionException.
     */
    public CssValue resolveProperty(StyleContext context, String name, StyleDeclaration style)
    {
        try
        {
            CssValue result = null;

            String propertyName = name;

            // Special case inherit for all properties: always inherit from the
            // parent...
            if (StringUtil.equals("inherit", name))
            {
                // The low nine bits select a context slot from 0 to 511. For example, propertyId
                // 0x203 reads slot 3, and the remaining bits, 0x200, are then passed as the list
                // position.
                result = context.getAt(propertyId & 0x1ff);

                // If we have only a part of the property id
                if ((propertyId & ~0x1ff) != 0x00)
                {
                    result = getListItem(result, (propertyId & ~0x1ff));
                }
            }
            else
            {
                // The name is lowercased before the map lookups, so alias and value keys match
                // only when they are stored in lower case.
                propertyName = mapName(StringUtil.toLowerInvariant(propertyName));
                result = lookupValue(propertyName);
            }

            // Check for built-in values.
            if (result == null)
            {
                // For "inherit" the name passed here is still "inherit", because propertyName was
                // not remapped on that path.
                result = BuiltInValues.resolve(propertyName, new ResolveCallback(this, context));
            }

            if (result != null) // convert what we found
            {
                // convertValue returns null in this class, so without a subclass override every
                // path reaches the exception below.
                result = convertValue(result, context, style);
            }

            // Now use it if we have any
            if (result != null)
            {
                return result;
            }

            throw new ConversionException(
                    StringUtil.concat(new String[] { "No conversion defined ", (propertyName), }));
        }
        catch(ConversionException ex)
        {
            // Failures from the built-in lookup or from conversion are caught here too, so every
            // ConversionException leaving this method carries the property name.
            if (style != null)
            {
                ex.setContext(style.getDescription());
            }

            ex.setPropertyName(getPropertyName());
            throw ex;
        }
    }

    public CssValue applyHook(CssValue value, int propertyId, StyleContext context, String name, StyleDeclaration scope)
    {
        return value;
    }

    /**
     * Unlike resolveProperty, this looks the keyword up as given, without lowercasing, and returns
     * a map hit unconverted. Only an alias that differs from the keyword goes on to built-in
     * resolution and conversion.
     */
    public CssValue resolveFallback(StyleContext context, CssValue item, StyleDeclaration style)
    {
        CssValue result = convertValue(item, context, style);

        if (result == null)
        {
            String keyword = item.getKeyword();

            if (keyword != null)
            {
                result = lookupValue(keyword);

                if (result == null)
                {
                    String mapped = mapName(keyword);

                    if (!StringUtil.equals(mapped, keyword))
                    {
                        result = BuiltInValues.resolve(mapped, new ResolveCallback(this, context));
                        result = convertValue(result, context, style);
                    }
                }
            }
        }

        return result;
    }

    public CssValue lookupValue(String name)
    {
        return valueMap != null && valueMap.containsKey(name) ? valueMap.get_Item(name) : null;
    }

    /**
     * A key mapped to null counts as unmapped, and the name is returned as given.
     */
    public String mapName(String name)
    {
        if (aliasMap != null && aliasMap.containsKey(name))
        {
            String alias = (String)aliasMap.get_Item(name);

            if (alias != null)
            {
                return alias;
            }
        }
        return name;
    }

    /**
     * Returns null in this class; resolveFallback also reads null as meaning the item could not be
     * converted.
     */
    public CssValue convertValue(CssValue value, StyleContext context, StyleDeclaration style)
    {
        return null;
    }

    protected CssValue convertOverride(CssValue value, StyleContext context, StyleDeclaration style)
    {
        return null;
    }

    /**
     * resolveValue calls this even when the matcher did not match; DefaultedProperty replaces it
     * with a lookup of inherited text.
     */
    protected CssValue resolveFromResolver(StyleContext context)
    {
        return resolver != null ? resolver.resolve(context) : null;
    }

    /**
     * Returns the first non-null value built from a sub-property that the context holds;
     * sub-properties absent from the context, or whose merger returns null, are skipped.
     */
    public CssValue resolveFromSubProperties(StyleContext context)
    {
        if (subProperties == null)
        {
            return null;
        }

        int count = this.subProperties.length;

        for (int i = 0; i < count; i++)
        {
            if (subProperties[i] == null)
            {
                break;
            }

            CssProperty sub = subProperties[i];

            // check if subproperty is in context
            CssValue value = context.lookup(sub.propertyId);

            // A sub-property present in the context must have a merger set, because the merger is
            // dereferenced without a null check.
            if (value != null) // sub-property found
            {
                // let the subproperty's merger build this property's value
                CssValue retValue = sub.merger.merge(getPropertyId(), value, this, context);

                if (retValue != null)
                {
                    return retValue;
                }
            }
        }

        return null;
    }

    public String getPropertyName()
    {
        return CssNames.nameOf(propertyId);
    }

    @Override
    public Object clone()
    {
        return cloneShallow();
    }

    /**
     * Object.clone copies fields by reference, so a clone shares the value map, alias map,
     * sub-property array and cached value with its source.
     */
    protected Object cloneShallow()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // This branch is not reached while the class implements Cloneable; the exception is
            // wrapped as unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
