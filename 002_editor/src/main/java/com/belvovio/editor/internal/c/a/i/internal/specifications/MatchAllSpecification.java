/*
 * Specification that accepts every item, including null, without inspecting it.
 */
package com.belvovio.editor.internal.c.a.i.internal.specifications;

import com.belvovio.editor.internal.c.a.i.internal.items.Item;

class MatchAllSpecification extends EntitySpecification
{
    @Override
    public boolean isSatisfiedBy(final Item item)
    {
        return true;
    }
}
