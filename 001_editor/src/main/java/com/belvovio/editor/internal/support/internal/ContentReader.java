package com.belvovio.editor.internal.support.internal;

/**
 * Takes TitleSpec values through accept and hands back a ChartInfo from getResult.
 */
public interface ContentReader {
    void accept(TitleSpec spec);

    ChartInfo getResult();
}
