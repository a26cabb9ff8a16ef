/*
 * Reads one record from a CodedReader, tag by tag, until a tag with field number 0 ends it. Field
 * 1 sets the version, field 2 the name, field 3 the label, and each field 6 adds one key/value
 * pair to entries. Any other field is skipped by its wire type.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

class ParsedRecord {
    int version;
    String name;
    String label;
    HashMap entries = new HashMap();
    boolean flagged;

    static ParsedRecord parse(CodedReader r) {
        ParsedRecord pr = new ParsedRecord();
        r.pushLimit();
        while (true) {
            BinaryToken t = r.readTag();
            switch (t.fieldNumber) {
                case 6:
                    readMapEntry(r, pr);
                    continue;
                case 1:
                    // Version
                    pr.version = (int)r.readRawVarint64();
                    continue;
                case 3:
                    // Label
                    pr.label = r.readString();
                    continue;
                case 2:
                    // RecordName
                    pr.name = r.readString();
                    continue;
                case 0:
                    // EOF
                    return pr;
            }
            // Field numbers not matched above fall out of the switch and are skipped here.
            r.skipField(t.wireType);
        }
    }

    private static void readMapEntry(CodedReader r, ParsedRecord pr) {
        r.pushLimit();
        int key = -1;
        int value = -1;
        while (true) {
            BinaryToken t = r.readTag();
            switch (t.fieldNumber) {
                case 1:
                    // Field 1 carries the value and field 2 the key; both start at -1 so a missing
                    // field can be detected.
                    value = (int)r.readRawVarint64();
                    continue;
                case 2:
                    key = (int)r.readRawVarint64();
                    continue;
                case 0:
                    // A missing key maps the value to itself, so value 7 alone gives 7→7. An entry
                    // with neither field puts -1→-1, and a repeated key overwrites the earlier
                    // entry.
                    if (key != -1) {
                        pr.entries.put(key, value);
                    }
                    else {
                        // Index Value Pairs
                        pr.entries.put(value, value);
                    }
                    return;
            }
            r.skipField(t.wireType);
        }
    }
}
