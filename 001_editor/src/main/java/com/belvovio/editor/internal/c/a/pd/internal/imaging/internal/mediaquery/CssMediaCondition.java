package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

/**
 * A media condition of a style sheet (an @media or @import query): it tells whether the
 * rendering device matches, and describes itself for messages.
 */
public interface CssMediaCondition
{
    String describe();

    boolean matches(RenderSettings settings);
}
