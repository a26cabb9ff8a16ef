/*
 * Turns a txSp XML subtree, read through an XmlTextReader, into a ParagraphLayouter model made of
 * a section, its paragraphs, runs, fields and breaks, plus body, list-level, paragraph and run
 * properties. readTextShape stores the reader in a field, and each private reader method then
 * pulls its input from that field while the model is built top-down (txSp, txBody, p, then r, fld,
 * br or m, then rPr). Element and attribute names and enumerated attribute values are all turned
 * into positions in one KeywordTable, and each switch dispatches on those positions. Unlisted
 * elements are skipped and unlisted attributes are ignored. Fill, line, color and options parsing
 * go to collaborators that are created on first use or injected.
 */
package com.belvovio.editor.internal.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.fill.FillProvider;
import com.belvovio.editor.internal.c.a.pd.internal.fill.DefaultFillProvider;
import com.belvovio.editor.internal.c.a.pd.internal.textio.XmlTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.Run2;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.Break;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.ParagraphProperties2;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.Hyperlink2;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.ListLevels;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.Spacing;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.EndRun;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.ParagraphLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.RunProperties;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.ParagraphProperties;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.NamedTextBase;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.PercentSpacing;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.PointSpacing;
import com.belvovio.editor.internal.c.a.pd.internal.values.Angle;
import com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.values.Hundredths;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * The TextShapeContext methods at the end supply the fill, line and color parsers that
 * run-property parsing calls.
 */
public class TextShapeReader implements TextShapeContext {
    /**
     * Created on first call to getTextStyles; used only to parse each highlight color choice.
     */
    private ColorChoiceParser colorParser;
    /**
     * FillParser created by getParagraphProperties on first use; it parses the six run fill
     * elements.
     */
    private FillParser paragraphProperties;
    /**
     * LineParser created by getSpacing on first use; it parses the ln element of run properties.
     */
    private LineParser spacing;
    /**
     * Set by readTextShape and read by every private method instead of a parameter, so those
     * methods only work during a readTextShape call.
     */
    private XmlTextReader reader;
    /**
     * Model under construction; each accepted readTextShape call replaces it with a new instance,
     * and the reader methods add to whatever instance it holds.
     */
    private ParagraphLayouter textShape;
    /**
     * Stays null until getFillProvider creates the default or setFillProvider supplies one; used
     * to read xfrm options.
     */
    private FillProvider fillProvider;

    // Element and attribute names; the switch cases below refer to their positions
    private static final KeywordTable LookupTable = new KeywordTable(
            "txBody", "useSpRect", "xfrm", "p", "lstStyle",
            "bodyPr", "anchor", "anchorCtr", "bIns",
            "lIns", "tIns", "rIns", "forceAA", "fromWordArt",
            "rot", "numCol", "rtlCol", "spcCol", "compatLnSpc", "spcFirstLastPara",
            "horzOverflow", "upright", "vert", "vertOverflow", "wrap",
            "extLst",
            "flatTx", "noAutofit", "normAutofit", "prstTxWarp", "scene3d", "sp3d", "spAutoFit",
            "none", "square", "overflow", "clip", "ellipsis",
            "horz", "vert270", "wordArtVert", "eaVert", "mongolianVert", "wordArtVertRtl",
            "t", "ctr", "b", "just", "dist",
            "defPPr", "lvl1pPr", "lvl2pPr", "lvl3pPr", "lvl4pPr", "lvl5pPr", "lvl6pPr", "lvl7pPr", "lvl8pPr","lvl9pPr",
            "br", "fld", "r",
            "m", "pPr", "endParaRPr", "rPr",
            "altLang", "baseline", "bmk", "cap","dirty","err", "i", "kern", "kumimoji", "lang", "noProof",
            "normalizeH", "smtClean","smtId", "spc", "strike", "sz", "u",
            "blipFill", "gradFill", "grpFill", "noFill", "pattFill", "solidFill",
            "ln", "highlight", "cs", "ea", "sym", "latin", "rtl",
            "uFill", "uFillTx", "uLn", "uLnTx",
            "effectDag", "effectLst", "hlinkClick", "hlinkMouseOver",
            "words", "sng", "dbl", "heavy", "dotted", "dottedHeavy", "dash", "dashHeavy", "dashLong", "dashLongHeavy", "dotDash", "dotDashHeavy", "dotDotDash", "dotDotDashHeavy", "wavy", "wavyHeavy", "wavyDbl",

            "charset" , "panose", "pitchFamily", "typeface",
            "noStrike", "sngStrike", "dblStrike",
            "small", "all",
            "algn", "defTabSz", "eaLnBrk", "hangingPunct", "fontAlgn", "indent", "latinLnBrk", "lvl", "marL", "marR", "defRPr", "lnSpc", "spcAft", "spcBef",
            "buAutoNum", "buBlip", "buChar", "buClr", "buClrTx", "buFont", "buFontTx", "buNone", "buSzPct", "buSzPts", "buSzTx",
            "tabLst",
            "spcPct", "spcPts",
            "auto", "base", "l", "justLow", "thaiDist");

    /**
     * Entry point: the reader must be positioned on a txSp element, and the returned model holds
     * everything parsed from its children.
     */
    public ParagraphLayouter readTextShape( XmlTextReader xmlReader )
    {

        // Stored before the name check, so the field is replaced even when this call returns null.
        reader = xmlReader;

        // Any other current element is rejected before anything is read, so the reader is not
        // moved.
        if (!"txSp".equals(xmlReader.getElementName()))
        {
            return null;
        }

        // A new model per call means nothing from an earlier shape leaks into this one.
        textShape = new ParagraphLayouter();

        // Each pass handles one child that findElement reports inside txSp; the loop ends when it
        // reports no more.
        while( xmlReader.findElement("txSp") )
        {
            // KeywordTable positions stand in for names, so 0, 1 and 2 here are txBody, useSpRect
            // and xfrm.
            switch ( LookupTable.indexOf(xmlReader.getElementName() ))
            {
                case 0: // txBody
                    readTextBody();
                    break;

                // useSpRect: the element being present is enough to set the flag; none of its
                // content is read here.
                case 1:
                    textShape.setUpdated(true);
                    break;

                case 2: // xfrm
                    // xfrm: the provider reads the options from the same reader, so the reader
                    // position moves on through that call.
                    textShape.setLayoutOptions(getFillProvider().readOptions(xmlReader));
                    break;
                default:
                    // Any other txSp child is skipped whole so the loop can continue with the next
                    // sibling.
                    xmlReader.skipElement();
            }
        }

        return textShape;
    }

    /**
     * Routes the txBody children into the section the model already owns; paragraphs are appended
     * in the order they appear.
     */
    private void readTextBody()
    {
        while (reader.findElement("txBody"))
        {
            switch ( LookupTable.indexOf(reader.getElementName()) )
            {
                // p: each paragraph is parsed fully, then added, so a body with three p elements
                // yields three paragraphs in that order.
                case 3:
                    textShape.getSection().addParagraph(readParagraph());
                    break;
                case 4:
                    // lstStyle and bodyPr write into objects obtained from the section rather than
                    // returning new ones.
                    readListStyle(textShape.getSection().getListLevels());
                    break;
                case 5:
                    readBodyProperties(textShape.getSection().getBodyProperties());
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }

    }

    /**
     * Two passes over bodyPr: first its attributes, then its children. The attribute switch has no
     * default, so attributes that are not listed are ignored.
     */
    private void readBodyProperties(ParagraphProperties2 bodyProperties)
    {
        while (reader.hasNonNamespaceAttribute())
        {
            // The attribute name is taken from getElementName and looked up in the same table as
            // element names.
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                case 6:
                    // anchor text becomes a number through readAnchor, for example ctr gives 1.
                    bodyProperties.setState(readAnchor());
                    break;
                case 7:
                    bodyProperties.setKeepLines(reader.getRawAsBoolean());
                    break;
                case 8:
                    // bIns, lIns, tIns and rIns go to the bottom, left, top and right of the
                    // object from getWidowControl, each as an int.
                    bodyProperties.getWidowControl().setBottom(reader.getRawAsInt());
                    break;
                case 9:
                    bodyProperties.getWidowControl().setLeft(reader.getRawAsInt());
                    break;
                case 10:
                    bodyProperties.getWidowControl().setTop(reader.getRawAsInt());
                    break;
                case 11:
                    bodyProperties.getWidowControl().setRight(reader.getRawAsInt());
                    break;
                case 12:
                    bodyProperties.setWidowControl(reader.getRawAsBoolean());
                    break;
                case 13:
                    bodyProperties.setPageBreakBefore(reader.getRawAsBoolean());
                    break;
                case 14:
                    // rot is read as a double and wrapped in an Angle.
                    bodyProperties.setInnerBorders(new Angle(reader.getRawAsDouble()));
                    break;
                case 15:
                    bodyProperties.setColumns(reader.getRawAsInt());
                    break;
                case 16:
                    // rtlCol is a boolean stored as a number: true gives 1, false gives 0.
                    bodyProperties.setLeftIndentValue(reader.getRawAsBoolean() ? 1:0);
                    break;
                case 17:
                    bodyProperties.setSpaceBefore(reader.getRawAsInt());
                    break;
                case 18:
                    bodyProperties.setHidden(reader.getRawAsBoolean());
                    break;
                case 19:
                    bodyProperties.setKeepNext(reader.getRawAsBoolean());
                    break;
                case 20:
                    // horzOverflow: readHorzOverflow gives 0 for overflow and 1 for clip.
                    bodyProperties.setLineSpacing(readHorzOverflow());
                    break;
                case 21:
                    bodyProperties.setSuppressLineNumbers(reader.getRawAsBoolean());
                    break;
                case 22:
                    // vert: readVertical turns the direction keyword into 0 to 6.
                    bodyProperties.setFirstLine(readVertical());
                    break;
                case 23:
                    // vertOverflow goes through readVertOverflow, and wrap on the next case goes
                    // through readWrap.
                    bodyProperties.setOutlineLevel(readVertOverflow());
                    break;
                case 24:
                    bodyProperties.setListLevel(readWrap());
                    break;
            }
        }

        // Every bodyPr child is skipped, whether listed or not, so none of them changes
        // bodyProperties.
        while (reader.findElement("bodyPr"))
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                case 25: // extLst
                case 26: // flatTx
                case 27: // noAutofit
                case 28: // normAutofit
                case 29: // prstTxWarp
                case 30: // scene3d
                case 31: // sp3d
                case 32: // spAutoFit
                    reader.skipElement();
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    /**
     * Maps wrap: none gives 0 and square gives 1. Any other value also gives 1, so an unknown
     * value reads the same as square.
     */
    private int readWrap()
    {
        switch (LookupTable.indexOf(reader.getRawValue()))
        {
            case 33: // none
                return 0;
            case 34: // square
                return 1;
        }
        return 1;
    }

    /**
     * Maps vertOverflow: overflow gives 0, ellipsis gives 1, clip gives 2. Anything else gives 0,
     * the same as overflow.
     */
    private int readVertOverflow()
    {
        switch (LookupTable.indexOf(reader.getRawValue()))
        {
            case 35: // overflow
                return 0;
            case 36: // clip
                return 2;
            case 37: // ellipsis
                return 1;
        }
        return 0;
    }

    /**
     * Maps vert values to 0 to 6. vert itself is matched at 22 because the table holds each string
     * once, so the attribute name and this value share a position. Anything else gives 0, the same
     * as horz.
     */
    private int readVertical()
    {
        switch (LookupTable.indexOf(reader.getRawValue()))
        {
            case 38: // horz
                return 0;
            case 39: // vert270
                return 2;
            case 41: // eaVert
                return 4;
            case 40: // wordArtVert
                return 3;
            case 22: //vert
                return 1;
            case 43: // wordArtVertRtl
                return 6;
            case 42: // mongolianVert
                return 5;
        }
        return 0;
    }

    /**
     * Maps horzOverflow: overflow gives 0 and clip gives 1. Anything else gives 0.
     */
    private int readHorzOverflow()
    {
        switch (LookupTable.indexOf(reader.getRawValue()))
        {
            case 35: //overflow
                return 0;
            case 36: // clip
                return 1;
        }
        return 0;
    }

    /**
     * Maps anchor: t gives 0, ctr 1, b 2, just 3, dist 4. Unknown values fall back to 0, the same
     * as t.
     */
    private int readAnchor()
    {
        switch (LookupTable.indexOf(reader.getRawValue()))
        {
            case 44: // t
                return 0;
            case 45: // ctr
                return 1;
            case 46: // b
                return 2;
            case 47: //just
                return 3;
            case 48: // dist
                return 4;
        }
        return 0;
    }

    /**
     * Each of defPPr and lvl1pPr to lvl9pPr fills the matching level object in place. If one level
     * element appears twice, the second pass writes over the same object.
     */
    private void readListStyle(ListLevels listLevels)
    {
        while (reader.findElement("lstStyle"))
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                case 49: // defPPr
                    readParagraphProperties(listLevels.getRootLevel());
                    break;
                case 50: // lvl1pPr
                    readParagraphProperties(listLevels.getFirstLevel());
                    break;
                case 51: // lvl2pPr
                    readParagraphProperties(listLevels.getSecondLevel());
                    break;
                case 52: // lvl3pPr
                    readParagraphProperties(listLevels.getThirdLevel());
                    break;
                case 53: // lvl4pPr
                    readParagraphProperties(listLevels.getFourthLevel());
                    break;
                case 54: // lvl5pPr
                    readParagraphProperties(listLevels.getFifthLevel());
                    break;
                case 55: // lvl6pPr
                    readParagraphProperties(listLevels.getSixthLevel());
                    break;
                case 56: // lvl7pPr
                    readParagraphProperties(listLevels.getSeventhLevel());
                    break;
                case 57: // lvl8pPr
                    readParagraphProperties(listLevels.getEighthLevel());
                    break;
                case 58: // lvl9pPr
                    readParagraphProperties(listLevels.getNinthLevel());
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    /**
     * Builds one paragraph from a p element. Its inline children become child nodes in document
     * order, and pPr fills the paragraph's own properties.
     */
    private Paragraph2 readParagraph()
    {
        Paragraph2 paragraph = new Paragraph2();

        while (reader.findElement("p"))
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                case 59: // br
                    paragraph.addChild(readBreak());
                    break;
                case 60: // fld
                    paragraph.addChild(readField());
                    break;
                case 61: // r
                    paragraph.addChild(readRun());
                    break;
                case 62: // m
                    paragraph.addChild(readEndRun());
                    break;
                case 63: // pPr
                    // pPr is read into the object returned by getFontMetrics, through the shared
                    // paragraph-property parser.
                    readParagraphProperties(paragraph.getFontMetrics());
                    break;
                case 64: // endParaRPr
                    // endParaRPr is skipped, so formatting at the end of a paragraph is not kept
                    // in the model.
                    reader.skipElement();
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }

        return paragraph;
    }

    /**
     * The m element adds an EndRun with no data; its whole content is skipped.
     */
    private EndRun readEndRun()
    {
        EndRun endRun = new EndRun();
        reader.skipElement();
        return endRun;
    }

    /**
     * Collects a run's text and run properties from the children of r.
     */
    private Run2 readRun()
    {
        Run2 run = new Run2();
        while (reader.findElement("r"))
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                case 44: // t
                    // Each t child is appended to the run's current text, so two t children
                    // holding ab and cd leave the run ending in abcd.
                    run.setText(run.getText() + reader.getText());
                    break;
                case 65: // rPr
                    readRunProperties(run.getRunProperties());
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
        return run;
    }

    /**
     * Shared by rPr in runs, fields and breaks and by defRPr in paragraph properties. Attributes
     * are read first, then child elements.
     */
    private void readRunProperties(RunProperties runProperties)
    {
        // The current element name is captured before the attribute pass, so the child loop below
        // stops at this element's own end whichever of rPr or defRPr it is.
        String elementName = reader.getElementName();

        // The default case ignores attributes that are not listed. Note that b matches at 46, the
        // same position anchor uses for its value b.
        while (reader.hasNonNamespaceAttribute())
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                case 66: // altLang
                    runProperties.setAltLang(reader.getRawValue());
                    break;
                case 67: // baseline
                    // baseline is read as a double and kept as a FixedPoint. kern, spc and sz
                    // below are read as ints and wrapped in Hundredths.
                    runProperties.setBaseline(new FixedPoint(reader.getRawAsDouble()));
                    break;
                case 46: // b
                    runProperties.setBold(reader.getRawAsBoolean());
                    break;
                case 68: // bmk
                    runProperties.setBookmark(reader.getRawValue());
                    break;
                case 69: // cap
                    // cap goes through readStrike, which maps none, small and all. The strike case
                    // further down goes through readCaps, which maps noStrike, sngStrike and
                    // dblStrike.
                    runProperties.setCaps(readStrike());
                    break;
                case 70: // dirty
                    runProperties.setDirty(reader.getRawAsBoolean());
                    break;
                case 71: // err
                    runProperties.setError(reader.getRawAsBoolean());
                    break;
                case 72: // i
                    runProperties.setItalic(reader.getRawAsBoolean());
                    break;
                case 73: // kern
                    runProperties.setKern(new Hundredths(reader.getRawAsInt()));
                    break;
                case 74: // kumimoji
                    runProperties.setKumimoji(reader.getRawAsBoolean());
                    break;
                case 75: // lang
                    runProperties.setLang(reader.getRawValue());
                    break;
                case 76:
                    runProperties.setNoProof(reader.getRawAsBoolean());
                    break;
                case 77:
                    runProperties.setNormalizeH(reader.getRawAsBoolean());
                    break;
                case 78:
                    runProperties.setSmartTagClean(reader.getRawAsBoolean());
                    break;
                case 79:
                    runProperties.setSmtId(reader.getRawAsInt());
                    break;
                case 80:
                    runProperties.setSpacing(new Hundredths(reader.getRawAsInt()));
                    break;
                case 81:
                    runProperties.setStrike(readCaps());
                    break;
                case 82:
                    runProperties.setFontSize(new Hundredths(reader.getRawAsInt()));
                    break;
                case 83:
                    // u: readUnderline turns the keyword into a number from 0 to 17.
                    runProperties.setUnderline(readUnderline());
                    break;
                default:
                    break;
            }
        }

        // Children are read until the reader leaves the element whose name was captured above.
        while (reader.findElement(elementName))
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                // All six fill elements go to the same readFill and setFill, so if several appear
                // the last one wins.
                case 84:
                case 85:
                case 86:
                case 87:
                case 88:
                case 89:
                    runProperties.setFill(getParagraphProperties().readFill(reader));
                    break;
                case 90: // ln
                    runProperties.setLine(getSpacing().readLine(reader));
                    break;
                case 91: // highlight
                {
                    // Each child of highlight is parsed as a color choice, and each one replaces
                    // the previous, so the last color wins.
                    while (reader.findElement("highlight"))
                    {
                        runProperties.setHighlight(getTextStyles().parseColorChoice(reader));
                    }
                    break;
                }
                case 92: // cs
                {
                    // Each font element fills a new font object through readHyperlink. The cast
                    // back works because that method returns the same instance it was given.
                    runProperties.setComplexScriptFont((com.belvovio.editor.internal.c.a.pd.internal.textmodel.ComplexScriptFont)readHyperlink(new com.belvovio.editor.internal.c.a.pd.internal.textmodel.ComplexScriptFont()));
                    break;
                }
                case 93: // ea
                {
                    runProperties.setEastAsianFont((com.belvovio.editor.internal.c.a.pd.internal.textmodel.EastAsianFont)readHyperlink(new com.belvovio.editor.internal.c.a.pd.internal.textmodel.EastAsianFont()));
                    break;
                }
                case 94: // sym
                {
                    runProperties.setSymbolFont((com.belvovio.editor.internal.c.a.pd.internal.textmodel.SymbolFont)readHyperlink(new com.belvovio.editor.internal.c.a.pd.internal.textmodel.SymbolFont()));
                    break;
                }
                case 95: // latin
                {
                    runProperties.setLatinFont((com.belvovio.editor.internal.c.a.pd.internal.textmodel.LatinFont)readHyperlink(new com.belvovio.editor.internal.c.a.pd.internal.textmodel.LatinFont()));
                    break;
                }
                // The remaining listed children, and any unlisted ones, are skipped whole with no
                // effect on runProperties.
                case 96: // rtl
                    reader.skipElement();
                    break;
                case 97: // uFill
                    reader.skipElement();
                    break;
                case 25: // extLst
                    reader.skipElement();
                    break;
                case 98: // uFillTx
                    reader.skipElement();
                    break;
                case 99: // uLn
                    reader.skipElement();
                    break;
                case 100: // uLnTx
                    reader.skipElement();
                    break;
                case 101: // effectDag
                    reader.skipElement();
                    break;
                case 102: // effectLst
                    reader.skipElement();
                    break;
                case 103: // hlinkClick
                    reader.skipElement();
                    break;
                case 104: // hlinkMouseOver
                    reader.skipElement();
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    /**
     * Maps underline keywords. From words onward the result is the table position minus 104, in
     * table order: dash at 111 gives 7, and wavyDbl at 121 gives 17. none and unknown values give
     * 0.
     */
    private int readUnderline()
    {
        switch (LookupTable.indexOf(reader.getRawValue()))
        {
            case 33: // none
                return 0;
            case 105: // words
                return 1;
            case 106: // sng
                return 2;
            case 107: // dbl
                return 3;
            case 108: // heavy
                return 4;
            case 109: // dotted
                return 5;
            case 110: // dottedHeavy
                return 6;
            case 111: // dash
                return 7;
            case 112: // dashHeavy
                return 8;
            case 113: // dashLong
                return 9;
            case 114: // dashLongHeavy
                return 10;
            case 115: // dotDash
                return 11;
            case 116: // dotDashHeavy
                return 12;
            case 117: // dotDotDash
                return 13;
            case 118: // dotDotDashHeavy
                return 14;
            case 119: // wavy
                return 15;
            case 120: // wavyHeavy
                return 16;
            case 121: // wavyDbl
                return 17;
        }
        return 0;
    }

    /**
     * Reads the font attributes onto the object passed in and returns that same object: charset
     * goes to setOrder, panose to setName, pitchFamily to setLevel and typeface to setText. Other
     * attributes are ignored.
     */
    private NamedTextBase readHyperlink(NamedTextBase namedText)
    {
        while (reader.hasNonNamespaceAttribute())
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                case 122: // charset
                    namedText.setOrder(reader.getRawAsInt());
                    break;
                case 123: // panose
                    namedText.setName(reader.getRawValue());
                    break;
                case 124: // pitchFamily
                    namedText.setLevel(reader.getRawAsInt());
                    break;
                case 125: // typeface
                    namedText.setText(reader.getRawValue());
                    break;
                default:
                    break;
            }
        }
        return namedText;
    }

    /**
     * Maps noStrike to 0, sngStrike to 1 and dblStrike to 2; any other value gives 0.
     */
    private int readCaps()
    {

        switch (LookupTable.indexOf(reader.getRawValue()))
        {
            case 126: // noStrike
                return 0;
            case 127: // sngStrike
                return 1;
            case 128: // dblStrike
                return 2;
        }
        return 0;
    }

    /**
     * Maps none to 0, small to 1 and all to 2; any other value gives 0.
     */
    private int readStrike()
    {
        switch (LookupTable.indexOf(reader.getRawValue()))
        {
            case 33: // none
                return 0;
            case 129: // small
                return 1;
            case 130: // all
                return 2;
        }
        return 0;
    }

    /**
     * A fld becomes a Hyperlink2. The id attribute goes to setId (a copy of Guid2.EMPTY when
     * absent), and type goes to setTarget (an empty string when absent).
     */
    private Hyperlink2 readField()
    {
        Hyperlink2 hyperlink = new Hyperlink2();
        hyperlink.setId(reader.getUriAttribute("id", Guid2.EMPTY.copy()).copy());
        hyperlink.setTarget(reader.getAttribute("type", StringUtil.Empty));

        // The children of fld are read after the id and type attributes have been taken from the
        // element.
        while ( reader.findElement("fld") )
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                case 44: // t
                {
                    // Each t child is appended to the address, in the same way run text is built.
                    hyperlink.setAddress(hyperlink.getAddress() + reader.getText());
                    break;
                }
                case 65: // rPr
                    readRunProperties(hyperlink.getRunProperties());
                    break;
                case 63: // pPr
                    // A field's pPr fills the object from getContent, and its rPr fills the
                    // field's own run properties.
                    readParagraphProperties(hyperlink.getContent());
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }

        return hyperlink;
    }

    /**
     * Shared by pPr and by defPPr and lvl1pPr to lvl9pPr. Attributes come first, then children,
     * with the end tag taken from the name captured on the next line.
     */
    private void readParagraphProperties(ParagraphProperties paragraphProperties)
    {
        String elementName = reader.getElementName();

        while (reader.hasNonNamespaceAttribute())
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                // algn goes through readFontAlignment, and fontAlgn goes through readTextAlign.
                case 131: // algn
                    paragraphProperties.setAlignment(readFontAlignment());
                    break;
                case 132: // defTabSz
                    paragraphProperties.setDefaultTabSize(reader.getRawAsInt());
                    break;
                case 133: // eaLnBrk
                    paragraphProperties.setEaLineBreak(reader.getRawAsBoolean());
                    break;
                case 134: // hangingPunct
                    paragraphProperties.setHangingPunctuation(reader.getRawAsBoolean());
                    break;
                case 135: // fontAlgn
                    paragraphProperties.setFontAlign(readTextAlign());
                    break;
                case 136: // indent
                    paragraphProperties.setIndent(reader.getRawAsInt());
                    break;
                case 137: // latinLnBrk
                    paragraphProperties.setLatinLineBreak(reader.getRawAsBoolean());
                    break;
                case 138: // lvl
                    paragraphProperties.setLevel(reader.getRawAsInt());
                    break;
                case 139: // marL
                    paragraphProperties.setMarginLeft(reader.getRawAsInt());
                    break;
                case 140: // marR
                    paragraphProperties.setMarginRight(reader.getRawAsInt());
                    break;
                // rtl shares position 96 with the rtl child that readRunProperties skips; here it
                // is a boolean attribute.
                case 96: // rtl
                    paragraphProperties.setRtl(reader.getRawAsBoolean());
                    break;
                default:
                    break;
            }
        }

        // Only defRPr and the three spacing elements are kept. Bullet, tab and extension children
        // are skipped, so they do not appear in the model.
        while (reader.findElement(elementName))
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                case 141: // defRPr
                    readRunProperties(paragraphProperties.getDefaultRunProperties());
                    break;
                case 142: // lnSpc
                    // lnSpc, spcAft and spcBef all use readSpacing, which may return null; a null
                    // is passed to the setter unchanged.
                    paragraphProperties.setLineSpacing(readSpacing());
                    break;
                case 143: // spcAft
                    paragraphProperties.setSpaceAfter(readSpacing());
                    break;
                case 144: // spcBef
                    paragraphProperties.setSpaceBefore(readSpacing());
                    break;
                case 145: // buAutoNum
                    reader.skipElement();
                    break;
                case 146: // buBlip
                    reader.skipElement();
                    break;
                case 147: // buChar
                    reader.skipElement();
                    break;
                case 148: // buClr
                    reader.skipElement();
                    break;
                case 149: // buClrTx
                    reader.skipElement();
                    break;
                case 150: // buFont
                    reader.skipElement();
                    break;
                case 151: // buFontTx
                    reader.skipElement();
                    break;
                case 152: // buNone
                    reader.skipElement();
                    break;
                case 153: // buSzPct
                    reader.skipElement();
                    break;
                case 154: // buSzPts
                    reader.skipElement();
                    break;
                case 155: // buSzTx
                    reader.skipElement();
                    break;
                case 25: // extLst
                    reader.skipElement();
                    break;
                case 156: // tabLst
                    reader.skipElement();
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    /**
     * Reads the spcPct or spcPts child of a spacing element. When several children appear, a later
     * accepted one replaces the earlier result.
     */
    private Spacing readSpacing()
    {

        // Stays null when there is no spcPct child and no accepted spcPts child.
        Spacing result = null;

        String elementName = reader.getElementName();

        while (reader.findElement(elementName))
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                case 157: // spcPct
                {
                    // A spcPct with no val gives a FixedPoint of 100000.0; val="50000" gives
                    // 50000.0.
                    double valuePct = reader.getDoubleAttribute("val",100000.0);
                    PercentSpacing percent = new PercentSpacing();
                    percent.setValue(new FixedPoint(valuePct));
                    result = percent;
                    break;
                }
                case 158: // spcPts
                {
                    // Missing val reads as -1. Only positive values make a PointSpacing, so
                    // val="0" or a missing val leaves the result as it was. For example,
                    // val="1200" gives Hundredths(1200).
                    int valuePts = reader.getIntAttribute("val", -1);
                    if (valuePts > 0)
                    {
                        PointSpacing point = new PointSpacing();
                        point.setValue(new Hundredths(valuePts));
                        result = point;
                    }
                    break;
                }
                default:
                    reader.skipElement();
                    break;

            }

        }

        return result;
    }

    /**
     * Maps fontAlgn: auto gives 0, t 1, ctr 2, base 3, b 4. Unknown values give 3, the same as
     * base.
     */
    private int readTextAlign()
    {
        switch (LookupTable.indexOf(reader.getRawValue()))
        {
            case 44: // t
                return 1;
            case 45: // ctr
                return 2;
            case 46: // b
                return 4;
            case 159: // auto
                return 0;
            case 160: // base
                return 3;
        }
        return 3;

    }

    /**
     * Maps algn: l gives 0, ctr 1, r 2, just 3, justLow 4, dist 5, thaiDist 6. r matches at 61,
     * the position shared with the run element. Unknown values give 0.
     */
    private int readFontAlignment()
    {
        switch (LookupTable.indexOf(reader.getRawValue()))
        {
            case 45: // ctr
                return 1;
            case 47: // just
                return 3;
            case 48: // dist
                return 5;
            case 61: // r
                return 2;
            case 161: // l
                return 0;
            case 162: // justLow
                return 4;
            case 163: // thaiDist
                return 6;
        }
        return 0;
    }

    /**
     * A br becomes a Break whose only data is its rPr; other children are skipped.
     */
    private Break readBreak()
    {
        Break lineBreak = new Break();

        while (reader.findElement("br"))
        {
            switch (LookupTable.indexOf(reader.getElementName()))
            {
                case 65: // rPr
                    readRunProperties(lineBreak.getRunProperties());
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        }

        return lineBreak;
    }

    /**
     * Creates a DefaultFillProvider on first use unless one was injected earlier.
     */
    public FillProvider getFillProvider() {
        if (fillProvider==null)
            fillProvider = new DefaultFillProvider();
        return fillProvider;
    }

    public void setFillProvider(FillProvider fillProvider)
    {
        // Passing null makes the next getFillProvider call create a new default.
        this.fillProvider = fillProvider;
    }


    /**
     * Creates a DefaultParagraphProperties as the FillParser on first call and returns that same
     * instance afterwards.
     */
    @Override
    public FillParser getParagraphProperties() {
        if (paragraphProperties==null) this.paragraphProperties = new DefaultParagraphProperties();
        return paragraphProperties;
    }

    /**
     * Creates a DefaultSpacing as the LineParser on first call; readRunProperties uses it for ln.
     */
    @Override
    public LineParser getSpacing() {
        if (spacing==null) spacing = new DefaultSpacing();
        return spacing;
    }

    /**
     * Creates a ColorParser on first call; it is the ColorChoiceParser behind highlight parsing.
     */
    @Override
    public ColorChoiceParser getTextStyles() {
        if  (colorParser==null) colorParser = new ColorParser();
        return colorParser;
    }

}
