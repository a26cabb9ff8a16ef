/*
 * Receives parsed property declarations and stores them in a declaration block chosen once at
 * construction: an InlineStyleNode bound to the given node, or a StyleRule when the node is null.
 * setProperty resolves the lowercased name to an index in the StyleResolver. It then either parses
 * the term itself and stores the resulting token, or hands the term to that property's
 * PropertyParser together with this setter.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.DeclarationBlock;
import com.belvovio.editor.internal.c.a.s.internal.counter.InlineStyleNode;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleRule;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.TokenParserBase;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PropertyDeclarationSetter implements PropertySetter {
    private StyleResolver context;

    private DeclarationBlock valueSetter;

    public PropertyDeclarationSetter(StyleResolver context, ValueNode2 property) {
        this.context = context;
        if (property != null) {
            valueSetter = new InlineStyleNode(new StyleDeclarations(context), property, context);
        } else {
            valueSetter = new StyleRule(context);
        }
    }

    public final DeclarationBlock getValueSetter() {
        return valueSetter;
    }

    @Override
    public final void setProperty(String name, CssTerm term, boolean important) {
        // Names are matched after lowercasing with invariant rules, so Color and COLOR resolve
        // like color.
        int ind = context.getIndexByName(StringHelper.toLowerInvariant(name));
        if (ind != -1) {
            TokenParserBase parser = context.getNodeByIndex(ind);
            if (!context.isVisible(ind)) {
                Token token = parser.parseTerm(term, context);
                // A parsed token is stored only when its code is 2 or the term has no operand; any
                // other multi-term value is rejected with an exception.
                if (token.getCode() == 2
                        || term.getOperand() == null
                        ) {
                    valueSetter.putItem(ind, token, important);
                    return;
                }
                throw CssValueHelper.invalidPropertyValuesError(name);
            }
            PropertyParser propertyParser = TypeHelper.asType(parser, PropertyParser.class);
            // The parser is cast to PropertyParser and receives the context, this setter and the
            // raw term.
            propertyParser.apply(context, this, term, important);
        } else {
            // Unknown names are reported to the resolver's error log rather than thrown, and
            // nothing is stored.
            context.getErrorLog().onError(new CssException(StringHelper.format("Invalid property name '{0}'.", new Object[]{name})));
        }
    }
}
