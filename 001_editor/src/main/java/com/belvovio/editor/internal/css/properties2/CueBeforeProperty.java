/*
 * Describes the cue-before property to the shared function parser: its name, id 89, non-inherited
 * status, and a one-entry keyword table. That table maps "none" to the same token used as the
 * initial value.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.FunctionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class CueBeforeProperty extends FunctionParser
{
    /**
     * Built once at class load; getKeywords returns this same instance on every call.
     */
    private static final StringDictionary2<Token> cueBeforeKeywords;

    static 
    {
        cueBeforeKeywords = new StringDictionary2<Token>();
        cueBeforeKeywords.add( "none", CssValues.Constants.noneKeyword );
    }

    @Override
    public String getName() { return "cue-before"; }

    @Override
    public int getId() { return 89; }

    @Override
    public boolean isInherited() { return false; }

    @Override
    public Token getInitialValue() { return CssValues.Constants.noneKeyword; }

    @Override
    public StringDictionary2<Token> getKeywords() { return cueBeforeKeywords; }
}

/**
 * Values of cue-before. 
 * Keywords are:
 * 'none'
 */
