/*
 * Decodes Top DICT entries into a GlyphState. As the sink of CffCommandExecutor, this reader
 * receives each operator keyword through onUnsupported after its numeric operands are on the
 * shared stack; the keyword's position in topDictKeys selects the read method. Each read method
 * pops its operands in reverse push order and stores them on the decoder. With hinting enabled,
 * the charset, Encoding, CharStrings, Private, FDArray and FDSelect entries are rewritten into
 * output with their offset shifted by the matching CffFontState field, and the flushed flag is set
 * so the executor does not also copy the original bytes. setFontState must be called before such
 * an entry is read in that mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

/**
 * Top Dict reader.
 */
class CffTopDictReader extends PsDelegatingHandler implements CffSink {
    /**
     * Target of the decoded Top DICT values.
     */
    private GlyphState decoder;

    /**
     * Cleared by CffCommandExecutor before each token and set by an offset entry after it writes
     * its own bytes; while true the executor skips copying the token's raw bytes.
     */
    private boolean flushed;

    @Override
    public boolean isFlushed() {
        return flushed;
    }

    @Override
    public void setFlushed(boolean flushed) {
        this.flushed = flushed;
    }

    /**
     * Rewritten dictionary bytes, in token order: verbatim copies from the executor mixed with
     * re-encoded offset entries.
     */
    private MemoryStream2 output;

    @Override
    public MemoryStream2 getOutput() {
        return this.output;
    }

    private GenericList<Integer> operands;

    @Override
    public GenericList<Integer> getOperands() {
        return this.operands;
    }

    /**
     * Fixed at construction; when true, offset entries are re-encoded with the font-state deltas
     * instead of being copied as read.
     */
    private boolean hintingEnabled;

    private void initialize() {
    }

    public CffTopDictReader(PdfPage extender, GlyphState decoder, boolean useHinting) {
        super(extender);

        this.decoder = decoder;
        this.output = new MemoryStream2();
        this.operands = new GenericList<>();
        this.hintingEnabled = useHinting;
        initialize();
    }

    @Override
    public void onUnsupported(String command) {
        // The case numbers are positions in topDictKeys, so adding or reordering a keyword there
        // needs the same change here. A keyword whose index matches no case reaches default, and
        // its operands stay on the stack.
        switch (topDictKeys.indexOf(command)) {
            case 0:
                hasOperands();
                break;
            case 1:
                readNotice();
                break;
            case 2:
                readFullName();
                break;
            case 3:
                readFamilyName();
                break;
            case 4:
                readWeight();
                break;
            case 5:
                readFontBBox();
                break;
            case 6:
                readUniqueId();
                break;
            case 7:
                readXuid();
                break;
            case 8:
                readCharset();
                break;
            case 9:
                readEncoding();
                break;
            case 10:
                readCharStrings();
                break;
            case 11:
                readPrivate();
                break;
            case 12:
                readCopyright();
                break;
            case 13:
                readIsFixedPitch();
                break;
            case 14:
                readItalicAngle();
                break;
            case 15:
                readUnderlinePosition();
                break;
            case 16:
                readUnderlineThickness();
                break;
            case 17:
                readPaintType();
                break;
            case 18:
                readCharstringType();
                break;
            case 19:
                readFontMatrix();
                break;
            case 20:
                readStrokeWidth();
                break;
            case 21:
                readSyntheticBase();
                break;
            case 22:
                readPostScript();
                break;
            case 23:
                readBaseFontName();
                break;
            case 24:
                readBaseFontBlend();
                break;
            case 25:
                readRos();
                break;
            case 26:
                readCidFontVersion();
                break;
            case 27:
                readCidFontRevision();
                break;
            case 28:
                readCidFontType();
                break;
            case 29:
                readCidCount();
                break;
            case 30:
                readUidBase();
                break;
            case 31:
                readFdArray();
                break;
            case 32:
                readFdSelect();
                break;
            case 33:
                readFontName();
                break;
            default:
                break;
        }
    }

    /**
     * Reads version.
     */
    public void hasOperands() {
        decoder.setVersion(popInt());
    }

    /**
     * Reads notice.
     */
    public void readNotice() {
        decoder.setNotice(popInt());
    }

    /**
     * Reads full name.
     */
    public void readFullName() {
        decoder.setFullName(popInt());
    }

    /**
     * Reads family name.
     */
    public void readFamilyName() {
        decoder.setFamilyName(popInt());
    }

    /**
     * Reads weight.
     */
    public void readWeight() {
        decoder.setWeight(popInt());
    }

    /**
     * Reads font BBox.
     */
    public void readFontBBox() {
        // Operands are pushed x1 y1 x2 y2 and come off in reverse: for "0 -200 1000 900 FontBBox"
        // this pops y2=900, x2=1000, y1=-200, x1=0.
        double y2 = getStack().popReal();
        double x2 = getStack().popReal();
        double y1 = getStack().popReal();
        double x1 = getStack().popReal();
        BoundingBox fontBBox = new BoundingBox(x1, y1, x2, y2);
        decoder.setFontBBox(fontBBox);
    }

    /**
     * Reads unique id.
     */
    public void readUniqueId() {
        decoder.setUniqueId(popInt());
    }

    /**
     * Reads x uid.
     */
    public void readXuid() {
        decoder.setXuid(popRealArray());
    }

    /**
     * Reads charset.
     */
    public void readCharset() {
        // The offset pops as an int and widens to long; the decoder keeps the value as read,
        // without the delta.
        long charsetOffset = popInt();
        decoder.setCharset(charsetOffset);
        if (hintingEnabled) {
            // The shifted offset is re-encoded as a number and followed by a one-byte operator.
            // For example, offset 500 with a charsetOffset of 20 is written as 520.
            byte[] operands = CffToken.encodeNumber((int) charsetOffset + getFontState().charsetOffset);
            getOutput().write(operands, 0, operands.length);
            getOutput().writeByte((byte) 0x0f);
            // Marks the token as handled, so the executor does not append the original operand and
            // operator bytes as well.
            setFlushed(true);
        }
    }

    /**
     * Reads encoding.
     */
    public void readEncoding() {
        long encodingOffset = popInt();
        decoder.setEncoding(encodingOffset);
        if (hintingEnabled) {
            // Same rewrite as readCharset, shifted by encodingOffset.
            byte[] operands = CffToken.encodeNumber((int) encodingOffset + getFontState().encodingOffset);
            getOutput().write(operands, 0, operands.length);
            getOutput().writeByte((byte) 0x10);
            setFlushed(true);
        }
    }

    /**
     * Reads charStrings.
     */
    public void readCharStrings() {
        long charStringsOffset = popInt();
        decoder.setCharStrings(charStringsOffset);
        if (hintingEnabled) {
            // Same rewrite, shifted by charStringsOffset.
            byte[] operands = CffToken.encodeNumber((int) charStringsOffset + getFontState().charStringsOffset);
            getOutput().write(operands, 0, operands.length);
            getOutput().writeByte((byte) 0x12);
            setFlushed(true);
        }
    }

    /**
     * Reads private.
     */
    public void readPrivate() {
        // The offset is on top of the stack, so it pops before size; in the source the order is
        // "size offset Private".
        long offset = popInt();
        long size = popInt();
        decoder.setPrivateSize(size);
        // The mask keeps the low 32 bits as an unsigned value: an offset popped as -1 is stored as
        // 4294967295.
        decoder.setPrivateOffset(offset & 0xffffffffL);
        if (hintingEnabled) {
            // The unmasked offset is cast back to int and shifted by privateOffset.
            byte[] operands = CffToken.encodeNumber((int) offset + getFontState().privateOffset);
            getOutput().write(operands, 0, operands.length);
            getOutput().writeByte((byte) 0x12);
            setFlushed(true);
        }
    }

    /**
     * Reads copyright.
     */
    public void readCopyright() {
        decoder.setCopyright(popInt());
    }

    /**
     * Reads is FixedPitch.
     */
    public void readIsFixedPitch() {
        double value = getStack().popReal();
        // The real operand is converted through Convert2.toBoolean before it is stored.
        decoder.setFixedPitch(Convert2.toBoolean(Double.valueOf(value)));
    }

    /**
     * Reads italic angle.
     */
    public void readItalicAngle() {
        decoder.setItalicAngle((long) popInt());
    }

    /**
     * Reads underline position.
     */
    public void readUnderlinePosition() {
        decoder.setUnderlinePosition((long) popInt());
    }

    /**
     * Reads underline thickness.
     */
    public void readUnderlineThickness() {
        decoder.setUnderlineThickness((long) popInt());
    }

    /**
     * Reads paint type.
     */
    public void readPaintType() {
        decoder.setPaintType(popInt());
    }

    /**
     * Reads charstring type.
     */
    public void readCharstringType() {
        decoder.setCharstringType(popInt());
    }

    /**
     * Reads font matrix.
     */
    public void readFontMatrix() {
        // Six operands pop in reverse, so the array below is rebuilt in push order: x1, y1, x2,
        // y2, dx, dy.
        double dy = getStack().popReal();
        double dx = getStack().popReal();
        double y2 = getStack().popReal();
        double x2 = getStack().popReal();
        double y1 = getStack().popReal();
        double x1 = getStack().popReal();
        Matrix2 fontMatrix = new Matrix2(new double[]{x1, y1, x2, y2, dx, dy});
        decoder.setFontMatrix(fontMatrix);
    }

    /**
     * Reads stroke width.
     */
    public void readStrokeWidth() {
        decoder.setStrokeWidth(popInt());
    }

    /**
     * Reads synthetic base.
     */
    public void readSyntheticBase() {
        decoder.setCopyright(popInt());
    }

    /**
     * Reads postscript.
     */
    public void readPostScript() {
        decoder.setPostScript(popInt());
    }

    /**
     * Reads base font name.
     */
    public void readBaseFontName() {
        decoder.setBaseFontName(popInt());
    }

    /**
     * Reads base font blend.
     */
    public void readBaseFontBlend() {
    }

    /**
     * Reads ROS.
     */
    public void readRos() {
        // ROS pops supplement, ordering and then registry, the reverse of their push order.
        int supplement = popInt();
        int ordering = popInt();
        int registry = popInt();
        decoder.setRegistry(registry);
        decoder.setOrdering(ordering);
        decoder.setSupplement(supplement);
        // Reading an ROS entry is what sets the CID flag on the decoder.
        decoder.setCidFont(true);
    }

    /**
     * Reads CID font version.
     */
    public void readCidFontVersion() {
        decoder.setCidFontVersion(popInt());
    }

    /**
     * Reads CID font revision.
     */
    public void readCidFontRevision() {
        decoder.setCidFontRevision(popInt());
    }

    /**
     * Reads CID font type.
     */
    public void readCidFontType() {
        decoder.setCidFontType(popInt());
    }

    /**
     * Reads CID Count.
     */
    public void readCidCount() {
        decoder.setCidCount(popInt());
    }

    /**
     * Reads UID Base.
     */
    public void readUidBase() {
        decoder.setUidBase(popInt());
    }

    /**
     * Reads FDArray.
     */
    public void readFdArray() {
        int fdArrayOffset = popInt();
        decoder.setFdArrayOffset(fdArrayOffset);
        if (hintingEnabled) {
            // Shifted by fdArrayOffset. Unlike the entries above, this one is closed with a
            // two-byte operator.
            byte[] operands = CffToken.encodeNumber(fdArrayOffset + getFontState().fdArrayOffset);
            getOutput().write(operands, 0, operands.length);
            getOutput().writeByte((byte) 0x0c);
            getOutput().writeByte((byte) 0x24);
            setFlushed(true);
        }
    }

    /**
     * Reads FDSelect.
     */
    public void readFdSelect() {
        int fdSelectOffset = popInt();
        decoder.setFdSelectOffset(fdSelectOffset);
        if (hintingEnabled) {
            // Shifted by fdSelectOffset and, like FDArray, closed with a two-byte operator.
            byte[] operands = CffToken.encodeNumber(fdSelectOffset + getFontState().fdSelectOffset);
            getOutput().write(operands, 0, operands.length);
            getOutput().writeByte((byte) 0x0c);
            getOutput().writeByte((byte) 0x25);
            setFlushed(true);
        }
    }

    /**
     * Reads font name.
     */
    public void readFontName() {
        decoder.setFontName(popInt());
    }

    /**
     * Supplies the offset deltas used in hinting mode. The offset entries dereference it when
     * hintingEnabled is true, so it must be set before any of them is read.
     */
    private CffFontState fontState;

    public CffFontState getFontState() {
        return fontState;
    }

    public void setFontState(CffFontState value) {
        this.fontState = value;
    }

    /**
     * Keyword order defines the case numbers in onUnsupported: index 0 is version and 33 is
     * FontName.
     */
    private static final KeywordTable topDictKeys = new KeywordTable(
            "version",
            "Notice",
            "FullName",
            "FamilyName",
            "Weight",
            "FontBBox",
            "UniqueID",
            "XUID",
            "charset",
            "Encoding",
            "CharStrings",
            "Private",
            "Copyright",
            "isFixedPitch",
            "ItalicAngle",
            "UnderlinePosition",
            "UnderlineThickness",
            "PaintType",
            "CharstringType",
            "FontMatrix",
            "StrokeWidth",
            "SyntheticBase",
            "PostScript",
            "BaseFontName",
            "BaseFontBlend",
            "ROS",
            "CIDFontVersion",
            "CIDFontRevision",
            "CIDFontType",
            "CIDCount",
            "UIDBase",
            "FDArray",
            "FDSelect",
            "FontName");
}
