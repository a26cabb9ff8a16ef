/*
 * Writes HTML to a stream through an ElementWriter, escaping text, opening and closing tags and
 * building style attributes. A stack of TagEntry records the open tags, and currentTag follows
 * what beginTag and the end-tag methods do to it; closing a HEAD tag also writes a stylesheet link
 * pointing at baseName. Styles are gathered in a StyleBuilder between beginRenderStyle and
 * renderStyles, and the ResourceManager then decides whether they become inline style text or a
 * shared style sheet. Callers must pair each beginTag with endTag or endTagWithNewline, and call
 * dispose to release the writer.
 */
package com.belvovio.editor.internal.html.writer;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.UTF8Encoding;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.styles.ResourceManager;
import com.belvovio.editor.internal.c.a.pd.internal.styles.StyleBuilder;
import com.belvovio.editor.internal.xhtml.dtd.CssClassName;
import com.belvovio.editor.internal.xhtml.dtd.ResourcePaths;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class HtmlTextWriter implements Disposable
{
	/**
	 * The tag set by the latest beginTag or by the end-tag methods. finishTagScope reads it to
	 * decide whether a HEAD scope is closing.
	 */
	private HtmlTag currentTag;
	
	private ElementWriter writer;
	
	/**
	 * Holds one entry per open tag; popping from it on end-tag calls decides whether any tag
	 * bookkeeping happens at all.
	 */
	private final Stack<TagEntry> tagStack;
	
	/**
	 * Non-null only between beginRenderStyle and a renderStyles call; addStyle and renderStyles
	 * throw while it is null.
	 */
	private StyleBuilder styleWriter;
	
	private final ResourceManager resourceManager;
	
	private final Stream stream;
	
	private final ResourcePaths resourcePaths;
	
	private final String baseName;
	
	/**
	 * When set, disposeResources also runs indent/unindent and resets and closes the resource
	 * manager before disposing the writer.
	 */
	private boolean mockMode;
	
	private static final char indentChar = '\t';
	
	/**
	 * One shared instance for every writer, also returned by getDefaultStyle.
	 */
	protected static final TextEncoding defaultStyle = new UTF8Encoding(false);
	
	/**
	 * Derives the style sheet reference from the file name, so "out/doc.html" gives
	 * "doc_files/style.css", while the resource manager gets style.css combined with the files
	 * directory of the same path.
	 */
	public HtmlTextWriter(String filePath)
	{
	    this(new FileStream2(HtmlFilePaths.ensureDirectory(filePath), 2),
	    	new ResourceManager(PathUtil.combine(HtmlFilePaths.getFilesDirectory(filePath), "style.css"), new CssClassName()), new ResourcePaths(filePath),
	    	StringUtil.concat(new String[] {PathUtil.getNameWithoutExtension(filePath), "_files/", "style.css"}));
	    
	    // Overrides the class-name test in the chained constructor, so writers built from a file
	    // path always take the mockMode branch on dispose.
	    this.mockMode = true;
	}
	
	public HtmlTextWriter(Stream stream, ResourceManager resourceManager, ResourcePaths resourcePaths, String styleSheetPath)
	{
	    
		// Indentation uses one tab per level and starts at level 1, not 0.
		tagStack = new Stack<TagEntry>();
		
		this.stream = stream;
	    writer = new ElementWriter(this.stream, defaultStyle);
	    writer.setIndentChar(indentChar);
	    writer.setIndentSize(1);
	    writer.setIndentLevel(1);
	    baseName = styleSheetPath;
	    this.resourceManager = resourceManager;
	    this.resourcePaths = resourcePaths;
	    // The mock writer flushes and releases its resources on dispose
	    this.mockMode = getClass().getName().equals("com.belvovio.editor.internal.c.a.pd.internal.builder.html.mocks.MockStreamHtmlTextWriter");
	}
	
	protected HtmlTag getCurrentTag()
	{
	    return this.currentTag;
	}
	
	protected void setCurrentTag(HtmlTag value)
	{
	    currentTag = value;
	}
	
	public ElementWriter getWriter()
	{
	    return this.writer;
	}
	
	public TextEncoding getDefaultStyle()
	{
	    return defaultStyle;
	}
	
	/**
	 * The '\r' itself is never written when checkWhiteSpaces is set. Whitespace runs of two or
	 * more become one &nbsp; per character, as does whitespace with no text before it in the
	 * buffer. For example, "a b" stays "a b", "a  b" gives "a&nbsp;&nbsp;b", and " a" gives
	 * "&nbsp;a".
	 */
	public void writeText(String text, boolean checkWhiteSpaces, boolean replaceWhiteSpacesWithEntity)
	{
	    ManagedStringBuilder output = new ManagedStringBuilder();
	    // Text is buffered in output and handed to writer.write in chunks; raw entities are
	    // written between chunks, so the buffer must be flushed and cleared before each writeRaw
	    // to keep the characters in order.
	    for (int i = 0; i < text.length(); i++)
	    {
	        char currentChar = text.charAt(i);
	        // A carriage return ends the current chunk and, if replaceWhiteSpacesWithEntity is
	        // set, is replaced by a space plus one entity; otherwise it is dropped.
	        if (checkWhiteSpaces && currentChar == '\r')
	        {
	            writer.write(output.toString());
	            output.remove(0, output.getLength());
	            if (replaceWhiteSpacesWithEntity)
	            writer.writeRaw(" &nbsp;");
	            continue;
	        }
	        // U+3000 is kept as a literal character and never becomes &nbsp;.
	        if (!isIdeographicSpace(currentChar) && CharHelper.isWhiteSpace(currentChar))
	        {
	            int whiteSpacesCount = countWhitespaceRun(text, i);
	            // A lone whitespace character with buffered text before it falls through and is
	            // appended unchanged; a run, or whitespace at the start of a chunk, becomes
	            // entities.
	            if (whiteSpacesCount != 1 || output.getLength() == 0)
	            {
	                writer.write(output.toString());
	                output.remove(0, output.getLength());
	                // Moves i to the last character of the run, so the loop's own increment
	                // resumes at the first character after it.
	                i += whiteSpacesCount - 1;
	                while (whiteSpacesCount != 0)
	                {
	                    writer.writeRaw("&nbsp;");
	                    whiteSpacesCount--;
	                }
	                continue;
	            }
	        }
	        output.append(normalizeChar(currentChar));
	    }
	    // Anything left in the buffer after the last character is written here; empty input writes
	    // nothing.
	    if (output.getLength() != 0)
	        writer.write(output.toString());
	}
	
	/**
	 * Turns a soft hyphen (U+00AD) into a plain '-' so it shows as a visible hyphen; every other
	 * character passes through.
	 */
	private char normalizeChar(char value)
	{
		if (value == '\u00AD')
		    value = '-';
		return value;
	}
	
	private boolean isIdeographicSpace(char ch)
	{
	    return ch == '\u3000';
	}
	
	public void writeFormatted(String format, Object arg0)
	{
	    writer.write(StringUtil.format(format, new Object[] {arg0}));
	}
	
	public void writeFormatted(String format, Object arg0, Object arg1)
	{
	    writer.write(StringUtil.format(format, new Object[] {arg0, arg1}));
	}
	
	public void writeFormatted(String format, Object arg0, Object arg1, Object arg2)
	{
	    writer.write(StringUtil.format(format, new Object[] {arg0, arg1, arg2}));
	}
	
	public void writeFormatted(String format, Object... arg)
	{
	    writer.write(StringUtil.format(format, arg));
	}
	
	public void writeLine()
	{
	    writer.write(Environment2.getNewLine());
	}
	
	public void writeFormattedLine(String format, Object arg0)
	{
	    writer.write(StringUtil.format(format, new Object[] {arg0}));
	    writeLine();
	}
	
	public void writeFormattedLine(String format, Object arg0, Object arg1)
	{
	    writer.write(StringUtil.format(format, new Object[] {arg0, arg1}));
	    writeLine();
	}
	
	public void writeFormattedLine(String format, Object arg0, Object arg1, Object arg2)
	{
	    writer.write(StringUtil.format(format, new Object[] {arg0, arg1, arg2}));
	    writeLine();
	}
	
	public void writeFormattedLine(String format, Object... arg)
	{
	    writer.write(StringUtil.format(format, arg));
	    writeLine();
	}
	
	public void writeLine(String line)
	{
	    writer.write(line);
	    writeLine();
	}
	
	public void beginTag(int id)
	{
	    beginTag(id, null);
	}
	
	public void writeIeHtmlClass()
	{
	    String prefix = resourceManager.getClassPrefix();
	    writer.writeRaw(StringUtil.concat(new String[] {"<!--[if IE]>  <html class=\"", prefix, "ie\"> <![endif]-->"}));
	}
	
	/**
	 * onBeginTag runs before the open tag is written, so a subclass hook sees the id before any
	 * output for that tag.
	 */
	public void beginTag(int id, String className)
	{
	    HtmlTag tag = new HtmlTag(id);
	    onBeginTag(id);
	    if (className == null)
	        writer.writeOpenTag(getTagName(tag));
	    else
	        writer.writeOpenTagWithAttribute(getTagName(tag), className);
	    setCurrentTag(tag);
	    pushTag(getCurrentTag());
	}
	
	public void endTag()
	{
	    // The scope is closed before the end tag is written, so a stylesheet link added for HEAD
	    // lands inside the head element.
	    finishTagScope();
	    writer.endTag();
	}
	
	public void endTagWithNewline()
	{
	    finishTagScope();
	    writer.endTagWithNewline();
	}
	
	private void finishTagScope()
	{
	    TagEntry entry = popTag();
	    // With nothing on the stack, no link is written and currentTag is left as is; the end tag
	    // is still emitted by the caller.
	    if (entry == null)
	        return;
	    // The check uses currentTag before it is replaced, i.e. the tag most recently opened or
	    // restored.
	    if (getCurrentTag().getTagId() == HtmlTag2.HEAD)
	        writeStylesheetLink();
	    setCurrentTag(entry.getTag());
	}
	
	private void writeStylesheetLink()
	{
	    HtmlWriter writer = new HtmlWriter(this);
	    writer
	        .openTag(HtmlTag2.LINK)
	        .addAttribute(26, "stylesheet")
	        .addAttribute(34, "text/css")
	        .addAttribute(15, this.baseName)
	        .closeTag();
	}
	
	public void addAttribute(int id, String value)
	{
	    writer.setAttribute(getAttributeName(new HtmlAttribute(id)), value);
	}
	
	public void beginRenderStyle()
	{
	    this.styleWriter = new StyleBuilder();
	}
	
	public void addStyle(int id, String value)
	{
	    if (this.styleWriter == null)
	        throw new InvalidOperationException2("Call \"BeginRenderStyle\" method before adding styles.");
	    this.styleWriter.put(id, value);
	}
	
	/**
	 * Picks inline style text or a style-sheet entry from the resource manager, writes it,
	 * de-duplicated, as attribute 9, and returns the un-deduplicated text; styleWriter is cleared,
	 * so the next element needs a new beginRenderStyle.
	 */
	public String renderStyles()
	{
	    String result;
	    if (this.styleWriter == null)
	        throw new InvalidOperationException2("Call \"BeginRenderStyle\" method before render styles.");
	    if (this.resourceManager.isInline(this.styleWriter))
	    {
	        result = this.resourceManager.getInlineStyle(this.styleWriter);
	    }
	    else
	    {
	        result = this.resourceManager.getStyleSheet(this.styleWriter);
	    }
	    addAttribute(9, removeDuplicateWords(result));
	    this.styleWriter = null;
	    return result;
	}
	
	public String renderStyles(boolean[] isInline)
	{
	    return renderStyles(null, isInline);
	}
	
	/**
	 * Unlike the no-argument overload, this writes no attribute; it returns the text and reports
	 * through isInline[0] whether it is inline, so isInline needs at least one element. A null or
	 * empty cssName uses the manager's default style sheet naming.
	 */
	public String renderStyles(String cssName, boolean[] isInline)
	{
	    if (this.styleWriter == null)
	        throw new InvalidOperationException2("Call \"BeginRenderStyle\" method before render styles.");
	    isInline[0] = this.resourceManager.isInline(this.styleWriter);
	    String result = isInline[0] ? this.resourceManager.getInlineStyle(this.styleWriter)
	        : StringUtil.isNullOrEmpty(cssName) ? this.resourceManager.getStyleSheet(this.styleWriter) : this.resourceManager.getStyleSheet(this.styleWriter, cssName);
	
	    this.styleWriter = null;
	    return result;
	}
	
	public void addClass(String styleValue)
	{
	    addAttribute(9, removeDuplicateWords(styleValue));
	}
	
	/**
	 * The first builder registered under a name wins; later calls with the same name are ignored.
	 */
	public void registerStyle(String styleName, StyleBuilder builder)
	{
	    boolean hasStyle = this.resourceManager.hasStyle(styleName);
	    if (!hasStyle)
	        this.resourceManager.addStyle(styleName, builder);
	}
	
	protected String getTagName(HtmlTag tag)
	{
	    return tag.getTagName();
	}
	
	protected String getAttributeName(HtmlAttribute attr)
	{
	    return attr.getName();
	}
	
	protected void onBeginTag(int id)
	{
	}
	
	/**
	 * The new entry's parent is copied from the getParent value of the entry on top, or null for
	 * the first tag.
	 */
	private void pushTag(HtmlTag tag)
	{
	    HtmlTag parent = null;
	    if (this.tagStack.size() != 0)
	        parent = this.tagStack.peek().getParent();
	    TagEntry entry = new TagEntry(tag, parent);
	    this.tagStack.push(entry);
	}
	
	private TagEntry popTag()
	{
	    if (this.tagStack.size() == 0)
	        return null;
	    return this.tagStack.pop();
	}
	
	public void indent()
	{
	    this.writer.indent();
	}
	
	public void unindent()
	{
	    this.writer.unindent();
	}
	
	public void resetStyles()
	{
	    this.resourceManager.reset();
	    this.resourceManager.close();
	}
	
	/**
	 * A null writer marks an already disposed instance, so repeated dispose calls do nothing;
	 * disposing == false also does nothing.
	 */
	protected void disposeResources(boolean disposing)
	{
	    if (!disposing)
	        return;
	    if (this.writer == null)
	        return;
	    if (this.mockMode)
	    {
	        writer.indent();
	        writer.unindent();
	        this.resourceManager.reset();
	        this.resourceManager.close();
	    }
	    this.writer.dispose();
	    this.writer = null;
	}
	
	public void dispose()
	{
	    disposeResources(true);
	    // Finalization is suppressed only after resources are released.
	    GarbageCollector.suppressFinalize(this);
	}
	
	/**
	 * Counts consecutive whitespace characters starting at pos; returns 0 if the character at pos
	 * is not whitespace or pos is past the end.
	 */
	private static int countWhitespaceRun(String value, int pos)
	{
	    int result = 0;
	    for (int i = pos; i < value.length() && CharHelper.isWhiteSpace(value.charAt(i)); result++)
	        i++;
		return result;
	}
	
	/**
	 * Splits on spaces and dots, keeps the first occurrence of each word in order and rejoins with
	 * single spaces, so "a.b a" becomes "a b".
	 */
	private static String removeDuplicateWords(String value)
	{
	    String separator = " ";
	    List<String> words = new LinkedList<String>();
	    // 1 drops empty entries
	    for (String word: StringUtil.split(value, new String[]{separator, "."}, 1))
	    {
	        if (!words.contains(word))
	            words.add(word);
	    }
	    return StringUtil.join(separator, words.toArray(new String[0]));
	}
}
