package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * An APS page: its size in points and in pixels, its paper tray and the end-page flag.
 */
public interface ApsPage extends ApsCompositeNode {
    float getHeight();

    int getHeightPixels();

    int getPaperTray();

    Size2 getSize();

    void setSize(Size2 value);

    float getWidth();

    int getWidthPixels();

    boolean isEndPage();

    void setEndPage(boolean value);
}
