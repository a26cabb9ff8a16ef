/*
 * Builds the node sequence for a simple field read from OOXML: a start marker, a run holding the
 * instruction, a separator, the result written by the shared RtfNodeWriter, and an end marker. All
 * three markers carry one field type.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FieldWriter4 {
    private RtfNodeWriter writer;

    FieldWriter4(RtfNodeWriter writer) {
        this.writer = writer;
    }

    final void writeField(DocumentBuilderBase builder, RunProperties runProperties) throws Exception {
        OoxmlReader reader = builder.getSpanBuilder();
        DocumentBase document = builder.getDocument();
        String instruction;
        // The instr attribute is trimmed of spaces and split on spaces, and its first token picks
        // the type. A missing attribute gives an empty instruction.
        int fieldType = FieldTypes.parseFieldType(StringFormatter.split(StringFormatter.trim(instruction = reader.attributeOrDefault("instr", ""), ' '), ' ')[0]);
        FieldStart fieldStart = new FieldStart(document, new RunProperties(), fieldType);
        builder.appendNode(fieldStart);
        builder.appendNode(new Run(document, instruction));
        builder.appendNode(new FieldSeparator(document, new RunProperties(), fieldType));
        // A missing fldLock reads as off; an unknown value makes parseOnOff throw.
        fieldStart.isLocked(OoxmlReader.parseOnOff(reader.attributeOrDefault("fldLock", "off")));
        this.writer.writeNode(builder, runProperties);
        RunProperties endRunProperties;
        InlineContext inline;
        // The end marker copies the run properties of the last inline in the written result. When
        // there is no such inline, or its properties are empty, it gets fresh ones.
        if ((inline = MapUtil.<InlineContext>cast(builder.getCurrentNode().getLastChild(), InlineContext.class)) == null
                || AttributeSet2.isEmpty(inline.getRunPr_IInline()))
            endRunProperties = new RunProperties();
        else
            endRunProperties = (RunProperties) inline.getRunPr_IInline().copy();

        builder.appendNode(new FieldEnd(document, endRunProperties, fieldType, true));
    }
}
