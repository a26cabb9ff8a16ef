package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CsvOptions;

/**
  Represents settings of CSV document.
*/
@SuppressWarnings("all")
public class CsvDataLoadOptions {
    private boolean headers;
    private char delimiter = ',';
    private char quoteChar = '\"';
    private char commentChar = '#';
    /**
     * Built once, when the class loads, from the default field values. Later changes to any
     * instance never reach it. CsvDataSource shares it.
     */
    static CsvOptions defaultSettings = new CsvDataLoadOptions().toSettings();

    /**
      Creates settings with default parameters.
    */
    public CsvDataLoadOptions() {
    }

    /**
      Creates new settings with specified parameter of header options.
    */
    public CsvDataLoadOptions(boolean headers) {
        hasHeaders(headers);
    }

    /**
      Represents all settings in form of a CsvOptions object.
    */
    final CsvOptions toSettings() {
        // A new snapshot is built on each call. Changes made after a CsvDataSource has been
        // constructed do not reach that source.
        return new CsvOptions(headers, delimiter, quoteChar, commentChar);
    }

    /**
      Indicates that text document contains headers.
      The default value is false.
    */
    public boolean hasHeaders() {
        return headers;
    }

    public void hasHeaders(boolean headers) {
        this.headers = headers;
    }

    /**
      The character which is used to split a line to tokens.
      The default value is ",".
    */
    public char getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(char value) {
        delimiter = value;
    }

    /**
      The character used around strings.
      The default value is quotation mark: "\"".
    */
    public char getQuoteChar() {
        return quoteChar;
    }

    public void setQuoteChar(char value) {
        quoteChar = value;
    }

    /**
      The comment character.
      The default value is sharp sign: '#'.
    */
    public char getCommentChar() {
        return commentChar;
    }

    public void setCommentChar(char value) {
        commentChar = value;
    }

}
