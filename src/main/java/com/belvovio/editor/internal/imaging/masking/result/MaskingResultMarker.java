package com.belvovio.editor.internal.imaging.masking.result;

/**
 Common masking result marker.
 
*/
interface MaskingResultMarker
{
}
