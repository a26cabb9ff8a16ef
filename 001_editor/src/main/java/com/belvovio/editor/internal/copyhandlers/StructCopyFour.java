/*
 * Runs the ClearPathHandler base handling first. It then adds a new ParagraphElement2 under the
 * current target's parent, with the target's label and a frame converted from the clip region. The
 * new element becomes the context's target.
 */
package com.belvovio.editor.internal.copyhandlers;

import com.belvovio.editor.internal.c.a.s.internal.clipping.ClearPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.streams.GeometryCodec;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public class StructCopyFour extends ClearPathHandler {

  @Override
  protected void processRecord(EmfPlusRecord2 record, GraphicsContext2 context) {
    // The base call runs first, so the target and clip region read below are whatever it leaves in
    // the context.
    super.processRecord(record, context);

    // Replace the target with a new sibling element clipped to the current region
    ParagraphElement2 reference = (ParagraphElement2) context.getTarget();
    ParagraphElement2 section = new ParagraphElement2();
    ((ParagraphElement2) reference.getParent()).addChild(section);
    section.setLabel(reference.getLabel());
    section.setFrame(GeometryCodec.toGeometry(context.getClipRegion()));

    // Later records write into the new sibling; nothing here removes the previous target from its
    // parent.
    context.setTarget(section);



  }
}
