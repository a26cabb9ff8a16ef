/*
 * Base for record chains: an ArrayList of playable records that starts empty. add appends to it
 * and getItems returns the list itself, so subclasses can change add or work on items directly.
 */
package com.belvovio.editor.internal.c.a.e.internal.playback;

import com.belvovio.editor.internal.metafile.PlayableRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class NodeList2 {
    protected List<PlayableRecord> items;

    public NodeList2() {
        super();
        items = new ArrayList<PlayableRecord>();
    }

    public void add(PlayableRecord item) {
        items.add(item);
    }

    public Collection<PlayableRecord> getItems() {
        return items;
    }

}
