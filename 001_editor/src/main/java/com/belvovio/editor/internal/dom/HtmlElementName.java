package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.parsing.HtmlNames;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents an HTML element name.
/// </summary>
public class HtmlElementName implements IEquatable<HtmlElementName> {
    /**
     * The predefined cache is filled once in the static initializer and only read afterwards. The
     * dynamic cache grows at runtime and is written only while holding its own lock.
     */
    private static final Dictionary<String, HtmlElementName> predefinedByName = new Dictionary<String, HtmlElementName>();
    private static final Dictionary<String, HtmlElementName> dynamicByName = new Dictionary<String, HtmlElementName>();

    static {
        // Predefined keys are stored upper-cased and interned, the same form that forName
        // normalizes to.
        for (String name : HtmlNames.Elements.ALL) {
            name = StringHelper.toUpperInvariant(name);
            name = com.belvovio.editor.internal.c.a.ms.System.StringExtensions.intern(name);
            HtmlElementName xmlName = new HtmlElementName(name, true /* predefined */, true /* ignoreCase */);
            predefinedByName.addItem(name, xmlName);
        }
    }

    private final String name;
    private final String lowerName;
    private final boolean predefined;
    private final boolean ignoreCase;

    private HtmlElementName(String name, boolean predefined, boolean ignoreCase) {
        this.name = name;
        this.lowerName = StringHelper.toLowerInvariant(name);
        this.predefined = predefined;
        this.ignoreCase = ignoreCase;
    }

    /// <summary>
    /// Gets a value indicating whether the name is predefined.
    /// </summary>
    public final boolean isPredefined() {
        return predefined;
    }

    /// <summary>
    /// Gets the element name using the given case as exposed to the outer structures.
    /// </summary>
    public final String getName() {
        return name;
    }

    /// <summary>
    /// Gets the element name using lower case for all characters.
    /// </summary>
    public final String getLowerName() {
        return lowerName;
    }

    /// <summary>
    /// Creates a new instance or retrieves a cached instance depending on the name.
    /// </summary>
    /// <param name="name">The name to use.</param>
    /// <returns>The created instance.</returns>
    public static HtmlElementName forName(String name) {
        com.belvovio.editor.internal.c.a.s.internal.css.ArgumentGuard.requireNotNull((Object) name, "name");

        // The one-element array acts as the out parameter of tryGetValue.
        HtmlElementName[] xmlName = new HtmlElementName[] { null };
        // The first lookups use the name exactly as given, so a name already in upper case avoids
        // the normalization below.
        if (predefinedByName.tryGetValue(name, xmlName)) {
            return xmlName[0];
        }
        if (dynamicByName.tryGetValue(name, xmlName)) {
            return xmlName[0];
        }

        // The name is normalized to invariant upper case before the second lookups. Only here is
        // an empty name rejected, after the fast lookups have missed.
        name = StringHelper.toUpperInvariant(name);
        name = com.belvovio.editor.internal.c.a.ms.System.StringExtensions.intern(name);
        com.belvovio.editor.internal.c.a.s.internal.css.ArgumentGuard.requireNonEmpty(name, "name");

        // Try again with corrected letter casing for predefined
        if (predefinedByName.tryGetValue(name, xmlName)) {
            return xmlName[0];
        }
        if (dynamicByName.tryGetValue(name, xmlName)) {
            return xmlName[0];
        }

        // Reads outside the lock can miss a name that another thread is adding. Checking again
        // under the lock keeps a single instance per name, which equalsName relies on.
        synchronized (dynamicByName) {
            // We need to check again in the lock (in case another thread just added it)
            if (dynamicByName.tryGetValue(name, xmlName)) {
                return xmlName[0];
            }

            // Names created at runtime are marked as not predefined and not case-insensitive.
            xmlName[0] = new HtmlElementName(name, false, false);
            dynamicByName.addItem(name, xmlName[0]);
            return xmlName[0];
        }
    }

    /// <summary>
    /// Checks if the name belongs to the given element.
    /// </summary>
    /// <param name="element">The element.</param>
    /// <returns>
    ///   <c>true</c> if the name belongs to the given element; otherwise, <c>false</c>.
    /// </returns>
    public final boolean matches(DomElement element) {
        // Compares by reference with the name object that the element exposes.
        return equalsName(element.getNamespaceInfo());
    }

    /// <summary>
    /// Compares the names for equality.
    /// </summary>
    /// <param name="name">The other name.</param>
    /// <returns>
    ///   <c>true</c> if the instances are the same; otherwise, <c>false</c>.
    /// </returns>
    public final boolean equalsName(HtmlElementName name) {
        // Instances are cached per name, so a reference comparison is enough
        return ObjectExtensions.referenceEquals(this, name);
    }

    /// <summary>
    /// Compares the instance with the given value for equality.
    /// </summary>
    /// <param name="obj">The right-hand side operand.</param>
    /// <returns>
    ///   <c>true</c> if the instance and the given value are equal; otherwise, <c>false</c>.
    /// </returns>
    @Override
    public boolean equals(Object obj) {

        // Equality is identity. An argument that is not an HtmlElementName is never equal to this
        // instance.
        return this.equalsName(TypeHelper.as(obj, HtmlElementName.class));
    }

    /// <summary>
    /// Gets the hash code for this instance.
    /// </summary>
    /// <returns>The hash code based on the name and flags.</returns>
    @Override
    public int hashCode() {
        // Equal instances are the same object, so this hash stays consistent with equals. Combined
        // as ((name hash * 31) + predefined) * 31 + ignoreCase, with 1 for true.
        int hash = name.hashCode();
        hash = (hash * 31) + (predefined ? 1 : 0);
        return (hash * 31) + (ignoreCase ? 1 : 0);
    }

    /**
     Returns a string that represents the current object.
     @return A string that represents the current object.
     */
    @Override
    public String toString() {
        return name;
    }
}
