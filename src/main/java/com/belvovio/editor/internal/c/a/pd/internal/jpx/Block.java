package com.belvovio.editor.internal.c.a.pd.internal.jpx;

/**
 * One entry of a segment: the decoders of its coded data. decoders stays null until assigned,
 * like the arrays of Segment and Component.
 */
class Block {
    Decoder2[] decoders;
}
