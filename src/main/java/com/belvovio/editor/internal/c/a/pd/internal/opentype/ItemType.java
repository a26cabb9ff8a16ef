/*
 * Integer constants for item kinds, registered with EnumBase under their display names so that
 * each value from 0 to 3 can be mapped to and from its name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

final class ItemType extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase {
	public static final int UNDEFINED = 0;
	
	public static final int AUTO_FILL_INSTRUCTION = 1;
	
	public static final int ENCODING_ITEM = 2;
	
	public static final int PS_PROCEDURE_ITEM = 3;
	
	private ItemType() {}
	
	static {
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.register(new EnumRegistration(ItemType.class, Integer.class) {
			{
				this.addValue("Undefined", 0L);
				this.addValue("AutoFillInstruction", 1L);
				this.addValue("EncodingItem", 2L);
				this.addValue("PSProcedureItem", 3L);
			}
		});
	}
}
