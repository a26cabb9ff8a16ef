/*
 * Emits RTF field and form-field markup through the writer of the shared RtfWriterContext. A field
 * is written by writeFieldStart or writeFieldWithResult, which open the field and instruction
 * groups, then optionally writeFieldResultStart, then writeFieldResultEnd. Every group opened
 * along that sequence is closed by it, so a skipped or repeated step unbalances the braces.
 */
package com.belvovio.editor.internal.layout4;

final class FieldCodeWriter
{
    private RtfWriterContext iteron;
    
    FieldCodeWriter(final RtfWriterContext writer) {
        this.iteron = writer;
    }
    
    final void writeFieldStart(final boolean issharedLock, final boolean issharedDirty) throws Exception {
        this.iteron.getWriter().writeControlStart("\\field");
        this.iteron.getWriter().writeIfFlag("\\fldlock", issharedLock);
        this.iteron.getWriter().writeIfFlag("\\flddirty", issharedDirty);
        this.iteron.getWriter().writeControlStart("\\*\\fldinst");
    }
    
    /**
     * Leaves the instruction group open, with the run formatting and escaped type name inside
     * their own brace pair; the lock flag comes from the third argument and the dirty flag is
     * always false.
     */
    final void writeFieldWithResult(final String typeName, final RunProperties prio, final boolean layoutswrapPunctuation) throws Exception {
        this.writeFieldStart(layoutswrapPunctuation, false);
        this.iteron.getWriter().openGroup();
        this.iteron.getParagraphWriter().writeRange(prio, true);
        this.iteron.getWriter().writeEscaped(typeName);
        this.iteron.getWriter().closeGroup();
    }
    
    final void writeFieldResultStart() throws Exception {
        this.iteron.getWriter().endGroup();
        this.iteron.getWriter().writeControlStart("\\fldrslt");
    }
    
    /**
     * With labelexists true the first endGroup closes the result group from writeFieldResultStart;
     * with false it closes the instruction group instead, so that call must have been skipped.
     */
    final void writeFieldResultEnd(final boolean labelexists) throws Exception {
        this.iteron.getWriter().endGroup();
        // Without a result an empty result group is still written.
        if (!labelexists) {
            this.iteron.getWriter().writeControlStart("\\fldrslt");
            this.iteron.getWriter().endGroup();
        }
        this.iteron.getWriter().endGroup();
    }
    
    final void writeFormField(final FormField field) throws Exception {
        final RtfWriter rtf = this.iteron.getWriter();
        rtf.writeControlStart("\\*\\formfield");
        final FormFieldProperties wsf = field.getProperties();
        rtf.writeControlValue("\\fftype", field.getTypeIndex());
        rtf.writeIfFlag("\\ffownhelp", wsf.getHelpEnabled());
        rtf.writeIfFlag("\\ffownstat", wsf.getStatusEnabled());
        rtf.writeIfFlag("\\ffprot", !wsf.getEnabled());
        rtf.writeIfFlag("\\ffrecalc", wsf.getCalcOnExit());
        rtf.writeGroupedPlain("\\*\\ffname", wsf.getName());
        rtf.writeGroupedPlain("\\*\\ffhelptext", wsf.getHelpText());
        rtf.writeGroupedPlain("\\*\\ffstattext", wsf.getStatusText());
        rtf.writeGroupedPlain("\\*\\ffentrymcr", wsf.getEntryMacro());
        rtf.writeGroupedPlain("\\*\\ffexitmcr", wsf.getExitMacro());
        rtf.writeControlValue("\\ffres", NodeTypeChecker.resolveFormResult(wsf, field.getTypeIndex()));
        // The switch reads getType while \fftype above takes getTypeIndex; any type other than 83,
        // 70 or 71 throws IllegalStateException after the shared keywords are written and before
        // the group is closed.
        switch (field.getType()) {
            case 83: {
                // With no drop-down items nothing type-specific is written; otherwise the selected
                // index is followed by one \*\ffl group per item in list order.
                if (wsf.getDropDownItems().getCount() > 0) {
                    rtf.writeText("\\ffhaslistbox");
                    rtf.writeControlValue("\\ffdefres", wsf.getSelectedIndex());
                    for (int i = 0; i < wsf.getDropDownItems().getCount(); ++i) {
                        rtf.writeGroupedPlain("\\*\\ffl", wsf.getDropDownItems().get(i));
                    }
                    break;
                }
                break;
            }
            case 70: {
                rtf.writeControlValue("\\fftypetxt", wsf.getTextInputType());
                rtf.writeControlValue("\\ffmaxlen", wsf.getTextMaxLength());
                rtf.writeGroupedPlain("\\*\\ffdeftext", wsf.getTextInputDefault());
                rtf.writeGroupedPlain("\\*\\ffformat", wsf.getTextInputFormat());
                break;
            }
            case 71: {
                // \ffsize1 follows a false printable flag; \ffdefres is 1 or 0 from the auto-size
                // flag.
                rtf.writeIfFlag("\\ffsize1", !wsf.getPrintable());
                rtf.writeControlValue("\\ffhps", wsf.getSize());
                rtf.writeControlValue("\\ffdefres", wsf.getAutoSize() ? 1 : 0);
                break;
            }
            default: {
                throw new IllegalStateException("Unknown form field type.");
            }
        }
        rtf.endGroup();
    }
}
