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
}
