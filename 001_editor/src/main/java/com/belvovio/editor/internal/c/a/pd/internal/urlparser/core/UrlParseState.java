/*
 * Declares the abstract parser state and one shared static instance of each concrete state.
 * UrlParser keeps one of these instances as its current action and calls handle once per step of
 * the TextCursor. handle reads the cursor and changes the parser's buffer, flags and target; it
 * moves to another instance through setAction or ends the run through reset or markDone. The
 * instances are static and shared, so the state of one parse is carried by the UrlParser passed
 * in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.core;

import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.AuthorityState;
import com.belvovio.editor.internal.c.a.pd.internal.urlstates.FileHostState;
import com.belvovio.editor.internal.c.a.pd.internal.urlstates.FileSlashState;
import com.belvovio.editor.internal.c.a.pd.internal.urlstates.FileStartState;
import com.belvovio.editor.internal.c.a.pd.internal.urlstates.SchemeState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.FragmentState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.HostStartState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.NoSchemeState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.OpaquePathState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.PathState;
import com.belvovio.editor.internal.c.a.pd.internal.urlstates.QueryState;
import com.belvovio.editor.internal.c.a.pd.internal.urlstates.RelativeSlashState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.RelativeStartState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.SchemeSlashState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.SchemeStartState;
import com.belvovio.editor.internal.c.a.pd.internal.urlstates.SpecialAuthorityIgnoreSlashesState;
import com.belvovio.editor.internal.c.a.pd.internal.urlstates.SpecialAuthoritySlashesState;
import com.belvovio.editor.internal.c.a.pd.internal.urlstates.SpecialAuthorityState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.UrlHostState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.UrlPathState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.UrlPortState;

public abstract class UrlParseState
{
    public static final UrlParseState schemeNone = new AuthorityState();

    public static final UrlParseState schemeStart = new OpaquePathState();

    public static final UrlParseState schemeStartState = new SchemeStartState();

    public static final UrlParseState noSchemeState = new NoSchemeState();

    public static final UrlParseState hostStartState = new HostStartState();

    public static final UrlParseState fragmentState = new FragmentState();

    public static final UrlParseState specialAuthorityState = new SpecialAuthorityState();

    public static final UrlParseState urlHostState = new UrlHostState();

    public static final UrlParseState relativeStartState = new RelativeStartState();

    public static final UrlParseState relativeSlashState = new RelativeSlashState();

    public static final UrlParseState urlPathState = new UrlPathState();

    public static final UrlParseState pathState = new PathState();

    public static final UrlParseState urlPortState = new UrlPortState();

    public static final UrlParseState fileState = new SchemeState();

    public static final UrlParseState fileSlashState = new FileSlashState();

    public static final UrlParseState fileHostState = new FileHostState();

    public static final UrlParseState queryState = new QueryState();

    public static final UrlParseState specialAuthoritySlashesState = new SpecialAuthoritySlashesState();

    public static final UrlParseState specialAuthorityIgnoreSlashesState = new SpecialAuthorityIgnoreSlashesState();

    public static final UrlParseState schemeSlashState = new SchemeSlashState();

    /**
     * UrlParser.parseUrl starts in this instance when it is given no mode.
     */
    public static final UrlParseState fileStartState = new FileStartState();

	/**
	 * Runs after the cursor has advanced, so the current character is the one to act on; UrlParser
	 * returns as soon as handle sets done.
	 */
	public abstract void handle(UrlParser parser, TextCursor tokenizer); 
}
