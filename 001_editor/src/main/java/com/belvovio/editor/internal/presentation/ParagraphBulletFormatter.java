/*
 * Works out the list level a text frame's paragraphs use and turns that level's list-style records
 * into bullet, font and numbering settings on paragraph and character property records. Setting
 * the level resolves it, then fills the style-sheet list, a copied placeholder list and the
 * inheritsLevel flag. updateLists then picks level records from those lists, and the
 * applyParagraphProps overloads layer them onto the properties they are given. applyBullet
 * registers extra bullet settings in the main container's options cache and carries a pending flag
 * from one call to the next. commit writes the shape text once.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.AutoNumberScheme;
import com.belvovio.editor.internal.c.a.s.internal.records.ComplexParagraphProps;
import com.belvovio.editor.internal.ppt.records.ExtendedRecordList;
import com.belvovio.editor.internal.ppt.records.ExtraDataContainer;
import com.belvovio.editor.internal.ppt.records.MainContainer;
import com.belvovio.editor.internal.ppt.records.RecordContainerAtom;
import com.belvovio.editor.internal.ppt.records.RecordGroup;
import com.belvovio.editor.internal.ppt.records.TextCharacterFormat;
import com.belvovio.editor.internal.c.a.s.internal.records.TextFormatBase;
import com.belvovio.editor.internal.ppt.records.TextMasterStyleAtom;
import com.belvovio.editor.internal.ppt.records.TextParagraphProps;
import com.belvovio.editor.internal.ppt.records.TextRunHolder;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ParagraphBulletFormatter {
    private TextFrame frame;
    /**
     * Exposed as the primary rule by getPrimaryRule/setPrimaryRule, while trailingRule is the
     * secondary rule; updateLists sets at most one of the two.
     */
    private RecordContainerAtom leadingRule;
    private RecordContainerAtom trailingRule;
    private RecordContainerAtom fallbackRule;
    /**
     * Numbering state kept across applyBullet calls on this instance: numbered, character, picture
     * and auto-numbered bullets set it, and it is read when a later type 0 or -1 bullet has no
     * numbered style (-1).
     */
    private boolean pending;
    private boolean overridden;
    private AnimatedShapeElement context;
    private TextRunHolder paragraphFormat;
    private TextMasterStyleAtom baseList;
    private TextMasterStyleAtom effectiveList;
    private TextMasterStyleAtom resolvedList;
    private int levelIndex;

    private RecordGroup numbering = null;
    private boolean inheritsLevel = false;
    private boolean rtl = false;
    private boolean needsInit = true;

    final public int getLevelIndex() {
        return this.levelIndex;
    }

    /**
     * The value is not necessarily stored as given: applyLevel may replace it with a level read
     * from the frame's text style or body properties, or with 4 when numbering is not allowed.
     */
    final public void setLevelIndex(int value) {
        applyLevel(value);
    }

    ParagraphBulletFormatter(TextFrame ownerShape, AnimatedShapeElement timeline) {
        this.frame = ownerShape;
        this.context = timeline;
        // rtl is true only when the frame's direction value is exactly 1; with a null ownerShape
        // it stays false.
        if (ownerShape != null)
            rtl = (((ownerShape.w9.getDirection() == 1)));
    }

    private void applyLevel(int level) {
        // resolveLevel runs before levelIndex, effectiveList and inheritsLevel are updated below,
        // so the needsBulletRule and getEffectiveList calls inside it see the values from the
        // previous call, or the field defaults on the first call.
        levelIndex = resolveLevel(level);

        baseList = context.getSaveContext().getStyleSheet().getListStyles()[levelIndex];
        effectiveList = null;
        SlideSaveContext placeholder = null;
        // Non-derived slide types below 3 take placeholder styles from their own save context, and
        // every other case uses source 0; a null result leaves effectiveList null.
        if ((context.getSaveContext().getSlideType() < 3) && (!context.getSaveContext().isDerived()))
            placeholder = context.getSaveContext();
        else
            placeholder = context.getSaveContext().getSource(0);
        if (placeholder != null) {
            TextMasterStyleAtom listStyle = placeholder.getPlaceholderStyles()[levelIndex].getListStyle();
            effectiveList = new TextMasterStyleAtom();
            effectiveList.setTextType(listStyle.getTextType());
            int listSize = listStyle.getLevels().size();
            // Each new level record is first copied from the placeholder's level i, and then, for
            // i > 0, copied again from the new record for level i - 1, so that second copy runs
            // last.
            for (int i = 0; i < listSize; i++) {
                RecordContainerAtom level9 = new RecordContainerAtom();
                effectiveList.getLevels().addItem(level9);
                RecordContainerAtom srcLevel = (RecordContainerAtom) listStyle.getLevels().get_Item(i);
                level9.copyFrom(srcLevel);
                if (i > 0)
                    level9.copyFrom((RecordContainerAtom) effectiveList.getLevels().get_Item(i - 1));
            }
        }

        // Example: level 1 on slide type 2 is true from the first test; level 2 on type 5 fails it
        // (5 > 3) but passes the second test; level 4 on type 1 is false.
        inheritsLevel = (levelIndex != 4) && (context.getSaveContext().getSlideType() <= 3);
        inheritsLevel |= (levelIndex == 2) && (context.getSaveContext().getSlideType() == 5);
    }

    private int resolveLevel(int level) {
        int resolvedLevel = level;

        Nullable<Integer> shapeLevel = new Nullable<Integer>();
        com.belvovio.editor.internal.presentation.TextStyle uiStyle = frame.w9.getTextStyle();
        if (uiStyle != null) {
            frame.w9.getTextStyle().v6().readInto(shapeLevel);
        }

        if (!shapeLevel.hasValue()) {
            frame.w9.getBodyProperties().getLevelProperty().readInto(shapeLevel);
        }

        // When neither source gives a level, any level other than 4 becomes 4 unless numbering is
        // allowed; for example, a requested 1 on a frame without a placeholder ends as 4.
        if (shapeLevel.hasValue())
            resolvedLevel = shapeLevel.getValue();
        else
        if ((resolvedLevel != 4) && (!isNumberingAllowed()))
            resolvedLevel = 4;

        if (frame.w9.getTextStyle() != null)
            frame.w9.getTextStyle().w9(new Nullable<Integer>(resolvedLevel));

        if ((uiStyle != null) && (needsBulletRule())) {
            StyleSheetContext writeCtx = context.getSaveContext().getStyleSheet();
            ParagraphFormatConverter.refreshTextStyle(getEffectiveList(), uiStyle, writeCtx);
        }

        return resolvedLevel;
    }

    /**
     * Only the low 16 bits of fileVersion act as the level index, so 0x00020001 selects level 1;
     * an index at or beyond a list's size leaves that rule null.
     */
    final void updateLists(int fileVersion) {
        setFallbackRule(null);
        setPrimaryRule(null);
        setSecondaryRule(null);
        resolvedList = null;

        if (getResolvedList() != null)
            if ((fileVersion & 65535) < getResolvedList().getLevels().size())
                setFallbackRule((RecordContainerAtom) getResolvedList().getLevels().get_Item((fileVersion & 65535)));
        // needsBulletRule decides whether the secondary rule (from effectiveList) or the primary
        // rule (from baseList) is filled; the fallback rule is chosen independently.
        if (needsBulletRule()) {
            if (getEffectiveList() != null)
                if ((fileVersion & 65535) < getEffectiveList().getLevels().size())
                    setSecondaryRule((RecordContainerAtom) getEffectiveList().getLevels().get_Item((fileVersion & 65535)));
        } else if (getBaseList() != null)
            if ((fileVersion & 65535) < getBaseList().getLevels().size())
                setPrimaryRule((RecordContainerAtom) getBaseList().getLevels().get_Item((fileVersion & 65535)));
    }

    /**
     * The fallback header goes straight into paraProps, while the secondary and primary headers go
     * into a separate record that is merged afterwards with applyOverrides; the primary is set
     * last, so it replaces the secondary when both exist.
     */
    final public void applyParagraphProps(TextParagraphProps paraProps) {
        TextParagraphProps overrideProps = new TextParagraphProps();

        if (getFallbackRule() != null) {
            paraProps.setBulletFont(getFallbackRule().getHeader());
        }

        if (getSecondaryRule() != null) {
            overrideProps.setBulletFont(getSecondaryRule().getHeader());
        }

        if (getPrimaryRule() != null) {
            overrideProps.setBulletFont(getPrimaryRule().getHeader());
        }

        paraProps.applyOverrides(overrideProps);
    }

    final public void applyParagraphProps(TextCharacterFormat charProps) {
        TextCharacterFormat overrideProps = new TextCharacterFormat();

        if (getFallbackRule() != null) {
            charProps.setFontId(getFallbackRule().getBody());
        }

        if (getSecondaryRule() != null) {
            overrideProps.setFontId(getSecondaryRule().getBody());
        }

        if (getPrimaryRule() != null) {
            overrideProps.setFontId(getPrimaryRule().getBody());
        }

        charProps.applyOverrides((TextFormatBase) overrideProps);
    }

    final boolean applyBullet(IParagraphFormat srcParaFormat, TextParagraphProps paraProps, TextCharacterFormat charProps, IPortionFormat srcTextFormat, ParagraphBulletFormatter lastBullet) {
        ComplexParagraphProps overriddenProps = null;
        // A paragraph counts as right-to-left when the source format or paraProps has direction 1,
        // or when the source direction is unset (-1) and the previous bullet's fallback header has
        // direction 1; lastBullet is read only in that last case, and it must be non-null there.
        if ((srcParaFormat.getRightToLeft() == 1) || (Nullable.areEqual(paraProps.getTextDirectionValue(), new Nullable<Integer>(1))) || ((srcParaFormat.getRightToLeft() == -1) && (lastBullet.getFallbackRule() != null) && Nullable.areEqual(lastBullet.getFallbackRule().getHeader().getTextDirectionValue(), new Nullable<Integer>(1)))) {
            overriddenProps = new ComplexParagraphProps();

            // With a language id, the script flag is set only for complex-script languages; with
            // no language id it is set in every case.
            if (!StringHelper.isNullOrEmpty(srcTextFormat.getLanguageId())) {
                if (CharClassifier.isComplexScript(srcTextFormat.getLanguageId()))
                    overriddenProps.getLanguageSettings().setScript((byte)1);
            } else {
                overriddenProps.getLanguageSettings().setScript((byte)1);
            }
        }

        boolean hasBullet = (srcParaFormat.getBullet() != null);
        // isRtlBullet needs both the right-to-left branch and non-empty language settings; when
        // there is no bullet and no such settings, nothing is written and false is returned.
        boolean isRtlBullet = (overriddenProps != null) && !(overriddenProps.getLanguageSettings().isEmpty());

        if (!isRtlBullet && !hasBullet)
            return false;

        if (hasBullet) {
            com.belvovio.editor.internal.presentation.IBulletFormat srcBullet = srcParaFormat.getBullet();

            switch (srcBullet.getType()) {
                case 0:
                    // A type-0 bullet without a numbered style ends a pending sequence: only when
                    // pending is set does it write bullet index -1 and clear the flag; otherwise
                    // it adds nothing.
                    if (srcBullet.getNumberedBulletStyle() == -1) {
                        if (isPending()) {
                            if (overriddenProps == null)
                                overriddenProps = new ComplexParagraphProps();
                            overriddenProps.getBulletSettings().setBulletIndex(new Nullable<Short>((short)-1));
                            setPending(false);
                        }
                    } else {
                        if (overriddenProps == null)
                            overriddenProps = new ComplexParagraphProps();
                        overriddenProps.getBulletSettings().setAutoNumbered((byte)1);
                        setPending(true);
                        // A scheme is written only when the pair differs from start 1 with style
                        // 3: start 5 with style 3 writes one, and start 1 with style 3 writes
                        // none.
                        if (!((srcBullet.getNumberedBulletStartWith()) == 1 && (srcBullet.getNumberedBulletStyle()) == 3)) {
                            overriddenProps.getBulletSettings().setScheme(new AutoNumberScheme((int) srcBullet.getNumberedBulletStyle(), srcBullet.getNumberedBulletStartWith()));
                        }
                    }
                    break;
                case 2:
                    if (overriddenProps == null)
                        overriddenProps = new ComplexParagraphProps();
                    overriddenProps.getBulletSettings().setAutoNumbered((byte)1);
                    setPending(true);

                    short expFirstBulletStart = srcBullet.getNumberedBulletStartWith();
                    // Unset values are normalised first: a negative start becomes 1 and style -1
                    // becomes 3, so start -2 with style -1 ends as 1/3 and no scheme is written.
                    if (expFirstBulletStart < 0)
                        expFirstBulletStart = 1;

                    byte expBulletStyle = srcBullet.getNumberedBulletStyle();
                    if (expBulletStyle == -1)
                        expBulletStyle = 3;

                    if (!(expFirstBulletStart == 1 && expBulletStyle == 3)) {
                        overriddenProps.getBulletSettings().setScheme(new AutoNumberScheme(expBulletStyle, expFirstBulletStart));
                    }

                    break;
                case 1:
                    if (overriddenProps == null)
                        overriddenProps = new ComplexParagraphProps();
                    overriddenProps.getBulletSettings().setBulletIndex(new Nullable<Short>((short)-1));
                    overriddenProps.getBulletSettings().setAutoNumbered((byte)0);
                    setPending(true);
                    break;
                case 3:
                    if (overriddenProps == null)
                        overriddenProps = new ComplexParagraphProps();
                    overriddenProps.getBulletSettings().setAutoNumbered((byte)0);
                    overriddenProps.getBulletSettings().setBulletIndex(new Nullable<Short>((short)context.getPresentationContext().getPictures().getCollection().addImage(((BulletFormat) srcBullet).getPicture().getImage()).getIndex()));
                    setPending(true);
                    break;
                case -1:
                    // Type -1 acts only when there is no numbered style on a right-to-left
                    // paragraph, where overriddenProps already exists. A pending sequence gets
                    // bullet index -1 without clearing pending; otherwise pending is set.
                    if (srcBullet.getNumberedBulletStyle() == -1 && isRtlBullet) {
                        if (isPending()) {
                            overriddenProps.getBulletSettings().setBulletIndex(new Nullable<Short>((short)-1));
                            break;
                        }
                        setPending(true);
                    }
                    break;
                default:
                    break;
            }
        }

        if (overriddenProps != null) {
            MainContainer mainContainer = context.getMainContainer();
            if (mainContainer.getOptionsCache() == null)
                mainContainer.setOptionsCache(new ExtraDataContainer());

            ExtendedRecordList exList = mainContainer.getOptionsCache().getExtendedList();
            exList.setActive(true);

            // Only a positive registration index is recorded, as the character colour index, and
            // the byte cast keeps only its low 8 bits, so 300 becomes 44 and 200 becomes -56.
            int newIndex = exList.getSettings().register(overriddenProps);
            if (newIndex > 0)
                charProps.setColorIndex(new Nullable<Byte>((byte)newIndex));
        }

        // True whenever extra settings were registered, which can happen for a paragraph without a
        // bullet and may not happen for one with a bullet.
        return overriddenProps != null;
    }

    final void commit() {
        if (needsInit) {
            SlideTextConverter.writeShapeText(context);
            if (paragraphFormat != null) {
                context.getTimelineNode().add(paragraphFormat);
            }
            needsInit = false;
        }
    }

    private void ensureParagraphFormat() {
        if (paragraphFormat == null) {
            paragraphFormat = new TextRunHolder();
            paragraphFormat.setEnabled(true);
        }
    }

    private void buildListStyle() {
        resolvedList = new TextMasterStyleAtom();

        resolvedList.setTextType((short)getLevelIndex());

        // The frame's own text style is used only when it has a level 0; it is converted through
        // the style sheet and replaces the levels wholesale, and placeholder styles are merged on
        // top afterwards.
        com.belvovio.editor.internal.presentation.TextStyle baseStyle = getTextStyle();
        if ((baseStyle != null) && (baseStyle.getLevel(0) != null)) {
            TextMasterStyleAtom extractedList = ParagraphFormatConverter.convertTextStyle(baseStyle, context.getSaveContext().getStyleSheet());
            resolvedList.getLevels().clear();
            resolvedList.getLevels().addRange(extractedList.getLevels());
        }

        Shape autoShapeBase = context.getShape();
        AutoShape curShape = null;
        if (autoShapeBase == null)
        return;
        curShape = TypeHelper.asType(((Shape)autoShapeBase).getBasePlaceholder(), AutoShape.class);

        // Walk up the placeholder chain and merge each inherited list style
        while (curShape != null)
        {
            // A placeholder without a text frame ends the walk, even when placeholders above it
            // carry styles.
            if (curShape.getTextFrame() == null)
                break;

            com.belvovio.editor.internal.presentation.TextStyle curStyle = ((TextFrame)curShape.getTextFrame()).w9.getTextStyle();
            if ((curStyle != null) && (curStyle.getLevel(0) != null)) {
                TextMasterStyleAtom extractedList = ParagraphFormatConverter.convertTextStyle(curStyle, context.getSaveContext().getStyleSheet());
                resolvedList.updateFrom(extractedList, true);
            }

            curShape = TypeHelper.asType(curShape.getBasePlaceholder(), AutoShape.class);
        }
    }

    final TextFrame getFrame() {
        return frame;
    }

    final TextRunHolder getParagraphFormat() {
        if (paragraphFormat == null)
            ensureParagraphFormat();
        return paragraphFormat;
    }

    /**
     * Cached after the first call: overridden selects the document's default numbering group;
     * otherwise the paragraph format's record group is used, which also creates the paragraph
     * format if it is missing.
     */
    final RecordGroup getNumbering() {
        if (numbering == null) {
            if (isOverridden())
                numbering = context.getSaveContext().getStyleSheet().getDocument().getTextDefaults().getNumberingGroup();
            else
                numbering = getParagraphFormat().getContainer().getRecordGroup();
        }

        return numbering;
    }

    final boolean isNumberingAllowed() {
        return (context.getPlaceholder() != null) && (context.getPlaceholder().getKind() == 0);
    }

    /**
     * Example: slide type 2 returns inheritsLevel; type 5 with a kind-0 placeholder is true unless
     * its type excludes bullets; type 5 with no such placeholder is true only for levels 0-2 and
     * 5-7, so level 3 gives false.
     */
    final boolean needsBulletRule() {
        if (context.getSaveContext().getSlideType() <= 3)
            return isLevelInherited();

        if (isNumberingAllowed())
            return !PlaceholderHelper.excludesBullets(context.getPlaceholder().getType());

        switch (levelIndex) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    final boolean isLevelInherited() {
        return inheritsLevel;
    }

    final TextMasterStyleAtom getBaseList() {
        return baseList;
    }

    final TextMasterStyleAtom getEffectiveList() {
        return effectiveList;
    }

    final TextMasterStyleAtom getResolvedList() {
        if (resolvedList == null)
            buildListStyle();

        return resolvedList;
    }

    final com.belvovio.editor.internal.presentation.TextStyle getTextStyle() {
        return frame.w9.getTextStyle();
    }

    final RecordContainerAtom getPrimaryRule() {
        return leadingRule;
    }

    final void setPrimaryRule(RecordContainerAtom value) {
        leadingRule = value;
    }

    final RecordContainerAtom getSecondaryRule() {
        return trailingRule;
    }

    final void setSecondaryRule(RecordContainerAtom value) {
        trailingRule = value;
    }

    final RecordContainerAtom getFallbackRule() {
        return fallbackRule;
    }

    final void setFallbackRule(RecordContainerAtom value) {
        fallbackRule = value;
    }

    final boolean isPending() {
        return pending;
    }

    final void setPending(boolean value) {
        pending = value;
    }

    final boolean isOverridden() {
        return overridden;
    }

}
