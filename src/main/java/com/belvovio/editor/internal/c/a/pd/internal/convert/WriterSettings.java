package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Settings for writing XML output.
 */
public final class WriterSettings implements Cloneable {
    /** Whether elements are indented. */
    private boolean indenting;
    /** Whether the XML declaration is omitted. */
    private boolean omitXmlDeclaration;
    /** Number of indent characters per level. */
    private int indentSize;
    /** Encoding of the output. */
    private TextEncoding encoding;
    /** Whether the underlying output is closed. */
    private boolean closeOutput;
    /** Character string used for indenting. */
    private String indentChars;
    /** Character string used for line breaks. */
    private String newLineChars;
    /** Whether the writer checks characters. */
    private boolean checkCharacters;
    /** How line breaks are handled. */
    private int newLineHandling;
    /** Whether duplicate namespace declarations are omitted. */
    private boolean omitDuplicateNamespaces;
    /** The namespace mode. */
    private int namespaceMode;
    /** The write depth. */
    private int writeDepth;

    /**
     * Delegates to reset so a new instance and a reset instance always start from the same
     * defaults.
     */
    public WriterSettings() {
        this.reset();
    }

    /** 
	 Returns a copy of these settings.
	 
	 @return the copy.
	*/
    public WriterSettings copy() {
        // Uses Object.clone, which copies fields shallowly: the copy shares the same TextEncoding
        // instance, while later setter calls on either copy do not affect the other.
        return (WriterSettings)cloneObject();
    }

    /**Merges settings that has changed
     *
     * @param from The settings.
     */
    void mergeFrom(WriterSettings from) {

        // Boolean options are combined with OR. Once either side omits the declaration, the merged
        // settings omit it, and merging can never switch it back on. Only these two flags and the
        // indent size are merged; every other setting keeps this instance's value.
        setOmitXmlDeclaration(isOmitXmlDeclaration() | from.isOmitXmlDeclaration());
        setOmitDuplicateNamespaces(isOmitDuplicateNamespaces() | from.isOmitDuplicateNamespaces());

        // Take value from parent settings if it is not set
        if (this.getIndentSize() == 0) {
            // An indent size of 0 counts as "not set". For example, this 0 and parent 4 gives 4.
            // As a result, an explicit 0 cannot survive a merge with a parent whose size is
            // non-zero.
            this.setIndentSize(from.getIndentSize());
        }
    }

    /** 
	 Reset all properties to their default values.
	 
	 */
    public void reset() {
        // writeDepth is not changed here, so reset keeps whatever depth was last set; a new
        // instance starts at 0.
        this.indenting = true;
        this.omitXmlDeclaration = false;
        this.indentSize = 2;
        this.encoding = TextEncoding.getDefault();
        this.closeOutput = false;
        // The two-space default matches indentSize 2, but these are separate fields: setting one
        // never updates the other.
        this.indentChars = "  ";
        // The default line break comes from the running platform, so output differs between
        // systems unless newLineChars is set explicitly.
        this.newLineChars = Environment2.newLine;
        this.checkCharacters = false;
        this.newLineHandling = 2;
        this.omitDuplicateNamespaces = false;
        this.namespaceMode = 3;
    }

    /** 
	 Indicate whether to indent elements.
	 <p>
	 <b>True</b><br>
	 Indent elements.
	 </p>
	 <p>
	 <b>False</b><br>
	 Do not indent elements.
	 </p>
	 
	 @return true if indent elements, otherwise false.
	 */
    public boolean isIndenting() {
        return this.indenting;
    }

    /** 
	 Sets indenting.
	 
	 @param value true to indent.
	*/
    public void setIndenting(boolean value) {

        this.indenting = value;
    }

    /** 
	 Indicate whether to omit the XML declaration.
	 <p>
	 <b>True</b><br>
	 Do not write the XML declaration.
	 </p>
	 <p>
	 <b>False</b><br>
	 Write the XML declaration.
	 </p>
	 <p>
	 Default value is false.
	 </p>
	 
	 @return true if the XML declaration is omitted
	 */
    public boolean isOmitXmlDeclaration() {
        return this.omitXmlDeclaration;
    }

    /** 
	 Sets omitXmlDeclaration.
	 
	 @param value true to omit xml declaration.
	*/
    public void setOmitXmlDeclaration(boolean value) {

        this.omitXmlDeclaration = value;
    }

    /** 
	 Get the number of indent characters.
	 
	 Default value is 2.
	 
	 @return the number of indent characters.
	 */
    public int getIndentSize() {
        return this.indentSize;
    }

    /** 
	 Sets indent size.
	 
	 @param value the value.
	*/
    public void setIndentSize(int value) {

        this.indentSize = value;
    }

    /** 
	 Get the encoding for the XML output.
	 
	 Default value is TextEncoding.getDefault().
	 
	 @return The encoding.
	 */
    public TextEncoding getEncoding() {
        return this.encoding;
    }

    /** 
	 Sets encoding.
	 
	 @param value the encoding value.
	*/
    public void setEncoding(TextEncoding value) {

        this.encoding = value;
    }

    /** 
	 Indicate whether to close the underlying output.
	 <p>
	 Default is false.
	 </p>
	 
	 @return true if the underlying output is closed.
	*/
    public boolean isCloseOutput() {
        return this.closeOutput;
    }

    /** 
	 Sets close output.
	 
	 @param value The value.
	*/
    public void setCloseOutput(boolean value) {

        this.closeOutput = value;
    }

    /** 
	 Get the character string to use for indenting.
	 
	 @return The indent chars.
	 */
    public String getIndentChars() {
        return this.indentChars;
    }

    /** 
	 Sets indent chars.
	 
	 @param value The value.
	*/
    public void setIndentChars(String value) {

        this.indentChars = value;
    }

    /** 
	 Get the character string to use for line breaks.
	 
	 Default value is the environment's new line.
	 
	 @return The new line chars.
	 */
    public String getNewLineChars() {
        return this.newLineChars;
    }

    /** 
	 Sets new line chars.
	 
	 @param value The value.
	*/
    public void setNewLineChars(String value) {
        // Only this setter rejects null; the encoding and indent-character setters accept it.
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        this.newLineChars = value;
    }

    /** 
	 Indicate whether the XML writer does character checking.
	 
	 @return true if check characters.
	 */
    public boolean isCheckCharacters() {
        return this.checkCharacters;
    }

    /** 
	 Sets check characters.
	 
	 @param value The value.
	*/
    public void setCheckCharacters(boolean value) {

        this.checkCharacters = value;
    }

    /** 
	 Get how the XML writer should handle line breaks.
	 
	 Default value is 2.
	 
	 @return The new line handling.
	 */
    public int getNewLineHandling() {
        return this.newLineHandling;
    }

    /** 
	 Sets new line handling.
	 
	 @param value The value.
	*/
    public void setNewLineHandling(int value) {

        this.newLineHandling = value;
    }

    /**  Default value is False */
    public boolean isOmitDuplicateNamespaces() {
        return this.omitDuplicateNamespaces;
    }

    /**
     * Sets whether duplicate namespace declarations are omitted.
     */
    public void setOmitDuplicateNamespaces(boolean value) {

        this.omitDuplicateNamespaces = value;
    }

    public int getNamespaceMode() {
        return this.namespaceMode;
    }

    int getWriteDepth() {
        return this.writeDepth;
    }

    void setWriteDepth(int value) {
        this.writeDepth = value;
    }

    /**
     * The class implements Cloneable, so the exception is not expected; it is wrapped as unchecked
     * so copy() needs no throws clause.
     */
    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
