/*
 * Builds the Spectrogram configuration panel as two titled grids stacked vertically. The first
 * grid holds the first SIGNAL_SIZE rows (signal processing), and the second holds the remaining
 * rows (display). The constructor fills the inherited parallel lists with one entry per row, then
 * two loops place a label and a widget for each row, each into its own grid. Non-numeric rows add
 * the string "NULL" to inputed_data_d and text_field_d, so those lists keep one entry per row.
 * apply() calls update(), reads the named values from cfg_data_d, and checks only ordering and
 * non-negativity, showing a dialog for each failed check.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.BorderUIResource;

 /**
  * PanelSpectrogram creates the Panel containing the widgets
  * for configuring at the same time two different sub-panels, the 
  * signal process configuration and the display configuration.
  * 
  * @see ConfigPanel
  */
public class PanelSpectrogram extends ConfigPanel{
    /*number of signal process parameters; the remaining ones are display parameters*/
    public final static int SIGNAL_SIZE= 7;
    
    //enumeration
    protected Vector<Object> fft_type_values_d;
    /**
     * Each choice vector is placed by reference into values_d, and its items are copied one by one
     * into that row's combo box.
     */
    protected Vector<Object> win_type_values_d;
    protected Vector<Object> color_map_values_d;
       
    /**
     * Constructor for PanelSpectrogram
     */
    public PanelSpectrogram() {
        // Each choice vector starts with capacity 100 and grows by 50.
        fft_type_values_d = new Vector<Object>(100, 50);
        win_type_values_d = new Vector<Object>(100, 50);
        color_map_values_d = new Vector<Object>(100, 50);

        association_d = "Spectrogram";
        
        // signal_panel holds the signal rows (indices 0 to SIGNAL_SIZE-1), display_panel holds the
        // display rows, and spectro stacks the two vertically.
        JPanel signal_panel = new JPanel();
        JPanel display_panel = new JPanel();
        JPanel spectro = new JPanel();
        
        /*signal process panel configuration*/
        GridBagLayout spectrosig_layout = new GridBagLayout();
        // The two grids use separate GridBagLayouts, so row numbers in each grid start from 0
        // independently.
        signal_panel.setLayout(spectrosig_layout);

        /*display configuration*/
        GridBagLayout spectrodis_layout = new GridBagLayout();
        display_panel.setLayout(spectrodis_layout);

        TitledBorder spectro_sig = new BorderUIResource.TitledBorderUIResource("Spectrogram Signal Process Configuration");
        spectro_sig.setTitleColor(Color.black);
        signal_panel.setBorder(spectro_sig);

        TitledBorder spectro_dis = new BorderUIResource.TitledBorderUIResource("Spectrogram Display Configuration");
        spectro_dis.setTitleColor(Color.black);
        display_panel.setBorder(spectro_dis);
        
        // Choices appear in the order added. A JComboBox filled through addItem starts with its
        // first item selected, so RAD_2 is the initial FFT type.
        fft_type_values_d.add("RAD_2");
        fft_type_values_d.add("RAD_4");

        win_type_values_d.add("Hamming");

        // Holds the three color map choices for the "Color Map" row of the display grid.
        color_map_values_d.add("MATLAB");
        color_map_values_d.add("TI");
        color_map_values_d.add("GRAYSCALE");
        
        /*Labels*/
        labels_d.add("Preemphasis");
        // The first seven labels (indices 0 to 6) are signal rows, which matches SIGNAL_SIZE, and
        // the next seven (7 to 13) are display rows. A new signal row needs SIGNAL_SIZE raised as
        // well, or it ends up in the display grid.
        labels_d.add("Window duration (seconds)");
        labels_d.add("Window Type");
        labels_d.add("FFT num points");
        labels_d.add("FFT type");
        labels_d.add("Minimum Frequency (Hz)");
        labels_d.add("Maximum Frequency (Hz)");

        /*Labels*/
        labels_d.add("Super tick marks (seconds)");
        labels_d.add("Major tick marks (seconds)");
        labels_d.add("Minor tick marks (seconds)");
        labels_d.add("Vertical tick marks (Hz)");
        labels_d.add("Color Map");
        labels_d.add("Brightness");
        labels_d.add("Contrast");

        /*Types*/
        types_d.add("double");
        // The enum rows are at indices 2, 4 and 11, mixed in with numeric rows. This is why both
        // loops add an extra text_field_d entry for non-numeric rows.
        types_d.add("double");
        types_d.add("enum");
        types_d.add("double");
        types_d.add("enum");
        types_d.add("double");
        types_d.add("double");

        /*Types*/
        types_d.add("double");
        types_d.add("double");
        types_d.add("double");
        types_d.add("double");
        types_d.add("enum");
        types_d.add("double");
        types_d.add("double");

        /*Values*/
        values_d.add("0.9375");
        // Enum rows hold their choice vector instead of a string. Numeric rows must hold strings
        // that Float.parseFloat accepts, or the constructor throws.
        values_d.add("0.06");
        values_d.add(win_type_values_d);
        values_d.add("512");
        values_d.add(fft_type_values_d);               
        values_d.add("0");
        values_d.add("4000");

        /*Values*/
        values_d.add("1");
        values_d.add("0.25");
        values_d.add("0.1");
        values_d.add("10");
        values_d.add(color_map_values_d);
        values_d.add("50");
        values_d.add("50");

        /* Min values */
        min_values_d.add("0");//min_preemph_coeff
        // Enum rows, marked "nothing", get "0" for both bounds so the positions stay aligned.
        // apply() in this class does not read the bound lists.
        min_values_d.add("0");//min_window_duration
        min_values_d.add("0");//nothing
        min_values_d.add("0");//min_fft_number
        min_values_d.add("0");//nothing
        min_values_d.add("0");//min_frequency_d
        min_values_d.add("0");//max_frequency_d

        /* Min values */
        min_values_d.add("0");//min_super_tick
        min_values_d.add("0");//min_major_tick
        min_values_d.add("0");//min_minor_tick
        min_values_d.add("0");//min_vertical_tick
        min_values_d.add("0");//nothing
        min_values_d.add("0");//min_brightness
        min_values_d.add("0");//min_contrast

        /*Max values*/
        max_values_d.add("1.0");//max_preemph_coeff
        max_values_d.add("1");//max_window_duration
        max_values_d.add("0");//nothing
        max_values_d.add("1024");//max_fft_points_number
        max_values_d.add("0");//nothing
        // Both frequency rows share the same range of 0 to 4000.
        max_values_d.add("4000");//min_frequency_d
        max_values_d.add("4000");//max_frequency_d

        /*Max values*/
        max_values_d.add("10");//max_super_tick
        max_values_d.add("2.5");//max_major_tick
        max_values_d.add("1");//max_minor_tick
        max_values_d.add("1000");//max_vertical_tick
        max_values_d.add("0");//nothing
        max_values_d.add("100");//max_brightness
        max_values_d.add("100");//max_contrast

        /*Commands*/
        commands_d.add("preemph_coef_d");
        // These command names are the keys that apply() matches in cfg_data_d.getName(). The
        // frequency rows use the names minimum_spectrogram_d and maximum_spectrogram_d.
        commands_d.add("window_duration_d");
        commands_d.add("window_type_d");
        commands_d.add("fft_num_d");
        commands_d.add("fft_type_d");
        commands_d.add("minimum_spectrogram_d");
        commands_d.add("maximum_spectrogram_d");

        /*Commands*/
        commands_d.add("s_super_tick_d");
        commands_d.add("s_major_tick_d");
        commands_d.add("s_minor_tick_d");
        commands_d.add("s_vertical_tick_d");
        commands_d.add("color_map_d");
        commands_d.add("brightness_d");
        commands_d.add("contrast_d");

        /*Makes the window for the available signal processing parameters*/
        for (int i = 0; i < SIGNAL_SIZE; i++) {
            // Each signal row goes into signal_panel at grid row i, with the label in column 0 and
            // the widget in column 10.
            String text_label = (String) labels_d.get(i);
            JLabel aLabel = new JLabel(text_label);
            aLabel.setForeground(Color.black);
            constrain(signal_panel, aLabel, spectrosig_layout, 0, i, 1, 1, 1, 0, GridBagConstraints.WEST);

            if (((String) types_d.get(i)).equals("double")) {
                // text_field_d.get(i) right after the add only works because every earlier row,
                // enum rows included, has already added exactly one entry to text_field_d.
                FloatTextField aText_field = new FloatTextField(Float.parseFloat((String) values_d.get(i)), 7);
                inputed_data_d.add((String) values_d.get(i));
                text_field_d.add(aText_field);
                constrain(signal_panel, (FloatTextField)text_field_d.get(i), spectrosig_layout, 10, i, 1, 1, 1, 0, GridBagConstraints.EAST);
                entered_data_d.add(aText_field);
                block_type_d.add("double");

            } else if (((String) types_d.get(i)).equals("integer")) {
                // No row is typed "integer", so this branch is not reached with the current lists.
                FloatTextField aText_field = new FloatTextField((int) Float.parseFloat((String) values_d.get(i)), 7);
                inputed_data_d.add((String) values_d.get(i));
                text_field_d.add(aText_field);
                constrain(signal_panel, (FloatTextField)text_field_d.get(i), spectrosig_layout, 10, i, 1, 1, 1, 0, GridBagConstraints.EAST);
                entered_data_d.add(aText_field);
                block_type_d.add("double");

            } else if (((String) types_d.get(i)).equals("enum")) {
                // The enum row's choices are copied into a new combo box, which is added to
                // entered_data_d, so entered_data_d still gets one widget per row.
                JComboBox aCombo = new JComboBox();
                aCombo.setForeground(Color.black);
                Vector cv = (Vector) (values_d.get(i));
                int j;
                for (j = 0; j < cv.size(); j++) {
                    aCombo.addItem(cv.get(j));
                }
                constrain(signal_panel, aCombo, spectrosig_layout, 10, i, 1, 1, 1, 0, GridBagConstraints.EAST);
                entered_data_d.add(aCombo);
                block_type_d.add("enum");
            }
            if (!((String) types_d.get(i)).equals("double")
                    && !((String) types_d.get(i)).equals("integer")) {
                // Adding "NULL" keeps one entry per row in inputed_data_d and text_field_d.
                // Without it, row 3 (FFT num points) would add its field at index 2, and
                // text_field_d.get(3) would then run past the end of the list.
                String nu = "NULL";
                inputed_data_d.add(nu);
                text_field_d.add(nu);
            }
        }

        /*Makes the window for the available display parameters*/
        for (int i = SIGNAL_SIZE; i < labels_d.size(); i++) {
            // Display rows keep using the same index i into every list, from SIGNAL_SIZE to the
            // end. The extra entries added in the first loop keep text_field_d aligned here too.
            String text_label = (String) labels_d.get(i);
            JLabel aLabel = new JLabel(text_label);
            aLabel.setForeground(Color.black);
            // Display rows restart at grid row 0 within display_panel by subtracting SIGNAL_SIZE.
            constrain(display_panel, aLabel, spectrodis_layout, 0, i - SIGNAL_SIZE, 1, 1, 1, 0, GridBagConstraints.WEST);
            if (((String) types_d.get(i)).equals("double")) {
                FloatTextField aText_field = new FloatTextField(Float.parseFloat((String) values_d.get(i)), 7);
                inputed_data_d.add((String) values_d.get(i));
                text_field_d.add(aText_field);
                constrain(display_panel, (FloatTextField)text_field_d.get(i), spectrodis_layout, 10, i - SIGNAL_SIZE, 1, 1, 1, 0, GridBagConstraints.EAST);
                entered_data_d.add(aText_field);
                block_type_d.add("double");
            } else if (((String) types_d.get(i)).equals("integer")) {
                FloatTextField aText_field = new FloatTextField((int) Float.parseFloat((String) values_d.get(i)), 7);
                inputed_data_d.add((String) values_d.get(i));
                text_field_d.add(aText_field);
                constrain(display_panel, (FloatTextField)text_field_d.get(i), spectrodis_layout, 10, i - SIGNAL_SIZE, 1, 1, 1, 0, GridBagConstraints.EAST);
                entered_data_d.add(aText_field);
                block_type_d.add("integer");

            } else if (((String) types_d.get(i)).equals("enum")) {
                JComboBox aCombo = new JComboBox();
                aCombo.setForeground(Color.black);
                Vector cv = (Vector) (values_d.get(i));
                int j;
                for (j = 0; j < cv.size(); j++) {
                    aCombo.addItem(cv.get(j));
                }
                constrain(display_panel, aCombo, spectrodis_layout, 10, i - SIGNAL_SIZE, 1, 1, 1, 0, GridBagConstraints.EAST);
                entered_data_d.add(aCombo);
                block_type_d.add("enum");

            }
            if (!((String) types_d.get(i)).equals("double")
                    && !((String) types_d.get(i)).equals("integer")) {
                String nu = "NULL";
                inputed_data_d.add(nu);
                text_field_d.add(nu);
            }
        }

        // spectro stacks the signal grid, an empty JPanel used as a spacer, and the display grid
        // from top to bottom along the Y axis.
        spectro.setLayout(new BoxLayout(spectro, BoxLayout.Y_AXIS));
        JPanel vspace = new JPanel();
        spectro.add(signal_panel);
        spectro.add(vspace);
        spectro.add(display_panel);
        add(spectro);
    }

    /**
     * @return   true if all the input are valids, false otherwise
     */
    public boolean apply() {
        this.update();
        boolean ok_data = true;
        // A value that is not found in cfg_data_d stays 0. The checks below only reject negative
        // values and wrong ordering, so a missing value passes them.
        float preemph = 0;
        float window_duration = 0;
        float fft_num = 0;
        float min_frequency = 0;
        float max_frequency = 0;
        float s_super_tick = 0;
        float s_major_tick = 0;
        float s_minor_tick = 0;
        float s_vertical_tick = 0;
        float brightness = 0;
        float contrast = 0;
       
        // Walks cfg_data_d by index, pairing name i with value i, and a later duplicate name
        // overwrites an earlier one. Names not listed here, such as window_type_d, fft_type_d and
        // color_map_d, are passed over. Float.parseFloat throws NumberFormatException on
        // non-numeric text.
        for (int i = 0; i < cfg_data_d.getAssociation().size(); i++) {
            if (((String) cfg_data_d.getName().get(i)).equals("preemph_coef_d")) {
                preemph = Float.parseFloat(cfg_data_d.getValue().get(i));
            } else if (((String) cfg_data_d.getName().get(i)).equals("window_duration_d")) {
                window_duration = Float.parseFloat(cfg_data_d.getValue().get(i));
            } else if (((String) cfg_data_d.getName().get(i)).equals("fft_num_d")) {
                fft_num = Float.parseFloat(cfg_data_d.getValue().get(i));
            } else if (((String) cfg_data_d.getName().get(i)).equals("minimum_spectrogram_d")) {
                min_frequency = Float.parseFloat(cfg_data_d.getValue().get(i));
            } else if (((String) cfg_data_d.getName().get(i)).equals("maximum_spectrogram_d")) {
                max_frequency = Float.parseFloat(cfg_data_d.getValue().get(i));
            } else if (((String) cfg_data_d.getName().get(i)).equals("s_super_tick_d")) {
                s_super_tick = Float.parseFloat(cfg_data_d.getValue().get(i));
            } else if (((String) cfg_data_d.getName().get(i)).equals("s_major_tick_d")) {
                s_major_tick = Float.parseFloat(cfg_data_d.getValue().get(i));
            } else if (((String) cfg_data_d.getName().get(i)).equals("s_minor_tick_d")) {
                s_minor_tick = Float.parseFloat(cfg_data_d.getValue().get(i));
            } else if (((String) cfg_data_d.getName().get(i)).equals("s_vertical_tick_d")) {
                s_vertical_tick = Float.parseFloat(cfg_data_d.getValue().get(i));
            } else if (((String) cfg_data_d.getName().get(i)).equals("brightness_d")) {
                brightness = Float.parseFloat(cfg_data_d.getValue().get(i));
            } else if (((String) cfg_data_d.getName().get(i)).equals("contrast_d")) {
                contrast = Float.parseFloat(cfg_data_d.getValue().get(i));

            } 
        }

        System.out.println("preemph_coef = " + preemph);
        System.out.println("window_duration = " + window_duration);
        System.out.println("fft_num = " + fft_num);
        System.out.println("min_frequency = " + min_frequency);
        System.out.println("max_frequency = " + max_frequency);
        System.out.println("s_super_tick = " + s_super_tick);
        System.out.println("s_major_tick = " + s_major_tick);
        System.out.println("s_minor_tick = " + s_minor_tick);
        System.out.println("s_vertical = " + s_vertical_tick);
        System.out.println("brightness = " + brightness);
        System.out.println("contrast = " + contrast);      
        
        
        //VALIDATION
        
        
        if( max_frequency < min_frequency ){
            // Equal frequencies pass. Example: the defaults 0 and 4000 pass.
            System.out.println("The maximum energy can not be less than the minimum energy");
            JOptionPane.showMessageDialog(this, new String("The maximum frequency can not be less than the minimum frequency."));
            ok_data = false;
        }
        
        // All three tick orderings are combined into one dialog, so the message does not say which
        // pair failed. Example: the defaults super 1, major 0.25 and minor 0.1 pass.
        if( (s_super_tick < s_major_tick) || (s_super_tick < s_minor_tick) || (s_major_tick < s_minor_tick) ){
            JOptionPane.showMessageDialog(this, new String("The super or major tick can not be less than the minor tick."));
            ok_data = false;
        }
        // If any one of these eight values is negative, a single dialog appears. fft_num,
        // brightness and contrast are not in this list.
        if( (s_super_tick < 0) || (s_major_tick < 0) || (s_minor_tick < 0) || (window_duration < 0) || (s_vertical_tick < 0) || (preemph < 0) || (min_frequency < 0) || (max_frequency < 0) ){
            JOptionPane.showMessageDialog(this, new String("Some spectrogram values can not be less than zero."));
            ok_data = false;
        }
        
        return  ok_data ;
    } 
}
