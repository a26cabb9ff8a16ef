/*
 * Defines twenty-five display kinds as byte constants 0 to 24 and registers each with EnumBase
 * under a matching name. The numbers run without gaps, with NONE last at 24, and the registration
 * must stay in step with the constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.DisplayType")
@ApiType
public final class DisplayType extends EnumBase {
	/**
	 * Display Inline
	 */
	public static final byte INLINE = 0;
	/**
	 * Display Block
	 */
	public static final byte BLOCK = 1;
	/**
	 * Display ListItem
	 */
	public static final byte LIST_ITEM = 2;
	/**
	 * Display Compact
	 */
	public static final byte COMPACT = 3;
	/**
	 * Display InlineBlock
	 */
	public static final byte INLINE_BLOCK = 4;
	/**
	 * Display Table
	 */
	public static final byte TABLE = 5;
	/**
	 * INLINE_TABLE sits between TABLE and TABLE_ROW_GROUP, so the table values occupy 5 to 14
	 * contiguously.
	 */
	public static final byte INLINE_TABLE = 6;
	/**
	 * Display TableRowGroup
	 */
	public static final byte TABLE_ROW_GROUP = 7;
	/**
	 * Display TableHeaderGroup
	 */
	public static final byte TABLE_HEADER_GROUP = 8;
	/**
	 * Display TableFooterGroup
	 */
	public static final byte TABLE_FOOTER_GROUP = 9;
	/**
	 * Display TableRow
	 */
	public static final byte TABLE_ROW = 10;
	/**
	 * Display TableColumnGroup
	 */
	public static final byte TABLE_COLUMN_GROUP = 11;
	/**
	 * Display TableColumn
	 */
	public static final byte TABLE_COLUMN = 12;
	/**
	 * Display TableCell
	 */
	public static final byte TABLE_CELL = 13;
	/**
	 * Display TableCaption
	 */
	public static final byte TABLE_CAPTION = 14;
	/**
	 * Values 15 to 20 are the box and flex kinds. Each WebKit-named value directly follows its
	 * unprefixed counterpart: 18 after 17 and 20 after 19.
	 */
	public static final byte BOX = 15;
	public static final byte INLINE_BOX = 16;
	public static final byte FLEX = 17;
	public static final byte WEBKIT_FLEX = 18;
	public static final byte INLINE_FLEX = 19;
	public static final byte WEBKIT_INLINE_FLEX = 20;
	public static final byte CONTENTS = 21;
	public static final byte GRID = 22;
	public static final byte INLINE_GRID = 23;
	/**
	 * NONE is the highest value, 24, rather than 0, so a zero byte means INLINE.
	 */
	public static final byte NONE = 24;

	static {
		// Registered with Byte as the underlying type, and each addValue number matches its
		// constant. Renumbering only one side makes the registered names disagree with the
		// constants.
		register(new EnumRegistration(DisplayType.class, Byte.class) {
			{
				addValue("Inline", 0L);
				addValue("Block", 1L);
				addValue("ListItem", 2L);
				addValue("Compact", 3L);
				addValue("InlineBlock", 4L);
				addValue("Table", 5L);
				addValue("InlineTable", 6L);
				addValue("TableRowGroup", 7L);
				addValue("TableHeaderGroup", 8L);
				addValue("TableFooterGroup", 9L);
				addValue("TableRow", 10L);
				addValue("TableColumnGroup", 11L);
				addValue("TableColumn", 12L);
				addValue("TableCell", 13L);
				addValue("TableCaption", 14L);
				addValue("Box", 15L);
				addValue("InlineBox", 16L);
				addValue("Flex", 17L);
				addValue("WebKitFlex", 18L);
				addValue("InlineFlex", 19L);
				addValue("WebKitInlineFlex", 20L);
				addValue("Contents", 21L);
				addValue("Grid", 22L);
				addValue("InlineGrid", 23L);
				addValue("None", 24L);
			}
		});
	}

	/**
	 * No instances can be created, so only the static constants and registration are used.
	 */
	private DisplayType() {
	}
}
