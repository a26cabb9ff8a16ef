/*
 * Contract each operator handler here implements: process receives the operator's name and its
 * operand list.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

/**
 * Operator - interface for operations.
 */
public interface Operator2 {
    void process(OperatorName operator, List<PdfNull> operands);
}
