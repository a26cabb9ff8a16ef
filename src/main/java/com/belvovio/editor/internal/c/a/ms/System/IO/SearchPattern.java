package com.belvovio.editor.internal.c.a.ms.System.IO;

/**
 * Provides string patterns to use when searching for files and directories.
 *
 * @internal
 */
class SearchPattern {

    /**
     * Characters treated as wildcards in search patterns. The array is not final, so changes are
     * seen by every user.
     */
    static char[] WildcardChars = new char[]{'*', '?'};
}
