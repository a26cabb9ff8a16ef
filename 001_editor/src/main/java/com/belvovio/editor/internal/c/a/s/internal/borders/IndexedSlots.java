/*
 * A composite property owns up to eleven sub-properties, each stored in a slot chosen from bits 9
 * and up of its id. When a sub-property is added, it is re-tagged with this property's low id
 * bits. The first optional one becomes the primary, which is used for name lookups and to convert
 * a whole value. createDefault builds a value by taking the container from getDefaultValue and
 * writing each slot's cached value into its ContentSource as an initial update. parseValue runs
 * the inherited parse and then applyConversion, which copies the primary's converted value into
 * every optional slot. convertValue and resolveValueWithFallback write or read single items
 * addressed by the high id bits.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.layout.values.ContentSource;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;

public class IndexedSlots extends Property implements Cloneable {
        /**
         * Eleven slots match slotIndex's range: high-bit values 1 to 11 map to indexes 0 to 10.
         */
        private Property[] slots = new Property[11];
        /**
         * First added sub-property whose isOptional flag is set; stays null if none is.
         */
        private Property primary = null;

        public IndexedSlots(int i) {
            super(i);
        }

        public void copyFrom(Property src) {
            super.copyFrom(src);
            IndexedSlots isrc = TypeHelper.<IndexedSlots>asType(src, IndexedSlots.class);
            if (isrc != null) {
                // Each non-empty source slot is cloned and passed through addSubProperty, which
                // re-tags it and may make it primary here.
                for (int i = 0; i < 11; ++i) {
                    Property item = isrc.slots[i];
                    if (item != null)
                        addSubProperty((Property)item.clone());
                }
            }
        }

        @Override
        public void addSubProperty(Property s) {
            // -512 keeps bits 9 and up and clears the low nine bits, which then take this
            // property's id; e.g. sub id 0x0C05 under parent id 0x0011 becomes 0x0C11.
            s.propertyId &= -512;
            s.propertyId |= propertyId;
            // A later sub-property with the same high bits replaces the earlier one in its slot.
            this.slots[slotIndex(s.getPropertyId())] = s;

            if (primary == null && s.isOptional)
                primary = s;
        }

        @Override
        public Property createSubProperty(int subId) {
            return slots[slotIndex(subId)];
        }

        private static int slotIndex(int subId) {
            // Example: 3072 (0xC00) gives 3072 >> 9 = 6, minus 1 = slot 5; an id with no high bits
            // gives -1, outside the array.
            return ((subId & -512) >> 9) - 1;
        }

        @Override
        public CssValue findNamedValue(String name) {
            // The primary sub-property is asked first; the inherited lookup serves only when it
            // finds nothing.
            CssValue result = null;
            if (primary != null)
                result = primary.findNamedValue(name);
            if (result == null)
                result = super.findNamedValue(name);
            return result;
        }

        @Override
        public CssValue resolveValueWithFallback(int propertyConstant, StyledNode markup, boolean memoize, boolean alwaysFallback) {
            CssValue overall = super.resolveValueWithFallback(propertyConstant, markup, memoize, alwaysFallback);
            // A non-zero constant selects one item of the whole value through getItemAt; zero
            // returns the whole value.
            if (propertyConstant != 0 && overall != null)
                overall = getItemAt(overall, propertyConstant);

            return overall;
        }

        @Override
        public CssValue applyConversion(CssValue initial, StyledNode markup, FoElement doc) {
            CssValue main = primary.applyConversion(initial, markup, doc);
            if (main != null) {
                // A fresh default container is built, and the primary's converted value is written
                // as an explicit, non-initial update at every optional slot's index.
                var result = createDefault(markup);
                ContentSource rs = (ContentSource)result.getContent();
                for (int i = 0; i < slots.length; ++i) {
                    Property item = slots[i];
                    if (item != null && item.isOptional)
                        rs.write(item.getPropertyId() & -512, main, false);
                }
                return result;
            }
            return null;
        }

        @Override
        public CssValue resolveCachedValue(StyledNode markup) {
            // A stored raw string is parsed in full; otherwise the default composed from slot
            // defaults is returned.
            if (rawValue != null) {
                return parseValue(markup, rawValue, markup.getDocument());
            }
            return createDefault(markup);
        }

        @Override
        public CssValue parseValue(StyledNode markup, String src, FoElement doc) {
            CssValue overall = super.parseValue(markup, src, doc);
            return applyConversion(overall, markup, doc);
        }

        @Override
        public CssValue convertValue(CssValue current, int subId, StyledNode markup, String src, FoElement doc) {
            // Only one item is updated. The slot for subId parses src, and on success setItemAt
            // stores the result at the high-bit index. An unknown slot or a null parse leaves
            // current unchanged.
            if (current == null)
                current = createDefault(markup);

            Property item = createSubProperty(subId);
            if (item != null) {
                CssValue v = item.parseValue(markup, src, doc);
                if (v != null) {
                    CssValue result = setItemAt(current, subId & -512, v);
                    return result;
                }
            }
            return current;
        }

        /**
         * Creates a initial complex value with predefined initial slot values.
         */
        protected final CssValue createDefault(StyledNode markup) {
            CssValue overall = getDefaultValue();
            ContentSource rs = (ContentSource)overall.getContent();
            for (int i = 0; i < slots.length; ++i) {
                Property item = slots[i];
                if (item != null) {
                    CssValue itemValue = item.resolveCachedValue(markup);
                    // true marks these writes as initial, so a container such as LengthRange does
                    // not record them as explicitly set.
                    rs.write(item.getPropertyId() & -512, itemValue, true);
                }
            }
            return overall;
        }

}
