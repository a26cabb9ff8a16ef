/*
 * Receives generated HTML in three forms, raw markup, text and attribute values, each from a
 * String, a whole char array or a slice given by start index and count, and reports the slide
 * image size with its unit and the previous, current and next slide indexes.
 */
package com.belvovio.editor.internal.presentation;

import java.awt.geom.Dimension2D;

public interface IHtmlGenerator
{
    void addHtml(final String html);
    
    void addHtml(final char[] buffer);
    
    void addHtml(final char[] buffer, final int startIndex, final int count);
    
    void addText(final String text);
    
    void addText(final char[] buffer);
    
    void addText(final char[] buffer, final int startIndex, final int count);
    
    void addAttributeValue(final String value);
    
    void addAttributeValue(final char[] buffer);
    
    void addAttributeValue(final char[] buffer, final int startIndex, final int count);
    
    Dimension2D getSlideImageSize();
    
    int getSlideImageSizeUnit();
    
    String getSlideImageSizeUnitCode();
    
    int getPreviousSlideIndex();
    
    int getSlideIndex();
    
    int getNextSlideIndex();
}
