package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Segment shapes and points. Both lists are final and start empty.
 */
class ValueLabelData {

    final List<ControlShape> segments = new List<ControlShape>();
    final List<PointF3> points = new List<PointF3>();
}
