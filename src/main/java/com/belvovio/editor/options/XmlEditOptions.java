package com.belvovio.editor.options;

import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

import java.nio.charset.Charset;

/**
 * Represents options that will be applied for building Abstract Document Model (ADM) from input XML.
 */
public final class XmlEditOptions implements IEditOptions
{
    /**
     * Created once and final. There are no setters, so callers configure these nested options
     * through the objects returned by the getters.
     */
    private final XmlFormatOptions formatOptions = new XmlFormatOptions();

    private final XmlHighlightOptions highlightOptions = new XmlHighlightOptions();
    
    /**
     * Defaults to double quote. The setter stores any value unchecked, including null.
     */
    private QuoteType attributeValuesQuoteType = QuoteType.DoubleQuote;

    /**
     * Null until set. getEncoding converts on every call, while getEncodingInternal returns the
     * stored value unchanged.
     */
    private Encoding encoding;
    /**
     * All four flags default to false until their setters are called.
     */
    private boolean fixIncorrectStructure;
    private boolean recognizeUris;
    private boolean recognizeEmails;
    private boolean trimTrailingWhitespaces;

    /**
     * Gets the text encoding which will be used when reading document from a disk.
     *
     * @return {Charset} The encoding.
     */
    public final Charset getEncoding()
    {
        return Encoding.toJava(getEncodingInternal());
    }

    public Encoding getEncodingInternal() {
        return encoding;
    }

    /**
     * Sets the text encoding which will be used when reading document from a disk.
     *
     * @param value The encoding.
     */
    public final void setEncoding(Charset value)
    {
        setEncodingInternal(Encoding.fromJava(value));
    }

    public void setEncodingInternal(Encoding value) {
        encoding = value;
    }

    /**
     * Defines should wrong and incomplete structure elements in XML be recovered
     * to correct or not, by throwing away some elements, which will allow to import
     * rest of the file successfully.
     *
     * @return {boolean} True if incorrectly structured open and closer tags or namespace declarations
     * should be fixed; False if for these errors fatal XML structure error should be produced.
     */
    public final boolean getFixIncorrectStructure() {
        return fixIncorrectStructure;
    }

    /**
     * Defines should wrong and incomplete structure elements in XML be recovered
     * to correct or not, by throwing away some elements, which will allow to import
     * rest of the file successfully.
     *
     * @param value True if incorrectly structured open and closer tags or namespace declarations
     * should be fixed; False if for these errors fatal XML structure error should be produced.
     */
    public final void setFixIncorrectStructure(boolean value) {
        fixIncorrectStructure = value;
    }

    /**
     * Toggles, should all URIs be recognized in XML or not.
     *
     * @return {boolean} Flag to indicate, should URIs be recognized.
     */
    public final boolean getRecognizeUris() {
        return recognizeUris;
    }

    /**
     * Toggles, should all URIs be recognized in XML or not.
     *
     * @param value Flag to indicate, should URIs be recognized.
     */
    public final void setRecognizeUris(boolean value) {
        recognizeUris = value;
    }

    /**
     * Toggles, should all e-mail addresses be recognized in XML or not.
     *
     * @return {boolean} Flag to indicate, should e-mail addresses be recognized.
     */
    public final boolean getRecognizeEmails() {
        return recognizeEmails;
    }

    /**
     * Toggles, should all e-mail addresses be recognized in XML or not.
     *
     * @param value Flag to indicate, should e-mail addresses be recognized.
     */
    public final void setRecognizeEmails(boolean value) {
        recognizeEmails = value;
    }

    /**
     * Toggles, whether to trim empty spaces at the end of an XML line or not.
     *
     * @return {boolean} Flag which indicates should ending whitespace characters be trimmed.
     */
    public final boolean getTrimTrailingWhitespaces() {
        return trimTrailingWhitespaces;
    }

    /**
     * Toggles, whether to trim empty spaces at the end of an XML line or not.
     *
     * @param value Flag which indicates should ending whitespace characters be trimmed.
     */
    public final void setTrimTrailingWhitespaces(boolean value) {
        trimTrailingWhitespaces = value;
    }

    /**
     * Represents user's choice of which quote type (single or double) to use when
     * writing imported XML elements' attribute values. Default is double quote.
     *
     * @return Quote type for attribute values in imported (or otherwise parsed)
     * XML document.
     */
    public final QuoteType getAttributeValuesQuoteType() {
        return attributeValuesQuoteType;
    }

    /**
     * Represents user's choice of which quote type (single or double) to use when
     * writing imported XML elements' attribute values. Default is double quote.
     *
     * @param value Quote type for attribute values in imported (or otherwise parsed)
     * XML document.
     */
    public final void setAttributeValuesQuoteType(QuoteType value) {
        attributeValuesQuoteType = value;
    }

    /**
     * Returns the held object itself, not a copy, so settings made on it belong to these edit
     * options.
     */
    public final XmlHighlightOptions getHighlightOptions()
    {
        return highlightOptions;
    }

    public final XmlFormatOptions getFormatOptions()
    {
        return formatOptions;
    }
}
