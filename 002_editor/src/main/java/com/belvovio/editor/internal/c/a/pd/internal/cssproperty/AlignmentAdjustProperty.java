/*
 * Describes the alignment-adjust CSS property to the length-or-identifier value manager it
 * extends. A class-wide map, built once at class load, ties twelve keyword strings to shared
 * CSSKeywords constants and is handed out by getIdentifiers. The remaining overrides fix the
 * property's answers: its name, that it is not inherited, the IDENTIFIER type and the AUTO
 * default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/// <summary>
/// The "alignment-adjust" CSS property.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.AlignmentAdjustProperty")
@ApiType
public class AlignmentAdjustProperty extends LengthOrIdentifierManager {
    /// <summary>
    /// The values.
    /// </summary>
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.AlignmentAdjustProperty.values")
    private static IdentifierMap< CSSValue > values;

    /// <summary>
    /// Static constructor.
    /// </summary>
    static {
        // The map is static and filled when the class loads, so it is ready before any instance
        // can call getIdentifiers. All instances share it, so an entry added here changes what
        // every instance reports.
        values = new IdentifierMap< CSSValue >( CSSValue.class );
        // The keyword returned by getDefaultValue is registered here as well, so auto and the
        // default resolve to the same CSSKeywords.AUTO constant.
        values.add( "auto", CSSKeywords.AUTO );
        values.add( "baseline", CSSKeywords.BASELINE );
        values.add( "before-edge", CSSKeywords.BEFORE_EDGE );
        values.add( "text-before-edge", CSSKeywords.TEXT_BEFORE_EDGE );
        values.add( "middle", CSSKeywords.MIDDLE );
        values.add( "central", CSSKeywords.CENTRAL );
        values.add( "after-edge", CSSKeywords.AFTER_EDGE );
        values.add( "text-after-edge", CSSKeywords.TEXT_AFTER_EDGE );
        values.add( "ideographic", CSSKeywords.IDEOGRAPHIC );
        values.add( "alphabetic", CSSKeywords.ALPHABETIC );
        values.add( "hanging", CSSKeywords.HANGING );
        // Twelve entries in all; each string is paired with its CSSKeywords constant of the same
        // spelling.
        values.add( "mathematical", CSSKeywords.MATHEMATICAL );
    }

    /// <summary>
    ///     Returns <c>True</c>, if the property is inherited; <c>False</c> otherwise.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignmentAdjustProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // Fixed to false whatever the element or value, unlike azimuth, which reports true.
        return false;
    }

    /// <summary>
    /// The style property much like HTML DOM "alignment-adjust" property.
    /// </summary>
    /// <value>
    /// The style property name.
    /// </value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignmentAdjustProperty.PropertyName")
    public String getPropertyName() {
        return "alignment-adjust";
    }

    /// <summary>
    ///     Gets the property type.
    /// </summary>
    /// <value>The property type.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignmentAdjustProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Reported as IDENTIFIER even though the base manager also covers lengths; the answer does
        // not depend on the value given.
        return PropertyType.IDENTIFIER;
    }

    /// <summary>
    /// Gets the default value.
    /// </summary>
    /// <returns>The default value.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AlignmentAdjustProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the shared AUTO constant itself, not a new object, so it also compares
        // equal to the map's auto entry.
        return CSSKeywords.AUTO;
    }

    /// <summary>
    /// Gets the identifiers.
    /// </summary>
    /// <returns>The identifiers.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AlignmentAdjustProperty.GetIdentifiers()")
    public IdentifierMap< CSSValue > getIdentifiers() {
        // Returns the static map itself rather than a copy, so anything a caller adds to it is
        // seen by every instance.
        return values;
    }
}
