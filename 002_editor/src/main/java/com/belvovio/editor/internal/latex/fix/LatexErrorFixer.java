package com.belvovio.editor.internal.latex.fix;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encodings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.names.EnumNameTable;
import com.belvovio.editor.internal.c.a.pd.internal.resolver.PackageResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolver.ResolverFactory;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter2;

/**
 * Fixes simple errors or just issues warnings.
 * The following errors can be fixed (or certain
 * of their aspects):
 * - No {\documentclass{...}} at the beginning of the file <br>
 * - No {\begin{document}} <br>
 * - No {\end{document}} <br>
 * - Missing package(s) which define some command or environment <br>
 */
class LatexErrorFixer extends LatexFixerBase
{
    // Here and below:
    // Line numbers are counted from 1,
    // the x component of position is a line number,
    // the y component of position is a column.
    private abstract class Edit
    {
        private String text;
        
        Edit(String text)
        {
            this.text = text;
        }
        
        /**
         * Gets text to insert. 
         */
        String getText()
        {
            return this.text;
        }
        
        void setText(String value)
        {
            this.text = value;
        }
    }
    
    /**
     * An edit that, when applied, skips source text up to its position and then writes its own
     * text. The line and column it skips to are stored separately from the line and column under
     * which it is registered in the insertion map.
     */
    private class PositionedEdit extends Edit
    {
        private Point2 position;
        PositionedEdit(Point2 pos)
        {
            super("");
            this.position = pos.copy();
        }
        PositionedEdit(Point2 pos, String text)
        {
            super(text);
            this.position = pos;
        }
        
        Point2 getPosition()
        {
            return this.position;
        }
    }
    
    /**
     * An edit that inserts its text on its own line at the point where it is registered and drops
     * no source text.
     */
    private class TextEdit extends Edit
    {
        TextEdit(String text)
        {
            super(text);
        }
    }
    
    // Position outside of the source code bounds; marks that no position is pending.
    private static final Point2 NO_POSITION = new Point2(-1, -1); 
    
    // Templates of the inserted LaTeX statements.
    private static final String BEGIN_DOCUMENT_TAG = "\\begin{document}";
    private static final String END_DOCUMENT_TAG = "\\end{document}";
    /**
     * Strings.format turns doubled braces into literal ones. For example, with "book" this yields
     * \documentclass{book}.
     */
    private static final String DOCUMENTCLASS_TEMPLATE = "\\documentclass{{{0}}}";
    private static final String USEPACKAGE_TEMPLATE = "\\usepackage{{{0}}}";
    
    // Messages: templates with substitutions and explanations of fixed errors
    private static final String MISSING_DOCCLASS_MSG =
        "\\documentclass is missing in the original file. Inserted at the beginning.";
    private static final String UNKNOWN_DOCCLASS_MSG =
        "The document class '{0}' in the original file is unknown to the system.\r\n" + 
        "    Consider either providing it as a required input file or using one of the standard LaTeX document classes.";
    /**
     * This template goes through Strings.format, so the braces of {document} are doubled here.
     */
    private static final String MISSING_BEGIN_MSG =
        "\\begin{{document}} is missing in the original file. Inserted at line {0}, pos. {1}.";
    /**
     * This message is added as is, without formatting, so its braces stay single.
     */
    private static final String MISSING_END_MSG =
        "\\end{document} is missing in the original file. Inserted at the end.";
    private static final String EXTRA_BEGIN_MSG =
        "Extra \\begin{{document}} occurred in the original file. Deleted at line {0}, pos. {1}.";
    private static final String UNKNOWN_PREAMBLE_PKG_MSG =
        "The package '{0}' in the original file's preamble is unknown to the system.\r\n" + 
        "    Consider providing it as a required input file.";
    private static final String UNDEFINED_COMMAND_MSG =
        "The command \\{0} at line {1}, pos. {2} is undefined. ";
    /**
     * This hint is appended after formatting, so {package_name} is literal text and not a
     * placeholder.
     */
    private static final String COMMAND_HINT_MSG =
        "Consider using \\usepackage{package_name} in the preamble,\r\n" + 
        "    where 'package_name' is the name of the package which defines this command.";
    private static final String INSERT_PACKAGE_MSG =
        "\\usepackage{{{0}}} is inserted in the preamble\r\n" + 
        "    since the '{0}' package supposedly defines the {1}.";
    private static final String UNKNOWN_INCLUDED_PKG_MSG =
        "The package '{0}' included in the preamble\r\n" + 
        "    is unknown to the system. Consider providing it as a required input file.";
    private static final String MISGUESSED_PKG_MSG =
        "The {0} package was misguessed for this {1}.\r\n" + 
        "    Try your luck with another package.";
    private static final String UNDEFINED_ENV_MSG =
        "The environment \\{0} at line {1}, pos. {2} is undefined. ";
    
    // Maps of some commands and environments to the document classes or packages that define them.
    // Used to guess missing documentclass and usepackage statements.
    private static final Map<String, String> CHAPTER_CLASS_MAP = new HashMap<String, String>();
    private static final Map<String, String> COMMAND_PACKAGE_MAP = new HashMap<String, String>();
    private static final Map<String, String> ENV_PACKAGE_MAP = new HashMap<String, String>();
    
    // Flag which indicates that \documentclass statement is discovered, but document class is still unknown.
    private boolean docClassSeen = false;
    
    // Currently scanned document class name. Null when it is not yet reached.
    private String documentClassName = null;
    
    // Guessed document class name. Used if no recognizable \\documentclass macro is present in the preamble.
    private String guessedDocClass = null;
    
    // Flag which indicates that we are now parsing preamble, i. e. have not reached
    // \begin{document} yet.
    private boolean inPreamble = true;
    
    // Command token which is under investigation. 
    // Used when unknown command is encountered and if it's needed to find it application package.
    private String currentCommand;
    
    // Argument of the last \begin command.
    private String currentEnvironment;
    
    // Position of the last \begin command whose argument is not yet read.
    private Point2 beginPosition = LatexErrorFixer.NO_POSITION.copy();
    
    // Position of the last command other than \documentclass and \begin;
    // a missing \begin{document} may be inserted there.
    private Point2 lateBeginPosition = LatexErrorFixer.NO_POSITION.copy();
    
    // A place right after \documentclass{...} where missing packages are inserted
    private PositionedEdit docClassPosition;
    
    private final PackageResolver packageResolver;
    
    private final int mode;
    
    // Insertions by line number, then by position inside the line.
    private Map<Integer, Map<Integer, Edit>> insertions = new LinkedHashMap<Integer, Map<Integer, Edit>>();
    
    // List of packages loaded in the preamble.
    private List<String> loadedPackages = new ArrayList<String>();
    
    // Packages which define the undefined commands or environments.
    private List<String> usedPackages = new ArrayList<String>();
    
    // Packages from the preamble which are known to the system.
    // Their reuse for an undefined command or environment denotes that it was misguessed.
    private List<String> guessedPackages = new ArrayList<String>();
    
    // Found packages are cached to avoid repeating their definitions search.
    // Map of command to package name.
    private Map<String, String> commandPackageCache = new HashMap<String, String>();
    
    // List of generated messages describing what was done in the file. 
    private List<String> messages = new ArrayList<String>();
    
    private static final EnumNameTable docKeywords = new EnumNameTable("documentclass", "begin", "document");
    
    LatexErrorFixer(String destFileName, PackageResolver packageResolver)
    {
        super(destFileName, Encodings.getDefaultEncoding(), ResolverFactory.wrap(packageResolver));
        
        this.packageResolver = packageResolver;
        // Mode 1 owns its own insertions and cache. Only the stream constructor picks another
        // mode.
        this.mode = 1;
        this.initMaps();
    }
    
    LatexErrorFixer(InputStream stream, PackageResolver packageResolver, LatexErrorFixer parent, int mode)
    {
        super(stream, Encodings.getDefaultEncoding(), ResolverFactory.wrap(packageResolver));
        this.packageResolver = packageResolver;
        this.mode = mode;
        
        // Mode 2 writes its edits into the parent's insertion map and shares the parent's
        // \documentclass point, so both fixers build one set of edits. Every other mode shares
        // only the package lookup cache.
        if (this.mode == 2)
        {
            this.insertions = parent.insertions;
            this.docClassPosition = parent.docClassPosition;
        }
        else
            this.commandPackageCache = parent.commandPackageCache;
        
        // The static maps are filled again on each construction; put with the same keys leaves
        // their contents unchanged.
        this.initMaps();
    }
    
    void acceptToken(LatexToken token)
    {
        this.getLexer().addToken(token);
    }
    
    boolean hasInsertions()
    {
        return this.insertions.size() > 0;
    }

    private void initMaps()
    {
        CHAPTER_CLASS_MAP.put("chapter", "book");
        
        COMMAND_PACKAGE_MAP.put("includegraphics", "graphicx");
        COMMAND_PACKAGE_MAP.put("scalebox", "graphicx");
        COMMAND_PACKAGE_MAP.put("resizebox", "graphicx");
        COMMAND_PACKAGE_MAP.put("rotatebox", "graphicx");
        COMMAND_PACKAGE_MAP.put("newgeometry", "geometry");
        COMMAND_PACKAGE_MAP.put("href", "hyperref");
        COMMAND_PACKAGE_MAP.put("multirow", "multirow");
     
        ENV_PACKAGE_MAP.put("bmatrix", "amsmath");
        ENV_PACKAGE_MAP.put("Bmatrix", "amsmath");
        ENV_PACKAGE_MAP.put("vmatrix", "amsmath");
        ENV_PACKAGE_MAP.put("Vmatrix", "amsmath");
        ENV_PACKAGE_MAP.put("picture", "pict2e");
        ENV_PACKAGE_MAP.put("tikz", "tikz");
    }

    @Override
    protected void onCommand()
    {
        if (this.isEof())
            return;
        
        // Only commands outside nested braces count. This keeps arguments from moving the
        // remembered positions.
        if (this.getLexer().getBraceDepth() > 1)
            return;
        
        switch (docKeywords.lookup(this.getCurrentToken().name))
        {
        case 0: // documentclass
            this.docClassSeen = true;
            break;
        case 1: // begin
            this.beginPosition = new Point2(this.getLexer().line, this.getLexer().getColumn());
            break;
        default:
            // remember the position of the last command
            this.lateBeginPosition = new Point2(this.getLexer().line, this.getLexer().getColumn());
            break;
        }
        
        this.currentCommand = this.getCurrentToken().name;
    }

    @Override
    protected void onTokenEnd(int tokenStartPos)
    {
        // A tokenStartPos of 0 is skipped because the argument tokens are read at index
        // tokenStartPos - 1.
        if (this.isEof() || this.getLexer().getDepth() > 1 || tokenStartPos == 0)
            return;

        if (Point2.differs(this.beginPosition, LatexErrorFixer.NO_POSITION))
        {
            // Read the argument of \begin as text.
            List2 tList = tokens.get_Item(tokenStartPos - 1);
            int oldState = this.getLexer().getState();
            
            this.getLexer().setState(21);
            this.getLexer().getBuffer().getBuilder().setLength(0);
            this.getLexer().getBuffer().appendTokens(tList);
            this.getLexer().setState(oldState);
            
            String argument = this.getLexer().getBuffer().getBuilder().toString();
            this.getLexer().getBuffer().getBuilder().setLength(0);
            
            // handleKeyword reads beginPosition, so the reset must come after this call.
            this.handleKeyword(argument);
            this.beginPosition = LatexErrorFixer.NO_POSITION.copy();
            this.currentEnvironment = argument;
        }
    }

    private void handleKeyword(String argument)
    {
        switch (docKeywords.lookup(argument))
        {
        // The first \begin{document} ends the preamble. Any later one is removed: a PositionedEdit
        // registered at the \begin skips the source up to the end column of its argument.
        case 2: // document - if it is not first, then we'd better remove it
            if (this.inPreamble)
            {
                this.inPreamble = false;
                break;
            }
            this.addInsertion(this.beginPosition.getX(), this.beginPosition.getY(),
                    new PositionedEdit(new Point2(this.getLexer().line, this.getLexer().getEndColumn())));
            this.messages.add(Strings.format(EXTRA_BEGIN_MSG,
                    new Object[] { this.beginPosition.getX(), this.beginPosition.getY() }));
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onUndefinedCommand()
    {
        if (this.isEof())
            return;
        
        if (this.getLexer().getBraceDepth() > 1)
            return;
        
        TokenList tList = this.getLexer().getBuffer().getTokens();
        SourceToken sToken = tList.getTokens().size() > 0 ? (SourceToken)tList.getTokens().get(tList.getTokens().size() - 1) : null;
        
        if (sToken == null)
            return;
            
        // The first undefined command while still in the preamble is taken as the start of the
        // body. \begin{document} is inserted in front of it, and later errors no longer count as
        // preamble ones.
        if (this.inPreamble)
        {
            this.addInsertion(sToken.getLine(), sToken.getColumn(), new TextEdit(BEGIN_DOCUMENT_TAG));
            this.messages.add(Strings.format(MISSING_BEGIN_MSG, new Object[] { sToken.getLine(), sToken.getColumn() }));
            this.inPreamble = false;
            
            // Without a known document class guess it from the command.
            if (this.documentClassName == null)
            {
                String guess = CHAPTER_CLASS_MAP.get(this.currentCommand);
                this.guessedDocClass = (guess != null) ? guess : "article";
            }
        }
        
        // Find the package where that command is defined, if can't, then just report error.
        // First see to our maps, then to the cache prepared by search prior.
        String appPackage = COMMAND_PACKAGE_MAP.get(this.currentCommand);
        if (appPackage == null)
        {
            appPackage = this.commandPackageCache.get(this.currentCommand);
        }
        
        // If there is package lookup use it.
        if (appPackage == null && this.packageResolver.getLookup() != null)
        {
            // The result is cached even if it is empty; this prevents next search for this command.
            appPackage = this.packageResolver.getLookup().lookup(this.currentCommand, false);
            this.commandPackageCache.put(this.currentCommand, appPackage);
        }
        
        // An empty package name means that no package is known for the command.
        if (appPackage != null && appPackage.equals(""))
            appPackage = null;
        if (appPackage == null)
        {
            this.messages.add(Strings.format(UNDEFINED_COMMAND_MSG, new Object[] { this.currentCommand,
                        sToken.getLine(), sToken.getColumn() }) + LatexErrorFixer.COMMAND_HINT_MSG);
        }
        else
        {
            // A package not yet loaded will be inserted through usedPackages. For a loaded one,
            // the message only explains why the command is still undefined.
            if (!this.loadedPackages.contains(appPackage))
            {
                this.messages.add(Strings.format(UNDEFINED_COMMAND_MSG, new Object[] { this.currentCommand,
                        sToken.getLine(), sToken.getColumn() }) + 
                        Strings.format(INSERT_PACKAGE_MSG, new Object[] { appPackage, "command" }));
            }
            else
            {
                this.messages.add(Strings.format(UNDEFINED_COMMAND_MSG, new Object[] { this.currentCommand,
                        sToken.getLine(), sToken.getColumn() }) +
                        // Mark misguessed packages - that were determined but still do not define the command.
                        (this.guessedPackages.contains(appPackage) && this.commandPackageCache.containsKey(this.currentCommand) &&
                          this.commandPackageCache.get(this.currentCommand).equals(appPackage) ?
                          Strings.format(MISGUESSED_PKG_MSG, new Object[] { appPackage, "command" }) : 
                              Strings.format(UNKNOWN_INCLUDED_PKG_MSG, new Object[] { appPackage })));
            }
            if (!this.usedPackages.contains(appPackage))
                this.usedPackages.add(appPackage);
        }
        
    }
    
    /**
     * Adds \end{document} to the end of file.
     */
    @Override
    protected void onEndOfInput()
    {
        // Integer.MAX_VALUE is used as a line key past any real line. writeFixedFile writes this
        // edit after the last source line.
        this.addInsertion(Integer.MAX_VALUE, 0, new TextEdit(END_DOCUMENT_TAG));
        this.messages.add(MISSING_END_MSG);
    }

    /**
     * Processes some LaTeX errors.
     */
    @Override
    protected void onError()
    {
        if (this.isEof())
            return;
        
        if (this.getLexer().getBraceDepth() > 1)
            return;
        
        TokenList buffer = this.getLexer().getBuffer().getTokens();
        SourceToken sToken = buffer.getTokens().size() > 0 ? (SourceToken)buffer.getTokens().get(buffer.getTokens().size() - 1) : null;
        
        if (sToken == null)
            return;
        
        String errorMessage = Strings.trim(this.getLexer().getBuffer().getBuilder().toString());
        // This only applies while no \begin{document} has been seen or inserted. Afterwards the
        // same error text is not matched here.
        if (this.inPreamble && errorMessage.startsWith("LaTeX Error: Missing \\begin{document}."))
        {
            // The position of the last ordinary command is preferred. It is reset after use so
            // that it is not inserted twice.
            if (Point2.differs(this.lateBeginPosition, LatexErrorFixer.NO_POSITION))
            {
                this.addInsertion(this.lateBeginPosition.getX(), this.lateBeginPosition.getY(), new TextEdit(BEGIN_DOCUMENT_TAG));
                this.messages.add(Strings.format(MISSING_BEGIN_MSG,
                        new Object[] { this.lateBeginPosition.getX(), this.lateBeginPosition.getY() }));
                this.lateBeginPosition = LatexErrorFixer.NO_POSITION.copy();
            }
            else
            {
                // With no such command, the insertion goes in front of the last buffered token.
                this.addInsertion(sToken.getLine(), sToken.getColumn(), new TextEdit(BEGIN_DOCUMENT_TAG));
                this.messages.add(Strings.format(MISSING_BEGIN_MSG, new Object[] { sToken.getLine(), sToken.getColumn() }));
            }
            
            this.inPreamble = false;
            return;
        }
        
        // The package for an environment is found the same way as for a command. It shares the
        // same cache, and true is passed to the lookup.
        if (errorMessage.startsWith("LaTeX Error: Environment"))
        {
            // Similar method as for commands.
            String appPackage = ENV_PACKAGE_MAP.get(this.currentEnvironment);
            if (appPackage == null)
            {
                appPackage = this.commandPackageCache.get(this.currentEnvironment);
            }
            
            if (appPackage == null && this.packageResolver.getLookup() != null)
            {
                appPackage = this.packageResolver.getLookup().lookup(this.currentEnvironment, true);
                this.commandPackageCache.put(this.currentEnvironment, appPackage);
            }
            
            if (appPackage != null && appPackage.equals(""))
                appPackage = null;
            if (appPackage == null)
            {
                this.messages.add(Strings.format(UNDEFINED_ENV_MSG, new Object[] { this.currentEnvironment,
                            sToken.getLine(), sToken.getColumn() }) + LatexErrorFixer.COMMAND_HINT_MSG);
            }
            else
            {
                if (!this.loadedPackages.contains(appPackage))
                {
                    this.messages.add(Strings.format(UNDEFINED_ENV_MSG, new Object[] { this.currentEnvironment,
                            sToken.getLine(), sToken.getColumn() }) + 
                            Strings.format(INSERT_PACKAGE_MSG, new Object[] { appPackage, "environment" }));
                }
                else
                {
                    this.messages.add(Strings.format(UNDEFINED_ENV_MSG, new Object[] { this.currentEnvironment,
                            sToken.getLine(), sToken.getColumn() }) +
                            (this.guessedPackages.contains(appPackage) && this.commandPackageCache.containsKey(this.currentEnvironment) &&
                              this.commandPackageCache.get(this.currentEnvironment).equals(appPackage) ?
                              Strings.format(MISGUESSED_PKG_MSG, new Object[] { appPackage, "environment" }) : 
                                  Strings.format(UNKNOWN_INCLUDED_PKG_MSG, new Object[] { appPackage })));
                }
                if (!this.usedPackages.contains(appPackage))
                    this.usedPackages.add(appPackage);
            }
        }
    }

    /**
     * Handles the argument of \documentclass and the packages loaded in the preamble.
     */
    @Override
    protected void onArgument(boolean startsWithSlash)
    {
        if (this.isEof())
            return;
        
        // Last documentclass argument - defines document class name
        if (this.docClassSeen)
        {
            // A false startsWithSlash is taken to mean the class was not found, and only a warning
            // is added. The class name is still recorded either way.
            this.documentClassName = Path2.getName(this.getCurrentFile().getPath());
            if (!startsWithSlash)
                this.messages.add(Strings.format(UNKNOWN_DOCCLASS_MSG, new Object[] { this.documentClassName }));
            this.docClassSeen = false;
            
            return;
        }
        
        // Only top-level arguments in the preamble are taken as loaded packages.
        if (this.inPreamble && this.getLexer().getBraceDepth() == 1)
        {
            String packageName = Path2.getName(Paths.getName(this.getCurrentFile().getPath()));
            
            // The package may be loaded more than once. Here we only consider if it is loaded at least at all.
            if (this.loadedPackages.contains(packageName) || packageName.equals(this.documentClassName))
                return;
            
            this.loadedPackages.add(packageName);
            
            // Packages that resolved are kept as candidates for the misguessed check. Unresolved
            // ones only produce a warning.
            if (startsWithSlash)
                this.guessedPackages.add(packageName);
            else
                this.messages.add(Strings.format(UNKNOWN_PREAMBLE_PKG_MSG, new Object[] { packageName }));
        }
    }
    
    @Override
    protected void onFinish()
    {
        // If something is to be inserted, insert documentclass statement.
        if (this.insertions.size() > 0)
            this.getLexer().insertText(getDocClassInsertion().getText(), 0);
        
        // Mode 3 clears the lexer flag after the pass.
        if (this.mode == 3)
            this.getLexer().setFlag(false);
    }

    /**
     * Copies the input file to a memory stream and remembers where the
     * \documentclass{...} statement ends. If there is no such statement,
     * \documentclass{article} is inserted at the beginning.
     * <br/>
     * @throws IOException
     */
    MemoryStream2 prepareInput() throws IOException
    {
        // Stays true unless a complete \documentclass{...} is found. In that case the article
        // template is registered instead.
        boolean guessedDocClass = true;
        String line = null;
        
        MemoryStream2 buffer = new MemoryStream2();
        StreamWriter2 writer = new StreamWriter2(buffer);
        int lineCount = 0;

        LineReader reader = this.openReader();
        try
        {
            for (;;)
            {
                line = reader.readLine();
                if (line == null)
                    break;
                ++lineCount;
                
                writer.write(line);
                
                // Checking if document class is present
                int pos = line.indexOf("\\documentclass");
                if (pos < 0)
                    continue;
                
                // Skip "\documentclass" text 
                pos += 14;
                while (pos < line.length() && line.charAt(pos) == ' ')
                    ++pos;
                
                // The argument may start on the next line, but only one line ahead is examined.
                if (pos == line.length())
                {
                    line = reader.readLine();
                    if (line == null)
                        break;
                    
                    ++lineCount;
                    writer.write(line);
                    
                    // Find nearest non-space character.
                    pos = 0;
                    while (pos < line.length() && line.charAt(pos) == ' ')
                        ++pos;
                    
                    if (pos == line.length())
                        break;
                }
                
                // Anything other than '{' ends the search, and the class remains unknown.
                if (line.charAt(pos++) != '{')
                    break;
                
                while (pos < line.length() && line.charAt(pos) != '}')
                    ++pos;
                
                // An argument with no '}' on the same line is not accepted. Scanning continues on
                // the following lines.
                if (pos >= line.length())
                    continue;
                
                guessedDocClass = false;
                this.docClassPosition = new PositionedEdit(new Point2(lineCount, pos + 1));
                break;
            }
            
            // Finish reading stream
            for (;;)
            {
                // A null line means the first loop already hit the end of the input, so there is
                // nothing left to copy.
                if (line == null)
                    break;
                
                line = reader.readLine();
                if (line == null)
                    break;
                
                ++lineCount;
                writer.write(line);
            }
        }
        finally
        {
            if (reader != null)
                reader.close();
        }
        
        if (guessedDocClass)
            this.addInsertion(Integer.MIN_VALUE, 0, new TextEdit(Strings.format(DOCUMENTCLASS_TEMPLATE, new Object[] { "article" })));
        
        writer.flush();
        buffer.setPosition(0L);
        return buffer;
    }

    private LineReader openReader()
        throws IOException
    {
        this.addInputFile(new InputFile(this.getLexer().getSource().getPath()));
        this.getLexer().setSource((FileSource)null);
        // A name without an extension is also tried with ".tex" appended.
        if (Strings.isNullOrEmpty(this.getCurrentFile().getExtension()))
            this.addInputFile(new InputFile(this.getCurrentFile().getName() + ".tex"));
        
        LineReader[] out = new LineReader[] { null };
        // tryOpen reports the opened reader through the one-element array.
        if (!this.tryOpen(out))
            throw new IOException(Strings.format("Cannot open file {0}.", new Object[] { this.getCurrentFile().getName() }));
        
        return out[0];
    }

    /**
     * Adds an edit at the given line and position inside the line.
     */
    private void addInsertion(int line, int pos, Edit edit)
    {
        // Within a line, edits keep the order in which they were added. A second edit at the same
        // column replaces the first but keeps the first one's place in that order.
        Map<Integer, Edit> lineEdits = this.insertions.get(line);
        if (lineEdits == null)
            this.insertions.put(line, lineEdits = new LinkedHashMap<Integer, Edit>());
        lineEdits.put(pos, edit);
    }
    
    /**
     * Writes fixing messages to a buffer.
     * @param buffer
     * @throws IOException 
     */
    void writeMessages(BufferedWriter buffer) throws IOException
    {
        // The missing-class message is always placed first among the messages.
        if (documentClassName == null)
            this.messages.add(0, MISSING_DOCCLASS_MSG);
        if (messages.size() == 0)
        {
            buffer.write("There are no critical errors in the fixed file.");
            buffer.newLine();
        }
        else
        {
            for (String elem : messages)
            {
                buffer.write(elem);
                buffer.newLine();
            }
        }
    }
    
    /**
     * Returns document class edit. Returns null if no changes to it are proposed.
     */
    private Edit getDocClassInsertion()
    {
        // The \documentclass edit, if any, is kept under line Integer.MIN_VALUE at column 0.
        Map<Integer, Edit> lineEdits = this.insertions.get(Integer.MIN_VALUE);
        if (lineEdits == null)
            return null;
        
        return lineEdits.get(0);
    }

    /**
     * Returns packages which must be inserted to the file because they are used
     * but not included in the preamble.
     */
    private List<String> getNewPackages()
    {
        // The result holds the packages used but never loaded, in order of first use.
        List<String> nps = new ArrayList<String>();
        for (String pkg : this.usedPackages)
        {
            if (!this.loadedPackages.contains(pkg))
                nps.add(pkg);
        }
        
        return nps; 
    }
    
    /**
     * Writes fixed file contents to a specified destination.
     * <br/>
     * @param source buffered contents of the original file
     * @param docName name of the output file
     * @param provider provider of the output file
     * @throws IOException
     */
    void writeFixedFile(MemoryStream2 source, String docName, OutputFileProvider provider)
        throws IOException
    {
        Edit docClassInsertion = this.getDocClassInsertion();
        List<String> newPackages = this.getNewPackages();
        
        Edit docEdit = null;
        // If document class insertion is already proposed then
        // we only have to add packages to it.
        // Otherwise packages are inserted right after the \documentclass statement.
        if (docClassInsertion == null)
        {
            if (newPackages.size() > 0)
            {
                this.addInsertion(this.docClassPosition.getPosition().getX(), this.docClassPosition.getPosition().getY(),
                        this.docClassPosition);
            }
            docEdit = this.docClassPosition;
        }
        else
        {
            // The article template is already registered. Only a different guess replaces it.
            if (this.guessedDocClass != null && !this.guessedDocClass.equals("article"))
            {
                // Insert desired document class. Edit always exist. 
                this.insertions.get(Integer.MIN_VALUE).put(0, new PositionedEdit(
                        new Point2(Integer.MIN_VALUE, docClassInsertion.getText().length()),
                        Strings.format(DOCUMENTCLASS_TEMPLATE, new Object[] { this.guessedDocClass })));
            }
            docEdit = this.insertions.get(Integer.MIN_VALUE).get(0);
        }
        
        if (newPackages.size() > 0)
        {
            StringBuilder builder = new StringBuilder();
            builder.append(docEdit.getText());
            
            if (!docEdit.getText().equals(""))
                builder.append(Environment2.NEWLINE);

            for (String elem : newPackages)
                builder.append(Strings.format(USEPACKAGE_TEMPLATE, new Object[] { elem })).append(Environment2.NEWLINE);
            docEdit.setText(Strings.trimChars(builder.toString(), new char[0]));
        }
        
        // Nothing is written, and no output file is requested, when no real edit remains.
        if (!this.hasEdits())
            return;
        
        OutputFile output = provider.getOutputFile(docName);
        if (output.getStream() == null)
            throw new IOException(Strings.format("Cannot open file: {0}.", new Object[] { output.getFullName() }));
            
        StreamReader2 reader = new StreamReader2(source);
            
        try
        {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output.getStream()));
                 
            try
            {
                // Add document class edit before the first line.
                Map<Integer, Edit> lineEdits = this.insertions.get(Integer.MIN_VALUE);
                // The Integer.MIN_VALUE edit is written directly and never goes through the
                // per-line loop.
                if (lineEdits != null)
                {
                    writer.write(lineEdits.get(0).getText());
                    writer.newLine();
                }
                
                int i = 1;
                String line;
                while ((line = reader.readLine()) != null)
                {
                    // Lines are counted from 1, matching the line keys used in the insertion map.
                    lineEdits = this.insertions.get(i);
                    if (lineEdits == null)
                    {
                        writer.write(line);
                        writer.newLine();
                        ++i;
                        continue;
                    }
                    
                    // Line contains at least one edit; edits are applied in the order of their addition.
                    int prev = 0;
                    StringBuilder lineBuilder = new StringBuilder();
                    for (Map.Entry<Integer, Edit> entry : lineEdits.entrySet())
                    {
                        // Copy string piece to the point where insertion must be done.
                        if (entry.getKey() - prev > 0)
                            lineBuilder.append(Strings.substring(line, prev, entry.getKey() - prev)).append(Environment2.NEWLINE);
                        
                        // Now apply the edit. Two possibilities: replacing up to a position, or adding text.
                        if (entry.getValue() instanceof TextEdit)
                        {
                            if (!entry.getValue().getText().equals(""))
                                lineBuilder.append(entry.getValue().getText()).append(Environment2.NEWLINE);
                            
                            prev = entry.getKey();
                        }
                        else
                        {
                            PositionedEdit pinsertion = (PositionedEdit)entry.getValue();
                            // Source lines up to the edit's line are read and dropped. The copying
                            // then resumes from the edit's column, so everything between the
                            // registered point and that position is removed.
                            while (i < pinsertion.getPosition().getX())
                            {
                                // Get to needed line.
                                line = reader.readLine();
                                ++i;
                            }
                            if (!pinsertion.getText().equals(""))
                                lineBuilder.append(pinsertion.getText());
                            prev = pinsertion.getPosition().getY();
                        }
                    }
                    
                    // Rest of the line after the last edit
                    lineBuilder.append(line.substring(prev));
                    writer.write(lineBuilder.toString());
                    writer.newLine();
                    ++i;
                }
                
                // \end{document} comes after all source lines.
                lineEdits = this.insertions.get(Integer.MAX_VALUE);
                if (lineEdits != null)
                {
                    writer.write(lineEdits.get(0).getText());
                    writer.newLine();
                }
            }
            finally
            {
                if (writer != null)
                    writer.close();
            }
        }
        finally
        {
            if (reader != null)
                reader.dispose();
        }
    }

    /**
     * Tells if we have actual changes to the file. If the only edit is an empty one
     * after the \documentclass statement, the insertions are cleared.
     */
    private boolean hasEdits()
    {
        if (this.insertions.size() == 0)
            return false;
        // More than one keyed line always means a real edit, since only a single line can hold the
        // lone empty edit.
        if (this.insertions.size() > 1)
            return true;
        
        int i = -1, j = -1;
        // Check that the only edit is not an empty one after the document class statement
        for (Map.Entry<Integer, Map<Integer, Edit>> entry : this.insertions.entrySet())
        {
            i = entry.getKey();
            if (entry.getValue().values().size() > 1)
                return true;
            for (Map.Entry<Integer, Edit> subEntry : entry.getValue().entrySet())
            {
                // Only the \documentclass point edit with empty text counts as no change. Any
                // other edit on the line means the file changes.
                if (subEntry.getValue() == this.docClassPosition && subEntry.getValue().getText().equals(""))
                    { j = subEntry.getKey(); continue; }
                
                return true;
            }
        }
        
        // The only edit was the empty one after \documentclass. It is dropped so that
        // hasInsertions also reports nothing.
        if (i != -1 && j != -1)
        {
            this.insertions.clear();
            return false;
        }
        
        return true;
    }
}
