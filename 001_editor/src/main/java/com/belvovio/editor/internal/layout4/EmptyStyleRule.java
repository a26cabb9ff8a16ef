/*
 * Adds nothing to MailMergeReader2; all its behavior is inherited.
 */
package com.belvovio.editor.internal.layout4;

final class EmptyStyleRule extends MailMergeReader2 {
}
