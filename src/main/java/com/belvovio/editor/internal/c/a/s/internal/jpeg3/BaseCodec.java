package com.belvovio.editor.internal.c.a.s.internal.jpeg3;

import com.belvovio.editor.internal.pixels3.ImageSaveOptions2;

/// \brief Represents base codec settings.
public abstract class BaseCodec  extends ImageSaveOptions2 {
}
