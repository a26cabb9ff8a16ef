/*
 * Builds a dimension context data object by setting object type 7 and attaching nineteen tags to
 * it, grouped under three subclass names.
 */
package com.belvovio.editor.internal.cad.lib.drawing.internal.contextdata;

import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class DimensionContextData extends ContextData {
    public DimensionContextData() {
        setObjectType(7);
        // Code 340 goes under the annotation-scale subclass name rather than the dimension one,
        // which matches the first tag that AnnotScaleContextData attaches.
        TagFactory.attachTag(340, this, "AcDbAnnotScaleObjectContextData");
        // The next fifteen tags, from code 2 through 297, all use
        // "AcDbDimensionObjectContextData"; within them, code 10/20 is attached as a pair with no
        // 30 partner.
        TagFactory.attachTag(2, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(293, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(10, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(20, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(294, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(140, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(298, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(291, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(70, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(292, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(71, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(280, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(295, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(296, this, "AcDbDimensionObjectContextData");
        TagFactory.attachTag(297, this, "AcDbDimensionObjectContextData");
        // Only the last three tags, the 11/21/31 triple, use the aligned-dimension subclass name.
        TagFactory.attachTag(11, this, "AcDbAlignedDimensionObjectContextData");
        TagFactory.attachTag(21, this, "AcDbAlignedDimensionObjectContextData");
        TagFactory.attachTag(31, this, "AcDbAlignedDimensionObjectContextData");
    }
}
