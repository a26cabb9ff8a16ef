/*
 * Parses and computes the CSS box-shadow property, a comma-separated list of shadows or the single
 * keyword none. createValue checks the lexical units shadow by shadow and builds a flat
 * CSSValueList in which COMMA keywords separate the shadows. computeValue walks that flat list,
 * gathers each shadow's numbers and markers, and calls makeShadow to turn each one into a
 * fixed-layout list: a leading value, exactly four sizes when no more than four were given, then
 * an optional trailing value. The keyword map is static and shared, and getIdentifiers returns it
 * directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

import java.util.Iterator;

/**
 * This class supports the box-shadow property
 */
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.BoxShadowProperty")
@ApiType
public class BoxShadowProperty extends LengthOrIdentifierManager {
    /**
     * Holds none and inset; createValue lowercases an identifier before looking it up here.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.BoxShadowProperty.values")
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);


    static {
        keywords.put("none", CssKeywords.CSSKeywords.NONE);
        keywords.put("inset", CssKeywords.CSSKeywords.INSET);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.BoxShadowProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // This is not an inherited property
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.BoxShadowProperty.PropertyName")
    public String getPropertyName() {
        return "box-shadow";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.BoxShadowProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Reported as SHADOW even though the class extends the length-or-identifier manager.
        return PropertyType.SHADOW;
    }

    /**
     * Computes the value of the property. Each shadow of the list is completed by {@link #makeShadow}.
     *
     * @param element   The element whose value is computed.
     * @param engine    The engine used to compute the fallback value.
     * @param property  The name of the property.
     * @param style     Not used.
     * @param value     The specified value.
     * @param pseudoEnt Not used.
     * @return The computed value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.BoxShadowProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String property, CSSStyleDeclaration style, CSSValue
            value, int pseudoEnt) {
        // "none" is returned as it is
        if (CSSValue.op_Equality(value, CssKeywords.CSSKeywords.NONE)) {
            // none has no shadow list to break up, so it skips the loop below.
            return value;
        }

        // Any value other than none is handled as the flat list that createValue produced.
        CSSValueList dst = TypeHelper.<CSSValueList>cast(value, CSSValueList.class);

        // fallback used by makeShadow when a shadow has no value of its own
        CSSValue colorValue = engine.getComputedValue(element, property, engine.getPropertyId(PropertyType.LENGTH));
        // Per-shadow state: inset, seq and color are filled while one shadow is read and are reset
        // when a keyword other than INSET ends it.
        CSSPrimitiveValue inset = null;
        List2<CSSValue> seq = new List2<CSSValue>();
        CSSPrimitiveValue color = null;
        CSSValueList result = new CSSValueList();

        {
            Iterator<CSSValue> enumerator = dst.iterator();
            try {
                while (enumerator.hasNext()) {
                    // Each list item must be a primitive value; the cast throws ClassCastException
                    // for any other kind.
                    CSSPrimitiveValue current = (CSSPrimitiveValue) enumerator.next();
                    switch (current.getPrimitiveType()) {
                        // numeric values
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            // Sizes are collected in order; makeShadow later pads them to four.
                            seq.addItem(current);
                            break;
                        case 23:
                            if (CSSValue.op_Equality(current, CssKeywords.CSSKeywords.INSET)) {
                                // A value equal to INSET is kept in color and does not end the
                                // shadow; makeShadow appends it at the end of that shadow.
                                color = current;
                                break;
                            }
                            // any other keyword ends the current shadow
                            result.add(new CSSValueList(makeShadow(seq, inset, colorValue, color)));
                            // Clears the state so the next shadow starts empty; seq gets a new
                            // list because the old one now belongs to the shadow just added.
                            inset = null;
                            color = null;
                            seq = new List2<CSSValue>();
                            break;
                        case 27:
                            // Stored for makeShadow to put in first place instead of the computed
                            // fallback.
                            inset = current;
                            break;
                        // Primitive types not listed are skipped without affecting any shadow.
                        default:
                            break;
                    }
                }
            } finally {
                // The iterator is disposed even if a cast above throws.
                if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        // The last shadow has no closing keyword, so it is always added here; an empty list still
        // gives one shadow made of the fallback and four zero sizes.
        result.add(new CSSValueList(makeShadow(seq, inset, colorValue, color)));

        return result;
    }

    /**
     * Creates the value of the property from its lexical units.
     *
     * @param unit   The first lexical unit of the value.
     * @param engine The engine that provides the value managers.
     * @return The created property value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.BoxShadowProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit unit, CssEngine engine) {
        // Manager used for units that are not counted as sizes and for identifiers that are not
        // keywords of this property.
        BaseValueManager lengthProperty = engine.getValueManager(PropertyType.LENGTH);
        boolean isLength = false;
        boolean hasIdent = false;
        // dimensionCount, isLength and hasIdent all apply to the current shadow only and are reset
        // at each comma.
        int dimensionCount = 0;

        CSSValueList values = new CSSValueList();

        // The whole chain is gathered into a list first, because the none check needs the total
        // number of units.
        IGenericList lexicalUnits = LexicalUnits.toList(unit);
        Iterator iterator = lexicalUnits.iterator();
        try {
            while (iterator.hasNext()) {
                CssLexicalUnit lexicalUnit = (CssLexicalUnit) iterator.next();
                int LexicalUnitType = lexicalUnit.getLexicalUnitType();
                switch (LexicalUnitType) {
                    // Check if it has a comma
                    case 0:
                        // A comma is accepted only after at least two sizes, so "1px, 2px 3px"
                        // throws at the comma.
                        if (dimensionCount < 2) {
                            throw createInvalidValueException(lexicalUnit.getStringValue());
                        }
                        dimensionCount = 0;
                        isLength = false;
                        hasIdent = false;
                        // The separator is kept in the output so that computeValue can find where
                        // each shadow ends.
                        values.add(CssKeywords.CSSKeywords.COMMA);
                        break;

                    // numbers and dimensions, at most four per shadow
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        // The count rises before the check, so the fifth size in one shadow
                        // throws; four are allowed.
                        if (++dimensionCount > 4) {
                            throw createInvalidValueException(lexicalUnit.getStringValue());
                        }
                        // Sizes are built by the length-or-identifier base class, not by the
                        // length manager.
                        values.add(super.createValue(lexicalUnit, engine));
                        break;

                    case 27:
                    case 41:
                    case 50:
                        // The value is built before the duplicate check, so a unit that the length
                        // manager rejects fails there first.
                        CSSValue managedValue = lengthProperty.createValue(lexicalUnit, engine);
                        // Only one such value per shadow; this flag is shared with the non-keyword
                        // identifier branch below.
                        if (isLength) {
                            throw createInvalidValueException(lexicalUnit.getStringValue());
                        }
                        isLength = true;
                        values.add(managedValue);
                        break;
                    case 35:
                        String ident = Strings.toLowerCase(lexicalUnit.getStringValue());
                        // A null result means the identifier is not none or inset and is handed to
                        // the length manager below.
                        CSSValue value = (CSSValue) getIdentifiers().get(ident);
                        if (value != null) {
                            if (CSSValue.op_Equality(value, CssKeywords.CSSKeywords.NONE)) {
                                // none must be the whole value; "none 1px" and "1px none" both
                                // throw.
                                if (lexicalUnits.size() != 1) {
                                    throw createInvalidValueException(lexicalUnit.getStringValue());
                                }
                                return value;
                            }
                            // At most one keyword per shadow, so "inset 1px 2px inset" throws at
                            // the second inset.
                            if (hasIdent) {
                                throw createInvalidValueException(lexicalUnit.getStringValue());
                            }
                            values.add(value);
                            hasIdent = true;
                            break;
                        }
                        // Unknown identifiers count against the same one-per-shadow limit as the
                        // unit types above.
                        CSSValue fallbackValue = lengthProperty.createValue(lexicalUnit, engine);
                        if (isLength) {
                            throw createInvalidValueException(lexicalUnit.getStringValue());
                        }
                        isLength = true;
                        values.add(fallbackValue);
                        break;
                    default:
                        // Any other unit type makes the whole value invalid.
                        throw createUnexpectedUnitException((short) LexicalUnitType);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // the last shadow needs at least two dimensions
        if (dimensionCount < 2) {
            // The error names the last lexical unit, for example the final 3px in "1px 2px, 3px".
            throw createUnexpectedLexicalUnitException((CssLexicalUnit) lexicalUnits.get_Item(lexicalUnits.size() - 1));
        }
        // A flat list such as inset, 1px, 2px, COMMA, 3px, 4px, with no grouping into shadows yet.
        return values;
    }


    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.BoxShadowProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.NONE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.BoxShadowProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return keywords;
    }

    /**
     * The method forms the shadow using the passed arguments.
     *
     * @param seq  A list of various sizes.
     * @param a    Value put first; may be null.
     * @param b    Value put first when {@code a} is null.
     * @param type Value appended last if not null.
     * @return The list {@code seq} with the shadow's values.
     */
    @ApiField
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.BoxShadowProperty.MakeShadow(List<CSSValue>,CSSValue,CSSValue,CSSValue)")
    private List2<CSSValue> makeShadow(List2<CSSValue> seq, CSSValue a, CSSValue b, CSSValue type) {
        // Pad the sizes to four with zero values.
        int size = 4 - seq.size();
        // With five or more sizes the count is negative and nothing is added; with two sizes, two
        // zeros are appended.
        for (int i = 0; i < size; i++) {
            seq.addItem(CssPercentageValue.create(0.0F, 5));
        }

        // Without a value of its own the fallback is used.
        if (a == null) {
            // The fallback is used when the shadow had no stored value of its own.
            a = b;
        }
        // The chosen value goes in front, so the sizes shift to positions one to four.
        seq.insertItem(0, a);

        // Checking if the value is not equal to "null"
        if (type != null) {
            // For sizes 2 and 3, no stored value and a non-null type: 2, 3, 0, 0 becomes fallback,
            // 2, 3, 0, 0, type, six items in all.
            seq.addItem(type);
        }

        // seq is changed in place and returned, so the caller must not reuse it for another
        // shadow.
        return seq;
    }
}
