package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Holds the int state codes of this processor as private compile-time constants. Each value must
 * stay unique, because two states sharing a number could not be told apart by an int comparison.
 * Since they are private static final ints with constant initializers, Java inlines them where
 * they are used, and only this class can use them, so renumbering needs only this file recompiled.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor")
class FormattedTextProcessor extends Processor
{
	/**
	 * The numbering starts at 1, not 0. An int field that is never assigned defaults to 0, and 0
	 * matches none of these states.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.INITIAL")
	private static final int INITIAL = 1;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINE")
	private static final int LINE = 2;
	
	/**
	 * The link codes occupy the unbroken block 3 to 14, running from LINK_START through
	 * LINK_ERROR. A new link state added at the end of the table would fall outside this block,
	 * and the numbers after 14 would have to shift to keep it unbroken.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_START")
	private static final int LINK_START = 3;
	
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
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_DESTINATION_END")
	private static final int LINK_DESTINATION_END = 10;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_TITLE")
	private static final int LINK_TITLE = 11;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_TITLE_END")
	private static final int LINK_TITLE_END = 12;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_END")
	private static final int LINK_END = 13;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_ERROR")
	private static final int LINK_ERROR = 14;
	
	/**
	 * Code span states take the block 15 to 18, between the link and HTML tag blocks, so they
	 * can't grow without renumbering the states after them.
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
	 * The HTML tag states run from 19 to 33. They cover opening, closing and self-closing tags,
	 * then the tag name, then each attribute stage, including unquoted, single-quoted and
	 * double-quoted values.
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
	 * The image block is not in the same order as the link block, so no fixed offset maps a link
	 * state to its image counterpart. For example, LINK_CONTENT_FIRST_LINE is 4 and
	 * IMAGE_CONTENT_FIRST_LINE is 37, an offset of 33. But LINK_END is 13 and IMAGE_END is 35, an
	 * offset of 22.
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
	 * Reference states come in two parallel runs of four: links at 46 to 49 and images at 50 to
	 * 53. Within these two runs, an image state is its link state plus 4, e.g. LINK_REFERENCE_END
	 * 49 and IMAGE_REFERENCE_END 53.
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
	 * The HTML comment and processor states fill 54 to 58, which ends the unbroken numbering that
	 * began at 1.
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
	 * After 58 the numbering is no longer consecutive. No constant in this class takes 59, 60 or
	 * 62, so a new state must avoid 61 and 63 as well as everything up to 58.
	 */
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.AFTER_TASK_LIST_ITEM_MARKER")
	private static final int AFTER_TASK_LIST_ITEM_MARKER = 61;
	
	@ConstantField
	@ApiField
	@DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.TASK_LIST_ITEM_END")
	private static final int TASK_LIST_ITEM_END = 63;
	
}
