import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The configuration panels under Xvfb: their rows reach the display, and their rules warn and refuse. */
class PanelTest {

	/** Messages of the warning dialogs closed by the watcher. */
	List<String> warnings = new CopyOnWriteArrayList<String>();
	Thread watcher;

	@BeforeEach
	void closeWarnings() {
		watcher = new Thread(() -> {
			try {
				while (true) {
					// on the event thread, which the modal dialog keeps pumping
					SwingUtilities.invokeAndWait(() -> {
						// Hiding the dialog ends its modal loop, so the apply() blocked in it can
						// return.
						for (Window w : Window.getWindows())
							if (w instanceof JDialog && w.isShowing()) {
								// This expects the JOptionPane to be the first component of the
								// dialog's content pane.
								JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
								warnings.add(String.valueOf(pane.getMessage()));
								w.setVisible(false);
							}
					});
					Thread.sleep(20);
				}
			} catch (Exception e) {
				// interrupted: the test is over
			}
		});
		// A daemon thread, so a watcher left running cannot keep the JVM alive.
		watcher.setDaemon(true);
		watcher.start();
	}

	@AfterEach
	void stopWatcher() {
		// The interrupt ends the sleep or the wait with an exception, which the watcher catches
		// before it stops.
		watcher.interrupt();
	}

	/** Runs a check on the event thread, as an Apply button would. */
	static boolean onEdt(BooleanSupplier check) throws Exception {
		boolean[] result = new boolean[1];
		// The result leaves the lambda through the array; invokeAndWait returns only after the
		// check has run.
		SwingUtilities.invokeAndWait(() -> result[0] = check.getAsBoolean());
		return result[0];
	}

	/** apply() refuses the rows and shows just this warning. */
	void assertRefused(ConfigPanel panel, String warning) throws Exception {
		assertFalse(onEdt(panel::apply));
		// The dialog is hidden before apply() returns, so its message is already recorded. Exactly
		// one warning is expected, and the list is cleared so the next refusal is checked alone.
		assertEquals(List.of(warning), warnings);
		warnings.clear();
	}

	/** Sets the row that the panel sends under the given name. */
	static void set(ConfigPanel panel, String name, String value) {
		// An unknown name gives index −1, and get throws, so a misspelt row fails the test.
		Object widget = panel.entered_data_d.get(panel.commands_d.indexOf(name));
		if (widget instanceof FloatTextField) ((FloatTextField) widget).setText(value);
		else ((JComboBox) widget).setSelectedItem(value);
	}

	@Test
	void energyPanelConfiguresDisplay() throws Exception {
		PanelEnergy panel = new PanelEnergy();
		// One widget per row.
		assertEquals(10, panel.entered_data_d.size());
		set(panel, "escale_d", "Linear");
		set(panel, "maximum_energy_d", "80");
		set(panel, "e_vertical_tick_d", "20");
		// the untouched rows keep their defaults, 0.9375 and 0.025 among them
		assertTrue(onEdt(panel::apply));
		assertEquals(List.of(), warnings);

		SpeechDisplay canv = new SpeechDisplay();
		canv.setConfigData(panel.cfg_data_d);
		assertEquals("Linear", canv.escale_d);
		assertEquals(80f, canv.maximum_energy_d);
		assertEquals(20f, canv.e_vertical_tick_d);
		assertEquals(0.9375f, canv.getPreemphCoef());
		assertEquals(0.025f, canv.getEnergyWindowDuration());
		assertEquals("Hamming", canv.window_type_d);
	}

	@Test
	void spectrogramPanelConfiguresDisplay() throws Exception {
		PanelSpectrogram panel = new PanelSpectrogram();
		set(panel, "minimum_spectrogram_d", "100");
		set(panel, "maximum_spectrogram_d", "3000");
		set(panel, "s_vertical_tick_d", "500");
		set(panel, "color_map_d", "TI");
		set(panel, "brightness_d", "80");
		assertTrue(onEdt(panel::apply));
		assertEquals(List.of(), warnings);

		SpeechDisplay canv = new SpeechDisplay();
		canv.setConfigData(panel.cfg_data_d);
		assertEquals(100f, canv.minimum_spectrogram_d);
		assertEquals(3000f, canv.maximum_spectrogram_d);
		assertEquals(500f, canv.s_vertical_tick_d);
		assertEquals(SpeechDisplay.TI, canv.colormap_type);
		assertEquals(0.8f, canv.brightness_d, 1e-6f);
		// the untouched contrast of 50 % is the display's own default
		assertEquals(0.5f, canv.contrast_d, 1e-6f);
		assertEquals(0.06f, canv.getSpecWindowDuration());

		// the first colour map offered is the display's default
		assertEquals("MATLAB", new PanelSpectrogram().entered_data_d.stream()
				.filter(w -> w instanceof JComboBox && ((JComboBox) w).getItemCount() == 3)
				.map(w -> ((JComboBox) w).getSelectedItem()).findFirst().get());
	}

	@Test
	void energyCheckRangeRules() throws Exception {
		PanelEnergy panel = new PanelEnergy();
		// with a minimum of 0 only MinimumValue may be 0
		assertTrue(onEdt(() -> panel.checkRange(0, 0, 10, "MinimumValue")));
		assertFalse(onEdt(() -> panel.checkRange(0, 0, 10, "Preemphasis")));
		assertTrue(onEdt(() -> panel.checkRange(10, 0, 10, "Preemphasis")));
		assertFalse(onEdt(() -> panel.checkRange(11, 0, 10, "MinimumValue")));
		// other minimums are inclusive
		assertTrue(onEdt(() -> panel.checkRange(1, 1, 10, "SuperTickMarks")));
		assertFalse(onEdt(() -> panel.checkRange(0.5, 1, 10, "SuperTickMarks")));
		// One warning each from the three refusals.
		assertEquals(3, warnings.size());
		// The value appears as a double, so 0 reads "0.0".
		assertTrue(warnings.get(0).startsWith("Preemphasis : Please enter a value greater than 0.0"));
	}

	@Test
	void energyApplyRefusesMaximumBelowMinimumAndTickOrder() throws Exception {
		PanelEnergy panel = new PanelEnergy();
		set(panel, "maximum_energy_d", "50");
		set(panel, "minimum_energy_d", "60");
		assertRefused(panel, "MaximumEnergy: The maximum energy cannot be less than the minimum energy.");

		set(panel, "minimum_energy_d", "0");
		set(panel, "e_major_tick_d", "2");
		assertRefused(panel, "SuperTickMark: The super tick cannot be less than the major tick.");
	}

	@Test
	void spectrogramApplyRefusesFrequencyOrderTickOrderAndNegatives() throws Exception {
		PanelSpectrogram panel = new PanelSpectrogram();
		set(panel, "minimum_spectrogram_d", "3000");
		set(panel, "maximum_spectrogram_d", "1000");
		assertRefused(panel, "The maximum frequency can not be less than the minimum frequency.");

		set(panel, "minimum_spectrogram_d", "0");
		set(panel, "s_minor_tick_d", "0.5");
		assertRefused(panel, "The super or major tick can not be less than the minor tick.");

		set(panel, "s_minor_tick_d", "0.1");
		set(panel, "s_vertical_tick_d", "-10");
		assertRefused(panel, "Some spectrogram values can not be less than zero.");
	}
}
