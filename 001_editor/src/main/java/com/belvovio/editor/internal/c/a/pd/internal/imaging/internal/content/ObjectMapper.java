/*
 * Declares what graphics recording needs from a mapper: two integer offsets, a style code
 * translation, and conversion of Pen2, Brush2 and Font2 objects into BaseRecord records.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public interface ObjectMapper {
    int getHandleOffset();

    int getStockOffset();

    int mapStyle(int style);

    BaseRecord convertPen(Pen2 pen);

    BaseRecord convertBrush(Brush2 brush);

    BaseRecord convertFont(Font2 font);
}
