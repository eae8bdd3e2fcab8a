/*
 * Tests SpeechDisplay both end to end on a real frame and through its helpers one at a time. GUI
 * tests build a showing instance through display(), feed it synthetic sines or noise on the event
 * thread through onEdt, and then read back its fields or the pixels it painted into bimg_d. The
 * usual call order is a real-time pass followed by an overall pass over the same samples. Fft,
 * ColorMap, the filters and the byte conversion are checked against hand-worked numbers without
 * any window.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SpeechDisplay's jobs, run under Xvfb: the program, real-time and overall plots, colour maps and the signal measures. */
class SpeechDisplayTest {

	/**
	 * JUnit creates this directory for each test and deletes it afterwards; the main test writes
	 * its raw input file here.
	 */
	@TempDir
	File dir;

	@AfterEach
	void closeFrames() {
		// Disposes every frame, including the one SpeechDisplay.main opens, so windows from one
		// test do not pile up in the next.
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	/** A displayed SpeechDisplay at 8000 Hz, configured as main configures it. */
	static SpeechDisplay display() throws Exception {
		SpeechDisplay canv = new SpeechDisplay();
		// The frame is built and shown on the event thread before setSampleRate and
		// setConfiguration run, so the sizes the tests check, such as height_d of 280, come from a
		// showing component.
		SwingUtilities.invokeAndWait(() -> {
			JFrame f = new JFrame();
			f.getContentPane().add(canv);
			f.pack();
			f.setVisible(true);
			canv.setSampleRate(8000);
			canv.setConfiguration(0.33f, 0.33f, 0.33f);
		});
		return canv;
	}

	/** A sine at 8000 Hz, in the -1..1 scale of byteToFloat. */
	static float[] tone(double frequency, double seconds, double amplitude) {
		// The length is truncated to whole samples: 0.012 s gives 96 samples and 2 s gives 16000.
		float[] s = new float[(int) (8000 * seconds)];
		for (int i = 0; i < s.length; i++)
			s[i] = (float) (amplitude * Math.sin(2 * Math.PI * frequency * i / 8000));
		return s;
	}

	static void onEdt(Runnable r) throws Exception {
		// invokeAndWait blocks until r finishes and rethrows its failure wrapped, so an assertion
		// that fails inside r fails the test.
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	void mainShowsToneAsBrightBandAndFillsEnergy() throws Exception {
		SpeechDisplay helper = new SpeechDisplay();
		float[] samples = tone(1000, 2, 0.5);
		byte[] bytes = new byte[2 * samples.length];
		// byteToFloat divides by 32767, so scaling by it here moves the -1..1 tone into the 16-bit
		// range that floatToByte writes; an amplitude of 0.5 gives peaks near 16383.
		for (int i = 0; i < samples.length; i++) samples[i] *= 32767;
		helper.floatToByte(bytes, samples);
		File raw = new File(dir, "tone.raw");
		Files.write(raw.toPath(), bytes);

		SpeechDisplay.main(new String[] { raw.getPath() });

		SpeechDisplay canv = null;
		// Only a showing frame titled SpeechDisplay counts, and component 0 of its content pane is
		// taken as the display.
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && f.getTitle().equals("SpeechDisplay"))
				canv = (SpeechDisplay) ((JFrame) f).getContentPane().getComponent(0);
		assertNotNull(canv);
		assertFalse(canv.realtime_d);
		// the real-time pass gathered the histogram the overall limits come from
		assertTrue(canv.weighted_max_spectral_magnitude > canv.weighted_min_spectral_magnitude);

		// 8000 Hz over 64 points: 125 Hz a bin, so 1000 Hz is bin 8
		assertEquals(64, canv.fftLength);
		// Columns 10 to 499 skip the start of the tone. Row 8 must hold the top MATLAB index 63,
		// and row 28, at 28 x 125 = 3500 Hz, must hold index 0.
		for (int k = 10; k < 500; k++) {
			int[] column = canv.spectrogram_color_array[k];
			assertEquals(63, column[8], "column " + k);
			assertEquals(0, column[28], "column " + k);
			assertTrue(canv.overall_energy_y_d[k] > 0, "energy column " + k);
		}

		// on the painted plot the band sits at 1000 / 4000 of the axis' height
		assertEquals(0.25, bandHeight(canv), 0.03);
	}

	/**
	 * Paints canv and, on the EDT so that no queued repaint redraws the image meanwhile, takes the mean height of the
	 * bright MATLAB rows in the spectrogram's column 305, as a share of the plot's rows (NaN when there are none).
	 */
	static double bandHeight(SpeechDisplay canv) throws Exception {
		double[] height = new double[1];
		onEdt(() -> {
			canv.paint(canv.bimg_d.createGraphics());
			// The plot's rows are what is left after the border and the text's ascent and descent,
			// rounded down to a multiple of ten.
			int rows = (int) ((canv.spectrogram_height_d - canv.boundary - canv.ascent_d - canv.descent_d) / 10.0) * 10;
			// m counts rows upward from the bottom, so m / rows is a height as a share of the
			// plot.
			int bottom = canv.spectrogram_y_d + rows + canv.ascent_d + canv.descent_d;
			Set<Integer> bright = new HashSet<Integer>();
			// Indices 48 to 63, the top quarter of the 64-entry MATLAB map, count as bright.
			for (int i = 48; i < 64; i++) {
				int[] rgb = new ColorMap(SpeechDisplay.MATLAB).getColor(i);
				bright.add(new Color(rgb[0], rgb[1], rgb[2]).getRGB());
			}
			double sum = 0;
			int count = 0;
			for (int m = 0; m < rows; m++)
				if (bright.contains(canv.bimg_d.getRGB(canv.x_offset_d + 305, bottom - m))) {
					sum += m;
					count++;
				}
			// If no pixel is bright, count is 0 and 0.0 / 0 gives NaN, which fails any delta
			// check.
			height[0] = sum / count / rows;
		});
		return height[0];
	}

	@Test
	void spectrogramFrequencyLimitsPickTheRowsBins() throws Exception {
		SpeechDisplay canv = display();
		ConfigData limits = new ConfigData();
		// These are Spectrogram-section limits in Hz, applied before setConfiguration and before
		// both passes.
		limits.add("Spectrogram", "minimum_spectrogram_d", "double", "1000");
		limits.add("Spectrogram", "maximum_spectrogram_d", "double", "3000");
		onEdt(() -> {
			canv.setConfigData(limits);
			canv.setConfiguration(0.33f, 0.33f, 0.33f);
			canv.setMode(true);
			canv.setData(tone(2500, 2, 0.5));
			canv.setMode(false);
			canv.setData(tone(2500, 2, 0.5));
		});
		// 2500 Hz lies three quarters of the way from 1000 to 3000 Hz
		assertEquals(0.75, bandHeight(canv), 0.03);
	}

	@Test
	void realTimeBlocksWrapThenRefreshAndReset() throws Exception {
		SpeechDisplay canv = display();
		onEdt(() -> {
			canv.setMode(true);
			int blocks = 0;
			// Each block is 0.5 s, or 4000 samples. The cap of 20 ends the loop if circular_flag_d
			// never turns on.
			while (canv.circular_flag_d == 0 && blocks < 20) {
				canv.setData(tone(500, 0.5, 0.5));
				blocks++;
			}
			// 3 s fill the 590 columns of the plot
			assertEquals(7, blocks);
			// Once the plot has wrapped, read_pointer sits past column 0 and its column already
			// holds energy.
			assertTrue(canv.read_pointer > 0);
			assertTrue(canv.realtime_energy_d[canv.read_pointer] > 0);

			// RESIZED makes setData recompute every column from the accumulated samples
			canv.RESIZED = 1;
			canv.setData(tone(500, 0.5, 0.5));
			assertEquals(0, canv.RESIZED);
			assertEquals(0, canv.circular_flag_d);
			assertTrue(canv.pts_received_energy_d > 500);

			canv.reset();
			canv.refresh();
			assertEquals(0, canv.accum_num_samples_d);
			assertEquals(0, canv.pts_received_energy_d);
			assertEquals(0, canv.read_pointer);
			assertEquals(0.0f, canv.realtime_energy_d[0]);
		});
	}

	@Test
	void levelMeterShowsEnergyOfBlockJustAdded() throws Exception {
		SpeechDisplay canv = display();
		onEdt(() -> {
			canv.setMode(true);
			canv.setData(tone(1000, 0.2, 0.9));
			// energy_plot_begin_d indexes the column the latest block wrote; a tone of amplitude
			// 0.9 must exceed 30 there.
			float energy = canv.realtime_energy_d[canv.energy_plot_begin_d];
			assertTrue(energy > 30, "energy " + energy);

			canv.paint(canv.bimg_d.createGraphics());
			float top = canv.ascent_d + canv.descent_d;
			// The meter is ten equal cells below the text. Each cell is sampled at its centre in
			// pixel column 20 and counts as lit when it is painted in TEXT_COLOR.
			float cell = (canv.energy_height_d - canv.boundary - top) / 10.0f;
			int lit = 0;
			for (int i = 0; i < 10; i++)
				if (canv.bimg_d.getRGB(20, (int) (top + i * cell + cell / 2)) == canv.TEXT_COLOR.getRGB()) lit++;
			// The expected number of lit cells is 10 minus the truncated tenths of headroom. For a
			// maximum of 100 and an energy of 74, that is 10 - (int) 2.6 = 8.
			assertEquals(10 - (int) ((canv.maximum_energy_d - energy) / canv.maximum_energy_d * 10.0f), lit);
		});
	}

	@Test
	void realTimeEnergyUsesEnergyWindowLikeOverall() throws Exception {
		SpeechDisplay canv = display();
		Random random = new Random(7);
		// Three seconds of noise come in 40-sample bursts that alternate with 40 silent samples;
		// the fixed seed makes every run see the same noise.
		float[] bursts = new float[24000];
		for (int i = 0; i < bursts.length; i++)
			bursts[i] = (i / 40) % 2 == 0 ? 0.9f * (random.nextFloat() - 0.5f) : 0.0f;
		onEdt(() -> {
			// The two window durations differ tenfold, so real-time and overall columns agree
			// within 1 only if both modes use the energy window's duration.
			canv.setEnergyWindowDuration(0.02f);
			canv.setSpecWindowDuration(0.002f);
			canv.setConfiguration(0.33f, 0.33f, 0.33f);
			// a 3 s block spans the same columns in both modes
			canv.setMode(true);
			canv.setData(bursts.clone());
			canv.setMode(false);
			canv.setData(bursts.clone());
			for (int k = 0; k < 580; k++)
				assertEquals(canv.overall_energy_y_d[k], canv.realtime_energy_d[k], 1.0f, "column " + k);
		});
	}

	@Test
	void eachColormapIsDrawnThroughColorMap() throws Exception {
		SpeechDisplay canv = display();
		String[] names = { "GRAYSCALE", "MATLAB", "TI" };
		int[] tops = { 255, 63, 115 };
		for (int type = 0; type < 3; type++) {
			// The loop index is passed as the ColorMap type and is paired by position with names
			// and tops.
			int map = type;
			onEdt(() -> {
				canv.setColormap(names[map]);
				canv.setConfiguration(0.33f, 0.33f, 0.33f);
				canv.setMode(true);
				canv.setData(tone(1000, 2, 0.5));
				canv.setMode(false);
				canv.setData(tone(1000, 2, 0.5));
				canv.paint(canv.bimg_d.createGraphics());

				Map<Integer, Integer> indices = new HashMap<Integer, Integer>();
				// The map is filled from the top index down, so a colour shared by several indices
				// ends up mapped to its lowest one.
				for (int i = tops[map]; i >= 0; i--) {
					int[] rgb = new ColorMap(map).getColor(i);
					indices.put(new Color(rgb[0], rgb[1], rgb[2]).getRGB(), i);
				}
				int brightest = 0;
				// plot columns between the grid's dashed lines
				for (int x = canv.x_offset_d + 5; x < canv.width_d - 20; x += 7)
					for (int y = canv.spectrogram_y_d + 20; y < canv.spectrogram_y_d + 60; y++) {
						int p = canv.bimg_d.getRGB(x, y);
						if (p == canv.GRID_COLOR.getRGB() || p == Color.white.getRGB()) continue;
						assertTrue(indices.containsKey(p), names[map] + " pixel " + x + "," + y);
						brightest = Math.max(brightest, indices.get(p));
					}
				// the tone reaches the upper part of the map
				assertTrue(brightest > tops[map] / 2, names[map]);
			});
		}
	}

	@Test
	void realTimeBrightnessMovesEveryColormapsLimits() throws Exception {
		SpeechDisplay canv = display();
		onEdt(() -> {
			for (String map : new String[] { "GRAYSCALE", "MATLAB", "TI" }) {
				int[] sums = new int[2];
				// Pass 0 and pass 1 run the same 0.5 s tone after reset at brightness 50 and then
				// 80, so brightness is the only thing that differs.
				for (int b = 0; b < 2; b++) {
					canv.setColormap(map);
					canv.setBrightness(b == 0 ? 50 : 80);
					canv.reset();
					canv.setConfiguration(0.33f, 0.33f, 0.33f);
					canv.setMode(true);
					canv.setData(tone(1000, 0.5, 0.5));
					// Sums the colour indices over the first 90 columns of the real-time
					// spectrogram.
					for (int k = 0; k < 90; k++)
						for (int index : canv.spectrogram_color_array[k]) sums[b] += index;
				}
				// 80 % raises both limits by 30 dB, so the same bins take lower indices
				assertTrue(sums[1] < sums[0], map + " " + sums[0] + " " + sums[1]);
			}
		});
	}

	@Test
	void setConfigurationSharesHeightAndDropsSmallShare() throws Exception {
		SpeechDisplay canv = display();
		onEdt(() -> {
			assertEquals(280, canv.height_d);
			assertEquals(93, canv.energy_height_d);
			assertEquals(93, canv.waveform_height_d);
			assertEquals(93, canv.spectrogram_height_d);
			// 0.006 s at 8000 Hz is 48 samples: the next power of two
			assertEquals(64, canv.fftLength);

			// A share of 0.05 is dropped, so the waveform and spectrogram each get half of 280,
			// which is 140, and the spectrogram starts at y 140.
			canv.setConfiguration(0.05f, 0.5f, 0.5f);
			assertEquals(0, canv.energy_height_d);
			assertEquals(140, canv.waveform_height_d);
			assertEquals(140, canv.spectrogram_y_d);
		});
	}

	@Test
	void setConfigDataForWaveformAndDisplay() throws Exception {
		SpeechDisplay canv = display();
		ConfigData waveform = new ConfigData();
		waveform.add("Waveform", "maximum_waveform_d", "double", "1000");
		waveform.add("Waveform", "minimum_waveform_d", "double", "-1000");
		waveform.add("Waveform", "w_super_tick_d", "double", "0.5");
		waveform.add("Waveform", "gain_d", "double", "2");
		ConfigData display = new ConfigData();
		display.add("Display", "energy_percentage_d", "double", "50");
		display.add("Display", "waveform_percentage_d", "double", "25");
		display.add("Display", "spectrogram_percentage_d", "double", "25");
		display.add("Display", "seconds_displayed_d", "double", "2");
		onEdt(() -> {
			// printData must report true for the waveform entries before they are applied.
			assertTrue(canv.printData(waveform));
			canv.setConfigData(waveform);
			assertEquals(1000f, canv.maximum_waveform_d);
			assertEquals(-1000f, canv.minimum_waveform_d);
			assertEquals(0.5f, canv.w_super_tick_d);
			assertEquals(2f, canv.gain_d);

			// Display shares of 50, 25 and 25 percent of 280 give 140, 70 and 70. Two seconds at
			// 8000 Hz sizes the accumulator to 16000 samples.
			canv.setConfigData(display);
			assertEquals(140, canv.energy_height_d);
			assertEquals(70, canv.waveform_height_d);
			assertEquals(70, canv.spectrogram_height_d);
			assertEquals(2.0, canv.user_seconds_d);
			assertEquals(16000, canv.accum_array_size);
			assertTrue(canv.printConfigData());
		});
	}

	@Test
	void fftFindsSinePeakAndZeroPadsShortInput() {
		Fft fft = new Fft();
		fft.rad2_init_c(64);
		float[] sine = new float[64];
		// Five whole cycles in 64 points put all the energy in bins 5 and 64 - 5 = 59, each with
		// magnitude N / 2 = 32, and none leaks into bin 6.
		for (int i = 0; i < 64; i++) sine[i] = (float) Math.sin(2 * Math.PI * 5 * i / 64);
		float[] magnitude = fft.rad2_real_cc(sine);
		assertEquals(64, magnitude.length);
		assertEquals(32.0f, magnitude[5], 1e-3f);
		assertEquals(32.0f, magnitude[59], 1e-3f);
		assertEquals(0.0f, magnitude[6], 1e-3f);

		// an impulse padded to 8 points has a flat spectrum
		fft.rad2_init_c(8);
		// The single sample of 2 is zero-padded to 8 points, and its transform is 2 in every bin.
		float[] flat = fft.rad2_real_cc(new float[] { 2.0f });
		assertEquals(8, flat.length);
		for (float m : flat) assertEquals(2.0f, m, 1e-6f);
	}

	@Test
	void spectrogramPutsSineInItsBin() {
		SpeechDisplay canv = new SpeechDisplay();
		// fft_num_d 512 makes a 256-point transform: bin 32 is 32 cycles in 256 samples
		float[] whole = new float[256];
		for (int i = 0; i < 256; i++) whole[i] = (float) Math.sin(2 * Math.PI * 32 * i / 256);
		// Only bins 0 to 127 of the 256 are checked. Every bin more than 1 away from 32 must be
		// under a tenth of bin 32.
		float[] magnitude = canv.Spectrogram(whole);
		assertEquals(256, magnitude.length);
		for (int k = 0; k < 128; k++)
			if (Math.abs(k - 32) > 1) assertTrue(magnitude[32] > 10 * magnitude[k], "bin " + k);

		// SpectrogramCalculation: 96 samples of window zero-padded to 128 points, 62.5 Hz a bin at 8000 Hz
		canv.setSampleRate(8000);
		canv.setSpecWindowDuration(0.012f);
		float[] samples = tone(1000, 0.012, 1);
		// A 0.012 s tone gives 96 samples and 98 are passed in. The peak must fall in bin 16,
		// because 1000 / 62.5 = 16.
		float[] spectrum = canv.SpectrogramCalculation(java.util.Arrays.copyOf(samples, 98));
		assertEquals(128, canv.fftLength);
		int peak = 0;
		for (int k = 0; k < 64; k++) if (spectrum[k] > spectrum[peak]) peak = k;
		assertEquals(16, peak);
	}

	@Test
	void colorMapEnds() {
		assertArrayEquals(new int[] { 0, 0, 0 }, new ColorMap(SpeechDisplay.GRAYSCALE).getColor(0));
		// In GRAYSCALE the grey level equals the index, so index 100 gives 100, 100, 100.
		assertArrayEquals(new int[] { 100, 100, 100 }, new ColorMap(SpeechDisplay.GRAYSCALE).getColor(100));
		assertArrayEquals(new int[] { 255, 255, 255 }, new ColorMap(SpeechDisplay.GRAYSCALE).getColor(255));
		assertArrayEquals(new int[] { 0, 0, 128 }, new ColorMap(SpeechDisplay.MATLAB).getColor(0));
		assertArrayEquals(new int[] { 128, 0, 0 }, new ColorMap(SpeechDisplay.MATLAB).getColor(63));
		int[] dark = new ColorMap(SpeechDisplay.TI).getColor(0);
		int[] bright = new ColorMap(SpeechDisplay.TI).getColor(115);
		// TI's ends are only bounded: the darkest colour sums to under 60 and the brightest to
		// over 700.
		assertTrue(dark[0] + dark[1] + dark[2] < 60);
		assertTrue(bright[0] + bright[1] + bright[2] > 700);
	}

	@Test
	void signalMeasuresMatchWorkedValues() {
		SpeechDisplay canv = new SpeechDisplay();
		float[] data = { 3, 5, 4 };
		// With coefficient 1, each sample becomes itself minus the previous original sample and
		// the first becomes 0, so {3, 5, 4} gives {0, 5-3, 4-5}. An empty array of length 0
		// returns false.
		assertTrue(canv.pre_filter(data, 1.0f, 3));
		assertArrayEquals(new float[] { 0, 2, -1 }, data);
		assertFalse(canv.pre_filter(new float[0], 1.0f, 0));

		assertEquals(0.0064f, canv.Energy(new float[] { 1, 1 }), 1e-6f);

		// all-positive samples keep a minimum of 0; the window is 0.08, 0.77, 0.77, 0.08
		float[] extremes = canv.WaveformCalculation(new float[] { 1, 1, 1, 1 });
		assertEquals(0.0f, extremes[0]);
		assertEquals(0.77f, extremes[1], 1e-6f);

		float[] windowed = { 1, 1, 1, 1 };
		// Coefficient 0.54 gives the Hamming window 0.54 - 0.46 cos(2 pi n / 3) over 4 points:
		// 0.08 at both ends and 0.77 in the middle. A single point returns false.
		assertTrue(canv.specHamming(windowed, 0.54f, 4));
		assertEquals(0.08f, windowed[0], 1e-6f);
		assertFalse(canv.specHamming(new float[] { 1 }, 0.54f, 1));
	}

	@Test
	void samplesConvertBigEndian() {
		SpeechDisplay canv = new SpeechDisplay();
		byte[] bytes = new byte[4];
		canv.floatToByte(bytes, new float[] { 300, -2 });
		// Samples are written as 16-bit big-endian values: 300 is 0x012C, and -2 is 0xFFFE in
		// two's complement.
		assertArrayEquals(new byte[] { 0x01, 0x2C, (byte) 0xFF, (byte) 0xFE }, bytes);

		float[] samples = new float[2];
		canv.byteToFloat(samples, bytes, 2);
		// Reading back divides each 16-bit value by 32767.
		assertEquals(300f / 32767, samples[0]);
		assertEquals(-2f / 32767, samples[1]);
	}
}
