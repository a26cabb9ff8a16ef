/*
 * Plain holder of page dimensions as floats, written by PageSettingsParser; each field stays zero
 * until set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

class PageLayout {
    float hoffset;
    float voffset;
    float oddSideMargin;
    float evenSideMargin;
    float topMargin;
    float headHeight;
    float headSep;
    float textHeight;
    float textWidth;
    float marginParSep;
    float marginParWidth;
    float footSkip;
    float marginParPush;
    float paperWidth;
    float paperHeight;
}
