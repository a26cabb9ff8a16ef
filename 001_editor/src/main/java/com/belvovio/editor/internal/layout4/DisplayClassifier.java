/*
 * Decides whether an element lays out as a block, and maps display keywords to small integer
 * codes. The decision uses the element's "display" declaration when there is one, and otherwise a
 * fixed list of block tag names. isBlockWithin first computes that declaration by feeding the
 * element and all its ancestors to a fresh style processor, root first. The code map and tag table
 * are static, filled once when the class loads, and shared by every instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import java.util.Collection;
import java.util.HashMap;

final class DisplayClassifier {
    /**
     * Source of the style processor that isBlockWithin builds for each call.
     */
    private RootStyleContext matcher;
    /**
     * Display keyword to code, filled by the static block; keywords not in it are reported as 0,
     * the same code as inline.
     */
    private static HashMap<CssValue, Integer> displayCodes = new HashMap();
    /**
     * Holds 36 names; isBlockTag treats lookup results 0 through 35 as block and any other result
     * as not block.
     */
    private static final KeywordTable blockTags = new KeywordTable(new String[]{"address", "article", "aside", "audio", "blockquote", "body", "canvas", "div", "dl", "dd", "fieldset", "figcaption", "figure", "footer", "form", "h1", "h2", "h3", "h4", "h5", "h6", "hr", "html", "header", "hgroup", "li", "noscript", "ol", "p", "pre", "table", "tfoot", "ul", "video", "xmp", "listing"});

    DisplayClassifier(RootStyleContext matcher) {
        this.matcher = matcher;
    }

    // Without a display value, or with "none", the tag name decides.
    static boolean isBlockDisplay(StyleFlags element, StyleProperties4 properties) {
        // Otherwise any display value that is not only inline or only inline-block counts as
        // block, so "table" gives true and "inline" gives false.
        StyleDeclaration display;
        return (display = properties.getEntry("display")) != null && !(display.getValue()).containsOnly(CssValue.NONE) ? !(display.getValue()).containsOnly(CssValue.INLINE) && !(display.getValue()).containsOnly(CssValue.INLINE_BLOCK) : isBlockTag(element.getPrefix());
    }

    /**
     * Only the first keyword of the display value is looked up, so "table-cell" gives 13. A
     * missing declaration or an unlisted keyword gives 0, which can't be told apart from inline.
     */
    static int getDisplayCode(StyleProperties4 properties) {
        StyleDeclaration display;
        return (display = properties.getEntry("display")) == null ? 0 : (displayCodes.containsKey((display.getValue()).first()) ? (Integer)displayCodes.get((display.getValue()).first()) : 0);
    }

    final boolean isBlockWithin(StyleFlags element, Collection<FormulaBinding> bindings) {
        ObjectStack ancestors = new ObjectStack();

        // The element is pushed first and the root last, so the pops below come out root first and
        // the processor's current style ends on the element itself.
        for(XmlNode2 node = element; node != null; node = node.getParent()) {
            ancestors.push(node);
        }

        // A new processor per call, so no style state carries over between calls.
        ElementStyleProcessor processor = this.matcher.createPaginator(bindings);

        // Apply styles from the root down to the element
        while(ancestors.size() != 0) {
            processor.processRoot((XmlNode2)ancestors.pop());
        }

        return isBlockDisplay(element, processor.currentStyle());
    }

    static boolean isBlockTag(String tagName) {
        switch(blockTags.lookup(tagName)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                return true;
            default:
                return false;
        }
    }

    static {
        MapUtil.put(displayCodes, CssValue.INLINE, 0);
        MapUtil.put(displayCodes, CssValue.BLOCK, 1);
        MapUtil.put(displayCodes, CssValue.INLINE_BLOCK, 2);
        MapUtil.put(displayCodes, CssValue.LIST_ITEM, 3);
        MapUtil.put(displayCodes, CssValue.RUN_IN, 4);
        MapUtil.put(displayCodes, CssValue.TABLE, 5);
        MapUtil.put(displayCodes, CssValue.INLINE_TABLE, 6);
        MapUtil.put(displayCodes, CssValue.TABLE_CAPTION, 7);
        MapUtil.put(displayCodes, CssValue.TABLE_HEADER_GROUP, 8);
        MapUtil.put(displayCodes, CssValue.TABLE_COLUMN_GROUP, 9);
        MapUtil.put(displayCodes, CssValue.TABLE_COLUMN, 10);
        MapUtil.put(displayCodes, CssValue.TABLE_ROW_GROUP, 11);
        MapUtil.put(displayCodes, CssValue.TABLE_ROW, 12);
        MapUtil.put(displayCodes, CssValue.TABLE_CELL, 13);
        MapUtil.put(displayCodes, CssValue.TABLE_FOOTER_GROUP, 14);
        MapUtil.put(displayCodes, CssValue.NONE, 15);
    }
}
