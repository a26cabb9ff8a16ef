/*
 * Contract for slide transforms: pixel mapping, a label, and applying a style to a slide.
 */
package com.belvovio.editor.internal.presentation;

/**
 Defines transformer.
*/
interface SlideTransformer
{
    PixelBuffer transform(PixelBuffer input);

    String getLabel();

    void apply(IBaseSlide slide, StyleKey styleKey);
}
