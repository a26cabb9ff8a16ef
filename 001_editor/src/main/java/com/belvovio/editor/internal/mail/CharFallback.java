package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.encoding.FallbackBuffer;

/**
 Internal implementation of encoder fallback handler.
*/
class CharFallback extends EncoderHelper
{

	private static class CharFallbackBuffer extends FallbackBuffer 
	{
		/** 
		 Index inside a replacement string.
		*/
		private int index; 
		/**
		 Replacement string.
		*/
		private String replacement; 
	 
		/**
		 This method is called by encoder when a sequence of characters cannot
	 	 be represented in an output character set.
	 
		 @param charUnknown The unknown character that was originally passed for conversion.
		 @param index The index of the unknown character in the input buffer.
		 @return Always true, as a replacement is always provided.
		*/
		@Override
		public boolean fallback(char charUnknown, int index)
	{
		this.index = 0;
		this.replacement = getFallbackString(charUnknown);
		if (this.replacement == null)
			this.replacement = "?";
		return true;
	}

		/**
		 Gets the next character from a replacement string and notifies encoder that 
	 	 next character in the buffer should be ignored.
	 
		 @return Next character for a replacement.
		*/
		@Override
		public char getNextChar()
	{
		if (this.replacement == null || this.index == this.replacement.length())
			return (char)0;
		return this.replacement.charAt(this.index++);
	}

		/**
		 Resets internal state.
		*/
		@Override
		public void reset()
	{
		this.replacement = "?";
		this.index = 0;
	}

		/**
		 Maximum count of chars that can be returned as a fallback replacement.
	
		 @return Max count of a replacement for a character fallback.
		*/
		public static int getMaxReplacementLength()
	{
		return 5;
	}
 
		/**
		 Remaining characters from the fallback buffer.
	 
		 @return Remaining characters.
		*/
		@Override
		public int getRemaining()
	{
		if (this.replacement != null)
			return this.replacement.length() - this.index;
		return 0;
	}
	}

	/**
	 Gets a plain-text replacement for a character.
	
	 @param charUnknown Character that requires a replacement.
	 @return A string representing a replacement for a character.
	*/
	public static String getFallbackString(char charUnknown)
	{
		switch (charUnknown)
		{
			case 130:
				return "'";
			case 131:
				return "";
			case 132:
				return "\"";
			case 133:
				return StringDecoder.decode(new byte [] {});
			case 134:
				return null;
			case 135:
				return null;
			case 136:
				return null;
			case 137:
				return null;
			case 138:
				return null;
			case 139:
				return "<";
			case 140:
				return "";
			case 141:
				return null;
			case 142:
				return null;
			case 143:
				return null;
			case 144:
				return null;
			case 145:
				return "'";
			case 146:
				return "'";
			case 147:
				return "\"";
			case 148:
				return "\"";
			case 149:
				return "*";
			case 150:
				return "-";
			case 151:
				return "-";
			case 152:
				return "~";
			case 153:
				return StringDecoder.decode(new byte [] {});
			case 154:
				return null;
			case 155:
				return ">";
			case 156:
				return "";
			case 157:
				return null;
			case 158:
				return null;
			case 159:
				return null;
			case 160:
				return " ";
			case 161:
				return null;
			case 162:
				return "";
			case 163:
				return null;
			case 164:
				return "$";
			case 165:
				return "";
			case 166:
				return "|";
			case 167:
				return "*";
			case 168:
				return null;
			case 169:
				return StringDecoder.decode(new byte [] {});
			case 170:
				return null;
			case 171:
				return "<";
			case 172:
				return null;
			case 173:
				return "";
			case 174:
				return StringDecoder.decode(new byte [] {});
			case 175:
				return null;
			case 176:
				return null;
			case 177:
				return null;
			case 178:
				return "^2";
			case 179:
				return "^3";
			case 180:
				return null;
			case 181:
				return null;
			case 182:
				return null;
			case 183:
				return "*";
			case 184:
				return ",";
			case 185:
				return "^1";
			case 186:
				return null;
			case 187:
				return ">";
			case 188:
				return StringDecoder.decode(new byte [] {});
			case 189:
				return StringDecoder.decode(new byte [] {});
			case 190:
				return StringDecoder.decode(new byte [] {});
			case 191:
				return null;
			case 192:
				return null;
			case 193:
				return null;
			case 194:
				return null;
			case 195:
				return null;
			case 196:
				return null;
			case 197:
				return null;
			case 198:
				return "";
			case 230:
				return "";
			case 306:
				return "";
			case 307:
				return "";
			case 338:
				return "";
			case 339:
				return "";
			case 8194:
			case 8195:
				return " ";
			case 8209:
				return "-";
			case 8210:
			case 8213:
			case 8214:
			case 8215:
			case 8219:
			case 8223:
			case 8224:
			case 8225:
				return null;
			case 8211:
			case 8212:
				return "-";
			case 8216:
			case 8217:
			case 8218:
				return "'";
			case 8220:
			case 8221:
			case 8222:
				return "\"";
			case 8226:
				return "*";
			case 8230:
				return StringDecoder.decode(new byte [] {});
			case 8249:
				return "<";
			case 8250:
				return ">";
			case 8364:
				return StringDecoder.decode(new byte [] {});
			case 8482:
				return StringDecoder.decode(new byte [] {});
			case 9785:
				return ":(";
			case 9786:
				return ":)";
			default:
				return null;
		}
	}

	/**
	 Creates a fallback buffer to be used for this encoding.
	
	 @return A character fallback buffer.
	*/
	@Override
	public FallbackBuffer createFallbackBuffer()
	{
		return new CharFallbackBuffer();
	}

	/**
	 Maximum count of chars that can be returned as a fallback replacement.
	
	 @return Max count of a replacement for a character fallback.
	*/
	@Override
	public int getMaxCharCount()
	{
		return CharFallbackBuffer.getMaxReplacementLength();
	}

}
