/*
 * Mutable holder for serializer settings behind the SerializationOptions interface. Each interface
 * getter returns one field whose setter has a different name; for example, isEnabled returns
 * indentMarkup and getAlignment returns svgRenderMode. To change a setting, find its getter by the
 * field it returns. The constructor fills both quote codes from QuoteType, createDefault turns on
 * a preset, and copy builds a new instance field by field for deepClone.
 */
package com.belvovio.editor.htmlcss.serialization;

public class SerializationOptions2 implements SerializationOptions {
    private boolean compactOutput;
    private String commentPrefix;
    private boolean sortAttributes;
    private String commentSuffix;
    private boolean lowerCaseNames;
    private String encodingName;
    private boolean keepComments;
    private String indentUnit;
    private byte svgRenderMode;
    private int doubleQuoteCode;
    private int singleQuoteCode;
    private byte renderingCase;
    private boolean prettyPrint;
    private boolean indentMarkup;

    /**
     * Only the quote codes get values here. Booleans start false, strings null and both byte codes
     * 0, so renderingCase 0 leaves element names unchanged in HtmlCssSerializer.
     */
    public SerializationOptions2()
    {
        setDoubleQuoteCode(QuoteType.DoubleQuote.getCode());
        setSingleQuoteCode(QuoteType.SingleQuote.getCode());
    }

    /**
     * Turns on compactOutput, sortAttributes, keepComments and lowerCaseNames, and sets
     * svgRenderMode to 1, which HtmlCssSerializer reads through getAlignment to write SVG images
     * inline. indentMarkup and prettyPrint stay false, so the serializer adds no line breaks or
     * tabs.
     */
    public static SerializationOptions2 createDefault()
    {
        SerializationOptions2 options = new SerializationOptions2();
        options.setCompactOutput(true);
        options.setSortAttributes(true);
        options.setKeepComments(true);
        options.setLowerCaseNames(true);
        options.setSvgRenderMode((byte)1);
        return options;
    }

    @Override
    public final boolean isFontEmbedded() {
        return this.compactOutput;
    }

    public final void setCompactOutput(boolean value)  {
        this.compactOutput = value;
    }

    @Override
    public final String getFontName() {
        return this.commentPrefix;
    }

    public final void setCommentPrefix(String value) {
        this.commentPrefix = value;
    }

    @Override
    public final boolean isUnderlined() {
        return this.sortAttributes;
    }

    public final void setSortAttributes(boolean value) {
        this.sortAttributes = value;
    }

    @Override
    public final String getColorValue() {
        return this.commentSuffix;
    }

    public final void setCommentSuffix(String value)  {
        this.commentSuffix = value;
    }

    @Override
    public final boolean isItalic() {
        return this.lowerCaseNames;
    }

    public final void setLowerCaseNames(boolean value) {
        this.lowerCaseNames = value;
    }

    @Override
    public final String getFontFamily() {
        return this.encodingName;
    }

    public final void setEncodingName(String value) {
        this.encodingName = value;
    }

    @Override
    public final boolean isStrikethrough() {
        return this.keepComments;
    }

    public final void setKeepComments(boolean value)  {
        this.keepComments = value;
    }

    @Override
    public final String getLanguage() {
        return this.indentUnit;
    }

    public final void setIndentUnit(String value)  {
        this.indentUnit = value;
    }

    /**
     * HtmlCssSerializer compares this with 1 to choose inline SVG output.
     */
    @Override
    public final byte getAlignment() {
        return this.svgRenderMode;
    }

    public final void setSvgRenderMode(byte value)  {
        this.svgRenderMode = value;
    }

    @Override
    public final int getIndentLevel() {
        return this.doubleQuoteCode;
    }

    public final void setDoubleQuoteCode(int value)  {
        this.doubleQuoteCode = value;
    }

    @Override
    public final int getLineHeight() {
        return this.singleQuoteCode;
    }

    public final void setSingleQuoteCode(int value)  {
        this.singleQuoteCode = value;
    }

    /**
     * HtmlCssSerializer passes this to applyRenderingCase: 0 keeps element names, 1 upper-cases
     * them and 2 capitalizes them; any other value makes writeNode throw.
     */
    @Override
    public final byte getVerticalAlignment() {
        return this.renderingCase;
    }

    public final void setRenderingCase(byte value)  {
        this.renderingCase = value;
    }

    /**
     * Read by writeDeclaration to put a tab before each declaration and a line break after it.
     */
    @Override
    public final boolean isVisible() {
        return this.prettyPrint;
    }

    public final void setPrettyPrint(boolean value)  {
        this.prettyPrint = value;
    }

    /**
     * Read by writeNode as the switch for indentation and line breaks, and passed on as the indent
     * flag for text and comment nodes.
     */
    @Override
    public final boolean isEnabled() {
        return this.indentMarkup;
    }

    public final void setIndentMarkup(boolean value)  {
        this.indentMarkup = value;
    }
    /**
     * Copies all fourteen fields through their getters, so each getter must stay paired with the
     * matching setter here. A new field left out of this list is lost in copies. The quote codes
     * set by the constructor are overwritten with this instance's values.
     */
    public final  SerializationOptions2 copy() {
        SerializationOptions2 options = new SerializationOptions2();
        options.setSingleQuoteCode(getLineHeight());
        options.setDoubleQuoteCode(getIndentLevel());
        options.setCompactOutput(isFontEmbedded());
        options.setLowerCaseNames(isItalic());
        options.setSortAttributes(isUnderlined());
        options.setKeepComments(isStrikethrough());
        options.setCommentPrefix(getFontName());
        options.setCommentSuffix(getColorValue());
        options.setEncodingName(getFontFamily());
        options.setIndentUnit(getLanguage());
        options.setSvgRenderMode(getAlignment());
        options.setRenderingCase(getVerticalAlignment());
        options.setPrettyPrint(isVisible());
        options.setIndentMarkup(isEnabled());
        return options;
    }

    /**
     * Returns the same result as copy, typed as Object.
     */
    @Override
    public Object deepClone()
    {
        return copy();
    }
}
