package com.belvovio.editor.internal.c.a.i.internal.render;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 Image information. Storage for data sections.
 */
public interface ImageInfo {
    /**
     Gets section 1.

     @return Data.
     */
    Attr2 getSection1();

    /**
     Gets section 2.

     @return Data.
     */
    Attr2 getSection2();

    /**
     Gets section 3.

     @return Data.
     */
    Attr2 getSection3();

    /**
     Gets section 4.

     @return Data.
     */
    Attr2 getSection4();

    /**
     Gets image size.

     @return The Size.
     */
    long getSize();
}
