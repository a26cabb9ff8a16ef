package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;

/**
 * A style sheet the engine created for an element (ICSSEngine.createStyleSheet); isReady tells
 * whether its text (for a linked sheet, its download) has been parsed.
 */
public interface StyleSheetHandle extends ICSSStyleSheet {
    boolean isReady();
}
