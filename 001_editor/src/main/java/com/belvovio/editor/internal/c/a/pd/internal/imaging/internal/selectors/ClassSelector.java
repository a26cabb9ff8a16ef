/*
 * Matches .name selectors by searching the class attribute for the class name as a whole
 * whitespace-delimited word. Whether case matters comes from the settings of the document that
 * owns the rule.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class ClassSelector extends AttributeSelector {
    private static final String classAttr = "class";
    private static final String space = " ";
    /**
     * Set once in the constructor and false when the class name contains a space; such a selector
     * never matches any element.
     */
    private boolean singleToken;

    public ClassSelector(String prefix, String className) {
        super(prefix, classAttr, className);
        this.singleToken = StringUtils.indexOf(this.getAttributeValue(), space) == -1;
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        if (!this.singleToken) {
            return false;
        } else if (!this.hasAttributeNode(element)) {
            return false;
        } else {
            short comparison;
            // Comparison mode 4 is used when the options report case sensitivity, mode 5
            // otherwise; every link from the context through root, owner, settings and options is
            // dereferenced here.
            if (this.getContext().getRoot().getOwner().getSettings().getOptions().isCaseSensitive()) {
                comparison = 4;
            } else {
                comparison = 5;
            }

            String classList = this.findAttributeNode(element);
            String className = this.getAttributeValue();
            int listLength = classList.length();
            int nameLength = className.length();

            // Each hit must start the list or follow whitespace, and must end the list or precede
            // whitespace, else the search resumes at index + nameLength. For "xfoo foo" and "foo",
            // the hit at 1 follows 'x' and is rejected; the next hit is at 5, after a space,
            // ending at 8 == listLength, so it matches.
            for (int index = StringUtils.indexOf(classList, className, comparison); index != -1;
                    index = StringUtils.indexOf(classList, className, index + nameLength, comparison)) {
                // the match counts only when it is delimited on both sides
                if ((index == 0 || Char2.isWhiteSpace(classList.charAt(index - 1)))
                        && (index + nameLength == listLength || Char2.isWhiteSpace(classList.charAt(index + nameLength)))) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public String describe() {
        return StringUtils.concat(new String[]{".", this.getAttributeValue()});
    }

    @Override
    public short getType() {
        return 9;
    }
}
