/*
 * Matches an item when the key of the entity that Entity.from derives from it is among the keys
 * passed to the constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.specifications;

import com.belvovio.editor.internal.c.a.i.internal.items.Item;
import com.belvovio.editor.internal.c.a.i.internal.entities.Entity;
import com.belvovio.editor.internal.c.a.i.internal.model.EntityKey;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class AnyOfKeysSpecification extends EntitySpecification
{
    private final List<EntityKey> items;

    public AnyOfKeysSpecification(final EntityKey... items)
    {
        this.items = new List<EntityKey>();
        this.items.addRange(items);
    }

    @Override
    public boolean isSatisfiedBy(final Item item)
    {
        // Each test derives the entity from the item again, and the list's containsItem decides
        // membership.
        final Entity entity = Entity.from(item);
        return this.items.containsItem(entity.getKey());
    }
}
