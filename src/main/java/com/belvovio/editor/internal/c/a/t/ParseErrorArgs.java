package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

/**
 * Event data passed to a ParseErrorCallback; no caller in the tree reads a member of it yet.
 */
public class ParseErrorArgs extends EventArgs {
}
