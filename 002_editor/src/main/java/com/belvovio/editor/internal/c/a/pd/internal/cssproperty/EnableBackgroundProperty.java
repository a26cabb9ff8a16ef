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

/**
 * Identifier-valued, non-inherited property that accepts only "accumulate" and "new". It defaults
 * to "accumulate".
 */
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.EnableBackgroundProperty")
@ApiType
public class EnableBackgroundProperty extends IdentifierManager {
    // region Private Static Fields

    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.EnableBackgroundProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    // endregion Private Static Fields

    // region Public Properties

    /**
     * Gets a value indicating whether this
     * <see cref="T:Aspose.Html.Dom.Css.Engine.Property.IProperty" /> is inherited from parent to children.
     *
     * @value
     * <c>true</c> if this <see cref="T:Aspose.Html.Dom.Css.Engine.Property.IProperty" /> is inherited;
     * otherwise,
     * <c>false</c>.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.EnableBackgroundProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    /**
     * Gets a name of property.
     *
     * @value The name of property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.EnableBackgroundProperty.PropertyName")
    public String getPropertyName() {
        return "enable-background";
    }

    /**
     * Gets a type of the property. Property types might be simple (color, length, etc)
     * or complex (border, generic, etc)
     *
     * @value The type of the property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.EnableBackgroundProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.ENABLE_BACKGROUND;
    }

    // endregion Public Properties

    // region Public Methods

    /**
     * Every property has a default value. A default value might differ from a real initial value:
     * in case an initial value depends 	on another properties and those properties are unable to provide initial values,
     * the default value is applied to prevent failing.
     *
     * @return Default value.
     */
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.EnableBackgroundProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Same keyword object as the "accumulate" map entry, so the default equals a parsed
        // "accumulate".
        return CSSKeywords.ACCUMULATE;
    }

    /**
     * Gets identifier map, that is in use by a property identifier manager.
     * In case property declares an identifier manager by itself this method
     * returns that identifier manager values.
     *
     * @return The identifier map.
     */
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.EnableBackgroundProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Every instance receives the same static map object. Anything put into it is visible to
        // all users of this class.
        return values;
    }

    // endregion Public Methods

    // region Static Constructor

    static {
        // Filled once, when the class loads. Keys are stored in lower case, so lookups must
        // lower-case the input name first.
        values.put("accumulate", CSSKeywords.ACCUMULATE);
        values.put("new", CSSKeywords.NEW);
    }

    // endregion Static Constructor
}
