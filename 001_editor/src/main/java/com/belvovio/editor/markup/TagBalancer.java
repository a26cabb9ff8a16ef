package com.belvovio.editor.markup;

import com.belvovio.editor.htmlcss.nodes.EndTagToken;
import com.belvovio.editor.htmlcss.nodes.HtmlTokenBase;
import com.belvovio.editor.htmlcss.nodes.HtmlTokensContainer;
import com.belvovio.editor.htmlcss.nodes.StartTag;
import com.belvovio.editor.htmlcss.nodes.TextNode;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.ms.System.Converter;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// Balances HTML tags within specified tokens container.
public class TagBalancer
{
    /**
     * Escapes ampersands in text tokens, closes unclosed nested tags before
     * the matching end tag and removes stray end tags.
     *
     * @param tokens Tokens container.
     */
    public static void balanceTags(HtmlTokensContainer tokens)
    {
        // The stack holds open non-self-closing tags, innermost on top. Token insertions and
        // removals wait until the loop ends, so the container is not changed while it is iterated.
        Stack<StartTag> stack = new Stack<StartTag>();
        List<EndTagToken> unmatchedEnds = new List<EndTagToken>();
        List<StartTag> buffer = new List<StartTag>();
        List<KeyValuePair<EndTagToken, List<String>>> reopenings = new List<KeyValuePair<EndTagToken, List<String>>>();
        for (HtmlTokenBase node : tokens)
        {
            // escape ampersands in text tokens
            TextNode textNode = Operators.as(node, TextNode.class);
            if (textNode != null)
            {
                // Every ampersand is escaped, including ones already part of an entity, so "&amp;"
                // becomes "&amp;amp;". Running the balancer twice escapes again.
                if (StringExtensions.contains(textNode.getText(), "&")) {
                    textNode.setText(StringExtensions.replace(textNode.getText(), "&", "&amp;"));
                }
            }
            StartTag startTag = Operators.as(node, StartTag.class);
            if (startTag != null)
            {
                if (!startTag.isSelfClosing()) {
                    stack.push(startTag);
                }
            } else {
                EndTagToken endTag = Operators.as(node, EndTagToken.class);
                if (endTag != null)
                {
                    // (1): no tags opened at all, we have stray end tag w/o opening
                    if (stack.size() == 0) {
                        unmatchedEnds.addItem(endTag);
                    } else {
                        // (2): if we see matching end tag and that's not self-closed tag, remove to move to upper nesting level
                        // (short) 5 is an ordinal case-insensitive comparison
                        if (stack.size() > 0 && StringExtensions.equals(stack.peek().getTagName(), endTag.getTagName(), (short) 5)) {
                            if (!stack.peek().isSelfClosing()) {
                                stack.pop();
                            } else {
                                // (3): if we see matching end tag
                                // and previous tag is self-closed tag, we have stray end tag w/o opening
                                unmatchedEnds.addItem(endTag);
                            }
                        } else {
                            // Pops open tags until a match is found. For "<b><i></b>", "i" lands
                            // in the buffer, "b" matches, and an end tag for "i" is queued before
                            // "</b>".
                            buffer.clear();
                            boolean found = false;
                            while (stack.size() > 0) {
                                // (4): pop opened tag while not find matching opening tag
                                StartTag node1 = stack.pop();
                                if (StringExtensions.equals(node1.getTagName(), endTag.getTagName(), (short) 5)) {
                                    found = true;
                                    break;
                                } else {
                                    // (4): memorize opened tags which have to be closed before this end tag
                                    buffer.addItem(node1);
                                }
                            }
                            if (found) {
                                List<String> tagsToReopen = buffer.convertAll(new Converter() {
                                    @Override
                                    public Object invoke(Object tag) {
                                        return ((StartTag) tag).getTagName();
                                    }
                                });
                                // (5): nested tags we have to close before the end tag
                                reopenings.addItem(new KeyValuePair<EndTagToken, List<String>>(endTag, tagsToReopen));
                            } else {
                                // (5): return not matching tags
                                for (int i = buffer.size() - 1; i >= 0; i--) { stack.push(buffer.get_Item(i)); }
                                // (6): no matching opened tag at all, stray end tag
                                unmatchedEnds.addItem(endTag);
                            }
                        }
                    }
                }
            }
        }
        // insert end tags for unclosed nested tags
        for (KeyValuePair<EndTagToken, List<String>> kvp : reopenings)
        {
            for (String reOpen : kvp.getValue())
            {
                // Inserted in buffer order before the end tag, so "<b><u><i></b>" becomes
                // "<b><u><i></i></u></b>". No start tags are reinserted after it.
                tokens.insertBefore(new EndTagToken(null, null, reOpen, false), kvp.getKey());
            }
        }

        // remove stray end tags
        for (EndTagToken unmatchedEnd : unmatchedEnds) {
            // Start tags still on the stack here never get an end tag.
            tokens.remove(unmatchedEnd);
        }
    }

}
