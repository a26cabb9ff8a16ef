/*
 * Turns the descriptors of one counter-style rule into calls on a CSSCounterStyleRule that the
 * caller supplies. processProperty passes the descriptor name through l10l.ld and looks the result
 * up in descriptorNames to get an index. It then checks the value's lexical unit type and hands
 * the string on to the rule. The static typeValues table lists the accepted keywords for the type
 * descriptor. A wrong value type throws through CssParserUtils, while an unknown name becomes an
 * InvalidPropertyException passed along the rule.lI().lI().lt() chain.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.css.lexicalunits.InvalidPropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSCounterStyleRule;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.lI.lf;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;

@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.CounterStyleRuleBuilder")
@ApiType
class CounterStyleRuleBuilder implements PropertyHandler {
    /**
     * The rule being filled in. It is set only by the constructor, so every descriptor this
     * builder processes writes into the same rule.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CounterStyleRuleBuilder.rule")
    @ApiField
    private CSSCounterStyleRule rule;
    /**
     * Keyword table for the type descriptor, built once in the static block and shared by all
     * builders. A keyword missing here makes the type descriptor throw, so a new counter system
     * needs its entry added here.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Parser.CounterStyleRuleBuilder.typeValues")
    @ApiStatic
    @ApiField
    private static IdentifierMap<CSSValue> typeValues = new IdentifierMap<CSSValue>(CSSValue.class);
    /**
     * Each name's position in this list is its case label in processProperty: type 0, suffix 1,
     * prefix 2, glyphs 3 and fallback 4. Reordering the list silently reassigns descriptors to
     * other cases.
     */
    private static final StringSwitchMap descriptorNames;
    static{
        typeValues.put("repeating", lf.l52y);
        typeValues.put("numeric", lf.l49h);
        typeValues.put("alphabetic", lf.l2l);
        typeValues.put("symbolic", lf.l58h);
        typeValues.put("additive", lf.l1j);
        typeValues.put("non-repeating", lf.l48h);
        descriptorNames = new StringSwitchMap("type", "suffix", "prefix", "glyphs", "fallback");
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CounterStyleRuleBuilder.#ctor(CSSCounterStyleRule)")
    public CounterStyleRuleBuilder(CSSCounterStyleRule rule) {
        this.rule = rule;
    }

    /**
     * Reads only the value's first lexical unit, except for glyphs, which walks the whole chain.
     * For example, a name that l10l.ld turns into suffix gets index 1, must be a unit of type 36,
     * and its string goes to rule.lb. Any index other than 0 to 4 reaches the default branch.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.CounterStyleRuleBuilder.ProcessProperty(string,ICSSLexicalUnit,bool)")
    public final void processProperty(String name, CssLexicalUnit value, boolean important) {
        CSSValue type;
        switch (descriptorNames.indexOf(l10l.ld(name))) {
            case 0: {
                // Type 35 is the unit type that MediaQueryParser turns into an identifier value.
                // The keyword must also be a key of typeValues: numeric, for example, yields
                // lf.l49h, and that value's string is what reaches rule.lI.
                if (value.getLexicalUnitType() != 35)
                    throw CssParserUtils.createUnexpectedTypeException(value.getLexicalUnitType());
                type = typeValues.get(value.getStringValue());
                if (type == null)
                    throw CssParserUtils.createInvalidIdentifierException(value.getStringValue());
                this.rule.lI((((CSSPrimitiveValue) type)).getStringValue());
                break;
            }
            // Prefix and suffix accept only a unit of type 36 and store its string as it is,
            // prefix through rule.lt(String) and suffix through rule.lb.
            case 2: {
                if (value.getLexicalUnitType() != 36)
                    throw CssParserUtils.createUnexpectedTypeException(value.getLexicalUnitType());
                this.rule.lt(value.getStringValue());
                break;
            }
            case 1: {
                if (value.getLexicalUnitType() != 36)
                    throw CssParserUtils.createUnexpectedTypeException(value.getLexicalUnitType());
                this.rule.lb(value.getStringValue());
                break;
            }
            case 3: {
                // A do-while, so the first unit is checked before any next unit is fetched. A
                // wrong type partway through throws after the earlier glyphs were already added:
                // three units whose third is not type 36 leave two glyphs in the list from
                // rule.lt().
                do {
                    if (value.getLexicalUnitType() != 36)
                        throw CssParserUtils.createUnexpectedTypeException(value.getLexicalUnitType());
                    this.rule.lt().addItem(value.getStringValue());
                } while ((value = value.getNextLexicalUnit()) != null);
                break;
            }
            case 4: {
                if (value.getLexicalUnitType() != 36)
                    throw CssParserUtils.createUnexpectedTypeException(value.getLexicalUnitType());
                // Like type, fallback is looked up in typeValues, but its unit must be of type 36
                // rather than 35.
                type = typeValues.get(value.getStringValue());
                this.rule.lf(((CSSPrimitiveValue) (type)).getStringValue());
                break;
            }
            default: {
                // unknown descriptors are reported instead of thrown
                this.rule.lI().lI().lt().lI(new InvalidPropertyException(l10l.lI("Invalid property name '{0}'.", new Object[]{name})));
                break;
            }

        }
    }
}
