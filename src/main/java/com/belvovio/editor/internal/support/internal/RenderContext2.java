package com.belvovio.editor.internal.support.internal;

/**
 * What rendering reads from the document it renders: the shaping resources and the fonts of the
 * document, and the same context with its warnings silenced.
 */
public interface RenderContext2
{
	/**
	 * The shaping strategy that turns text into clusters.
	 */
	ClusterShapingStrategy getResources();

	/**
	 * The fonts of the document (its font settings).
	 */
	Document2 getDocument();

	/**
	 * The warning sink of this context (the document's warning callback behind it).
	 */
	DocumentContext getWarningReporter();

	/**
	 * A context sharing the resources and fonts of this one that reports no warnings.
	 */
	RenderContext2 getWithoutWarnings();
}
