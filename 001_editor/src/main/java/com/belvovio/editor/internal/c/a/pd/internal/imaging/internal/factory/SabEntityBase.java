/*
 * Splits one space-separated text record into words and sorts them three ways: words starting with
 * "$" give reference numbers, words after the first that FloatHelper parses give numeric
 * parameters, and words after the first that it cannot parse give strings. Each of the three
 * parsers splits the text again on its own. The record and the three results go to EntityFactory
 * and then to the new PixelSource's init. A null from the factory is returned as is, and init is
 * skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Turns one space-separated entity record into a PixelSource; the first word is the entity
 * name.
 */
public abstract class SabEntityBase {
    protected static PixelSource parseEntity(String source) {
        // The whole record text, not just its first word, is passed as the entity name to
        // createEntity.
        return createEntity(source, parseReferences(source), parseNumbers(source), parseStrings(source));
    }

    /**
     * Parses one whole record text like parseEntity(String), but hands the version to the factory
     * (a spline surface parses its curve this way with its own SAT version).
     */
    public static PixelSource parseEntity(String source, AcadVersion version) {
        // The factory sees the full record text and the version here; the three word lists are
        // built only once it returns a non-null entity.
        PixelSource result = EntityFactory.createEntity(source, version);
        if (result != null)
            result.init(source, parseReferences(source), parseNumbers(source), parseStrings(source));
        return result;
    }

    protected static PixelSource createEntity(String entityName, IntSet references, FloatList parameters, ObjectList<String> strings) {
        PixelSource result = EntityFactory.createEntity(entityName, null);
        if (result != null)
            result.init(entityName, references, parameters, strings);
        return result;
    }

    protected static IntSet parseReferences(String source) {
        String[] parts = StringUtils.split(source, ' ');
        IntSet refs = new IntSet();
        // Unlike the other two parsers, this loop starts at word 0; only a parsed value above zero
        // enters the set.
        for (int word = 0; word < parts.length; word++) {
            if (StringUtils.startsWith(parts[word], "$")) {
                String str = StringUtils.substring(parts[word], 0, 1);
                int refNo = IntUtils.parseInt(str);
                if (refNo > 0)
                    refs.add(refNo);
            }
        }
        return refs;
    }

    protected static FloatList parseNumbers(String source) {
        String[] parts = StringUtils.split(source, ' ');
        FloatList nums = new FloatList();
        NumberFormatInfo numberFormatInfo = NumberFormatInfo.getInvariantInfo();
        // Starting at word 1 keeps the entity name out of the numbers and keeps word - 1 below in
        // range.
        for (int word = 1; word < parts.length; word++) {
            float num = 0;
            float[] parsed = {num};
            boolean result = !FloatHelper.tryParse(parts[word], 167, numberFormatInfo, parsed);
            num = parsed[0];
            if (result)
                continue;
            // A parsed number is dropped only when all three hold: it formats as "-1" or "0", the
            // word before it starts with "$", and it is the last word or the next word starts with
            // "$". Example: in "coedge $2 -1 $4" the -1 is dropped, while in "coedge $2 -1 7" it
            // is kept.
            if ((!"-1".equals(FloatHelper.format(num)) && !"0".equals(FloatHelper.format(num)))
                    || (word + 1 != parts.length && !StringUtils.startsWith(parts[word + 1], "$"))
                    || !StringUtils.startsWith(parts[word - 1], "$")) {
                nums.add(num);
            }
        }
        return nums;
    }

    protected static ObjectList<String> parseStrings(String source) {
        String[] parts = StringUtils.split(source, ' ');
        ObjectList<String> strings = new ObjectList<>();
        NumberFormatInfo numberFormatInfo = NumberFormatInfo.getInvariantInfo();
        for (int word = 1; word < parts.length; word++) {
            float num = 0;
            float[] parsed = {num};
            boolean result = !FloatHelper.tryParse(parts[word], 167, numberFormatInfo, parsed);
            num = parsed[0];
            // Words that fail to parse as numbers become strings, and no "$" check is made, so a
            // reference word that fails to parse is also kept here.
            if (result) {
                strings.addItem(parts[word]);
            }
        }
        return strings;
    }
}
