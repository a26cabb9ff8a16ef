/*
 * Records formatting revisions. Each writer snapshots the current paragraph or run properties and
 * clears them. It then reads the revised values into the same object through its reader or writer
 * and exchanges the listed attributes with the snapshot. Finally it attaches the snapshot, with
 * the author and kind, as the revision context.
 */
package com.belvovio.editor.internal.layout4;

final class RevisionWriter
{
    private ContentWriter runWriter;
    private ParagraphReader paragraphWriter;

    RevisionWriter(ContentWriter runWriter, ParagraphReader paragraphWriter)
    {
        this.runWriter = runWriter;
        this.paragraphWriter = paragraphWriter;
    }

    final void writeParagraphRevision(DocumentBuilderBase builder, ParagraphFormat3 paragraphFormat,
    RunProperties runProperties, CommentInfo info) throws Exception
    {
        ParagraphFormat3 oldData = (ParagraphFormat3)paragraphFormat.deepClone();
        paragraphFormat.clear();
        paragraphWriter.read(builder, paragraphFormat, runProperties);
        oldData.copyAttribute(paragraphFormat, 1125);
        oldData.copyAttribute(paragraphFormat, 1580);
        paragraphFormat.setRevisionContext(new RevisionProperties(oldData, info.getAuthor(), info.getKind()));
    }

    final void writeRunRevision(DocumentBuilderBase builder, RunProperties runProperties, CommentInfo info) throws Exception
    {
        RunProperties oldData = (RunProperties)runProperties.copy();
        runProperties.clear();
        runWriter.emitStart(builder, runProperties);
        // Attribute 14 is removed from the freshly read properties before the copy calls for it
        // and for the other listed keys.
        runProperties.remove(14);
        oldData.copyAttribute(runProperties, 14);
        oldData.copyAttribute(runProperties, 12);
        oldData.copyAttribute(runProperties, 13);
        oldData.copyAttribute(runProperties, 15);
        oldData.copyAttribute(runProperties, 40);
        oldData.copyAttribute(runProperties, 30);
        runProperties.setRevisionContext(new RevisionProperties(oldData, info.getAuthor(), info.getKind()));
    }

    static void applyNumberFormat(ListFormat2 format, String numberFormat)
    {
        int index = 0;
        int level = 0;
        StringBuilder text = new StringBuilder();
        // Each level token takes six characters (a percent sign, the level digit, then offset and
        // start digits, each after one skipped character), followed by at most one literal
        // character that is not a percent sign.
        while (index < numberFormat.length() && numberFormat.charAt(index) == '%')
        {
            index++;
            // For "%1a2b3c." the digit 1 appends char 0, and level 0 gets kind 1, offset 2 and
            // start 3; "c" is skipped and the final '.' is appended literally.
            int number = (numberFormat.charAt(index) - '1');
            text.append((char) number);
            format.getLevelKinds()[level] = (byte) text.length();
            index += 2;
            format.getLevelOffsets()[level] = numberFormat.charAt(index) - '0';
            index += 2;
            format.getLevelStarts()[level] = numberFormat.charAt(index) - '0';
            index += 2;
            if (index < numberFormat.length() && numberFormat.charAt(index) != '%')
            {
                text.append(numberFormat.charAt(index));
                index++;
            }
            level++;
        }
        format.setNumberFormat(text.toString());
    }
}
