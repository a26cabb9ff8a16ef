package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * An @import rule: the imported sheet, its address and the media it applies to.
 */
public interface ICSSImportRule extends ICSSRule {
    String getHref();

    IMediaList getMedia();

    ICSSStyleSheet getStyleSheet();
}
