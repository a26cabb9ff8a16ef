/*
 * Builds an annotation-scale context data object by setting object type 8 and attaching thirteen
 * tags to it, all under the subclass name "AcDbAnnotScaleObjectContextData".
 */
package com.belvovio.editor.internal.cad.lib.drawing.internal.contextdata;

import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class AnnotScaleContextData extends ContextData {
    public AnnotScaleContextData() {
        // The object type is set before any tag is attached, and the tags that attachTag returns
        // are not kept in fields here.
        setObjectType(8);
        TagFactory.attachTag(340, this, "AcDbAnnotScaleObjectContextData");
        TagFactory.attachTag(70, this, "AcDbAnnotScaleObjectContextData");
        // Codes 10/20/30 and 11/21/31 are attached as two consecutive triples.
        TagFactory.attachTag(10, this, "AcDbAnnotScaleObjectContextData");
        TagFactory.attachTag(20, this, "AcDbAnnotScaleObjectContextData");
        TagFactory.attachTag(30, this, "AcDbAnnotScaleObjectContextData");
        TagFactory.attachTag(11, this, "AcDbAnnotScaleObjectContextData");
        TagFactory.attachTag(21, this, "AcDbAnnotScaleObjectContextData");
        TagFactory.attachTag(31, this, "AcDbAnnotScaleObjectContextData");
        TagFactory.attachTag(40, this, "AcDbAnnotScaleObjectContextData");
        TagFactory.attachTag(41, this, "AcDbAnnotScaleObjectContextData");
        TagFactory.attachTag(42, this, "AcDbAnnotScaleObjectContextData");
        TagFactory.attachTag(43, this, "AcDbAnnotScaleObjectContextData");
        TagFactory.attachTag(71, this, "AcDbAnnotScaleObjectContextData");
    }
}
