/*
 * Declares a single no-argument factory method that produces a ChartDataSource.
 */
package com.belvovio.editor.internal.markup.elements;

public interface ElementFactory {
        ChartDataSource create();
    }
