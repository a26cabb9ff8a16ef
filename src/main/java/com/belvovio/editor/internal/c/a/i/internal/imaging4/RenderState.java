package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/**
 * The play-record callback that a metafile record filter (Rasterizer.ContextFilterDelegate)
 * receives with each record. Playback hands none over (null), and the filters play each record
 * through Metafile.playRecord themselves, so the callback itself is never invoked.
 */
public abstract class RenderState extends MulticastDelegate {
}
