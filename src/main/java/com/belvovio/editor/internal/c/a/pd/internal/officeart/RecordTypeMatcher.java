package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Compares versions, instances, lengths and header types of the records.
/// </summary>
public class RecordTypeMatcher {
    /**
     * Each list is a set of accepted values. An empty list accepts anything and several values
     * accept any one of them. The add methods append and the set methods replace.
     */
    private List<Short> versions = new ArrayList<Short>();
    private List<Long> lengths = new ArrayList<Long>();
    private List<Integer> instances = new ArrayList<Integer>();
    private List<Short> types = new ArrayList<Short>();


    public void addVersion(short v) {
        versions.add(v);
    }

    public void addLength(long v) {
        lengths.add(v);
    }

    public void addInstance(int v) {
        instances.add(v);
    }

    public void addType(short v) {
        types.add(v);
    }


    public void setVersion(short v) {
        versions.clear();
        versions.add(v);
    }

    public void setLength(long v) {
        lengths.clear();
        lengths.add(v);
    }

    public void setInstance(int v) {
        instances.clear();
        instances.add(v);
    }

    public void setType(short v) {
        types.clear();
        types.add(v);
    }

    /// <summary>
    /// Reads the next header without consuming it and checks it against the matcher.
    /// </summary>
    public static boolean matchesNext(RecordTypeMatcher matcher, BinaryReader2 binaryReader) {
        // At end of stream there is no next record, so this reports no match instead of reading.
        if (binaryReader.getStream().getPosition() == binaryReader.getStream().getLength())
            return false;

        RecordHeader header = new RecordHeader();
        header.writeValue(binaryReader);
        // This rewinds the 8 header bytes so the caller still sees the record, which means the
        // reader's stream must be seekable.
        binaryReader.getStream().setPosition(binaryReader.getStream().getPosition() - 8);
        return matcher.matches(header);
    }

    /// <summary>
    /// Indicates whether current record matches the specified header.
    /// </summary>
    /// <param name="header">Header record.</param>
    /// <returns>
    ///   <c>true</c> if current record is identical to specified header; otherwise <c>false</c>.
    /// </returns>
    public boolean matches(RecordHeader header) {
        boolean flag = versions.size() == 0;
        for (Short v : versions) flag |= (v == header.getVersion());

        if (!flag) return false;

        flag = lengths.size() == 0;
        for (Long v : lengths) flag |= (v == header.getLength());

        if (!flag) return false;

        // Instances are compared with header.getType(), the high 16 bits of the packed word, and
        // types with header.getInstance(), the low 4 bits. setInstance and setType rely on this
        // pairing.
        flag = instances.size() == 0;
        for (Integer v : instances) flag |= (v == header.getType());

        if (!flag) return false;

        flag = types.size() == 0;
        for (Short v : types) flag |= v == header.getInstance();

        return flag;
    }

    /// <summary>
    /// Converts current matcher to header record.
    /// </summary>
    /// <returns>RecordHeader.</returns>
    public RecordHeader toHeader() {
        // A header needs one value per field, so any list with more than one value is rejected. An
        // empty list leaves its field at 0.
        if (versions.size() > 1 || lengths.size() > 1 || instances.size() > 1 || types.size() > 1)
            throw new ArgumentException2("Parameters are ambiguous.");

        RecordHeader header = new RecordHeader();
        if (versions.size() != 0) header.setVersion(versions.get(0));
        if (lengths.size() != 0) header.setLength(lengths.get(0));
        if (instances.size() != 0) header.setType(instances.get(0));
        if (types.size() != 0) header.setInstance(types.get(0));
        return header;
    }

    /// <summary>
    /// Returns a matcher with every value set to -1.
    /// </summary>
    /// <returns>RecordTypeMatcher.</returns>
    public static RecordTypeMatcher anyRecord() {
        RecordTypeMatcher rtm = new RecordTypeMatcher();
        rtm.setVersion((short) -1);
        rtm.setLength(-1L);
        rtm.setInstance(-1);
        rtm.setType((short) -1);
        return rtm;
    }
}
