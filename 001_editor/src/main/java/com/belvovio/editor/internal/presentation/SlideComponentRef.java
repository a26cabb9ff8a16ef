/*
 * Holds a string-keyed sorted list of slide components and at most one source context, set by
 * whichever constructor was used, and resolves audio from a relationship id against that source.
 * With the secondary source, the id is looked up as a relationship: a target of "NULL" gives no
 * audio, otherwise audio is loaded from the part name. With the primary source, the id is parsed
 * as an integer and used to find a sound properties record. With neither source, resolving throws.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.ppt.records.SoundProperties;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SlideComponentRef {
    private final SortedList<String, ISlideComponent> components;
    /**
     * Neither source has a setter here, so each stays as its constructor left it: the list-only
     * constructor leaves both null.
     */
    private PresentationContext3 secondarySource;
    private PresentationExportContext primarySource;

    public SlideComponentRef(PresentationExportContext primarySource, SortedList<String, ISlideComponent> components) {
        this.components = components;
        this.primarySource = primarySource;
    }

    public SlideComponentRef(PresentationContext3 secondarySource, SortedList<String, ISlideComponent> components) {
        this.components = components;
        this.secondarySource = secondarySource;
    }

    public SlideComponentRef(SortedList<String, ISlideComponent> components) {
        this.components = components;
    }

    public final SortedList<String, ISlideComponent> getComponents() {
        return this.components;
    }

    public final PresentationContext3 getSecondarySource() {
        return this.secondarySource;
    }

    public final PresentationExportContext getPrimarySource() {
        return this.primarySource;
    }

    final IAudio resolveAudio(String relId) {
        IAudio audio;
        if (this.secondarySource != null) {
            // findRelationship is called twice with the same id, first for the target and then for
            // the part name; a target equal to the literal string "NULL" returns null before any
            // audio is loaded.
            String target = this.secondarySource.getRelationshipLookup().findRelationship(relId).getTarget();
            if (StringHelper.equalsString("NULL", target)) {
                return null;
            }

            String filePath = this.secondarySource.getRelationshipLookup().findRelationship(relId).getPartName();
            audio = this.secondarySource.loadAudio(filePath);
            return audio;
        } else if (this.primarySource != null) {
            // tryParse writes into the single-element array, e.g. "12" looks up sound properties
            // record 12, while a non-numeric id such as "rId3" fails parsing and returns null.
            int[] relIdInteger = new int[]{0};
            boolean failed = !Int32.tryParse(relId, relIdInteger);
            int relIdInt = relIdInteger[0];
            if (failed) {
                return null;
            } else {
                SoundProperties soundPropRecord = this.primarySource.getRecordStore().getRecords().getSoundProperties(relIdInt);
                // A record with no data item yields null; otherwise the record is passed to
                // getOrAddAudio.
                if (soundPropRecord.getDataItem() == null) {
                    return null;
                } else {
                    audio = this.primarySource.getOrAddAudio(soundPropRecord);
                    return audio;
                }
            }
        } else {
            // Reached when neither source was given, as with the list-only constructor.
            throw new InvalidOperationException();
        }
    }
}
