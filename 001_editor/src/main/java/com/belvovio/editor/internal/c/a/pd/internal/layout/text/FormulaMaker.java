/*
 * Turns a LaTeX math string wrapped in math tags into a list of scene nodes laid out left to
 * right. parse strips the tags and line breaks and wraps each \frac in braces. buildElements then
 * walks the body one character at a time: plain characters collect in a buffer that flushText
 * turns into glyphs, ^ and _ go to the script helper, backslash commands go to the first
 * registered TokenParser that accepts them, and binary operators flush the text and recurse on the
 * rest of the formula. Every step moves one shared FormulaPosition, whose xPos grows as glyphs are
 * emitted, and reads the color, text-mode and array-mode state held on the instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout.text;

import com.belvovio.editor.internal.c.a.pd.internal.formula.AccentElement;
import com.belvovio.editor.internal.c.a.pd.internal.formula.BarCommand;
import com.belvovio.editor.internal.c.a.pd.internal.formula.ColorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.formula.CyrillicCommand;
import com.belvovio.editor.internal.c.a.pd.internal.formula.DefineColorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.formula.DelimiterDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.formula.FractionFormula;
import com.belvovio.editor.internal.c.a.pd.internal.formula.LargeOperatorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.formula.LatexSymbolParser;
import com.belvovio.editor.internal.c.a.pd.internal.formula.MathFontCommand;
import com.belvovio.editor.internal.c.a.pd.internal.formula.MatrixLayout;
import com.belvovio.editor.internal.c.a.pd.internal.formula.OperatorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.formula.ScriptFormula;
import com.belvovio.editor.internal.c.a.pd.internal.formula.SpaceConverter;
import com.belvovio.editor.internal.c.a.pd.internal.formula.SpaceFormula;
import com.belvovio.editor.internal.c.a.pd.internal.formula.SqrtCommand;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.NodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexFonts;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormulaMaker {

    public static final String PRIME_SYMBOL = "\u2032"; //'

    /**
     * Typographic minus that appendSpacedChar puts in place of an ASCII hyphen; createGlyphs keeps
     * the given font name for it.
     */
    private static final char MINUS_SIGN = '\u2212';
    /**
     * Parsed by createPlaceholder like any inline formula.
     */
    private static final String BOX_PLACEHOLDER = "$\\Box$";
    private static final String[] INLINE_DELIMITERS = {"$", "\\(", "\\)", "\\begin{math}", "\\end{math}"};
    private static final String[] DISPLAY_DELIMITERS = {"$$", "\\begin{displaymath}", "\\end{displaymath}",
            "\\[", "\\]", "\\begin{equation}", "\\end{equation}",
            "\\begin{eqnarray}", "\\end{eqnarray}", "\\begin{eqnarray*}", "\\end{eqnarray*}",
            "\\begin{align}", "\\end{align}",
            "\\begin{tabular}", "\\end{tabular}"
    };
    private static final String[] ALL_DELIMITERS = new String[DISPLAY_DELIMITERS.length + INLINE_DELIMITERS.length];

    static {
        // Display delimiters are copied first, so findDelimiter tests "$$" before "$"; in the
        // other order "$$x$$" would report "$".
        int index = 0;
        for (String delimiter : DISPLAY_DELIMITERS) {
            ALL_DELIMITERS[index++] = delimiter;
        }
        for (String delimiter : INLINE_DELIMITERS) {
            ALL_DELIMITERS[index++] = delimiter;
        }
    }

    private final float scale;
    private final Document2 context;
    private final FormulaPosition position;
    private final String mathFont;
    private String fontName;
    private Color2 currentColor;
    private boolean textMode;
    private Map<String, Color2> colors;
    private boolean qedHere;
    /**
     * createHandlers builds one handler per class, in this order, through a constructor taking
     * FormulaMaker; findHandler returns the first handler that accepts, so earlier entries take
     * priority.
     */
    private Class<?>[] elementTypes = new Class<?>[]{MatrixLayout.class, SqrtCommand.class,
            LargeOperatorConverter.class, BarCommand.class, DelimiterDrawer.class,
            FractionFormula.class, CyrillicCommand.class, MathFontCommand.class,
            SpaceFormula.class, SpaceConverter.class, LatexSymbolParser.class,
            AccentElement.class, OperatorCommand.class, ColorCommand.class, DefineColorCommand.class};
    private List<TokenParser> elementHandlers = new ArrayList<TokenParser>();
    private ScriptFormula scriptHandler;
    /**
     * Set to true only while parse lays out a \begin{tabular} formula, and reset to false
     * afterwards.
     */
    private boolean arrayMode;


    /**
     * Handlers are created after the colors and position are set, so handlers built with this
     * instance start with the context's values.
     */
    public FormulaMaker(Document2 context) {
        this.context = context;
        this.fontName = context.getFontName();
        this.mathFont = context.getMathFontName();
        PointF2 point = context.getPosition();
        this.position = new FormulaPosition(point);
        this.scale = context.getScale();
        this.colors = context.getColors();
        setCurrentColor(context.getDefaultColor());
        createHandlers();
        this.scriptHandler = new ScriptFormula(this);
    }

    public String getMathFont() {
        return this.mathFont;
    }

    /**
     * Returns the first entry of ALL_DELIMITERS that the formula starts with, or null if there is
     * none.
     */
    public static String findDelimiter(String formula) {
        for (String delimiter : ALL_DELIMITERS) {
            if (formula.startsWith(delimiter))
                return delimiter;
        }
        return null;
    }

    public void addColor(String name, Color2 color) {
        this.colors.put(name, color);
    }

    public Color2 getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(Color2 c) {
        this.currentColor = c;
    }

    public String getFontName() {
        return fontName;
    }

    public float getScale() {
        return scale;
    }

    /**
     * The shared position field is not reset between calls, so each parse starts where the
     * previous one left xPos; the font size passed in is the scale, with style 0.
     */
    public List<SceneNode> parse(String formula) {
        if (formula == null)
            throw new FormulaException("Formula can't be null");
        String body = stripDelimiters(formula);
        body = stripLineBreaks(body);
        body = wrapFractions(body);
        // the tabular check looks at the formula with its tags still in place
        if (formula.startsWith("\\begin{tabular}")) {
            // Wraps the tabular body in an array environment so that it reaches whichever handler
            // accepts \begin{array}.
            body = "\\begin{array}" + body + "\\end{array}";
            setArrayMode(true);
        }
        List<SceneNode> result = buildElements(body, new FontSettings2(fontName, 0, this.scale), position);
        setArrayMode(false);
        return result;
    }

    public List<SceneNode> createPlaceholder() {
        return parse(BOX_PLACEHOLDER);
    }

    /**
     * Every call, including the recursive ones for brace groups and for the text after an
     * operator, resets qedHere, so a \qedhere is reported only if no later nested call follows it.
     */
    public List<SceneNode> buildElements(String rawFormula, FontSettings2 settings, FormulaPosition position, boolean useSpacing) {
        this.qedHere = false;
        // Callers must strip the math tags first, as parse does through stripDelimiters.
        if (TextHelper.isMathDelimited(rawFormula))
            throw new FormulaException("Only formulas without formula tags are permitted: " + rawFormula);
        List<SceneNode> result = new ArrayList<SceneNode>();
        StringBuilder buffer = new StringBuilder();
        List<SceneNode> current = new ArrayList<SceneNode>();
        // Set after a binary operator, because appendBinaryOperator has already laid out the rest
        // of the formula recursively and the loop must stop.
        boolean breakFlag = false;
        String formula = StringUtil.trim(rawFormula);
        for (int i = 0; i < formula.length(); i++) {
            char c = formula.charAt(i);
            switch (c) {
                case '^':
                case '_':
                    buffer.append(c);
                    // The script helper receives the nodes laid out just before as the base;
                    // getLastOffset is the last index it consumed, and the loop's increment moves
                    // past it.
                    current = scriptHandler.layoutScript(current, buffer, result, formula,
                            settings, position, i);
                    i = scriptHandler.getLastOffset();
                    buffer.delete(0, buffer.length());
                    break;
                case '-':
                case '+':
                case '=':
                case MINUS_SIGN:
                    appendBinaryOperator(buffer, formula, settings, position, result, i, c, useSpacing);
                    breakFlag = true;
                    break;
                case '{':
                    List<SceneNode> elements;
                    // Pending text is flushed first so that its glyphs come before the group's.
                    elements = flushText(buffer, position, settings);
                    if (elements != null) {
                        appendList(elements, result);
                    }
                    StringBuilder contentBuffer = new StringBuilder();
                    // parseGroup writes the group's inner text to contentBuffer and returns the
                    // number of characters it consumed, starting at the '{'.
                    int length = FormulaParser.parseGroup(formula.substring(i), contentBuffer, false,
                            TextHelper.Delimiter.BRACES);
                    // Nested groups always use spacing, whatever useSpacing this call received.
                    current = buildElements(contentBuffer.toString(), settings, position);
                    if (contentBuffer.length() != 0) {
                        // Moves xPos to the right edge of the group so the text that follows
                        // starts after it; an empty group changes neither xPos nor the result.
                        position.xPos = TextHelper.measure(current, TextHelper.Measure.Right);
                        appendList(current, result);
                    }
                    // Minus one because the loop adds one: "{ab}" at i=0 gives length 4, so i
                    // becomes 3 and scanning resumes at index 4.
                    i = i + length - 1;
                    break;
                case '}':
                    // Brace groups are consumed whole in the '{' case, so a '}' that reaches this
                    // point has no opening brace.
                    throw new IllegalStateException("Formula hasn't matched open curly bracket: " + rawFormula);

                case '|':
                    appendBar(buffer, settings, position, result, BarType.Single);
                    // Cleared so that a following ^ or _ receives an empty base instead of nodes
                    // placed before the bar.
                    current.clear();
                    break;

                case '\'':
                    buffer.append(PRIME_SYMBOL);
                    break;

                case ' ':
                    // Spaces in the source are dropped; visible spacing comes from
                    // appendSpacedChar and from the commands.
                    break;
                case '\\':
                    // '?' stands in when the backslash is the last character and matches neither
                    // check below.
                    char nextCharacter = i + 1 >= formula.length() ? '?' : formula.charAt(i + 1);
                    if (nextCharacter == '|') {
                        appendBar(buffer, settings, position, result, BarType.Double);
                        current.clear();
                        ++i;
                        break;
                    }
                    // Only the first backslash goes into the buffer and i is not advanced, so the
                    // second backslash is handled on the next pass as the start of a command.
                    if (nextCharacter == '\\') {
                        buffer.append(c);
                        break;
                    }
                    // Flushed before the command runs so that its glyphs are placed ahead of the
                    // command's output; this may be null.
                    List<SceneNode> textNodes = flushText(buffer, position, settings);
                    String rest = formula.substring(i);
                    String commandName = FormulaParser.readCommandName(rest);
                    TokenParser handler = findHandler(rest, commandName);
                    // For a command no handler accepts and that is not one of the three below, i
                    // is left unchanged, so "\foo" goes on as the plain letters f, o, o entering
                    // the buffer.
                    if (handler == null) {
                        if (commandName.equals("\\displaystyle")) {
                            context.setDisplayStyle(true);
                            i += commandName.length();
                        } else if (commandName.equals("\\qedhere")) {
                            this.qedHere = true;
                            i += commandName.length();
                        } else if (commandName.equals("\\label")) {
                            // parseLabel returns how many characters the label took up, starting
                            // at the backslash.
                            i += parseLabel(rest);
                        }
                        // With a null current, mergeResult appends only the flushed text and never
                        // touches the null handler.
                        mergeResult(handler, null, result, textNodes);
                        break;
                    }
                    // Tells the handler whether this call lays out spaced operators.
                    handler.setEnabled(useSpacing);
                    // The handler reads the full formula from the backslash at i; getIndex then
                    // gives the last index it consumed.
                    current = handler.parse(formula, settings, position, i);
                    // output that starts with a SpacedNode gets a leading space glyph
                    if (current != null && current.get(0) instanceof SpacedNode) {
                        current = createSpace(current, position, settings);
                        if (textNodes == null) {
                            textNodes = current;
                            current = null;
                        }
                    }
                    // mergeResult dereferences the handler only when current is not null.
                    mergeResult(handler, current, result, textNodes);
                    i = handler.getIndex();
                    break;

                default:
                    buffer.append(c);
            }
            if (breakFlag)
                break;
        }
        // Flushes whatever text is left; a null list from an empty buffer is ignored by
        // appendGroup.
        List<SceneNode> textNodes = flushText(buffer, position, settings);
        appendList(textNodes, result);
        return result;
    }

    /**
     * Spacing is turned on by default.
     */
    public List<SceneNode> buildElements(String formula, FontSettings2 settings, FormulaPosition position) {
        return buildElements(formula, settings, position, true);
    }

    public void setTextMode(boolean value) {
        this.textMode = value;
    }

    /**
     * Only names already in the map, such as those stored through addColor, are accepted.
     */
    public void useColor(String storedName) {
        if (!this.colors.containsKey(storedName)) {
            throw new IllegalStateException("Document can't use specified color: " + storedName);
        }
        setCurrentColor(this.colors.get(storedName));
    }

    /**
     * A binary sign is padded with spaces only in the middle of an expression. In "a-b" at index 1
     * with "a" buffered, the buffer becomes "a − ". A sign at index 0, as the last character,
     * before ')' or after a buffer of exactly "(" or " " is added without padding.
     */
    private static void appendSpacedChar(float fontSize, StringBuilder buffer, char c, String formula,
                                         int index, boolean useSpacing) {
        String sign = String.valueOf(c);
        if (c == '-') {
            sign = String.valueOf(MINUS_SIGN);
        }
        if (useSpacing && !"(".equals(buffer.toString()) && !" ".equals(buffer.toString())
                && index < (formula.length() - 1) && formula.charAt(index + 1) != ')' && index > 0) {
            buffer.append(" ").append(sign).append(" ");
        } else {
            buffer.append(sign);
        }
    }

    /**
     * formula starts at "\label". When no braced argument is read and the character at index 6,
     * just after the name, is a digit, that single digit becomes the key: "\label3" stores key "3"
     * and consumes 7 characters. The key is mapped to the current equation counter value.
     */
    private int parseLabel(String formula) {
        List<String> arguments = new ArrayList<String>();
        int length = FormulaParser.readArguments(formula, TextHelper.Delimiter.BRACES, arguments);
        if (arguments.size() == 0 && Character.isDigit(formula.charAt(7 - 1))) {
            arguments.add(formula.substring(7 - 1, 7));
            length = 7;
        }
        if (arguments.size() > 0) {
            context.getLabels()
                    .put(arguments.get(0), context.getCounters().getCounter("equation"));
        }
        return length;
    }

    /**
     * With no output from the handler, only the pending text is appended. If the handler reports
     * content, text and output are each grouped through appendList. Otherwise the text is grouped
     * and the output is added to the result flat.
     */
    private void mergeResult(TokenParser handler, List<SceneNode> current, List<SceneNode> result, List<SceneNode> textNodes) {
        if (current == null && textNodes != null) {
            appendList(textNodes, result);
        } else if (current == null) {

        } else if (handler.hasContent()) {
            if (textNodes != null) {
                appendList(textNodes, result);
            }
            appendList(current, result);
        } else {
            if (textNodes != null) {
                appendList(textNodes, result);
            }
            result.addAll(current);
        }
    }

    /**
     * Keeps the tail of storage as one growing group. The last node is removed; if it is a
     * FormulaGroup its children are spliced in, otherwise the node itself is. The input is then
     * added and the whole is pushed back as a single group. For example, storage [g(a)] with input
     * [b] becomes [g(a, b)]. The display flag comes from this call only, so the flag of the
     * removed group is lost.
     */
    private void appendGroup(List<SceneNode> input, List<SceneNode> storage, boolean display) {
        if (input == null) {
            return;
        }
        List<SceneNode> output = new ArrayList<SceneNode>();
        if (!storage.isEmpty()) {
            SceneNode last = storage.remove(storage.size() - 1);
            if (last instanceof FormulaGroup) {
                for (SceneNode current : (FormulaGroup) last) {
                    output.add(current);
                }
            } else {
                output.add(last);
            }
        }
        output.addAll(input);
        storage.add(new FormulaGroup(output, display));
    }

    private void appendList(List<SceneNode> input, List<SceneNode> storage) {
        appendGroup(input, storage, false);
    }

    /**
     * A DelimiterDrawer is tested against the whole remaining formula, every other handler only
     * against the command name.
     */
    private TokenParser findHandler(String formula, String commandName) {
        for (TokenParser handler : elementHandlers) {
            if (handler instanceof DelimiterDrawer) {
                if (handler.accepts(formula))
                    return handler;
                else
                    continue;
            }
            if (handler.accepts(commandName))
                return handler;
        }
        return null;
    }

    /**
     * Builds one glyph per character and advances x by each glyph's width. A Hebrew character
     * switches to a fixed Hebrew font with style 0, and because the font-name parameter itself is
     * reassigned, that font stays in effect for the rest of the text. Outside text mode, letters
     * get style bit 2 OR-ed in. Spaces and minus signs keep the given font name, while other
     * glyphs get a name from LatexFonts.
     */
    private List<SceneNode> createGlyphs(String text, Color2 color, float x, float y, String fontName, int fontStyle, float fontSize) {
        List<SceneNode> result = new ArrayList<SceneNode>();
        for (int index = 0; index < text.length(); index++) {
            char c = text.charAt(index);
            int style = fontStyle;
            boolean skipFontNameCorrection = false;
            if (TextHelper.isHebrew(c)) {
                fontName = "Computer Modern Roman Hebrew";
                skipFontNameCorrection = true;
                style = 0;
            } else if (!getTextMode() && Character.isLetter(c)) {
                style = style | 2;
            } else if ((c == ' ') || (c == MINUS_SIGN)) {
                skipFontNameCorrection = true;
            } else if (getTextMode()) {
                skipFontNameCorrection = false;
            }
            Glyph2 current = ElementFactoryBuilder.getInstance()
                    .getFactory()
                    .createGlyph(String.valueOf(c), color, x, y, fontName, style, fontSize,
                            TextHelper.Direction2.Screen);
            if (!skipFontNameCorrection) {
                current.setFontName(LatexFonts.getFontName(current.getText(), current.getFont()));
            }
            result.add(current);
            x += TextHelper.getWidth(current);
        }
        return result;
    }

    /**
     * Returns null on an empty buffer. Otherwise it places glyphs at the shared position, moves
     * xPos past their total width and empties the buffer, so each buffered character is emitted
     * once.
     */
    private List<SceneNode> flushText(StringBuilder buffer, FormulaPosition position, FontSettings2 settings) {
        if (buffer.length() == 0)
            return null;

        List<SceneNode> result = createGlyphs(buffer.toString(), getCurrentColor(),
                position.xPos, position.yPos, settings.getFontName(), settings.getFontStyle(),
                settings.getFontSize());
        position.xPos += TextHelper.getWidth(result);
        buffer.delete(0, buffer.length());
        return result;
    }

    /**
     * Builds one space glyph in the current font and color, then shifts it left by its own width
     * so that it ends at xPos rather than starting there; xPos itself does not change.
     */
    private List<SceneNode> createSpace(List<SceneNode> storage, FormulaPosition position, FontSettings2 settings) {
        List<SceneNode> space = createGlyphs(" ", getCurrentColor(),
                position.xPos, position.yPos, settings.getFontName(), settings
                        .getFontStyle(), settings.getFontSize());
        TextHelper.translateXAll(space, -TextHelper.getWidth(space));
        return space;
    }

    /**
     * Wraps each \frac and its arguments in braces so the fraction is laid out as one group. For
     * "a\frac{1}{2}", startPos is 1 and consumeFrac returns 11, giving 12. "{" goes in at 1, and
     * "}" goes in at 13, which is one further because of that first brace, giving
     * "a{\frac{1}{2}}". The search then resumes from 12.
     */
    private String wrapFractions(String formula) {
        if (!formula.contains("\\frac"))
            return formula;
        StringBuilder buffer = new StringBuilder(formula);
        int startPos = formula.indexOf("\\frac");
        String realFormula = formula;
        while (startPos != -1) {
            String rest = realFormula.substring(startPos);
            StringBuilder arguments = new StringBuilder();
            int localOffset = startPos;
            startPos = startPos + FormulaParser.consumeFrac(rest, arguments);
            buffer.insert(localOffset, "{");
            buffer.insert(startPos + 1, "}");
            realFormula = buffer.toString();
            startPos = buffer.indexOf("\\frac", startPos);
        }
        return buffer.toString();
    }

    /**
     * Removes both newline and carriage-return characters so that a formula written over several
     * lines is scanned as one line.
     */
    private String stripLineBreaks(String formula) {
        return formula.replaceAll("\n", "").replaceAll("\r", "");
    }

    /**
     * Strips the opening tag and the same number of characters at the end as the length of the
     * matching closing tag, without checking that closing tag: "$x+1$" gives "x+1". "$$" is tested
     * before "$" so the double form is removed whole. A tagged formula that starts with none of
     * these tags, for example \begin{align}, ends in the final exception.
     */
    private String stripDelimiters(String formula) {
        if (!TextHelper.isMathDelimited(formula)) {
            throw new FormulaException("Specified formula hasn't formula's tags: " + formula);
        }
        if (formula.startsWith("$$")
                && formula.length() > "$$".length()) {
            return formula.substring(2, formula.length() - 2);
        }
        if (formula.startsWith("$")
                && formula.length() > "$".length()) {
            return formula.substring(1, formula.length() - 1);
        }
        if (formula.startsWith("\\(")
                && formula.length() > "\\(".length()) {
            return formula.substring(2, formula.length() - 2);
        }
        if (formula.startsWith("\\begin{math}")
                && formula.length() > "\\begin{math}".length()) {
            return formula.substring("\\begin{math}".length(), formula.length() - "\\end{math}".length());
        }
        if (formula.startsWith("\\[")
                && formula.length() > "\\[".length()) {
            return formula.substring(2, formula.length() - 2);
        }
        if (formula.startsWith("\\begin{displaymath}")
                && formula.length() > "\\begin{displaymath}".length()) {
            return formula.substring("\\begin{displaymath}".length(), formula.length() - "\\end{displaymath}".length());
        }
        if (formula.startsWith("\\begin{equation}")
                && formula.length() > "\\begin{equation}".length()) {
            return formula.substring("\\begin{equation}".length(), formula.length() - "\\end{equation}".length());
        }
        if (formula.startsWith("\\begin{tabular}")
                && formula.length() > "\\begin{tabular}".length()) {
            return formula.substring("\\begin{tabular}".length(), formula.length() - "\\end{tabular}".length());
        }
        throw new FormulaException("Specified formula has formula tags that are not supported: " + formula);
    }

    /**
     * Each class in elementTypes needs a public constructor taking a FormulaMaker; any reflection
     * failure aborts construction. For InvocationTargetException, the cause passed on is the
     * exception that the handler's constructor threw.
     */
    private void createHandlers() {
        TokenParser handler;
        try {
            for (Class<?> klass : elementTypes) {
                handler = (TokenParser) klass.getConstructor(FormulaMaker.class).newInstance(this);
                this.elementHandlers.add(handler);
            }
        } catch (SecurityException e) {
            throw new FormulaException("FormulaMaker can't be created", e.getCause());
        } catch (NoSuchMethodException e) {
            throw new FormulaException("FormulaMaker can't be created", e.getCause());
        } catch (IllegalArgumentException e) {
            throw new FormulaException("FormulaMaker can't be created", e.getCause());
        } catch (InstantiationException e) {
            throw new FormulaException("FormulaMaker can't be created", e.getCause());
        } catch (IllegalAccessException e) {
            throw new FormulaException("FormulaMaker can't be created", e.getCause());
        } catch (InvocationTargetException e) {
            throw new FormulaException("FormulaMaker can't be created", e.getCause());
        }
    }

    private boolean getTextMode() {
        return this.textMode;
    }

    public boolean getDisplayMode() {
        return this.context.isDisplayMode();
    }

    public boolean getArrayMode() {
        return arrayMode;
    }

    void setArrayMode(boolean value) {
        arrayMode = value;
    }

    public List<SceneNode> parseAt(String formula, PointF2 point) {
        return this.context.parse(formula, point);
    }

    public boolean getUseItalic() {
        return this.context.isUseItalic();
    }

    public boolean getQedHere() {
        return qedHere;
    }

    void setQedHere(boolean qedHere) {
        this.qedHere = qedHere;
    }

    public boolean getUseSpacing() {
        return this.context.isUseSpacing();
    }

    /**
     * Writes to the shared context, so the change is seen by everything that reads its display
     * mode.
     */
    public void setDisplayMode(boolean displayMode) {
        this.context.setDisplayMode(displayMode);
    }

    public NodeList2 getMetrics() {
        return this.context.getNodeList();
    }

    /**
     * Chooses which DelimiterDrawer method appendBar calls.
     */
    private enum BarType {
        Single, Double;

        public static BarType[] allValues() {
            return values().clone();
        }

        public static BarType fromName(String name) {
            return Enum.valueOf(BarType.class, name);
        }
    }

    /**
     * Mutable pen position shared by reference. flushText and the brace case write xPos through
     * it, and the copy constructor gives an independent position.
     */
    public static class FormulaPosition {
        public float xPos, yPos;

        public FormulaPosition() {
        }

        public FormulaPosition(float xPos, float yPos) {
            this.xPos = xPos;
            this.yPos = yPos;
        }

        public FormulaPosition(FormulaPosition position) {
            this(position.xPos, position.yPos);
        }

        public FormulaPosition(PointF2 point) {
            this(point.x, point.y);
        }

        @Override
        public String toString() {
            return "FormulaPosition [xPos=" + xPos + ", yPos=" + yPos + "]";
        }
    }

    /**
     * display is true for groups made by appendBinaryOperator and false for those made through
     * appendList.
     */
    public final static class FormulaGroup extends Group2 {
        private boolean display;

        public boolean getDisplay() {
            return display;
        }

        public FormulaGroup(List<SceneNode> children, boolean display) {
            this.display = display;
            addAll(children);
        }

        @Override
        public String toString() {
            return "*" + super.toString();
        }
    }

    /**
     * The operator is added to the buffer and flushed together with the preceding text into one
     * display group. Everything after the operator is then laid out recursively from the same
     * position and added flat. For "a+b", "a + " becomes one group and buildElements("b") follows
     * it; the caller then stops its own loop.
     */
    private void appendBinaryOperator(StringBuilder buffer, String formula, FontSettings2 settings, FormulaPosition position, List<SceneNode> result, int i, char c, boolean useSpacing) {
        appendSpacedChar(settings.getFontSize(), buffer, c, formula, i, useSpacing);
        List<SceneNode> textNodes = flushText(buffer, position, settings);
        appendGroup(textNodes, result, true);
        result.addAll(buildElements(formula.substring(i + 1), settings, position, useSpacing));
    }

    /**
     * Pending text is flushed first, so the bar is drawn at the updated xPos, and the text and bar
     * are then grouped together. The default case fires only for a BarType value that has no case
     * here.
     */
    private void appendBar(StringBuilder buffer, FontSettings2 settings, FormulaPosition position, List<SceneNode> result, BarType barType) {
        List<SceneNode> textNodes = flushText(buffer, position, settings);
        List<SceneNode> bar = null;
        switch (barType) {
            case Single:
                bar = DelimiterDrawer.createSingleBar(position, settings, getCurrentColor());
                break;
            case Double:
                bar = DelimiterDrawer.createDoubleBar(position, settings, getCurrentColor());
                break;
            default:
                throw new IllegalArgumentException("Specified type hasn't maintained: " + barType);
        }

        if (textNodes != null) {
            List<SceneNode> current = textNodes;
            current.addAll(bar);
            appendList(current, result);
        } else {
            appendList(bar, result);
        }
    }
}
