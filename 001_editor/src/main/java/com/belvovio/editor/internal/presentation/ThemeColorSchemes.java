/*
 * Moves colour schemes between binary PPT container records and slide theme managers. On load,
 * applyThemeToMaster turns each palette record of a master container into an extra colour scheme
 * and picks the one matching the loader's linked ids as the main scheme, while applyThemeOverride
 * and clearThemeOverride set a slide's override from those ids. On save, syncExtraColorSchemes
 * writes a master's extra schemes into the container, and resolveColorScheme assembles and exports
 * the effective scheme and colour map.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ThemeColorSchemes {

  /**
   * Only acts when the loader holds both a ContainerRecord and a MasterSlide. The linked ids need
   * at least eight entries, since sameColorBytes indexes them.
   */
  static void applyThemeToMaster(SlideLoader loader) {
    com.belvovio.editor.internal.ppt.records.ContainerRecord pptContainer = TypeHelper.asType(loader.getContainer(), com.belvovio.editor.internal.ppt.records.ContainerRecord.class);
    if (pptContainer != null) {
      MasterSlide master = TypeHelper.asType(loader.getSlide(), MasterSlide.class);
      if (master != null) {
        MasterThemeManager themeManager = TypeHelper.asType(master.getThemeManager(), MasterThemeManager.class);
        ExtraColorSchemeCollection schemeList = TypeHelper.asType(themeManager.getOverrideTheme().getExtraColorSchemes(), ExtraColorSchemeCollection.class);
        schemeList.w9();
        // mainIndex stays -1 until a palette matches, and the mainIndex < 0 test makes only the
        // first matching palette the main scheme.
        int mainIndex = -1;
        ExtraColorScheme main = null;
        int colorIndex = 0;

        for (com.belvovio.editor.internal.ppt.records.PaletteRecord paletteRecord : pptContainer.getType6Children()) {
          ExtraColorScheme colorScheme = new ExtraColorScheme(schemeList);
          colorScheme.w9().setDefined(true);
          // The matching palette skips assignSchemeOrder, but it still gets its colours, a name
          // and a place in schemeList like the others.
          if (mainIndex < 0 && sameColorBytes(paletteRecord.getPalette(), loader.getLinkedIds())) {
            main = colorScheme;
            mainIndex = colorIndex;
          } else {
            ThemeColorUtils.assignSchemeOrder(paletteRecord.getPalette(), colorScheme);
          }

          // Names take a 1-based counter after the container text: with text "Office" and three
          // palettes, they run from "Office 1" to "Office 3".
          ThemeColorUtils.applyColors(paletteRecord.getPalette(), colorScheme);
          ((ColorScheme) colorScheme.getColorScheme()).w9(StringHelper.concat(new String[]{pptContainer.getText(), " ", Int32.toStringValue(++colorIndex)}));
          schemeList.w9(colorScheme);
        }

        // With no match, a main scheme is built from the linked ids and numbered one past the last
        // palette, for example "Office 4" after three; it is not added to schemeList.
        if (mainIndex < 0) {
          main = new ExtraColorScheme(null, true);
          ThemeColorUtils.applyColors(loader.getLinkedIds(), main);
          ((ColorScheme) main.getColorScheme()).w9(StringHelper.concat(new String[]{pptContainer.getText(), " ", Int32.toStringValue(colorIndex + 1)}));
        }

        IMasterTheme theme = themeManager.getOverrideTheme();
        themeManager.applyColorScheme(main);
        themeManager.setOverrideThemeEnabled(true);
        themeManager.dz().w9(true);
        if (themeManager.getOverrideTheme().getFormatScheme() != null) {
          ((FormatScheme) theme.getFormatScheme()).ut();
        }

        theme.setName(pptContainer.getText());
        theme.getFontScheme().setName(pptContainer.getText());
      }
    }
  }

  /**
   * Does nothing without linked ids. Otherwise it applies a scheme built from them and enables the
   * override before updating the font and format schemes, each only if present.
   */
  static void applyThemeOverride(SlideLoader loader) {
    ThemeContext ctx = loader.getSlideIdentity();
    if (loader.getLinkedIds() != null) {
      ExtraColorScheme main = new ExtraColorScheme(null, true);
      ThemeColorUtils.applyColors(loader.getLinkedIds(), main);
      ctx.getThemeManager().applyColorScheme(main);
      ctx.setOverrideThemeEnabled(true);
      if (ctx.getFontScheme2() != null) {
        ctx.getFontScheme2().ky();
      }

      if (ctx.getFormatScheme2() != null) {
        ctx.getFormatScheme2().ut();
      }

    }
  }

  /**
   * The override is always switched off first. It is switched back on only when linked ids and a
   * source container exist, the source check or slide type 2 allows it, and the ids differ from
   * the master's.
   */
  static void clearThemeOverride(SlideLoader loader) {
    ThemeContext ctx = loader.getSlideIdentity();
    ctx.setOverrideThemeEnabled(false);
    if (loader.getLinkedIds() != null) {
      if (loader.getSourceContainer() != null) {
        boolean resolve1 = !loader.getSourceContainer().ut() || loader.getSlideType() == 2;
        if (resolve1) {
          ExtraColorScheme main = new ExtraColorScheme(null, true);
          ThemeColorUtils.applyColors(loader.getLinkedIds(), main);
          SlideLoader master = loader.getMaster();
          if (master != null) {
            // When the colours equal the master's, resolve1 is cleared and no override is applied.
            if (sameColorBytes(loader.getLinkedIds(), master.getLinkedIds())) {
              resolve1 = false;
            } else {
              com.belvovio.editor.internal.ppt.records.ContainerRecord pptMaster = TypeHelper.asType(master.getContainer(), com.belvovio.editor.internal.ppt.records.ContainerRecord.class);
              if (pptMaster != null) {
                // Counts master palettes from 1, so the scheme is named after the matching
                // palette, for example "Office 2" for the second; with no match it is applied
                // without that name.
                int theme = 0;

                for (com.belvovio.editor.internal.ppt.records.PaletteRecord paletteRecord : pptMaster.getType6Children()) {
                  ++theme;
                  if (sameColorBytes(paletteRecord.getPalette(), loader.getLinkedIds())) {
                    ((ColorScheme) main.getColorScheme()).w9(StringHelper.concat(new String[]{pptMaster.getText(), " ", Int32.toStringValue(theme)}));
                    break;
                  }
                }
              }
            }
          }

          if (resolve1) {
            ctx.getThemeManager().applyColorScheme(main);
            ctx.setOverrideThemeEnabled(true);
          }

        }
      }
    }
  }

  // Compares the first eight colour entries as unsigned 32-bit values.
  private static boolean sameColorBytes(List<Long> colorBytes1, List<Long> colorBytes2) {
    for (int i = 0; i < 8; ++i) {
      // Masking drops the upper 32 bits, so -1L and 4294967295L compare equal.
      long bytes1 = colorBytes1.get_Item(i) & 4294967295L;
      long bytes2 = colorBytes2.get_Item(i) & 4294967295L;
      if (bytes1 != bytes2) {
        return false;
      }
    }

    return true;
  }

  /**
   * A layout is resolved to its master, so the master's extra schemes are written for either. Any
   * other slide type, or a container that is not a ContainerRecord, writes nothing.
   */
  static void syncExtraColorSchemes(SlideSaveContext context) {
    com.belvovio.editor.internal.ppt.records.ContainerRecord pptSlide = TypeHelper.asType(context.getContainer(), com.belvovio.editor.internal.ppt.records.ContainerRecord.class);
    if (pptSlide != null) {
      MasterSlide master = TypeHelper.asType(context.getSlide(), MasterSlide.class);
      if (master == null) {
        LayoutSlide slideLayout = TypeHelper.asType(context.getSlide(), LayoutSlide.class);
        if (slideLayout == null) {
          return;
        }

        master = (MasterSlide) slideLayout.getMasterSlide();
      }

      IMasterTheme theme = master.getThemeManager().getOverrideTheme();
      ExtraColorSchemeCollection schemes = (ExtraColorSchemeCollection) theme.getExtraColorSchemes();

      for (int colorIndex = 0; colorIndex < schemes.size(); ++colorIndex) {
        ExtraColorScheme schemeItem = (ExtraColorScheme) schemes.get_Item(colorIndex);
        ThemeColorUtils.exportColorScheme(schemeItem, pptSlide, true);
      }

    }
  }

  // Walks up the slide hierarchy until both a colour scheme and a colour map are found.
  static void resolveColorScheme(SlideSaveContext context) {
    ExtraColorScheme colorScheme = new ExtraColorScheme(null);
    boolean resolveColorScheme = true;
    boolean resolveColorMap = true;
    BaseSlide parent = context.getSlide();

    // Each pass reads the current parent's scheme and map, then moves up: from a layout to its
    // master, from a slide to j3(), from a notes slide to the presentation's nq().ky(), and from
    // any master kind to null. The scheme comes from the first level that yields one, and the map
    // from the first level whose map is defined.
    while (resolveColorMap || resolveColorScheme) {
      ColorScheme base = null;
      ThemeData map = null;
      // With no parent left, the presentation master theme's scheme and the shared static map,
      // marked defined, fill whatever is still unresolved, so the loop ends on this pass at the
      // latest; a missing master scheme throws instead.
      if (parent == null) {
        if (resolveColorScheme) {
          base = TypeHelper.asType(context.getPresentation().w9().getMasterTheme().getColorScheme(), ColorScheme.class);
          if (base == null) {
            throw new NullReferenceException("Master color scheme not found!");
          }
        }

        if (resolveColorMap) {
          map = MasterThemeManager.w9;
          map.setDefined(true);
        }
      }

      MasterSlide master = TypeHelper.asType(parent, MasterSlide.class);
      if (master != null) {
        base = TypeHelper.asType(master.getThemeManager().getOverrideTheme().getColorScheme(), ColorScheme.class);
        map = ((MasterThemeManager) master.getThemeManager()).ut();
        parent = null;
      }

      MasterNotesSlide masterNotes = TypeHelper.asType(parent, MasterNotesSlide.class);
      if (masterNotes != null) {
        // Notes and handout masters supply a scheme only while their override theme is enabled;
        // otherwise the next pass falls back to the presentation master theme.
        if (masterNotes.getThemeManager().isOverrideThemeEnabled()) {
          base = TypeHelper.asType(masterNotes.getThemeManager().getOverrideTheme().getColorScheme(), ColorScheme.class);
        }

        map = ((MasterThemeManager) masterNotes.getThemeManager()).ut();
        parent = null;
      }

      MasterHandoutSlide masterHandout = TypeHelper.asType(parent, MasterHandoutSlide.class);
      if (masterHandout != null) {
        if (masterHandout.getThemeManager().isOverrideThemeEnabled()) {
          base = TypeHelper.asType(masterHandout.getThemeManager().getOverrideTheme().getColorScheme(), ColorScheme.class);
        }

        map = ((MasterThemeManager) masterHandout.getThemeManager()).ut();
        parent = null;
      }

      LayoutSlide slideLayout = TypeHelper.asType(parent, LayoutSlide.class);
      if (slideLayout != null) {
        base = TypeHelper.asType(slideLayout.getThemeManager().getOverrideTheme().getColorScheme(), ColorScheme.class);
        map = ((BaseOverrideThemeManager) slideLayout.getThemeManager()).dz();
        // The MasterSlide check has already run in this pass, so a layout's master is read on the
        // next pass; for example, a layout with an undefined map gives its scheme first and its
        // master's map second.
        parent = TypeHelper.asType(slideLayout.getMasterSlide(), MasterSlide.class);
      }

      Slide slide = TypeHelper.asType(parent, Slide.class);
      if (slide != null) {
        base = TypeHelper.asType(slide.getThemeManager().getOverrideTheme().getColorScheme(), ColorScheme.class);
        map = ((BaseOverrideThemeManager) slide.getThemeManager()).dz();
        parent = slide.j3();
      }

      NotesSlide notesSlide = TypeHelper.asType(parent, NotesSlide.class);
      if (notesSlide != null) {
        base = TypeHelper.asType(notesSlide.getThemeManager().getOverrideTheme().getColorScheme(), ColorScheme.class);
        map = ((BaseOverrideThemeManager) notesSlide.getThemeManager()).dz();
        parent = context.getPresentation().nq().ky();
      }

      if (resolveColorScheme && base != null) {
        resolveColorScheme = false;
        ((ColorScheme) colorScheme.getColorScheme()).w9(base);
      }

      if (resolveColorMap && map != null && map.isDefined()) {
        resolveColorMap = false;
        colorScheme.w9().copyFrom(map);
      }
    }

    ThemeColorUtils.exportColorScheme(colorScheme, context.getContainer(), false);
  }

}
