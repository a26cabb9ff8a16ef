package com.belvovio.editor.internal.imaging.masking.exceptions;

/**
 Common masking exceptions marker.
 
*/
interface MaskingExceptionMarker
{

}
