/*
 * Base for node matchers. Subclasses supply matches. wrapMatcher pairs an item matcher with a
 * one-rule list that holds a NestedPathDescriptor for this matcher, and createRule yields a
 * ScopedStep.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

abstract class AbstractNodeMatcher extends CssSelector
{
    final CompositeTextSpan wrapMatcher(AbstractNodeMatcher itemMatcher)
    {
        itemMatcher.isRoot();
        ArrayList nestedRules = new ArrayList(1);
        ListUtil.addItem(nestedRules, new NestedPathDescriptor(this));
        return new CompositeTextSpan(itemMatcher, nestedRules);
    }

    abstract boolean matches(XmlNode2 node, int position);

    boolean isRoot()
    {
        return false;
    }

    @Override final ElementRule createRule(int childCount)
    {
        return new ScopedStep(this, childCount);
    }
}
