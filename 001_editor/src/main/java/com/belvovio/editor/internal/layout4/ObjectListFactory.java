package com.belvovio.editor.internal.layout4;

///
/// <summary>
/// Creates <see cref="ByteRecord"/> items.
/// </summary>
///
final class ObjectListFactory extends ObjectFactory {

	/**
	* Initializes a new instance of the <see cref="ObjectListFactory"/> class.
	*/
	ObjectListFactory() {
		super(13);
	}

	/**
	* Creates a new item for the given index.
	* @param idx The index.
	* @return A new <see cref="ByteRecord"/> instance.
	*/
	@Override
	protected final Object createItem(int idx) {
		// Each call returns a new ByteRecord built from the requested index.
		return new ByteRecord(idx);
	}
}
