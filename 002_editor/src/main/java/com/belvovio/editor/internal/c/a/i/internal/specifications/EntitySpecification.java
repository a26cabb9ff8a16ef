/*
 * Package-private base that fixes the entity type of the combinable specifications to Item.
 */
package com.belvovio.editor.internal.c.a.i.internal.specifications;

import com.belvovio.editor.internal.c.a.i.internal.items.Item;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.specifications.CompositeSpecification;

abstract class EntitySpecification extends CompositeSpecification<Item>
{
}
