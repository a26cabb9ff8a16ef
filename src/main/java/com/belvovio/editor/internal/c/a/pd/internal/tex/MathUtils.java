/*
 * Overflow-aware integer arithmetic on scaled values where ONE is 65536, plus a badness score and
 * a sampled stream hash. Failure is reported through a one-element boolean array instead of an
 * exception: its first element is set to true, and most methods then return 0. Apart from
 * divideRounded, no method clears the flag, so callers must reset it themselves.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class MathUtils
{
	final static int ONE = 65536;

	final static int TWO = ONE * 2;

	final static int INF_BADNESS = 10000;
	final static int INFINITY = 2147483647;

	final static byte FAMILY_MAX = 63;

	static boolean isOdd(int value)
	{
		return 0 != value % 2;
	}

	static int half(int s)
	{
		// Odd values round up: half(5) is 3 and half(-5) is -2.
		return isOdd(s) ? (s + 1) / 2 : s / 2;
	}

	static int weightedSum(Integer[] weights, byte count)
	{
		int sum = 0;

		while (count > 0)
		{
			--count;
			// Reads decimal digits from last to first, adding each digit times TWO and dividing by
			// ten, then halves with rounding; the digits {2, 5} give 16384, a quarter of ONE.
			sum = (sum + weights[count] * TWO) / 10;
		}

		return (sum + 1) / 2;
	}

	static int multiplyAdd(int n, int x, int y, boolean[] truncationOccured)
	{
		return multiplyAddBounded(n, x, y, 1073741823, truncationOccured);
	}

	static int multiplyAddDefault(int n, int x, boolean[] truncationOccured)
	{
		return multiplyAddBounded(n, x, 0, 2147483647, truncationOccured);
	}

	private static int multiplyAddBounded(int n, int x, int y, int max_answer, boolean[] truncationOccured)
	{
		if (n == 0) return y;

		if (n < 0)
		{
			x = -x;
			n = -n;
		}

		// Both x and -x are checked against the bounds before multiplying, so the product cannot
		// wrap; n 3, x 4 and y 5 give 17.
		if (x <= (max_answer - y) / n && -x <= (max_answer + y) / n) return n * x + y;

		{
			truncationOccured[0]=(true);
			return 0;
		}
	}

	static int addSigned(int x, int y, int max_answer, boolean negative, boolean[] truncationOccured)
	{
		// With negative set, the call subtracts y instead of adding it.
		if (negative)
		{
			y = -y;
		}

		// The bound test is split by the sign of x so that max_answer - x and -max_answer - x
		// cannot overflow themselves.
		if (x >= 0)
		{
			if (y <= max_answer - x) return x + y;

			{
				truncationOccured[0]=(true);
				return 0;
			}
		}

		if (y >= -max_answer - x) return x + y;

		{
			truncationOccured[0]=(true);
			return 0;
		}
	}

	static int divideRemainder(int n, int x, boolean[] truncationOccured, int[] remainder)
	{
		// Division by zero sets the flag and hands back n as the remainder.
		if (x == 0)
		{
			truncationOccured[0]=(true);
			remainder[0]=(n);
			return 0;
		}

		boolean negative = x < 0;

		if (negative)
		{
			n = -n;
			x = -x;
		}

		remainder[0]=(n >= 0 ? negative ? -n % x : n % x : negative ? -(-n % x) : -n % x);
		// The quotient truncates toward zero: n -7 with x 2, or n 7 with x -2, gives -3.
		return n >= 0 ? n / x : -(-n / x);
	}

	// Computes n * x / d in 15-bit halves to avoid intermediate overflow.
	static int multiplyDivide(int n, int x, int d, boolean[] truncationOccurred, int[] remainder)
	{
		boolean positive = n >= 0;

		if (!positive) n = -n;

		// n is split at 32768 into low and high parts so each partial product stays small; n
		// 100000, x 3 and d 7 give u 9, v 70624, a result of 42857 and a remainder of 1.
		int t = n % 32768 * x;
		int u = n / 32768 * x + t / 32768;
		int v = u % d * 32768 + t % 32768;

		// A quotient of 32768 * 32768 or more sets the flag and skips the recombination.
		if (u / d >= 32768)
		{
			truncationOccurred[0]=(true);
		}
		else
		{
			u = 32768 * (u / d) + v / d;
		}

		if (positive)
		{
			remainder[0]=(v % d);
			return u;
		}
		else
		{
			remainder[0]=(-(v % d));
			return -u;
		}
	}

	static int divideRounded(int n, int d, boolean[] overflow)
	{
		if (d == 0)
		{
			overflow[0]=(true);
			return 0;
		}

		// Unlike the other methods, a successful call clears the flag.
		overflow[0]=(false);
		boolean negative = d < 0;

		if (negative) d = -d;

		if (n < 0)
		{
			n = -n;
			negative = !negative;
		}

		int res = n / d;
		int r = n - res * d;
		// The test means 2r >= d, so halves round away from zero: 7 / 2 gives 4 and -7 / 2 gives
		// -4.
		if (r - d + r >= 0) res++;
		return negative ? -res : res;
	}

	static int multiplyDivideChecked(int n, int x, int d, int max_answer, boolean[] overflow)
	{
		if (d == 0)
		{
			overflow[0]=(true);
			return 0;
		}

		boolean negative = d < 0;

		if (negative)
		{
			d = -d;
		}

		if (n == 0) return 0;

		if (n < 0)
		{
			n = -n;
			negative = !negative;
		}

		if (x < 0)
		{
			x = -x;
			negative = !negative;
		}

		// Builds n * x / d in pieces: first (x / d) * n, then (n / d) * (x % d), then the leftover
		// (n % d) * (x % d) / d through the doubling loop. Each piece is checked against
		// max_answer.
		int a = x / d;

		if (a > max_answer / n)
		{
			overflow[0]=(true);
			return 0;
		}

		a *= n;
		x %= d;

		if (x != 0)
		{
			int u = n / d;

			if (u > (max_answer - 1) / x)
			{
				overflow[0]=(true);
				return 0;
			}

			a += u * x;
			n %= d;

			if (n != 0)
			{
				if (n < x)
				{
					int t = n;
					n = x;
					x = t;
				}

				u = 0;

				// v starts at d/2 - d so the loop result is rounded rather than truncated; n 3, x
				// 10 and d 4 give 8 for 7.5.
				int v = d / 2 - d;
				int vd = -v;

				while (true)
				{
					if (isOdd(x))
					{
						v += n;

						if (v >= 0)
						{
							v -= d;
							u++;
						}
					}

					x /= 2;

					if (x == 0) break;

					if (n < vd)
					{
						n += n;
						break;
					}

					n = n - d + n;
					u += x;

					if (n >= x)
					{
						continue;
					}

					if (n == 0) break;

					int pom = n;
					n = x;
					x = pom;
				}

				if (u > max_answer - a)
				{
					overflow[0]=true;
					return 0;
				}

				a += u;
			}
		}

		return negative ? -a : a;
	}

	static int badness(int t, int s)
	{
		if (t == 0)
			return 0;
		else if (s <= 0)
			return INF_BADNESS;
		else
		{
			int r;
			// The thresholds keep t * 297 within int range, since 7230584 * 297 is 2147483448.
			if (t <= 7230584)
				r = (t * 297) / s;
			else if (s >= 1663497)
				r = t / (s / 297);
			else
				r = t;
			// A ratio above 1290 is capped. Otherwise the cube is scaled down with rounding, so t
			// equal to s gives r 297 and a badness of 100.
			if (r > 1290)
				return INF_BADNESS;
			else
				return (r * r * r + 131072) / 262144;
		}
	}

	// Hashes ten evenly spaced samples of the stream and returns the lower-case hex digest.
	static String computeHash3(final Stream dvi)
	{
		long l = dvi.getLength();
		// Streams longer than 50000 bytes sample a tenth of their length, shorter ones half.
		float ratio = l > 50000 ? 0.1F : 0.5F;
		int count = 10;
		int buffSize = (int)(l * ratio);
		int partSize = buffSize / count;
		byte[] buffer = new byte[buffSize];

		for (int i = 0; i < count; ++i)
		{
			// Sample i starts at i * (l / 10) and lands in slot i of the buffer. When buffSize is
			// not a multiple of ten, the trailing bytes stay zero; a length of 1003 gives a
			// 501-byte buffer filled as ten parts of 50.
			dvi.setPosition(i * (l / count));
			dvi.read(buffer, i * partSize, partSize);
		}

		String result = BitConverter2.bytesToHexString(new HashAlgorithm("MD5").computeHash(buffer)).replace("-", "");
		return StringUtil.toLowerCase(result);
	}
}
