package com.belvovio.editor.internal.layout4;

import java.util.Objects;

/**
 * Attribute set of the word-processing model's formatting (tables, cells, paragraphs, sections,
 * runs). Here get reads only what the set holds; the defaults are read through getAttr/fetchAttr.
 */
abstract class AttrSource extends AttributeSet2
{
    /**
     * The value this set holds under the id; null when it holds none (no default).
     */
    @Override
    Object get(int key)
    {
        return getRawAttr(key);
    }

    /**
     * The value under the id, else its default.
     */
    final Object getAttr(int key)
    {
        return fetchAttribute(key);
    }

    /**
     * The default value of the id; null when there are no defaults or none for the id.
     */
    final Object getDefaultValue(int key)
    {
        AttributeSet2 defaults = getDefaults();
        return (defaults == null || defaults == this) ? null : defaults.getRawAttr(key);
    }

    /**
     * Whether the id reads its default: it is not held, or the held value equals the default.
     */
    final boolean isDefault(int key)
    {
        return !contains(key) || Objects.equals(getRawAttr(key), getDefaultValue(key));
    }
    /**
     * An independent copy of the same class: complex values (revisions, borders ...) are cloned as
     * well, so changing one set never changes the other.
     */
    AttrSource deepClone()
    {
        AttrSource copy = (AttrSource)cloneAttributes();
        for (int i = 0; i < copy.getCount(); i++)
            copy.setRawAttr(copy.keyAt(i), cloneValue(copy.valueAt(i)));
        return copy;
    }

    /**
     * Copies the attributes of the listed ids that this set holds into the target, over its values.
     */
    final void copyTo(AttributeSet2 target, int[] keys)
    {
        for (int key : keys)
        {
            Object value = getRawAttr(key);
            if (value != null)
                target.setAttr(key, cloneValue(value));
        }
    }

    /**
     * Copies this set's own value of the id into the target; the target drops the id when this set
     * holds none.
     */
    final void copyAttribute(AttributeSet2 target, int key)
    {
        Object value = getRawAttr(key);
        if (value == null)
            target.remove(key);
        else
            target.setAttr(key, cloneValue(value));
    }

    /**
     * Takes the source's attributes that this set does not hold itself; its own values stay.
     */
    final void mergeFrom(AttrSource source)
    {
        mergeExcept(source, null);
    }

    /**
     * Takes the source's attributes that this set does not hold itself, the ids in exceptKeys left
     * out; its own values stay.
     */
    final void mergeExcept(AttrSource source, int[] exceptKeys)
    {
        for (int i = 0; i < source.getCount(); i++)
        {
            int key = source.keyAt(i);
            if (contains(key) || (exceptKeys != null && java.util.Arrays.stream(exceptKeys).anyMatch(k -> k == key)))
                continue;
            setAttr(key, cloneValue(source.valueAt(i)));
        }
    }
}
