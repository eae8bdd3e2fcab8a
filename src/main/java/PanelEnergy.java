/*
 * Builds the configuration panel for the Energy block and checks its settings. The constructor
 * fills the inherited parallel lists (labels_d, types_d, values_d, min_values_d, max_values_d,
 * commands_d) with one entry per row. It then walks those lists to place a label and an input
 * widget for each row on a grid. apply() calls the inherited update(), reads the named values from
 * cfg_data_d, checks each one against the min_/max_ fields through checkRange, and then runs
 * ordering checks between fields. Each failed check shows its own warning dialog, and apply
 * returns false if any check failed.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.BorderUIResource;

/**
    * PanelEnergy creates the Panel containing the widgets
    *    for configuring the certain parameters of
    *    the Energy block
    * @see ConfigPanel
    */
    public class PanelEnergy extends ConfigPanel {
        /**
         * These bounds are what apply() passes to checkRange, not the strings in min_values_d and
         * max_values_d. Every minimum here is 0, so checkRange makes each lower bound exclusive,
         * except for the minimum value.
         */
        public double min_maximum_value = 0;
	public double max_maximum_value = 10000;
	public double min_minimum_value = 0;
	public double max_minimum_value = 10000;
	public double min_super_tick_marks  = 0;
	public double max_super_tick_marks = 10;
	public double min_major_tick_marks = 0;
	public double max_major_tick_marks = 2.5;
	public double min_minor_tick_marks = 0;
	public double max_minor_tick_marks = 1;
	public double min_vertical_tick_marks = 0;
	public double max_vertical_tick_marks = 100;
	public double min_preemphasis = 0;
	public double max_preemphasis = 1;
	public double min_window_duration = 0;
	public double max_window_duration = 1.0;
        //enumeration
        protected Vector<Object> win_type_values_d;

         /**
            * Constructor for PanelEnergy
            */
        public PanelEnergy() {
	    // Holds the choices for the "Window Type" combo box. Only "Hamming" is added, so that
	    // combo has a single item. The vector starts with capacity 100 and grows by 50.
	    win_type_values_d= new Vector<Object> (100, 50);

            association_d= "Energy";

            JPanel energy= new JPanel();
	    GridBagLayout energy_layout = new GridBagLayout();
            energy.setLayout(energy_layout);

	    // The titled border goes on this panel itself, while the rows are laid out on the inner
	    // energy panel that is added at the end of the constructor.
	    TitledBorder etb = new BorderUIResource.TitledBorderUIResource("Energy Configuration");
	    etb.setTitleColor(Color.black);
	    setBorder(etb);

	    // scale_values_d is inherited and is not created here, so it must already exist when this
	    // constructor runs. Its two entries become the items of the "Scale" combo box.
	    scale_values_d.add("dB");
            scale_values_d.add("Linear");
            win_type_values_d.add("Hamming");

            // Row order matters. Index i in labels_d lines up with index i in types_d, values_d,
            // min_values_d, max_values_d and commands_d, and with grid row i. To add or move a
            // row, edit every list at the same position.
            labels_d.add("Maximum value");
	    labels_d.add("Minimum value");
	    labels_d.add("Super tick marks (seconds)");
	    labels_d.add("Major tick marks (seconds)");
	    labels_d.add("Minor tick marks (seconds)");
	    labels_d.add("Vertical tick marks (dB)");
	    labels_d.add("Preemphasis");
	    labels_d.add("Window duration (seconds)");
	    labels_d.add("Scale");
	    labels_d.add("Window Type");

	    // The two "enum" rows come last, so the eight numeric rows keep indices 0 to 7 in
	    // text_field_d. The loop's text_field_d.get(i) depends on this, because enum rows add
	    // nothing to text_field_d.
	    types_d.add("double");
	    types_d.add("double");
	    types_d.add("double");
	    types_d.add("double");
	    types_d.add("double");
	    types_d.add("double");
	    types_d.add("double");
	    types_d.add("double");
	    types_d.add("enum");
	    types_d.add("enum");
            
	    // Numeric defaults are passed to Float.parseFloat when the fields are built, so each must
	    // be a numeric string. The enum rows hold their choice vectors instead of a string.
	    values_d.add("100.0");
            values_d.add("0");
            values_d.add("1.0");
            values_d.add("0.2");    
            values_d.add("0.1");
            values_d.add("10.0");
            values_d.add("0.9375");
            values_d.add("0.025");
	    values_d.add(scale_values_d);
	    values_d.add(win_type_values_d);

	    min_values_d.add("0");   
            min_values_d.add("0");
            min_values_d.add("0");
            min_values_d.add("0");
            min_values_d.add("0");
            min_values_d.add("0");
            min_values_d.add("0");
            min_values_d.add("0");      
	    min_values_d.add("0");      
	    min_values_d.add("0");    
            
	    max_values_d.add("100000");
            max_values_d.add("100000");
            max_values_d.add("10");
            max_values_d.add("2.5");
            max_values_d.add("1");
	    max_values_d.add("100");
            max_values_d.add("1");
            max_values_d.add("0.10");
	    // The two enum rows get "0" for both bounds so that the bound lists stay the same length
	    // as the other lists.
	    max_values_d.add("0"); 
	    max_values_d.add("0"); 
         

            // These command names are the keys that apply() matches against cfg_data_d.getName().
            // If one is renamed here but not in apply, that value stays 0 during the checks.
            commands_d.add("maximum_energy_d");
            commands_d.add("minimum_energy_d");
            commands_d.add("e_super_tick_d");
            commands_d.add("e_major_tick_d");
            commands_d.add("e_minor_tick_d");
	    commands_d.add("e_vertical_tick_d");
	    commands_d.add("preemph_coef_d");
	    commands_d.add("window_duration_d");
            commands_d.add("escale_d");
	    commands_d.add("window_type_d");
           	
     int i;
     // For each row, a left-aligned label goes in grid column 0 and the right-aligned input widget
     // goes in column 10 of the same grid row i.
     for(i=0;i<labels_d.size();i++){
	String text_label= (String)labels_d.get(i);
	JLabel aLabel= new JLabel(text_label);
	aLabel.setForeground(Color.black);
        constrain(energy, aLabel, energy_layout, 0, i, 1, 1, 1, 0, GridBagConstraints.WEST);

	// A numeric row gets a FloatTextField that starts with the default value and is seven columns
	// wide. The default string is stored in inputed_data_d, and the field is stored in both
	// text_field_d and entered_data_d. entered_data_d gets exactly one widget per row, in row
	// order.
	if (((String)types_d.get(i)).equals("double")){
	   FloatTextField aText_field =  new FloatTextField(Float.parseFloat((String) values_d.get(i)),7);
	   inputed_data_d.add((String)values_d.get(i));
	   text_field_d.add(aText_field);
	   constrain(energy, (FloatTextField)text_field_d.get(i), energy_layout, 10, i, 1, 1, 1, 0, GridBagConstraints.EAST);
	   entered_data_d.add(aText_field);

	   block_type_d.add("double");
	} else if (((String)types_d.get(i)).equals("integer")){
	   FloatTextField aText_field =  new FloatTextField((int)Float.parseFloat((String) values_d.get(i)),7);
	   inputed_data_d.add((String)values_d.get(i));
	   text_field_d.add(aText_field);
	   constrain(energy, (FloatTextField)text_field_d.get(i), energy_layout, 10, i, 1, 1, 1, 0, GridBagConstraints.EAST);
	   entered_data_d.add(aText_field);

	   block_type_d.add("integer");
	}else if (((String)types_d.get(i)).equals("enum")){
	   // An enum row copies each entry of its choice vector into a new combo box. It adds to
	   // entered_data_d and block_type_d, but not to inputed_data_d or text_field_d.
	   JComboBox aCombo= new JComboBox();
	   aCombo.setForeground(Color.black);
	   Vector cv= (Vector)(values_d.get(i));
	   int j;
	   for (j=0; j< cv.size(); j++){
	       aCombo.addItem(cv.get(j));
	   }
	   constrain(energy, aCombo, energy_layout, 10, i,1, 1, 1, 0, GridBagConstraints.EAST);
	   entered_data_d.add(aCombo);

	   block_type_d.add("enum");
	} 

     }
            // The grid panel sits at NORTH of a BorderLayout, so it keeps its preferred height at
            // the top instead of stretching.
            setLayout(new BorderLayout());
            add(energy, BorderLayout.NORTH);
            
        }

        /**
         * Checks one value and returns whether v is acceptable, showing a warning dialog that
         * names s when it fails. When min is 0, the lower bound is inclusive only when s is
         * "MinimumValue"; any other name must be strictly greater than 0. A nonzero min gives an
         * inclusive range. Example: v = 0 with min 0 and max 10000 passes as "MinimumValue" but
         * fails as "MaximumValue". v = 0.025 with max 1.0 passes as "WindowDuration".
         */
        public boolean checkRange(double v, double min, double max, String s){
	    if (min == 0){
	        if (s.equals("MinimumValue")){
		    if( (v < min) || (v > max) ){
		        // The warning is owned by the window that holds this panel.
		        JOptionPane.showMessageDialog(this, 
			       new String(s+ " :" +" Please enter a value between " + min + " and " + max + ".") , "Energy Panel", JOptionPane.WARNING_MESSAGE); 
			return false;
		    }
		}else{
		     if( (v <= min) || (v > max) ){
			JOptionPane.showMessageDialog(this, 
			       new String(s+" :"+ " Please enter a value greater than "+ min+" and less than or equal to "+max+"." ) , "EnergyPanel", JOptionPane.WARNING_MESSAGE); 
			return false;     
		    }
		}
	    }else {
		if( (v < min) || (v > max) ){
		     JOptionPane.showMessageDialog(this, 
			   new String(s+" :"+ " Please enter a value between "+ min+" and "+max+"."), "Energy Panel", JOptionPane.WARNING_MESSAGE); 
			return false;
		}
	    }
	     return true;
	}

        
        /**
         * Returns true only when every range check and every ordering check passes. Later checks
         * still run after an earlier one fails, so one call can show several dialogs.
         */
        public boolean apply() {
	    update();
	
	    boolean ok_data= true;
	    // Each value starts at 0 and stays 0 if its name is not in cfg_data_d. A 0 then fails
	    // checkRange for every name except the minimum value.
	    float preemph= 0;
	    float window_duration= 0;
	    float maximum_energy= 0;
	    float minimum_energy= 0;
	    float  e_super_tick =0;
	    float  e_major_tick= 0;
	    float  e_minor_tick =0;
	    float  e_vertical_tick=0;

	    System.out.println("Config Data"+cfg_data_d.getAssociation()+" "+cfg_data_d.getAssociation().size());          
	    int i;
	    // Walks cfg_data_d by index, taking name i and value i together. If a name appears more
	    // than once, the later value wins. Float.parseFloat throws NumberFormatException on
	    // non-numeric text.
	    for(i=0; i< cfg_data_d.getAssociation().size(); i++){
	        if ( ((String) cfg_data_d.getName().get(i)).equals("preemph_coef_d")){
		preemph= Float.parseFloat(cfg_data_d.getValue().get(i));
		}else if ( ((String) cfg_data_d.getName().get(i)).equals("window_duration_d")){
		    window_duration= Float.parseFloat(cfg_data_d.getValue().get(i));
		}else if ( ((String) cfg_data_d.getName().get(i)).equals("maximum_energy_d")){
		    maximum_energy= Float.parseFloat(cfg_data_d.getValue().get(i));
		}else if ( ((String) cfg_data_d.getName().get(i)).equals("minimum_energy_d")){
		    minimum_energy= Float.parseFloat(cfg_data_d.getValue().get(i));
		}else if ( ((String) cfg_data_d.getName().get(i)).equals("e_super_tick_d")){
		    e_super_tick= Float.parseFloat(cfg_data_d.getValue().get(i));
		}else if ( ((String) cfg_data_d.getName().get(i)).equals("e_major_tick_d")){
		    e_major_tick= Float.parseFloat(cfg_data_d.getValue().get(i));
		}else if ( ((String) cfg_data_d.getName().get(i)).equals("e_minor_tick_d")){
		    e_minor_tick= Float.parseFloat(cfg_data_d.getValue().get(i));
		}else if ( ((String) cfg_data_d.getName().get(i)).equals("e_vertical_tick_d")){
		    e_vertical_tick= Float.parseFloat(cfg_data_d.getValue().get(i));
		}else if ( ((String) cfg_data_d.getName().get(i)).equals("escale_d")){
		    
		}else if ( ((String) cfg_data_d.getName().get(i)).equals("window_type_d")){
		   
		}
	  
	   }

	     System.out.println("preemph_coef = "+preemph);
	     System.out.println("window_duration = "+window_duration);
	     System.out.println("maximum_energy = "+maximum_energy);
	     System.out.println("minimum_energy = "+minimum_energy);
	     System.out.println("e_super_tick = "+e_super_tick);
	     System.out.println("e_major_tick = "+e_major_tick);
	     System.out.println("e_minor_tick = "+e_minor_tick);
	     System.out.println("e_vertical = "+e_vertical_tick);
	     
	     // Each range check is independent and can only clear ok_data. Example: the defaults 100.0
	     // and 0 pass, since 100.0 lies in (0, 10000] and 0 lies in [0, 10000].
	     if (!checkRange( (double)maximum_energy, min_maximum_value, max_maximum_value, "MaximumValue" ))
		ok_data= false;
	     if (!checkRange( (double)minimum_energy, min_minimum_value, max_minimum_value, "MinimumValue" ))
		ok_data= false;
	     if (!checkRange( (double)e_super_tick, min_super_tick_marks, max_super_tick_marks, "SuperTickMarks" ))
		ok_data= false; 
	     if (!checkRange( (double)e_major_tick, min_major_tick_marks, max_major_tick_marks, "MajorTickMarks" ))
		ok_data= false;   
	     if (!checkRange( (double)e_minor_tick, min_minor_tick_marks, max_minor_tick_marks, "MinorTickMarks" ))
		ok_data= false;  
	     if (!checkRange( (double)e_vertical_tick, min_vertical_tick_marks, max_vertical_tick_marks, "VerticalTickMarks" ))
		ok_data= false;
	     if (!checkRange( (double)preemph, min_preemphasis, max_preemphasis, "Preemphasis" ))
		ok_data= false; 
	     if (!checkRange( (double)window_duration, min_window_duration, max_window_duration, "WindowDuration" ))
		ok_data= false;
        

	     /*Now check for specific values*/
	     if( maximum_energy < minimum_energy){
		 // Equal maximum and minimum values pass; only a strictly smaller maximum is rejected.
		 System.out.println("The maximum energy can not be less than the minimum energy");
		 JOptionPane.showMessageDialog(this, 
               new String("MaximumEnergy: The maximum energy cannot be less than the minimum energy."), "Energy Panel", JOptionPane.WARNING_MESSAGE);
                 ok_data= false;
	     }

	     // The ticks must satisfy super >= major >= minor, checked one pair at a time, and equal
	     // values are allowed. Example: the defaults 1.0, 0.2 and 0.1 pass. Breaking two pairs
	     // shows two dialogs.
	     if( e_super_tick < e_major_tick ){
		 JOptionPane.showMessageDialog(this, 
               new String("SuperTickMark: The super tick cannot be less than the major tick."), "Energy Panel", JOptionPane.WARNING_MESSAGE);
                 ok_data= false;
	     }
	     if( e_super_tick < e_minor_tick ){
		 JOptionPane.showMessageDialog(this, 
               new String("SuperTickMark: The super tick cannot be less than the minor tick."), "Energy Panel", JOptionPane.WARNING_MESSAGE);
                 ok_data= false;
	     }
	     if( e_major_tick < e_minor_tick ){
		 JOptionPane.showMessageDialog(this, 
               new String("MajorTickMark: The major tick cannot be less than the minor tick."), "Energy Panel", JOptionPane.WARNING_MESSAGE);
                 ok_data= false;
	     }
             
         return  ok_data;
        }
    }
