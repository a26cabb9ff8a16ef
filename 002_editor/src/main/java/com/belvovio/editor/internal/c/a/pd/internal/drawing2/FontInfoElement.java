/*
 * Holds font substitution rules as equate elements inside a map child and resolves a requested
 * font name and style bits against them. matchFont walks the equates in order and applies the
 * first one whose from pattern matches. It returns the replacement name and style through
 * one-element array parameters. Style bit 1 stands for bold and bit 2 for italic.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

class FontInfoElement extends XfaConfigBase {

    @Override
    public SvgElement createCopy() {
        return new FontInfoElement();
    }

    @Override
    public String[] allowedChildNames() {
        return new String[]{MapElement.elementName()};
    }

    static String elementName() {
        return "fontInfo";
    }
    
    @Override
    public String getTagName() {
        return elementName();
    }

    /**
     * Bit 1 selects bold, so style 3 gives bold here and italic in styleName.
     */
    private String weightName(int style) {
        if ((style & 1) != 0) {
            return "bold";
        } else {
            return "normal";
        }
    }

    private String styleName(int style) {
        if ((style & 2) != 0) {
            return "italic";
        } else {
            return "normal";
        }
    }

    /**
     * Skips any equate with an empty from or to, or a from that does not split into exactly three
     * parts; a "*" in the weight or style slot matches anything. The first match ends the search:
     * if its to lacks three parts, the result is false and later equates are not tried. newStyle
     * only gains bits, so style 1 mapped to Serif_normal_italic yields 3.
     */
    boolean matchFont(String name, int style, String[] newName, int[] newStyle) {
        NodeList2 equates = resolveAll("map[0].equate[*]");
        newName[0] = null;
        newStyle[0] = style;
        Iterator iterator = equates.asList().iterator();
        while (iterator.hasNext()) {
            EquateElement ee = (EquateElement) iterator.next();
            if (Strings.isEmpty(ee.getFrom()) || Strings.isEmpty(ee.getTo())) {
                continue;
            }
            String[] from = Strings.split(ee.getFrom(), '_');
            if (from.length != 3) {
                continue;
            }
            if (!Strings.equalsUpTo(name, from[0], (short) 3)
                    || (!Strings.equal("*", from[1]) && !Strings.equalsUpTo(from[1], weightName(style), (short) 3))
                    || (!Strings.equal("*", from[2]) && !Strings.equalsUpTo(from[2], styleName(style), (short) 3))) {
                continue;
            }
            String[] to = Strings.split(ee.getTo(), '_');
            if (to.length != 3) {
                return false;
            }

            if (Strings.equalsUpTo(to[1], "bold", (short) 3)) {
                newStyle[0] |= 1;
            }
            if (Strings.equalsUpTo(to[2], "italic", (short) 3)) {
                newStyle[0] |= 2;
            }
            newName[0] = to[0];
            return true;
        }

        return false;
    }
}
