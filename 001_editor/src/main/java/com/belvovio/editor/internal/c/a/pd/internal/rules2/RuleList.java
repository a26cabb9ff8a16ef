/*
 * Base for rules that hold an ordered list of sub-items supplied as an array, and that render
 * themselves as text for display.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rules2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public abstract class RuleList<TRules> extends Rule {
    protected IGenericList<TRules> items;

    protected RuleList(TRules[] rules) {
        // The array is wrapped through Array2 as an IGenericList, and the items field is what
        // subclasses read.
        this.items = Array2.asList(Array2.wrap((Object) rules));
    }

    @Override
    public String toString() {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        sb.append(StringUtil.concat(new String[]{RuntimeTypes.typeOf(this).getName(), ": ("}));
        Iterator<TRules> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                Object item = iterator.next();
                sb.append(StringUtil.concat(new Object[]{" ", item}));
            }
        } finally {
            // The iterator is disposed here, after the loop, whether or not an item's string
            // conversion throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        sb.append(" )");

        return sb.toString();
    }
}
