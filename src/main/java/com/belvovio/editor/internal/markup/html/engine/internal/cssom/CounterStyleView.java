package com.belvovio.editor.internal.markup.html.engine.internal.cssom;

/**
 * The @counter-style rule as its readers see it: the counter style's name and the text of its
 * descriptors, null when a descriptor is not set.
 */
public interface CounterStyleView {
    String getName();
    /**
     * The system descriptor.
     */
    String getType();
    String getPrefix();
    String getSuffix();
    String getFallback();
    /**
     * The symbols, each in single quotes and separated by one space.
     */
    String getGlyphText();
}
