/*
 * Sets up a CSS tokenizer on top of NodeSequence. It reads from an InputReader and starts in a
 * MarkupRule state taken either from the given StyleResolver's getService2() or from
 * ParserStates.initialState(). Its tokens are exposed as a ComponentValueStream for block-level
 * navigation. The scanner instances and the SharedRules factory are static, so all parsers share
 * one of each.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css3;

import com.belvovio.editor.internal.c.a.pd.internal.css.values.CodePointScanner;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CommentScanner;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.EscapeScanner;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.FunctionParser;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IdentifierParser;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.NameScanner;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.NumberScanner;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringScanner;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.TokenAfterSpacesParser;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.UnicodeRangeScanner;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.UrlValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.factory3.NodeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Cursor;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.NodeSequence;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.input.InputReader;
import com.belvovio.editor.internal.c.a.pd.internal.rules.SharedRules;

public class CssParser extends NodeSequence {

    // Fields and Properties
    public static final TokenAfterSpacesParser defaultState = new TokenAfterSpacesParser();
    public static final StringScanner stringState = new StringScanner();
    public static final CodePointScanner escapeState = new CodePointScanner();
    public static final EscapeScanner numberState = new EscapeScanner();
    public static final NameScanner identState = new NameScanner();
    public static final IdentifierParser hashState = new IdentifierParser();
    public static final NumberScanner urlState = new NumberScanner();
    public static final FunctionParser commentState = new FunctionParser();
    public static final UrlValueParser atKeywordState = new UrlValueParser();
    public static final CommentScanner bracketState = new CommentScanner();
    public static final UnicodeRangeScanner operatorState = new UnicodeRangeScanner();
    /**
     * getFactory returns this same instance for every parser.
     */
    private static final SharedRules sharedRules = new SharedRules();
    /**
     * Written only through the private setState, which only the private constructor calls, so
     * getState always returns the state a parser was built with.
     */
    private MarkupRule state;

    // Constructors
    public CssParser(InputReader reader, StyleResolver factory) {
        this(reader, factory.getService2());
    }

    public CssParser(InputReader reader) {
        this(reader, ParserStates.initialState());
    }

    /**
     * Both public constructors funnel here, so the reader is handed to NodeSequence before the
     * state is stored.
     */
    private CssParser(InputReader reader, MarkupRule state) {
        super(reader);
        setState(state);
    }

    // Methods
    @Override
    public NodeFactory getFactory() {
        return sharedRules;
    }

    public MarkupRule getState() {
        return state;
    }

    private void setState(MarkupRule value) {
        state = value;
    }


    public Cursor newTokenStream() {
        // Passes this parser itself as the token list, together with getText(). Each call builds a
        // new stream.
        return new ComponentValueStream(this, getText());
    }
}
