package com.belvovio.editor.internal.imaging.masking;

/**
 Common masking related entities marker.
 
*/
interface MaskingMarker
{
}
