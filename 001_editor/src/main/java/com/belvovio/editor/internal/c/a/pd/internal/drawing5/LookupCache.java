/*
 * Keeps 141 static LazyWrapper fields, each filled by its own public static getter the first time
 * that getter finds it null, using the getData() result of the matching ResourceProvider source.
 * Each getter reads and writes only its own field, so getters may be called in any order and none
 * relies on another having run first. The getters return the stored wrapper typed as CachedLookup,
 * which compiles only because LazyWrapper is a CachedLookup subtype. The class holds no other
 * state, and only code inside it could call its private constructor, which nothing here does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

// Each accessor builds its wrapper from the provider's entry on first use and caches it.
public final class LookupCache {
	/**
	 * All fields start null and are package-private, so code in the same package can read or
	 * replace them without going through the getters; setting one back to null makes its getter
	 * build a fresh wrapper on the next call.
	 */
	static LazyWrapper cachedSlot1;
	/**
	 * MarkupRule is declared between cachedSlot1 and cachedSlot3 but is handled exactly like the
	 * numbered fields; only getMarkupRule fills it, from getMarkupRuleSource().
	 */
	static LazyWrapper MarkupRule;
	static LazyWrapper cachedSlot3;
	static LazyWrapper cachedSlot4;
	static LazyWrapper cachedSlot5;
	static LazyWrapper cachedSlot6;
	/**
	 * LookupTable sits between cachedSlot6 and cachedSlot8 and is filled only by getLookupTable,
	 * from getLookupTableSource().
	 */
	static LazyWrapper LookupTable;
	static LazyWrapper cachedSlot8;
	/**
	 * ResizableList sits between cachedSlot8 and cachedSlot10 and is filled only by
	 * getResizableList, from getResizableListSource().
	 */
	static LazyWrapper ResizableList;
	static LazyWrapper cachedSlot10;
	static LazyWrapper cachedSlot11;
	static LazyWrapper cachedSlot12;
	static LazyWrapper cachedSlot13;
	static LazyWrapper cachedSlot14;
	static LazyWrapper cachedSlot15;
	static LazyWrapper cachedSlot16;
	static LazyWrapper cachedSlot17;
	static LazyWrapper cachedSlot18;
	static LazyWrapper cachedSlot19;
	static LazyWrapper cachedSlot20;
	static LazyWrapper cachedSlot21;
	static LazyWrapper cachedSlot22;
	static LazyWrapper cachedSlot23;
	static LazyWrapper cachedSlot24;
	static LazyWrapper cachedSlot25;
	static LazyWrapper cachedSlot26;
	static LazyWrapper cachedSlot27;
	static LazyWrapper cachedSlot28;
	static LazyWrapper cachedSlot29;
	static LazyWrapper cachedSlot30;
	static LazyWrapper cachedSlot31;
	static LazyWrapper cachedSlot32;
	static LazyWrapper cachedSlot33;
	static LazyWrapper cachedSlot34;
	static LazyWrapper cachedSlot35;
	static LazyWrapper cachedSlot36;
	static LazyWrapper cachedSlot37;
	static LazyWrapper cachedSlot38;
	static LazyWrapper cachedSlot39;
	static LazyWrapper cachedSlot40;
	static LazyWrapper cachedSlot41;
	static LazyWrapper cachedSlot42;
	static LazyWrapper cachedSlot43;
	static LazyWrapper cachedSlot44;
	static LazyWrapper cachedSlot45;
	static LazyWrapper cachedSlot46;
	static LazyWrapper cachedSlot47;
	static LazyWrapper cachedSlot48;
	static LazyWrapper cachedSlot49;
	static LazyWrapper cachedSlot50;
	static LazyWrapper cachedSlot51;
	static LazyWrapper cachedSlot52;
	static LazyWrapper cachedSlot53;
	static LazyWrapper cachedSlot54;
	static LazyWrapper cachedSlot55;
	static LazyWrapper cachedSlot56;
	static LazyWrapper cachedSlot57;
	static LazyWrapper cachedSlot58;
	static LazyWrapper cachedSlot59;
	static LazyWrapper cachedSlot60;
	static LazyWrapper cachedSlot61;
	static LazyWrapper cachedSlot62;
	static LazyWrapper cachedSlot63;
	static LazyWrapper cachedSlot64;
	static LazyWrapper cachedSlot65;
	static LazyWrapper cachedSlot66;
	static LazyWrapper cachedSlot67;
	static LazyWrapper cachedSlot68;
	static LazyWrapper cachedSlot69;
	static LazyWrapper cachedSlot70;
	static LazyWrapper cachedSlot71;
	static LazyWrapper cachedSlot72;
	static LazyWrapper cachedSlot73;
	static LazyWrapper cachedSlot74;
	static LazyWrapper cachedSlot75;
	static LazyWrapper cachedSlot76;
	static LazyWrapper cachedSlot77;
	static LazyWrapper cachedSlot78;
	static LazyWrapper cachedSlot79;
	static LazyWrapper cachedSlot80;
	static LazyWrapper cachedSlot81;
	static LazyWrapper cachedSlot82;
	static LazyWrapper cachedSlot83;
	static LazyWrapper cachedSlot84;
	static LazyWrapper cachedSlot85;
	static LazyWrapper cachedSlot86;
	static LazyWrapper cachedSlot87;
	static LazyWrapper cachedSlot88;
	static LazyWrapper cachedSlot89;
	static LazyWrapper cachedSlot90;
	static LazyWrapper cachedSlot91;
	static LazyWrapper cachedSlot92;
	static LazyWrapper cachedSlot93;
	static LazyWrapper cachedSlot94;
	static LazyWrapper cachedSlot95;
	static LazyWrapper cachedSlot96;
	static LazyWrapper cachedSlot97;
	static LazyWrapper cachedSlot98;
	static LazyWrapper cachedSlot99;
	static LazyWrapper cachedSlot100;
	static LazyWrapper cachedSlot101;
	static LazyWrapper cachedSlot102;
	static LazyWrapper cachedSlot103;
	static LazyWrapper cachedSlot104;
	static LazyWrapper cachedSlot105;
	static LazyWrapper cachedSlot106;
	static LazyWrapper cachedSlot107;
	static LazyWrapper cachedSlot108;
	static LazyWrapper cachedSlot109;
	static LazyWrapper cachedSlot110;
	static LazyWrapper cachedSlot111;
	static LazyWrapper cachedSlot112;
	static LazyWrapper cachedSlot113;
	static LazyWrapper cachedSlot114;
	static LazyWrapper cachedSlot115;
	static LazyWrapper cachedSlot116;
	static LazyWrapper cachedSlot117;
	static LazyWrapper cachedSlot118;
	static LazyWrapper cachedSlot119;
	static LazyWrapper cachedSlot120;
	static LazyWrapper cachedSlot121;
	static LazyWrapper cachedSlot122;
	/**
	 * DxfEntityContext sits between cachedSlot122 and cachedSlot124 and is filled only by
	 * getDxfEntityContext, from getDxfEntityContextSource().
	 */
	static LazyWrapper DxfEntityContext;
	static LazyWrapper cachedSlot124;
	static LazyWrapper cachedSlot125;
	static LazyWrapper cachedSlot126;
	static LazyWrapper cachedSlot127;
	static LazyWrapper cachedSlot128;
	static LazyWrapper cachedSlot129;
	static LazyWrapper cachedSlot130;
	static LazyWrapper cachedSlot131;
	static LazyWrapper cachedSlot132;
	static LazyWrapper cachedSlot133;
	static LazyWrapper cachedSlot134;
	static LazyWrapper cachedSlot135;
	static LazyWrapper cachedSlot136;
	static LazyWrapper cachedSlot137;
	static LazyWrapper cachedSlot138;
	static LazyWrapper cachedSlot139;
	static LazyWrapper cachedSlot140;
	static LazyWrapper cachedSlot141;

	/**
	 * The private constructor blocks instantiation from outside; every member is static, so an
	 * instance would have nothing of its own.
	 */
	private LookupCache() {
	}

	/**
	 * Every getter below follows the same three steps shown here: test the field, build and store
	 * when it is null, then return the field.
	 */
	public static CachedLookup getCachedSlot1() {
		// A null field means no wrapper has been stored yet; if the provider call or the
		// LazyWrapper constructor throws, the assignment never happens, the field stays null and
		// the next call tries again.
		if (cachedSlot1 == null) {
			// The source is fetched first, its getData() result goes to the constructor, and the
			// field is written only after the constructor returns.
			cachedSlot1 = new LazyWrapper(ResourceProvider.getCachedSlot1Source().getData());
		}
		// After a successful build, every later call returns this same instance, so all callers
		// share one wrapper per field.
		return cachedSlot1;
	}

	/**
	 * Backed by MarkupRule; the first call that finds it null builds it from getMarkupRuleSource()
	 * data.
	 */
	public static CachedLookup getMarkupRule() {
		if (MarkupRule == null) {
			MarkupRule = new LazyWrapper(ResourceProvider.getMarkupRuleSource().getData());
		}
		return MarkupRule;
	}

	/**
	 * Backed by cachedSlot3, filled from getCachedSlot3Source() when null.
	 */
	public static CachedLookup getCachedSlot3() {
		if (cachedSlot3 == null) {
			cachedSlot3 = new LazyWrapper(ResourceProvider.getCachedSlot3Source().getData());
		}
		return cachedSlot3;
	}

	/**
	 * Backed by cachedSlot4, filled from getCachedSlot4Source() when null.
	 */
	public static CachedLookup getCachedSlot4() {
		if (cachedSlot4 == null) {
			cachedSlot4 = new LazyWrapper(ResourceProvider.getCachedSlot4Source().getData());
		}
		return cachedSlot4;
	}

	/**
	 * Backed by cachedSlot5, filled from getCachedSlot5Source() when null.
	 */
	public static CachedLookup getCachedSlot5() {
		if (cachedSlot5 == null) {
			cachedSlot5 = new LazyWrapper(ResourceProvider.getCachedSlot5Source().getData());
		}
		return cachedSlot5;
	}

	/**
	 * Backed by cachedSlot6, filled from getCachedSlot6Source() when null.
	 */
	public static CachedLookup getCachedSlot6() {
		if (cachedSlot6 == null) {
			cachedSlot6 = new LazyWrapper(ResourceProvider.getCachedSlot6Source().getData());
		}
		return cachedSlot6;
	}

	/**
	 * Backed by LookupTable; built once from getLookupTableSource() data, then reused.
	 */
	public static CachedLookup getLookupTable() {
		if (LookupTable == null) {
			LookupTable = new LazyWrapper(ResourceProvider.getLookupTableSource().getData());
		}
		return LookupTable;
	}

	/**
	 * Backed by cachedSlot8, filled from getCachedSlot8Source() when null.
	 */
	public static CachedLookup getCachedSlot8() {
		if (cachedSlot8 == null) {
			cachedSlot8 = new LazyWrapper(ResourceProvider.getCachedSlot8Source().getData());
		}
		return cachedSlot8;
	}

	/**
	 * Backed by ResizableList; built once from getResizableListSource() data, then reused.
	 */
	public static CachedLookup getResizableList() {
		if (ResizableList == null) {
			ResizableList = new LazyWrapper(ResourceProvider.getResizableListSource().getData());
		}
		return ResizableList;
	}

	/**
	 * Backed by cachedSlot10, filled from getCachedSlot10Source() when null.
	 */
	public static CachedLookup getCachedSlot10() {
		if (cachedSlot10 == null) {
			cachedSlot10 = new LazyWrapper(ResourceProvider.getCachedSlot10Source().getData());
		}
		return cachedSlot10;
	}

	/**
	 * Backed by cachedSlot11, filled from getCachedSlot11Source() when null.
	 */
	public static CachedLookup getCachedSlot11() {
		if (cachedSlot11 == null) {
			cachedSlot11 = new LazyWrapper(ResourceProvider.getCachedSlot11Source().getData());
		}
		return cachedSlot11;
	}

	/**
	 * Backed by cachedSlot12, filled from getCachedSlot12Source() when null.
	 */
	public static CachedLookup getCachedSlot12() {
		if (cachedSlot12 == null) {
			cachedSlot12 = new LazyWrapper(ResourceProvider.getCachedSlot12Source().getData());
		}
		return cachedSlot12;
	}

	/**
	 * Backed by cachedSlot13, filled from getCachedSlot13Source() when null.
	 */
	public static CachedLookup getCachedSlot13() {
		if (cachedSlot13 == null) {
			cachedSlot13 = new LazyWrapper(ResourceProvider.getCachedSlot13Source().getData());
		}
		return cachedSlot13;
	}

	/**
	 * Backed by cachedSlot14, filled from getCachedSlot14Source() when null.
	 */
	public static CachedLookup getCachedSlot14() {
		if (cachedSlot14 == null) {
			cachedSlot14 = new LazyWrapper(ResourceProvider.getCachedSlot14Source().getData());
		}
		return cachedSlot14;
	}

	/**
	 * Backed by cachedSlot15, filled from getCachedSlot15Source() when null.
	 */
	public static CachedLookup getCachedSlot15() {
		if (cachedSlot15 == null) {
			cachedSlot15 = new LazyWrapper(ResourceProvider.getCachedSlot15Source().getData());
		}
		return cachedSlot15;
	}

	/**
	 * Backed by cachedSlot16, filled from getCachedSlot16Source() when null.
	 */
	public static CachedLookup getCachedSlot16() {
		if (cachedSlot16 == null) {
			cachedSlot16 = new LazyWrapper(ResourceProvider.getCachedSlot16Source().getData());
		}
		return cachedSlot16;
	}

	/**
	 * Backed by cachedSlot17, filled from getCachedSlot17Source() when null.
	 */
	public static CachedLookup getCachedSlot17() {
		if (cachedSlot17 == null) {
			cachedSlot17 = new LazyWrapper(ResourceProvider.getCachedSlot17Source().getData());
		}
		return cachedSlot17;
	}

	/**
	 * Backed by cachedSlot18, filled from getCachedSlot18Source() when null.
	 */
	public static CachedLookup getCachedSlot18() {
		if (cachedSlot18 == null) {
			cachedSlot18 = new LazyWrapper(ResourceProvider.getCachedSlot18Source().getData());
		}
		return cachedSlot18;
	}

	/**
	 * Backed by cachedSlot19, filled from getCachedSlot19Source() when null.
	 */
	public static CachedLookup getCachedSlot19() {
		if (cachedSlot19 == null) {
			cachedSlot19 = new LazyWrapper(ResourceProvider.getCachedSlot19Source().getData());
		}
		return cachedSlot19;
	}

	/**
	 * Backed by cachedSlot20, filled from getCachedSlot20Source() when null.
	 */
	public static CachedLookup getCachedSlot20() {
		if (cachedSlot20 == null) {
			cachedSlot20 = new LazyWrapper(ResourceProvider.getCachedSlot20Source().getData());
		}
		return cachedSlot20;
	}

	/**
	 * Backed by cachedSlot21, filled from getCachedSlot21Source() when null.
	 */
	public static CachedLookup getCachedSlot21() {
		if (cachedSlot21 == null) {
			cachedSlot21 = new LazyWrapper(ResourceProvider.getCachedSlot21Source().getData());
		}
		return cachedSlot21;
	}

	/**
	 * Backed by cachedSlot22, filled from getCachedSlot22Source() when null.
	 */
	public static CachedLookup getCachedSlot22() {
		if (cachedSlot22 == null) {
			cachedSlot22 = new LazyWrapper(ResourceProvider.getCachedSlot22Source().getData());
		}
		return cachedSlot22;
	}

	/**
	 * Backed by cachedSlot23, filled from getCachedSlot23Source() when null.
	 */
	public static CachedLookup getCachedSlot23() {
		if (cachedSlot23 == null) {
			cachedSlot23 = new LazyWrapper(ResourceProvider.getCachedSlot23Source().getData());
		}
		return cachedSlot23;
	}

	/**
	 * Backed by cachedSlot24, filled from getCachedSlot24Source() when null.
	 */
	public static CachedLookup getCachedSlot24() {
		if (cachedSlot24 == null) {
			cachedSlot24 = new LazyWrapper(ResourceProvider.getCachedSlot24Source().getData());
		}
		return cachedSlot24;
	}

	/**
	 * Backed by cachedSlot25, filled from getCachedSlot25Source() when null.
	 */
	public static CachedLookup getCachedSlot25() {
		if (cachedSlot25 == null) {
			cachedSlot25 = new LazyWrapper(ResourceProvider.getCachedSlot25Source().getData());
		}
		return cachedSlot25;
	}

	/**
	 * Backed by cachedSlot26, filled from getCachedSlot26Source() when null.
	 */
	public static CachedLookup getCachedSlot26() {
		if (cachedSlot26 == null) {
			cachedSlot26 = new LazyWrapper(ResourceProvider.getCachedSlot26Source().getData());
		}
		return cachedSlot26;
	}

	/**
	 * Backed by cachedSlot27, filled from getCachedSlot27Source() when null.
	 */
	public static CachedLookup getCachedSlot27() {
		if (cachedSlot27 == null) {
			cachedSlot27 = new LazyWrapper(ResourceProvider.getCachedSlot27Source().getData());
		}
		return cachedSlot27;
	}

	/**
	 * Backed by cachedSlot28, filled from getCachedSlot28Source() when null.
	 */
	public static CachedLookup getCachedSlot28() {
		if (cachedSlot28 == null) {
			cachedSlot28 = new LazyWrapper(ResourceProvider.getCachedSlot28Source().getData());
		}
		return cachedSlot28;
	}

	/**
	 * Backed by cachedSlot29, filled from getCachedSlot29Source() when null.
	 */
	public static CachedLookup getCachedSlot29() {
		if (cachedSlot29 == null) {
			cachedSlot29 = new LazyWrapper(ResourceProvider.getCachedSlot29Source().getData());
		}
		return cachedSlot29;
	}

	/**
	 * Backed by cachedSlot30, filled from getCachedSlot30Source() when null.
	 */
	public static CachedLookup getCachedSlot30() {
		if (cachedSlot30 == null) {
			cachedSlot30 = new LazyWrapper(ResourceProvider.getCachedSlot30Source().getData());
		}
		return cachedSlot30;
	}

	/**
	 * Backed by cachedSlot31, filled from getCachedSlot31Source() when null.
	 */
	public static CachedLookup getCachedSlot31() {
		if (cachedSlot31 == null) {
			cachedSlot31 = new LazyWrapper(ResourceProvider.getCachedSlot31Source().getData());
		}
		return cachedSlot31;
	}

	/**
	 * Backed by cachedSlot32, filled from getCachedSlot32Source() when null.
	 */
	public static CachedLookup getCachedSlot32() {
		if (cachedSlot32 == null) {
			cachedSlot32 = new LazyWrapper(ResourceProvider.getCachedSlot32Source().getData());
		}
		return cachedSlot32;
	}

	/**
	 * Backed by cachedSlot33, filled from getCachedSlot33Source() when null.
	 */
	public static CachedLookup getCachedSlot33() {
		if (cachedSlot33 == null) {
			cachedSlot33 = new LazyWrapper(ResourceProvider.getCachedSlot33Source().getData());
		}
		return cachedSlot33;
	}

	/**
	 * Backed by cachedSlot34, filled from getCachedSlot34Source() when null.
	 */
	public static CachedLookup getCachedSlot34() {
		if (cachedSlot34 == null) {
			cachedSlot34 = new LazyWrapper(ResourceProvider.getCachedSlot34Source().getData());
		}
		return cachedSlot34;
	}

	/**
	 * Backed by cachedSlot35, filled from getCachedSlot35Source() when null.
	 */
	public static CachedLookup getCachedSlot35() {
		if (cachedSlot35 == null) {
			cachedSlot35 = new LazyWrapper(ResourceProvider.getCachedSlot35Source().getData());
		}
		return cachedSlot35;
	}

	/**
	 * Backed by cachedSlot36, filled from getCachedSlot36Source() when null.
	 */
	public static CachedLookup getCachedSlot36() {
		if (cachedSlot36 == null) {
			cachedSlot36 = new LazyWrapper(ResourceProvider.getCachedSlot36Source().getData());
		}
		return cachedSlot36;
	}

	/**
	 * Backed by cachedSlot37, filled from getCachedSlot37Source() when null.
	 */
	public static CachedLookup getCachedSlot37() {
		if (cachedSlot37 == null) {
			cachedSlot37 = new LazyWrapper(ResourceProvider.getCachedSlot37Source().getData());
		}
		return cachedSlot37;
	}

	/**
	 * Backed by cachedSlot38, filled from getCachedSlot38Source() when null.
	 */
	public static CachedLookup getCachedSlot38() {
		if (cachedSlot38 == null) {
			cachedSlot38 = new LazyWrapper(ResourceProvider.getCachedSlot38Source().getData());
		}
		return cachedSlot38;
	}

	/**
	 * Backed by cachedSlot39, filled from getCachedSlot39Source() when null.
	 */
	public static CachedLookup getCachedSlot39() {
		if (cachedSlot39 == null) {
			cachedSlot39 = new LazyWrapper(ResourceProvider.getCachedSlot39Source().getData());
		}
		return cachedSlot39;
	}

	/**
	 * Backed by cachedSlot40, filled from getCachedSlot40Source() when null.
	 */
	public static CachedLookup getCachedSlot40() {
		if (cachedSlot40 == null) {
			cachedSlot40 = new LazyWrapper(ResourceProvider.getCachedSlot40Source().getData());
		}
		return cachedSlot40;
	}

	/**
	 * Backed by cachedSlot41, filled from getCachedSlot41Source() when null.
	 */
	public static CachedLookup getCachedSlot41() {
		if (cachedSlot41 == null) {
			cachedSlot41 = new LazyWrapper(ResourceProvider.getCachedSlot41Source().getData());
		}
		return cachedSlot41;
	}

	/**
	 * Backed by cachedSlot42, filled from getCachedSlot42Source() when null.
	 */
	public static CachedLookup getCachedSlot42() {
		if (cachedSlot42 == null) {
			cachedSlot42 = new LazyWrapper(ResourceProvider.getCachedSlot42Source().getData());
		}
		return cachedSlot42;
	}

	/**
	 * Backed by cachedSlot43, filled from getCachedSlot43Source() when null.
	 */
	public static CachedLookup getCachedSlot43() {
		if (cachedSlot43 == null) {
			cachedSlot43 = new LazyWrapper(ResourceProvider.getCachedSlot43Source().getData());
		}
		return cachedSlot43;
	}

	/**
	 * Backed by cachedSlot44, filled from getCachedSlot44Source() when null.
	 */
	public static CachedLookup getCachedSlot44() {
		if (cachedSlot44 == null) {
			cachedSlot44 = new LazyWrapper(ResourceProvider.getCachedSlot44Source().getData());
		}
		return cachedSlot44;
	}

	/**
	 * Backed by cachedSlot45, filled from getCachedSlot45Source() when null.
	 */
	public static CachedLookup getCachedSlot45() {
		if (cachedSlot45 == null) {
			cachedSlot45 = new LazyWrapper(ResourceProvider.getCachedSlot45Source().getData());
		}
		return cachedSlot45;
	}

	/**
	 * Backed by cachedSlot46, filled from getCachedSlot46Source() when null.
	 */
	public static CachedLookup getCachedSlot46() {
		if (cachedSlot46 == null) {
			cachedSlot46 = new LazyWrapper(ResourceProvider.getCachedSlot46Source().getData());
		}
		return cachedSlot46;
	}

	/**
	 * Backed by cachedSlot47, filled from getCachedSlot47Source() when null.
	 */
	public static CachedLookup getCachedSlot47() {
		if (cachedSlot47 == null) {
			cachedSlot47 = new LazyWrapper(ResourceProvider.getCachedSlot47Source().getData());
		}
		return cachedSlot47;
	}

	/**
	 * Backed by cachedSlot48, filled from getCachedSlot48Source() when null.
	 */
	public static CachedLookup getCachedSlot48() {
		if (cachedSlot48 == null) {
			cachedSlot48 = new LazyWrapper(ResourceProvider.getCachedSlot48Source().getData());
		}
		return cachedSlot48;
	}

	/**
	 * Backed by cachedSlot49, filled from getCachedSlot49Source() when null.
	 */
	public static CachedLookup getCachedSlot49() {
		if (cachedSlot49 == null) {
			cachedSlot49 = new LazyWrapper(ResourceProvider.getCachedSlot49Source().getData());
		}
		return cachedSlot49;
	}

	/**
	 * Backed by cachedSlot50, filled from getCachedSlot50Source() when null.
	 */
	public static CachedLookup getCachedSlot50() {
		if (cachedSlot50 == null) {
			cachedSlot50 = new LazyWrapper(ResourceProvider.getCachedSlot50Source().getData());
		}
		return cachedSlot50;
	}

	/**
	 * Backed by cachedSlot51, filled from getCachedSlot51Source() when null.
	 */
	public static CachedLookup getCachedSlot51() {
		if (cachedSlot51 == null) {
			cachedSlot51 = new LazyWrapper(ResourceProvider.getCachedSlot51Source().getData());
		}
		return cachedSlot51;
	}

	/**
	 * Backed by cachedSlot52, filled from getCachedSlot52Source() when null.
	 */
	public static CachedLookup getCachedSlot52() {
		if (cachedSlot52 == null) {
			cachedSlot52 = new LazyWrapper(ResourceProvider.getCachedSlot52Source().getData());
		}
		return cachedSlot52;
	}

	/**
	 * Backed by cachedSlot53, filled from getCachedSlot53Source() when null.
	 */
	public static CachedLookup getCachedSlot53() {
		if (cachedSlot53 == null) {
			cachedSlot53 = new LazyWrapper(ResourceProvider.getCachedSlot53Source().getData());
		}
		return cachedSlot53;
	}

	/**
	 * Backed by cachedSlot54, filled from getCachedSlot54Source() when null.
	 */
	public static CachedLookup getCachedSlot54() {
		if (cachedSlot54 == null) {
			cachedSlot54 = new LazyWrapper(ResourceProvider.getCachedSlot54Source().getData());
		}
		return cachedSlot54;
	}

	/**
	 * Backed by cachedSlot55, filled from getCachedSlot55Source() when null.
	 */
	public static CachedLookup getCachedSlot55() {
		if (cachedSlot55 == null) {
			cachedSlot55 = new LazyWrapper(ResourceProvider.getCachedSlot55Source().getData());
		}
		return cachedSlot55;
	}

	/**
	 * Backed by cachedSlot56, filled from getCachedSlot56Source() when null.
	 */
	public static CachedLookup getCachedSlot56() {
		if (cachedSlot56 == null) {
			cachedSlot56 = new LazyWrapper(ResourceProvider.getCachedSlot56Source().getData());
		}
		return cachedSlot56;
	}

	/**
	 * Backed by cachedSlot57, filled from getCachedSlot57Source() when null.
	 */
	public static CachedLookup getCachedSlot57() {
		if (cachedSlot57 == null) {
			cachedSlot57 = new LazyWrapper(ResourceProvider.getCachedSlot57Source().getData());
		}
		return cachedSlot57;
	}

	/**
	 * Backed by cachedSlot58, filled from getCachedSlot58Source() when null.
	 */
	public static CachedLookup getCachedSlot58() {
		if (cachedSlot58 == null) {
			cachedSlot58 = new LazyWrapper(ResourceProvider.getCachedSlot58Source().getData());
		}
		return cachedSlot58;
	}

	/**
	 * Backed by cachedSlot59, filled from getCachedSlot59Source() when null.
	 */
	public static CachedLookup getCachedSlot59() {
		if (cachedSlot59 == null) {
			cachedSlot59 = new LazyWrapper(ResourceProvider.getCachedSlot59Source().getData());
		}
		return cachedSlot59;
	}

	/**
	 * Backed by cachedSlot60, filled from getCachedSlot60Source() when null.
	 */
	public static CachedLookup getCachedSlot60() {
		if (cachedSlot60 == null) {
			cachedSlot60 = new LazyWrapper(ResourceProvider.getCachedSlot60Source().getData());
		}
		return cachedSlot60;
	}

	/**
	 * Backed by cachedSlot61, filled from getCachedSlot61Source() when null.
	 */
	public static CachedLookup getCachedSlot61() {
		if (cachedSlot61 == null) {
			cachedSlot61 = new LazyWrapper(ResourceProvider.getCachedSlot61Source().getData());
		}
		return cachedSlot61;
	}

	/**
	 * Backed by cachedSlot62, filled from getCachedSlot62Source() when null.
	 */
	public static CachedLookup getCachedSlot62() {
		if (cachedSlot62 == null) {
			cachedSlot62 = new LazyWrapper(ResourceProvider.getCachedSlot62Source().getData());
		}
		return cachedSlot62;
	}

	/**
	 * Backed by cachedSlot63, filled from getCachedSlot63Source() when null.
	 */
	public static CachedLookup getCachedSlot63() {
		if (cachedSlot63 == null) {
			cachedSlot63 = new LazyWrapper(ResourceProvider.getCachedSlot63Source().getData());
		}
		return cachedSlot63;
	}

	/**
	 * Backed by cachedSlot64, filled from getCachedSlot64Source() when null.
	 */
	public static CachedLookup getCachedSlot64() {
		if (cachedSlot64 == null) {
			cachedSlot64 = new LazyWrapper(ResourceProvider.getCachedSlot64Source().getData());
		}
		return cachedSlot64;
	}

	/**
	 * Backed by cachedSlot65, filled from getCachedSlot65Source() when null.
	 */
	public static CachedLookup getCachedSlot65() {
		if (cachedSlot65 == null) {
			cachedSlot65 = new LazyWrapper(ResourceProvider.getCachedSlot65Source().getData());
		}
		return cachedSlot65;
	}

	/**
	 * Backed by cachedSlot66, filled from getCachedSlot66Source() when null.
	 */
	public static CachedLookup getCachedSlot66() {
		if (cachedSlot66 == null) {
			cachedSlot66 = new LazyWrapper(ResourceProvider.getCachedSlot66Source().getData());
		}
		return cachedSlot66;
	}

	/**
	 * Backed by cachedSlot67, filled from getCachedSlot67Source() when null.
	 */
	public static CachedLookup getCachedSlot67() {
		if (cachedSlot67 == null) {
			cachedSlot67 = new LazyWrapper(ResourceProvider.getCachedSlot67Source().getData());
		}
		return cachedSlot67;
	}

	/**
	 * Backed by cachedSlot68, filled from getCachedSlot68Source() when null.
	 */
	public static CachedLookup getCachedSlot68() {
		if (cachedSlot68 == null) {
			cachedSlot68 = new LazyWrapper(ResourceProvider.getCachedSlot68Source().getData());
		}
		return cachedSlot68;
	}

	/**
	 * Backed by cachedSlot69, filled from getCachedSlot69Source() when null.
	 */
	public static CachedLookup getCachedSlot69() {
		if (cachedSlot69 == null) {
			cachedSlot69 = new LazyWrapper(ResourceProvider.getCachedSlot69Source().getData());
		}
		return cachedSlot69;
	}

	/**
	 * Backed by cachedSlot70, filled from getCachedSlot70Source() when null.
	 */
	public static CachedLookup getCachedSlot70() {
		if (cachedSlot70 == null) {
			cachedSlot70 = new LazyWrapper(ResourceProvider.getCachedSlot70Source().getData());
		}
		return cachedSlot70;
	}

	/**
	 * Backed by cachedSlot71, filled from getCachedSlot71Source() when null.
	 */
	public static CachedLookup getCachedSlot71() {
		if (cachedSlot71 == null) {
			cachedSlot71 = new LazyWrapper(ResourceProvider.getCachedSlot71Source().getData());
		}
		return cachedSlot71;
	}

	/**
	 * Backed by cachedSlot72, filled from getCachedSlot72Source() when null.
	 */
	public static CachedLookup getCachedSlot72() {
		if (cachedSlot72 == null) {
			cachedSlot72 = new LazyWrapper(ResourceProvider.getCachedSlot72Source().getData());
		}
		return cachedSlot72;
	}

	/**
	 * Backed by cachedSlot73, filled from getCachedSlot73Source() when null.
	 */
	public static CachedLookup getCachedSlot73() {
		if (cachedSlot73 == null) {
			cachedSlot73 = new LazyWrapper(ResourceProvider.getCachedSlot73Source().getData());
		}
		return cachedSlot73;
	}

	/**
	 * Backed by cachedSlot74, filled from getCachedSlot74Source() when null.
	 */
	public static CachedLookup getCachedSlot74() {
		if (cachedSlot74 == null) {
			cachedSlot74 = new LazyWrapper(ResourceProvider.getCachedSlot74Source().getData());
		}
		return cachedSlot74;
	}

	/**
	 * Backed by cachedSlot75, filled from getCachedSlot75Source() when null.
	 */
	public static CachedLookup getCachedSlot75() {
		if (cachedSlot75 == null) {
			cachedSlot75 = new LazyWrapper(ResourceProvider.getCachedSlot75Source().getData());
		}
		return cachedSlot75;
	}

	/**
	 * Backed by cachedSlot76, filled from getCachedSlot76Source() when null.
	 */
	public static CachedLookup getCachedSlot76() {
		if (cachedSlot76 == null) {
			cachedSlot76 = new LazyWrapper(ResourceProvider.getCachedSlot76Source().getData());
		}
		return cachedSlot76;
	}

	/**
	 * Backed by cachedSlot77, filled from getCachedSlot77Source() when null.
	 */
	public static CachedLookup getCachedSlot77() {
		if (cachedSlot77 == null) {
			cachedSlot77 = new LazyWrapper(ResourceProvider.getCachedSlot77Source().getData());
		}
		return cachedSlot77;
	}

	/**
	 * Backed by cachedSlot78, filled from getCachedSlot78Source() when null.
	 */
	public static CachedLookup getCachedSlot78() {
		if (cachedSlot78 == null) {
			cachedSlot78 = new LazyWrapper(ResourceProvider.getCachedSlot78Source().getData());
		}
		return cachedSlot78;
	}

	/**
	 * Backed by cachedSlot79, filled from getCachedSlot79Source() when null.
	 */
	public static CachedLookup getCachedSlot79() {
		if (cachedSlot79 == null) {
			cachedSlot79 = new LazyWrapper(ResourceProvider.getCachedSlot79Source().getData());
		}
		return cachedSlot79;
	}

	/**
	 * Backed by cachedSlot80, filled from getCachedSlot80Source() when null.
	 */
	public static CachedLookup getCachedSlot80() {
		if (cachedSlot80 == null) {
			cachedSlot80 = new LazyWrapper(ResourceProvider.getCachedSlot80Source().getData());
		}
		return cachedSlot80;
	}

	/**
	 * Backed by cachedSlot81, filled from getCachedSlot81Source() when null.
	 */
	public static CachedLookup getCachedSlot81() {
		if (cachedSlot81 == null) {
			cachedSlot81 = new LazyWrapper(ResourceProvider.getCachedSlot81Source().getData());
		}
		return cachedSlot81;
	}

	/**
	 * Backed by cachedSlot82, filled from getCachedSlot82Source() when null.
	 */
	public static CachedLookup getCachedSlot82() {
		if (cachedSlot82 == null) {
			cachedSlot82 = new LazyWrapper(ResourceProvider.getCachedSlot82Source().getData());
		}
		return cachedSlot82;
	}

	/**
	 * Backed by cachedSlot83, filled from getCachedSlot83Source() when null.
	 */
	public static CachedLookup getCachedSlot83() {
		if (cachedSlot83 == null) {
			cachedSlot83 = new LazyWrapper(ResourceProvider.getCachedSlot83Source().getData());
		}
		return cachedSlot83;
	}

	/**
	 * Backed by cachedSlot84, filled from getCachedSlot84Source() when null.
	 */
	public static CachedLookup getCachedSlot84() {
		if (cachedSlot84 == null) {
			cachedSlot84 = new LazyWrapper(ResourceProvider.getCachedSlot84Source().getData());
		}
		return cachedSlot84;
	}

	/**
	 * Backed by cachedSlot85, filled from getCachedSlot85Source() when null.
	 */
	public static CachedLookup getCachedSlot85() {
		if (cachedSlot85 == null) {
			cachedSlot85 = new LazyWrapper(ResourceProvider.getCachedSlot85Source().getData());
		}
		return cachedSlot85;
	}

	/**
	 * Backed by cachedSlot86, filled from getCachedSlot86Source() when null.
	 */
	public static CachedLookup getCachedSlot86() {
		if (cachedSlot86 == null) {
			cachedSlot86 = new LazyWrapper(ResourceProvider.getCachedSlot86Source().getData());
		}
		return cachedSlot86;
	}

	/**
	 * Backed by cachedSlot87, filled from getCachedSlot87Source() when null.
	 */
	public static CachedLookup getCachedSlot87() {
		if (cachedSlot87 == null) {
			cachedSlot87 = new LazyWrapper(ResourceProvider.getCachedSlot87Source().getData());
		}
		return cachedSlot87;
	}

	/**
	 * Backed by cachedSlot88, filled from getCachedSlot88Source() when null.
	 */
	public static CachedLookup getCachedSlot88() {
		if (cachedSlot88 == null) {
			cachedSlot88 = new LazyWrapper(ResourceProvider.getCachedSlot88Source().getData());
		}
		return cachedSlot88;
	}

	/**
	 * Backed by cachedSlot89, filled from getCachedSlot89Source() when null.
	 */
	public static CachedLookup getCachedSlot89() {
		if (cachedSlot89 == null) {
			cachedSlot89 = new LazyWrapper(ResourceProvider.getCachedSlot89Source().getData());
		}
		return cachedSlot89;
	}

	/**
	 * Backed by cachedSlot90, filled from getCachedSlot90Source() when null.
	 */
	public static CachedLookup getCachedSlot90() {
		if (cachedSlot90 == null) {
			cachedSlot90 = new LazyWrapper(ResourceProvider.getCachedSlot90Source().getData());
		}
		return cachedSlot90;
	}

	/**
	 * Backed by cachedSlot91, filled from getCachedSlot91Source() when null.
	 */
	public static CachedLookup getCachedSlot91() {
		if (cachedSlot91 == null) {
			cachedSlot91 = new LazyWrapper(ResourceProvider.getCachedSlot91Source().getData());
		}
		return cachedSlot91;
	}

	/**
	 * Backed by cachedSlot92, filled from getCachedSlot92Source() when null.
	 */
	public static CachedLookup getCachedSlot92() {
		if (cachedSlot92 == null) {
			cachedSlot92 = new LazyWrapper(ResourceProvider.getCachedSlot92Source().getData());
		}
		return cachedSlot92;
	}

	/**
	 * Backed by cachedSlot93, filled from getCachedSlot93Source() when null.
	 */
	public static CachedLookup getCachedSlot93() {
		if (cachedSlot93 == null) {
			cachedSlot93 = new LazyWrapper(ResourceProvider.getCachedSlot93Source().getData());
		}
		return cachedSlot93;
	}

	/**
	 * Backed by cachedSlot94, filled from getCachedSlot94Source() when null.
	 */
	public static CachedLookup getCachedSlot94() {
		if (cachedSlot94 == null) {
			cachedSlot94 = new LazyWrapper(ResourceProvider.getCachedSlot94Source().getData());
		}
		return cachedSlot94;
	}

	/**
	 * Backed by cachedSlot95, filled from getCachedSlot95Source() when null.
	 */
	public static CachedLookup getCachedSlot95() {
		if (cachedSlot95 == null) {
			cachedSlot95 = new LazyWrapper(ResourceProvider.getCachedSlot95Source().getData());
		}
		return cachedSlot95;
	}

	/**
	 * Backed by cachedSlot96, filled from getCachedSlot96Source() when null.
	 */
	public static CachedLookup getCachedSlot96() {
		if (cachedSlot96 == null) {
			cachedSlot96 = new LazyWrapper(ResourceProvider.getCachedSlot96Source().getData());
		}
		return cachedSlot96;
	}

	/**
	 * Backed by cachedSlot97, filled from getCachedSlot97Source() when null.
	 */
	public static CachedLookup getCachedSlot97() {
		if (cachedSlot97 == null) {
			cachedSlot97 = new LazyWrapper(ResourceProvider.getCachedSlot97Source().getData());
		}
		return cachedSlot97;
	}

	/**
	 * Backed by cachedSlot98, filled from getCachedSlot98Source() when null.
	 */
	public static CachedLookup getCachedSlot98() {
		if (cachedSlot98 == null) {
			cachedSlot98 = new LazyWrapper(ResourceProvider.getCachedSlot98Source().getData());
		}
		return cachedSlot98;
	}

	/**
	 * Backed by cachedSlot99, filled from getCachedSlot99Source() when null.
	 */
	public static CachedLookup getCachedSlot99() {
		if (cachedSlot99 == null) {
			cachedSlot99 = new LazyWrapper(ResourceProvider.getCachedSlot99Source().getData());
		}
		return cachedSlot99;
	}

	/**
	 * Backed by cachedSlot100, filled from getCachedSlot100Source() when null.
	 */
	public static CachedLookup getCachedSlot100() {
		if (cachedSlot100 == null) {
			cachedSlot100 = new LazyWrapper(ResourceProvider.getCachedSlot100Source().getData());
		}
		return cachedSlot100;
	}

	/**
	 * Backed by cachedSlot101, filled from getCachedSlot101Source() when null.
	 */
	public static CachedLookup getCachedSlot101() {
		if (cachedSlot101 == null) {
			cachedSlot101 = new LazyWrapper(ResourceProvider.getCachedSlot101Source().getData());
		}
		return cachedSlot101;
	}

	/**
	 * Backed by cachedSlot102, filled from getCachedSlot102Source() when null.
	 */
	public static CachedLookup getCachedSlot102() {
		if (cachedSlot102 == null) {
			cachedSlot102 = new LazyWrapper(ResourceProvider.getCachedSlot102Source().getData());
		}
		return cachedSlot102;
	}

	/**
	 * Backed by cachedSlot103, filled from getCachedSlot103Source() when null.
	 */
	public static CachedLookup getCachedSlot103() {
		if (cachedSlot103 == null) {
			cachedSlot103 = new LazyWrapper(ResourceProvider.getCachedSlot103Source().getData());
		}
		return cachedSlot103;
	}

	/**
	 * Backed by cachedSlot104, filled from getCachedSlot104Source() when null.
	 */
	public static CachedLookup getCachedSlot104() {
		if (cachedSlot104 == null) {
			cachedSlot104 = new LazyWrapper(ResourceProvider.getCachedSlot104Source().getData());
		}
		return cachedSlot104;
	}

	/**
	 * Backed by cachedSlot105, filled from getCachedSlot105Source() when null.
	 */
	public static CachedLookup getCachedSlot105() {
		if (cachedSlot105 == null) {
			cachedSlot105 = new LazyWrapper(ResourceProvider.getCachedSlot105Source().getData());
		}
		return cachedSlot105;
	}

	/**
	 * Backed by cachedSlot106, filled from getCachedSlot106Source() when null.
	 */
	public static CachedLookup getCachedSlot106() {
		if (cachedSlot106 == null) {
			cachedSlot106 = new LazyWrapper(ResourceProvider.getCachedSlot106Source().getData());
		}
		return cachedSlot106;
	}

	/**
	 * Backed by cachedSlot107, filled from getCachedSlot107Source() when null.
	 */
	public static CachedLookup getCachedSlot107() {
		if (cachedSlot107 == null) {
			cachedSlot107 = new LazyWrapper(ResourceProvider.getCachedSlot107Source().getData());
		}
		return cachedSlot107;
	}

	/**
	 * Backed by cachedSlot108, filled from getCachedSlot108Source() when null.
	 */
	public static CachedLookup getCachedSlot108() {
		if (cachedSlot108 == null) {
			cachedSlot108 = new LazyWrapper(ResourceProvider.getCachedSlot108Source().getData());
		}
		return cachedSlot108;
	}

	/**
	 * Backed by cachedSlot109, filled from getCachedSlot109Source() when null.
	 */
	public static CachedLookup getCachedSlot109() {
		if (cachedSlot109 == null) {
			cachedSlot109 = new LazyWrapper(ResourceProvider.getCachedSlot109Source().getData());
		}
		return cachedSlot109;
	}

	/**
	 * Backed by cachedSlot110, filled from getCachedSlot110Source() when null.
	 */
	public static CachedLookup getCachedSlot110() {
		if (cachedSlot110 == null) {
			cachedSlot110 = new LazyWrapper(ResourceProvider.getCachedSlot110Source().getData());
		}
		return cachedSlot110;
	}

	/**
	 * Backed by cachedSlot111, filled from getCachedSlot111Source() when null.
	 */
	public static CachedLookup getCachedSlot111() {
		if (cachedSlot111 == null) {
			cachedSlot111 = new LazyWrapper(ResourceProvider.getCachedSlot111Source().getData());
		}
		return cachedSlot111;
	}

	/**
	 * Backed by cachedSlot112, filled from getCachedSlot112Source() when null.
	 */
	public static CachedLookup getCachedSlot112() {
		if (cachedSlot112 == null) {
			cachedSlot112 = new LazyWrapper(ResourceProvider.getCachedSlot112Source().getData());
		}
		return cachedSlot112;
	}

	/**
	 * Backed by cachedSlot113, filled from getCachedSlot113Source() when null.
	 */
	public static CachedLookup getCachedSlot113() {
		if (cachedSlot113 == null) {
			cachedSlot113 = new LazyWrapper(ResourceProvider.getCachedSlot113Source().getData());
		}
		return cachedSlot113;
	}

	/**
	 * Backed by cachedSlot114, filled from getCachedSlot114Source() when null.
	 */
	public static CachedLookup getCachedSlot114() {
		if (cachedSlot114 == null) {
			cachedSlot114 = new LazyWrapper(ResourceProvider.getCachedSlot114Source().getData());
		}
		return cachedSlot114;
	}

	/**
	 * Backed by cachedSlot115, filled from getCachedSlot115Source() when null.
	 */
	public static CachedLookup getCachedSlot115() {
		if (cachedSlot115 == null) {
			cachedSlot115 = new LazyWrapper(ResourceProvider.getCachedSlot115Source().getData());
		}
		return cachedSlot115;
	}

	/**
	 * Backed by cachedSlot116, filled from getCachedSlot116Source() when null.
	 */
	public static CachedLookup getCachedSlot116() {
		if (cachedSlot116 == null) {
			cachedSlot116 = new LazyWrapper(ResourceProvider.getCachedSlot116Source().getData());
		}
		return cachedSlot116;
	}

	/**
	 * Backed by cachedSlot117, filled from getCachedSlot117Source() when null.
	 */
	public static CachedLookup getCachedSlot117() {
		if (cachedSlot117 == null) {
			cachedSlot117 = new LazyWrapper(ResourceProvider.getCachedSlot117Source().getData());
		}
		return cachedSlot117;
	}

	/**
	 * Backed by cachedSlot118, filled from getCachedSlot118Source() when null.
	 */
	public static CachedLookup getCachedSlot118() {
		if (cachedSlot118 == null) {
			cachedSlot118 = new LazyWrapper(ResourceProvider.getCachedSlot118Source().getData());
		}
		return cachedSlot118;
	}

	/**
	 * Backed by cachedSlot119, filled from getCachedSlot119Source() when null.
	 */
	public static CachedLookup getCachedSlot119() {
		if (cachedSlot119 == null) {
			cachedSlot119 = new LazyWrapper(ResourceProvider.getCachedSlot119Source().getData());
		}
		return cachedSlot119;
	}

	/**
	 * Backed by cachedSlot120, filled from getCachedSlot120Source() when null.
	 */
	public static CachedLookup getCachedSlot120() {
		if (cachedSlot120 == null) {
			cachedSlot120 = new LazyWrapper(ResourceProvider.getCachedSlot120Source().getData());
		}
		return cachedSlot120;
	}

	/**
	 * Backed by cachedSlot121, filled from getCachedSlot121Source() when null.
	 */
	public static CachedLookup getCachedSlot121() {
		if (cachedSlot121 == null) {
			cachedSlot121 = new LazyWrapper(ResourceProvider.getCachedSlot121Source().getData());
		}
		return cachedSlot121;
	}

	/**
	 * Backed by cachedSlot122, filled from getCachedSlot122Source() when null.
	 */
	public static CachedLookup getCachedSlot122() {
		if (cachedSlot122 == null) {
			cachedSlot122 = new LazyWrapper(ResourceProvider.getCachedSlot122Source().getData());
		}
		return cachedSlot122;
	}

	/**
	 * Backed by DxfEntityContext; built once from getDxfEntityContextSource() data, then reused.
	 */
	public static CachedLookup getDxfEntityContext() {
		// Same rule as every other getter: a constructor or provider failure leaves
		// DxfEntityContext null, so the next call retries the build.
		if (DxfEntityContext == null) {
			DxfEntityContext = new LazyWrapper(ResourceProvider.getDxfEntityContextSource().getData());
		}
		return DxfEntityContext;
	}

	/**
	 * Backed by cachedSlot124, filled from getCachedSlot124Source() when null.
	 */
	public static CachedLookup getCachedSlot124() {
		if (cachedSlot124 == null) {
			cachedSlot124 = new LazyWrapper(ResourceProvider.getCachedSlot124Source().getData());
		}
		return cachedSlot124;
	}

	/**
	 * Backed by cachedSlot125, filled from getCachedSlot125Source() when null.
	 */
	public static CachedLookup getCachedSlot125() {
		if (cachedSlot125 == null) {
			cachedSlot125 = new LazyWrapper(ResourceProvider.getCachedSlot125Source().getData());
		}
		return cachedSlot125;
	}

	/**
	 * Backed by cachedSlot126, filled from getCachedSlot126Source() when null.
	 */
	public static CachedLookup getCachedSlot126() {
		if (cachedSlot126 == null) {
			cachedSlot126 = new LazyWrapper(ResourceProvider.getCachedSlot126Source().getData());
		}
		return cachedSlot126;
	}

	/**
	 * Backed by cachedSlot127, filled from getCachedSlot127Source() when null.
	 */
	public static CachedLookup getCachedSlot127() {
		if (cachedSlot127 == null) {
			cachedSlot127 = new LazyWrapper(ResourceProvider.getCachedSlot127Source().getData());
		}
		return cachedSlot127;
	}

	/**
	 * Backed by cachedSlot128, filled from getCachedSlot128Source() when null.
	 */
	public static CachedLookup getCachedSlot128() {
		if (cachedSlot128 == null) {
			cachedSlot128 = new LazyWrapper(ResourceProvider.getCachedSlot128Source().getData());
		}
		return cachedSlot128;
	}

	/**
	 * Backed by cachedSlot129, filled from getCachedSlot129Source() when null.
	 */
	public static CachedLookup getCachedSlot129() {
		if (cachedSlot129 == null) {
			cachedSlot129 = new LazyWrapper(ResourceProvider.getCachedSlot129Source().getData());
		}
		return cachedSlot129;
	}

	/**
	 * Backed by cachedSlot130, filled from getCachedSlot130Source() when null.
	 */
	public static CachedLookup getCachedSlot130() {
		if (cachedSlot130 == null) {
			cachedSlot130 = new LazyWrapper(ResourceProvider.getCachedSlot130Source().getData());
		}
		return cachedSlot130;
	}

	/**
	 * Backed by cachedSlot131, filled from getCachedSlot131Source() when null.
	 */
	public static CachedLookup getCachedSlot131() {
		if (cachedSlot131 == null) {
			cachedSlot131 = new LazyWrapper(ResourceProvider.getCachedSlot131Source().getData());
		}
		return cachedSlot131;
	}

	/**
	 * Backed by cachedSlot132, filled from getCachedSlot132Source() when null.
	 */
	public static CachedLookup getCachedSlot132() {
		if (cachedSlot132 == null) {
			cachedSlot132 = new LazyWrapper(ResourceProvider.getCachedSlot132Source().getData());
		}
		return cachedSlot132;
	}

	/**
	 * Backed by cachedSlot133, filled from getCachedSlot133Source() when null.
	 */
	public static CachedLookup getCachedSlot133() {
		if (cachedSlot133 == null) {
			cachedSlot133 = new LazyWrapper(ResourceProvider.getCachedSlot133Source().getData());
		}
		return cachedSlot133;
	}

	/**
	 * Backed by cachedSlot134, filled from getCachedSlot134Source() when null.
	 */
	public static CachedLookup getCachedSlot134() {
		if (cachedSlot134 == null) {
			cachedSlot134 = new LazyWrapper(ResourceProvider.getCachedSlot134Source().getData());
		}
		return cachedSlot134;
	}

	/**
	 * Backed by cachedSlot135, filled from getCachedSlot135Source() when null.
	 */
	public static CachedLookup getCachedSlot135() {
		if (cachedSlot135 == null) {
			cachedSlot135 = new LazyWrapper(ResourceProvider.getCachedSlot135Source().getData());
		}
		return cachedSlot135;
	}

	/**
	 * Backed by cachedSlot136, filled from getCachedSlot136Source() when null.
	 */
	public static CachedLookup getCachedSlot136() {
		if (cachedSlot136 == null) {
			cachedSlot136 = new LazyWrapper(ResourceProvider.getCachedSlot136Source().getData());
		}
		return cachedSlot136;
	}

	/**
	 * Backed by cachedSlot137, filled from getCachedSlot137Source() when null.
	 */
	public static CachedLookup getCachedSlot137() {
		if (cachedSlot137 == null) {
			cachedSlot137 = new LazyWrapper(ResourceProvider.getCachedSlot137Source().getData());
		}
		return cachedSlot137;
	}

	/**
	 * Backed by cachedSlot138, filled from getCachedSlot138Source() when null.
	 */
	public static CachedLookup getCachedSlot138() {
		if (cachedSlot138 == null) {
			cachedSlot138 = new LazyWrapper(ResourceProvider.getCachedSlot138Source().getData());
		}
		return cachedSlot138;
	}

	/**
	 * Backed by cachedSlot139, filled from getCachedSlot139Source() when null.
	 */
	public static CachedLookup getCachedSlot139() {
		if (cachedSlot139 == null) {
			cachedSlot139 = new LazyWrapper(ResourceProvider.getCachedSlot139Source().getData());
		}
		return cachedSlot139;
	}

	/**
	 * Backed by cachedSlot140, filled from getCachedSlot140Source() when null.
	 */
	public static CachedLookup getCachedSlot140() {
		if (cachedSlot140 == null) {
			cachedSlot140 = new LazyWrapper(ResourceProvider.getCachedSlot140Source().getData());
		}
		return cachedSlot140;
	}

	/**
	 * Backed by cachedSlot141, the last field declared, filled from getCachedSlot141Source() when
	 * null.
	 */
	public static CachedLookup getCachedSlot141() {
		if (cachedSlot141 == null) {
			cachedSlot141 = new LazyWrapper(ResourceProvider.getCachedSlot141Source().getData());
		}
		// The field is returned rather than the freshly built local value, so first and later
		// calls take the same path to the result.
		return cachedSlot141;
	}
}
