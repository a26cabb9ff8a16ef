/*
 * Sets up a device context from an EMF header record. The window and viewport start at the origin
 * and span the device size, and the per-axis units are the device size divided by the millimetre
 * size. The world and page matrices are loaded from the header's device and millimetre transforms.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfHeader;
import com.belvovio.editor.internal.metafile.records9.EmfHeaderRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.BaseHandler;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;

public class PageLayoutVisitor extends BaseHandler {
   @Override
   protected void doExecute(EmfRecord2 record, DeviceContext context) {
      // The cast assumes the record is a header record; any other record type throws
      // ClassCastException here.
      EmfHeader header = ((EmfHeaderRecord)record).getHeader();
      context.setWindowOrg(new Rectangle2(0, 0, (int)header.getDevice().getWidth(), (int)header.getDevice().getHeight()));
      context.setViewportOrg(context.getWindowOrg().copy());
      // device size divided by size in millimetres, both read as unsigned 32-bit values
      context.setUnitX((float)(header.getDevice().getWidth() & 4294967295L) / (float)(header.getMillimeters().getWidth() & 4294967295L));
      // Float division means a zero millimetre size gives Infinity, or NaN when the device size is
      // also zero, rather than an exception; for example 1000 device units over 250 mm gives a
      // unit of 4.0.
      context.setUnitY((float)(header.getDevice().getHeight() & 4294967295L) / (float)(header.getMillimeters().getHeight() & 4294967295L));
      context.copyWorldMatrixTo(header.getDevice().getTransform().toMatrix());
      context.copyPageMatrixTo(header.getMillimeters().getTransform().toMatrix());
   }
}
