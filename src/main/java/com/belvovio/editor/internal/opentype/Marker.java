/*
 * Empty class; FontProgramInterpreter keeps one as its graphics field.
 */
package com.belvovio.editor.internal.opentype;

class Marker {
}
