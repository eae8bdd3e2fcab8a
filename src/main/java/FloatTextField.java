import javax.swing.JTextField;

/**
 * FloatTextField is the text field of a numeric row in a configuration
 * panel. It shows the row's value, and ConfigPanel.update() reads its text.
 */
public class FloatTextField extends JTextField {

	public FloatTextField(float value, int columns) {
		// The text comes from String.valueOf(float), so 80 shows as "80.0".
		super(String.valueOf(value), columns);
	}
}
