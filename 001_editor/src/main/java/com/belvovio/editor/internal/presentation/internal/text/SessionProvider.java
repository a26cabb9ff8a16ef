/*
 * Contract for measuring a text string against given font metrics and for exposing the string
 * format that the measurement uses.
 */
package com.belvovio.editor.internal.presentation.internal.text;

import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;

public interface SessionProvider
{
    SizeF2 openDocument(String text, FontMetrics2 fontMetrics);

    StringFormat2 getSettings();
}
