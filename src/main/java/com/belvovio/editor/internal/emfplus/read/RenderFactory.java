/*
 * Reads one render-state record from the stream. The attributes come first, then a 32-bit id that
 * decides which payload follows. The reads must happen in this order because each one consumes
 * bytes from the reader.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.EmptyElement;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Ref2;

public class RenderFactory {

  public static Ref2 createRenderState(BinaryReader2 reader) {
    Ref2 renderState = new Ref2();
    renderState.setAttributes( IntegerRecordReader.readIntegerRecord(reader));
    renderState.setId( reader.readInt32());

    EmptyElement object = null;

    // Id 0 reads a font and id 1 reads image info. Any other id reads nothing further, and the
    // target is left null.
    switch (renderState.getId()) {
      case 0:
        object = FontReader.readFont(reader);
        break;
      case 1:
        object = ImageInfoReader.readImageInfo(reader);
        break;
      default:
        break;
    }

    renderState.setTarget(object);
    return renderState;

  }

}
