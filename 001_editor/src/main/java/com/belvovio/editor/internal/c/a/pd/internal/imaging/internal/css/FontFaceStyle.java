/*
 * Represents an @font-face rule whose body is a PropertyList of declarations. toCssText wraps
 * their CSS text in the at-rule, and the font getters each read one descriptor from it. Each
 * getter turns a PropertyId into a numeric id through the owner's parent and returns that
 * declaration's text, or null when the face does not declare it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FontFileSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleDeclarations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontface.FontFaceHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class FontFaceStyle extends CssRule implements FontFaceHolder, FontFileSource {
    public FontFaceStyle(CssStyleElement element, CssNode parent) {
        super(element, parent, (short) 5);
    }

    public String toCssText() {
        // The doubled braces in the format produce literal braces, so the declarations appear
        // inside @font-face { ... }.
        return StringUtils.format("@font-face {{ {0} }}", new Object[]{fontFaceDeclarations.toCssText()});
    }

    public void setCssText(String value) {
        throw new NotImplementedException();
    }

    /**
     * As a field initializer, this runs only after the CssRule constructor returns, so the field
     * is still null during that constructor.
     */
    private final CssDeclarations fontFaceDeclarations = new PropertyList(this);

    public StyleDeclarations getDeclarations() {
        return fontFaceDeclarations;
    }

    public String getFontFamily() {
        // Each call goes through getOwner().getParent(), so the rule needs an owner with a parent
        // before any font getter is used.
        return fontFaceDeclarations.getValueById(getOwner().getParent().getIdByProperty(PropertyId.FONT_FAMILY));
    }

    public String getFontSize() {
        return fontFaceDeclarations.getValueById(getOwner().getParent().getIdByProperty(PropertyId.FONT_SIZE));
    }

    public String getFontStyle() {
        return fontFaceDeclarations.getValueById(getOwner().getParent().getIdByProperty(PropertyId.FONT_STYLE));
    }

    public String getFontWeight() {
        return fontFaceDeclarations.getValueById(getOwner().getParent().getIdByProperty(PropertyId.FONT_WEIGHT));
    }

    public String getFontVariant() {
        return fontFaceDeclarations.getValueById(getOwner().getParent().getIdByProperty(PropertyId.FONT_VARIANT));
    }

    public String getFontStretch() {
        return fontFaceDeclarations.getValueById(getOwner().getParent().getIdByProperty(PropertyId.FONT_STRETCH));
    }
}
