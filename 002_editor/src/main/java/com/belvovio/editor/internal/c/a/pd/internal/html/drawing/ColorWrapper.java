/*
 * Wraps one Color2 instance and forwards every call to it: instance methods read or change the
 * held Color2, while the static methods use no instance and pass their arguments straight to the
 * matching static Color2 method. A wrapper comes either from the implicit no-argument constructor,
 * which holds a fresh Color2 of its own, or from wrap, which makes the wrapper hold the caller's
 * instance itself. State is shared through that reference, so changes made through setColor, or
 * through the object returned by getColor, are seen by everyone holding the same Color2. Apart
 * from wrap, every static method returns a bare Color2, a boolean or an AWT Color, so a result
 * must go through wrap to become a ColorWrapper. Instance calls need a non-null held color, and
 * the only shown way to store null is passing null to wrap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import java.awt.Color;

/**
 * Wraps a {@link Color2} and delegates every member to it.
 */
@PreservedMember
public class ColorWrapper {

    /**
     * Starts as a Color2 owned by this wrapper, so an instance made with new ColorWrapper() can be
     * used at once. wrap overwrites it, and that first instance is then dropped unused. Every
     * instance method dereferences this field, so it must not be null.
     */
    private Color2 color = new Color2();

    @PreservedMember
    public static ColorWrapper wrap(Color2 sourceColor) {
        // The new wrapper briefly holds its own default Color2 from the field initializer, until
        // the next line replaces it.
        ColorWrapper wrapper = new ColorWrapper();
        // Stores the reference, not a copy: the wrapper and the caller then share one Color2, so a
        // later setColor on the wrapper acts on sourceColor itself. Null is accepted here, but
        // every instance method afterwards throws NullPointerException when it dereferences the
        // field.
        wrapper.color = sourceColor;
        return wrapper;
    }

    /**
     * Returns the held reference itself, so changing the returned object changes what this wrapper
     * reports. After wrap, it is the same object that was passed in.
     */
    public Color2 getColor() {
        return this.color;
    }

    /**
     * The conversion to java.awt.Color is left entirely to Color2. Nothing is cached here, so each
     * call asks the held color again and reflects any change made through setColor.
     */
    @PreservedMember
    public Color getAwtColor() {
        return this.color.getAwtColor();
    }

    @PreservedMember
    public String getName() {
        // The name is read from the held color at each call, so it follows later setColor calls
        // and changes made through getColor.
        return this.color.getName();
    }

    /**
     * This and the next two flag queries are read from the held color at call time. How each flag
     * is decided lives in Color2.
     */
    @PreservedMember
    public boolean isSystemColor() {
        return this.color.isSystemColor();
    }

    @PreservedMember
    public boolean isTransparent() {
        return this.color.isTransparent();
    }

    @PreservedMember
    public boolean isNamedColor() {
        return this.color.isNamedColor();
    }

    /**
     * A static factory that involves no wrapper instance and returns a bare Color2. The channels
     * go red, green, blue in that order, and their allowed range is Color2's rule. To get a
     * ColorWrapper, pass the result to wrap.
     */
    @PreservedMember
    public static Color2 fromRgb(int red, int green, int blue) {
        return Color2.fromRgb(red, green, blue);
    }

    /**
     * Alpha comes first, before red, green and blue, in the order the name spells out. All four
     * parameters are int, so swapping alpha with red compiles without complaint.
     */
    @PreservedMember
    public static Color2 fromArgb(int alpha, int red, int green, int blue) {
        return Color2.fromArgb(alpha, red, green, blue);
    }

    /**
     * Returns the packed int from the held color. How the channels are laid out in that int is
     * decided by Color2.
     */
    @PreservedMember
    public int getRgb() {
        return this.color.getRgb();
    }

    /**
     * Alpha comes first here too, and the base color second. The result comes from
     * Color2.withAlpha, and this wrapper's own held color is neither read nor changed.
     */
    @PreservedMember
    public static Color2 withAlpha(int alpha, Color2 baseColor) {
        return Color2.withAlpha(alpha, baseColor);
    }

    /**
     * Takes one packed int instead of separate channels. How its bits are split into channels is
     * decided by Color2.
     */
    @PreservedMember
    public static Color2 fromRgbValue(int rgb) {
        return Color2.fromRgbValue(rgb);
    }

    /**
     * The ARGB counterpart of fromRgbValue. Which bits become alpha is decided by Color2.
     */
    @PreservedMember
    public static Color2 fromArgbValue(int argb) {
        return Color2.fromArgbValue(argb);
    }

    /**
     * The string goes to Color2.parse unchanged, with no trimming, null check or case folding
     * here. The accepted formats, and the outcome on bad, empty or null input, are whatever
     * Color2.parse does.
     */
    @PreservedMember
    public static Color2 parse(String colorCode) {
        return Color2.parse(colorCode);
    }

    /**
     * Compares two Color2 values, not wrappers; to compare two wrappers, pass their getColor
     * results. Null handling is Color2's.
     */
    @PreservedMember
    public static boolean isSame(Color2 leftColor, Color2 rightColor) {
        return Color2.isSame(leftColor, rightColor);
    }

    /**
     * Argument order is kept as given: leftColor goes first and rightColor second to
     * Color2.isBrighter. isDarker further down forwards its arguments the same way.
     */
    @PreservedMember
    public static boolean isBrighter(Color2 leftColor, Color2 rightColor) {
        return Color2.isBrighter(leftColor, rightColor);
    }

    /**
     * Hue, saturation and brightness are returned as float values taken from the held color at
     * each call. Their scale is set by Color2.
     */
    @PreservedMember
    public float getHue() {
        return this.color.getHue();
    }

    @PreservedMember
    public float getSaturation() {
        return this.color.getSaturation();
    }

    @PreservedMember
    public float getBrightness() {
        return this.color.getBrightness();
    }

    @PreservedMember
    public int getAlpha() {
        return this.color.getAlpha();
    }

    /**
     * Read from the held color at call time, like getAlpha above. The opacity rule is Color2's.
     */
    @PreservedMember
    public boolean isOpaque() {
        return this.color.isOpaque();
    }

    /**
     * Java bytes are signed, so a channel value above 127 held in a byte reads as negative. For
     * example, 255 reads as -1 and 200 reads as -56. Mask with & 0xFF to get 0 to 255 again; for
     * example, -56 & 0xFF is 200. The same holds for the red, green and blue byte getters below.
     */
    @PreservedMember
    public byte getAlphaByte() {
        return this.color.getAlphaByte();
    }

    @PreservedMember
    public byte getRedByte() {
        return this.color.getRedByte();
    }

    @PreservedMember
    public byte getGreenByte() {
        return this.color.getGreenByte();
    }

    @PreservedMember
    public byte getBlueByte() {
        return this.color.getBlueByte();
    }

    /**
     * Delegates to the held color. Two wrappers holding the same Color2 therefore always hash
     * alike. If Color2's hash depends on its value, changing the color through setColor or
     * getColor changes this hash too, so a wrapper used as a hash key should not be changed while
     * it is stored.
     */
    @Override
    @PreservedMember
    public int hashCode() {
        return this.color.hashCode();
    }

    /**
     * Returns the held color's text exactly, so a wrapper and its Color2 print the same.
     */
    @Override
    @PreservedMember
    public String toString() {
        return this.color.toString();
    }

    /**
     * This getter and the ones after it, numbered 1 to 141, each forward to the Color2 method with
     * the same number and return its Color2 directly. Which color each number yields is defined
     * only in Color2.
     */
    @PreservedMember
    public static Color2 getPredefinedColor1() {
        return Color2.getPredefinedColor1();
    }
    @PreservedMember
    public static Color2 getPredefinedColor2() {
        return Color2.getPredefinedColor2();
    }
    @PreservedMember
    public static Color2 getPredefinedColor3() {
        return Color2.getPredefinedColor3();
    }
    @PreservedMember
    public static Color2 getPredefinedColor4() {
        return Color2.getPredefinedColor4();
    }
    @PreservedMember
    public static Color2 getPredefinedColor5() {
        return Color2.getPredefinedColor5();
    }
    @PreservedMember
    public static Color2 getPredefinedColor6() {
        return Color2.getPredefinedColor6();
    }
    @PreservedMember
    public static Color2 getPredefinedColor7() {
        return Color2.getPredefinedColor7();
    }
    @PreservedMember
    public static Color2 getPredefinedColor8() {
        return Color2.getPredefinedColor8();
    }
    @PreservedMember
    public static Color2 getPredefinedColor9() {
        return Color2.getPredefinedColor9();
    }
    @PreservedMember
    public static Color2 getPredefinedColor10() {
        return Color2.getPredefinedColor10();
    }
    @PreservedMember
    public static Color2 getPredefinedColor11() {
        return Color2.getPredefinedColor11();
    }
    @PreservedMember
    public static Color2 getPredefinedColor12() {
        return Color2.getPredefinedColor12();
    }
    @PreservedMember
    public static Color2 getPredefinedColor13() {
        return Color2.getPredefinedColor13();
    }
    @PreservedMember
    public static Color2 getPredefinedColor14() {
        return Color2.getPredefinedColor14();
    }
    @PreservedMember
    public static Color2 getPredefinedColor15() {
        return Color2.getPredefinedColor15();
    }
    @PreservedMember
    public static Color2 getPredefinedColor16() {
        return Color2.getPredefinedColor16();
    }
    @PreservedMember
    public static Color2 getPredefinedColor17() {
        return Color2.getPredefinedColor17();
    }
    @PreservedMember
    public static Color2 getPredefinedColor18() {
        return Color2.getPredefinedColor18();
    }
    @PreservedMember
    public static Color2 getPredefinedColor19() {
        return Color2.getPredefinedColor19();
    }
    @PreservedMember
    public static Color2 getPredefinedColor20() {
        return Color2.getPredefinedColor20();
    }
    @PreservedMember
    public static Color2 getPredefinedColor21() {
        return Color2.getPredefinedColor21();
    }
    @PreservedMember
    public static Color2 getPredefinedColor22() {
        return Color2.getPredefinedColor22();
    }
    @PreservedMember
    public static Color2 getPredefinedColor23() {
        return Color2.getPredefinedColor23();
    }
    @PreservedMember
    public static Color2 getPredefinedColor24() {
        return Color2.getPredefinedColor24();
    }
    @PreservedMember
    public static Color2 getPredefinedColor25() {
        return Color2.getPredefinedColor25();
    }
    @PreservedMember
    public static Color2 getPredefinedColor26() {
        return Color2.getPredefinedColor26();
    }
    @PreservedMember
    public static Color2 getPredefinedColor27() {
        return Color2.getPredefinedColor27();
    }
    @PreservedMember
    public static Color2 getPredefinedColor28() {
        return Color2.getPredefinedColor28();
    }
    @PreservedMember
    public static Color2 getPredefinedColor29() {
        return Color2.getPredefinedColor29();
    }
    @PreservedMember
    public static Color2 getPredefinedColor30() {
        return Color2.getPredefinedColor30();
    }
    @PreservedMember
    public static Color2 getPredefinedColor31() {
        return Color2.getPredefinedColor31();
    }
    @PreservedMember
    public static Color2 getPredefinedColor32() {
        return Color2.getPredefinedColor32();
    }
    @PreservedMember
    public static Color2 getPredefinedColor33() {
        return Color2.getPredefinedColor33();
    }
    @PreservedMember
    public static Color2 getPredefinedColor34() {
        return Color2.getPredefinedColor34();
    }
    @PreservedMember
    public static Color2 getPredefinedColor35() {
        return Color2.getPredefinedColor35();
    }
    @PreservedMember
    public static Color2 getPredefinedColor36() {
        return Color2.getPredefinedColor36();
    }
    @PreservedMember
    public static Color2 getPredefinedColor37() {
        return Color2.getPredefinedColor37();
    }
    @PreservedMember
    public static Color2 getPredefinedColor38() {
        return Color2.getPredefinedColor38();
    }
    @PreservedMember
    public static Color2 getPredefinedColor39() {
        return Color2.getPredefinedColor39();
    }
    @PreservedMember
    public static Color2 getPredefinedColor40() {
        return Color2.getPredefinedColor40();
    }
    @PreservedMember
    public static Color2 getPredefinedColor41() {
        return Color2.getPredefinedColor41();
    }
    @PreservedMember
    public static Color2 getPredefinedColor42() {
        return Color2.getPredefinedColor42();
    }
    @PreservedMember
    public static Color2 getPredefinedColor43() {
        return Color2.getPredefinedColor43();
    }
    @PreservedMember
    public static Color2 getPredefinedColor44() {
        return Color2.getPredefinedColor44();
    }
    @PreservedMember
    public static Color2 getPredefinedColor45() {
        return Color2.getPredefinedColor45();
    }
    @PreservedMember
    public static Color2 getPredefinedColor46() {
        return Color2.getPredefinedColor46();
    }
    @PreservedMember
    public static Color2 getPredefinedColor47() {
        return Color2.getPredefinedColor47();
    }
    @PreservedMember
    public static Color2 getPredefinedColor48() {
        return Color2.getPredefinedColor48();
    }
    @PreservedMember
    public static Color2 getPredefinedColor49() {
        return Color2.getPredefinedColor49();
    }
    @PreservedMember
    public static Color2 getPredefinedColor50() {
        return Color2.getPredefinedColor50();
    }
    @PreservedMember
    public static Color2 getPredefinedColor51() {
        return Color2.getPredefinedColor51();
    }
    @PreservedMember
    public static Color2 getPredefinedColor52() {
        return Color2.getPredefinedColor52();
    }
    @PreservedMember
    public static Color2 getPredefinedColor53() {
        return Color2.getPredefinedColor53();
    }
    @PreservedMember
    public static Color2 getPredefinedColor54() {
        return Color2.getPredefinedColor54();
    }
    @PreservedMember
    public static Color2 getPredefinedColor55() {
        return Color2.getPredefinedColor55();
    }
    @PreservedMember
    public static Color2 getPredefinedColor56() {
        return Color2.getPredefinedColor56();
    }
    @PreservedMember
    public static Color2 getPredefinedColor57() {
        return Color2.getPredefinedColor57();
    }
    @PreservedMember
    public static Color2 getPredefinedColor58() {
        return Color2.getPredefinedColor58();
    }
    @PreservedMember
    public static Color2 getPredefinedColor59() {
        return Color2.getPredefinedColor59();
    }
    @PreservedMember
    public static Color2 getPredefinedColor60() {
        return Color2.getPredefinedColor60();
    }
    @PreservedMember
    public static Color2 getPredefinedColor61() {
        return Color2.getPredefinedColor61();
    }
    @PreservedMember
    public static Color2 getPredefinedColor62() {
        return Color2.getPredefinedColor62();
    }
    @PreservedMember
    public static Color2 getPredefinedColor63() {
        return Color2.getPredefinedColor63();
    }
    @PreservedMember
    public static Color2 getPredefinedColor64() {
        return Color2.getPredefinedColor64();
    }
    @PreservedMember
    public static Color2 getPredefinedColor65() {
        return Color2.getPredefinedColor65();
    }
    @PreservedMember
    public static Color2 getPredefinedColor66() {
        return Color2.getPredefinedColor66();
    }
    @PreservedMember
    public static Color2 getPredefinedColor67() {
        return Color2.getPredefinedColor67();
    }
    @PreservedMember
    public static Color2 getPredefinedColor68() {
        return Color2.getPredefinedColor68();
    }
    @PreservedMember
    public static Color2 getPredefinedColor69() {
        return Color2.getPredefinedColor69();
    }
    @PreservedMember
    public static Color2 getPredefinedColor70() {
        return Color2.getPredefinedColor70();
    }
    @PreservedMember
    public static Color2 getPredefinedColor71() {
        return Color2.getPredefinedColor71();
    }
    @PreservedMember
    public static Color2 getPredefinedColor72() {
        return Color2.getPredefinedColor72();
    }
    @PreservedMember
    public static Color2 getPredefinedColor73() {
        return Color2.getPredefinedColor73();
    }
    @PreservedMember
    public static Color2 getPredefinedColor74() {
        return Color2.getPredefinedColor74();
    }
    @PreservedMember
    public static Color2 getPredefinedColor75() {
        return Color2.getPredefinedColor75();
    }
    @PreservedMember
    public static Color2 getPredefinedColor76() {
        return Color2.getPredefinedColor76();
    }
    @PreservedMember
    public static Color2 getPredefinedColor77() {
        return Color2.getPredefinedColor77();
    }
    @PreservedMember
    public static Color2 getPredefinedColor78() {
        return Color2.getPredefinedColor78();
    }
    @PreservedMember
    public static Color2 getPredefinedColor79() {
        return Color2.getPredefinedColor79();
    }
    @PreservedMember
    public static Color2 getPredefinedColor80() {
        return Color2.getPredefinedColor80();
    }
    @PreservedMember
    public static Color2 getPredefinedColor81() {
        return Color2.getPredefinedColor81();
    }
    @PreservedMember
    public static Color2 getPredefinedColor82() {
        return Color2.getPredefinedColor82();
    }
    @PreservedMember
    public static Color2 getPredefinedColor83() {
        return Color2.getPredefinedColor83();
    }
    @PreservedMember
    public static Color2 getPredefinedColor84() {
        return Color2.getPredefinedColor84();
    }
    @PreservedMember
    public static Color2 getPredefinedColor85() {
        return Color2.getPredefinedColor85();
    }
    @PreservedMember
    public static Color2 getPredefinedColor86() {
        return Color2.getPredefinedColor86();
    }
    @PreservedMember
    public static Color2 getPredefinedColor87() {
        return Color2.getPredefinedColor87();
    }
    @PreservedMember
    public static Color2 getPredefinedColor88() {
        return Color2.getPredefinedColor88();
    }
    @PreservedMember
    public static Color2 getPredefinedColor89() {
        return Color2.getPredefinedColor89();
    }
    @PreservedMember
    public static Color2 getPredefinedColor90() {
        return Color2.getPredefinedColor90();
    }
    @PreservedMember
    public static Color2 getPredefinedColor91() {
        return Color2.getPredefinedColor91();
    }
    @PreservedMember
    public static Color2 getPredefinedColor92() {
        return Color2.getPredefinedColor92();
    }
    @PreservedMember
    public static Color2 getPredefinedColor93() {
        return Color2.getPredefinedColor93();
    }
    @PreservedMember
    public static Color2 getPredefinedColor94() {
        return Color2.getPredefinedColor94();
    }
    @PreservedMember
    public static Color2 getPredefinedColor95() {
        return Color2.getPredefinedColor95();
    }
    @PreservedMember
    public static Color2 getPredefinedColor96() {
        return Color2.getPredefinedColor96();
    }
    @PreservedMember
    public static Color2 getPredefinedColor97() {
        return Color2.getPredefinedColor97();
    }
    @PreservedMember
    public static Color2 getPredefinedColor98() {
        return Color2.getPredefinedColor98();
    }
    @PreservedMember
    public static Color2 getPredefinedColor99() {
        return Color2.getPredefinedColor99();
    }
    @PreservedMember
    public static Color2 getPredefinedColor100() {
        return Color2.getPredefinedColor100();
    }
    @PreservedMember
    public static Color2 getPredefinedColor101() {
        return Color2.getPredefinedColor101();
    }
    @PreservedMember
    public static Color2 getPredefinedColor102() {
        return Color2.getPredefinedColor102();
    }
    @PreservedMember
    public static Color2 getPredefinedColor103() {
        return Color2.getPredefinedColor103();
    }
    @PreservedMember
    public static Color2 getPredefinedColor104() {
        return Color2.getPredefinedColor104();
    }
    @PreservedMember
    public static Color2 getPredefinedColor105() {
        return Color2.getPredefinedColor105();
    }
    @PreservedMember
    public static Color2 getPredefinedColor106() {
        return Color2.getPredefinedColor106();
    }
    @PreservedMember
    public static Color2 getPredefinedColor107() {
        return Color2.getPredefinedColor107();
    }
    @PreservedMember
    public static Color2 getPredefinedColor108() {
        return Color2.getPredefinedColor108();
    }
    @PreservedMember
    public static Color2 getPredefinedColor109() {
        return Color2.getPredefinedColor109();
    }
    @PreservedMember
    public static Color2 getPredefinedColor110() {
        return Color2.getPredefinedColor110();
    }
    @PreservedMember
    public static Color2 getPredefinedColor111() {
        return Color2.getPredefinedColor111();
    }
    @PreservedMember
    public static Color2 getPredefinedColor112() {
        return Color2.getPredefinedColor112();
    }
    @PreservedMember
    public static Color2 getPredefinedColor113() {
        return Color2.getPredefinedColor113();
    }
    @PreservedMember
    public static Color2 getPredefinedColor114() {
        return Color2.getPredefinedColor114();
    }
    @PreservedMember
    public static Color2 getPredefinedColor115() {
        return Color2.getPredefinedColor115();
    }
    @PreservedMember
    public static Color2 getPredefinedColor116() {
        return Color2.getPredefinedColor116();
    }
    @PreservedMember
    public static Color2 getPredefinedColor117() {
        return Color2.getPredefinedColor117();
    }
    @PreservedMember
    public static Color2 getPredefinedColor118() {
        return Color2.getPredefinedColor118();
    }
    @PreservedMember
    public static Color2 getPredefinedColor119() {
        return Color2.getPredefinedColor119();
    }
    @PreservedMember
    public static Color2 getPredefinedColor120() {
        return Color2.getPredefinedColor120();
    }
    @PreservedMember
    public static Color2 getPredefinedColor121() {
        return Color2.getPredefinedColor121();
    }
    @PreservedMember
    public static Color2 getPredefinedColor122() {
        return Color2.getPredefinedColor122();
    }
    @PreservedMember
    public static Color2 getPredefinedColor123() {
        return Color2.getPredefinedColor123();
    }
    @PreservedMember
    public static Color2 getPredefinedColor124() {
        return Color2.getPredefinedColor124();
    }
    @PreservedMember
    public static Color2 getPredefinedColor125() {
        return Color2.getPredefinedColor125();
    }
    @PreservedMember
    public static Color2 getPredefinedColor126() {
        return Color2.getPredefinedColor126();
    }
    @PreservedMember
    public static Color2 getPredefinedColor127() {
        return Color2.getPredefinedColor127();
    }
    @PreservedMember
    public static Color2 getPredefinedColor128() {
        return Color2.getPredefinedColor128();
    }
    @PreservedMember
    public static Color2 getPredefinedColor129() {
        return Color2.getPredefinedColor129();
    }
    @PreservedMember
    public static Color2 getPredefinedColor130() {
        return Color2.getPredefinedColor130();
    }
    @PreservedMember
    public static Color2 getPredefinedColor131() {
        return Color2.getPredefinedColor131();
    }
    @PreservedMember
    public static Color2 getPredefinedColor132() {
        return Color2.getPredefinedColor132();
    }
    @PreservedMember
    public static Color2 getPredefinedColor133() {
        return Color2.getPredefinedColor133();
    }
    @PreservedMember
    public static Color2 getPredefinedColor134() {
        return Color2.getPredefinedColor134();
    }
    @PreservedMember
    public static Color2 getPredefinedColor135() {
        return Color2.getPredefinedColor135();
    }
    @PreservedMember
    public static Color2 getPredefinedColor136() {
        return Color2.getPredefinedColor136();
    }
    @PreservedMember
    public static Color2 getPredefinedColor137() {
        return Color2.getPredefinedColor137();
    }
    @PreservedMember
    public static Color2 getPredefinedColor138() {
        return Color2.getPredefinedColor138();
    }
    @PreservedMember
    public static Color2 getPredefinedColor139() {
        return Color2.getPredefinedColor139();
    }
    @PreservedMember
    public static Color2 getPredefinedColor140() {
        return Color2.getPredefinedColor140();
    }
    /**
     * The last of the numbered getters. Like the others, it touches no instance state, so it can
     * be called without any wrapper.
     */
    @PreservedMember
    public static Color2 getPredefinedColor141() {
        return Color2.getPredefinedColor141();
    }

    /**
     * Calls copyFrom on the held object instead of replacing the reference. After wrap, the held
     * object is the caller's Color2, so whatever copyFrom changes is changed on that shared
     * instance. A wrapper made with the plain constructor affects only its own instance. The
     * outcome for a null argument is up to copyFrom.
     */
    @PreservedMember
    public void setColor(Color2 sourceColor) {
        this.color.copyFrom(sourceColor);
    }

    /**
     * The result is a Color2 produced by the held color, not a ColorWrapper. Call wrap on it if a
     * wrapper is needed.
     */
    @PreservedMember
    public Color2 getInverseColor() {
        return this.color.getInverseColor();
    }

    /**
     * The result comes from the held Color2's clone, not from copying this wrapper. Callers should
     * cast it to whatever type Color2.clone returns, and wrap it if they need a wrapper.
     */
    @Override
    @PreservedMember
    public Object clone() {
        return this.color.clone();
    }

    /**
     * obj is passed unchanged to the held color's equals. For any argument, including another
     * ColorWrapper or a bare Color2, the answer is whatever Color2.equals decides. hashCode above
     * uses the same held instance.
     */
    @Override
    @PreservedMember
    public boolean equals(Object obj) {
        return this.color.equals(obj);
    }

    /**
     * Forwards leftColor, then rightColor, in the same order as isBrighter. Neither argument is
     * wrapped or unwrapped.
     */
    @PreservedMember
    public static boolean isDarker(Color2 leftColor, Color2 rightColor) {
        return Color2.isDarker(leftColor, rightColor);
    }

    /**
     * The static counterpart of getAwtColor: it converts a Color2 given as an argument instead of
     * the held one, so it works without a wrapper.
     */
    @PreservedMember
    public static Color toAwtColor(Color2 sourceColor) {
        return Color2.toAwtColor(sourceColor);
    }

    /**
     * Builds a Color2 from an AWT color via Color2.fromAwtColor and returns it bare.
     * wrap(fromAwtColor(c)) gives a wrapper that holds that exact object, whereas setColor would
     * go through copyFrom instead.
     */
    @PreservedMember
    public static Color2 fromAwtColor(Color awtColor) {
        return Color2.fromAwtColor(awtColor);
    }
}
