/*
 * Extends DecoderState with an int index and a FrameHeader reference named owner; an instance is
 * built from an existing DecoderState that is passed straight to the superclass constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.header.FrameHeader;

    public class Node2 extends DecoderState {

        public int index;
        public FrameHeader owner;

        public Node2(DecoderState ds) {
            super(ds);
        }

        public final Node2 duplicate() {
            throw new NotImplementedException();
        }

    }
