/*
 * Hands out one shared wrapper object per named Color2 entry, building each one lazily the first
 * time it is asked for. Each public static getter checks its own package-private static field; if
 * the field is still null, it asks the matching Color2 accessor for its current value, wraps that
 * value in a new ValueWrapper, stores it and returns the stored object from then on. Getters never
 * call one another and share no state beyond their own field, so they can be called in any order,
 * and calling one builds nothing else. The field block at the end holds one slot per getter,
 * paired by name except for getWrapperD, which uses wrapperD3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.instances;

/**
 * The class is final, has only static members and a private constructor, so it is reached purely
 * through its static getters and is never instantiated or subclassed.
 */
public final class WrapperCache {
	/**
	 * Gets WrapperI
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperI() {
		// A null field means no wrapper has been built yet. Java starts every static reference
		// field at null and there is no static initializer here, so nothing is built when the
		// class loads. On the first call, Color2.getColorI() is consulted, its getValue() result
		// is wrapped and the new object is stored. A second call finds the field set, skips the
		// construction and goes straight to the return.
		if (wrapperI == null)
			wrapperI = new ValueWrapper(Color2.getColorI().getValue());
		// Both the building path and the cached path end here, so the caller receives the stored
		// field rather than a fresh object. Every later call returns this same instance until
		// package code reassigns wrapperI.
		return wrapperI;
	}

	/**
	 * Gets WrapperF
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperF() {
		// getColorF().getValue() runs only while wrapperF is null. If what Color2 returns changes
		// afterwards, this getter keeps handing back the wrapper built from the first value it
		// saw.
		if (wrapperF == null)
			wrapperF = new ValueWrapper(Color2.getColorF().getValue());
		return wrapperF;
	}

	/**
	 * Gets WrapperJ
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperJ() {
		// If Color2.getColorJ() returns null, calling getValue() on it throws NullPointerException
		// before the assignment happens. wrapperJ then stays null, and the next call attempts the
		// whole build again. The same happens if the ValueWrapper constructor throws.
		if (wrapperJ == null)
			wrapperJ = new ValueWrapper(Color2.getColorJ().getValue());
		return wrapperJ;
	}

	/**
	 * Gets WrapperT
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperT() {
		// The field is declared as ValueWrapper while the method returns WrapperBase, so
		// ValueWrapper has to be assignable to WrapperBase. Callers get only the WrapperBase view
		// unless they cast.
		if (wrapperT == null)
			wrapperT = new ValueWrapper(Color2.getColorT().getValue());
		return wrapperT;
	}

	/**
	 * Gets WrapperB
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperB() {
		// Each getter creates its own object with new. Different getters therefore return distinct
		// instances even when their Color2 values are equal, unless package code stores one object
		// in two slots. Repeated getWrapperB() calls return one object, so reference comparison
		// works per getter.
		if (wrapperB == null)
			wrapperB = new ValueWrapper(Color2.getColorB().getValue());
		return wrapperB;
	}

	/**
	 * Gets WrapperD
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperD() {
		// This is the one getter whose slot name breaks the pattern: getWrapperD reads and writes
		// wrapperD3, not a field named wrapperD. A search or rename based on the getter name will
		// miss the slot, which is declared in the field block below.
		if (wrapperD3 == null)
			wrapperD3 = new ValueWrapper(Color2.getColorD().getValue());
		return wrapperD3;
	}

	/**
	 * Gets WrapperU
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperU() {
		// Only wrapperU and Color2.getColorU() are touched here. Building this wrapper neither
		// builds nor depends on any other slot, so each getter pays its own construction cost on
		// its own first request.
		if (wrapperU == null)
			wrapperU = new ValueWrapper(Color2.getColorU().getValue());
		return wrapperU;
	}

	/**
	 * Gets WrapperE
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperE() {
		// When a getter is added by copying one like this, the name in the check, the assignment
		// and the return must all change together. If this return named wrapperH instead,
		// getWrapperE() would build wrapperE and then hand back null, or H's wrapper once
		// getWrapperH() had run.
		if (wrapperE == null)
			wrapperE = new ValueWrapper(Color2.getColorE().getValue());
		return wrapperE;
	}

	/**
	 * Gets WrapperH
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperH() {
		// The slot has no access modifier, so code in this package can set wrapperH back to null.
		// The next call then rebuilds it from whatever Color2.getColorH() returns at that time.
		// The getter itself never refreshes a slot that is already set.
		if (wrapperH == null)
			wrapperH = new ValueWrapper(Color2.getColorH().getValue());
		return wrapperH;
	}

	/**
	 * Gets WrapperK
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperK() {
		// Once stored, the wrapper stays reachable through this static field for as long as the
		// class remains loaded, and nothing in this class clears it.
		if (wrapperK == null)
			wrapperK = new ValueWrapper(Color2.getColorK().getValue());
		return wrapperK;
	}

	/**
	 * Gets WrapperV
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperV() {
		// Within this class, getColorV() is referenced only here, so this line is the single point
		// where that Color2 entry is turned into a wrapper.
		if (wrapperV == null)
			wrapperV = new ValueWrapper(Color2.getColorV().getValue());
		return wrapperV;
	}

	/**
	 * Gets WrapperC
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperC() {
		// A getter that is never called costs nothing: wrapperC remains null and
		// Color2.getColorC() is not invoked unless this method runs.
		if (wrapperC == null)
			wrapperC = new ValueWrapper(Color2.getColorC().getValue());
		return wrapperC;
	}

	/**
	 * Gets WrapperY
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapperY() {
		// getWrapperY is the last of the thirteen unnumbered getters. Each numbered group that
		// follows runs through the suffixes If, L, T, V, P, U, J, H, Y, N, K, F in that order.
		if (wrapperY == null)
			wrapperY = new ValueWrapper(Color2.getColorY().getValue());
		return wrapperY;
	}

	/**
	 * Gets Wrapper0If
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0If() {
		// Group 0 begins here. getWrapper0If pairs with the slot wrapper0If and the accessor
		// Color2.getColor0If(), with the digit and suffix kept identical across all three names,
		// the pattern every numbered getter below follows.
		if (wrapper0If == null)
			wrapper0If = new ValueWrapper(Color2.getColor0If().getValue());
		return wrapper0If;
	}

	/**
	 * Gets Wrapper0L
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0L() {
		// Calling getWrapper0L() twice in a row constructs exactly one ValueWrapper: the first
		// call sees null and builds, and the second sees the stored object and only returns it.
		if (wrapper0L == null)
			wrapper0L = new ValueWrapper(Color2.getColor0L().getValue());
		return wrapper0L;
	}

	/**
	 * Gets Wrapper0T
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0T() {
		if (wrapper0T == null)
			wrapper0T = new ValueWrapper(Color2.getColor0T().getValue());
		return wrapper0T;
	}

	/**
	 * Gets Wrapper0V
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0V() {
		if (wrapper0V == null)
			wrapper0V = new ValueWrapper(Color2.getColor0V().getValue());
		return wrapper0V;
	}

	/**
	 * Gets Wrapper0P
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0P() {
		// The build is a single assignment expression, so a failure anywhere inside it leaves
		// wrapper0P as it was, null, rather than partly set.
		if (wrapper0P == null)
			wrapper0P = new ValueWrapper(Color2.getColor0P().getValue());
		return wrapper0P;
	}

	/**
	 * Gets Wrapper0U
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0U() {
		if (wrapper0U == null)
			wrapper0U = new ValueWrapper(Color2.getColor0U().getValue());
		return wrapper0U;
	}

	/**
	 * Gets Wrapper0J
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0J() {
		if (wrapper0J == null)
			wrapper0J = new ValueWrapper(Color2.getColor0J().getValue());
		return wrapper0J;
	}

	/**
	 * Gets Wrapper0H
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0H() {
		if (wrapper0H == null)
			wrapper0H = new ValueWrapper(Color2.getColor0H().getValue());
		return wrapper0H;
	}

	/**
	 * Gets Wrapper0Y
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0Y() {
		if (wrapper0Y == null)
			wrapper0Y = new ValueWrapper(Color2.getColor0Y().getValue());
		return wrapper0Y;
	}

	/**
	 * Gets Wrapper0N
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0N() {
		if (wrapper0N == null)
			wrapper0N = new ValueWrapper(Color2.getColor0N().getValue());
		return wrapper0N;
	}

	/**
	 * Gets Wrapper0K
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0K() {
		if (wrapper0K == null)
			wrapper0K = new ValueWrapper(Color2.getColor0K().getValue());
		return wrapper0K;
	}

	/**
	 * Gets Wrapper0F
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper0F() {
		// This is the last getter of group 0. getWrapper1If below starts group 1 with the same
		// twelve-suffix sequence.
		if (wrapper0F == null)
			wrapper0F = new ValueWrapper(Color2.getColor0F().getValue());
		return wrapper0F;
	}

	/**
	 * Gets Wrapper1If
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1If() {
		// Whether getWrapper1If is requested before or after any group 0 getter makes no
		// difference to its result, since it depends only on wrapper1If and Color2.getColor1If().
		if (wrapper1If == null)
			wrapper1If = new ValueWrapper(Color2.getColor1If().getValue());
		return wrapper1If;
	}

	/**
	 * Gets Wrapper1L
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1L() {
		if (wrapper1L == null)
			wrapper1L = new ValueWrapper(Color2.getColor1L().getValue());
		return wrapper1L;
	}

	/**
	 * Gets Wrapper1T
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1T() {
		if (wrapper1T == null)
			wrapper1T = new ValueWrapper(Color2.getColor1T().getValue());
		return wrapper1T;
	}

	/**
	 * Gets Wrapper1V
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1V() {
		if (wrapper1V == null)
			wrapper1V = new ValueWrapper(Color2.getColor1V().getValue());
		return wrapper1V;
	}

	/**
	 * Gets Wrapper1P
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1P() {
		if (wrapper1P == null)
			wrapper1P = new ValueWrapper(Color2.getColor1P().getValue());
		return wrapper1P;
	}

	/**
	 * Gets Wrapper1U
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1U() {
		// The check is on the slot, not on the Color2 value. Whatever getValue() returned, the
		// wrapper counts as built once stored, and the getter does not look at Color2 again.
		if (wrapper1U == null)
			wrapper1U = new ValueWrapper(Color2.getColor1U().getValue());
		return wrapper1U;
	}

	/**
	 * Gets Wrapper1J
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1J() {
		if (wrapper1J == null)
			wrapper1J = new ValueWrapper(Color2.getColor1J().getValue());
		return wrapper1J;
	}

	/**
	 * Gets Wrapper1H
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1H() {
		if (wrapper1H == null)
			wrapper1H = new ValueWrapper(Color2.getColor1H().getValue());
		return wrapper1H;
	}

	/**
	 * Gets Wrapper1Y
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1Y() {
		if (wrapper1Y == null)
			wrapper1Y = new ValueWrapper(Color2.getColor1Y().getValue());
		return wrapper1Y;
	}

	/**
	 * Gets Wrapper1N
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1N() {
		if (wrapper1N == null)
			wrapper1N = new ValueWrapper(Color2.getColor1N().getValue());
		return wrapper1N;
	}

	/**
	 * Gets Wrapper1K
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1K() {
		if (wrapper1K == null)
			wrapper1K = new ValueWrapper(Color2.getColor1K().getValue());
		return wrapper1K;
	}

	/**
	 * Gets Wrapper1F
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper1F() {
		if (wrapper1F == null)
			wrapper1F = new ValueWrapper(Color2.getColor1F().getValue());
		// Returns the object stored in wrapper1F, so callers that kept an earlier result and
		// callers that call again hold the same instance.
		return wrapper1F;
	}

	/**
	 * Gets Wrapper2If
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2If() {
		// getColor2If() is looked up on each call until a build succeeds, and not after that.
		if (wrapper2If == null)
			wrapper2If = new ValueWrapper(Color2.getColor2If().getValue());
		return wrapper2If;
	}

	/**
	 * Gets Wrapper2L
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2L() {
		if (wrapper2L == null)
			wrapper2L = new ValueWrapper(Color2.getColor2L().getValue());
		return wrapper2L;
	}

	/**
	 * Gets Wrapper2T
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2T() {
		if (wrapper2T == null)
			wrapper2T = new ValueWrapper(Color2.getColor2T().getValue());
		return wrapper2T;
	}

	/**
	 * Gets Wrapper2V
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2V() {
		if (wrapper2V == null)
			wrapper2V = new ValueWrapper(Color2.getColor2V().getValue());
		return wrapper2V;
	}

	/**
	 * Gets Wrapper2P
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2P() {
		// The argument given to the ValueWrapper constructor is whatever getValue() returns; this
		// class neither checks nor converts it.
		if (wrapper2P == null)
			wrapper2P = new ValueWrapper(Color2.getColor2P().getValue());
		return wrapper2P;
	}

	/**
	 * Gets Wrapper2U
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2U() {
		if (wrapper2U == null)
			wrapper2U = new ValueWrapper(Color2.getColor2U().getValue());
		return wrapper2U;
	}

	/**
	 * Gets Wrapper2J
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2J() {
		if (wrapper2J == null)
			wrapper2J = new ValueWrapper(Color2.getColor2J().getValue());
		return wrapper2J;
	}

	/**
	 * Gets Wrapper2H
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2H() {
		if (wrapper2H == null)
			wrapper2H = new ValueWrapper(Color2.getColor2H().getValue());
		return wrapper2H;
	}

	/**
	 * Gets Wrapper2Y
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2Y() {
		if (wrapper2Y == null)
			wrapper2Y = new ValueWrapper(Color2.getColor2Y().getValue());
		return wrapper2Y;
	}

	/**
	 * Gets Wrapper2N
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2N() {
		if (wrapper2N == null)
			wrapper2N = new ValueWrapper(Color2.getColor2N().getValue());
		return wrapper2N;
	}

	/**
	 * Gets Wrapper2K
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2K() {
		if (wrapper2K == null)
			wrapper2K = new ValueWrapper(Color2.getColor2K().getValue());
		return wrapper2K;
	}

	/**
	 * Gets Wrapper2F
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper2F() {
		if (wrapper2F == null)
			wrapper2F = new ValueWrapper(Color2.getColor2F().getValue());
		return wrapper2F;
	}

	/**
	 * Gets Wrapper3If
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3If() {
		// Group 3 starts here. Its twelve slots are declared together in the block below, in the
		// same order as these getters, which makes a misnamed or unmatched slot easy to spot.
		if (wrapper3If == null)
			wrapper3If = new ValueWrapper(Color2.getColor3If().getValue());
		return wrapper3If;
	}

	/**
	 * Gets Wrapper3L
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3L() {
		if (wrapper3L == null)
			wrapper3L = new ValueWrapper(Color2.getColor3L().getValue());
		return wrapper3L;
	}

	/**
	 * Gets Wrapper3T
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3T() {
		if (wrapper3T == null)
			wrapper3T = new ValueWrapper(Color2.getColor3T().getValue());
		return wrapper3T;
	}

	/**
	 * Gets Wrapper3V
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3V() {
		if (wrapper3V == null)
			wrapper3V = new ValueWrapper(Color2.getColor3V().getValue());
		return wrapper3V;
	}

	/**
	 * Gets Wrapper3P
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3P() {
		if (wrapper3P == null)
			wrapper3P = new ValueWrapper(Color2.getColor3P().getValue());
		return wrapper3P;
	}

	/**
	 * Gets Wrapper3U
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3U() {
		if (wrapper3U == null)
			wrapper3U = new ValueWrapper(Color2.getColor3U().getValue());
		return wrapper3U;
	}

	/**
	 * Gets Wrapper3J
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3J() {
		// After the first call, each getWrapper3J() call costs one static read and a null
		// comparison, with no allocation and no call into Color2.
		if (wrapper3J == null)
			wrapper3J = new ValueWrapper(Color2.getColor3J().getValue());
		return wrapper3J;
	}

	/**
	 * Gets Wrapper3H
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3H() {
		if (wrapper3H == null)
			wrapper3H = new ValueWrapper(Color2.getColor3H().getValue());
		return wrapper3H;
	}

	/**
	 * Gets Wrapper3Y
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3Y() {
		if (wrapper3Y == null)
			wrapper3Y = new ValueWrapper(Color2.getColor3Y().getValue());
		return wrapper3Y;
	}

	/**
	 * Gets Wrapper3N
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3N() {
		if (wrapper3N == null)
			wrapper3N = new ValueWrapper(Color2.getColor3N().getValue());
		return wrapper3N;
	}

	/**
	 * Gets Wrapper3K
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3K() {
		if (wrapper3K == null)
			wrapper3K = new ValueWrapper(Color2.getColor3K().getValue());
		return wrapper3K;
	}

	/**
	 * Gets Wrapper3F
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper3F() {
		if (wrapper3F == null)
			wrapper3F = new ValueWrapper(Color2.getColor3F().getValue());
		return wrapper3F;
	}

	/**
	 * Gets Wrapper4If
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4If() {
		// Nothing is allocated for group 4 until one of its getters is called, and then only that
		// getter's wrapper is built. Getters that are never called leave their slots null for the
		// life of the class.
		if (wrapper4If == null)
			wrapper4If = new ValueWrapper(Color2.getColor4If().getValue());
		return wrapper4If;
	}

	/**
	 * Gets Wrapper4L
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4L() {
		if (wrapper4L == null)
			wrapper4L = new ValueWrapper(Color2.getColor4L().getValue());
		return wrapper4L;
	}

	/**
	 * Gets Wrapper4T
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4T() {
		if (wrapper4T == null)
			wrapper4T = new ValueWrapper(Color2.getColor4T().getValue());
		return wrapper4T;
	}

	/**
	 * Gets Wrapper4V
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4V() {
		if (wrapper4V == null)
			wrapper4V = new ValueWrapper(Color2.getColor4V().getValue());
		return wrapper4V;
	}

	/**
	 * Gets Wrapper4P
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4P() {
		if (wrapper4P == null)
			wrapper4P = new ValueWrapper(Color2.getColor4P().getValue());
		return wrapper4P;
	}

	/**
	 * Gets Wrapper4U
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4U() {
		if (wrapper4U == null)
			wrapper4U = new ValueWrapper(Color2.getColor4U().getValue());
		return wrapper4U;
	}

	/**
	 * Gets Wrapper4J
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4J() {
		if (wrapper4J == null)
			wrapper4J = new ValueWrapper(Color2.getColor4J().getValue());
		return wrapper4J;
	}

	/**
	 * Gets Wrapper4H
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4H() {
		if (wrapper4H == null)
			wrapper4H = new ValueWrapper(Color2.getColor4H().getValue());
		return wrapper4H;
	}

	/**
	 * Gets Wrapper4Y
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4Y() {
		if (wrapper4Y == null)
			wrapper4Y = new ValueWrapper(Color2.getColor4Y().getValue());
		return wrapper4Y;
	}

	/**
	 * Gets Wrapper4N
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4N() {
		if (wrapper4N == null)
			wrapper4N = new ValueWrapper(Color2.getColor4N().getValue());
		return wrapper4N;
	}

	/**
	 * Gets Wrapper4K
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4K() {
		if (wrapper4K == null)
			wrapper4K = new ValueWrapper(Color2.getColor4K().getValue());
		return wrapper4K;
	}

	/**
	 * Gets Wrapper4F
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper4F() {
		if (wrapper4F == null)
			wrapper4F = new ValueWrapper(Color2.getColor4F().getValue());
		return wrapper4F;
	}

	/**
	 * Gets Wrapper5If
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5If() {
		// Because the value is captured at the first call, whichever caller reaches
		// getWrapper5If() first decides the wrapped value for every later caller.
		if (wrapper5If == null)
			wrapper5If = new ValueWrapper(Color2.getColor5If().getValue());
		return wrapper5If;
	}

	/**
	 * Gets Wrapper5L
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5L() {
		if (wrapper5L == null)
			wrapper5L = new ValueWrapper(Color2.getColor5L().getValue());
		return wrapper5L;
	}

	/**
	 * Gets Wrapper5T
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5T() {
		if (wrapper5T == null)
			wrapper5T = new ValueWrapper(Color2.getColor5T().getValue());
		return wrapper5T;
	}

	/**
	 * Gets Wrapper5V
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5V() {
		if (wrapper5V == null)
			wrapper5V = new ValueWrapper(Color2.getColor5V().getValue());
		return wrapper5V;
	}

	/**
	 * Gets Wrapper5P
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5P() {
		if (wrapper5P == null)
			wrapper5P = new ValueWrapper(Color2.getColor5P().getValue());
		return wrapper5P;
	}

	/**
	 * Gets Wrapper5U
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5U() {
		if (wrapper5U == null)
			wrapper5U = new ValueWrapper(Color2.getColor5U().getValue());
		return wrapper5U;
	}

	/**
	 * Gets Wrapper5J
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5J() {
		if (wrapper5J == null)
			wrapper5J = new ValueWrapper(Color2.getColor5J().getValue());
		return wrapper5J;
	}

	/**
	 * Gets Wrapper5H
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5H() {
		if (wrapper5H == null)
			wrapper5H = new ValueWrapper(Color2.getColor5H().getValue());
		return wrapper5H;
	}

	/**
	 * Gets Wrapper5Y
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5Y() {
		if (wrapper5Y == null)
			wrapper5Y = new ValueWrapper(Color2.getColor5Y().getValue());
		return wrapper5Y;
	}

	/**
	 * Gets Wrapper5N
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5N() {
		if (wrapper5N == null)
			wrapper5N = new ValueWrapper(Color2.getColor5N().getValue());
		return wrapper5N;
	}

	/**
	 * Gets Wrapper5K
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5K() {
		if (wrapper5K == null)
			wrapper5K = new ValueWrapper(Color2.getColor5K().getValue());
		return wrapper5K;
	}

	/**
	 * Gets Wrapper5F
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper5F() {
		if (wrapper5F == null)
			wrapper5F = new ValueWrapper(Color2.getColor5F().getValue());
		return wrapper5F;
	}

	/**
	 * Gets Wrapper6If
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6If() {
		// Group 6 starts here. As with the other groups, its getters may be called in any order,
		// and only the first call of each one constructs.
		if (wrapper6If == null)
			wrapper6If = new ValueWrapper(Color2.getColor6If().getValue());
		return wrapper6If;
	}

	/**
	 * Gets Wrapper6L
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6L() {
		if (wrapper6L == null)
			wrapper6L = new ValueWrapper(Color2.getColor6L().getValue());
		return wrapper6L;
	}

	/**
	 * Gets Wrapper6T
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6T() {
		if (wrapper6T == null)
			wrapper6T = new ValueWrapper(Color2.getColor6T().getValue());
		return wrapper6T;
	}

	/**
	 * Gets Wrapper6V
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6V() {
		if (wrapper6V == null)
			wrapper6V = new ValueWrapper(Color2.getColor6V().getValue());
		return wrapper6V;
	}

	/**
	 * Gets Wrapper6P
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6P() {
		if (wrapper6P == null)
			wrapper6P = new ValueWrapper(Color2.getColor6P().getValue());
		return wrapper6P;
	}

	/**
	 * Gets Wrapper6U
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6U() {
		if (wrapper6U == null)
			wrapper6U = new ValueWrapper(Color2.getColor6U().getValue());
		return wrapper6U;
	}

	/**
	 * Gets Wrapper6J
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6J() {
		if (wrapper6J == null)
			wrapper6J = new ValueWrapper(Color2.getColor6J().getValue());
		return wrapper6J;

	}

	/**
	 * Gets Wrapper6H
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6H() {
		if (wrapper6H == null)
			wrapper6H = new ValueWrapper(Color2.getColor6H().getValue());
		return wrapper6H;
	}

	/**
	 * Gets Wrapper6Y
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6Y() {
		if (wrapper6Y == null)
			wrapper6Y = new ValueWrapper(Color2.getColor6Y().getValue());
		return wrapper6Y;
	}

	/**
	 * Gets Wrapper6N
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6N() {
		if (wrapper6N == null)
			wrapper6N = new ValueWrapper(Color2.getColor6N().getValue());
		return wrapper6N;
	}

	/**
	 * Gets Wrapper6K
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6K() {
		if (wrapper6K == null)
			wrapper6K = new ValueWrapper(Color2.getColor6K().getValue());
		return wrapper6K;
	}

	/**
	 * Gets Wrapper6F
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper6F() {
		if (wrapper6F == null)
			wrapper6F = new ValueWrapper(Color2.getColor6F().getValue());
		return wrapper6F;
	}

	/**
	 * Gets Wrapper7If
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7If() {
		// Repeated calls to getWrapper7If() are cheap: after the first, each is a field read and a
		// null check, with no call into Color2.
		if (wrapper7If == null)
			wrapper7If = new ValueWrapper(Color2.getColor7If().getValue());
		return wrapper7If;
	}

	/**
	 * Gets Wrapper7L
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7L() {
		if (wrapper7L == null)
			wrapper7L = new ValueWrapper(Color2.getColor7L().getValue());
		return wrapper7L;
	}

	/**
	 * Gets Wrapper7T
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7T() {
		if (wrapper7T == null)
			wrapper7T = new ValueWrapper(Color2.getColor7T().getValue());
		return wrapper7T;
	}

	/**
	 * Gets Wrapper7V
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7V() {
		if (wrapper7V == null)
			wrapper7V = new ValueWrapper(Color2.getColor7V().getValue());
		return wrapper7V;
	}

	/**
	 * Gets Wrapper7P
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7P() {
		if (wrapper7P == null)
			wrapper7P = new ValueWrapper(Color2.getColor7P().getValue());
		return wrapper7P;
	}

	/**
	 * Gets Wrapper7U
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7U() {
		if (wrapper7U == null)
			wrapper7U = new ValueWrapper(Color2.getColor7U().getValue());
		return wrapper7U;
	}

	/**
	 * Gets Wrapper7J
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7J() {
		if (wrapper7J == null)
			wrapper7J = new ValueWrapper(Color2.getColor7J().getValue());
		return wrapper7J;
	}

	/**
	 * Gets Wrapper7H
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7H() {
		if (wrapper7H == null)
			wrapper7H = new ValueWrapper(Color2.getColor7H().getValue());
		return wrapper7H;
	}

	/**
	 * Gets Wrapper7Y
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7Y() {
		if (wrapper7Y == null)
			wrapper7Y = new ValueWrapper(Color2.getColor7Y().getValue());
		return wrapper7Y;
	}

	/**
	 * Gets Wrapper7N
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7N() {
		if (wrapper7N == null)
			wrapper7N = new ValueWrapper(Color2.getColor7N().getValue());
		return wrapper7N;
	}

	/**
	 * Gets Wrapper7K
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7K() {
		if (wrapper7K == null)
			wrapper7K = new ValueWrapper(Color2.getColor7K().getValue());
		return wrapper7K;
	}

	/**
	 * Gets Wrapper7F
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper7F() {
		if (wrapper7F == null)
			wrapper7F = new ValueWrapper(Color2.getColor7F().getValue());
		return wrapper7F;
	}

	/**
	 * Gets Wrapper8If
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8If() {
		// The getter takes no argument, so there is exactly one wrapper per slot, and this method
		// offers no way to request a wrapper for a different value.
		if (wrapper8If == null)
			wrapper8If = new ValueWrapper(Color2.getColor8If().getValue());
		return wrapper8If;
	}

	/**
	 * Gets Wrapper8L
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8L() {
		if (wrapper8L == null)
			wrapper8L = new ValueWrapper(Color2.getColor8L().getValue());
		return wrapper8L;
	}

	/**
	 * Gets Wrapper8T
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8T() {
		if (wrapper8T == null)
			wrapper8T = new ValueWrapper(Color2.getColor8T().getValue());
		return wrapper8T;
	}

	/**
	 * Gets Wrapper8V
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8V() {
		if (wrapper8V == null)
			wrapper8V = new ValueWrapper(Color2.getColor8V().getValue());
		return wrapper8V;
	}

	/**
	 * Gets Wrapper8P
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8P() {
		if (wrapper8P == null)
			wrapper8P = new ValueWrapper(Color2.getColor8P().getValue());
		return wrapper8P;
	}

	/**
	 * Gets Wrapper8U
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8U() {
		if (wrapper8U == null)
			wrapper8U = new ValueWrapper(Color2.getColor8U().getValue());
		return wrapper8U;
	}

	/**
	 * Gets Wrapper8J
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8J() {
		if (wrapper8J == null)
			wrapper8J = new ValueWrapper(Color2.getColor8J().getValue());
		return wrapper8J;
	}

	/**
	 * Gets Wrapper8H
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8H() {
		if (wrapper8H == null)
			wrapper8H = new ValueWrapper(Color2.getColor8H().getValue());
		return wrapper8H;
	}

	/**
	 * Gets Wrapper8Y
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8Y() {
		if (wrapper8Y == null)
			wrapper8Y = new ValueWrapper(Color2.getColor8Y().getValue());
		return wrapper8Y;
	}

	/**
	 * Gets Wrapper8N
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8N() {
		if (wrapper8N == null)
			wrapper8N = new ValueWrapper(Color2.getColor8N().getValue());
		return wrapper8N;
	}

	/**
	 * Gets Wrapper8K
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8K() {
		if (wrapper8K == null)
			wrapper8K = new ValueWrapper(Color2.getColor8K().getValue());
		return wrapper8K;
	}

	/**
	 * Gets Wrapper8F
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper8F() {
		if (wrapper8F == null)
			wrapper8F = new ValueWrapper(Color2.getColor8F().getValue());
		return wrapper8F;
	}

	/**
	 * Gets Wrapper9If
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9If() {
		// Group 9, the last group with all twelve suffixes, starts here and follows the same
		// If-to-F sequence.
		if (wrapper9If == null)
			wrapper9If = new ValueWrapper(Color2.getColor9If().getValue());
		return wrapper9If;
	}

	/**
	 * Gets Wrapper9L
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9L() {
		if (wrapper9L == null)
			wrapper9L = new ValueWrapper(Color2.getColor9L().getValue());
		return wrapper9L;
	}

	/**
	 * Gets Wrapper9T
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9T() {
		if (wrapper9T == null)
			wrapper9T = new ValueWrapper(Color2.getColor9T().getValue());
		return wrapper9T;
	}

	/**
	 * Gets Wrapper9V
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9V() {
		if (wrapper9V == null)
			wrapper9V = new ValueWrapper(Color2.getColor9V().getValue());
		return wrapper9V;
	}

	/**
	 * Gets Wrapper9P
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9P() {
		if (wrapper9P == null)
			wrapper9P = new ValueWrapper(Color2.getColor9P().getValue());
		return wrapper9P;
	}

	/**
	 * Gets Wrapper9U
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9U() {
		if (wrapper9U == null)
			wrapper9U = new ValueWrapper(Color2.getColor9U().getValue());
		return wrapper9U;
	}

	/**
	 * Gets Wrapper9J
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9J() {
		if (wrapper9J == null)
			wrapper9J = new ValueWrapper(Color2.getColor9J().getValue());
		return wrapper9J;
	}

	/**
	 * Gets Wrapper9H
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9H() {
		if (wrapper9H == null)
			wrapper9H = new ValueWrapper(Color2.getColor9H().getValue());
		return wrapper9H;
	}

	/**
	 * Gets Wrapper9Y
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9Y() {
		if (wrapper9Y == null)
			wrapper9Y = new ValueWrapper(Color2.getColor9Y().getValue());
		return wrapper9Y;
	}

	/**
	 * Gets Wrapper9N
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9N() {
		if (wrapper9N == null)
			wrapper9N = new ValueWrapper(Color2.getColor9N().getValue());
		return wrapper9N;
	}

	/**
	 * Gets Wrapper9K
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9K() {
		if (wrapper9K == null)
			wrapper9K = new ValueWrapper(Color2.getColor9K().getValue());
		return wrapper9K;
	}

	/**
	 * Gets Wrapper9F
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper9F() {
		if (wrapper9F == null)
			wrapper9F = new ValueWrapper(Color2.getColor9F().getValue());
		// By this point wrapper9F has been built, since a throwing build above leaves this line
		// unreached.
		return wrapper9F;
	}

	/**
	 * Gets Wrapper10If
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper10If() {
		// Group 10 runs If, L, T, V, P, U, J, H and ends there, giving eight getters matched by
		// eight slots.
		if (wrapper10If == null)
			wrapper10If = new ValueWrapper(Color2.getColor10If().getValue());
		return wrapper10If;
	}

	/**
	 * Gets Wrapper10L
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper10L() {
		if (wrapper10L == null)
			wrapper10L = new ValueWrapper(Color2.getColor10L().getValue());
		return wrapper10L;
	}

	/**
	 * Gets Wrapper10T
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper10T() {
		if (wrapper10T == null)
			wrapper10T = new ValueWrapper(Color2.getColor10T().getValue());
		return wrapper10T;
	}

	/**
	 * Gets Wrapper10V
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper10V() {
		if (wrapper10V == null)
			wrapper10V = new ValueWrapper(Color2.getColor10V().getValue());
		return wrapper10V;
	}

	/**
	 * Gets Wrapper10P
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper10P() {
		if (wrapper10P == null)
			wrapper10P = new ValueWrapper(Color2.getColor10P().getValue());
		return wrapper10P;
	}

	/**
	 * Gets Wrapper10U
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper10U() {
		if (wrapper10U == null)
			wrapper10U = new ValueWrapper(Color2.getColor10U().getValue());
		return wrapper10U;
	}

	/**
	 * Gets Wrapper10J
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper10J() {
		if (wrapper10J == null)
			wrapper10J = new ValueWrapper(Color2.getColor10J().getValue());
		return wrapper10J;
	}

	/**
	 * Gets Wrapper10H
	 * 
	 * @return WrapperBase
	 */
	public static WrapperBase getWrapper10H() {
		if (wrapper10H == null)
			wrapper10H = new ValueWrapper(Color2.getColor10H().getValue());
		// This is the last accessor in the class; after it come the private constructor and the
		// slot fields, which the getters above read and write.
		return wrapper10H;
	}

	// Private constructor
	private WrapperCache() {

	}

	/**
	 * These are the slots for the thirteen unnumbered getters. Each is null until its getter first
	 * builds it, and each is static, so one wrapper per slot is shared by every caller.
	 */
	static ValueWrapper wrapperI;
	static ValueWrapper wrapperF;
	static ValueWrapper wrapperJ;
	static ValueWrapper wrapperT;
	static ValueWrapper wrapperB;
	/**
	 * wrapperD3 backs getWrapperD. Renaming it means updating the check, assignment and return in
	 * that getter, plus any package code that reads it.
	 */
	static ValueWrapper wrapperD3;
	static ValueWrapper wrapperU;
	static ValueWrapper wrapperE;
	static ValueWrapper wrapperH;
	static ValueWrapper wrapperK;
	static ValueWrapper wrapperV;
	static ValueWrapper wrapperC;
	static ValueWrapper wrapperY;
	/**
	 * Group 0 slots, in getter order: If, L, T, V, P, U, J, H, Y, N, K, F.
	 */
	static ValueWrapper wrapper0If;
	static ValueWrapper wrapper0L;
	static ValueWrapper wrapper0T;
	static ValueWrapper wrapper0V;
	static ValueWrapper wrapper0P;
	static ValueWrapper wrapper0U;
	static ValueWrapper wrapper0J;
	static ValueWrapper wrapper0H;
	static ValueWrapper wrapper0Y;
	static ValueWrapper wrapper0N;
	static ValueWrapper wrapper0K;
	static ValueWrapper wrapper0F;
	/**
	 * Group 1 slots; each starts null by Java's default and, within this class, is written only by
	 * its own getter.
	 */
	static ValueWrapper wrapper1If;
	static ValueWrapper wrapper1L;
	static ValueWrapper wrapper1T;
	static ValueWrapper wrapper1V;
	static ValueWrapper wrapper1P;
	static ValueWrapper wrapper1U;
	static ValueWrapper wrapper1J;
	static ValueWrapper wrapper1H;
	static ValueWrapper wrapper1Y;
	static ValueWrapper wrapper1N;
	static ValueWrapper wrapper1K;
	static ValueWrapper wrapper1F;
	/**
	 * Group 2 slots. Because they have package access and are not final, package code can replace
	 * or clear any of them, and the matching getter then returns the replacement or rebuilds on
	 * null.
	 */
	static ValueWrapper wrapper2If;
	static ValueWrapper wrapper2L;
	static ValueWrapper wrapper2T;
	static ValueWrapper wrapper2V;
	static ValueWrapper wrapper2P;
	static ValueWrapper wrapper2U;
	static ValueWrapper wrapper2J;
	static ValueWrapper wrapper2H;
	static ValueWrapper wrapper2Y;
	static ValueWrapper wrapper2N;
	static ValueWrapper wrapper2K;
	static ValueWrapper wrapper2F;
	/**
	 * Group 3 slots. The declared type is ValueWrapper, so only a ValueWrapper or a subclass of it
	 * can be stored here, even though the getters return WrapperBase.
	 */
	static ValueWrapper wrapper3If;
	static ValueWrapper wrapper3L;
	static ValueWrapper wrapper3T;
	static ValueWrapper wrapper3V;
	static ValueWrapper wrapper3P;
	static ValueWrapper wrapper3U;
	static ValueWrapper wrapper3J;
	static ValueWrapper wrapper3H;
	static ValueWrapper wrapper3Y;
	static ValueWrapper wrapper3N;
	static ValueWrapper wrapper3K;
	static ValueWrapper wrapper3F;
	/**
	 * Group 4 slots, in the same If-to-F order as group 4's getters.
	 */
	static ValueWrapper wrapper4If;
	static ValueWrapper wrapper4L;
	static ValueWrapper wrapper4T;
	static ValueWrapper wrapper4V;
	static ValueWrapper wrapper4P;
	static ValueWrapper wrapper4U;
	static ValueWrapper wrapper4J;
	static ValueWrapper wrapper4H;
	static ValueWrapper wrapper4Y;
	static ValueWrapper wrapper4N;
	static ValueWrapper wrapper4K;
	static ValueWrapper wrapper4F;
	static ValueWrapper wrapper5If;
	static ValueWrapper wrapper5L;
	static ValueWrapper wrapper5T;
	static ValueWrapper wrapper5V;
	static ValueWrapper wrapper5P;
	static ValueWrapper wrapper5U;
	static ValueWrapper wrapper5J;
	static ValueWrapper wrapper5H;
	static ValueWrapper wrapper5Y;
	static ValueWrapper wrapper5N;
	static ValueWrapper wrapper5K;
	static ValueWrapper wrapper5F;
	/**
	 * Group 6 slots: twelve fields, one per group 6 getter.
	 */
	static ValueWrapper wrapper6If;
	static ValueWrapper wrapper6L;
	static ValueWrapper wrapper6T;
	static ValueWrapper wrapper6V;
	static ValueWrapper wrapper6P;
	static ValueWrapper wrapper6U;
	static ValueWrapper wrapper6J;
	static ValueWrapper wrapper6H;
	static ValueWrapper wrapper6Y;
	static ValueWrapper wrapper6N;
	static ValueWrapper wrapper6K;
	static ValueWrapper wrapper6F;
	static ValueWrapper wrapper7If;
	static ValueWrapper wrapper7L;
	static ValueWrapper wrapper7T;
	static ValueWrapper wrapper7V;
	static ValueWrapper wrapper7P;
	static ValueWrapper wrapper7U;
	static ValueWrapper wrapper7J;
	static ValueWrapper wrapper7H;
	static ValueWrapper wrapper7Y;
	static ValueWrapper wrapper7N;
	static ValueWrapper wrapper7K;
	static ValueWrapper wrapper7F;
	static ValueWrapper wrapper8If;
	static ValueWrapper wrapper8L;
	static ValueWrapper wrapper8T;
	static ValueWrapper wrapper8V;
	static ValueWrapper wrapper8P;
	static ValueWrapper wrapper8U;
	static ValueWrapper wrapper8J;
	static ValueWrapper wrapper8H;
	static ValueWrapper wrapper8Y;
	static ValueWrapper wrapper8N;
	static ValueWrapper wrapper8K;
	static ValueWrapper wrapper8F;
	/**
	 * Group 9 slots, the last group with all twelve suffixes.
	 */
	static ValueWrapper wrapper9If;
	static ValueWrapper wrapper9L;
	static ValueWrapper wrapper9T;
	static ValueWrapper wrapper9V;
	static ValueWrapper wrapper9P;
	static ValueWrapper wrapper9U;
	static ValueWrapper wrapper9J;
	static ValueWrapper wrapper9H;
	static ValueWrapper wrapper9Y;
	static ValueWrapper wrapper9N;
	static ValueWrapper wrapper9K;
	static ValueWrapper wrapper9F;
	/**
	 * Group 10 slots end at wrapper10H: eight fields for the eight group 10 getters, so a getter
	 * added for another group 10 suffix needs its own field here as well.
	 */
	static ValueWrapper wrapper10If;
	static ValueWrapper wrapper10L;
	static ValueWrapper wrapper10T;
	static ValueWrapper wrapper10V;
	static ValueWrapper wrapper10P;
	static ValueWrapper wrapper10U;
	static ValueWrapper wrapper10J;
	static ValueWrapper wrapper10H;

}
