/*
 * Declares one lookup, resolve, that maps a property name to a CloneableNamedValue.
 */
package com.belvovio.editor.internal.layout4;

interface ResourceResolver
{
	CloneableNamedValue resolve(String property);
}
