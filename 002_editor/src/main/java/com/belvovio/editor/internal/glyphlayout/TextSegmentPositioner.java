/*
 * Dash-centering positioner whose string comes from a name object's text rather than from the
 * argument reader.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.NameObject;

public class TextSegmentPositioner extends DashCenterPositioner {
    public TextSegmentPositioner(NameObject text, ExecutionContext executionContext) {
        super(text.toString(), executionContext);
    }
}
