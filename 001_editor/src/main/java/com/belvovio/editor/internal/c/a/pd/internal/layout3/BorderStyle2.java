/*
 * Holds a border rule's style as an integer code and its width. parseStyle turns a style name into
 * a code and getStyleName turns the code back into a name, so the two tables must stay in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout3;

import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class BorderStyle2 extends LayoutNode {
    /**
     * Starts as the same code that parseStyle and getStyleName pair with "solid".
     */
    private int style = 133;
    private int ruleWidth = 1000;

    public void setStyle(int style) {
        this.style = style;
    }

    public void parseStyle(String text) {
        // Lowercasing first makes the match ignore case, so "DOTTED" sets the same code as
        // "dotted"; a name that matches no branch leaves the current style unchanged.
        text = StringUtil.toLowerInvariant(text);
        if ("dotted".equals(text)) {
            setStyle(36);
        } else if ("dashed".equals(text)) {
            setStyle(31);
        } else {
            if ("solid".equals(text)) {
                setStyle(133);
            } else if ("double".equals(text)) {
                setStyle(37);
            } else if ("groove".equals(text)) {
                setStyle(55);
            } else if ("ridge".equals(text)) {
                setStyle(119);
            } else if ("none".equals(text)) {
                setStyle(95);
            }
        }
    }

    public void setWidth(int width) {
        this.ruleWidth = width;
    }

    public int getStyle() {
        return this.style;
    }

    public String getStyleName() {
        switch (this.getStyle()) {
            case 119:
                return "ridge";
            case 133:
                return "solid";
            case 37:
                return "double";
            case 55:
                return "groove";
            case 31:
                return "dashed";
            case 36:
                return "dotted";
            case 95:
                return "none";
        }

        // Reached only when setStyle stored a code outside the seven listed above.
        throw new InvalidOperationException2(StringUtil.concat(new String[]{"Unsupported rule style: ", Int32Helper.toText(this.getStyle())}));
    }

    public int getWidth() {
        return this.ruleWidth;
    }

}
