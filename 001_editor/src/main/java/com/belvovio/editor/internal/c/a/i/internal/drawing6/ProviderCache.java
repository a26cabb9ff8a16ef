/*
 * Hands out shared solid brushes, one per color getter of Colors, and builds each one only when it
 * is first asked for. Every getter follows one pattern. It checks its own static field, and only
 * when that field is null does it call the matching Colors getter, pass the result through copy(),
 * wrap it in a new SolidBrush2 and store it. Later calls return the stored brush without calling
 * Colors again, so all callers of one getter share a single object. The fields are
 * package-private, so other code in this package can read one directly or set it back to null to
 * force a rebuild on the next call.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

/**
 * Lazily created, shared solid brushes for the colors of {@link Colors}.
 */
public final class ProviderCache {

    /**
     * Null until getProviderA first completes; after that it holds the brush that getProviderA
     * returns to every caller. Nothing in this class ever sets it back to null.
     */
    static SolidBrush2 cachedProviderA;
    /**
     * These fields have neither final nor an access modifier, so any class in this package may
     * overwrite one and change what its getter returns from then on.
     */
    static SolidBrush2 cachedProviderB;
    /**
     * Field names follow getter names: cachedProvider003 is filled only by getProvider003, which
     * reads Colors.getColor003, and the same three-digit pairing holds for every field below.
     */
    static SolidBrush2 cachedProvider003;
    static SolidBrush2 cachedProvider004;
    static SolidBrush2 cachedProvider005;
    static SolidBrush2 cachedProvider006;
    static SolidBrush2 cachedProvider007;
    static SolidBrush2 cachedProvider008;
    static SolidBrush2 cachedProvider009;
    static SolidBrush2 cachedProvider010;
    static SolidBrush2 cachedProvider011;
    static SolidBrush2 cachedProvider012;
    static SolidBrush2 cachedProvider013;
    static SolidBrush2 cachedProvider014;
    static SolidBrush2 cachedProvider015;
    static SolidBrush2 cachedProvider016;
    static SolidBrush2 cachedProvider017;
    static SolidBrush2 cachedProvider018;
    static SolidBrush2 cachedProvider019;
    static SolidBrush2 cachedProvider020;
    static SolidBrush2 cachedProvider021;
    static SolidBrush2 cachedProvider022;
    static SolidBrush2 cachedProvider023;
    static SolidBrush2 cachedProvider024;
    static SolidBrush2 cachedProvider025;
    static SolidBrush2 cachedProvider026;

    /**
     * Static reference fields start as null when the class is initialized, and null is the state
     * every getter tests for; no static initializer fills any of them in advance.
     */
    static SolidBrush2 cachedProvider027;
    static SolidBrush2 cachedProvider028;
    static SolidBrush2 cachedProvider029;
    static SolidBrush2 cachedProvider030;
    static SolidBrush2 cachedProvider031;
    static SolidBrush2 cachedProvider032;
    static SolidBrush2 cachedProvider033;
    static SolidBrush2 cachedProvider034;
    static SolidBrush2 cachedProvider035;
    static SolidBrush2 cachedProvider036;
    static SolidBrush2 cachedProvider037;
    static SolidBrush2 cachedProvider038;
    static SolidBrush2 cachedProvider039;
    static SolidBrush2 cachedProvider040;
    static SolidBrush2 cachedProvider041;
    static SolidBrush2 cachedProvider042;
    static SolidBrush2 cachedProvider043;
    static SolidBrush2 cachedProvider044;
    static SolidBrush2 cachedProvider045;
    static SolidBrush2 cachedProvider046;
    static SolidBrush2 cachedProvider047;
    static SolidBrush2 cachedProvider048;
    static SolidBrush2 cachedProvider049;
    static SolidBrush2 cachedProvider050;
    static SolidBrush2 cachedProvider051;
    static SolidBrush2 cachedProvider052;
    static SolidBrush2 cachedProvider053;
    static SolidBrush2 cachedProvider054;
    static SolidBrush2 cachedProvider055;
    static SolidBrush2 cachedProvider056;
    static SolidBrush2 cachedProvider057;
    static SolidBrush2 cachedProvider058;
    static SolidBrush2 cachedProvider059;
    static SolidBrush2 cachedProvider060;
    static SolidBrush2 cachedProvider061;
    static SolidBrush2 cachedProvider062;
    static SolidBrush2 cachedProvider063;
    static SolidBrush2 cachedProvider064;
    static SolidBrush2 cachedProvider065;
    static SolidBrush2 cachedProvider066;
    static SolidBrush2 cachedProvider067;
    static SolidBrush2 cachedProvider068;
    static SolidBrush2 cachedProvider069;
    static SolidBrush2 cachedProvider070;
    static SolidBrush2 cachedProvider071;
    static SolidBrush2 cachedProvider072;
    static SolidBrush2 cachedProvider073;
    static SolidBrush2 cachedProvider074;
    static SolidBrush2 cachedProvider075;
    static SolidBrush2 cachedProvider076;
    static SolidBrush2 cachedProvider077;
    static SolidBrush2 cachedProvider078;
    /**
     * Declared ahead of the 079 to 104 fields. Declaration order does not matter here, because no
     * field's initial value depends on another and each getter touches only its own field.
     */
    static SolidBrush2 cachedProvider116;
    static SolidBrush2 cachedProvider117;
    static SolidBrush2 cachedProvider118;
    static SolidBrush2 cachedProvider119;
    static SolidBrush2 cachedProvider120;
    static SolidBrush2 cachedProvider121;
    static SolidBrush2 cachedProvider122;
    static SolidBrush2 cachedProvider123;
    static SolidBrush2 cachedProvider124;
    static SolidBrush2 cachedProvider125;
    static SolidBrush2 cachedProvider126;
    static SolidBrush2 cachedProvider127;
    static SolidBrush2 cachedProvider128;
    static SolidBrush2 cachedProvider129;
    static SolidBrush2 cachedProvider130;
    static SolidBrush2 cachedProvider131;
    static SolidBrush2 cachedProvider132;
    static SolidBrush2 cachedProvider133;
    static SolidBrush2 cachedProvider134;
    static SolidBrush2 cachedProvider135;
    static SolidBrush2 cachedProvider136;
    static SolidBrush2 cachedProvider137;
    static SolidBrush2 cachedProvider138;
    static SolidBrush2 cachedProvider139;
    static SolidBrush2 cachedProvider140;
    static SolidBrush2 cachedProvider141;
    /**
     * The run from 079 to 104 resumes after the 116 to 141 block; fields 105 to 115 are declared
     * further down, each beside its own getter.
     */
    static SolidBrush2 cachedProvider079;
    static SolidBrush2 cachedProvider080;
    static SolidBrush2 cachedProvider081;
    static SolidBrush2 cachedProvider082;
    static SolidBrush2 cachedProvider083;
    static SolidBrush2 cachedProvider084;
    static SolidBrush2 cachedProvider085;
    static SolidBrush2 cachedProvider086;
    static SolidBrush2 cachedProvider087;
    static SolidBrush2 cachedProvider088;
    static SolidBrush2 cachedProvider089;
    static SolidBrush2 cachedProvider090;
    static SolidBrush2 cachedProvider091;
    static SolidBrush2 cachedProvider092;
    static SolidBrush2 cachedProvider093;
    static SolidBrush2 cachedProvider094;
    static SolidBrush2 cachedProvider095;
    static SolidBrush2 cachedProvider096;
    static SolidBrush2 cachedProvider097;
    static SolidBrush2 cachedProvider098;
    static SolidBrush2 cachedProvider099;
    static SolidBrush2 cachedProvider100;
    static SolidBrush2 cachedProvider101;
    static SolidBrush2 cachedProvider102;
    static SolidBrush2 cachedProvider103;
    static SolidBrush2 cachedProvider104;

    /**
     * A private constructor with an empty body means no instance can be created from outside; all
     * state and behavior in this class are static.
     */
    private ProviderCache() {
    }

    /**
     * First call: cachedProviderA is null, so Colors.getColorA() is called, copy() is applied to
     * its result, a SolidBrush2 is built around that value and stored. Second call: the field is
     * set, so the same brush comes back and Colors is not consulted again.
     */
    public static Brush2 getProviderA() {
        if (cachedProviderA == null) {
            cachedProviderA = new SolidBrush2(Colors.getColorA().copy());
        }

        return cachedProviderA;
    }

    /**
     * The declared return type is Brush2 while the field is SolidBrush2, so callers see only the
     * Brush2 view of the stored brush; code that needs SolidBrush2 members has to read the field
     * or cast.
     */
    public static Brush2 getProviderB() {
        if (cachedProviderB == null) {
            cachedProviderB = new SolidBrush2(Colors.getColorB().copy());
        }

        return cachedProviderB;
    }

    /**
     * If Colors.getColor003() returns null, calling copy() on it throws NullPointerException
     * before the assignment. The field then stays null, and the next call tries again from
     * scratch.
     */
    public static Brush2 getProvider003() {
        if (cachedProvider003 == null) {
            cachedProvider003 = new SolidBrush2(Colors.getColor003().copy());
        }

        return cachedProvider003;
    }

    /**
     * Likewise, if the SolidBrush2 constructor throws, nothing is stored and the exception reaches
     * the caller; a brush is cached only after it has been fully built.
     */
    public static Brush2 getProvider004() {
        if (cachedProvider004 == null) {
            cachedProvider004 = new SolidBrush2(Colors.getColor004().copy());
        }

        return cachedProvider004;
    }

    /**
     * The SolidBrush2 receives the value produced by copy(), never the direct result of
     * Colors.getColor005().
     */
    public static Brush2 getProvider005() {
        if (cachedProvider005 == null) {
            cachedProvider005 = new SolidBrush2(Colors.getColor005().copy());
        }

        return cachedProvider005;
    }

    /**
     * Once the field is set, every call returns the same object, so any state a caller changes on
     * it is seen by every later caller of getProvider006.
     */
    public static Brush2 getProvider006() {
        if (cachedProvider006 == null) {
            cachedProvider006 = new SolidBrush2(Colors.getColor006().copy());
        }

        return cachedProvider006;
    }

    /**
     * The null test is the only guard. A non-null field is returned as it is, even if code in this
     * package has replaced it with a brush built from some other color.
     */
    public static Brush2 getProvider007() {
        if (cachedProvider007 == null) {
            cachedProvider007 = new SolidBrush2(Colors.getColor007().copy());
        }

        return cachedProvider007;
    }

    /**
     * Colors.getColor008() is reached only while the field is null. Setting the field back to null
     * from within the package is therefore the way to make this getter build a fresh brush.
     */
    public static Brush2 getProvider008() {
        if (cachedProvider008 == null) {
            cachedProvider008 = new SolidBrush2(Colors.getColor008().copy());
        }

        return cachedProvider008;
    }

    /**
     * The link between this getter, its field and Colors.getColor009 is fixed by name in the code.
     * Adding a color here therefore means adding a matching field and getter together.
     */
    public static Brush2 getProvider009() {
        if (cachedProvider009 == null) {
            cachedProvider009 = new SolidBrush2(Colors.getColor009().copy());
        }

        return cachedProvider009;
    }

    /**
     * Because creation is deferred, a color whose getter is never called never gets a brush, and
     * Colors.getColor010() is never invoked from here.
     */
    public static Brush2 getProvider010() {
        if (cachedProvider010 == null) {
            cachedProvider010 = new SolidBrush2(Colors.getColor010().copy());
        }

        return cachedProvider010;
    }

    public static Brush2 getProvider011() {
        if (cachedProvider011 == null) {
            cachedProvider011 = new SolidBrush2(Colors.getColor011().copy());
        }

        return cachedProvider011;
    }

    /**
     * getProvider011 and getProvider012 each run their own new SolidBrush2. Their results are
     * therefore different objects even if the two colors compare equal, and == between them is
     * false.
     */
    public static Brush2 getProvider012() {
        if (cachedProvider012 == null) {
            cachedProvider012 = new SolidBrush2(Colors.getColor012().copy());
        }

        return cachedProvider012;
    }

    public static Brush2 getProvider013() {
        if (cachedProvider013 == null) {
            cachedProvider013 = new SolidBrush2(Colors.getColor013().copy());
        }

        return cachedProvider013;
    }

    public static Brush2 getProvider014() {
        if (cachedProvider014 == null) {
            cachedProvider014 = new SolidBrush2(Colors.getColor014().copy());
        }

        return cachedProvider014;
    }

    /**
     * No exception is caught in any getter, so whatever Colors.getColor015(), copy() or the
     * constructor throws passes straight to the caller of getProvider015.
     */
    public static Brush2 getProvider015() {
        if (cachedProvider015 == null) {
            cachedProvider015 = new SolidBrush2(Colors.getColor015().copy());
        }

        return cachedProvider015;
    }

    public static Brush2 getProvider016() {
        if (cachedProvider016 == null) {
            cachedProvider016 = new SolidBrush2(Colors.getColor016().copy());
        }

        return cachedProvider016;
    }

    public static Brush2 getProvider017() {
        if (cachedProvider017 == null) {
            cachedProvider017 = new SolidBrush2(Colors.getColor017().copy());
        }

        return cachedProvider017;
    }

    /**
     * The stored brush stays reachable through this static field for as long as the class remains
     * loaded, so it is not reclaimed between calls.
     */
    public static Brush2 getProvider018() {
        if (cachedProvider018 == null) {
            cachedProvider018 = new SolidBrush2(Colors.getColor018().copy());
        }

        return cachedProvider018;
    }

    public static Brush2 getProvider019() {
        if (cachedProvider019 == null) {
            cachedProvider019 = new SolidBrush2(Colors.getColor019().copy());
        }

        return cachedProvider019;
    }

    public static Brush2 getProvider020() {
        if (cachedProvider020 == null) {
            cachedProvider020 = new SolidBrush2(Colors.getColor020().copy());
        }

        return cachedProvider020;
    }

    /**
     * Getters are independent of one another. Calling getProvider021 before or after any other
     * getter gives the same kind of result, and a failure in one leaves every other field as it
     * was.
     */
    public static Brush2 getProvider021() {
        if (cachedProvider021 == null) {
            cachedProvider021 = new SolidBrush2(Colors.getColor021().copy());
        }

        return cachedProvider021;
    }

    public static Brush2 getProvider022() {
        if (cachedProvider022 == null) {
            cachedProvider022 = new SolidBrush2(Colors.getColor022().copy());
        }

        return cachedProvider022;
    }

    public static Brush2 getProvider023() {
        if (cachedProvider023 == null) {
            cachedProvider023 = new SolidBrush2(Colors.getColor023().copy());
        }

        return cachedProvider023;
    }

    public static Brush2 getProvider024() {
        if (cachedProvider024 == null) {
            cachedProvider024 = new SolidBrush2(Colors.getColor024().copy());
        }

        return cachedProvider024;
    }

    /**
     * The assignment happens before the return, so the object handed back on the very first call
     * is the same one later calls will find in the field.
     */
    public static Brush2 getProvider025() {
        if (cachedProvider025 == null) {
            cachedProvider025 = new SolidBrush2(Colors.getColor025().copy());
        }

        return cachedProvider025;
    }

    public static Brush2 getProvider026() {
        if (cachedProvider026 == null) {
            cachedProvider026 = new SolidBrush2(Colors.getColor026().copy());
        }

        return cachedProvider026;
    }

    public static Brush2 getProvider027() {
        if (cachedProvider027 == null) {
            cachedProvider027 = new SolidBrush2(Colors.getColor027().copy());
        }

        return cachedProvider027;
    }

    public static Brush2 getProvider028() {
        if (cachedProvider028 == null) {
            cachedProvider028 = new SolidBrush2(Colors.getColor028().copy());
        }

        return cachedProvider028;
    }

    /**
     * Two calls in a row from one thread compare equal with ==, because the second call finds the
     * field set by the first and skips construction.
     */
    public static Brush2 getProvider029() {
        if (cachedProvider029 == null) {
            cachedProvider029 = new SolidBrush2(Colors.getColor029().copy());
        }

        return cachedProvider029;
    }

    public static Brush2 getProvider030() {
        if (cachedProvider030 == null) {
            cachedProvider030 = new SolidBrush2(Colors.getColor030().copy());
        }

        return cachedProvider030;
    }

    public static Brush2 getProvider031() {
        if (cachedProvider031 == null) {
            cachedProvider031 = new SolidBrush2(Colors.getColor031().copy());
        }

        return cachedProvider031;
    }

    public static Brush2 getProvider032() {
        if (cachedProvider032 == null) {
            cachedProvider032 = new SolidBrush2(Colors.getColor032().copy());
        }

        return cachedProvider032;
    }

    /**
     * The result is typed Brush2 but is always a SolidBrush2, or a subclass of it, because that is
     * the declared type of the only field this method returns.
     */
    public static Brush2 getProvider033() {
        if (cachedProvider033 == null) {
            cachedProvider033 = new SolidBrush2(Colors.getColor033().copy());
        }

        return cachedProvider033;
    }

    public static Brush2 getProvider034() {
        if (cachedProvider034 == null) {
            cachedProvider034 = new SolidBrush2(Colors.getColor034().copy());
        }

        return cachedProvider034;
    }

    public static Brush2 getProvider035() {
        if (cachedProvider035 == null) {
            cachedProvider035 = new SolidBrush2(Colors.getColor035().copy());
        }

        return cachedProvider035;
    }

    public static Brush2 getProvider036() {
        if (cachedProvider036 == null) {
            cachedProvider036 = new SolidBrush2(Colors.getColor036().copy());
        }

        return cachedProvider036;
    }

    public static Brush2 getProvider037() {
        if (cachedProvider037 == null) {
            cachedProvider037 = new SolidBrush2(Colors.getColor037().copy());
        }

        return cachedProvider037;
    }

    /**
     * Colors.getColor038() is consulted only on the path that builds the brush. Once the field is
     * set, this method does one null comparison and one field read.
     */
    public static Brush2 getProvider038() {
        if (cachedProvider038 == null) {
            cachedProvider038 = new SolidBrush2(Colors.getColor038().copy());
        }

        return cachedProvider038;
    }

    public static Brush2 getProvider039() {
        if (cachedProvider039 == null) {
            cachedProvider039 = new SolidBrush2(Colors.getColor039().copy());
        }

        return cachedProvider039;
    }

    public static Brush2 getProvider040() {
        if (cachedProvider040 == null) {
            cachedProvider040 = new SolidBrush2(Colors.getColor040().copy());
        }

        return cachedProvider040;
    }

    public static Brush2 getProvider041() {
        if (cachedProvider041 == null) {
            cachedProvider041 = new SolidBrush2(Colors.getColor041().copy());
        }

        return cachedProvider041;
    }

    public static Brush2 getProvider042() {
        if (cachedProvider042 == null) {
            cachedProvider042 = new SolidBrush2(Colors.getColor042().copy());
        }

        return cachedProvider042;
    }

    /**
     * Reading cachedProvider043 directly from elsewhere in the package can yield null, since only
     * this getter fills it. A normal return from the getter yields a brush created by new, which
     * is never null.
     */
    public static Brush2 getProvider043() {
        if (cachedProvider043 == null) {
            cachedProvider043 = new SolidBrush2(Colors.getColor043().copy());
        }

        return cachedProvider043;
    }

    public static Brush2 getProvider044() {
        if (cachedProvider044 == null) {
            cachedProvider044 = new SolidBrush2(Colors.getColor044().copy());
        }

        return cachedProvider044;
    }

    public static Brush2 getProvider045() {
        if (cachedProvider045 == null) {
            cachedProvider045 = new SolidBrush2(Colors.getColor045().copy());
        }

        return cachedProvider045;
    }

    public static Brush2 getProvider046() {
        if (cachedProvider046 == null) {
            cachedProvider046 = new SolidBrush2(Colors.getColor046().copy());
        }

        return cachedProvider046;
    }

    public static Brush2 getProvider047() {
        if (cachedProvider047 == null) {
            cachedProvider047 = new SolidBrush2(Colors.getColor047().copy());
        }

        return cachedProvider047;
    }

    /**
     * Later results of Colors.getColor048() are not looked at while the field is set, so the brush
     * reflects what that getter returned at the first successful call.
     */
    public static Brush2 getProvider048() {
        if (cachedProvider048 == null) {
            cachedProvider048 = new SolidBrush2(Colors.getColor048().copy());
        }

        return cachedProvider048;
    }

    public static Brush2 getProvider049() {
        if (cachedProvider049 == null) {
            cachedProvider049 = new SolidBrush2(Colors.getColor049().copy());
        }

        return cachedProvider049;
    }

    public static Brush2 getProvider050() {
        if (cachedProvider050 == null) {
            cachedProvider050 = new SolidBrush2(Colors.getColor050().copy());
        }

        return cachedProvider050;
    }

    public static Brush2 getProvider051() {
        if (cachedProvider051 == null) {
            cachedProvider051 = new SolidBrush2(Colors.getColor051().copy());
        }

        return cachedProvider051;
    }

    public static Brush2 getProvider052() {
        if (cachedProvider052 == null) {
            cachedProvider052 = new SolidBrush2(Colors.getColor052().copy());
        }

        return cachedProvider052;
    }

    /**
     * To make this getter pick up a different color from Colors, package code must set the field
     * back to null; the getter has no refresh path of its own.
     */
    public static Brush2 getProvider053() {
        if (cachedProvider053 == null) {
            cachedProvider053 = new SolidBrush2(Colors.getColor053().copy());
        }

        return cachedProvider053;
    }

    public static Brush2 getProvider054() {
        if (cachedProvider054 == null) {
            cachedProvider054 = new SolidBrush2(Colors.getColor054().copy());
        }

        return cachedProvider054;
    }

    public static Brush2 getProvider055() {
        if (cachedProvider055 == null) {
            cachedProvider055 = new SolidBrush2(Colors.getColor055().copy());
        }

        return cachedProvider055;
    }

    public static Brush2 getProvider056() {
        if (cachedProvider056 == null) {
            cachedProvider056 = new SolidBrush2(Colors.getColor056().copy());
        }

        return cachedProvider056;
    }

    public static Brush2 getProvider057() {
        if (cachedProvider057 == null) {
            cachedProvider057 = new SolidBrush2(Colors.getColor057().copy());
        }

        return cachedProvider057;
    }

    /**
     * One SolidBrush2 is built per successful call that finds the field null. The cost of
     * Colors.getColor058(), copy() and construction is paid then, and every later call costs a
     * field read.
     */
    public static Brush2 getProvider058() {
        if (cachedProvider058 == null) {
            cachedProvider058 = new SolidBrush2(Colors.getColor058().copy());
        }

        return cachedProvider058;
    }

    public static Brush2 getProvider059() {
        if (cachedProvider059 == null) {
            cachedProvider059 = new SolidBrush2(Colors.getColor059().copy());
        }

        return cachedProvider059;
    }

    public static Brush2 getProvider060() {
        if (cachedProvider060 == null) {
            cachedProvider060 = new SolidBrush2(Colors.getColor060().copy());
        }

        return cachedProvider060;
    }

    public static Brush2 getProvider061() {
        if (cachedProvider061 == null) {
            cachedProvider061 = new SolidBrush2(Colors.getColor061().copy());
        }

        return cachedProvider061;
    }

    public static Brush2 getProvider062() {
        if (cachedProvider062 == null) {
            cachedProvider062 = new SolidBrush2(Colors.getColor062().copy());
        }

        return cachedProvider062;
    }

    /**
     * The brush is created with the one-argument SolidBrush2 constructor, so the only input it
     * receives from here is the copied color.
     */
    public static Brush2 getProvider063() {
        if (cachedProvider063 == null) {
            cachedProvider063 = new SolidBrush2(Colors.getColor063().copy());
        }

        return cachedProvider063;
    }

    public static Brush2 getProvider064() {
        if (cachedProvider064 == null) {
            cachedProvider064 = new SolidBrush2(Colors.getColor064().copy());
        }

        return cachedProvider064;
    }

    public static Brush2 getProvider065() {
        if (cachedProvider065 == null) {
            cachedProvider065 = new SolidBrush2(Colors.getColor065().copy());
        }

        return cachedProvider065;
    }

    public static Brush2 getProvider066() {
        if (cachedProvider066 == null) {
            cachedProvider066 = new SolidBrush2(Colors.getColor066().copy());
        }

        return cachedProvider066;
    }

    public static Brush2 getProvider067() {
        if (cachedProvider067 == null) {
            cachedProvider067 = new SolidBrush2(Colors.getColor067().copy());
        }

        return cachedProvider067;
    }

    /**
     * The method takes no arguments and touches no state other than cachedProvider068, so its
     * result does not depend on which caller reaches it first.
     */
    public static Brush2 getProvider068() {
        if (cachedProvider068 == null) {
            cachedProvider068 = new SolidBrush2(Colors.getColor068().copy());
        }

        return cachedProvider068;
    }

    public static Brush2 getProvider069() {
        if (cachedProvider069 == null) {
            cachedProvider069 = new SolidBrush2(Colors.getColor069().copy());
        }

        return cachedProvider069;
    }

    public static Brush2 getProvider070() {
        if (cachedProvider070 == null) {
            cachedProvider070 = new SolidBrush2(Colors.getColor070().copy());
        }

        return cachedProvider070;
    }

    public static Brush2 getProvider071() {
        if (cachedProvider071 == null) {
            cachedProvider071 = new SolidBrush2(Colors.getColor071().copy());
        }

        return cachedProvider071;
    }

    public static Brush2 getProvider072() {
        if (cachedProvider072 == null) {
            cachedProvider072 = new SolidBrush2(Colors.getColor072().copy());
        }

        return cachedProvider072;
    }

    /**
     * The method returns the field rather than a local, so the first call and each later call
     * leave through the same read of cachedProvider073.
     */
    public static Brush2 getProvider073() {
        if (cachedProvider073 == null) {
            cachedProvider073 = new SolidBrush2(Colors.getColor073().copy());
        }

        return cachedProvider073;
    }

    public static Brush2 getProvider074() {
        if (cachedProvider074 == null) {
            cachedProvider074 = new SolidBrush2(Colors.getColor074().copy());
        }

        return cachedProvider074;
    }

    public static Brush2 getProvider075() {
        if (cachedProvider075 == null) {
            cachedProvider075 = new SolidBrush2(Colors.getColor075().copy());
        }

        return cachedProvider075;
    }

    public static Brush2 getProvider076() {
        if (cachedProvider076 == null) {
            cachedProvider076 = new SolidBrush2(Colors.getColor076().copy());
        }

        return cachedProvider076;
    }

    public static Brush2 getProvider077() {
        if (cachedProvider077 == null) {
            cachedProvider077 = new SolidBrush2(Colors.getColor077().copy());
        }

        return cachedProvider077;
    }

    /**
     * getProvider078 closes the first sequential run. The next getter in the source is
     * getProvider116, and 079 onward follow after 141; this ordering does not change how any of
     * them behave.
     */
    public static Brush2 getProvider078() {
        if (cachedProvider078 == null) {
            cachedProvider078 = new SolidBrush2(Colors.getColor078().copy());
        }

        return cachedProvider078;
    }

    /**
     * The 116 to 141 getters sit before 079 in the source. Source order has no effect on calls,
     * and each of them still reads only its own field and its own Colors getter.
     */
    public static Brush2 getProvider116() {
        if (cachedProvider116 == null) {
            cachedProvider116 = new SolidBrush2(Colors.getColor116().copy());
        }

        return cachedProvider116;
    }

    public static Brush2 getProvider117() {
        if (cachedProvider117 == null) {
            cachedProvider117 = new SolidBrush2(Colors.getColor117().copy());
        }

        return cachedProvider117;
    }

    public static Brush2 getProvider118() {
        if (cachedProvider118 == null) {
            cachedProvider118 = new SolidBrush2(Colors.getColor118().copy());
        }

        return cachedProvider118;
    }

    public static Brush2 getProvider119() {
        if (cachedProvider119 == null) {
            cachedProvider119 = new SolidBrush2(Colors.getColor119().copy());
        }

        return cachedProvider119;
    }

    public static Brush2 getProvider120() {
        if (cachedProvider120 == null) {
            cachedProvider120 = new SolidBrush2(Colors.getColor120().copy());
        }

        return cachedProvider120;
    }

    /**
     * Fields cachedProvider116 through cachedProvider141 are also declared above
     * cachedProvider079, in the same order as their getters.
     */
    public static Brush2 getProvider121() {
        if (cachedProvider121 == null) {
            cachedProvider121 = new SolidBrush2(Colors.getColor121().copy());
        }

        return cachedProvider121;
    }

    public static Brush2 getProvider122() {
        if (cachedProvider122 == null) {
            cachedProvider122 = new SolidBrush2(Colors.getColor122().copy());
        }

        return cachedProvider122;
    }

    public static Brush2 getProvider123() {
        if (cachedProvider123 == null) {
            cachedProvider123 = new SolidBrush2(Colors.getColor123().copy());
        }

        return cachedProvider123;
    }

    public static Brush2 getProvider124() {
        if (cachedProvider124 == null) {
            cachedProvider124 = new SolidBrush2(Colors.getColor124().copy());
        }

        return cachedProvider124;
    }

    public static Brush2 getProvider125() {
        if (cachedProvider125 == null) {
            cachedProvider125 = new SolidBrush2(Colors.getColor125().copy());
        }

        return cachedProvider125;
    }

    /**
     * A null field here means either that getProvider126 has not yet completed or that package
     * code cleared it. The getter cannot tell these apart and rebuilds in both cases.
     */
    public static Brush2 getProvider126() {
        if (cachedProvider126 == null) {
            cachedProvider126 = new SolidBrush2(Colors.getColor126().copy());
        }

        return cachedProvider126;
    }

    public static Brush2 getProvider127() {
        if (cachedProvider127 == null) {
            cachedProvider127 = new SolidBrush2(Colors.getColor127().copy());
        }

        return cachedProvider127;
    }

    public static Brush2 getProvider128() {
        if (cachedProvider128 == null) {
            cachedProvider128 = new SolidBrush2(Colors.getColor128().copy());
        }

        return cachedProvider128;
    }

    public static Brush2 getProvider129() {
        if (cachedProvider129 == null) {
            cachedProvider129 = new SolidBrush2(Colors.getColor129().copy());
        }

        return cachedProvider129;
    }

    public static Brush2 getProvider130() {
        if (cachedProvider130 == null) {
            cachedProvider130 = new SolidBrush2(Colors.getColor130().copy());
        }

        return cachedProvider130;
    }

    /**
     * If copy() returns null for this color, SolidBrush2 still receives that null. Whatever its
     * constructor then does, a brush is cached like any other if the constructor completes.
     */
    public static Brush2 getProvider131() {
        if (cachedProvider131 == null) {
            cachedProvider131 = new SolidBrush2(Colors.getColor131().copy());
        }

        return cachedProvider131;
    }

    public static Brush2 getProvider132() {
        if (cachedProvider132 == null) {
            cachedProvider132 = new SolidBrush2(Colors.getColor132().copy());
        }

        return cachedProvider132;
    }

    public static Brush2 getProvider133() {
        if (cachedProvider133 == null) {
            cachedProvider133 = new SolidBrush2(Colors.getColor133().copy());
        }

        return cachedProvider133;
    }

    public static Brush2 getProvider134() {
        if (cachedProvider134 == null) {
            cachedProvider134 = new SolidBrush2(Colors.getColor134().copy());
        }

        return cachedProvider134;
    }

    public static Brush2 getProvider135() {
        if (cachedProvider135 == null) {
            cachedProvider135 = new SolidBrush2(Colors.getColor135().copy());
        }

        return cachedProvider135;
    }

    /**
     * The static method can be called without a ProviderCache instance, which is the only way to
     * use it since the constructor is private.
     */
    public static Brush2 getProvider136() {
        if (cachedProvider136 == null) {
            cachedProvider136 = new SolidBrush2(Colors.getColor136().copy());
        }

        return cachedProvider136;
    }

    public static Brush2 getProvider137() {
        if (cachedProvider137 == null) {
            cachedProvider137 = new SolidBrush2(Colors.getColor137().copy());
        }

        return cachedProvider137;
    }

    public static Brush2 getProvider138() {
        if (cachedProvider138 == null) {
            cachedProvider138 = new SolidBrush2(Colors.getColor138().copy());
        }

        return cachedProvider138;
    }

    public static Brush2 getProvider139() {
        if (cachedProvider139 == null) {
            cachedProvider139 = new SolidBrush2(Colors.getColor139().copy());
        }

        return cachedProvider139;
    }

    public static Brush2 getProvider140() {
        if (cachedProvider140 == null) {
            cachedProvider140 = new SolidBrush2(Colors.getColor140().copy());
        }

        return cachedProvider140;
    }

    /**
     * getProvider141 is the last of the 116 block; after it the source returns to getProvider079.
     */
    public static Brush2 getProvider141() {
        if (cachedProvider141 == null) {
            cachedProvider141 = new SolidBrush2(Colors.getColor141().copy());
        }

        return cachedProvider141;
    }

    /**
     * Resumes the 079 sequence: on the first call only, the value from Colors.getColor079() goes
     * through copy() into a new SolidBrush2.
     */
    public static Brush2 getProvider079() {
        if (cachedProvider079 == null) {
            cachedProvider079 = new SolidBrush2(Colors.getColor079().copy());
        }

        return cachedProvider079;
    }

    public static Brush2 getProvider080() {
        if (cachedProvider080 == null) {
            cachedProvider080 = new SolidBrush2(Colors.getColor080().copy());
        }

        return cachedProvider080;
    }

    public static Brush2 getProvider081() {
        if (cachedProvider081 == null) {
            cachedProvider081 = new SolidBrush2(Colors.getColor081().copy());
        }

        return cachedProvider081;
    }

    public static Brush2 getProvider082() {
        if (cachedProvider082 == null) {
            cachedProvider082 = new SolidBrush2(Colors.getColor082().copy());
        }

        return cachedProvider082;
    }

    public static Brush2 getProvider083() {
        if (cachedProvider083 == null) {
            cachedProvider083 = new SolidBrush2(Colors.getColor083().copy());
        }

        return cachedProvider083;
    }

    /**
     * The construction cost is paid at first use, not at class load, so the first call to
     * getProvider084 can take longer than later ones.
     */
    public static Brush2 getProvider084() {
        if (cachedProvider084 == null) {
            cachedProvider084 = new SolidBrush2(Colors.getColor084().copy());
        }

        return cachedProvider084;
    }

    public static Brush2 getProvider085() {
        if (cachedProvider085 == null) {
            cachedProvider085 = new SolidBrush2(Colors.getColor085().copy());
        }

        return cachedProvider085;
    }

    public static Brush2 getProvider086() {
        if (cachedProvider086 == null) {
            cachedProvider086 = new SolidBrush2(Colors.getColor086().copy());
        }

        return cachedProvider086;
    }

    public static Brush2 getProvider087() {
        if (cachedProvider087 == null) {
            cachedProvider087 = new SolidBrush2(Colors.getColor087().copy());
        }

        return cachedProvider087;
    }

    public static Brush2 getProvider088() {
        if (cachedProvider088 == null) {
            cachedProvider088 = new SolidBrush2(Colors.getColor088().copy());
        }

        return cachedProvider088;
    }

    /**
     * Java evaluates Colors.getColor089(), copy() and the constructor before storing anything, so
     * a failure in any of them leaves cachedProvider089 untouched.
     */
    public static Brush2 getProvider089() {
        if (cachedProvider089 == null) {
            cachedProvider089 = new SolidBrush2(Colors.getColor089().copy());
        }

        return cachedProvider089;
    }

    public static Brush2 getProvider090() {
        if (cachedProvider090 == null) {
            cachedProvider090 = new SolidBrush2(Colors.getColor090().copy());
        }

        return cachedProvider090;
    }

    public static Brush2 getProvider091() {
        if (cachedProvider091 == null) {
            cachedProvider091 = new SolidBrush2(Colors.getColor091().copy());
        }

        return cachedProvider091;
    }

    public static Brush2 getProvider092() {
        if (cachedProvider092 == null) {
            cachedProvider092 = new SolidBrush2(Colors.getColor092().copy());
        }

        return cachedProvider092;
    }

    public static Brush2 getProvider093() {
        if (cachedProvider093 == null) {
            cachedProvider093 = new SolidBrush2(Colors.getColor093().copy());
        }

        return cachedProvider093;
    }

    /**
     * A Brush2 that a caller keeps stays == to later results of getProvider094() until the field
     * is reassigned by package code.
     */
    public static Brush2 getProvider094() {
        if (cachedProvider094 == null) {
            cachedProvider094 = new SolidBrush2(Colors.getColor094().copy());
        }

        return cachedProvider094;
    }

    public static Brush2 getProvider095() {
        if (cachedProvider095 == null) {
            cachedProvider095 = new SolidBrush2(Colors.getColor095().copy());
        }

        return cachedProvider095;
    }

    public static Brush2 getProvider096() {
        if (cachedProvider096 == null) {
            cachedProvider096 = new SolidBrush2(Colors.getColor096().copy());
        }

        return cachedProvider096;
    }

    public static Brush2 getProvider097() {
        if (cachedProvider097 == null) {
            cachedProvider097 = new SolidBrush2(Colors.getColor097().copy());
        }

        return cachedProvider097;
    }

    public static Brush2 getProvider098() {
        if (cachedProvider098 == null) {
            cachedProvider098 = new SolidBrush2(Colors.getColor098().copy());
        }

        return cachedProvider098;
    }

    /**
     * The method has no parameters to check, and its only branch depends on whether
     * cachedProvider099 is null.
     */
    public static Brush2 getProvider099() {
        if (cachedProvider099 == null) {
            cachedProvider099 = new SolidBrush2(Colors.getColor099().copy());
        }

        return cachedProvider099;
    }

    public static Brush2 getProvider100() {
        if (cachedProvider100 == null) {
            cachedProvider100 = new SolidBrush2(Colors.getColor100().copy());
        }

        return cachedProvider100;
    }

    public static Brush2 getProvider101() {
        if (cachedProvider101 == null) {
            cachedProvider101 = new SolidBrush2(Colors.getColor101().copy());
        }

        return cachedProvider101;
    }

    public static Brush2 getProvider102() {
        if (cachedProvider102 == null) {
            cachedProvider102 = new SolidBrush2(Colors.getColor102().copy());
        }

        return cachedProvider102;
    }

    public static Brush2 getProvider103() {
        if (cachedProvider103 == null) {
            cachedProvider103 = new SolidBrush2(Colors.getColor103().copy());
        }

        return cachedProvider103;
    }

    /**
     * getProvider104 ends the 079 to 104 run; the getters for 105 to 115 follow, each with its
     * field declared right above it.
     */
    public static Brush2 getProvider104() {
        if (cachedProvider104 == null) {
            cachedProvider104 = new SolidBrush2(Colors.getColor104().copy());
        }

        return cachedProvider104;
    }
	
	/**
	 * Declared next to its getter instead of in the field block at the top. It is a static like
	 * the others and starts as null, so its placement changes nothing.
	 */
	static SolidBrush2 cachedProvider105;

    /**
     * This getter shares no state with getProvider104 or getProvider106; each pair from 105 to 115
     * keeps its own field.
     */
    public static Brush2 getProvider105() {
        if (cachedProvider105 == null) {
            cachedProvider105 = new SolidBrush2(Colors.getColor105().copy());
        }

        return cachedProvider105;
    }
	
	static SolidBrush2 cachedProvider106;

    public static Brush2 getProvider106() {
        if (cachedProvider106 == null) {
            cachedProvider106 = new SolidBrush2(Colors.getColor106().copy());
        }

        return cachedProvider106;
    }
	
	static SolidBrush2 cachedProvider107;

    public static Brush2 getProvider107() {
        if (cachedProvider107 == null) {
            cachedProvider107 = new SolidBrush2(Colors.getColor107().copy());
        }

        return cachedProvider107;
    }
	
	static SolidBrush2 cachedProvider108;

    /**
     * Calling getProvider108 never reads or writes cachedProvider107 or cachedProvider109.
     */
    public static Brush2 getProvider108() {
        if (cachedProvider108 == null) {
            cachedProvider108 = new SolidBrush2(Colors.getColor108().copy());
        }

        return cachedProvider108;
    }

    /**
     * The field comes right before the method that fills it, and nothing else in this class
     * assigns it.
     */
    static SolidBrush2 cachedProvider109;

    public static Brush2 getProvider109() {
        if (cachedProvider109 == null) {
            cachedProvider109 = new SolidBrush2(Colors.getColor109().copy());
        }

        return cachedProvider109;
    }
	
	static SolidBrush2 cachedProvider110;

    public static Brush2 getProvider110() {
        if (cachedProvider110 == null) {
            cachedProvider110 = new SolidBrush2(Colors.getColor110().copy());
        }

        return cachedProvider110;
    }
	
	static SolidBrush2 cachedProvider111;

    /**
     * Example: calling getProvider111() three times from one thread makes one call to
     * Colors.getColor111(), one call to copy() and one SolidBrush2 construction, and returns the
     * same object three times.
     */
    public static Brush2 getProvider111() {
        if (cachedProvider111 == null) {
            cachedProvider111 = new SolidBrush2(Colors.getColor111().copy());
        }

        return cachedProvider111;
    }
	
	static SolidBrush2 cachedProvider112;

    public static Brush2 getProvider112() {
        if (cachedProvider112 == null) {
            cachedProvider112 = new SolidBrush2(Colors.getColor112().copy());
        }

        return cachedProvider112;
    }
	
	static SolidBrush2 cachedProvider113;

    public static Brush2 getProvider113() {
        if (cachedProvider113 == null) {
            cachedProvider113 = new SolidBrush2(Colors.getColor113().copy());
        }

        return cachedProvider113;
    }
	
	static SolidBrush2 cachedProvider114;

    public static Brush2 getProvider114() {
        if (cachedProvider114 == null) {
            cachedProvider114 = new SolidBrush2(Colors.getColor114().copy());
        }

        return cachedProvider114;
    }
	
	static SolidBrush2 cachedProvider115;

    /**
     * The last getter keeps the same contract as the rest. A normal return is never null, and
     * repeated calls return the same object until package code changes cachedProvider115.
     */
    public static Brush2 getProvider115() {
        if (cachedProvider115 == null) {
            cachedProvider115 = new SolidBrush2(Colors.getColor115().copy());
        }

        return cachedProvider115;
    }
}
