/*
 * Parses and resolves font-weight. parse turns a term into a shared constant token: either one of
 * nine numeric weights or a keyword from the static table. resolveValue then replaces keywords
 * with numeric weights. normal and bold map directly, while bolder and lighter are computed
 * relative to the weight of the element's style source. Results are compared and returned by
 * reference, so a branch matches only when resolution hands back the constant objects themselves.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontWeight2 extends PrimaryValueParser {
    private static final StringDictionary2<Token> keywords = new StringDictionary2<>();

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    @Override
    public String getName() {
        return "font-weight";
    }

    @Override
    public int getIndex() {
        return 127;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        return Constants.normalKeyword;
    }

    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        switch(term.getType()) {
            // Type code 12 maps to Constants.factory without reading the term's value.
            case 12:
                return Constants.factory;
            case 13:
                // Only exact hundreds from 100 to 900 are accepted. A value such as 450 or 1000
                // throws the same error as an unsupported type code.
                switch(term.getIntValue()) {
                    case 100:
                        return Constants.length100;
                    case 200:
                        return Constants.length200;
                    case 300:
                        return Constants.length300;
                    case 400:
                        return Constants.length400;
                    case 500:
                        return Constants.length500;
                    case 600:
                        return Constants.length600;
                    case 700:
                        return Constants.length700;
                    case 800:
                        return Constants.length800;
                    case 900:
                        return Constants.length900;
                    default:
                        throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
                }
            case 35:
                Token keyword;
                // Lookup uses the lowercased text, so BOLD finds bold. An unknown name is reported
                // in its original spelling.
                if ((keyword = (Token)this.getKeywords().get(StringHelper.toLowerInvariant(term.getStringValue()))) == null) {
                    throw this.invalidIdentifierError(term.getStringValue());
                }

                return keyword;
            default:
                throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
        }
    }

    @Override
    public Token resolveValue(ContainerAccess container, StyleResolver resolver, String name, StyleDeclarations declarations, Token specified, int index) {
        Token value = super.resolveValue(container, resolver, name, declarations, specified, index);
        // These tests compare references, so they match only if super.resolveValue returns the
        // same Constants objects that parse and the keyword table produce.
        if (value == Constants.normalKeyword) {
            return Constants.length400;
        } else if (value == Constants.boldKeyword) {
            return Constants.length700;
        } else if (value == Constants.bolderKeyword) {
            // The container is cast to Element2 to find its style source. That source's computed
            // font-weight is then read from its CssLength amount and converted to an int.
            ContainerAccess source = StyleResolver.findStyleSource((Element2)container);
            // without a source the inherited weight counts as 400
            int weight = 400;
            if (source != null) {
                weight = TypeHelper.toInt(Float.valueOf(((CssLength)resolver.computeValue(source, name, index)).getAmount((short)1)), 13);
            }
            // The step-up table maps 100 to 300 to 400, 400 and 500 to 700, and 600 and above to
            // 900. A weight off the hundreds grid, such as 550, falls to the default and also
            // becomes 900.
            switch(weight) {
                case 100:
                case 200:
                case 300:
                    return Constants.length400;
                case 400:
                case 500:
                    return Constants.length700;
                case 600:
                case 700:
                case 800:
                case 900:
                    return Constants.length900;
                default:
                    return Constants.length900;
            }
        } else if (value == Constants.lighterKeyword) {
            ContainerAccess source = StyleResolver.findStyleSource((Element2)container);
            // without a source the inherited weight counts as 400
            int weight = 400;
            if (source != null) {
                weight = TypeHelper.toInt(Float.valueOf(((CssLength)resolver.computeValue(source, name, index)).getAmount((short)1)), 13);
            }
            // The step-down table maps anything up to 500 to 100, 600 and 700 to 400, and 800 and
            // 900 to 700. A weight off the grid falls to 100. For example, a source at 600 makes
            // lighter resolve to 400.
            switch(weight) {
                case 100:
                case 200:
                case 300:
                case 400:
                case 500:
                    return Constants.length100;
                case 600:
                case 700:
                    return Constants.length400;
                case 800:
                case 900:
                    return Constants.length700;
                default:
                    return Constants.length100;
            }
        } else {
            // Numeric weights and all other tokens pass through unchanged.
            return value;
        }
    }

    static {
        keywords.put("normal", Constants.normalKeyword);
        keywords.put("bold", Constants.boldKeyword);
        keywords.put("bolder", Constants.bolderKeyword);
        keywords.put("lighter", Constants.lighterKeyword);
        // initial is registered as an alias of normal, so it parses to the normal constant and
        // takes the same 400 branch in resolveValue.
        keywords.put("initial", Constants.normalKeyword);
    }
}
