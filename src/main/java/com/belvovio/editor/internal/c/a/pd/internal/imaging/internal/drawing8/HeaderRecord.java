package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Base of the EMF+ image effect parameter records (color matrix, color lookup table, three-value
 * adjustments) that the emfplusparsing readers build. The records carry only their own values.
 */
public abstract class HeaderRecord
{
}
