/*
 * Matches an item when the type in the descriptor of the entity that Entity.from derives from it
 * is among the types passed to the constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.specifications;

import com.belvovio.editor.internal.c.a.i.internal.items.Item;
import com.belvovio.editor.internal.c.a.i.internal.entities.Entity;
import com.belvovio.editor.internal.c.a.i.internal.model.EntityType;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class AnyOfTypesSpecification extends EntitySpecification
{
    private final List<EntityType> items;

    public AnyOfTypesSpecification(final EntityType... items)
    {
        this.items = new List<EntityType>();
        this.items.addRange(items);
    }

    @Override
    public boolean isSatisfiedBy(final Item item)
    {
        final Entity entity = Entity.from(item);
        // The type is read from the entity descriptor, not the key, so items with different keys
        // but the same type match in the same way.
        return this.items.containsItem(entity.getDescriptor().getType());
    }
}
