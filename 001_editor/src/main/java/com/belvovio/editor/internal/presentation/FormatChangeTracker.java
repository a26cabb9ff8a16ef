/*
 * Keeps a changed flag for a paragraph format and counts each real change of it in changeVersion.
 * On each change it also calls updateRealObject when the format is a PVIObject. The change handler
 * is only stored and returned.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.markup.elements.CharacterProperties;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class FormatChangeTracker extends ContentBase {
    private boolean changed;
    private CharacterProperties changeHandler;
    private long changeVersion;
    private IParagraphFormat format;

    public FormatChangeTracker(IParagraphFormat format) {
        this.format = format;
    }

    public final boolean isChanged() {
        return changed;
    }

    public final void setChanged(boolean value) {
        // Setting the value the flag already has does nothing. Starting from false, calling
        // setChanged(true) twice raises the version once, from 0 to 1.
        if (!MiscUtils.equalsObject(changed, value)) {
            changed = value;
            notifyChanged();
        }
    }

    public final CharacterProperties getChangeHandler() {
        return changeHandler;
    }

    public final void setChangeHandler(CharacterProperties value) {
        changeHandler = value;
    }

    private void notifyChanged() {
        // The count rises on every real change, including when the format is not a PVIObject and
        // nothing is refreshed.
        changeVersion++;
        if (TypeHelper.isInstance(format, PVIObject.class)) {
            ((PVIObject) format).updateRealObject();
        }
    }

    final long getChangeVersion() {
        return changeVersion;
    }
}
