package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

/**
 * Holds an enabled flag and a parent node.
 */
class FlagState extends ChartSeriesReferences
{
    /**
     * New instances start enabled until they are explicitly switched off.
     */
    private boolean enabled = true;
    /**
     * Stays null until set.
     */
    private ItemGroup parentNode;

    /**
     * Gets whether this state is enabled.
     *
     * @return enabled.
     */
    public final boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Sets whether this state is enabled.
     *
     * @param value enabled.
     */
    public final void setEnabled(boolean value)
    {
        enabled = value;
    }

    /**
     * Gets parent node.
     *
     * @return parentNode.
     */
    public final ItemGroup getParentNode()
    {
        return parentNode;
    }

    /**
     * Sets parent node.
     *
     * @param value parentNode.
     */
    public final void setParentNode(ItemGroup value)
    {
        parentNode = value;
    }
}
