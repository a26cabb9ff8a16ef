package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

/**
 * Receives the problems met while parsing style sheets and computing styles: errors (a value
 * that could not be resolved, a failed import) and messages (a skipped token or statement).
 */
public interface StyleOwner
{
    void addError(ParserException error);

    void addMessage(ParserException message);
}
