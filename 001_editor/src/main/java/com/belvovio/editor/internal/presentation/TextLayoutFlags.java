package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * All flags are computed once in the constructor and never change after it.
 */
final class TextLayoutFlags {
    private final TextFrameLayout textLayout;
    private final ValidatedText textPair = new ValidatedText();
    private final boolean breakBefore;
    private final boolean breakAfter;
    private final boolean hangingPunctuation;
    private final boolean breakAllowed;

    /**
     * Throws ArgumentNullException when textLayout is null. textPair is used without a check, so
     * it must not be null. The only direction value the flags test for is 1.
     */
    public TextLayoutFlags(TextFrameLayout textLayout, ValidatedText textPair, byte direction, boolean asianLineBreak, boolean wordBreak) {
        if (textLayout == null) {
            throw new ArgumentNullException("textLayout");
        }

        this.textLayout = textLayout;
        textPair.copyTo(this.textPair);

        breakBefore =
                direction == 1 && (this.textLayout.needsRotation() || this.textLayout.getVerticalType() == 1);

        // A single matching character disables word breaking
        // unless the validated text starts with punctuation
        if (this.textPair.originalString.length() == 1 && !StringHelper.isNullOrEmpty(this.textPair.validatedString)) {
            if (breakBefore
                    ? CharClassifier.isAsciiLetter(this.textPair.originalString.charAt(0))
                    && CharClassifier.isCjk(this.textPair.originalString.charAt(0))
                    : CharClassifier.isCjk(this.textPair.originalString.charAt(0))) {
                if (!CharClassifier.isPunctuation(this.textPair.validatedString.charAt(0))) {
                    // This changes only the local parameter, not the caller's value. breakAfter
                    // below reads the adjusted value, so this check must run before breakAfter is
                    // computed.
                    wordBreak = false;
                }
            }
        }

        breakAfter =
                ((direction == 1 && this.textLayout.needsRotation()) || this.textLayout.isVerticalStacked()) && wordBreak;

        // When breakAfter is true, validatedString must be non-empty, because charAt(0) is read.
        // When breakAfter is false, the short-circuit skips that read.
        hangingPunctuation = breakAfter && CharClassifier.isPunctuation(this.textPair.validatedString.charAt(0));

        // A rotated layout allows a break through asianLineBreak even when breakAfter is false.
        breakAllowed = breakAfter || (this.textLayout.needsRotation() && asianLineBreak);
    }

    /// <summary>
    /// Gets a value indicating whether word can be broken before text rendering.
    /// </summary>
    public final boolean isBreakBefore() {
        return breakBefore;
    }

    /// <summary>
    /// Gets a value indicating whether word can be broken after text rendering.
    /// </summary>
    public final boolean isBreakAfter() {
        return breakAfter;
    }

    public final boolean isHangingPunctuation() {
        return hangingPunctuation;
    }

    /// <summary>
    /// Gets a value indicating whether break is allowed for the word.
    /// </summary>
    public final boolean isBreakAllowed() {
        return breakAllowed;
    }

    public final boolean isBreakAfterNotHanging() {
        return isBreakAfter() && !isHangingPunctuation();
    }

    /**
     * This reads vertical stacking directly, not the breakBefore flag.
     */
    public final boolean isBreakBeforeNotHanging() {
        return textLayout.isVerticalStacked() && !isHangingPunctuation();
    }
}
