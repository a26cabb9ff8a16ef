/*
 * Exposes applyMetadata, which only forwards its reader to the inherited prepareShape.
 */
package com.belvovio.editor.internal.presentation;

class BaseHelper extends ShapeConverter
{
     static void applyMetadata(ShapeRecordReader reader)
    {
        prepareShape(reader);
    }
}
