/*
 * Record info that carries only a name, which NameFilter compares against its own.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.recording;

import com.belvovio.editor.internal.components.graphics.imaging.internal.filtering.RecordInfo;

public class RecordName implements RecordInfo {
    public final String name;

    public RecordName(String name) {
        this.name = name;
    }
}
