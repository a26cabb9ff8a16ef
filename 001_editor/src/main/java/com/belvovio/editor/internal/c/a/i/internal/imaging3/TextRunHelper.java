/*
 * Converts between a document's stored text-engine data and a flat array of LayerInfoEntry runs.
 * The stored data is one text string, paragraph and style lists each paired with a run-length
 * array, and a font table in the resource dictionary; each run holds a slice of text with its
 * settings and paragraph channel. extractRuns reads the engine and font table and passes them to
 * buildRuns, which cuts the text wherever a paragraph or style length is used up. applyRuns goes
 * the other way: it rebuilds the text, both lists, both length arrays and the font table, then
 * writes them all back. splitLines, joinRunText, groupByStyle and groupByLine are smaller helpers
 * over the same run arrays.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.formatting.model.FontProperties;
import com.belvovio.editor.internal.formatting.model.ParagraphFormat2;
import com.belvovio.editor.internal.formatting.model.ParagraphProperties;
import com.belvovio.editor.internal.formatting.model.ParagraphRuns;
import com.belvovio.editor.internal.formatting.model.RunSheet;
import com.belvovio.editor.internal.formatting.model.TextStyle;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.TextRunSplitter;
import com.belvovio.editor.internal.c.a.i.internal.resources.KeyPathHelper;
import com.belvovio.editor.internal.c.a.i.internal.resources.Txt2DataTreeSerializer;
import com.belvovio.editor.internal.pdf.serialization.Document2;
import com.belvovio.editor.internal.pdf.serialization.ElementList;
import com.belvovio.editor.internal.pdf.serialization.PdfRawObject;
import com.belvovio.editor.internal.c.a.i.internal.styles.FontDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.styles.FontSet;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ChannelData;
import com.belvovio.editor.internal.c.a.i.internal.textengine.EditableTextStyle;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerInfoEntry;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerSettings;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class TextRunHelper {
	// Private constructor to prevent instantiation of a static class.
    private TextRunHelper() {
    }

	/**
	 * Returns an empty array when the document, its engine or its run sheet is null. Otherwise it
	 * reads the paragraph runs, the style runs and the font table, and buildRuns decodes them.
	 */
	public static LayerInfoEntry[] extractRuns(Document2 document2) {
		if (document2 == null) {
			return new LayerInfoEntry[0];
		}

		if (document2.getEngine() == null) {
			return new LayerInfoEntry[0];
		}
		if (document2.getEngine().getRunSheet() == null) {
			return new LayerInfoEntry[0];
		}

		ParagraphRuns paragraphRuns = document2.getEngine().getParagraphRuns();
		RunSheet runSheet = document2.getEngine().getRunSheet();
		// The font table is deserialized from the resource dictionary on each call, and buildRuns
		// resolves each style's stored font index against it.
		FontSet fontSet2 = Txt2DataTreeSerializer.deserialize(FontSet.class, document2.getResourceDict().getDict());
		return buildRuns(document2.getEngine().getTextRun().getText(), paragraphRuns.getRunLengthArray(),
				paragraphRuns.getRunArray(), runSheet.getRunLengthArray(), runSheet.getRuns(), fontSet2.getFontSet());
	}

	/**
	 * Adjacent runs with equal settings merge into one style run, a run whose text is a paragraph
	 * break closes a paragraph run, and the last run always closes both. The array must hold at
	 * least one entry, because runs[count - 1] is read unconditionally. Each run's settings must
	 * be an EditableTextStyle, because its font index is written back through that type.
	 */
	public static void applyRuns(Document2 document2, LayerInfoEntry[] runs) {
		// The font table is loaded first so findOrAddFont can append any fonts the runs name but
		// the table lacks; it is serialized back near the end.
		FontSet fontSet = Txt2DataTreeSerializer.deserialize(FontSet.class,
				document2.getResourceDict().getDict());
		TextBuilder2 tmpText = new TextBuilder2();
		List<Integer> styleRunLengths = new List<Integer>();
		List<Integer> tabInfo = new List<Integer>();

		// Characters gathered since the last closed style run and the last closed paragraph run,
		// respectively.
		int styleRunLength = 0;
		int tabInfoRunLength = 0;

		ElementList<ParagraphFormat2> paragraphFormats = new ElementList<>();
		ElementList<TextStyle> styles = new ElementList<>();

		final int count = runs.length;

		// Each run except the last is compared with its successor, so the loop stops one short and
		// the last run is handled after it.
		for (int i = 0; i < count - 1; i++) {
			// The run's font name is resolved to a font-table index, adding an entry if absent,
			// and that index is stored through setLength.
			LayerInfoEntry run = runs[i];
			LayerInfoEntry nextRun = runs[i + 1];
			((EditableTextStyle) run.getSettings()).setLength(findOrAddFont(run.getSettings().getName(), fontSet.getFontSet()));

			styleRunLength += run.getText().length();
			tabInfoRunLength += run.getText().length();

			tmpText.append(run.getText());

			// Occurrences of separators[1] are replaced by separators[0] before the test. Example:
			// for runs "Hi", "\r" and "Yo" with the middle run counted as a break, the paragraph
			// lengths are 3 (break included) and then 2, the 2 being added after the loop.
			String str = StringHelper.replace(run.getText(), TextRunSplitter.getSeparators()[1],
					TextRunSplitter.getSeparators()[0]);
			if (StringHelper.equals(str, "\r")) {
				tabInfo.addItem(tabInfoRunLength);
				ParagraphFormat2 paragraphFormat2 = new ParagraphFormat2();
				paragraphFormat2.getParagraphSheet().getProperties().setChannel(run.getChannel());
				paragraphFormats.addItem2(paragraphFormat2);
				tabInfoRunLength = 0;
			}

			LayerSettings settings = run.getSettings();
			// A style run closes only where settings change, so equal-style neighbours share one
			// TextStyle and a summed length. Example: runs of 3 and 4 characters with the same
			// settings, followed by a different run, record 7.
			if (!settings.isSameAs(nextRun.getSettings())) {
				styleRunLengths.addItem(Integer.valueOf(styleRunLength));
				TextStyle style = new TextStyle();
				style.getStyleSheet().getFontProperties().setSettings(settings);
				styles.addItem2(style);
				styleRunLength = 0;
			}
		}

		// The last run always adds a paragraph format and a TextStyle, but its lengths are added
		// only when the pending total is positive.
		LayerInfoEntry run = runs[count - 1];
		((EditableTextStyle) run.getSettings()).setLength(findOrAddFont(run.getSettings().getName(), fontSet.getFontSet()));
		ParagraphFormat2 paragraphFormat = new ParagraphFormat2();
		paragraphFormat.getParagraphSheet().getProperties().setChannel(run.getChannel());
		paragraphFormats.addItem2(paragraphFormat);
		TextStyle textStyle = new TextStyle();
		textStyle.getStyleSheet().getFontProperties().setSettings(run.getSettings());
		styles.addItem2(textStyle);
		tmpText.append(run.getText());

		if (tabInfoRunLength + run.getText().length() > 0) {
			tabInfo.addItem(Integer.valueOf(tabInfoRunLength + run.getText().length()));
		}

		if (styleRunLength + run.getText().length() > 0) {
			styleRunLengths.addItem(Integer.valueOf(styleRunLength + run.getText().length()));
		}
		// This runs after every findOrAddFont call, so the serialized table includes fonts
		// appended for the runs.
		document2.setResourceDict(new PdfRawObject(Txt2DataTreeSerializer.serializeValue(fontSet)));

		// The style list, the paragraph list and their two length arrays are replaced together, so
		// each list stays in the same order as its lengths.
		document2.getEngine().getRunSheet().setRuns(styles);

		document2.getEngine().getParagraphRuns().setRunArray(paragraphFormats);

		document2.getEngine().getParagraphRuns().setRunLengthArray(tabInfo);

		document2.getEngine().getRunSheet().setRunLengthArray(styleRunLengths);

		document2.getEngine().getTextRun().setText(tmpText.toString());
		}
	
	/**
	 * Splits on every TextRunSplitter separator, skips blank pieces, and makes one run per
	 * remaining piece with "\r" appended. Example: pieces "a", "" and "b" give the runs "a\r" and
	 * "b\r".
	 */
	public static List<LayerInfoEntry> splitLines(String str) {
		final String[] strArray = StringHelper.split(str, TextRunSplitter.getSeparators());
		List<LayerInfoEntry> runs = new List<LayerInfoEntry>();

		for (String line : strArray) {
			if (!StringHelper.isBlank(line)) {
				TextRun run = new TextRun();
				run.setText(StringHelper.concat(new String[] { line, "\r" }));
				runs.addItem(run);
			}
		}

		return runs;
	}

	/**
	 * Concatenates the run texts in array order with nothing between them.
	 */
	public static String joinRunText(LayerInfoEntry[] runs) {
		TextBuilder2 stringBuilder = new TextBuilder2();
		for (LayerInfoEntry run : runs) {
			stringBuilder.append(run.getText());
		}
		return stringBuilder.toString();
	}

	/**
	 * Builds (settings, length) pairs for maximal stretches of consecutive runs whose settings
	 * match under isSameAs, the same grouping applyRuns uses for style runs. Empty input gives an
	 * empty array, and a single run gives one pair with its own length.
	 */
	public static Pair<LayerSettings, Integer>[] groupByStyle(LayerInfoEntry[] rowInfoEntries) {
		List<Pair<LayerSettings, Integer>> result = new List<Pair<LayerSettings, Integer>>();
		if (rowInfoEntries.length == 0) {

			return result.toArray(new Pair[0]);
		}

		if (rowInfoEntries.length == 1)
	        {
	            result.addItem(new Pair<LayerSettings, Integer>(rowInfoEntries[0].getSettings(),
					rowInfoEntries[0].getText().length()));
			} else {
			final int count = rowInfoEntries.length;

			int len = 0;
			// Example: "ab" and "c" with settings A, then "de" with settings B, give (A, 3) and
			// then (B, 2), the last pair being added after the loop.
			for (int i = 0; i < count - 1; i++) {
				len += rowInfoEntries[i].getText().length();
				if (!rowInfoEntries[i].getSettings().isSameAs(rowInfoEntries[i + 1].getSettings())) {
					result.addItem(new Pair<LayerSettings, Integer>(rowInfoEntries[i].getSettings(), len));
					len = 0;
				}
			}

			// The final run takes on the pending length of the group still open when the loop
			// ends.
			final LayerInfoEntry rowInfoEntry = rowInfoEntries[count - 1];
			final Pair<LayerSettings, Integer> item = new Pair<LayerSettings, Integer>(rowInfoEntry.getSettings(),
					len + rowInfoEntry.getText().length());

			if (result.size() == 0
					|| !result.get_Item(result.size() - 1).getFirst().isSameAs(item.getFirst())) {
				result.addItem(item);
			}
		}

		return result.toArray(new Pair[0]);
	}

	/**
	 * Builds one (channel, length) pair per paragraph. A run whose text is exactly "\r" ends a
	 * paragraph that includes it and supplies that paragraph's channel. Text after the last break
	 * becomes a final pair using the last run's channel, and input with no break gives a single
	 * pair with the total length.
	 */
	public static Pair<ChannelData, Integer>[] groupByLine(LayerInfoEntry[] rowInfoEntries) {
		List<Pair<ChannelData, Integer>> result = new List<Pair<ChannelData, Integer>>();
		if (rowInfoEntries.length == 0) {
			return result.toArray(new Pair[0]);
		}

		final int count = rowInfoEntries.length;
		boolean needLast = true;
		int len = 0;
		for (int i = 0; i < count; i++) {
			len += rowInfoEntries[i].getText().length();
			if (StringHelper.equals(rowInfoEntries[i].getText(), "\r")) {
				ChannelData channel = rowInfoEntries[i].getChannel();
				result.addItem(new Pair<ChannelData, Integer>(channel, len));
				// When the break is the final run, needLast is cleared so no zero-length pair is
				// appended.
				needLast = i != count - 1;
				len = 0;
			}
		}

		if (needLast) {
			ChannelData channel = rowInfoEntries[count - 1].getChannel();
			result.addItem(new Pair<ChannelData, Integer>(channel, len));
		}

		return result.toArray(new Pair[0]);
	}

	/**
	 * Walks positions 0 through text.length() inclusive and cuts a run at i when the current
	 * paragraph length or style length is used up, or at the end. Each run therefore lies within
	 * one paragraph and one style. Example: 10 characters with paragraph lengths [4, 6] and style
	 * lengths [7, 3] give the runs [0,4), [4,7) and [7,10).
	 */
	private static LayerInfoEntry[] buildRuns(String text, List<Integer> paragraphRunLength,
			ElementList<ParagraphFormat2> paragraphRuns, List<Integer> styleRunLength,
			ElementList<TextStyle> styleRuns, List<FontDescriptor> fontSet) {
		List<LayerInfoEntry> runs = new List<LayerInfoEntry>();

		int paragraphIndex = 0;
		int styleIndex = 0;
		int paragraphOffset = 0;
		int styleOffset = 0;
		int runBegin = 0;

		for (int i = 0, n = text.length(); i <= n; ++i) {
			final int pOffset = i - paragraphOffset;
			final int sOffset = i - styleOffset;
			final boolean newParagraph = pOffset >= paragraphRunLength.get_Item(paragraphIndex).intValue();
			final boolean newStyle = sOffset >= styleRunLength.get_Item(styleIndex).intValue();

			if (newStyle || newParagraph || i == n) {
				TextRun run = new TextRun();
		        String str = StringHelper.substring(text, runBegin, i - runBegin);

				if (StringHelper.isBlank(str)) {
					continue;
				}

				run.setText(str);
				// The style's stored font index (getLength) selects a font-table entry. That
				// entry's name, trimmed of KeyPathHelper.prefix characters, is written into the
				// style sheet's FontProperties instance, which is then handed to the run.
				FontProperties textSettings = styleRuns.getItem(styleIndex).getStyleSheet().getFontProperties();
				textSettings.setName(StringHelper.trim(
						fontSet.get_Item(textSettings.getLength()).getName()
						,StringHelper.toCharArray(KeyPathHelper.prefix)));
				run.getSettings().setFontProperties(textSettings);
				ParagraphProperties p = paragraphRuns.getItem(paragraphIndex).getParagraphSheet().getProperties();
				run.getChannel().setProperties(p);
				runs.addItem(run);
				runBegin = i;
			}

			// The indexes advance after the cut, and each offset is set to i, so the next length
			// is measured from this boundary.
			if (newParagraph) {
				++paragraphIndex;
				paragraphOffset = i;
			}

			if (newStyle) {
				++styleIndex;
				styleOffset = i;
			}
		}

		return runs.toArray(new LayerInfoEntry[0]);
	}

	/**
	 * Returns the index of the first font whose prefix-trimmed name matches under
	 * StringHelper.matches. Otherwise it appends a descriptor with this name, type 1, script 0,
	 * synthetic 0 and entry 0's family, and returns the new last index. Entry 0 must exist when a
	 * font is added.
	 */
	private static int findOrAddFont(String fontStyleSettings, List<FontDescriptor> fontSet) {
		final int count = fontSet.size();
		for (int i = 0; i < count; i++) {
			if (StringHelper.matches(fontStyleSettings, StringHelper.trim(
					fontSet.get_Item(i).getName()
					,StringHelper.toCharArray(KeyPathHelper.prefix)))) {
				return i;
			}
		}
		FontDescriptor font = new FontDescriptor();
		font.setName(fontStyleSettings);
		font.setFontType(1);
		font.setScript(0);
		font.setSynthetic(0);

		font.setFamily(fontSet.get_Item(0).getFamily());
		fontSet.addItem(font);
		return fontSet.size() - 1;
	}
}
