/*
 * Defines consecutive int codes 0 to 6 for graphics object kinds and registers their names with
 * EnumBase; COUNT (5) follows TEXT, and ANY (6) comes after COUNT.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GraphicsObjectType extends EnumBase {
	public static final int DEFAULT = 0;

	public static final int BITMAP = DEFAULT + 1;

	public static final int BRUSH = BITMAP + 1;

	public static final int PEN = BRUSH + 1;

	public static final int TEXT = PEN + 1;

	public static final int COUNT = TEXT + 1;

	public static final int ANY = COUNT + 1;

	static {
		// The registered literals repeat the field values, so changing a field means changing its
		// literal here too.
		EnumBase.register(new EnumBase.ConstantEnumBuilder(GraphicsObjectType.class, Integer.class) {
			{
				this.addConstant("Default", 0);
				this.addConstant("Bitmap", 0 + 1);
				this.addConstant("Brush", 0 + 1 + 1);
				this.addConstant("Pen", 0 + 1 + 1 + 1);
				this.addConstant("Text", 0 + 1 + 1 + 1 + 1);
				this.addConstant("Count", 0 + 1 + 1 + 1 + 1 + 1);
				this.addConstant("Any", 0 + 1 + 1 + 1 + 1 + 1 + 1);
			}
		});
	}
}
