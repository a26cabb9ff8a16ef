/*
 * Reads typed values from property lookups and decides whether a property applies to a given
 * element. Subclasses supply the raw CssValue through getValue, and readValue, readColor and
 * readLength convert that result into an enum, a color or a length. isCompatible looks up a static
 * table that maps property ids to conditions and is built on first use. Properties missing from
 * the table are treated as compatible with every element. The table is filled once under the class
 * lock and then shared by every instance and subclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Length2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Compression2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PositionType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.DefaultValueMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.valuesets.NumericValueSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.valuesets.ValueSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conditions.Condition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conditions.ConditionWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.iteration.Iterator2;

public abstract class PixelSource {

    /**
     * Null until the first call to buildFormatTable, then holds the complete shared table. It is
     * written only inside that synchronized method, and isCompatible reads it only through that
     * method.
     */
    private static DefaultValueMap<PropertyId, Condition<AttributeHolder>> formatTable;

    /**
     * Each read helper below calls methods on this result without a null check, so a null returned
     * here fails inside the helper that called it.
     */
    public abstract CssValue getValue(PropertyId propertyId);

    public abstract CssValue getValue(PropertyId propertyId, String elementName);

    <T extends EnumBase<T>> T readValue(PropertyId propertyId,
                                        Class<T> backingType) {
        CssValue cssValue = getValue(propertyId);
        // a single value is parsed directly; a list has the flags of all its items combined
        if (cssValue.getType() == 1) {
            // Type code 1 takes the single-value path: the handler registered for backingType
            // parses the whole text, and the result is cast to T without a check.
            return (T) HandlerRegistry.getRecordHandler(backingType).parse(
                    cssValue.toText());
        }

        // Any type code other than 1 is treated as a list, so a value that is not a CompositeValue
        // throws ClassCastException here.
        CompositeValue compositeValue = (CompositeValue) cssValue;
        Iterator2 iterator = compositeValue.iterator();
        ColorConverter3 colorConverter3 = HandlerRegistry
                .getRecordHandler(backingType);

        // An empty list yields the enum built from bits 0, so the result is never null on this
        // path.
        if (!iterator.hasNext())
            return EnumBase.of(0, backingType);

        // The first item seeds the accumulator and each later item is ORed in. For example, items
        // parsing to 1 and 4 give 1 | 4 = 5. A repeated item changes nothing, because ORing the
        // same bits twice gives the same result.
        int joinedBits = ((EnumBase) colorConverter3.parse(((CssValue) iterator.next()).toText()))
                .getValue();
        while (iterator.hasNext())
            joinedBits |= ((EnumBase) colorConverter3.parse(((CssValue) iterator.next()).toText()))
                    .getValue();

        // The combined bits become one enum instance of backingType, so a list reads back as a
        // single flag set.
        return EnumBase.of(joinedBits, backingType);
    }

    Color2 readColor(PropertyId propId) {
        // The value must be a CssIntegerValue, and any other kind throws ClassCastException.
        CssIntegerValue colorValue = (CssIntegerValue) getValue(propId);
        // The color is reached through two getShape calls: first on the value, then on the object
        // that call returns.
        return colorValue.getShape().getShape();
    }

    Length2 readLength(PropertyId propId) {
        // The whole CssValue is passed to Length2.parse, so how units and keywords are handled is
        // decided there, not here.
        return Length2.parse(getValue(propId));
    }

    public boolean isCompatible(PropertyId property, AttributeHolder element) {
        // The first call from any instance triggers the build, and later calls return the same
        // table.
        final DefaultValueMap<PropertyId, Condition<AttributeHolder>> verString = buildFormatTable();
        // Properties listed in the table defer to their condition, which tests the given element.
        if (verString.containsKey(property))
            return verString.get(property).isCompatible(element);

        // A property with no entry has no restriction and is accepted for any element.
        return true;
    }

    /**
     * Being static and synchronized, this method locks the class. Concurrent first callers
     * therefore build only one table. Every later call still takes the lock but returns at the
     * null check.
     */
    private synchronized static DefaultValueMap<PropertyId, Condition<AttributeHolder>> buildFormatTable() {

        // Once the table has been assigned, it is returned as it is and never rebuilt.
        if (formatTable != null)
            return formatTable;

        // The map is filled in a local variable and published only after the last put, so no
        // caller can see a partly built table.
        final DefaultValueMap<PropertyId, Condition<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder>> f = new DefaultValueMap<PropertyId, Condition<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder>>();
        // Each entry pairs a property with the condition an element must satisfy for that
        // property. Most conditions are ValueSets of Compression2 constants.
        f.put(PropertyId.PROPERTY_80, new ValueSet(Compression2.constant6, Compression2.constant7));
        f.put(PropertyId.PROPERTY_114, new ValueSet(Compression2.constant6, Compression2.constant7));
        // This entry turns a NumericValueSet into a condition through ConditionWrapper.wrap, while
        // other entries such as PROPERTY_302 use toCondition on the set itself.
        f.put(PropertyId.PROPERTY_132, ConditionWrapper.wrap(new NumericValueSet(PositionType.fontRevisionHigh)));
        f.put(PropertyId.PROPERTY_140, new ValueSet(Compression2.constant15));
        f.put(PropertyId.PROPERTY_142, new ValueSet(Compression2.constant1, Compression2.constant2, Compression2.constant6));
        f.put(PropertyId.PROPERTY_144, new NumericValueSet(PositionType.unitsPerEm, PositionType.createdLow));
        f.put(PropertyId.PROPERTY_204, new ValueSet(Compression2.constant14));
        f.put(PropertyId.PROPERTY_302, new NumericValueSet(PositionType.fontRevisionHigh).toCondition());
        // PROPERTY_318 to PROPERTY_324 each get their own ValueSet holding only constant2.
        f.put(PropertyId.PROPERTY_320, new ValueSet(Compression2.constant2));
        f.put(PropertyId.PROPERTY_322, new ValueSet(Compression2.constant2));
        f.put(PropertyId.PROPERTY_324, new ValueSet(Compression2.constant2));
        f.put(PropertyId.PROPERTY_318, new ValueSet(Compression2.constant2));
        // PROPERTY_326 to PROPERTY_334 share the same nine-member set, each held in a separate
        // ValueSet instance.
        f.put(PropertyId.PROPERTY_326, new ValueSet(Compression2.constant1, Compression2.constant0, Compression2.constant3, Compression2.constant7, Compression2.constant2, Compression2.constant21, Compression2.constant4, Compression2.constant6, Compression2.constant15));
        f.put(PropertyId.PROPERTY_328, new ValueSet(Compression2.constant1, Compression2.constant0, Compression2.constant3, Compression2.constant7, Compression2.constant2, Compression2.constant21, Compression2.constant4, Compression2.constant6, Compression2.constant15));
        f.put(PropertyId.PROPERTY_330, new ValueSet(Compression2.constant1, Compression2.constant0, Compression2.constant3, Compression2.constant7, Compression2.constant2, Compression2.constant21, Compression2.constant4, Compression2.constant6, Compression2.constant15));
        f.put(PropertyId.PROPERTY_332, new ValueSet(Compression2.constant1, Compression2.constant0, Compression2.constant3, Compression2.constant7, Compression2.constant2, Compression2.constant21, Compression2.constant4, Compression2.constant6, Compression2.constant15));
        f.put(PropertyId.PROPERTY_334, new ValueSet(Compression2.constant1, Compression2.constant0, Compression2.constant3, Compression2.constant7, Compression2.constant2, Compression2.constant21, Compression2.constant4, Compression2.constant6, Compression2.constant15));
        // PROPERTY_348 to PROPERTY_354 use one nine-constant set, each wrapped through
        // ConditionWrapper.wrap.
        f.put(PropertyId.PROPERTY_348, ConditionWrapper.wrap(new ValueSet(Compression2.constant6, Compression2.constant15, Compression2.constant13, Compression2.constant12, Compression2.constant10, Compression2.constant9, Compression2.constant7, Compression2.constant11, Compression2.constant8)));
        f.put(PropertyId.PROPERTY_350, ConditionWrapper.wrap(new ValueSet(Compression2.constant6, Compression2.constant15, Compression2.constant13, Compression2.constant12, Compression2.constant10, Compression2.constant9, Compression2.constant7, Compression2.constant11, Compression2.constant8)));
        f.put(PropertyId.PROPERTY_352, ConditionWrapper.wrap(new ValueSet(Compression2.constant6, Compression2.constant15, Compression2.constant13, Compression2.constant12, Compression2.constant10, Compression2.constant9, Compression2.constant7, Compression2.constant11, Compression2.constant8)));
        f.put(PropertyId.PROPERTY_354, ConditionWrapper.wrap(new ValueSet(Compression2.constant6, Compression2.constant15, Compression2.constant13, Compression2.constant12, Compression2.constant10, Compression2.constant9, Compression2.constant7, Compression2.constant11, Compression2.constant8)));
        f.put(PropertyId.PROPERTY_376, new ValueSet(Compression2.constant1, Compression2.constant2, Compression2.constant6));
        f.put(PropertyId.PROPERTY_388, new ValueSet(Compression2.constant1, Compression2.constant2, Compression2.constant6));
        // PROPERTY_398 to PROPERTY_406 are given the same list of constants, converted through
        // toCondition.
        f.put(PropertyId.PROPERTY_398, new ValueSet(Compression2.constant11, Compression2.constant9, Compression2.constant10, Compression2.constant11, Compression2.constant12, Compression2.constant13).toCondition());
        f.put(PropertyId.PROPERTY_400, new ValueSet(Compression2.constant11, Compression2.constant9, Compression2.constant10, Compression2.constant11, Compression2.constant12, Compression2.constant13).toCondition());
        f.put(PropertyId.PROPERTY_402, new ValueSet(Compression2.constant11, Compression2.constant9, Compression2.constant10, Compression2.constant11, Compression2.constant12, Compression2.constant13).toCondition());
        f.put(PropertyId.PROPERTY_404, new ValueSet(Compression2.constant11, Compression2.constant9, Compression2.constant10, Compression2.constant11, Compression2.constant12, Compression2.constant13).toCondition());
        f.put(PropertyId.PROPERTY_406, new ValueSet(Compression2.constant11, Compression2.constant9, Compression2.constant10, Compression2.constant11, Compression2.constant12, Compression2.constant13).toCondition());
        // PROPERTY_302, PROPERTY_446, PROPERTY_526 and PROPERTY_580 all use a NumericValueSet of
        // fontRevisionHigh converted through toCondition.
        f.put(PropertyId.PROPERTY_446, new NumericValueSet(PositionType.fontRevisionHigh).toCondition());
        f.put(PropertyId.PROPERTY_478, new ValueSet(Compression2.constant6, Compression2.constant7));
        f.put(PropertyId.PROPERTY_482, new ValueSet(Compression2.constant1, Compression2.constant2, Compression2.constant6, Compression2.constant14, Compression2.constant3, Compression2.constant15));
        f.put(PropertyId.PROPERTY_510, new ValueSet(Compression2.constant1, Compression2.constant2, Compression2.constant6));
        f.put(PropertyId.PROPERTY_526, new NumericValueSet(PositionType.fontRevisionHigh).toCondition());
        f.put(PropertyId.PROPERTY_546, new ValueSet(Compression2.constant0, Compression2.constant7, Compression2.constant3, Compression2.constant14));
        // PROPERTY_510 is put a second time with the same three constants as its earlier entry.
        f.put(PropertyId.PROPERTY_510, new ValueSet(Compression2.constant1, Compression2.constant2, Compression2.constant6));
        f.put(PropertyId.PROPERTY_570, new ValueSet(Compression2.constant1, Compression2.constant2, Compression2.constant6));
        f.put(PropertyId.PROPERTY_580, new NumericValueSet(PositionType.fontRevisionHigh).toCondition());

        // Assigned only after every put, so a reader that gets past the null check sees all
        // entries.
        formatTable = f;
        return f;
    }
}
