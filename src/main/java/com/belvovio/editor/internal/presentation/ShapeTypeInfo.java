package com.belvovio.editor.internal.presentation;

/**
 * Represents autoshape type information
 */
class ShapeTypeInfo
{
    /**
     * Name, order, kind and the custom flag are fixed at construction; only the alias changes
     * afterwards.
     */
    private final String name;
    private final int order;
    private final byte kind;
    private final boolean custom;
    /**
     * Set only by the custom constructor; preset types keep false.
     */
    private boolean enabled;
    /**
     * Null until setAlias is called.
     */
    private String alias;

    /**
     * Initializes a new instance of the class.
     * @param name Name.
     * @param order Order.
     * @param kind Kind.
     */
    public ShapeTypeInfo(String name, int order, byte kind) {
        this.name = name;
        this.order = order;
        this.kind = kind;
        // The first constructor always creates a preset (non-custom) type.
        this.custom = false;
    }

    /**
     * Initializes a new instance of the class.
     * @param name Name.
     * @param order Order.
     * @param enabled True to enable, otherwise false.
     */
    public ShapeTypeInfo(String name, int order, boolean enabled) {
        this.name = name;
        this.order = order;
        // Custom types always have kind 0, so kind does not tell custom types apart.
        this.kind = 0;
        this.custom = true;
        this.enabled = enabled;
    }

    /**
     * Gets autoshape type name.
     * <returns>Autoshape type name.</returns>
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Gets a value indicating whether this is custom.
     * <returns>True if custom, false if not.</returns>
     */
    public final boolean isCustom()
    {
        return custom;
    }

    /**
     * Gets autoshape type relative order.
     * <returns>Autoshape type order number.</returns>
     */
    public final int getOrder()
    {
        return order;
    }

    /**
     * Gets the kind of the type.
     * <returns>Autoshape type kind.</returns>
     */
    public final byte getKind()
    {
        return kind;
    }

    /**
     * Gets autoshape type user defined alias.
     * <returns>Alias name.</returns>
     */
    public final String getAlias()
    {
        return alias;
    }

    /**
     * Sets autoshape type user defined alias.
     * @param value Alias name.
     */
    public final void setAlias(String value)
    {
        alias = value;
    }

    /**
     * Represents the object in human-readable format.
     * <returns>Autoshape type name.</returns>
     */
    @Override
    public String toString()
    {
        // Returns the name even when an alias is set.
        return getName();
    }
}
