package com.belvovio.editor.internal.layout4;

/**
 * A single CSS declaration written as name, colon, value, with an optional " !important".
 */
abstract class StyleDeclaration
{
    private ItemSet value;
    private boolean important;

    protected StyleDeclaration(ItemSet value, boolean important)
    {
        this.value = value;
        this.important = important;
    }

    /**
     * Appends this item to the builder for generating textual representation.
     *
     * @param sb The builder to append to.
     */
    final void appendTo(StringBuilder sb)
    {
        // For example, name "color" with the important flag gives "color:", then the value text,
        // then " !important".
        com.belvovio.editor.internal.support.internal.MapUtil.append(sb, getName());
        sb.append(':');
        value.appendTo(sb);
        if (important)
        {
            com.belvovio.editor.internal.support.internal.MapUtil.append(sb, " !important");
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (com.belvovio.editor.internal.support.internal.MapUtil.refEquals(null, obj))
        {
            return false;
        }
        if (com.belvovio.editor.internal.support.internal.MapUtil.refEquals(this, obj))
        {
            return true;
        }
        // Declarations are equal only if they have the same runtime class, the same importance and
        // equal value sets.
        if (obj.getClass() == getClass() && equalsDeclaration((StyleDeclaration) obj))
        {
            return true;
        }

        return false;
    }

    /**
     * Returns false for null.
     */
    protected final boolean equalsDeclaration(StyleDeclaration other)
    {
        if (other == null)
        {
            return false;
        }

        return important == other.important && value.equalsSet(other.value);
    }

    @Override
    public int hashCode()
    {
        // Uses only the importance and the value, consistent with equalsDeclaration.
        return (com.belvovio.editor.internal.support.internal.HashUtil.hash(important) * 397) ^ value.hashCode();
    }

    /**
     * Gets the property name.
     * @return The name.
     */
    abstract String getName();

    /**
     * Gets the item value.
     * @return The value.
     */
    final ItemSet getValue()
    {
        return value;
    }

    /**
     * Gets a value indicating whether this declaration is important.
     * @return true if this declaration is important; otherwise, false.
     */
    final boolean isImportant()
    {
        return important;
    }

    /**
     * Determines whether this item has the specified type.
     * @param type The type value.
     * @return true if this item has the specified type; otherwise, false.
     */
    final boolean hasValueType(int type)
    {
        // True only for a single-item value of the given type; values with several items always
        // give false.
        return value.getCount() == 1 && value.first().getValueType() == type;
    }
}
