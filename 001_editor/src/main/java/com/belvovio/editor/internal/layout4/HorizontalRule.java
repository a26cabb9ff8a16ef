/*
 * Recognizes a line whose content is one character repeated, marks the node with action 2 and a
 * level, and can absorb the lines and text of another line processor. The text replaced on
 * absorbing is kept in cachedText and still counts toward getLength.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class HorizontalRule extends HeadingNode
{
    private String cachedText;

    @Override
    final boolean matchesAt(String text, int index)
    {
        if (!matchText(text, index))
        {
            return false;
        }
        // More than three columns of indent, empty content, mixed characters, or any prefix or
        // suffix reject the line; "===" with indent 0 passes, "=-=" does not.
        if (getIndent() > 3)
        {
            return false;
        }
        if (getContent().length() == 0)
        {
            return false;
        }
        char ch = getContent().charAt(0);
        for (int j = 1; j < getContent().length(); j++)
        {
            if (getContent().charAt(j) != ch)
            {
                return false;
            }
        }
        if (StringUtils.isNullOrEmpty(getPrefix()) &&
            StringUtils.isNullOrEmpty(getSuffix()))
        {
            setAction(2);
            // '=' underline gives level 1, '-' gives level 2
            setLevel(ch == '=' ? 1 : 2);
            return true;
        }
        return false;
    }

    final void copyFrom(TextLineProcessor processor)
    {
        ListUtil.addAll(getLines(), processor.getLines());
        copyStateFrom(processor);
    }

    static boolean canMerge(TextLineProcessor processor)
    {
        // Merging is refused when a non-empty processor holds a kind 17 child anywhere below it,
        // or when its kind 25 or 26 child has an action other than 3.
        if (!processor.isEmpty() &&
            processor.findChild((byte) 17, true) != null)
        {
            return false;
        }
        AbstractListNode listNode = (AbstractListNode) processor
            .getChildOfKind((byte) 25, (byte) 26);
        if (listNode != null &&
            listNode.getAction() != 3)
        {
            return false;
        }
        return true;
    }

    @Override
    protected final boolean isSeparator(char ch)
    {
        return ch == '=' || ch == '-';
    }

    private void copyStateFrom(NodeVisitor source)
    {
        // Saves the current text before overwriting it with the source's, so getLength still
        // measures the earlier text.
        cachedText = getText();
        setText(source.getText());
    }

    @Override
    final byte getKind()
    {
        return 16;
    }

    @Override
    final int getLength()
    {
        return getCachedOrText().length() + getContent().length();
    }

    @Override
    final int getLeadingWidth()
    {
        int leadingWidth = getIndent();
        if (getLines().size() > 0)
        {
            String firstLine = (String) getLines().get(0);
            int tabIndex = StringUtils.indexOfNonWhitespace(firstLine);
            // Adds the column width of the first line's leading whitespace to the indent; indent 1
            // with first line "  ---" adds the width of two spaces, and a result of -1 adds
            // nothing.
            if (tabIndex != -1)
            {
                leadingWidth += MarkdownHelper.getColumnWidth(
                    firstLine.substring(0, tabIndex + 0));
            }
        }
        return leadingWidth;
    }

    private String getCachedOrText()
    {
        if (cachedText == null)
        {
            return getText();
        }
        return cachedText;
    }
}
