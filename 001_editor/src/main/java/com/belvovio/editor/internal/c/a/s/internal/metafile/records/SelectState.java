/*
 * Reads a state index and an object index. execute looks up the region stored at the object index
 * and applies the preset for the state index. It clips to the region while that preset is in
 * force, then restores the earlier state.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.records7.RegionShape;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import java.io.IOException;

/**
 * SelectState Record.
 */
public final class SelectState extends RecordBase {

    short objectIndex;
    short stateIndex;

    public SelectState() {
    }

    @Override
    public void read(byte[] data, int offset, int length) throws RenderException, IOException {
        // The state index comes first in the bytes, before the object index.
        stateIndex = ByteUtils.readShort(data, offset);
        offset += 2;
        objectIndex = ByteUtils.readShort(data, offset);
        offset += 2;
    }

    @Override
    public int getRecordType() {
        return 0x0228;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        // A null region stops rendering with a RenderException before any state is saved.
        RegionShape region = renderer.getPageObject(objectIndex);

        if (region == null) {
            throw new RenderException("MetafileImage broken.");
        }

        // The preset is applied between saveState and restoreState, so it is in force for the
        // clip. Keep this order if more steps are added.
        renderer.saveState();
        renderer.applyPreset(stateIndex);
        renderer.clipToShape(region);
        renderer.restoreState(-1);

        super.execute(renderer, metafile, index);
    }
}
