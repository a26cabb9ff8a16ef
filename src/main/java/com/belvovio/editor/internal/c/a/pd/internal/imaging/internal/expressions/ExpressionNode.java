/*
 * Turns parenthesized expression text into a tree of nodes and prints it back. The static parse
 * pulls the top-level groups out of a text and ignores anything between them. The constructor
 * strips one group's outer parentheses and splits the inside into tokens: bare words, quoted
 * strings and nested groups. The first token becomes the name, and children are built with the
 * same constructor, so nesting is handled by recursion. findExpressionEnd matches parentheses by
 * counting depth for both steps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class ExpressionNode {
    private String name;
    private ExpressionNode[] children;

    public ExpressionNode(String str) {
        initialize(str);
    }

    public String getName() {
        return name;
    }

    private void setName(String value) {
        if (!StringUtils.equals(this.name, value)) {
            this.name = value;
        }
    }

    public ExpressionNode[] getChildren() {
        return children;
    }

    private void setChildren(ExpressionNode[] value) {
        if (getChildren() != value) {
            this.children = value;
        }
    }

    // Extracts the top-level parenthesized expressions of the text.
    public static String[] parse(String str) {
        ObjectList objectList = new ObjectList<>();
        // Example: "x (a b) y (c)" gives "(a b)" and "(c)"; after each group the search resumes
        // just past its closing parenthesis.
        for (int start = StringUtils.indexOf(str, '('); start != -1; start = StringUtils.indexOf(str, '(', start)) {
            int end = findExpressionEnd(str, start);
            if (end != -1) {
                // The third argument is a length, end - start, so the substring runs from the
                // opening parenthesis through its match.
                objectList.addItem(StringUtils.substring(str, start, end - start));
                start = end;
            }
        }
        return (String[]) objectList.toArray(new String[0]);
    }

    @Override
    public String toString() {
        String concat = StringUtils.concat(new String[]{" ", StringUtils.join(" ", (String[]) ConverterFactory.ofType(ExpressionNode.class, ArrayUtils.toList(getChildren())).selectAs(String.class, new ColorOps.PredicateFunction<ExpressionNode, String>() {
            @Override
            public String apply(ExpressionNode node) {
                return node.toString();
            }
        }).toArray())});
        // With no children this prints "(name)"; otherwise each child's own text is joined with
        // single spaces and trimmed before being placed after the name.
        return StringUtils.format("({0}{1})", new Object[]{this.name, StringUtils.trim(concat)});
    }

    // Returns the index just past the parenthesis that closes the one at start, or -1.
    private static int findExpressionEnd(String str, int start) {
        // Counts every parenthesis, including those inside quoted strings; e.g. "(a (b))" from 0
        // reaches depth 0 at index 6 and returns 7.
        int depth = 0;
        for (int pos = start; pos < str.length(); pos++) {
            if (str.charAt(pos) == '(') {
                depth++;
            } else if (str.charAt(pos) == ')') {
                depth--;
            }
            if (depth == 0) {
                return pos + 1;
            }
        }
        return -1;
    }

    private void initialize(String str) {
        String[] splitArguments = splitArguments(str);
        setName(splitArguments[0]);
        children = (ExpressionNode[]) ConverterFactory.ofType(String.class, ArrayUtils.toList(splitArguments)).selectAs(ExpressionNode.class, new ColorOps.PredicateFunction<String, ExpressionNode>() {
            @Override
            public ExpressionNode apply(String argument) {
                return new ExpressionNode(argument);
            }
        }).toArray();
    }

    // Splits an expression into its tokens: bare words, quoted strings and nested expressions.
    private static String[] splitArguments(String str) {
        String trim = StringUtils.trim(str);
        if (StringUtils.startsWith(trim, "(")) {
            // Drops the first and last characters (start 1, length length - 2), so "(a b)" becomes
            // "a b".
            trim = StringUtils.substring(trim, 1, trim.length() - 2);
        }
        ObjectList objectList = new ObjectList<>();
        // tokenStart is -1 between tokens; inQuotes is 1 inside a quoted string, so whitespace
        // there does not end the token.
        int tokenStart = -1;
        int inQuotes = 0;
        for (int pos = 0; pos < trim.length(); pos++) {
            if (!Char2.isWhiteSpace(trim.charAt(pos)) && pos != trim.length() - 1) {
                if (trim.charAt(pos) == '\"') {
                    if (inQuotes != 0) {
                        // The token spans from the opening to the closing quote, both quote marks
                        // included.
                        objectList.addItem(StringUtils.substring(trim, tokenStart, pos - tokenStart + 1));
                        inQuotes = 0;
                        tokenStart = -1;
                    } else {
                        tokenStart = pos;
                        inQuotes = 1;
                    }
                } else if (trim.charAt(pos) == '(') {
                    int end = findExpressionEnd(trim, pos);
                    // A nested group becomes one token; setting pos to end and then the loop's
                    // increment skips the character right after the group, normally a separating
                    // space.
                    objectList.addItem(StringUtils.substring(trim, pos, end - pos));
                    pos = end;
                } else if (tokenStart == -1) {
                    tokenStart = pos;
                }
            } else if (inQuotes != 0 && trim.charAt(pos) == '\"') {
                // The last character never takes the first branch, so a closing quote in that
                // position ends the quoted token here.
                objectList.addItem(StringUtils.substring(trim, tokenStart, pos - tokenStart + 1));
            } else if (tokenStart != -1 && inQuotes == 0) {
                // Whitespace outside quotes ends a bare word, and the whitespace character is not
                // included in it.
                objectList.addItem(StringUtils.substring(trim, tokenStart, pos - tokenStart));
                tokenStart = -1;
            }
        }
        return (String[]) objectList.toArray(new String[0]);
    }
}
