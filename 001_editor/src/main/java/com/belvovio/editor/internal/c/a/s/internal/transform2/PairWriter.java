/*
 * Copies a map-scale record's page unit and page scale into the graphics context.
 */
package com.belvovio.editor.internal.c.a.s.internal.transform2;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.MapScaleRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class PairWriter extends MetafileRecord {

    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 context) {
        MapScaleRecord condition = (MapScaleRecord) record;		
        context.setPageUnit(condition.getPageUnit());
        context.setPageScale(condition.getPageScale());
        // setUnitScale gets the same unit and scale as the two setters above, so all three context
        // values come from one record. Changing one call without the others would leave them out
        // of step.
        context.setUnitScale(condition.getPageUnit(), condition.getPageScale());
    }
}
