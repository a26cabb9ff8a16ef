package com.belvovio.editor.internal.c.a.pd.internal.urlstates;

import com.belvovio.editor.internal.c.a.pd.internal.urlparser.states.UrlHostState;

/**
 * Host state as a state override (Url.setHost). It runs the host state's steps; being another
 * instance than urlHostState (the hostname override), it goes on to read a port after ':'.
 */
public class FileHostState extends UrlHostState
{
}
