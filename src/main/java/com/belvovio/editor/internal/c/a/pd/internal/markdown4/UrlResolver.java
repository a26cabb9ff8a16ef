package com.belvovio.editor.internal.c.a.pd.internal.markdown4;

/**
 * Maps a URL of the saved document to the URL written in the Markdown text.
 */
public interface UrlResolver {
    String resolve(String url);

    default String map(String url) {
        return resolve(url);
    }
}
