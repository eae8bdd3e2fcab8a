/**
 * ColorMap turns a spectrogram color index into a color. Index 0 is the
 * weakest energy. The maps and their index ranges:
 * GRAYSCALE 0..255 (grey level = index), MATLAB 0..63 (dark blue, blue,
 * cyan, yellow, red, dark red) and TI 0..115 (dark to bright).
 *
 * @see SpeechDisplay
 */
public class ColorMap {

	/// Colors the ramp passes through, evenly spaced from index 0 to the last.
	protected int anchors_d[][];
	/// Number of indices in the map.
	protected int size_d;

	/**
	 * Any type other than MATLAB and TI gets the grayscale ramp.
	 */
	public ColorMap(int type) {
		if (type == SpeechDisplay.MATLAB) {
			size_d = 64;
			anchors_d = new int[][] { {0, 0, 128}, {0, 0, 255}, {0, 128, 255}, {0, 255, 255}, {128, 255, 128},
					{255, 255, 0}, {255, 128, 0}, {255, 0, 0}, {128, 0, 0} };
		} else if (type == SpeechDisplay.TI) {
			size_d = 116;
			anchors_d = new int[][] { {0, 0, 0}, {0, 0, 160}, {128, 0, 192}, {224, 0, 64}, {255, 128, 0},
					{255, 255, 0}, {255, 255, 255} };
		} else {
			size_d = 256;
			anchors_d = new int[][] { {0, 0, 0}, {255, 255, 255} };
		}
	}

	/** Returns {red, green, blue} of the index, each 0..255. */
	public int[] getColor(int index) {
		// With MATLAB's 9 anchors and 64 indices, index 32 lands at 32 * 8 / 63 ≈ 4.06, just past
		// anchor 4.
		double position = (double) index * (anchors_d.length - 1) / (size_d - 1);
		int low = (int) position;
		// The last index gives position 8, so it is moved to segment 7 with fraction 1; otherwise
		// low + 1 would fall off the array.
		if (low >= anchors_d.length - 1) low = anchors_d.length - 2;
		double fraction = position - low;
		int rgb[] = new int[3];
		for (int c = 0; c < 3; c++)
			rgb[c] = (int) Math.round(anchors_d[low][c] + fraction * (anchors_d[low + 1][c] - anchors_d[low][c]));
		return rgb;
	}
}
