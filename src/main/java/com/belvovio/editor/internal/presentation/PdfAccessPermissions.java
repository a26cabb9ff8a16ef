/*
 * Bit flags for PDF access rights, registered with EnumHelper as flags so that several can be
 * combined in one int.
 */
package com.belvovio.editor.internal.presentation;

/**
* Defines flags that specify different access rights to a PDF document.
*/
public final class PdfAccessPermissions extends com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper {
	public static final int None = 0x0;
	/**
	 * Each right is a single bit, so PrintDocument | CopyTextAndGraphics gives 0x4 | 0x10 = 0x14;
	 * None, being 0, means no rights.
	 */
	public static final int PrintDocument = 0x4;
	public static final int ModifyContent = 0x8;
	public static final int CopyTextAndGraphics = 0x10;
	public static final int AddOrModifyFields = 0x20;
	public static final int FillExistingFields = 0x100;
	public static final int ExtractTextAndGraphics = 0x200;
	public static final int AssembleDocument = 0x400;
	public static final int HighQualityPrint = 0x800;
	
	private PdfAccessPermissions() {
	}
	
	static {
		// The registered names and values repeat the constants above and must be kept in step with
		// them.
		com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.register(new com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper.FlagsInfo(PdfAccessPermissions.class, Integer.class) {
			{
				addConstant("None", (long)0x0);
				addConstant("PrintDocument", (long)0x4);
				addConstant("ModifyContent", (long)0x8);
				addConstant("CopyTextAndGraphics", (long)0x10);
				addConstant("AddOrModifyFields", (long)0x20);
				addConstant("FillExistingFields", (long)0x100);
				addConstant("ExtractTextAndGraphics", (long)0x200);
				addConstant("AssembleDocument", (long)0x400);
				addConstant("HighQualityPrint", (long)0x800);
			}
		});
	}
}
