/*
 * Key pairing a text with a run-properties scope; the scope starts as a new RunProperties, and
 * both parts feed the hash.
 */
package com.belvovio.editor.internal.layout4;

final class LinkKey {
    String text;
    RunProperties scope;

    LinkKey() {
        this.scope = new RunProperties();
    }

    @Override
    public final int hashCode() {
        return (this.scope == null) ? ((this.text != null) ? this.text.hashCode() : 0) * 397 : (((this.text != null) ? this.text.hashCode() : 0) * 397) ^ this.scope.hashCode();
    }
}
