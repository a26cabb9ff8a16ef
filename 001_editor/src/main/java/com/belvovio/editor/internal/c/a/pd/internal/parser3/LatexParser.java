package com.belvovio.editor.internal.c.a.pd.internal.parser3;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.tex.parser.ErrorHandler;
import com.belvovio.editor.internal.tex.parser.ErrorInfo;
import com.belvovio.editor.internal.tex.parser.ResourceLoader;
import com.belvovio.editor.internal.tex.parser.TrieNode;
import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.packages.CommandPackage;
import com.belvovio.editor.internal.c.a.pd.internal.environments.PackageRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.DocumentBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.EmphCommand;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.GroupParser;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.PlainCommandParser;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.TokenParser;
import com.belvovio.editor.internal.c.a.pd.internal.latex2.UnsupportedCommandParser;
import com.belvovio.editor.internal.c.a.pd.internal.numbering.EnumerateLabelHandler;
import com.belvovio.editor.internal.c.a.pd.internal.numbering.ItemizeLabelHandler;
import com.belvovio.editor.internal.c.a.pd.internal.notify.DeferredValueNotifier;
import com.belvovio.editor.internal.c.a.pd.internal.notify.ListCommandHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.scanner.TokenScanner;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.math.latex.TextHelper.Delimiter;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.reading.LineTokenizer;
import com.belvovio.editor.internal.c.a.pd.internal.textindent.IndentHandler;
import com.belvovio.editor.internal.c.a.pd.internal.textindent.TextIndentEditor;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileOpenException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Parses TeX or LaTeX input into a list of scene nodes.
 */
public class LatexParser implements DocumentContext
{    
    List<String> lines = new LinkedList<String>();

    private static final ListCommandHandler[] handlers = new ListCommandHandler[2];

    /**
     * Cursor over the chunks currently being parsed
     */
    private ListCursor tokenizer = new ListCursor();

    /**
     * The mode.
     */
    private DateTime2 mode = DateTime2.DEFAULT;

    /**
     * Loads the command definitions of latex packages
     */
    private final PackageRegistry macroSet;

    /**
     * The command wrappers
     */
    private final Map<String, TokenParser> commandHandlers = new HashMap<String, TokenParser>();

    private final TrieNode commandTrie = new TrieNode();

    /**
     * Holds function names as keys and callbacks as values
     */
    private final Map<String, BlockHandler> callbacks = new HashMap<String, BlockHandler>();

    /**
     * The const quotes/specials list.
     */
    private static final Map<String, String> textQuoteReplacements = new HashMap<String, String>();
    private static final Map<String, String> mathQuoteReplacements = new HashMap<String, String>();
    private static final TrieNode textQuoteTrie = new TrieNode();
    private static final TrieNode mathQuoteTrie = new TrieNode();

    /**
     * Reference to the Items
     */
    private final List<SceneNode> result = new LinkedList<SceneNode>();

    /**
     * Document state
     */
    private final Document2 fontState;

    // temporary input stream opened from the source path (to be closed)
    private Stream tempStream;

    /**
     * The LaTeX file path.
     */
    private String sourcePath;

    /**
     * The pending.
     */
    private final StringBuilder pending = new StringBuilder();

    /**
     * List Builder
     */
    private final DeferredValueNotifier dispatcher;

    /**
     * The box builder
     */
    private final IndentHandler boxBuilder;

    private TokenScanner symbolParser;

    private final UnsupportedCommandParser textNode;

    /**
     * store the status of the group entry
     * allows command handlers and LaTeX parser to be aware if we are inside any groups after processing a command
     */
    private boolean inGroup;

    /**
     * The comment only.
     */
    private boolean commentOnly;

    /**
     * The parser started.
     */
    private boolean parsingStarted;

    /**
     * The ignore spacing.
     */
    private boolean ignoreSpacing;

    /**
     * The inline mode.
     */
    private boolean inlineMode;

    /**
     * The strict mode.
     */
    private boolean strictMode;

    /**
     * An error handler that can be implemented by the user of the parser to handle errors on the fly.
     */
    private ErrorHandler listener;

    private ResourceLoader resultProcessor;

    /**
     * Lets us know whether the user chose to abort the parsing through the error handler.
     */
    private boolean aborted;

    /**
     * The skip next group.
     */
    private boolean skipNextGroup = false;

    /**
     * The encoding.
     */
    private String encoding;

    private TokenParser plainText = null;
    Stream inputStream;
    /**
     * The math active.
     */
    private boolean mathActive;

    /**
     * The spacing enabled.
     */
    private boolean spacingEnabled;

    static
    {
        textQuoteReplacements.put("'", "\\textquoteright");
        textQuoteReplacements.put("`", "\\textquoteleft");
        textQuoteReplacements.put("\"", "\\textquotedblright");
        textQuoteReplacements.put("''", "\\textquotedblright");
        textQuoteReplacements.put("``", "\\textquotedblleft");
        textQuoteReplacements.put("--", "\\textendash");
        textQuoteReplacements.put("---", "\\textemdash");

        mathQuoteReplacements.put("'", "{}^{\\prime}");
        mathQuoteReplacements.put("`", "\\textquoteleft");
        mathQuoteReplacements.put("\"", "\\textquotedblright");
        mathQuoteReplacements.put("``", "\\textquotedblleft");

        textQuoteTrie.addWords(textQuoteReplacements.keySet());
        mathQuoteTrie.addWords(mathQuoteReplacements.keySet());
    }

    /**
     * Initializes a new instance of the <see cref="LatexParser"/> class.
     */
    public LatexParser()
    {
        this(null);
    }

    /**
     * Initializes a new instance of the <see cref="LatexParser"/> class.
     *
     * @param path The path to the latex file.
     */
    public LatexParser(String path)
    {
        this.lines = new LinkedList<String>();    		
        if (path != null)
        {
            this.sourcePath = new FileInfo2(path).getFullName();
        }

        this.encoding = StringUtil.EMPTY;

        // Initialize the document state
        this.fontState = new DocumentBuilder2(this);
        this.macroSet = new PackageRegistry(this, this.fontState);

        // Load Basic package command handlers
        CommandPackage handle = this.macroSet.createHandler("basic", null);
        handle.mergeInto(this.commandHandlers, this.callbacks);

        this.reset();
        this.plainText = new GroupParser(this, this.fontState);
        this.textNode = new UnsupportedCommandParser(this, this.fontState);
        LatexParser.handlers[0] = new ItemizeLabelHandler(
            (DocumentBuilder2) this.fontState);                

        LatexParser.handlers[1] = new EnumerateLabelHandler(
            (DocumentBuilder2) this.fontState);       

        this.dispatcher = new DeferredValueNotifier(this, LatexParser.handlers);
        this.boxBuilder = new IndentHandler(this, this.fontState, new TextIndentEditor());
        this.symbolParser = new TokenScanner(this.fontState);
    }    
    
    /**
     * Gets the ElementFactory
     *
     * @return The font name configuration
     */
    public ElementFactory getFontConfig()
    {
        return ElementFactoryBuilder.getInstance().getFactory();
    }

    /**
     * Gets document's default math font name
     *
     * @return Math font name
     */
    public final String getMathFontName()
    {
        return this.fontState.getMathFontName();
    }

    /**
     * Gets document's default text font name
     *
     * @return Text font name
     */
    public final String getTextFontName()
    {
        return this.fontState.getTextFontName();
    }

    /**
     * Gets document's current state
     *
     * @return The document state
     */
    public Document2 getFontState()
    {
        return this.fontState;
    }

    /**
     * Lets know whether the parsers are inside a group
     *
     * @return true, if inside a group
     */
    public boolean isEnabled()
    {
        return this.inGroup;
    }

    /**
     * Finds the index of the closing delimiter
     *
     * @param s The string to look through
     * @param delimiter the delimiter
     * @param counter The current nesting depth, updated while scanning
     * @return The index where the nesting depth reached zero, or -1
     */
    private int scanDelimiter(String s, Delimiter delimiter, byte[] counter)
    {
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            if (delimiter.getOpen() != delimiter.getClose())
            {
                if (c == delimiter.getOpen())
                {
                    counter[0]++;
                }
                else if (c == delimiter.getClose())
                {
                    counter[0]--;
                }
            }
            else if (c == delimiter.getClose())
            {
                counter[0] = 0;
            }

            if (counter[0] == 0)
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Parses the parameters of a latex command.
     *
     * @param firstLine the first line
     * @param near The expected delimiter, or null to detect it from the input.
     * @return The string list with one parameter per string.
     */
    public List<String> splitParts(String[] firstLine, Delimiter near)
    {
        // Initialize the list
        List<String> list = new LinkedList<String>();

        // Remove leading spaces from the current line
        firstLine[0] = StringUtil.trimStart(
            firstLine[0]);

        // If a group has been explicitly requested (exact).
        if (near != null)
        {
            // A very short command might still be requested.
            if (!firstLine[0].isEmpty() && firstLine[0].charAt(0) != near.getOpen())
            {
                if ((near.getOpen() != '[') && (near.getOpen() != '('))
                {
                    // Add the short command.
                    list.add(firstLine[0].substring(0, 1));
                    firstLine[0] = firstLine[0].substring(1);
                    return list;
                }

                // Done trying since not exact.
                return list;
            }

            // Read the next chunk here
            if (firstLine[0].isEmpty())
            {
                // Get the next chunk
                String current = this.tokenizer.next();

                // If there was no chunk to get... we should stop.
                if (StringUtil.isNullOrEmpty(current))
                {
                    // Clear the parameters returning nothing
                    list.clear();

                    // Done handling the exact group
                    return list;
                }

                // Grab the math command if there is one
                String cmd = FormulaParser.readCommand(current);
                if (!cmd.isEmpty())
                {
                    list.add(cmd);
                }

                // Store the remaining line without leading spaces
                firstLine[0] = StringUtil.trimStart(current.substring(cmd.length()));
                return list;
            }
        }

        // Check if the entry is enclosed by a delimiter
        Delimiter delimiter = (near != null) ? near : FormulaParser.findDelimiter(firstLine[0], 0);

        // If one of the known parameter delimiters has not been found...
        if (delimiter == null)
        {
            if (!firstLine[0].isEmpty())
            {
                list.add(firstLine[0].substring(0,1));
                firstLine[0] = firstLine[0].substring(1);
            }

            // Never look forward for more parameters
            return list;
        }

        // Remove the first character
        firstLine[0] = firstLine[0].substring(1);

        // Search the first chunk for the matching parenthesis
        byte[] counter = { 1 };
        int end = this.scanDelimiter(firstLine[0], delimiter, counter);
        byte depth = counter[0];

        // Succeeded to find the final parenthesis?
        if (depth == 0)
        {
            // Parameter is entirely inside the first chunk
            list.add(firstLine[0].substring(0, end));

            // Save the rest of the first chunk
            firstLine[0] = firstLine[0].substring(end + 1);

            // That's it for parsing parameters
            return list;
        }

        // Put everything inside one parameter for now
        if (!firstLine[0].isEmpty())
        {
            list.add(firstLine[0]);
        }

        // Parameters may span several chunks
        while (true)
        {
            // Get the next string
            String current = this.tokenizer.next();

            // If there was no chunk to get
            if (StringUtil.isNullOrEmpty(current))
            {
                // Clear the parameters since it had no enclosing delimiter
                list.clear();

                // It was not possible to return anything
                break;
            }

            // Have another go at finding the last parenthesis
            counter[0] = depth;
            end = this.scanDelimiter(current, delimiter, counter);
            depth = counter[0];

            if (depth != 0)
            {
                // Add the unfinished chunk to the list of parameters
                list.add(current);
                this.tokenizer.consume();
                continue;
            }

            // Add the final chunk as the last part of the parameter
            if (!current.substring(0, end).isEmpty())
            {
                list.add(current.substring(0, end));
            }

            // Store and leave remaining characters of the last line
            firstLine[0] = current.substring(end + 1);

            this.tokenizer.consume();
            break;
        }

        byte counts = 0;
        String size = "";
        for (int j = 0; j < list.size() && !this.isLocked(); j++)
        {
            // Get the current string token for simplicity
            String s = list.get(j);

            if (!TextHelper.isFormula(s))
            {
                if (size.isEmpty())
                {
                    if (s.startsWith("$$"))
                    {
                        size = "";
                    }
                    else if (s.startsWith("$"))
                    {
                        size = "";
                    }
                }

                // Does this open up one level of nesting?
                if (!size.isEmpty() && s.startsWith(size) && counts == 0)
                {
                    // Nesting started
                    counts++;
                }
                else if (!size.isEmpty() && counts > 0)
                {
                    // Are we finishing a nesting
                    if (s.startsWith(size))
                    {
                        // Push back a nested parameter
                        list.set(j - 1, list.get(j - 1) + size);

                        // Cut the part out
                        s = list.get(j).substring(size.length());
                        if (!s.isEmpty())
                        {
                            list.set(j--, s);
                        }
                        else
                        {
                            list.remove(j--);
                        }

                        // Leaving one level of nesting
                        counts--;
                        size = "";
                    }
                    else
                    {
                        // Combine with the previous part
                        list.set(j - 1, list.get(j - 1) + list.get(j));
                        list.remove(j--);
                    }
                }
            }
        }

        // Must clear list of parameters when parsing failed
        if (counts > 0)
        {
            list.clear();
        }

        // Finished parsing this parameter
        return list;
    }

    /**
     * Parses the parameters of a command, detecting the delimiter from the input.
     *
     * @param firstLineRef The rest of the first line.
     * @return The string list.
     */
    public List<String> splitLines(String[] firstLineRef)
    {
        return this.splitParts(firstLineRef, null);
    }

    /**
     * Parse the current stream prepopulated with a TeX string
     * @return list of rendered objects
     * @throws StreamException when the input cannot be read
     */
    public final Collection<SceneNode> parse() throws StreamException
    {
        // Early stop if the parser was aborted in the meanwhile
        if (this.aborted)
        {
            throw new InvalidOperationException2(
                "Parsing was aborted by user's callback mechanism. Please recreate parser");
        }

        TextHelper.setDirection(TextHelper.Direction2.Screen);

        // Open the input stream
        LineTokenizer inputLines = this.openInput(this.sourcePath, this.getInputStream());
        this.parsingStarted = true;

        // Parse all lines
        String nextLine = null;
        String line = null;
        do
        {
            String[] ref = { line };

            // Collect additional input lines
            this.tokenizer.reset(this.readChunk(inputLines, ref));
            line = ref[0];

            for (int j = 0; j < this.tokenizer.size(); j++)
            {
                String s = this.tokenizer.next();

                if (StringUtil.isNullOrEmpty(s))
                {
                    nextLine = "";
                }
                else
                {
                    nextLine = this.processChunk(s);
                }
            }
        }
        while (!nextLine.startsWith("\\end{document}") && !this.aborted);

        // Turn the stack of Element lists to a single list
        this.flushResult();

        return this.result;
    }

    private List<String> readChunk(LineTokenizer input_ReaderRef, String[] linePtr)
    {
        List<String> s = new LinkedList<String>();

        // Get the line that was already started
        String line = linePtr[0];
        String linetextpiece = "";
        int i = 0;
        int docbegins = -1;

        while (true)
        {
            boolean spaceoverride = false;

            // Read the program one line at once
            if (StringUtil.isNullOrEmpty(line))
            {
                line = input_ReaderRef.read().toString();
            }

            if (line.equals("\\"))
            {
                line += input_ReaderRef.read().toString();
            }

            // Special handling of setspace commands
            if (line.startsWith("\\doublespace"))
            {
                linetextpiece = "\\doublespace";
            }
            else if (line.startsWith("\\onehalfspace"))
            {
                linetextpiece = "\\onehalfspace";
            }

            // When spacing is found at the beginning
            if (line.startsWith("\\doublespace") || line.startsWith("\\onehalfspace"))
            {
                // Remove the command from the input line
                line = line.substring(linetextpiece.length());

                if (!line.isEmpty())
                {
                    if (!line.startsWith("\n \n"))
                    {
                        line = StringUtil.substring(line, 1);
                    }
                }

                // Note, that we need to append a line just below
                spaceoverride = true;
            }

            // An empty line ends the chunk
            int index = line.indexOf("\n \n");
            if (index >= 0)
            {
                // Store the remaining string
                linePtr[0] = line.substring(line.indexOf("\n \n") + "\n \n".length());

                // Grab what was asked for
                line = line.substring(0, index + "\n \n".length());
            }

            // Special handling for the document begins
            if (line.startsWith("\\begin{document}"))
            {
                docbegins = i;
            }

            // Add the new line unless it is empty
            try
            {
                if (!line.isEmpty())
                {
                    if (!spaceoverride || s.size() <= 0)
                    {
                        s.add(line);
                    }
                    else
                    {
                        // Append the line to an earlier entry
                        i--;
                        int target = i;
                        i--;
                        s.set(target, s.get(i) + line);
                    }
                }
            }
            catch (Exception e)
            {
                System.out.println();
                throw new RuntimeException(e);
            }

            i++;
            if (index >= 0 || StringUtil.startsWith(line, "\\end{document}") || this.aborted)
            {
                break;
            }

            line = "";
        }

        if (s.size() > 0 && !linetextpiece.isEmpty())
        {
            int position = docbegins == -1 ? 0 : docbegins;

            if (docbegins == -1)
            {
                // No document has begun
                s.add(0, linetextpiece);
            }
            else if (position == s.size() - 1)
            {
                // If the document begins on the last line, add spacing after it
                s.add(linetextpiece);
            }
            else
            {
                // Make sure spacing is attached to the beginning of the next line
                String line1 = s.get(position).substring("\\begin{document}".length());
                s.set(position, "\\begin{document}");
                if (position == s.size() - 1)
                {
                    // Append the line to be executed
                    s.add(linetextpiece + (line1.startsWith(" ") ? "" : " ") + s.get(position));
                }
                else
                {
                    // Insert the new line for actual execution
                    s.add(position + 1, linetextpiece + (line1.startsWith(" ") ? "" : " ") + line1);
                }
            }
        }

        // Remove leading spaces of the first entry
        if (s.size() > 0 && !s.get(0).isEmpty())
        {
            String line2 = StringUtil.trimStart(s.get(0));

            if (line2.startsWith("{"))
            {
                line2 = "{" + StringUtil.trimStart(
                    line2.substring(1));
            }

            s.set(0, line2);
        }

        // Remove trailing spaces before the empty line ending the block
        if (s.size() > 0 && !s.get(s.size() - 1).isEmpty()
            && s.get(s.size() - 1).endsWith("\n \n"))
        {
            line = s.get(s.size() - 1);
            line = StringUtil.trimEnd(
                line.substring(0, line.length() - 3), new char[0]);
            if (line.endsWith("}"))
            {
                line = StringUtil.trimEnd(
                    line.substring(0, line.length() - 1), new char[0]) + "}";
            }

            s.set(s.size() - 1, line + "\n \n");
        }

        return s;
    }

    /**
     * Groups the collected nodes and adds the resulting node to the result.
     */
    private void flushResult()
    {
        List<SceneNode> pieces = TextHelper.groupNodes(this.result);

        this.result.add(this.fontState.createContainer(pieces));
    }

    /**
     * Registers the font factory.
     *
     * @param factory the factory.
     */
    public void registerFont(ElementFactory factory)
    {
        ElementFactoryBuilder.getInstance().setFactory(factory);
    }

    /**
     * Sets whether only the end of a comment environment is processed.
     *
     * @param enabledFlag flag of validity
     */
    public void setEnabled(boolean enabledFlag)
    {
        this.commentOnly = enabledFlag;
    }

    /**
     * Sets document's default math font name
     *
     * @param fontName Math font name
     */
    public final void setDefaultMathFont(String fontName)
    {
        if (this.parsingStarted)
        {
            throw new IllegalStateException("Default math font name can be changed before parsing");
        }

        this.fontState.setMathFontName(fontName);
    }

    /**
     * Sets document's default text font name
     *
     * @param fontName Text font name
     */
    public final void setDefaultTextFont(String fontName)
    {
        if (this.parsingStarted)
        {
            throw new IllegalStateException("Default text font name can be changed before parsing");
        }

        this.fontState.setTextFontName(fontName);
    }

    /**
     * Sets document's default spec symbol font name
     *
     * @param fontName Spec symbol font name
     */
    public void setDefaultSpecSymbolFont(String fontName)
    {
        if (this.parsingStarted)
        {
            throw new InvalidOperationException2(
                "Default spec symbol's font name can be changed before parsing");
        }

        this.fontState.setSpecSymbolFontName(fontName);
    }

    /**
     * Sets the ignore spacing flag.
     *
     * @param visibleFlag boolean
     */
    public void setVisible(boolean visibleFlag)
    {
        this.ignoreSpacing = visibleFlag;
    }

    /**
     * Sets the inline mode flag.
     *
     * @param onOffFlag boolean
     */
    public void setBold(boolean onOffFlag)
    {
        this.inlineMode = onOffFlag;
    }

    /**
     * Sets the strict mode flag.
     *
     * @param onOffFlag boolean
     */
    public void setItalic(boolean onOffFlag)
    {
        this.strictMode = onOffFlag;
    }

    /**
     * When an error occurs during parsing, launches an events in the listener (the user should implement the listener)
     *
     * @param listener Instance of the class implementing the ErrorHandler interface
     */
    public void setListener(ErrorHandler listener)
    {
        this.listener = listener;
    }
    
    /**
     * @param par - resultProcessor
     */
    public void setResultProcessor(ResourceLoader par)
    {
        this.resultProcessor = par;
    }
    
    public ResourceLoader getFrame()
    {
        return this.resultProcessor;
    }  
    
    public void setHeaders(String loc, List<String> code)
    {    	
        CommandPackage pack = this.macroSet.createHandler(loc, code);        

        // When package has been found
        if (pack != null)
        {
            // Add to the command library when a valid package has been found
            pack.mergeInto(this.commandHandlers, this.callbacks);
        }
    }

    public void setStyle(ErrorInfo dummyArg)
    {        
        if ((this.listener != null) 
                && (this.listener.handle(dummyArg) == ErrorHandler.ErrorAction.Abort))
        {
            // Remember that the user asked to abort
            this.aborted = true;
        }
    }

    public void clearContent()
    {
        this.result.clear();
    }

    public final List<SceneNode> getItems()
    {
        return this.result;
    }
    
    /**
     * Gets the directory of the file being parsed
     *
     * @return Folder containing the latex file being parsed
     */
    public final String getText()
    {
        if (this.sourcePath == null)
        {
            return null;
        }

        int pos = this.sourcePath.lastIndexOf(PathUtil.SEPARATOR);

        return this.sourcePath.substring(0, (pos == -1) ? this.sourcePath.length() : pos);
    }

    /**
     * Stripped string
     *
     * @param instring A latex string to look for comments in.
     * @return Return a stripped string
     */
    static String stripComments(String instring)
    {
        // Make sure return value is assigned
        String returns = instring;

        // Only process strings containing %
        if (instring.indexOf('%') != -1)
        {
            // When inside comment
            boolean incomment = false;

            StringBuilder stringbuilder = new StringBuilder(instring);

            // Remember where comment started
            int commentendsHere = -1;

            // For all characters in text
            for (int i = 0; i < stringbuilder.length(); i++)
            {
                char nxtchar = stringbuilder.charAt(i);

                // Check if this is the start of a comment
                if (nxtchar == '%')
                {
                    // Look out not to accept escaped percentage signs
                    boolean accepted = ((i - 1 < 0) || (stringbuilder.charAt(i - 1) != '\\'));

                    // Combine with whether already inside a comment
                    accepted &= !incomment;

                    // When accepted to start a comment
                    if (accepted)
                    {
                        incomment = true;

                        // Remember the start of comment
                        commentendsHere = i;
                    }
                }
                else
                {
                    // At the end of a commented line
                    if (incomment && nxtchar == '\n')
                    {
                        // Remove comment text
                        stringbuilder.delete(commentendsHere, i);

                        // Go back in string builder
                        i -= i - commentendsHere;

                        // Done processing comments
                        incomment = false;

                        // No position for comment start
                        commentendsHere = -1;
                    }
                }
            }

            // When still inside a comment when all text consumed
            if (incomment)
            {
                // Remove comment text
                stringbuilder.delete(commentendsHere, stringbuilder.length());
            }

            returns = stringbuilder.toString();
        }

        return returns;
    }
    
    /**
     * Gets the ignore spacing flag.
     */
    public boolean isBold()
    {
        return this.ignoreSpacing;
    }

    boolean isStrictMode()
    {
        return strictMode;
    }
    boolean isInlineMode()
    {
        return inlineMode;
    }
    /**
     * Updates the state of the document when entering the current group
     */
    public void enterGroup()
    {
        if (!this.skipNextGroup)
        {
            this.fontState.setGroupDepth(this.fontState.getGroupDepth()+1);
        }

        this.skipNextGroup = false;
        this.inGroup = true;
    }

    /**
     * Exits the current group updating the state of the document
     */
    private void exitGroup()
    {
        this.fontState.setGroupDepth(this.fontState.getGroupDepth()-1);
        
        if (this.fontState.getGroupDepth() == 0)
        {
            this.inGroup = false;
        }
    }

    /**
     * When enabled, the next group entry does not increase the group depth.
     *
     * @param updDocState The add a group.
     */
    public void setUnderline(boolean updDocState)
    {
        this.skipNextGroup = updDocState;
    }

    Stream getInputStream()
    {
        return this.inputStream;
    }

    public void setInputStream(Stream source_TexStreamRef)
    {
        this.inputStream = source_TexStreamRef;
    }

    /**
     * Translates each chunk of the given list and inserts the non-empty results into the list.
     *
     * @param cmdPack A list of leading string and the possible command parameters.
     */
    public void setFilters(List<String> cmdPack)
    {
        // Save the current parse state
        ListCursor saved = this.getState().copy();

        // Override the parse state with the newly provided command
        this.getState().reset(cmdPack);

        String next;
        int index = 0;

        // Iterate over the chunks to translate them
        while ((next = this.getState().next()) != null)
        {
            next = this.trimText(this.processFragment(next));

            // Insert the translated chunk after the current one
            if (!next.isEmpty())
            {
                cmdPack.add(index + 1, next);
            }

            index++;
        }

        // Re-activate the previous parse state
        this.setState(saved);
    }

    /**
     * Splits formula text at quotes, translates all parts except the last one and translates the last one together with the given parameter.
     *
     * @param command The text to translate.
     * @param ampersand The parameter following the command.
     * @return The remainder returned by the command handler.
     */
    public String applyAccent(String command, String ampersand)
    {
        List<String> translatedAlready = TextHelper.isFormula(command)
                ? tokenizeQuotes(command, this.isLocked(), true) : Collections.singletonList(command);

        // Translate all parameters except the last one
        for (int i = 0; i < translatedAlready.size() - 1; i++)
        {
            this.processSegment(translatedAlready.get(i));
        }

        // Translate the last one together with the parameter
        return this.processCommand(translatedAlready.size() == 0 ? command : translatedAlready.get(translatedAlready.size() - 1), ampersand);
    }

    /**
     * Translates a command without a parameter.
     *
     * @param input The command text.
     */
    private String processSegment(String input)
    {
        return this.processCommand(input, "");
    }

    private String processCommand(String input, String firstParam)
    {
        if (input == null || input.length() == 0 || "\n".equals(input))
        {
            return firstParam;
        }

        TokenParser proc;
        if (input.startsWith("\\begin") || input.startsWith("\\end"))
        {
            proc = this.findHandler(input + firstParam);

            if (proc instanceof UnsupportedCommandParser)
            {
                proc = input.startsWith("\\begin") ? this.commandHandlers.get("\\begin") : this.commandHandlers.get("\\end");
            }
        }
        else
        {
            proc = this.findHandler(input);
            if (proc instanceof UnsupportedCommandParser)
            {
                proc = this.findHandler(input + firstParam);
            }
        }

        // Inside a comment only the end of the comment environment is processed
        if (proc == null || (this.commentOnly && !(input + firstParam).startsWith("\\end{comment}")))
        {
            return firstParam;
        }

        String nextFl;
        SceneNode layoutEl;

        if (!(proc instanceof PlainCommandParser) && this.ignoreSpacing)
        {
            layoutEl = proc.parse(input);
            nextFl = proc.getRemainder();
            String noParamCmd = input.substring(0, input.length() - (nextFl == null ? 0 : nextFl.length())
                    - 0);
            this.lines.add(noParamCmd);
            this.dispatcher.notifyValue(layoutEl, input);
        }
        else
        {
            if ((proc instanceof EmphCommand) || !this.inlineMode)
            {
                layoutEl = proc.parse(input + firstParam);
                nextFl = proc.getRemainder();

                // Keep these for a while
                this.lines.add(input  + firstParam);
                this.addItem(layoutEl);
            }
            else
            {
                layoutEl = this.symbolParser.parse(input);

                nextFl = this.symbolParser.getRemainder();

                // Wrap the parsed symbol into a formula
                this.addItem(FormulaNodeFactory.wrapInFormula(layoutEl));

                // Only apply to one item in text
                this.setBold(false);
            }
        }

        // Return the parameter to be processed
        return nextFl;
    }

    /**
     * Tokenizes quotes
     *
     * @param restInput The list string to tokenize.
     * @param isTransparent Should be treated as exact
     * @param option_Quotetext Uses the math replacements and joins the result into one string
     * @return The list of tokenized strings
     */
    public static List<String> tokenizeQuotes(String restInput, boolean isTransparent, boolean option_Quotetext)
    {
        List<String> returns = new LinkedList<String>();
        if (isTransparent)
        {
            returns.add(restInput);
            return returns;
        }

        TrieNode node = option_Quotetext ? mathQuoteTrie : textQuoteTrie;
        TrieNode startingNode = node;

        StringBuilder unprocessed = new StringBuilder();
        String code = null;
        int index = 0;

        while (index < restInput.length())
        {
            char c = restInput.charAt(index);

            // Trie tree has a child node with the token of this character
            if (node.getChildren().containsKey(c))
            {
                if (unprocessed.length() > 0)
                {
                    // Remember the unprocessed characters
                    code = unprocessed.toString();

                    unprocessed.setLength(0);
                }

                // Iterate on to the next tree node
                node = (TrieNode) node.getChildren().get(c);
                index++;
                continue;
            }

            // Next character is not part of a registered quote so reset start node
            if (node != startingNode)
            {
                Map<String, String> dictionary = option_Quotetext ? mathQuoteReplacements : textQuoteReplacements;

                if (dictionary.containsKey(node.getPrefix()))
                {
                    if (code != null)
                    {
                        returns.add(code);
                    }

                    // Record the quote translated to latex format
                    returns.add(dictionary.get(node.getPrefix()));
                }
                else
                {
                    // Not a registered quote, keep the characters unchanged
                    unprocessed.append(StringUtil.concat(new Object[] { code, node.getPrefix(), Character.valueOf(c) }));
                    index++;
                }

                code = null;
                node = startingNode;
            }
            else
            {
                // Not part of any quote
                unprocessed.append(c);
                index++;
            }
        }

        // Handle a quote at the end of the input
        if (node != startingNode)
        {
            Map<String, String> dictionary = option_Quotetext ? mathQuoteReplacements : textQuoteReplacements;

            if (dictionary.containsKey(node.getPrefix()))
            {
                if (code != null)
                {
                    returns.add(code);
                }

                returns.add(dictionary.get(node.getPrefix()));
            }
            else
            {
                // Not a valid quote so just apply the characters unchanged
                unprocessed.append(StringUtil.concat(new String[] { code, node.getPrefix() }));
            }
        }

        if (unprocessed.length() > 0)
        {
            returns.add(unprocessed.toString());
        }

        // Reassemble the parts, separating commands by spaces
        if (option_Quotetext)
        {
            String str = StringUtil.EMPTY;
            for (String s : returns)
            {
                str = str + s + (s.startsWith("\\") ? " " : "");
            }

            returns.clear();
            returns.add(StringUtil.trimEnd(str, new char[] {}));
        }

        return returns;
    }

    /**
     * Translates the given text without a parameter.
     *
     * @param input The text to translate.
     */
    public String trimText(String input)
    {
        return this.applyAccent(input, "");
    }

    /**
     * Adds a pdf data SceneNode.
     *
     * @param item SceneNode to add.
     */
    public void addItem(SceneNode item)
    {
        if (item != null)
        {
            this.result.add(item);
        }
    }

    /**
     * Collects special characters into the pending buffer.
     *
     * @param cmd The text to check.
     * @return The text after the special characters, or an empty string.
     */
    private String accumulateSpecial(String cmd)
    {
        if (this.isLocked())
        {
            return "";
        }

        String line = "";
        String special = FormulaMaker.readSpecial(cmd);

        if (special == null && this.pending.length() == 0)
        {
            return line;
        }

        if (special != null && this.pending.length() != 0)
        {
            this.pending.append(special);

            line = cmd.substring(special.length());
        }
        else
        {
            this.pending.append(cmd);
        }

        return line;
    }

    /**
     * Finds the command handler for the given text.
     *
     * @param cmd The text beginning with the command.
     * @return The matching command handler.
     */
    private TokenParser findHandler(String cmd)
    {
        if (this.isLocked())
        {
            return this.plainText;
        }

        if ((cmd.startsWith("\\")) || TextHelper.isFormula(cmd))
        {
            String match = this.commandTrie.matchPrefix(cmd);
            if (match.equals("\\"))
            {
                return this.textNode;
            }
            return this.commandHandlers.containsKey(match)
                    ? this.commandHandlers.get(match)
                    : this.textNode;
        }

        return this.plainText;
    }

    /**
     * Takes the pending buffer instead of the input when the buffer holds a formula.
     *
     * @param input A complete line to test.
     * @return The pending formula, or the input.
     */
    private String flushBuffer(String input)
    {
        String test_Renamed = this.pending.toString();

        if (TextHelper.isFormula(test_Renamed))
        {
            input = test_Renamed.trim();

            // The string builder should no longer be used
            this.pending.delete(0, this.pending.length());
        }

        return input;
    }

    /**
     * Creates a new reader for the input, using the given stream when it has content or the source path otherwise.
     *
     * @param input The path of the latex source.
     * @param Stex the stex.
     * @return The created reader.
     */
    private LineTokenizer openInput(String input, Stream Stex) throws FileOpenException
    {
        boolean hasStream = Stex != null && Stex.getLength() > 0L;

        if (hasStream)
        {
            Stex.seek(0L, 0);
        }
        else
        {
            tempStream = FileAccess.openRead(input);
        }

        return new LineTokenizer(hasStream ? Stex.toInputStream() : tempStream.toInputStream());
    }

    public void close()
    {
        if (tempStream == null)
        {
            return;
        }

        tempStream.dispose();
        tempStream = null;
    }

    /**
     * Locate a curly bracket that closes the current group.
     *
     * @param s The next line to continue processing from.
     * @return The offset of the closing bracket, or -1.
     */
    private int findClosingBrace(String s)
    {
        return TextHelper
        		.indexOfBrace(s, Delimiter.BRACES, false);
    }

    /**
     * Locate bracket that opens a group.
     *
     * @param s The string to search in.
     * @return The offset of the opening bracket, or -1.
     */
    private int findOpeningBrace(String s)
    {
        return TextHelper
        		.indexOfBrace(s, Delimiter.BRACES, true);
    }

    /**
     * Handles opening and closing curly brackets outside of formulas.
     *
     * @param s The latex string to process for open and closes levels of grouping.
     * @return The remaining string when open and close was found.
     */
    private String processFragment(String s)
    {
        String returns = s;

        if (s == null || s.isEmpty())
        {
            return "";
        }

        if ((this.pending.length() == 0) && !TextHelper.isFormula(s))
        {
            if (s.startsWith("$") && !this.isLocked())
            {
                return returns;
            }
        }
        else
        {
            // A formula is pending
            return returns;
        }

        int i = (!s.startsWith("\\") && !this.isLocked()) ? this.findOpeningBrace(s) : -1;
        if (i != -1)
        {
            // Process the text before the bracket
            this.processChunk(s.substring(0, i));

            // Enter and register user specified group
            this.enterGroup();

            // Process remaining text after the open bracket
            if (i + 1 < s.length())
            {
                String temp = s.substring(i + 1);

                if (this.fontState.getTextMode().trimsLeadingSpace())
                {
                    temp = StringUtil.trimStart(
                        temp);
                }

                this.trimText(temp);
            }

            returns = "";
        }
        else if (this.isEnabled())
        {
            int c = this.findClosingBrace(s);
            if (c != -1)
            {
                // Process the text before the bracket
                this.processChunk(s.substring(0, c));

                // Leave the group
                this.exitGroup();

                // Keep remaining text after the closing bracket
                if (c + 1 < s.length())
                {
                    returns = s.substring(c + 1);
                }
                else
                {
                    returns = "";
                }

                // Process a following group
                if (this.findOpeningBrace(returns) != -1)
                {
                    returns = this.processFragment(returns);
                }
            }
        }

        return returns;
    }

    /**
     * Processes a chunk of input: strips comments, handles groups and formulas and translates the commands found.
     *
     * @param s The chunk to process.
     * @return The processed chunk.
     */
    private String processChunk(String s)
    {
        String chunk = this.processFragment(this.isLocked() ? s : stripComments(s));

        // Collect special characters
        String remain = this.accumulateSpecial(chunk);

        if (this.pending.length() == 0 || TextHelper.isFormula(this.pending.toString()))
        {
            String test = this.flushBuffer(chunk);
            chunk = test;
            String cmd = "";

            // Skip comments and empty input
            if ((!test.startsWith("%") || this.isLocked()) && !test.isEmpty())
            {
                int start = 0;
                String rest = "";
                String token;
                if (!TextHelper.isFormula(test))
                {
                    if (!this.isLocked())
                    {
                        // Split the command from its parameter
                        String[] cmdRef = { cmd };
                        String[] replaceRef = { rest };
                        FormulaParser.splitCommand(test, cmdRef, replaceRef);
                        cmd = cmdRef[0];
                        rest = replaceRef[0];
                    }

                    token = this.applyAccent(cmd, rest);
                }
                else
                {
                    token = this.trimText(test.substring(start));
                }

                this.trimText(
                    this.processFragment(remain + token));
            }
        }

        return chunk;
    }

    /**
     * Adds the registered command names to the command trie.
     */
    public void reset()
    {
        this.commandTrie.addWords(this.commandHandlers.keySet());
    }

    /**
     * Registers a callback under the given name.
     *
     * @param name The name to be wrapped around a bound replacement function.
     * @param delegateFunction Allows modification of text prior to conversion.
     */
    public void addElement(String name, BlockHandler delegateFunction)
    {
        this.callbacks.put(name, delegateFunction);
    }

    /**
     * Processes the text with the callback registered under the name, if any.
     *
     * @param name Optional name of the function that was registered.
     * @param text The text to process in the entry stat
     * @return The processed string after calling the delegate.
     */
    public String wrapText(String name, String text)
    {
        BlockHandler callback = this.callbacks.get(name);

        return (callback == null) ? text : callback.process(name, text);
    }

    /**
     * Processes the string with the callback registered under the name, if any.
     *
     * @param name_Renamed The name_Renamed of the function.
     * @param s The string to be processed.
     * @return The processed string after calling the delegate.
     */
    public String wrapFont(String name_Renamed, String s)
    {
        BlockHandler callback = this.callbacks.get(name_Renamed);

        return (callback == null) ? s : callback.process(s);
    }
    
    /**
     * Gets the encoding/prefix.
     *
     * @return The prefix.
     */
    public String getPrefix()
    {
        return this.encoding;
    }

    /**
     * Sets the encoding/prefix.
     * @param s The prefix.
     */
    public void setPrefix(String s)
    {
        this.encoding = s;
    }

    /**
     * Gets the position.
     *
     * @return The state.
     */
    public ListCursor getState()
    {
        return this.tokenizer;
    }

    /**
     * Sets the position.
     *
     * @param value The state.
     */
    public void setState(ListCursor value)
    {
        this.tokenizer = value;
    }

    /**
     * Gets a value indicating whether this instance is locked.
     *
     * @return <c>true</c> if this instance is locked; otherwise, <c>false</c>.
     */
    public boolean isLocked()
    {
        return this.mathActive;
    }

    /**
     * Sets a value indicating whether this instance is locked.
     *
     * @param value <c>true</c> to lock this instance; otherwise, <c>false</c>.
     */
    public void setTransparent(boolean value)
    {
        this.mathActive = value;
    }

    /**
     * Gets a value indicating whether this instance is hidden.
     *
     * @return <c>true</c> if this instance is hidden; otherwise, <c>false</c>.
     */
    public boolean isHidden()
    {
        return this.spacingEnabled;
    }

    /**
     * Sets a value indicating whether this instance is hidden.
     *
     * @param value true if this instance is hidden; otherwise, false.
     */
    public void setHidden(boolean value)
    {
        this.spacingEnabled = value;
    }

    /**
     * Gets the page.
     */
    public DateTime2 getPage()
    {
        return this.mode;
    }

    /**
     * Sets the page.
     */
    public void setPage(DateTime2 value)
    {
        this.mode = value;
    }

    /**
     * Gets the box builder.
     */
    public IndentHandler getBoxBuilder()
    {
        return this.boxBuilder;
    }
}
