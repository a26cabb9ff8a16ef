package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents math text element.
 */
public final class MathematicalText extends MathElementBase implements IMathematicalText {
    private final PortionFormat format;
    private String value;

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final IPortionFormat getFormat() {
        return this.format;
    }

    /**
     * Gets empty array, because math text has no child elements
     */
    @Override
    public final IMathElement[] getChildren() {
        // Math text never has child elements.
        return emptyChildren;
    }

    /**
     * Maps a format to a style code: 0 for no format, 1 plain, 2 bold, 3 italic, 4 bold italic. A
     * flag counts as set only when it equals 1; any other value reads as off.
     */
    static int getFontStyleCode(IPortionFormat portionFormat) {
        if (portionFormat == null) {
            return 0;
        }

        // The combined case must be tested first, or bold italic text would return 2.
        if (portionFormat.getFontBold() == 1 && portionFormat.getFontItalic() == 1) {
            return 4;
        }

        if (portionFormat.getFontBold() == 1) {
            return 2;
        }
        
        if (portionFormat.getFontItalic() == 1) {
            return 3;
        }
        
        return 1;
    }

    /**
     * Initializes a new instance of the MathematicalText class.
     */
    public MathematicalText() {
        // The default text is the empty string, never null.
        this(StringHelper.empty);
    }

    /**
     * Initializes a new instance of the MathematicalText class.
     *
     * @param mathText The math text value.
     */
    public MathematicalText(char mathText) {
        // Wraps the single char as a one-character string.
        this(StringHelper.repeat(mathText, 1));
    }

    /**
     * Initializes a new instance of the MathematicalText class.
     *
     * @param mathText The math text value.
     */
    public MathematicalText(String mathText) {
        // Null text is rejected at construction.
        if (mathText == null) {
            throw new ArgumentNullException("mathText");
        }

        this.value = mathText;
        this.format = new PortionFormat();
    }

    /**
     * Initializes a new instance of the MathematicalText class.
     *
     * @param mathText      The math text value.
     * @param portionFormat The portion format.
     */
    public MathematicalText(String mathText, IPortionFormat portionFormat) {
        if (mathText == null) {
            throw new ArgumentNullException("mathText");
        }

        if (portionFormat == null) {
            throw new ArgumentNullException("portionFormat");
        }

        // The cast requires the concrete PortionFormat, so another IPortionFormat implementation
        // throws ClassCastException. The object is stored by reference, so later changes to it
        // show through getFormat.
        this.format = (PortionFormat) portionFormat;
        this.value = mathText;
    }
}
