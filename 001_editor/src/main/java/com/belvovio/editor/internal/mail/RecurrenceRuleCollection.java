/*
 * Keeps an ordered list of RecurrenceRule objects and compares two such lists without regard to
 * order. matchesRules pairs each rule of this list with one not yet matched rule of the other,
 * working on a copy of the other list so matched rules can be removed without touching the
 * original. equals adds an exact runtime type check before delegating to it.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.RenderCommand;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel.Collection;

public class RecurrenceRuleCollection extends Collection<RecurrenceRule>
{
    /**
     * Initializes a new instance of the RecurrenceRuleCollection class.
     */
    RecurrenceRuleCollection()
    {
    }

    /**
     * Copy Constructor.
     *
     * @param source source collection
     */
    RecurrenceRuleCollection(RecurrenceRuleCollection source)
    {
        // Adds the same RecurrenceRule references, so the copy can shrink without changing source
        // while the rules themselves are shared.
        for (RecurrenceRule RecurrenceRule : source)
        {
            items().addItem(RecurrenceRule);
        }
    }

    /**
     * Adds a RecurrenceRule to this collection.
     *
     * @param item The RRULE item.
     * @return the index of the added item
     */
    public final int addRule(RecurrenceRule item)
    {
        items().addItem(item);
        return items().indexOfItem(item);
    }

    public boolean matchesRules(RecurrenceRuleCollection otherRules)
    {
        if (RenderCommand.referenceEquals(null, otherRules))
        {
            return false;
        }
        if (RenderCommand.referenceEquals(this, otherRules))
        {
            return true;
        }
        if (size() != otherRules.size())
        {
            return false;
        }

        // Check that rule is exist in other rules
        boolean ruleExists;
        RecurrenceRuleCollection temp = new RecurrenceRuleCollection(otherRules);
        for (int i = 0; i < size(); i++)
        {
            ruleExists = false;
            for (int j = 0; j < temp.size(); j++)
            {
                if (this.get_Item(i).matchesRule(temp.get_Item(j)))
                {
                    ruleExists = true;
                    // Removing the matched rule stops it from pairing twice: this {A, A} against
                    // other {A, B} matches the first A, then finds only B for the second and
                    // returns false.
                    temp.removeAt(j);
                    break;
                }
            }

            if (!ruleExists)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (RenderCommand.referenceEquals(null, obj))
        {
            return false;
        }
        if (RenderCommand.referenceEquals(this, obj))
        {
            return true;
        }
        // Requires exactly RecurrenceRuleCollection, so an object of a subclass is rejected here.
        if (RenderCommand.getTypeInfo(obj) != TypeHelper.getType(RecurrenceRuleCollection.class))
        {
            return false;
        }

        RecurrenceRuleCollection otherRules = (RecurrenceRuleCollection) obj;
        return matchesRules(otherRules);
    }

    @Override
    public int hashCode()
    {
        // Every collection hashes to 0, so collections that are equal in any order always share a
        // hash.
        return 0;
    }

}
