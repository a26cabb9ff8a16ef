/*
 * Character filter fixed to the asterisk: its constructor hands '*' to CharFilter.
 */
package com.belvovio.editor.internal.c.a.w;

final class AsteriskMatcher extends CharFilter
{
    AsteriskMatcher() {
        super('*');
    }
}
