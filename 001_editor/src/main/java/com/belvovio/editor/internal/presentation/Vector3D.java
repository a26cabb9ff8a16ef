/*
 * Parses three space-separated measures from a string such as "(a b c)" into X, Y and Z, after
 * removing the parentheses.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class Vector3D
{
	private double valueX;
	private double valueY;
	private double valueZ;

	public Vector3D(String value)
	{
		if (StringHelper.isNullOrEmpty(value)) throw new ArgumentNullException("value");
		value = StringHelper.replace(StringHelper.replace(value, "(", ""), ")", "");
		if (!"".equals(value))
		{
			String[] angles = StringHelper.split(value, ' ');
			// With fewer than three parts, all three values stay 0; parts after the third are
			// ignored.
			if (angles.length < 3) return;

			valueX = CssValues.parseMeasure(angles[0]);
			valueY = CssValues.parseMeasure(angles[1]);
			valueZ = CssValues.parseMeasure(angles[2]);
		}
	}
}
