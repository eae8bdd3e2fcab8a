import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * ConfigPanel holds what the configuration panels share: the parallel
 * lists that describe their rows, the widgets of those rows and the
 * ConfigData built from them.
 *
 * @see PanelEnergy
 * @see PanelSpectrogram
 */
public abstract class ConfigPanel extends JPanel {

	/** Section of the display the panel configures, e.g. "Energy". */
	protected String association_d;

	protected Vector<Object> scale_values_d = new Vector<Object>();
	protected Vector<Object> labels_d = new Vector<Object>();
	protected Vector<Object> types_d = new Vector<Object>();
	protected Vector<Object> values_d = new Vector<Object>();
	protected Vector<Object> min_values_d = new Vector<Object>();
	protected Vector<Object> max_values_d = new Vector<Object>();
	/**
	 * update() reads commands_d and block_type_d by the same index as entered_data_d, so each
	 * needs one entry per row, in row order.
	 */
	protected Vector<Object> commands_d = new Vector<Object>();
	protected Vector<Object> inputed_data_d = new Vector<Object>();
	protected Vector<Object> text_field_d = new Vector<Object>();
	/** The widget of each row, in row order. */
	protected Vector<Object> entered_data_d = new Vector<Object>();
	protected Vector<Object> block_type_d = new Vector<Object>();

	/** The rows' values as update() last read them. */
	protected ConfigData cfg_data_d = new ConfigData();

	/** Places a component in a GridBagLayout container. */
	public void constrain(Container container, Component component, GridBagLayout layout,
			int grid_x, int grid_y, int grid_width, int grid_height,
			double weight_x, double weight_y, int anchor) {
		// Each call gets fresh constraints; fields not set here keep GridBagConstraints' defaults.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = grid_x;
		c.gridy = grid_y;
		c.gridwidth = grid_width;
		c.gridheight = grid_height;
		c.weightx = weight_x;
		c.weighty = weight_y;
		c.anchor = anchor;
		layout.setConstraints(component, c);
		container.add(component);
	}

	/** Rebuilds cfg_data_d from the widgets, one entry per row. */
	public void update() {
		// A new object each time, so earlier rows are not repeated; whoever still holds the old
		// cfg_data_d keeps the old values.
		cfg_data_d = new ConfigData();
		for (int i = 0; i < entered_data_d.size(); i++) {
			Object widget = entered_data_d.get(i);
			String value;
			// Any widget that is not a FloatTextField is cast to JComboBox, so another widget type
			// throws ClassCastException. With no selection, String.valueOf gives "null".
			if (widget instanceof FloatTextField)
				value = ((FloatTextField) widget).getText();
			else
				value = String.valueOf(((JComboBox) widget).getSelectedItem());
			cfg_data_d.add(association_d, (String) commands_d.get(i), (String) block_type_d.get(i), value);
		}
	}

	/** Checks the rows' values; true when all are valid. */
	public abstract boolean apply();
}
