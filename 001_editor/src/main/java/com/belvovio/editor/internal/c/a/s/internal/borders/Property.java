package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ConversionContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ConversionException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.IdDescriptions;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.layout.values.ContentSource;
import com.belvovio.editor.internal.c.a.s.internal.values.IndexedValueMapping;
import com.belvovio.editor.internal.c.a.s.internal.values.ValueMapping;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Base of style properties. resolveValue looks for a value in the provider, the node's local
 * value, the attached children and the parent. resolveValueWithFallback then tries the parsed raw
 * value last.
 */
public abstract class Property {
    public int propertyId;
    /// <summary>
    /// Returns the property id
    /// </summary>
    /// <remarks>
    /// The property id can be formatted using
    /// {@link IdDescriptions#describe(int) IdDescriptions.Describe} method
    /// </remarks>

    public final int getPropertyId() {
        return this.propertyId;
    }

    /// <summary>
    /// Creates a new instance of Property
    /// </summary>
    /// <param name="propertyId">
    /// The unique property identifier
    /// </param>

    public Property(int propertyId) {
        this.propertyId = propertyId;
    }

    /// <summary>
    /// Copies other property over this one
    /// </summary>
    /// <param name="other">
    /// The other property to copy
    /// </param>
    /// <remarks>
    /// This method does not copy the property identifier, so it is possible
    /// to create new individual properties using existing property internal
    /// state.
    /// </remarks>

    public void copyFrom(Property other) {
        // Only the value state is copied. propertyId, handler, valueProvider, isOptional and
        // cachedValue keep this instance's values, so the copy parses the copied rawValue again on
        // first use.
        isNotCached = other.isNotCached;
        inheritable = other.inheritable;
        rawValue = other.rawValue;
        mapIndex = other.mapIndex;

        if (other.children != null) {
            // A new array holds the same child objects, so later addChild calls on either property
            // leave the other's array untouched.
            this.children = new Property[other.children.length];
            ArrayHelper.copy(ArrayHelper.wrap((Object) other.children), 0,
                    ArrayHelper.wrap((Object) this.children), 0,
                    this.children.length);
        }

        if (other.namedValues != null)
            this.namedValues = new Dictionary<String, CssValue>(other.namedValues);
        if (other.aliases != null)
            this.aliases = new Dictionary<String, String>(other.aliases);
    }

    private boolean inheritable = true;

    /// <summary>
    /// Sets the propertyy inheritable flag
    /// </summary>
    /// <param name="value">
    /// Inheritable flag value
    /// </param>

    public final void setInheritable(boolean value) {
        this.inheritable = value;
    }

    private Dictionary<String, CssValue> namedValues = null;

    private Dictionary<String, String> aliases = null;

    /// <summary>
    /// Adds alias for keyname for named values
    /// </summary>
    /// <param name="keyname">
    /// The keyname to replace
    /// </param>
    /// <param name="alias">
    /// The replacement for this keyname
    /// </param>
    /// <remarks>
    /// An alias already registered for the keyname is replaced
    /// </remarks>

    public final void addAlias(String keyname, String alias) {
        if (this.aliases == null)
            this.aliases = new Dictionary<String, String>();
        this.aliases.set_Item(keyname, alias);
    }

    /// <summary>
    /// Assigns named value for this property using specified key
    /// </summary>
    /// <param name="name">
    /// The name to associate the value to
    /// </param>
    /// <param name="value">
    /// The value to associate with the name
    /// </param>

    public final void setNamedValue(String name, CssValue value) {
        if (this.namedValues == null)
            this.namedValues = new Dictionary<String, CssValue>();
        this.namedValues.set_Item(name, value);
    }

    /// <summary>
    /// Adds the other property as sub-property of this
    /// </summary>
    /// <param name="child">
    /// The sub-property to add
    /// </param>
    /// <remarks>
    /// Not supported by the base class, which always throws.
    /// </remarks>

    public void addSubProperty(Property child) {
        throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringExtensions.concat(new String[]{"Unable to add subproperties ",
                ObjectExtensions.getType(this).getName()}));
    }

    /// <summary>
    /// Creates a sub-property with the specified id
    /// </summary>
    /// <param name="id">
    /// The id of the sub-property
    /// </param>
    /// <remarks>
    /// Not supported by the base class, which always throws.
    /// </remarks>

    public Property createSubProperty(int id) {
        throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Unable to add subproperties");
    }

    private Property[] children = null;

    /// <summary>
    /// Adds property as a child to current one
    /// </summary>
    /// <param name="value">
    /// The new property
    /// </param>
    /// <remarks>
    /// At most three children are kept; further ones are ignored.
    /// </remarks>

    public final void addChild(Property value) {
        if (this.children == null)
            this.children = new Property[3];

        for (int i = 0; i < this.children.length; i++) {
            if (this.children[i] == null) {
                this.children[i] = value;
                break;
            }
        }
    }

    private ValueHandler handler;

    /// <summary>
    /// Sets the handler used to derive the parent property value
    /// from this property when it is attached as a child
    /// </summary>
    /// <param name="value">
    /// The handler to use
    /// </param>

    public final void setHandler(ValueHandler value) {
        this.handler = value;
    }

    protected String rawValue = null;

    /// <summary>
    /// Assigns the raw value to property. 
    /// </summary>
    /// <param name="value">
    /// The string containing raw value to parse
    /// </param>

    public final void setRawValue(String value) {
        rawValue = value;
    }

    protected boolean isNotCached = false;

    /// <summary>
    /// Assigns the raw value to property with custom caching flag
    /// </summary>
    public final void setRawValueAndFlag(String value, boolean flag) {
        rawValue = value;
        isNotCached = flag;
    }

    /**
    * <summary>
    * Gets the default property value
    * </summary>
    * <remarks>
    * The base implementation returns null.
    * </remarks>
    */
    public CssValue getDefaultValue() {
        return null;
    }

    public boolean isOptional = false;

    /// <summary>
    /// Sets the optional flag for this property
    /// </summary>
    /// <param name="value">The flag value</param>
    public final void setOptional(boolean value) {
        isOptional = value;
    }

    private int mapIndex = -1;

    /// <summary>
    /// Sets the internal property mapping index
    /// </summary>

    public final void setMapIndex(int value) {
        mapIndex = value;
    }

    /// <summary>
    /// Resolves property value using specified context node
    /// </summary>
    /// <param name="node">
    /// The context to use
    /// </param>
    /// <param name="inherit">
    /// Whether to look up value from parent if local value is null
    /// </param>
    /// <returns>
    /// Resolved value
    /// </returns>
    /// <remarks>
    /// This method looks up value using provider and/or leaf properties first,
    /// and optionally look up from parent otherwise.
    /// </remarks>

    public final CssValue resolveValue(StyledNode node, boolean inherit) {
        CssValue fallback;
        // A provider that matches the node is used alone. Local, child and fallback provider
        // lookups are skipped even when it returns null.
        if (valueProvider != null && valueProvider.matches(node))
            fallback = valueProvider.provide(node);
        else {
            fallback = node.findLocal(propertyId);

            if (fallback == null)
                fallback = resolveFromChildren(node);

            if (fallback == null)
                fallback = resolveFromProvider(node);
        }

        if (fallback == null && inherit) {
            StyledNode containerNode = node.getParent();
            // The parent is consulted only when inherit is requested and the property is
            // inheritable.
            if (containerNode != null && this.isInheritable())
                fallback = containerNode.resolveWith(propertyId, true, false);
        }

        return fallback;
    }

    protected XamlWriter valueProvider;

    /// <summary>
    /// Sets the value provider for this property
    /// </summary>
    /// <param name="value">
    /// The value provider to use
    /// </param>

    public final void setValueProvider(XamlWriter value) {
        valueProvider = value;
    }

    /// <summary>
    /// Resolves property value using specified context node with extra check
    /// </summary>
    /// <param name="node">
    /// The context to use
    /// </param>
    /// <param name="inherit">
    /// Whether to look up value from parent if local value is null
    /// </param>
    /// <param name="cacheCheck">
    /// Whether to fall back to the value parsed from the raw value
    /// </param>
    /// <returns>
    /// Resolved value
    /// </returns>
    /// <remarks>
    /// This method looks up value using provider and/or leaf properties first,
    /// and optionally look up from parent otherwise.
    /// </remarks>

    public CssValue resolveValueWithFallback(int index, StyledNode node, boolean inherit, boolean cacheCheck) {

        CssValue fallback = resolveValue(node, inherit);
        if (fallback == null && cacheCheck) {
            // The raw value is parsed only after the local, child, provider and parent lookups all
            // give null.
            fallback = resolveCachedValue(node);
        }
        return fallback;
    }

    public final boolean isInheritable() {
        return this.inheritable;
    }

    /// <summary>
    /// Creates the value mapping for this property when a mapping index is set
    /// </summary>
    /// <param name="node">
    /// The context node
    /// </param>
    /// <returns>
    /// The mapping, or null if no mapping index was assigned
    /// </returns>

    public ValueMapping createMapping(StyledNode node) {
        // -1 means no index was assigned, and setMapIndex(-1) clears it again.
        if (mapIndex == -1) {
            return null;
        }
        return new IndexedValueMapping(node, mapIndex);
    }

    /// <summary>
    /// Reads the value of the property at specified index
    /// </summary>
    /// <param name="value">
    /// The value to get from
    /// </param>
    /// <param name="index">
    /// The index of value to get
    /// </param>
    /// <returns>
    /// The value of the property at specified index
    /// </returns>

    public final CssValue getItemAt(CssValue value, int index) {
        // The content of value must be a ContentSource, or the cast fails.
        return ((ContentSource) value.getContent()).read(index);
    }

    /// <summary>
    /// Sets the property value at specified index
    /// </summary>
    /// <param name="currentValue">
    /// The current property value
    /// </param>
    /// <param name="index">
    /// The index to set new value at
    /// </param>
    /// <param name="newValue">
    /// The value to set
    /// </param>

    public CssValue setItemAt(CssValue currentValue, int index, CssValue newValue) {
        ((ContentSource) currentValue.getContent()).write(index, newValue, false);
        // The write happens in place, so the returned object is currentValue itself.
        return currentValue;
    }

    /// <summary>
    /// Managed property cache, based on raw value
    /// </summary>

    protected CssValue cachedValue;

    /**
     * <summary>
     * Resolves the value parsed from the raw value, using the cache
     * unless caching is disabled
     * </summary>
     *
     * @param node The node to resolve cached value for
     * @return The parsed value
     */
    public CssValue resolveCachedValue(StyledNode node) {
        // A null parse result is never stored, so it is parsed again on every call.
        if (cachedValue != null)
            return cachedValue;
        CssValue val = parseValue(node, rawValue, node.getDocument());

        // With isNotCached set, each call parses rawValue anew.
        if (!isNotCached)
            cachedValue = val;
        return val;
    }


    /**
     * <summary>
     * Parses provided string into it's underlying CssValue using
     * specified element as context
     * </summary>
     * <remarks>
     * This method parses input string and returns CssValue object. It
     * throws ConversionException if no conversion is defined.
     *
     * @param node  The styling node to parse value for.
     * @param input The string to parse
     * @param def   The default element where property was actually declared
     * @return Resolved CssValue
     */
    public CssValue parseValue(StyledNode node, String input, FoElement def) {
        try {
            CssValue result;
            String keyword = input;
            // The check ignores case but runs before trimming, so " inherit" takes the keyword
            // path below.
            if (StringExtensions.equalsIgnoreCase(input, "inherit")) {
                // The low nine bits give the id read from the parent. Any higher bits are passed
                // unshifted as the item index. For example, id 0x0203 reads the parent value of
                // 0x003 and takes item 0x0200 from it.
                result = node.getFromParent(propertyId & 0x01FF);

                if ((propertyId & 0xFFFFFE00) != 0) {
                    result = getItemAt(result, propertyId & 0xFFFFFE00);
                }
            }
            else {

                // Aliases and named values are matched against the trimmed text.
                keyword = resolveAlias(StringExtensions.trim(input));
                result = findNamedValue(keyword);
            }

            if (result == null) {
                // For "inherit" with no parent value, the registry is asked for the untrimmed
                // input itself.
                result = ConverterRegistry.lookup(keyword, new ConversionContext(this, node));
            }

            if (result != null) {
                // A null result from applyConversion also ends in the exception below.
                result = applyConversion(result, node, def);
            }

            if (result == null) {
                // This exception is caught below like those from conversion, so it too gets the
                // location and the id prefix.
                throw new ConversionException(StringExtensions.concat(new String[]{"No conversion defined ", keyword}));
            }

            return result;

        }

        catch (ConversionException ex) {
            // The same exception is rethrown after the declaring location and the property
            // description are added.
            if (def != null) {
                ex.addLocation(def.getLocation());
            }

            ex.addPrefix(describeId());
            throw ex;
        }
    }

    /// <summary>
    /// Converts the value of a sub-property
    /// </summary>
    /// <param name="value">
    /// The cssValue for this property
    /// </param>
    /// <param name="index">
    /// The index of sub-property
    /// </param>
    /// <param name="node">
    /// The node associated with this property value
    /// </param>
    /// <param name="key">
    /// The key if such required
    /// </param>
    /// <param name="def">
    /// The actual element to report position in exceptions
    /// </param>
    /// <returns>
    /// The converted value; the base implementation returns the value unchanged
    /// </returns>

    public CssValue convertValue(
            CssValue value,
            int index,
            StyledNode node,
            String key,
            FoElement def) {
        return value;
    }

    /**
      <summary>
      Converts value using type coercion
      </summary>
      <param name="context">
      The conversion context
      </param>
      <param name="value">
      The value to convert
      </param>
      <param name="def">
      The element declared the value for improved messaging
      </param>
      <returns>
      The converted value
      </returns>
     */
    public final CssValue convertTyped(
            StyledNode context,
            CssValue value,
            FoElement def) {
        // Named values and aliases are tried only when typed conversion gives null. A named value
        // found by the plain name is returned without conversion.
        CssValue result = applyConversion(value, context, def);
        if (result == null) {
            String keyword = value.getName();
            if (keyword != null) {
                result = findNamedValue(keyword);
                if (result == null) {
                    String newName = resolveAlias(keyword);
                    // The alias is tried only when it differs from the name by more than letter
                    // case.
                    if (!StringExtensions.equalsIgnoreCase(newName, keyword)) {
                        result = applyConversion(ConverterRegistry.lookup(
                                newName, new ConversionContext(this, context)), context, def);
                    }
                }
            }

        }
        return result;
    }

    /// <summary>
/// Looks up for named value
/// </summary>

    public CssValue findNamedValue(String name) {
        // A name stored with a null value gives null, the same as an absent name.
        if (namedValues != null && namedValues.containsKey(name)) {
            return namedValues.get_Item(name);
        }

        return null;
    }

    /// <summary>
/// Returns the alias registered for the specified name,
/// or the name itself if there is none
/// </summary>

    public final String resolveAlias(String name) {
        if (aliases != null) {
            if (aliases.containsKey(name)) {
                String result = aliases.get_Item(name);
                // A null alias maps the name to itself.
                return result != null ? result : name;
            }
        }

        return name;
    }

    /// <summary>
/// Applies the property specific conversion to the value
/// </summary>
/// <param name="context">
/// The context to use in conversion
/// </param>
/// <param name="value">
/// The value to convert
/// </param>
/// <param name="def">
/// The actual element for values referring to
/// </param>
/// <returns>
/// The converted value; the base implementation returns null
/// </returns>

    public CssValue applyConversion(CssValue value, StyledNode context, FoElement def) {
        return null;
    }

    /// <summary>
/// Converts value using derived property conversion
/// </summary>
/// <remarks>
/// The base implementation returns null.
/// </remarks>

    protected CssValue convertWith(CssValue value, StyledNode context, FoElement def) {
        return null;
    }

    /// <summary>
    /// Looks up value within value provider if available
    /// </summary>
    /// <param name="context">
    /// The node context to resolve value for
    /// </param>
    /// <returns>
    /// The value provided
    /// </returns>

    protected CssValue resolveFromProvider(StyledNode context) {
        if (valueProvider != null) {
            return valueProvider.provide(context);
        }
        return null;
    }

    /**
     * <summary>
     * Looks up value within properties attached as children
     * </summary>
     * <param name="context">
     * The context of the attached value
     * </param>
     * <returns>
     * The value provided
     * </returns>
     */
    public final CssValue resolveFromChildren(StyledNode context) {
        if (children == null)
            return null;

        CssValue result;
        Property child;

        for (int i = 0, n = children.length; i < n; i++)
            if (children[i] == null)
                break;
            else {
                child = children[i];
                result = context.findLocal(child.propertyId);

                if (result != null) {
                    // Every child whose local value is found must have a handler set.
                    result = child.handler.resolve(getPropertyId(), result, this, context);
                    if (result != null)
                        return result;
                }
            }

        return null;
    }

    /**
     * <summary>
     * Returns string description for property id
     * </summary>
     *
     * @return The description of the property id
     */
    public final String describeId() {
        return IdDescriptions.describe(propertyId);
    }

    /// <summary>
    /// Helper method to clone the property
    /// </summary>
    /// <returns>
    /// The clone of this object
    /// </returns>

    @Override
    public final Object clone() {
        // Fields are copied shallowly, so the clone shares the children array and dictionaries
        // with the original.
        return shallowClone();
    }

    protected Object shallowClone() {
        {
            try {
                // Object.clone throws unless the runtime class implements Cloneable. That failure
                // surfaces here as IllegalStateException.
                return super.clone();
            }
            catch(CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
