/*
 * Binds a single text portion to the TextBinding base and can relabel its language on each write.
 * A portion still tagged with matchLanguage is given replaceLanguage; any other id is left as it
 * is.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IPortion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class PortionTextBinding extends TextBinding
{
    private final IPortion portion;
    private final String matchLanguage;
    private final String replaceLanguage;
    
    public PortionTextBinding(final IPortion portion, final String matchLanguage, final String replaceLanguage) {
        super("span");
        this.portion = portion;
        this.matchLanguage = matchLanguage;
        this.replaceLanguage = replaceLanguage;
    }
    
    @Override
    protected String getText() {
        return this.portion.getText();
    }
    
    @Override
    protected void setText(final String value) {
        // The text is written first and the language check follows, so relabelling happens only
        // through setText and never on reads.
        this.portion.setText(value);
        if (StringUtils.areEqual(this.portion.getPortionFormat().getLanguageId(), this.matchLanguage)) {
            this.portion.getPortionFormat().setLanguageId(this.replaceLanguage);
        }
    }
}
