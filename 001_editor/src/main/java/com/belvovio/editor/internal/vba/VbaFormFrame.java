package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.cfb.DirectoryEntry;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StorageEntry;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;

public class VbaFormFrame  {
    private final int index;
    private final StorageEntry project;
    private String frameText;

    public VbaFormFrame(
            StorageEntry project,
            int index
    ) {
        if (project == null)
            throw new ArgumentNullException();

        this.index = index;
        this.project = project;
        readFrame();
    }

    public void checkProject(StorageEntry parent) {
        if (!parent.addChild(project)) {
        }
    }

    private void readFrame() {
        DirectoryEntry child = project.getChildByName("\u0003VBFrame");
        StreamEntry frameData = child instanceof StreamEntry ? (StreamEntry) child : null;
        if (frameData == null)
            throw new InvalidOperationException();

        // Read frames
        frameText = StringDecoder.decodeString(frameData.getData(), index);
    }



}
