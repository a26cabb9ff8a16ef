/*
 * Holds a link reference's label, destination, title and parts as plain fields.
 */
package com.belvovio.editor.internal.c.a.w;

final class LinkReferenceData {
	String[] parts;
	String title;
	String destination;
	String label;
}
