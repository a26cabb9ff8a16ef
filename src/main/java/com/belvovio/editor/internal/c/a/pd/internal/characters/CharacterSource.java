package com.belvovio.editor.internal.c.a.pd.internal.characters;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;

/**
 * One placed character: its code, font, box, advance width and its position by character and line.
 */
public interface CharacterSource {

    char getCharacter();

    GlyphKey getFont();

    BoundingBox getMetrics();

    double getWidth();

    int getLineIndex();

    int getCharIndex();
}
