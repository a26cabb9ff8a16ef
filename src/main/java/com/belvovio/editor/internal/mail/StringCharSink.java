/*
 * CharSink that also accepts whole strings.
 */
package com.belvovio.editor.internal.mail;

interface StringCharSink extends CharSink {
    void writeString(String value);
}
