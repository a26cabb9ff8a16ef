/*
 * Builds a table from the result of an external data query for a database field, then styles it
 * according to the field's switches. createResult asks the document's field-database provider for
 * rows using the \d, \c and \s switch values. It trims those rows to the \f..\t record range and
 * builds a Table of plain-text cells, with an optional heading row, which TableStyleApplier then
 * formats. The \l value picks a table style through switchMap, and the \b value is a bit set that
 * decides which parts of that style are copied. The only shared state is two static tables that
 * are filled once at class load.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Database field whose switch accessors read and write the field code, and whose result is a
 * generated, styled table.
 */
public class FieldDatabase extends Field implements SwitchTypeProvider {
	/**
	 * Filled once by the static block below with keys 1..42, each mapped to key + 110 (for example
	 * \l 5 gives style id 115). Any other format, including 0 when \l is missing or not a number,
	 * has no entry, so no style is used.
	 */
	private static Map<Integer, Integer> switchMap = new HashMap<>();
	/**
	 * Positions in this table drive getSwitchType: \h and \o (0 and 1) are the presence-only
	 * switches, and the other seven (2..8) carry values.
	 */
	private static final KeywordTable switchIndex = new KeywordTable(new String[] {"\\h", "\\o", "\\b", "\\c", "\\d",
			"\\f", "\\l", "\\s", "\\t" });

	static {
		// table format number (\l switch) to the style used for the generated table
		switchMap.put(1, 111);
		switchMap.put(2, 112);
		switchMap.put(3, 113);
		switchMap.put(4, 114);
		switchMap.put(5, 115);
		switchMap.put(6, 116);
		switchMap.put(7, 117);
		switchMap.put(8, 118);
		switchMap.put(9, 119);
		switchMap.put(10, 120);
		switchMap.put(11, 121);
		switchMap.put(12, 122);
		switchMap.put(13, 123);
		switchMap.put(14, 124);
		switchMap.put(15, 125);
		switchMap.put(16, 126);
		switchMap.put(17, 127);
		switchMap.put(18, 128);
		switchMap.put(19, 129);
		switchMap.put(20, 130);
		switchMap.put(21, 131);
		switchMap.put(22, 132);
		switchMap.put(23, 133);
		switchMap.put(24, 134);
		switchMap.put(25, 135);
		switchMap.put(26, 136);
		switchMap.put(27, 137);
		switchMap.put(28, 138);
		switchMap.put(29, 139);
		switchMap.put(30, 140);
		switchMap.put(31, 141);
		switchMap.put(32, 142);
		switchMap.put(33, 143);
		switchMap.put(34, 144);
		switchMap.put(35, 145);
		switchMap.put(36, 146);
		switchMap.put(37, 147);
		switchMap.put(38, 148);
		switchMap.put(39, 149);
		switchMap.put(40, 150);
		switchMap.put(41, 151);
		switchMap.put(42, 152);
	}

	@Override
	final FieldTask createResult() throws Exception {
		// Without a configured provider the method returns null at once and no query is made.
		IFieldDatabaseProvider fdbProvider = getStart().getOwnerDocument().getFieldOptions().getFieldDatabaseProvider();
		if (fdbProvider == null)
			return null;
		// A null table from the provider is taken to mean the source could not be opened, so the
		// field shows a fixed error text instead of a table.
		FieldDatabaseDataTable table = fdbProvider.getQueryResult(getFileName(), getConnection(), getQuery(), this);
		if (table == null)
			return new FieldTextWriter2(this, "Error! Cannot open data source.");

		// A null here means no rows were left after the record-range selection, and the result is
		// an empty instruction.
		Table finalTable = filterRecords(table);
		if (finalTable != null)
			return new FieldInstruction2(this,
					new SourceContentProvider(new DocumentRange(finalTable, finalTable)), false);

		return new FieldInstruction2(this, "");
	}

	private Table filterRecords(FieldDatabaseDataTable table) throws Exception {
		FieldDatabaseDataTable filteredTable = filterRecords2(table);
		// The check runs before headings are added, so an empty selection never yields a table
		// with only a heading row, even when \h is set.
		if (filteredTable.getRows().size() == 0)
			return null;

		Table outputTable = new Table(getStart().getDocument());
		// Headings are added first so they become row 0, which the style logic treats as the first
		// row.
		if (getInsertHeadings())
			addHeadings(filteredTable, outputTable);

		for (FieldDatabaseDataRow dataRow : filteredTable.getRows()) {
			addDataRow(dataRow, outputTable);
		}

		applyTableStyle(outputTable);
		return outputTable;
	}

	private FieldDatabaseDataTable filterRecords2(FieldDatabaseDataTable table) {
		// Parsed values go on unchanged, so a missing or non-numeric \f or \t reaches selectRows
		// as whatever tryParseInt returns for failure; getFormatCode shows that value is
		// Integer.MIN_VALUE.
		return DataTableRowSelector.selectRows(table, NumberFormatter.tryParseInt(getFirstRecord()),
				NumberFormatter.tryParseInt(getLastRecord()));
	}

	private static void addHeadings(FieldDatabaseDataTable table, Table table1) {
		addValues(table1, table.getColumnNames());
	}

	private static void addDataRow(FieldDatabaseDataRow row, Table table) {
		addValues(table, row.getValues());
	}

	/**
	 * Each call adds exactly one row, with one cell per value and one paragraph holding one run
	 * per cell. The column count follows the array length, so heading and data rows match only if
	 * the provider's arrays do.
	 */
	private static void addValues(Table table, String[] values) {
		Row row = new Row(table.getDocument());
		table.getRows().add(row);
		for (String value : values) {
			Cell cell = new Cell(table.getDocument());
			row.getCells().add(cell);
			Paragraph par = new Paragraph(cell.getDocument());
			cell.getParagraphs().add(par);
			// Null values become empty runs, so every cell still has a run for the style pass to
			// format.
			Run run = new Run(cell.getDocument(), value != null ? value : "");
			par.getRuns().add(run);
		}
	}

	private void applyTableStyle(Table table) throws Exception {
		// Worked case: \l 3 \b 16 looks up style id 113; apply then skips clearing because format
		// is 3 and bits 1 and 2 are clear, and bit 16 turns on automatic width.
		int tableFormatSwitch = getTableFormatCode();
		int formatSwitches = getFormatCode();
		TableStyle tableStyle = null;
		if (formatSwitches != 0) {
			RefInt refId = new RefInt(0);
			// refId is read only when the lookup succeeds; otherwise tableStyle stays null and
			// apply only clears and sizes the table.
			boolean success = MapUtil.tryGetValue(switchMap, tableFormatSwitch, refId);
			int styleIndex = refId.get();
			if (success)
				tableStyle = (TableStyle) getStart().getDocument().getStyles().getStyleById(styleIndex, true);
		}

		TableStyleApplier.apply(table, tableStyle, tableFormatSwitch, formatSwitches);
	}

	/**
	 * Each value getter below returns the argument of one switch through getSwitchValue(key,
	 * false), and each setter writes it back through the field's switch collection.
	 */
	public String getFormatAttributes() {
		String key = "\\b";
               FieldCode args = this.getSwitches();
		return args.getSwitchValue(key, false);
	}

	public void setFormatAttributes(String value) throws Exception {
		getSwitches().setSwitchValue("\\b", value);
	}

	public String getConnection() {
		String key = "\\c";
               FieldCode args = this.getSwitches();
		return args.getSwitchValue(key, false);
	}

	public void setConnection(String value) throws Exception {
		getSwitches().setSwitchValue("\\c", value);
	}

	public String getFileName() {
		String key = "\\d";
               FieldCode args = this.getSwitches();
		return args.getSwitchValue(key, false);
	}

	public void setFileName(String value) throws Exception {
		getSwitches().setSwitchValue("\\d", value);
	}

	public String getFirstRecord() {
		String key = "\\f";
               FieldCode args = this.getSwitches();
		return args.getSwitchValue(key, false);
	}

	public void setFirstRecord(String value) throws Exception {
		getSwitches().setSwitchValue("\\f", value);
	}

	/**
	 * \h and \o are presence-only: the getters test whether the switch name exists, and the
	 * setters add or remove it.
	 */
	public boolean getInsertHeadings() {
		return getSwitches().containsName("\\h");
	}

	public void setInsertHeadings(boolean value) throws Exception {
		getSwitches().setSwitch("\\h", value);
	}

	public String getTableFormat() {
		String key = "\\l";
               FieldCode args = this.getSwitches();
		return args.getSwitchValue(key, false);
	}

	public void setTableFormat(String value) throws Exception {
		getSwitches().setSwitchValue("\\l", value);
	}

	public boolean getInsertOnceOnMailMerge() {
		return getSwitches().containsName("\\o");
	}

	public void setInsertOnceOnMailMerge(boolean value) throws Exception {
		getSwitches().setSwitch("\\o", value);
	}

	public String getQuery() {
		String key = "\\s";
               FieldCode args = this.getSwitches();
		return args.getSwitchValue(key, false);
	}

	public void setQuery(String value) throws Exception {
		getSwitches().setSwitchValue("\\s", value);
	}

	public String getLastRecord() {
		String key = "\\t";
               FieldCode args = this.getSwitches();
		return args.getSwitchValue(key, false);
	}

	public void setLastRecord(String value) throws Exception {
		getSwitches().setSwitchValue("\\t", value);
	}

	/**
	 * A missing or unparsable \b becomes 0, meaning no style lookup and no flag bits.
	 */
	private int getFormatCode() {
		int code = NumberFormatter.tryParseInt(getFormatAttributes());
		return (code == Integer.MIN_VALUE) ? 0 : code;
	}

	private int getTableFormatCode() {
		int code = NumberFormatter.tryParseInt(getTableFormat());
		return (code == Integer.MIN_VALUE) ? 0 : code;
	}

	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getSwitchType(String keyword) {
		// Returns 1 for the presence-only switches \h and \o, 2 for the switches that take a
		// value, and 0 for any keyword not in switchIndex.
		switch (switchIndex.indexOf(keyword)) {
		case 0:
		case 1:
		return 1;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		return 2;
		default:
		return 0;
		}
	}

	/**
	 * Copies attributes from a table style and its conditional styles onto the generated table.
	 * The \b bits choose which attribute ids are copied, which conditional parts apply, and
	 * whether colours are kept as they are.
	 */
	static final class TableStyleApplier {
			/**
			 * Part 0 supplies table and row attributes, part 1 cell attributes, and part 2
			 * paragraph and run attributes, matching the kind values the apply methods pass to
			 * applyAttrs.
			 */
			interface AttrSource {
            AttributeSet2 getAttributeSet(int part);
            }

			/**
			 * Each setKeys call sets the bits that must all be present in \b. The add calls after
			 * it file ids for table and row level (addPlainIds), cell level (addBorderIds) or
			 * paragraph and run level (addShadingIds). For example, \b 4 selects 60, 70, 250, 260
			 * and 120 at paragraph and run level, and \b 6 also adds 160.
			 */
			private static ConditionalRules ruleBuilder;

			static {
    ruleBuilder = new ConditionalRules();
    ruleBuilder.setKeys(1).addPlainIds(new int[] {4050, 4060, 4070, 4080, 4090, 4100}).addPlainIds(new int[] {4020, 4300, 4310, 4320}).addPlainIds(new int[] {4340}).addPlainIds(new int[] {4290}).addBorderIds(new int[] {3110, 3120, 3130, 3140, 3200, 3210}).addBorderIds(new int[] {3150, 3160});
    ruleBuilder.setKeys(2).addBorderIds(new int[] {3170});
    ruleBuilder.setKeys(4).addShadingIds(new int[] {60, 70, 250, 260, 120});
    ruleBuilder.setKeys(new int[] {2, 4}).addShadingIds(new int[] {160});
}

			// conditional style types in the order they are applied
			private static int[] defaultOrder = new int[]{4, 6, 5, 7, 0, 2, 1, 3, 8, 9, 10, 11};
			/**
			 * Compared with defaultOrder, this swaps the first and last row pair (0, 2) with the
			 * first and last column pair (1, 3). Later types overwrite earlier ones on shared ids,
			 * so for formats 9 and 39 row styles win over column styles. Bands always go first and
			 * corners always last.
			 */
			private static int[] alternateOrder = new int[]{4, 6, 5, 7, 1, 3, 0, 2, 8, 9, 10, 11};

					static void apply(Table table, TableStyle style, int format, int switches) throws Exception {
						// Format 0, or bit 1 or bit 2 of \b, strips every attribute at every level
						// before any styling.
						if (format == 0 || hasFlag(switches, 1) || hasFlag(switches, 2))
							clearTable(table);

						// Width is set even when no style follows: bit 16 gives automatic width
						// with autofit, and otherwise the table spans 100 percent with autofit
						// off.
						if (hasFlag(switches, 16)) {
							table.setPreferredWidth(PreferredWidth.AUTO);
							table.setAllowAutoFit(true);
						} else {
							table.setPreferredWidth(PreferredWidth.fromPercent(100));
							table.setAllowAutoFit(false);
						}

						// With no style, only the clearing and width steps above take effect.
						if (style == null)
							return;

						// The raw \b value is stored under the same id on the table and on its
						// rows before the style attributes are copied.
						table.getTableAttributes().setAttribute(4140, switches);
						table.setRowAttribute(4140, switches);
						applyConditionalStyles(table, style, format, switches);
					}

					private static void clearTable(Table table) {
						table.getTableAttributes().clear();
						for (Row row : (table.getRows())) {
							row.getRowAttributes().clear();
							for (Cell cell : (row.getCells())) {
								cell.getAttrs().clear();
								for (Paragraph par : (cell.getParagraphs())) {
									par.getParagraphAttrs().clear();
									for (Run run : (par.getRuns())) {
										run.getRunAttrs().clear();
									}
								}
							}
						}
					}

					private static void applyConditionalStyles(Table table, TableStyle tableStyle, int format, int switches) {
						// The base style is applied to the whole table first, so each active
						// conditional style can overwrite it on the rows or cells it targets.
						applyToTable(new StyleSource(tableStyle), table, switches);
						for (int type : pickOrder(format)) {
							// Each type in the order list is looked up and used only if active, so
							// inactive conditional styles leave the base formatting in place.
							ConditionalStyle cstyle = tableStyle.getConditionalStyles().getByConditionalStyleType(type);
							if (cstyle.isActive()) {
								TableStyleApplier.ConditionalSource source = new TableStyleApplier.ConditionalSource(cstyle);
								switch (type) {
									case 0: // first row
										if (hasFlag(switches, 32))
											applyToRow(source, table.getFirstRow(), switches);
										break;
									case 1: // first column
										if (hasFlag(switches, 128)) {
											for (Row row : (table.getRows())) {
												// For formats 33 and 34, id 3140 is left out on
												// even-indexed rows. Row 2 skips it, while row 1
												// gets it.
												int[] exclude = !NumberUtil.isOdd(row.getRowIndex()) && isOnceOnMailMerge(format) ? new int[]{3140} : new int[0];
												applyToCell(source, row.getFirstCell(), switches, exclude);
											}
										}
										break;
									case 2: // last row
										if (hasFlag(switches, 64))
											applyToRow(source, table.getLastRow(), switches);
										break;
									case 3: // last column
										if (hasFlag(switches, 256)) {
											for (Row row : (table.getRows()))
												applyToCell(source, row.getLastCell(), switches);
										}
										break;
									case 4: { // row banding, odd bands
											// Band membership is decided per row by isRowIncluded,
											// using the style's band size.
											int bandSize = tableStyle.getTableProperties().getBandSize();
											int rowCount = table.getRows().getCount();
											for (int i = 0; i < rowCount; i++) {
												if (isRowIncluded(i, bandSize, true, rowCount, switches, format))
													applyToRow(source, table.getRows().get(i), switches);
											}
										}
										break;
									case 5: // every other column, starting with the first
										for (Row row : (table.getRows())) {
											for (int i = 0; i < row.getCells().getCount(); i += 2)
												applyToCell(source, row.getCells().get(i), switches);
										}
										break;
									case 6: { // row banding, even bands
											int bandSize = tableStyle.getTableProperties().getBandSize();
											int rowCount = table.getRows().getCount();
											for (int i = 0; i < rowCount; i++) {
												if (isRowIncluded(i, bandSize, false, rowCount, switches, format))
													applyToRow(source, table.getRows().get(i), switches);
											}
										}
										break;
									case 7: // every other column, starting with the second
										for (Row row : (table.getRows())) {
											for (int i = 1; i < row.getCells().getCount(); i += 2)
												applyToCell(source, row.getCells().get(i), switches);
										}
										break;
									case 8: // top left cell
										// getConditionalMask picks which \b bit gates this corner,
										// and the bit depends on the format.
										if (hasFlag(switches, getConditionalMask(format, type)))
											applyToCell(source, table.getFirstRow().getFirstCell(), switches);
										break;
									case 9: // top right cell
										if (hasFlag(switches, getConditionalMask(format, type)))
											applyToCell(source, table.getFirstRow().getLastCell(), switches);
										break;
									case 10: // bottom left cell
										if (hasFlag(switches, getConditionalMask(format, type)))
											applyToCell(source, table.getLastRow().getFirstCell(), switches);
										break;
									case 11: // bottom right cell
										if (hasFlag(switches, getConditionalMask(format, type)))
											applyToCell(source, table.getLastRow().getLastCell(), switches);
										break;
									default:
										// Unreachable with the fixed order arrays, which hold only
										// 0..11.
										throw new IllegalArgumentException();
								}
							}
						}
					}

					private static boolean isOnceOnMailMerge(int format) {

						switch (format) {
							case 33:
							case 34:
								return true;
							default:
								return false;
						}
					}

					/**
					 * With bit 64 (last row styled) set, the final row is kept out of banding,
					 * except for formats 29, 31, 33, 34 and 35.
					 */
					private static boolean isRowIncluded(int idx, int bandSize, boolean expectedValue, int rowCount, int switches, int format) {
						if (idx == rowCount - 1 && hasFlag(switches, 64)) {
							switch (format) {
								case 29:
								case 31:
								case 33:
								case 34:
								case 35:
									break;
								default:
									return false;
							}
						}

						// Band number is ceil(idx / bandSize). With bandSize 2, rows 0..4 get
						// bands 0, 1, 1, 2, 2, so the odd pass takes rows 1 and 2 and the even
						// pass takes rows 0, 3 and 4. bandSize must be non-zero, because zero
						// makes the integer division throw ArithmeticException.
						return NumberUtil.isOdd((idx + bandSize - 1) / bandSize) == expectedValue;
					}

					private static int[] pickOrder(int format) {

						switch (format) {
							case 9:
							case 39:
								return alternateOrder;
							default:
								return defaultOrder;
						}

					}

					/**
					 * Formats 4 and 5 give each corner its own bit; the listed formats use the
					 * column bits 128 and 256; all others use the row bits 32 and 64. For example,
					 * format 11 with type 9 needs bit 256.
					 */
					private static int getConditionalMask(int format, int type) {

						switch (format) {
							case 4:
							case 5:
								return maskForCell(type);
							case 11:
							case 12:
							case 13:
							case 20:
							case 21:
							case 22:
							case 32:
							case 33:
							case 34:
							case 39:
								return maskForPair(type);
							default:
								return maskForRow(type);
						}

					}

					private static int maskForPair(int type) {
						switch (type) {
							case 8:
							case 10:
								return 128;
							case 9:
							case 11:
								return 256;
							default:
								throw new IllegalArgumentException();
						}
					}

					private static int maskForRow(int type) {
						switch (type) {
							case 8:
							case 9:
								return 32;
							case 10:
							case 11:
								return 64;
							default:
								throw new IllegalArgumentException();
						}
					}

					/**
					 * Type 11 returns mask 0, and hasFlag with mask 0 is always true, so for
					 * formats 4 and 5 an active bottom-right style is always applied.
					 */
					private static int maskForCell(int type) {
						switch (type) {
							case 8:
								return 32;
							case 9:
								return 256;
							case 10:
								return 64;
							case 11:
								return 0;
							default:
								throw new IllegalArgumentException();
						}
					}

					/**
					 * Table and row attributes both use part 0, then the call descends to cells,
					 * paragraphs and runs, passing the same exclude list down.
					 */
					private static void applyToTable(TableStyleApplier.AttrSource source, Table table, int switches, int...exclude) {
						applyAttrs(switches, table.getTableAttributes(), source, 0, exclude);
						for (Row row : (table.getRows())) {
							applyAttrs(switches, row.getRowAttributes(), source, 0, exclude);
							applyToRow(source, row, switches, exclude);
						}
					}

					private static void applyToRow(TableStyleApplier.AttrSource source, Row row, int switches, int...exclude) {
						for (Cell cell : (row.getCells())) {
							applyToCell(source, cell, switches, exclude);
						}
					}

					private static void applyToCell(TableStyleApplier.AttrSource source, Cell cell, int switches, int...exclude) {
						applyAttrs(switches, cell.getAttrs(), source, 1, exclude);
						for (Paragraph par : (cell.getParagraphs())) {
							applyToParagraph(source, par, switches, exclude);
						}
					}

					private static void applyToParagraph(TableStyleApplier.AttrSource source, Paragraph par, int switches, int...exclude) {
						applyAttrs(switches, par.getFormatAttrs(), source, 2, exclude);
						for (Run run : (par.getRuns())) {
							applyToRun(source, run, switches, exclude);
						}
					}

					private static void applyToRun(TableStyleApplier.AttrSource source, Run run, int switches, int...exclude) {
						applyAttrs(switches, run.getRunAttrs(), source, 2, exclude);
					}

					/**
					 * Skips quietly when the source has no set for this kind. For each id whose
					 * rule keys all match \b, it skips excluded or absent values and overwrites
					 * the destination with the rest.
					 */
					private static void applyAttrs(int switches, AttributeSet2 dest, TableStyleApplier.AttrSource source, int kind, int...exclude) {
						AttributeSet2 attrBag;
						if ((attrBag = source.getAttributeSet(kind)) == null)
							return;

						for (int id : ruleBuilder.collectIds(switches, kind)) {
							if (ArrayUtil.contains(exclude, id))
								continue;

							Object value;
							if ((value = attrBag.getAttribute(id)) == null)
								continue;

							// Bit 8 keeps the style's colours as they are; without it,
							// non-explicit colours are replaced by grays and patterned shading is
							// changed.
							if (!hasFlag(switches, 8))
								value = normalizeFormat(value);

							dest.setAttribute(id, value);
						}
					}

					/**
					 * Tries the value as a colour, then as shading, then as a border; the first
					 * non-null normalised result wins, and any other value passes through
					 * unchanged.
					 */
					private static Object normalizeFormat(Object value) {
						ColorValue2 color = normalizeColor(MapUtil.cast(value, ColorValue2.class));
						if (color != null)
							return color;

						Shading shading = normalizeShading(MapUtil.cast(value, Shading.class));
						if (shading != null)
							return shading;

						Border border = normalizeBorder(MapUtil.cast(value, Border.class));
						if (border != null)
							return border;

						return value;
					}

					/**
					 * Explicit colours are kept. Others become gray with the original alpha: 192
					 * if any channel is at least 192, otherwise 128. For example, (200, 10, 10)
					 * becomes 192 gray and (100, 100, 100) becomes 128 gray.
					 */
					private static ColorValue2 normalizeColor(ColorValue2 color) {
						if (color == null)
							return null;

						if (color.isExplicit())
							return color;

						if (isBright(color))
							return new ColorValue2(color.getAlpha(), 192, 192, 192);
						else
							return new ColorValue2(color.getAlpha(), 128, 128, 128);
					}

					private static Shading normalizeShading(Shading shading) {
						if (shading == null)
							return null;

						// For texture 1 with a non-default colour, the result uses texture 6 when
						// both colours are bright and 9 otherwise, and each non-default colour is
						// reset to AUTO. Shading whose two colours are both default is returned as
						// given.
						if (shading.getTexture() == 1) {
							if (isDefaultColor(shading.getForegroundColorObject()) && isDefaultColor(shading.getBackgroundColorObject()))
								return shading;

							Shading copy;
							(copy = shading.cloneDetached()).setTexture((isBright(copy.getForegroundColorObject()) && isBright(copy.getBackgroundColorObject())) ? 6 : 9);
							if (!isDefaultColor(copy.getForegroundColorObject()))
								copy.setForegroundColorObject(ColorValue2.AUTO);

							if (!isDefaultColor(copy.getBackgroundColorObject()))
								copy.setBackgroundColorObject(ColorValue2.AUTO);

							return copy;
						}

						// Shading with two explicit colours is returned as given; otherwise both
						// colours of the cloneDetached result pass through normalizeColor, which
						// leaves an explicit one unchanged.
						if (shading.getForegroundColorObject().isExplicit() && shading.getBackgroundColorObject().isExplicit())
							return shading;

						Shading copy;
						(copy = shading.cloneDetached()).setForegroundColorObject(normalizeColor(copy.getForegroundColorObject()));
						copy.setBackgroundColorObject(normalizeColor(copy.getBackgroundColorObject()));
						return copy;
					}

					/**
					 * Only a non-explicit border colour is normalised, on the copyStandalone
					 * result rather than on the style's border.
					 */
					private static Border normalizeBorder(Border border) {
						if (border == null)
							return null;

						if (border.getColorValue().isExplicit())
							return border;

						Border copy;
						(copy = border.copyStandalone()).setColorValue(normalizeColor(copy.getColorValue()));
						return copy;
					}

					/**
					 * Reads the three attribute parts from a single conditional style.
					 */
					static final class ConditionalSource implements AttrSource {
						private ConditionalStyle conditionalStyle;

						ConditionalSource(ConditionalStyle visitor) {
							conditionalStyle = visitor;
						}

						@Override
						public final AttributeSet2 getAttributeSet(int part) {
							switch (part) {
								case 0:
									return conditionalStyle.getTableAttributes();
								case 1:
									return conditionalStyle.getAttrs();
								case 2:
									return conditionalStyle.getRunAttrs();
								default:
									throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n" + "Parameter name: attrPrSource");
							}
						}
					}

					/**
					 * Reads the three attribute parts from the base table style; unlike
					 * ConditionalSource, part 0 comes from getTableProperties.
					 */
					static final class StyleSource implements AttrSource {
						private TableStyle tableStyle;

						StyleSource(TableStyle visitor) {
							tableStyle = visitor;
						}

						@Override
						public final AttributeSet2 getAttributeSet(int part) {
							switch (part) {
								case 0:
									return tableStyle.getTableProperties();
								case 1:
									return tableStyle.getAttrs();
								case 2:
									return tableStyle.getRunAttrs();
								default:
									throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n" + "Parameter name: attrPrSource");
							}
						}
					}

					/**
					 * AUTO and NONE count as default colours, so shading built only from them is
					 * left untouched.
					 */
					private static boolean isDefaultColor(ColorValue2 color) {
						if (ColorValue2.isSameColor(color, ColorValue2.AUTO) || ColorValue2.isSameColor(color, ColorValue2.NONE))
							return true;

						return false;
					}

					/**
					 * A colour counts as bright if any one channel is 192 or more.
					 */
					private static boolean isBright(ColorValue2 color) {
						if (color.getRed() < 192 && color.getGreen() < 192 && color.getBlue() < 192)
							return false;

						return true;
					}

					/**
					 * Holds three maps, one per apply level, from a key array of required \b bits
					 * to the attribute ids those bits enable.
					 */
					static final class ConditionalRules {
						private int[] keys;
						private Map<int[], ArrayList<Integer>> attrMap0 = new HashMap<>();
						private Map<int[], ArrayList<Integer>> attrMap2 = new HashMap<>();
						private Map<int[], ArrayList<Integer>> attrMap1 = new HashMap<>();

						private ConditionalRules() {
						}

						/**
						 * Concatenates the id lists of every key whose bits are all set in
						 * switches; an empty key array matches any switches.
						 */
						final Iterable<Integer> collectIds(int switches, int kind) {
							ArrayList<Integer> ids = new ArrayList<>();
							Map<int[], ArrayList<Integer>> table;
							for (int[] key : (table = selectMap(kind)).keySet()) {
								if (matchesAll(switches, key)) {
									for (Integer id : table.get(key)) {
										ids.add(id);
									}
								}
							}

							return ids;
						}

						/**
						 * Must come before the add calls, because they file ids under whatever key
						 * array was set last.
						 */
						final ConditionalRules setKeys(int...keys) {
							this.keys = keys;
							return this;
						}

						final ConditionalRules addPlainIds(int...ids) {
							return addIds(0, ids);
						}

						final ConditionalRules addBorderIds(int...ids) {
							return addIds(1, ids);
						}

						final ConditionalRules addShadingIds(int...ids) {
							return addIds(2, ids);
						}

						/**
						 * Looks up the list for the current key array and creates it on first use.
						 * Repeated add calls after one setKeys use the same array, so their ids
						 * build up in one list.
						 */
						private ConditionalRules addIds(int part, int[] ids) {
							Map<int[], ArrayList<Integer>> table = selectMap(part);
							Ref<ArrayList<Integer>> refObject = new Ref<ArrayList<Integer>>(null);
							boolean missing = !MapUtil.tryGetValue(table, keys, refObject);
							ArrayList<Integer> values = refObject.get();
							if (missing) {
								values = new ArrayList<>();
								MapUtil.put(table, keys, values);
							}

							for (int id : ids) {
								values.add(id);
							}

							return this;
						}

						private Map<int[], ArrayList<Integer>> selectMap(int part) {
							switch (part) {
								case 0:
									return attrMap0;
								case 1:
									return attrMap1;
								case 2:
									return attrMap2;
								default:
									throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n" + "Parameter name: attrPrSource");
							}
						}
					}

					/**
					 * True only when every bit of mask is set; a mask of 0 is always true.
					 */
					private static boolean hasFlag(int all, int mask) {
						if ((all & mask) == mask)
							return true;

						return false;
					}

					private static boolean matchesAll(int all, int[] mask) {

						for (int item : mask) {
							if (!hasFlag(all, item))
								return false;
						}

						return true;
					}

	} /* TableStyleApplier*/

}
