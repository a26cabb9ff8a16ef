package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

	/**
	 Image display flags
	 */
	@EnumMarker
	public final class ImageDisplayFlags extends EnumBase
	{
	/**
	 Image clipping turned On
	 */
	public static final int CLIPPING_IS_ON = 1;
	/**
	 Image acts as underlay
	 */
	public static final int UNDERLAY_IS_ON = 2;
	/**
	 Image displays in monochrome
	 */
	public static final int MONOCHROME = 4;
	/**
	 Adjust image colors for background brightness
	 */
	public static final int ADJUST_FOR_BACKGROUND = 8;
	/**
	 Clip display inside boundary
	 */
	public static final int CLIP_IS_INSIDE_MODE = 16;
	/**
	 * Registers the descriptor when the class is initialized. The constants are compile-time ints,
	 * so reading them alone does not trigger this.
	 */
	static
	{
		EnumBase.register(new Descriptor());
	}
	/**
	 * Prevents a default instance of the {@link ImageDisplayFlags} class from being created.
	 */
	private ImageDisplayFlags()
	{
	}
	/**
	 * Maps display names to the bit values. These are powers of two and can be OR-ed, for example
	 * CLIPPING_IS_ON | MONOCHROME = 5.
	 */
	private static final class Descriptor extends EnumDescriptor
	{
		public Descriptor()
		{
			super(ImageDisplayFlags.class, Integer.class);
			this.addConstant("ClippingIsOn", ImageDisplayFlags.CLIPPING_IS_ON);
			this.addConstant("UnderlayIsOn", ImageDisplayFlags.UNDERLAY_IS_ON);
			this.addConstant ("Monochrome", ImageDisplayFlags.MONOCHROME);
			this.addConstant("AdjustForBackground", ImageDisplayFlags.ADJUST_FOR_BACKGROUND);
			this.addConstant("ClipIsInsideMode", ImageDisplayFlags.CLIP_IS_INSIDE_MODE);
		}
	}
	}
