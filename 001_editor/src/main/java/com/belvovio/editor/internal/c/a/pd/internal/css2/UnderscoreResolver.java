package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.text.GlyphTable;

/**
 * Property resolver that yields a fixed value when the token at the configured index has type code 95.
 */
public class UnderscoreResolver extends PropertySet.Property {
    /**
     * Index of the token tested in resolveValueOrDefault. It is 0 until setCharIndex is called,
     * and the index argument is not used for this lookup.
     */
    private int charIndex = 0;

    public UnderscoreResolver(int tag) {
        super(tag);
    }

    public void setCharIndex(int value) {
        this.charIndex = value;
    }

    @Override
    public CssValue resolveValueOrDefault(int index, GlyphTable table, boolean onlyShorthand, boolean orDefault) {
        // The base resolution always runs and is returned unchanged for any type code other than
        // 95.
        final CssValue original = super.resolveValueOrDefault(index, table, onlyShorthand, orDefault);

        switch (table.getToken((int) this.charIndex).getTypeCode()) {
            case 95:
                return KnownValues.underscore;
        }

        return original;
    }
}
