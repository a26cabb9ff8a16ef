/*
 * Extends PatternFillHandler. Once the base record handling finishes, it opens a new
 * ParagraphElement2 next to the current target, copies that target's label and sets its frame from
 * the clip region. Subsequent records are then directed into the new element.
 */
package com.belvovio.editor.internal.copyhandlers;

import com.belvovio.editor.internal.c.a.s.internal.clipping.PatternFillHandler;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.streams.GeometryCodec;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public class StructCopyThree extends PatternFillHandler {

  @Override
  protected void processRecord(EmfPlusRecord2 record, GraphicsContext2 context) {
    // Must precede the steps below, because they read the target and clip region that the base
    // handling leaves behind.
    super.processRecord(record, context);

    // Replace the target with a new sibling element clipped to the current region
    ParagraphElement2 reference = (ParagraphElement2) context.getTarget();
    ParagraphElement2 section = new ParagraphElement2();
    ((ParagraphElement2) reference.getParent()).addChild(section);
    section.setLabel(reference.getLabel());
    section.setFrame(GeometryCodec.toGeometry(context.getClipRegion()));

    // Only the context target changes; the earlier element is neither removed nor altered.
    context.setTarget(section);



  }

}
