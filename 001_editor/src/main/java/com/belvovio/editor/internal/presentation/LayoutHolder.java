/*
 * Exposes an element's layout object, typed by the TLayout parameter.
 */
package com.belvovio.editor.internal.presentation;

interface LayoutHolder<TLayout> extends ChartElementHandler {
    TLayout getLayout();
}
