/**
 * Fft computes the magnitude spectrum of real samples with a radix-2
 * decimation-in-time FFT.
 *
 * @see SpeechDisplay
 */
public class Fft {

	/// Number of points; a power of two.
	protected int fft_order_d = 0;
	/// Cosine and sine of the twiddle factors, n / 2 of each.
	protected double cos_d[];
	protected double sin_d[];

	/** Prepares a radix-2 FFT of n points (n a power of two). */
	public boolean rad2_init_c(int n) {
		fft_order_d = n;
		// The butterflies index only k * step, which stays below n / 2 at every stage.
		cos_d = new double[n / 2];
		sin_d = new double[n / 2];
		for (int k = 0; k < n / 2; k++) {
			cos_d[k] = Math.cos(2.0 * Math.PI * k / n);
			// The negated sine gives the forward transform's e^(-i2πk/n).
			sin_d[k] = -Math.sin(2.0 * Math.PI * k / n);
		}
		return true;
	}

	/** Transforms the first n samples of data (zero-padded when shorter) and returns |X[k]| of each of the n bins. */
	public float[] rad2_real_cc(float data[]) {
		int n = fft_order_d;
		double re[] = new double[n];
		double im[] = new double[n];

		// copy the samples in bit-reversed order
		int bits = Integer.numberOfTrailingZeros(n);
		// Samples past n are ignored; shorter input leaves zeros in the rest.
		for (int i = 0; i < n && i < data.length; i++) {
			// For n = 8 (3 bits), i = 1 (001) goes to 4 (100). With n = 1, a shift by 32 would be
			// taken as a shift by 0 in Java, hence the special case.
			int j = (bits == 0) ? 0 : Integer.reverse(i) >>> (32 - bits);
			re[j] = data[i];
		}

		// butterflies, from 2-point transforms up to the n-point one
		for (int size = 2; size <= n; size *= 2) {
			int half = size / 2;
			int step = n / size;
			for (int start = 0; start < n; start += size) {
				for (int k = 0; k < half; k++) {
					int a = start + k;
					int b = a + half;
					// The complex product of element b and the twiddle factor.
					double tre = re[b] * cos_d[k * step] - im[b] * sin_d[k * step];
					double tim = re[b] * sin_d[k * step] + im[b] * cos_d[k * step];
					re[b] = re[a] - tre;
					im[b] = im[a] - tim;
					re[a] += tre;
					im[a] += tim;
				}
			}
		}

		// All n bins are returned. For real input, bin n − k mirrors bin k.
		float magnitude[] = new float[n];
		for (int k = 0; k < n; k++)
			magnitude[k] = (float) Math.sqrt(re[k] * re[k] + im[k] * im[k]);
		return magnitude;
	}
}
