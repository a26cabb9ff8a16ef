/*
 * Static scanning helpers for LaTeX-like text that carry no state of their own. Each consume
 * method reads one unit from the start of the input string, appends its text to the caller's
 * buffer and returns how many input characters it used, so the caller can advance by that amount.
 * readCommandName is the shared primitive that picks a backslash command name off the front of the
 * text. parseGroup copies one balanced delimited group, and findDelimiterAt chooses which
 * delimiter pair to use. consumeCommand combines these, taking its argument limit from
 * SpecialCommand through countArguments and its delimiter handling from ParseMode.
 */
package com.belvovio.editor.internal.math.latex;

import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * This class contains several methods to help with latex text parsing
 */
public final class FormulaParser {
    /**
     * Enum to store parse mode
     */
    public enum ParseMode {
        /**
         * Following arguments are read with the delimiter of the first one.
         */
        Simple,
        /**
         * The delimiter is detected again before each following argument.
         */
        Mix;

        public static ParseMode[] all() {
            // The copy lets callers change the returned array without affecting other callers.
            return (ParseMode[]) values().clone();
        }

        public static ParseMode parse(String str) {
            // Enum.valueOf throws IllegalArgumentException for a name that matches no constant.
            return Enum.valueOf(ParseMode.class, str);
        }
    }

    /**
     * Enum to store special commands data
     */
    private enum SpecialCommand {
        /**
         * \footnote command data
         */
        FOOTNOTE("\\footnote", 1);
        /**
         * Prefix that countArguments matches against the start of the command text.
         */
        private final String pattern;
        /**
         * Maximum number of arguments consumeCommand reads for a command matching this pattern.
         */
        private final int argCount;

        public static SpecialCommand[] all() {
            return (SpecialCommand[]) values().clone();
        }

        public static SpecialCommand parse(String str) {
            return Enum.valueOf(SpecialCommand.class, str);
        }

        SpecialCommand(String pattern, int argCount) {
            this.pattern = pattern;
            this.argCount = argCount;
        }

        private int getArgCount() {
            return this.argCount;
        }

        private String getPattern() {
            return this.pattern;
        }
    }

    private FormulaParser() {
    }

    /**
     * The formula must start with \frac, because that many characters are cut off without
     * checking. Copies the command plus its two arguments, where an argument is either a braced
     * group or a single non-space character. For "\frac{a}{b}c" the first argument ends at data
     * index 3, the second at 6, and 6 + 5 = 11 is returned.
     */
    public static int consumeFrac(String formula, StringBuilder buffer) {
        LatexUtils.checkNotNull((Object) formula, "formula");
        LatexUtils.checkNotNull(buffer, "buffer");
        buffer.append("\\frac");
        int index = 0;
        boolean first = false;
        int balance = 0;
        String data = formula.substring("\\frac".length());
        int i = 0;
        while (i < data.length()) {
            char c = data.charAt(i);
            if (c == '{') {
                balance += 1;
            } else if (c == '}') {
                balance -= 1;
            }
            buffer.append(c);
            if (c != ' ') {
                // A non-space character at balance 0 closes an argument: the first time this
                // records its end and sets the flag, the second time the loop stops.
                if ((balance != 0) || (!first)) {
                    if (balance == 0) {
                        index = i + 1;
                        first = true;
                    }
                } else {
                    index = i + 1;
                    break;
                }
            }
            i++;
        }
        return index + "\\frac".length();
    }

    public static int consumeToken(String formula, StringBuilder buffer, boolean allowGroups) {
        LatexUtils.checkNotNull((Object) formula, "formula");
        LatexUtils.checkNotNull(buffer, "buffer");
        int len = 0;
        // Leading characters with codes up to 32 are counted but not copied; an empty or
        // all-whitespace input makes charAt throw StringIndexOutOfBoundsException.
        while ((int) formula.charAt(len) <= 32) {
            len += 1;
        }
        formula = formula.trim();
        // Code 123 is '{': the whole balanced group is read, and allowGroups decides whether its
        // braces are copied. For "  {ab}x" this gives 2 + 4 = 6.
        if ((int) formula.charAt(0) == 123) {
            len += parseGroup(formula, buffer, allowGroups, TextHelper.Delimiter.BRACES);
        } else if ((int) formula.charAt(0) == 92) {
            String command = readCommandName(formula);
            buffer.append(command);
            len += command.length();
        } else {
            buffer.append(formula.charAt(0));
            len += 1;
        }
        return len;
    }

    public static int consumeOptionalArg(String formula, StringBuilder buffer, boolean allowGroups) {
        LatexUtils.checkNotNull((Object) formula, "formula");
        LatexUtils.checkNotNull(buffer, "buffer");
        // The count starts with every character trim removes, trailing ones included, and is
        // returned even when no bracket follows.
        int len = formula.length() - formula.trim().length();
        formula = formula.trim();
        // Code 91 is '['; without it nothing is copied and only the whitespace count is returned.
        if ((int) formula.charAt(0) == 91) {
            len += parseGroup(formula, buffer, allowGroups, TextHelper.Delimiter.BRACKETS);
        }
        return len;
    }

    public static int consumeNextItem(String formula, StringBuilder buffer, boolean allowGroups) {
        LatexUtils.checkNotNull((Object) formula, "formula");
        LatexUtils.checkNotNull(buffer, "buffer");
        char c;
        int len = 0;
        // Only plain spaces are skipped here, and unlike consumeToken they are copied to the
        // buffer.
        while ((c = formula.charAt(len)) == 32) {
            len += 1;
            buffer.append(c);
        }
        formula = formula.substring(len);
        // \frac must be tested before the general backslash case so that both of its arguments are
        // consumed with it; for "  \frac{a}{b}" the result is 2 + 11 = 13.
        if (formula.startsWith("\\frac")) {
            len += consumeFrac(formula, buffer);
        } else if (formula.startsWith("\\")) {
            String command = readCommandName(formula);
            len += command.length();
            buffer.append(command);
        } else {
            len += consumeToken(formula, buffer, allowGroups);
        }
        return len;
    }

    /**
     * Returns the command name followed by its first braced argument. The formula must start with
     * a backslash and the argument must open with '{'. The argument ends at the first '}', without
     * balancing nested braces.
     */
    public static String extractCommand(String formula) {
        LatexUtils.checkNotNull((Object) formula, "formula");
        if (formula.length() == 0) {
            throw new IllegalArgumentException("Formula may not be empty");
        }
        if (formula.charAt(0) != '\\') {
            throw new IllegalArgumentException("Formula " + formula + " should have command at the beginning");
        }
        String command = readCommandName(formula);
        String arg = formula.substring(command.length()).trim();
        // If nothing follows the command name, charAt throws StringIndexOutOfBoundsException.
        if (arg.charAt(0) != '{') {
            throw new IllegalArgumentException("Formula should have exactly one parameter!");
        }
        // Without any '}', indexOf gives -1 and the argument shrinks to an empty string, so only
        // the command name is returned.
        arg = arg.substring(0, arg.indexOf('}') + 1);
        return command + arg;
    }

    /**
     * commandName and commandArgs act as output parameters, and each needs at least one slot. The
     * method returns the length of the command name, which is 0 when the token does not start with
     * a command.
     */
    public static int splitToken(String token, String[] commandName, String[] commandArgs) {
        LatexUtils.checkNotNull((Object) token, "token");
        commandName[0] = readCommandName(token);
        commandArgs[0] = StringUtil.substring(token, commandName[0].length());
        // Arguments made up only of whitespace and ending in "\n \n" are reduced to exactly "\n
        // \n".
        if (commandArgs[0].endsWith("\n \n") && StringUtil.trimWhitespace(commandArgs[0]).equals("")) {
            commandArgs[0] = "\n \n";
        } else {
            // Arguments are trimmed only when a command name was found; otherwise the whole token
            // is kept untouched.
            if (!commandName[0].isEmpty()) {
                commandArgs[0] = StringUtil.trimWhitespace(commandArgs[0]);
            }
        }
        return commandName[0].length();
    }

    /**
     * Returns 0 and appends nothing for blank input or input not starting with a backslash.
     * Otherwise it appends the command name, then arguments, and returns the name length plus the
     * characters consumed after it.
     */
    public static int consumeCommand(String formula, ParseMode type, StringBuilder buffer) {
        LatexUtils.checkNotNull((Object) formula, "token");
        LatexUtils.checkNotNull(type, "type");
        LatexUtils.checkNotNull(buffer, "buffer");
        int len = 0;
        if (formula.trim().isEmpty()) {
            return len;
        }
        if (formula.charAt(0) != '\\') {
            return len;
        }
        String command = readCommandName(formula);
        buffer.append(command);
        String commandArgs = formula.substring(command.length());
        TextHelper.Delimiter separator = findFirstDelimiter(formula);
        if (separator != null) {
            // Without arguments, or when the text after the name does not open with the separator,
            // only the command name is consumed.
            if ((StringUtil.isBlank(commandArgs)) || (commandArgs.trim().charAt(0) != separator.getOpen())) {
                return len + command.length();
            }
            int balance = 0;
            StringBuilder argument = new StringBuilder();
            // Integer.MAX_VALUE unless a SpecialCommand matches, so ordinary commands read every
            // argument that follows.
            int requiredArgCount = countArguments(formula);
            int processedArgCount = 0;
            int i = 0;
            while (i < commandArgs.length()) {
                char c = commandArgs.charAt(i);
                if (c == separator.getOpen()) {
                    balance += 1;
                } else if (c == separator.getClose()) {
                    balance -= 1;
                }
                if (c == separator.getOpen()) {
                    argument.append(c);
                } else if ((c == separator.getClose()) && (balance == 0)) {
                    argument.append(c);
                    processedArgCount += 1;
                    buffer.append(argument);
                    argument.delete(0, argument.length());
                    len = i + 1;
                    if (processedArgCount >= requiredArgCount) {
                        break;
                    } else {
                        // In Mix mode the delimiter is detected again on the remaining text, so
                        // each argument may use different delimiters.
                        if ((type == ParseMode.Mix) && (i + 1 <= commandArgs.length())) {
                            balance = 0;
                            separator = findFirstDelimiter(commandArgs.substring(i + 1));
                            if (separator == null) {
                                break;
                            } else {
                                // only whitespace may stand before the next argument
                                String prefix = commandArgs.substring(i + 1, commandArgs.indexOf(separator.getOpen(), i + 1));
                                if (!prefix.trim().isEmpty()) {
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    argument.append(c);
                }
                i++;
            }
        } else {
            // With no delimiter, \footnote takes one bare character as its argument and wraps it
            // in braces.
            if (formula.startsWith("\\footnote")) {
                buffer.append("{");
                // Arguments that are exactly one newline or one space give an empty "{}".
                if (!("\n".equals(commandArgs)) && !(" ".equals(commandArgs))) {
                    int i = 0;
                    while (i < commandArgs.length()) {
                        char c = commandArgs.charAt(i);
                        // Spaces and newlines are counted but not copied; counting stops right
                        // after the first other character. For arguments " x  y" this appends
                        // "{x}" and gives len 2.
                        if ((c != '\n') && (c != ' ')) {
                            buffer.append(c);
                        }
                        len += 1;
                        if ((c != '\n') && (c != ' ')) {
                            break;
                        }
                        i++;
                    }
                }
                buffer.append("}");
                // Spaces and newlines following that character are consumed too; in the " x  y"
                // example len grows to 4, stopping at 'y'.
                if ((separator == null) && (len > 0) && (len < commandArgs.length()) && ((commandArgs.charAt(len) == '\n') || (commandArgs.charAt(len) == ' '))) {
                    while ((len < commandArgs.length()) && ((commandArgs.charAt(len) == '\n') || (commandArgs.charAt(len) == ' '))) {
                        len += 1;
                    }
                }
            }
        }
        return len + command.length();
    }

    static int countArguments(String command) {
        // Integer.MAX_VALUE stands for an unlimited number of arguments. The patterns match by
        // prefix, so any command text starting with a pattern takes that pattern's count.
        int count = Integer.MAX_VALUE;
        for (SpecialCommand c : SpecialCommand.all()) {
            if (command.startsWith(c.getPattern())) {
                count = c.getArgCount();
                break;
            }
        }
        return count;
    }

    public static TextHelper.Delimiter findDelimiterAt(String formula, int from) {
        TextHelper.Delimiter textHelperDelimiter = null;
        // A start of -1 scans the whole string; any other value examines only the single character
        // at that position.
        int seek = from == -1 ? 0 : from;
        int end = from == -1 ? Integer.MAX_VALUE : from;
        for (int i = seek; (i < formula.length()) && (i <= end); i++) {
            char c = formula.charAt(i);
            switch (c) {
                case '(':
                    return TextHelper.Delimiter.PARENTHESES;
                case '{':
                    return TextHelper.Delimiter.BRACES;
                case '[':
                    return TextHelper.Delimiter.BRACKETS;
                default:
                    // Letters and whitespace are skipped; any other character that is not one of
                    // the three brackets becomes its own opening and closing delimiter. For "ab|c"
                    // with -1 this returns ('|', '|'), while position 1 ('b') returns null.
                    if (!Character.isLetter(c) && !Character.isWhitespace(c)) {
                        return new TextHelper.Delimiter(c, c);
                    }
                    break;
            }
        }
        return textHelperDelimiter;
    }

    public static TextHelper.Delimiter findFirstDelimiter(String formula) {
        return findDelimiterAt(formula, -1);
    }

    /**
     * Reads a backslash followed by letters, optionally ending with one '*' that cannot come
     * directly after the backslash. "\section*{x}" gives "\section*", and "\{a" gives the
     * one-character control symbol "\{". Text without a leading backslash gives "".
     */
    public static String readCommandName(String formula) {
        if (!formula.startsWith("\\")) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(formula.charAt(0));
        for (int i = 1; i < formula.length(); i++) {
            char c = formula.charAt(i);
            boolean isCharAllowed = (Character.isLetter(c)) || ((i > 1) && (c == '*'));
            if (!isCharAllowed) {
                if (i == 1) {
                    sb.append(c);
                }
                break;
            }
            sb.append(c);
            if (c == '*') {
                break;
            }
        }
        // The builder holds only the backslash when the input is nothing but "\", and that case
        // also counts as no command.
        if (sb.length() == 1) {
            return "";
        } else {
            return sb.toString();
        }
    }

    /**
     * Copies one balanced group from the start of the formula and returns the index just past its
     * closing delimiter. For "{a{b}}c" with delimiters excluded, the buffer gets "a{b}" and 6 is
     * returned. If the group never closes, every character stays in the buffer and 0 is returned.
     */
    public static int parseGroup(String formula, StringBuilder buffer, boolean delimitersIncluded, TextHelper.Delimiter delimiter) {
        LatexUtils.checkNotNull((Object) formula, "formula");
        LatexUtils.checkNotNull(buffer, "buffer");
        int from = 0;
        int balance = 0;
        char open = delimiter.getOpen();
        char close = delimiter.getClose();
        // The error message always names '{', whatever delimiter was requested.
        if (formula.charAt(0) != open) {
            throw new IllegalArgumentException("Specified formula \'" + formula + "\' must starts with \'{\'");
        }
        for (int i = 0; i < formula.length(); i++) {
            char c = formula.charAt(i);
            if (c == open) {
                balance += 1;
            } else if (c == close) {
                balance -= 1;
            }
            // When delimiters are excluded, the opening character at index 0 is skipped here, and
            // the closing one is removed after being appended below.
            if ((delimitersIncluded) || (c != open || i != 0)) {
                buffer.append(c);
            }
            if (balance != 0) {
                continue;
            }
            from = i + 1;
            if (!delimitersIncluded) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            break;
        }
        return from;
    }

    public static int readArguments(String command, TextHelper.Delimiter delimiter, List<String> arguments) {
        LatexUtils.checkNotNull((Object) command, "command");
        if ((command.length() == 0) || (command.charAt(0) != '\\')) {
            throw new IllegalArgumentException("Specified command is not in LaTeX-like format: " + command);
        }
        // Without an opening delimiter, the whole command counts as consumed and no arguments are
        // added.
        if (command.indexOf(delimiter.getOpen()) == -1) {
            return command.length();
        }
        int from = command.indexOf(delimiter.getOpen());
        // The close is the first one after the opening delimiter, without balancing nested pairs;
        // if it is missing, the substring below throws unless arguments is null.
        int to = command.indexOf(delimiter.getClose(), from);
        // A null list turns this into a position lookup: only the index past the close is
        // returned.
        if (arguments == null) {
            return to + 1;
        }
        String args = command.substring(from + 1, to);
        // Without a comma, the trimmed text is added as a single item, even when it is empty.
        if (args.indexOf(',') == -1) {
            List<String> items = new LinkedList<>(Arrays.asList(new String[] { args.trim() }));
            arguments.addAll(items);
            return to + 1;
        }
        // With commas, the pieces are filtered through TextHelper.filterNonEmpty and then trimmed.
        // "\color{red, blue}x" adds "red" and "blue" and returns 17.
        List<String> items = TextHelper.filterNonEmpty(new LinkedList<>(Arrays.asList(args.split("[,]"))));
        for (int i = 0; i < items.size(); i++) {
            items.set(i, items.get(i).trim());
        }
        arguments.addAll(items);
        return to + 1;
    }
}
