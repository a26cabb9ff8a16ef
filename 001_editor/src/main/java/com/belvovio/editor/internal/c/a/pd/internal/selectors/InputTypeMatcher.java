/*
 * Matches an input element whose type string is one of the values given to the constructor. The
 * handler registered for the KindSetThree class first parses that string into a KindSetThree
 * value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.c.a.pd.internal.matching.RuleList;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.KindSetThree;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class InputTypeMatcher extends RuleList<KindSetThree> {
    public InputTypeMatcher(KindSetThree... cssValues) {
        super(cssValues);
    }

    @Override
    public boolean matches(TraversalContext context) {
        if (context.getCurrentNode2().getNodeType() == 1) {
            // A null result from the cast skips straight to the final return false.
            HTMLInputElement input = TypeHelper.cast(context.getCurrentNode2(), HTMLInputElement.class);
            if (input != null) {
                try {
                    // The registry returns the KindSetThree handler, which turns the input's type
                    // string into a value; that value is then looked up in rules.
                    return rules.containsItem(HandlerRegistry.getHandler(KindSetThree.class).parse(input.getType()));
                } catch (ArgumentException ignore) {
                    // an input type that cannot be parsed never matches
                    return false;
                }
            }
        }
        return false;
    }

}
