/*
 * Keeps the font and transparency of one text portion. The font is stored as an index into the
 * font table of the enclosing presentation component, which is found by searching the ancestors of
 * the portion format and then cached. setTransparency notifies only when the value changes, but
 * setFontData always notifies. Notification asks the portion format to update its real object when
 * it is a PVIObject.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class PortionFont extends ShapeBase2 {
    private byte transparency;

    public final byte getTransparency() {
        return this.transparency;
    }

    public final void setTransparency(byte value) {
        // Guards the notification so that setting the current value again does not trigger an
        // update.
        if (!MiscUtils.equalsFloat(this.transparency, value)) {
            this.transparency = value;
            this.notifyChanged();
        }
    }

    public final IFontData getFontData() {
        // No index means no font has been assigned or it was cleared with null, so there is
        // nothing to look up.
        if (!fontIndex.hasValue())
            return null;
        // The index is masked to its low 16 bits before the table lookup.
        return this.getFontTable().getEntry(fontIndex.getValue() & 0xFFFF).getFontData();
    }

    public final void setFontData(IFontData value) {
        if (value != null) {
            // The index that addFont returns is what the portion keeps; the script code taken from
            // the font name goes in with the data.
            fontIndex = new Nullable<>((this.getFontTable().addFont(FontTable.getScriptCode(value.getFontName()), value)));
        } else {
            fontIndex = new Nullable<>();
        }
        notifyChanged();
    }

    public PortionFont(IPortionFormat portionFormat) {
        this.portionFormat = portionFormat;
        // portionFormat must be assigned first, because getPresentationComponent searches its
        // ancestors.
        this.fontTable = PresentationFonts.getFontsFor(this.getPresentationComponent());
    }

    private IPortionFormat portionFormat;
    private IPresentationComponent _component;

    final IPresentationComponent getPresentationComponent() {
        // If findAncestor finds nothing, _component stays null and the search runs again on the
        // next call.
        if (_component == null) {
            // A one-element array acts as the out parameter that findAncestor fills in.
            IPresentationComponent presentationComponent[] = {_component};
            AncestorFinder.findAncestor(IPresentationComponent.class, (ChildComponent) this.portionFormat, presentationComponent);
            _component = presentationComponent[0];
        }
        return _component;
    }

    private Nullable<Integer> fontIndex = new Nullable<>();

    private FontTable fontTable;

    final FontTable getFontTable() {
        return fontTable;
    }

    private void notifyChanged() {
        if (TypeHelper.isInstance2((portionFormat), PVIObject.class))
            ((PVIObject) portionFormat).updateRealObject();
    }
}
