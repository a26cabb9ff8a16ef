package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DocumentStream;
import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 Detects encoding and format information from HTML files.
*/
final class HtmlEncodingDetector
{
	private StringBuilder buffer = new StringBuilder();
	private DocumentStream reader;
	private int state;
	private CodePage encoding;
	private boolean encodingFound;
	private ObjectSet<String> pendingTags;
	/**
	 * The switch cases in processTag and processStartTag use positions in this list. Reordering or
	 * inserting entries breaks them. Index 11 is the empty name returned when a tag name cannot be
	 * read.
	 */
	private static final KeywordTable knownTags = new KeywordTable(
		"?xml",
		"!doctype",
		"html",
		"head",
		"title",
		"meta",
		"/head",
		"body",
		// Script and style
		"script",
		"!--",
		"style",
		// Other tags
		"",
		"table",
		"tr",
		"td",
		"h1",
		"h2",
		"h3",
		"h4",
		"h5",
		"h6",
		"div",
		"p",
		"img",
		"ol",
		"ul");

	private HtmlEncodingDetector(DocumentStream reader)
	{
		this.reader = reader;
		// Only the first head, title and body tag each advance the state. Later ones fall through
		// to the tag switch.
		pendingTags = new ObjectSet<String>();
		pendingTags.add("head");
		pendingTags.add("title");
		pendingTags.add("body");
	}

	/** 
	 Attempts to detect information about the encoding of the HTML file being processed.
	 
	 @param buffer Stream, containing HTML file to process.
	 @return Detected information.
	*/
	static FileFormatInfo detect(DocumentStream buffer) throws Exception
	{
		HtmlEncodingDetector detector = new HtmlEncodingDetector(buffer);
		return detector.detectFormat();
	}

	private FileFormatInfo detectFormat() throws Exception
	{
		// Start with built-in encoding detection for UTF Unicode formats.
		encoding = reader.detectEncoding();
		// An encoding detected from the stream counts as found, so declared charsets are no longer
		// read. applyCharset also never replaces an encoding with a Unicode one.
		if (isUnicode(encoding))
		{
			encodingFound = true;
		}

		// Read tags until the HTML state is reached and an encoding has been found.
		while (!isHeadComplete() || isBodyReached() && !encodingFound)
		{
			if (!skipToTagOpen())
			{
				break;
			}

			if (!processTag())
			{
				break;
			}
		}

		FileFormatInfo info = new FileFormatInfo();
		// Without the body state the result carries only the encoding.
		if (isBodyReached())
		{
			info.setLoadFormat(50); // HTML (FieldContentLoader loads 50 with loadHtml)
		}

		info.setEncodingInfo(encoding);
		return info;
	}

	/** 
	 Skips to the '&lt;' char of the next tag.
	 Returns true if found or false if a '&gt;' char or the end of the file was reached.
	*/
	private boolean skipToTagOpen() throws Exception
	{
		while (reader.canRead())
		{
			char c;
			switch ((c = reader.readChar()))
			{
				// A stray '>' outside a tag ends detection.
				case '>':
					return false;
				case '<':
					// Stepping back lets readTagName consume the '<' itself.
					reader.stepBack();
					return true;
				default:
					break;
			}
		}

		return false;
	}

	private boolean processTag() throws Exception
	{
		// Skip the '&lt;' char and read the tag name.
		String tagName = readTagName();

		// Get the tag type and handle the tag value.
		switch (knownTags.indexOf(tagName))
		{
			case 0: // ?xml
			case 1: // !doctype
			case 2: // html
			case 3: // head
			case 4: // title
			case 5: // meta
				reader.markPosition();
				break;
			case 6: // /head
			case 7: // body
				reader.markHeadEnd();
				break;
			case 8: // script
				return skipUntilEndTag("</script>", ";{}");
			case 9: // !--
				return skipComment();
			case 10: // style
				return skipUntilEndTag("</style>", ";{},");
			// Reached for "<>", "< ", a null char in the name or input ending inside the name, and
			// it ends detection.
			case 11: // empty tag name
				return false;
			default:
				break;
		}

		// Process the tag and the attributes.
		return processStartTag(tagName);
	}

	/** 
	 Reads from the start of the tag name to the end returning the value in lower case.
	 The initial '&lt;' char is skipped. When a '&gt;' char ends the name the reader
	 is stepped back so that the '&gt;' char is read again.
	*/
	private String readTagName() throws Exception
	{
		if (!reader.canRead())
		{
			return "";
		}

		// Skip the leading '&lt;' char.
		reader.readChar();

		buffer.setLength(0);

		while (reader.canRead())
		{
			char c;
			if ((c = reader.readChar()) == '\0')
			{
				// Null character, exit early without a tag name.
				return "";
			}

			// End tag.
			if (c == '>')
			{
				reader.stepBack();
				return buffer.toString();
			}

			// Whitespace breaks the tag name and attributes follow.
			if (StringUtils.isWhitespace(c))
			{
				return buffer.toString();
			}

			// Comment start.
			if (c == '-' && "!-".equals(buffer.toString()))
			{
				// Returns as soon as "!--" is complete, so "<!--x" is recognised without
				// whitespace. The chars after it are left for skipComment.
				return "!--";
			}

			// Names are lower-cased, so "<HTML>" matches "html".
			buffer.append(StringUtils.toLower(c));
		}

		// Ran out of input before any closing '>' char.
		return "";
	}

	/** 
	 Skips over the comment tag contents looking for the closing '--&gt;' combination.
	*/
	private boolean skipComment() throws Exception
	{
		int cLine = 0;

		while (reader.canRead())
		{
			char c;
			switch ((c = reader.readChar()))
			{
				case '-':
					++cLine;
					break;
				case '>':
					// Two or more '-' directly before '>' close the comment, e.g. "-->" or "--->",
					// but not "- ->".
					if (cLine >= 2)
					{
						// Comment closed.
						return true;
					}
					cLine = 0;
					break;
				case '\r':
				case '\n':
					// Comment can span lines.
					reader.markPosition();
					cLine = 0;
					break;
				default:
					cLine = 0;
					break;
			}
		}

		return false;
	}

	/** 
	 Skips to a specified end tag.
	 
	 @param endTag Tag text, from &lt; to &gt;.
	 @param stopChars Characters at which the reader position is marked.
	 @return True if the end tag was found.
	*/
	private boolean skipUntilEndTag(String endTag, String stopChars) throws Exception
	{
		// Look for the end tag using a buffer sized to contain the search tag text.
		SuffixMatcher matcher = new SuffixMatcher(endTag);

		while (reader.canRead())
		{
			char c = reader.readChar();

			// Stop once the end tag has been read.
			if (matcher.matches(StringUtils.toLower(c)))
			{
				reader.markPosition();
				return true;
			}

			if (stopChars.indexOf(c) != -1)
			{
				reader.markPosition();
			}
		}

		return false;
	}

	/** 
	 Processes a new tag at its start: '&lt;'.
	 If the tag is not recognized it is skipped.
	*/
	private boolean processStartTag(String tagName) throws Exception
	{
		ItemList<String> attrs;
		// A tag whose attribute list does not end in a closing '>' stops detection.
		if ((attrs = readAttributes()) == null)
		{
			return false;
		}

		// The first head, title and body tags each advance the state.
		if (pendingTags.contains(tagName))
		{
			pendingTags.remove(tagName);
			++state;
			return true;
		}

		switch (knownTags.indexOf(tagName))
		{
			case 0: // ?xml
				if (!encodingFound)
				{
					handleXmlDeclaration(attrs);
				}
				break;
			case 1: // !doctype
				handleHtmlTag(attrs);
				break;
			case 2: // html
				// An html tag moves straight to the body state.
				state = 3;
				break;
			case 5: // meta
				++state;
				if (!encodingFound)
				{
					handleMetaTag(attrs);
				}
				break;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				// Each of these tags adds one, so three of them, e.g. "<p><div><td>", reach the
				// body state on their own.
				++state;
				break;
			default:
				break;
		}

		return true;
	}

	/** 
	 Reads an attribute-value list. It starts after the tag name and looks for
	 the closing '&gt;' or '/&gt;' chars. If these cannot be found null is returned.
	 It must be called straight after reading the tag name.
	*/
	private ItemList<String> readAttributes() throws Exception
	{
		ItemList<String> attrList = new ItemList<String>();

		TagAttribute attr;

		while (readAttribute((attr = new TagAttribute())))
		{
			addAttribute(attrList, attr);
		}

		if (atTagEnd())
		{
			return attrList;
		}

		return null;
	}

	/**
	 Reads a next attribute from a tag or returns false.
	*/
	private boolean readAttribute(TagAttribute attr) throws Exception
	{
		// The name is read like a value, so quoted names are accepted. An empty name ends the
		// attribute list.
		if ("".equals(attr.name = readAttributeValue()))
		{
			return false;
		}

		// Skip ahead looking for the '=' char before the value.
		while (reader.canRead())
		{
			char c;
			if (!StringUtils.isWhitespace((c = reader.readChar())))
			{
				// An attribute without '=' keeps an empty value, and the next char is left for the
				// next attribute or the tag end.
				if (c != '=')
				{
					reader.stepBack();
					return true;
				}
				else
				{
					break;
				}
			}
		}

		attr.value = readAttributeValue();
		return true;
	}

	private String readAttributeValue() throws Exception
	{
		char c;
		while (reader.canRead())
		{
			if (!StringUtils.isWhitespace((c = reader.readChar())))
			{
				if (c == '\'' || c == '\"')
				{
					return readQuotedValue(c);
				}

				reader.stepBack();
				return readUnquotedValue();
			}
		}

		// Unexpected end of content.
		return "";
	}

	/**
	 Reads a quoted attribute value.
	*/
	private String readQuotedValue(char quote) throws Exception
	{
		buffer.setLength(0);
		char c;
		while (reader.canRead() && (c = reader.readChar()) != quote)
		{
			buffer.append((char)c);
		}

		if (buffer.length() > 0)
		{
			return buffer.toString();
		}

		// An empty quoted value is returned as the text "empty". Returning "" would end the
		// attribute loop in readAttribute.
		return "empty";
	}

	/**
	 Reads an unquoted attribute value up to a space, or end tag character.
	*/
	private String readUnquotedValue() throws Exception
	{
		buffer.setLength(0);

		char c;

		while (reader.canRead())
		{
			// Whitespace ends the value.
			if (StringUtils.isWhitespace((c = reader.readChar())))
			{
				return buffer.toString();
			}

			// Process '/=>' special case possibilities.
			if (c == '/' || c == '>' || c == '=')
			{
				// These chars are stepped back so the '=' search or atTagEnd sees them again.
				reader.stepBack();
				return buffer.toString();
			}

			buffer.append(c);
		}

		return buffer.toString();
	}

	/**
	 Adds a successfully read attribute to the list.
	*/
	private void addAttribute(ItemList<String> list, TagAttribute attr)
	{
		if ("".equals(attr.name))
		{
			return;
		}

		String name = StringFormatter.normalize(attr.name);
		list.put(name, StringFormatter.normalize(attr.value));

		if (StringFormatter.startsWith(name, "xmlns:", StringComparison2.ORDINAL))
		{
			reader.markPosition();
		}
	}

	/**
	 Returns true if the reader is at the end of an opening tag:
	 a '>' char or a "/&gt;" pair of chars.
	 If at the end of the tag the reader is moved to the char after the closing.
	*/
	private boolean atTagEnd() throws Exception
	{
		if (!reader.canRead())
		{
			return false;
		}

		char c;
		// Reads at most two chars. The tag ends if the first or the second one is '>', as in "/>".
		if ((c = reader.readChar()) == '>')
		{
			return true;
		}

		if (!reader.canRead())
		{
			return false;
		}

		if ((c = reader.readChar()) == '>')
		{
			return true;
		}

		return false;
	}

	/**
	 Attempts to read the charset from the xml declaration attr. 
	*/
	private void handleXmlDeclaration(ItemList<String> attrs)
	{
		String encodingValue;
		if ((encodingValue = attrs.get("encoding")) == null)
		{
			return;
		}

		applyCharset(encodingValue);
	}

	/**
	 Increments the html processing state if the doctype declaration has an "html" attribute.
	*/
	private void handleHtmlTag(ItemList<String> attrs)
	{
		if (attrs.getCount() > 0 && attrs.containsKey("html"))
		{
			// "<!DOCTYPE html>" is read as an attribute named "html" with an empty value.
			++state;
		}
	}

	/**
	 Attempts to read the charset from attribute values (HTML 5 or http-equiv format).
	*/
	private void handleMetaTag(ItemList<String> attrs)
	{
		// http-equiv format (<meta http-equiv='Content-Type' content='text/html; charset='gb2312'"/>).
		String type = attrs.get("http-equiv");

		// HTML 5 format (<meta charset="utf-8">).
		String charset;
		// A charset attribute is used only when no http-equiv is present, and it also marks the
		// body state.
		if ((charset = attrs.get("charset")) != null && type == null)
		{
			applyCharset(charset);
			state = 3;
			return;
		}

		// http-equiv format.
		if (type != null && StringFormatter.areEqual(type, "content-type", StringComparison2.ORDINAL_IGNORE_CASE))
		{
			// Get the content and if no match found try charset.
			String content;
			if ((content = attrs.get("content")) == null)
			{
				return;
			}

			// Content follows the form: 'text/html; charset='gb2312''
			// A text/html content type marks the file as HTML.
			RegexMatch charsetMatch = leadingCharsetPattern.match(content);
			if (charsetMatch.isSuccess() && "text/html".equals(StringFormatter.normalize(charsetMatch.getGroups().get(1).getValue())))
			{
				state = 3;
			}

			// Does the content specify the charset?
			charsetMatch = charsetPattern.match(content);
			if (charsetMatch.isSuccess())
			{
				applyCharset(charsetMatch.getGroups().get(1).getValue());
			}

			return;
		}
	}

	/**
	 Attempts to apply the encoding textual name to the detector as encoding information.
	 If the encoding cannot be found the value is ignored.
	*/
	private void applyCharset(String name)
	{
		try
		{
			CodePage encoding;
			if (!isUnicode(encoding = CodePage.fromName(name)))
			{
				this.encoding = encoding;
				this.encodingFound = true;
			}
		}
		catch (IllegalArgumentException e)
		{
			// Ignored
		}
	}

	private static boolean isUnicode(CodePage encoding)
	{
		if (encoding.equals(CodePage.getUtf8()) ||
				encoding.equals(CodePage.getUnicode()) ||
				encoding.equals(CodePage.fromCodePage(12001)) ||
				encoding.equals(CodePage.getBigEndianUnicode()))
		{
			return true;
		}
		if (encoding.equals(CodePage.getUtf32()))
		{
			return true;
		}
		return false;
	}

	private boolean isBodyReached()
	{
		if (state >= 3)
		{
			return true;
		}
		return false;
	}

	private boolean isHeadComplete()
	{
		// State only grows or is set to 3, so this is true exactly when the body state is reached.
		if (!isBodyReached() && state >= 0)
		{
			return false;
		}
		return true;
	}

	private static RegexPattern leadingCharsetPattern = new RegexPattern("^['\"]?([^'\"; ]*)", 66);
	private static RegexPattern charsetPattern = new RegexPattern("charset=([^'\"; ]*)", 66);

	/**
	 Object providing a search in an input stream for a particular suffix.
	*/
	static final class SuffixMatcher
	{
		private char[] window;
		private int position;
		private String pattern;
		private int matchCount;

		SuffixMatcher(String pattern)
		{
			StringUtils.checkNotNull(pattern);
			this.pattern = pattern;
			this.window = new char[pattern.length()];
		}

		final boolean matches(char value)
		{
			window[position] = value;
			position = (position + 1) % window.length;
			++matchCount;

			if (matchCount < pattern.length())
			{
				// Buffer is not full yet.
				return false;
			}

			// Clamped so the counter cannot overflow on long input.
			matchCount = pattern.length();

			for (int i = 0; i < pattern.length(); i++)
			{
				// After the write, position points at the oldest char, so the comparison starts
				// there. For "</style>" a match needs the last 8 chars to equal it.
				if (pattern.charAt(i) != window[(position + i) % pattern.length()])
				{
					return false;
				}
			}

			return true;
		}
	}

	static final class TagAttribute
	{
		String name = "";
		String value = "";
	}

}
