/*
 * Stores records by integer id in a hash dictionary and returns them either as the base type or
 * cast to a specific record type. setObject stores a record under its id and removeObject drops
 * that entry. The typed getters cast the stored record, so asking for the wrong type throws
 * ClassCastException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.pdf.model.IntervalSettings;
import com.belvovio.editor.internal.pdf.model.LinkedRecord;
import com.belvovio.editor.internal.pdf.model.MixedRecord;
import com.belvovio.editor.internal.pdf.model.ParameterizedObject;
import com.belvovio.editor.internal.pdf.model.VersionInfo;

public class ObjectTable {

    private final HashDictionary<ParameterizedObject> objects = new HashDictionary<ParameterizedObject>();

    public void setObject(int id, ParameterizedObject record) {
        this.objects.set(id, record);
    }

    public void removeObject(int id) {
        this.objects.remove(id);
    }

    public ParameterizedObject getObject(int id) {
        // containsKey is checked first so that an absent id throws an ArgumentException with the
        // id in its message.
        if (this.objects.containsKey(id)) {
            return this.objects.get(id);
        }

        throw new ArgumentException(StringUtils.concat("Invalid ObjectId: ", IntUtils.formatInt(id)));
    }

    public VersionInfo getVersionInfo(int id) {
        return (VersionInfo) getObject(id);
    }

    public LinkedRecord getLinkedRecord(int id) {
        return (LinkedRecord) getObject(id);
    }

    public MixedRecord getMixedRecord(int id) {
        return (MixedRecord) getObject(id);
    }

    public IntervalSettings getIntervalSettings(int intervalId) {
        // An id of -1 never touches the table and returns new default IntervalSettings, so callers
        // can pass -1 when there is no interval record.
        if (intervalId == -1) {
            return new IntervalSettings();
        }
        return (IntervalSettings) getObject(intervalId);
    }
}
