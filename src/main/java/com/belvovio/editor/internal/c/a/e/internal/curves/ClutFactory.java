/*
 * Chooses the lookup-table class by input channel count: 3 gives the trilinear base class, 4 gives
 * the 16-corner subclass, and any other count throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

class ClutFactory {
public static Clut create(byte inputChannels, byte outputChannels, byte gridPoints, byte dataType) {
switch(inputChannels) {
case 3:
return new Clut(inputChannels, outputChannels, gridPoints, dataType);
case 4:
return new Clut4(inputChannels, outputChannels, gridPoints, dataType);
default:
throw new NotSupportedException("Only 3D and 4D CLUT are supported");
}
}
}
