/*
 * Describes a prefixed content property built on the inherited content-list parser. It adds two
 * page-number keywords, each turned into a function value, and appends every other value to the
 * list unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.FunctionValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ContentProperty extends ContentListProperty {
    /**
     * Order matters: parseKeyword accepts only indexes 0 and 1, so inserting or reordering words
     * changes which are accepted.
     */
    private final static KeywordTable contentKeywords = new KeywordTable(
            "currentpagenumber",
            "totalpagesnumber");

    @Override
    public String getName() {
        return "-aspose-content";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.CONTENT;
    }

    @Override
    protected boolean parseKeyword(String keyword, CSSValueList list, ValueNode token) {
        // Null or empty text returns false, the same result as an unknown word.
        if (StringUtil.isNullOrEmpty(keyword)) {
            return false;
        }

        switch (contentKeywords.indexOf(keyword)) {
            case 0:
            case 1: {
                // A keyword is accepted only bare, and is added as a function value named by the
                // keyword text. A parameter makes it an error at the token's position rather than
                // a false result.
                if (token.getParameter() == null) {
                    list.add(new FunctionValue(keyword));
                    return true;
                } else {
                    throw createException(token.getPosition());
                }
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void addValue(CSSValueList list, CSSValue value) {
        list.add(value);
    }
}
