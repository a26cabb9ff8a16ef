package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The 'StartKernPairs' section.
 */
class KernPairsSection extends ContentParseNode {
	private DictEntryList pairs;

	/**
	 * Initializes a new instance of the {@link KernPairsSection} class.
	 *
	 * @param file   the {@link FontReader} to read data from.
	 * @param parent the {@link ParseNode} to set as the parent of this object.
	 */
	public KernPairsSection(FontReader file, ContentParseNode parent) {
		super(file, parent);
		startPatterns = new byte[][]{TextEncodings.getEncoding().getBytes("StartKernPairs")};
		endPatterns = new byte[][]{TextEncodings.getEncoding().getBytes("EndKernPairs\r\n"),
				TextEncodings.getEncoding().getBytes("EndKernPairs\r"),
				TextEncodings.getEncoding().getBytes("EndKernPairs\n")};

		// A single KernPairParser child handles each KPX line.
		ParseNode[] param = new ParseNode[1];
		param[0] = new KernPairParser(file, this);
		super.setChildren(param);
	}

	/**
	 * Gets a {@link DictEntryList} instance that contains custom kerning pairs.
	 *
	 * @return a {@link DictEntryList} instance that contains custom kerning pairs.
	 */
	public DictEntryList attachChildListeners() {
		return pairs;
	}

	/**
	 * Sets a {@link DictEntryList} instance that contains custom kerning pairs.
	 *
	 * @param value a {@link DictEntryList} instance that contains custom kerning pairs.
	 */
	public void setPairs(DictEntryList value) {
		pairs = value;
	}

	/**
	 * Sets the state of this object and child nodes to default values.
	 */
	@Override
	public void resetState() {
		// pairs is null until this runs, so addSectionItem throws if called before the first
		// reset.
		pairs = new DictEntryList();
		super.resetState();
	}

	@Override
	protected void enterNode(int value) {
		super.enterNode(value);
	}

	@Override
	public void addSectionItem(Object sender) {
		KernPairParser parser;
		if ((parser = TypeHelper.tryCast(sender, KernPairParser.class)) != null) {
			// Each parsed pair becomes a MetricEntry named by the raw pair text, with width 0.
			// Entries are appended in the order they are reported.
			MetricEntry me = new MetricEntry();
			me.setName((Object) parser.attachChildListeners());
			me.setWidth(0);
			attachChildListeners().getEntries().add(me);
		}
		;

		super.addSectionItem(sender);
	}
}
