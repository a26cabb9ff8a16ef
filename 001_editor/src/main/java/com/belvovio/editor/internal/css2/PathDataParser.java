/*
 * Parses an SVG path data string into a list of PathSegment objects. Each holds a command code and
 * its arguments, converted to pixels by the given LengthConverter. The text is split in front of
 * every command letter, and each piece gets its own PathScanner. readSegments keeps reading
 * argument groups of the command's size until the scanner finishes, so repeated coordinates after
 * one letter give one segment each. commandIndex turns letters into codes 0 to 18, which
 * PathSegment.isAbsoluteCommand also relies on.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PathDataParser {

    /**
     * The lookahead splits without consuming, so every piece after the first begins with its
     * command letter. e and E are not in the class, so exponents stay inside their numbers.
     */
    private static final PatternMatcher segmentSplitter =
            new PatternMatcher("(?=[MmZzLlHhVvCcSsQqTtAa])");

    private static final NameIndex commandNames = new NameIndex(
            "M", "m", "Z", "z", "L", "l", "H", "h", "V", "v",
            "C", "c", "S", "s", "Q", "q", "T", "t", "A", "a"
    );

    /**
     * Null or empty data yields an empty list rather than null.
     */
    public static List<PathSegment> parsePath (String data, LengthConverter converter) {
        List<PathSegment> segments = new List<PathSegment>();

        if (StringHelper.isNullOrEmpty(data)) {
            return segments;
        }

        String[] segmentStrings =
                segmentSplitter.split(data);

        for (String str : segmentStrings) {
            if (!StringHelper.isNullOrEmpty(StringHelper.trim(str))) {
                // A piece that does not start with a command letter, such as leading numbers, maps
                // to 19, matches no case and is skipped.
                int command = commandIndex(CharHelper.charToString(str.charAt(0)));
                PathScanner scanner = new PathScanner(str);

                switch (command) {
                    case 0: // M
                    case 1: // m
                    {
                        float[] args = new float[2];
                        int cmd = command;

                        if (readArgs(scanner, args)) {
                            boolean rel = (cmd == 1);

                            // A relative move-to with no earlier segment has no current point to
                            // be relative to, so it is stored as absolute.
                            if (rel && segments.size() == 0) {
                                cmd = 0; // converts to Move-to
                            }

                            PathSegment segment = new PathSegment(
                                    cmd,
                                    converter.toPixels(args[0]),
                                    converter.toPixels(args[1]));

                            segments.addItem(segment);

                            // Further pairs after a move-to become line-to segments: relative (4)
                            // after m and absolute (3) after M, decided by the letter rather than
                            // by the stored code.
                            readSegments(
                                    2,
                                    segments,
                                    rel ? 4 : 3,
                                    scanner,
                                    converter);
                        }
                        break;
                    }

                    case 2: // Z, z
                    {
                        // Close-path takes no arguments, and any numbers after it are not read.
                        segments.addItem(new PathSegment(command));
                        break;
                    }

                    case 5: // H
                    case 6: // h
                    case 7: // V
                    case 8: // v
                    {
                        readSegments(1, segments, command, scanner, converter);
                        break;
                    }

                    case 9: // C
                    case 10: // c
                    {
                        readSegments(6, segments, command, scanner, converter);
                        break;
                    }

                    case 11: // S
                    case 12: // s
                    case 13: // Q
                    case 14: // q
                    {
                        readSegments(4, segments, command, scanner, converter);
                        break;
                    }

                    case 17: // A
                    case 18: // a
                    {
                        float[] args = new float[7];

                        while (readArcArgs(scanner, args)) {
                            for (int i = 0; i < args.length; i++) {
                                // Rotation and the two flags (indexes 2 to 4) are not lengths, so
                                // only the radii and the end point are converted.
                                if (i != 2 && i != 3 && i != 4) {
                                    args[i] = converter.toPixels(args[i]);
                                }
                            }

                            PathSegment segment = new PathSegment(command, args);
                            segments.addItem(segment);
                        }
                        break;
                    }

                    case 3: // L
                    case 4: // l
                    case 15: // T
                    case 16: // t
                    {
                        readSegments(2, segments, command, scanner, converter);
                        break;
                    }
                }
            }
        }
        return segments;
    }

    /**
     * Example: "L1 2 3 4" yields two L segments. With "L1 2 3" the trailing 3 is dropped, because
     * the scanner finishes while reading its pair.
     */
    private static void readSegments(
            int argCount,
            List<PathSegment> segments,
            int command,
            PathScanner scanner,
            LengthConverter converter) {

        float[] args = new float[argCount];

        while (readArgs(scanner, args)) {
            for (int i = 0; i < argCount; i++) {
                args[i] = converter.toPixels(args[i]);
            }

            PathSegment segment = new PathSegment(command, args);
            segments.addItem(segment);
        }
    }

    /**
     * Reports success unless a read ran past the end. The final number of the text still reads
     * with the scanner unfinished, so the last complete group is kept and only an incomplete one
     * is lost.
     */
    private static boolean readArgs(PathScanner scanner, float[] args) {
        for (int i = 0; i < args.length; i++) {
            args[i] = scanner.readNumber();
        }
        return !scanner.isFinished();
    }

    private static boolean readArcArgs(PathScanner scanner, float[] args) {
        // rx
        args[0] = scanner.readNumber();
        // ry
        args[1] = scanner.readNumber();
        // rotation
        args[2] = scanner.readNumber();
        // large arc
        args[3] = (scanner.readFlag()) ? 1.0f : 0.0f;
        // sweep
        args[4] = (scanner.readFlag()) ? 1.0f : 0.0f;
        // end x
        args[5] = scanner.readNumber();
        // end y
        args[6] = scanner.readNumber();

        return !scanner.isFinished();
    }

    /**
     * Z and z share code 2, so from L on each code is one less than the letter's position in
     * commandNames. For example, l at position 5 returns 4.
     */
    private static int commandIndex(String command) {
        switch (commandNames.indexOf(command)) {
            case 0: // M
                return 0;
            case 1: // m
                return 1;
            case 2: // Z
            case 3: // z
                return 2;
            case 4: // L
                return 3;
            case 5: // l
                return 4;
            case 6: // H
                return 5;
            case 7: // h
                return 6;
            case 8: // V
                return 7;
            case 9: // v
                return 8;
            case 10: // C
                return 9;
            case 11: // c
                return 10;
            case 12: // S
                return 11;
            case 13: // s
                return 12;
            case 14: // Q
                return 13;
            case 15: // q
                return 14;
            case 16: // T
                return 15;
            case 17: // t
                return 16;
            case 18: // A
                return 17;
            case 19: // a
                return 18;
            default:
                return 19; // Unknown command
        }
    }
}
