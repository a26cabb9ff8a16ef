/*
 * Lets GradientFillHandler process the record first. It then inserts a fresh ParagraphElement2
 * under the target's parent, giving it the same label and a frame built by GeometryCodec from the
 * clip region. The fresh element becomes the target for later records.
 */
package com.belvovio.editor.internal.copyhandlers;

import com.belvovio.editor.internal.c.a.s.internal.clipping.GradientFillHandler;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.streams.GeometryCodec;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public class StructCopyTwo extends GradientFillHandler {

  @Override
  protected void processRecord(EmfPlusRecord2 record, GraphicsContext2 context) {
    // Runs before the split so that the clip region used for the frame reflects the base handling.
    super.processRecord(record, context);

    // Replace the target with a new sibling element clipped to the current region
    ParagraphElement2 reference = (ParagraphElement2) context.getTarget();
    ParagraphElement2 section = new ParagraphElement2();
    ((ParagraphElement2) reference.getParent()).addChild(section);
    section.setLabel(reference.getLabel());
    section.setFrame(GeometryCodec.toGeometry(context.getClipRegion()));

    // Redirects later output to the new element; the previous target is left in its parent.
    context.setTarget(section);




  }

}
