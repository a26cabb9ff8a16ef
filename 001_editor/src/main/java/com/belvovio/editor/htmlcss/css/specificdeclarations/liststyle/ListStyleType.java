package com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * <p> Overrides list-style-type of a block element.</p>
 *
 */
public final class ListStyleType implements CssDeclaration
{
	/**
	 * The name of the CSS declaration.
	 */
	@Public
	public static final String Name = "list-style-type";
	
	/**
	 * None, Inherit, Initial and Unset use kind codes 2 to 5 and hold an Undefined predefined
	 * value. Disc is kind 0.
	 */
	public static final ListStyleType None = new ListStyleType((byte)2);
	
	public static final ListStyleType Disc = new ListStyleType(ListStyleType.PredefinedListStyleType.Disc.copy());
	
	public static final ListStyleType Inherit = new ListStyleType((byte)3);
	
	public static final ListStyleType Initial = new ListStyleType((byte)4);
	
	public static final ListStyleType Unset = new ListStyleType((byte)5);
	
	/*
	 * 0 = predefined (~List of predefined style names~)
	 * 1 = custom (~String~)
	 * 2 = none
	 * 3 = inherit
	 * 4 = initial
	 * 5 = unset
	 */
	private byte kind;
	
	/**
	 * The reference is final, but the constructors overwrite its content through copyTo. It stays
	 * Undefined for every kind except 0.
	 */
	private final PredefinedListStyleType predefinedValue = new PredefinedListStyleType();
	
	/**
	 * Set only for kind 1, where ofCustom guarantees the text is not blank. Null for every other
	 * kind.
	 */
	private String customValue;
	
	/**
	 * Initializes instance of keyword-style values.
	 */
	private ListStyleType(byte emptyKind)
	{
		this.kind = emptyKind;
		// Copied rather than assigned, so the shared Undefined constant is never this field and is
		// never altered through it.
		PredefinedListStyleType.Undefined.copyTo(this.predefinedValue);
	}
	
	/**
	 * Initializes instance of predefined value.
	 */
	private ListStyleType(PredefinedListStyleType predefined)
	{
		this.kind = 0;
		predefined.copyTo(this.predefinedValue);
	}
	
	/**
	 * Initializes instance of custom value.
	 */
	private ListStyleType(String custom)
	{
		this.kind = 1;
		this.customValue = custom;
	}
	
	/**
	 * Provides name of the CSS declaration or rule-set.
	 */
	@Override
	public final String getName()
	{
		return ListStyleType.Name;
	}
	
	/**
	 * Gets a value indicating whether this declaration has !important modifier.
	 */
	@Override
	public final boolean isImportant()
	{
		return true;
	}
	
	/**
	 * Gets value indicating whether the declaration keeps the default value of the specification by default.
	 */
	public final boolean isDefault()
	{
		// Only predefined disc is the default; circle or any custom value is not.
		return (((int)this.kind & 0xFF) == 0) && PredefinedListStyleType.areEqual(this.predefinedValue, PredefinedListStyleType.Disc);
	}
	
	public final boolean isPredefined()
	{
		return ((int)this.kind & 0xFF) == 0;
	}
	
	public final boolean isCustom()
	{
		return this.kind == 1;
	}
	
	/**
	 * Provides value of the declaration or rule-set that is able to be presented in HTML attribute or inline STYLE.
	 */
	@Override
	public final String getValue()
	{
		if (((int)this.kind & 0xFF) == 0)
		{
			// Throws when the predefined value is Undefined, which ofPredefined does not reject.
			return this.predefinedValue.getValue();
		}
	
		 else if (this.kind == 1)
		{
			return this.customValue;
		}
	
		 else if (this.kind == 2)
		{
			return "none";
		}
	
		 else if (this.kind == 3)
		{
			return "inherit";
		}
	
		 else if (this.kind == 4)
		{
			return "initial";
		}
	
		 else if (this.kind == 5)
		{
			return "unset";
		}
		else
		{
			throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.kind));
		}
	}
	
	/**
	 * Serializes to string the declaration recognized from its own properties (Name and Value).
	 */
	@Override
	public final String setParent(SerializationOptions options)
	{
		String value;
		if (this.isCustom())
		{
			// Custom values are wrapped in the character from options.getLineHeight(); predefined
			// values and keywords are written bare. Example: with '"' as that character, custom x
			// is written as "x".
			char quote = (char)options.getLineHeight();
			
			value = StringExtensions.concat(quote, this.getValue(), quote);
		}
		else
		{
			value = this.getValue();
		}
		
		return HtmlCssSerializer.serializeDeclaration("list-style-type", value, options);
	}
	
	/**
	 * Writes declaration recognized from its own properties (Name and Value) to serializing stream.
	 */
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter stream)
	{
		String value;
		if (this.isCustom())
		{
			// Same quoting rule as setParent, so both serializers produce the same text.
			char quote = (char)options.getLineHeight();
			
			value = StringExtensions.concat(quote, this.getValue(), quote);
		}
		else
		{
			value = this.getValue();
		}
		
		HtmlCssSerializer.writeDeclaration("list-style-type", value, options, stream);
	}
	
	private static boolean areEquivalent(ListStyleType firstOne, ListStyleType anotherOne)
	{
		if (ObjectExtensions.referenceEquals(firstOne, anotherOne))
		{
			return true;
		}
		if (ObjectExtensions.referenceEquals(null, anotherOne))
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(firstOne, null))
		{
			return false;
		}
		
		// Comparing all three fields works because non-predefined kinds always hold Undefined and
		// non-custom kinds always hold a null customValue.
		return (firstOne.kind == anotherOne.kind && PredefinedListStyleType.areEqual(firstOne.predefinedValue, anotherOne.predefinedValue) && StringExtensions.equals(firstOne.customValue, anotherOne.customValue, (short)4));
	}
	
	@Override
	public boolean equals(Object other)
	{
		if (ObjectExtensions.referenceEquals(null, other))
		{
			return false;
		}
		
		return areEquivalent(this, Operators.as(other, ListStyleType.class));
	}
	
	@Override
	public int hashCode()
	{
		// Combines the same three fields that areEquivalent compares, mixing each step by
		// multiplying with 397 and XOR.
		return ((ByteExtensions.getHashCode(this.kind) * 397 ^ this.predefinedValue.hashCode()) * 397) ^ (this.customValue != null ? this.customValue.hashCode() : 0);
	}
	
	public static boolean areEqual(ListStyleType one, ListStyleType anotherOne)
	{
		return areEquivalent(one, anotherOne);
	}
	
	/**
	 * Creates HTML/CSS predefined list style type 
	 */
	public static ListStyleType ofPredefined(PredefinedListStyleType predefined)
	{
		// The argument is copied, so the returned instance does not share state with a constant
		// such as PredefinedListStyleType.Disc.
		return new ListStyleType(predefined.copy());
	}
	
	/**
	 * Creates HTML/CSS custom list style type
	 */
	public static ListStyleType ofCustom(String custom)
	{
		// Null, empty or whitespace-only text is rejected with ArgumentException. Accepted text is
		// kept as given, without trimming.
		if (TextUtils.isBlank(custom))
		{
			throw new ArgumentException("Specified string should not be NULL, empty or whitespace", "customString");
		}
		
		return new ListStyleType(custom);
	}
	
	/**
	 * Predefined list style type
	 */
	public static class PredefinedListStyleType extends Struct implements IEquatable<PredefinedListStyleType>
	{
		/**
		 * Style not defined (initial default value)
		 */
		public static final PredefinedListStyleType Undefined = new PredefinedListStyleType((byte)0);
		
		/**
		 * Big dot
		 */
		public static final PredefinedListStyleType Disc = new PredefinedListStyleType((byte)1);
		
		/**
		 * Small circle
		 */
		public static final PredefinedListStyleType Circle = new PredefinedListStyleType((byte)2);
		
		/**
		 * Filled square
		 */
		public static final PredefinedListStyleType Square = new PredefinedListStyleType((byte)3);
		
		/**
		 * Decimal numbers (1, 2, 3, 4, 5, ...)
		 */
		public static final PredefinedListStyleType Decimal = new PredefinedListStyleType((byte)4);
		
		/**
		 * Decimal numbers (with 0 at first position: 01, 02, 03, ....)
		 */
		public static final PredefinedListStyleType DecimalLeadingZero = new PredefinedListStyleType((byte)5);
		
		/**
		 * Lowercase roman numbers (i, ii, iii, ...)
		 */
		public static final PredefinedListStyleType LowerRoman = new PredefinedListStyleType((byte)6);
		
		/**
		 * Uppercase roman numbers (I, II, III, ...)
		 */
		public static final PredefinedListStyleType UpperRoman = new PredefinedListStyleType((byte)7);
		
		/**
		 * Lowercase latin letters (a, b, c, ...)
		 */
		public static final PredefinedListStyleType LowerLatin = new PredefinedListStyleType((byte)8);
		
		/**
		 * Uppercase latin letters (A, B, C, ...)
		 */
		public static final PredefinedListStyleType UpperLatin = new PredefinedListStyleType((byte)9);
		
		/**
		 * Lowercase greek letters (alpha, beta, gamma, ...)
		 */
		public static final PredefinedListStyleType LowerGreek = new PredefinedListStyleType((byte)10);
		
		/**
		 * Traditional Armenian numbers
		 */
		public static final PredefinedListStyleType Armenian = new PredefinedListStyleType((byte)11);
		
		/**
		 * Traditional Georgian numbers
		 */
		public static final PredefinedListStyleType Georgian = new PredefinedListStyleType((byte)12);
		
		/**
		 * Devanagari numbers
		 */
		public static final PredefinedListStyleType Devanagari = new PredefinedListStyleType((byte)13);
		
		/**
		 * Han decimal numbers (traditional)
		 */
		public static final PredefinedListStyleType CjkIdeographic = new PredefinedListStyleType((byte)14);
		
		/**
		 * Traditional Hebrew numbering
		 */
		public static final PredefinedListStyleType Hebrew = new PredefinedListStyleType((byte)15);
		
		/**
		 * 0 is Undefined; 1 to 15 follow the constants above in order.
		 */
		private byte value;
		
		/**
		 * Initializes new instance of the keyword type.
		 */
		public PredefinedListStyleType()
		{
			// A new instance is Undefined, and its getValue throws until a value is copied in.
			this.value = 0;
		}
		
		private PredefinedListStyleType(byte value)
		{
			this.value = value;
		}
		
		public final String getValue()
		{
			switch (this.value)
			{
				case 0: // Undefined
					// Undefined has no CSS keyword, so it throws rather than emit an empty value.
					throw new InvalidOperationException("Current value is undefined");
				case 1:
					return "disc";
				case 2:
					return "circle";
				case 3:
					return "square";
				case 4:
					return "decimal";
				case 5:
					return "decimal-leading-zero";
				case 6:
					return "lower-roman";
				case 7:
					return "upper-roman";
				case 8:
					return "lower-latin";
				case 9:
					return "upper-latin";
				case 10:
					return "lower-greek";
				case 11:
					return "armenian";
				case 12:
					return "georgian";
				case 13:
					return "devanagari";
				case 14:
					return "cjk-ideographic";
				case 15:
					return "hebrew";
				default:
					throw new InvalidOperationException("Current value is out of range");
					
			}
		}
		
		public final boolean isSameAs(PredefinedListStyleType otherPredefinedValue)
		{
			// The argument must not be null.
			return this.value == otherPredefinedValue.value;
		}
		
		@Override
		public boolean equals(Object other)
		{
			if (ObjectExtensions.referenceEquals(null, other))
			{
				return false;
			}
			
			// Equal only to another PredefinedListStyleType with the same code, matching hashCode
			// below.
			return Operators.is(other, PredefinedListStyleType.class) && this.isSameAs(Operators.unboxing(other, PredefinedListStyleType.class).copy());
		}
		
		@Override
		public int hashCode()
		{
			return ByteExtensions.getHashCode(this.value);
		}
		
		/**
		 * Indicates whether the values of two keywords are equal.
		 */
		public static boolean areEqual(PredefinedListStyleType a, PredefinedListStyleType b)
		{
			// Neither argument may be null, since both are dereferenced.
			return a.value == b.value;
		}
		
		/**
		 * Indicates whether the values of two keywords are not equal.
		 */
		public static boolean isNotEqual(PredefinedListStyleType a, PredefinedListStyleType b)
		{
			// Same result as the negation of areEqual; the masks read both bytes as unsigned.
			return !(((int)a.value & 0xFF) == (int)(b.value & 0xFF));
		}
		
		/**
		 * Parses string and returns appropriate predefined value or Undefined.
		 */
		public static PredefinedListStyleType parse(String value)
		{
			if (TextUtils.isBlank(value))
			{
				return PredefinedListStyleType.Undefined;
			}
			
			// Example: " Upper-Roman " becomes "upper-roman" and maps to UpperRoman. Blank or
			// unknown text gives Undefined, never null.
			value = StringExtensions.toLowerInvariant(StringExtensions.trim(value));
			
			// The results are the shared constants. Copy one before using it as a copyTo target.
			switch (value)
			{
				case "disc":
					return PredefinedListStyleType.Disc;
				case "circle":
					return PredefinedListStyleType.Circle;
				case "square":
					return PredefinedListStyleType.Square;
				case "decimal":
					return PredefinedListStyleType.Decimal;
				case "decimal-leading-zero":
					return PredefinedListStyleType.DecimalLeadingZero;
				case "lower-roman":
					return PredefinedListStyleType.LowerRoman;
				case "upper-roman":
					return PredefinedListStyleType.UpperRoman;
				case "lower-latin":
					return PredefinedListStyleType.LowerLatin;
				case "upper-latin":
					return PredefinedListStyleType.UpperLatin;
				case "lower-greek":
					return PredefinedListStyleType.LowerGreek;
				case "armenian":
					return PredefinedListStyleType.Armenian;
				case "georgian":
					return PredefinedListStyleType.Georgian;
				case "devanagari":
					return PredefinedListStyleType.Devanagari;
				case "cjk-ideographic":
					return PredefinedListStyleType.CjkIdeographic;
				case "hebrew":
					return PredefinedListStyleType.Hebrew;
				default:
					return PredefinedListStyleType.Undefined;
			}
		}
		
		/**
		 * Overwrites the target's value in place. Never pass a shared constant as the target, or
		 * that constant changes for every user.
		 */
		public void copyTo(PredefinedListStyleType target)
		{
			target.value = this.value;
		}
		
		public PredefinedListStyleType copy()
		{
			PredefinedListStyleType copy_tempVar = new PredefinedListStyleType();
			this.copyTo(copy_tempVar);
			return copy_tempVar;
		}
		
		@Override
		public Object clone()
		{
			return this.copy();
		}
		
		@Override public Object Clone() { return this.copy(); }
		@Override public void CloneTo(Object other) { this.copyTo((PredefinedListStyleType)other); }
	}
}
