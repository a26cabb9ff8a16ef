package com.belvovio.editor.internal.c.a.s;

/**
 * Provides API for managing placeholder shapes in layout slides.
 */
public interface ILayoutPlaceholderManager {
    /**
     * Add placeholder shape with type ContentText into layout slide.
     *
     * Parameters:
     * x
     * The x of the placeholder.
     * y
     * The y of the placeholder.
     * width
     * The width of the placeholder.
     * height
     * The height of the placeholder.
     *
     * Returns:
     * Added shape.
     */
    IAutoShape addContentPlaceholder(float x, float y, float width, float height);

    /**
     * Add placeholder shape with type ContentVerticalText into layout slide.
     *
     * Parameters:
     * x
     * The x of the placeholder.
     * y
     * The y of the placeholder.
     * width
     * The width of the placeholder.
     * height
     * The height of the placeholder.
     *
     * Returns:
     * Added shape.
     */
    IAutoShape addVerticalContentPlaceholder(float x, float y, float width, float height);

    /**
     * Add placeholder shape with type Body into layout slide.
     *
     * Parameters:
     * x
     * The x of the placeholder.
     * y
     * The y of the placeholder.
     * width
     * The width of the placeholder.
     * height
     * The height of the placeholder.
     *
     * Returns:
     * Added shape.
     */
    IAutoShape addTextPlaceholder(float x, float y, float width, float height);

    /**
     * Add placeholder shape with type BodyVerticalText.
     *
     * Parameters:
     * x
     * The x of the placeholder.
     * y
     * The y of the placeholder.
     * width
     * The width of the placeholder.
     * height
     * The height of the placeholder.
     *
     * Returns:
     * Added shape.
     */
    IAutoShape addVerticalTextPlaceholder(float x, float y, float width, float height);

    /**
     * Add placeholder shape with type Picture into layout slide.
     *
     * Parameters:
     * x
     * The x of the placeholder.
     * y
     * The y of the placeholder.
     * width
     * The width of the placeholder.
     * height
     * The height of the placeholder.
     *
     * Returns:
     * Added shape.
     */
    IAutoShape addPicturePlaceholder(float x, float y, float width, float height);

    /**
     * Add placeholder shape with type Chart.
     *
     * Parameters:
     * x
     * The x of chart.
     * y
     * The y of chart.
     * width
     * The width of chart.
     * height
     * The height of chart.
     *
     * Returns:
     * Added shape.
     */
    IAutoShape addChartPlaceholder(float x, float y, float width, float height);

    /**
     * Add placeholder shape with type Table into layout slide.
     *
     * Parameters:
     * x
     * The x of the placeholder.
     * y
     * The y of the placeholder.
     * width
     * The width of the placeholder.
     * height
     * The height of the placeholder.
     *
     * Returns:
     * Added shape.
     */
    IAutoShape addTablePlaceholder(float x, float y, float width, float height);

    /**
     * Add placeholder shape with type SmartArt.
     *
     * Parameters:
     * x
     * The x of the placeholder.
     * y
     * The y of the placeholder.
     * width
     * The width of the placeholder.
     * height
     * The height of the placeholder.
     *
     * Returns:
     * Added shape.
     */
    IAutoShape addSmartArtPlaceholder(float x, float y, float width, float height);

    /**
     * Add media placeholder shape into layout slide.
     *
     * Parameters:
     * x
     * The x of the placeholder.
     * y
     * The y of the placeholder.
     * width
     * The width of the placeholder.
     * height
     * The height of the placeholder.
     *
     * Returns:
     * Added shape.
     */
    IAutoShape addMediaPlaceholder(float x, float y, float width, float height);

    /**
     * Add online image placeholder shape into layout slide.
     *
     * Parameters:
     * x
     * The x of the placeholder.
     * y
     * The y of the placeholder.
     * width
     * The width of the placeholder.
     * height
     * The height of the placeholder.
     *
     * Returns:
     * Added shape.
     */
    IAutoShape addOnlineImagePlaceholder(float x, float y, float width, float height);
}
