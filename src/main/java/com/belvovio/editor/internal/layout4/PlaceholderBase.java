/*
 * Subclass of RuleHolder that adds nothing and inherits all its behavior.
 */
package com.belvovio.editor.internal.layout4;

class PlaceholderBase extends RuleHolder
{
}
