/*
 * Collects parenthesised spans of a string using a greedy pattern. Each hit is stored in a list
 * that keeps growing across calls.
 */
package com.belvovio.editor.internal.c.a.ms.System.Text.RegularExpressions;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GroupRegexpHandler
{
    private List<String> resultList = new List<String>();

    /**
     * The middle class matches any character, so each hit runs from a '(' to the last ')' after
     * it.
     */
    private String patternExpression = "(\\()([\\w|\\W]*)(\\))";

    public boolean parseInputString(String input)
    {
        boolean b = false;
        Pattern p = Pattern.compile(this.patternExpression);
        Matcher m = p.matcher(input);
        while (m.find())
        {
            b = true;
            String match = m.group();
            this.resultList.add(match);
        }

        return b;
    }

    public List<String> getResultList()
    {
        return this.resultList;
    }

    public static void main(String argv[])
    {
        String sequence = "A(B(C))";

        GroupRegexpHandler regHandler = new GroupRegexpHandler();
        // For A(B(C)) this prints true, then 1 (B(C)), because the greedy match covers the nested
        // parentheses in a single hit.
        boolean b = regHandler.parseInputString(sequence);

        System.out.println(b);

        List<String> list = regHandler.getResultList();
        int counter = 0;

        for (String s : list)
        {
            ++counter;
            System.out.println(counter + " " + s);
        }
    }
}
