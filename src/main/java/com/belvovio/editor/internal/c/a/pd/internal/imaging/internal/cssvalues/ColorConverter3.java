/*
 * Generic contract for turning values of T into text and back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

public interface ColorConverter3<T> {
    String format(T value);
    
    T parse(String text);
    
    boolean tryParse(String text, T[] result);
}
