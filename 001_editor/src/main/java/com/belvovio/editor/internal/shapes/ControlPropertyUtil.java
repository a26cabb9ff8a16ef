package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.StreamCopier;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.runtime.system.ValueConverter;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

/**
 * Helpers for loading control data and copying control state to shapes.
 */
class ControlPropertyUtil {
	/**
	 * Loads the byte array that contains the object's data.
	 * 
	 * @param objectName
	 *            Data container name.
	 * @return The byte array that contains the object's data.
	 * @throws Exception
	 *             In case of an error.
	 */
	static byte[] loadBytes(String objectName) throws Exception {
		// A null or empty name returns null without opening a stream.
		if (StringHelper.isNullOrEmpty(objectName))
			return null;
		// A missing stream also yields null, so callers get null in both cases.
		InputStreamSource input = StreamCopier.getStream(objectName);
		if (input != null) {
			// The buffer is sized from the stream's reported length, cast to int, and filled by a
			// single read call.
			byte[] buf = new byte[(int) input.getLength()];
			input.read(buf, 0, buf.length);
			input.close();
			return buf;
		}
		return null;
	}

	/**
	 * Updates the control information of the ActiveX shape.
	 * 
	 * @param shape
	 *            The ActiveX shape.
	 * @param control
	 *            A new control state.
	 */
	static void copyControlState(Shape shape, ControlBase control) {
		// Every shape gets the caption first; a TextBox then overwrites it with the control text.
		shape.setText(control.caption);
		if (shape instanceof TextBox) {
			TextBox tb = (TextBox) shape;
			tb.setText(control.getText());
		} else if (shape instanceof CheckBox) {
			CheckBox cb = (CheckBox) shape;
			// The cast requires the control type to match the shape, or a ClassCastException is
			// thrown.
			cb.setCheckState(EnumValueMapper.dashCode(((CheckBoxControlInfo) control).value));
		} else if (shape instanceof RadioButton) {
			RadioButton rb = (RadioButton) shape;
			rb.state = ((RadioButtonControlInfo) control).value;
		} else if (shape instanceof ComboBox) {
		} else if (shape instanceof ListBox) {
		} else if (shape instanceof ScrollBar) {
			ScrollBar sb = (ScrollBar) shape;
			ValueRangeInfo vri = (ValueRangeInfo) control;
			// Orientation is taken from vri.autoRange.
			sb.setHorizontal(vri.autoRange);
			sb.setMax(vri.getMaximum());
			sb.minValue = vri.getMinimum();
			// A null or empty value text sets the current value to 0.
			sb.setCurrentValue(StringHelper.isNullOrEmpty(vri.valueText) ? 0 : ValueConverter.toInt32(vri.valueText));
		}
	}
}
