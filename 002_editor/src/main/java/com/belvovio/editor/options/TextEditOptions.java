package com.belvovio.editor.options;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import org.apache.commons.lang3.ArrayUtils;

import java.nio.charset.Charset;

/**
 * Represents edit options for text formats, such as: TXT formats.
 */
public class TextEditOptions implements IEditOptions {
    /**
     * This initializer bypasses the validation in setDirection.
     */
    private int direction = 0;

    /**
     * Gets the expected documents' reading direction: from left to right,
     * or from right to left.
     */
    public final int getDirection() {
        return direction;
    }

    /**
     * Sets the expected documents' reading direction: from left to right,
     * or from right to left.
     */
    public final void setDirection(int value) {
        // Any value absent from the set returned by TextDirection.getTextDirection() is rejected
        // with InvalidEnumArgumentException, and the field is left unchanged.
        if (!ArrayUtils.contains(TextDirection.getTextDirection(), value)) {
            throw new InvalidEnumArgumentException("value", value, ObjectExtensions.getType(TextDirection.class));
        }
        direction = value;
    }

    /**
     * Stays unset until a setter is called. The Charset accessors convert to and from this
     * Encoding on every call.
     */
    private Encoding encoding;

    public final Charset getEncoding() {
        return Encoding.toJava(getEncodingInternal());
    }

    public Encoding getEncodingInternal() {
        return encoding;
    }

    public final void setEncoding(Charset value) {
        // Converts the Charset once and stores only the resulting Encoding.
        setEncodingInternal(Encoding.fromJava(value));
    }

    public void setEncodingInternal(Encoding value) {
        encoding = value;
    }

    private boolean recognizeLists;

    /**
     * Gets a boolean value specifying whether leading characters like '-', '*', '1.' should be recognized as bullet or
     * numbered list items. If this property is set to False, bulleted and numbered list items will be loaded as plain text.
     * Default is False.
     */
    public final boolean getRecognizeLists() {
        return recognizeLists;
    }

    public final void setRecognizeLists(boolean value) {
        recognizeLists = value;
    }

    /**
     * Both space settings default to 0 and accept any int without a range check.
     */
    private int leadingSpaces;

    public final int getLeadingSpaces() {
        return leadingSpaces;
    }

    public final void setLeadingSpaces(int value) {
        leadingSpaces = value;
    }

    private int trailingSpaces;

    public final int getTrailingSpaces() {
        return trailingSpaces;
    }

    public final void setTrailingSpaces(int value) {
        trailingSpaces = value;
    }

    /**
     * Defaults to false.
     */
    private boolean enablePagination;

    /**
     * Inserts page markups into html output if true.
     */
    public final boolean getEnablePagination() {
        return enablePagination;
    }

    public final void setEnablePagination(boolean value) {
        enablePagination = value;
    }
}
