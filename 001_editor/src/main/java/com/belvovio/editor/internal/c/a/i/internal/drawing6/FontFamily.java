/*
 * Wraps a family's AWT fonts and answers metric questions per style value: ascent, descent,
 * height, units per em, glyph availability and line spacing. Construction resolves the name
 * through a font source, retrying with fallback names, and keeps a font array whose slot 0 is the
 * base font. Metric getters prefer a per-style face from the glyph store, cached per style, and
 * otherwise measure the AWT font at twice its em size and halve the result. Three generic families
 * are built once in the static block and handed out as clones. Equality and hashing use only the
 * family name.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.drawing5.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.DefaultLayout;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.LayoutBase;
import com.belvovio.editor.internal.c.a.i.internal.fontsources.FontSourceFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.c.a.i.internal.fontsupport.FontNameFallback;
import com.belvovio.editor.internal.c.a.i.internal.fontfallback2.FontFamilyFactory;
import com.belvovio.editor.internal.font.tables.FontFace;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class FontFamily implements Cloneable {
  private static final FontFamily genericSerif;
  private static final FontFamily genericSansSerif;
  private static final FontFamily genericMonospace;
  /**
   * Shared registry: getFamilies returns its contents, and initialize passes it in when building a
   * default font source.
   */
  private static final DefaultLayout installedFamilies = new DefaultLayout();
  private final Map<Integer, FontMetrics> awtMetricsCache = new HashMap<Integer, FontMetrics>();
  /**
   * Keyed by style value. A null face is stored but reads back as a miss, so the glyph store is
   * asked again on the next call.
   */
  private final Map<Integer, FontFace> metricsCache = new HashMap<Integer, FontFace>();
  /**
   * Used only as a factory for FontMetrics. It is never displayed.
   */
  private static final Container metricsContainer = new Container();
  private LayoutBase fontSource;
  /**
   * Indexed by style & 3. Slot 0 is checked non-null in initialize, and empty slots fall back to
   * it in getAwtFont.
   */
  private Font[] fonts;
  private String familyName;
  private boolean genericFamily;

  /**
   * Takes every field from the family the factory resolves for this code. The caches start empty.
   */
  public FontFamily(int var1) {
    FontFamily var2 = FontFamilyFactory.resolve(var1);
    this.fontSource = var2.fontSource;
    this.fonts = var2.fonts;
    this.familyName = var2.familyName;
    this.genericFamily = var2.genericFamily;
  }

  public FontFamily(String var1) {
    // A null source makes initialize build a default one.
    this(var1, (LayoutBase) null);
  }

  public FontFamily(String var1, LayoutBase var2) {
    this.initialize(var1, var2);
  }

  public static FontFamily[] getFamilies() {
    return installedFamilies.getGlyphs();
  }

  public static FontFamily getGenericSerif() {
    // Object.clone is shallow, so the copy shares the font array and both cache maps with the
    // static instance.
    return (FontFamily) genericSerif.copy();
  }

  public static FontFamily getGenericSansSerif() {
    return (FontFamily) genericSansSerif.copy();
  }

  public static FontFamily getGenericMonospace() {
    return (FontFamily) genericMonospace.copy();
  }

  static {
    // Codes 2, 1 and 0 give serif, sans-serif and monospace, matching the assignments below.
    FontFamily var0 = FontFamilyFactory.resolve(2);
    FontFamily var1 = FontFamilyFactory.resolve(1);
    FontFamily var2 = FontFamilyFactory.resolve(0);
    genericSerif = var0;
    genericSansSerif = var1;
    genericMonospace = var2;
  }

  public String getName() {
    return this.familyName;
  }

  public void dispose() {
  }

  @Override
  public boolean equals(Object var1) {
    if (this == var1) {
      return true;
    } else if (!(var1 instanceof FontFamily)) {
      return false;
    } else {
      // Only the name decides equality. hashCode lowercases the name so that equal families hash
      // alike.
      return StringHelper.compare(this.getName(), ((FontFamily) var1).getName(), true) == 0;
    }
  }

  public static FontFamily[] getFamiliesFor(Object var0) {
    if (var0 == null) {
      // The argument is only null-checked. The result is the same as getFamilies.
      throw new ArgumentNullException("graphics");
    } else {
      return installedFamilies.getGlyphs();
    }
  }

  @Override
  public int hashCode() {
    return this.getName().toLowerCase().hashCode();
  }

  public String getLocalizedName(int var1) {
    try {
      // The culture id is turned into a Locale. Any failure here, such as an unknown id, returns
      // the plain name instead.
      Locale var2 = CultureInfo2.toLocale(new CultureInfo2(var1));
      return this.fonts[0].getFamily(var2);
    } catch (Exception var3) {
      return this.getName();
    }
  }

  @Override
  public String toString() {
    return StringHelper.format("[{0}: Name={1}]", new Object[]{this.getClass().getName(), this.getName()});
  }

  private void initialize(String var1, LayoutBase var2) {
    if (var1 == null) {
      throw new ArgumentNullException("name");
    } else {
      if (var2 == null) {
        // The default source combines the default font environment with the shared registry.
        this.fontSource = FontSourceFactory.create(FontEnvironment.getDefault(), installedFamilies);
      } else {
        this.fontSource = var2;
      }

      // Try fallback names until fonts are found or the name no longer changes.
      Font[] var3;
      // For example, if "X" has no fonts and its fallback is "Y", the loop retries with "Y". It
      // stops when the fallback returns the name unchanged, leaving var3 null.
      while ((var3 = this.fontSource.getGlyphStore().getFontsByFamily(var1)) == null) {
        String var4 = FontNameFallback.getFallbackName(var1);
        if (var1.equals(var4)) {
          break;
        }

        var1 = var4;
      }

      // A null array means no family matched. A non-null array with an empty slot 0 means the
      // family exists but has no base font.
      if (var3 == null) {
        throw new ArgumentException(StringHelper.format("FontFamily '{0}' not found", new Object[]{var1}), var1);
      } else if (var3[0] == null) {
        throw new ArgumentException(StringHelper.format("FontFamily '{0}' not supported", new Object[]{var1}), var1);
      } else {
        this.fonts = var3;
        // The stored name comes from the font, not the request, so it may be the fallback name or
        // differ in case.
        this.familyName = this.fonts[0].getFamily();
        String var5 = this.familyName.toLowerCase();
        // These are Java's logical font names. For them hasGlyph asks AWT instead of the glyph
        // store.
        this.genericFamily =
                "sansserif".equals(var5) || "serif".equals(var5) || "monospaced".equals(var5) || "dialog".equals(var5) ||
                        "dialoginput".equals(var5);
      }
    }
  }

  // Metrics are taken at twice the em size; callers halve the values.
  private FontMetrics getAwtMetrics(int var1) {
    FontMetrics var2 = this.awtMetricsCache.get(var1);
    if (var2 == null) {
      Font var3 = this.getAwtFont(var1);
      Map var4 = FontUtils.applyStyleFlags(var3.getAttributes(), var1, true);
      // Size is units per em doubled, e.g. 2048 gives 4096. The getAwt* readers shift right by 1
      // to undo this.
      var4.put(TextAttribute.SIZE, (float) (this.getUnitsPerEm(var1) << 1));
      var2 = metricsContainer.getFontMetrics(var3.deriveFont(var4));
      this.awtMetricsCache.put(var1, var2);
    }

    return var2;
  }

  public FontFace getGlyphMetrics(int var1) {
    FontFace var2 = this.metricsCache.get(var1);
    if (var2 == null) {
      // The face is looked up by resolved family name plus style.
      var2 = this.fontSource.getGlyphStore().findFace(this.getName(), var1);
      this.metricsCache.put(var1, var2);
    }

    return var2;
  }

  private com.belvovio.editor.internal.c.a.i.internal.fonttables.FontFamily getFontFlags() {
    return this.fontSource.getGlyphStore().getFontFamily(this.getName());
  }

  public int getCellAscent(int var1) {
    FontFace var2 = this.getGlyphMetrics(var1);
    // The face's ascent is used when one exists. The halved AWT value is used only when no face is
    // found.
    return var2 == null ? this.getAwtAscent(var1) : var2.getAscent();
  }

  public int getAwtAscent(int var1) {
    // For example, an ascent of 3700 measured at size 4096 becomes 1850.
    return this.getAwtMetrics(var1).getAscent() >> 1;
  }

  public int getCellDescent(int var1) {
    FontFace var2 = this.getGlyphMetrics(var1);
    return var2 == null ? this.getAwtDescent(var1) : var2.getDescent();
  }

  private int getAwtDescent(int var1) {
    return this.getAwtMetrics(var1).getDescent() >> 1;
  }

  public int getUnitsPerEm(int var1) {
    FontFace var2 = this.getGlyphMetrics(var1);
    return var2 == null ? this.getDefaultUnitsPerEm(var1) : var2.getUnitsPerEm();
  }

  private int getDefaultUnitsPerEm(int var1) {
    // Fixed at 2048 for every style.
    return 2048;
  }

  public int getCellHeight(int var1) {
    FontFace var2 = this.getGlyphMetrics(var1);
    return var2 == null ? this.getAwtHeight(var1) : var2.getHeight();
  }

  private int getAwtHeight(int var1) {
    return this.getAwtMetrics(var1).getHeight() >> 1;
  }

  public boolean hasGlyph(int var1) {
    // Generic families skip the glyph store entirely.
    if (this.genericFamily) {
      return this.hasAwtFont(var1);
    } else {
      boolean var2 = this.getGlyphMetrics(var1) != null;
      if (!var2) {
        com.belvovio.editor.internal.c.a.i.internal.fonttables.FontFamily var3 = this.getFontFlags();
        // If there are no face flags or no faces, the answer comes from AWT.
        if (var3 == null || var3.getFaceCount() == 0) {
          return this.hasAwtFont(var1);
        }

        // A zero style mask counts as available even without a face for this style. Any other mask
        // yields false.
        if (var3.getStyleMask() == 0) {
          return true;
        }
      }

      return var2;
    }
  }

  public boolean hasAwtFont(int var1) {
    return this.getAwtFont(var1) != null;
  }

  public float getLineSpacing(int var1, float var2) {
    // Ascent 0 from AWT falls back to the generic serif cell ascent.
    int var3 = this.getAwtAscent(var1);
    if (var3 == 0) {
      var3 = getGenericSerif().getCellAscent(var1);
    }

    // The result is (AWT ascent − cell ascent) × size / units per em, e.g. (1900 − 1854) × 12 /
    // 2048 ≈ 0.27. It is 0 when no face exists and AWT ascent is nonzero, since both ascents are
    // then equal.
    return (float) (var3 - this.getCellAscent(var1)) * var2 / (float) this.getUnitsPerEm(var1);
  }

  Font getAwtFont(int var1) {
    // Masking with 3 keeps only the bold and italic bits. Bold|Underline (5) uses slot 1, and
    // Bold|Italic (3) uses slot 3.
    Font var2 = this.fonts[var1 & 3];
    if (var2 == null) {
      var2 = this.fonts[0];
    }

    return var2;
  }

  protected Object copy() {
    try {
      // The class implements Cloneable, so the catch is reached only if that declaration is
      // removed.
      return this.clone();
    } catch (CloneNotSupportedException var2) {
      throw new IllegalStateException(var2);
    }
  }
}
