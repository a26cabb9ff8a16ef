/*
 * Exposes FormatDescriptor entries stored in a SortedList keyed by string through a filtering
 * enumerator, which skips entries that are not visible and whose type name appears in excludedIds.
 * Each iterator call creates a fresh RelationshipEnumerator over the current parts values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

class RelationshipCollection
        implements IGenericEnumerable<FormatDescriptor> {
    SortedList<String, FormatDescriptor> parts;
    /**
     * Must be non-null before iterating over any invisible entry, because hasNext looks up type
     * names in it.
     */
    private Dictionary<String, String> excludedIds;

    private static final Dictionary<String, String> EMPTY =
            new Dictionary<String, String>(0);
    private static final char[] SEPARATOR = new char[]{'/'};

    private static final NameIndex knownAttributes
            = new NameIndex(
            "TargetMode",
            "Target",
            "Type",
            "Id");

    @Override
    public final IGenericEnumerator<FormatDescriptor> iterator() {
        return new RelationshipCollection.RelationshipEnumerator(this);
    }

    static class RelationshipEnumerator implements IGenericEnumerator {

        private RelationshipCollection owner;
        private IGenericEnumerator<FormatDescriptor> partEnumerator;

        public RelationshipEnumerator(RelationshipCollection owner) {
            this.owner = owner;
            // Takes the values enumerator once, so parts must be set before iterator is called.
            this.partEnumerator
                    = ((RelationshipCollection) this.owner).parts
                    .getValues().iterator();
        }

        @Override
        public final void reset() {
            this.partEnumerator.reset();
        }

        public final FormatDescriptor nextRelationship() {
            return this.partEnumerator.next();
        }

        @Override
        public final boolean hasNext() {
            // Advances the part enumerator until it reaches an entry that is visible or whose type
            // name is not excluded; invisible excluded entries are passed over, and false means
            // the values are exhausted.
            while (this.partEnumerator.hasNext()) {
                final FormatDescriptor r = this.partEnumerator.next();
                if (r.isVisible()
                        || !this.owner.excludedIds.containsKey(r.getTypeName())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final void dispose() {
        }

        @Override
        public void remove() {
            // Removal is not supported; dispose likewise does nothing, as the enumerator holds no
            // resources of its own.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return (FormatDescriptor) nextRelationship();
        }
    }

}
