package com.belvovio.editor.internal.c.a.pd.internal.html.dom.css;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * The CSS engine's shared keyword values (CssKeywords) under the names the rendering side imports:
 * CssValues.CssValueConstants.X and CssValues.Keywords.X are the same objects as CssKeywords.X.
 */
public final class CssValues {
    private CssValues() {
    }

    public static final class CssValueConstants extends CssKeywords {
        private CssValueConstants() {
        }
    }

    public static final class Keywords extends CssKeywords {
        private Keywords() {
        }
    }
}
