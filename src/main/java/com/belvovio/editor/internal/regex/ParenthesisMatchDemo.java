/*
 * Collects parenthesised substrings of an input with one regular expression; matches accumulate in
 * the list field across findMatches calls.
 */
package com.belvovio.editor.internal.regex;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ParenthesisMatchDemo {

    private List<String> matches = new List<String>();
    /**
     * [\w|\W] matches any character and * is greedy, so one match runs from the first '(' to the
     * last ')': for "A(B(C))" the only match is "(B(C))", so runDemo prints true then "1 (B(C))".
     */
    private String pattern = "(\\()([\\w|\\W]*)(\\))";

    public boolean findMatches(String input) {
        boolean found = false;
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher m = p.matcher(input);
        while (m.find()) {
            found = true;
            String match = m.group();
            matches.add(match);
        }
        return found;
    }

    public List<String> getMatches() {
        return matches;
    }

    public static void runDemo(String[] args) {
        String testString = "A(B(C))";
        ParenthesisMatchDemo pd = new ParenthesisMatchDemo();
        System.out.println(pd.findMatches(testString));
        List<String> matches = pd.getMatches();
        int counter = 0;
        for (String mtch : matches) {
            System.out.println(++counter + " " + mtch);
        }
    }
}
