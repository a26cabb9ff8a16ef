/*
 * Records per-character text properties for one character of a paragraph run set. Stored flags
 * are: caps lock from the caller, a flag bit from TextLayoutHelper, a CharClassifier class,
 * all-caps, and whether the character is an underline character. Italic and superscript are read
 * live from the font wrapper.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

class TextRunStyle
{
    /**
     * Stays null when the three-argument constructor is used.
     */
    private FontInfo2 fontWrapper;
    private final boolean isCapsLocked;
    private final boolean isAllCaps;
    private final boolean isUnderlined;
    private final boolean hasFont;
    private final byte capType;

    public TextRunStyle(ParagraphRuns runs, Node2 character, FontInfo2 fontWrapper, boolean isCapsLocked)
    {
        // A null font wrapper is rejected here, but the three-argument constructor skips the
        // wrapper entirely.
        if (fontWrapper == null)
        {
            throw new ArgumentNullException("fontWrapper");
        }

        this.fontWrapper = fontWrapper;
        this.isCapsLocked = isCapsLocked;
        // Depends on both the character and the runs it belongs to.
        this.hasFont = TextLayoutHelper.isFlagBit1At(character, runs);
        this.capType = CharClassifier.classify(character.getIntValue());
        // Only cap type 1 counts as all caps; every other value gives false.
        this.isAllCaps = character.getKind().properties.getTextCapType() == 1;
        this.isUnderlined = CharHelper.isUnderlineCharacter(character.getCharValue());
    }

    /**
     * Sets every flag the same way as the four-argument constructor, but has no font.
     */
    public TextRunStyle(ParagraphRuns runs, Node2 character, boolean isCapsLocked)
    {
        this.isCapsLocked = isCapsLocked;
        this.hasFont = TextLayoutHelper.isFlagBit1At(character, runs);
        this.capType = CharClassifier.classify(character.getIntValue());
        this.isAllCaps = character.getKind().properties.getTextCapType() == 1;
        this.isUnderlined = CharHelper.isUnderlineCharacter(character.getCharValue());
    }

    public final boolean isCapsLocked()
    {
        return isCapsLocked;
    }

    public final boolean isAllCapsSet()
    {
        return isAllCaps;
    }

    public final boolean isUnderlineSet()
    {
        return isUnderlined;
    }

    /**
     * Unlike the stored flags, this and isSuperscript query the wrapper on each call. They need an
     * instance built with the four-argument constructor.
     */
    public final boolean isItalic()
    {
        return fontWrapper.getFontData().getStyle().isItalic();
    }

    public final boolean isSuperscript()
    {
        return fontWrapper.getCharSet() == -78;
    }

    public final byte getCapType()
    {
        return capType;
    }

    public final boolean hasFontInfo()
    {
        return hasFont;
    }
}
