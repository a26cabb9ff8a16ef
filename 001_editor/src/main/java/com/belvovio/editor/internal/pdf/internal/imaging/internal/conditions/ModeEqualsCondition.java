/*
 * Parses the input text into a Toggle once, at construction, and matches when that Toggle equals
 * the settings' options value. The parsed flag and the finally block decide whether the field is
 * overwritten with Toggle.OFF.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.MediaFeature;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Toggle;

public class ModeEqualsCondition extends MediaFeature {
    private Toggle mode;

    public ModeEqualsCondition(final String keyword, final CssValue input) {
        super(keyword, input);
        // This flag becomes true only after both the parse and the cast succeed, which lets the
        // finally block tell a normal exit from an exception.
        boolean parsed = false;
        try {
            mode = (Toggle)HandlerRegistry.getRecordHandler(Toggle.class).parse(input.toText());
            parsed = true;
        } finally {
            // Fall back to the default mode if parsing throws.
            if (!parsed) {
                // The finally block has no catch, so the exception still propagates after this
                // assignment and the constructor does not complete.
                mode = Toggle.OFF;
            }
        }
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        return mode.equals(settings.getOptions());
    }
}
