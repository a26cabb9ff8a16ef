/*
 * Declares three ways to join a left and right string.
 */
package com.belvovio.editor.internal.presentation;

interface TextCombiner
{
	String combine(String left, String right);

	String combineLeft(String left, String right);

	String combineRight(String left, String right);
}
