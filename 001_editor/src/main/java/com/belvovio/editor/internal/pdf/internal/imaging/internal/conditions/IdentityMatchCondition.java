/*
 * Parses the input text into an Identity once, at construction, and matches when that Identity
 * equals the settings' quality value. A parse failure leaves a fixed fallback Identity in place.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.MediaFeature;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Identity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

public class IdentityMatchCondition extends MediaFeature {
    /**
     * The initializer value is replaced on every constructor path that completes.
     */
    private Identity identity = new Identity();

    public IdentityMatchCondition(final String keyword, final CssValue input) {
        super(keyword, input);
        try {
            // A ClassCastException from this cast is also a RuntimeException, so a result of the
            // wrong type falls back as well.
            identity = (Identity)HandlerRegistry.getRecordHandler(Identity.class).parse(input.toText());
        } catch (RuntimeException e) {
            // Any RuntimeException from lookup, parsing or the cast ends here. Errors and other
            // throwables still leave the constructor.
            identity = Identity.EMPTY;
        }
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        return identity.equals(settings.getQuality());
    }
}
