/*
 * Serialises paragraph and table style attributes into a binary property stream. buildStyleRecord
 * stores the twips flag and the paragraph options and then hands the format to the base
 * serialiser. encodeTableStyle clears the buffer, writes the style's own attributes, then writes
 * each active conditional style inside a length-prefixed block. writeContent walks the current
 * attributes in order and emits output ids, with four leading blocks written through
 * writePendingItem as the walk reaches them; it then appends the paragraph options and fixed
 * trailing attributes. convertTwips and paragraphOptions keep the values from the last
 * buildStyleRecord call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CacheEntry;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TableStyleEncoder extends AttributeWriter {

    /**
     * Shared static table from attribute keys to output ids, used by tryWriteMapped for keys the
     * switch does not handle.
     */
    private static CacheEntry keyMapping = new CacheEntry();

    private ParagraphProperties3 paragraphOptions;

    private boolean convertTwips;

    /**
     * Block keys registered with resetPending; writePendingItem must handle each of these four
     * keys or it throws.
     */
    private static int[] leadingBlockKeys;

    static {
	int[] keys =
	{
	    1174,
	    1172,
	    1288,
	    1522
	};

	leadingBlockKeys = keys;

	// attributes written through the shared mapping in tryWriteMapped
	keyMapping.put(17496, 1205);
	keyMapping.put(17497, 1225);
	keyMapping.put(17495, 1175);
	keyMapping.put(17494, 1165);
	keyMapping.put(17493, 1155);
    }

    TableStyleEncoder(ConversionContext context) throws Exception {
	super(context);
    }

    final ChartRecord buildStyleRecord(ParagraphFormat3 format,
	    ParagraphProperties3 options, boolean convertTwips) throws Exception {
	this.convertTwips = convertTwips;
	paragraphOptions = options;

	return new ChartRecord(format.getStyleId(), super.serialize(format));
    }

    final byte[] encodeTableStyle(TableStyle style) throws Exception {
	// The buffer is emptied first, so the result holds only this style.
	output.getBuffer().setLength(0);
	attributes = style.getAttributes();
	writeContent();

	for (ConditionalStyle conditional : style.getConditionalStyles()
		.getAll()) {
	    if (conditional.isActive()) {
		// The returned offset is closed by endLengthPrefix after the conditional's content, so the
		// prefix covers exactly that content.
		long offset = beginLengthPrefix(
			50790,
			conditional.getPriority()
		);

		// Reassigning attributes points writeContent at the conditional's values instead of the
		// style's.
		attributes = conditional.getAttributes();
		writeContent();
		endLengthPrefix(offset);
	    }
	}

	return toBytes();
    }

    @Override
    protected final void writeContent() throws Exception {
	// flushPending runs with every key before that key is written, and flushAll runs after the
	// loop, so the block writers fire between attributes under the base class's ordering.
	resetPending(leadingBlockKeys);

	for (int i = 0; i < attributes.getCount(); i++) {
	    int key = attributes.keyAt(i);
	    Object value = attributes.valueAt(i);

	    flushPending(key);

	    switch (key) {
	    case 1000:
		if (isStyleIndexEnabled() && StyleIndexRules.isValid((Integer) value)) {
		    writeLongValue(17920, value);
		}
		break;
	    case 1020:
		writeIndentation((Integer) value);
		break;
	    case 1030:
		writeBooleanValue(9220, value);
		break;
	    case 1040:
		writeBooleanValue(9221, value);
		break;
	    case 1050:
		writeBooleanValue(9222, value);
		break;
	    case 1060:
		writeBooleanValue(9223, value);
		break;
	    case 1070:
		writeBooleanValue(9267, value);
		break;
	    case 1080:
		writeBooleanValue(9268, value);
		break;
	    case 1090:
		writeBooleanValue(9269, value);
		break;
	    case 1100:
		writeBooleanValue(9270, value);
		break;
	    case 1110:
		writeIntValue(9738, value);
		break;
	    case 1120:
		writeLongValue(17931, value);
		break;
	    case 1125:
		writeRevision();
		break;
	    case 1130:
		writeBooleanValue(9228, value);
		break;
	    case 1140:
		writeTabStops();
		break;
	    case 1145:
		writeBooleanValue(9328, (Boolean) value);
		break;
	    case 1150:
		// With convertTwips set, 1150 and 1160 swap output ids: 1150 normally writes 33806 and
		// writes 33807 when the flag is set.
		writeSwitchedValue(((Integer) value).intValue(),
			33806, 33807);
		break;
	    case 1160:
		writeSwitchedValue(((Integer) value).intValue(),
			33807, 33806);
		break;
	    case 1170:
		writeLongValue(33809, value);
		break;
	    case 1200:
		writeLongValue(42003, value);
		break;
	    case 1210:
		writeBooleanValue(9307, value);
		break;
	    case 1220:
		writeLongValue(42004, value);
		break;
	    case 1230:
		writeBooleanValue(9308, value);
		break;
	    case 1240:
		writeBooleanValue(9271, value);
		break;
	    case 1250:
		writeBooleanValue(9272, value);
		break;
	    case 1260:
		writeBooleanValue(9287, value);
		break;
	    case 1270:
		writeBooleanValue(9288, value);
		break;
	    case 1280:
		writeIntValue(9792, value);
		break;
	    case 1350:
		writeBorderValue(25636, value);
		break;
	    case 1360:
		writeBorderValue(25637, value);
		break;
	    case 1370:
		writeBorderValue(25638, value);
		break;
	    case 1380:
		writeBorderValue(25639, value);
		break;
	    case 1390:
		writeBorderValue(25640, value);
		break;
	    case 1400:
		writeBorderValue(26153, value);
		break;
	    case 1410:
		writeBooleanValue(9258, value);
		break;
	    case 1430:
		int width = ((WidthSpec) value).getValue();

		// Mode 0 sets the high bit, so a value of 100 is written as 0x8064.
		if (((WidthSpec) value).getMode() == 0) {
		    width |= 0x8000;
		}

		output.putAttribute(17451, width);
		break;
	    case 1440:
		// Packs 1450 above 1440, shifted left by 3: values 2 and 1 give 2 | 8 = 10; both must be
		// present as Integers.
		int widthRow = ((Integer) attributes.get(1440))
			.intValue()
			| (((Integer) attributes.get(1450))
				.intValue() << 3);

		output.putAttribute(17452, widthRow);
		break;
	    case 1460:
		Shading bg = (Shading) value;

		// A texture of 0xFFFF means no shading is written.
		if (bg.getTexture() != 0xFFFF) {
		    writeShadingValue(17453, value);
		}
		break;
	    case 1470:
		writeBooleanValue(9265, value);
		break;
	    case 1480:
		writeLongValue(17466, value);
		break;
	    case 1490:
		writeLongValue(33838, value);
		break;
	    case 1500:
		writeLongValue(33839, value);
		break;
	    case 1510:
		writeLongValue(17465, value);
		break;
	    case 1520:
		writeBooleanValue(9264, value);
		break;
	    case 1560:
		writeBooleanValue(9281, (Boolean) value);
		break;
	    case 1585:
		writeAttributeValue(25701, value);
		break;
	    case 1590:
		writeIntValue(9329, (Integer) value);
		break;
	    case 1660:
		writeBooleanValue(9314, value);
		break;
	    default:
		// Keys not in the switch are looked up in keyMapping; unmapped keys produce no output.
		tryWriteMapped(key, value);
		break;
	    }
	}

	flushAll();

	// A non-zero indentLevel writes flag 9238 here and the level itself under 26185 after the
	// page-break flag.
	if (paragraphOptions != null) {
	    if (paragraphOptions.keepLines) {
		output.putBoolean(9291,
			paragraphOptions.keepLines);
	    }

	    if (paragraphOptions.keepNext) {
		output.putBoolean(9292,
			paragraphOptions.keepNext);
	    }

	    if (paragraphOptions.indentLevel != 0) {
		output.putBoolean(9238, true);
	    }

	    if (paragraphOptions.pageBreakBefore) {
		output.putBoolean(9239,
			paragraphOptions.pageBreakBefore);
	    }

	    if (paragraphOptions.indentLevel != 0) {
		output.putNumber(26185,
			paragraphOptions.indentLevel);
	    }
	}

	// These trailing attributes follow the walk and the paragraph options; each helper takes an
	// output id and a source attribute key.
	writeLongAttr(33885, 1150);
	writeLongAttr(33886, 1160);
	writeLongAttr(33888, 1170);
	writeIntAttr(9313, 1020);
	writeBooleanAttr(9325, 1022);
	writeDoubleAttr(25703, 1580);
	writeFlagsAttr(50799, 9828);
    }

    @Override
    protected final void writePendingItem(int key) throws Exception {
	switch (key) {
	case 1172:
	    // Only custom tab stops are written in this block; writeTabStops handles the other case,
	    // so each collection is written once.
	    TabStopCollection tabs = ((ParagraphFormat3) attributes).getTabStops();

	    if (tabs != null && tabs.hasCustomTabs()) {
		NodeTypeChecker.applyFill(tabs, output);
	    }
	    return;

	case 1174:
	    writeCharacterSpacing();
	    return;

	case 1288:
	    writeIndentPair(33816, 1292, 1290);
	    writeBorderRef(33817, 1302, 1300);
	    writeLongAttr(33818, 1310);
	    writeTextDirection(9755, 1320, 1330);
	    writeIntAttr(9251, 1340);
	    return;

	case 1522:
	    if (((ParagraphFormat3) attributes).getShading().getTexture() != 0xFFFF) {
		writeShadingAttr(50765, 1460);
	    }
	    writeFrameBorderAttr(50766, 1350);
	    writeFrameBorderAttr(50767, 1360);
	    writeFrameBorderAttr(50768, 1370);
	    writeFrameBorderAttr(50769, 1380);
	    writeFrameBorderAttr(50770, 1390);
	    return;

	default:
	    throw new IllegalStateException(StringFormatter.format(
		    "Invalid block key {0}.", Integer.valueOf(key)));
	}
    }

    private void writeTabStops() throws Exception {
	TabStopCollection tabs = ((ParagraphFormat3) attributes).getTabStops();

	if (tabs != null && !tabs.hasCustomTabs()) {
	    NodeTypeChecker.applyFill(tabs, output);
	}
    }

    private boolean tryWriteMapped(int attributeId, Object value)
	    throws Exception {
	// map returns Integer.MIN_VALUE when the key is absent.
	int docKey = keyMapping.map(attributeId);

	if (docKey != Integer.MIN_VALUE) {
	    writeLongValue(docKey, (Integer) value);
	    return true;
	}

	return false;
    }

    private void writeIndentation(int value) throws Exception {
	if (convertTwips) {
	    // With convertTwips set, the value passes through swapAlignmentDirection before it is
	    // written.
	    value = ParagraphFormat3.swapAlignmentDirection(value);
	}

	output.putIndent(9219, value);
    }

    private void writeSwitchedValue(int value, int directValue,
	    int indirectValue) throws Exception {
	int key = convertTwips ? indirectValue : directValue;

	output.putAttribute(key, value);

    }

    /**
     * The first value is the amount and the second a mode: (40, 1) is written as -40 with flag 0,
     * and (40, 2) as 40 with flag 1.
     */
    private void writeCharacterSpacing() throws Exception {
	if (attributes.contains(1650)) {
	    IntPairAttr pair = (IntPairAttr) attributes
		    .get(1650);
	    int spacing = pair.getFirst();

	    if (pair.getSecond() == 1) {
		spacing = -spacing;
	    }

	    output.putShort((short) 25618);
	    output.putWord((short) spacing);
	    output.putWord((short) ((pair.getSecond() == 2) ? 1 : 0));
	}
    }

    private void writeRevision() throws Exception {
	ListFormat2 numbering = ((ParagraphFormat3) attributes)
		.getNumbering();

	if (numbering == null) {
	    return;
	}

	// An enabled numbering writes flag 9283; a defined one also writes a block holding the lock
	// byte, author index, font properties and three nine-entry level arrays.
	if (numbering.isEnabled()) {
	    output.putBoolean(9283, true);
	}

	if (numbering.isDefined()) {
	    output.putShort((short) 50757);
	    output.putByte((byte) 0x80);

	    output.getBuffer().markPosition();
	    output.putByte((byte) (numbering.isLocked() ? 1 : 0));
	    output.putByte((byte) 0);
	    output.putWord((short) document.getAuthorIndex(numbering.getAuthor()));

	    NodeTypeChecker.applyFill(numbering.getFontProperties(),
		    output);

	    // Exactly nine levels are written from each array, so every level array must hold at least
	    // nine entries.
	    for (int i = 0; i < 9; i++) {
		output.putByte(numbering.getLevelKinds()[i]);
	    }

	    for (int i = 0; i < 9; i++) {
		output.putByte((byte) numbering.getLevelStarts()[i]);
	    }

	    output.putWord((short) 0);

	    for (int i = 0; i < 9; i++) {
		output.putInt(numbering.getLevelOffsets()[i]);
	    }

	    NodeTypeChecker.applyFill(numbering.getNumberFormat(),
		    output, 64);
	    output.getBuffer().markPosition();
	}
    }
}
