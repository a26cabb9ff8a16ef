/*
 * Handles an EMF record by doing nothing, so the record is consumed without touching the device
 * context or any other state.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfhandlers;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.BaseHandler;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;

public class EmptyPageVisitor extends BaseHandler {
   @Override
   protected void doExecute(EmfRecord2 record, DeviceContext context) {
   }
}
