/*
 * Turns element trees into HTML text and writes single CSS declarations and quoted strings. Each
 * serialize method wraps a StringWriter around a fresh msStringBuilder, calls the matching write
 * method and disposes the writer in a finally block before returning the built text. writeNode
 * hands text and comment nodes to writeElement and otherwise writes the tag itself, letting
 * container children write themselves through serializeTo with the same options and writer. Layout
 * comes from the options: isEnabled switches line breaks and tabs, getVerticalAlignment sets the
 * case of element names, getAlignment selects inline SVG and isVisible lays out declarations.
 */
package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.htmlcss.dom.CommentNode;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.elements.StyleElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.PseudoElementBase;
import com.belvovio.editor.htmlcss.dom.TextNode;
import com.belvovio.editor.htmlcss.dom.InnerTextElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// Provides static helper methods for serialization of HTML and CSS for all <see cref="ElementNode"/>, <see cref="PseudoElementBase"/> and <see cref="PlainElementBase"/> types.
/// <br/>
/// Also contains several helper methods to write some HTML and/or CSS entities to <see cref="TextWriter"/> instances.
public class HtmlCssSerializer
{

    /**
     * Maps the case code to a transform: 0 keeps the name, 1 upper-cases it with invariant rules
     * and 2 passes it to TextUtils.capitalize. Any other code throws, with the byte reported
     * unsigned, so a stored -1 shows as 255.
     */
    private static String applyRenderingCase(String input, byte renderingCase) {
        switch (renderingCase) {

            case 0:
                return input;
            case 1:
                return StringExtensions.toUpperInvariant(input);
            case 2:
                return TextUtils.capitalize(input);
            default:
                throw new InvalidEnumArgumentException("renderingCase", renderingCase & 0xff, ObjectExtensions.getType(RenderingCase.class));
        }
    }

    /**
     * A TextNode yields its text, or an empty string when that is null. A CommentNode yields its
     * comment inside comment delimiters, so a null comment gives an empty comment tag. Any other
     * PseudoElementBase subtype throws InvalidOperationException naming its type.
     */
    private static String pseudoElementText(PseudoElementBase element)
    {
        String content;
        if (Operators.is(element, TextNode.class)) {
            TextNode textNode = (TextNode)element;
            content = textNode.getTextContent() == null ? StringExtensions.Empty : textNode.getTextContent();
        } else if (Operators.is(element, CommentNode.class)) {
            CommentNode comment = (CommentNode)element;
            content = StringExtensions.format("{0}{1}{2}", "<!--", comment.getComment() == null ? StringExtensions.Empty : comment.getComment(), "-->");
        } else {
            throw new InvalidOperationException(StringExtensions.concat(new String[]{"Specified implementation of the 'PseudoElementBase' base type ('", ObjectExtensions.getType(element).getFullName(), "') is unknown and thus is not supported"}));
        }
        return content;
    }

    public static msStringBuilder serializeElement(PseudoElementBase targetElement, boolean indent)
    {
        if (targetElement == null) {
            throw new NullPointerException("targetElement");
        }
        msStringBuilder builder = new msStringBuilder();
        StringWriter output = new StringWriter(builder);
        // The finally block disposes the writer even when writing throws; on success the builder
        // still holds the written text and is returned.
        try {
            writeElement(targetElement, indent, output);
        } finally {
            if (output != null) {
                output.dispose();
            }
        }
        return builder;
    }

    public static void writeElement(PseudoElementBase targetElement, boolean indent, TextWriter output)
    {
        if (targetElement == null) {
            throw new NullPointerException("targetElement");
        }
        String content = pseudoElementText(targetElement);
        if (!indent) {
            output.write(content);
        } else {
            // Indents with depth minus one tabs, so depth 3 gives two tabs and depth 1 gives none,
            // then ends the text with a line break.
            output.write(StringExtensions.newString('\t', (byte)((targetElement.getDepth() & 0xff) - 1) & 0xff));
            output.write(content);
            output.writeLine();
        }
    }

    public static msStringBuilder serializeNode(ElementNode targetElement, SerializationOptions serializationOptions)
    {
        msStringBuilder builder = new msStringBuilder();
        StringWriter output = new StringWriter(builder);
        try {
            writeNode(targetElement, serializationOptions, output);
        } finally {
            if (output != null) {
                output.dispose();
            }
        }
        return builder;
    }

    public static void writeNode(ElementNode targetElement, SerializationOptions serializationOptions, TextWriter output)
    {
        if (targetElement == null) {
            throw new NullPointerException("targetElement");
        }
        if (serializationOptions == null) {
            throw new NullPointerException("serializationOptions");
        }
        if (output == null) {
            throw new NullPointerException("output");
        }
        // Text and comment nodes go to writeElement with isEnabled as the indent flag. Anything
        // else must be an HtmlElement, or the cast below throws ClassCastException.
        if (Operators.is(targetElement, PseudoElementBase.class)) {
            writeElement((PseudoElementBase)targetElement, serializationOptions.isEnabled(), output);
            return;
        }
        HtmlElement element = (HtmlElement)targetElement;
        // The case of element names comes from getVerticalAlignment, which SerializationOptions2
        // backs with its renderingCase field.
        String elementName = applyRenderingCase(element.getElementName(), serializationOptions.getVerticalAlignment());
        // Computed once and reused before the end tag of style and container elements, so start
        // and end tags line up.
        String indentText = StringExtensions.newString('\t', (byte)((element.getDepth() & 0xff) - 1) & 0xff);
        if (serializationOptions.isEnabled()) {
            output.write(indentText);
        }
        // An image holding an SvgImage is written as its raw XML in place of a tag when
        // getAlignment returns 1 (svgRenderMode in SerializationOptions2, which createDefault
        // sets). The indent has already been written, attributes are skipped, and this path ends
        // its own line before returning.
        if (Operators.is(element, ImageElement.class) && Operators.is(((ImageElement)element).getImageResource(), SvgImage.class) && serializationOptions.getAlignment() == 1) {
            String svgBody = ((SvgImage)((ImageElement)element).getImageResource()).getXmlContent();
            output.write(svgBody);
            if (serializationOptions.isEnabled()) {
                output.writeLine();
            }
            return;
        }
        output.write('<');
        output.write(elementName);
        // The separating space is written only when attributes exist, so an element with none
        // gives "<br />" rather than a double space.
        if (element.getAttributes().hasAttributes()) {
            output.write(' ');
            element.getAttributes().serializeTo(serializationOptions, output);
        }
        // The StyleElement test runs before the others, so a style element takes this path even if
        // it also matches a later type. Its inner text goes out unescaped between the tags; with
        // indentation on it sits on its own lines and the end tag is indented again.
        if (Operators.is(element, StyleElement.class)) {
            StyleElement elementStyle = (StyleElement)element;
            output.write('>');
            if (serializationOptions.isEnabled()) {
                output.writeLine();
            }
            if (elementStyle.getInnerText() != null) {
                output.write(elementStyle.getInnerText());
            }
            if (serializationOptions.isEnabled()) {
                output.writeLine();
                output.write(indentText);
            }
            output.write("</");
            output.write(elementName);
            output.write('>');
        } else if (Operators.is(element, InnerTextElement.class)) {
            InnerTextElement elementText = (InnerTextElement)element;
            output.write('>');
            String text = elementText.getInnerText();
            // Blank inner text is dropped, so whitespace-only content gives an empty element such
            // as "<b></b>". Other text is written as-is, with no line breaks.
            if (!TextUtils.isBlank(text)) {
                output.write(text);
            }
            output.write("</");
            output.write(elementName);
            output.write('>');
        } else if (Operators.is(element, PlainElementBase.class)) {
            // Plain elements close themselves and get no end tag.
            output.write(" />");
        } else if (Operators.is(element, ContainerElement.class)) {
            ContainerElement elementContainer = (ContainerElement)element;
            output.write('>');
            // A line break follows the start tag unless the container's only child is a text node.
            // An empty container gets no break either.
            if (serializationOptions.isEnabled() && (elementContainer.getChildCount() > 1 || elementContainer.getChildCount() == 1 && !Operators.is(elementContainer.getFirstChild(), TextNode.class))) {
                output.writeLine();
            }
            boolean simpleOutput = false;
            if (elementContainer.hasChildren()) {
                // A single text child is written inline without an indent, and simpleOutput then
                // suppresses the indent before the end tag, giving "<p>Hi</p>" on one line.
                if (serializationOptions.isEnabled() && elementContainer.getChildCount() == 1 && Operators.is(elementContainer.getFirstChild(), TextNode.class)) {
                    simpleOutput = true;
                    writeElement((TextNode)elementContainer.getFirstChild(), false, output);
                } else {
                    // Each child writes itself through serializeTo with the same options and
                    // writer.
                    for (ElementNode it : elementContainer.getChildNodes()) {
                        it.serializeTo(serializationOptions, output);
                    }
                }
            }
            if (serializationOptions.isEnabled() && !simpleOutput) {
                output.write(indentText);
            }
            output.write("</");
            output.write(elementName);
            output.write('>');
        }
        // With indentation on, the element's line ends here.
        if (serializationOptions.isEnabled()) {
            output.writeLine();
        }
    }

    public static String serializeDeclaration(String name, String value, SerializationOptions serializationOptions)
    {
        msStringBuilder builder = new msStringBuilder();
        StringWriter output = new StringWriter(builder);
        try {
            writeDeclaration(name, value, serializationOptions, output);
        } finally {
            if (output != null) {
                output.dispose();
            }
        }
        return builder.toString();
    }

    public static void writeDeclaration(String propertyName, String value, SerializationOptions serializationOptions, TextWriter output)
    {
        // A blank property name (null, empty or whitespace) throws ArgumentException; the value is
        // not checked.
        if (TextUtils.isBlank(propertyName)) {
            throw new ArgumentException("Cannot serialize declaration with NULL, empty or whitespaces property name", "propertyName");
        }
        // isVisible (prettyPrint in SerializationOptions2) adds a leading tab and a trailing line
        // break. For example, "color" and "red" give a tab, "color: red; " and a newline; without
        // it the output is just "color: red; ".
        if (serializationOptions.isVisible()) {
            output.write('\t');
        }
        output.write(propertyName);
        output.write(": ");
        output.write(value);
        output.write("; ");
        if (serializationOptions.isVisible()) {
            output.writeLine();
        }
    }

    public static String stripQuotes(String text)
    {
        if (TextUtils.isBlank(text)) {
            return text;
        }
        // Text is unwrapped only when its first and last characters are the same kind of quote,
        // double or single. Mixed ends, such as a double quote at the start and a single quote at
        // the end, are returned unchanged, as is blank text.
        if (text.charAt(0) == QuoteType.DoubleQuote.getCharacter() && text.charAt(text.length() - 1) == QuoteType.DoubleQuote.getCharacter() || text.charAt(0) == QuoteType.SingleQuote.getCharacter() && text.charAt(text.length() - 1) == QuoteType.SingleQuote.getCharacter()) {
            return StringExtensions.substring(text, 1, text.length() - 2);
        } else {
            return text;
        }
    }

    public static String wrapInQuotes(String input, int quoteChar)
    {
        if (StringExtensions.isNullOrEmpty(input)) {
            throw new ArgumentException("Input string cannot be NULL or empty", "input");
        }
        // The int code is cast to char and placed at both ends. Quotes inside the input are not
        // escaped, and null or empty input throws.
        return StringExtensions.concat((char)quoteChar, input, (char)quoteChar);
    }
}
