package com.belvovio.editor.internal.c.a.pd.internal.parsing3;

/**
 * Throw in expression position: raise(type, e) throws e and never returns; type only gives the
 * expression the type of the value it stands for (SourcePosition and SourceRange reject an
 * argument inside a conditional or an assignment with it).
 */
final class Errors {
    private Errors() {
    }

    static <T> T raise(Class<T> type, RuntimeException exception) {
        throw exception;
    }
}
