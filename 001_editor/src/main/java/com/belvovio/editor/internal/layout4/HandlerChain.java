/*
 * Builds one ElementRule per item of a FormulaBinding, all with the same orderKey, keeps the
 * binding's context as owner, and later tests nodes against every rule to gather the contexts of
 * those that match.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class HandlerChain {

    private ElementRule[] handlers;
    private StyleProperties4 owner;

    HandlerChain(FormulaBinding binding, int orderKey) {
        this.owner = binding.getContext();

        this.handlers = new ElementRule[binding.getItems().length];
        for (int i = 0; i < binding.getItems().length; i++) {
            this.handlers[i] = binding.getItems()[i].createRule(orderKey);
        }
    }

    /**
     * Returns null rather than an empty list when no rule matches; otherwise contexts appear in
     * handler order.
     */
    final ArrayList<CssSelector> collectMatches(XmlNode2 node) {
        ArrayList<CssSelector> list = null;

        for (ElementRule handler : this.handlers) {
            boolean isMatch = handler.matches(node);
            if (isMatch) {
                if (list == null) {
                    list = new ArrayList<CssSelector>(this.handlers.length);
                }

                com.belvovio.editor.internal.support.internal.ListUtil.add(list, handler.getContext());
            }
        }

        return list;
    }

    /**
     * Calls apply on every rule, in array order.
     */
    final void resetAll() {
        for (ElementRule handler : this.handlers) {
            handler.apply();
        }
    }

    final StyleProperties4 getOwner() {
        return this.owner;
    }
}
