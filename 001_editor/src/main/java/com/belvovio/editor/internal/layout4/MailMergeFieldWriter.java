/*
 * Final subclass of FormatDefinition that declares no members of its own.
 */
package com.belvovio.editor.internal.layout4;

final class MailMergeFieldWriter extends FormatDefinition {
}
