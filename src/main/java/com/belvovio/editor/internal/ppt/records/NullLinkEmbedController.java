package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.ILinkEmbedController;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Controller that stores nothing externally: the storing location is always 1, getUrl always
 * returns null, and saveExternal always throws. The class has no state, so the single shared
 * INSTANCE can serve every caller.
 */
public class NullLinkEmbedController implements ILinkEmbedController {

    public static final NullLinkEmbedController INSTANCE = new NullLinkEmbedController();

    @Override
    public int getObjectStoringLocation(int index, byte[] compositeObjectIds, String desiredFileName, String objClass, String objName) {
        return 1;
    }

    @Override
    public String getUrl(int index, int objId) {
        return null;
    }

    @Override
    public void saveExternal(int index, byte[] dataToSave) {
        throw new InvalidOperationException("GetUrl returned null, this method shouldn't be called.");
    }
}
