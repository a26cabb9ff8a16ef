/*
 * Builds a TikZ \definecolor line that names the color by its description and gives its red, green
 * and blue parts in rgb form.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tikz;

import com.belvovio.editor.internal.c.a.pd.internal.drawing4.TikzColor;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexUtils;
import com.belvovio.editor.internal.dotnet.System.Single;

public class TikzColorWriter
{
	private static final String DECIMAL_FORMAT = "0.######";

	public String toDefineColor(TikzColor tikzColor)
	{
		ManagedStringBuilder sb = new ManagedStringBuilder();
		// Each component is written exactly as the color returns it, with up to six fractional
		// digits and no trailing zeros, so 0.5 stays 0.5 and 1.0 becomes 1.
		sb.append("\\definecolor{")
			.append(tikzColor.describe()).append("}{rgb}{")
			.append(Single.toText(tikzColor.getRed(), DECIMAL_FORMAT, LatexUtils.defaultContext)).append(",")
			.append(Single.toText(tikzColor.getGreen(), DECIMAL_FORMAT, LatexUtils.defaultContext)).append(",")
			.append(Single.toText(tikzColor.getBlue(), DECIMAL_FORMAT, LatexUtils.defaultContext)).append("}");
		return sb.toString();
	}
}
