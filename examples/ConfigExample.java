import java.awt.BorderLayout;
import java.io.FileInputStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * ConfigExample does the host's part for PanelEnergy and PanelSpectrogram:
 * a window with a SpeechDisplay showing the raw file named on the command
 * line (16-bit big-endian samples at 8000 Hz, as SpeechDisplay.main reads
 * them), the two panels and an Apply button.
 */
public class ConfigExample {

	static SpeechDisplay canv = new SpeechDisplay();
	static PanelEnergy energy = new PanelEnergy();
	static PanelSpectrogram spectrogram = new PanelSpectrogram();
	static String file_name;

	public static void main(String[] args) {
		// Without a file name this throws before any window opens.
		file_name = args[0];

		JButton apply = new JButton("Apply");
		apply.addActionListener(e -> {
			// each panel shows its own warnings; only valid values reach the display
			boolean energy_ok = energy.apply();
			// Both panels are checked unconditionally, so the spectrogram panel still shows its
			// warnings when the energy panel fails.
			boolean spectrogram_ok = spectrogram.apply();
			if (energy_ok) canv.setConfigData(energy.cfg_data_d);
			if (spectrogram_ok) canv.setConfigData(spectrogram.cfg_data_d);
			if (energy_ok || spectrogram_ok) plot();
		});

		JPanel panels = new JPanel();
		panels.add(energy);
		panels.add(spectrogram);
		JFrame f = new JFrame("ConfigExample");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.getContentPane().add(canv, BorderLayout.NORTH);
		f.getContentPane().add(panels, BorderLayout.CENTER);
		f.getContentPane().add(apply, BorderLayout.SOUTH);
		f.pack();
		f.setVisible(true);

		// The rate must be set before the first plot; 8000 Hz matches the file format.
		canv.setSampleRate(8000);
		plot();
	}

	/** Configures the display and plots the file again: a real-time pass, then the overall plot. */
	static void plot() {
		try (FileInputStream fis = new FileInputStream(file_name)) {
			byte[] buffer = fis.readAllBytes();
			// Two bytes make one sample, and an odd last byte is dropped: 16001 bytes give 8000
			// samples.
			float whole[] = new float[buffer.length / 2];
			canv.byteToFloat(whole, buffer, whole.length);

			// Clears what the previous plot accumulated, so Apply redraws from this file alone.
			canv.reset();
			canv.setConfiguration(0.33f, 0.33f, 0.33f);
			// The real-time pass runs first; the overall plot takes its limits from what that pass
			// gathered.
			canv.setMode(true);
			canv.setData(whole);
			canv.setMode(false);
			canv.setData(whole);
		} catch (Exception e) {
			// A missing or unreadable file is only printed, and the window stays up.
			System.out.println(e);
		}
	}
}
