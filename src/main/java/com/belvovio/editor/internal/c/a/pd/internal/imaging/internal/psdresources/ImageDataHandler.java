package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ContextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;

public class ImageDataHandler implements ImageResourceHandler {

    /*
       This function will check whether handled image data resource is matched file data
   */
    @Override
    public final boolean isMatch(StreamContainer2 imageSource, int resourceId) {
        boolean bIsResult = false;
        byte[] nonParsedData = new byte[8];
        if (imageSource.read(nonParsedData) == 8) {
            int signature = ByteConverter2.readInt32(nonParsedData, 0);
            int key = ByteConverter2.readInt32(nonParsedData, 4);
            bIsResult = (signature == 943868237) &&
                    (0x6B6E6B6F == key); //knko
        }
        return bIsResult;
    }

    /*
    This function will read processed image data resource data from image
 */
    @Override
    public final ResourceBlock load(StreamContainer2 imageSource, int resourceId) {
        //skip to data
        imageSource.seek(8, 0);
        //4 bytes is a data length
        byte[] buffer = StreamStringUtils.readBytes(imageSource, 4);
        int length = ByteConverter2.readInt32(buffer, 0);
        //read resource data
        buffer = StreamStringUtils.readBytes(imageSource, 4);
        return new ContextBlock(buffer);
    }
}
