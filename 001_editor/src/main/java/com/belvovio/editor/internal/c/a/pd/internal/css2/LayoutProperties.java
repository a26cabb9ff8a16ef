/*
 * Combines up to eleven sub-properties into a single value whose raw form is a DimensionSet, with
 * one slot per sub-property. A sub-property's slot is chosen by the bits of its code above the low
 * nine, and its low nine bits are overwritten with this property's code when it is added.
 * Resolution either converts a named value through the first shorthand sub-property and copies the
 * result into every shorthand slot, or resolves each sub-property and stores each result in its
 * own slot. applyHook and resolveValueOrDefault then write or read a single slot by code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.text.GlyphTable;
import com.belvovio.editor.internal.c.a.pd.internal.units.DimensionSet;

/**
 * Groups up to eleven sub-properties whose values are combined into a
 * dimension set.
 */
public class LayoutProperties extends CssProperty {
    /**
     * Slots are indexed by getGroupIndex. Adding a second sub-property with the same group bits
     * replaces the earlier one in its slot.
     */
    private CssProperty[] groups = new CssProperty[11];
    /**
     * The first shorthand sub-property added. It stays fixed even if its slot is later replaced,
     * and convertValue dereferences it without a null check.
     */
    private CssProperty firstGroup = null;

    public LayoutProperties(int code) {
        super(code);
    }

    @Override
    public void copyFrom(CssProperty rhsSource) {
        super.copyFrom(rhsSource);
        LayoutProperties source = TypeHelper.as(rhsSource,
                LayoutProperties.class);
        if (source != null) {
            for (int i = 0; i < 11; i++) {
                CssProperty group = source.groups[i];
                if (group != null) {
                    // Each sub-property is cloned before it is re-added, so this instance never
                    // shares sub-property objects with the source. addSubProperty then rewrites
                    // the clone's low bits to this property's code.
                    group = (CssProperty) group.clone();
                    this.addSubProperty(group);
                }
            }
        }
    }

    @Override
    public void addSubProperty(CssProperty property) {
        // Keeps the sub-property's group bits and replaces its low nine bits with this code. Later
        // lookups by getPropertyId and getSubProperty land on the same slot.
        property.propertyId &= ~0x1ff;
        property.propertyId |= this.propertyId;
        this.groups[getGroupIndex(property.getPropertyId())] = property;
        if (this.firstGroup == null && property.shorthand) {
            this.firstGroup = property;
        }
    }

    @Override
    public CssProperty getSubProperty(int code) {
        // Codes whose group bits are 0 give index -1, and codes with group bits above 11 give an
        // index past the end. Both throw ArrayIndexOutOfBoundsException.
        return this.groups[getGroupIndex(code)];
    }

    @Override
    public CssValue lookupValue(String value) {
        CssValue result = null;
        // The shorthand sub-property's vocabulary is tried first; this property's own lookup is
        // used only if that finds nothing.
        if (this.firstGroup != null) {
            result = this.firstGroup.lookupValue(value);
        }
        if (result == null) {
            result = super.lookupValue(value);
        }
        return result;
    }

    @Override
    public CssValue resolveValueOrDefault(int code, GlyphTable table,
            boolean inherited, boolean immutable) {
        CssValue result = super.resolveValueOrDefault(code, table, inherited,
                immutable);
        // Code 0 returns the whole combined value. A non-zero code narrows the result to that
        // code's list item.
        if (code != 0 && result != null) {
            result = this.getListItem(result, code);
        }
        return result;
    }

    @Override
    public CssValue resolveCached(GlyphTable table) {
        // With a name set, the name is resolved as if it were the value text. Without one, each
        // sub-property's cached value is combined.
        if (this.name != null) {
            return this.resolveProperty(table, this.name, table.getFoObject());
        } else {
            return this.resolveGroups(table);
        }
    }

    @Override
    public CssValue resolveProperty(GlyphTable table, String value, FoObject fo) {
        CssValue result = super.resolveProperty(table, value, fo);
        result = this.convertValue(result, table, fo);
        return result;
    }

    @Override
    public CssValue applyHook(CssValue value, int code, GlyphTable table,
            String propertyValue, FoObject fo) {
        CssValue result = value;
        // With no incoming value, a fresh combined value is built from all sub-properties before
        // one slot is overwritten.
        if (result == null) {
            result = this.resolveGroups(table);
        }

        CssProperty sub = this.getSubProperty(code);
        if (sub != null) {
            CssValue subValue = sub.resolveProperty(table, propertyValue, fo);
            if (subValue != null) {
                // Only the slot for this code is replaced, keyed by the code's group bits; the
                // other slots keep their values.
                result = this.setListItem(result, code & ~0x1ff,
                        subValue);
            }
        }
        return result;
    }

    @Override
    public CssValue convertValue(CssValue baseValue, GlyphTable table,
            FoObject fo) {
        // This expects a shorthand sub-property to have been added, since firstGroup is used
        // directly here.
        CssValue convertedValue = this.firstGroup.convertValue(baseValue, table, fo);
        if (convertedValue != null) {
            // Spread the converted value over every shorthand group
            CssValue result = this.resolveGroups(table);
            DimensionSet dimensions = (DimensionSet) result.getRaw();
            for (int i = 0; i < 11; i++) {
                CssProperty group = this.groups[i];
                // Non-shorthand slots keep what resolveGroups stored for them; only shorthand
                // slots get the converted value.
                if (group != null && group.shorthand) {
                    dimensions.setValue(group.getPropertyId() & ~0x1ff,
                            convertedValue, false);
                }
            }
            return result;
        }
        return null;
    }

    protected CssValue resolveGroups(GlyphTable table) {
        // Starts from the default value, whose raw object must be a DimensionSet, and fills in one
        // slot per present sub-property.
        CssValue result = this.getDefaultValue();
        DimensionSet dimensions = (DimensionSet) result.getRaw();
        for (int i = 0; i < 11; i++) {
            CssProperty group = this.groups[i];
            if (group != null) {
                CssValue ds = group.resolveCached(table);
                dimensions.setValue(group.getPropertyId() & ~0x1ff, ds,
                        true);
            }
        }
        return result;
    }

    // The group number is kept above the low nine bits of the property code
    private static int getGroupIndex(int propertyCode) {
        // Example: a code of 0x400 | 5 masks to 0x400 and shifts down to 2, which gives slot 1.
        return (int) (((int) (propertyCode & ~0x1ff)) >> 9) - 1;
    }
}
