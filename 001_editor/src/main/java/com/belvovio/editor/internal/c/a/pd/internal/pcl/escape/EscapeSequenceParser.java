/*
 * Turns one PCL escape sequence, read from a stream after its ESC character, into a command object
 * and runs it. readData collects the sequence name up to a terminating character, sends the two
 * HPGL-entry names on to an HpglReader, and passes every other name to parseSequence.
 * parseSequence reduces the name to a lookup key, usually the two leading characters plus the
 * final one. It chooses a command either by prefix rules for long multi-parameter names or through
 * the commandClasses table that registerCommands fills, and then executes it against the stream.
 * Long "&f...X" macro names are split by runMacro into single commands, and some names with a
 * repeated letter are shortened by normalizeCommand and parsed again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.escape;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AreaPatternCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.cursor.CursorACommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.cursor.CursorAttributesCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.cursor.CursorBCommand;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.HorizontalCursorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.VerticalCursorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorGammaCommand;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorOutputCommand;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSourceCommand;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpaceCommand;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorTransparencyCommand;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorWeightCommand;
import com.belvovio.editor.internal.c.a.pd.internal.color.PatternRasterCommand;
import com.belvovio.editor.internal.c.a.pd.internal.color.PatternSelectCommand;
import com.belvovio.editor.internal.c.a.pd.internal.color.SetupCommand;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommandBase;
import com.belvovio.editor.internal.pcl.escape.ParameterizedEscapeCommand;
import com.belvovio.editor.internal.pcl.escape.ResetCommand;
import com.belvovio.editor.internal.pcl.cursor.CharacterSpacing;
import com.belvovio.editor.internal.pcl.cursor.ColumnPosition;
import com.belvovio.editor.internal.pcl.cursor.CursorPosition;
import com.belvovio.editor.internal.c.a.pd.internal.cursor.CursorResetCommand;
import com.belvovio.editor.internal.pcl.cursor.CursorStack;
import com.belvovio.editor.internal.pcl.cursor.HorizontalPosition;
import com.belvovio.editor.internal.pcl.cursor.PixelPosition;
import com.belvovio.editor.internal.pcl.cursor.PixelXPosition;
import com.belvovio.editor.internal.pcl.cursor.PixelYPosition;
import com.belvovio.editor.internal.pcl.cursor.RowPosition;
import com.belvovio.editor.internal.pcl.cursor.VerticalPosition;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics.UnknownCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.CharacterCodeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.ClipModeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.CursorXCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FillCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FontDescriptorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FontHeightCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FontIdCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FontMetricsCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FontPitchCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FontSelectCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FontSizeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FontStyleCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FontTypefaceCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FontWeightCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.PatternIdCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.PitchPresetCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.SecondaryFontIdCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.SecondarySymbolSetCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.ShadingCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.SymbolSetCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.SymbolSetIdCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.TransferDataCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.UnderlineEnable;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.UnderlineOffCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.page.CopiesCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.page.LineSpacingCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.page.LineSpacingPointsCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.page.LinesPerPageCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.page.UnitCommand;
import com.belvovio.editor.internal.c.a.pd.internal.macro.FontMacroCommand;
import com.belvovio.editor.internal.c.a.pd.internal.macro.PclModeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.macro.PclModeYCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.AscentCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.BitmapFlagCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.CharSpacingCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.ColorSpecCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.CursorMoveCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.DashPatternCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.DescentCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.FontIndexCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.LineWidthCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.PaletteColorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.palette.PaletteIndexCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.PaletteModeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.PatternSizeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.PclArgCommandS;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.PclArgCommandW;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.PclBooleanCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.PenSelectCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.RelativeXCommand;
import com.belvovio.editor.internal.c.a.pd.internal.palette.RenderAlgorithmCommand;
import com.belvovio.editor.internal.c.a.pd.internal.palette.ViewingIlluminantCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.WeightCommand;
import com.belvovio.editor.internal.pcl.parser.PCLParser;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.ByteCountCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.CompressionCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.HorizontalPositionCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.ImageDataCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.ImageDataSettingsCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.InvertedImageDataCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster.RasterBoundsCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterEndCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterHeightCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterOrientationCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterSettingsCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterTransferCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterWidthCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.TextResolutionCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.TextStyleCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.VerticalPositionCommand;
import com.belvovio.editor.internal.pcl.cursor2.CursorRectangleCommand;
import com.belvovio.editor.internal.pcl.cursor2.PageParityCommand;
import com.belvovio.editor.internal.c.a.pd.internal.rectangle.RectangleHeightCommand;
import com.belvovio.editor.internal.pcl.cursor2.RectangleWidthCommand;
import com.belvovio.editor.internal.c.a.pd.internal.rectangle.RectangleXCommand;
import com.belvovio.editor.internal.c.a.pd.internal.rectangle.RectangleYCommand;
import com.belvovio.editor.internal.pcl.cursor2.RenderModeCommand;
import com.belvovio.editor.internal.pcl.cursor2.ResetFillCommand;
import com.belvovio.editor.internal.c.a.pd.internal.tags.AlignmentTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.AmountTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.ElementTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.FontTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.HeadingTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.IndentTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.LeadingTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.MarginTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.PageBreakTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.PageLengthTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.PositionTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.SpacingTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.StyleTag;
import com.belvovio.editor.internal.c.a.pd.internal.tags.UnderlineTag;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class EscapeSequenceParser extends PclCommandParser 
{
    /**
     * Value of the ESC control character; readData rejects any other first character, and the name
     * loop stops when a second one appears.
     */
    public static final char ESCAPE = 27;
    /**
     * Matches the names that switch to HPGL; checkPatterns confirms that "%0B" and "%1B" match
     * while "%1M", "%2B" and "&1B" do not.
     */
    private static final Pattern ENTER_HPGL_PATTERN = Pattern.compile("%[0|1]B");
    /**
     * Matches a symbol-set selection such as "(8U": a parenthesis, digits and one final letter
     * from the listed set; parseSequence keys such names by the bracket alone.
     */
    private static final Pattern FONT_SELECT_PATTERN = Pattern.compile("[\\(|\\)]\\d+[U|N|T|E|J|M|S|G|D|F|L|R|H|V]{1}");
    /**
     * Matches "(" followed by digits and "X", e.g. "(10X", which parseSequence keys as "(X".
     */
    private static final Pattern PAIRED_X_PATTERN = Pattern.compile("[\\(]\\d+[X]{1}");
    /**
     * Long names beginning with this prefix or with the next one both go to FontSelectCommand.
     */
    private static final String SYMBOL_SET_PREFIX = "(s";
    private static final String SYMBOL_SET_SUFFIX = ")s";
    
    /**
     * Receives the stream right after an HPGL-entry sequence has been executed; setHpglReader can
     * replace it.
     */
    private HpglReader hpglReader;
    
    /**
     * Sets up the base parser with the given PCLParser and installs an HpglReader bound to the
     * same parser.
     */
    public EscapeSequenceParser(PCLParser parser) 
    {                        
        super(parser);
        //default implementation of hpgl reader
        hpglReader = new HpglReader(parser);
    }
     
    /**
     * Reads one escape sequence after its ESC and returns true on every path, including after
     * errors, which go to handleException. The byte after ESC decides the path: '0' to '~' other
     * than E, 9 and = returns at once with nothing parsed; E, 9 and = become one-character names;
     * '!' to '/' starts a multi-character name; a second ESC is handled on its own; anything else
     * is ignored.
     */
    @Override
    public boolean readData(int charValue, InputStream reader) 
    {
        if (charValue != ESCAPE) 
        {
            throw new IllegalArgumentException("Character must be equal to 27 (Escape).");
        }

        // Marks the position before the next byte so the doubled-ESC branch can return to it with
        // reset; a read limit of 1 covers only that byte.
        reader.mark(1);
        
        // Collects the characters after ESC; every byte read is appended, the terminator included.
        StringBuilder name = new StringBuilder();

        try 
        {
            // At end of stream read returns -1, which fails every range test below and reaches the
            // final else, so the method returns true without parsing.
            int data = reader.read();
            name.append((char) data);
            if (data > 0x2f && data < 0x7f)
            {
                // E, 9 and = skip this block and reach parseSequence as one-character names, which
                // match the registered keys "E", "9" and "=".
                if ((data != "E".charAt(0)) && (data != "9".charAt(0)) && (data != "=".charAt(0)) && 
                    (data != "(".charAt(0)) && (data != ")".charAt(0))
                ) 
                {
                    //Single characters may follow ESC directly
                    //Only one letter
                    reader.skip(-1);
                    return true;
                }
            } 
            else if (data > 0x20 && data < 0x30) 
            {        
                // For ESC&l6D the loop reads 'l' and '6', then stops at 'D', leaving the name
                // "&l6D".
                boolean isEnd = false;
                //A sequence ends with a character in the range '@'-'^' (0x40-0x5e) or with '-' after a digit
                while (!isEnd && (data != -1)) 
                {
                    data = reader.read();
                    name.append((char) data);
                    // Lowercase letters lie above this range, so parameter letters such as the 'a'
                    // in "*c100a50B" do not end the name; the dash test looks at the character
                    // before the one just appended, so "&a5-" ends at the dash.
                    if ((data > 0x3f && data < 0x5f)
                        || (data == '-' && name.length() > 1 && Character.isDigit(name.charAt(name.length() - 2)))) 
                    {
                        isEnd = true;
                    } 
                    else if (data == EscapeSequenceParser.ESCAPE) 
                    {
                        //Double <ESC> sequence
                        isEnd = true;
                        // The ESC is removed so the name ends just before it; a name cut this way
                        // can end in a digit, and parseSequence then uses the whole name as its
                        // key.
                        name.deleteCharAt(name.length() - 1);
                        reader.skip(-1);
                    }
                }
                
                // parseSequence with the HPGL flag keys "%0B" or "%1B" as "%B"; the stream then
                // goes to the HPGL reader, and the method returns without a second parse.
                if (ENTER_HPGL_PATTERN.matcher(name.toString()).matches()) {
                    parseSequence(name.toString(), reader, true);
                    //read hpgl data                    
                    hpglReader.readData(0, reader);
                    return true;
                }
                
            } else if(data == EscapeSequenceParser.ESCAPE) {
                System.out.println ("Doubled <ESC> sequence.");
                // reset returns the stream to the mark set before this byte, leaving the second
                // ESC unread; the name holding that ESC still goes to parseSequence below.
                reader.reset();
            } else {
                // Control characters, space, bytes above '~' and end of stream end here without
                // any command.
                return true;
            }
            
            parseSequence(name.toString(), reader, false);
            

        } catch (IOException e) {
            // Failures in reading, command creation or execution are all handed to
            // handleException, and the method still returns true.
            handleException(e);
        } catch (IllegalAccessException e) {
            handleException(e);
        } catch (InstantiationException e) {
            handleException(e);
        }
        return true;
    }

    /**
     * 
     * @param sequence
     *          Command name
     * @param reader 
     *          Source stream
     * @param isHPGL
     *          true, if the sequence enters HPGL mode
     * 
     * @return result of the command execution, or 0 if no command was created
     */
    private int parseSequence(String sequence, InputStream reader, boolean isHPGL) throws IOException, IllegalAccessException, InstantiationException 
    {     
        // The key starts as the first character, which is all a one-character name such as "E" or
        // "9" needs.
        String commandName = sequence.substring(0, 1);

        if (sequence.length() > 1) 
        {
            // Example: "%1B" becomes "%B", the key registered for RenderModeCommand.
            if (isHPGL)
            {
                //For HPGL command name is just the first and the last char.
                commandName = sequence.substring(0, 1) + sequence.substring((sequence.length() - 1));
            }
            else
            {
                // Ordinary keys keep the two-character group prefix and the final character:
                // "&l6D" gives "&lD" and "*c100G" gives "*cG".
                commandName = sequence.substring(0, 2) + sequence.substring((sequence.length() - 1));
                // A trailing digit means the name was cut short before a terminator, for example
                // by a following ESC, so the whole name such as "&l1" becomes the key.
                if (Character.isDigit(commandName.charAt(commandName.length() - 1))) {
                    //Last char is digit
                    commandName = sequence;
                }
                // "(8U" is keyed as "(" for SymbolSetCommand, and ")8U" as ")" for
                // SecondarySymbolSetCommand.
                if (FONT_SELECT_PATTERN.matcher(sequence).matches()) {
                    commandName = sequence.substring(0, 1);
                }
                if (PAIRED_X_PATTERN.matcher(sequence).matches()) {
                    commandName = sequence.substring(0, 1) + sequence.substring((sequence.length() - 1));
                }
            }
        }

        PclCommand command = null;

        // Names longer than four characters may carry several parameter groups; those with three
        // or more letters are chosen by prefix, and the others fall back to the key built above.
        if (sequence.length() > 4) {
            //command has not simple format

            //1. we have to determine command by its 'head' - The first two or three chars
            if (hasEnoughLetters(sequence)) {
                //2. then determine command by tail - last character

                if (sequence.startsWith("&l")) {
                    // Every long "&l" name with three or more letters goes to StyleTag whatever
                    // its final letter, so normalizeCommand is never reached for "&l" names.
                    command = new StyleTag();
                } else if (sequence.startsWith(SYMBOL_SET_PREFIX) || sequence.startsWith(SYMBOL_SET_SUFFIX)) {
                    // Combined font names such as "(s1p12v0S" go to a single FontSelectCommand
                    // instead of one command per parameter.
                    command = new FontSelectCommand();
                } else if (sequence.startsWith("*b")) {
                    command = new ImageDataSettingsCommand();
                } else if (sequence.startsWith("*p")) {
                    command = new PixelPosition();
                } else if (sequence.startsWith("&f")) {
                    // Only a final 'X' turns an "&f" name into a macro run; any other ending goes
                    // to FontMacroCommand as a single command.
                    char tail = sequence.charAt(sequence.length() - 1);
                    if (tail == 'X') {
                        //the macro parts are run one by one
                        runMacro(sequence);
                        // Returning 0 skips executeCommand below, because runMacro has already
                        // executed each part.
                        return 0;
                    } else {
                        command = new FontMacroCommand();
                    }
                } else if (sequence.startsWith("&p")) {
                    command = new PenSelectCommand();
                } else if (sequence.startsWith("*r")) {
                    command = new RasterSettingsCommand();
                } else if (sequence.startsWith("*t")) {
                    command = new TextStyleCommand();
                } else if (sequence.startsWith("&a")) {
                    // PositionTag.PATTERN decides between the paired position form and a plain
                    // CursorPosition; either one is executed with the whole sequence.
                    boolean isPaired = PositionTag.PATTERN.matcher(sequence).matches();
                    if (isPaired) {
                        command = new PositionTag(true);
                    } else {
                        command = new CursorPosition();
                    }
                } else if (sequence.startsWith("*v")) {
                    char tailChar = sequence.charAt(sequence.length() - 1);
                    // A final character above 'I' other than 'S' selects ColorSourceCommand; 'I'
                    // and below, and 'S', select ColorSpecCommand, e.g. "*v1a2B" ends in 'B' and
                    // gets ColorSpecCommand.
                    if (tailChar > 'I' && tailChar != 'S') {
                        command = new ColorSourceCommand();
                    } else {
                        command = new ColorSpecCommand();
                    }
                } else if (sequence.startsWith("*c")) {
                    char tailChar = sequence.charAt(sequence.length() - 1);
                    // Endings 'Q', 'G' and 'W', e.g. "*c1q2G", go to PatternSelectCommand; 'H',
                    // 'V', 'A', 'B' and 'P', e.g. "*c100a50B", go to CursorAttributesCommand; any
                    // other ending goes to CursorRectangleCommand.
                    if (tailChar == 'Q' || tailChar == 'G' || tailChar == 'W') {
                        command = new PatternSelectCommand();
                    } else if (tailChar == 'H' || tailChar == 'V' || tailChar == 'A' || tailChar == 'B' || tailChar == 'P') {
                        command = new CursorAttributesCommand();
                    } else {
                        command = new CursorRectangleCommand();
                    }
                } else {
                    //Try to normalize - keep only the part after the repeated letter
                    //for instance &l0l1509L -> &l1509L
                    String normalizedCommand = normalizeCommand(sequence);
                    // A shortened name is parsed again from the top: "&d0d3D" becomes "&d3D", a
                    // short name keyed "&dD".
                    if (normalizedCommand != null) {
                        return parseSequence(normalizedCommand, reader, isHPGL);
                    }
                    // A name that cannot be shortened is recorded both in this parser's
                    // unsupportedCommands and as an UnknownCommand in the parser options; command
                    // stays null, so 0 is returned.
                    unsupportedCommands.add(commandName);
                    parser.getOptions().getUnknownCommands().add(new UnknownCommand(commandName));
                }
            } else {
                //command is defined just by its "head"
                command = createCommand(commandName);
            }
        } else {
            //command has simple format, e.g. ESC&l6D
            if (sequence.equals("&apP")) {
                // This case matches only the exact name "&apP", with no digits, and builds a
                // paired PositionTag.
                command = new PositionTag(true);
            } else {
                // A short "&v...S" name is rekeyed as "*vS", so it reaches PclArgCommandS.
                if (commandName.equals("&vS")) {
                    commandName = "*vS";
                }
                command = createCommand(commandName);
            }
        }

        // When no command was chosen the result is 0; otherwise the command runs with the full
        // sequence and the stream, and its result is returned.
        if (command == null) {
            return 0;
        } else {
            return executeCommand(command, sequence, reader);
        }


    }

    /**
     *
     * @param sequence
     *          Command name
     * @return true, if sequence has more than 2 letters
     */
    private boolean hasEnoughLetters(String sequence) {
        // Counts letters of any alphabet and stops at the third: "&l0l1509L" returns true at the
        // final 'L', while "&l10D" ends false after two letters.
        int letterCount = 0;
        for (char c : sequence.toCharArray()) {
            if (Character.isLetter(c)) {
                letterCount++;
            }
            if (letterCount > 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shrinks command, whose second and third letters are the same letter.<br>
     * E.g. &l0l1509L -> &l1509L
     *
     * @param sequence
     *          Command name
     * @return null, if there are no such case.
     */
    private static String normalizeCommand(String sequence) {
        // Holds the second and third letters; the first letter, the group letter after the prefix
        // symbol, is skipped.
        char[] lastLetters = new char[2];
        int pos = 0;
        for (char c : sequence.toCharArray()) {
            if (Character.isLetter(c)) {
                if (pos > 0 && pos < 3) {
                    lastLetters[pos - 1] = c;
                } else if (pos > 3) {
                    return null;
                }
                pos++;
            }
        }
        //Check the same letters of command                
        if (Character.toLowerCase(lastLetters[0]) == Character.toLowerCase(lastLetters[1])) {
            StringBuilder res = new StringBuilder(sequence.substring(0, 2));//&l
            // The kept tail starts after the last occurrence of the second letter in its own case
            // and stops before the final character, which is appended separately: for "&d0d3D",
            // lastIndexOf('d') is 3, the tail is index 4 to 5, "3", and the result is "&d3D".
            int startIndex = sequence.lastIndexOf(lastLetters[0]) + 1;
            int endIndex = (sequence.length() - 2) + 1;
            res.append(sequence.substring(startIndex, endIndex));
            res.append(lastLetters[1]);
            return res.toString();
        }

        return null;
    }

    /**
     * This method runs several commands
     *
     * @param sequence
     *          Macro command name
     */
    private void runMacro(String sequence) throws IOException {
        // Cuts the "&f" prefix; the rest splits into parts, each ending at a letter, so "&f1y3X"
        // yields "&f1y" and "&f3X".
        String macroParts = sequence.substring(2); //cut macro prefix   
        StringBuilder digitPart = new StringBuilder();
        for (char c : macroParts.toCharArray()) {
            // A letter closes the current part; characters that are neither letters nor digits,
            // such as a sign or a decimal point, are dropped.
            if (Character.isLetter(c)) {
                //command is ready
                String simpleMacro = "&f" + digitPart.toString() + c;
                
                PclCommandBase command = null;
                // Only x, y and s, in either case, map to commands, so a lowercase parameter
                // letter still builds its part's command.
                if (c == 'x' || c == 'X') {
                    command = new PclModeCommand();
                } else if (c == 'y' || c == 'Y') {
                    command = new PclModeYCommand();
                } else if (c == 's' || c == 'S') {
                    command = new CursorStack();
                }
                if (command != null) {
                    // Each part runs straight away, in the order written, with a null stream, so
                    // it works only from its rebuilt name.
                    executeCommand(command, simpleMacro, null);
                } else {
                    if (!parser.getOptions().isWarnOnUnknown()) {
                        System.out.println("Macro command " + simpleMacro + "is not recognized!!!");
                    }
                }
                // Cleared after every letter so that each part carries only its own digits.
                digitPart = new StringBuilder();
            } else {
                //digits
                if (Character.isDigit(c)){
                    digitPart.append(c);
                }
            }
        }
    }

    /**
     * Registers escape sequences
     */
    @Override
    protected void registerCommands() 
    {
        // Keys take the forms parseSequence builds: a group prefix plus final character such as
        // "&lD", a bracket alone for symbol sets, a whole name such as "(3@", or a single
        // character such as "E", "9" or "=".
        commandClasses.put("&lS", LinesPerPageCommand.class);
        commandClasses.put("&aG", CopiesCommand.class);
        commandClasses.put("&lU", LineSpacingCommand.class);
        commandClasses.put("&lZ", LineSpacingPointsCommand.class);
        commandClasses.put("&uD", UnitCommand.class);
        // "9", like "E" and "=" further down, arrives from readData as a one-character name.
        commandClasses.put("9", PageBreakTag.class);
        commandClasses.put("&kH", SpacingTag.class);
        commandClasses.put("&aL", LeadingTag.class);
        commandClasses.put("&lD", IndentTag.class);
        commandClasses.put("&lO", AlignmentTag.class);
        commandClasses.put("&l", StyleTag.class);
        commandClasses.put("*t", TextStyleCommand.class);
        commandClasses.put("&lA", AmountTag.class);
        commandClasses.put("&lH", HeadingTag.class);
        commandClasses.put("&lL", UnderlineTag.class);
        commandClasses.put("&aP", PositionTag.class);
        commandClasses.put("&aM", MarginTag.class);
        commandClasses.put("&lF", FontTag.class);
        commandClasses.put("&lE", ElementTag.class);
        commandClasses.put("&lC", PageLengthTag.class);
        commandClasses.put("&nW", TransferDataCommand.class);
        commandClasses.put("*cE", CharacterCodeCommand.class);
        commandClasses.put("(sW", FontDescriptorCommand.class);
        commandClasses.put("(fW", FontIdCommand.class);        
        commandClasses.put("&d@", UnderlineOffCommand.class);
        commandClasses.put("*cF", FillCommand.class);
        commandClasses.put(")sW", SecondaryFontIdCommand.class);
        commandClasses.put("*cD", ClipModeCommand.class);
        commandClasses.put("()", FontSelectCommand.class);
        commandClasses.put("(sV", FontHeightCommand.class);
        commandClasses.put("(sH", FontSizeCommand.class);        
        commandClasses.put("&kS", PitchPresetCommand.class);        
        commandClasses.put("(", SymbolSetCommand.class);
        commandClasses.put(")", SecondarySymbolSetCommand.class);
        // The key built for paired names such as "(10X".
        commandClasses.put("(X", SymbolSetIdCommand.class);
        // For "(3@" the prefix-plus-final-character rule rebuilds the same three characters, so
        // the whole name is the key.
        commandClasses.put("(3@", FontMetricsCommand.class);
        commandClasses.put("(sP", FontPitchCommand.class);
        commandClasses.put("(sB", FontWeightCommand.class);
        commandClasses.put("(sS", FontStyleCommand.class);
        commandClasses.put("*cS", ShadingCommand.class);
        commandClasses.put("*cR", PatternIdCommand.class);        
        commandClasses.put("&pX", CursorXCommand.class);        
        commandClasses.put("(sT", FontTypefaceCommand.class);
        commandClasses.put("&dD", UnderlineEnable.class);
        
        //image data
        commandClasses.put("*bM", CompressionCommand.class);
        commandClasses.put("*tV", VerticalPositionCommand.class);
        commandClasses.put("*tH", HorizontalPositionCommand.class);
        commandClasses.put("*rC", RasterEndCommand.class);
        commandClasses.put("*rB", RasterBoundsCommand.class);
        commandClasses.put("*b", ImageDataSettingsCommand.class);
        commandClasses.put("*rT", RasterTransferCommand.class);
        commandClasses.put("*r", RasterSettingsCommand.class);
        commandClasses.put("*rF", RasterHeightCommand.class);
        commandClasses.put("*tR", TextResolutionCommand.class);
        commandClasses.put("*rS", RasterWidthCommand.class);
        commandClasses.put("*bY", ByteCountCommand.class);
        commandClasses.put("*rA", RasterOrientationCommand.class);
        commandClasses.put("*bV", ImageDataCommand.class);        
        commandClasses.put("*bW", InvertedImageDataCommand.class);
        
        //ColorSource
        commandClasses.put("*v", ColorSourceCommand.class);
        commandClasses.put("*cQ", ColorSpaceCommand.class);
        commandClasses.put("*cG", ColorGammaCommand.class);
        //group ColorOutput
        commandClasses.put("*vO", ColorOutputCommand.class);
        commandClasses.put("*vT", ColorTransparencyCommand.class);
        
        //pattern-select
        commandClasses.put("*pR", PatternRasterCommand.class);
        commandClasses.put("*vN", SetupCommand.class);
        commandClasses.put("*cW", ColorWeightCommand.class);
        commandClasses.put("*c", PatternSelectCommand.class);
                
        //cursor
        commandClasses.put("*cP", AreaPatternCommand.class);
        commandClasses.put("*cH", HorizontalCursorCommand.class);
        commandClasses.put("*cA", CursorACommand.class);
        commandClasses.put("*cV", VerticalCursorCommand.class);
        commandClasses.put("*cB", CursorBCommand.class);
        commandClasses.put("&a", CursorPosition.class);
        commandClasses.put("*p", PixelPosition.class);
        commandClasses.put("=", CursorResetCommand.class);
        commandClasses.put("&aC", ColumnPosition.class);
        commandClasses.put("&aH", HorizontalPosition.class);
        commandClasses.put("*pX", PixelXPosition.class);
        commandClasses.put("&kG", CharacterSpacing.class);
        // Reached by short "&f...S" names; runMacro creates CursorStack itself for macro parts.
        commandClasses.put("&fS", CursorStack.class);
        commandClasses.put("&aV", VerticalPosition.class);
        commandClasses.put("&aR", RowPosition.class);
        commandClasses.put("*pY", PixelYPosition.class);

        //rectangle
        commandClasses.put("%A", PageParityCommand.class);
        commandClasses.put("*\u0441X", RectangleXCommand.class);
        commandClasses.put("*\u0441K", RectangleHeightCommand.class);
        commandClasses.put("*\u0441L", RectangleWidthCommand.class);
        commandClasses.put("*c", CursorRectangleCommand.class);
        commandClasses.put("*cT", ResetFillCommand.class);
        // Also the key parseSequence builds for the HPGL entry names "%0B" and "%1B", so this
        // command is created before the HpglReader receives the stream.
        commandClasses.put("%B", RenderModeCommand.class);
        commandClasses.put("*\u0441Y", RectangleYCommand.class);
        
        commandClasses.put("&sC", ParameterizedEscapeCommand.class);
        commandClasses.put("E", ResetCommand.class);
                
        //command palette
        commandClasses.put("*vI", FontIndexCommand.class);
        commandClasses.put("*v", ColorSpecCommand.class);
        commandClasses.put("*vA", AscentCommand.class);
        commandClasses.put("*vB", CharSpacingCommand.class);
        commandClasses.put("*vC", DescentCommand.class);
        //group linewidth , dashpattern, weight
        commandClasses.put("*lW", LineWidthCommand.class);
        commandClasses.put("*vW", PclArgCommandW.class);
        commandClasses.put("*mW", DashPatternCommand.class);
        commandClasses.put("*oW", WeightCommand.class);
        commandClasses.put("*bF", BitmapFlagCommand.class);
        // Also the target of the short "&v...S" rekeying in parseSequence.
        commandClasses.put("*vS", PclArgCommandS.class);
        commandClasses.put("*tI", RelativeXCommand.class);
        commandClasses.put("&bM", PclBooleanCommand.class);
        commandClasses.put("&p", PenSelectCommand.class);
        commandClasses.put("&pC", PaletteColorCommand.class);
        commandClasses.put("&pI", PaletteIndexCommand.class);
        commandClasses.put("*pP", PaletteModeCommand.class);
        commandClasses.put("*tJ", RenderAlgorithmCommand.class);
        commandClasses.put("&pS", PatternSizeCommand.class);
        commandClasses.put("*rU", CursorMoveCommand.class);
        commandClasses.put("*iW", ViewingIlluminantCommand.class);
        
        // These serve short names such as "&f1X" or "&f10X", which have too few letters for
        // runMacro; the macro path builds the same commands directly.
        commandClasses.put("&fX", PclModeCommand.class);
        commandClasses.put("&fY", PclModeYCommand.class);
    }

    /**
     * Checks ENTER_HPGL_PATTERN and throws a RuntimeException at the first mismatch: both entry
     * names must match, while a wrong terminator, a wrong digit or a wrong prefix must not.
     */
    public static void checkPatterns(String[] args) {
        if (!ENTER_HPGL_PATTERN.matcher("%0B").matches()) {
            throw new RuntimeException("Enter HPGL mode pattern doesn't catch right command: %0B");
        }
        if (!ENTER_HPGL_PATTERN.matcher("%1B").matches()) {
            throw new RuntimeException("Enter HPGL mode pattern doesn't catch right command: %1B");
        }
        if (ENTER_HPGL_PATTERN.matcher("%1M").matches()) {
            throw new RuntimeException("Enter HPGL mode pattern catch incorrect command: %1M");
        }
        if (ENTER_HPGL_PATTERN.matcher("%2B").matches()) {
            throw new RuntimeException("Enter HPGL mode pattern catch incorrect command: %2B");
        }
        if (ENTER_HPGL_PATTERN.matcher("&1B").matches()) {
            throw new RuntimeException("Enter HPGL mode pattern catch incorrect command: &1B");
        }

    }
    
    /**
     * Sets HPGL reader
     * 
     * @param reader 
     *          HPGL reader to use
     */
    public void setHpglReader(HpglReader reader) {
        // Takes effect at the next HPGL-entry sequence, because readData calls whichever reader is
        // set at that moment.
        hpglReader = reader;
    }
    
    /**
     * Gets HPGL reader
     * 
     * @return - current HPGL reader
     */
    public HpglReader getHpglReader() {
        // Returns the reader readData will use, which is the constructor's default until
        // setHpglReader is called.
        return hpglReader;
    }        
}
