package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FileSizeInfo;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class FieldFileSize extends Field implements SwitchTypeProvider {
	static FieldResultFactory factory = new FileSizeEvaluator();

	@Override
	final FieldTask createResult() {
		Document document = getStart().getDocument();
		IntegerFieldValue fieldValue = computeFileSize(document, getSwitches());
		return new FieldInstruction2(this, fieldValue);
	}

	/**
	 * The size comes only from the original file name, with no fallback. A null name, or a failure
	 * before the length is read, yields 0.
	 */
	private static IntegerFieldValue computeFileSize(Document document, FieldArgs switches) {
		int size = 0;
		String fileName = document.getOriginalFileName();
		if (fileName != null) {
			try {
				FileSizeInfo file = new FileSizeInfo(fileName);
				size = (int) file.getLength();
				// \m is checked first, so it wins when both switches are set. Units are decimal:
				// 2,400,000 bytes gives 2 with \m, and 1,400 bytes gives 1 with \k.
				if (switches.containsName(MEGABYTE_SWITCH)) {
					size = MathUtil.roundToInt(size / 1000000.0);
				}
				else if (switches.containsName(KILOBYTE_SWITCH)) {
					size = MathUtil.roundToInt(size / 1000.0);
				}
			}
			catch (Exception ex) {
				// ignored: a file that cannot be read keeps the size computed so far
			}
		}
		return new IntegerFieldValue(size);
	}

	/// <summary>
	/// Gets or sets a value indicating whether the file size is represented in kilobytes. This switch corresponds to the \k switch of the FILESIZE field.
	/// </summary>
	public boolean isInKilobytes() {
		return getSwitches().containsName(KILOBYTE_SWITCH);
	}
	public void isInKilobytes(boolean value) throws Exception {
		getSwitches().setSwitch(KILOBYTE_SWITCH, value);
	}

	/// <summary>
	/// Gets or sets a value indicating whether the file size is represented in megabytes. This switch corresponds to the \m switch of the FILESIZE field.
	/// </summary>
	public boolean isInMegabytes() {
		return getSwitches().containsName(MEGABYTE_SWITCH);
	}
	public void isInMegabytes(boolean value) throws Exception {
		getSwitches().setSwitch(MEGABYTE_SWITCH, value);
	}

	/// <summary>
	/// This projection is reserved and should not be used.
	/// </summary>
	/// <param name="name">Specifies the name of the switch.</param>
	/// <returns>The type of the switch.</returns>
	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getSwitchType(String name) {
		return switchType(name);
	}
	/**
	 * Both unit switches map to 1; unknown names map to 0.
	 */
	static int switchType(String name) {
		switch (switchMatcher.matchIndex(name)) {
			case KILOBYTE_SWITCH_ID:
			case MEGABYTE_SWITCH_ID:
				return 1;
			default:
				return 0;
		}
	}

	final static int KILOBYTE_SWITCH_ID = 0;
	final static int MEGABYTE_SWITCH_ID = 1;
	final static String KILOBYTE_SWITCH = "\\k";
	final static String MEGABYTE_SWITCH = "\\m";
	/**
	 * The table order must match the IDs: \k at 0, \m at 1.
	 */
	private static final KeywordTable switchMatcher = new KeywordTable(KILOBYTE_SWITCH, MEGABYTE_SWITCH);

	static final class FileSizeEvaluator implements FieldResultFactory {
		private FileSizeEvaluator() {
		}

		/// <summary>
		/// Creates an appropriate result.
		/// </summary>
		/// <param name="document">The document where the field belongs.</param>
		/// <param name="args">The field arguments.</param>
		/// <returns>The field result.</returns>
		@Override
		public final ResultValue create(Document document, FieldArgs args) {
			// Uses the passed args rather than a field's switches.
			return computeFileSize(document, args);
		}
	}
}
