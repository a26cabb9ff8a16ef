/*
 * Holds one run of text for HTML output, escaping markup characters when written, and reports
 * whether it counts as preformatted through a flag that computeSelectorFlags sets.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

class HtmlText extends HtmlChildNode
{
    private String text;
    private boolean ready;

    HtmlText(String text)
    {
        StringUtils.hasText(text);
        this.text = text;
    }

    /**
     * Escapes ampersand, less-than and greater-than as named entities and a non-breaking space as
     * a numeric reference, copying every other character as is, so "a<b" becomes "a&lt;b".
     */
    @Override
    final void appendHtml(StringBuilder output, NamespaceScope scope)
    {
        for (int i = 0; i < text.length(); i++)
        {
            switch (text.charAt(i))
            {
                case '&':
                    MapUtil.append(output, "&amp;");
                    break;

                case '<':
                    MapUtil.append(output, "&lt;");
                    break;

                case '>':
                    MapUtil.append(output, "&gt;");
                    break;

                case '\u00a0':
                    MapUtil.append(output, "&#xa0;");
                    break;

                default:
                    output.append(text.charAt(i));
                    break;
            }
        }
    }

    @Override
    final boolean isBlock()
    {
        return false;
    }

    @Override
    final boolean isPre()
    {
        // Stays false until computeSelectorFlags runs with resetKnown set.
        return this.ready;
    }

    final String getText()
    {
        return this.text;
    }

    @Override
    protected final boolean computeSelectorFlags(boolean resetKnown, boolean strict)
    {
        // Without a reset the earlier flag is kept; the method returns true in every case.
        if (!resetKnown)
        {
            return true;
        }

        if (strict)
        {
            StringUtils.hasText(text);
            ready = true;
        }
        else
        {
            ready = CssMapper.matchesKeyword(text, true);
        }

        return true;
    }
}
