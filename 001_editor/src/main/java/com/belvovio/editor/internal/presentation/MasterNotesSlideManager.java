/*
 * Keeps the one master notes slide of a Presentation and builds its default content.
 * setDefaultMasterNotesSlide replaces the slide with a new one and applyDefaultLayout then fills
 * it, so the slide must be set first or the first dereference fails. The layout sets theme,
 * background and group transform, adds six placeholder shapes, rebuilds the notes text style with
 * nine indented levels, and sets header and footer visibility. The static create helpers build the
 * four edge placeholders and, like the inline image and notes shapes, call applyTextFrameDefaults
 * for vertical type, insets and wrapping.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility;

final class MasterNotesSlideManager extends DomObject<Presentation> implements IMasterNotesSlideManager {
    /**
     * Insets in EMU; applyTextFrameDefaults divides them by 12700 EMU per point, giving 7.2, 3.6,
     * 7.2 and 3.6 points.
     */
    static final Vector4D DEFAULT_INSETS = new Vector4D(91440.0, 45720.0, 91440.0, 45720.0);

    /**
     * Null until setDefaultMasterNotesSlide runs and again after removeMasterNotesSlide;
     * getMasterNotesSlide returns it as is.
     */
    private MasterNotesSlide notesSlide;

    @Override
    final public IMasterNotesSlide getMasterNotesSlide() {
        return notesSlide;
    }

    MasterNotesSlideManager(Presentation parent) {
        super(parent);
    }

    @Override
    public final IMasterNotesSlide setDefaultMasterNotesSlide() {

        // Each call discards any previous slide; the new one stays empty until applyDefaultLayout
        // fills it.
        notesSlide = new MasterNotesSlide(this);

        return notesSlide;
    }

    @Override
    public final void removeMasterNotesSlide() {
        notesSlide = null;
    }

    final void applyDefaultLayout() {
        notesSlide.getThemeManager().setOverrideTheme(new MasterTheme(notesSlide));

        // The cast requires the slide's background to be the concrete Background class.
        Background bkg = (Background) notesSlide.getBackground();
        bkg.setType((byte) 0);
        bkg.getStyleReference().setIndex(1001L);
        bkg.getStyleColor().setSchemeColor(0);

        // Location, extent, child offset and child extent of the base slide are all zeroed, each
        // from its own copy of ZERO so the shared constant is not handed out here.
        notesSlide.baseSlide.getLocation().assign(PointD2.ZERO.copy());
        notesSlide.baseSlide.setExtent(PointD2.ZERO.copy());
        notesSlide.baseSlide.setChildOffset(PointD2.ZERO.copy());
        notesSlide.baseSlide.setChildExtent(PointD2.ZERO.copy());

        // Shapes are added in the order header, date, slide image, notes, footer, slide number;
        // the name suffixes 1 to 6 and the placeholder's long argument 0 to 5 follow that same
        // order.
        createHeaderShape(notesSlide, "Header 1");
        createDateShape(notesSlide, "DateTime 2");

        AutoShape sshape = ((ShapeCollection) notesSlide.baseSlide.getShapes()).addAutoShape();
        sshape.initialize();
        // The slide image is 324 by 243 points, a 4:3 ratio (324 / 243 = 1.333), and its aspect
        // ratio is locked.
        sshape.getLocation().assign(new PointD2(108, 90));
        sshape.setSize(324, 243);
        sshape.getGeometry().setShapeType(5);
        sshape.setAlternativeText("");
        sshape.setName("SlideImage 3");
        sshape.setPlaceholder((byte) 0, (byte) 0, (byte) 14, 2L, false);
        sshape.getAutoShapeLock().setGroupingLocked(true);
        sshape.getAutoShapeLock().setRotateLocked(true);
        sshape.getAutoShapeLock().setAspectRatioLocked(true);
        sshape.getFillFormat().setFillType((byte) 0);
        sshape.getLineFormat().setWidth(1.0);
        sshape.getLineFormat().getFillFormat().setFillType((byte) 1);
        sshape.getLineFormat().getFillFormat().getSolidFillColor().setPresetColor(7);
        // The frame is created with empty text and its paragraphs are cleared, so it starts with
        // no paragraphs before anything is added.
        sshape.addTextFrame("");
        sshape.getTextFrame().getParagraphs().clear();
        TextFrameFormat tf1 = (TextFrameFormat) sshape.getTextFrame().getTextFrameFormat();
        applyTextFrameDefaults(tf1);
        // Anchoring is set after applyTextFrameDefaults, which does not touch it.
        tf1.setAnchoringType((byte) 1);

        AutoShape nshape = ((ShapeCollection) notesSlide.baseSlide.getShapes()).addAutoShape();
        nshape.initialize();
        // The notes body spans x 54 to 486 and y 346.5 to 630, below the image that ends at y 333
        // (90 + 243).
        nshape.getLocation().assign(new PointD2(54, 346.5));
        nshape.setSize(432, 283.5);
        nshape.getGeometry().setShapeType(5);
        nshape.setAlternativeText("");
        nshape.setName("Notes 4");
        nshape.setPlaceholder((byte) 0, (byte) 2, (byte) 1, 3L, false);
        nshape.getAutoShapeLock().setGroupingLocked(true);
        nshape.addTextFrame("");
        nshape.getTextFrame().getParagraphs().clear();
        TextFrameFormat tf2 = (TextFrameFormat) nshape.getTextFrame().getTextFrameFormat();
        tf2.getListStyle().getDefaultParagraphFormat().getDefaultPortionFormat().
                setFontHeight(12F);
        applyTextFrameDefaults(tf2);

        // Five sample paragraphs at depths 0 to 4; each is added to the frame before its format is
        // set, and get_Item(0) relies on setText having produced a first portion.
        Paragraph p = new Paragraph();
        p.setText("First Level");
        nshape.getTextFrame().getParagraphs().add(p);
        p.getParagraphFormat().setDepth((short) 0);
        p.getPortions().get_Item(0).getPortionFormat().setSmartTagClean(false);

        p = new Paragraph();
        p.setText("Second Level");
        nshape.getTextFrame().getParagraphs().add(p);
        p.getParagraphFormat().setDepth((short) 1);
        p.getPortions().get_Item(0).getPortionFormat().setSmartTagClean(false);

        p = new Paragraph();
        p.setText("Third level");
        nshape.getTextFrame().getParagraphs().add(p);
        p.getParagraphFormat().setDepth((short) 2);
        p.getPortions().get_Item(0).getPortionFormat().setSmartTagClean(false);

        p = new Paragraph();
        p.setText("Fourth level");
        nshape.getTextFrame().getParagraphs().add(p);
        p.getParagraphFormat().setDepth((short) 3);
        p.getPortions().get_Item(0).getPortionFormat().setSmartTagClean(false);

        p = new Paragraph();
        p.setText("Fifth level");
        nshape.getTextFrame().getParagraphs().add(p);
        p.getParagraphFormat().setDepth((short) 4);
        p.getPortions().get_Item(0).getPortionFormat().setSmartTagClean(false);

        // The same nullable value goes to both the list style and the inherited list style.
        tf2.getListStyle().setNullableValue(new Nullable<Integer>(2));
        tf2.getInheritedListStyle().setNullableValue(new Nullable<Integer>(2));

        createFooterShape(notesSlide, "Footer 5");
        createSlideNumberShape(notesSlide, "SlideNumber 6");


        TextStyle st = (TextStyle) notesSlide.getNotesStyle();

        st.reset();

        // createLevel takes the slot index and getLevel the zero-based level, as in TextStyleImpl,
        // so createLevel(1) with getLevel(0) and createLevel(i + 1) with getLevel(i) name the same
        // slot.
        st.createLevel(1);
        ParagraphFormat level1PF = (ParagraphFormat) st.getLevel(0);

        level1PF.setMarginLeft(0F);
        level1PF.setAlignment(0);
        level1PF.setDefaultTabSize(72F);
        level1PF.setRightToLeft((byte) 0);
        level1PF.setEastAsianLineBreak((byte) 1);
        level1PF.setLatinLineBreak((byte) 0);
        level1PF.setHangingPunctuation((byte) 1);
        // First-level text is 12 point, filled with scheme color 1, with the font names +mn-lt,
        // +mn-ea and +mn-cs for Latin, East Asian and complex scripts.
        PortionFormat pPF = level1PF.getDefaultPortion();
        pPF.setFontHeight(12F);
        pPF.setKerningMinimalSize(12F);
        pPF.getFillFormat().setFillType((byte) 1);
        pPF.getFillFormat().getSolidFillColor().setSchemeColor(1);
        pPF.setLatinFont(new FontData("+mn-lt"));
        pPF.setEastAsianFont(new FontData("+mn-ea"));
        pPF.setComplexScriptFont(new FontData("+mn-cs"));

        int x = 0;
        // every further level copies the previous one and is indented by another 457200 EMU
        for (int i = 1; i < 9; i++) {
            x += 457200;
            // prev is the level just finished, so each new level copies its predecessor rather
            // than level 1, then gets its own margin.
            ParagraphFormat prev = level1PF;
            st.createLevel(i + 1);
            level1PF = (ParagraphFormat) st.getLevel(i);
            level1PF.copyFrom(prev);
            // x counts EMU and dividing by 12700 gives points: level 2 gets 457200 / 12700 = 36,
            // level 9 gets 3657600 / 12700 = 288.
            level1PF.setMarginLeft((float) (x / 12700.0));
        }

        notesSlide.getPresentation().getViewProperties().getNotesViewProperties().setVariableScale(true);

        // A fresh HeaderFooterVisibility replaces any existing one, then only the slide number is
        // left visible.
        notesSlide.ensureTextStyles().setHeaderFooter(new HeaderFooterVisibility());
        notesSlide.ensureTextStyles().getHeaderFooter().setHeaderVisible(false);
        notesSlide.ensureTextStyles().getHeaderFooter().setFooterVisible(false);
        notesSlide.ensureTextStyles().getHeaderFooter().setDateTimeVisible(false);
        notesSlide.ensureTextStyles().getHeaderFooter().setSlideNumberVisible(true);
    }

    /**
     * Shared by all six placeholders; the insets are converted from EMU into points and copied so
     * the frame holds its own vector.
     */
    static void applyTextFrameDefaults(TextFrameFormat tf) {
        tf.setTextVerticalType((byte) 0);
        tf.setInsets(Vector4D.divide(DEFAULT_INSETS, 12700.0).copy());
        tf.setWrapMode((byte) 0);
    }

    static AutoShape createHeaderShape(MasterNotesSlide notesSlide, String shapeName) {
        AutoShape sshape = ((ShapeCollection) notesSlide.baseSlide.getShapes()).addAutoShape();
        sshape.initialize();
        sshape.getLocation().assign(PointD2.ZERO.copy());
        // Header and date share the top edge, footer and slide number the bottom: the right column
        // starts at x 305.875 and ends at 305.875 + 234 = 539.875, and the bottom row starts at y
        // 683.875 and ends at 683.875 + 36.125 = 720 points.
        sshape.setSize(234.0, 36.12503937007874);
        sshape.getGeometry().setShapeType(5);
        sshape.setAlternativeText("");
        sshape.setName(shapeName);
        sshape.setPlaceholder((byte) 0, (byte) 2, (byte) 7, 0L, false);
        sshape.getAutoShapeLock().setGroupingLocked(true);
        sshape.addTextFrame("");
        sshape.getTextFrame().getParagraphs().clear();
        TextFrameFormat tf = (TextFrameFormat) sshape.getTextFrame().getTextFrameFormat();
        applyTextFrameDefaults(tf);
        // Creates list level 0 if absent, then sets alignment 0 and 12 point text; the date and
        // slide-number shapes use alignment 2 instead.
        IParagraphFormat pf = tf.getListStyle().getOrCreateLevel(0);
        pf.setAlignment(0);
        pf.getDefaultPortionFormat().setFontHeight(12F);

        return sshape;
    }

    static AutoShape createFooterShape(MasterNotesSlide notesSlide, String shapeName) {
        AutoShape sshape = ((ShapeCollection) notesSlide.baseSlide.getShapes()).addAutoShape();
        sshape.initialize();
        sshape.getLocation().assign(new PointD2(0.0, 683.8750393700788));
        sshape.setSize(234.0, 36.12496062992126);
        sshape.getGeometry().setShapeType(5);
        sshape.setAlternativeText("");
        sshape.setName(shapeName);
        sshape.setPlaceholder((byte) 0, (byte) 2, (byte) 6, 4L, false);
        sshape.getAutoShapeLock().setGroupingLocked(true);
        sshape.addTextFrame("");
        sshape.getTextFrame().getParagraphs().clear();
        TextFrameFormat tf = (TextFrameFormat) sshape.getTextFrame().getTextFrameFormat();
        applyTextFrameDefaults(tf);
        // Footer and slide number get anchoring type 2 on top of the defaults; header and date
        // keep the default.
        tf.setAnchoringType((byte) 2);
        IParagraphFormat pf = tf.getListStyle().getOrCreateLevel(0);
        pf.setAlignment(0);
        pf.getDefaultPortionFormat().setFontHeight(12F);

        return sshape;
    }

    static AutoShape createDateShape(MasterNotesSlide notesSlide, String shapeName) {
        AutoShape sshape = ((ShapeCollection) notesSlide.baseSlide.getShapes()).addAutoShape();
        sshape.initialize();
        sshape.getLocation().assign(new PointD2(305.87503937007875, 0.0));
        sshape.setSize(234.0, 36.12503937007874);
        sshape.getGeometry().setShapeType(5);
        sshape.setAlternativeText("");
        sshape.setName(shapeName);
        sshape.setPlaceholder((byte) 0, (byte) 0, (byte) 4, 1L, false);
        sshape.getAutoShapeLock().setGroupingLocked(true);
        sshape.addTextFrame("");
        sshape.getTextFrame().getParagraphs().clear();
        TextFrameFormat tf = (TextFrameFormat) sshape.getTextFrame().getTextFrameFormat();
        applyTextFrameDefaults(tf);
        IParagraphFormat pf = tf.getListStyle().getOrCreateLevel(0);
        pf.setAlignment(2);
        pf.getDefaultPortionFormat().setFontHeight(12F);

        // The text is the current date in the "d" format at creation time, and the first portion
        // is then tied to the datetimeFigureOut field.
        sshape.getTextFrame().setText(DateTimeValue.getNow().format("d"));
        sshape.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).addField("datetimeFigureOut");

        return sshape;
    }

    static AutoShape createSlideNumberShape(MasterNotesSlide notesSlide, String shapeName) {
        AutoShape sshape = ((ShapeCollection) notesSlide.baseSlide.getShapes()).addAutoShape();
        sshape.initialize();
        sshape.getLocation().assign(new PointD2(305.87503937007875, 683.8750393700788));
        sshape.setSize(234.0, 36.12496062992126);
        sshape.getGeometry().setShapeType(5);
        sshape.setAlternativeText("");
        sshape.setName(shapeName);
        sshape.setPlaceholder((byte) 0, (byte) 2, (byte) 5, 5L, false);
        sshape.getAutoShapeLock().setGroupingLocked(true);
        sshape.addTextFrame("");
        sshape.getTextFrame().getParagraphs().clear();
        TextFrameFormat tf = (TextFrameFormat) sshape.getTextFrame().getTextFrameFormat();
        applyTextFrameDefaults(tf);
        tf.setAnchoringType((byte) 2);
        IParagraphFormat pf = tf.getListStyle().getOrCreateLevel(0);
        pf.setAlignment(2);
        pf.getDefaultPortionFormat().setFontHeight(12F);

        // The text ‹#› is set first so that a portion exists for the formatting and for the
        // slidenum field added to it below.
        sshape.getTextFrame().setText("\u2039#\u203a");
        sshape.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().
                setSmartTagClean(false);
        sshape.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).addField("slidenum");

        return sshape;
    }
}
