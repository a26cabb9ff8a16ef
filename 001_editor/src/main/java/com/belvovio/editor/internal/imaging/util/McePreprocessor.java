/*
 * Rewrites markup text in two separate passes. stripSpecialBlocks copies a stream character by
 * character. It turns "<!-" comments and non-CDATA "<![" sections into "<!-- ... --" comments
 * holding escaped, encoded text, and returns a rewound copy. processMarkup scans elements with a
 * stack of NameMap entries, one per open element, and records deletions and insertions in a
 * PieceTable keyed by source offsets. It drops Markup Compatibility attributes, ignorable elements
 * and the AlternateContent alternatives that were not chosen. When a Choice is picked, flags on
 * the AlternateContent entry lead later Choice and Fallback siblings to be deleted when they
 * close.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io.StreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.presentation.text.XmlSerializer;

/**
 * Contains methods for preprocessing MCE (Markup Compatibility and Extensibility) improper markup.
 *
 */
public final class McePreprocessor
{

	/**
	 * Index 0 and 1 are matched against the local names of elements in the markup-compatibility
	 * namespace, and 2 and 3 against element prefixes; any other name falls to the default branch
	 * of those switches.
	 */
	private static final NameIndex MARKUP_NAMES = new NameIndex("Choice", "Fallback", "p", "a");

	/**
	 * Replaces the contents of non-CDATA "&lt;![" sections and "&lt;!-" comments with encoded comment text.
	 * CDATA sections are copied unchanged.
	 *
	 * @param stream Input stream
	 *
	 * @return Rewound stream with the transformed markup
	 */
	public static SeekableStream stripSpecialBlocks(SeekableStream stream)
	{
		LineReader reader;
		TextEncodings encoding;
		MemoryStream2 memStream;
		StreamWriter writer;

		reader = new LineReader(stream);
		encoding = reader.getEncoding();
		memStream = new MemoryStream2();
		// The writer uses the encoding the reader found, so the rewritten text is stored in the
		// source's encoding.
		writer = new StreamWriter(memStream, encoding);

		int ch;

		// Every character is copied as read; only after "<!" does the third character decide
		// whether a block is rewritten.
		while ((ch = reader.read()) >= 0)
		{
			writer.write((char) ch);
			if(ch != '<')
			{
				continue;
			}

			ch = reader.read();
			writer.write((char) ch);
			if(ch != '!')
			{
				continue;
			}

			// This character is not written here, and each branch below writes it itself if it
			// keeps it.
			ch = reader.read();

			if(ch < 0)
			{
				break;
			}

			if(ch == '[')
			{
				int ch0;
				ch0 = reader.read();
				if(ch0 < 0)
				{
					writer.write((char) ch);
					break;
				}
				// Copies a CDATA section unchanged. state is 0 after a non-']' character and 1
				// after a ']'. A ']' met with state 1 stops the copy, so it ends once "]]" has
				// been written, and the outer loop then copies the closing '>'.
				if(ch0 == 'C')
				{
					writer.write((char) ch);
					writer.write((char) ch0);
					int state = 1;
					while ((ch = reader.read()) >= 0)
					{
						writer.write((char) ch);
						if(ch == ']')
						{
							if(state != 0)
							{
								break;
							}
							state = 1;
						}
						else
						{
							state = 0;
						}
					}
				}
				else
				{
					// For any other "<![" section, the text up to and including the first ']'
					// after ch0 is collected so it can be emitted as comment text.
					char ach;
					TextBuilder2 xmlFragment = new TextBuilder2();
					xmlFragment.append((char) ch);
					xmlFragment.append((char) ch0);
					ach = ' ';
					while (ach != ']')
					{
						if((ch = reader.read()) < 0)
							break;
						xmlFragment.append((char) ch);
						ach = (char) ch;
					}

					// consume trailing whitespace and dashes
					while ((ch = reader.peek()) >= 0 && (ch <= 32 || ch == 45))
					{
						reader.read();
						xmlFragment.append((char) ch);
					}

					// Since "<!" is already written, this produces "<!-- encoded --". The '>' that
					// followed the trailing dashes is left unread, so the outer loop copies it and
					// the comment is closed.
					writer.write("-- ");
					writer.write(HexParser.encode(XmlSerializer.getInstance().escape(xmlFragment.toString())));
					writer.write(" --");
				}
			}
			else if(ch == '-')
			{
				// The fragment starts with the '-' and the next character, so a regular "<!--"
				// keeps both dashes in the encoded text.
				int state;
				char ch0 = ' ';

				TextBuilder2 xmlFragment = new TextBuilder2();

				xmlFragment.append((char) ch);

				if((ch = reader.read()) < 0)
				{
					break;
				}

				xmlFragment.append((char) ch);

				// skip whitespace up to the next significant character
				while ((ch = reader.read()) >= 0)
				{
					xmlFragment.append((char) ch);
					if(ch > 32)
					{
						break;
					}
				}

				// A '[' as the first non-blank character after the dashes marks a bracketed
				// section, which ends at the first ']' or '-'.
				if(ch == '[')
				{
					// bracketed section following the dash
					while (ch0 != ']' && ch0 != '-')
					{
						if((ch = reader.read()) < 0)
						{
							break;
						}
						xmlFragment.append((char) ch);
						ch0 = (char) ch;
					}
					while ((ch = reader.peek()) >= 0 && (ch <= 32 || ch == 45))
					{
						reader.read();
						xmlFragment.append((char) ch);
					}

					writer.write("-- ");
					writer.write(HexParser.encode(XmlSerializer.getInstance().escape(xmlFragment.toString())));
					writer.write(" --");
				}
				else
				{
					// state counts consecutive '-' characters, so the loop ends at a '>' preceded
					// by at least two dashes. For " x -->", the two dashes bring state to 2, the
					// '>' stops the loop, and "--" stays in the fragment.
					state = 0;
					// read up to "-->", the closing '>' is written after the encoded text
					while ((ch = reader.read()) >= 0 && (ch != '>' || state < 2))
					{
						xmlFragment.append((char) ch);
						if(ch == '-')
						{
							state++;
						}
						else
						{
							state = 0;
						}
					}

					writer.write("-- ");
					writer.write(HexParser.encode(XmlSerializer.getInstance().escape(xmlFragment.toString())));
					writer.write(" --");
					// At end of input no closing '>' was read, so none is written.
					if(ch >= 0)
					{
						writer.write((char) ch);
					}
				}
			}
		}

		writer.flush();
		// Rewinds so callers read the transformed markup from its start.
		memStream.seek(0L, 0);
		return memStream;
	}

	/**
	 * Processes markup: removes MCE markup, ignorable elements and attributes and resolves AlternateContent
	 * choices. The edits are recorded in a piece table over the source document.
	 *
	 * @param inputStream Stream containing input markup.
	 * @param extendedMode When true, an extra declaration is inserted into the root element.
	 *
	 * @return Markup without MCE tags and declarations
	 */
	public static PieceTable processMarkup(SeekableStream inputStream, boolean extendedMode)
	{
		// Delegates with collapseNamespaces set to true.
		return processMarkup(inputStream, extendedMode, true);
	}

	/**
	 * Processes markup: removes MCE markup, ignorable elements and attributes and resolves AlternateContent
	 * choices. The edits are recorded in a piece table over the source document.
	 *
	 * @param inputStream Stream containing input markup.
	 * @param extendedMode When true, an extra declaration is inserted into the root element.
	 * @param collapseNamespaces Passed on when attributes are collected.
	 *
	 * @return Markup without MCE tags and declarations
	 */
	static PieceTable processMarkup(SeekableStream inputStream, boolean extendedMode, boolean collapseNamespaces)
	{
		SegmentedReader reader;
		PieceTable result;
		NamespaceStack namespaceStack;
		EntryCollection attributes;
		TextBuilder2 lexer;

		int ch;
		NameMap nameMap;
		String prefix;
		String name;
		String attributeName;

		// Reader positions are offsets into the source, and every PieceTable edit below is
		// expressed in those offsets.
		reader = new SegmentedReader(inputStream);

		result = new PieceTable();

		namespaceStack = new NamespaceStack();
		attributes = new EntryCollection();
		lexer = new TextBuilder2();

		while ((ch = reader.read()) >= 0)
		{
			if(ch != '<')
			{
				continue;
			}

			// Offset of this '<', which is the start of the tag's span.
			int start = reader.getPosition() - 1;

			int emptyElement = 0;

			lexer.delete(0, lexer.length());

			char ch0 = ' ';
			char ch1 = (char) reader.read();
			// Processing instructions are skipped until "?>", with no edits recorded; reaching end
			// of input first throws.
			if((ch = ch1) == '?')
			{
				/* Skip processing directive */
				while (ch1 != '>' || ch0 != '?')
				{
					ch0 = ch1;
					if((ch = reader.read()) < 0)
					{
						throw new Exception("EOF in processing directive.");
					}
					ch1 = (char) ch;
				}
				continue;
			}
			// The close tag must spell the prefix, ':' and local name of the entry on top of the
			// stack, with only whitespace before '>'. Any mismatch throws, so the input must be
			// well nested.
			if((ch = ch1) == '/')
			{
				/* Element close tag */
				nameMap = namespaceStack.peek();
				boolean throwException = false;
				if(nameMap.prefix != null)
				{
					for (int i = 0; i < nameMap.prefix.length(); i++)
					{
						if(reader.read() != nameMap.prefix.charAt(i))
						{
							throwException = true;
							break;
						}
					}
					if(!throwException)
					{
						if(reader.read() != ':')
						{
							throwException = true;
						}
					}
				}
				if(throwException)
				{
					throw new Exception(StringHelper.format("Non matching element close tag: expected </{0}:{1}>",
						new Object[]{nameMap.prefix, nameMap.localName}));
				}
				for (int i = 0; i < nameMap.localName.length(); i++)
				{
					if(reader.read() != nameMap.localName.charAt(i))
					{
						throwException = true;
						break;
					}
				}
				if(throwException)
				{
					throw new Exception(StringHelper.format("Non matching element close tag: expected </{0}>",
						new Object[]{nameMap.localName}));
				}
				ch = (char) reader.read();
				while (ch <= ' ')
				{
					ch = (char) reader.read();
				}
				if(ch != '>')
				{
					throw new Exception(StringHelper.format("Non matching element close tag: expected </{0}>",
						new Object[]{nameMap.localName}));
				}

				// Offset just past the close tag's '>', which is the end of the whole element.
				int end = reader.getPosition();

				if(nameMap.prefix != null)
				{
					String ns = namespaceStack.lookupPrefix(nameMap.prefix);
					if("http://schemas.openxmlformats.org/markup-compatibility/2006".equals(ns)
						&& ("Choice".equals(nameMap.localName) || "Fallback".equals(nameMap.localName)))
					{
						/**
						 * Remove Choice or Fallback which is not converted
						 */
						if(nameMap.level == 0 && !nameMap.nullable)
						{
							// A Choice or Fallback whose level is 0 was not selected and was not
							// restored, so the whole element from its start tag to here is
							// removed.
							result.deleteRange(nameMap.minOccurs, end - nameMap.minOccurs);
						}
					}
				}

				// exported marks an element whose start tag was deleted as ignorable. If
				// isIgnorableElement holds, only the start and close tags are deleted and the
				// content is kept; otherwise the full element span is deleted.
				if(nameMap.exported)
				{
					if(!namespaceStack.isIgnorableElement(nameMap.prefix, nameMap.localName))
					{
						result.deleteRange(nameMap.minOccurs, end - nameMap.minOccurs);
					}
					else
					{
						result.deleteRange(nameMap.minOccurs, nameMap.maxOccurs - nameMap.minOccurs);
						result.deleteRange(start, end - start);
					}
				}

				// Popping here keeps the stack in step with the nesting of elements.
				namespaceStack.pop();
				continue;
			}
			// These "<!" forms are only scanned past, and no edits are recorded for them.
			if((ch = ch1) == '!')
			{
				/* Comment */
				ch1 = (char) reader.read();
				if(ch1 == '[')
				{
					/* CData */
					int ch2;
					do
					{
						ch2 = reader.read();
					}
					while (ch2 != '[' && ch2 > 0);
					ch0 = ' ';
					while (ch1 != ']' && ch0 != ']')
					{
						ch0 = ch1;
						ch2 = reader.read();
						if(ch2 < 0)
						{
							throw new Exception("EOF in comment.");
						}
						ch1 = (char) ch2;
					}
				}
				else if(ch1 == '!')
				{
					/* XML comment */
					if(reader.read() != '-')
					{
						throw new Exception("Error in comment.");
					}
					int ch2;
					ch0 = ' ';
					while (ch1 != '-' && ch0 != '-')
					{
						ch0 = ch1;
						ch2 = reader.read();
						if(ch2 < 0)
						{
							throw new Exception("EOF in comment.");
						}
						ch1 = (char) ch2;
					}
					if(reader.read() != '>')
					{
						throw new Exception("Error in comment.");
					}
				}
				continue;
			}
			// Collects the element name up to whitespace, '/', '>' or ':'. A ':' turns the text
			// read so far into the prefix and restarts the name.
			lexer.delete(0, lexer.length());
			prefix = null;
			while (ch1 > ' ' && ch1 != '/' && ch1 != '>' && ch1 != ':')
			{
				lexer.append(ch1);
				if((ch = reader.read()) < 0)
				{
					throw new Exception("Error in element name.");
				}
				ch1 = (char) ch;
			}
			name = lexer.toString();
			if(ch1 == ':')
			{
				lexer.delete(0, lexer.length());
				prefix = name;
				ch1 = (char) reader.read();
				while (ch1 > ' ' && ch1 != '/' && ch1 != '>')
				{
					lexer.append(ch1);
					if((ch = reader.read()) < 0)
					{
						throw new Exception("Error in element name.");
					}
					ch1 = (char) ch;
				}
				name = lexer.toString();
			}

			// For the root element (empty stack), the declaration is inserted at the offset of the
			// character that ended the name. In "<p:sld>" it goes just before '>'.
			if(extendedMode && namespaceStack.getDepth() == 0)
			{
				/*
				 * Root element: insert the extra declaration right after its name.
				 */
				result.insertText(KnownNamespaces.xmlnsXmlDeclaration, reader.getPosition() - 1);
			}

			while (ch1 <= ' ')
			{
				ch1 = (char) reader.read();
			}
			nameMap = new NameMap(prefix, name);
			attributes.clear();
			// Parses name="value" pairs until '/' or '>'. The names may carry a prefix, whitespace
			// is allowed around '=', and either quote character is accepted.
			while (ch1 != '/' && ch1 != '>')
			{
				lexer.delete(0, lexer.length());
				String attributePrefix = null;
				attributeName = null;
				// attrOrigin is the offset of the attribute name's first character.
				int attrOrigin = reader.getPosition() - 1;
				while (ch1 > ' ' && ch1 != '=' && ch1 != ':')
				{
					lexer.append(ch1);
					if((ch = reader.read()) < 0)
					{
						throw new Exception("Error in attribute name.");
					}
					ch1 = (char) ch;
				}
				attributeName = lexer.toString();
				if(ch1 == ':')
				{
					lexer.delete(0, lexer.length());
					attributePrefix = attributeName;
					ch1 = (char) reader.read();
					while (ch1 > ' ' && ch1 != '=')
					{
						lexer.append(ch1);
						if((ch = reader.read()) < 0)
						{
							throw new Exception("Error in attribute name.");
						}
						ch1 = (char) ch;
					}
					attributeName = lexer.toString();
				}
				while (ch1 <= ' ')
				{
					ch1 = (char) reader.read();
				}
				if(ch1 != '=')
				{
					throw new Exception("Error in attribute syntax.");
				}
				ch1 = (char) reader.read();
				if(ch1 <= ' ')
				{
					// skip whitespace
					while (ch1 <= ' ')
					{
						ch1 = (char) reader.read();
					}
				}
				if(ch1 != '\'' && ch1 != '\"')
				{
					throw new Exception("Error in attribute syntax.");
				}
				char ch2 = (char) ch1; /* saving quote character */

				int valueOrigin = reader.getPosition();
				ch = reader.read();
				lexer.delete(0, lexer.length());
				while (ch >= 0 && ch != ch2)
				{
					lexer.append((char) ch);
					ch = reader.read();
				}
				if(ch != ch2)
				{
					throw new Exception("Unexpected EOF in attribute value.");
				}
				// Excludes both quotes. For a="xy" with the opening quote at offset 10,
				// valueOrigin is 11, the position after the closing quote is 14, and the length is
				// 14 - 1 - 11 = 2.
				int valueLength = reader.getPosition() - 1 - valueOrigin;
				String attributeValue = lexer.toString();
				ch1 = (char) reader.read();
				while (ch1 <= ' ')
				{
					ch1 = (char) reader.read();
				}
				// end is the offset of the next non-blank character, so an attribute span includes
				// its trailing whitespace, and deleting the span removes that too.
				int end = reader.getPosition() - 1;
				// Prefixed namespace declarations go into the element's NameMap, and one value is
				// replaced in place. An unprefixed xmlns has a null prefix, so it is collected as
				// an ordinary attribute.
				if("xmlns".equals(attributePrefix))
				{
					if("http://schemas.microsoft.com/office/powerpoint/2007/7/12/main".equals(attributeValue))
					{
						/*
						 * Replace the namespace value.
						 */
						result.deleteRange(valueOrigin, valueLength);
						result.insertText(KnownNamespaces.powerPoint2010Namespace, valueOrigin);
					}
					nameMap.addEntry(attributeName, attributeValue);
					continue;
				}
				// Other attributes are collected with their source span. The PieceTable is passed
				// so addOrMerge can record edits.
				attributes.addOrMerge(attributePrefix, attributeName, attributeValue, attrOrigin, end, result,
					collapseNamespaces);
			}
			if(ch1 == '/')
			{
				if(reader.read() != '>')
				{
					throw new Exception("Error in element.");
				}
				emptyElement = 1;
			}

			int end = reader.getPosition();

			// minOccurs and maxOccurs hold the start tag's span, from '<' to just past '>'. Later
			// deletions and restores use it.
			nameMap.minOccurs = start;
			nameMap.maxOccurs = end;
			namespaceStack.push(nameMap);

			if(nameMap.prefix != null)
			{
				// The prefix is resolved after the push, so declarations made on this same element
				// count.
				boolean inMarkupCompatibilityNamespace =
					"http://schemas.openxmlformats.org/markup-compatibility/2006".equals(namespaceStack.lookupPrefix(nameMap.prefix));
				/* In theory AlternateContext could appear anywhere in document */
				if(inMarkupCompatibilityNamespace)
				{
					NameMap parent;
					switch (MARKUP_NAMES.indexOf(nameMap.localName))
					{
						case 0: /* Choice */
							// getAt(0) is the element just pushed, so getAt(1) is its parent and
							// getAt(2) its grandparent.
							parent = namespaceStack.getAt(1);
							if(!"AlternateContent".equals(parent.localName))
							{
								throw new Exception("Choice element found not within AlternativeContent");
							}

							/* An alternative of this AlternateContent has already been selected */
							if(parent.level != 0)
							{
								// A non-zero level on AlternateContent means an earlier sibling
								// was chosen. This Choice gets level 0 and will be deleted when it
								// closes.
								nameMap.level = 0;
								break;
							}

							// Requires holds whitespace-separated prefixes. Any prefix not
							// understood drops the Choice by setting level 0.
							for (int i = 0; i < attributes.size(); i++)
							{
								EntryInfo attribute = attributes.get(i);
								if(attribute.prefix == null && "Requires".equals(attribute.name))
								{
									nameMap.level = 1;
									int p = 0;
									String requiredPrefix = null;
									while (p < attribute.value.length())
									{
										while (p < attribute.value.length() && attribute.value.charAt(p) <= ' ')
										{
											p++;
										}
										int p1 = p;
										while (p < attribute.value.length() && attribute.value.charAt(p) > ' ')
										{
											p++;
										}
										if(p <= p1)
										{
											continue;
										}
										requiredPrefix = StringHelper.substring(attribute.value, p1, p - p1);
										if(namespaceStack.isUnderstoodPrefix(requiredPrefix))
										{
											continue;
										}
										nameMap.level = 0;
										break;
									}
									/* NOTE: we still have to verify against parent! */
									if(nameMap.level != 0)
									{
										// The Choice is provisionally selected. The required
										// prefix's declaration is looked up first on
										// AlternateContent and then on the Choice itself.
										parent.level = 1;
										int level = 0;
										int[] level_out = {level};
										boolean ret = parent.findIndex(requiredPrefix, level_out);
										level = level_out[0];
										if(ret)
										{
											// Stores the declaration index as MAX_VALUE - index,
											// which keeps it non-zero. Index 3 gives MAX_VALUE -
											// 3, and MAX_VALUE - level later recovers 3.
											nameMap.level = Integer.MAX_VALUE - level;
											continue;
										}
										level_out[0] = level;
										ret = nameMap.findIndex(requiredPrefix, level_out);
										level = level_out[0];
										if(ret)
										{
											// A parent level of MAX_VALUE records that the
											// declaration was found on the Choice rather than on
											// AlternateContent.
											parent.level = Integer.MAX_VALUE;
											nameMap.level = Integer.MAX_VALUE - level;
											continue;
										}
										nameMap.level = 0;
									}
								}
							}
							break;
						case 1: /* Fallback */
							// Fallback is selected when no Choice was chosen or AlternateContent
							// was restored, and it sets the parent level so later alternatives
							// drop.
							parent = namespaceStack.getAt(1);
							if(!"AlternateContent".equals(parent.localName))
							{
								throw new Exception("Fallback element found not within AlternativeContent");
							}
							if(parent.level == 0 || parent.nullable)
							{
								nameMap.level = 1;
								parent.level = 1;
							}
							else
							{
								nameMap.level = 0;
							}
							break;
						default:
							break;
					}
				}
				else if(namespaceStack.getDepth() > 2)
				{
					// For a child of a selected Choice, the required namespace is recovered from
					// the stored index, on the Choice if the grandparent level is MAX_VALUE and on
					// AlternateContent otherwise.
					NameMap grandParent = namespaceStack.getAt(2);
					if("AlternateContent".equals(grandParent.localName))
					{
						NameMap parent = namespaceStack.getAt(1);
						if("Choice".equals(parent.localName))
						{
							if(grandParent.level != 0 && parent.level != 0)
							{
								String value;
								if(Integer.MAX_VALUE == grandParent.level)
								{
									value = parent.getValue(Integer.MAX_VALUE - parent.level);
								}
								else
								{
									value = grandParent.getValue(Integer.MAX_VALUE - parent.level);
								}
								// If that namespace has a non-empty list of known element names
								// lacking this child's local name, the Choice and AlternateContent
								// are both deselected. The Choice is then deleted on close and a
								// later Fallback is chosen.
								for (int i = 0; i < KnownNamespaces.knownNamespaces.getCount(); i++)
								{
									if(StringHelper.matchesName(value, KnownNamespaces.knownNamespaces.getItem(i).getName())
										&& KnownNamespaces.knownNamespaces.getItem(i).getItems() != NamedList
											.getEmptyList()
										&& !KnownNamespaces.knownNamespaces.getItem(i).getItems().containsItem(
											nameMap.localName))
									{
										grandParent.level = 0;
										parent.level = 0;
									}
								}
							}
						}
					}
				}
			}

			boolean markupNameFound = false;

			// Matches the element prefix against entries 2 and 3 of MARKUP_NAMES.
			switch (MARKUP_NAMES.indexOf(nameMap.prefix))
			{
				case 2: /* p */
					markupNameFound = "sp".equals(nameMap.localName) || "graphicFrame".equals(nameMap.localName)
						|| "contentPart".equals(nameMap.localName);
					break;
				case 3: /* a */
					markupNameFound = "tbl".equals(nameMap.localName);
					break;
				default:
					break;
			}

			/*
			 * For p:sp, p:graphicFrame, p:contentPart and a:tbl, restore the removed start tags of the
			 * enclosing AlternateContent and of its Choice child.
			 */
			if(markupNameFound)
			{
				// The search starts at index 2, so the element's own parent is never taken. Its
				// result equals the depth when no AlternateContent is open.
				int index = indexOfAlternateContent(namespaceStack);
				if(index < namespaceStack.getDepth())
				{
					NameMap parent = namespaceStack.getAt(index);
					if(parent.exported && parent.parent != null)
					{
						emitAlternateSegment(result, parent);
					}
					NameMap grandParent = namespaceStack.getAt(index - 1);
					if("Choice".equals(grandParent.localName) && grandParent.exported && grandParent.parent != null)
					{
						emitAlternateSegment(result, grandParent);
					}
				}
			}

			// Start tags of elements with an ignorable prefix are deleted and their span kept for
			// a later restore. Children of a restored AlternateContent are left intact.
			if(prefix != null && namespaceStack.isIgnorablePrefix(prefix))
			{
				boolean nullableParent = false;
				if(namespaceStack.getDepth() > 2)
				{
					NameMap parent = namespaceStack.getAt(1);
					if("AlternateContent".equals(parent.localName) && parent.nullable)
					{
						/*
						 * The enclosing AlternateContent start tag was restored, keep the element.
						 */
						nullableParent = true;
					}
				}
				if(!nullableParent)
				{
					nameMap.exported = true;
					Slice slice = new Slice(nameMap.minOccurs, nameMap.maxOccurs, null);
					nameMap.parent = new NodeEntry(nameMap.minOccurs, slice);
					result.deleteRange(nameMap.minOccurs, nameMap.maxOccurs - nameMap.minOccurs);
				}
			}

			/*
			 * Remove MCE and ignorable attributes, record Ignorable and ProcessContent declarations
			 */
			for (int i = 0; i < attributes.size(); i++)
			{
				// Only prefixed attributes are considered. Markup-compatibility and
				// ignorable-namespace attributes have their spans, including trailing whitespace,
				// deleted.
				EntryInfo attribute = attributes.get(i);
				if(attribute.prefix != null)
				{
					String ns = namespaceStack.lookupPrefix(attribute.prefix);
					if("http://schemas.openxmlformats.org/markup-compatibility/2006".equals(ns) || namespaceStack.isIgnorableNamespace(ns))
					{
						result.deleteRange(attribute.start, attribute.end - attribute.start);
					}
					if("http://schemas.openxmlformats.org/markup-compatibility/2006".equals(ns))
					{
						int p, p1, colon;
						// Each Ignorable prefix is resolved to its namespace and added to this
						// element's NameMap, so the declaration stays in effect until the element
						// is popped.
						if("Ignorable".equals(attribute.name))
						{
							p = 0;
							while (p < attribute.value.length())
							{
								while (p < attribute.value.length() && attribute.value.charAt(p) <= ' ')
								{
									p++;
								}
								p1 = p;
								while (p < attribute.value.length() && attribute.value.charAt(p) > ' ')
								{
									p++;
								}
								if(p <= p1)
								{
									continue;
								}
								prefix = StringHelper.substring(attribute.value, p1, p - p1);
								nameMap.addName(namespaceStack.lookupPrefix(prefix));
							}
						}
						else if("ProcessContent".equals(attribute.name))
						{
							p = 0;
							while (p < attribute.value.length())
							{
								while (p < attribute.value.length() && attribute.value.charAt(p) <= ' ')
								{
									p++;
								}
								p1 = p;
								while (p < attribute.value.length() && attribute.value.charAt(p) > ' '
									&& attribute.value.charAt(p) != ':')
								{
									p++;
								}
								// colon is the offset of ':' or of the token end, and p then moves
								// past it. For "w:p", p1 = 0, colon = 1 and p ends at 3, giving
								// prefix "w" and name "p".
								colon = p++;
								while (p < attribute.value.length() && attribute.value.charAt(p) > ' ')
								{
									p++;
								}
								// Tokens with an empty prefix or empty name are skipped, and "*"
								// is recorded as null.
								if(p > (colon + 1) && colon > p1)
								{
									name = StringHelper.substring(attribute.value, colon + 1, p - colon - 1);
									nameMap.addPattern(
										namespaceStack.lookupPrefix(StringHelper.substring(attribute.value, p1,
											colon - p1)), "*".equals(name) ? null : name);
								}
							}
						}
					}
				}
			}

			// A self-closed element has no close tag, so its entry is popped now.
			if(emptyElement != 0)
			{
				namespaceStack.pop();
			}
		}

		// The source itself is unchanged; the returned table holds the edits made against it.
		return result;
	}

	/**
	 * Re-inserts the source text of a deleted start tag at its original offset. Clearing exported
	 * stops the close tag from deleting the element, and nullable keeps its alternatives from
	 * being dropped.
	 */
	private static void emitAlternateSegment(PieceTable output, NameMap entry)
	{
		entry.exported = false;
		entry.nullable = true;
		int origin = entry.parent.value;
		output.insertSlice(null, origin, entry.parent.node.end, origin);
	}

	/**
	 * Returns the index of the nearest AlternateContent at depth 2 or above, or the stack depth
	 * when none is found.
	 */
	private static int indexOfAlternateContent(NamespaceStack namespaceStack)
	{
		int index;
		for (index = 2; index < namespaceStack.getDepth(); index++)
		{
			if("AlternateContent".equals(namespaceStack.getAt(index).localName))
			{
				break;
			}
		}
		return index;
	}
}
