/*
 * Declares the stroke property by name, number 301 and dz value ky.w9.sf, leaving all parsing and
 * value handling to the inherited ut class.
 */
package com.belvovio.editor.internal.c.a.s.internal.b4;

import com.belvovio.editor.internal.c.a.s.internal.gradient.ut;
import com.belvovio.editor.internal.css.internal.values.ky;
import com.belvovio.editor.internal.css.internal.values.po;

public class ud extends ut {
	@Override
	public String w9() {
		return "stroke";
	}

	@Override
	public int ky() {
		return 301;
	}

	@Override
	public boolean ut() {
		return false;
	}

	@Override
	public po dz() {
		return ky.w9.sf;
	}
}
