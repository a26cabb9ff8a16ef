package com.belvovio.editor.internal.c.a.i.masking.options;

/**
 Common masking options marker.
 
*/
interface MaskingOptionsMarker
{
}
