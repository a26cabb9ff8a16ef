package com.belvovio.editor.options;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import org.apache.commons.lang3.ArrayUtils;

import java.nio.charset.Charset;

/**
 * Represents options that will be applied for building Abstract Document Model (ADM) from text file.
 */
public class TextEditOptions implements IEditOptions
{
    /**
     * Stays 0 until setDirection accepts another value. setDirection only admits values listed by
     * TextDirection.getTextDirection().
     */
    private int direction = 0;
    /**
     * Null until set. getEncoding converts on every call, while getEncodingInternal returns the
     * stored value as is.
     */
    private Encoding encoding;
    /**
     * recognizeLists and enablePagination both default to false.
     */
    private boolean recognizeLists;
    /**
     * Number of spaces to skip on each line, defaulting to 0. The setters accept any int without a
     * range check, including negative values.
     */
    private int leadingSpaces;
    private int trailingSpaces;
    private boolean enablePagination;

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
     * Toggles, whether to find lists in text and recognize them.
     *
     * @return {boolean} Flag which indicates should list detection be performed.
     */
    public final boolean getRecognizeLists() {
        return recognizeLists;
    }

    /**
     * Toggles, whether to find lists in text and recognize them.
     *
     * @param value Flag which indicates should list detection be performed.
     */
    public final void setRecognizeLists(boolean value) {
        recognizeLists = value;
    }

    /**
     * Indicates, how many space symbols at the beginning of each line to ignore
     * when writing a line into ADM. Space symbol is a space character with char code 32.
     *
     * @return {int} How many space symbols at beginning of each line should be ignored.
     */
    public final int getLeadingSpaces() {
        return leadingSpaces;
    }

    /**
     * Indicates, how many space symbols at the beginning of each line to ignore
     * when writing a line into ADM. Space symbol is a space character with char code 32.
     *
     * @param value How many space symbols at beginning of each line should be ignored.
     */
    public final void setLeadingSpaces(int value) {
        // Stored unchecked, so a negative count is kept exactly as given.
        leadingSpaces = value;
    }

    /**
     * Indicates, how many space symbols at the end of each line to ignore
     * when writing a line into ADM. Space symbol is a space character with char code 32.
     * The difference between &lt;b&gt;trailing and leading&lt;/b&gt; is the side of ignoring.
     *
     * @return {int} How many space symbols at end of each line should be ignored.
     */
    public final int getTrailingSpaces() {
        return trailingSpaces;
    }

    /**
     * Indicates, how many space symbols at the end of each line to ignore
     * when writing a line into ADM. Space symbol is a space character with char code 32.
     * The difference between &lt;b&gt;trailing and leading&lt;/b&gt; is the side of ignoring.
     *
     * @param value How many space symbols at end of each line should be ignored.
     */
    public final void setTrailingSpaces(int value) {
        trailingSpaces = value;
    }

    /**
     * Defines should document be divided into fixed-length pages (or not).
     * If paging is disabled, the output document will contain
     * only a single page / XHTML &lt;body&gt; tag encloser.
     *
     * @return {boolean} True if document has to be divided into fixed-length pages; False otherwise.
     */
    public final boolean getEnablePagination() {
        return enablePagination;
    }

    /**
     * Defines should document be divided into fixed-length pages (or not).
     * If paging is disabled, the output document will contain
     * only a single page / XHTML &lt;body&gt; tag encloser.
     *
     * @param value True if document has to be divided into fixed-length pages; False otherwise.
     */
    public final void setEnablePagination(boolean value) {
        enablePagination = value;
    }

    /**
     * Defines, which algorithm shall be used for adjudicating text runs' direction.
     *
     * @return {int} Algorithm kind to use when processing text and adjudicating directions of runs.
     */
    public final int getDirection() {
        return direction;
    }

    /**
     * Defines, which algorithm shall be used for adjudicating text runs' direction.
     * The value must be one of the {@link TextDirection} values.
     *
     * @param value Algorithm kind to use when processing text and adjudicating directions of runs.
     */
    public final void setDirection(int value) {
        // Membership test against the full value list: an unlisted number throws
        // InvalidEnumArgumentException and direction keeps its previous value.
        if (!ArrayUtils.contains(TextDirection.getTextDirection(), value))
            throw new InvalidEnumArgumentException("value", value, ObjectExtensions.getType(TextDirection.class));
        direction = value;
    }
}
