/*
 * Models the azimuth CSS property on top of the angle-or-identifier value manager. createValue
 * turns a parsed chain of lexical units into a CSSValueList with one item per unit, and
 * computeValue later reduces such a list to a single value. While walking the list, computeValue
 * keeps a behind flag and the last side keyword, then maps that keyword to a fixed number,
 * mirrored when behind is present. A static map of twelve direction keywords is shared by all
 * instances and exposed through getIdentifiers. The property is inherited and defaults to a list
 * holding center.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.AngleOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/// <summary>
///     The "azimuth" CSS property.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.AzimuthProperty")
@ApiType
public class AzimuthProperty extends AngleOrIdentifierManager {
    /// <summary>
    ///     The values.
    /// </summary>
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.AzimuthProperty.values")
    private static IdentifierMap< CSSValue > values;

    /// <summary>
    ///     Static constructor.
    /// </summary>
    static {
        // Filled once at class load. Besides the nine side keywords, it registers behind,
        // leftwards and rightwards, each of which computeValue treats specially.
        values = new IdentifierMap< CSSValue >( CSSValue.class );
        values.add( "left-side", CSSKeywords.LEFT_SIDE );
        values.add( "far-left", CSSKeywords.FAR_LEFT );
        values.add( "left", CSSKeywords.LEFT );
        values.add( "center-left", CSSKeywords.CENTER_LEFT );
        values.add( "center", CSSKeywords.CENTER );
        values.add( "center-right", CSSKeywords.CENTER_RIGHT );
        values.add( "right", CSSKeywords.RIGHT );
        values.add( "far-right", CSSKeywords.FAR_RIGHT );
        values.add( "right-side", CSSKeywords.RIGHT_SIDE );
        values.add( "behind", CSSKeywords.BEHIND );
        values.add( "leftwards", CSSKeywords.LEFTWARDS );
        values.add( "rightwards", CSSKeywords.RIGHTWARDS );
    }

    /// <summary>
    ///     Returns <c>True</c>, if the property is inherited; <c>False</c> otherwise.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AzimuthProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // Inherited, unlike alignment-adjust; computeValue checks the declared property's
        // inherited flag before doing any mapping.
        return true;
    }

    /// <summary>
    ///     The style property much like HTML DOM azimuth property.
    /// </summary>
    /// <value>
    ///     The style property name.
    /// </value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AzimuthProperty.PropertyName")
    public String getPropertyName() {
        return "azimuth";
    }

    /// <summary>
    ///     Gets the property type.
    /// </summary>
    /// <value>The property type.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AzimuthProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.ANGLE;
    }

    /// <summary>
    ///     Resolves the side keyword of the value list, taking "behind" into account,
    ///     to a fixed angle value. Inherited values and other values are returned unchanged.
    /// </summary>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AzimuthProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pe, CSSStyleDeclaration target, CSSValue value, int styleId) {
        // The declared property is looked up in the target by styleId. When it is marked
        // inherited, the value is passed back untouched, so inherited values are never remapped
        // here.
        CSSProperty pe1 = target.getProperty(styleId);
        if (pe1 != null && pe1.isInherited()) {
            return value;
        }

        // Precondition: value must be a CSSValueList, as createValue and getDefaultValue produce;
        // any other value type makes this cast throw ClassCastException.
        CSSValueList valueList = (CSSValueList) value;
        // behind may appear before or after the side keyword, so it is only recorded here and
        // applied once the loop ends.
        boolean behind = false;
        CSSValue sideAndDir = null;
        Iterator iterator = valueList.iterator();
        try {
            while (iterator.hasNext()) {
                CSSValue elementValue = (CSSValue) iterator.next();
                // behind only sets the flag and never becomes sideAndDir. A list holding behind
                // alone therefore leaves sideAndDir null, and the whole list is returned.
                if (CSSValue.op_Equality(CSSKeywords.BEHIND, elementValue)) {
                    behind = true;
                    continue;
                }

                // Values of another primitive type are returned as they are.
                CSSPrimitiveValue primitiveValue = (CSSPrimitiveValue) elementValue;
                // Returning from inside the try still runs the finally block, so the iterator is
                // disposed. Any later items and the behind flag are dropped.
                if (primitiveValue.getPrimitiveType() != 23) {
                    return elementValue;
                }

                // These two have no entry in the table below, so the single keyword is returned
                // instead of the list, again ignoring behind.
                if (CSSValue.op_Equality(CSSKeywords.LEFTWARDS, elementValue) || CSSValue.op_Equality(CSSKeywords.RIGHTWARDS, elementValue)) {
                    return elementValue;
                }

                // Each further identifier overwrites the previous one, so with several side
                // keywords the last wins; for left center the result comes from center.
                sideAndDir = elementValue;
            }
        } finally {
            // Release the iterator if it holds resources.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Only the nine side keywords have numbers. With behind, a value is 180 minus the front
        // value, wrapped into 0 to 360: left gives 320, or 180 - 320 = -140, plus 360 = 220.
        if (sideAndDir != null) {
            if (CSSValue.op_Equality(CSSKeywords.LEFT_SIDE, sideAndDir)) {
                // left-side and right-side ignore the behind flag and always give 270 and 90.
                return new CssPercentageValue(270.0F, 11);
            } else if (CSSValue.op_Equality(CSSKeywords.FAR_LEFT, sideAndDir)) {
                return !behind ? new CssPercentageValue(300.0F, 11) : new CssPercentageValue(240.0F, 11);
            } else if (CSSValue.op_Equality(CSSKeywords.LEFT, sideAndDir)) {
                return !behind ? new CssPercentageValue(320.0F, 11) : new CssPercentageValue(220.0F, 11);
            } else if (CSSValue.op_Equality(CSSKeywords.CENTER_LEFT, sideAndDir)) {
                return !behind ? new CssPercentageValue(340.0F, 11) : new CssPercentageValue(200.0F, 11);
            } else if (CSSValue.op_Equality(CSSKeywords.CENTER, sideAndDir)) {
                return !behind ? new CssPercentageValue(0.0F, 11) : new CssPercentageValue(180.0F, 11);
            } else if (CSSValue.op_Equality(CSSKeywords.CENTER_RIGHT, sideAndDir)) {
                return !behind ? new CssPercentageValue(20.0F, 11) : new CssPercentageValue(160.0F, 11);
            } else if (CSSValue.op_Equality(CSSKeywords.RIGHT, sideAndDir)) {
                return !behind ? new CssPercentageValue(40.0F, 11) : new CssPercentageValue(140.0F, 11);
            } else if (CSSValue.op_Equality(CSSKeywords.FAR_RIGHT, sideAndDir)) {
                return !behind ? new CssPercentageValue(60.0F, 11) : new CssPercentageValue(120.0F, 11);
            } else if (CSSValue.op_Equality(CSSKeywords.RIGHT_SIDE, sideAndDir)) {
                return new CssPercentageValue(90.0F, 11);
            }
        }

        // Reached when no side keyword was kept (for example a list holding only behind) or when
        // the kept identifier has no numeric entry; the original list is returned.
        return value;
    }

    /// <summary>
    ///     Creates a <see cref="T:Aspose.Html.Dom.Css.Model.CSSValue" /> list from the unit and all units following it.
    /// </summary>
    /// <param name="unit">
    ///     The unit.
    /// </param>
    /// <returns>
    ///     The <see cref="T:Aspose.Html.Dom.Css.Model.CSSValue" />.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AzimuthProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit unit, CssEngine engine) {
        // Every lexical unit from this one to the end of the chain is converted by the base
        // manager and appended, so far-left behind yields a two-item list. The do-while converts
        // the first unit before testing, so unit must not be null.
        CSSValueList values = new CSSValueList();
        do {
            values.add(super.createValue(unit, engine));
            unit = unit.getNextLexicalUnit();
        } while (unit != null);

        return values;
    }

    /// <summary>
    ///     Gets the default value.
    /// </summary>
    /// <returns>The default value.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AzimuthProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // A new list is built on each call, so each caller gets its own. computeValue turns its
        // center into 0, or 180 if behind were also present.
        CSSValueList defaultValue = new CSSValueList();
        defaultValue.add(CSSKeywords.CENTER);
        return defaultValue;
    }

    /// <summary>
    ///     Gets the identifiers.
    /// </summary>
    /// <returns>The identifiers.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AzimuthProperty.GetIdentifiers()")
    public IdentifierMap< CSSValue > getIdentifiers() {
        // Returns the static map itself rather than a copy, shared by every instance.
        return values;
    }
}
