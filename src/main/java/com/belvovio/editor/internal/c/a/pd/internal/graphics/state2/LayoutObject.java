/*
 * Record object holding one integer layout value. The nested Layout class names the accepted
 * values 0x00, 0x01 and 0x08 both as int fields and as constants registered with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LayoutObject extends ObjectBase
{
	private int layout;

	public LayoutObject(ObjectBase header)
	{
		super(header);
	}

	public int getLayout() { return this.layout; }

	public void setLayout(int value) { this.layout = value; }
	/**
	 Handles 'Layout' enumeration.
	 */
	public static final class Layout extends EnumBase
	{
		// layout values
		public static final int LTR = 0x00;
		public static final int RTL = 0x01;
		/**
		 * 0x08 is a separate bit from RTL at 0x01.
		 */
		public static final int BITMAP_ORIENTATION_PRESERVED = 0x08;

		private Layout()
		{
		}

		static {
			// Runs once, when Layout is first initialized, registering each constant name with the
			// same number as its matching int field.
			EnumBase.register(new LayoutRegistration());
		}

		private static final class LayoutRegistration extends ConstantEnumBuilder {
			LayoutRegistration() {
				super(Layout.class, Integer.class);
				addConstant("LAYOUT_LTR", 0L);
				addConstant("LAYOUT_RTL", 1L);
				addConstant("LAYOUT_BITMAPORIENTATIONPRESERVED", 8L);
			} 
		}
	}

}
