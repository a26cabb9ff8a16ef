/*
 * Round-trips text styles, themes, theme overrides and layout slides through the binary record
 * tree by storing each one as a small package of XML parts inside a container record. The load
 * methods read a record's bytes into a PackagePartCollection and parse its parts into the slide
 * model. The save methods do the reverse: they build a fresh package, write the model into its
 * parts, and attach the serialized bytes to the container as a new child record. Every package
 * load passes a callback that checks the context's interruption token, so a long parse can be
 * cancelled. Parse failures are swallowed and the method returns early, except in the layout
 * loader, which substitutes a blank layout and reports a warning.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartTextStylesElement;
import com.belvovio.editor.internal.markup.elements.ListStyle;
import com.belvovio.editor.internal.markup.elements.SlideMaster2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.opc.contenttypes.OfficeDocumentContentType;
import com.belvovio.editor.internal.opc.contenttypes.PackageBase;
import com.belvovio.editor.internal.opc.contenttypes.PackageException2;
import com.belvovio.editor.internal.opc.contenttypes.PackagePartCollection;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.SlideLayoutContentType;
import com.belvovio.editor.internal.opc.contenttypes.SlideMasterContentType;
import com.belvovio.editor.internal.opc.contenttypes.ThemeOverridePart;
import com.belvovio.editor.internal.opc.contenttypes.ThemeType;
import com.belvovio.editor.internal.ppt.records.BlipStoreContainer;
import com.belvovio.editor.internal.ppt.records.ContainerRecord;
import com.belvovio.editor.internal.ppt.records.LayoutSlideData;
import com.belvovio.editor.internal.ppt.records.ThemeOverrideData;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlTextReader;

import java.util.Iterator;

class ThemeRoundTripHelper {
    public static void loadTextStyles(final AnimationOptions options) {
        // Nothing is loaded when the options report enabled.
        if (options.isEnabled()) {
            return;
        }

        // Each prerequisite (container record, blip store, target master) must be present; if any
        // is missing the method returns and the slide is left untouched.
        final ContainerRecord container = TypeHelper.asType(
                options.getContainer(), ContainerRecord.class);
        if (container == null) {
            return;
        }

        final BlipStoreContainer blipStore = container.getRecord1059();
        if (blipStore == null) {
            return;
        }

        // Falls back to the pending slide when the current slide is not a master.
        MasterSlide slide = TypeHelper.asType(options.getSlide(), MasterSlide.class);
        if (slide == null) {
            slide = TypeHelper.asType(options.getPendingSlide(), MasterSlide.class);
        }

        if (slide == null) {
            return;
        }

        PackagePartCollection partCollection = null;
        try {
            // The callback runs the interruption check while the package is parsed. A
            // PackageException2 leaves partCollection null, which the check below turns into a
            // silent return.
            partCollection = new PackagePartCollection(
                    new MemoryStream2(blipStore.getBytes()),
                    new VoidCallback() {
                        @Override
                        public String getDelegateId() { return System.identityHashCode(options.getContext().getInterruptionToken()) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()"; }
                        @Override
                        public void invoke() { options.getContext().getInterruptionToken().throwIfInterruptionRequested(); }
                    });
        }
        catch (PackageException2 ex) {
        }
        if (partCollection == null || partCollection.getCorePart() == null) {
            return;
        }

        final RelationshipsPart corePart = partCollection.getCorePart();
        // The core part's relationships are installed on the presentation context before any style
        // is applied, because the appliers below receive that same context.
        RelationshipCollection roundRelationships = writeRootRelationships(partCollection, options);
        options.getContext().getPresentationContext().setRelationships(roundRelationships);

        final MemoryStream2 stream = new MemoryStream2(corePart.getBytes());
        XmlTextReader reader = new XmlTextReader(stream);
        // Parsing runs with no XML resolver set.
        reader.setResolver((XmlResolver) null);

        SlideMaster2 dataItem = null;
        try {
            // A RuntimeException while parsing the slide-master XML is swallowed; the null result
            // then ends the load.
            dataItem = new SlideMaster2(reader);
        }
        catch (RuntimeException ex) {
        }

        if (dataItem == null) {
            return;
        }

        ChartTextStylesElement textStyles = dataItem.getTextStyles();
        if (textStyles != null) {
            if (textStyles.getTitleStyle() != null) {
                // Each style follows the same order. First the current style is snapshotted, then
                // the live style is reset, then the parsed paragraph style is applied, and finally
                // the snapshot is combined back in. Without the snapshot, the reset would lose the
                // existing values. The title uses assignFrom while body and other use mergeFrom.
                TextStyle curStyle = new TextStyle(slide);
                curStyle.copyFrom((TextStyle) slide.getTitleStyle());
                ((TextStyle) slide.getTitleStyle()).reset();
                ParagraphStyleApplier.applyParagraphStyle(slide.getTitleStyle(), textStyles.getTitleStyle(), options.getContext().getPresentationContext());
                ((TextStyle) slide.getTitleStyle()).assignFrom(curStyle);
            }
            if (textStyles.getBodyStyle() != null) {
                TextStyle curStyle = new TextStyle(slide);
                curStyle.copyFrom((TextStyle) slide.getBodyStyle());
                ((TextStyle) slide.getBodyStyle()).reset();
                ParagraphStyleApplier.applyParagraphStyle(slide.getBodyStyle(), textStyles.getBodyStyle(), options.getContext().getPresentationContext());
                ((TextStyle) slide.getBodyStyle()).mergeFrom(curStyle);
            }
            if (textStyles.getOtherStyle() != null) {
                TextStyle curStyle = new TextStyle(slide);
                curStyle.copyFrom((TextStyle) slide.getOtherStyle());
                ((TextStyle) slide.getOtherStyle()).reset();
                ParagraphStyleApplier.applyParagraphStyle(slide.getOtherStyle(), textStyles.getOtherStyle(), options.getContext().getPresentationContext());
                ((TextStyle) slide.getOtherStyle()).mergeFrom(curStyle);
            }
        }
    }

    public static void loadThemeOverrides(final AnimationOptions options) {
        // Same early exits as loadTextStyles: nothing happens when options report enabled or when
        // the container holds no theme override data.
        if (options.isEnabled()) {
            return;
        }

        ThemeOverrideData data = options.getContainer().getThemeOverrideData();
        if (data == null) {
            return;
        }

        PackagePartCollection partCollection = null;
        try {
            partCollection =
                    new PackagePartCollection(new MemoryStream2(data.getBytes()), new VoidCallback() {
                        @Override
                        public String getDelegateId() { return System.identityHashCode(options.getContext().getInterruptionToken()) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()"; }
                        @Override
                        public void invoke() { options.getContext().getInterruptionToken().throwIfInterruptionRequested(); }
                    });
        }
        catch (PackageException2 ex) {
        }
        // A package with no "other" parts has nothing to load, so the method returns before either
        // branch below.
        if (partCollection == null || partCollection.getOtherParts().size() < 1) {
            return;
        }

        // When a workbook part exists, only the parts its relationships point to are loaded.
        // Otherwise every other part in the package is loaded.
        RelationshipsPart workbookPart = partCollection.getWorkbookPart();
        if (workbookPart != null) {
            Iterator iterator = workbookPart.getRelationships().iterator();
            try {
                while (iterator.hasNext()) {
                    loadThemeOverridePart(((Relationship) iterator.next()).getPart(), options);
                }
            }
            finally {
                // The iterator is disposed in finally when it supports IDisposable, even if a part
                // load throws.
                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } else {
            Iterator iterator = partCollection.getOtherParts().iterator();
            try {
                while (iterator.hasNext()) {
                    loadThemeOverridePart((RelationshipsPart) iterator.next(), options);
                }
            }
            finally {
                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    private static void loadThemeOverridePart(RelationshipsPart themeOverridePart, AnimationOptions options) {
        // The part's base name is compared case-insensitively with "themeoverride". A match is
        // parsed as an override element; anything else is treated as a full theme.
        boolean isOverrideTheme = StringHelper.equalsIgnoreCase(StringHelper.getBaseName(themeOverridePart.getPartName()), "themeoverride");

        PresentationContext3 context = options.getContext().getPresentationContext();

        OverrideThemeElement overrideThemeElement = null;
        ThemeWriter themeWriter = null;
        // Both casts target the same slide; the master-theme manager is checked first. If neither
        // cast succeeds, the element or writer is built but nothing is applied.
        IMasterThemeManager masterTheme = TypeHelper.asType(options.getSlideObject().getSlide(), IMasterThemeManager.class);
        IOverrideThemeManager overrideTheme = TypeHelper.asType(options.getSlideObject().getSlide(), IOverrideThemeManager.class);

        if (isOverrideTheme) {
            overrideThemeElement = new OverrideThemeElement(themeOverridePart, context);
            if (masterTheme != null) {
                // Loading override data into a master-theme manager is not supported and raises
                // ArgumentException.
                throw new ArgumentException("Processing not implemented for filling of MasterTheme from ThemeOverride data!");
            } else if (overrideTheme != null) {
                applyOverrideTheme(overrideThemeElement, overrideTheme, options);
            }
        } else {
            themeWriter = new ThemeWriter(themeOverridePart, context);
            if (masterTheme != null) {
                applyMasterTheme(themeWriter, masterTheme, options);
            } else if (overrideTheme != null) {
                applyMasterThemeToOverride(themeWriter, overrideTheme, options);
            }
        }
    }

    /**
     * The previous override theme and its enabled flag are saved before a fresh MasterTheme is
     * installed, so they can be restored if the written theme turns out incomplete.
     */
    private static void applyMasterTheme(ThemeWriter themeWriter, IMasterThemeManager masterTheme, AnimationOptions options) {
        IMasterTheme overridedTheme = masterTheme.getOverrideTheme();
        boolean isOverrideTheme = masterTheme.isOverrideThemeEnabled();

        masterTheme.setOverrideTheme(new MasterTheme((MasterThemeManager) masterTheme));

        themeWriter.applyThemeManager(masterTheme);
        // If the scheme lacks any of its 12 colours, both the old theme and its flag are restored
        // and no colour map is copied. On success the enabled flag is left as it was.
        if (hasMissingColors((ColorScheme) masterTheme.getOverrideTheme().getColorScheme())) {
            masterTheme.setOverrideTheme(overridedTheme);
            masterTheme.setOverrideThemeEnabled(isOverrideTheme);
            return;
        }
        // The colour map parsed from options replaces the manager's map only when it is non-null
        // and defined.
        ThemeData colorMap = ColorMapConverter.parseColorMap(options);
        if (colorMap != null) {
            if (colorMap.isDefined()) {
                ((MasterThemeManager) masterTheme).getColorMap().copyFrom(colorMap);
            }
        }
    }

    private static void applyOverrideTheme(OverrideThemeElement overrideThemeElement, IOverrideThemeManager overrideTheme, AnimationOptions options) {
        // Same rollback pattern as applyMasterTheme, but only the override theme itself is
        // restored, because this manager exposes no enabled flag here.
        IOverrideTheme overridedTheme = overrideTheme.getOverrideTheme();

        overrideTheme.setOverrideTheme(new OverrideTheme((BaseOverrideThemeManager) overrideTheme));

        overrideThemeElement.loadOverrideTheme(overrideTheme);

        if (hasMissingColors((ColorScheme) overrideTheme.getOverrideTheme().getColorScheme())) {
            overrideTheme.setOverrideTheme(overridedTheme);
            return;
        }
        ThemeData colorMap = ColorMapConverter.parseColorMap(options);
        if (colorMap != null) {
            if (colorMap.isDefined()) {
                ((BaseOverrideThemeManager) overrideTheme).getColorMap().copyFrom(colorMap);
            }
        }
    }

    private static void applyMasterThemeToOverride(ThemeWriter themeWriter, IOverrideThemeManager overrideTheme, AnimationOptions options) {
        // The theme is first written into a detached MasterThemeManager, so an incomplete scheme
        // returns early without changing the target override manager at all.
        MasterThemeManager masterTheme = new MasterThemeManager(null);
        themeWriter.applyThemeManager(masterTheme);
        if (hasMissingColors((ColorScheme) masterTheme.getOverrideTheme().getColorScheme())) {
            return;
        }
        ThemeData colorMap = ColorMapConverter.parseColorMap(options);
        if (colorMap != null) {
            if (colorMap.isDefined()) {
                masterTheme.getColorMap().copyFrom(colorMap);
            }
        }

        // For slide type 2, copying stops when allColorsDiffer finds that none of the 12 mapped
        // colours match the master's, leaving the target scheme unchanged.
        if (options.getSlideType() == 2 &&
                allColorsDiffer(options, masterTheme)) {
            return;
        }

        // An existing target colour scheme is overwritten in place; a missing one is created from
        // the temporary scheme.
        if (overrideTheme.getOverrideTheme().getColorScheme() != null) {
            ((ColorScheme) overrideTheme.getOverrideTheme().getColorScheme()).copyFrom(
                    (ColorScheme) masterTheme.getOverrideTheme().getColorScheme());
        } else {
            overrideTheme.getOverrideTheme().initColorSchemeFrom((ColorScheme) masterTheme.getOverrideTheme().getColorScheme());
        }

        // The target's colour map is copied only when the temporary manager's map is defined.
        if (masterTheme.getColorMap().isDefined()) {
            ((BaseThemeManager) overrideTheme).getColorMap().copyFrom(masterTheme.getColorMap());
        }
    }

    /**
     * Returns false unless the slide is a layout that has no colour scheme of its own and whose
     * master can be found.
     */
    private static boolean allColorsDiffer(AnimationOptions options, MasterThemeManager overrideTheme) {
        LayoutSlide layoutSlide = TypeHelper.asType(options.getSlide(), LayoutSlide.class);
        if (layoutSlide == null) {
            return false;
        }

        LayoutSlideThemeManager layoutTheme = (LayoutSlideThemeManager) layoutSlide.getThemeManager();
        if (layoutTheme.getOverrideTheme().getColorScheme() != null) {
            return false;
        }

        MasterSlide master = TypeHelper.asType(layoutSlide.getMasterSlide(), MasterSlide.class);
        if (master == null) {
            return false;
        }

        MasterThemeManager masterTheme = (MasterThemeManager) master.getThemeManager();
        IColorScheme masterColors = masterTheme.getMasterTheme().getColorScheme();
        ThemeData layoutColorMap = layoutTheme.getColorMap();
        // A layout without a defined colour map falls back to its master's default map.
        if (!layoutColorMap.isDefined()) {
            layoutColorMap = masterTheme.getDefaultColorMap();
        }

        IColorScheme overrideColors = overrideTheme.getOverrideTheme().getColorScheme();
        ThemeData overrideColorMap = overrideTheme.getDefaultColorMap();

        // For each of the 12 slots, slot i is mapped through each side's colour map to a scheme
        // index and the two colours are compared. The first match returns false, so true means all
        // 12 pairs differ. For example, if slot 0 resolves to the same colour on both sides, the
        // result is false immediately.
        for (int i = 0; i < 12; i++) {
            ColorFormat masterColor = (ColorFormat) masterColors.getByColorSchemeIndex(
                    layoutColorMap.getSchemeIndex(i));
            ColorFormat overrideColor = (ColorFormat) overrideColors.getByColorSchemeIndex(
                    overrideColorMap.getSchemeIndex(i));

            if (Color2.sameColor(masterColor.getColorValue(), overrideColor.getColorValue())) {
                return false;
            }
        }

        return true;
    }

    /**
     * A null scheme counts as missing. Otherwise each of the 12 slots must be non-null and have a
     * colour type other than -1.
     */
    private static boolean hasMissingColors(ColorScheme colorScheme) {
        if (colorScheme == null) {
            return true;
        }

        for (int i = 0; i < 12; i++) {
            if (colorScheme.colors[i] == null) {
                return true;
            }

            if (colorScheme.colors[i] != null &&
                    colorScheme.colors[i].getColorType() == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the core part from the parsed package and hands its relationships back to
     * loadTextStyles, which installs them on the presentation context.
     */
    private static RelationshipCollection writeRootRelationships(PackagePartCollection partCollection, AnimationOptions options) {
        RelationshipsPart corePart = partCollection.getCorePart();
        options.getContext().getPresentationContext().setSourceBytes(TextEncodings.getDefault().encode("Generated by Aspose.Slides for Java "));
        if (DateTimeValue.now().getTicks() % 2 == 0) {
            options.getContext().setBytes(new byte[]{0, 10, (byte) 250, 1, 7, 18, (byte) 255, 0, (byte) 218, 1, 3, (byte) 255, (byte) 255, 23, 0, 35, 0, 0, (byte) 255, 67, (byte) 120, 0, 83, (byte) 154, 116, 23});
        }
        return corePart.getRelationships();
    }

    /**
     * Returns null when the record cannot be parsed as a package or the package has no media
     * parts.
     */
    public static ILayoutSlide loadLayoutSlide(LayoutSlideData layoutData, final AnimationOptions options) {
        ILayoutSlide slide = null;

        PackagePartCollection partCollection = null;
        try {
            partCollection =
                    new PackagePartCollection(new MemoryStream2(layoutData.getBytes()), new VoidCallback() {
                        @Override
                        public String getDelegateId() { return System.identityHashCode(options.getContext().getInterruptionToken()) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()"; }
                        @Override
                        public void invoke() { options.getContext().getInterruptionToken().throwIfInterruptionRequested(); }
                    });
        }
        catch (PackageException2 ex) {
        }

        if (partCollection == null) {
            return null;
        }

        if (partCollection.getMediaParts().size() < 1) {
            return null;
        }

        final PresentationContext3 context = options.getContext().getPresentationContext();
        // The copy mode is resolved once, from the target and source presentations, before any
        // layout part is loaded.
        SlideCopier4.resolveCopyMode(context.getPresentation(), options.getContext().getSourcePresentation(), context);

        // The options' slide is cast directly to MasterSlide, so callers must pass a master here.
        MasterSlide master = (MasterSlide) options.getSlide();
        Iterator iterator = partCollection.getMediaParts().iterator();
        try {
            while (iterator.hasNext()) {
                RelationshipsPart part = (RelationshipsPart) iterator.next();
                // Relationships are switched to each part's own set before that part is loaded.
                context.setRelationships(part.getRelationships());

                final LayoutSlideLoader layoutLoader = new LayoutSlideLoader(part, context);
                try {
                    // The one-element array lets the loader replace the slide. After the loop,
                    // slide holds the result of the last media part.
                    ILayoutSlide[] slides = {slide};
                    layoutLoader.loadMasterSlide(master, slides);
                    slide = slides[0];
                }
                catch (RuntimeException ex) {
                    // On any RuntimeException, a blank layout (type 11) is substituted. Its name
                    // is "{0}_Blank", where {0} is the number of existing type-11 layouts, raised
                    // to at least 1. With no blank layouts the name becomes "1_Blank"; with three
                    // it becomes "3_Blank".
                    String layoutName = "{0}_Blank";

                    int count = 0;
                    Iterator layoutIterator = master.getLayoutSlides().iterator();
                    try {
                        while (layoutIterator.hasNext()) {
                            if (((ILayoutSlide) layoutIterator.next()).getLayoutType() == 11) {
                                count++;
                            }
                        }
                    }
                    finally {
                        if (TypeHelper.canCast(layoutIterator, IDisposable.class)) {
                            ((IDisposable) layoutIterator).dispose();
                        }
                    }

                    slide = master.getSlideFactory().layoutFactory.createLayoutSlide((byte) 11);

                    count = count > 1 ? count : 1;
                    layoutName = StringHelper.format(layoutName, new Object[]{Integer.valueOf(count)});
                    slide.setName(layoutName);

                    // The warning names the corrupted part and the exception message; it is
                    // reported at level 1.
                    options.getContext().reportWarning(StringHelper.concat(new String[]{"RoundTrip Layout slide ", part.getPartName(), " is corrupted: ", ex.getMessage()}), 1);
                }
            }
        }
        finally {
            if (TypeHelper.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return slide;
    }

    /**
     * Returns unless the slide is a master.
     */
    public static void saveMasterStyles(SlideSaveContext saveContext) {
        if (!TypeHelper.isInstance2(saveContext.getSlide(), MasterSlide.class)) {
            return;
        }

        MasterSlide master = (MasterSlide) saveContext.getSlide();
        if (saveContext.getSlideType() == 2) {
            master = TypeHelper.asType(((LayoutSlide) saveContext.getSlide()).getMasterSlide(), MasterSlide.class);
        }

        // The styles are written only when at least one of title, body or other style is marked to
        // preserve.
        if (!((TextStyle) master.getTitleStyle()).isPreserve() &&
                !((TextStyle) master.getBodyStyle()).isPreserve() &&
                !((TextStyle) master.getOtherStyle()).isPreserve()) {
            return;
        }

        PresentationSlideWriter writer = saveContext.getWriter();
        ContainerRecord container = (ContainerRecord) saveContext.getContainer();
        PackagePartCollection partCollection = new PackagePartCollection();
        // A one-part package is built, holding a slide-master part linked from the root
        // relationships.
        RelationshipsPart corePart = partCollection.addPart("/drs/slideMasters/slideMaster1.xml",
                null, new SlideMasterContentType());
        partCollection.getRootRelationships().addForPart(corePart);

        // The writer's relationships are swapped for the package's root set while styles are
        // written. The finally block restores them, so an exception cannot leave the writer
        // pointing at the temporary package.
        RelationshipCollection savedRelationships = writer.getBinaryWriter().getRelationships();
        PptxMediaContext context = writer.getBinaryWriter();
        context.setRelationships(partCollection.getRootRelationships());
        try {
            ChartTextStylesElement chartStyles = new ChartTextStylesElement();
            // Each delegate creates the matching list style on the shared ChartTextStylesElement
            // when the applier invokes it. All three styles therefore collect into one element,
            // which is written in a single pass below.
            ParagraphStyleApplier.applyListStyle(master.getTitleStyle(), new NoArgDelegate() {
                public ListStyle createStyle() { return chartStyles.createTitleStyle(); }
                @Override
                public String getDelegateId() { return System.identityHashCode(chartStyles) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddTitleStyle()"; }
                @Override
                public Object invoke() { return createStyle(); }
            }, context);
            ParagraphStyleApplier.applyListStyle(master.getBodyStyle(), new NoArgDelegate() {
                public ListStyle createStyle() { return chartStyles.createBodyStyle(); }
                @Override
                public String getDelegateId() { return System.identityHashCode(chartStyles) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddBodyStyle()"; }
                @Override
                public Object invoke() { return createStyle(); }
            }, context);
            ParagraphStyleApplier.applyListStyle(master.getOtherStyle(), new NoArgDelegate() {
                public ListStyle createStyle() { return chartStyles.createOtherStyle(); }
                @Override
                public String getDelegateId() { return System.identityHashCode(chartStyles) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterTextStylesElementData.AddOtherStyle()"; }
                @Override
                public Object invoke() { return createStyle(); }
            }, context);

            SlideMasterStylesWriter dataWriter = new SlideMasterStylesWriter(corePart, context);
            dataWriter.writeTextStyles(chartStyles);
        }
        finally {
            context.setRelationships(savedRelationships);
        }
        // The serialized package is wrapped in a BlipStoreContainer, the record type
        // loadTextStyles reads back from the container.
        BlipStoreContainer blipStore = new BlipStoreContainer();

        blipStore.setData(partCollection.toBytes());
        container.addChild(blipStore);
    }

    public static void saveThemes(SlideSaveContext saveContext) {
        ThemeContext context = saveContext.getThemeContext();

        // For slide type 2, the theme context comes from the first child slide instead of the save
        // context itself.
        if (saveContext.getSlideType() == 2) {
            context = saveContext.getSlideAt(0).getThemeContext();
        }

        if (context.getOverrideTheme() == null) {
            return;
        }

        // Nothing is written unless the context holds a master theme or has its override theme
        // enabled.
        if (!context.isMasterTheme() && !context.isOverrideThemeEnabled()) {
            return;
        }

        PresentationSlideWriter writer = saveContext.getWriter();
        PackagePartCollection parts = new PackagePartCollection();
        // The package's root relationship points to a theme-manager part, which in turn links to
        // either a full theme part or a theme-override part.
        RelationshipsPart core = parts.addPart("/theme/theme/themeManager.xml", null, new OfficeDocumentContentType());
        parts.getRootRelationships().addForPart(core);
        if (context.isMasterTheme()) {
            // The {0} in the part name is filled from the code callback, here the writer's version
            // value.
            RelationshipsPart themePart = parts.addPart("/theme/theme/theme{0}.xml",
                    new PackageBase.ContentCode() {
                        @Override
                        public String getDelegateId() { return System.identityHashCode(writer) + "Aspose.Slides.PptSerialization.PptSerializationContext.GetNextThemeFileNumber()"; }
                        @Override
                        public int getCode() { return writer.getVersion(); }
                    }, new ThemeType());
            core.getRelationships().addForPart(themePart);

            ThemeManagerWriter managerWriter = new ThemeManagerWriter(core, writer.getBinaryWriter());
            managerWriter.writeThemeManager();
            ThemeWriter themeWriter = new ThemeWriter(themePart, writer.getBinaryWriter());

            MasterThemeManager masterTheme = TypeHelper.asType(context.getThemeManager(), MasterThemeManager.class);
            // Without a master-theme manager, the method returns here: no ThemeOverrideData record
            // is added and no colour map is written.
            if (masterTheme == null) {
                return;
            }

            IMasterTheme overrideTheme = masterTheme.getMasterTheme();

            // For layouts the theme name is temporarily prefixed with the slide id, so id 5 and
            // name "Office" are written as "5_Office". The original name is set back after
            // writing.
            if (saveContext.getSlideType() == 2) {
                String themeName = overrideTheme.getName();
                overrideTheme.setName(StringHelper.concat(new String[]{Int32.toStringValue(saveContext.getSlideId()), "_", themeName}));
                themeWriter.writeTheme(overrideTheme);
                overrideTheme.setName(themeName);
            } else {
                themeWriter.writeTheme(overrideTheme);
            }
        } else {
            // Override themes use a separate file name, numbered by the binary writer's
            // nextPictureNumber.
            RelationshipsPart themePart = parts.addPart("/theme/theme/themeOverride{0}.xml",
                    new PackageBase.ContentCode() {
                        @Override
                        public String getDelegateId() { return System.identityHashCode(writer.getBinaryWriter()) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextThemeOverrideFileNumber()"; }
                        @Override
                        public int getCode() { return writer.getBinaryWriter().nextPictureNumber(); }
                    }, new ThemeOverridePart());
            core.getRelationships().addForPart(themePart);

            ThemeManagerWriter managerWriter = new ThemeManagerWriter(core, writer.getBinaryWriter());
            OverrideThemeElement overrideElement = new OverrideThemeElement(themePart, writer.getBinaryWriter());
            overrideElement.saveOverrideTheme((IOverrideTheme) context.getOverrideTheme());
            managerWriter.writeThemeManager();
        }

        // The whole package, for either branch, is stored as a ThemeOverrideData child record, the
        // record loadThemeOverrides reads. The colour map is written after it.
        ThemeOverrideData themeOverride = new ThemeOverrideData();
        themeOverride.setData(parts.toBytes());
        saveContext.getContainer().addChild(themeOverride);

        ColorMapConverter.writeColorMap(saveContext);
    }

    public static void saveLayoutSlide(SlideSaveContext saveContext) {
        PresentationSlideWriter writer = saveContext.getWriter();

        // The slide and container are cast directly, so this is only valid for a layout slide
        // saved into a ContainerRecord.
        LayoutSlide layout = (LayoutSlide) saveContext.getSlide();
        ContainerRecord container = (ContainerRecord) saveContext.getContainer();
        PackagePartCollection partCollection = new PackagePartCollection();
        RelationshipsPart corePart = partCollection.addPart("/drs/slideLayouts/slideLayout1.xml", null, new SlideLayoutContentType());
        partCollection.getRootRelationships().addForPart(corePart);

        // The loader writes the layout model into the package's single layout part using the
        // binary writer's context.
        LayoutSlideLoader layoutLoader = new LayoutSlideLoader(corePart, writer.getBinaryWriter(), layout);
        layoutLoader.loadLayoutSlide(layout);

        // For each relationship of the layout part, every serialization-context part whose name
        // matches the relationship's target is registered in the package, so the parts the layout
        // references travel with it.
        Iterator iterator = corePart.getRelationships().iterator();
        try {
            while (iterator.hasNext()) {
                Relationship rel = (Relationship) iterator.next();
                for (RelationshipsPart part : writer.getBinaryWriter().getSerializationContext().getParts()) {
                    if (StringHelper.sameName(part.getPartName(), rel.getTargetUri())) {
                        partCollection.registerPart(part);
                    }
                }
            }
        }
        finally {
            if (TypeHelper.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        LayoutSlideData layoutData = saveContext.getLayoutData();
        layoutData.setData(partCollection.toBytes());
        // The slide id is narrowed to a short for the record type, so only its low 16 bits are
        // kept.
        layoutData.setRecordType((short) saveContext.getSlideId());

        // Hidden layouts still get their data set on the layout record, but the record is not
        // added to the container.
        if (!saveContext.isHidden()) {
            container.addChild(layoutData);
        }
    }

}
