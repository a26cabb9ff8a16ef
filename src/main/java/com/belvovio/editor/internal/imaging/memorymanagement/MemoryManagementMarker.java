package com.belvovio.editor.internal.imaging.memorymanagement;

/**
 Memory management marker.
 
*/
interface MemoryManagementMarker
{
}
