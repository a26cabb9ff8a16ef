package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;

/**
 * Identifier-valued, non-inherited property with four keywords, defaulting to "row". flex-flow
 * recognises direction keywords through the identifier map of the FLEX_DIRECTION value manager. If
 * this class fills that role, a name added here becomes valid inside flex-flow too.
 */
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.FlexDirectionProperty")
@ApiType
public class FlexDirectionProperty extends IdentifierManager {
    // region Private Static Fields

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.FlexDirectionProperty.Values")
    private static final IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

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

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FlexDirectionProperty.IsInheritedProperty")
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

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FlexDirectionProperty.PropertyName")
    public String getPropertyName() {
        return "flex-direction";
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

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FlexDirectionProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.FLEX_DIRECTION;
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

    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FlexDirectionProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Same keyword object as the "row" map entry, so the default equals a parsed "row".
        return CSSKeywords.ROW;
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

    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FlexDirectionProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // The final static map is shared by all instances and by any caller holding it. Entries
        // put into it affect every one of them.
        return values;
    }

    // endregion Public Methods

    // region Static Constructor

    static {
        // Filled once, at class load. FlexFlowProperty lower-cases names before looking them up,
        // so a mixed-case key added here would never match there.
        values.put("row", CSSKeywords.ROW);
        values.put("row-reverse", CSSKeywords.ROW_REVERSE);
        values.put("column", CSSKeywords.COLUMN);
        values.put("column-reverse", CSSKeywords.COLUMN_REVERSE);
    }

    // endregion Static Constructor
}
