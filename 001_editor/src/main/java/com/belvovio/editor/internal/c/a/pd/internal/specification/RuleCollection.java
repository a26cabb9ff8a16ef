/*
 * Holds an ordered list of rules for a specification over ElementNode candidates. The class is
 * abstract and does not define isSatisfiedBy here, so evaluation is left to subclasses. This base
 * keeps the rules and lists them for debugging.
 */
package com.belvovio.editor.internal.c.a.pd.internal.specification;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

import java.util.Iterator;

/**
 * TRules is not constrained, so any rule type may be listed; toString prints each rule through its
 * own string form.
 */
public abstract class RuleCollection<TRules> extends Specification<ElementNode> {
    protected IGenericList<TRules> rules;

    protected RuleCollection(TRules[] rules) {
        this.rules = Array2.toGenericList(Array2.wrap((Object) rules));
    }

    @Override
    public String toString() {
        ManagedStringBuilder ruleSetIndented = new ManagedStringBuilder();
        // The runtime type name is used, so a subclass instance reports its own class: two rules
        // printing "r1" and "r2" give "MySubclass: ( r1 r2 )", and an empty list gives
        // "MySubclass: ( )".
        ruleSetIndented.append(StringUtil.concat(new String[]{RuntimeTypes.typeOf(this).getName(), ": ("}));
        Iterator iterator = rules.iterator();
        try {
            while (iterator.hasNext()) {
                Object rule = iterator.next();
                ruleSetIndented.append(StringUtil.concat(new Object[]{" ", rule}));
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, and this happens inside
            // finally, so it still runs if a rule's string conversion throws.
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        ruleSetIndented.append(" )");
        return ruleSetIndented.toString();
    }
}
