package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.HtmlElementBase;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.css.selectors.PseudoElement;
import com.belvovio.editor.htmlcss.dom.PseudoText;
import com.belvovio.editor.htmlcss.dom.RawTextElement;
import com.belvovio.editor.htmlcss.dom.AttributedElement;
import com.belvovio.editor.htmlcss.dom.PseudoComment;
import com.belvovio.editor.htmlcss.elements.HtmlRootElement;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.dom.InnerTextElement;
import com.belvovio.editor.htmlcss.elements.AudioElement;
import com.belvovio.editor.htmlcss.utils.StringChecks;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/** 
 Serializes HTML elements, pseudo elements and CSS declarations to text output
*/
public class HtmlElementSerializer
{
	/** 
	 Applies the specified rendering case to input HTML element
	 
	 @param text Input text
	 @param renderingCase Rendering case
	 @return String rendered according to specified rendering case
	*/
	private static String applyRenderingCase(String text, int renderingCase)
	{
		// Codes 0, 1 and 2 mean unchanged, upper case and lower case using the invariant culture.
		// Any other code falls through to the exception below.
		switch (renderingCase)
		{
			case 0:
			{
				return text;
			}
			case 1:
			{
				return StringExtensions.toUpperInvariant(text);
			}
			case 2:
			{
				return StringChecks.toLowerInvariant(text);
			}
			default:
				break;
		}
		
		throw new com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException("renderingCase", renderingCase &0xFF, ObjectExtensions.getType(TagRenderingCase.class));
	}

	/** 
	 Gets the final string presentation of a pseudo element
	 
	 @param pseudoElement Input pseudo element object
	 @return Final HTML text that corresponds to a target pseudo element
	*/
	private static String getPseudoElementText(PseudoElement pseudoElement)
	{
		String html;
		// Only PseudoText and PseudoComment are supported, and any other subclass throws. Null
		// text or comment content is written as nothing rather than failing.
		if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(pseudoElement, PseudoText.class))
		{
			// text content holds the final HTML text data
			PseudoText pseudoText = (PseudoText)pseudoElement;
			html = pseudoText.getTextContent() == null ? StringExtensions.Empty : pseudoText.getTextContent();
		}
		else if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(pseudoElement, PseudoComment.class))
		{
			PseudoComment pseudoComment = (PseudoComment)pseudoElement;
			// A null comment still produces an empty comment "<!---->". A comment " x " becomes
			// "<!-- x -->".
			html = StringExtensions.format("{0}{1}{2}", "<!--", pseudoComment.getComment() == null ? StringExtensions.Empty : pseudoComment.getComment(), "-->");
		}
		else
		{
			throw new com.belvovio.editor.exception.InvalidOperationException(com.belvovio.editor.internal.c.a.ms.System.StringExtensions.concat("Specified implementation of the 'PseudoElementBase' base type ('", ObjectExtensions.getType(pseudoElement).getFullName(), "') is unknown and thus is not supported"));
		}
		
		return html;
	}

	/** 
	 Serializes the input HTML Junk element to target string object
	 
	 @param targetElement Target element
	 @param saveFormattedCode Whether to save the formatted version of final HTML document
	 @return String that contains serialized element
	*/
	public static msStringBuilder serializeElementToString(PseudoElement targetElement, boolean saveFormattedCode)
	{
		if (targetElement == null)
			throw new NullPointerException("targetElement");
		
		msStringBuilder sb = new msStringBuilder();
		StringWriter writer = new StringWriter(sb);
		try
		{
			HtmlElementSerializer.writeElement(targetElement, saveFormattedCode, writer);
		}
		finally
		{
			if (writer != null)
				writer.dispose();
		}
		
		// The builder, not the writer, is returned, so the text is still available after the
		// writer is disposed.
		return sb;
	}

	/** 
	 Writes the input HTML Junk object to output text writer
	 
	 @param targetElement Target element
	 @param saveFormattedCode Whether to save the formatted version of final HTML document
	 @param output Target text writer with its underlying stream, where all output will be written
	*/
	public static void writeElement(PseudoElement targetElement, boolean saveFormattedCode, TextWriter output)
	{
		if (targetElement == null)
			throw new NullPointerException("targetElement");
		
		String textData = HtmlElementSerializer.getPseudoElementText(targetElement);
		// Formatted output indents with nesting level minus one tabs. The level is treated as an
		// unsigned byte, so level 1 gives no tabs, level 3 gives two, and level 0 wraps to 255.
		if (!saveFormattedCode)
		{
			output.write(textData);
		}
		else
		{
			// else - formatted text - pad the data according to current nesting level
			output.write(StringExtensions.newString('\t', (byte) ((targetElement.getNestingLevel() & 0xFF) - 1) & 0xFF));
			output.write(textData);
			// Each formatted pseudo element ends its own line. Unformatted output has no separator
			// between elements.
			output.write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment.get_NewLine());
		}
	}

	/** 
	 Serializes the input HTML DOM tree to target string
	 
	 @param targetNode Target node data
	 @param serializationOptions Options that specify the style of serialization
	 @return String that contains serialized HTML tree
	*/
	public static msStringBuilder serializeNodeToString(ElementNode targetNode, SerializationOptions serializationOptions)
	{
		// Null arguments are rejected by writeNode, not here.
		msStringBuilder sb = new msStringBuilder();
		StringWriter writer = new StringWriter(sb);
		try
		{
			HtmlElementSerializer.writeNode(targetNode, serializationOptions, writer);
		}
		finally
		{
			if (writer != null)
				writer.dispose();
		}
		
		return sb;
	}

	/** 
	 Saves the nested HTML document tree to output writer
	 
	 @param targetElement Target node data
	 @param serializationOptions Options that specify the style of serialization
	 @param output Target text writer with its underlying stream, where all output will be written
	*/
	public static void writeNode(ElementNode targetElement, SerializationOptions serializationOptions, TextWriter output)
	{
		if (targetElement == null)
			throw new NullPointerException("targetElement");
		if (serializationOptions == null)
			throw new NullPointerException("serializationOptions");
		if (output == null)
			throw new NullPointerException("output");
		
		// call overload
		// just return the pseudo element's stored text as it is
		{
			// Pseudo elements ignore tag case and indent size. Only the spaces-normalized flag
			// decides whether they are padded and followed by a newline.
			PseudoElement pseudoElement = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(targetElement, PseudoElement.class);
			if (pseudoElement != null)
			{
				HtmlElementSerializer.writeElement(pseudoElement, serializationOptions.isSpacesNormalized(), output);
				return;
			}
			
		}
		// Every node that is not a pseudo element must be an HtmlElementBase, or this cast throws.
		HtmlElementBase targetNode = (HtmlElementBase)targetElement;

		// write in upper or lower case, according to options
		String textData = HtmlElementSerializer.applyRenderingCase(targetNode.getElementName(), serializationOptions.getHtmlTagCase());

		// padding is used for formatted HTML presentation
		String padding = StringExtensions.newString('\t', (byte) ((targetNode.getNestingLevel() & 0xFF) - 1) & 0xFF);
		// Padding comes before the SVG check, so inline SVG content is indented like a tag.
		if (serializationOptions.isSpacesNormalized())
		{
			// pad the line if necessary
			output.write(padding);
		}

		ImageElement imageJunk;
		SvgImage svgResource = null;
		// An image whose resource is an SvgImage is replaced by its raw XML, with no tag or
		// attributes, but only when the indent size is exactly 1. Otherwise it is written as an
		// ordinary tag.
		if ((imageJunk = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(targetNode, ImageElement.class)) != null && com.belvovio.editor.internal.c.a.ms.lang.Operators.is(imageJunk.getImageResource(), SvgImage.class) && ((svgResource = (SvgImage)imageJunk.getImageResource()) != null && serializationOptions.getIndentSize() == 1))
		{
			output.write(svgResource.getXmlContent());
			if (serializationOptions.isSpacesNormalized())
			{
				output.write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment.get_NewLine());
			}
			// This returns before the shared trailing newline at the end of the method, which is
			// why the newline is written here.
			return;
		}

		// The branches below are tried in order: inner text, raw text, attributed, then container.
		// The first match decides how the element is closed.
		output.write('<');

		// write tag name
		output.write(textData);

		// write attribute data
		if (targetNode.getAttributes().hasAttributes())
		{
			output.write(' ');
			targetNode.getAttributes().writeAttributes(serializationOptions, output);
		}

		InnerTextElement innerTextElement;
		// In formatted mode the inner text sits on its own line between the tags, and the end tag
		// is indented. Null inner text is skipped.
		if ((innerTextElement = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(targetNode, InnerTextElement.class)) != null)
		{
			// just write inner text content to output, without converting or
			// modification
			output.write('>');

			// write inner text of the element
			if (serializationOptions.isSpacesNormalized())
				output.write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment.get_NewLine());

			if (innerTextElement.getInnerText() != null)
			{
				output.write(innerTextElement.getInnerText());
			}

			if (serializationOptions.isSpacesNormalized())
			{
				output.write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment.get_NewLine());
				output.write(padding);
			}
			output.write("</");
			output.write(textData);
			output.write('>');
		}
		else
		{
			RawTextElement rawTextElement;
			// Raw text never gets newlines or padding, even in formatted mode. Whitespace-only
			// text is dropped, so "  " yields "<tag></tag>".
			if ((rawTextElement = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(targetNode, RawTextElement.class)) != null)
			{
				// just write inner text content to output, without converting or
				// modification
				output.write('>');
				// write inner text of the element
				String innerText = rawTextElement.getInnerText();
				if (!StringChecks.isNullOrWhitespace(innerText))
				{
					output.write(innerText);
				}

				output.write("</");
				output.write(textData);
				output.write('>');
			}
			else
			{
				AttributedElement attributedElement;
				if ((attributedElement = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(targetNode, AttributedElement.class)) != null)
				{
					// Attributed elements have no content and are written self-closing with no end
					// tag.
					output.write(" />");
				}
				else
				{
					ContainerElement containerElement;
					if ((containerElement = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(targetNode, ContainerElement.class)) != null)
					{
						output.write('>');
						if (serializationOptions.isSpacesNormalized())
						{
							// A newline follows the start tag unless the only child is pseudo
							// text, so "<p>text</p>" stays on one line. With no children no
							// newline is written, and the padding lands between the tags.
							if (containerElement.getChildCount() > 1 || (containerElement.getChildCount() == 1 && !com.belvovio.editor.internal.c.a.ms.lang.Operators.is(containerElement.getFirstChild(), PseudoText.class)))
								output.write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment.get_NewLine());
						}

						// write child elements
						boolean hasWrittenText = false;
						if (containerElement.hasChildren())
						{
							// A lone text child is written unformatted so no tabs or newlines are
							// added into the text. hasWrittenText then suppresses the padding
							// before the end tag.
							if (serializationOptions.isSpacesNormalized() && containerElement.getChildCount() == 1 && com.belvovio.editor.internal.c.a.ms.lang.Operators.is(containerElement.getFirstChild(), PseudoText.class))
							{
								// if the only child is a pseudo text child, just write it as
								// it is (without formatting intervention)
								HtmlElementSerializer.writeElement((PseudoText)containerElement.getFirstChild(), false, output);

								hasWrittenText = true;
							}
							else
							{
								// write down all nested elements
								Iterator iterator = containerElement.getChildren().iterator();
								while (iterator.hasNext())
									((ElementNode)iterator.next()).writeTo(serializationOptions, output);
							}

						}

						// pad the line if necessary
						if (serializationOptions.isSpacesNormalized() && !hasWrittenText)
							output.write(padding);

						// close the element
						output.write("</");
						output.write(textData);
						output.write('>');
					}
				}
			}
		}

		// Every element, including text-only ones, ends its line in formatted mode.
		if (serializationOptions.isSpacesNormalized())
			output.write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment.get_NewLine());

	}

	/** 
	 Outputs the HTML DOM tree using specified formatting options
	 
	 @param documentElement Target element to be written to output writer
	 @param options Options that configure the output format
	 @param output Target text writer with its underlying stream, where all output will be written
	*/
	public static void writeNodeWithOptions(ElementNode documentElement, com.belvovio.editor.options.HtmlSaveOptions options, TextWriter output)
	{
		// just return the pseudo element's stored text as it is
		{
			PseudoElement pseudoElement;
			// Pseudo elements are written verbatim here, never padded or followed by a newline.
			if ((pseudoElement = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(documentElement, PseudoElement.class)) != null)
			{
				HtmlElementSerializer.writeElement(pseudoElement, false, output);
				return;
			}
			
		}
		// These settings drive attribute writing below: no space before close, no comment prefix,
		// and the quote character chosen in the save options.
		ElementSerializationDefaults settings = new ElementSerializationDefaults();
		settings.setSpaceBeforeClose(false);
		settings.setCommentPrefix(null);
		settings.setAttributeQuoteCode(options.getAttributeValueDelimiter());

		HtmlElementBase source = (HtmlElementBase)documentElement;
		{
			// handle src attr
			ImageElement res;
			if ((res = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(source, ImageElement.class)) != null)
			{
				// SVG images are replaced by their raw XML regardless of indent size and return at
				// once. Their attributes, settings and the saving callback are all skipped.
				if (res.getImageResource() != null && ImageType.op_Equality(res.getImageResource().getType(), ImageType.getSvg()))
				{
					SvgImage svg = (SvgImage)res.getImageResource();
					output.write(svg.getXmlContent());
					return;
				}

				// The current source is the fallback: with no image resource it is written back
				// unchanged as src.
				String stringSrc = res.getSource();
				res.applySettings(settings);
				if (res.getImageResource() != null)
				{
					try
					{
						// The callback's return value becomes src. Any RuntimeException, including
						// one raised because the callback is null, falls back to the existing
						// source when it is not blank, otherwise to the resource's file name with
						// extension.
						stringSrc = options.getSavingCallback().saveOneResource(res.getImageResource());
					}
					catch (RuntimeException ex)
					{
						stringSrc = !StringChecks.isNullOrWhitespace(res.getSource()) ? res.getSource() : res.getImageResource().getFilenameWithExtension();
					}

				}

				// write attribute data
				res.getAttributes().setAttribute("src", stringSrc);
			}
			else
			{
				// handle src attr
				AudioElement resa;
				// Audio uses the same src handling as images, with the MP3 resource. An element
				// that is neither image nor audio must be an HtmlRootElement, since it is cast to
				// apply the settings.
				if ((resa = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(source, AudioElement.class)) != null)
				{
					String stringSrc = resa.getSrc();
					resa.applySettings(settings);
					if (resa.getMp3Audio() != null)
					{
						try
						{
							stringSrc = options.getSavingCallback().saveOneResource(resa.getMp3Audio());
						}
						catch (RuntimeException ex)
						{
							stringSrc = !StringChecks.isNullOrWhitespace(resa.getSrc()) ? resa.getSrc() : resa.getMp3Audio().getFilenameWithExtension();
						}

					}

					// write attribute data
					resa.getAttributes().setAttribute("src", stringSrc);
				}
				else
				{
					// simple node - only apply the settings
					((HtmlRootElement)source).applySettings(settings);
				}
			}
		}

		// write in upper or lower case, according to options
		String textData = HtmlElementSerializer.applyRenderingCase(source.getElementName(), options.getHtmlTagCase());

		// just write as is
		output.write('<');

		// write tag name
		output.write(textData);

		// write attribute data
		if (source.getAttributes().hasAttributes())
		{
			output.write(' ');
			// Attributes use the settings built above, not SerializationOptions.
			source.getAttributes().writeAttributes(settings, output);
		}

		{
			RawTextElement rawTextElement;
			// Only raw text, attributed and container elements are handled here, with no
			// formatting in any branch. Any other HtmlElementBase throws.
			if ((rawTextElement = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(source, RawTextElement.class)) != null)
			{
				// just write inner text content to output without modification
				output.write('>');
				// write inner text of the element
				String innerText = rawTextElement.getInnerText();
				if (!StringChecks.isNullOrWhitespace(innerText))
				{
					output.write(innerText);
				}

				output.write("</");
				output.write(textData);
				output.write('>');
			}
			else
			{
				AttributedElement attributed;
				if ((attributed = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(source, AttributedElement.class)) != null)
				{
					output.write(" />");
				}
				else
				{
					ContainerElement root;
					if ((root = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(source, ContainerElement.class)) != null)
					{
						// write down internal elements
						output.write('>');
						if (root.hasChildren())
						{
							Iterator iterator = root.getChildren().iterator();
							try
							{
								// Children recurse through this method, so nested images and audio
								// also pass through the saving callback.
								while (iterator.hasNext())
									writeNodeWithOptions((ElementNode)iterator.next(), options, output);
							}
							finally
							{
								// The iterator is disposed only when it implements IDisposable.
								if (Operators.is(iterator, IDisposable.class))
									((IDisposable)iterator).dispose();
							}

						}
						output.write("</");
						output.write(textData);
						output.write('>');
					}
					else
					{
						throw new com.belvovio.editor.exception.InvalidOperationException(StringExtensions.format("Internal error - Unknown implementation of HtmlElementBase has occured: '{0}'", ObjectExtensions.getType(source).getFullName()));
					}
				}
			}
		}
	}

	/** 
	 Serializes a single html declaration to string object
	 
	 @param propertyName Name of a CSS property
	 @param pureValue Value of the CSS property
	 @param serializationOptions Serialization settings
	 @return String 
	*/
	public static String serializeDeclaration(String propertyName, String pureValue, SerializationOptions serializationOptions)
	{
		msStringBuilder sb = new msStringBuilder();
		StringWriter sw = new StringWriter(sb);
		try
		{
			HtmlElementSerializer.writeDeclaration(propertyName, pureValue, serializationOptions, sw);
		}
		finally
		{
			if (sw != null)
				sw.dispose();
		}
		
		return sb.toString();
	}

	/** 
	 Serializes a single html declaration to output text writer
	 
	 @param propertyName Name of a CSS property
	 @param pureValue Value of the CSS property
	 @param serializationOptions Serialization settings
	 @param output Target text writer with its underlying stream, where all output will be written
	*/
	public static void writeDeclaration(String propertyName, String pureValue, SerializationOptions serializationOptions, TextWriter output)
	{
		// property name must be a string with some content
		if (StringChecks.isNullOrWhitespace(propertyName))
			throw new com.belvovio.editor.internal.c.a.ms.System.ArgumentException("Cannot serialize declaration with NULL, empty or whitespaces property name", "propertyName");

		// formatted output
		if (serializationOptions.isCssInlined())
			output.write('\t');

		// just write the declaration to output, by its parts
		output.write(propertyName);
		// For ("color", "red") this writes "color: red; ". When CSS is inlined, a leading tab and
		// a line end are added. The value is written as given.
		output.write(": ");
		output.write(pureValue);
		output.write("; ");
		if (serializationOptions.isCssInlined())
			output.writeLine();

	}

	/** 
	 Strips the quote symbols from the specified input string
	 
	 @param input Input string
	 @return String without any quoting in input
	*/
	public static String stripQuotes(String input)
	{
		// Null, empty and whitespace-only input is returned as is.
		if (StringChecks.isNullOrWhitespace(input))
			return input;

		// find possible quote characters and reduce them
		if ((input.charAt(0) == QuoteType.DoubleQuote.getCharacter() && input.charAt(input.length() - 1) == QuoteType.DoubleQuote.getCharacter()) || (input.charAt(0) == QuoteType.SingleQuote.getCharacter() && input.charAt(input.length() - 1) == QuoteType.SingleQuote.getCharacter()))
		{
			// This strips one matching pair only. The arguments are start and length, so "abc"
			// wrapped in double quotes (length 5) gives start 1, length 3, which is abc. Mixed
			// quotes such as 'abc" are left intact.
			return StringExtensions.substring(input, 1, input.length() - 2);
		}

		return input;
	}

	/** 
	 Wraps the specified input string into specified quotes and returns the wrapped string
	 
	 @param input Any input string
	 @param quoteCode Type of quote, by its code
	 @return String wrapped by specified quotes
	*/
	public static String wrapInQuotes(String input, int quoteCode)
	{
		// Empty input is rejected, but whitespace-only input is wrapped. quoteCode is a character
		// code, cast to char for both ends.
		if (StringExtensions.isNullOrEmpty(input))
			throw new com.belvovio.editor.internal.c.a.ms.System.ArgumentException("Input string cannot be NULL or empty", "input");

		// wrap properly
		return StringExtensions.concat((char)quoteCode, input, (char)quoteCode);
	}
}
