package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

/*
 * Start Of Frame marker codes (second byte of the SOFn markers).
 * The SOF segment indicates start of a frame: the width and height of the source
 image, and the number of components in the image. Each component
 is assigned a unique 1-byte identifier as well as sampling factors and a
 quantization table selector.*/
public final class StartOfFrameMarker extends com.belvovio.editor.internal.c.a.i.system.Enum {
	static {
		com.belvovio.editor.internal.c.a.i.system.Enum.register(new com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum(StartOfFrameMarker.class, Byte.class) {
			{
				this.addConstant("SOF0", -64L);
				this.addConstant("SOF1", -63L);
				this.addConstant("SOF2", -62L);
				this.addConstant("SOF3", -61L);
				this.addConstant("SOF4", -60L);
				this.addConstant("SOF5", -59L);
				this.addConstant("SOF6", -58L);
				this.addConstant("SOF7", -57L);
				this.addConstant("SOF9", -55L);
				this.addConstant("SOF10", -54L);
				this.addConstant("SOF11", -53L);
				this.addConstant("SOF13", -51L);
				this.addConstant("SOF14", -50L);
				this.addConstant("SOF15", -49L);
			}
		});
	}

	public static final byte SOF0 = (byte) -64;
	public static final byte SOF1 = (byte) -63;
	public static final byte SOF2 = (byte) -62;
	public static final byte SOF3 = (byte) -61;
	public static final byte SOF4 = (byte) -60;
	public static final byte SOF5 = (byte) -59;
	public static final byte SOF6 = (byte) -58;
	public static final byte SOF7 = (byte) -57;

	public static final byte SOF9 = (byte) -55;
	public static final byte SOF10 = (byte) -54;
	public static final byte SOF11 = (byte) -53;

	public static final byte SOF13 = (byte) -51;
	public static final byte SOF14 = (byte) -50;
	public static final byte SOF15 = (byte) -49;

	private StartOfFrameMarker() {
	}

}
