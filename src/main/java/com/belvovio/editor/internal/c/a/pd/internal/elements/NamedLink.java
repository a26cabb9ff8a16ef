/*
 * Stores a name, a copied target point and integer flags under a caller-supplied module and
 * number; Finality names the values 0 and 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class NamedLink extends Element2
{
	public static final class Finality extends EnumBase
	{
		public static final int NOT_FINAL = 0;
		public static final int FINAL = 1;

		static
		{
			EnumBase.register(new EnumRegistration(Finality.class, Integer.class)
			{
				{
					addValue("NOT_FINAL", 0L);
					addValue("FINAL", 1L);
				}
			});
		}

		private Finality()
		{
		}
	}

	private String name;
	private PointF2 target = new PointF2();
	private int flags;

	public NamedLink(int module, int number, String linkName, PointF2 linkTarget, int linkFlags)
	{
		super(module, number);
		
		name = linkName;
		// The target is copied into this element's own point, so linkTarget must not be null;
		// flags are kept as given and not checked against Finality.
		linkTarget.copyTo(this.target);
		
		flags = linkFlags;
	}

	public String getName()
	{
		return name;
	}

	public PointF2 getTarget()
	{
		return target;
	}

	public int getFlags()
	{
		return flags;
	}
}
