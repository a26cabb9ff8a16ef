package com.belvovio.editor.htmlcss.context;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.nodes.CommentToken;
import com.belvovio.editor.htmlcss.nodes.HtmlTokenBase;
import com.belvovio.editor.htmlcss.nodes.HtmlTokensContainer;
import com.belvovio.editor.htmlcss.nodes.MathEntity;
import com.belvovio.editor.htmlcss.nodes.StartTag;
import com.belvovio.editor.htmlcss.nodes.SvgEntity;
import com.belvovio.editor.htmlcss.nodes.TagNode;
import com.belvovio.editor.htmlcss.nodes.TextNode;
import com.belvovio.editor.htmlcss.nodes.XmlDeclaration2;
import com.belvovio.editor.htmlcss.nodes.CdataToken;
import com.belvovio.editor.htmlcss.nodes.ConditionalIfToken;
import com.belvovio.editor.htmlcss.nodes.DoctypeToken;
import com.belvovio.editor.htmlcss.nodes.EndIfToken;
import com.belvovio.editor.htmlcss.nodes.EndTagToken;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.htmlcss.symbols.StringBuilderUtils;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Tokenizes HTML-like markup into a linked token list in one left-to-right pass. Malformed tags
 * raise InvalidOperationException, while constructs left unclosed at the end of the input become
 * tokens that run to the end.
 */
public class MarkupParser
{
	/** 
	 Finds and parses the tag with the specified tag name, starting from the specified index in the string buffer.
	 
	 @param inputMarkup The markup, where tag should be found and parsed. Cannot be null or blank!
	 @param inclusiveStartIndex The 0-based index of the first char in the input markup, from which the search of tag should begin.
	 @param tagName The name of searched tag. Must be a valid markup tag name, otherwise {@link ArgumentException} is thrown!
	 @return The initialized tag token ({@link StartTag}) or null, if the tag was not found.
	*/
	public static StartTag findElement(String inputMarkup, int inclusiveStartIndex, String tagName)
	{
		if (TextUtils.isBlank(inputMarkup))
		{
			throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Input markup"), "inputMarkup");
		}

		if (inclusiveStartIndex < 0)
		{
			throw new IllegalArgumentException("Inclusive start index is 0-based and thus cannot be negative");
		}

		if (inclusiveStartIndex >= inputMarkup.length())
		{
			throw new IllegalArgumentException(StringExtensions.format("Inclusive start index '{0}' exceeds the length of the string with input markup '{1}'", inclusiveStartIndex, inputMarkup.length()));
		}

		// The key is the validity flag, and the value is the reason text used in the message.
		KeyValuePair<Boolean, String> result = TagNameValidator.validateTagName(tagName);

		if (!result.getKey())
		{
			throw new ArgumentException(StringExtensions.concat(new String[]{"Specified tag name is invalid: ", result.getValue()}), "tagName");
		}

		// 1. Search, where the tag starts
		int nameStartIndex = StringExtensions.indexOf(inputMarkup, StringExtensions.concat('<', tagName), inclusiveStartIndex, (short) 5);

		if (nameStartIndex < 0)
		{
			return null;
		}

		// Index right after the tag name
		int nameEndIndex = nameStartIndex + 1 + tagName.length();

		// See, where the attribute starts
		AttributeCollection attributeCollection = null;

		// 2. Now search, where the tag ends
		int closingTagIndex = -1;
		boolean isClosingTagEscaped = false;

		// if there is an attributes collection, closing tag is determined in another way
		attributeCollection = AttributeCollection.parse(inputMarkup, nameEndIndex, true);

		// nameEndIndex is the first index after the name: "<div" at 0 gives 4.
		if (attributeCollection == null)
		{
			closingTagIndex = StringExtensions.indexOf(inputMarkup, '>', nameEndIndex);
		}
		else
		{
			closingTagIndex = StringExtensions.indexOf(inputMarkup, '>', attributeCollection.getSourceSpan().getEndIndex() + 1);
		}

		if (closingTagIndex < 0)
		{
			// Without a '>', the tag runs to the end of the input and the escaped flag is set.
			closingTagIndex = inputMarkup.length() - 1;
			isClosingTagEscaped = true;
		}

		// Autodetect void tag
		boolean selfClosed = inputMarkup.charAt(closingTagIndex - 1) == '/';

		StartTag startTag = new StartTag(TextSpan.fromRange(inputMarkup, nameStartIndex, closingTagIndex), null, tagName, isClosingTagEscaped, selfClosed, attributeCollection);
		return startTag;
	}

	/** 
	 Parses the whole markup and creates a set of linked html tokens.
	 
	 @param inputMarkup The parsing markup. Cannot be empty!
	 @param inclusiveStartIndex The 0-based index of the first char in the input markup that should be parsed.
	 @param options The parse options.
	 @return The prepared html tokens container (inluding the first parsed token).
	*/
	public static HtmlTokensContainer parse(String inputMarkup, int inclusiveStartIndex, ParseOptions options)
	{
		if (options == null)
		{
			throw new NullPointerException("options");
		}

		if (TextUtils.isBlank(inputMarkup))
		{
			throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Input markup"), "inputMarkup");
		}

		if (inclusiveStartIndex < 0)
		{
			throw new IllegalArgumentException("Inclusive start index is 0-based and thus cannot be negative");
		}

		if (inclusiveStartIndex >= inputMarkup.length())
		{
			throw new IllegalArgumentException(StringExtensions.format("Inclusive start index '{0}' exceeds the length of the string with input markup '{1}'", inclusiveStartIndex, inputMarkup.length()));
		}

		// Prepare. Find the first opening tag char in the markup
		int startPos = StringExtensions.indexOf(inputMarkup, '<', inclusiveStartIndex);

		// If there is no starting angle bracket at all, then markup is regarded as simple text.
		if (startPos < 0)
		{
			TextNode tokenText = new TextNode(TextSpan.fromStart(inputMarkup, inclusiveStartIndex), null);
			return new HtmlTokensContainer(tokenText);
		}

		HtmlTokensContainer container;
		HtmlTokenBase prevToken = null;

		if (startPos > inclusiveStartIndex)
		{
			// create text token for the text before the first tag
			prevToken = new TextNode(TextSpan.fromRange(inputMarkup, inclusiveStartIndex, startPos - 1), null);
			container = new HtmlTokensContainer(prevToken);
			inclusiveStartIndex = startPos + 1;
		}
		else
		{
			// Starting tag char is located at the start point of the parsing
			container = new HtmlTokensContainer();
			inclusiveStartIndex += 1;
		}

		// 1. Parse markup

		// Parse stage: 0 - tag name (after an opening bracket), 1 - attributes, 2 - after a closing bracket
		int stage = 0;
		// Tag type: 0 - opening, 1 - closing, 2 - void
		int tagType = 0;

		// Accumulators for tag name and textual content
		msStringBuilder tagNameAccu = StringBuilderPool.borrowWithCapacity(10);
		msStringBuilder textContentAccu = StringBuilderPool.borrowWithCapacity(10);

		// startPos always points at the '<' of the tag being read.
		startPos = inclusiveStartIndex - 1;
		int closingTagIndex = -1;

		AttributeCollection attributeCollection = null;

		// stage, tagType and the accumulators persist across iterations. Tokens are appended in
		// input order, each linked to prevToken.
		for (int i = inclusiveStartIndex; i < inputMarkup.length(); i++)
		{
			char c = inputMarkup.charAt(i);

			if (stage == 0)
			{
				// Exclamation mark => The token with special text follows.
				if (tagNameAccu.getLength() == 0)
				{
					if (c == '!')
					{
						// parseSpecialNode requires the index of a '<' and throws
						// ArgumentException otherwise. For "<!" that index is one before the '!'.
						HtmlTokenBase commentToken = parseSpecialNode(inputMarkup, i - 1);

						if (commentToken == null)
						{
							// null means no special construct matched, and parsing stops here.
							break;
						}

						// A span reaching the end of the input means the construct was unclosed
						// and took everything that remains.
						if (commentToken.getPosition().endsAtBaseEnd())
						{
							container.append(commentToken);
							break;
						}
						else
						{
							// The loop increment then moves to the character after the construct.
							i = commentToken.getPosition().getEndIndex();
							container.append(commentToken);

							stage = 2;
							prevToken = commentToken;

							// Following text always starts at closingTagIndex + 1.
							closingTagIndex = i;
						}
					}
					else if (c == '?')
					{
						XmlDeclaration2 declarationToken = parseXmlDeclaration(inputMarkup, i - 1);

						if (declarationToken == null)
						{
							break;
						}
						else if (declarationToken.getPosition().endsAtBaseEnd())
						{
							container.append(declarationToken);
							break;
						}
						else
						{
							i = declarationToken.getPosition().getEndIndex();
							container.append(declarationToken);

							stage = 2;
							prevToken = declarationToken;

							closingTagIndex = i;
						}
					}
					// Check for slash. If the tag has a slash after the first angle bracket, then it's EndTag.
					else if (c == '/')
					{
						// If the slash was not the next char, then it's an error.
						if (startPos != i - 1)
						{
							throw new InvalidOperationException(StringExtensions.format("Tag name, which starts from '{0}', cannot contain a '/' character at position {1}", tagNameAccu, i));
						}
						else
						{
							tagType = 1;
						}
					}
					else if (c == '>')
					{
						throw new InvalidOperationException("Tag name cannot be an empty string");
					}
					else if (c == '<')
					{
						throw new InvalidOperationException(StringExtensions.format("Second consecutive opening angle bracket character has occured at position '{0}'", i));
					}
					else if (!TagNameValidator.isValidTagChar(c, true))
					{
						String exceptionMessage = StringExtensions.format("First char '{0}' ({1}) of a tag name is invalid during 'OpenedBracket' stage on position {2}. " + "Surrounding markup (\u00b120 chars): {3}", c, (int)c, i, StringExtensions.substring(inputMarkup, i - 20, 40));
						throw new InvalidOperationException(exceptionMessage);
					}
					else
					{
						tagNameAccu.append(c);

						// tagType carries over from the previous tag, so it is reset to opening
						// unless the name follows "</".
						if (inputMarkup.charAt(i - 1) != '/')
						{
							tagType = 0;
						}
					}
				}
				else if (c == '<')
				{
					// '<' inside the tag name terminates the current, unclosed tag
					attributeCollection = null;
					closingTagIndex = i - 1;
					// The span ends just before the new '<'. The true flag marks a tag cut off
					// this way; tags closed by '>' pass false.
					TagNode tagToken = createTag(inputMarkup, startPos, closingTagIndex, tagNameAccu, (byte)tagType, prevToken, true, attributeCollection);

					// Concurrently set start to the current position. Adding previous tag to the output.
					startPos = i;
					prevToken = tagToken;
					container.append(tagToken);

					stage = 0;
				}
				else if (c == '>')
				{
					stage = 2;
					closingTagIndex = i;
					TagNode tagToken = createTag(inputMarkup, startPos, closingTagIndex, tagNameAccu, (byte)tagType, prevToken, false, attributeCollection);
					attributeCollection = null;
					prevToken = tagToken;
					container.append(tagToken);

					// The content of opening script tags is taken as raw text, if enabled
					if (options.isRawTextElements() && StringExtensions.equals(tagToken.getTagName(), "script", (short) 5) && tagType == 0)
					{
						// The closing-tag search starts at the opening tag's '>'.
						int endIndex = findRawTextEnd("script", i, inputMarkup, closingTagIndex, prevToken, container, textContentAccu);

						// 0 means no closing tag was found, and the rest is already appended as
						// text.
						if (endIndex == 0)
						{
							break;
						}

						// Returning one before the closing tag's '<' lets the loop increment land
						// on that '<' in stage 2, which flushes the gathered raw text as one
						// TextNode. Example: in "<script>a<b</script>" the '>' is at 7 and
						// "</script" at 11, so the text node spans 8..10 ("a<b").
						i = endIndex;
					}

					// For style tags do the same
					if (options.isRawTextElements() && StringExtensions.equals(tagToken.getTagName(), "style", (short) 5) && tagType == 0)
					{
						int endIndex = findRawTextEnd("style", i, inputMarkup, closingTagIndex, prevToken, container, textContentAccu);

						if (endIndex == 0)
						{
							break;
						}

						i = endIndex;
					}
				}
				else if (c == '/')
				{
					// Slash is a void tag mark. If it's the last char after the name, then create and add mixed tag (opening/closing).
					if (inputMarkup.charAt(i + 1) != '>')
					{
						throw new InvalidOperationException(StringExtensions.format("Slash character '/' is located on the invalid position '{0}' for the tag name '{1}'", i, tagNameAccu));
					}
					else
					{
						tagType = 2;

						// Consumes the '>' so it is not read again as text or as a second closing
						// bracket.
						i++;
						closingTagIndex = i;

						// Create tag
						TagNode tagToken = createTag(inputMarkup, startPos, closingTagIndex, tagNameAccu, (byte)tagType, prevToken, false, attributeCollection);
						attributeCollection = null;

						// Set stage to 'Closed'. Adding the tag to the output.
						stage = 2;
						prevToken = tagToken;
						container.append(tagToken);
					}
				}
				else if (TagNameValidator.isValidTagChar(c, false))
				{
					tagNameAccu.append(c);
				}
				else if (Char.isWhiteSpace(c))
				{
					// Now START the processing of attributes, if the char is a white space
					stage = 1;
					attributeCollection = null; // Possibly no attributes will be coming. Set them to null
				}
				else
				{
					throw new InvalidOperationException(StringExtensions.format("Unexpected character '{0}' in tag name '{1}'", c, tagNameAccu));
				}
			}
			else if (stage == 1)
			{
				if (!Char.isWhiteSpace(c))
				{
					// Tag end
					if (c == '>')
					{
						stage = 2;
						closingTagIndex = i;
						TagNode tagToken = createTag(inputMarkup, startPos, closingTagIndex, tagNameAccu, (byte)tagType, prevToken, false, attributeCollection);
						prevToken = tagToken;
						container.append(tagToken);

						// The content of opening script tags is taken as raw text, if enabled
						if (options.isRawTextElements() && StringExtensions.equals(tagToken.getTagName(), "script", (short) 5) && tagType == 0)
						{
							int endIndex = findRawTextEnd("script", i, inputMarkup, closingTagIndex, prevToken, container, textContentAccu);

							if (endIndex == 0)
							{
								break;
							}

							// As above, the increment lands on the closing tag's '<', which
							// flushes the raw text.
							i = endIndex;
						}

						// For style tags do the same
						if (options.isRawTextElements() && StringExtensions.equals(tagToken.getTagName(), "style", (short) 5) && tagType == 0)
						{
							int endIndex = findRawTextEnd("style", i, inputMarkup, closingTagIndex, prevToken, container, textContentAccu);

							if (endIndex == 0)
							{
								break;
							}

							i = endIndex;
						}
					}
					else if (c == '/')
					{
						// With a non-empty name buffer, the slash lands in the void-tag branch.
						// That branch requires '>' right after the slash and keeps the attributes
						// parsed so far.
						stage = 0;

						// Decrement index, so the slash is processed again at the tag name stage
						i--;
					}
					else
					{
						// Parsing attribute
						attributeCollection = AttributeCollection.parse(inputMarkup, i, options.isStrictAttributes());

						if (attributeCollection != null)
						{
							if (attributeCollection.getSourceSpan().endsAtBaseEnd())
							{
								// The input ended inside the attribute list, so the tag is emitted
								// with its span ending there and parsing stops.
								TagNode tagToken = createTag(inputMarkup, startPos, attributeCollection.getSourceSpan().getEndIndex(), tagNameAccu, (byte)tagType, prevToken, attributeCollection.isParsed(), attributeCollection);
								container.append(tagToken);

								// Exit from cycle
								break;
							}

							// The loop increment resumes right after the attribute list.
							i = attributeCollection.getSourceSpan().getEndIndex();
						}
						else
						{
							throw new InvalidOperationException("Unknown error - attribute list should not be empty at this point. Maybe markup is distorted.");
						}
					}
				}
			}
			else if (stage == 2)
			{
				// Textual content follows a tag
				if (c == '<')
				{
					// Starting tag bracket has occured, whereas is a text before it - save the text to the tokens buffer
					attributeCollection = null;

					if (textContentAccu.getLength() > 0)
					{
						// The accumulator only tells whether text exists; the span is taken from
						// the markup between the last '>' and this '<'. Example: in "<b>hi<" the
						// '>' is at 2, giving span 3..4. Whitespace-only text also yields a node.
						TextNode tokenText = new TextNode(TextSpan.fromRange(inputMarkup, closingTagIndex + 1, i - 1), prevToken);
						container.append(tokenText);
						prevToken = tokenText;

						StringBuilderUtils.clear(textContentAccu);
					}

					stage = 0;
					startPos = i;
				}
				else
				{
					// If it's a closing tag bracket, then throw an exception, because there should not be two consecutive tag ends without text between them.
					if (c == '>')
					{
						throw new InvalidOperationException(StringExtensions.format("Closing angle bracket '>' has occured at position '{0}' after previous closing bracket. Surrounding markup (\u00b120 chars): {1}", i, StringExtensions.substring(inputMarkup, i - 20, 40)));
					}
					else
					{
						// Continue accumulation of stage 'Textual content'
						textContentAccu.append(c);
					}
				}
			}
		}

		StringBuilderPool.returnAndGetString(textContentAccu);

		// If there still remains text after the last tag, add it as textual data
		if (!StringBuilderUtils.isBlank(textContentAccu))
		{
			TextNode tokenText = new TextNode(TextSpan.fromStart(inputMarkup, closingTagIndex + 1), prevToken);
			container.append(tokenText);
		}

		StringBuilderPool.returnAndGetString(textContentAccu);

		postProcess(container, options);

		return container;
	}

	/**
	 * The passes run in a fixed order: IF..ENDIF block removal, single IF/ENDIF removal, CDATA
	 * removal, then SVG and MathML folding. The earlier passes merge text nodes, so the later ones
	 * see fewer, larger text tokens.
	 */
	private static void postProcess(HtmlTokensContainer container, ParseOptions options)
	{
		// Post process of IF tokens. Need to concat IF with the post tokens and skip everything before ENDIF.
		if (options.isConditionalMerging())
		{
			HtmlTokenBase currentNode = container.getHead();

			while (currentNode != null)
			{
				ConditionalIfToken ifToken = Operators.as(currentNode, ConditionalIfToken.class);

				if (ifToken != null)
				{
					EndIfToken endIfToken = null;
					HtmlTokenBase searchedNode = currentNode.getNext();

					while (searchedNode != null && (endIfToken = Operators.as(searchedNode, EndIfToken.class)) == null)
					{
						searchedNode = searchedNode.getNext();
					}

					if (endIfToken == null)
					{
						container.removeUpTo(currentNode, true);
						break;
					}
					else
					{
						// This is set before the removals below, so the scan resumes past this
						// IF..ENDIF block.
						currentNode = endIfToken.getNext();
					}

					// Removing all other intermediate tokens after IF token and before ENDIF token. Only outer tokens should be left.
					HtmlTokenBase outerTextNode = ifToken.getPrevious();
					HtmlTokenBase innerTextNode = endIfToken.getNext();
					HtmlTokenBase processedNode = ifToken;

					// Removes the IF and every token up to, but not including, the ENDIF; the
					// ENDIF is removed next.
					while (!ObjectExtensions.referenceEquals(processedNode, endIfToken))
					{
						HtmlTokenBase nextNode = processedNode.getNext();
						container.remove(processedNode);
						processedNode = nextNode;
					}

					// Remove ENDIF token
					container.remove(endIfToken);

					// Concat outer and inner tokens, if they exist (removal of ENDIF token causes adjacent tokens to concat one to another)
					if (outerTextNode != null && innerTextNode != null && Operators.is(outerTextNode, TextNode.class) && Operators.is(innerTextNode, TextNode.class))
					{
						// The merged span runs from the outer node's start to the inner node's end
						// and so covers the removed IF..ENDIF markup. Its text is only the two
						// texts joined.
						TextNode newNode = new TextNode(TextSpan.fromRange(outerTextNode.getPosition().getBaseString(), outerTextNode.getPosition().getStartIndex(), innerTextNode.getPosition().getEndIndex()), null, StringExtensions.concat(new String[]{((TextNode)outerTextNode).getText(), ((TextNode)innerTextNode).getText()}));
						container.insertBefore(newNode, outerTextNode);
						container.remove(outerTextNode);
						container.remove(innerTextNode);
						// currentNode was set to the ENDIF's successor, which is the inner text
						// node just removed, so scanning resumes after the merged node instead.
						currentNode = newNode.getNext();
					}
				}
				else
				{
					currentNode = currentNode.getNext();
				}
			}
		}

		if (options.isConditionalEndifMerging())
		{
			HtmlTokenBase currentNode = container.getHead();

			while (currentNode != null)
			{
				ConditionalIfToken ifToken = null;
				EndIfToken endIfToken = null;

				// The IF and the ENDIF are each removed on their own here, and the tokens between
				// them stay.
				if ((ifToken = Operators.as(currentNode, ConditionalIfToken.class)) != null || (endIfToken = Operators.as(currentNode, EndIfToken.class)) != null)
				{
					// Merge previous with next, remove this.
					HtmlTokenBase outerTextNode = currentNode.getPrevious();
					HtmlTokenBase innerTextNode = currentNode.getNext();
					HtmlTokenBase processedNode = currentNode;

					// Remove IF or ENDIF token
					container.remove(processedNode);

					// Concat outer and inner tokens, if they exist (removal of the token causes adjacent tokens to concat one to another)
					if (outerTextNode != null && innerTextNode != null && Operators.is(outerTextNode, TextNode.class) && Operators.is(innerTextNode, TextNode.class))
					{
						// For "a<![endif]>b" the outer node spans 0..0 and the inner one 11..11.
						// The merged node spans 0..11, but its text is only "ab": the span covers
						// the removed token and the text does not.
						TextNode newNode = new TextNode(TextSpan.fromRange(outerTextNode.getPosition().getBaseString(), outerTextNode.getPosition().getStartIndex(), innerTextNode.getPosition().getEndIndex()), null, StringExtensions.concat(new String[]{((TextNode)outerTextNode).getText(), ((TextNode)innerTextNode).getText()}));
						container.insertBefore(newNode, outerTextNode);
						container.remove(outerTextNode);
						container.remove(innerTextNode);
						currentNode = newNode.getNext();
					}
					else
					{
						// Without a merge, scanning continues from the removed token's successor;
						// null ends the loop.
						currentNode = innerTextNode;
					}
				}
				else
				{
					currentNode = currentNode.getNext();
				}
			}
		}

		// Post process of CDATA tokens. Need to concat CDATA with the post tokens.
		if (options.isCdataMerging())
		{
			HtmlTokenBase currentNode = container.getHead();

			while (currentNode != null)
			{
				if (Operators.is(currentNode, CdataToken.class))
				{
					HtmlTokenBase outerTextNode = currentNode.getPrevious();
					HtmlTokenBase innerTextNode = currentNode.getNext();

					// Remove CDATA token
					container.remove(currentNode);

					// Concat outer and inner tokens, if they exist (removal of CDATA token causes adjacent tokens to concat one to another)
					if (outerTextNode != null && innerTextNode != null && Operators.is(outerTextNode, TextNode.class) && Operators.is(innerTextNode, TextNode.class))
					{
						// The CDATA token's own content is not part of the merged text; only the
						// texts on both sides are joined.
						TextNode newNode = new TextNode(TextSpan.fromRange(outerTextNode.getPosition().getBaseString(), outerTextNode.getPosition().getStartIndex(), innerTextNode.getPosition().getEndIndex()), null, StringExtensions.concat(new String[]{((TextNode)outerTextNode).getText(), ((TextNode)innerTextNode).getText()}));
						container.insertBefore(newNode, outerTextNode);
						container.remove(outerTextNode);
						container.remove(innerTextNode);
						currentNode = newNode.getNext();
					}
					else
					{
						currentNode = innerTextNode;
					}
				}
				else
				{
					currentNode = currentNode.getNext();
				}
			}
		}

		// Joins entire SVG and MathML documents to single entities.
		if (options.isSvgConversion() || options.isMathConversion())
		{
			int svgCounter = 0;
			msStringBuilder svgContainerAccu = StringBuilderPool.borrow();
			msStringBuilder mathContainerAccu = StringBuilderPool.borrow();

			HtmlTokenBase currentNode = container.getHead();

			while (currentNode != null)
			{
				StartTag startTokenSvg = null;
				StartTag startTokenMath = null;

				if (options.isSvgConversion() && (startTokenSvg = Operators.as(currentNode, StartTag.class)) != null && StringExtensions.equals(startTokenSvg.getTagName(), "svg", (short) 5))
				{
					// Concatenate into the SVG wrapper everything until its close occurs
					int nestingCounter = 1;
					HtmlTokenBase searchedNode = startTokenSvg.getNext();
					svgContainerAccu.append(startTokenSvg.getPosition().getValue());

					while (searchedNode != null && nestingCounter != 0)
					{
						StartTag startTokenSub = null;
						EndTagToken closeTokenSub = null;

						if ((startTokenSub = Operators.as(searchedNode, StartTag.class)) != null && StringExtensions.equals(startTokenSub.getTagName(), "svg", (short) 5))
						{
							nestingCounter++;
						}
						else if ((closeTokenSub = Operators.as(searchedNode, EndTagToken.class)) != null && StringExtensions.equals(closeTokenSub.getTagName(), "svg", (short) 5))
						{
							nestingCounter--;
						}

						svgContainerAccu.append(searchedNode.getPosition().getValue());

						searchedNode = searchedNode.getNext();
					}

					svgCounter++;

					// After the loop, searchedNode is the token after the closing svg tag, so its
					// predecessor is that closing tag. When the tokens ran out first, the
					// container's tail is used.
					EndTagToken endTagSvg = (searchedNode == null) ? (EndTagToken)container.getTail() : (EndTagToken)searchedNode.getPrevious();

					// The name is "svg" plus a three-digit zero-padded counter: the first SVG gets
					// "svg001", the twelfth "svg012".
					SvgImage svgImage = new SvgImage(StringExtensions.concat(new String[]{"svg", Int32Extensions.toString(svgCounter, "000")}), StringBuilderPool.returnAndGetString(svgContainerAccu));
					// The finished builder went back to the pool, so a fresh one is borrowed for
					// the next SVG.
					svgContainerAccu = StringBuilderPool.borrow();

					// Replace the SVG tokens with a single SVG entity
					SvgEntity svgTokenReplacement = new SvgEntity(TextSpan.fromRange(startTokenSvg.getPosition().getBaseString(), startTokenSvg.getPosition().getStartIndex(), endTagSvg.getPosition().getEndIndex()), startTokenSvg.getPrevious(), false, svgImage);
					container.insertBefore(svgTokenReplacement, startTokenSvg);

					// Remove constructor nodes
					container.removeRange(startTokenSvg, endTagSvg, true, true);

					currentNode = svgTokenReplacement.getNext();
				}
				else if (options.isMathConversion() && (startTokenMath = Operators.as(currentNode, StartTag.class)) != null && StringExtensions.equals(startTokenMath.getTagName(), "math", (short) 5))
				{
					// Concatenate into the MATH wrapper everything until its close occurs
					HtmlTokenBase searchedNode = startTokenMath.getNext();

					HtmlTokenBase closingNode = null;
					EndTagToken closeTokenSub = null;

					mathContainerAccu.append(startTokenMath.getPosition().getValue());

					while (searchedNode != null)
					{
						mathContainerAccu.append(searchedNode.getPosition().getValue());

						if ((closeTokenSub = Operators.as(searchedNode, EndTagToken.class)) != null && StringExtensions.equals(closeTokenSub.getTagName(), "math", (short) 5))
						{
							closingNode = closeTokenSub;
							break;
						}

						searchedNode = searchedNode.getNext();
					}

					// If no closing math tag was found, the last token closes the entity
					if (closingNode == null)
					{
						// Without a closing math tag, the entity runs to the last token of the
						// container.
						closingNode = container.getTail();
					}

					// Merge everything to the single entity

					MathEntity mathToken = new MathEntity(TextSpan.fromRange(startTokenMath.getPosition().getBaseString(), startTokenMath.getPosition().getStartIndex(), closingNode.getPosition().getEndIndex()), startTokenMath.getPrevious(), false, StringBuilderPool.returnAndGetString(mathContainerAccu));
					// The finished builder went back to the pool, so a fresh one is borrowed for
					// the next math block.
					mathContainerAccu = StringBuilderPool.borrow();

					// Insert before iterator
					container.insertBefore(mathToken, startTokenMath);

					// Remove unnecessary nodes
					container.removeRange(startTokenMath, closingNode, true, true);

					currentNode = mathToken.getNext();
				}
				else
				{
					currentNode = currentNode.getNext();
				}
			}
		}
	}

	/**
	 * tagType is 0 for opening, 1 for closing and 2 for void, which is a StartTag flagged
	 * self-closed.
	 */
	private static TagNode createTag(String inputMarkup, int startPos, int endPos, msStringBuilder tagNameAccu, byte tagType, HtmlTokenBase prevToken, boolean hasClosingBracket, AttributeCollection attributeCollection)
	{
		TagNode tagToken;

		switch (tagType)
		{
			case 0: // Opening
				tagToken = new StartTag(TextSpan.fromRange(inputMarkup, startPos, endPos), prevToken, tagNameAccu.toString(), hasClosingBracket, false, attributeCollection);
				break;

			case 1: // Closing
				tagToken = new EndTagToken(TextSpan.fromRange(inputMarkup, startPos, endPos), prevToken, tagNameAccu.toString(), hasClosingBracket);
				break;

			case 2: // Void
				tagToken = new StartTag(TextSpan.fromRange(inputMarkup, startPos, endPos), prevToken, tagNameAccu.toString(), hasClosingBracket, true, attributeCollection);
				break;

			default:
				// TagType is passed only to name the enum type in the exception; the valid values
				// are 0, 1 and 2.
				throw new InvalidEnumArgumentException("tagType", tagType & 0xff, ObjectExtensions.getType(TagType.class));
		}

		// Clearing the name buffer here is what makes stage 0 treat an empty buffer as "first
		// character after '<'" for the next tag.
		StringBuilderUtils.clear(tagNameAccu);

		return tagToken;
	}

	/**
	 * At a '<', recognizes a comment, CDATA section, DOCTYPE, conditional IF or conditional ENDIF,
	 * tested in that order, and returns null when none matches. Each check compares the found
	 * index with startIndex, so it is a prefix test at that position.
	 */
	private static HtmlTokenBase parseSpecialNode(String inputMarkup, int startIndex)
	{
		// The index must point to the opening angle bracket
		if (inputMarkup.charAt(startIndex) != '<')
		{
			throw new ArgumentException("Mismatch between index and input markup");
		}

		HtmlTokenBase commentToken = null;

		// Check, if it is a comment
		if (StringExtensions.indexOf(inputMarkup, "<!--", startIndex, (short) 5) == startIndex)
		{
			// If it is a comment, then simply find next comment closing tag
			int contentStartIndex = startIndex + "<!--".length();
			int nextPos = StringExtensions.indexOf(inputMarkup, "-->", contentStartIndex, (short) 5);
			String commentContent;
			TextSpan cPos;

			if (nextPos < 0)
			{
				commentContent = StringExtensions.substring(inputMarkup, contentStartIndex);
				// For an unclosed comment, the span runs to the end of the input, which makes
				// parse stop after this token.
				cPos = TextSpan.fromStart(inputMarkup, startIndex);
			}
			else
			{
				commentContent = TextUtils.getSubstringInclusive(inputMarkup, contentStartIndex, nextPos);
				// For "<!--x-->" at 0, content starts at 4 and "-->" is at 5, so the span ends at
				// 5+3-1 = 7, the final '>'.
				cPos = TextSpan.fromRange(inputMarkup, startIndex, nextPos + "-->".length() - 1);
			}

			commentToken = new CommentToken(cPos, null, commentContent);
		}
		else
		{
			// If it is not a comment, then check for a CDATA entity
			if (StringExtensions.indexOf(inputMarkup, "<![CDATA[", startIndex, (short) 5) == startIndex)
			{
				int contentStartIndex = startIndex + "<![CDATA[".length();
				int nextPos = StringExtensions.indexOf(inputMarkup, "]]>", contentStartIndex, (short) 5);
				String cdataContent;
				TextSpan cPos;

				if (nextPos < 0)
				{
					cdataContent = StringExtensions.substring(inputMarkup, contentStartIndex);
					cPos = TextSpan.fromStart(inputMarkup, startIndex);
				}
				else
				{
					cdataContent = TextUtils.getSubstringInclusive(inputMarkup, contentStartIndex, nextPos);
					cPos = TextSpan.fromRange(inputMarkup, startIndex, nextPos + "]]>".length() - 1);
				}

				commentToken = new CdataToken(cPos, null, cdataContent);
			}
			else
			{
				// If not CDATA, then check if this is a doctype string
				if (StringExtensions.indexOf(inputMarkup, "<!DOCTYPE", startIndex, (short) 5) == startIndex)
				{
					int contentStartIndex = startIndex + DoctypeToken.DOCTYPE_PREFIX.length();
					int nextPos = StringExtensions.indexOf(inputMarkup, '>', contentStartIndex);
					String doctypeContent;
					TextSpan cPos;

					if (nextPos < 0)
					{
						doctypeContent = StringExtensions.substring(inputMarkup, contentStartIndex);
						cPos = TextSpan.fromStart(inputMarkup, startIndex);
					}
					else
					{
						doctypeContent = TextUtils.getSubstringInclusive(inputMarkup, contentStartIndex, nextPos);
						// A DOCTYPE ends at the first '>'.
						cPos = TextSpan.fromRange(inputMarkup, startIndex, nextPos);
					}

					commentToken = new DoctypeToken(cPos, null, doctypeContent);
				}
				else
				{
					// If not DOCTYPE, then check if this is an IF entity
					if (StringExtensions.indexOf(inputMarkup, "<![if ", startIndex, (short) 5) == startIndex)
					{
						int contentStartIndex = startIndex + "<![if ".length();
						// IF conditions close with "]>", and the keyword must be followed by a
						// space.
						int nextPos = StringExtensions.indexOf(inputMarkup, "]>", contentStartIndex, (short) 5);
						String conditionContent;
						TextSpan cPos;

						if (nextPos < 0)
						{
							conditionContent = StringExtensions.substring(inputMarkup, contentStartIndex);
							cPos = TextSpan.fromStart(inputMarkup, startIndex);
						}
						else
						{
							conditionContent = TextUtils.getSubstringInclusive(inputMarkup, contentStartIndex, nextPos);
							cPos = TextSpan.fromRange(inputMarkup, startIndex, nextPos + "]>".length() - 1);
						}

						commentToken = new ConditionalIfToken(cPos, null, conditionContent);
					}
					else
					{
						// Last chance - check if it is CONDITIONAL ENDIF

						int nextPos = StringExtensions.indexOf(inputMarkup, "<![endif]>", startIndex, (short) 5);

						if (nextPos == startIndex)
						{
							// ENDIF is matched only as the exact ten-character text.
							TextSpan cPos = TextSpan.fromLength(inputMarkup, nextPos, "<![endif]>".length());
							commentToken = new EndIfToken(cPos, null);
						}
					}
				}
			}
		}

		return commentToken;
	}

	/** 
	 Parses the XML declaration, which starts at the specified index and is of the following format: &lt;?xml version="..." [encoding="..."] [standalone="..."]?&gt;
	 
	 @param inputMarkup The parsing markup.
	 @param startIndex The 0-based index of the first '&lt;' character in the parsing markup.
	 @return The prepared tag token (an {@link XmlDeclaration2}).
	*/
	private static XmlDeclaration2 parseXmlDeclaration(String inputMarkup, int startIndex)
	{
		if (inputMarkup.charAt(startIndex) != '<')
		{
			throw new ArgumentException("Mismatch between index and input markup");
		}

		// Check starting string
		TextSpan declarationPos = TextSpan.fromLength(inputMarkup, startIndex + 1, "?xml".length());

		if (!StringExtensions.equals("?xml", declarationPos.getValue(), (short) 5))
		{
			throw new InvalidOperationException(StringExtensions.format("Internal error - Invalid XML declaration token '{0}' ('{1}' is expected) is present at position {2}", declarationPos.getValue(), "?xml", declarationPos.getStartIndex()));
		}

		// Search the first whitespace. It MUST be present for 'attribute parsing' method to work.
		int firstWhitespaceIndex = declarationPos.getEndIndex() + 1;

		// The character right after "?xml" must be whitespace; attributes are parsed from the next
		// index.
		if (!Char.isWhiteSpace(inputMarkup.charAt(firstWhitespaceIndex)))
		{
			throw new InvalidOperationException(StringExtensions.format("Internal error - There should be a mandatory space between XML declaration token and its attributes, but instead of it a '{0}' ('{1}') character is located at position {2}", inputMarkup.charAt(firstWhitespaceIndex), (int)inputMarkup.charAt(firstWhitespaceIndex), firstWhitespaceIndex));
		}

		// So, declaration has the correct beginning. Parse the other attributes, until the closing "?>" tag is reached.
		AttributeCollection attributes = AttributeCollection.parse(inputMarkup, firstWhitespaceIndex + 1, false);

		// Parse attribute collection for the mandatory 'version' attribute, optional 'encoding' and 'standalone' attributes.
		String versionAttr = attributes.getValueOf("version");

		// version is mandatory, while encoding and standalone are optional.
		if (versionAttr == null)
		{
			throw new InvalidOperationException(StringExtensions.format("Internal error - XML declaration '{0}' doesn't contain a version attribute", attributes.getSourceSpan().getValue()));
		}

		String encodingAttr = attributes.getValueOf("encoding");
		Encoding encoding = null;

		if (!TextUtils.isBlank(encodingAttr))
		{
			try
			{
				// An unknown encoding name surfaces as InvalidOperationException, with the
				// original exception as cause.
				encoding = Encoding.getEncoding(encodingAttr);
			}
			catch (ArgumentException ex)
			{
				throw new InvalidOperationException(StringExtensions.format("XML declaration contains invalid encoding name '{0}', which cannot be recognized", encodingAttr), ex);
			}
		}

		Boolean standalone = null;
		String standaloneAttr = attributes.getValueOf("standalone");

		if (!TextUtils.isBlank(standaloneAttr))
		{
			// The value is trimmed and lowercased first, so " YES " is accepted.
			String normalizedStandalone = StringExtensions.toLowerInvariant(StringExtensions.trim(standaloneAttr));

			if (StringExtensions.equals(normalizedStandalone, "yes", (short) 4))
			{
				standalone = true;
			}
			else if (StringExtensions.equals(normalizedStandalone, "no", (short) 4))
			{
				standalone = false;
			}
			else
			{
				throw new InvalidOperationException(StringExtensions.format("XML declaration contains invalid value '{0}' for the 'standalone' attribute, where only 'yes' or 'no' are allowed", standaloneAttr));
			}
		}

		// Search for the closing "?>"
		int nextPos = StringExtensions.indexOf(inputMarkup, "?>", firstWhitespaceIndex + 1, (short) 4);
		TextSpan cPos;

		// The "?>" search does not depend on the attribute span. With "?>" at 20, the span ends at
		// 21. Without it, the span runs to the end and the declaration is flagged unclosed.
		if (nextPos == -1)
		{
			cPos = TextSpan.fromStart(inputMarkup, startIndex);
		}
		else
		{
			cPos = TextSpan.fromRange(inputMarkup, startIndex, nextPos + 1);
		}

		XmlDeclaration2 declaration = new XmlDeclaration2(cPos, null, nextPos == -1, versionAttr, encoding, standalone);
		return declaration;
	}

	private static int findRawTextEnd(String tagName, int i, String inputMarkup, int closingTagIndex, HtmlTokenBase prevToken, HtmlTokensContainer container, msStringBuilder textContentAccu)
	{
		int nextTagPos = StringExtensions.indexOf(inputMarkup, StringExtensions.concat(new String[]{"</", tagName}), i, (short) 5);

		if (nextTagPos == -1)
		{
			container.append(new TextNode(TextSpan.fromStart(inputMarkup, closingTagIndex + 1), prevToken));
			// 0 signals that no closing tag exists. A real result is never 0: "</" cannot start at
			// the opening tag's '>', so the result is at least that '>' index, which is always
			// past a '<'. The rest of the input is already appended as text, so callers stop
			// parsing.
			return 0;
		}
		else
		{
			// We know, where is the end of this block. So skip the whole block.
			if (textContentAccu.getLength() > 0)
			{
				// Raw-text content is gathered into the accumulator, which stage 2 must have
				// flushed at the preceding '<'.
				throw new InvalidOperationException(StringExtensions.format("Buffer for textual spans is not clear and contains '{0}', while it should be clear at 'ClosingBracket' stage at position {1} of Markup parser", textContentAccu.toString(), i));
			}
			else
			{
				// Characters between the opening tag and the closing tag are accumulated as text.
				if (nextTagPos > closingTagIndex + 1)
				{
					// Nothing is appended when "</tag" follows the '>' directly.
					textContentAccu.append(TextUtils.getSubstring(inputMarkup, closingTagIndex + 1, nextTagPos - 1, true, true, true));
				}

				// Skip rest of the element text
				// Prepare for searching the end tag
				return nextTagPos - 1;
			}
		}
	}

	// Options that control parsing and post-processing of the markup

	public final static class ParseOptions
	{
		/**
		 * Keeps script and style content as one text token instead of parsing it as tags.
		 */
		private boolean rawTextElements;

		public final boolean isRawTextElements()
		{
			return rawTextElements;
		}

		public final void setRawTextElements(boolean value)
		{
			rawTextElements = value;
		}

		/**
		 * Passed to AttributeCollection.parse for attribute lists in parse only; findElement
		 * always parses strictly.
		 */
		private boolean strictAttributes;

		public final boolean isStrictAttributes()
		{
			return strictAttributes;
		}

		public final void setStrictAttributes(boolean value)
		{
			strictAttributes = value;
		}

		/**
		 * Removes CDATA tokens and joins the text nodes on both sides.
		 */
		private boolean cdataMerging;

		public final boolean isCdataMerging()
		{
			return cdataMerging;
		}

		public final void setCdataMerging(boolean value)
		{
			cdataMerging = value;
		}

		/**
		 * Removes each IF together with everything up to its ENDIF.
		 */
		private boolean conditionalMerging;

		public final boolean isConditionalMerging()
		{
			return conditionalMerging;
		}

		public final void setConditionalMerging(boolean value)
		{
			conditionalMerging = value;
		}

		/**
		 * Removes IF and ENDIF tokens one by one, keeping what lies between them.
		 */
		private boolean conditionalEndifMerging;

		public final boolean isConditionalEndifMerging()
		{
			return conditionalEndifMerging;
		}

		public final void setConditionalEndifMerging(boolean value)
		{
			conditionalEndifMerging = value;
		}

		/**
		 * Folds each svg element and its contents into one SvgEntity.
		 */
		private boolean svgConversion;

		public final boolean isSvgConversion()
		{
			return svgConversion;
		}

		public final void setSvgConversion(boolean value)
		{
			svgConversion = value;
		}

		/**
		 * Folds each math element and its contents into one MathEntity.
		 */
		private boolean mathConversion;

		public final boolean isMathConversion()
		{
			return mathConversion;
		}

		public final void setMathConversion(boolean value)
		{
			mathConversion = value;
		}

		public static final ParseOptions allEnabled;

		static
		{
			allEnabled = new ParseOptions();
			allEnabled.setRawTextElements(true);
			allEnabled.setStrictAttributes(true);
			allEnabled.setCdataMerging(true);
			// allEnabled leaves IF..ENDIF block removal off. IF and ENDIF tokens are still dropped
			// one by one by the ENDIF merging pass, which keeps the content between them.
			allEnabled.setConditionalMerging(false);
			allEnabled.setConditionalEndifMerging(true);
			allEnabled.setSvgConversion(true);
			allEnabled.setMathConversion(true);
		}

		public static final ParseOptions noneEnabled;

		static
		{
			noneEnabled = new ParseOptions();
			noneEnabled.setRawTextElements(false);
			noneEnabled.setStrictAttributes(false);
			noneEnabled.setCdataMerging(false);
			noneEnabled.setConditionalMerging(false);
			noneEnabled.setConditionalEndifMerging(false);
			noneEnabled.setSvgConversion(false);
			noneEnabled.setMathConversion(false);
		}
	}

	private static final class TagType extends com.belvovio.editor.internal.c.a.ms.System.Enum
	{
		private TagType()
		{
		}
	}
}
