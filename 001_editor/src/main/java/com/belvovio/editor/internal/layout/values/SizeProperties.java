package com.belvovio.editor.internal.layout.values;

/**
 * Represents common size properties
 */
public interface SizeProperties {
    /**
     * Returns the ratio.
     *
     * @return the ratio.
     */
    double getRatio();

    /**
     * Gets the ratio resolved with the provider.
     *
     * @param provider the provider.
     * @return the resolved ratio.
     */
    double getResolvedRatio(LengthLookup provider);

    /**
     * Returns the minimum value for the size definition.
     *
     * @return the minimum.
     */
    int getMinimum();

    /**
     * Whether the value is conditional.
     *
     * @return {@code true} if conditional.
     */
    boolean isConditional();

    /**
     * Gets the priority.
     *
     * @return the priority.
     */
    int getPriority();

    /**
     * Resolves the minimum with the provider.
     *
     * @param provider the provider.
     * @return the resolved minimum.
     */
    int getResolvedMinimum(LengthLookup provider);

    /**
     * Sets the priority.
     *
     * @param value the priority.
     */
    void setPriority(int value);

    /**
     * Returns the level value that the properties describe.
     *
     * @return the level.
     */
    int getLevel();
}
