/*
 * Lists the animation effect subtypes as fifty int constants instead of a Java enum, numbered
 * consecutively from 0 (None) to 49 (Wheel8). A static initializer registers every name with its
 * number through EnumHelper. The private constructor keeps the class from being instantiated, so
 * it serves only as a holder of constants and their registered names. Callers pass these plain
 * ints around, and nothing in this class rejects a value outside 0 to 49.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * 
 *             Specifies the subtype for the animation effect.
 *         
 */
public final class EffectSubtype extends EnumHelper {
	/** 
	 No effect sub-type.
	*/
	public static final int None = 0;
	
	/** 
	 Across.
	*/
	public static final int Across = 1;
	
	/** 
	 Bottom.
	*/
	public static final int Bottom = 2;
	
	/** 
	 Bottom - Left.
	*/
	public static final int BottomLeft = 3;
	
	/** 
	 Bottom - Right.
	*/
	public static final int BottomRight = 4;
	
	/** 
	 Center.
	*/
	public static final int Center = 5;
	
	/** 
	 Clockwise.
	*/
	public static final int Clockwise = 6;
	
	/** 
	 CounterClockwise.
	*/
	public static final int CounterClockwise = 7;
	
	/** 
	 Gradual and Cycle Clockwise.
	*/
	public static final int GradualAndCycleClockwise = 8;
	
	/** 
	 Gradual and Cycle Counter Clockwise.
	*/
	public static final int GradualAndCycleCounterClockwise = 9;
	
	/** 
	 Down.
	*/
	public static final int Down = 10;
	
	/** 
	 Down - Left.
	*/
	public static final int DownLeft = 11;
	
	/** 
	 Down - Right.
	*/
	public static final int DownRight = 12;
	
	/** 
	 FontAllCaps.
	*/
	public static final int FontAllCaps = 13;
	
	/** 
	 FontBold.
	*/
	public static final int FontBold = 14;
	
	/** 
	 FontItalic.
	*/
	public static final int FontItalic = 15;
	
	/** 
	 FontShadow.
	*/
	public static final int FontShadow = 16;
	
	/** 
	 FontStrikethrough.
	*/
	public static final int FontStrikethrough = 17;
	
	/** 
	 FontUnderline.
	*/
	public static final int FontUnderline = 18;
	
	/** 
	 Gradual.
	*/
	public static final int Gradual = 19;
	
	/** 
	 Horizontal.
	*/
	public static final int Horizontal = 20;
	
	/** 
	 Horizontal - In.
	*/
	public static final int HorizontalIn = 21;
	
	/** 
	 Horizontal - Out.
	*/
	public static final int HorizontalOut = 22;
	
	/** 
	 In.
	*/
	public static final int In = 23;
	
	/** 
	 In - Bottom.
	*/
	public static final int InBottom = 24;
	
	/** 
	 In - Center.
	*/
	public static final int InCenter = 25;
	
	/** 
	 In - Slightly.
	*/
	public static final int InSlightly = 26;
	
	/** 
	 Instant.
	*/
	public static final int Instant = 27;
	
	/** 
	 Left.
	*/
	public static final int Left = 28;
	
	/** 
	 Ordinal mask.
	*/
	public static final int OrdinalMask = 29;
	
	/** 
	 Out.
	*/
	public static final int Out = 30;
	
	/** 
	 Out- Bottom.
	*/
	public static final int OutBottom = 31;
	
	/** 
	 Out - Center.
	*/
	public static final int OutCenter = 32;
	
	/** 
	 Out - Slightly.
	*/
	public static final int OutSlightly = 33;
	
	/** 
	 Right.
	*/
	public static final int Right = 34;
	
	/** 
	 Slightly.
	*/
	public static final int Slightly = 35;
	
	/** 
	 Top.
	*/
	public static final int Top = 36;
	
	/** 
	 Top - Left.
	*/
	public static final int TopLeft = 37;
	
	/** 
	 Top - Right.
	*/
	public static final int TopRight = 38;
	
	/** 
	 Up.
	*/
	public static final int Up = 39;
	
	/** 
	 Up - Left.
	*/
	public static final int UpLeft = 40;
	
	/** 
	 Up - Right.
	*/
	public static final int UpRight = 41;
	
	/** 
	 Vertical.
	*/
	public static final int Vertical = 42;
	
	/** 
	 Vertical - In.
	*/
	public static final int VerticalIn = 43;
	
	/** 
	 Vertical - Out.
	*/
	public static final int VerticalOut = 44;
	
	/** 
	 Wheel1.
	*/
	public static final int Wheel1 = 45;
	
	/** 
	 Wheel2.
	*/
	public static final int Wheel2 = 46;
	
	/** 
	 Wheel3.
	*/
	public static final int Wheel3 = 47;
	
	/** 
	 Wheel4.
	*/
	public static final int Wheel4 = 48;
	
	/** 
	 Wheel8.
	*/
	public static final int Wheel8 = 49;
	
	/**
	 * Java runs this block once, when the class is initialized, so the fifty name and number pairs
	 * are registered a single time per class loader.
	 */
	static
	{
		// This uses double-brace initialization. An anonymous subclass of EnumHelper.ValueInfo is
		// created for this class with Integer.class as the value type, and its instance
		// initializer calls addConstant for each member before the object is handed to register.
		EnumHelper.register(new EnumHelper.ValueInfo(EffectSubtype.class, Integer.class) {{
			// Numbers are written as long literals but must equal the int fields above, for
			// example None with 0. Adding a subtype means adding both a field and a line here, and
			// keeping the run unbroken, a new one after Wheel8 would take 50.
			addConstant("None", 0L);
			addConstant("Across", 1L);
			addConstant("Bottom", 2L);
			addConstant("BottomLeft", 3L);
			addConstant("BottomRight", 4L);
			addConstant("Center", 5L);
			addConstant("Clockwise", 6L);
			addConstant("CounterClockwise", 7L);
			addConstant("GradualAndCycleClockwise", 8L);
			addConstant("GradualAndCycleCounterClockwise", 9L);
			addConstant("Down", 10L);
			addConstant("DownLeft", 11L);
			addConstant("DownRight", 12L);
			addConstant("FontAllCaps", 13L);
			addConstant("FontBold", 14L);
			addConstant("FontItalic", 15L);
			addConstant("FontShadow", 16L);
			addConstant("FontStrikethrough", 17L);
			addConstant("FontUnderline", 18L);
			addConstant("Gradual", 19L);
			addConstant("Horizontal", 20L);
			addConstant("HorizontalIn", 21L);
			addConstant("HorizontalOut", 22L);
			addConstant("In", 23L);
			addConstant("InBottom", 24L);
			addConstant("InCenter", 25L);
			addConstant("InSlightly", 26L);
			addConstant("Instant", 27L);
			addConstant("Left", 28L);
			// OrdinalMask is registered like the other members, at 29 between Left and Out, so the
			// list keeps its single consecutive run.
			addConstant("OrdinalMask", 29L);
			addConstant("Out", 30L);
			addConstant("OutBottom", 31L);
			addConstant("OutCenter", 32L);
			addConstant("OutSlightly", 33L);
			addConstant("Right", 34L);
			addConstant("Slightly", 35L);
			addConstant("Top", 36L);
			addConstant("TopLeft", 37L);
			addConstant("TopRight", 38L);
			addConstant("Up", 39L);
			addConstant("UpLeft", 40L);
			addConstant("UpRight", 41L);
			addConstant("Vertical", 42L);
			addConstant("VerticalIn", 43L);
			addConstant("VerticalOut", 44L);
			addConstant("Wheel1", 45L);
			addConstant("Wheel2", 46L);
			addConstant("Wheel3", 47L);
			addConstant("Wheel4", 48L);
			// Wheel8 takes 49, directly after Wheel4 at 48, because numbers follow list position
			// rather than the digit in the name.
			addConstant("Wheel8", 49L);
		}});
	}
	
	/**
	 * Private and empty, so no instance is ever made and the class is used only through its static
	 * members.
	 */
	private EffectSubtype()
	{
	}
}
