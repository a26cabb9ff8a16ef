/*
 * Converts embedded OLE objects into HTML elements: a Forms 2.0 check box becomes a checkbox input
 * followed by an optional caption span, and embedded audio is saved into memory and exposed as an
 * audio element with controls. convertOleControl narrows the OLE control down to a check box
 * before calling convertCheckBox, while convertEmbeddedAudio is called on its own.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.elements.AudioElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.forms.InputControl;
import com.belvovio.editor.htmlcss.resources.audio.Mp3Audio;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Forms2OleControl;
import com.belvovio.editor.internal.layout4.OleFormat;

public class OleControlConverter {
    /**
     * Returns true only when a Forms 2.0 check box was written. It returns false when there is no
     * control, when the control is not Forms 2.0, or for any other control type. Null arguments
     * and every other exception surface as BelvoVioException.
     */
    public static boolean convertOleControl(OleFormat oleFormat, ContainerElement rootElement) {
        {
            try {
                if (oleFormat == null) {
                    throw new NullPointerException("oleFormat");
                }
                if (rootElement == null) {
                    throw new NullPointerException("rootElement");
                }

                if (oleFormat.getOleControl() == null) {
                    return false;
                }

                if (!oleFormat.getOleControl().isForms2OleControl()) {
                    return false;
                }

                // Operators.as yields null when the object is not a Forms2OleControl, so this
                // guard covers a flag that disagrees with the actual type.
                Forms2OleControl formsControl = Operators.as(oleFormat.getOleControl(), Forms2OleControl.class);
                if (formsControl == null) {
                    return false;
                }

                // Type 3 is the only control type that writes anything; any other type returns
                // false without touching rootElement.
                switch (formsControl.getType()) {
                    case 3: // check box
                        OleControlConverter.convertCheckBox(formsControl, rootElement);
                        break;
                    default:
                        return false;
                }

                return true;
            } catch (Exception exc) {
                throw new BelvoVioException(exc);
            }
        }
    }

    /**
     * A value of "1" sets checked and "0" clears it; any other value leaves checked at the
     * InputControl default. Disabled is the inverse of Enabled, name and value are copied only
     * when not blank, and the input is prepended before the caption span so the caption follows
     * the box.
     */
    private static void convertCheckBox(Forms2OleControl checkBox, ContainerElement rootElement) {
        InputControl input = new InputControl();
        if (StringExtensions.equals("1", checkBox.getValue(), (short) 4)) {
            input.setChecked(true);
        } else if (StringExtensions.equals("0", checkBox.getValue(), (short) 4)) {
            input.setChecked(false);
        }
        input.setDisabled(!checkBox.getEnabled());
        if (!TextUtils.isBlank(checkBox.getName())) {
            input.setName(checkBox.getName());
        }
        if (!TextUtils.isBlank(checkBox.getValue())) {
            input.setValue(checkBox.getValue());
        }
        rootElement.prependElement(input.toElement());
        if (!TextUtils.isBlank(checkBox.getCaption())) {
            rootElement.prependElement(new SpanElement2(checkBox.getCaption()));
        }
    }

    /**
     * The OLE data is saved into a memory stream and rewound to position 0 so Mp3Audio reads it
     * from the start; the audio takes the package's display name and sits inside a new div with
     * controls enabled. Failures propagate to the caller as checked exceptions.
     */
    static void convertEmbeddedAudio(OleFormat oleFormat, ContainerElement rootElement) throws Exception {
        MemoryStream ms = new MemoryStream();
        oleFormat.save(ms.toOutputStream());
        ms.setPosition(0);

        Mp3Audio audioFile = new Mp3Audio(oleFormat.getOlePackage().getDisplayName(), ms);

        DivElement2 div = rootElement.prependElement(new DivElement2());
        AudioElement audio = div.prependElement(new AudioElement());
        audio.setAudioFile(audioFile);
        audio.setControls(true);
    }
}
