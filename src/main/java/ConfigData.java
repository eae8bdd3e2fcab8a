import java.util.Vector;

/**
 * ConfigData carries the values of one configuration panel to
 * SpeechDisplay.setConfigData. Entry i of the four parallel lists
 * describes one row: its section (association), its name, its type
 * and its value as text.
 *
 * @see ConfigPanel
 */
public class ConfigData {

	/**
	 * add() keeps the four lists the same length. The getters return these lists themselves, so a
	 * caller that changes one can break that.
	 */
	protected Vector<String> association_d = new Vector<String>();
	protected Vector<String> name_d = new Vector<String>();
	protected Vector<String> type_d = new Vector<String>();
	protected Vector<String> value_d = new Vector<String>();

	/** Appends one entry to the four lists. */
	public void add(String association, String name, String type, String value) {
		association_d.add(association);
		name_d.add(name);
		type_d.add(type);
		value_d.add(value);
	}

	public Vector<String> getAssociation() {
		return association_d;
	}

	public Vector<String> getName() {
		return name_d;
	}

	public Vector<String> getType() {
		return type_d;
	}

	public Vector<String> getValue() {
		return value_d;
	}
}
