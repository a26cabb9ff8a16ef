package com.belvovio.editor.internal.shapes;

/**
 * The base class for parsing the header and footer elements.
 */
abstract class ParserBase {
    /**
     * Processes the specified tokens.
     *
     * @param tokens
     *            The tokens to process.
     * @return The result of parsing the tokens.
     * @throws Exception
     */
    public abstract int parse(String[] tokens) throws Exception;

    /**
     * The owning header and footer parser.
     */
    HeaderFooterParser owner;
}
