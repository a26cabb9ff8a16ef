/*
 * Reads the children of an OOXML run-properties element into RunProperties, storing each
 * recognised setting under a numeric attribute key. emitStart walks the rPr children and hands
 * each one to emitEnd, which dispatches on the element's local name as looked up in
 * RUN_PROPERTY_NAMES. Elements that carry several attributes go to helpers that walk those
 * attributes and warn about unknown ones. Names that the main switch does not handle get a second
 * chance in readFlagProperty and are otherwise skipped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.LanguageTags;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class RunPropertiesReader extends ContentWriter {
    /**
     * The case numbers in the switches below are positions in this list, so inserting or
     * reordering names shifts every case after that point; for example, 37 is lang and 60 is val.
     */
    private static final KeywordTable RUN_PROPERTY_NAMES = new KeywordTable("rStyle", "rFonts", "font", "b", "b-cs", "i", "i-cs", "caps", "smallCaps", "strike", "dstrike", "outline", "shadow", "emboss", "imprint", "noProof", "vanish", "snapToGrid", "webHidden", "color", "spacing", "w", "kern", "position", "sz", "sz-cs", "highlight", "u", "effect", "bdr", "shd", "fitText", "vertAlign", "rtl", "cs", "em", "hyphen", "lang", "asianLayout", "specVanish", "sym", "annotation", "gridSpan", "r", "br", "lit", "nor", "scr", "sty", "brk", "aln", "id", "vert", "vert-compress", "combine", "combine-brackets", "ascii", "h-ansi", "fareast", "hint", "val", "rule", "bidi");

    RunPropertiesReader() {
    }

    @Override
    final void emitStart(DocumentBuilderBase aContext, RunProperties properties) throws Exception {
        OoxmlReader reader = aContext.getSpanBuilder();
        // When run properties are ignored, a warning is raised and no child is read.
        if (aContext.getLoadOptions().isIgnoreRunProperties()) {
            reader.warnUnsupported();
            return;
        }
        // Each child is dispatched with isLastChunk set to false; emitEnd does not consult that
        // flag.
        while (reader.readNextChild("rPr")) {
            emitEnd(aContext, properties, false);
        }
    }

    @Override
    final void emitEnd(DocumentBuilderBase aContext, RunProperties properties, boolean isLastChunk) throws Exception {
        OoxmlReader reader = aContext.getSpanBuilder();
        // Every handled case returns at once, so each child element writes at most one setting
        // here.
        switch (RUN_PROPERTY_NAMES.getIndex(reader.getLocalName())) {
            case 0:
                properties.setAttr(50, aContext.findIndex(reader.getAttribute("val", null), 10));
                return;
            case 1:
                removeAttributes(reader, properties);
                return;
            // The font element is accepted but adds nothing.
            case 2:
                return;
            case 3:
                // Toggle elements such as bold, italic, caps and strike each store readToggleValue
                // under their own key; the complex-script variants b-cs and i-cs use the separate
                // keys 250 and 260.
                properties.setAttr(60, reader.readToggleValue());
                return;
            case 4:
                properties.setAttr(250, reader.readToggleValue());
                return;
            case 5:
                properties.setAttr(70, reader.readToggleValue());
                return;
            case 6:
                properties.setAttr(260, reader.readToggleValue());
                return;
            case 7:
                properties.setAttr(120, reader.readToggleValue());
                return;
            case 8:
                properties.setAttr(110, reader.readToggleValue());
                return;
            case 9:
                properties.setAttr(80, reader.readToggleValue());
                return;
            case 10:
                properties.setAttr(300, reader.readToggleValue());
                return;
            case 11:
                properties.setAttr(90, reader.readToggleValue());
                return;
            case 12:
                properties.setAttr(100, reader.readToggleValue());
                return;
            case 13:
                properties.setAttr(170, reader.readToggleValue());
                return;
            case 14:
                properties.setAttr(180, reader.readToggleValue());
                return;
            case 15:
                properties.setAttr(440, reader.readToggleValue());
                return;
            case 16:
                properties.setAttr(130, reader.readToggleValue());
                return;
            case 17:
                properties.setAttr(330, reader.readToggleValue());
                return;
            case 18:
                properties.setAttr(132, reader.readToggleValue());
                return;
            case 19:
                // Without a val attribute, the color is left unset.
                String colorValue = reader.getAttribute("val", null);
                if (colorValue != null) {
                    properties.setAttr(160, RtfValueHelper.parseColor(colorValue));
                    return;
                }
                return;
            case 20:
                // Numeric elements store readIntValue directly, with no unit conversion here.
                properties.setAttr(150, reader.readIntValue());
                return;
            case 21:
                properties.setAttr(290, reader.readIntValue());
                return;
            case 22:
                properties.setAttr(220, reader.readIntValue());
                return;
            case 23:
                properties.setAttr(200, reader.readIntValue());
                return;
            case 24:
                properties.setAttr(190, reader.readIntValue());
                return;
            case 25:
                properties.setAttr(350, reader.readIntValue());
                return;
            case 26:
                // Highlight, effect, vertical alignment and emphasis mark parse the val text into
                // codes through OoxmlValueParser, and a missing attribute is passed on as null.
                properties.setAttr(20, OoxmlValueParser.parseHighlight(reader.getAttribute("val", null)));
                return;
            case 27:
                readFontFlags(properties, reader);
                return;
            case 28:
                properties.setAttr(310, OoxmlValueParser.parseEffect(reader.getAttribute("val", null)));
                return;
            case 29:
                // Border and shading are read as whole structures and each is stored as a single
                // attribute value.
                properties.setAttr(360, reader.readBorder());
                return;
            case 30:
                properties.setAttr(370, reader.readShading());
                return;
            case 31:
                // The id attribute, defaulting to 0, is read before readIntValue, and the two are
                // combined into a TypedId under key 880.
                int id = reader.getIntAttribute("id", 0);
                int footnoteId = reader.readIntValue();
                properties.setAttr(880, new TypedId(footnoteId, id));
                return;
            case 32:
                properties.setAttr(210, OoxmlValueParser.parseVerticalAlignment(reader.getAttribute("val", null)));
                return;
            case 33:
                properties.setAttr(265, reader.readToggleValue());
                return;
            case 34:
                properties.setAttr(268, reader.readToggleValue());
                return;
            case 35:
                properties.setAttr(770, OoxmlValueParser.parseEmphasisMark(reader.getAttribute("val", null)));
                return;
            case 36:
                readSymbolProperties(properties, reader);
                return;
            case 37:
                readColorProperties(properties, reader);
                return;
            case 38:
                readTextBorder(properties, reader);
                return;
            case 39:
                properties.setAttr(10, reader.readToggleValue());
                return;
            case 40:
                // This element is not supported and only produces a warning.
                reader.warnUnsupported();
                return;
            case 41:
                // Annotation formatting is delegated to the style service with the same properties
                // and context.
                ServiceRegistry.getStyleService().readFormatting(properties, aContext);
                return;
            case 42:
                // The value is written to the enclosing cell, found as ancestor type 7 and stored
                // boxed under key 3900; outside a cell it is dropped.
                Cell parentCell = MapUtil.castOrNull(aContext.getCurrentNode().getAncestor(7), Cell.class);
                if (parentCell != null) {
                    parentCell.getAttrs().setAttr(3900, Integer.valueOf(reader.readIntValue()));
                    return;
                }
                return;
            case 43:
                // A nested r element is handed to the document service to be read as a run in the
                // current context.
                ServiceRegistry.getDocumentService().readRun(aContext);
                return;
            case 44:
                // A break element's text, read using the current run properties, is appended to
                // the reader's text builder.
                reader.getTextBuilder().append(CharReader.readBreak(reader, properties));
                return;
            default:
                // Unmatched names are tried as math-run properties, and anything still not
                // recognised is skipped.
                if (!readFlagProperty(aContext, properties)) {
                    reader.skipElement();
                    return;
                }
                return;
        }
    }

    private static boolean readFlagProperty(DocumentBuilderBase aContext, RunProperties properties) {
        // Math-run elements (lit, nor, scr, sty, brk, aln) are recognised only while the context
        // has a pending shape; otherwise false is returned and the caller skips the element.
        if (!aContext.hasPendingShape()) {
            return false;
        }
        OoxmlReader reader = aContext.getSpanBuilder();
        switch (RUN_PROPERTY_NAMES.getIndex(reader.getLocalName())) {
            case 45:
                // Each math setter receives the parsed value directly instead of going through a
                // numeric key.
                properties.setLiteral(reader.readBoolValue());
                return true;
            case 46:
                properties.setNormalText(reader.readBoolValue());
                return true;
            case 47:
                properties.setScript(MathValueParser.parseScript(reader.getAttribute("val", null)));
                return true;
            case 48:
                properties.setMathStyle(MathValueParser.parseStyle(reader.getAttribute("val", null)));
                return true;
            case 49:
                properties.setBreak(MathBreakReader.read(reader));
                return true;
            case 50:
                properties.setAlignment(reader.readBoolValue());
                return true;
            default:
                return false;
        }
    }

    private static void readTextBorder(RunProperties properties, OoxmlReader reader) {
        // Collects the asianLayout attributes id, vert, vert-compress, combine and
        // combine-brackets, then stores the result even when no attribute matched.
        ToggleProperties toggleProps = new ToggleProperties();
        while (reader.moveToNextAttribute()) {
            switch (RUN_PROPERTY_NAMES.getIndex(reader.getLocalName())) {
                case 51:
                    toggleProps.setOrder(reader.getIntValue());
                    break;
                case 52:
                    toggleProps.setHidden(reader.readOnOff());
                    break;
                case 53:
                    toggleProps.setDeleted(reader.readOnOff());
                    break;
                case 54:
                    toggleProps.setLocked(reader.readOnOff());
                    break;
                case 55:
                    // combine-brackets is parsed as a bracket kind and stored as the level.
                    toggleProps.setLevel(OoxmlValueParser.parseBrackets(reader.getValue()));
                    break;
                default:
                    // An unknown attribute raises a warning naming it, and parsing goes on with
                    // the next attribute.
                    reader.emitWarning(65536, 13, reader.getLocalName());
                    break;
            }
        }
        properties.setAsianLayout(toggleProps);
    }

    @Override
    final void removeAttributes(OoxmlReader reader, RunProperties properties) {
        while (reader.moveToNextAttribute()) {
            switch (RUN_PROPERTY_NAMES.getIndex(reader.getLocalName())) {
                case 34:
                    RtfValueHelper.applyValue(properties, 270, reader.getValue(), false);
                    break;
                case 56:
                    RtfValueHelper.applyValue(properties, 230, reader.getValue(), false);
                    break;
                case 57:
                    RtfValueHelper.applyValue(properties, 240, reader.getValue(), false);
                    break;
                case 58:
                    RtfValueHelper.applyValue(properties, 235, reader.getValue(), false);
                    break;
                case 59:
                    // The font hint is parsed into a code instead of being stored as text.
                    properties.setAttr(400, OoxmlValueParser.parseFontHint(reader.getValue()));
                    break;
                default:
                    reader.emitWarning(65536, 13, reader.getLocalName());
                    break;
            }
        }
    }

    private static void readFontFlags(RunProperties properties, OoxmlReader reader) {
        // The underline element keeps its color under key 450 and its style, taken from val, under
        // key 140.
        while (reader.moveToNextAttribute()) {
            switch (RUN_PROPERTY_NAMES.getIndex(reader.getLocalName())) {
                case 19:
                    properties.setAttr(450, RtfValueHelper.parseColor(reader.getValue()));
                    break;
                case 60:
                    properties.setAttr(140, OoxmlValueParser.parseUnderline(reader.getValue()));
                    break;
                default:
                    reader.emitWarning(65536, 13, reader.getLocalName());
                    break;
            }
        }
    }

    private static void readSymbolProperties(RunProperties properties, OoxmlReader reader) {
        while (reader.moveToNextAttribute()) {
            switch (RUN_PROPERTY_NAMES.getIndex(reader.getLocalName())) {
                case 60:
                    // Only the first character of a non-empty val is kept; an empty value is
                    // passed over without a warning.
                    if (StringUtils.isNotEmpty(reader.getValue())) {
                        properties.setAttr(470, reader.getValue().charAt(0));
                        break;
                    } else {
                        continue;
                    }
                case 61:
                    // The rule attribute is parsed into a code under key 460.
                    properties.setAttr(460, OoxmlValueParser.parseRule(reader.getValue()));
                    break;
                default:
                    reader.emitWarning(65536, 13, reader.getLocalName());
                    break;
            }
        }
    }

    private static void readColorProperties(RunProperties properties, OoxmlReader reader) {
        // Despite its name, foreColorExists records whether any language attribute (fareast, val
        // or bidi) was read.
        boolean foreColorExists = false;
        while (reader.moveToNextAttribute()) {
            switch (RUN_PROPERTY_NAMES.getIndex(reader.getLocalName())) {
                case 58:
                    // The fareast, val and bidi values go to keys 390, 380 and 340, each converted
                    // from a language tag to a numeric locale id.
                    properties.setAttr(390, LanguageTags.toLocaleId(reader.getValue()));
                    foreColorExists = true;
                    break;
                case 60:
                    properties.setAttr(380, LanguageTags.toLocaleId(reader.getValue()));
                    foreColorExists = true;
                    break;
                case 62:
                    properties.setAttr(340, LanguageTags.toLocaleId(reader.getValue()));
                    foreColorExists = true;
                    break;
                default:
                    reader.emitWarning(65536, 13, reader.getLocalName());
                    break;
            }
        }
        // When no language attribute was read, key 380 is set to 0 instead of being left unset.
        if (!foreColorExists) {
            properties.setAttr(380, 0);
        }
    }
}
