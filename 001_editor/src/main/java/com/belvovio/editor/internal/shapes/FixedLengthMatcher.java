/*
 * Matches names and cell-reference texts whose length equals a fixed count. The matcher reports
 * its name as that many '?' characters. Both index methods return the fixed length minus the
 * text's length, which is 0 on a match and positive for shorter text.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FixedLengthMatcher implements LookupSource {
	
		private final int _filterLength;
	
		public FixedLengthMatcher(int filterLength) {
			_filterLength = filterLength;
		}
	
		@Override
		public boolean matches(String s) {
			return s.length() == _filterLength;
		}
	
		@Override
		public boolean isValid() {
			return true;
		}
	
		@Override
		public String getName() {
			return StringHelper.repeat('?', _filterLength);
		}
	
		@Override
		public boolean matches(CellRef ref) {
			return ref.getText().length() == _filterLength;
		}
	
		@Override
		public int indexOfName(String s) {
			return _filterLength - s.length();
		}
	
		@Override
		public int indexOfRef(CellRef ref) {
			return _filterLength - ref.getText().length();
		}
	}
