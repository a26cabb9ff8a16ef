package com.belvovio.editor.internal.presentation;

/**
 * The indexed state.
 */
class IndexedState extends FlagProperty
{
    /**
     * Starts at -1, which marks that no index has been assigned; any int is accepted later.
     */
    private int index = -1;
    /**
     * Starts false until set.
     */
    private boolean active;

    /**
     * Gets the index.
     *
     * @return The index.
     */
    public final int getIndex()
    {
        return this.index;
    }

    /**
     * Sets the index.
     *
     * @param value The value.
     */
    public final void setIndex(int value)
    {
        this.index = value;
    }

    /**
     * Gets a value indicating whether this {@code IndexedState} is active.
     *
     * @return The active.
     */
    public final boolean isActive()
    {
        return this.active;
    }

    /**
     * Sets a value indicating whether this {@code IndexedState} is active.
     *
     * @param value The value.
     */
    public final void setActive(boolean value)
    {
        this.active = value;
    }
}
