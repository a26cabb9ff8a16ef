/*
 * Position lookup over BlipRecord items, both by record and by index.
 */
package com.belvovio.editor.internal.layout4;

interface BlipCollection
{
	int indexOf(BlipRecord blip);

	BlipRecord getBlip(int index);
}
