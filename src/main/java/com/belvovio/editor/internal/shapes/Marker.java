package com.belvovio.editor.internal.shapes;

/** 
 Represents a marker.
*/
interface Marker
{
}
