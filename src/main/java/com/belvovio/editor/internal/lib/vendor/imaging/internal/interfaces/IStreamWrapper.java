package com.belvovio.editor.internal.lib.vendor.imaging.internal.interfaces;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A stream that wraps another one and hands it out.
 */
public interface IStreamWrapper {

    Stream getInnerStream();
}
