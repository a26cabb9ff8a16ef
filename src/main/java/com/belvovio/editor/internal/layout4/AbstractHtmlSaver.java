/*
 * An abstract subclass of AbstractNodeMatcher that adds no members.
 */
package com.belvovio.editor.internal.layout4;

abstract class AbstractHtmlSaver extends AbstractNodeMatcher {
}
