/*
 * Package-private class whose only constructor takes a count and ignores it.
 */
package com.belvovio.editor.internal.support.internal;

final class CountTag {
    CountTag(int count) {}
}
