package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820;

/**
 * The state of building an arc segment.
 */
class ArcState extends StrokeState
{
    /**
     * Set when the arc is too short for the minimal width (twice its scaled length is below it),
     * so it is drawn as a line.
     */
    public boolean narrow = false;
}
