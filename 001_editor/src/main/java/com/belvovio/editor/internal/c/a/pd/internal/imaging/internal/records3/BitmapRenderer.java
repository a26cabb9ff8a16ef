/*
 * Turns a DataBlock2 record into a bitmap object and registers it in the graphics object table
 * under the record's id; nothing is drawn, and the clipping flag is not consulted. A
 * BitmapInfoHeader2 descriptor is filled from the record's image header and body, then attached to
 * a StreamPayload that holds the body bytes. The payload becomes the parent of a level-0
 * LevelNode, and that node is the object stored in the table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.LevelNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BitmapInfoHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;

public class BitmapRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord renderingRecord, boolean clipping, MetafileDrawer context) {
        // Any record that is not a DataBlock2 is rejected below with an ArgumentException naming
        // both classes.
        DataBlock2 bitmapRecord = TypeHelper.tryCast(renderingRecord, DataBlock2.class);
        if (bitmapRecord == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don\'t render object ", TypeResolver.getTypeOf(renderingRecord).getName()}));
        }

        StreamPayload streamPayLoad = new StreamPayload();
        BitmapInfoHeader2 bitmapInfoHeader = new BitmapInfoHeader2();
        streamPayLoad.setDescriptor(bitmapInfoHeader);

        ImageHeader header = bitmapRecord.getHeader();

        // Masking with 0xFF reads the depth as an unsigned value in 0..255, so a stored byte of -1
        // gives 255 rather than a negative bit count.
        int lineWidth = header.getDepth() & 0xFF;
        bitmapInfoHeader.setBitCount((short) lineWidth);
        bitmapInfoHeader.setWidth((int) header.getVersionMinor());
        bitmapInfoHeader.setCompression(header.getFlags());

        // The channel count is masked to 0..255 in the same way before
        // BitmapSerializer.toValidBitDepth maps it to a bit depth for the descriptor.
        streamPayLoad.getDescriptor().setBitCount(BitmapSerializer.toValidBitDepth(bitmapRecord.getHeader().getChannels() & 0xFF));
        bitmapInfoHeader.setTrailingField(0);
        bitmapInfoHeader.setColorsImportant(0);
        bitmapInfoHeader.setXPelsPerMeter(0);
        bitmapInfoHeader.setHeaderSize(40);
        bitmapInfoHeader.setHeight(bitmapRecord.getBodyData().length);

        // The payload buffer is the same body array whose length was just used for the height.
        streamPayLoad.setBuffer(bitmapRecord.getBodyData());
        LevelNode levelNode = new LevelNode();
        levelNode.setLevel(0);
        levelNode.setParent(streamPayLoad);

        // Registration is the only visible effect of this renderer; the node built above is
        // reachable through the object table by the record's id.
        context.getGraphics().getObjectTable().putObject(bitmapRecord.getId(), levelNode);

    }
}
