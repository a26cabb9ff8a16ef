/*
 * Translates HTML-style cell attributes into CSS declarations in a NamedStyleList. applyStyles
 * runs a fixed sequence: the dir mapping, the subclass's element style, the optional extra style,
 * and finally the hidden check when hasBlockStyle allows it. Every write goes through
 * addOrReplace, so a later step overrides an earlier one that set the same property. Subclasses
 * use the protected bgcolor and valign helpers from their own style hooks.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

abstract class CellAttributeStyler
{
    /**
     * Keyword positions are relied on by the switches below: indices 0–3 are valign values and 4–5
     * are dir values, so reordering this list changes the mapping.
     */
    private static final KeywordTable keywords = new KeywordTable("top", "middle", "bottom", "baseline", "ltr", "rtl");

    /**
     * Only bit 1 of flags is read here: when it is set, applyExtraStyle is skipped. For example,
     * flags 3 skips it and flags 2 runs it.
     */
    final void applyStyles(XmlNode2 cell, NamedStyleList styles, int flags)
    {
        applyDirection(cell, styles);
        this.applyElementStyle(cell, styles);
        if ((flags & 1) == 0)
        {
            this.applyExtraStyle(cell, styles);
        }

        if (this.hasBlockStyle())
        {
            applyHidden(cell, styles);
        }
    }

    protected boolean hasBlockStyle()
    {
        return true;
    }

    protected abstract void applyElementStyle(XmlNode2 cell, NamedStyleList styles);

    protected void applyExtraStyle(XmlNode2 cell, NamedStyleList styles)
    {
    }

    protected static void applyBackground(XmlNode2 cell, NamedStyleList styles)
    {
        CssValue color;
        // A bgcolor that parseColor cannot turn into a colour yields null, and the styles are left
        // untouched.
        if ((color = CssValue.parseColor(cell.getAttribute("bgcolor"))) != null)
        {
            styles.addOrReplace(new NamedPart("background-color", color));
        }
    }

    protected static void applyVerticalAlign(XmlNode2 cell, NamedStyleList styles)
    {
        // A missing valign becomes "" and matches no case. The value is lowercased first, so "Top"
        // maps to index 0. The dir keywords at indices 4 and 5 have no case here and add nothing.
        switch (keywords.indexOf(StringFormatter.toLowerInvariant(cell.getAttributeValue("valign", ""))))
        {
            case 0:
                styles.addOrReplace(new NamedPart("vertical-align", CssValue.TOP));
                break;

            case 1:
                styles.addOrReplace(new NamedPart("vertical-align", CssValue.MIDDLE));
                break;

            case 2:
                styles.addOrReplace(new NamedPart("vertical-align", CssValue.BOTTOM));
                break;

            case 3:
                styles.addOrReplace(new NamedPart("vertical-align", CssValue.BASELINE));
                break;
        }
    }

    private static void applyDirection(XmlNode2 node, NamedStyleList styles)
    {
        // Either dir keyword also sets unicode-bidi to embed. The valign keywords at indices 0–3
        // fall through without a rule.
        switch (keywords.indexOf(StringFormatter.toLowerInvariant(node.getAttributeValue("dir", ""))))
        {
            case 4:
                styles.addOrReplace(new NamedPart("direction", CssValue.LTR));
                styles.addOrReplace(new NamedPart("unicode-bidi", CssValue.EMBED));
                break;

            case 5:
                styles.addOrReplace(new NamedPart("direction", CssValue.RTL));
                styles.addOrReplace(new NamedPart("unicode-bidi", CssValue.EMBED));
                break;
        }
    }

    private static void applyHidden(XmlNode2 node, NamedStyleList styles)
    {
        // Only the attribute's presence is tested, so hidden="" still produces display none.
        if (node.getAttribute("hidden") != null)
        {
            styles.addOrReplace(new NamedPart("display", CssValue.NONE));
        }
    }
}
