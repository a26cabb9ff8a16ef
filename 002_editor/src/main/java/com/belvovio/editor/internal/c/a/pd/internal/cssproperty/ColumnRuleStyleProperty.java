/*
 * Maps the ten keywords accepted by the column-rule-style CSS property to shared CSSValue
 * constants. It reports the property's name, type, inheritance and default to the
 * IdentifierManager base class. The static map is filled once at class initialization, and each
 * instance returns that same map from getIdentifiers. The default, NONE, is the value stored under
 * the "none" key. The explicit constructor only calls super.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;

/// <summary>
/// Defines a column-rule-style property.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleStyleProperty")
@ApiType
public class ColumnRuleStyleProperty extends IdentifierManager {
    /**
     * Static and shared by every instance. Keys are lower-case keyword spellings, each bound to a
     * CSSKeywords constant, so each match yields the same object.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleStyleProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Runs once, before the class is first used. The ten entries are the only keywords that
        // getIdentifiers exposes for this property, until someone calls put on the returned map.
        values.put("none", CSSKeywords.NONE);
        values.put("hidden", CSSKeywords.HIDDEN);
        values.put("dotted", CSSKeywords.DOTTED);
        values.put("dashed", CSSKeywords.DASHED);
        values.put("solid", CSSKeywords.SOLID);
        values.put("double", CSSKeywords.DOUBLE);
        values.put("groove", CSSKeywords.GROOVE);
        values.put("ridge", CSSKeywords.RIDGE);
        values.put("inset", CSSKeywords.INSET);
        values.put("outset", CSSKeywords.OUTSET);
    }

    /// <summary>
    /// Gets a value indicating whether this property is inheritable.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleStyleProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // Not inherited, so it differs from the two color properties that return true.
        return false;
    }

    /// <summary>
    /// Gets the property name.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleStyleProperty.PropertyName")
    public String getPropertyName() {
        // This name is the longhand that the column-rule shorthand targets with its style tokens.
        return "column-rule-style";
    }

    /// <summary>
    /// Gets the value type of this property.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleStyleProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.COLUMN_RULE_STYLE;
    }

    /// <summary>
    /// Initializes a new instance of the column-rule-style property.
    /// </summary>
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleStyleProperty.#ctor()")
    public ColumnRuleStyleProperty() {
        // Calls the base constructor and adds no state of its own; the keyword map is static and
        // is already filled by class initialization.
        super();
    }

    /// <summary>
    /// Gets a default value.
    /// </summary>
    /// <returns>A default <see cref="T:Aspose.Html.Dom.Css.CSSValue" /></returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleStyleProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns the NONE constant, the same object that is mapped from "none".
        return CSSKeywords.NONE;
    }

    /// <summary>
    /// Gets a map of identifiers.
    /// </summary>
    /// <returns>
    /// The map of identifiers.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleStyleProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, not a copy, so a put by any caller changes the keyword
        // set for every instance.
        return values;
    }
}
