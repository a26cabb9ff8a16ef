/*
 * Writes a run's character formatting as RTF control words. write splits a run with revision
 * attributes into current formatting, followed by a \crauth/\crdate header and an \*\oldcprops
 * group built from a merged clone. writeRange registers theme fonts, wraps the run in
 * ShapeProperties2, emits font attributes and the picked font reference, then walks the primary
 * properties. writeRunProperties maps each property code to control words, often through the
 * context's author and color indexes. The range and compactSize fields are replaced on every
 * writeRange call, and the nested call from writeRevisionRange overwrites them too.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

class RtfWriter2 {
    /**
     * Theme font specs already added to the document's font table during this writer's lifetime;
     * registerFont checks it to avoid adding a font twice.
     */
    private ArrayList<FontValue> writtenFonts = new ArrayList<>();
    private RtfWriterContext context;
    private RtfWriter output;
    private RtfRunWriter fieldWriter;
    private FontSlotWriter contentWriter;
    /**
     * Wrapper of the run currently being written; writeEntry and writeRunProperties read it after
     * writeRange sets it.
     */
    private ShapeProperties2 range;
    /**
     * Copy of writeRange's writeInherited argument; it decides whether code 50 writes \cs.
     */
    private boolean compactSize;

    /**
     * Each writer gets its own RtfRunWriter and FontSlotWriter bound to the same context, so every
     * output goes to the context's RtfWriter.
     */
    RtfWriter2(RtfWriterContext context) {
        com.belvovio.editor.internal.support.internal.MapUtil.ensureInitialized(RtfWriterContext.class);
        this.context = context;
        this.output = context.getWriter();
        this.fieldWriter = new RtfRunWriter(context);
        this.contentWriter = new FontSlotWriter(context);
        this.writtenFonts.clear();
    }

    /**
     * Deep clones are used so that clearing or merging revision attributes never changes the
     * caller's run.
     */
    final void write(RunProperties newRange) throws Exception {
        if (newRange.hasRevisionAttrs()) {
            // Current formatting.
            RunProperties oldRange = (RunProperties) newRange.deepClone();
            // With revision attributes cleared, writeRange emits only the current formatting.
            oldRange.clearRevisionAttrs();
            writeRange(oldRange, true);

            // Original formatting goes into the revision group.
            RunProperties newRange1 = (RunProperties) newRange.deepClone();
            // The second clone still carries its revision attributes and absorbs the cleared copy
            // through mergeFrom before it is written inside the revision group.
            newRange1.mergeFrom(oldRange);
            writeRevisionRange(newRange1);
        } else {
            writeRange(newRange, true);
        }
    }

    /**
     * The order of steps matters: the font must be registered before any font id is looked up, and
     * this.range must be set before writeEntry and writeRunProperties read it.
     */
    final void writeRange(RunProperties range, boolean writeInherited) throws Exception {
        registerFont(range.getFontValue());

        context.getDocument().getTheme();

        this.range = new ShapeProperties2(range);
        this.compactSize = writeInherited;

        // In compact-size mode, the font attributes are written with the flag true and the slot
        // writer is only reset, so writeEntry then uses the reset state instead of one computed by
        // writeCharProps.
        if (context.getSaveOptions().getExportCompactSize()) {
            fieldWriter.writeFontAttributes(this.range, true);
            contentWriter.reset();
        } else {
            fieldWriter.writeFontAttributes(this.range, false);
            contentWriter.writeCharProps(this.range);
        }

        // The slot writer's state is the index of the font to reference; a null pick writes no \f
        // and leaves the charset unchanged.
        writeEntry(contentWriter.getState());
        writeRunProperties();
    }

    /**
     * Writes \af when writeFontAr is true and \f otherwise, followed by the context's numeric id
     * for the font; a null spec writes nothing.
     */
    static void writeFontReference(RtfWriterContext context, boolean writeFontAr, FontValue fontSpec) throws Exception {
        if (fontSpec != null) {
            context.getWriter().writeControlValue(writeFontAr ? "\\af" : "\\f", context.getFontId(fontSpec));
        }
    }

    /**
     * Only theme fonts are handled, and each spec at most once. The name is resolved through the
     * document theme.
     */
    private void registerFont(FontValue fontSpec) {
        if (!fontSpec.isThemeFont() || writtenFonts.contains(fontSpec)) {
            return;
        }
        Theme theme = context.getDocument().getTheme();
        String fontName = FontValue.resolveName(fontSpec, theme);
        // A FontInfo is added only when the resolved name has text and the document has no entry
        // for it yet. Only then is the spec remembered, so a name that already exists is looked up
        // again on later calls.
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(fontName) && context.getDocument().getFontInfos().get(fontName) == null) {
            FontInfo fontInfo = new FontInfo(fontName);
            fontInfo.setCharset(getFontCharset(theme));

            context.getDocument().getFontInfos().addFont(fontInfo);
            // Recording the spec here makes the contains check above skip it on later runs.
            com.belvovio.editor.internal.support.internal.ListUtil.add(writtenFonts, fontSpec);
        }
    }

    // Maps the theme's East Asian primary language id to a font charset.
    private static int getFontCharset(Theme theme) {
        int languageId = theme.getLanguageSettings().eastAsiaLcid;
        // Only the low byte of the id is compared. For example, an id whose low byte is 17 yields
        // 128, and any unlisted value yields 0.
        switch (languageId & 0xff) {
        case 4:
            return 134;
        case 17:
            return 128;
        case 18:
            return 129;
        default:
            return 0;
        }
    }

    /**
     * The index selects one of the wrapped run's fonts; a found font is written as a plain \f
     * reference, and the context's charset is updated from it.
     */
    private void writeEntry(int index) throws Exception {
        FontValue font = range.pickFormat(index);
        if (font != null) {
            writeFontReference(context, false, font);
            context.updateCharset(font);
        }
    }

    /**
     * Authors are turned into small integers through the context's bookmark map, and the revision
     * time is packed into one integer, before both are written.
     */
    private void writeRevisionRange(RunProperties range) throws Exception {
        RevisionProperties revision = range.getRevisionContext();

        output.writeControlValue("\\crauth", context.getBookmarkMap().add(revision.getAuthor()));
        output.writeControlValue("\\crdate", RtfControlWords.packDateTime(revision.getDateTime()));
        output.newLineIfWrap();

        // The old properties are written inside this destination group; endGroup closes it, so any
        // output after it returns to the current formatting.
        output.writeControlStart("\\*\\oldcprops");

        // Write the old properties to the \oldcprops group.
        writeRange(range, true);
        output.endGroup();
    }

    /**
     * Each primary property carries a numeric code and a value whose type depends on the code.
     * Most codes map to one or two control words.
     */
    private void writeRunProperties() throws Exception {
        Iterator<TaggedValue> enumerator = range.getPrimaryProps().iterator();
        while (enumerator.hasNext()) {
            TaggedValue item = enumerator.next();
            Object value = item.getValue();
            // Codes 12 and 14 share the insert/delete writer, and codes 13 and 15 share the move
            // writer.
            switch (item.getCode()) {
            case 10:
                output.writeText("\\spv");
                break;

            case 12:
                writeRevision((InsertRevision) value);
                break;

            case 13:
            case 15:
                writeMove((MoveRevision) value);
                break;

            case 14:
                writeRevision((InsertRevision) value);
                break;

            case 20:
                {
                    // The color is converted to a highlight index and back before its table index
                    // is looked up.
                    com.belvovio.editor.internal.support.internal.ColorValue2 highlight = HighlightColorUtil.fromHighlightIndex(HighlightColorUtil.toHighlightIndex((com.belvovio.editor.internal.support.internal.ColorValue2) value));
                    output.writeControlValue("\\highlight", context.lookupStyleIndex(highlight));
                    break;
                }

            case 30:
                output.writeControlValue("\\charrsid", (Integer) value);
                break;

            case 40:
                output.writeControlValue("\\insrsid", (Integer) value);
                break;

            case 45:
                output.writeIfDifferent("\\lbr", com.belvovio.editor.internal.support.internal.MapUtil.toInt(value), 0);
                break;

            case 50:
                // A character style reference is written only when writeRange was called with
                // writeInherited true.
                if (compactSize) {
                    output.writeControlValue("\\cs", (Integer) value);
                }
                break;

            case 80:
                output.writeBoolProperty("\\strike", ((AttributeResolver) value).toBool());
                break;

            case 90:
                output.writeBoolProperty("\\outl", ((AttributeResolver) value).toBool());
                break;

            case 100:
                output.writeBoolProperty("\\shad", ((AttributeResolver) value).toBool());
                break;

            case 110:
                output.writeBoolProperty("\\scaps", ((AttributeResolver) value).toBool());
                break;

            case 120:
                output.writeBoolProperty("\\caps", ((AttributeResolver) value).toBool());
                break;

            case 130:
                output.writeBoolProperty("\\v", ((AttributeResolver) value).toBool());
                break;

            case 132:
                output.writeIfFlag("\\webhidden", ((AttributeResolver) value).toBool());
                break;

            case 140:
                output.writeText(RtfStyleKeywords.underlineName(((Integer) value).intValue()));
                break;

            case 150:
                {
                    // The spacing is written twice: once converted by eighthPointsFromTwips as
                    // \expnd, and once unchanged as \expndtw.
                    int spacing = (Integer) value;
                    output.writeControlValue("\\expnd", (int) RtfControlWords.eighthPointsFromTwips(spacing));
                    output.writeControlValue("\\expndtw", spacing);
                    break;
                }

            case 160:
                output.writeControlValue("\\cf", context.lookupStyleIndex((com.belvovio.editor.internal.support.internal.ColorValue2) value));
                break;

            case 170:
                output.writeBoolProperty("\\embo", ((AttributeResolver) value).toBool());
                break;

            case 180:
                output.writeBoolProperty("\\impr", ((AttributeResolver) value).toBool());
                break;

            case 200:
                {
                    int position = (Integer) value;
                    if (position > 0) {
                        output.writeControlValue("\\up", position);
                        break;
                    }
                    if (position < 0) {
                        output.writeControlValue("\\dn", -position);
                    }
                    break;
                }

            case 210:
                writeScript((Integer) value);
                break;

            case 220:
                output.writeControlValue("\\kerning", (Integer) value);
                break;

            case 290:
                output.writeControlValue("\\charscalex", (Integer) value);
                break;

            case 300:
                output.writeBoolValue("\\striked", ((AttributeResolver) value).toBool());
                break;

            case 310:
                // animated text effect
                output.writeControlValue("\\animtext", com.belvovio.editor.internal.support.internal.MapUtil.toInt(value));
                break;

            case 330:
                // \cgrid is written only when the value is false, so only the off state is
                // emitted.
                if (!((AttributeResolver) value).toBool()) {
                    output.writeBoolProperty("\\cgrid", ((AttributeResolver) value).toBool());
                }
                break;

            case 360:
                output.writeText("\\chbrdr");
                BorderShadingWriter.write(context, (Border) value);
                break;

            case 370:
                {
                    Shading shading = (Shading) value;
                    BorderShadingWriter.write(context, shading, "\\chshdng", "\\chcbpat", "\\chcfpat",
                            RtfStyleKeywords.textureValue(shading.getTexture()));
                    break;
                }

            case 440:
                output.writeIfFlag("\\noproof", ((AttributeResolver) value).toBool());
                break;

            case 450:
                output.writeControlValue("\\ulc", context.lookupStyleIndex((com.belvovio.editor.internal.support.internal.ColorValue2) value));
                break;

            case 770:
                output.writeText(RtfStyleKeywords.accentName(((Integer) value).intValue()));
                break;

            case 780:
                output.writeText(RtfStyleKeywords.formatCombine((ToggleProperties) value));
                break;

            case 880:
                // When the context suppresses fit text, -1 is passed in place of the stored fit
                // width.
                output.writeIfDifferent("\\fittext", context.isFitTextSuppressed() ? -1 : ((FitTextInfo) value).getFitWidth(), 0);
                break;

            default:
                // Any code not listed stops the whole write with an exception, so each new
                // property code needs a case here.
                throw new IllegalStateException("Unexpected attribute is encountered.");
            }
        }
    }

    /**
     * Value 1 writes \super and 2 writes \sub; any other value writes nothing.
     */
    private void writeScript(int script) throws Exception {
        switch (script) {
        case 1:
            // Superscript.
            output.writeText("\\super");
            break;

        case 2:
            // Subscript.
            output.writeText("\\sub");
            break;

        default:
            break;
        }
    }

    /**
     * Type 0 marks an insertion with \revised and type 1 a deletion with \deleted, each followed
     * by its author and date words; other types and null write nothing.
     */
    private void writeRevision(InsertRevision revision) throws Exception {
        if (revision == null) {
            return;
        }
        switch (revision.getType()) {
        case 0:
            output.writeText("\\revised");
            output.writeControlValue("\\revauth", context.getBookmarkMap().add(revision.getAuthor()));
            output.writeControlValue("\\revdttm", RtfControlWords.packDateTime(revision.getDateTime()));
            break;

        case 1:
            output.writeText("\\deleted");
            output.writeControlValue("\\revauthdel", context.getBookmarkMap().add(revision.getAuthor()));
            output.writeControlValue("\\revdttmdel", RtfControlWords.packDateTime(revision.getDateTime()));
            break;
        }
    }

    /**
     * Author and date are computed once and reused. Type 0 is the move source, written as a
     * deletion with \mvf. Type 1 is the move destination, written as an insertion with \mvt.
     */
    private void writeMove(MoveRevision moveRevision) throws Exception {
        if (moveRevision == null) {
            return;
        }

        int author = context.getBookmarkMap().add(moveRevision.getAuthor());
        int date = RtfControlWords.packDateTime(moveRevision.getDateTime());
        switch (moveRevision.getType()) {
        case 0:
            output.writeText("\\deleted");
            output.writeControlValue("\\mvauth", author);
            output.writeControlValue("\\mvdate", date);
            output.writeText("\\mvf");
            output.writeControlValue("\\revauthdel", author);
            output.writeControlValue("\\revdttmdel", date);
            break;

        case 1:
            output.writeText("\\revised");
            output.writeControlValue("\\revauth", author);
            output.writeControlValue("\\revdttm", date);
            output.writeControlValue("\\mvauth", author);
            output.writeControlValue("\\mvdate", date);
            output.writeText("\\mvt");
            break;
        }
    }
}
