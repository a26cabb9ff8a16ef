package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Parser that splits path data into commands and value pairs.
 */
final class CommandListParser {

    // The current token.
    private StringBuilder token;
    // The commands extracted from the path data string.
    private ArrayList<PathCommand> commands;
    // The values extracted from the path data string.
    private ArrayList<BoolIntPair> values;

    // The number of values that has been read since last command.
    private int valueIndex;
    // Flag indicating whether subsequent values are relative or absolute.
    private boolean relative;
    // Base values used to build relative values.
    private int baseValueA;
    private int baseValueB;

    // The commands and value pairs as arrays.
    private PathCommand[] commandArray;
    private FixedPoint[] pairArray;

    // The list of keywords that identify special commands.
    private static final KeywordTable commandKeywords =
            new KeywordTable("r", "v", "t");

    /**
     * Initializes a new instance of the {@link CommandListParser} class.
     *
     * @param input The initial input containing the definition of commands and their parameters.
     */
    CommandListParser(String input) {
        token = new StringBuilder();
        commands = new ArrayList<>();
        values = new ArrayList<>();

        // Lower-casing is needed because parseInput only handles lowercase letters; uppercase ones
        // would be skipped.
        parseInput(input.toLowerCase());

        commandArray = new PathCommand[commands.size()];
        for (int k = 0; k < commands.size(); k++) {
            commandArray[k] = commands.get(k);
        }

        // Values are paired in order, and an odd trailing value is dropped: 5 values give 2 pairs.
        pairArray = new FixedPoint[values.size() / 2];
        for (int k = 0; k < values.size() / 2; k++) {
            pairArray[k] = new FixedPoint(values.get(2 * k), (values.get((2 * k) + 1)));
        }
    }

    private void parseInput(String input) {
        // States: 0 after a comma, 1 inside a command, 2 inside an '@' value, 3 inside a number.
        int state = 1;
        char ch;
        for (int k = 0; k < input.length(); k++) {
            ch = input.charAt(k);
            // In state 2, digits have no case here, so they extend the '@' token.
            if (Character.isDigit(ch) || ch == '-') {
                switch (state) {
                    case 0: // Value
                        // Start next number value
                        state = 3;
                        break;

                    case 1: // Command
                        // Command ends here
                        flushCommand();
                        state = 3;
                        break;

                    case 3: // Value
                        break;
                }

                token.append(ch);
            } else if (Character.isLowerCase(ch)) {
                switch (state) {
                    case 0: // Value
                        flushValue();
                        break;

                    case 1: // Command
                        // Letters accumulate until the gathered text is a known command, which
                        // allows multi-letter command names.
                        if (isKnownCommand(token.toString())) {
                            flushCommand();
                        }

                        break;

                    case 2: // InternalValue
                    case 3: // Value
                        flushValue();
                        break;
                }

                state = 1; // InCommand
                token.append(ch);
            } else if (ch == ',') {
                switch (state) {
                    case 0: // Value
                        break;

                    case 1: // Command
                        flushCommand();
                        break;

                    case 2: // InternalValue
                    case 3: // Value
                        break;
                }

                // A comma always flushes, so ",," stores an empty value that parseValue turns into
                // a default pair.
                flushValue();
                state = 0; // InValue
            } else if (ch == '@') {
                switch (state) {
                    case 0: // Value
                        break;

                    case 1: // Command
                        flushCommand();
                        break;

                    case 2: // InternalValue
                    case 3: // Value
                        flushValue();
                        break;
                }

                state = 2; // InternalValue
                token.append(ch);
            }
        }

        // Other characters, such as spaces, are skipped without ending a token, so "10 20" reads
        // as 1020.
        finishState(state);
    }

    /**
     * If input ends inside a value, the value is flushed and an 'e' command is queued; the last
     * command is always flushed.
     */
    private void finishState(int state) {
        switch (state) {
            case 2: // InternalValue
            case 3: // Value
                // The value is complete, so flush
                flushValue();
                // Append a final 'e' command
                token.append('e');
                break;

            default:
                break;
        }

        // Release the last command
        flushCommand();
    }

    private void flushCommand() {
        // Store the previous command first
        if (commands.size() > 0) {
            // The previous command's divisor is set only now, once its value count is known. For
            // example, 6 values give 3 pairs, and with 3 points per item that gives 1.
            PathCommand previousInfo = commands.get(commands.size() - 1);
            PathCommand updatedInfo = new PathCommand(previousInfo.getType(), computeDivisor(previousInfo, valueIndex / 2));
            commands.set(commands.size() - 1, updatedInfo);
        }

        String command = token.toString();
        token.setLength(0);
        PathCommand pathCommand = new PathCommand(commandCode(command), 0);
        ListUtil.add(commands, pathCommand);

        // Start new command sequence
        relative = isRelativeCommand(command);
        valueIndex = 0;
    }

    private static int computeDivisor(PathCommand pathCommand, int pairCount) {
        switch (pathCommand.getType()) {

            case 3:
                // Type 3 always gets divisor 1, whatever its pair count.
                return 1;

            default: {
                int pointsPerItem = pathCommand.getPointsPerItem();
                return (pointsPerItem > 0) ? pairCount / pointsPerItem : 0;
            }
        }
    }

    /**
     * Checks if command exists.
     *
     * @param command The command to be analyzed.
     * @return {@code true} (exists); otherwise, {@code false} (does not exist).
     */
    private static boolean isKnownCommand(String command) {
        // Unknown text maps to -1.
        return commandCode(command) != -1;
    }

    /**
     * Gets the associated command value for text.
     *
     * @param command The command text.
     * @return The associated command value.
     */
    private static int commandCode(String command) {
        switch (commandKeywords.indexOf(command)) {
            case 0: // r
                return 0;

            case 1: // v
                return 1;

            case 2: // t
                return 2;

            default:
                return PathCommandTypes.parseNumber(command);
        }
    }

    private static boolean isRelativeCommand(String command) {
        switch (commandKeywords.indexOf(command)) {
            case 0: // r
            case 1: // v
            case 2: // t
                return true;

            default:
                return false;
        }
    }

    private void flushValue() {
        String sValue = token.toString();
        token.setLength(0);
        BoolIntPair value = parseValue(sValue);
        // Values at even positions use base B and odd ones base A. Absolute "10,20" sets B=10 and
        // A=20, so relative "5,-5" then stores 15 and 15. Relative values never update the bases.
        boolean isEvenValue = NumberUtil.isEven(valueIndex);
        if (relative) {
            if (isEvenValue) {
                value = new BoolIntPair(value.getLevel() + baseValueB);
            } else {
                value = new BoolIntPair(value.getLevel() + baseValueA);
            }
        } else {
            if (isEvenValue) {
                baseValueB = value.getLevel();
            } else {
                baseValueA = value.getLevel();
            }
        }

        ListUtil.add(values, value);

        valueIndex++;
    }

    /**
     * Parses a value text.
     *
     * @param sValue The value text.
     * @return A parsed value.
     */
    static BoolIntPair parseValue(String sValue) {
        // Null or empty text gives a default pair.
        if (StringUtils.isNotEmpty(sValue)) {
            boolean isInternal = false;
            if (StringFormatter.startsWith(sValue, "@", StringComparison2.ORDINAL)) {
                isInternal = true;
                sValue = StringFormatter.removeChars(sValue, '@');
            }

            return new BoolIntPair(NumberFormatter.parseInt(sValue), isInternal);
        }

        return new BoolIntPair();
    }

    final PathCommand[] getCommands() {
        return commandArray;
    }

    final FixedPoint[] getPairs() {
        return pairArray;
    }
}
