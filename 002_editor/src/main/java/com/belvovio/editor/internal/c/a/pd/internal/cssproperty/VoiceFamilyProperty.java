/*
 * Parses a voice-family declaration into a list in which each identifier or string unit becomes
 * either a keyword from the static table (male, female, child) or a StringValue holding its raw
 * text. createValue flattens the lexical-unit chain with LexicalUnits.toList and then iterates the
 * result. It skips type-0 units and rejects any type it does not handle with the base class's
 * invalid-unit exception. A type-12 unit cuts the parse short, giving a list that holds only
 * CssKeywords.INHERIT. The default is an empty list, and the keyword table is static and shared by
 * all instances.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Represents <strong>voice-family</strong> CSS property value manager.
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.VoiceFamilyProperty")
@ApiType
public class VoiceFamilyProperty extends IdentifierManager {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VoiceFamilyProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Marks voice-family as inherited, matching text-transform in this package.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VoiceFamilyProperty.PropertyName")
    public String getPropertyName() {
        return "voice-family";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VoiceFamilyProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.VOICE_FAMILY;
    }

    /**
     * Trace: units 35 ("male"), 0, 36 ("narrator") give [CssKeywords.MALE, StringValue
     * "narrator"], while units 35 ("male"), 12 give [CssKeywords.INHERIT] alone.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VoiceFamilyProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit unit, CssEngine engine) {
        // The chain is turned into a list first so it can be walked with a standard Iterator,
        // which the finally block below may need to dispose.
        IGenericList<CssLexicalUnit> units = LexicalUnits.toList(unit);

        GenericList<CSSValue> items = new GenericList<CSSValue>();

        Iterator<CssLexicalUnit> iterator = units.iterator();
        try {
            while (iterator.hasNext()) {
                CssLexicalUnit item = iterator.next();
                switch (item.getLexicalUnitType()) {
                    // Type 12 overrides everything collected so far: earlier items are dropped and
                    // the method returns at once, so later units are never examined, not even for
                    // invalid types.
                    case 12:
                    {
                        if (items.size() != 0) {
                            items.clear();
                        }

                        items.addItem(CssKeywords.INHERIT);

                        return new CSSValueList(items);
                    }

                    // Types 35 and 36 share one path: the text is looked up in the identifier
                    // table first, so the same text reaches the same keyword constant whichever of
                    // the two types carried it.
                    case 36:
                    case 35:
                    {
                        CSSValue value = (CSSValue) getIdentifiers().get(item.getStringValue());
                        // Text not found in the table is kept word for word as a StringValue, so
                        // family names outside the three keywords are accepted rather than
                        // rejected.
                        if (value == null) {
                            value = StringValue.createString(item.getStringValue());
                        }

                        items.addItem(value);
                    }
                    // falls through
                    case 0:
                    {
                    }
                    // Type-0 units add nothing, so they may appear anywhere in the chain, repeated
                    // or at either end, without affecting the result.
                    break;

                    default:
                        // Aborts the parse on any other unit type; the finally block still runs
                        // and disposes the iterator.
                        throw createInvalidLexicalUnitException(item.getLexicalUnitType());
                }
            }
        } finally {
            // Runs on normal completion, on the early return for type 12 and when an exception is
            // thrown, so a disposable iterator is always released.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // A chain made only of type-0 units gives an empty list, the same form as getDefaultValue.
        return new CSSValueList(items);
    }

    /**
     * Static and filled once by the class initializer; createValue reads it through
     * getIdentifiers, so an entry added here becomes a keyword match for every instance.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.VoiceFamilyProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        values.put("male", CssKeywords.MALE);
        values.put("female", CssKeywords.FEMALE);
        values.put("child", CssKeywords.CHILD);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VoiceFamilyProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // An empty list means no family is set; a new one is built per call.
        return new CSSValueList();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VoiceFamilyProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, so changes made through it affect every instance.
        return values;
    }
}
