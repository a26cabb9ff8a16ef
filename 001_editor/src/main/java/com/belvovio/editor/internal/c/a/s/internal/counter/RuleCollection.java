package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaCondition;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.css.internal.values.Marker;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Represents a list of any rules.
 */
public class RuleCollection implements IGenericEnumerable<MediaCondition>, Marker {
    /**
     * Kept in step with rules: add puts each rule in both lists, and count reads this one.
     */
    private List<String> selectors = new List<String>();
    private List<MediaCondition> rules = new List<MediaCondition>();

    /**
     * Gets the text presentation of the list of rules.
     */
    public final String getText() {
        // An empty collection yields an empty string.
        if (count() == 0) {
            return StringHelper.EMPTY;
        }

        TextBuilder2 sb = new TextBuilder2();
        // Joins the rule descriptions with ", ", for example three rules give "a, b, c".
        sb.append(rules.get_Item(0).describe());
        for (int i = 1; i < count(); i++) {
            sb.append(", ");
            sb.append(rules.get_Item(i).describe());
        }

        return sb.toString();
    }

    /**
     * Gets the number of rules.
     */
    public final long count() {
        return selectors.size();
    }

    /**
     * Adds the specified rule.
     *
     * @param rule The rule to add.
     */
    public final void add(MediaCondition rule) {
        rules.addItem(rule);
        // The description is taken once at add time, while getText calls describe again.
        selectors.addItem(rule.describe());
    }

    /**
     * Determines whether an appropriate set of media media choice qualifiers are present in the current environment.
     *
     * @param environment The environment
     * @return Value indicating if the qualifiers are satisfied.
     */
    public final boolean matches(PageSetup2 environment) {
        // True as soon as any rule matches; an empty collection gives false.
        Iterator iterator = rules.iterator();
        try {
            while (iterator.hasNext()) {
                if (((MediaCondition) iterator.next()).matches(environment)) {
                    return true;
                }
            }
            return false;
        } finally {
            // Runs on the early return too, so a disposable iterator is always released.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Gets an enumerator over all rules.
     */
    @Override
    public IGenericEnumerator<MediaCondition> iterator() {
        return rules.iterator();
    }
}
