/*
 * Extends ILinkStyle with read and write access to the CSS style sheet object bound to the link.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script;

import com.belvovio.editor.internal.c.a.pd.internal.encodings.CssStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ILinkStyle;

/**
 * Wrapper of link to style.
 */
public interface StyleSheetLink extends ILinkStyle {

    CssStyleSheet getStyleSheet();

    void setStyleSheet(CssStyleSheet styleSheet);
}
