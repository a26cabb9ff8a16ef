package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.cmap.MatchMode;
import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class LatexSymbols {
    private static HashMap<Character, String> greekLetters = new HashMap();
    private static HashMap<Character, String> binaryOperators = new HashMap();
    private static HashMap<Character, String> relations = new HashMap();
    private static HashMap<Character, String> largeOperators = new HashMap();
    private static HashMap<Character, String> miscSymbols = new HashMap();
    private static HashMap<Character, String> arrows = new HashMap();
    private static HashMap<Character, String> dots = new HashMap();
    private static HashMap<Character, String> accents;

    static {
        ObjectHelper.put(greekLetters, '\u03b1', "\\alpha");
        ObjectHelper.put(greekLetters, '\u03b2', "\\beta");
        ObjectHelper.put(greekLetters, '\u03b3', "\\gamma");
        ObjectHelper.put(greekLetters, '\u03b4', "\\delta");
        ObjectHelper.put(greekLetters, '\u03b5', "\\varepsilon");
        ObjectHelper.put(greekLetters, '\u03f5', "\\epsilon");
        ObjectHelper.put(greekLetters, '\u03b6', "\\zeta");
        ObjectHelper.put(greekLetters, '\u03b7', "\\eta");
        ObjectHelper.put(greekLetters, '\u03b8', "\\theta");
        ObjectHelper.put(greekLetters, '\u03d1', "\\vartheta");
        ObjectHelper.put(greekLetters, '\u03b9', "\\iota");
        ObjectHelper.put(greekLetters, '\u03ba', "\\kappa");
        ObjectHelper.put(greekLetters, '\u03bb', "\\lambda");
        ObjectHelper.put(greekLetters, '\u03bc', "\\mu");
        ObjectHelper.put(greekLetters, '\u03bd', "\\nu");
        ObjectHelper.put(greekLetters, '\u03be', "\\xi");
        ObjectHelper.put(greekLetters, '\u03bf', "o");
        ObjectHelper.put(greekLetters, '\u03c0', "\\pi");
        ObjectHelper.put(greekLetters, '\u03d6', "\\varpi");
        ObjectHelper.put(greekLetters, '\u03c1', "\\rho");
        ObjectHelper.put(greekLetters, '\u03f1', "\\varrho");
        ObjectHelper.put(greekLetters, '\u03c3', "\\sigma");
        ObjectHelper.put(greekLetters, '\u03c2', "\\varsigma");
        ObjectHelper.put(greekLetters, '\u03c4', "\\tau");
        ObjectHelper.put(greekLetters, '\u03c5', "\\upsilon");
        ObjectHelper.put(greekLetters, '\u03c6', "\\varphi");
        ObjectHelper.put(greekLetters, '\u03d5', "\\phi");
        ObjectHelper.put(greekLetters, '\u03c7', "\\chi");
        ObjectHelper.put(greekLetters, '\u03c8', "\\psi");
        ObjectHelper.put(greekLetters, '\u03c9', "\\omega");
        ObjectHelper.put(greekLetters, '\u0391', "A");
        ObjectHelper.put(greekLetters, '\u0392', "B");
        ObjectHelper.put(greekLetters, '\u0393', "\\Gamma");
        ObjectHelper.put(greekLetters, '\u0394', "\\Delta");
        ObjectHelper.put(greekLetters, '\u0395', "E");
        ObjectHelper.put(greekLetters, '\u0396', "Z");
        ObjectHelper.put(greekLetters, '\u0397', "H");
        ObjectHelper.put(greekLetters, '\u0398', "\\Theta");
        ObjectHelper.put(greekLetters, '\u0399', "I");
        ObjectHelper.put(greekLetters, '\u039a', "K");
        ObjectHelper.put(greekLetters, '\u039b', "\\Lambda");
        ObjectHelper.put(greekLetters, '\u039c', "M");
        ObjectHelper.put(greekLetters, '\u039d', "N");
        ObjectHelper.put(greekLetters, '\u039e', "\\Xi");
        ObjectHelper.put(greekLetters, '\u039f', "O");
        ObjectHelper.put(greekLetters, '\u03a0', "\\Pi");
        ObjectHelper.put(greekLetters, '\u03a1', "P");
        ObjectHelper.put(greekLetters, '\u03a3', "\\Sigma");
        ObjectHelper.put(greekLetters, '\u03a4', "T");
        ObjectHelper.put(greekLetters, '\u03a5', "\\Upsilon");
        ObjectHelper.put(greekLetters, '\u03a6', "\\Phi");
        ObjectHelper.put(greekLetters, '\u03a7', "X");
        ObjectHelper.put(greekLetters, '\u03a8', "\\Psi");
        ObjectHelper.put(greekLetters, '\u03a9', "\\Omega");
        ObjectHelper.put(binaryOperators, '\u00f7', "\\text{ \\textdiv }");
        ObjectHelper.put(binaryOperators, '\u00d7', "\\text{ \\texttimes }");
        ObjectHelper.put(binaryOperators, '\u00b1', "\\pm");
        ObjectHelper.put(binaryOperators, '\u2213', "\\mp");
        ObjectHelper.put(binaryOperators, '\u221d', "\\propto");
        ObjectHelper.put(binaryOperators, '\u2215', "/");
        ObjectHelper.put(binaryOperators, '\u2218', "\\circ");
        ObjectHelper.put(binaryOperators, '\u2219', "\\bullet");
        ObjectHelper.put(binaryOperators, '\u22c5', "\\cdot");
        ObjectHelper.put(binaryOperators, '\u2229', "\\cap");
        ObjectHelper.put(binaryOperators, '\u222a', "\\cup");
        ObjectHelper.put(binaryOperators, '\u228e', "\\uplus");
        ObjectHelper.put(binaryOperators, '\u2293', "\\sqcap");
        ObjectHelper.put(binaryOperators, '\u2294', "\\sqcup");
        ObjectHelper.put(binaryOperators, '\u2227', "\\wedge");
        ObjectHelper.put(binaryOperators, '\u2228', "\\vee");
        ObjectHelper.put(relations, '\u2260', "\\neq");
        ObjectHelper.put(relations, '<', "<");
        ObjectHelper.put(relations, '>', ">");
        ObjectHelper.put(relations, '\u2264', "\\leq");
        ObjectHelper.put(relations, '\u2265', "\\geq");
        ObjectHelper.put(relations, '\u226e', "\\nless");
        ObjectHelper.put(relations, '\u2270', "\\nleq");
        ObjectHelper.put(relations, '\u226f', "\\ngtr");
        ObjectHelper.put(relations, '\u2271', "\\ngeq");
        ObjectHelper.put(relations, '\u2261', "\\equiv");
        ObjectHelper.put(relations, '\u223c', "\\sim");
        ObjectHelper.put(relations, '\u2243', "\\simeq");
        ObjectHelper.put(relations, '\u2248', "\\approx");
        ObjectHelper.put(relations, '\u2245', "\\cong");
        ObjectHelper.put(relations, '\u2262', "\\not\\equiv");
        ObjectHelper.put(relations, '\u2244', "\\not\\simeq");
        ObjectHelper.put(relations, '\u2249', "\\not\\approx");
        ObjectHelper.put(relations, '\u2247', "\\not\\cong");
        ObjectHelper.put(relations, '\u221d', "\\propto");
        ObjectHelper.put(relations, '\u226a', "\\ll");
        ObjectHelper.put(relations, '\u226b', "\\gg");
        ObjectHelper.put(relations, '\u2208', "\\in");
        ObjectHelper.put(relations, '\u220b', "\\ni");
        ObjectHelper.put(relations, '\u2209', "\\notin");
        ObjectHelper.put(relations, '\u2282', "\\subset");
        ObjectHelper.put(relations, '\u2283', "\\supset");
        ObjectHelper.put(relations, '\u2286', "\\subseteq");
        ObjectHelper.put(relations, '\u2287', "\\supseteq");
        ObjectHelper.put(relations, '\u227a', "\\prec");
        ObjectHelper.put(relations, '\u227b', "\\succ");
        ObjectHelper.put(relations, '\u227c', "\\preceq");
        ObjectHelper.put(relations, '\u227d', "\\succeq");
        ObjectHelper.put(relations, '\u228f', "\\sqsubset");
        ObjectHelper.put(relations, '\u2290', "\\sqsupset");
        ObjectHelper.put(relations, '\u2291', "\\sqsubseteq");
        ObjectHelper.put(relations, '\u2292', "\\sqsupseteq");
        ObjectHelper.put(relations, '\u2225', "\\parallel");
        ObjectHelper.put(relations, '\u22a5', "\\perp");
        ObjectHelper.put(relations, '\u22a2', "\\vdash");
        ObjectHelper.put(relations, '\u22a3', "\\dashv");
        ObjectHelper.put(relations, '\u22c8', "\\bowtie");
        ObjectHelper.put(relations, '\u224d', "\\asymp");
        ObjectHelper.put(largeOperators, '\u2211', "\\sum");
        ObjectHelper.put(largeOperators, '\u222b', "\\int");
        ObjectHelper.put(largeOperators, '\u222c', "\\iint");
        ObjectHelper.put(largeOperators, '\u222d', "\\iiint");
        ObjectHelper.put(largeOperators, '\u222e', "\\oint");
        ObjectHelper.put(largeOperators, '\u222f', "\\surfintegral");
        ObjectHelper.put(largeOperators, '\u2230', "\\volintegral");
        ObjectHelper.put(largeOperators, '\u2231', "\\clwintegral");
        ObjectHelper.put(largeOperators, '\u220f', "\\prod");
        ObjectHelper.put(largeOperators, '\u2210', "\\coprod");
        ObjectHelper.put(largeOperators, '\u22c2', "\\bigcap");
        ObjectHelper.put(largeOperators, '\u22c3', "\\bigcup");
        ObjectHelper.put(largeOperators, '\u22c0', "\\bigwedge");
        ObjectHelper.put(largeOperators, '\u22c1', "\\bigvee");
        ObjectHelper.put(miscSymbols, '\u221e', "\\infty");
        ObjectHelper.put(miscSymbols, '~', "\\text{ \\textasciitilde }");
        ObjectHelper.put(miscSymbols, '\u2202', "\\partial");
        ObjectHelper.put(miscSymbols, '\u221a', "\\sqrt");
        ObjectHelper.put(miscSymbols, '\u221b', "\\sqrt[3]");
        ObjectHelper.put(miscSymbols, '\u221c', "\\sqrt[4]");
        ObjectHelper.put(miscSymbols, '\u2205', "\\varnothing");
        ObjectHelper.put(miscSymbols, '%', "\\%");
        ObjectHelper.put(miscSymbols, '\u2103', "\\text{ \\textcelsius }");
        ObjectHelper.put(miscSymbols, '\u2109', "^\\circ F");
        ObjectHelper.put(miscSymbols, '\u2207', "\\nabla");
        ObjectHelper.put(arrows, '\u2190', "\\text{ \\textleftarrow }");
        ObjectHelper.put(arrows, '\u2192', "\\text{ \\textrightarrow }");
        ObjectHelper.put(arrows, '\u2191', "\\text{ \\textuparrow }");
        ObjectHelper.put(arrows, '\u2193', "\\text{ \\textdownarrow }");
        ObjectHelper.put(arrows, '\u2194', "\\leftrightarrow");
        ObjectHelper.put(arrows, '\u2195', "\\updownarrow");
        ObjectHelper.put(arrows, '\u21d0', "\\Leftarrow");
        ObjectHelper.put(arrows, '\u21d2', "\\Rightarrow");
        ObjectHelper.put(arrows, '\u21d1', "\\Uparrow");
        ObjectHelper.put(arrows, '\u21d3', "\\Downarrow");
        ObjectHelper.put(arrows, '\u21d4', "\\Leftrightarrow");
        ObjectHelper.put(arrows, '\u21d5', "\\Updownarrow");
        ObjectHelper.put(arrows, '\u27f5', "\\longleftarrow");
        ObjectHelper.put(arrows, '\u27f6', "\\longrightarrow");
        ObjectHelper.put(arrows, '\u27f7', "\\longleftrightarrow");
        ObjectHelper.put(arrows, '\u27f8', "\\Longleftarrow");
        ObjectHelper.put(arrows, '\u27f9', "\\Longrightarrow");
        ObjectHelper.put(arrows, '\u27fa', "\\Longleftrightarrow");
        ObjectHelper.put(arrows, '\u2197', "\\nearrow");
        ObjectHelper.put(arrows, '\u2196', "\\nwarrow");
        ObjectHelper.put(arrows, '\u2198', "\\searrow");
        ObjectHelper.put(arrows, '\u2199', "\\swarrow");
        ObjectHelper.put(arrows, '\u219a', "\\nleftarrow");
        ObjectHelper.put(arrows, '\u219b', "\\nrightarrow");
        ObjectHelper.put(arrows, '\u21ae', "\\nleftrightarrow");
        ObjectHelper.put(arrows, '\u21cd', "\\nLeftarrow");
        ObjectHelper.put(arrows, '\u21cf', "\\nRightarrow");
        ObjectHelper.put(arrows, '\u21ce', "\\nLeftrightarrow");
        ObjectHelper.put(arrows, '\u21a6', "\\mapsto");
        ObjectHelper.put(arrows, '\u27fc', "\\longmapsto");
        ObjectHelper.put(arrows, '\u21a9', "\\hookleftarrow");
        ObjectHelper.put(arrows, '\u21aa', "\\hookrightarrow");
        ObjectHelper.put(arrows, '\u21bc', "\\leftharpoonup");
        ObjectHelper.put(arrows, '\u21bd', "\\leftharpoondown");
        ObjectHelper.put(arrows, '\u21c0', "\\rightharpoonup");
        ObjectHelper.put(arrows, '\u21c1', "\\rightharpoondown");
        ObjectHelper.put(arrows, '\u21bf', "\\upharpoonleft");
        ObjectHelper.put(arrows, '\u21be', "\\upharpoonright");
        ObjectHelper.put(arrows, '\u21c3', "\\downharpoonleft");
        ObjectHelper.put(arrows, '\u21c2', "\\downharpoonright");
        ObjectHelper.put(arrows, '\u21cb', "\\leftrightharpoons");
        ObjectHelper.put(arrows, '\u21cc', "\\rightleftharpoons");
        ObjectHelper.put(arrows, '\u21c7', "\\leftleftarrows");
        ObjectHelper.put(arrows, '\u21c9', "\\rightrightarrows");
        ObjectHelper.put(arrows, '\u21c8', "\\upuparrows");
        ObjectHelper.put(arrows, '\u21ca', "\\downdownarrows");
        ObjectHelper.put(arrows, '\u21c6', "\\leftrightarrows");
        ObjectHelper.put(arrows, '\u21c4', "\\rightleftarrows");
        ObjectHelper.put(arrows, '\u21ab', "\\looparrowleft");
        ObjectHelper.put(arrows, '\u21ac', "\\looparrowright");
        ObjectHelper.put(arrows, '\u21a2', "\\leftarrowtail");
        ObjectHelper.put(arrows, '\u21a3', "\\rightarrowtail");
        ObjectHelper.put(arrows, '\u21b0', "\\Lsh");
        ObjectHelper.put(arrows, '\u21b1', "\\Rsh");
        ObjectHelper.put(arrows, '\u21da', "\\Lleftarrow");
        ObjectHelper.put(arrows, '\u21db', "\\Rrightarrow");
        ObjectHelper.put(arrows, '\u219e', "\\twoheadleftarrow");
        ObjectHelper.put(arrows, '\u21a0', "\\twoheadrightarrow");
        ObjectHelper.put(arrows, '\u21b6', "\\curvearrowleft");
        ObjectHelper.put(arrows, '\u21b7', "\\curvearrowright");
        ObjectHelper.put(arrows, '\u21ba', "\\circlearrowleft");
        ObjectHelper.put(arrows, '\u21bb', "\\circlearrowright");
        ObjectHelper.put(arrows, '\u22b8', "\\multimap");
        ObjectHelper.put(arrows, '\u21ad', "\\leftrightsquigarrow");
        ObjectHelper.put(arrows, '\u219c', "\\arrowwaveleft");
        ObjectHelper.put(arrows, '\u219d', "\\arrowwaveright");
        ObjectHelper.put(arrows, '\u21dd', "\\rightsquigarrow");
        ObjectHelper.put(dots, '\u22ef', "\\cdots");
        ObjectHelper.put(dots, '\u22ee', "\\vdots");
        ObjectHelper.put(dots, '\u22f1', "\\ddots");
        accents = new HashMap();
        ObjectHelper.put(accents, '\u0307', "\\dot");
        ObjectHelper.put(accents, '\u0308', "\\ddot");
        ObjectHelper.put(accents, '\u20db', "\\dddot");
        ObjectHelper.put(accents, '\u0302', "\\hat");
        ObjectHelper.put(accents, '\u030c', "\\check");
        ObjectHelper.put(accents, '\u0301', "\\acute");
        ObjectHelper.put(accents, '\u0300', "\\grave");
        ObjectHelper.put(accents, '\u0306', "\\breve");
        ObjectHelper.put(accents, '\u0303', "\\tilde");
        ObjectHelper.put(accents, '\u0305', "\\overline");
        ObjectHelper.put(accents, '\u033f', "\\overline{\\overline");
        ObjectHelper.put(accents, '\u23de', "\\overbrace");
        ObjectHelper.put(accents, '\u23df', "\\underbrace");
        ObjectHelper.put(accents, '\u20d6', "\\overleftarrow");
        ObjectHelper.put(accents, '\u20d7', "\\vec");
        ObjectHelper.put(accents, '\u20e1', "\\overleftrightarrow");
        ObjectHelper.put(accents, '\u20d0', "\\leftharpoonaccent");
        ObjectHelper.put(accents, '\u20d1', "\\rightharpoonaccent");
    }

    // Looks the symbol up in each table in turn and returns the first command found.
    static String findCommand(char symbol) {
        Ref ref = new Ref((Object)null);
        boolean found = ObjectHelper.tryGet(miscSymbols, symbol, ref);
        String command = (String) ref.get();
        if (found) {
            return command;
        } else {
            ref.set(command);
            found = ObjectHelper.tryGet(greekLetters, symbol, ref);
            command = (String) ref.get();
            if (found) {
                return command;
            } else {
                ref.set(command);
                found = ObjectHelper.tryGet(dots, symbol, ref);
                command = (String) ref.get();
                if (found) {
                    return command;
                } else {
                    ref.set(command);
                    found = ObjectHelper.tryGet(binaryOperators, symbol, ref);
                    command = (String) ref.get();
                    if (found) {
                        return command;
                    } else {
                        ref.set(command);
                        found = ObjectHelper.tryGet(relations, symbol, ref);
                        command = (String) ref.get();
                        if (found) {
                            return command;
                        } else {
                            ref.set(command);
                            found = ObjectHelper.tryGet(accents, symbol, ref);
                            command = (String) ref.get();
                            if (found) {
                                return command;
                            } else {
                                ref.set(command);
                                found = ObjectHelper.tryGet(arrows, symbol, ref);
                                command = (String) ref.get();
                                if (found) {
                                    return command;
                                } else {
                                    ref.set(command);
                                    found = ObjectHelper.tryGet(largeOperators, symbol, ref);
                                    return command = (String) ref.get();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    static boolean isCommand(String value) {
        return StringUtils.hasLength(value) && MessageFormatter.startsWith(value, "\\", MatchMode.ORDINAL) && !MessageFormatter.startsWith(value, "\\text", MatchMode.ORDINAL);
    }

    static boolean isAccent(String command) {
        Iterator iterator = accents.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (MessageFormatter.matches((String)entry.getValue(), command)) {
                return true;
            }
        }

        return false;
    }

    static boolean isDisplayOpen(String value) {
        int[] kinds = new int[]{0, 1, 2, 3};
        int index = 0;

        for(int count = kinds.length; index < count; ++index) {
            int kind = kinds[index];
            if (MessageFormatter.startsWith(value, displayOpen(kind), MatchMode.ORDINAL)) {
                return true;
            }
        }

        return false;
    }

    static String escapeChar(char c) {
        switch(c) {
            case '\u0000':
                return ".";
            case '#':
                return "\\# ";
            case '$':
                return "\\$";
            case '%':
                return "\\%";
            case '&':
                return "\\&";
            case '_':
                return "\\_";
            case '{':
                return "\\{";
            case '}':
                return "\\}";
            case '\u2016':
                return "\\|}";
            default:
                return Character.toString(c);
        }
    }

    static String openDelimiter(int mode, Delimiter delimiter) {
        return mode == 1 ? inlineOpen(delimiter.getType()) : displayOpen(delimiter.getIndex());
    }

    static String closeDelimiter(int mode, Delimiter delimiter) {
        return mode == 1 ? inlineClose(delimiter.getType()) : displayClose(delimiter.getIndex());
    }

    private static String inlineOpen(int delimiter) {
        switch(delimiter) {
            case 0:
                return "\\(";
            case 1:
                return "$";
            case 2:
                return "\\begin{math}";
            default:
                throw new IllegalArgumentException("null\r\nParameter name: delimiter\r\nParameter value: " + delimiter);
        }
    }

    private static String inlineClose(int delimiter) {
        switch(delimiter) {
            case 0:
                return "\\)";
            case 1:
                return "$";
            case 2:
                return "\\end{math}";
            default:
                throw new IllegalArgumentException("null\r\nParameter name: delimiter\r\nParameter value: " + delimiter);
        }
    }

    private static String displayOpen(int delimiter) {
        switch(delimiter) {
            case 0:
                return "\\[";
            case 1:
                return "\\begin{displaymath}";
            case 2:
                return "\\begin{equation}";
            case 3:
                return "$$";
            default:
                throw new IllegalArgumentException("null\r\nParameter name: delimiter\r\nParameter value: " + delimiter);
        }
    }

    private static String displayClose(int delimiter) {
        switch(delimiter) {
            case 0:
                return "\\]";
            case 1:
                return "\\end{displaymath}";
            case 2:
                return "\\end{equation}";
            case 3:
                return "$$";
            default:
                throw new IllegalArgumentException("null\r\nParameter name: delimiter\r\nParameter value: " + delimiter);
        }
    }
}
