package com.belvovio.editor.internal.imaging.metadata;

/**
 Image metadata marker.
 
*/
interface MetadataMarker
{
}
