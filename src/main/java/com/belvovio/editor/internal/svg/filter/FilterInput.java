package com.belvovio.editor.internal.svg.filter;

/**
 * Enum for filter input.
 */
public enum FilterInput
{
    /**
     * Identifier is now a graphics element, such as <image>, <text>, or <path>
     */
    SourceGraphic,
    /**
     * Identifier is an image identical to 'SourceGraphic', except that all of the alpha
     * channel values are set to zero (i.e., transparent black) while preserving the 'color' channel values.
     */
    SourceAlpha,
    /**
     * An identifier is an image snapshot of the canvas under the filter region at the time-of-invocation of the element
     */
    BackgroundImage,
    /**
     * An identifier is an image identical to 'BackgroundImage', except that
     * all of the alpha channel values are set to zero (i.e., transparent black) while preserving the 'color' channel values.
     */
    BackgroundAlpha,
    /**
     * An identifier is a paintable solid color given by the 'flood-color' and 'flood-opacity' properties as they
     * are available for the 'feFlood' filter primitive
     */
    FillPaint,
    /**
     * An identifier is a paintable solid color given by the 'flood-color' and 'flood-opacity'
     * properties as they are available for the 'feFlood' filter primitive.
     */
    StrokePaint,
    /**
     * An identifier referencing the output from a previous filter primitive element within the same 'filter' element.
     */
    Filter
}
