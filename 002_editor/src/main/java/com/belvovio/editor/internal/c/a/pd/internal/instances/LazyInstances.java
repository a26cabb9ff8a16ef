/*
 * Hands out one cached SharedInstance per numbered slot, building each the first time its getter
 * is called and keeping it in a private static field afterwards. Getter N reads field N, and only
 * while that field is still null does it ask InstanceSources.sourceN() for a value, wrap it in a
 * new SharedInstance, set the new object's modifiable flag to false and store it. The static
 * fields are the only state, and nothing in this class clears a field once it holds an object.
 * Slots are independent, so getters may be called in any order and asking for one slot never
 * builds another.
 */
package com.belvovio.editor.internal.c.a.pd.internal.instances;

/**
 * Shared instances created on first use, each built from the matching source
 * and marked as not modifiable.
 */
public final class LazyInstances {
	/**
	 * The private constructor stops anyone creating a holder object. Every field and getter is
	 * static, so an instance would carry no state of its own and all access goes through the
	 * class.
	 */
	private LazyInstances() {
	}

	/**
	 * Field N is read and written only by getInstanceN. While it is null the slot has not been
	 * built yet, or every attempt so far threw before the assignment completed.
	 */
	private static SharedInstance instance1;
	/**
	 * These fields have no initializer, so each starts as null when the class is initialized,
	 * which is exactly the unbuilt state the getters test for.
	 */
	private static SharedInstance instance2;
	private static SharedInstance instance3;
	private static SharedInstance instance4;
	private static SharedInstance instance5;
	private static SharedInstance instance6;
	private static SharedInstance instance7;
	private static SharedInstance instance8;
	private static SharedInstance instance9;
	private static SharedInstance instance10;
	private static SharedInstance instance11;
	private static SharedInstance instance12;
	private static SharedInstance instance13;
	private static SharedInstance instance14;
	private static SharedInstance instance15;
	private static SharedInstance instance16;
	private static SharedInstance instance17;
	private static SharedInstance instance18;
	private static SharedInstance instance19;
	private static SharedInstance instance20;
	private static SharedInstance instance21;
	private static SharedInstance instance22;
	private static SharedInstance instance23;
	private static SharedInstance instance24;
	private static SharedInstance instance25;
	private static SharedInstance instance26;
	private static SharedInstance instance27;
	private static SharedInstance instance28;
	private static SharedInstance instance29;
	private static SharedInstance instance30;
	private static SharedInstance instance31;
	private static SharedInstance instance32;
	private static SharedInstance instance33;
	private static SharedInstance instance34;
	private static SharedInstance instance35;
	private static SharedInstance instance36;
	private static SharedInstance instance37;
	private static SharedInstance instance38;
	private static SharedInstance instance39;
	private static SharedInstance instance40;
	private static SharedInstance instance41;
	private static SharedInstance instance42;
	private static SharedInstance instance43;
	private static SharedInstance instance44;
	private static SharedInstance instance45;
	private static SharedInstance instance46;
	private static SharedInstance instance47;
	private static SharedInstance instance48;
	private static SharedInstance instance49;
	private static SharedInstance instance50;
	private static SharedInstance instance51;
	private static SharedInstance instance52;
	private static SharedInstance instance53;
	private static SharedInstance instance54;
	private static SharedInstance instance55;
	private static SharedInstance instance56;
	private static SharedInstance instance57;
	private static SharedInstance instance58;
	private static SharedInstance instance59;
	private static SharedInstance instance60;
	private static SharedInstance instance61;
	private static SharedInstance instance62;
	private static SharedInstance instance63;
	private static SharedInstance instance64;
	private static SharedInstance instance65;
	private static SharedInstance instance66;
	private static SharedInstance instance67;
	private static SharedInstance instance68;
	private static SharedInstance instance69;
	private static SharedInstance instance70;
	private static SharedInstance instance71;
	private static SharedInstance instance72;
	private static SharedInstance instance73;
	private static SharedInstance instance74;
	private static SharedInstance instance75;
	private static SharedInstance instance76;
	private static SharedInstance instance77;
	private static SharedInstance instance78;
	private static SharedInstance instance79;
	private static SharedInstance instance80;
	private static SharedInstance instance81;
	private static SharedInstance instance82;
	private static SharedInstance instance83;
	private static SharedInstance instance84;
	private static SharedInstance instance85;
	private static SharedInstance instance86;
	private static SharedInstance instance87;
	private static SharedInstance instance88;
	private static SharedInstance instance89;
	private static SharedInstance instance90;
	private static SharedInstance instance91;
	private static SharedInstance instance92;
	private static SharedInstance instance93;
	private static SharedInstance instance94;
	private static SharedInstance instance95;
	private static SharedInstance instance96;
	private static SharedInstance instance97;
	private static SharedInstance instance98;
	private static SharedInstance instance99;
	private static SharedInstance instance100;
	private static SharedInstance instance101;
	private static SharedInstance instance102;
	private static SharedInstance instance103;
	private static SharedInstance instance104;
	private static SharedInstance instance105;
	private static SharedInstance instance106;
	private static SharedInstance instance107;
	private static SharedInstance instance108;
	private static SharedInstance instance109;
	private static SharedInstance instance110;
	private static SharedInstance instance111;
	private static SharedInstance instance112;
	private static SharedInstance instance113;
	private static SharedInstance instance114;
	private static SharedInstance instance115;
	private static SharedInstance instance116;
	private static SharedInstance instance117;
	private static SharedInstance instance118;
	private static SharedInstance instance119;
	private static SharedInstance instance120;
	private static SharedInstance instance121;
	private static SharedInstance instance122;
	private static SharedInstance instance123;
	private static SharedInstance instance124;
	private static SharedInstance instance125;
	private static SharedInstance instance126;
	private static SharedInstance instance127;
	private static SharedInstance instance128;
	private static SharedInstance instance129;
	private static SharedInstance instance130;
	private static SharedInstance instance131;
	private static SharedInstance instance132;
	private static SharedInstance instance133;
	private static SharedInstance instance134;
	private static SharedInstance instance135;
	private static SharedInstance instance136;
	private static SharedInstance instance137;
	private static SharedInstance instance138;
	private static SharedInstance instance139;
	private static SharedInstance instance140;
	/**
	 * This is the highest slot. Adding a slot means adding a field, a getter and a matching
	 * InstanceSources method, all with the same number, or the new getter will cache under the
	 * wrong field.
	 */
	private static SharedInstance instance141;

	/**
	 * Returns the object for slot 1, building it on the first call. Example: the first call finds
	 * instance1 null, calls source1().getValue(), constructs the SharedInstance, sets modifiable
	 * to false, stores it and returns it. A second call finds instance1 set, skips the block and
	 * returns the same reference.
	 */
	public static SharedInstance getInstance1() {
		// The null test is the only record of whether the slot is built; there is no separate
		// flag, so the stored reference itself marks the slot as done.
		if (instance1 == null) {
			// If source1(), getValue() or the SharedInstance constructor throws, the assignment
			// never happens and instance1 stays null. The exception reaches the caller, and the
			// next call retries the whole build from the start.
			instance1 = new SharedInstance(InstanceSources.source1()
					.getValue());
			// The flag is set after construction and before the first return. Whatever value the
			// constructor leaves in modifiable, callers of this getter receive the object with it
			// false.
			instance1.modifiable = false;
		}

		// The return sits outside the if, so both the creating call and every later call read the
		// stored field. After the first successful build, repeated calls hand back one identical
		// object, and == holds between their results.
		return instance1;
	}

	public static SharedInstance getInstance2() {
		if (instance2 == null) {
			instance2 = new SharedInstance(InstanceSources.source2()
					.getValue());
			instance2.modifiable = false;
		}

		return instance2;
	}

	public static SharedInstance getInstance3() {
		if (instance3 == null) {
			instance3 = new SharedInstance(InstanceSources.source3()
					.getValue());
			instance3.modifiable = false;
		}

		return instance3;
	}

	/**
	 * The getter number, field instance4 and source4() all carry the same index. If one of them
	 * were renumbered, this getter would cache or return another slot's value, and nothing here
	 * would detect it.
	 */
	public static SharedInstance getInstance4() {
		if (instance4 == null) {
			instance4 = new SharedInstance(InstanceSources.source4()
					.getValue());
			instance4.modifiable = false;
		}

		return instance4;
	}

	public static SharedInstance getInstance5() {
		if (instance5 == null) {
			instance5 = new SharedInstance(InstanceSources.source5()
					.getValue());
			instance5.modifiable = false;
		}

		return instance5;
	}

	/**
	 * Calling getInstance6 before any other getter is fine. Slots share no state, so this call
	 * builds only slot 6 and leaves every other field null until its own getter runs.
	 */
	public static SharedInstance getInstance6() {
		if (instance6 == null) {
			instance6 = new SharedInstance(InstanceSources.source6()
					.getValue());
			instance6.modifiable = false;
		}

		return instance6;
	}

	/**
	 * Trace: a first call to getInstance7 builds from source7 and stores the result. A later
	 * getInstance7 call returns that stored object, while getInstance8 still finds instance8 null
	 * and builds its own slot from source8.
	 */
	public static SharedInstance getInstance7() {
		if (instance7 == null) {
			instance7 = new SharedInstance(InstanceSources.source7()
					.getValue());
			instance7.modifiable = false;
		}

		return instance7;
	}

	public static SharedInstance getInstance8() {
		if (instance8 == null) {
			instance8 = new SharedInstance(InstanceSources.source8()
					.getValue());
			instance8.modifiable = false;
		}

		return instance8;
	}

	public static SharedInstance getInstance9() {
		if (instance9 == null) {
			instance9 = new SharedInstance(InstanceSources.source9()
					.getValue());
			instance9.modifiable = false;
		}

		return instance9;
	}

	/**
	 * The source is consulted only on a call that finds the field null. Once instance10 holds an
	 * object, source10() and getValue() are not called again from here, so whatever work producing
	 * the value takes happens on a creating call only.
	 */
	public static SharedInstance getInstance10() {
		if (instance10 == null) {
			instance10 = new SharedInstance(InstanceSources.source10()
					.getValue());
			instance10.modifiable = false;
		}

		return instance10;
	}

	public static SharedInstance getInstance11() {
		if (instance11 == null) {
			instance11 = new SharedInstance(InstanceSources.source11()
					.getValue());
			instance11.modifiable = false;
		}

		return instance11;
	}

	public static SharedInstance getInstance12() {
		if (instance12 == null) {
			instance12 = new SharedInstance(InstanceSources.source12()
					.getValue());
			instance12.modifiable = false;
		}

		return instance12;
	}

	public static SharedInstance getInstance13() {
		if (instance13 == null) {
			instance13 = new SharedInstance(InstanceSources.source13()
					.getValue());
			instance13.modifiable = false;
		}

		return instance13;
	}

	public static SharedInstance getInstance14() {
		// Only an exact null counts as unbuilt; any stored object, whatever its contents or flag,
		// makes this getter skip construction.
		if (instance14 == null) {
			instance14 = new SharedInstance(InstanceSources.source14()
					.getValue());
			instance14.modifiable = false;
		}

		return instance14;
	}

	public static SharedInstance getInstance15() {
		if (instance15 == null) {
			instance15 = new SharedInstance(InstanceSources.source15()
					.getValue());
			instance15.modifiable = false;
		}

		return instance15;
	}

	public static SharedInstance getInstance16() {
		if (instance16 == null) {
			// The value from source16().getValue() goes straight into the constructor with no
			// check in this method, so a null or unusual value is handled, or rejected, by
			// SharedInstance alone.
			instance16 = new SharedInstance(InstanceSources.source16()
					.getValue());
			instance16.modifiable = false;
		}

		return instance16;
	}

	public static SharedInstance getInstance17() {
		if (instance17 == null) {
			instance17 = new SharedInstance(InstanceSources.source17()
					.getValue());
			instance17.modifiable = false;
		}

		return instance17;
	}

	public static SharedInstance getInstance18() {
		if (instance18 == null) {
			instance18 = new SharedInstance(InstanceSources.source18()
					.getValue());
			// modifiable is written as a plain field rather than through a method. It is set here,
			// and not passed to the constructor, so the object is created first and then marked,
			// as in every other getter.
			instance18.modifiable = false;
		}

		return instance18;
	}

	public static SharedInstance getInstance19() {
		if (instance19 == null) {
			instance19 = new SharedInstance(InstanceSources.source19()
					.getValue());
			instance19.modifiable = false;
		}

		return instance19;
	}

	public static SharedInstance getInstance20() {
		if (instance20 == null) {
			instance20 = new SharedInstance(InstanceSources.source20()
					.getValue());
			instance20.modifiable = false;
		}

		return instance20;
	}

	public static SharedInstance getInstance21() {
		if (instance21 == null) {
			instance21 = new SharedInstance(InstanceSources.source21()
					.getValue());
			instance21.modifiable = false;
		}

		// Returning the field rather than a local means a call that finds instance21 already set
		// and a call that has just built it return the same way.
		return instance21;
	}

	public static SharedInstance getInstance22() {
		if (instance22 == null) {
			instance22 = new SharedInstance(InstanceSources.source22()
					.getValue());
			instance22.modifiable = false;
		}

		return instance22;
	}

	public static SharedInstance getInstance23() {
		if (instance23 == null) {
			instance23 = new SharedInstance(InstanceSources.source23()
					.getValue());
			instance23.modifiable = false;
		}

		return instance23;
	}

	public static SharedInstance getInstance24() {
		if (instance24 == null) {
			instance24 = new SharedInstance(InstanceSources.source24()
					.getValue());
			instance24.modifiable = false;
		}

		return instance24;
	}

	/**
	 * Slot 25 repeats the null test, build, mark and store steps of every other getter. Each slot
	 * has its own method and field instead of an array, so any change to these steps must be
	 * copied into all 141 getters to keep the slots behaving alike.
	 */
	public static SharedInstance getInstance25() {
		if (instance25 == null) {
			instance25 = new SharedInstance(InstanceSources.source25()
					.getValue());
			instance25.modifiable = false;
		}

		return instance25;
	}

	public static SharedInstance getInstance26() {
		if (instance26 == null) {
			instance26 = new SharedInstance(InstanceSources.source26()
					.getValue());
			instance26.modifiable = false;
		}

		return instance26;
	}

	public static SharedInstance getInstance27() {
		if (instance27 == null) {
			instance27 = new SharedInstance(InstanceSources.source27()
					.getValue());
			instance27.modifiable = false;
		}

		return instance27;
	}

	public static SharedInstance getInstance28() {
		if (instance28 == null) {
			instance28 = new SharedInstance(InstanceSources.source28()
					.getValue());
			instance28.modifiable = false;
		}

		return instance28;
	}

	public static SharedInstance getInstance29() {
		if (instance29 == null) {
			instance29 = new SharedInstance(InstanceSources.source29()
					.getValue());
			instance29.modifiable = false;
		}

		return instance29;
	}

	public static SharedInstance getInstance30() {
		if (instance30 == null) {
			instance30 = new SharedInstance(InstanceSources.source30()
					.getValue());
			instance30.modifiable = false;
		}

		return instance30;
	}

	public static SharedInstance getInstance31() {
		// A thrown build leaves instance31 null, so this test stays true until one call finishes
		// the assignment. From then on the branch is skipped.
		if (instance31 == null) {
			instance31 = new SharedInstance(InstanceSources.source31()
					.getValue());
			instance31.modifiable = false;
		}

		return instance31;
	}

	public static SharedInstance getInstance32() {
		if (instance32 == null) {
			instance32 = new SharedInstance(InstanceSources.source32()
					.getValue());
			instance32.modifiable = false;
		}

		return instance32;
	}

	public static SharedInstance getInstance33() {
		if (instance33 == null) {
			instance33 = new SharedInstance(InstanceSources.source33()
					.getValue());
			instance33.modifiable = false;
		}

		return instance33;
	}

	public static SharedInstance getInstance34() {
		if (instance34 == null) {
			instance34 = new SharedInstance(InstanceSources.source34()
					.getValue());
			instance34.modifiable = false;
		}

		return instance34;
	}

	public static SharedInstance getInstance35() {
		if (instance35 == null) {
			instance35 = new SharedInstance(InstanceSources.source35()
					.getValue());
			instance35.modifiable = false;
		}

		return instance35;
	}

	public static SharedInstance getInstance36() {
		if (instance36 == null) {
			instance36 = new SharedInstance(InstanceSources.source36()
					.getValue());
			instance36.modifiable = false;
		}

		return instance36;
	}

	public static SharedInstance getInstance37() {
		if (instance37 == null) {
			instance37 = new SharedInstance(InstanceSources.source37()
					.getValue());
			instance37.modifiable = false;
		}

		return instance37;
	}

	public static SharedInstance getInstance38() {
		if (instance38 == null) {
			instance38 = new SharedInstance(InstanceSources.source38()
					.getValue());
			instance38.modifiable = false;
		}

		return instance38;
	}

	public static SharedInstance getInstance39() {
		if (instance39 == null) {
			instance39 = new SharedInstance(InstanceSources.source39()
					.getValue());
			instance39.modifiable = false;
		}

		return instance39;
	}

	public static SharedInstance getInstance40() {
		if (instance40 == null) {
			// The constructor receives what source40().getValue() returns at the moment of the
			// first successful call. Values that source would give on later calls never reach the
			// cached object, because this line does not run again once instance40 is set.
			instance40 = new SharedInstance(InstanceSources.source40()
					.getValue());
			instance40.modifiable = false;
		}

		return instance40;
	}

	public static SharedInstance getInstance41() {
		if (instance41 == null) {
			instance41 = new SharedInstance(InstanceSources.source41()
					.getValue());
			instance41.modifiable = false;
		}

		return instance41;
	}

	public static SharedInstance getInstance42() {
		if (instance42 == null) {
			instance42 = new SharedInstance(InstanceSources.source42()
					.getValue());
			instance42.modifiable = false;
		}

		return instance42;
	}

	public static SharedInstance getInstance43() {
		if (instance43 == null) {
			instance43 = new SharedInstance(InstanceSources.source43()
					.getValue());
			instance43.modifiable = false;
		}

		return instance43;
	}

	public static SharedInstance getInstance44() {
		if (instance44 == null) {
			instance44 = new SharedInstance(InstanceSources.source44()
					.getValue());
			instance44.modifiable = false;
		}

		return instance44;
	}

	public static SharedInstance getInstance45() {
		if (instance45 == null) {
			instance45 = new SharedInstance(InstanceSources.source45()
					.getValue());
			instance45.modifiable = false;
		}

		return instance45;
	}

	public static SharedInstance getInstance46() {
		if (instance46 == null) {
			instance46 = new SharedInstance(InstanceSources.source46()
					.getValue());
			instance46.modifiable = false;
		}

		return instance46;
	}

	public static SharedInstance getInstance47() {
		if (instance47 == null) {
			instance47 = new SharedInstance(InstanceSources.source47()
					.getValue());
			instance47.modifiable = false;
		}

		return instance47;
	}

	public static SharedInstance getInstance48() {
		if (instance48 == null) {
			instance48 = new SharedInstance(InstanceSources.source48()
					.getValue());
			instance48.modifiable = false;
		}

		return instance48;
	}

	public static SharedInstance getInstance49() {
		if (instance49 == null) {
			instance49 = new SharedInstance(InstanceSources.source49()
					.getValue());
			instance49.modifiable = false;
		}

		return instance49;
	}

	/**
	 * Slot 50 is built on its own first request. Earlier calls to lower-numbered getters do not
	 * build slot 50, and building slot 50 does not touch any other field.
	 */
	public static SharedInstance getInstance50() {
		if (instance50 == null) {
			instance50 = new SharedInstance(InstanceSources.source50()
					.getValue());
			instance50.modifiable = false;
		}

		return instance50;
	}

	public static SharedInstance getInstance51() {
		if (instance51 == null) {
			instance51 = new SharedInstance(InstanceSources.source51()
					.getValue());
			instance51.modifiable = false;
		}

		return instance51;
	}

	public static SharedInstance getInstance52() {
		if (instance52 == null) {
			instance52 = new SharedInstance(InstanceSources.source52()
					.getValue());
			instance52.modifiable = false;
		}

		return instance52;
	}

	public static SharedInstance getInstance53() {
		if (instance53 == null) {
			instance53 = new SharedInstance(InstanceSources.source53()
					.getValue());
			instance53.modifiable = false;
		}

		return instance53;
	}

	public static SharedInstance getInstance54() {
		if (instance54 == null) {
			instance54 = new SharedInstance(InstanceSources.source54()
					.getValue());
			instance54.modifiable = false;
		}

		return instance54;
	}

	public static SharedInstance getInstance55() {
		if (instance55 == null) {
			instance55 = new SharedInstance(InstanceSources.source55()
					.getValue());
			// The flag is set on the stored object, so the getter's result and the field are the
			// same object with the flag already false when the method returns.
			instance55.modifiable = false;
		}

		return instance55;
	}

	public static SharedInstance getInstance56() {
		if (instance56 == null) {
			instance56 = new SharedInstance(InstanceSources.source56()
					.getValue());
			instance56.modifiable = false;
		}

		return instance56;
	}

	public static SharedInstance getInstance57() {
		if (instance57 == null) {
			instance57 = new SharedInstance(InstanceSources.source57()
					.getValue());
			instance57.modifiable = false;
		}

		return instance57;
	}

	public static SharedInstance getInstance58() {
		if (instance58 == null) {
			instance58 = new SharedInstance(InstanceSources.source58()
					.getValue());
			instance58.modifiable = false;
		}

		return instance58;
	}

	public static SharedInstance getInstance59() {
		if (instance59 == null) {
			instance59 = new SharedInstance(InstanceSources.source59()
					.getValue());
			instance59.modifiable = false;
		}

		return instance59;
	}

	public static SharedInstance getInstance60() {
		if (instance60 == null) {
			instance60 = new SharedInstance(InstanceSources.source60()
					.getValue());
			instance60.modifiable = false;
		}

		// The method has no other exit: it either throws from the creating branch or returns
		// instance60. It can return null only if that field is null after the branch, which the
		// assignment just before rules out on a normal exit.
		return instance60;
	}

	public static SharedInstance getInstance61() {
		if (instance61 == null) {
			instance61 = new SharedInstance(InstanceSources.source61()
					.getValue());
			instance61.modifiable = false;
		}

		return instance61;
	}

	public static SharedInstance getInstance62() {
		if (instance62 == null) {
			instance62 = new SharedInstance(InstanceSources.source62()
					.getValue());
			instance62.modifiable = false;
		}

		return instance62;
	}

	public static SharedInstance getInstance63() {
		if (instance63 == null) {
			instance63 = new SharedInstance(InstanceSources.source63()
					.getValue());
			instance63.modifiable = false;
		}

		return instance63;
	}

	/**
	 * Example for slot 64: three calls in a row run source64().getValue() once, on the first call,
	 * and return one object three times, provided the first call did not throw.
	 */
	public static SharedInstance getInstance64() {
		if (instance64 == null) {
			instance64 = new SharedInstance(InstanceSources.source64()
					.getValue());
			instance64.modifiable = false;
		}

		return instance64;
	}

	public static SharedInstance getInstance65() {
		if (instance65 == null) {
			instance65 = new SharedInstance(InstanceSources.source65()
					.getValue());
			instance65.modifiable = false;
		}

		return instance65;
	}

	public static SharedInstance getInstance66() {
		if (instance66 == null) {
			instance66 = new SharedInstance(InstanceSources.source66()
					.getValue());
			instance66.modifiable = false;
		}

		return instance66;
	}

	public static SharedInstance getInstance67() {
		if (instance67 == null) {
			instance67 = new SharedInstance(InstanceSources.source67()
					.getValue());
			instance67.modifiable = false;
		}

		return instance67;
	}

	public static SharedInstance getInstance68() {
		if (instance68 == null) {
			instance68 = new SharedInstance(InstanceSources.source68()
					.getValue());
			instance68.modifiable = false;
		}

		return instance68;
	}

	public static SharedInstance getInstance69() {
		if (instance69 == null) {
			instance69 = new SharedInstance(InstanceSources.source69()
					.getValue());
			instance69.modifiable = false;
		}

		return instance69;
	}

	public static SharedInstance getInstance70() {
		// The test runs on every call, so it is the steady-state cost of this getter once the slot
		// is built: one field read and one comparison before the return.
		if (instance70 == null) {
			instance70 = new SharedInstance(InstanceSources.source70()
					.getValue());
			instance70.modifiable = false;
		}

		return instance70;
	}

	public static SharedInstance getInstance71() {
		if (instance71 == null) {
			instance71 = new SharedInstance(InstanceSources.source71()
					.getValue());
			instance71.modifiable = false;
		}

		return instance71;
	}

	public static SharedInstance getInstance72() {
		if (instance72 == null) {
			instance72 = new SharedInstance(InstanceSources.source72()
					.getValue());
			instance72.modifiable = false;
		}

		return instance72;
	}

	public static SharedInstance getInstance73() {
		if (instance73 == null) {
			instance73 = new SharedInstance(InstanceSources.source73()
					.getValue());
			instance73.modifiable = false;
		}

		return instance73;
	}

	public static SharedInstance getInstance74() {
		if (instance74 == null) {
			instance74 = new SharedInstance(InstanceSources.source74()
					.getValue());
			instance74.modifiable = false;
		}

		return instance74;
	}

	public static SharedInstance getInstance75() {
		if (instance75 == null) {
			// Chaining getValue() onto source75() means the source object itself is not kept. Only
			// the SharedInstance built from its value is stored in instance75.
			instance75 = new SharedInstance(InstanceSources.source75()
					.getValue());
			instance75.modifiable = false;
		}

		return instance75;
	}

	public static SharedInstance getInstance76() {
		if (instance76 == null) {
			instance76 = new SharedInstance(InstanceSources.source76()
					.getValue());
			instance76.modifiable = false;
		}

		return instance76;
	}

	public static SharedInstance getInstance77() {
		if (instance77 == null) {
			instance77 = new SharedInstance(InstanceSources.source77()
					.getValue());
			instance77.modifiable = false;
		}

		return instance77;
	}

	public static SharedInstance getInstance78() {
		if (instance78 == null) {
			instance78 = new SharedInstance(InstanceSources.source78()
					.getValue());
			instance78.modifiable = false;
		}

		return instance78;
	}

	public static SharedInstance getInstance79() {
		if (instance79 == null) {
			instance79 = new SharedInstance(InstanceSources.source79()
					.getValue());
			instance79.modifiable = false;
		}

		return instance79;
	}

	/**
	 * Slot 80 follows the same pairing as the rest: instance80, source80() and this getter's
	 * number agree. Keep all three aligned when editing any one of them.
	 */
	public static SharedInstance getInstance80() {
		if (instance80 == null) {
			instance80 = new SharedInstance(InstanceSources.source80()
					.getValue());
			instance80.modifiable = false;
		}

		return instance80;
	}

	public static SharedInstance getInstance81() {
		if (instance81 == null) {
			instance81 = new SharedInstance(InstanceSources.source81()
					.getValue());
			instance81.modifiable = false;
		}

		return instance81;
	}

	public static SharedInstance getInstance82() {
		if (instance82 == null) {
			instance82 = new SharedInstance(InstanceSources.source82()
					.getValue());
			instance82.modifiable = false;
		}

		return instance82;
	}

	public static SharedInstance getInstance83() {
		if (instance83 == null) {
			instance83 = new SharedInstance(InstanceSources.source83()
					.getValue());
			instance83.modifiable = false;
		}

		return instance83;
	}

	public static SharedInstance getInstance84() {
		if (instance84 == null) {
			instance84 = new SharedInstance(InstanceSources.source84()
					.getValue());
			instance84.modifiable = false;
		}

		return instance84;
	}

	public static SharedInstance getInstance85() {
		if (instance85 == null) {
			instance85 = new SharedInstance(InstanceSources.source85()
					.getValue());
			instance85.modifiable = false;
		}

		return instance85;
	}

	public static SharedInstance getInstance86() {
		if (instance86 == null) {
			instance86 = new SharedInstance(InstanceSources.source86()
					.getValue());
			instance86.modifiable = false;
		}

		return instance86;
	}

	public static SharedInstance getInstance87() {
		if (instance87 == null) {
			instance87 = new SharedInstance(InstanceSources.source87()
					.getValue());
			instance87.modifiable = false;
		}

		return instance87;
	}

	public static SharedInstance getInstance88() {
		if (instance88 == null) {
			instance88 = new SharedInstance(InstanceSources.source88()
					.getValue());
			// Without this assignment the cached instance88 would keep whatever modifiable value
			// the constructor gave it, and later callers of this getter would see that value
			// rather than false.
			instance88.modifiable = false;
		}

		return instance88;
	}

	public static SharedInstance getInstance89() {
		if (instance89 == null) {
			instance89 = new SharedInstance(InstanceSources.source89()
					.getValue());
			instance89.modifiable = false;
		}

		return instance89;
	}

	public static SharedInstance getInstance90() {
		if (instance90 == null) {
			instance90 = new SharedInstance(InstanceSources.source90()
					.getValue());
			instance90.modifiable = false;
		}

		// Every successful call returns the object stored in instance90, so callers of this getter
		// all hold references to one shared object rather than copies.
		return instance90;
	}

	public static SharedInstance getInstance91() {
		if (instance91 == null) {
			instance91 = new SharedInstance(InstanceSources.source91()
					.getValue());
			instance91.modifiable = false;
		}

		return instance91;
	}

	public static SharedInstance getInstance92() {
		if (instance92 == null) {
			instance92 = new SharedInstance(InstanceSources.source92()
					.getValue());
			instance92.modifiable = false;
		}

		return instance92;
	}

	public static SharedInstance getInstance93() {
		if (instance93 == null) {
			instance93 = new SharedInstance(InstanceSources.source93()
					.getValue());
			instance93.modifiable = false;
		}

		return instance93;
	}

	public static SharedInstance getInstance94() {
		if (instance94 == null) {
			instance94 = new SharedInstance(InstanceSources.source94()
					.getValue());
			instance94.modifiable = false;
		}

		return instance94;
	}

	public static SharedInstance getInstance95() {
		if (instance95 == null) {
			instance95 = new SharedInstance(InstanceSources.source95()
					.getValue());
			instance95.modifiable = false;
		}

		return instance95;
	}

	public static SharedInstance getInstance96() {
		if (instance96 == null) {
			instance96 = new SharedInstance(InstanceSources.source96()
					.getValue());
			instance96.modifiable = false;
		}

		return instance96;
	}

	/**
	 * Example for slot 97: if source97().getValue() throws on the first call, instance97 remains
	 * null. A second call then takes the branch again and, if the source now succeeds, builds and
	 * stores the object at that point.
	 */
	public static SharedInstance getInstance97() {
		if (instance97 == null) {
			instance97 = new SharedInstance(InstanceSources.source97()
					.getValue());
			instance97.modifiable = false;
		}

		return instance97;
	}

	public static SharedInstance getInstance98() {
		if (instance98 == null) {
			instance98 = new SharedInstance(InstanceSources.source98()
					.getValue());
			instance98.modifiable = false;
		}

		return instance98;
	}

	public static SharedInstance getInstance99() {
		if (instance99 == null) {
			instance99 = new SharedInstance(InstanceSources.source99()
					.getValue());
			instance99.modifiable = false;
		}

		return instance99;
	}

	public static SharedInstance getInstance100() {
		if (instance100 == null) {
			// The value is fetched and wrapped in a single expression, so the field is assigned
			// only after getValue() and the constructor have both returned normally.
			instance100 = new SharedInstance(InstanceSources.source100()
					.getValue());
			instance100.modifiable = false;
		}

		return instance100;
	}

	public static SharedInstance getInstance101() {
		if (instance101 == null) {
			instance101 = new SharedInstance(InstanceSources.source101()
					.getValue());
			instance101.modifiable = false;
		}

		return instance101;
	}

	public static SharedInstance getInstance102() {
		if (instance102 == null) {
			instance102 = new SharedInstance(InstanceSources.source102()
					.getValue());
			instance102.modifiable = false;
		}

		return instance102;
	}

	public static SharedInstance getInstance103() {
		if (instance103 == null) {
			instance103 = new SharedInstance(InstanceSources.source103()
					.getValue());
			instance103.modifiable = false;
		}

		return instance103;
	}

	public static SharedInstance getInstance104() {
		if (instance104 == null) {
			instance104 = new SharedInstance(InstanceSources.source104()
					.getValue());
			instance104.modifiable = false;
		}

		return instance104;
	}

	/**
	 * Slot 105 is independent of slots 104 and 106. A failure while building one of those leaves
	 * this field untouched, and the reverse also holds.
	 */
	public static SharedInstance getInstance105() {
		if (instance105 == null) {
			instance105 = new SharedInstance(InstanceSources.source105()
					.getValue());
			instance105.modifiable = false;
		}

		return instance105;
	}

	public static SharedInstance getInstance106() {
		if (instance106 == null) {
			instance106 = new SharedInstance(InstanceSources.source106()
					.getValue());
			instance106.modifiable = false;
		}

		return instance106;
	}

	public static SharedInstance getInstance107() {
		if (instance107 == null) {
			instance107 = new SharedInstance(InstanceSources.source107()
					.getValue());
			instance107.modifiable = false;
		}

		return instance107;
	}

	public static SharedInstance getInstance108() {
		if (instance108 == null) {
			instance108 = new SharedInstance(InstanceSources.source108()
					.getValue());
			instance108.modifiable = false;
		}

		return instance108;
	}

	public static SharedInstance getInstance109() {
		if (instance109 == null) {
			instance109 = new SharedInstance(InstanceSources.source109()
					.getValue());
			instance109.modifiable = false;
		}

		return instance109;
	}

	public static SharedInstance getInstance110() {
		// Once instance110 has been assigned, this class has no path back to null, so the branch
		// below runs at most until the first completed build and is then skipped for good.
		if (instance110 == null) {
			instance110 = new SharedInstance(InstanceSources.source110()
					.getValue());
			instance110.modifiable = false;
		}

		return instance110;
	}

	public static SharedInstance getInstance111() {
		if (instance111 == null) {
			instance111 = new SharedInstance(InstanceSources.source111()
					.getValue());
			instance111.modifiable = false;
		}

		return instance111;
	}

	public static SharedInstance getInstance112() {
		if (instance112 == null) {
			instance112 = new SharedInstance(InstanceSources.source112()
					.getValue());
			instance112.modifiable = false;
		}

		return instance112;
	}

	public static SharedInstance getInstance113() {
		if (instance113 == null) {
			instance113 = new SharedInstance(InstanceSources.source113()
					.getValue());
			instance113.modifiable = false;
		}

		return instance113;
	}

	public static SharedInstance getInstance114() {
		if (instance114 == null) {
			instance114 = new SharedInstance(InstanceSources.source114()
					.getValue());
			instance114.modifiable = false;
		}

		return instance114;
	}

	/**
	 * Slot 115 uses source115(). Calling a different source here would still compile, so the
	 * matching index is the only thing tying this getter to its value.
	 */
	public static SharedInstance getInstance115() {
		if (instance115 == null) {
			instance115 = new SharedInstance(InstanceSources.source115()
					.getValue());
			instance115.modifiable = false;
		}

		return instance115;
	}

	public static SharedInstance getInstance116() {
		if (instance116 == null) {
			instance116 = new SharedInstance(InstanceSources.source116()
					.getValue());
			instance116.modifiable = false;
		}

		return instance116;
	}

	public static SharedInstance getInstance117() {
		if (instance117 == null) {
			instance117 = new SharedInstance(InstanceSources.source117()
					.getValue());
			instance117.modifiable = false;
		}

		return instance117;
	}

	public static SharedInstance getInstance118() {
		if (instance118 == null) {
			instance118 = new SharedInstance(InstanceSources.source118()
					.getValue());
			instance118.modifiable = false;
		}

		return instance118;
	}

	public static SharedInstance getInstance119() {
		if (instance119 == null) {
			instance119 = new SharedInstance(InstanceSources.source119()
					.getValue());
			instance119.modifiable = false;
		}

		return instance119;
	}

	public static SharedInstance getInstance120() {
		if (instance120 == null) {
			instance120 = new SharedInstance(InstanceSources.source120()
					.getValue());
			// Marking happens before the return below, so the first caller, the one that triggered
			// the build, already sees modifiable as false.
			instance120.modifiable = false;
		}

		return instance120;
	}

	public static SharedInstance getInstance121() {
		if (instance121 == null) {
			instance121 = new SharedInstance(InstanceSources.source121()
					.getValue());
			instance121.modifiable = false;
		}

		return instance121;
	}

	public static SharedInstance getInstance122() {
		if (instance122 == null) {
			instance122 = new SharedInstance(InstanceSources.source122()
					.getValue());
			instance122.modifiable = false;
		}

		return instance122;
	}

	public static SharedInstance getInstance123() {
		if (instance123 == null) {
			instance123 = new SharedInstance(InstanceSources.source123()
					.getValue());
			instance123.modifiable = false;
		}

		return instance123;
	}

	public static SharedInstance getInstance124() {
		if (instance124 == null) {
			instance124 = new SharedInstance(InstanceSources.source124()
					.getValue());
			instance124.modifiable = false;
		}

		return instance124;
	}

	/**
	 * Example for slot 125: getInstance125 called after getInstance124 and getInstance126 have
	 * both run still finds instance125 null and builds it now. Other slots being built changes
	 * nothing for this field.
	 */
	public static SharedInstance getInstance125() {
		if (instance125 == null) {
			instance125 = new SharedInstance(InstanceSources.source125()
					.getValue());
			instance125.modifiable = false;
		}

		return instance125;
	}

	public static SharedInstance getInstance126() {
		if (instance126 == null) {
			instance126 = new SharedInstance(InstanceSources.source126()
					.getValue());
			instance126.modifiable = false;
		}

		return instance126;
	}

	public static SharedInstance getInstance127() {
		if (instance127 == null) {
			instance127 = new SharedInstance(InstanceSources.source127()
					.getValue());
			instance127.modifiable = false;
		}

		return instance127;
	}

	public static SharedInstance getInstance128() {
		if (instance128 == null) {
			instance128 = new SharedInstance(InstanceSources.source128()
					.getValue());
			instance128.modifiable = false;
		}

		return instance128;
	}

	public static SharedInstance getInstance129() {
		if (instance129 == null) {
			instance129 = new SharedInstance(InstanceSources.source129()
					.getValue());
			instance129.modifiable = false;
		}

		return instance129;
	}

	public static SharedInstance getInstance130() {
		if (instance130 == null) {
			instance130 = new SharedInstance(InstanceSources.source130()
					.getValue());
			instance130.modifiable = false;
		}

		// The stored instance130 is returned as is, with no defensive copy in this method, so any
		// state change a caller makes on the returned object is seen by later callers of this
		// getter.
		return instance130;
	}

	public static SharedInstance getInstance131() {
		if (instance131 == null) {
			instance131 = new SharedInstance(InstanceSources.source131()
					.getValue());
			instance131.modifiable = false;
		}

		return instance131;
	}

	public static SharedInstance getInstance132() {
		if (instance132 == null) {
			instance132 = new SharedInstance(InstanceSources.source132()
					.getValue());
			instance132.modifiable = false;
		}

		return instance132;
	}

	public static SharedInstance getInstance133() {
		if (instance133 == null) {
			instance133 = new SharedInstance(InstanceSources.source133()
					.getValue());
			instance133.modifiable = false;
		}

		return instance133;
	}

	public static SharedInstance getInstance134() {
		if (instance134 == null) {
			instance134 = new SharedInstance(InstanceSources.source134()
					.getValue());
			instance134.modifiable = false;
		}

		return instance134;
	}

	/**
	 * Slot 135 follows the fixed order: test the field, build from the value of source135(), set
	 * the flag, store, return. The flag is set through the field, so both steps act on the same
	 * new object.
	 */
	public static SharedInstance getInstance135() {
		if (instance135 == null) {
			instance135 = new SharedInstance(InstanceSources.source135()
					.getValue());
			instance135.modifiable = false;
		}

		return instance135;
	}

	public static SharedInstance getInstance136() {
		if (instance136 == null) {
			instance136 = new SharedInstance(InstanceSources.source136()
					.getValue());
			instance136.modifiable = false;
		}

		return instance136;
	}

	public static SharedInstance getInstance137() {
		if (instance137 == null) {
			instance137 = new SharedInstance(InstanceSources.source137()
					.getValue());
			instance137.modifiable = false;
		}

		return instance137;
	}

	public static SharedInstance getInstance138() {
		if (instance138 == null) {
			// As with every slot, the build depends entirely on source138(). Any exception from
			// that source or from the constructor passes through this getter unchanged, since the
			// method catches nothing.
			instance138 = new SharedInstance(InstanceSources.source138()
					.getValue());
			instance138.modifiable = false;
		}

		return instance138;
	}

	public static SharedInstance getInstance139() {
		if (instance139 == null) {
			instance139 = new SharedInstance(InstanceSources.source139()
					.getValue());
			instance139.modifiable = false;
		}

		return instance139;
	}

	public static SharedInstance getInstance140() {
		if (instance140 == null) {
			instance140 = new SharedInstance(InstanceSources.source140()
					.getValue());
			instance140.modifiable = false;
		}

		return instance140;
	}

	/**
	 * Returns the object for slot 141, the last slot in the class. It behaves like every other
	 * getter and shares no state with them.
	 */
	public static SharedInstance getInstance141() {
		// The same null check as in the other getters: an unbuilt slot 141 takes the branch, and a
		// built one goes straight to the return.
		if (instance141 == null) {
			// The value for the last slot comes from source141(). If this line throws, instance141
			// stays null and the next call repeats the attempt.
			instance141 = new SharedInstance(InstanceSources.source141()
					.getValue());
			// Setting the flag here is what gives slot 141 the same non-modifiable state as every
			// other cached instance.
			instance141.modifiable = false;
		}

		// Returns the single cached object for slot 141. After the first successful call, repeated
		// calls give the same reference.
		return instance141;
	}
}
