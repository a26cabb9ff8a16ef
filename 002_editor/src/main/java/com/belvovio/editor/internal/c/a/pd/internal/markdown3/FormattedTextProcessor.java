/*
 * Turns the inline tokens of one markdown block into DOM nodes: text, line breaks, emphasis,
 * links, images, code spans, raw HTML and task-list checkboxes. process runs a single state
 * machine over the token cursor, driven by a stack of BaseContext objects; each pushed context
 * carries its own state number and collects the nodes of one construct, and a finished construct
 * is built and added to the context beneath it. When a construct fails, its context is popped,
 * restoreSource releases its start mark and the opening character is added as plain text. Emphasis
 * markers stay as delimiter-run elements until rebuild pairs them into em, strong and del
 * elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownCodeElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownDelimiterRunElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownLinkElement;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import java.util.Iterator;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TextEscaper;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownReferenceElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken.AutolinkToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken.StringToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.EofToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.common.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.common.PoolFactory;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownBreakElement;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.compiler.ContextBase;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownHtmlElement;

@ApiType
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor")
class FormattedTextProcessor extends Processor
{
	/**
	 * State numbers for the machine in process. The switch there matches most states by their
	 * literal numbers rather than by these names, and only LINK_DESTINATION_START is used by name,
	 * so changing a value here also means changing the matching case labels and transition calls.
	 * INITIAL (1) prepares a new line and moves straight on to LINE (2), which reads tokens at the
	 * root of the block.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.INITIAL")
	private static final int INITIAL = 1;
	
	/**
	 * LINE is the only state of the root context that reads tokens; it hands every nested
	 * construct to a newly pushed context and takes back the element that context builds.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINE")
	private static final int LINE = 2;
	
	/**
	 * Inline link states. LINK_START creates the link element and counts the first '['; the two
	 * content states collect the text until the bracket count falls to zero; LINK_CONTENT_END
	 * peeks for '(' and otherwise tries a reference; LINK_END builds the link and LINK_ERROR turns
	 * the '[' back into text.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_START")
	private static final int LINK_START = 3;
	
	/**
	 * The link text stays in this state until its first line break, after which LINK_CONTENT takes
	 * over; Link.flushLine keeps a leading whitespace node only while the state is still 4, so
	 * indentation is trimmed from later lines but not from the first.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_CONTENT_FIRST_LINE")
	private static final int LINK_CONTENT_FIRST_LINE = 4;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_CONTENT")
	private static final int LINK_CONTENT = 5;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_CONTENT_END")
	private static final int LINK_CONTENT_END = 6;
	
	/**
	 * Destination states: the start state skips blanks and then chooses a plain destination
	 * (LINK_DESTINATION) or one inside angle brackets (LINK_DESTINATION_EXTENDED); a bare ')' at
	 * this point ends the link with an empty destination.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_DESTINATION_START")
	private static final int LINK_DESTINATION_START = 7;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_DESTINATION")
	private static final int LINK_DESTINATION = 8;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_DESTINATION_EXTENDED")
	private static final int LINK_DESTINATION_EXTENDED = 9;
	
	/**
	 * Reached after whitespace that follows a plain destination or after the closing '>' of an
	 * angle-bracket one; only a quote, '(' or ')' may come next, anything else fails the link.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_DESTINATION_END")
	private static final int LINK_DESTINATION_END = 10;
	
	/**
	 * Title text runs until the punctuation token equal to the stored title delimiter; an opening
	 * '(' stores ')' as that delimiter, so a title written in parentheses ends at the closing
	 * parenthesis.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_TITLE")
	private static final int LINK_TITLE = 11;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_TITLE_END")
	private static final int LINK_TITLE_END = 12;
	
	/**
	 * LINK_END is reached when the round bracket count returns to zero, when a title is closed by
	 * ')', or when a reference was found; LINK_ERROR is the single failure exit shared by every
	 * link and link-reference state.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_END")
	private static final int LINK_END = 13;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_ERROR")
	private static final int LINK_ERROR = 14;
	
	/**
	 * Code span states: START records the length of the backtick run that opened the span, the
	 * span state gathers tokens, END builds the code element, and FAIL emits the opening backticks
	 * as text when the input runs out first.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CODE_SPAN_START")
	private static final int CODE_SPAN_START = 15;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CODE_SPAN")
	private static final int CODE_SPAN = 16;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CODE_SPAN_END")
	private static final int CODE_SPAN_END = 17;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CODE_SPAN_FAIL")
	private static final int CODE_SPAN_FAIL = 18;
	
	/**
	 * HTML_TAG_OPEN chooses between comment, processing instruction, CDATA, declaration and an
	 * ordinary tag; HTML_TAG_ERROR is the common failure exit that turns the '<' into text, and
	 * HTML_TAG_CLOSE is the common success exit that emits the collected markup.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_TAG_OPEN")
	private static final int HTML_TAG_OPEN = 19;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_TAG_ERROR")
	private static final int HTML_TAG_ERROR = 20;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_TAG_CLOSE")
	private static final int HTML_TAG_CLOSE = 21;
	
	/**
	 * Entered after a '/' inside a tag; only a '>' token read right after it keeps the tag, so a
	 * space between the slash and the '>' fails the whole tag.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_TAG_SELF_CLOSING")
	private static final int HTML_TAG_SELF_CLOSING = 22;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_TAG_NAME_START")
	private static final int HTML_TAG_NAME_START = 23;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_TAG_NAME")
	private static final int HTML_TAG_NAME = 24;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_END_TAG_NAME")
	private static final int HTML_END_TAG_NAME = 25;
	
	/**
	 * Attribute states follow the shape name, optional '=', then a value that is unquoted, single
	 * quoted or double quoted. Whitespace and line breaks read in these states are copied into the
	 * markup text, so the emitted HTML keeps the spacing as written.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_BEFORE_ATTRIBUTE_NAME")
	private static final int HTML_BEFORE_ATTRIBUTE_NAME = 26;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_ATTRIBUTE_NAME")
	private static final int HTML_ATTRIBUTE_NAME = 27;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_AFTER_ATTRIBUTE_NAME")
	private static final int HTML_AFTER_ATTRIBUTE_NAME = 28;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_BEFORE_ATTRIBUTE_VALUE")
	private static final int HTML_BEFORE_ATTRIBUTE_VALUE = 29;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_ATTRIBUTE_VALUE_UNQUOTED")
	private static final int HTML_ATTRIBUTE_VALUE_UNQUOTED = 30;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_ATTRIBUTE_VALUE_SINGLE_QUOTED")
	private static final int HTML_ATTRIBUTE_VALUE_SINGLE_QUOTED = 31;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_ATTRIBUTE_VALUE_DOUBLE_QUOTED")
	private static final int HTML_ATTRIBUTE_VALUE_DOUBLE_QUOTED = 32;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_AFTER_ATTRIBUTE_VALUE_QUOTED")
	private static final int HTML_AFTER_ATTRIBUTE_VALUE_QUOTED = 33;
	
	/**
	 * Image states mirror the link states: IMAGE_START requires '[' right after '!', IMAGE_END
	 * builds the image and IMAGE_ERROR emits '!' as text. Unlike links, a finished image is not
	 * checked against the context beneath it.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_START")
	private static final int IMAGE_START = 34;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_END")
	private static final int IMAGE_END = 35;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_ERROR")
	private static final int IMAGE_ERROR = 36;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_CONTENT_FIRST_LINE")
	private static final int IMAGE_CONTENT_FIRST_LINE = 37;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_CONTENT")
	private static final int IMAGE_CONTENT = 38;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_CONTENT_END")
	private static final int IMAGE_CONTENT_END = 39;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_DESTINATION_START")
	private static final int IMAGE_DESTINATION_START = 40;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_DESTINATION")
	private static final int IMAGE_DESTINATION = 41;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_DESTINATION_EXTENDED")
	private static final int IMAGE_DESTINATION_EXTENDED = 42;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_DESTINATION_END")
	private static final int IMAGE_DESTINATION_END = 43;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_TITLE")
	private static final int IMAGE_TITLE = 44;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_TITLE_END")
	private static final int IMAGE_TITLE_END = 45;
	
	/**
	 * Reference states are tried when no '(' follows the closing ']'. BEFORE_LINK_REFERENCE looks
	 * for a second '['; without one the link text itself serves as the name. The content states
	 * fill a separate reference element whose text, when present, is used as the name instead of
	 * the link text.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.BEFORE_LINK_REFERENCE")
	private static final int BEFORE_LINK_REFERENCE = 46;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_REFERENCE_START")
	private static final int LINK_REFERENCE_START = 47;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_REFERENCE_CONTENT")
	private static final int LINK_REFERENCE_CONTENT = 48;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_REFERENCE_END")
	private static final int LINK_REFERENCE_END = 49;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.BEFORE_IMAGE_REFERENCE")
	private static final int BEFORE_IMAGE_REFERENCE = 50;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_REFERENCE_START")
	private static final int IMAGE_REFERENCE_START = 51;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_REFERENCE_CONTENT")
	private static final int IMAGE_REFERENCE_CONTENT = 52;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_REFERENCE_END")
	private static final int IMAGE_REFERENCE_END = 53;
	
	/**
	 * Raw HTML forms without attributes: a comment, a processing instruction, a CDATA section and
	 * a declaration each copy tokens as they are until their own terminator, and each fails when
	 * the input ends first.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_COMMENT_START")
	private static final int HTML_COMMENT_START = 54;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_COMMENT")
	private static final int HTML_COMMENT = 55;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_PROCESSOR")
	private static final int HTML_PROCESSOR = 56;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_PROCESSOR_CDATA")
	private static final int HTML_PROCESSOR_CDATA = 57;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_PROCESSOR_ELEMENT")
	private static final int HTML_PROCESSOR_ELEMENT = 58;
	
	/**
	 * Task list marker states; the five are declared out of numeric order and take the values 59
	 * to 63. MARKER (59) reads the box content, MARKER_END (60) wants ']',
	 * AFTER_TASK_LIST_ITEM_MARKER (61) checks what follows the box, ERROR (62) retries the '[' as
	 * a link and END (63) adds the checkbox.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.AFTER_TASK_LIST_ITEM_MARKER")
	private static final int AFTER_TASK_LIST_ITEM_MARKER = 61;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TASK_LIST_ITEM_END")
	private static final int TASK_LIST_ITEM_END = 63;

    /**
     * ERROR reuses the same '[' for a new link context instead of emitting it as text, unlike the
     * other failure states.
     */
    @ConstantField
    @ApiField
    @DocReference(lf = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TASK_LIST_ITEM_ERROR")
    private static final int TASK_LIST_ITEM_ERROR = 62;

    /**
     * MARKER is entered right after the '[' that opens a list item's first block has been read.
     */
    @ConstantField
    @ApiField
    @DocReference(lf = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TASK_LIST_ITEM_MARKER")
    private static final int TASK_LIST_ITEM_MARKER = 59;

    @ConstantField
    @ApiField
    @DocReference(lf = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TASK_LIST_ITEM_MARKER_END")
    private static final int TASK_LIST_ITEM_MARKER_END = 60;

    /**
     * Walks backwards from the run held by start and returns the nearest earlier node that can
     * open it, or null when none is left. A candidate must be active (bit 2 clear), able to open
     * (bit 4) and still have size available; runs of a different marker character are passed over.
     * Equal total sizes match at once; otherwise the pair is passed over when the sizes add up to
     * a multiple of three and the candidate can also close. Example: a closing run of size 1
     * passes over an earlier run of size 2 that may open and close, since 2 + 1 = 3, but accepts
     * one that may only open.
     */
    @ApiStatic
    @DocReference(lf = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.FindOpeningTag(LinkedListNode<DelimiterRun>)")
    @ApiField
    private static com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> findOpeningTag(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> start) {
        char marker = start.getValue().getDelimiter();
        int runSize = start.getValue().getSize();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode current;
        // The node variable outlives the loop: a break leaves it on the match, and running past
        // the first node leaves it null, which is what the caller receives.
        for (current = start.getPrevious(); current != null; current = current.getPrevious()) {
            CodeScope scope = (CodeScope) current.getValue();
            if ((((scope.getState() & 2) == 0) && ((scope.getState() & 4) == 4)) && (scope.getAvailableSize() > 0)) {
                if (scope.getDelimiter() != marker) {
                    continue;
                }
                if (scope.getSize() == runSize) {
                    break;
                }
                // The rule of three uses total run sizes, not the sizes still available. Example:
                // sizes 1 and 5 sum to 6 and are passed over when the candidate can also close;
                // sizes 1 and 3 sum to 4 and are accepted.
                if ((((scope.getSize() + runSize) % 3) == 0) && ((scope.getState() & 8) != 0)) {
                    continue;
                }
                break;
            }
        }
        return current;
    }

    /**
     * Forward counterpart of findOpeningTag: starting after the run held by start, returns the
     * first later node that is active, may close (bit 8), has size left and uses the same marker,
     * or null. Equal sizes match at once; unequal sizes whose sum is a multiple of three are
     * passed over when the candidate may also open. Example: an opening run of size 2 and a later
     * run of size 1 that may open and close sum to 3, so the search keeps going.
     */
    @ApiStatic
    @DocReference(lf = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.FindClosingTag(LinkedListNode<DelimiterRun>)")
    @ApiField
    private static com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> findClosingTag(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> start) {
        char marker = start.getValue().getDelimiter();
        int runSize = start.getValue().getSize();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode current;
        // The search starts at the node after start, so a run that may both open and close is
        // never matched with itself.
        for (current = start.getNext(); current != null; current = current.getNext()) {
            CodeScope scope = (CodeScope) current.getValue();
            if ((((scope.getState() & 2) == 0) && ((scope.getState() & 8) == 8)) && (scope.getAvailableSize() > 0)) {
                if (scope.getDelimiter() != marker) {
                    continue;
                }
                if (scope.getSize() == runSize) {
                    break;
                }
                if ((((scope.getSize() + runSize) % 3) == 0) && ((scope.getState() & 4) != 0)) {
                    continue;
                }
                break;
            }
        }
        return current;
    }

    /**
     * Returns the first node in list order whose run is active, may open and still has size left,
     * or null when none remains. rebuild calls it once per pairing pass, so pairing always
     * restarts from the earliest usable opener; an opener that finds no closer is given bit 2
     * there so that this search moves past it on the next pass.
     */
    @ApiStatic
    @DocReference(lf = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.GetNext(LinkedList<DelimiterRun>)")
    @ApiField
    private static com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> getNext(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedList<CodeScope> delimiters) {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode node;
        for (node = delimiters.getFirst(); node != null; node = node.getNext()) {
            CodeScope scope = (CodeScope) node.getValue();
            if (((((scope.getState() & 2) == 0) && ((scope.getState() & 4) == 4)) && (scope.isOpening())) && (scope.getAvailableSize() > 0)) {
                break;
            }
        }
        return node;
    }

    // State bits of a delimiter run: 2 = excluded from matching, 4 = may open, 8 = may close.
    @ApiStatic
    @DocReference(lf = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Rebuild(MarkdownElement)")
    @ApiField
    private static void rebuild(final com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement markdown) {
        // Resolves the delimiter-run elements among the direct children of markdown into em,
        // strong and del elements in three passes: one run record per delimiter element with its
        // open and close flags, then pairing of openers with closers, then rebuilding the child
        // list. The child array is taken first because every child is detached before the last
        // pass. Only direct children are scanned; delimiter elements inside a link or image
        // element were resolved when states 13 and 35 called rebuild on that element.
        Node[] nodes = Node.NodeAccess.getChildNodes(markdown).toArray();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedList<CodeScope> delimiters = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedList<CodeScope>();

        // Picks element children (node type 1) whose tag is the delimiter tag; each is cast to
        // MarkdownDelimiterRunElement, so any element carrying that tag must be of that class.
        Iterator iterator = Enumerable.asIterable((IGenericEnumerable) Enumerable.where(Element.class, Enumerable.where(Element.class, markdown.getChildren(), new AsyncFunc1<Element, Boolean>() {
            @Override
            public Boolean invoke(Element i) {
                return i.getNodeType() == 1;
            }
        }), new AsyncFunc1<Element, Boolean>() {
            @Override
            public Boolean invoke(Element i) {
                return HtmlTag.opEquality(Element.ElementAccess.getTag(i), MarkdownElement.DELIMITER);
            }
        })).iterator();
        try {
            while (iterator.hasNext()) {
                final MarkdownDelimiterRunElement run = (MarkdownDelimiterRunElement) iterator.next();
                CodeScope scope = new CodeScope();
                scope.setElement(run);
                // Neighbour classes: 0 for no neighbour, an empty one or an ordinary character, 1
                // for whitespace, 2 for punctuation; a code element or link element beside the run
                // counts as punctuation. A run at the very start or end of the content therefore
                // gets class 0 on that side.
                byte previous = 0;
                byte next = 0;
                if (run.getPreviousSibling() != null) {
                    // Text nodes and neighbouring delimiter-run elements are classified by the
                    // last character of their node value; any other kind of sibling leaves the
                    // class at 0 unless it is code or a link.
                    if ((TypeHelper.isInstanceOf(run.getPreviousSibling(), Text.class)) || (TypeHelper.isInstanceOf(run.getPreviousSibling(), MarkdownDelimiterRunElement.class))) {
                        final Node node = run.getPreviousSibling();
                        if ((node != null) && (node.getNodeValue().length() != 0)) {
                            final char c = node.getNodeValue().charAt(node.getNodeValue().length() - 1);
                            if (CharUtils.isWhitespace(c)) {
                                previous = 1;
                            } else {
                                if (CharHelper.isPunctuation(c)) {
                                    previous = 2;
                                }
                            }
                        }
                    } else {
                        if ((TypeHelper.isInstanceOf(run.getPreviousSibling(), MarkdownCodeElement.class)) || (TypeHelper.isInstanceOf(run.getPreviousSibling(), MarkdownLinkElement.class))) {
                            previous = 2;
                        }
                    }
                }
                // The following sibling goes through the same checks to set next.
                if (run.getNextSibling() != null) {
                    if ((TypeHelper.isInstanceOf(run.getNextSibling(), Text.class)) || (TypeHelper.isInstanceOf(run.getNextSibling(), MarkdownDelimiterRunElement.class))) {
                        final Node node = run.getNextSibling();
                        if ((node != null) && (node.getNodeValue().length() != 0)) {
                            final char c = node.getNodeValue().charAt(node.getNodeValue().length() - 1);
                            if (CharUtils.isWhitespace(c)) {
                                next = 1;
                            } else {
                                if (CharHelper.isPunctuation(c)) {
                                    next = 2;
                                }
                            }
                        }
                    } else {
                        if ((TypeHelper.isInstanceOf(run.getNextSibling(), MarkdownCodeElement.class)) || (TypeHelper.isInstanceOf(run.getNextSibling(), MarkdownLinkElement.class))) {
                            next = 2;
                        }
                    }
                }
                // An underscore run with punctuation on both sides is excluded from pairing,
                // whatever open and close flags it gets below.
                if (scope.getElement().getNodeValue().charAt(0) == '_') {
                    if ((previous == 2) && (next == 2)) {
                        scope.setState(scope.getState() | 2);
                    }
                }
                // The opening flag needs a non-zero class after the run that is at least the class
                // before it; the closing flag is the mirror image. Example: whitespace before and
                // punctuation after (1, 2) gives only the opening flag, while (2, 2) and (1, 1)
                // give both flags because each test uses >=.
                if ((next != 0) && (next >= previous)) {
                    scope.setState(scope.getState() | 4);
                }
                if ((previous != 0) && (previous >= next)) {
                    scope.setState(scope.getState() | 8);
                }
                // Marker and size come from the element's value, which process set to the whole
                // punctuation token, so a token of two asterisks becomes a run of '*' with size 2.
                scope.setDelimiter(run.getNodeValue().charAt(0));
                scope.setSize(run.getNodeValue().length());
                delimiters.addLast(scope);
            }
        } finally {
            // The iterator is disposed when it supports it, even if a cast inside the loop throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // All children are detached now; the array taken at the start is what gets re-appended
        // below, in its original order.
        while (markdown.getFirstChild() != null) {
            markdown.removeChild(markdown.getFirstChild());
        }
        // Pairing loop. Each pass takes the earliest usable opener, looks forward for a closer
        // and, if one exists, looks back from that closer for the nearest suitable opener, which
        // may lie after the first one. The loop ends only when getNext returns null, so every pass
        // either records a pair or sets bit 2 on the opener.
        while (true) {
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> node = getNext(delimiters);
            if (node == null) {
                break;
            }
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> close = findClosingTag(node);
            // No closer after this opener: bit 2 takes it out of further searches, and if no pair
            // was recorded on it earlier its characters are written back as text later.
            if (close == null) {
                node.getValue().setState(node.getValue().getState() | 2);
                continue;
            }
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericLinkedListNode<CodeScope> open = findOpeningTag(close);
            // A pair uses the smaller of the two available sizes, capped at 2. Example: an opener
            // with 3 available and a closer with 2 available give min(3, 2) = 2, a strong pair;
            // the opener keeps one character for a later pass or for output as text.
            int available = open.getValue().getAvailableSize() < close.getValue().getAvailableSize() ? open.getValue().getAvailableSize() : close.getValue().getAvailableSize();
            if (available > 2) {
                available = 2;
            }
            // Pairs are stored on each run in the order they are made, with state 4 for the
            // opener's side and 8 for the closer's; the rebuild pass below replays that list
            // backwards.
            open.getValue().getDelimiters().addItem(new CodeScope.ConcreteDelimiter(open.getValue(), available, 4));
            close.getValue().getDelimiters().addItem(new CodeScope.ConcreteDelimiter(close.getValue(), available, 8));
        }
        // Rebuild pass: parent is the element new nodes go into; it moves down when a pair opens a
        // tag and back up when a pair closes one, so every node between two paired runs lands
        // inside the created element.
        Element parent = markdown;
        for (final Node it : nodes) {
            if ((((int) (it.getNodeType())) == 1) && !HtmlTag.opInequality(Element.ElementAccess.getTag((Element) it), MarkdownElement.DELIMITER)) {
                final MarkdownDelimiterRunElement[] lastElement = new MarkdownDelimiterRunElement[]{(MarkdownDelimiterRunElement) it};
                // Finds the record made for this delimiter element by object identity; the
                // collection pass made one record per delimiter element in the same child list.
                CodeScope scope = Enumerable.first(delimiters, new AsyncFunc1<CodeScope, Boolean>() {
                    @Override
                    public Boolean invoke(CodeScope i) {
                        return i.getElement() == lastElement[0];
                    }
                });
                // A run with no recorded pairs is written back as plain text of its full size, for
                // example an unmatched double underscore becomes the two underscore characters.
                if (scope.getDelimiters().size() == 0) {
                    parent.appendChild(parent.getOwnerDocument().createTextNode(Strings.repeat(scope.getDelimiter(), scope.getSize())));
                } else {
                    // The first recorded pair tells whether this run acted as an opener or a
                    // closer. Leftover characters are written before the tags for an opener and
                    // after them for a closer, so an opener of size 3 paired once with size 2
                    // writes one marker character and then the strong element.
                    boolean righleftType = ((CodeScope.ConcreteDelimiter) scope.getDelimiters().get_Item(0)).isOpening();
                    if (righleftType && (scope.getAvailableSize() > 0)) {
                        parent.appendChild(parent.getOwnerDocument().createTextNode(Strings.repeat(scope.getDelimiter(), scope.getAvailableSize())));
                    }
                    // Pairs are replayed newest first. Example: two runs of size 3 pair as strong
                    // (2) first and em (1) second; the opener then creates em and strong inside
                    // it, and the closer climbs out twice, giving em around strong.
                    for (int i = scope.getDelimiters().size() - 1; i >= 0; i--) {
                        CodeScope.ConcreteDelimiter concreteDelimiter = (CodeScope.ConcreteDelimiter) scope.getDelimiters().get_Item(i);
                        if (concreteDelimiter.isOpening()) {
                            HtmlTag tag = null;
                            // The tag depends on the marker and the pair size: '~' always gives
                            // del, otherwise size 1 gives em and size 2 gives strong; the pairing
                            // cap keeps sizes at 1 or 2.
                            if (concreteDelimiter.getRun().getDelimiter() == '~') {
                                tag = ElementTags.DEL;
                            } else {
                                if (concreteDelimiter.getSize() == 1) {
                                    tag = ElementTags.EM;
                                } else {
                                    if (concreteDelimiter.getSize() == 2) {
                                        tag = ElementTags.STRONG;
                                    }
                                }
                            }
                            // The new element becomes parent, so the following snapshot nodes are
                            // appended inside it until a closing pair moves parent back up.
                            parent = (Element) parent.appendChild(parent.getOwnerDocument().createElement(tag.getTagName()));
                        } else {
                            parent = parent.getParentElement();
                        }
                    }
                    if ((!righleftType) && (scope.getAvailableSize() > 0)) {
                        parent.appendChild(parent.getOwnerDocument().createTextNode(Strings.repeat(scope.getDelimiter(), scope.getAvailableSize())));
                    }
                }
            } else {
                // Every other node from the array is re-appended to the current parent, inside any
                // element opened so far.
                parent.appendChild(it);
            }

        }
    }

    /**
     * Returns ConditionFactory.alwaysTrue, so this processor adds no condition of its own on the
     * compilation context.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(lf = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.alwaysTrue;
    }

    /**
     * Tag names refused in state 24: when the name collected after '<' equals one of these as the
     * '>' arrives, the tag goes to HTML_TAG_ERROR and '<' is emitted as text. The comparison is an
     * exact string match on the collected name.
     */
    @ApiStatic
    @ApiField
    @DocReference(lf = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DisallowedHTMLTags")
    private static List2<String> disallowedHtmlTags = new List2<String>();

    static {
        disallowedHtmlTags.addItem("title");
        disallowedHtmlTags.addItem("textarea");
        disallowedHtmlTags.addItem("style");
        disallowedHtmlTags.addItem("xmp");
        disallowedHtmlTags.addItem("iframe");
        disallowedHtmlTags.addItem("noembed");
        disallowedHtmlTags.addItem("noframes");
        disallowedHtmlTags.addItem("script");
        disallowedHtmlTags.addItem("plaintext");
    }

    /**
     * Runs the inline state machine over context.getSource() until the root context reads the
     * end-of-input token. Each loop turn handles the top context's state: it reads, peeks or looks
     * ahead in the cursor, adds nodes to the top context, pushes a new context, or moves the top
     * context to another state. Success states pop the top context and add its built element to
     * the one beneath; failure states pop it, call restoreSource and add the opening character as
     * text. After the loop, rebuild resolves emphasis among the children of the builder's current
     * element.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        TokenCursor cursor = context.getSource();
        InlineContextStack stack = new InlineContextStack();
        // The root line context starts in state 1 and is never popped: it only moves between
        // states 1 and 2, and every pop happens in a state that is reached only by a pushed
        // context.
        stack.push(new ContextState(context, 1));
        // Only the root's handling of end of input sets this flag; a nested context that meets end
        // of input moves to its failure state instead, and the loop keeps running until the root
        // context reaches end of input itself.
        boolean eof = false;
        // States: 1-2 plain line, 3-14 and 46-49 links, 15-18 code spans, 19-33 and 54-58 raw HTML,
        // 34-45 and 50-53 images, 59-63 task list markers.
        // Token types: -1 end of input, 1 whitespace, 2 line break, 3 text, 4 punctuation, 6 autolink.
        while (!eof) {
            switch (stack.getState()) {
                case 1:
                    // initLine first adds the break left by the previous line, so a break is only
                    // emitted once another line actually follows.
                    stack.getCurrent().asLine().initLine();
                    stack.transition(2);
                    break;
                case 2: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        // End of input flushes the last line and stops the loop. The switch to
                        // state 1 is never handled afterwards, so no break follows the last line
                        // and a trailing backslash stored by flushLine is not removed.
                        case -1:
                            stack.getCurrent().asLine().flushLine();
                            stack.transition(1);
                            eof = true;
                            break;
                        // Whitespace is kept as it is; flushLine later trims it from the line ends
                        // and uses its length to choose a hard break.
                        case 1:
                            stack.getCurrent().asLine().add(context.getBuilder().text(token.getValue()));
                            break;
                        // A line break flushes the buffered line into the builder; the break
                        // element itself is added by initLine in state 1.
                        case 2:
                            stack.getCurrent().asLine().flushLine();
                            stack.transition(1);
                            break;
                        case 3:
                            // Text tokens are unescaped before becoming text nodes; the whitespace
                            // tokens above are not.
                            stack.getCurrent().asLine().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            break;
                        case 4:
                            // Punctuation is dispatched on its first character only, so a token of
                            // several characters, such as a run of asterisks or backticks, takes
                            // the branch of its first character and keeps its full text.
                            switch (token.getValue().charAt(0)) {
                                case '!':
                                    stack.push(new Image2(context, 34));
                                    break;
                                case '*':
                                case '_':
                                case '~': {
                                    // Emphasis markers become delimiter-run elements holding the
                                    // whole token text; rebuild decides later whether they turn
                                    // into tags or back into text.
                                    MarkdownDelimiterRunElement delimiterRun = (MarkdownDelimiterRunElement) context.getBuilder()
                                            .element(HtmlTag.fromName(MarkdownElement.DELIMITER));
                                    delimiterRun.setNodeValue(token.getValue());
                                    stack.getCurrent().asLine().add(delimiterRun);
                                    break;
                                }
                                case '<':
                                    stack.push(new Html(context, 19));
                                    break;
                                // '[' starts a task list marker only when the builder's current
                                // element is still empty, is the first child of its parent and
                                // that parent is a list item; anywhere else it starts a link.
                                case '[': {
                                    Element parentElement = context.getBuilder().current().getParentElement();
                                    if (context.getBuilder().current().getChildren().getLength() == 0
                                            && parentElement.getFirstChild() == context.getBuilder().current()
                                            && HtmlTag.opEquality(Element.Accessor.getTagName(parentElement),
                                            MarkdownElement.LIST_ITEM)) {
                                        stack.push(new EmptyScope(context, 59));
                                    } else {
                                        stack.push(new Link(context, 3));
                                    }
                                    break;
                                }
                                case '`':
                                    stack.push(new CodeSpan(context, 15));
                                    break;
                                default:
                                    stack.getCurrent().asLine()
                                            .add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    break;
                            }
                            break;
                        // Autolink token: the anchor's href is the token prefix plus the unescaped
                        // text, then normalized; its visible text is the unescaped text without
                        // the prefix.
                        case 6: {
                            MarkdownLinkElement linkElement = (MarkdownLinkElement) context.getBuilder()
                                    .element(HtmlTag.fromName(MarkdownElement.ANCHOR));
                            String text = TextEscaper.unescape(token.getValue());
                            linkElement.setHref(Strings.concat(new String[]{((AutolinkToken) token).getPrefix(), text}));
                            linkElement.setHref(InlineContextStack.normalizeUrl(linkElement.getHref()));

                            linkElement.appendChild(context.getBuilder().text(text));
                            stack.getCurrent().add(linkElement);

                            // The autolink token's stop index marks where it ends; tokens are read
                            // and dropped until one ending at the same index has been read.
                            while (cursor.next().getStopIndex() != token.getStopIndex()) {
                                // consume the tokens the autolink spans
                            }
                            break;
                        }
                    }
                    break;
                }
                // Link start: init creates the link element before any text can be added, since
                // the href, title and flushLine calls of Link all write to it.
                case 3:
                    stack.getCurrent().asLink().init();
                    // The '[' that pushed this context was already read, so the square count
                    // starts at one here.
                    stack.getCurrent().asLink().getBrackets().setSquare(stack.getCurrent().asLink().getBrackets().getSquare() + 1);
                    stack.transition(4);
                    break;
                // Link text. A line break flushes the buffered line into the link and moves to
                // state 5, which makes Link.flushLine trim leading whitespace from the following
                // lines.
                case 4:
                case 5: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        // End of input inside the link text fails the link.
                        case -1:
                            stack.transition(14);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            break;
                        case 2:
                            stack.getCurrent().asLink().flushLine();
                            stack.transition(5);
                            break;
                        case 3:
                            // A backslash-escaped text token is preceded by an escape marker
                            // element; getLinkName turns each marker back into a backslash when
                            // the reference name is built.
                            if (((StringToken) token).getBackslashed()) {
                                stack.getCurrent().add(context.getBuilder().element(
                                        HtmlTag.fromName(MarkdownElement.ESCAPE)));
                            }
                            stack.getCurrent().add(
                                    context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '!':
                                    stack.push(new Image2(context, 34));
                                    break;
                                case '*':
                                case '_':
                                case '~': {
                                    MarkdownDelimiterRunElement delimiter = (MarkdownDelimiterRunElement) context.getBuilder().element(
                                            HtmlTag.fromName(MarkdownElement.DELIMITER));
                                    delimiter.setNodeValue(token.getValue());
                                    stack.getCurrent().add(delimiter);
                                    break;
                                }
                                // Raw HTML may appear inside link text; its context is pushed
                                // above the link and adds its element to it when done.
                                case '<':
                                    stack.push(new Html(context, 19));
                                    break;
                                // A nested '[' pushes a second Link on top. If that inner link
                                // completes, state 13 finds a Link beneath it and fails the outer
                                // link instead.
                                case '[':
                                    stack.push(new Link(context, 3));
                                    break;
                                // Each ']' lowers the count by the token length; only a count of
                                // exactly zero closes the text, otherwise the token stays in the
                                // text as written.
                                case ']':
                                    stack.getCurrent().asLink().getBrackets().setSquare(stack.getCurrent().asLink().getBrackets()
                                            .getSquare() - token.getValue().length());
                                    if (stack.getCurrent().asLink().getBrackets().getSquare() == 0) {
                                        stack.getCurrent().asLink().flushLine();
                                        stack.transition(6);
                                    } else {
                                        stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                                    }
                                    break;
                                case '`':
                                    stack.push(new CodeSpan(context, 15));
                                    break;
                                default:
                                    stack.getCurrent().add(
                                            context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    break;
                            }
                            break;
                        case 6: {
                            MarkdownLinkElement linkElement = (MarkdownLinkElement) context.getBuilder()
                                    .element(HtmlTag.fromName(MarkdownElement.ANCHOR));
                            String text = TextEscaper.unescape(token.getValue());
                            linkElement.setHref(Strings.concat(new String[]{((AutolinkToken) token).getPrefix(), text}));
                            linkElement.setHref(InlineContextStack.normalizeUrl(linkElement.getHref()));

                            linkElement.appendChild(context.getBuilder().text(text));
                            stack.getCurrent().add(linkElement);

                            while (cursor.next().getStopIndex() != token.getStopIndex()) {
                                // consume the tokens the autolink spans
                            }
                            break;
                        }
                    }
                    break;
                }
                case 6: {
                    // Peeks rather than reads: when no '(' follows, the token must stay unread for
                    // the reference states or for the enclosing context.
                    final IToken token = cursor.peek();

                    if (token.getType() == 4 && token.getValue().charAt(0) == '(') {
                        cursor.next();
                        stack.getCurrent().asLink().getBrackets()
                                .setRound(stack.getCurrent().asLink().getBrackets().getRound() + 1);
                        // The consumed '(' counts as the first round bracket, so the destination
                        // ends when the count returns to zero.
                        stack.transition(LINK_DESTINATION_START);
                    } else {
                        stack.transition(46);
                    }
                    break;
                }
                case LINK_DESTINATION_START: {
                    final IToken token = cursor.next();

                    // Whitespace and line break tokens have no case here, so they are read and
                    // dropped, skipping blanks between '(' and the destination.
                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 3:
                            stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(),
                                    TextEscaper.unescape(token.getValue())}));
                            stack.transition(8);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                // A ')' before any destination completes the link with an empty
                                // href.
                                case ')':
                                    stack.transition(13);
                                    break;
                                // An opening '<' selects the angle-bracket form; the bracket
                                // itself is not stored in the href.
                                case '<':
                                    stack.transition(9);
                                    break;
                                default:
                                    stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink()
                                            .getHref(), token.getValue()}));
                                    stack.transition(8);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Plain destination: whitespace or a line break ends it and moves on to the title;
                // parentheses are counted so balanced pairs stay in the href. Example: for the
                // input (a(b)c) the count goes 1, 2, 1, 0 and the href becomes a(b)c.
                case 8: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 1:
                        case 2:
                            stack.transition(10);
                            break;
                        case 3:
                            // Text is appended as read here, without the unescaping used for the
                            // first destination token in state 7.
                            stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(), token.getValue()}));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '(':
                                    stack.getCurrent().asLink().getBrackets().setRound(stack.getCurrent().asLink().getBrackets()
                                            .getRound() + 1);
                                    stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(),
                                            token.getValue()}));
                                    break;
                                case ')':
                                    stack.getCurrent().asLink().getBrackets().setRound(stack.getCurrent().asLink().getBrackets()
                                            .getRound() - 1);
                                    if (stack.getCurrent().asLink().getBrackets().getRound() != 0) {
                                        stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(), token.getValue()}));
                                    } else {
                                        stack.transition(13);
                                    }
                                    break;
                                default:
                                    stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(), token.getValue()}));
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Angle-bracket destination: spaces are copied into the href, a line break or end
                // of input fails the link, and '>' ends the destination.
                case 9: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 2:
                            stack.transition(14);
                            break;
                        case 1:
                        case 3:
                            stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(), token.getValue()}));
                            break;
                        case 4:
                            if (token.getValue().charAt(0) == '>') {
                                stack.transition(10);
                            } else {
                                stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(), token.getValue()}));
                            }
                            break;
                    }
                    break;
                }
                // After the destination: a quote stores itself as the title delimiter and '('
                // stores ')'. Whitespace and line breaks have no case and are skipped; text or any
                // other punctuation fails the link.
                case 10: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 3:
                            stack.transition(14);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '"':
                                case '\'':
                                    stack.getCurrent().asLink().setTitleDelimiter(token.getValue().charAt(0));
                                    stack.transition(11);
                                    break;
                                case '(':
                                    stack.getCurrent().asLink().setTitleDelimiter(')');
                                    stack.transition(11);
                                    break;
                                case ')':
                                    stack.transition(13);
                                    break;
                                default:
                                    stack.transition(14);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Title text is unescaped and appended, line breaks included, until a punctuation
                // token matches the delimiter.
                case 11: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 1:
                        case 3:
                            stack.getCurrent().asLink().setTitle(Strings.concat(new String[]{stack.getCurrent().asLink().getTitle(),
                                    TextEscaper.unescape(token.getValue())}));
                            break;
                        case 2:
                            stack.getCurrent().asLink().setTitle(Strings.concat(new String[]{stack.getCurrent().asLink().getTitle(),
                                    TextEscaper.unescape(token.getValue())}));
                            break;
                        case 4:
                            // The comparison uses only the token's first character.
                            if (token.getValue().charAt(0) == stack.getCurrent().asLink().getTitleDelimiter()) {
                                stack.transition(12);
                            } else {
                                stack.getCurrent().asLink().setTitle(Strings.concat(new String[]{stack.getCurrent().asLink()
                                        .getTitle(), TextEscaper.unescape(token.getValue())}));
                            }
                            break;
                    }
                    break;
                }
                // After the title only ')' is accepted; whitespace and line breaks have no case
                // and are skipped.
                case 12: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 3:
                            stack.transition(14);
                            break;
                        case 4:
                            if (token.getValue().charAt(0) == ')') {
                                stack.transition(13);
                            } else {
                                stack.transition(14);
                            }
                            break;
                    }
                    break;
                }
                // Link success. When the context beneath is itself a Link, that outer context is
                // moved to state 14 and this link is discarded, so a link never ends up inside
                // another link; otherwise the link is finished and added beneath.
                case 13: {
                    Link link = stack.pop().asLink();

                    try {
                        if (!TypeHelper.isInstance(stack.getCurrent(), Link.class)) {
                            // The built link gets a normalized href and its own emphasis resolved
                            // by rebuild before it joins the content beneath.
                            MarkdownLinkElement linkToken = link.build();
                            linkToken.setHref(InlineContextStack.normalizeUrl(linkToken.getHref()));

                            rebuild(linkToken);

                            stack.getCurrent().add(linkToken);
                        } else {
                            stack.transition(14);
                        }
                    } finally {
                        // The link context is disposed whether its element was kept or not.
                        if (link != null) {
                            link.dispose();
                        }
                    }
                }
                break;
                // Link failure, shared by all link and reference states. The popped context's
                // start mark was taken right after its '[' had been read; restoreSource releases
                // it, and the '[' is added as text to the context beneath.
                case 14: {
                    BaseContext state = stack.pop();

                    try {
                        state.restoreSource();
                        stack.getCurrent().add(context.getBuilder().text("["));

                        if (TypeHelper.isInstance(stack.getCurrent(), Link.class)) {
                            stack.getCurrent().asLink().getBrackets()
                                    .setRound(stack.getCurrent().asLink().getBrackets().getRound() + 1);
                        }
                    } finally {
                        if (state != null) {
                            state.dispose();
                        }
                    }
                }
                break;
                // The token that pushed the span is the cursor's current token, so its length is
                // the backtick count a closing run must equal. Example: a run of two backticks
                // sets 2, and only another run of exactly two closes the span.
                case 15:
                    stack.getCurrent().asCodeSpan().setLength(cursor.current().getValue().length());
                    stack.transition(16);
                    break;
                case 16: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        // End of input before a matching run fails the span.
                        case -1:
                            stack.transition(18);
                            break;
                        // CodeSpan.add drops whitespace that directly follows whitespace, and a
                        // line break becomes one space token through flushLine, so a newline
                        // followed by indentation ends up as a single space.
                        case 1:
                            stack.getCurrent().asCodeSpan().add(token);
                            break;
                        case 2:
                            stack.getCurrent().asCodeSpan().flushLine();
                            break;
                        case 3:
                            // In a span opened by a single backtick, a text token starting with a
                            // backtick closes the span, with a backslash token added first.
                            if (token.getValue().charAt(0) == '`' && stack.getCurrent().asCodeSpan().getLength() == 1) {
                                stack.getCurrent().asCodeSpan().add(MarkdownToken.createStringToken("\\", 0, 0, 0, 0));
                                stack.transition(17);
                            } else if (((StringToken) token).getEntity() != null) {
                                stack.getCurrent().asCodeSpan().add(MarkdownToken.createStringToken(((StringToken) token).getEntity(), token.getLine(), token.getColumn(), token.getStartIndex(), token.getStopIndex()));
                            } else {
                                stack.getCurrent().asCodeSpan().add(token);
                            }
                            break;
                        case 4:
                            // Only a backtick run of exactly the opening length closes the span;
                            // shorter or longer runs become code content.
                            if (token.getValue().charAt(0) == '`' && token.getValue().length() == stack.getCurrent().asCodeSpan().getLength()) {
                                stack.transition(17);
                            } else {
                                stack.getCurrent().asCodeSpan().add(token);
                            }
                            break;
                    }
                    break;
                }
                // Code span success: the built code element is added to the context beneath, and
                // the span context is disposed.
                case 17: {
                    CodeSpan codeSpan = stack.pop().asCodeSpan();

                    try {
                        stack.getCurrent().add(codeSpan.build());
                    } finally {
                        if (codeSpan != null) {
                            codeSpan.dispose();
                        }
                    }

                    break;
                }
                // Code span failure at end of input: the opening backticks are re-added as text,
                // repeated to the recorded length.
                case 18: {
                    CodeSpan codeSpan = stack.pop().asCodeSpan();

                    try {
                        codeSpan.restoreSource();
                        stack.getCurrent()
                                .add(context.getBuilder().text(Strings.repeat('`', codeSpan.getLength())));
                    } finally {
                        if (codeSpan != null) {
                            codeSpan.dispose();
                        }
                    }
                }
                break;
                // Raw HTML start: the '<' is written to the markup first, then the special forms
                // are tried through lookingAt in this order before falling back to an ordinary
                // tag.
                case 19: {
                    stack.getCurrent().asHtml().append("<");

                    if (cursor.lookingAt("!--")) {
                        stack.getCurrent().asHtml().append("!--");
                        stack.transition(54);
                        break;
                    }
                    if (cursor.lookingAt("?")) {
                        stack.getCurrent().asHtml().append("?");
                        stack.transition(56);
                        break;
                    }
                    if (cursor.lookingAt("![CDATA[")) {
                        stack.getCurrent().asHtml().append("![CDATA[");
                        stack.transition(57);
                        break;
                    }
                    if (cursor.lookingAt("!ELEMENT")) {
                        stack.getCurrent().asHtml().append("!ELEMENT");
                        stack.transition(58);
                        break;
                    }
                    // No special form matched, so an ordinary start or end tag is expected.
                    stack.transition(23);
                    break;
                }
                // HTML failure, shared by every HTML state: releases the start mark and emits '<'
                // as text, passed through TextEscaper.unescape.
                case 20: {
                    BaseContext state = stack.pop();

                    try {
                        state.restoreSource();
                        stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape("<")));
                    } finally {
                        if (state != null) {
                            state.dispose();
                        }
                    }
                }
                break;
                // HTML success: the collected markup becomes an HTML element holding it as one
                // text node. Disposing the context returns its pooled builder, which is why both
                // exits dispose in finally.
                case 21: {
                    Html html = stack.pop().asHtml();

                    try {
                        stack.getCurrent().add(html.build());
                    } finally {
                        if (html != null) {
                            html.dispose();
                        }
                    }
                }
                break;
                // Self-closing end: the token after '/' must be '>' or the tag fails.
                case 22: {
                    final IToken token = cursor.next();

                    if (token.getType() == 4 && token.getValue().charAt(0) == '>') {
                        stack.getCurrent().asHtml().append(token.getValue());
                        stack.transition(21);
                    } else {
                        stack.transition(20);
                    }
                }
                break;
                // Tag name start: text beginning with a letter starts a start tag and '/' an end
                // tag; whitespace, a line break or end of input right after '<' fails the tag.
                case 23: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 1:
                        case 2:
                            stack.transition(20);
                            break;
                        case 3:
                            if (CharUtils.isLetter(token.getValue().charAt(0))) {
                                stack.getCurrent().asHtml().append(token.getValue());
                                stack.transition(24);
                                break;
                            }
                            stack.transition(20);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(25);
                                    break;
                                case ':':
                                case '_':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                                default:
                                    stack.transition(20);
                            }
                            break;
                    }
                    break;
                }
                // Tag name: text and '-' extend it, whitespace or a line break leads to
                // attributes, '/' to the self-closing check and '>' ends the tag.
                case 24: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(26);
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '-':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case '>': {
                                    // The markup starts with '<', so dropping its first character
                                    // leaves the name. Example: the markup <script gives script,
                                    // which is on the refused list and fails the tag, while <span
                                    // passes on to state 21.
                                    String tagName = Strings.substring(
                                            stack.getCurrent().asHtml().getContent(), 1);
                                    stack.getCurrent().asHtml().append(token.getValue());

                                    if (disallowedHtmlTags.containsItem(tagName)) {
                                        stack.transition(20);
                                    } else {
                                        stack.transition(21);
                                    }
                                    break;
                                }
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // End tag: text, spaces and '-' are copied until '>'; a line break or end of input
                // fails it.
                case 25: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 2:
                            stack.transition(20);
                            break;
                        case 1:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '-':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Before an attribute name: whitespace is copied, text or ':' or '_' start a name,
                // '/' and '>' end the tag, and other punctuation fails it.
                case 26: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(27);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case ':':
                                case '_':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(27);
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Attribute name: text and '-', '.', ':', '_' extend it; whitespace leads to state
                // 28, where '=' or another name may follow, while '=' here goes straight to the
                // value.
                case 27: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(28);
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '-':
                                case '.':
                                case ':':
                                case '_':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case '=':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(29);
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // After an attribute name and whitespace: a new name, '=', '/' or '>' may follow;
                // other punctuation fails the tag.
                case 28: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(27);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case ':':
                                case '_':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(27);
                                    break;
                                case '=':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(29);
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Before a value: whitespace is copied, quotes choose the quoted states, other
                // text or punctuation starts an unquoted value, and '=' or '>' fail the tag.
                case 29: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(30);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '"':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(32);
                                    break;
                                case '\'':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(31);
                                    break;
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case '=':
                                case '>':
                                    stack.transition(20);
                                    break;
                                default:
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(30);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Unquoted value: whitespace ends it, a quote, '<', '=' or '`' fails the tag, and
                // a backslashed text token keeps its backslash in the markup.
                case 30: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(26);
                            break;
                        case 3:
                            if (((StringToken) token).getBackslashed()) {
                                stack.getCurrent().asHtml().append("\\");
                            }
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '"':
                                case '\'':
                                case '<':
                                case '=':
                                case '`':
                                    stack.transition(20);
                                    break;
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Single-quoted value: tokens are copied until a quote. A backslashed token whose
                // text starts with a quote is copied with its backslash and still ends the value.
                case 31: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            if (((StringToken) token).getBackslashed()) {
                                stack.getCurrent().asHtml().append("\\");
                                if (token.getValue().charAt(0) == '\'') {
                                    stack.transition(33);
                                }
                            }
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '\'':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(33);
                                    break;
                                default:
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Double-quoted value: handled like the single-quoted one, except that a token
                // carrying an entity is copied as its entity text instead.
                case 32: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            if (((StringToken) token).getEntity() != null) {
                                stack.getCurrent().asHtml().append(((StringToken) token).getEntity());
                            } else {
                                if (((StringToken) token).getBackslashed()) {
                                    stack.getCurrent().asHtml().append("\\");
                                    if (token.getValue().charAt(0) == '"') {
                                        stack.transition(33);
                                    }
                                }
                                stack.getCurrent().asHtml().append(token.getValue());
                            }
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '"':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(33);
                                    break;
                                default:
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // After a quoted value, whitespace must come before another attribute: text
                // directly after the quote fails the tag.
                case 33: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(26);
                            break;
                        case 3:
                            stack.transition(20);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Image start: the '!' was already read; only an immediately following '[' begins
                // an image, anything else fails it so that '!' becomes text.
                case 34: {
                    final IToken token = cursor.next();

                    if (token.getType() == 4 && token.getValue().charAt(0) == '[') {
                        stack.getCurrent().asImage().init();
                        stack.getCurrent().asImage().getBrackets()
                                .setSquare(stack.getCurrent().asImage().getBrackets().getSquare() + 1);
                        stack.transition(37);
                    } else {
                        stack.transition(36);
                    }
                    break;
                }
                // Image success: unlike state 13, the context beneath is not checked, so an image
                // may end up inside a link or another image.
                case 35: {
                    Image2 image = stack.pop().asImage();

                    try {
                        MarkdownImageElement image2 = image.build();
                        image2.setHref(InlineContextStack.normalizeUrl(image2.getHref()));

                        rebuild(image2);

                        stack.getCurrent().add(image2);
                    } finally {
                        if (image != null) {
                            image.dispose();
                        }
                    }
                }
                break;
                // Image failure, shared by all image states: releases the start mark and adds '!'
                // as text beneath.
                case 36: {
                    BaseContext state2 = stack.pop();
                    try {
                        state2.restoreSource();
                        stack.getCurrent().add(context.getBuilder().text("!"));
                    } finally {
                        if (state2 != null) {
                            state2.dispose();
                        }
                    }
                }
                break;
                // Image alt text, handled like link text except that backslashed text gets no
                // escape marker and '<' is kept as text instead of starting raw HTML.
                case 37:
                case 38: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            break;
                        case 2:
                            stack.getCurrent().asImage().flushLine();
                            stack.transition(38);
                            break;
                        case 3:
                            stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '!':
                                    stack.push(new Image2(context, 34));
                                    break;
                                case '*':
                                case '_':
                                case '~': {
                                    MarkdownDelimiterRunElement delimiterRun = (MarkdownDelimiterRunElement) context.getBuilder().element(
                                            HtmlTag.fromName(MarkdownElement.DELIMITER));
                                    delimiterRun.setNodeValue(token.getValue());
                                    stack.getCurrent().add(delimiterRun);
                                    break;
                                }
                                case '[':
                                    stack.push(new Link(context, 3));
                                    break;
                                // ']' works as in link text: the count must reach exactly zero to
                                // end the alt text.
                                case ']':
                                    stack.getCurrent().asImage().getBrackets()
                                            .setSquare(stack.getCurrent().asImage().getBrackets()
                                                    .getSquare() - token.getValue().length());
                                    if (stack.getCurrent().asImage().getBrackets().getSquare() == 0) {
                                        stack.getCurrent().asImage().flushLine();
                                        stack.transition(39);
                                    } else {
                                        stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                                    }
                                    break;
                                case '`':
                                    stack.push(new CodeSpan(context, 15));
                                    break;
                                default:
                                    stack.getCurrent().add(
                                            context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Peeks for '(' as state 6 does; without it the image tries a reference.
                case 39: {
                    IToken token = cursor.peek();

                    if (token.getType() == 4 && token.getValue().charAt(0) == '(') {
                        cursor.next();
                        stack.getCurrent().asImage().getBrackets()
                                .setRound(stack.getCurrent().asImage().getBrackets().getRound() + 1);
                        stack.transition(40);
                    } else {
                        stack.transition(50);
                    }
                    break;
                }
                // Image destination states 40 to 45 mirror link states 7 to 12, failing to 36 and
                // succeeding to 35.
                case 40: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 3:
                            stack.getCurrent().asImage().setHref(Strings
                                    .concat(new String[]{stack.getCurrent().asImage().getHref(),
                                            TextEscaper.unescape(token.getValue())}));
                            stack.transition(41);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case ')':
                                    stack.transition(35);
                                    break;
                                case '<':
                                    stack.transition(42);
                                    break;
                                default:
                                    stack.getCurrent().asImage().setHref(Strings.concat(new String[]{stack
                                            .getCurrent().asImage().getHref(), token.getValue()}));
                                    stack.transition(41);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 41: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 1:
                        case 2:
                            stack.transition(43);
                            break;
                        case 3:
                            stack.getCurrent().asImage().setHref(Strings
                                    .concat(new String[]{stack.getCurrent().asImage().getHref(), token.getValue()}));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '(':
                                    stack.getCurrent().asImage().getBrackets()
                                            .setRound(stack.getCurrent().asImage().getBrackets()
                                                    .getRound() + 1);
                                    stack.getCurrent().asImage().setHref(Strings
                                            .concat(new String[]{stack.getCurrent().asImage().getHref(),
                                                    token.getValue()}));
                                    break;
                                case ')':
                                    stack.getCurrent().asImage().getBrackets()
                                            .setRound(stack.getCurrent().asImage().getBrackets()
                                                    .getRound() - 1);
                                    if (stack.getCurrent().asImage().getBrackets().getRound() != 0) {
                                        stack.getCurrent().asImage().setHref(Strings
                                                .concat(new String[]{stack.getCurrent().asImage().getHref(),
                                                        token.getValue()}));
                                    } else {
                                        stack.transition(35);
                                    }
                                    break;
                                default:
                                    stack.getCurrent().asImage().setHref(Strings
                                            .concat(new String[]{stack.getCurrent().asImage().getHref(),
                                                    token.getValue()}));
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 42: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 2:
                            stack.transition(36);
                            break;
                        case 1:
                        case 3:
                            stack.getCurrent().asImage().setHref(Strings
                                    .concat(new String[]{stack.getCurrent().asImage().getHref(), token.getValue()}));
                            break;
                        case 4:
                            if (token.getValue().charAt(0) == '>') {
                                stack.transition(43);
                            } else {
                                stack.getCurrent().asImage().setHref(Strings.concat(new String[]{stack.getCurrent()
                                        .asImage().getHref(), token.getValue()}));
                            }
                            break;
                    }
                    break;
                }
                case 43: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 3:
                            stack.transition(36);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '"':
                                case '\'':
                                    stack.getCurrent().asImage().setTitleDelimiter(token.getValue().charAt(0));
                                    stack.transition(44);
                                    break;
                                case '(':
                                    stack.getCurrent().asImage().setTitleDelimiter(')');
                                    stack.transition(44);
                                    break;
                                case ')':
                                    stack.transition(35);
                                    break;
                                default:
                                    stack.transition(36);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 44: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 1:
                        case 3:
                            stack.getCurrent().asImage().setTitle(Strings
                                    .concat(new String[]{stack.getCurrent().asImage().getTitle(),
                                            TextEscaper.unescape(token.getValue())}));
                            break;
                        case 2:
                            stack.getCurrent().asImage().setTitle(Strings
                                    .concat(new String[]{stack.getCurrent().asImage().getTitle(),
                                            TextEscaper.unescape(token.getValue())}));
                            break;
                        case 4:
                            if (token.getValue().charAt(0) == stack.getCurrent().asImage().getTitleDelimiter()) {
                                stack.transition(45);
                            } else {
                                stack.getCurrent().asImage().setTitle(Strings.concat(new String[]{stack
                                        .getCurrent().asImage().getTitle(), TextEscaper.unescape(token.getValue())}));
                            }
                            break;
                    }
                    break;
                }
                case 45: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 3:
                            stack.transition(36);
                            break;
                        case 4:
                            if (token.getValue().charAt(0) == ')') {
                                stack.transition(35);
                            } else {
                                stack.transition(36);
                            }
                            break;
                    }
                    break;
                }
                // After link text without '(': a second '[' starts a reference label; any other
                // token is left unread and the link text itself serves as the name in state 49.
                case 46: {
                    IToken token = cursor.peek();

                    if (token.getType() == 4 && token.getValue().charAt(0) == '[') {
                        cursor.next();
                        stack.getCurrent().asLink().getBrackets()
                                .setSquare(stack.getCurrent().asLink().getBrackets().getSquare() + 1);
                        stack.transition(47);
                    } else {
                        stack.transition(49);
                    }
                }
                break;
                // Creates the reference element on entry; from then on Link.flushLine moves
                // content into it instead of into the link. This state reads only the first label
                // token and then hands over to state 48 or 49.
                case 47: {
                    stack.getCurrent().asLink().initReference();
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            stack.transition(48);
                            break;
                        case 2:
                            stack.getCurrent().asLink().flushLine();
                            stack.transition(48);
                            break;
                        case 3:
                            if (((StringToken) token).getBackslashed()) {
                                stack.getCurrent().add(context.getBuilder().element(HtmlTag.fromName(MarkdownElement.ESCAPE)));
                            }
                            stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            stack.transition(48);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '[':
                                    stack.getCurrent().asLink().getBrackets()
                                            .setSquare(stack.getCurrent().asLink().getBrackets().getSquare() + token.getValue().length());
                                    stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    stack.transition(48);
                                    break;
                                // A ']' read at once leaves the reference element empty, so
                                // getLinkName falls back to the link text; empty brackets after
                                // the link text therefore reuse that text as the name.
                                case ']':
                                    stack.getCurrent().asLink().getBrackets()
                                            .setSquare(stack.getCurrent().asLink().getBrackets().getSquare() - token.getValue().length());
                                    stack.getCurrent().asLink().flushLine();
                                    stack.transition(49);
                                    break;
                                default:
                                    stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    stack.transition(48);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Label content: nested '[' and ']' are counted, and the label ends when the count
                // reaches zero.
                case 48: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            break;
                        case 2:
                            stack.getCurrent().asLink().flushLine();
                            break;
                        case 3:
                            if (((StringToken) token).getBackslashed()) {
                                stack.getCurrent().add(context.getBuilder().element(HtmlTag.fromName(MarkdownElement.ESCAPE)));
                            }
                            stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '[':
                                    stack.getCurrent().asLink().getBrackets()
                                            .setSquare(stack.getCurrent().asLink().getBrackets().getSquare() + token.getValue().length());
                                    stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                                    break;
                                case ']':
                                    stack.getCurrent().asLink().getBrackets()
                                            .setSquare(stack.getCurrent().asLink().getBrackets().getSquare() - token.getValue().length());
                                    if (stack.getCurrent().asLink().getBrackets().getSquare() == 0) {
                                        stack.getCurrent().asLink().flushLine();
                                        stack.transition(49);
                                    } else {
                                        stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                                    }
                                    break;
                                default:
                                    stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Looks the name up among the builder's reference definitions; a hit marks the
                // link as a reference link and completes it, a miss sends it to the link failure
                // state.
                case 49: {
                    MarkdownReferenceElement refElement = context.getBuilder().getReferences()
                            .find(stack.getCurrent().asLink().getReferenceName());
                    if (refElement != null) {
                        stack.getCurrent().asLink().setType("reference");
                        stack.getCurrent().asLink().setReference(refElement);
                        stack.transition(13);
                    } else {
                        stack.transition(14);
                    }
                }
                break;
                // Image reference states 50 to 53 follow states 46 to 49, but their label does not
                // count nested brackets: the first ']' ends it.
                case 50: {
                    final IToken token = cursor.peek();

                    if (token.getType() == 4 && token.getValue().charAt(0) == '[') {
                        cursor.next();
                        stack.getCurrent().asImage().getBrackets()
                                .setSquare(stack.getCurrent().asImage().getBrackets().getSquare() + 1);
                        stack.transition(51);
                    } else {
                        stack.transition(53);
                    }
                }
                break;
                case 51: {
                    stack.getCurrent().asImage().initReference();
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            stack.transition(52);
                            break;
                        case 2:
                            stack.getCurrent().asImage().flushLine();
                            stack.transition(52);
                            break;
                        case 3:
                            stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            stack.transition(52);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case ']':
                                    stack.getCurrent().asImage().flushLine();
                                    stack.transition(53);
                                    break;
                                default:
                                    stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    stack.transition(52);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 52: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            break;
                        case 2:
                            stack.getCurrent().asImage().flushLine();
                            break;
                        case 3:
                            stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case ']':
                                    stack.getCurrent().asImage().flushLine();
                                    stack.transition(53);
                                    break;
                                default:
                                    stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 53: {
                    MarkdownReferenceElement refElement = context.getBuilder().getReferences()
                            .find(stack.getCurrent().asImage().getReferenceName());
                    if (refElement != null) {
                        stack.getCurrent().asImage().setType("reference");
                        stack.getCurrent().asImage().setReference(refElement);
                        stack.transition(35);
                    } else {
                        stack.transition(36);
                    }
                }
                break;
                // Comment start: a '>' or '->' right after the opening dashes fails at once;
                // otherwise one token is copied and the body begins.
                case 54: {
                    if (cursor.lookingAt(">") || cursor.lookingAt("->")) {
                        stack.transition(20);
                    } else {
                        stack.getCurrent().asHtml().append(cursor.next().getValue());
                        stack.transition(55);
                    }
                }
                break;
                // Comment body: the closing sequence ends it, any other pair of dashes fails the
                // comment, and end of input fails it. End of input is detected by identity with
                // EofToken.INSTANCE.
                case 55: {

                    if (cursor.lookingAt("-->")) {
                        stack.getCurrent().asHtml().append("-->");
                        stack.transition(21);
                    } else if (cursor.lookingAt("--")) {
                        stack.transition(20);
                    } else {
                        IToken token = cursor.next();
                        if (token == EofToken.INSTANCE) {
                            stack.transition(20);
                        } else {
                            stack.getCurrent().asHtml().append(token.getValue());
                        }
                    }
                }
                break;
                // Processing instruction: tokens are copied until the closing question mark and
                // '>'.
                case 56: {

                    if (cursor.lookingAt("?>")) {
                        stack.getCurrent().asHtml().append("?>");
                        stack.transition(21);
                    } else {
                        IToken token = cursor.next();
                        if (token == EofToken.INSTANCE) {
                            stack.transition(20);
                        } else {
                            stack.getCurrent().asHtml().append(token.getValue());
                        }
                    }
                }
                break;
                // CDATA section: tokens are copied until the two closing square brackets and '>'.
                case 57: {
                    if (cursor.lookingAt("]]>")) {
                        stack.getCurrent().asHtml().append("]]>");
                        stack.transition(21);
                    } else {
                        IToken token = cursor.next();
                        if (token == EofToken.INSTANCE) {
                            stack.transition(20);
                        } else {
                            stack.getCurrent().asHtml().append(token.getValue());
                        }
                    }
                }
                break;
                // Declaration: tokens are copied until the first '>'.
                case 58:
                    if (cursor.lookingAt(">")) {
                        stack.getCurrent().asHtml().append(">");
                        stack.transition(21);
                    } else {
                        IToken token = cursor.next();
                        if (token == EofToken.INSTANCE) {
                            stack.transition(20);
                            break;
                        }
                        stack.getCurrent().asHtml().append(token.getValue());
                    }
                    break;
                // Task list box content: a whitespace token that TokenHelper.isLongerThan(token,
                // 1) does not reject, or exactly x or X, is accepted, and x or X marks the item
                // checked. Any other token goes to the error state.
                case 59: {
                    IToken token = cursor.next();

                    switch (token.getType()) {
                        case 1:
                            stack.transition(TokenHelper.isLongerThan(token, 1) ? 62 : 60);
                            break;
                        case 3:
                            if ("x".equals(token.getValue()) || "X".equals(token.getValue())) {
                                stack.getCurrent().asEmptyScope().setChecked(true);
                                stack.transition(60);
                            } else {
                                stack.transition(62);
                            }
                            break;
                        default:
                            stack.transition(62);
                            break;
                    }
                    break;
                }
                // The box must be closed by ']' straight away.
                case 60: {
                    stack.transition(TokenHelper.isOperator(cursor.next(), ']') ? 61 : 62);
                }
                break;
                // Accepts the marker only when TokenHelper.isSpace holds for the next token and
                // isLineEnd does not hold for the one after, so a box with nothing after it on its
                // line is rejected.
                case 61: {
                    // look ahead only; disposing the mark releases the lookahead
                    Disposable mark = cursor.mark();
                    boolean valid = false;
                    try {
                        if (TokenHelper.isSpace(cursor.next()) && !TokenHelper.isLineEnd(cursor.next())) {
                            valid = true;
                        } else {
                            stack.transition(62);
                        }
                    } finally {
                        if (mark != null) {
                            mark.dispose();
                        }
                    }
                    // The move to state 63 is made only after the mark has been released in
                    // finally.
                    if (valid) {
                        stack.transition(63);
                    }
                }
                break;
                // Task list failure: the scope is popped and a Link is pushed in its place at
                // state 3, so the same '[' is tried as a link start.
                case 62: {
                    BaseContext state = stack.pop();

                    try {
                        state.restoreSource();
                        stack.push(new Link(context, 3));
                    } finally {
                        if (state != null) {
                            state.dispose();
                        }
                    }
                }
                break;
                // Task list success: the scope was pushed from state 2, so the checkbox it builds
                // is added to the root line content.
                case 63: {
                    EmptyScope scope = stack.pop().asEmptyScope();
                    try {
                        stack.getCurrent().add(scope.build());
                    } finally {
                        if (scope != null) {
                            scope.dispose();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
        // Top-level emphasis is resolved once, after the last line has been flushed into the
        // builder; the builder's current element is cast to MarkdownElement for that.
        rebuild((MarkdownElement) context.getBuilder().current());
    }
    /**
     * Flag values for DelimiterRun states; rebuild and the search methods use the same numbers as
     * literals.
     */
    @ApiField
    @DocReference(
            value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterState"
    )
    @Flags
    @ApiType
    private static final class DelimiterState extends EnumBase
    {
        /// <summary>
        /// No delimiter type
        /// </summary>
        public static final int NONE = 0;
        /**
         * Marks a run that takes no part in pairing: an underscore run between punctuation, or an
         * opener for which no closer was found.
         */
        public static final int IGNORE = 2;
        /// <summary>
        /// Token by open delimiter
        /// </summary>
        public static final int OPEN = 4;
        /// <summary>
        /// Token by close delimiter
        /// </summary>
        public static final int CLOSE = 8;

        /**
         * Registers each constant's name and value with EnumBase under DelimiterState.
         */
        static
        {
            EnumBase.register(new EnumBase.EnumRegistration(DelimiterState.class, Integer.class)
            {
                {
                    addValue("NONE", NONE);
                    addValue("IGNORE", IGNORE);
                    addValue("OPEN", OPEN);
                    addValue("CLOSE", CLOSE);
                }
            });
        }
    }

    /**
     * Context for a task list marker that builds a disabled checkbox input; setChecked decides
     * whether the checked attribute is present.
     */
    @ApiField
    @DocReference(
            value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext"
    )
    private static class TaskListItemContext extends BaseContext
    {

        /**
         * Read by build to decide whether the checked attribute is added.
         */
        private boolean checked;

        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext.#ctor(UnitCompilationContext,int)"
        )
        public TaskListItemContext(UnitCompilationContext context, int state)
        {
            super(context, state);
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext.Checked"
        )
        public final boolean isChecked()
        {
            return this.checked;
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext.Checked"
        )
        public final void setChecked(boolean value)
        {
            this.checked = value;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext.AsTaskListItem()"
        )
        public TaskListItemContext asTaskListItem()
        {
            return this;
        }

        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TaskListItemContext.Build()"
        )
        public final MarkdownElement build()
        {
            final MarkdownElement input = this.getCompilationContext()
                    .getBuilder().createElement(HtmlTag.fromName(MarkdownElement.INPUT));
            // Boolean attributes get empty values; their presence alone marks the box checked and
            // disabled.
            if (this.isChecked())
            {
                input.setAttribute("checked", Strings.EMPTY);
            }
            input.setAttribute("disabled", Strings.EMPTY);
            input.setAttribute("type", "checkbox");
            return input;
        }
    }

    /**
     * Context for one link: holds the link element, an optional reference element and the text
     * nodes buffered for the current line. init must run before any accessor, since href, title,
     * type and reference all live on the link element.
     */
    @DocReference(
            value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext"
    )
    @ApiField
    private static class Link extends BaseContext
    {
        /**
         * Counts of open brackets: square for the text and the reference label, round for the
         * destination.
         */
        @ApiField
        @FieldMarker
        @DocReference(
                value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.brackets"
        )
        private final Brackets brackets;
        /**
         * Nodes buffered since the last flushLine, moved into the link or reference element when
         * the line is flushed.
         */
        @ApiField
        @FieldMarker
        @DocReference(
                value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.content"
        )
        private final List2<Node> content;
        /**
         * Recreated on every flushLine, with break type hard when the flushed line ended in
         * whitespace of two or more characters.
         */
        @DocReference(
                value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.lastbreak"
        )
        @ApiField
        private MarkdownBreakElement lastbreak;
        @ApiField
        @DocReference(
                value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.link"
        )
        private MarkdownLinkElement link;
        /**
         * Set by initReference; once present, flushLine sends content here instead of to the link.
         */
        @ApiField
        @DocReference(
                value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.reference"
        )
        private MarkdownLinkElement reference;

        private char closingChar;

        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.#ctor(UnitCompilationContext,int)"
        )
        public Link(UnitCompilationContext context, int state)
        {
            super(context, state);
            this.brackets = new Brackets();
            this.content = new List2<Node>();
            this.lastbreak = null;
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Brackets"
        )
        public final Brackets getBrackets()
        {
            return this.brackets;
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.ClosingChar"
        )
        public final char getClosingChar()
        {
            return this.closingChar;
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.ClosingChar"
        )
        public final void setClosingChar(char value)
        {
            this.closingChar = value;
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Href"
        )
        public final String getHref()
        {
            // Reads through to the link element, so it needs init to have run in state 3 first.
            return this.link.getHref();
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Href"
        )
        public final void setHref(String value)
        {
            this.link.setHref(value);
        }

        /**
         * Builds the reference name from the chosen element's text nodes and escape markers in
         * document order, using a pooled string builder that is returned in finally. Example: text
         * a, an escape marker and text ] give the name a\].
         */
        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.LinkName"
        )
        public final String getLinkName()
        {
            final ObjectPool.Lease lease = PoolFactory.getStringBuilderPool().lease();
            try
            {
                final TextBuilder2 content = (TextBuilder2) lease.getValue();
                // Text comes from the reference when it has content, otherwise from the link itself
                final MarkdownLinkElement link = (this.reference != null && this.reference
                        .getFirstChild() != null)
                        ? this.reference
                        : this.link;
                // The walker shows elements and text nodes (mask 5 is element 1 plus text 4), and
                // LinkNameNodeFilter skips every element except escape markers while still
                // visiting their children.
                final ITreeWalker walker = link.getOwnerDocument()
                        .createTreeWalker(link, 5L, new LinkNameNodeFilter());
                Node node;
                while ((node = walker.nextNode()) != null)
                {
                    // Accepted element nodes are escape markers, written back as a backslash; text
                    // nodes add their value.
                    content.append((node.getNodeType() == 1) ? "\\" : node.getNodeValue());
                }
                return content.toString();
            }
            finally
            {
                if (lease != null)
                {
                    lease.dispose();
                }
            }
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.LinkType"
        )
        public final String getLinkType()
        {
            return this.link.getType();
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.LinkType"
        )
        public final void setLinkType(String value)
        {
            this.link.setType(value);
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Reference"
        )
        public final MarkdownReferenceElement getReference()
        {
            return this.link.getReference();
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Reference"
        )
        public final void setReference(MarkdownReferenceElement value)
        {
            this.link.setReference(value);
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Title"
        )
        public final String getTitle()
        {
            return this.link.getTitle();
        }

        @ApiOverride
        @ApiMember
        @DocReference(
                value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Title"
        )
        public final void setTitle(String value)
        {
            this.link.setTitle(value);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Add(Node)"
        )
        public void add(Node node)
        {
            this.content.addItem(node);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.AsLink()"
        )
        public Link asLink()
        {
            return this;
        }

        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Build()"
        )
        public final MarkdownLinkElement build()
        {
            return this.link;
        }

        /**
         * Moves the buffered line into the link or reference element. A leading whitespace node is
         * dropped except in states 4 and 47, the first line of link text and the first reference
         * token; a trailing whitespace node is always dropped and chooses the break type.
         */
        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.FlushLine()"
        )
        public final void flushLine()
        {
            this.lastbreak = (MarkdownBreakElement)this.getCompilationContext()
                    .getBuilder().createElement(HtmlTag.fromName(MarkdownElement.BREAK));

            if (this.content.size() != 0)
            {
                if (4 != this.getState())
                {
                    if (47 != this.getState())
                    {
                        final Node node = this.content.get_Item(0);
                        if (node.getNodeType() == 3 && ((Text)node).isElementContentWhitespace())
                        {
                            this.content.removeItem(node);
                        }
                    }
                }
                if (this.content.size() != 0)
                {
                    final Node node = this.content.get_Item(this.content.size() - 1);
                    if (node.getNodeType() == 3 && ((Text)node).isElementContentWhitespace())
                    {
                        // Two or more trailing whitespace characters make a hard line break
                        if (node.getNodeValue().length() >= 2)
                        {
                            this.lastbreak.setBreakType("hard");
                        }
                        this.content.removeItem(node);
                    }
                }
            }

            // Nodes keep their buffered order; the list is cleared afterwards so the next line
            // starts empty.
            final Iterator iterator = this.content.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    final Node node2 = (Node)iterator.next();
                    if (this.reference == null)
                    {
                        this.link.appendChild(node2);
                    }
                    else
                    {
                        this.reference.appendChild(node2);
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                {
                    ((Disposable)iterator).dispose();
                }
            }
            this.content.clear();
        }

        /**
         * Called from state 3 for every new link context; replaces any earlier link element.
         */
        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.Init()"
        )
        public final void init()
        {
            this.link = (MarkdownLinkElement)this.getCompilationContext()
                    .getBuilder().createElement(HtmlTag.fromName(MarkdownElement.LINK));
        }

        /**
         * Called each time state 47 runs.
         */
        @ApiMember
        @DocReference(
                value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.InitReference()"
        )
        public final void initReference()
        {
            this.reference = (MarkdownLinkElement)this.getCompilationContext()
                    .getBuilder().createElement(HtmlTag.fromName(MarkdownElement.LINK));
        }

        /**
         * Filter for getLinkName: returns 1 (accept) for text nodes and escape markers and 3
         * (skip) for other elements, whose children a tree walker still visits.
         */
        @ApiField
        @DocReference(
                value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.LinkNameNodeFilter"
        )
        private static class LinkNameNodeFilter extends NodeFilter
        {
            @Override
            @ApiMethod
            @ApiMember
            @DocReference(
                    value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LinkContext.LinkNameNodeFilter.AcceptNode(Node)"
            )
            public short acceptNode(Node node)
            {
                if (node.getNodeType() == 3)
                {
                    return 1;
                }
                if (HtmlTag.opEquality(Element.TagAccessor.getTag((Element)node), MarkdownElement.ESCAPE))
                {
                    return 1;
                }
                return 3;
            }
        }
    }

    /**
     * Root line context: buffers the nodes of one line and hands them to the builder when the line
     * is flushed. flushLine and initLine work as a pair across a line break: the break and any
     * node to delete are decided when a line ends but applied only when the next line starts.
     */
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext")
    @ApiField
    private static class ContextState extends BaseContext {
        /**
         * Nodes of the current line, in the order they were read.
         */
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.content")
        private final List2<Node> content;

        // Break created when a line is flushed and added when the next line is initialized
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.lastbreak")
        @ApiField
        private MarkdownBreakElement lastBreak;

        // Node to remove from the target document when the next line is initialized
        @ApiField
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.toDelete")
        private Node toDelete;

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.#ctor(UnitCompilationContext,int)")
        public ContextState(UnitCompilationContext compilationContext, int state) {
            super(compilationContext, state);
            this.content = new List2<Node>();
            this.lastBreak = null;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.Add(Node)")
        public void add(Node node) {
            this.content.addItem(node);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.AsLine()")
        public ContextState asLine() {
            return this;
        }

        /**
         * Trims a leading whitespace node and a trailing one, choosing a hard break for a trailing
         * run of at least two characters. Example: nodes foo and two spaces flush only foo and
         * mark the break hard, while foo and one space give a plain break.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.FlushLine()")
        public final void flushLine() {
            this.lastBreak = (MarkdownBreakElement) this.getCompilationContext().getBuilder().createElement(HtmlTag.fromName(MarkdownElement.BREAK));
            if (this.content.size() != 0) {
                Node first = this.content.get_Item(0);
                if (first.getNodeType() == 3 && ((Text) first).isElementContentWhitespace()) {
                    this.content.removeItem(first);
                }

                if (this.content.size() != 0) {
                    Node last = this.content.get_Item(this.content.size() - 1);
                    // Two or more trailing spaces, or a trailing backslash, make the break a hard one
                    if (last.getNodeType() == 3 && ((Text) last).isElementContentWhitespace()) {
                        if (last.getNodeValue().length() >= 2) {
                            this.lastBreak.setBreakType("hard");
                        }

                        this.content.removeItem(last);
                    } else if (last.getNodeType() == 3 && "\\".equals(((Text) last).getData())) {
                        this.lastBreak.setBreakType("hard");
                        this.toDelete = last;
                    }
                }
            }

            Iterator iterator = this.content.iterator();

            try {
                while (iterator.hasNext()) {
                    Node node = (Node) iterator.next();
                    // Nodes go straight into the builder's output here, unlike Link and Image2,
                    // which keep them in their own elements.
                    this.getCompilationContext().getBuilder().add(node);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }

            this.content.clear();
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.InitLine()")
        public final void initLine() {
            // Adds the previous line's break before any node of the new line, then removes the
            // stored backslash from the builder's container; both fields are cleared so each
            // applies once.
            if (this.lastBreak != null) {
                this.getCompilationContext().getBuilder().add((Node) this.lastBreak);
            }

            if (this.toDelete != null) {
                this.getCompilationContext().getBuilder().getContainer().removeChild(this.toDelete);
            }

            this.lastBreak = null;
            this.toDelete = null;
        }
    }

    /**
     * Stack of active contexts; the top one owns the current state. getCurrent and getState read
     * the top, transition writes the top's state, and push and pop change which context the next
     * loop turn handles.
     */
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack")
    @ApiField
    private static class InlineContextStack {
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.contexts")
        private final Stack<BaseContext> contexts = new Stack<BaseContext>();

        @ApiMember
        @ApiExposed
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.Current")
        public final BaseContext getCurrent() {
            return this.contexts.peek();
        }

        @ApiMember
        @ApiExposed
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.State")
        public final int getState() {
            return this.getCurrent().getState();
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.Pop()")
        public final BaseContext pop() {
            return this.contexts.pop();
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.Push(InlineContext)")
        public final void push(BaseContext context) {
            this.contexts.push(context);
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.Transition(int)")
        public final void transition(int state) {
            this.getCurrent().transition(state);
        }
    }

    /**
     * Base of every inline context: holds the compilation context, the state number and a position
     * mark taken when the context is created, just after the construct's opening token has been
     * read. add throws and every as accessor returns null unless a subclass overrides it, so
     * process calls only the accessor that matches the top context's state.
     */
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext")
    @ApiField
    private static class BaseContext extends ContextBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.compilationContext")
        private UnitCompilationContext compilationContext;
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.state")
        @ApiField
        private int state;
        /**
         * Mark returned by markPosition on the source; restoreSource disposes it.
         */
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.StartIndex")
        public Disposable startIndex;

        @ConstructorMarker
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.#ctor(UnitCompilationContext,int)")
        protected BaseContext(UnitCompilationContext compilationContext, int state) {
            this.state = state;
            this.compilationContext = compilationContext;
            this.startIndex = compilationContext.getSource().markPosition();
        }

        @ApiExposed
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.CompilationContext")
        public final UnitCompilationContext getCompilationContext() {
            return this.compilationContext;
        }

        @ApiExposed
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.State")
        public final int getState() {
            return this.state;
        }

        /**
         * Throws InvalidOperationException for contexts that take no nodes, such as raw HTML and
         * code spans; process never pushes a construct while one of those is on top.
         */
        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.Add(Node)")
        public void add(Node node) {
            throw new InvalidOperationException();
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsCodeSpan()")
        public CodeSpan asCodeSpan() {
            return null;
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsHtml()")
        public Html asHtml() {
            return null;
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsImage()")
        public Image2 asImage() {
            return null;
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsLine()")
        public ContextState asLine() {
            return null;
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsLink()")
        public Link asLink() {
            return null;
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsTaskListItem()")
        public EmptyScope asTaskListItem() {
            return null;
        }

        /**
         * Disposes the start mark; the failure states call it right before disposing the context.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.RestoreSource()")
        public final void restoreSource() {
            this.startIndex.dispose();
        }

        /**
         * Only changes the number; any work tied to the new state runs on the next loop turn.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.Transition(int)")
        public final void transition(int newState) {
            this.state = newState;
        }
    }

    /**
     * Context for one image, shaped like Link: an image element built by init and an optional
     * reference element, with the alt content appended into the reference once it exists and into
     * the image otherwise.
     */
    @DocReference(id = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext")
    @ApiField
    private static class Image2 extends FormattedTextProcessor.BaseContext {
        @FieldMarker
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.brackets")
        @ApiField
        private final FormattedTextProcessor.Brackets brackets = new FormattedTextProcessor.Brackets();
        @FieldMarker
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.content")
        @ApiField
        private final List2<Node> content = new List2<>();
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.lastbreak")
        @ApiField
        private MarkdownBreakElement lastBreak = null;
        @ApiField
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.link")
        private MarkdownImageElement link;
        @ApiField
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.reference")
        private MarkdownLinkElement reference;
        private char closingChar;

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.#ctor(UnitCompilationContext,int)")
        public Image2(UnitCompilationContext compilationContext, int state) {
            super(compilationContext, state);
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Brackets")
        public final FormattedTextProcessor.Brackets getBrackets() {
            return this.brackets;
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.ClosingChar")
        public final char getClosingChar() {
            return this.closingChar;
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.ClosingChar")
        public final void setClosingChar(char closingChar) {
            this.closingChar = closingChar;
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Href")
        public final String getHref() {
            return this.link.getHref();
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Href")
        public final void setHref(String href) {
            this.link.setHref(href);
        }

        /**
         * Uses the reference element's text content when it is not empty and the image's
         * otherwise, so no escape markers are involved, unlike Link.
         */
        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.LinkName")
        public final String getLinkName() {
            return this.reference != null && !Strings.isNullOrEmpty(this.reference.getTextContent()) ? this.reference.getTextContent() : this.link.getTextContent();
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.LinkType")
        public final String getLinkType() {
            return this.link.getType();
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.LinkType")
        public final void setLinkType(String linkType) {
            this.link.setType(linkType);
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Reference")
        public final MarkdownReferenceElement getReference() {
            return this.link.getReference();
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Reference")
        public final void setReference(MarkdownReferenceElement reference) {
            this.link.setReference(reference);
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Title")
        public final String getTitle() {
            return this.link.getTitle();
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Title")
        public final void setTitle(String title) {
            this.link.setTitle(title);
        }

        @ApiMethod
        @Override
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Add(Node)")
        public void add(Node node) {
            this.content.addItem(node);
        }

        @ApiMethod
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.AsImage()")
        @Override
        public FormattedTextProcessor.Image2 asImage() {
            return this;
        }

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Build()")
        public final MarkdownImageElement build() {
            return this.link;
        }

        // Trims whitespace text at the edges of the buffered content (trailing whitespace of two or
        // more characters marks a hard break), then moves the content into the reference or the image.
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.FlushLine()")
        public final void flushLine() {
            this.lastBreak = (MarkdownBreakElement) this.getCompilationContext().getBuilder().createElement(HtmlTag.fromName(MarkdownElement.BREAK));
            if (this.content.size() != 0) {
                Node node;
                // The first node is kept when the state is 4 or 51, 51 being the first image
                // reference token; in every other state a leading whitespace node is dropped.
                if (4 != this.getState() && 51 != this.getState()) {
                    node = this.content.get_Item(0);
                    if (node.getNodeType() == 3 && ((Text) node).isElementContentWhitespace()) {
                        this.content.removeItem(node);
                    }
                }

                if (this.content.size() != 0) {
                    node = this.content.get_Item(this.content.size() - 1);
                    if (node.getNodeType() == 3 && ((Text) node).isElementContentWhitespace()) {
                        if (node.getNodeValue().length() >= 2) {
                            this.lastBreak.setBreakType("hard");
                        }

                        this.content.removeItem(node);
                    }
                }
            }

            Iterator iterator = this.content.iterator();

            try {
                while (iterator.hasNext()) {
                    Node child = (Node) iterator.next();
                    if (this.reference == null) {
                        this.link.appendChild(child);
                    } else {
                        this.reference.appendChild(child);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }

            this.content.clear();
        }

        /**
         * Called from state 34 once '[' has been seen; all href, title and type accessors need it.
         */
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.Init()")
        public final void init() {
            this.link = (MarkdownImageElement) this.getCompilationContext().getBuilder().createElement(HtmlTag.fromName(MarkdownElement.IMAGE));
        }

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.ImageContext.InitReference()")
        public final void initReference() {
            this.reference = (MarkdownLinkElement) this.getCompilationContext().getBuilder().createElement(HtmlTag.fromName(MarkdownElement.LINK));
        }
    }

    /**
     * Context for raw HTML: collects the markup in a pooled builder taken at construction.
     * Disposal gives the builder back, so every Html context must reach state 20 or 21, both of
     * which dispose it.
     */
    @DocReference(id = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext")
    @ApiField
    private static class Html extends FormattedTextProcessor.BaseContext {
        @ApiField
        @DocReference(id = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.sb")
        private TextBuilder2 sb = (TextBuilder2) PoolFactory.getStringBuilderPool().acquire();

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.#ctor(UnitCompilationContext,int)")
        public Html(UnitCompilationContext compilationContext, int state) {
            super(compilationContext, state);
        }

        @ApiOverride
        @ApiMember
        @DocReference(id = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.Content")
        public final String getContent() {
            return this.sb.toString();
        }

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.Append(string)")
        public final void append(String s) {
            this.sb.append(s);
        }

        @ApiMethod
        @Override
        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.AsHtml()")
        public FormattedTextProcessor.Html asHtml() {
            return this;
        }

        @ApiMember
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.Build()")
        public final MarkdownElement build() {
            // The markup becomes a single text node under an HTML element and is not parsed here.
            MarkdownHtmlElement markdownHtmlElement = (MarkdownHtmlElement) this.getCompilationContext().getBuilder().createElement(HtmlTag.fromName(MarkdownElement.HTML));
            markdownHtmlElement.appendChild(this.getCompilationContext().getBuilder().createTextNode(this.sb.toString()));
            return markdownHtmlElement;
        }

        // Returns the pooled builder when the context is disposed.
        @ApiMethod
        @ConstructorMarker
        @Override
        @DocReference(id = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HtmlContext.Dispose(bool)")
        protected void dispose(boolean disposing) {
            super.dispose(disposing);
            PoolFactory.getStringBuilderPool().release(this.sb);
        }
    }

    /**
     * Record of one delimiter-run element: its marker, total size, flag state and the pairs
     * already cut from it.
     */
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun")
    @ApiField
    private static class DelimiterRun {
        private List2<ConcreteDelimiter> delimiters;
        private char delimiter;
        private MarkdownDelimiterRunElement element;
        private int state;
        private int size;

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.#ctor()")
        public DelimiterRun() {
            setDelimiters(new List2<ConcreteDelimiter>());
        }

        /**
         * Total size minus the sizes of the recorded pairs. Example: a run of size 3 with one
         * strong pair of 2 has 1 left; with no pairs the full size is available.
         */
        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.AvailableSize")
        public final int getAvailableSize() {
            int sum = Enumerable.sum(ConcreteDelimiter.class, getDelimiters(), new AsyncFunc1<ConcreteDelimiter, Integer>() {
                @Override
                public Integer invoke(ConcreteDelimiter x) {
                    return x.getSize();
                }
            }).intValue();
            return getSize() - sum;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Delimiter")
        public final char getDelimiter() {
            return delimiter;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Delimiter")
        public final void setDelimiter(char value) {
            delimiter = value;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Delimiters")
        public final List2<ConcreteDelimiter> getDelimiters() {
            return delimiters;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Delimiters")
        public final void setDelimiters(List2<ConcreteDelimiter> value) {
            delimiters = value;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Element")
        public final MarkdownDelimiterRunElement getElement() {
            return element;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Element")
        public final void setElement(MarkdownDelimiterRunElement value) {
            element = value;
        }

        /**
         * True while the IGNORE bit is clear; isClosing and isOpening test the CLOSE and OPEN bits
         * the same way.
         */
        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.IsActive")
        public final boolean isActive() {
            return (getState() & DelimiterState.IGNORE) == 0;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.IsClosing")
        public final boolean isClosing() {
            return (getState() & DelimiterState.CLOSE) == DelimiterState.CLOSE;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.IsOpening")
        public final boolean isOpening() {
            return (getState() & DelimiterState.OPEN) == DelimiterState.OPEN;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Size")
        public final int getSize() {
            return size;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Size")
        public final void setSize(int value) {
            size = value;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.State")
        public final int getState() {
            return state;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.State")
        public final void setState(int value) {
            state = value;
        }

        /**
         * One matched slice of a run: its size and whether it opens or closes, taken from the OPEN
         * and CLOSE bits of the state passed in; 4 makes an opener and 8 a closer.
         */
        @ApiMember
        @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter")
        public static class ConcreteDelimiter {
            private DelimiterRun run;
            private int size;
            private boolean closing;
            private boolean opening;

            @ApiMember
            @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.#ctor(DelimiterRun,int,DelimiterState)")
            public ConcreteDelimiter(DelimiterRun parent, int size, int state) {
                setRun(parent);
                setSize(size);
                setOpening((state & DelimiterState.OPEN) == DelimiterState.OPEN);
                setClosing((state & DelimiterState.CLOSE) == DelimiterState.CLOSE);
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.IsClosing")
            public final boolean isClosing() {
                return closing;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.IsClosing")
            private void setClosing(boolean isClosing) {
                closing = isClosing;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.IsOpening")
            public final boolean isOpening() {
                return opening;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.IsOpening")
            private void setOpening(boolean isOpening) {
                opening = isOpening;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.Run")
            public final DelimiterRun getRun() {
                return run;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.Run")
            private void setRun(DelimiterRun value) {
                run = value;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.Size")
            public final int getSize() {
                return size;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.Size")
            private void setSize(int value) {
                size = value;
            }
        }
    }

    /**
     * Context for a code span: keeps the raw tokens between the backtick runs and the opening
     * run's length, then escapes them into text when built.
     */
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext")
    @ApiField
    private static class CodeSpan extends BaseContext {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.content")
        private List2<IToken> content = new List2<IToken>();

        /**
         * Backtick count of the opening run.
         */
        private int length;

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.#ctor(UnitCompilationContext,int)")
        public CodeSpan(UnitCompilationContext compilationContext, int state) {
            super(compilationContext, state);
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.Length")
        public final int getLength2() {
            return length;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.Length")
        public final void setLength(int value) {
            length = value;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.Add(IToken)")
        public final void add(IToken token) {
            // A whitespace token (type 1) right after another one is dropped.
            if (token.getType() == 1 && (content.size() != 0 && content.get_Item(content.size() - 1).getType() == 1)) {
                return;
            }

            content.addItem(token);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.AsCodeSpan()")
        public CodeSpan asCodeSpan() {
            return this;
        }

        /**
         * Removes a lone whitespace token, or shortens the whitespace tokens at both ends by one
         * character, then emits every token as escaped text. Example: two spaces, a, one space
         * become one space, a and an empty token.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.Build()")
        public final MarkdownElement build() {
            if (content.size() == 1) {
                if (content.get_Item(0).getType() == 1) {
                    content.removeAt(0);
                }
            } else if (content.size() >= 2
                    && content.get_Item(0).getType() == 1
                    && content.get_Item(content.size() - 1).getType() == 1) {
                // Trim one space in each end.
                IToken token = content.get_Item(0);
                // Replacement tokens are rebuilt from spaces, so edge whitespace other than spaces
                // turns into spaces, one fewer than before.
                content.set_Item(0, MarkdownToken.createWhitespaceToken(
                        Strings.repeat(' ', (token.getValue().length() - 1)),
                        token.getLine(),
                        token.getColumn(),
                        token.getStartIndex(),
                        token.getStopIndex()));
                token = content.get_Item(content.size() - 1);

                content.set_Item(content.size() - 1, MarkdownToken.createWhitespaceToken(
                        Strings.repeat(' ', (token.getValue().length() - 1)),
                        token.getLine(),
                        token.getColumn(),
                        token.getStartIndex(),
                        token.getStopIndex()));
            }

            MarkdownElement element = getCompilationContext().getBuilder().createElement(HtmlTag.fromElement(MarkdownElement.CODE));
            Iterator iterator = content.iterator();
            try {
                while (iterator.hasNext()) {
                    IToken token = (IToken) iterator.next();
                    switch (token.getType()) {
                        case 3:
                        {
                            // A backslashed text token gets its backslash back as a separate text
                            // node before its own escaped text.
                            if (((MarkdownToken.StringToken) token).getBackslashed()) {
                                element.appendChild(getCompilationContext().getBuilder().createText("\\"));
                            }

                            element.appendChild(getCompilationContext()
                                .getBuilder()
                                .createText(com.belvovio.editor.internal.c.a.pd.internal.escaping.TextEscaper.escape(token.getValue())));
                            continue;
                        }
                        default:
                        {
                            element.appendChild(getCompilationContext()
                                .getBuilder()
                                .createText(com.belvovio.editor.internal.c.a.pd.internal.escaping.TextEscaper.escape(token.getValue())));
                            continue;
                        }
                    }
                }
            } finally {
                if (TypeHelper.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            return element;
        }

        /**
         * A line break inside the span becomes one space token with zero positions; it is added
         * directly rather than through add, so it is kept even right after whitespace.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.FlushLine()")
        public final void flushLine() {
            content.addItem(MarkdownToken.createWhitespaceToken(Strings.repeat(' ', 1), 0, 0, 0, 0));
        }
    }

    /**
     * Counters of unmatched brackets; isClosed is true only when both are zero.
     */
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets")
    @ApiField
    private static class Brackets {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.round")
        private int round = 0;

        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.square")
        @ApiField
        private int square = 0;

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.IsClosed")
        public final boolean isClosed() {
            return square == 0 && round == 0;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.Round")
        public final int getRound() {
            return round;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.Round")
        public final void setRound(int value) {
            round = value;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.Square")
        public final int getSquare() {
            return square;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.Square")
        public final void setSquare(int value) {
            square = value;
        }
    }
	
}
