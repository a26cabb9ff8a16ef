package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Lines and their column offsets. Both lists are final and start empty.
 */
class ValueLabelData {

    final List<ControlShape> lines = new List<ControlShape>();
    final List<PointF3> offsets = new List<PointF3>();
}
