/*
 * Empty interface returned by RenderContext2.getStyleProvider; it declares no methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render8;

public interface StyleProvider {
}
