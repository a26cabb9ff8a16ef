/*
 * Moves notes-master data between a MasterNotesSlide and record containers in both directions.
 * writeNotesMaster runs the shared relation loading and then fills the slide's shape tree from a
 * DocumentContainer4. readNotesMaster sets flags, a sequence number and a default font reference
 * on the context's SequenceRecord, then runs the shared save step. Both cast the context's slide
 * to MasterNotesSlide.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.DocumentContainer4;
import com.belvovio.editor.internal.ppt.records.SequenceRecord;
import com.belvovio.editor.internal.ppt.records.SlideContainer;
import com.belvovio.editor.internal.c.a.s.internal.records.StyleTextPropAtom;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class MasterNotesSlideHelper
{
    public static void writeNotesMaster(SlideLoader layoutContext)
    {
        MasterNotesSlide masterNotesSlide = ((MasterNotesSlide) layoutContext.getSlide());

        // A null slide fails with a message; a slide of another type would already have failed the
        // cast above.
        if (masterNotesSlide == null)
            throw new NullReferenceException("Can't create target DOM MasterNotesSlide!");

        DocumentContainer4 drawingPart = (DocumentContainer4) layoutContext.getContainer();

        SlideRelationHelper.loadCommon(layoutContext);
        applyNotesProperties(masterNotesSlide, drawingPart);
    }

    static void applyNotesProperties(MasterNotesSlide slide, DocumentContainer4 drawingPart)
    {
        // The object returned by ensureShapeTree receives the atom, then the drawing, then the
        // headers and footers.
        FontSettings2 fontSettings = slide.ensureShapeTree();
        fontSettings.readAtom(drawingPart.getAtom());
        fontSettings.readDrawing(drawingPart.getDrawing());
        fontSettings.readHeadersFooters(drawingPart.getHeadersFooters());
    }

    static void readNotesMaster(LayoutContext layoutContext)
    {
        // A null context is ignored quietly, unlike writeNotesMaster, which throws on a null
        // slide.
        if (layoutContext == null)
            return;

        MasterNotesSlide slide = (MasterNotesSlide) layoutContext.getSlide();

        SequenceRecord container = layoutContext.getRecord();

        IMasterThemeManager themeManager = slide.getThemeManager();

        SlideContainer slideContainer = null;
        // Only the first child context is checked, and its data must be a SlideContainer for the
        // sequence number, background flag and font reference to be written.
        LayoutContext childContext = layoutContext.getChild(0);
        if (childContext != null)
            slideContainer = TypeHelper.asType(childContext.getData(), SlideContainer.class);

        // The scheme follows the master unless an override theme is enabled; master objects are
        // never followed.
        container.setFollowMasterScheme(!themeManager.isOverrideThemeEnabled());
        container.setFollowMasterObjects(false);

        if (slideContainer != null)
        {
            container.setSequenceNumber(slideContainer.getPersistOffset());
            // A background type of -1 makes the record follow the master background.
            boolean isBackgroundHidden = slide.getBackground().getType() == -1;
            container.setFollowMasterBackground(isBackgroundHidden);

            // The font reference goes on the first child of node chain 2, which is cast to
            // StyleTextPropAtom.
            NodeChain normalBasicStyles = childContext.getNodeChains()[2];
            IFontData latinFont =
                layoutContext.getSerializationContext().resolveFont(
                    themeManager.getOverrideTheme().getFontScheme().getMajor().getLatinFont(), null);
            FontCache2 fontCache = layoutContext.getSerializationContext().getDocument().getFontTables().getFontCache();
            // The override theme's major Latin font is added to the font cache, and the record
            // stores its mapped index rather than the index addFont returns.
            int fontIndex = fontCache.addFont(0, latinFont);
            // Get StyleTextPropAtom node.
            StyleTextPropAtom propAtom =
                (StyleTextPropAtom)
                    (normalBasicStyles.getNodes().getChildren().get_Item(0));
            StyleTextPropBody styleTextProp = propAtom.getBody();
            Nullable<Integer> mappedIndex = new Nullable<Integer>(Integer.valueOf(fontCache.getMappedIndex(fontIndex)));
            styleTextProp.setFontRef(mappedIndex);
        }
        else
        {
            // Without a slide container the sequence number is zero and the master background is
            // not followed.
            container.setSequenceNumber(0L);
            container.setFollowMasterBackground(false);
        }

        // The common save runs last, after every record flag above has been set.
        SlideRelationHelper.saveCommon(layoutContext);
    }
}
