/*
 * Holds one mutable ReferenceTarget in a package-visible field, null until assigned.
 */
package com.belvovio.editor.internal.shapes;

class ReferenceHolder
{
	ReferenceTarget target;
}
