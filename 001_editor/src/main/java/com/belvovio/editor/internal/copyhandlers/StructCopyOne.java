/*
 * After DrawImageHandler's own processing, starts a new ParagraphElement2 beside the current
 * target. The new element copies the target's label, takes its frame from the clip region, and is
 * made the context target for the records that follow.
 */
package com.belvovio.editor.internal.copyhandlers;

import com.belvovio.editor.internal.c.a.s.internal.clipping.DrawImageHandler;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.streams.GeometryCodec;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class StructCopyOne extends DrawImageHandler {

  @Override
  protected void processRecord(EmfPlusRecord2 record, GraphicsContext2 context) {
    // The base handling comes first, so the clip region used for the frame is the one it leaves in
    // place.
    super.processRecord(record, context);

    // Replace the target with a new sibling element clipped to the current region
    ParagraphElement2 reference = (ParagraphElement2) context.getTarget();
    ParagraphElement2 section = new ParagraphElement2();
    ((ParagraphElement2) reference.getParent()).addChild(section);
    section.setLabel(reference.getLabel());
    section.setFrame(GeometryCodec.toGeometry(context.getClipRegion()));

    // The old target stays where it is, since only the context's pointer moves.
    context.setTarget(section);


  }


}
