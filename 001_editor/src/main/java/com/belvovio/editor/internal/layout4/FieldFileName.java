package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;

public class FieldFileName extends Field implements SwitchTypeProvider {
	static FieldResultFactory factory = new FileNameEvaluator();

	@Override
	final FieldTask createResult() throws Exception {
		Document document = getStart().getOwnerDocument();
		String fileName = resolveFileName(document, getSwitches());
		return new FieldInstruction2(this, fileName);
	}

	/**
	 * Picks the name from the field options first, then the original file name, then the saved
	 * file name. A source is tried only when every earlier one is null or empty. The result stays
	 * null or empty if all three are.
	 */
	private static String resolveFileName(Document document, FieldArgs switches) throws Exception {
		String fileName = document.getFieldOptions().getFileName();
		if (!StringUtils.isNotNullOrEmpty(fileName)) {
			fileName = document.getOriginalFileName();
		}
		if (!StringUtils.isNotNullOrEmpty(fileName)) {
			fileName = document.getSavedFileName();
		}
		// Without \p only the bare file name is kept. An empty or null name is never passed to the
		// path stripper.
		if (StringUtils.isNotNullOrEmpty(fileName) && !switches.containsName("\\p")) {
			fileName = PathHelper.stripPath(fileName);
		}
		return fileName;
	}

	/// <summary>
	/// Gets or sets a value indicating whether the FILENAME field is to be
	/// formatted with a  full  path or without a  full path. This switch
	/// corresponds to the \p switch in the FILENAME field.
	/// </summary>
	public boolean getIncludeFullPath() {
		return getSwitches().containsName(PATH_SWITCH);
	}
	public void setIncludeFullPath(boolean value) throws Exception {
		getSwitches().setSwitch(PATH_SWITCH, value);
	}

	/// <summary>
	/// This projection is reserved and should not be used.
	/// </summary>
	/// <param name="name">The name of the switch.</param>
	/// <returns>The type of the switch.</returns>
	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getSwitchType(String name) {
		return switchType(name);
	}
	/**
	 * \p is the only known switch and maps to 1; every other name maps to 0.
	 */
	static int switchType(String name) {
		switch (switchMatcher.indexOf(name)) {
			case PATH_SWITCH_ID:
				return 1;
			default:
				return 0;
		}
	}

	final static int PATH_SWITCH_ID = 0;
	final static String PATH_SWITCH = "\\p";
	/**
	 * The table order must match PATH_SWITCH_ID, because switchType compares matchIndex against 0.
	 */
	private static final KeywordTable switchMatcher = new KeywordTable(PATH_SWITCH);

	static final class FileNameEvaluator implements FieldResultFactory {
		private FileNameEvaluator() {
		}

		/// <summary>
		/// Creates an appropriate result.
		/// </summary>
		/// <param name="document">The document where the field belongs.</param>
		/// <param name="args">The field arguments to be evaluated.</param>
		/// <returns>The field result.</returns>
		@Override
		public final ResultValue create(Document document, FieldArgs args) throws Exception {
			// Uses the args it is given rather than the field's own switches, and wraps the name
			// in a TitleValue.
			String filename = FieldFileName.resolveFileName(document, args);
			return new TitleValue(filename);
		}
	}
}
