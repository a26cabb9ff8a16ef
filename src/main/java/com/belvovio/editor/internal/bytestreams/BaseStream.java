package com.belvovio.editor.internal.bytestreams;

import java.io.InputStream;

/**
 * @ingroup com.belvovio.editor.internal.core.platform.system.bytestreams
 */
public abstract class BaseStream extends InputStream implements ExtendedStream {

}
