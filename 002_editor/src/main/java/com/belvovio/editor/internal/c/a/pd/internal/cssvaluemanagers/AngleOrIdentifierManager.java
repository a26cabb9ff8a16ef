/*
 * Resolves a CSS value that may be either an angle or a keyword. A lexical unit of type 35 is
 * looked up by its string in the map a subclass supplies. Every other unit goes to the angle
 * parsing inherited from AngleManager. A subclass only has to provide the keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.ValueManagers.AngleOrIdentifierManager")
@ApiType
public abstract class AngleOrIdentifierManager extends AngleManager {
    /**
     * Supplies the accepted keywords, each mapped to a ready-made value; createValue calls this
     * once per keyword unit and treats a missing entry as an invalid identifier.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.AngleOrIdentifierManager.GetIdentifiers()")
    public abstract IdentifierMap<CSSValue> getIdentifiers();

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.AngleOrIdentifierManager.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        switch (lexicalUnit.getLexicalUnitType()) {
            case 35:
                CSSValue cSSValue = (CSSValue) getIdentifiers().get(lexicalUnit.getStringValue());
                // An unknown keyword is an error here rather than a fallback to angle parsing, so
                // an unlisted word never reaches AngleManager.
                if (cSSValue == null) {
                    throw createInvalidIdentifierException(lexicalUnit.getStringValue());
                }
                return cSSValue;
            default:
                return super.createValue(lexicalUnit, engine);
        }
    }
}
