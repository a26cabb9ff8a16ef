package com.belvovio.editor.internal.c.a.pd.internal.documentloading;

/**
 * Messages the HTML parser reports through its error logger.
 */
public final class ParserMessages {
    private ParserMessages() {
    }

    public static final class Errors {
        public static final String PARSE_ERROR = "Parse error.";

        private Errors() {
        }
    }
}
