package com.belvovio.editor.internal.c.a.i.magicwand;

/**
 Magic wand marker.
    
*/
interface MagicWandMarker
{

}
