/*
 * Reads and writes a one-byte enabled flag, followed by a bounds record that is present only when
 * the next record header matches the bounds record's matcher.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// Enabled flag followed by optional bounds content.
public class OfficeArtOptionalContentRecord extends BaseXmlWriter {

    private boolean enabled;
    /// Optional content; read only when its record header follows the flag.
    private BoundsRecord content;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public BoundsRecord getContent() {
        return content;
    }

    public void setContent(BoundsRecord value) {
        content = value;
    }


    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Only a byte value of exactly 1 counts as enabled; a stored 2, for example, is read as
        // false and written back as 0.
        setEnabled(reader.readByte() == 1);

        if (RecordTypeMatcher.matchesNext(BoundsRecord.newHeader(), reader)) {
            setContent(new BoundsRecord());
            getContent().writeValue(reader);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.write((byte) (isEnabled() ? 1 : 0));

        // A null content writes nothing after the flag, which matches a read where no bounds
        // header followed.
        if (getContent() != null) {
            getContent().writeValue(writer);
        }
    }
}
