/*
 * Holds a fixed record of style entries, each an IntPair3 with a first and a second int, plus two
 * plain version ints. readFrom and writeTo move the whole record through a binary stream in one
 * fixed field order, so what writeTo emits lines up field for field with what readFrom consumes.
 * readPartial and readTail read shorter stretches of that same sequence, and readTail drops some
 * positions into scratch pairs. The has* queries report whether any entry in a chosen group has a
 * positive second value, and setIndentLevel copies one int into the first value of four entries.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class StyleProperties {
	/**
	 * Each pair field is one stream entry whose position is fixed by readFrom and writeTo; the
	 * queries below look only at second, and setIndentLevel writes only first.
	 */
	IntPair3 brush = new IntPair3();
	IntPair3 border = new IntPair3();
	IntPair3 cellWidth = new IntPair3();
	IntPair3 cellHeight = new IntPair3();
	IntPair3 fillColor = new IntPair3();
	IntPair3 strokeColor = new IntPair3();
	IntPair3 fontSize = new IntPair3();
	private IntPair3 shadowDepth = new IntPair3();
	private IntPair3 indentLevel = new IntPair3();
	IntPair3 lineSpacing = new IntPair3();
	IntPair3 columnCount = new IntPair3();
	IntPair3 rowCount = new IntPair3();
	IntPair3 markerSize = new IntPair3();
	IntPair3 gridStep = new IntPair3();
	private IntPair3 pageMargin = new IntPair3();
	IntPair3 tabStop = new IntPair3();
	IntPair3 headerRows = new IntPair3();
	IntPair3 footerRows = new IntPair3();
	IntPair3 bulletIndent = new IntPair3();
	IntPair3 numberingStart = new IntPair3();
	private IntPair3 italicFlag = new IntPair3();
	IntPair3 boldFlag = new IntPair3();
	IntPair3 underlineFlag = new IntPair3();
	IntPair3 strikeFlag = new IntPair3();
	IntPair3 capsFlag = new IntPair3();
	private IntPair3 alignCode = new IntPair3();
	private IntPair3 wrapMode = new IntPair3();
	private IntPair3 borderTopWidth = new IntPair3();
	private IntPair3 borderBottomWidth = new IntPair3();
	private IntPair3 borderLeftWidth = new IntPair3();
	private IntPair3 borderRightWidth = new IntPair3();
	IntPair3 paddingTop = new IntPair3();
	IntPair3 paddingBottom = new IntPair3();
	IntPair3 paddingLeft = new IntPair3();
	private IntPair3 paddingRight = new IntPair3();
	private IntPair3 spacingBefore = new IntPair3();
	IntPair3 spacingAfter = new IntPair3();
	IntPair3 opacity = new IntPair3();
	private IntPair3 blendMode = new IntPair3();
	private IntPair3 clipMode = new IntPair3();
	IntPair3 rotation = new IntPair3();
	IntPair3 skewX = new IntPair3();
	IntPair3 skewY = new IntPair3();
	IntPair3 scaleX = new IntPair3();
	IntPair3 scaleY = new IntPair3();
	IntPair3 offsetX = new IntPair3();
	IntPair3 offsetY = new IntPair3();
	IntPair3 anchorX = new IntPair3();
	IntPair3 anchorY = new IntPair3();
	private IntPair3 dashLength = new IntPair3();
	IntPair3 gapLength = new IntPair3();
	IntPair3 lineCap = new IntPair3();
	private IntPair3 lineJoin = new IntPair3();
	private IntPair3 miterLimit = new IntPair3();
	IntPair3 arrowHead = new IntPair3();
	private IntPair3 arrowTail = new IntPair3();
	IntPair3 tintRed = new IntPair3();
	IntPair3 tintGreen = new IntPair3();
	IntPair3 tintBlue = new IntPair3();
	IntPair3 hueShift = new IntPair3();
	IntPair3 saturation = new IntPair3();
	IntPair3 brightness = new IntPair3();
	private IntPair3 contrastLevel = new IntPair3();
	private IntPair3 gammaLevel = new IntPair3();
	private IntPair3 sharpenAmount = new IntPair3();
	private IntPair3 blurRadius = new IntPair3();
	private IntPair3 noiseLevel = new IntPair3();
	private IntPair3 threshold = new IntPair3();
	private IntPair3 posterizeLevels = new IntPair3();
	private IntPair3 invertFlag = new IntPair3();
	IntPair3 sepiaFlag = new IntPair3();
	private IntPair3 grayscaleFlag = new IntPair3();
	IntPair3 cropLeft = new IntPair3();
	IntPair3 cropTop = new IntPair3();
	IntPair3 cropRight = new IntPair3();
	IntPair3 cropBottom = new IntPair3();
	IntPair3 flipHorizontal = new IntPair3();
	private IntPair3 flipVertical = new IntPair3();
	private IntPair3 glowRadius = new IntPair3();
	private IntPair3 shadowBlur = new IntPair3();
	private IntPair3 glowOpacity = new IntPair3();
	private IntPair3 shadowOffsetX = new IntPair3();
	private IntPair3 shadowOffsetY = new IntPair3();
	IntPair3 reflectionDepth = new IntPair3();
	private IntPair3 reflectionOpacity = new IntPair3();
	private IntPair3 embossFlag = new IntPair3();
	private IntPair3 outlineWidth = new IntPair3();
	/**
	 * The version values are kept as plain ints; no query or setter in this class reads them.
	 */
	private int versionMajor;
	private int versionMinor;
	private IntPair3 styleFlags = new IntPair3();
	private IntPair3 effectFlags = new IntPair3();
	private IntPair3 maskFlags = new IntPair3();
	IntPair3 extraA = new IntPair3();
	IntPair3 extraB = new IntPair3();

	/**
	 * True when lineJoin or miterLimit has a positive second value; zero and negatives both count
	 * as absent, so lineJoin.second = 0 with miterLimit.second = 3 gives true, while -1 with 0
	 * gives false.
	 */
	final boolean hasLineStyle() {
		if (lineJoin.second <= 0 && miterLimit.second <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Tests seven entries: flipVertical, the glow and shadow entries, and extraB. One positive
	 * second value among them is enough, e.g. only shadowOffsetY.second = 1 returns true.
	 */
	final boolean hasAnyEffect() {
		if (flipVertical.second <= 0 && glowRadius.second <= 0 && shadowBlur.second <= 0 && glowOpacity.second <= 0 && shadowOffsetX.second <= 0 && shadowOffsetY.second <= 0 && extraB.second <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Looks at the top, bottom and left widths only; a positive right width alone leaves this
	 * false and is reported by hasRightBorder instead.
	 */
	final boolean hasBorder() {
		if (borderTopWidth.second <= 0 && borderBottomWidth.second <= 0 && borderLeftWidth.second <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * True if contrastLevel, reflectionOpacity or maskFlags has a positive second value.
	 */
	final boolean hasContrastOrMask() {
		if (contrastLevel.second <= 0 && reflectionOpacity.second <= 0 && maskFlags.second <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Like the single-entry queries after it, this returns whether one entry's second value is
	 * above zero; 0 and negatives give false.
	 */
	final boolean hasRightBorder() {
		if (borderRightWidth.second > 0) {
			return true;
		}
		return false;
	}

	final boolean hasArrowTail() {
		if (arrowTail.second > 0) {
			return true;
		}
		return false;
	}

	final boolean hasSepia() {
		if (sepiaFlag.second > 0) {
			return true;
		}
		return false;
	}

	/**
	 * effectFlags is tested only here, not by hasAnyEffect.
	 */
	final boolean hasEffects() {
		if (effectFlags.second > 0) {
			return true;
		}
		return false;
	}

	final boolean hasEmboss() {
		if (embossFlag.second > 0) {
			return true;
		}
		return false;
	}

	final boolean hasGrayscale() {
		if (grayscaleFlag.second > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Reads 92 pairs and two ints in exactly the order writeTo emits them. Moving, adding or
	 * dropping a line here without the matching change in writeTo shifts every later entry into
	 * the wrong field. If a read throws, the entries before it have already been overwritten.
	 */
	final void readFrom(BinaryReader2 br) throws Exception {
		brush.read(br);
		border.read(br);
		cellWidth.read(br);
		cellHeight.read(br);
		fillColor.read(br);
		strokeColor.read(br);
		fontSize.read(br);
		shadowDepth.read(br);
		indentLevel.read(br);
		lineSpacing.read(br);
		columnCount.read(br);
		rowCount.read(br);
		markerSize.read(br);
		gridStep.read(br);
		pageMargin.read(br);
		tabStop.read(br);
		headerRows.read(br);
		footerRows.read(br);
		bulletIndent.read(br);
		numberingStart.read(br);
		italicFlag.read(br);
		boldFlag.read(br);
		underlineFlag.read(br);
		strikeFlag.read(br);
		capsFlag.read(br);
		alignCode.read(br);
		wrapMode.read(br);
		borderTopWidth.read(br);
		borderBottomWidth.read(br);
		borderLeftWidth.read(br);
		borderRightWidth.read(br);
		paddingTop.read(br);
		paddingBottom.read(br);
		paddingLeft.read(br);
		paddingRight.read(br);
		spacingBefore.read(br);
		spacingAfter.read(br);
		opacity.read(br);
		blendMode.read(br);
		clipMode.read(br);
		rotation.read(br);
		skewX.read(br);
		skewY.read(br);
		scaleX.read(br);
		scaleY.read(br);
		offsetX.read(br);
		offsetY.read(br);
		anchorX.read(br);
		anchorY.read(br);
		dashLength.read(br);
		gapLength.read(br);
		lineCap.read(br);
		lineJoin.read(br);
		miterLimit.read(br);
		arrowHead.read(br);
		arrowTail.read(br);
		tintRed.read(br);
		tintGreen.read(br);
		tintBlue.read(br);
		hueShift.read(br);
		saturation.read(br);
		brightness.read(br);
		contrastLevel.read(br);
		gammaLevel.read(br);
		sharpenAmount.read(br);
		blurRadius.read(br);
		noiseLevel.read(br);
		threshold.read(br);
		posterizeLevels.read(br);
		invertFlag.read(br);
		sepiaFlag.read(br);
		grayscaleFlag.read(br);
		cropLeft.read(br);
		cropTop.read(br);
		cropRight.read(br);
		cropBottom.read(br);
		flipHorizontal.read(br);
		flipVertical.read(br);
		glowRadius.read(br);
		shadowBlur.read(br);
		glowOpacity.read(br);
		shadowOffsetX.read(br);
		shadowOffsetY.read(br);
		reflectionDepth.read(br);
		reflectionOpacity.read(br);
		embossFlag.read(br);
		outlineWidth.read(br);
		// The version ints sit between outlineWidth and styleFlags in the stream and are read as
		// single ints rather than as pairs.
		versionMajor = br.readInt();
		versionMinor = br.readInt();
		styleFlags.read(br);
		effectFlags.read(br);
		maskFlags.read(br);
		extraA.read(br);
		extraB.read(br);
	}

	/**
	 * Writes the sequence readFrom expects, each pair through its own write and the two version
	 * ints raw, so a record written here reads back entry for entry as long as IntPair3's write
	 * and read agree.
	 */
	final void writeTo(BinaryWriter bw) throws Exception {
		brush.write(bw);
		border.write(bw);
		cellWidth.write(bw);
		cellHeight.write(bw);
		fillColor.write(bw);
		strokeColor.write(bw);
		fontSize.write(bw);
		shadowDepth.write(bw);
		indentLevel.write(bw);
		lineSpacing.write(bw);
		columnCount.write(bw);
		rowCount.write(bw);
		markerSize.write(bw);
		gridStep.write(bw);
		pageMargin.write(bw);
		tabStop.write(bw);
		headerRows.write(bw);
		footerRows.write(bw);
		bulletIndent.write(bw);
		numberingStart.write(bw);
		italicFlag.write(bw);
		boldFlag.write(bw);
		underlineFlag.write(bw);
		strikeFlag.write(bw);
		capsFlag.write(bw);
		alignCode.write(bw);
		wrapMode.write(bw);
		borderTopWidth.write(bw);
		borderBottomWidth.write(bw);
		borderLeftWidth.write(bw);
		borderRightWidth.write(bw);
		paddingTop.write(bw);
		paddingBottom.write(bw);
		paddingLeft.write(bw);
		paddingRight.write(bw);
		spacingBefore.write(bw);
		spacingAfter.write(bw);
		opacity.write(bw);
		blendMode.write(bw);
		clipMode.write(bw);
		rotation.write(bw);
		skewX.write(bw);
		skewY.write(bw);
		scaleX.write(bw);
		scaleY.write(bw);
		offsetX.write(bw);
		offsetY.write(bw);
		anchorX.write(bw);
		anchorY.write(bw);
		dashLength.write(bw);
		gapLength.write(bw);
		lineCap.write(bw);
		lineJoin.write(bw);
		miterLimit.write(bw);
		arrowHead.write(bw);
		arrowTail.write(bw);
		tintRed.write(bw);
		tintGreen.write(bw);
		tintBlue.write(bw);
		hueShift.write(bw);
		saturation.write(bw);
		brightness.write(bw);
		contrastLevel.write(bw);
		gammaLevel.write(bw);
		sharpenAmount.write(bw);
		blurRadius.write(bw);
		noiseLevel.write(bw);
		threshold.write(bw);
		posterizeLevels.write(bw);
		invertFlag.write(bw);
		sepiaFlag.write(bw);
		grayscaleFlag.write(bw);
		cropLeft.write(bw);
		cropTop.write(bw);
		cropRight.write(bw);
		cropBottom.write(bw);
		flipHorizontal.write(bw);
		flipVertical.write(bw);
		glowRadius.write(bw);
		shadowBlur.write(bw);
		glowOpacity.write(bw);
		shadowOffsetX.write(bw);
		shadowOffsetY.write(bw);
		reflectionDepth.write(bw);
		reflectionOpacity.write(bw);
		embossFlag.write(bw);
		outlineWidth.write(bw);
		// Same slot as the readInt calls in readFrom.
		bw.writeInt(versionMajor);
		bw.writeInt(versionMinor);
		styleFlags.write(bw);
		effectFlags.write(bw);
		maskFlags.write(bw);
		extraA.write(bw);
		extraB.write(bw);
	}

	/**
	 * Reads the first 38 entries of readFrom's sequence, brush through opacity, and nothing else.
	 * The version ints and every later entry keep their current values, so the stream must hold
	 * just that prefix at this point.
	 */
	final void readPartial(BinaryReader2 br) throws Exception {
		brush.read(br);
		border.read(br);
		cellWidth.read(br);
		cellHeight.read(br);
		fillColor.read(br);
		strokeColor.read(br);
		fontSize.read(br);
		shadowDepth.read(br);
		indentLevel.read(br);
		lineSpacing.read(br);
		columnCount.read(br);
		rowCount.read(br);
		markerSize.read(br);
		gridStep.read(br);
		pageMargin.read(br);
		tabStop.read(br);
		headerRows.read(br);
		footerRows.read(br);
		bulletIndent.read(br);
		numberingStart.read(br);
		italicFlag.read(br);
		boldFlag.read(br);
		underlineFlag.read(br);
		strikeFlag.read(br);
		capsFlag.read(br);
		alignCode.read(br);
		wrapMode.read(br);
		borderTopWidth.read(br);
		borderBottomWidth.read(br);
		borderLeftWidth.read(br);
		borderRightWidth.read(br);
		paddingTop.read(br);
		paddingBottom.read(br);
		paddingLeft.read(br);
		paddingRight.read(br);
		spacingBefore.read(br);
		spacingAfter.read(br);
		opacity.read(br);
	}

	/**
	 * Continues readFrom's sequence from blendMode to cropLeft, but the positions of rotation,
	 * skewX, gapLength, arrowTail and contrastLevel go to tmp1 and tmp2. Those five fields keep
	 * whatever values they had before the call.
	 */
	final void readTail(BinaryReader2 br) throws Exception {
		// entries not kept by this layout are read into throwaway instances
		blendMode.read(br);
		clipMode.read(br);
		IntPair3 tmp1 = new IntPair3();
		tmp1.read(br);
		IntPair3 tmp2 = new IntPair3();
		tmp2.read(br);
		skewY.read(br);
		scaleX.read(br);
		scaleY.read(br);
		offsetX.read(br);
		offsetY.read(br);
		anchorX.read(br);
		anchorY.read(br);
		dashLength.read(br);
		// tmp1's contents are never read, so each read into it just moves past one entry.
		tmp1.read(br);
		lineCap.read(br);
		lineJoin.read(br);
		miterLimit.read(br);
		arrowHead.read(br);
		tmp1.read(br);
		tintRed.read(br);
		tintGreen.read(br);
		tintBlue.read(br);
		hueShift.read(br);
		saturation.read(br);
		brightness.read(br);
		tmp1.read(br);
		gammaLevel.read(br);
		sharpenAmount.read(br);
		blurRadius.read(br);
		noiseLevel.read(br);
		threshold.read(br);
		posterizeLevels.read(br);
		invertFlag.read(br);
		sepiaFlag.read(br);
		grayscaleFlag.read(br);
		// The sequence stops at cropLeft; cropTop and everything after it are left unread.
		cropLeft.read(br);
	}

	/**
	 * Copies the one argument into the first value of indentLevel, pageMargin, lineSpacing and
	 * columnCount and leaves each second untouched. setIndentLevel(5) makes all four firsts 5, and
	 * no has* query changes its answer.
	 */
	final void setIndentLevel(int indentLevel) {
		this.indentLevel.first = indentLevel;
		this.pageMargin.first = indentLevel;
		this.lineSpacing.first = indentLevel;
		this.columnCount.first = indentLevel;
	}
}
