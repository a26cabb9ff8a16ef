/*
 * Splits the value of the background shorthand into five longhand lists and hands each list to the
 * handler. setValues first takes the keyword maps of the attachment, color, image, position and
 * repeat value managers from the engine. It then walks the lexical units once, sorting each by its
 * unit type and resolving identifiers against those maps. An unknown type or keyword throws before
 * any longhand is set. Empty color and image lists fall back to the initial value, while the other
 * three lists are passed on even when empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ImageGradientManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BackgroundProperty")
public class BackgroundProperty extends ShorthandProperty {

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "background";
    }

    /**
     * Reports SHORTHAND, unlike the longhand types whose value managers setValues looks up.
     */
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.SHORTHAND;
    }

    /**
     * The engine must return value managers for ATTACHMENT, COLOR, IMAGE, POSITION and REPEAT
     * whose classes match the casts below. Otherwise a ClassCastException ends the call before any
     * unit is read. Every longhand receives the same important flag.
     */
    @ApiMethod

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    @Override
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit value, boolean important) {
        // Only the keyword maps are kept. Whether a normalized identifier is present in one of
        // them decides its longhand in the loop.
        IdentifierMap<CSSValue> attachments = ((IdentifierManager) engine.getValueManager(PropertyType.ATTACHMENT)).getIdentifiers();
        IdentifierMap<CSSValue> colors = ((IdentifierManager) engine.getValueManager(PropertyType.COLOR)).getIdentifiers();
        IdentifierMap<CSSValue> images = ((ImageGradientManager) engine.getValueManager(PropertyType.IMAGE)).getIdentifiers();
        IdentifierMap<CSSValue> positions = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.POSITION)).getIdentifiers();
        IdentifierMap<CSSValue> repeats = ((IdentifierManager) engine.getValueManager(PropertyType.REPEAT)).getIdentifiers();

        // There is one list per longhand. A unit may land in several lists (types 12 and 51) or in
        // none (type 4 and the keyword auto).
        List2 attachmentValues = new List2<>();
        List2 colorValues = new List2<>();
        List2 imageValues = new List2<>();
        List2 positionValues = new List2<>();
        List2 repeatValues = new List2<>();

        // The value chain is flattened into a list and walked with an iterator. The finally block
        // disposes that iterator whether the loop ends normally or by an exception.
        Iterator iterator = LexicalUnits.toList(value).iterator();
        try {
            while (iterator.hasNext()) {
                CssLexicalUnit unit = (CssLexicalUnit) iterator.next();
                switch (unit.getLexicalUnitType()) {
                    case 4:
                        continue;
                    // Types 12 and 51 are copied into all five lists, so each longhand receives
                    // the same unit.
                    case 12:
                    case 51:
                        attachmentValues.addItem(unit);
                        colorValues.addItem(unit);
                        imageValues.addItem(unit);
                        positionValues.addItem(unit);
                        repeatValues.addItem(unit);
                        continue;
                    // The eleven types 13 through 23 count as position values only.
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        positionValues.addItem(unit);
                        continue;
                    case 24:
                    case 41:
                    case 47:
                        imageValues.addItem(unit);
                        continue;
                    case 27:
                    case 50:
                        colorValues.addItem(unit);
                        continue;
                    case 35:
                        // identifier: sort it into the longhand that knows the keyword
                        String keyword = Strings.normalize(unit.getStringValue());
                        // Maps are tried in a fixed order and the first hit wins. For example, a
                        // keyword present in both the attachments and colors maps goes only to
                        // background-attachment, so reordering these branches changes which
                        // longhand receives shared keywords.
                        if (attachments.get(keyword) != null) {
                            attachmentValues.addItem(unit);
                        } else if (colors.get(keyword) != null) {
                            colorValues.addItem(unit);
                        } else if (images.get(keyword) != null) {
                            imageValues.addItem(unit);
                        } else if (positions.get(keyword) != null) {
                            positionValues.addItem(unit);
                        } else if (repeats.get(keyword) != null) {
                            repeatValues.addItem(unit);
                        } else if ("auto".equals(keyword)) {
                            continue;
                        } else {
                            throw createUnexpectedUnitException(unit.getLexicalUnitType());
                        }
                        continue;
                    // Any other unit type rejects the whole declaration. The longhands are set
                    // only after the loop, so nothing is written when this throws.
                    default:
                        throw createUnexpectedUnitException(unit.getLexicalUnitType());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // An empty color or image list gets the initial value, so those two longhands always
        // receive at least one value. For example, a value made only of position units yields one
        // initial value each for color and image, while attachment and repeat get empty lists.
        if (colorValues.size() == 0) {
            colorValues.addItem(getInitialValue());
        }
        if (imageValues.size() == 0) {
            imageValues.addItem(getInitialValue());
        }
        // Longhands are written in this fixed order, each with the shared important flag.
        setLonghandValues(handler, "background-attachment", attachmentValues, important);
        setLonghandValues(handler, "background-color", colorValues, important);
        setLonghandValues(handler, "background-image", imageValues, important);
        setLonghandValues(handler, "background-position", positionValues, important);
        setLonghandValues(handler, "background-repeat", repeatValues, important);
    }
}
