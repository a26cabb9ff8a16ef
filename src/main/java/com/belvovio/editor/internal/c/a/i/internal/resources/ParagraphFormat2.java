/*
 * Holds a paragraph's formatting settings as nullable values, each with a plain getter and setter,
 * and exposes all of them through a list of field bindings as well. The constructor adds one
 * binding per property to the inherited fields collection, pairing a read callback and a write
 * callback with a type descriptor, a name string and a string key. Both the callbacks and direct
 * callers go through the same accessors, so either path sees and changes the same stored value.
 * Bindings are registered once per instance, in the same order as the fields are declared.
 */
package com.belvovio.editor.internal.c.a.i.internal.resources;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.NameObject;

/**
 * Every property is a boxed type or an object reference, so each can hold null. That gives
 * Booleans three states (true, false, null) and lets numeric settings be left unset instead of
 * defaulting to zero.
 */
public class ParagraphFormat2 extends DataTreeNode {
	/**
	 * Stored as a raw Integer code with no range check. Any value, including negative numbers, is
	 * kept exactly as passed.
	 */
	private Integer justification = null;

	public final Integer getJustification() {
		return justification;
	}

	/**
	 * Assigns without validation. Passing null returns the property to its initial unset state.
	 */
	public final void setJustification(Integer value) {
		this.justification = value;
	}

	/**
	 * Indents and spacing below are plain Doubles. Negative values, NaN and infinities are stored
	 * unchanged because no setter checks them.
	 */
	private Double firstLineIndent = null;

	public final Double getFirstLineIndent() {
		return firstLineIndent;
	}

	public final void setFirstLineIndent(Double value) {
		this.firstLineIndent = value;
	}

	private Double startIndent = null;

	public final Double getStartIndent() {
		return startIndent;
	}

	public final void setStartIndent(Double value) {
		this.startIndent = value;
	}

	private Double endIndent = null;

	public final Double getEndIndent() {
		return endIndent;
	}

	public final void setEndIndent(Double value) {
		this.endIndent = value;
	}

	private Double spaceBefore = null;

	public final Double getSpaceBefore() {
		return spaceBefore;
	}

	public final void setSpaceBefore(Double value) {
		this.spaceBefore = value;
	}

	private Double spaceAfter = null;

	public final Double getSpaceAfter() {
		return spaceAfter;
	}

	public final void setSpaceAfter(Double value) {
		this.spaceAfter = value;
	}

	/**
	 * Integer like the other count and mode settings. The class does not check it against any set
	 * of allowed values.
	 */
	private Integer dropCaps = null;

	public final Integer getDropCaps() {
		return dropCaps;
	}

	public final void setDropCaps(Integer value) {
		this.dropCaps = value;
	}

	private Double autoLeading = null;

	public final Double getAutoLeading() {
		return autoLeading;
	}

	public final void setAutoLeading(Double value) {
		this.autoLeading = value;
	}

	private Integer leadingType = null;

	public final Integer getLeadingType() {
		return leadingType;
	}

	public final void setLeadingType(Integer value) {
		this.leadingType = value;
	}

	/**
	 * The first Boolean setting. Null here is distinct from false, so callers testing it must
	 * handle null before unboxing or they risk a NullPointerException.
	 */
	private Boolean autoHyphenate = null;

	public final Boolean getAutoHyphenate() {
		return autoHyphenate;
	}

	public final void setAutoHyphenate(Boolean value) {
		this.autoHyphenate = value;
	}

	/**
	 * The hyphenation limits in this group are independent Integers. No setter checks them against
	 * each other, so any combination can be stored.
	 */
	private Integer hyphenatedWordSize = null;

	public final Integer getHyphenatedWordSize() {
		return hyphenatedWordSize;
	}

	public final void setHyphenatedWordSize(Integer value) {
		this.hyphenatedWordSize = value;
	}

	private Integer preHyphen = null;

	public final Integer getPreHyphen() {
		return preHyphen;
	}

	public final void setPreHyphen(Integer value) {
		this.preHyphen = value;
	}

	private Integer postHyphen = null;

	public final Integer getPostHyphen() {
		return postHyphen;
	}

	public final void setPostHyphen(Integer value) {
		this.postHyphen = value;
	}

	private Integer consecutiveHyphens = null;

	public final Integer getConsecutiveHyphens() {
		return consecutiveHyphens;
	}

	public final void setConsecutiveHyphens(Integer value) {
		this.consecutiveHyphens = value;
	}

	/**
	 * Double with no bounds. A binding write must supply a Double object, as the cast in the
	 * constructor requires.
	 */
	private Double zone = null;

	public final Double getZone() {
		return zone;
	}

	public final void setZone(Double value) {
		this.zone = value;
	}

	private Boolean hyphenateCapitalized = null;

	public final Boolean getHyphenateCapitalized() {
		return hyphenateCapitalized;
	}

	public final void setHyphenateCapitalized(Boolean value) {
		this.hyphenateCapitalized = value;
	}

	private Double hyphenationPreference = null;

	public final Double getHyphenationPreference() {
		return hyphenationPreference;
	}

	public final void setHyphenationPreference(Double value) {
		this.hyphenationPreference = value;
	}

	/**
	 * A list reference with no initializer, so it starts as null like the boxed fields. The getter
	 * hands back the stored list object itself, so a caller that changes that list changes this
	 * node's value too.
	 */
	private DoubleList wordSpacing;

	public final DoubleList getWordSpacing() {
		return wordSpacing;
	}

	/**
	 * Stores the caller's list reference rather than building a new one, so the node and the
	 * caller share the same list afterwards.
	 */
	public final void setWordSpacing(DoubleList value) {
		this.wordSpacing = value;
	}

	/**
	 * Same sharing rules as word spacing: the stored list and the list seen by getters and
	 * bindings are one object.
	 */
	private DoubleList letterSpacing;

	public final DoubleList getLetterSpacing() {
		return letterSpacing;
	}

	public final void setLetterSpacing(DoubleList value) {
		this.letterSpacing = value;
	}

	private DoubleList glyphSpacing;

	public final DoubleList getGlyphSpacing() {
		return glyphSpacing;
	}

	public final void setGlyphSpacing(DoubleList value) {
		this.glyphSpacing = value;
	}

	/**
	 * Integer code stored unchecked, like justification.
	 */
	private Integer singleWordJustification = null;

	public final Integer getSingleWordJustification() {
		return singleWordJustification;
	}

	public final void setSingleWordJustification(Integer value) {
		this.singleWordJustification = value;
	}

	private Boolean hanging = null;

	public final Boolean getHanging() {
		return hanging;
	}

	public final void setHanging(Boolean value) {
		this.hanging = value;
	}

	/**
	 * The accessor name uses Tcy, while the binding registered for it uses the name string
	 * AutoTCY. The binding name is a separate literal, so renaming these accessors leaves that
	 * string as it is.
	 */
	private Integer autoTcy = null;

	public final Integer getAutoTcy() {
		return autoTcy;
	}

	public final void setAutoTcy(Integer value) {
		this.autoTcy = value;
	}

	private Boolean keepTogether = null;

	public final Boolean getKeepTogether() {
		return keepTogether;
	}

	public final void setKeepTogether(Boolean value) {
		this.keepTogether = value;
	}

	/**
	 * Integer code with no validation. It is bound under its own name and key like the settings
	 * before it.
	 */
	private Integer burasagariType = null;

	public final Integer getBurasagariType() {
		return burasagariType;
	}

	public final void setBurasagariType(Integer value) {
		this.burasagariType = value;
	}

	private Integer kinsokuOrder = null;

	public final Integer getKinsokuOrder() {
		return kinsokuOrder;
	}

	public final void setKinsokuOrder(Integer value) {
		this.kinsokuOrder = value;
	}

	private Boolean kurikaeshiMojiShori = null;

	public final Boolean getKurikaeshiMojiShori() {
		return kurikaeshiMojiShori;
	}

	public final void setKurikaeshiMojiShori(Boolean value) {
		this.kurikaeshiMojiShori = value;
	}

	/**
	 * Boolean setting, nullable like the others, and bound with key 29.
	 */
	private Boolean everyLineComposer = null;

	public final Boolean getEveryLineComposer() {
		return everyLineComposer;
	}

	public final void setEveryLineComposer(Boolean value) {
		this.everyLineComposer = value;
	}

	private Double defaultTabWidth = null;

	public final Double getDefaultTabWidth() {
		return defaultTabWidth;
	}

	public final void setDefaultTabWidth(Double value) {
		this.defaultTabWidth = value;
	}

	/**
	 * A nested object rather than a scalar. The getter and setter pass the reference through, so
	 * the style object is shared with whoever supplied it.
	 */
	private CharacterProperties defaultStyle;

	public final CharacterProperties getDefaultStyle() {
		return defaultStyle;
	}

	public final void setDefaultStyle(CharacterProperties value) {
		this.defaultStyle = value;
	}

	private Integer tabLeader = null;

	public final Integer getTabLeader() {
		return tabLeader;
	}

	public final void setTabLeader(Integer value) {
		this.tabLeader = value;
	}

	private Integer tabAlignment = null;

	public final Integer getTabAlignment() {
		return tabAlignment;
	}

	public final void setTabAlignment(Integer value) {
		this.tabAlignment = value;
	}

	/**
	 * Typed as NameObject. Its binding declares the same type, so binding writes must pass a
	 * NameObject or null.
	 */
	private NameObject tabStops;

	public final NameObject getTabStops() {
		return tabStops;
	}

	public final void setTabStops(NameObject value) {
		this.tabStops = value;
	}

	private Integer lineBreakMode = null;

	public final Integer getLineBreakMode() {
		return lineBreakMode;
	}

	public final void setLineBreakMode(Integer value) {
		this.lineBreakMode = value;
	}

	private Boolean wrapPunctuation = null;

	public final Boolean getWrapPunctuation() {
		return wrapPunctuation;
	}

	public final void setWrapPunctuation(Boolean value) {
		this.wrapPunctuation = value;
	}

	private Integer lineBreakLevel = null;

	public final Integer getLineBreakLevel() {
		return lineBreakLevel;
	}

	public final void setLineBreakLevel(Integer value) {
		this.lineBreakLevel = value;
	}

	/**
	 * Last declared property. It is also the last one registered in the constructor, which keeps
	 * binding order matching declaration order.
	 */
	private Integer spanLimit = null;

	public final Integer getSpanLimit() {
		return spanLimit;
	}

	public final void setSpanLimit(Integer value) {
		this.spanLimit = value;
	}

	/**
	 * Runs after the field initializers, so every binding starts out reading null. It adds to the
	 * inherited fields collection, which must already exist when this body runs or the first
	 * addItem call throws. Thirty-seven properties are declared and thirty-seven bindings are
	 * added, one for each.
	 */
	public ParagraphFormat2() {
		// Each property is registered with its getter, setter, value type, name and key.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				// Reads through the public getter each time it is invoked, so the binding reports
				// the current value rather than a value captured at construction. The qualified
				// this refers to the enclosing node, not the anonymous callback object.
				return ParagraphFormat2.this.getJustification();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				// A plain cast with no numeric conversion. Null passes and clears the property. A
				// Double such as 1.0 throws ClassCastException even though it is numerically
				// whole.
				ParagraphFormat2.this.setJustification((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "Justification", "0"));

		// Bound as Double, so a value arriving as Integer 5 must already be the Double 5.0 when it
		// reaches this callback, or the cast fails.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getFirstLineIndent();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setFirstLineIndent((Double) value);
			}
		}, AttributeType.fromClass(Double.class), "FirstLineIndent", "1"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getStartIndent();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setStartIndent((Double) value);
			}
		}, AttributeType.fromClass(Double.class), "StartIndent", "2"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getEndIndent();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setEndIndent((Double) value);
			}
		}, AttributeType.fromClass(Double.class), "EndIndent", "3"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getSpaceBefore();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setSpaceBefore((Double) value);
			}
		}, AttributeType.fromClass(Double.class), "SpaceBefore", "4"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getSpaceAfter();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setSpaceAfter((Double) value);
			}
		}, AttributeType.fromClass(Double.class), "SpaceAfter", "5"));

		// Integer binding. The type passed to AttributeType.fromClass matches the setter's cast,
		// which keeps the declared type and the accepted type the same.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getDropCaps();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setDropCaps((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "DropCaps", "6"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getAutoLeading();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setAutoLeading((Double) value);
			}
		}, AttributeType.fromClass(Double.class), "AutoLeading", "7"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getLeadingType();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setLeadingType((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "LeadingType", "8"));

		// Boolean binding. Writing null through it restores the unset state, which differs from
		// writing false.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getAutoHyphenate();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setAutoHyphenate((Boolean) value);
			}
		}, AttributeType.fromClass(Boolean.class), "AutoHyphenate", "9"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getHyphenatedWordSize();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setHyphenatedWordSize((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "HyphenatedWordSize", "10"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getPreHyphen();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setPreHyphen((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "PreHyphen", "11"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getPostHyphen();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setPostHyphen((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "PostHyphen", "12"));

		// The key strings so far run 0 to 13 in registration order. They are fixed literals,
		// though, not computed from position.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getConsecutiveHyphens();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setConsecutiveHyphens((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "ConsecutiveHyphens", "13"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getZone();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setZone((Double) value);
			}
		}, AttributeType.fromClass(Double.class), "Zone", "14"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getHyphenateCapitalized();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setHyphenateCapitalized((Boolean) value);
			}
		}, AttributeType.fromClass(Boolean.class), "HyphenateCapitalized", "15"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getHyphenationPreference();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setHyphenationPreference((Double) value);
			}
		}, AttributeType.fromClass(Double.class), "HyphenationPreference", "16"));

		// The read callback returns the live list, so code reading through the binding gets the
		// same object the node holds, not a snapshot.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getWordSpacing();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				// Stores whatever DoubleList instance is passed, so the writer and the node share
				// it from then on.
				ParagraphFormat2.this.setWordSpacing((DoubleList) value);
			}
		}, AttributeType.fromClass(DoubleList.class), "WordSpacing", "17"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getLetterSpacing();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setLetterSpacing((DoubleList) value);
			}
		}, AttributeType.fromClass(DoubleList.class), "LetterSpacing", "18"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getGlyphSpacing();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setGlyphSpacing((DoubleList) value);
			}
		}, AttributeType.fromClass(DoubleList.class), "GlyphSpacing", "19"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getSingleWordJustification();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setSingleWordJustification((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "SingleWordJustification", "20"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getHanging();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setHanging((Boolean) value);
			}
		}, AttributeType.fromClass(Boolean.class), "Hanging", "21"));

		// The name passed here is AutoTCY, which differs in case from the Java accessors. Code
		// that looks this binding up by name must use this exact string.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getAutoTcy();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setAutoTcy((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "AutoTCY", "22"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getKeepTogether();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setKeepTogether((Boolean) value);
			}
		}, AttributeType.fromClass(Boolean.class), "KeepTogether", "23"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getBurasagariType();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setBurasagariType((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "BurasagariType", "24"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getKinsokuOrder();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setKinsokuOrder((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "KinsokuOrder", "25"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getKurikaeshiMojiShori();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setKurikaeshiMojiShori((Boolean) value);
			}
		}, AttributeType.fromClass(Boolean.class), "KurikaeshiMojiShori", "26"));

		// Keys are literals and are not contiguous: after 26 this one is 29, and 30 and 35 are
		// skipped later too. A binding's key cannot be worked out from its index in the list.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getEveryLineComposer();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setEveryLineComposer((Boolean) value);
			}
		}, AttributeType.fromClass(Boolean.class), "EveryLineComposer", "29"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getDefaultTabWidth();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setDefaultTabWidth((Double) value);
			}
		}, AttributeType.fromClass(Double.class), "DefaultTabWidth", "31"));

		// The binding type is CharacterProperties. Like the list properties, the value moves by
		// reference in both directions.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getDefaultStyle();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setDefaultStyle((CharacterProperties) value);
			}
		}, AttributeType.fromClass(CharacterProperties.class), "DefaultStyle", "32"));

		// From this binding to the end, each passes an empty string literal as the name. These
		// last six differ from one another only by key and by type.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getTabLeader();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setTabLeader((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "", "33"));

		// Integer binding with key 34. The key after it is 36.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getTabAlignment();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setTabAlignment((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "", "34"));

		// NameObject binding. Writing any other type through it throws ClassCastException in the
		// cast below.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getTabStops();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setTabStops((NameObject) value);
			}
		}, AttributeType.fromClass(NameObject.class), "", "36"));

		// Integer binding under key 37, with an empty name like the tab bindings before it.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getLineBreakMode();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setLineBreakMode((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "", "37"));

		// Boolean binding. Null, true and false stay three distinct stored states.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getWrapPunctuation();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setWrapPunctuation((Boolean) value);
			}
		}, AttributeType.fromClass(Boolean.class), "", "38"));

		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getLineBreakLevel();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setLineBreakLevel((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "", "39"));

		// The final binding. A new property needs its own field, accessors and an addItem call
		// here, since a field with no call here has no entry in the fields collection.
		fields.addItem(new FieldBinding(new Functions.Func0<Object>() {
			@Override
			public Object invoke() {
				return ParagraphFormat2.this.getSpanLimit();
			}
		}, new TypedDelegate<Object>() {
			@Override
			public void invoke(Object value) {
				ParagraphFormat2.this.setSpanLimit((Integer) value);
			}
		}, AttributeType.fromClass(Integer.class), "", "40"));
	}
}
