package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * The media queries of a sheet or rule.
 */
public interface IMediaList {
    String getMediaText();

    int getLength();
}
