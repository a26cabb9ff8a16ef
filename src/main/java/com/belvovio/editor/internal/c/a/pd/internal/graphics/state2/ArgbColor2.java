/*
 * Color whose four channel bytes and packed int are final and have no setters. equals and hashCode
 * use all five values, copy and Clone build new instances, and CloneTo always throws. BlendMode2
 * registers two byte constants with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class ArgbColor2 extends CloneableBase {
	private final byte red;
	private final byte green;
	private final byte blue;
	private final byte alpha;
	private final int argb;

	public ArgbColor2() { // create fully transparent black by default
		this.red = 0;
		this.green = 0;
		this.blue = 0;
		this.alpha = 0;
		this.argb = 0;
	}

	private ArgbColor2(ArgbColor2 that) {
		this.red = that.red;
		this.green = that.green;
		this.blue = that.blue;
		this.alpha = that.alpha;
		this.argb = that.argb;
	}

	/**
	 * Unpacks with red in the lowest byte and alpha in the highest. For example, 0x80FF4020 gives
	 * red 0x20, green 0x40, blue 0xFF and alpha 0x80; the bytes are signed, so blue and alpha read
	 * back as -1 and -128.
	 */
	public ArgbColor2(int argb) {
		this.red = (byte) (argb & 0xFF);
		this.green = (byte) ((argb & 0xFF00) >> 8);
		this.blue = (byte) ((argb & 0xFF0000) >> 16);
		this.alpha = (byte) ((argb & 0xFF000000L) >> 24);
		this.argb = argb;
	}

	public byte getRed() { return red; }

	public byte getGreen() { return green; }

	public byte getBlue() { return blue; }

	public byte getAlpha() { return alpha; }

	public int getArgb() { return argb; }

	/**
	 * Always throws, and CloneTo routes here, so a color can only be duplicated with copy or
	 * Clone.
	 */
	public void cloneInto(ArgbColor2 target) { throw new NotImplementedException("MUST NOT be cloned into another!"); }

	public ArgbColor2 copy() { return new ArgbColor2(this); }

	private boolean equalsColor(ArgbColor2 that) {
		return (
			that.red == this.red &&
			that.green == this.green &&
			that.blue == this.blue &&
			that.alpha == this.alpha &&
			that.argb == this.argb
		);
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(!(o instanceof ArgbColor2)) return false;
		return equalsColor((ArgbColor2) o);
	}

	@Override
	public int hashCode() {
		// Built only from the fields that equals compares, so equal colors hash alike; only alpha
		// is masked, and the other bytes sign-extend before shifting.
		return (this.red << 24 |
			this.green << 16 |
			this.blue << 8 |
			this.alpha & 0xFF) ^
			this.argb;
	}

	/**
	 * Throws NullPointerException if left is null; a null right yields false.
	 */
	public static boolean equals2(ArgbColor2 left, ArgbColor2 right) { return left.equals(right); }

	@Override
	public Object Clone() { return copy(); }

	@Override
	public void CloneTo(Object target) { cloneInto((ArgbColor2) target); }

	public final static class BlendMode2 extends EnumBase {
		public final static byte NotTransparency = 0;
		public final static byte AC_SRC_ALPHA = 1;

		static { EnumBase.register(new BlendModeRegistrar()); }

		private BlendMode2() {}

		private final static class BlendModeRegistrar extends EnumBase.ConstantEnumBuilder {
			BlendModeRegistrar() {
				super(ArgbColor2.BlendMode2.class, Byte.class);
				addConstant("NotTransparency", 0L);
				addConstant("AC_SRC_ALPHA", 1L);
			}
		}
	}
}
