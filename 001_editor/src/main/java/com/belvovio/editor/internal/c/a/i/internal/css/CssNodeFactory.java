/*
 * Maps a numeric node kind to a new node of the matching concrete class, bound to the given
 * context and parent; the codes match the CssNode constants.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssRuleSet;

public class CssNodeFactory {
    public static CssNodeFactory create() {
        return new CssNodeFactory();
    }

    public ICssNode createNode(short type, CssStyleContext context, ICssNode parent) {
        switch (type) {
            case 0:
                return new WhitespaceRule(context, parent);
            case 1:
                return new CssRuleSet(context, parent);
            case 2:
                return new CharsetRule(context, parent);
            case 3:
                return new ImportRule(context, parent);
            case 4:
                return new MediaRule(context, parent);
            case 5:
                return new FontFaceRule(context, parent);
            case 6:
                return new PageRule(context, parent);
            case 11:
                return new CounterStyleRule(context, parent);
            // Any other code, including 7 to 10, yields null rather than throwing, so callers must
            // check the result.
            default:
                return null;
        }
    }

    /**
     * Same as createNode with kind 1, but typed as ICssRuleSet so callers need no cast.
     */
    public ICssRuleSet createRuleSet(CssStyleContext context, ICssNode parent) {
        return new CssRuleSet(context, parent);
    }
}
