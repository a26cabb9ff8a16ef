/*
 * Extends BaseRecord with an int level and a StreamPayload parent, each exposed through a plain
 * getter and setter with no checks. Level starts at 0 and parent stays null until setParent is
 * called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public class LevelNode extends BaseRecord {

    private int level;
    private StreamPayload parent;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public StreamPayload getParent() {
        return parent;
    }

    public void setParent(StreamPayload parent) {
        this.parent = parent;
    }
}
