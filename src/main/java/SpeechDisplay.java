import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * SpeechDisplay is a Swing component that provides graphical feedback on speech signals.
 * It generates plots of the signal's energy, its waveform and its spectrogram.
 *
 * The current supported features are:
 *  <p>
 * <UL>
 * <LI>Real Time Plots: the plots are updated dynamically as new data arrives.
 * <LI>Overall Plots: the whole data set is displayed at once.
 *</UL>
 * Energy is plotted as a function of time, either in dB or on a linear scale.
 * The units on the x axis represent time. The data displayed are passed through
 * a pre-emphasis filter prior to processing.
 *
 * @see Fft
 */
public class SpeechDisplay extends JPanel implements Runnable {

	//Canvasize
	public static final int WM_CANVAS_WIDTH = 650; ///< Default canvas width for speech display.
	public static final int WM_CANVAS_HEIGHT = 280; ///< Default canvas height for speech display.
	/**
	 * setConfiguration drops a plot whose fraction is below this.
	 */
	public static final float ALLOWANCE = 0.1f; ///< Smallest display fraction a plot may occupy.
	// Display related parameter
	public static final float WM_DEFAULT_PIXEL_DURATION = 0.010f; ///< Default pixel duration in seconds.  
	public static final float WM_DEFAULT_WINDOW_DURATION = 0.006f; ///< Default window duration in seconds.
	public static final double WM_DEFAULT_HAMMING_COEFF = 0.54; ///< Default Hamming coefficient for computing Hamming window.
	public static final double WM_DEFAULT_RMS = 1.0;  ///< Default RMS value.
    
	public static final double WM_ENERGY_MIN_AMPLITUDE = 0.0; ///< Default minimum energy ampltitude.
	public static final double WM_ENERGY_MAX_AMPLITUDE = 9.03; ///< Default maximum energy amplitude.  
	public static final double WM_ENERGY_MIN_VALUE = 1.0;    ///< Default smallest value considered in the energy stream.
	
	public static final double WM_SPECTROGRAM_MIN_AMPLITUDE = 0.0; ///< Default minimum spectrogram amplitude.
	public static final double WM_SPECTROGRAM_MAX_AMPLITUDE = 9.03; ///< Default maximum spectrogram amplitude.
	public static final double WM_SPECTROGRAM_MIN_VALUE = 1.0;    ///< Default smallest value considered in the spectrogram stream.

	public static final int WM_DEFAULT_BUFFER_SIZE = 32000; ///< Default buffer size.
	public static final int WM_DEFAULT_RES_SCALE = 2; ///< Default resolution scale
	public static final float WM_DEFAULT_PREMP_COEFF = 1.0f; ///< Default pre-emphasis coefficient

	/**
	 * Multiplying a natural log by log10(e) gives a base-10 log: 10 × 0.434 × ln 1000 ≈ 30 dB.
	 */
	public static final double WM_ENERGY_LOG10_E = 0.4342944819; ///< Constant to calculate energy stream in dB.
	public static final double WM_SPECTROGRAM_LOG10_E = 0.4342944819; ///< Constant to calculate spectrogram stream in dB.
	public static final int WM_DEFAULT_FFT_POINTS = 512; ///< Default order of FFT  operations for computing spectrogram stream.

	// Supported data sample sizes.
	public static final int MAXIMUM_AMPLITUDE = 32767; ///< 16-bit data sample maximum amplitude. 
	public static final int MINIMUM_AMPLITUDE = -32768; ///< 16-bit data sample minimum amplitude. 

	public static final int NORMALIZATION_AMPLITUDE = 32767; ///< Default (integer based) amplitude normalization constant.

	// Drawing related defaults.
	public static Font font = new Font("Times New Roman", Font.PLAIN, 11); ///< Default Font.
	public Color GRAPH_COLOR = new Color(205, 221, 246);  ///< Default graph color.
	public Color MF_COLOR = new Color(45, 66, 97);  ///< Default MF color.
	public Color TEXT_COLOR = new Color(205, 221, 246);  ///< Default text color.
	public Color SIGNAL_COLOR = new Color(237, 237, 50);  ///< Default signal color.
	public Color SPEC_SIGNAL_COLOR = new Color(130, 192, 255);  ///< Default spectrogram signal color.
	public Color GRID_COLOR = new Color(205, 221, 246);  ///< Default grid color.


    /**
     * Recomputed by setConfiguration from the spectrogram window and sample rate.
     */
    public int fftLength = 2;  ///< FFT length.
	public float realtime_waveform[]; ///< Real-time (or dynamic) waveform.
	public float overall_waveform[]; ///< Overall waveform.
	
	// Color map related constants.
	public static final int GRAYSCALE = 0; ///< Grayscale color map has type 0.
	public static final int MATLAB = 1; ///< MATLAB color map has type 1.
	public static final int TI = 2; ///< TI color map has type 2.

    /// Flag which is set to 1 when the canvas is resized.
	public int RESIZED = 0; 
	/// Default color map type.
	public int colormap_type = MATLAB;
	/// Preparation for the spectrogram color map in dB.
	public float log_nt = 0.0f;
	/// Determines the contrast of the colormap.
	public float contrast_d = 0.5f;
	/// Determines the brightness of the colormap.
	public float brightness_d = 0.5f;
	/// Maximum spectral magnitude in dB.
	public float max_spectral_magnitude = 60.0f;
	/// Minimum spectral magnitude in dB.
	public float min_spectral_magnitude = 20.0f;
	/// Maximum frequency for spectrogram display.
	public float maximum_frequency;   
	/// Minimum frequency for spectrogram display.
	public float minimum_frequency;
    /// Weighted (CDF-based) maximum spectral magnitude
	public float weighted_max_spectral_magnitude = 0.0f;
    /// Weighted (CDF-based) minimum spectral magnitude
	public float weighted_min_spectral_magnitude = 0.0f;

	/// Number of points processed.
	public int num_points = 0;
	/// Probability Density Function array
	public float[] pdf_array = new float[151];
    /// Cumulative Distribution Function array
	public float[] cdf_array = new float[151];
	
	/// Offset in pixels from actual border of the canvas to the rectangle on which the plot will be drawn.
	protected int boundary = 20;
	/// Offset in pixels from the left border to the _x_ axis of the plots.
	protected int x_offset_d = 60;
	/// Offset in pixels used for displaying the grid information.
	protected int y_offset_d = 5;

    /// Array for mapping the real-time (dynamic) energy stream.
	protected float realtime_energy_d[];
	/// 2D spectrogram color array.
	protected int[][] spectrogram_color_array;
	/// X-axis array for displaying overall energy stream.
	protected int overall_energy_x_d[];
	/// Y-axis array for displaying overall energy stream.
	protected int overall_energy_y_d[];
	/// X axis for maximum overall spectrogram ampltitude.
	protected int overall_spectrogram_x_d[];
	/// Y axis for maximum overall spectrogram ampltitude.
	protected double overall_spectrogram_y_d[][];
	/// Real-time maximum waveform ampltitude.
	protected float realtime_waveform_max[];
	/// Real-time minimum waveform ampltitude.
	protected float realtime_waveform_min[];

	/// Current number of energy-stream points received from the dynamic (real-time) energy plot.
	protected int pts_received_energy_d = 0;
	/// Current number of waveform points received from the dynamic waveform plot.
	protected int pts_received_waveform_d = 0;
	/// Current number of spectrogram points received.
	protected int pts_received_spectrogram_d = 0;
	/// Array for mapping x-axis for ploting waveform in the overall plot.
	protected int pts_waveform_x_d[];
	/// Array for mapping y-axis for ploting waveform in the overall plot.
	protected int pts_waveform_y_d[];
	/// Array for mapping x-axis for ploting waveform (real-time, non-overall) plot.
	protected int realtime_waveform_x_d[];
	/// Array for mapping y- axis for ploting waveform (real-time, non-overall) plot.
	protected float realtime_waveform_y_d[];
	/// Array which mapped number of sample points in the waveform plot.
	protected int number_of_samples_d[];

	/// Counter of updated data.
	protected int number_updated_data_d = 0;
	/// Counter to keep track of current data being displayed.
	protected int current_display_data_d = 0;
	/// Counter of processed data.
	protected int number_processed_d = 0;
	/// Counter for the queue of raw data.
	protected int data_processed_d = 0;
	/// Pixel duration in seconds.
	protected float pixel_duration_d;
	/// Window duration in seconds used when recomputing the plots.
	protected float window_duration_d;
	/// Energy plot window duration in seconds.
	protected float energy_window_duration_d;
	/// Spectrogram window duration in seconds.
	protected float spectrogram_window_duration_d;
	///  Width of the canvas in pixels.
    protected int         width_d = 900;   
    /// Height of the canvas in pixels.
	protected int height_d;
	/// Number of seconds shown in the real-time plots.
	protected double user_seconds_d = 3.0;
	/// Off-screen image the plots are drawn into.
	protected BufferedImage bimg_d;
    /// Graphics of the off-screen image.
	protected Graphics2D big_d;
	/// Number of accumulated samples.
	protected int accum_num_samples_d = 0;
	/// Real-time (true) or overall (false) display mode.
	protected boolean realtime_d = true;

    /// Sample rate in Hz.
	protected float sample_rate_d = 16000;
	/// Rectangle for the filled part of the energy level meter.
	protected Rectangle2D mfRect = new Rectangle2D.Float();
	/// Rectangle for the unfilled part of the energy level meter.
	protected Rectangle2D muRect = new Rectangle2D.Float();

    /// Accumulated samples shown in the real-time plots.
	protected float accum_points_d[];
    /// Size of the accumulation buffer (sample rate times displayed seconds).
	protected int accum_array_size = (int) (sample_rate_d * user_seconds_d);
	/// An array representing the overall plot.
	public float overall_samples_d[];
	/// An array representing the real-time plot.
	public float realtime_samples_d[];
	/// Height of the energy plot in pixels.
	protected int energy_height_d;
	/// Height of the waveform plot in pixels.
 	protected int waveform_height_d;
	/// Height of the spectogram plot in pixels.
	protected int spectrogram_height_d;
	/// Fraction of total canvas height used by the energy plot.
    protected float energy_percentage_d;
	/// Fraction of total canvas height used by the waveform plot.
	protected float waveform_percentage_d;
	/// Fraction of total canvas height used by the spectrogram plot.
	protected float spectrogram_percentage_d;
	/// x coordinate of the energy plot.
	protected int energy_x_d;
	/// y coordinate of the energy plot.
	protected int energy_y_d;
	/// x coordinate of the waveform plot.
	protected int waveform_x_d;
    /// y coordinate of the waveform plot; starts at energy\_height\_d.
	protected int waveform_y_d;
	/// x coordinate of the spectrogram plot.
	protected int spectrogram_x_d;
	/// y coordinate of the spectrogram plot; starts at energy\_height + waveform\_height\_d.
	protected int spectrogram_y_d;
    /// Ascent of the font (used to draw).
	protected int ascent_d;
	/// Descent of the font (used to draw) 
	protected int descent_d;
	/// Maximum amplitude.
	protected float max_ampl_d = 0;
	/// Keeps track of the number of data points 
	protected int energy_plot_max_points_d = 0;
	/// Points to the current data point to be redrawn.
	protected int energy_plot_begin_d = 0;
    /// Keeps track of whether the plots need to be repainted.
	protected boolean refreshed = true;
	/// Flag which when set to {\it true} (default), indicates number of sample points is greater than the number of pixels available for display.
	protected boolean samples_greater_than_pixels = true;
    /// Remaining number of points to be processed.
	protected int left_samples_d = 0;
	/// Maximum energy used for display.
	protected float maximum_energy_d;
	/// Minimum energy used for display.
	protected float minimum_energy_d;
	/// Maximum waveform amplitude used for display.
	protected float maximum_waveform_d;
	/// Minimum waveform amplitude used for display.
	protected float minimum_waveform_d;
	/// Maximum spectrogram frequency used for display.
	protected float maximum_spectrogram_d = 4000; //default 4000Hz
	/// Minimum spectrogram frequency used for display.
	protected float minimum_spectrogram_d = 0;

  // config data
    //Energy tick
	protected float e_super_tick_d;
	protected float e_major_tick_d;
	protected float e_minor_tick_d;
	protected float e_vertical_tick_d;
    //Waveform tick
	protected float w_super_tick_d;
	protected float w_major_tick_d;
	protected float w_minor_tick_d;
	//Spectrogram tick
	protected float s_super_tick_d;
	protected float s_major_tick_d;
	protected float s_minor_tick_d;
	protected float s_vertical_tick_d;
	//config tick
	protected float start_tick_d;
	protected float end_tick_d;
    // config label
	protected String escale_d;
	protected String sscale_d;
	protected String window_type_d;
	protected float gain_d;
    protected float fft_num_d;
	protected BasicStroke bs[] = new BasicStroke[6];

	/**
	 * Stays 0 until the plot first fills. After that it advances once per column and wraps at
	 * width_d − x_offset_d.
	 */
	protected int read_pointer = 0;
	/**
	 * Set to 1 once the columns have wrapped; only setConfiguration clears it.
	 */
	protected int circular_flag_d = 0;

    //pre-emphasis coefficient
	protected float preemph_coef_d;

	/** Instantiates a new speech display object. */
	public SpeechDisplay() {

		setBackground(Color.black);
		// 16000 Hz × 3 s = 48000 slots.
		accum_points_d = new float[accum_array_size];
		for (int i = 0; i < accum_array_size; i++)
			accum_points_d[i] = 0;
		preemph_coef_d = WM_DEFAULT_PREMP_COEFF;
		pixel_duration_d = WM_DEFAULT_PIXEL_DURATION;
		window_duration_d = WM_DEFAULT_WINDOW_DURATION;
		energy_window_duration_d = WM_DEFAULT_WINDOW_DURATION;
		spectrogram_window_duration_d = WM_DEFAULT_WINDOW_DURATION;

		fft_num_d = WM_DEFAULT_FFT_POINTS;
		data_processed_d = 0;
		number_processed_d = 0;
		current_display_data_d = 1;

        // dashed strokes with growing dash length
        float g = 1.1f;
		int i = 0;
		// Six dashed strokes with dash lengths 1.1 to 6.1 px. bs[1] draws the inner grid rows and
		// bs[2] the super-tick lines.
		while ( i < bs.length) {
			float dash[] = {g};
			bs[i] = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
			i++;
			g=g+1;
		}

		e_super_tick_d = 1.0f;
		e_major_tick_d = 0.2f;
		e_minor_tick_d = 0.1f;
		e_vertical_tick_d = 10.0f;

	  // tick for display
		w_super_tick_d = 1.0f;
		w_major_tick_d = 0.2f;
		w_minor_tick_d = 0.1f;

		s_super_tick_d = 1.0f;
		s_major_tick_d = 0.2f;
		s_minor_tick_d = 0.1f;
		s_vertical_tick_d = 10.0f;

  // default display ranges
		maximum_waveform_d = MAXIMUM_AMPLITUDE;
		minimum_waveform_d = MINIMUM_AMPLITUDE;

		maximum_energy_d = 100;
		minimum_energy_d = 0; 
		
		maximum_spectrogram_d = 4000; //default in Hz
		minimum_spectrogram_d = 0; 
		gain_d=1.0f;


        start_tick_d = 0.0f; 
        end_tick_d = 0.0f; 

		escale_d = "dB";
		sscale_d = "Hz";

		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(WM_CANVAS_WIDTH, WM_CANVAS_HEIGHT));
	}


    // Repaints the display if it has been refreshed.
    public void run() {
        // Called once per computed column. Swing merges repaint requests that arrive before the
        // next paint.
        if (refreshed != true) 
          return ;
       	repaint();
     } 


	/** Sets the sample rate (in Hz).
	 * @param sample_rate new sample rate
	 * @return is sample rate set?
	 */
  public boolean setSampleRate(int sample_rate) {
		sample_rate_d = sample_rate; 
		// Reallocates and zeroes the buffer: 8000 Hz × 3 s = 24000 slots.
		accum_array_size = (int) ((double ) sample_rate_d * user_seconds_d);
		accum_points_d = new float[accum_array_size];
		for (int i = 0; i < accum_array_size; i++)
			accum_points_d[i] = 0;
        return true;
    }

	/** Sets display mode (real-time or overall).
	 * @param display_mode display mode
	 * @return <code>true</code> if the operation is successful, and <code>false</code> otherwise.      
	 */
	public boolean setMode(boolean display_mode) {
		realtime_d=display_mode;
		refreshed = true;
		return true;
	}


	/** Sets pre-emphasis filter coefficient. */
	public boolean setPreemphCoef(float preemph_coef) {
		preemph_coef_d = preemph_coef;
		return true;
	}
	
	/** Sets pixel width (e.g., 0.0050). */
	public boolean setPixelDuration(float pixel_duration) {
		pixel_duration_d = pixel_duration;
		return true;
	}
	
	/** Sets energy window duration. */
	public boolean setEnergyWindowDuration(float energy_window_duration) {
		energy_window_duration_d = energy_window_duration;
		return true;
	}
	
	/** Sets spectrogram window duration. */
	public boolean setSpecWindowDuration(float spectrogram_window_duration) {
		spectrogram_window_duration_d = spectrogram_window_duration;
		return true;
	}

	/** Sets maximum amplitude in the energy spectrum for display purposes. */
	public boolean setMaximumEnergy(float maximum_energy) {
		maximum_energy_d = maximum_energy;
		return true;
	}
    
	/** Sets minimum amplitude in the energy spectrum for display purposes. */
	public boolean setMinimumEnergy(float minimum_energy) {
		minimum_energy_d = minimum_energy;
		return true;
	}

    /** Sets the maximum wave amplitude for display purposes. */
	public boolean setMaximumWaveform(float maximum_waveform) {
		maximum_waveform_d = maximum_waveform;
		return true;
	}
    
    /** Sets minimum wave amplitude for display purposes. */
	public boolean setMinimumWaveform(float minimum_waveform) {
		minimum_waveform_d = minimum_waveform;
		return true;
	}
	
    /** Sets maximum frequency in the spectrogram spectrum for display purposes. */
	public boolean setMaximumSpectrogram(float maximum_spectrogram) {
		maximum_spectrogram_d = maximum_spectrogram;
		return true;
	}

	/** Sets max spectral magnitude. (default in dB) */
	public boolean setMaximumMagnitude(float max_spectral_magnitude) {
		this.max_spectral_magnitude = (float) max_spectral_magnitude;
		return true;
	}
	/** Sets min spectral magnitude. (default in dB) */
	public boolean setMinimumMagnitude(float min_spectral_magnitude) {
		this.min_spectral_magnitude = (float) min_spectral_magnitude;
		return true;
	}
	/** Sets brightness value for spectrogram display. */
	public boolean setBrightness(float brightness_percentage) {
		brightness_d = (float) brightness_percentage / 100.0f;
		return true;
	}
	/** Sets contrast value for spectrogram display. */
	public boolean setContrast(float contrast_percentage) {
		contrast_d = (float) contrast_percentage / 100.0f;
		return true;
	}
    /** Sets spectrogram color map based on type. */
	public boolean setColormap(String colormap_name) {
		// Names are matched exactly, case included. Any other string keeps the current map.
		if(colormap_name.equals("TI"))
			colormap_type = TI;
		if(colormap_name.equals("MATLAB"))
			colormap_type = MATLAB;
		if(colormap_name.equals("GRAYSCALE"))
			colormap_type = GRAYSCALE;  
		return true;
	}
	
	
	/** Sets minimum frequency in the spectrogram spectrum for display purposes. */
	public boolean setMinimumSpectrogram(float minimum_spectrogram) {
		minimum_spectrogram_d = minimum_spectrogram;
		return true;
	}
	
	/** Sets energy super tick. */
	public boolean setESuperTick(float e_super_tick) {
		e_super_tick_d = e_super_tick;
		return true;
	}
    
	/** Sets energy major tick. */
	public boolean setEMajorTick(float e_major_tick) {
		e_major_tick_d = e_major_tick;
		return true;
	}
	
	/** Sets energy minor tick. */
	public boolean setEMinorTick(float e_minor_tick) {
		e_minor_tick_d = e_minor_tick;
		return true;
	}
	
	/** Sets energy vertical tick. */
	public boolean setEVerticalTick(float e_vertical_tick) {
		e_vertical_tick_d = e_vertical_tick;
		return true;
	}
	/** Sets energy scale. */
	public boolean setEScale(String escale){
		escale_d = escale;
        return true;
	}
    /** Sets energy window type. */
	public boolean setEWindowType(String window_type){
		window_type_d = window_type;
        return true;
	}
    /** Sets waveform super tick. */
	public boolean setWSuperTick(float w_super_tick) {
		w_super_tick_d = w_super_tick;
		return true;
	}
    
	/** Sets waveform major tick. */
	public boolean setWMajorTick(float w_major_tick) {
		w_major_tick_d = w_major_tick;
		return true;
	}
	
	/** Sets waveform minor tick. */
	public boolean setWMinorTick(float w_minor_tick) {
		w_minor_tick_d = w_minor_tick;
		return true;
	}

    /** Sets spectrogram super tick. */
	public boolean setSSuperTick(float s_super_tick) {
		s_super_tick_d = s_super_tick;
		return true;
	}
    
	/** Sets spectrogram major tick. */
	public boolean setSMajorTick(float s_major_tick) {
		s_major_tick_d = s_major_tick;
		return true;
	}
	
	/** Sets spectrogram minor tick. */
	public boolean setSMinorTick(float s_minor_tick) {
		s_minor_tick_d = s_minor_tick;
		return true;
	}
	
	/** Sets spectrogram vertical tick. */
	public boolean setSVerticalTick(float s_vertical_tick) {
		s_vertical_tick_d = s_vertical_tick;
		return true;
	}
	/** Sets spectrogram scale. */
	public boolean setSScale(String sscale){
		sscale_d = sscale;
        return true;
	}
	/** Sets spectrogram window type. */
	public boolean setSWindowType(String window_type){
		window_type_d = window_type;
        return true;
	}
	/** Sets gain value. */
	public boolean setGain(float gain){
		gain_d = gain;
		return true;
	}
	/** Sets starting tick mark. */
	public boolean setStartTime(float start){

		// Start times above 0.1 s are moved back by 0.1 s, e.g. 1.5 becomes 1.4. Smaller values
		// are kept as given.
		if ( start <=0.1f){
            start_tick_d = start;
		}
		else 
            start_tick_d = start - 0.1f;
		
		return true;
	}
	/** Sets final (ending) tick mark. */
	public boolean setEndTime(float end){
		end_tick_d = end;
		return true;
	}
	/** Sets spectrogram FFT order size (e.g., 512). */
	public boolean setFftOrder(int fft_order) {
		fft_num_d = fft_order;
		return true;
	}

	/** Displays the content of the specified configuration data structure/object.
	 *  @param data configuration data
	 *  @return <code>true</code> 
	 */
	public boolean printData(ConfigData data) {
		for(int i =0; i< data.getAssociation().size();i++){
			System.out.println("ith item="+i);
			System.out.println(data.getAssociation().get(i));
			System.out.println(data.getName().get(i));
			System.out.println(data.getType().get(i));
			System.out.println(data.getValue().get(i));
		}
        return true;
	}

	/** Configures the speech display canvas based on the specified configuration data structure/object.
	 *  @param data configuration data
	 *  @return <code>true</code> 
	 */
	public boolean setConfigData(ConfigData data) {
       	System.out.println("data association for config data=" + data.getAssociation().get(0));
       	System.out.println(data.getAssociation().get(0).equals("Energy"));
        // Only the first entry's association picks the section. That section's setter then handles
        // every entry in the lists.
        if(data.getAssociation().get(0).equals("Energy"))
		   setEnergyConfig(data);
       	if(data.getAssociation().get(0).equals("Waveform"))
		   setWaveformConfig(data);
		if(data.getAssociation().get(0).equals("Display"))
		   setDisplayConfig(data);
		if(data.getAssociation().get(0).equals("Spectrogram"))
		   setSpectrogramConfig(data);
		return true;
	}

	/** Configures the energy portion of the speech display canvas based on the specified configuration data structure/object.
	 *  @param data configuration data
	 *  @return <code>true</code> 
	 */
	public boolean setEnergyConfig(ConfigData data){
		for(int i =0; i < data.getAssociation().size(); i++){
			System.out.println("data getName ="+data.getName().get(i));
			System.out.println(data.getName().get(i).equals("preemph_coef_d"));
			
			// Unknown names are skipped. A value Float.parseFloat cannot read throws
			// NumberFormatException and leaves later entries unapplied.
			if(data.getName().get(i).equals("preemph_coef_d"))
				 setPreemphCoef( Float.parseFloat( data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("window_duration_d"))
				 setEnergyWindowDuration( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("maximum_energy_d"))
				 setMaximumEnergy( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("minimum_energy_d"))
				 setMinimumEnergy( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("e_super_tick_d"))
				 setESuperTick( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("e_major_tick_d"))
				 setEMajorTick( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("e_minor_tick_d"))
				 setEMinorTick( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("e_vertical_tick_d"))
				 setEVerticalTick( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("escale_d"))
				 setEScale( data.getValue().get(i) );
			else if(data.getName().get(i).equals("window_type_d"))
				 setEWindowType(  data.getValue().get(i)  );
		}
        return true;
	}

	/** Configures the waveform portion of the speech display canvas based on the specified configuration data structure/object.
	 *  @param data configuration data
	 *  @return <code>true</code> 
	 */
	public boolean setWaveformConfig(ConfigData data){
		for(int i =0; i < data.getAssociation().size();i++){
			if(data.getName().get(i).equals("maximum_waveform_d"))
				 setMaximumWaveform( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("minimum_waveform_d"))
				 setMinimumWaveform( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("w_super_tick_d"))
				 setWSuperTick( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("w_major_tick_d"))
				 setWMajorTick( Float.parseFloat(  data.getValue().get(i) ) );
			else  if(data.getName().get(i).equals("w_minor_tick_d"))
				  setWMinorTick( Float.parseFloat(  data.getValue().get(i) ) );
			else  if(data.getName().get(i).equals("gain_d"))
				  setGain( Float.parseFloat(  data.getValue().get(i) ) );
		}

        return true;
	}

	/** Configures the spectrogram portion of the speech display canvas based on the specified configuration data structure/object.
	 *  @param data configuration data
	 *  @return <code>true</code> 
	 */
	public boolean setSpectrogramConfig(ConfigData data){
		for(int i =0; i < data.getAssociation().size();i++){
			System.out.println("data getName ="+data.getName().get(i));
			System.out.println( data.getName().get(i).equals("preemph_coef_d") );
			
			if(data.getName().get(i).equals("preemph_coef_d"))
				 setPreemphCoef( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("window_duration_d"))
				 setSpecWindowDuration( Float.parseFloat(  data.getValue().get(i) ) );
						else if(data.getName().get(i).equals("maximum_spectral_magnitude_d"))
				 setMaximumMagnitude( Float.parseFloat(  data.getValue().get(i) ) );
						else if(data.getName().get(i).equals("minimum_spectral_magnitude_d"))
				 setMinimumMagnitude( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("maximum_spectrogram_d"))
				 setMaximumSpectrogram( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("minimum_spectrogram_d"))
				 setMinimumSpectrogram( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("s_super_tick_d"))
				 setSSuperTick( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("s_major_tick_d"))
				 setSMajorTick( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("s_minor_tick_d"))
				 setSMinorTick( Float.parseFloat(  data.getValue().get(i) ) );
			else if(data.getName().get(i).equals("s_vertical_tick_d"))
				 setSVerticalTick( Float.parseFloat(  data.getValue().get(i) ) );
				else if(data.getName().get(i).equals("sscale_d"))
				 setSScale( data.getValue().get(i) );
			else if(data.getName().get(i).equals("window_type_d"))
				 setSWindowType(  data.getValue().get(i)  );
				else if(data.getName().get(i).equals("color_map_d"))
				 setColormap(  data.getValue().get(i)  );
				else if(data.getName().get(i).equals("brightness_d"))
				 setBrightness( Float.parseFloat(  data.getValue().get(i) ) );
				else if(data.getName().get(i).equals("contrast_d"))
				 setContrast( Float.parseFloat(  data.getValue().get(i) ) );
		}
	return true;
    }

	
	/** Configures the display based on the specified configuration data structure/object.
	 *  @param data configuration data
	 *  @return <code>true</code> 
	 */
	public boolean setDisplayConfig(ConfigData data){
		float i = 0.0f;
		float j = 0.0f;
		float k = 0.0f;
		for(int ii =0; ii < data.getAssociation().size(); ii++){
			if(data.getName().get(ii).equals("energy_percentage_d"))
			  i = Float.parseFloat(  data.getValue().get(ii) )/100.0f;
			if(data.getName().get(ii).equals("waveform_percentage_d"))
			  j = Float.parseFloat( data.getValue().get(ii) )/100.0f;
			if(data.getName().get(ii).equals("spectrogram_percentage_d"))
			  k = Float.parseFloat(  data.getValue().get(ii) )/100.0f;
			if(data.getName().get(ii).equals("seconds_displayed_d")){
			  user_seconds_d = (double	) Float.parseFloat( data.getValue().get(ii) );
			  // Only the size changes here. The buffer itself is resized by the next setSampleRate
			  // or reset.
			  accum_array_size = (int) ((double) sample_rate_d * user_seconds_d);
			}
		}
		setConfiguration(i,j,k);
		return true;
	}


	/** Appends (floating point speech) data to the speech display.
	 *  @param data appended data
	 *  @return <code>true</code> 
	 */
	public boolean setData(final float data[]) {
		if (data == null) return true;
		
		// Filters the caller's array in place, so an array passed twice is filtered twice. The
		// scaled copies below are taken after filtering.
		pre_filter(data, preemph_coef_d, data.length);
		if(realtime_d != true){
			overall_samples_d = new float[data.length];
			for (int j = 0; j < data.length; j++){
				// Overall mode keeps only this block, replacing any earlier one. It is scaled by
				// 8191.75, a quarter of 32767, so 1.0 becomes 8191.75.
				overall_samples_d[j] = (float) (8191.75 * (double) data[j]);
			}
			accum_num_samples_d = data.length;
		}
		else{
			realtime_samples_d = new float[data.length];
			for (int j = 0; j < data.length; j++){
				realtime_samples_d[j] = (float) (8191.75 * (double) data[j]);
			}
			// shift the accumulated samples to make room for the new data
			try {
				// Moves the held samples data.length places toward the end. It copies from the
				// back so nothing is overwritten before it is read. When the block is as long as
				// the buffer, k starts negative and nothing moves.
				int k = accum_points_d.length - data.length - 1;
				int m = accum_points_d.length - 1;
				while ((k < m) && (k >= 0) && (m < accum_points_d.length) ) accum_points_d[m--] = accum_points_d[k--];
			} catch (Exception ei) {
				System.out.println(ei);
				ei.printStackTrace();
			}

			try {
				// Each new block is placed at the start of the buffer in its own order, with older
				// blocks pushed behind it. Values are scaled by gain_d × 32767. A block longer
				// than the buffer keeps only its last accum_points_d.length samples.
				int k = data.length - 1;
				if (k >= accum_points_d.length)
					k = accum_points_d.length - 1;
				for (int j = data.length - 1; j >= 0 && k >= 0; j--, k--)
					accum_points_d[k] = (float) gain_d* NORMALIZATION_AMPLITUDE * data[j];

			} catch (Exception ei) {
				System.out.println(ei);
				ei.printStackTrace();
			}
			// Counts what the buffer holds, capped at accum_array_size.
			accum_num_samples_d += data.length;
			if (accum_num_samples_d > accum_array_size)
				accum_num_samples_d = accum_array_size;
		}

        // Handle overall or real-time processing
		if(realtime_d == true){
			// In real time, a pending resize recomputes every column from the accumulated buffer.
			// Otherwise only the new block is analysed and appended to the circular columns.
			if(RESIZED == 1) refresh();
			else realTimeCalPlot(realtime_samples_d);
		} else{
			overallCalPlot(overall_samples_d);
		}
		current_display_data_d++;
		refreshed = true;
        return true;
	} 

	/** Configures speech display and adds data.
	 *  @param data appended data
	 *  @param i fraction of display occupied by the energy plot
	 *  @param j fraction of display occupied by the waveform plot
	 *  @param k fraction of display occupied by the spectrogram plot
	 *  @return <code>true</code> 
	 */
	public boolean setDisplay(final float data[], float i, float j, float k) {
		// A null block skips the configuration step as well.
		if (data == null) return true;
        setConfiguration(i,j,k);
        setData(data);
		return true;
	}


	/** Configures speech display based on fractions declared for energy, waveform and spectrogram plots, respectively.
	 *  @param i fraction of display occupied by the energy plot
	 *  @param j fraction of display occupied by the waveform plot
	 *  @param k fraction of display occupied by the spectrogram plot
	 *  @return <code>true</code> 
	 */
	public boolean setConfiguration(float i, float j, float k) {
		energy_percentage_d = i;
		waveform_percentage_d = j;
		spectrogram_percentage_d = k;
		Dimension d = getSize(); 
		System.out.println("$WIDTH"+ d.width + "$HEIGHT" + d.height);
		if (( d.width != width_d) || (d.height != height_d)) {
			width_d = d.width;
			height_d = d.height;
            // create the off-screen image and its graphics
			bimg_d = (BufferedImage) createImage(width_d, height_d);
            big_d = bimg_d.createGraphics();
		
			big_d.setFont(this.font);
			FontMetrics       fm = big_d.getFontMetrics(this.font);
			
			ascent_d  = fm.getAscent();
			descent_d = fm.getDescent();
		}
		// Reallocating these arrays discards everything plotted so far. Counters, read_pointer and
		// circular mode restart below to match.
		realtime_energy_d = new float[width_d];

		 fftLength = 2;
		 // Smallest power of two, starting at 2, not below the spectrogram window in samples.
		 // 0.006 s × 16000 Hz = 96 samples gives 128.
		 while (fftLength < spectrogram_window_duration_d * sample_rate_d)
			     fftLength *= 2;
		// One row of color indices per canvas column, one entry per FFT point. Only the first
		// fftLength / 2 entries are filled.
		spectrogram_color_array = new int[width_d][fftLength];
		realtime_waveform_max = new float[width_d];
		realtime_waveform_min = new float[width_d];
        // prevent any section to be made vanishingly small
		if(i < ALLOWANCE) i = 0.0f;
		if(j < ALLOWANCE) j= 0.0f;
		if (k < ALLOWANCE) k= 0.0f;
		float total = i + j + k;

		// Each height is its share of the sum, truncated. 280 px with 0.33 each gives 93 px per
		// plot and leaves 1 px unused.
		energy_height_d = (int) (height_d * i /total);
		waveform_height_d = (int) (height_d * j /total);
		spectrogram_height_d = (int) (height_d * k /total);
		
		energy_x_d = 0;
		energy_y_d = 0;
		waveform_x_d = 0;
		waveform_y_d = energy_height_d;
		spectrogram_x_d = 0;
		spectrogram_y_d = energy_height_d + waveform_height_d;
		
        read_pointer = 0;

		maximum_frequency = maximum_spectrogram_d;
		minimum_frequency = minimum_spectrogram_d;
        circular_flag_d = 0;
		overall_energy_x_d = new int[width_d];
		overall_energy_y_d = new int[width_d];
		pts_waveform_x_d = new int[2*width_d];
		pts_waveform_y_d = new int[2*width_d];
		overall_waveform = new float[2*width_d];

	    weighted_max_spectral_magnitude = 0.0f;
		weighted_min_spectral_magnitude = 0.0f;

		// The dB histogram restarts here, so overallCalPlot only sees counts gathered after the
		// last configuration.
		num_points = 0;
		 pdf_array = new float[151];
		cdf_array = new float[151];
		return true;
    }

    // Returns the sample rate.
	public float getSampleRate() {
		return sample_rate_d;
	}
    // Returns the current value of the pre-emphasis coefficient.
	public float getPreemphCoef() {
		return preemph_coef_d;
	}
    // Returns the pixel duration.
	public float getPixelDuration() {
		return pixel_duration_d;
	}
    // Returns the energy window duration.
    	public float getEnergyWindowDuration() {
		return energy_window_duration_d;
    	}
    // Returns the spectrogram window duration.
        public float getSpecWindowDuration() {
		return spectrogram_window_duration_d;
    	}
    // Returns the preferred size as minimum size.
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	// Returns the preferred size as maximum size.
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
	// Returns the default canvas size.
	public Dimension getPreferredSize() {
		return new Dimension(WM_CANVAS_WIDTH, WM_CANVAS_HEIGHT);
	}


	/** Resets speech display (erases all the data). */
	 public boolean reset() {
	
		pts_received_energy_d = 0;
		pts_received_waveform_d = 0;
		pts_received_spectrogram_d = 0;
		
		accum_num_samples_d = 0;
		overall_samples_d = new float[0];
		realtime_samples_d = new float[0];
		// Sized from accum_array_size, so a changed seconds_displayed_d takes effect here.
		accum_points_d = new float[accum_array_size];
		for (int i = 0; i < accum_array_size; i++)
			accum_points_d[i] = 0;

		return true;
	}
    /**
     * Auxiliary method for drawing titles on the canvas.
     */
    public boolean drawTitle(Graphics2D g2d, Color color, String title, float xPosition, float yPosition) {
        g2d.setColor(color);
        g2d.drawString(title, xPosition, yPosition);
        return true;
    }

    /** Draws the grid and the time ticks of an overall plot. */
    public boolean drawOverallGridRows(Graphics2D g2d, Color color, int numGridRows, int numGridColumns, int yIncrement, int xStart,
                                       int yStart, boolean hasHorizontalDivider, boolean hasVerticalDivider,
                                       float superTicks, float majorTicks, float minorTicks, float verticalTicks) {
        g2d.setColor(color);
        int i = 0;
        int topHorizontal = 0;
        if (hasVerticalDivider == false) {
            // Time ticks and labels sit on the bottom row, or on the middle row when
            // hasVerticalDivider is set.
            topHorizontal = yStart + (numGridRows - 1) * yIncrement;
        } else {
            topHorizontal = yStart + (numGridRows / 2) * yIncrement;
        }
        // Only the energy plot passes verticalTicks above 1. The line count, (maximum − minimum
        // energy) / verticalTicks, is used as a divisor, so the range must be at least one tick.
        if (verticalTicks > 1) {
            int ticks = (int) ((maximum_energy_d - minimum_energy_d) / verticalTicks);
            int deltay = (yStart + (numGridRows - 1) * yIncrement) / ticks;
            for (i = 0; i < ticks; i++) {
                int ppy = topHorizontal - i * deltay;
                g2d.setColor(color);
                if (i == 0)
                {
                    g2d.setStroke(new BasicStroke());
                    g2d.drawLine(xStart, ppy, xStart + 20 * numGridColumns, ppy);
                } else if (i == (ticks - 1)) {
                    g2d.setStroke(new BasicStroke());
                    g2d.drawLine(xStart, yStart, xStart + 20 * numGridColumns, yStart);
                } else if (i > 0) {
                    g2d.setStroke(bs[1]);
                    g2d.drawLine(xStart, ppy, xStart + 20 * numGridColumns, ppy);
                }
            }
        } else {
            for (i = 0; i < numGridRows; i++) {
                int ppy = yStart + i * yIncrement;
                // The middle row is drawn white when hasHorizontalDivider is set.
                if (hasHorizontalDivider == true && i == (int)(numGridRows / 2)) g2d.setColor(Color.white);
                else g2d.setColor(color);
                if (i == 0 || i == (numGridRows - 1)) {
                    g2d.setStroke(new BasicStroke());
                    g2d.drawLine(xStart, ppy, xStart + 20 * numGridColumns, ppy);
                } else {
                    g2d.setStroke(bs[1]);
                    g2d.drawLine(xStart, ppy, xStart + 20 * numGridColumns, ppy);
                }
            }
        }

        // Timing Section
        accum_num_samples_d = overall_samples_d.length;
        float time = accum_num_samples_d / sample_rate_d;
        // Pixels per second for the whole block: 3 s across 840 px gives 280. Each tick spacing
        // times this must be at least 1 px, since it is used as a modulus.
        int deltax = (int) ((width_d - xStart) / time); // pixels per second
        int t = 0;
        int u = 0;
        int v = 0;

        for (int j = 0; j < width_d; j++) {
            // start and end bars
            if (j == (int) start_tick_d * deltax) {
                g2d.setColor(Color.white);
                int startx_d = (int) (xStart + start_tick_d * deltax);
                g2d.setStroke(new BasicStroke(2.0f));
                g2d.drawLine(startx_d, yStart, startx_d, yStart + (numGridRows - 1) * yIncrement);
            }
            if (j == (int) end_tick_d * deltax) {
                g2d.setColor(Color.white);
                int endx_d = (int) (xStart + end_tick_d * deltax);
                g2d.setStroke(new BasicStroke(2.0f));
                g2d.drawLine(endx_d, yStart, endx_d, yStart + (numGridRows - 1) * yIncrement);

            }
            // super ticks
            if (j % (int) (superTicks * deltax) == 0) {
                g2d.setStroke(new BasicStroke(3.0f));
                g2d.setColor(Color.white);
                float seconds = t * superTicks;
                DecimalFormat df = new DecimalFormat("0.0");
                int ppx = (int) (xStart + t * superTicks * deltax);
                g2d.drawString(df.format(seconds) + "s", ppx, topHorizontal + 10);

                g2d.setColor(color);
                g2d.drawLine(ppx, topHorizontal - 5, ppx, topHorizontal);
                g2d.setStroke(bs[2]);
                g2d.drawLine(ppx, yStart, ppx, yStart + (numGridRows - 1) * yIncrement);
                t++;
            }
            //major
            if (j % (int) (majorTicks * deltax) == 0) {
                g2d.setStroke(new BasicStroke(2.0f));
                g2d.setColor(color);
                int ppx = (int) (xStart + u * deltax * majorTicks);
                g2d.drawLine(ppx, topHorizontal - 3, ppx, topHorizontal);
                u++;
            }
            //minor
            if (j % (int) (minorTicks * deltax) == 0) {
                g2d.setStroke(new BasicStroke(1.0f));
                g2d.setColor(color);
                int ppx = (int) (xStart + v * deltax * minorTicks);
                g2d.drawLine(ppx, topHorizontal - 3, ppx, topHorizontal);
                v++;
            }
        }
        return true;
    }

    /** Draws the grid and the time ticks of a real-time plot. */
    public boolean drawRealTimeGridRows(Graphics2D g2d, Color color, int numGridRows, int numGridColumns, int yIncrement, int xStart,
                                        int yStart, boolean hasHorizontalDivider, boolean hasVerticalDivider,
                                        float superTicks, float majorTicks, float minorTicks, float verticalTicks) {
        g2d.setColor(color);
        int i = 0;
        int topHorizontal = 0;
        if (hasVerticalDivider == false) {
            topHorizontal = yStart + (numGridRows - 1) * yIncrement;
        } else {
            topHorizontal = yStart + (numGridRows / 2) * yIncrement;
        }

        if (verticalTicks > 1) {
            int ticks = (int) ((maximum_energy_d - minimum_energy_d) / verticalTicks);
            int deltay = (yStart + (numGridRows - 1) * yIncrement) / ticks;
            for (i = 0; i < ticks; i++) {
                int ppy = topHorizontal - i * deltay;
                g2d.setColor(color);
                if (i == 0)
                {
                    g2d.setStroke(new BasicStroke());
                    g2d.drawLine(xStart, ppy, xStart + 20 * numGridColumns, ppy);
                } else if (i == (ticks - 1)) {
                    g2d.setStroke(new BasicStroke());
                    g2d.drawLine(xStart, yStart, xStart + 20 * numGridColumns, yStart);
                } else if (i > 0) {
                    g2d.setStroke(bs[1]);
                    g2d.drawLine(xStart, ppy, xStart + 20 * numGridColumns, ppy);
                }
            }

        } else {
            for (i = 0; i < numGridRows; i++) {
                int ppy = yStart + i * yIncrement;
                if (hasHorizontalDivider == true && i == (int)(numGridRows / 2)) g2d.setColor(Color.white);
                else g2d.setColor(color);
                // Real-time grids also draw the middle row solid.
                if (i == 0 || i == (numGridRows - 1) || i == (numGridRows / 2)) {
                    g2d.setStroke(new BasicStroke());
                    g2d.drawLine(xStart, ppy, xStart + 20 * numGridColumns, ppy);
                } else {
                    g2d.setStroke(bs[1]);
                    g2d.drawLine(xStart, ppy, xStart + 20 * numGridColumns, ppy);
                }
            }
        }
        // Timing Section
        int deltax =  (int) ((width_d - xStart) / user_seconds_d); // pixels per second
        int t = 0;
        int u = 0;
        int v = 0;
        for (int j = 0; j < width_d; j++) {
            // super ticks
            if (j % (int) (superTicks * deltax) == 0) {
                g2d.setStroke(new BasicStroke(3.0f));
                g2d.setColor(Color.white);
                float seconds = t * superTicks;
                DecimalFormat df = new DecimalFormat("0.0");
                int ppx = (int) (xStart + t * superTicks * deltax);
                g2d.drawString(df.format(seconds) + "s", ppx, topHorizontal + 10);

                g2d.setColor(color);
                g2d.drawLine(ppx, topHorizontal - 5, ppx, topHorizontal);
                g2d.setStroke(bs[2]);
                g2d.drawLine(ppx, yStart, ppx, yStart + (numGridRows - 1) * yIncrement);
                t++;
            }
            //major
            if (j % (int) (majorTicks * deltax) == 0) {
                g2d.setStroke(new BasicStroke(2.0f));
                g2d.setColor(color);
                int ppx = (int) (xStart + u * deltax * majorTicks);
                g2d.drawLine(ppx, topHorizontal - 3, ppx, topHorizontal);
                u++;
            }
            //minor
            if (j % (int) (minorTicks * deltax) == 0) {
                g2d.setStroke(new BasicStroke(1.0f));
                g2d.setColor(color);
                int ppx = (int) (xStart + v * deltax * minorTicks);
                g2d.drawLine(ppx, topHorizontal - 3, ppx, topHorizontal);
                v++;
            }

        }
        return true;
    }

    /** Applies pre-emphasis and a Hamming window to the samples and returns their FFT. */
	public  float[] Spectrogram(float whole[]){
		 int N = whole.length;
         Fft dft  = new Fft();
		 for (int i = N - 1; i > 0; i--)
				whole[i] -= (float)  this.preemph_coef_d * whole[i - 1];
		  for (int i = 0; i < N;i++) { 
                double omega = (2.0 * Math.PI * (float)i / (float)(N - 1));
                double window_value = WM_DEFAULT_HAMMING_COEFF - ((1.0f - WM_DEFAULT_HAMMING_COEFF) * Math.cos(omega));
                whole[i] *= (float) window_value;
		  }
		// This variant initializes the transform from fft_num_d / 2 rather than fftLength, and it
		// filters and windows the caller's array in place.
		dft.rad2_init_c( (int) fft_num_d / 2);
		return dft.rad2_real_cc(whole);
	
	}

    /** Prints configuration data. */

    public boolean printConfigData(){

        System.out.println("=============energy===============");
        System.out.println("preemph_coef_d = " + preemph_coef_d);
        System.out.println("energy_window_duration_d = " + energy_window_duration_d);
        System.out.println("maximum_energy_d = " + maximum_energy_d);
        System.out.println("minimum_energy_d = " + minimum_energy_d);
		System.out.println("e_super_tick_d = " + e_super_tick_d);
		System.out.println("e_major_tick_d = " + e_major_tick_d);
		System.out.println("e_minor_tick_d = " + e_minor_tick_d);
		System.out.println("escale_d = " + escale_d);
		System.out.println("window_type_d = " + window_type_d);
		System.out.println("===========waveform=================");

		System.out.println("maximum_waveform_d = " + maximum_waveform_d);
		System.out.println("minimum_waveform_d = " + minimum_waveform_d);
		System.out.println("w_super_tick_d = " + w_super_tick_d);
		System.out.println("w_major_tick_d = " + w_major_tick_d);
		System.out.println("w_minor_tick_d = " + w_minor_tick_d);
		System.out.println("gain_d = " + gain_d);

		System.out.println("=============spectrogram===============");
        System.out.println("preemph_coef_d = " + preemph_coef_d);
        System.out.println("spectrogram_window_duration_d = " + spectrogram_window_duration_d);
        System.out.println("maximum_energy_d = " + maximum_energy_d);
        System.out.println("minimum_energy_d = " + minimum_energy_d);
		
		System.out.println("s_super_tick_d = " + s_super_tick_d);
		System.out.println("s_major_tick_d = " + s_major_tick_d);
		System.out.println("s_minor_tick_d = " + s_minor_tick_d);

		System.out.println("sscale_d = " + sscale_d);
		System.out.println("window_type_d = " + window_type_d);
		
        System.out.println("===========display=================");
        System.out.println("energy_height_d = " + energy_height_d);
        System.out.println("waveform_height_d = " + waveform_height_d);
        System.out.println("spectrogram_height_d = " + spectrogram_height_d);
        return true;
	}

    public boolean redrawOverallPlot(){
        return false; 
    }

    /** Draws the energy, waveform and spectrogram plots into the off-screen image and copies it to the screen. */
    public void paint(Graphics g) { 
        // Nothing is drawn until setConfiguration has built the off-screen image.
        if (big_d == null) return;
        
		// All fractions zero make the total 0 and the heights NaN, which cast to 0. Each plot then
		// gets a third, e.g. 93 px of 280.
		if ((energy_height_d == 0) && (waveform_height_d == 0) &&
            (spectrogram_height_d == 0)) {
			energy_height_d =  (height_d / 3);
			waveform_height_d = (height_d / 3) ;
			spectrogram_height_d = (height_d / 3) ;
        }
		
        // clear the off-screen image with the black background color
        big_d.setBackground(Color.black);
        big_d.clearRect(0, 0, width_d, height_d);
		big_d.setFont(font);

		//////// Energy Section
		if(energy_height_d > 0){
			drawTitle(big_d, TEXT_COLOR, "Energy Monitor", x_offset_d + 4, ascent_d + 0.5f);
	
			float deltaY = (float)(ascent_d + descent_d);      
            float minorDeltaY = (energy_height_d - boundary - deltaY) / 10.0f;
			
			// A vertical tick below a twentieth of the maximum is replaced by a tenth and stored.
			// For example, max 100 with tick 4 becomes 10. With a minimum of 0 this keeps the grid
			// to at most 20 lines.
			if (e_vertical_tick_d < ((maximum_energy_d)/20.0f)) e_vertical_tick_d = (maximum_energy_d) /10.0f;

			if (realtime_d == true ) {
				big_d.setColor(GRAPH_COLOR);
				// The plot is 10 equal bands. An energy height of 93, a boundary of 20 and a 14 px
				// text line leave 59 px, so 5 px per band and a 50 px plot.
				int band_height = (int) ((energy_height_d - boundary-deltaY) / 10.0);
				int grid_columns = (int) ((width_d - boundary)/ 20.0);
				
				drawRealTimeGridRows(big_d, GRID_COLOR, 11, grid_columns, (int) minorDeltaY, x_offset_d, (int) deltaY, true, false, e_super_tick_d, e_major_tick_d, e_minor_tick_d, e_vertical_tick_d);
				//draw the baseline
				big_d.setColor(GRAPH_COLOR);
				big_d.drawLine(x_offset_d, (int)(deltaY),
							   x_offset_d, (int)(deltaY + 10.0f * minorDeltaY));
				
				float current_energy;
                // Stores the next energy as its distance below the top. Once energy_plot_begin_d
                // reaches energy_plot_max_points_d − 1 the value is the full maximum, so all meter
                // cells are dark.
                if(energy_plot_begin_d  < (energy_plot_max_points_d -1)){
                    current_energy = maximum_energy_d - realtime_energy_d[energy_plot_begin_d++];
                } else current_energy = maximum_energy_d;
                
                // In Linear scale the top grows to the largest stored energy and is kept in the
                // field, so the scale never shrinks on later paints.
                if (escale_d.equals("Linear")){
                    for(int k = 0; k < realtime_energy_d.length; k++){
                        if( maximum_energy_d < realtime_energy_d[k]) maximum_energy_d = realtime_energy_d[k];
                    }
                } 
                
				float max_energy = maximum_energy_d;
				if (escale_d.equals("dB")){
					big_d.setColor(TEXT_COLOR);
					big_d.drawString(String.valueOf((int) max_energy), 4.0f, ascent_d + 0.5f);
					String energy = String.valueOf((int) (max_energy - current_energy));
					big_d.drawString(energy, 4, energy_height_d - descent_d);
				} else {
                    big_d.setColor(TEXT_COLOR);
					big_d.drawString(String.valueOf((int) max_energy), 4.0f, ascent_d + 0.5f);
					String energy = String.valueOf((int) (max_energy - current_energy));
					big_d.drawString(energy, 4, energy_height_d - descent_d);
				}
                
				// level meter
				float h = 40.0f;
				big_d.setColor(MF_COLOR);  
				// Dark cells from the top count the headroom. With max 100 and energy 70,
				// current_energy is 30, so 3 of 10 cells are dark and 7 light.
				int dark_cells = (int)(current_energy / max_energy * 10.0f);
				int cell = 0; 
				for (cell = 0; cell < dark_cells; cell++){
					mfRect.setRect(5.0, deltaY + cell*minorDeltaY, h, minorDeltaY - 1.0f);
					big_d.fill(mfRect);
                }

                big_d.setColor(TEXT_COLOR);
				for ( ; cell < 10; cell++){
					 muRect.setRect(5.0, deltaY + cell*minorDeltaY, h, minorDeltaY - 1.0f);
				 	 big_d.fill(muRect);
				}
                
				// drawing the accumulated energy data
				big_d.setColor(GRAPH_COLOR);
				int yStart = (int) deltaY; 
				int plotHeight = band_height * 10;

                big_d.setColor(SIGNAL_COLOR); 

                int old_value = 0;
                if (read_pointer == 0){ // we are just starting
                    old_value = pts_received_energy_d;
                }
                else if (read_pointer > 0){ // we are circular
                    old_value = width_d - x_offset_d - read_pointer + pts_received_energy_d + 1;
                }

				int oldEnergyY = 0;
                int old_pts_received_energy_d = pts_received_energy_d;
                if (circular_flag_d == 1) old_pts_received_energy_d = (width_d - x_offset_d);
				if (old_value > 0){ 
					if (circular_flag_d == 1){
						// Maps energy e to yStart + plotHeight·(max − e)/max. With plotHeight 50
						// and max 100, e = 100 sits at yStart, 25 is 37 px down and 0 is at the
						// bottom.
						oldEnergyY = (int) (yStart + plotHeight * (maximum_energy_d - realtime_energy_d[read_pointer]) / maximum_energy_d);
					}
					if (circular_flag_d == 0){
						oldEnergyY = (int) (yStart + plotHeight * (maximum_energy_d - realtime_energy_d[old_pts_received_energy_d - 1]) / maximum_energy_d);
					}
                }
                  
                // newest point is drawn at the right border, older ones to the left
                int start_at = read_pointer;
                // Column k is drawn at width_d − k. start_at walks backward from read_pointer and
                // wraps to the last filled slot at 0, so the newest value lands at the right edge.
                for (int k = 1; k < old_pts_received_energy_d ;k++){
					if(start_at == 0) start_at = old_pts_received_energy_d;
                    int newEnergyY = (int) (yStart + plotHeight * (maximum_energy_d - realtime_energy_d[start_at - 1]) / maximum_energy_d);
                    if ((newEnergyY) != (oldEnergyY))  
                        big_d.drawLine(width_d - (k-1), newEnergyY, width_d - k, oldEnergyY);
                    else 
                        big_d.fillRect(width_d - k, newEnergyY, 1, 1);
                    oldEnergyY = newEnergyY;
                    start_at--;
                }
			} else {
				// Painting in overall mode zeroes the real-time accumulation buffer, so a later
				// real-time refresh reads zeros from it.
				for (int i = 0; i < accum_points_d.length; i++)
					accum_points_d[i] = 0;
                big_d.setColor(GRAPH_COLOR);
				int band_height = (int) ((energy_height_d - boundary -deltaY) / 10.0);
				int grid_columns = (int) ((width_d - boundary)/ 20.0);
				big_d.setColor(GRAPH_COLOR);
                drawOverallGridRows(big_d, GRID_COLOR, 11, grid_columns, band_height, x_offset_d, (int) deltaY, false, false, e_super_tick_d, e_major_tick_d, e_minor_tick_d, e_vertical_tick_d); 

				big_d.setStroke(new BasicStroke());
				big_d.drawLine(x_offset_d, (int)(deltaY),
							   x_offset_d, (int)(deltaY + 10.0f * minorDeltaY));
				big_d.setColor(TEXT_COLOR);
				if (escale_d.equals("dB")){
                    String minE = "" + minimum_energy_d+ "0 dB";
					big_d.drawString(minE, 5, energy_height_d - 5);
					String maxE = "" + (long) maximum_energy_d + " dB";
					big_d.drawString(maxE, 5, 10);
				} else {
					String minE = "" + minimum_energy_d;
					big_d.drawString(minE, 5, energy_height_d - 5);	
					String maxE = "" + (long) maximum_energy_d;
					big_d.drawString(maxE, 5, 10);
				}
				int yStart = (int) deltaY;
				int plotHeight = band_height * 10;

				if (escale_d.equals("Linear")){  
                     for (int k = 0; k < (width_d - x_offset_d);k++){
                         if( maximum_energy_d < overall_energy_y_d[k]) maximum_energy_d = overall_energy_y_d[k];
					 }
				}
                
				big_d.setColor(SIGNAL_COLOR);
                int old_min_energy_x_ii = x_offset_d;
                System.out.println("$E"+ overall_energy_x_d[0] + " " + overall_energy_x_d[1]);
                int old_min_energy_y_ii = (int) (yStart + plotHeight * (maximum_energy_d - overall_energy_y_d[0]) / maximum_energy_d);
                for (int i = 1; i < (width_d-x_offset_d); i++) {
                   try {
                        int new_min_y = (int) (yStart + plotHeight * (maximum_energy_d - overall_energy_y_d[i]) / maximum_energy_d);
						big_d.drawLine(old_min_energy_x_ii, old_min_energy_y_ii, i + x_offset_d, new_min_y);
						old_min_energy_x_ii = i + x_offset_d;
		           		old_min_energy_y_ii = new_min_y;
			       } catch (Exception e_ry) { }
               }
			}
		}
		//////// Waveform Section
		if (waveform_height_d > 0) {
			drawTitle(big_d, TEXT_COLOR, "Waveform Monitor", x_offset_d + 4.0f,  (float) waveform_y_d + ascent_d + 0.5f);
			
			float deltaY = (float)(ascent_d + descent_d);
			float w_minor_tick = (waveform_height_d - boundary - deltaY) / 10.0f;
			
			if (realtime_d == true ) {
				big_d.setColor(GRAPH_COLOR);
				
				int band_height = (int) ((waveform_height_d - boundary-deltaY) / 10.0);
				int grid_columns = (int) ((width_d - boundary)/ 20.0);
			
				drawRealTimeGridRows(big_d, GRID_COLOR, 11, grid_columns, band_height, x_offset_d, (int) (waveform_y_d + deltaY), false, false, w_super_tick_d, w_major_tick_d, w_minor_tick_d, 0);
				//draw the baseline
				big_d.setColor(GRAPH_COLOR);
				big_d.setStroke(new BasicStroke());
				big_d.drawLine(x_offset_d, (int)(waveform_y_d + deltaY),
							   x_offset_d, (int)(waveform_y_d + deltaY + 10.0f * w_minor_tick));
				big_d.setColor(TEXT_COLOR);
				String minW = "" + minimum_waveform_d;
				big_d.drawString(minW, 5, waveform_y_d + waveform_height_d - 10);
				String maxW = "" + maximum_waveform_d;
				big_d.drawString(maxW, 5, waveform_y_d + boundary);
				
				big_d.setColor(SIGNAL_COLOR); 

				int old_value = 0;
                if (read_pointer == 0){ // we are just starting
                    old_value = 2* pts_received_energy_d;
                }
                else if (read_pointer > 0){ // we are circular
                    old_value = 2* (width_d - x_offset_d - read_pointer + pts_received_energy_d + 1);
                }
				if(samples_greater_than_pixels == true){
				
					int oldWaveY = 0;
					
					int old_pts_received_energy_d = pts_received_energy_d;
					if ((old_value)> 0){ 
						if (circular_flag_d == 1){
							old_pts_received_energy_d = (width_d - x_offset_d);
							// Maps an amplitude onto half the plot height less the boundary,
							// around the center row. With height 93, boundary 20 and maximum
							// 32767, a value of 32767 lands about 26 px below the center.
							oldWaveY = (int) ((double) realtime_waveform_min[read_pointer] / maximum_waveform_d * (waveform_height_d/2.0 - boundary)
												+ (waveform_y_d + waveform_height_d/2));
						}
						if (circular_flag_d == 0){
							oldWaveY = (int) ((double) realtime_waveform_min[old_pts_received_energy_d-1] / maximum_waveform_d * (waveform_height_d/2.0 - boundary)
												+ (waveform_y_d + waveform_height_d/2));
						}
					}
					big_d.setColor(SIGNAL_COLOR); 
					
					// newest column is drawn at the right border, older ones to the left
					int start_at = read_pointer;
					for (int k = 1; k < old_pts_received_energy_d ; k++){
						if(start_at == 0)
							start_at = old_pts_received_energy_d;
						
						int wave_pos = start_at-1;   
						int newWaveY  = (int) ((double) realtime_waveform_min[wave_pos] / maximum_waveform_d * (waveform_height_d/2.0 - boundary)
												+ (waveform_y_d - w_minor_tick + waveform_height_d/2));
						int newMax_waveY = (int) ((double) realtime_waveform_max[wave_pos] / maximum_waveform_d * (waveform_height_d/2.0 - boundary)
												+ (waveform_y_d - w_minor_tick + waveform_height_d/2));
						
						if (newWaveY != newMax_waveY)  
							big_d.drawLine(width_d - k,  newWaveY, width_d - k,  newMax_waveY);
						else {
							System.out.println(" in the fillrect function");
							big_d.fillRect(width_d - k,newWaveY,1,1);
						}
						
						start_at--;
					}
				}
			} else {
				big_d.setColor(GRAPH_COLOR);

				int band_height = (int) ((waveform_height_d - boundary-deltaY) / 10.0);
				int grid_columns = (int) ((width_d - boundary)/ 20.0);
				drawOverallGridRows(big_d, GRID_COLOR, 11, grid_columns, band_height, x_offset_d, (int) (waveform_y_d + deltaY), false, false, w_super_tick_d, w_major_tick_d, w_minor_tick_d, 0);
				big_d.setColor(GRAPH_COLOR);
				big_d.setStroke(new BasicStroke());
				big_d.drawLine(x_offset_d, (int)(waveform_y_d + deltaY),
							   x_offset_d, (int)(waveform_y_d + deltaY + 10.0f * w_minor_tick));
				big_d.setColor(TEXT_COLOR);

				String minW = "" + minimum_waveform_d;
				big_d.drawString(minW, 5, waveform_y_d + waveform_height_d - 10);	
				String maxW = "" + maximum_waveform_d;
				big_d.drawString(maxW, 5, waveform_y_d + boundary);

				big_d.setColor(GRAPH_COLOR);
                int new_min_x_ii = pts_waveform_x_d[0] + x_offset_d;
                int old_min_y_ii = (int) ((double) pts_waveform_y_d[0] / maximum_waveform_d * (waveform_height_d/2.0 - boundary)
                                          + (waveform_y_d - w_minor_tick + waveform_height_d/2));
               
				big_d.setColor(SIGNAL_COLOR);
                // Two slots per column, so 2 × (width_d − x_offset_d) slots cover every plotted
                // column. Consecutive minimum and maximum share an x, so each column draws as a
                // vertical span joined to the next.
                for (int j = 1; j < (pts_waveform_y_d.length-2*x_offset_d); j++) {
                    try {
                    big_d.drawLine(new_min_x_ii, old_min_y_ii, pts_waveform_x_d[j] + x_offset_d,
                                   (int) ((double) pts_waveform_y_d[j] / maximum_waveform_d * (waveform_height_d/2.0 - boundary)
                                          + (waveform_y_d - w_minor_tick + waveform_height_d/2)));
                    new_min_x_ii = pts_waveform_x_d[j] + x_offset_d;
                    old_min_y_ii = (int) ((double) pts_waveform_y_d[j] / maximum_waveform_d * (waveform_height_d/2.0 - boundary)
                                          + (waveform_y_d - w_minor_tick + waveform_height_d/2));
				} catch (Exception e_gr) { }
			}
		}
	}
        
	/////////////////////// Spectrogram Section
	if (spectrogram_height_d > 0) {
        drawTitle(big_d, TEXT_COLOR, "Spectrogram Monitor", x_offset_d, (float) spectrogram_y_d + ascent_d);
		
		float deltaY = (float)(ascent_d + descent_d);
		float plotHeight = spectrogram_height_d - boundary - deltaY;
		float v_minor_tick = plotHeight / 10.0f;

		if (s_vertical_tick_d < ((maximum_spectrogram_d)/20.0f)) s_vertical_tick_d = (maximum_spectrogram_d) /10.0f;

		if (realtime_d == true ) {
			int band_height = (int) ((spectrogram_height_d - boundary - deltaY) / 10.0);
			int grid_columns = (int) ((width_d - boundary)/ 20.0);
			big_d.setColor(TEXT_COLOR);
			if (sscale_d.equals("Hz")){
				String minS = "" + minimum_spectrogram_d + "0 Hz";    
				big_d.drawString(minS, 5, spectrogram_y_d + spectrogram_height_d - 10);	
				String maxS = "" + (long) maximum_spectrogram_d + " Hz";
				big_d.drawString(maxS, 5, spectrogram_y_d + 10); 
			} else {
				String minS = "" + minimum_spectrogram_d;   
				big_d.drawString(minS, 5, spectrogram_y_d + spectrogram_height_d - 10);	
				String maxS = "" + (long) maximum_spectrogram_d;
				big_d.drawString(maxS, 5, spectrogram_y_d + 10);
			}

			big_d.setColor(SPEC_SIGNAL_COLOR);

			int old_pts_received_spectrogram_d = pts_received_spectrogram_d;
			if (circular_flag_d == 1){
				old_pts_received_spectrogram_d = (width_d - x_offset_d);
			}

			// newest column is drawn at the right border, older ones to the left
			int start_at = read_pointer;
			for (int k = 1; k < old_pts_received_spectrogram_d ; k++){
				if(start_at == 0)
					start_at = old_pts_received_spectrogram_d ;

			    // Bin width is sample_rate_d / fftLength, e.g. 16000 / 128 = 125 Hz, so 0..4000 Hz
			    // covers bins 0..32. max_freq_interpolant is bins per pixel row: 32 bins over 64
			    // rows gives 0.5.
			    int min_index = (int) (minimum_frequency / (sample_rate_d/(float)(fftLength)) );
			    int max_index = (int) (maximum_frequency / (sample_rate_d/(float)(fftLength))) - min_index;
				float max_freq_interpolant = max_index / (float) (band_height * 10);

				for (int m = 0; m < (band_height * 10); m++){
					// interpolate between neighbouring frequency bins
					double interpolant = max_freq_interpolant * m;
					int floor_interpolant = (int) interpolant;
					double mod_interpolant = interpolant - (float) floor_interpolant;
					int color_value;
                    // With no more rows than bins, each row takes its lower bin. Otherwise rows
                    // interpolate linearly between a bin and the next: at 0.5 bins per row, row 3
                    // lies halfway between bins 1 and 2. The last bin uses its own value.
                    if ( (band_height * 10)  <=  max_index) {
                        color_value = spectrogram_color_array[start_at - 1][floor_interpolant+min_index];
                    }  else if (floor_interpolant != max_index) {  
                        color_value = (int) (spectrogram_color_array[start_at - 1][floor_interpolant+min_index] + mod_interpolant*
                                             (spectrogram_color_array[start_at - 1][floor_interpolant+min_index+1] - spectrogram_color_array[start_at - 1][floor_interpolant+min_index]) );
                    } else color_value = spectrogram_color_array[start_at - 1][floor_interpolant+min_index];

                    // Clamps to the range the column values were built in: 0..115 for TI, 0..63
                    // for MATLAB, 0..255 for GRAYSCALE.
                    if (colormap_type == TI) {
                        if (color_value > 115) {
                            color_value = 115; 
                        } else if (color_value < 0 ){
                            color_value = 0;
                        }
                    }
                    if (colormap_type == MATLAB) {
                        if (color_value > 63) {
                            color_value = 63; 
                        } else if (color_value < 0 ){
                            color_value = 0;
                        }
                    }
                    if (colormap_type == GRAYSCALE) {
                        if (color_value > 255) {
                            color_value = 255; 
                        } else if (color_value < 0 ){
                            color_value = 0;
                        }
                    }
						
					int[] rgb = (new ColorMap(colormap_type)).getColor(color_value);
					
					big_d.setColor(new Color(rgb[0], rgb[1], rgb[2]));
					// Row m = 0 is the bottom of the plot, so low frequencies are drawn at the
					// bottom.
					big_d.fillRect(width_d - k, (int) (spectrogram_y_d - m + band_height * 10 + deltaY), 1,1);
				}
				
				start_at--;
			}

			// The grid is drawn after the spectrogram pixels so its lines stay visible on top. The
			// energy and waveform plots draw the grid first and the signal over it.
			drawRealTimeGridRows(big_d, GRID_COLOR, 11, grid_columns, band_height, x_offset_d, (int) (spectrogram_y_d + deltaY), false, false, s_super_tick_d, s_major_tick_d, s_minor_tick_d, 0);
			big_d.setStroke(new BasicStroke());
			big_d.drawLine(x_offset_d, (int)(spectrogram_y_d + deltaY),
						   x_offset_d, (int)(spectrogram_y_d + deltaY + 10.0f * v_minor_tick));
				
		} else {

			
			int band_height = (int) ((spectrogram_height_d - boundary - deltaY) / 10.0);
			int grid_columns = (int) ((width_d - boundary)/ 20.0);
			big_d.setColor(TEXT_COLOR);
			if (sscale_d.equals("Hz")){
				String minS = "" + minimum_spectrogram_d+ "0 Hz";    
				big_d.drawString(minS, 5, spectrogram_y_d + spectrogram_height_d - 10);	
				String maxS = "" + (long) maximum_spectrogram_d + " Hz";
				big_d.drawString(maxS, 5, spectrogram_y_d + 10); 
			} else {
				String minS = "" + minimum_spectrogram_d;    
				big_d.drawString(minS, 5, spectrogram_y_d + spectrogram_height_d - 10);	
				String maxS = "" + (long) maximum_spectrogram_d;
				big_d.drawString(maxS, 5, spectrogram_y_d + 10);
			}

			big_d.setColor(SPEC_SIGNAL_COLOR);
			for (int i = 0; i < width_d - x_offset_d; i++){
				int min_index = (int) (minimum_frequency / sample_rate_d * fftLength);
				int max_index = (int) (maximum_frequency / sample_rate_d * fftLength);
				System.out.println("$$$$$$ " + min_index + " "+ max_index);
				int index_range = max_index - min_index;
				float max_freq_interpolant = index_range / (float) (band_height * 10);

				for (int m = 0; m < (band_height * 10); m++){
					// interpolate between neighbouring frequency bins
					double interpolant = max_freq_interpolant * m;
					int floor_interpolant = (int) interpolant;
					double mod_interpolant = interpolant - (float) floor_interpolant;
					int color_value;
					// Same row-to-bin interpolation as the real-time branch, indexed by canvas
					// column i instead of the circular position.
					if ( (band_height * 10)  <=  index_range) {
						color_value = spectrogram_color_array[i][floor_interpolant+min_index];
					}  else if (floor_interpolant != index_range) {  
						color_value = (int) (spectrogram_color_array[i][floor_interpolant+min_index] + mod_interpolant*
											 (spectrogram_color_array[i][floor_interpolant+min_index+1] - spectrogram_color_array[i][floor_interpolant+min_index]) );
					} else color_value = spectrogram_color_array[i][floor_interpolant+min_index];
 
					if (colormap_type == TI) {
						if (color_value > 115) { 
							color_value = 115; 
						} else if (color_value < 0 ){
							color_value = 0;
						}
					}

					if (colormap_type == MATLAB) {
						if (color_value > 63) {
							color_value = 63; 
						} else if (color_value < 0 ){
							color_value = 0;
						}
					}

					if (colormap_type == GRAYSCALE) {
						if (color_value > 255) {
							color_value = 255; 
						} else if (color_value < 0 ){
							color_value = 0;
						}
					}
					int[] rgb = (new ColorMap(colormap_type)).getColor(color_value);
					
					big_d.setColor(new Color(rgb[0], rgb[1], rgb[2]));
					big_d.fillRect(i + x_offset_d, (int) (spectrogram_y_d - m + band_height * 10 + deltaY), 1, 1);
				}
			} 
			drawOverallGridRows(big_d, GRID_COLOR, 11, grid_columns, band_height, x_offset_d, (int) (spectrogram_y_d + deltaY), false, false, s_super_tick_d, s_major_tick_d, s_minor_tick_d, 0);
			big_d.setStroke(new BasicStroke());
			big_d.drawLine(x_offset_d, (int)(spectrogram_y_d + deltaY),
						   x_offset_d, (int)(spectrogram_y_d + deltaY + 10.0f * v_minor_tick));
        }
        
    }  
    g.drawImage(bimg_d, 0, 0, this);	   
    System.runFinalization();
    
} //end of paint()


	/** Recomputes the plots from the stored samples (e.g., after resizing). */	
	public boolean refresh() {
		setConfiguration(energy_percentage_d, waveform_percentage_d, spectrogram_percentage_d );
		pts_received_energy_d = 0;
		pts_received_waveform_d = 0;
		pts_received_spectrogram_d = 0;
		
		float start = 0.0f;
        float timeSpan;
        if (realtime_d == true ) {
            timeSpan = (float) user_seconds_d;
            // log_nt is 20·log10(window_duration_d / sample_rate_d), about -128.5 for 0.006 s at
            // 16000 Hz. In the color index formulas below it is subtracted and then added back, so
            // it cancels. The index depends only on the bin's dB value minus the lower magnitude
            // limit.
            log_nt = (float) (20.0 * WM_SPECTROGRAM_LOG10_E * ( (float) Math.log(window_duration_d /sample_rate_d)));
       } else 
			timeSpan = (float) (1.0 / sample_rate_d) * (float) (overall_samples_d.length);
		
		// Pixels per second of the displayed span: (900 − 60) / 3 s = 280.
		float timeRatio = (width_d - x_offset_d) / (timeSpan - start);
		// Window length in samples plus 2 slack slots: 0.006 × 16000 + 2 = 98.
		int samplesPerPixel = (int) (window_duration_d * sample_rate_d) + 2;
		float whole[] = new float[samplesPerPixel];
		
		
		for (int k = 0; k < (width_d - x_offset_d); k++) {
			if (realtime_d == true ) {
				// Stops at the last column the accumulated data covers. 16000 samples at 16 kHz
				// fill 280 columns.
				if (k >= (accum_num_samples_d / sample_rate_d) * timeRatio)		
					break;
			    float time_dur = k / (timeRatio) + start;

				double point = time_dur;
				// The analysis window is centered on the column time and clipped to the displayed
				// span. The loop stops once the window would run past the held samples.
				double lo = point - window_duration_d/2.0d;
				if (lo < start) lo = start;
				double hi = point + window_duration_d /2.0d;
				if (hi > timeSpan) hi = timeSpan;
				int loi = (int) (lo * sample_rate_d);
				int hii = (int) (hi * sample_rate_d);
				
				if ((loi >= accum_num_samples_d) || (hii >= accum_num_samples_d)) 
					break;
				if (loi > accum_num_samples_d) loi = accum_num_samples_d;
				for (int i = 0; i < samplesPerPixel; i++)
					whole[i] = 0;
				int diffm = 0;
				for (int smplNum = loi; smplNum < hii; smplNum++) {
					if (diffm < samplesPerPixel){
						whole[diffm++] = accum_points_d[smplNum];
					}
				}        
			} else {
				if (k >= (accum_num_samples_d / sample_rate_d) * timeRatio)		
					break;
				float time_dur = k / (timeRatio) + start;

				double point = time_dur;
				double lo = point - window_duration_d/2.0d;
				if (lo < start) lo = start;
				double hi = point + window_duration_d /2.0d;
				if (hi > timeSpan) hi = timeSpan;
				int loi = (int) (lo * sample_rate_d);
				int hii = (int) (hi * sample_rate_d);

				if ((loi >= accum_num_samples_d) || (hii >= accum_num_samples_d)) 
					break;
				if (loi > accum_num_samples_d) loi = accum_num_samples_d;
				for (int i = 0; i < samplesPerPixel; i++)
					whole[i] = 0;
				int diff = 0;
				for (int smplNum = loi; smplNum < hii; smplNum++) {
					if (diff < samplesPerPixel) 
						whole[diff++] = overall_samples_d[smplNum];
				}
			}
            float energy = Energy(whole);
			
			float result_array[] = WaveformCalculation(whole);
			
			float result_spectro[] = SpectrogramCalculation(whole);

			if (escale_d.equals("dB")) {
				double energy_db;
				// Energies under 1 show as 0 dB (ln 1 = 0), which also keeps zero out of the log.
				// 10 × log10(e) × ln x equals 10·log10 x, so 1000 becomes 30 dB. The stored value
				// is truncated to an int.
				if (energy < WM_ENERGY_MIN_VALUE) {
					energy_db = 10.0 * Math.log(WM_ENERGY_MIN_VALUE);
				} else {
					energy_db = 10.0 * WM_ENERGY_LOG10_E * Math.log(energy);
				}
				realtime_energy_d[pts_received_energy_d] = (int) energy_db;
			} else if (escale_d.equals("Linear")) {
				realtime_energy_d[pts_received_energy_d] = (int) energy;
			}
			realtime_waveform_min[pts_received_energy_d] = result_array[0];
			realtime_waveform_max[pts_received_energy_d] = result_array[1];

			if (sscale_d.equals("Hz")){
			
				for (int fftIndex = 0; fftIndex < (fftLength/2); fftIndex++) {
					// Counts each bin's 20·log10 magnitude into a 1 dB histogram over 0..150.
					// Values that truncate outside that range are not counted. overallCalPlot
					// later turns these counts into a distribution.
					int bindex = (int) (20.0 * WM_SPECTROGRAM_LOG10_E * Math.log(result_spectro[fftIndex]));
					if(bindex >=0  && bindex <= 150){
						pdf_array[bindex] = pdf_array[bindex] + 1.0f;
						num_points++;
					}
					
					if (colormap_type == TI) {
						// Index = 115 × (dB − min_spectral_magnitude) / (max − min), clamped to
						// 0..115. With limits of 20 and 60 dB, a 40 dB bin maps to 57.
						float value_s_i = 115.0f * (float) (20.0 * WM_SPECTROGRAM_LOG10_E * Math.log(result_spectro[fftIndex]) - log_nt
								- (min_spectral_magnitude - log_nt)) / (max_spectral_magnitude - min_spectral_magnitude);
						if(value_s_i > 115.0f) 
							spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 115;
						else if (value_s_i < 0.0f)   
							spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 0;
						else spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = (int) ( value_s_i );
					}
					
					if (colormap_type == GRAYSCALE){
						float value_s_i = 255.0f * (float) (20.0 * WM_SPECTROGRAM_LOG10_E * Math.log(result_spectro[fftIndex]) - log_nt
								- (min_spectral_magnitude - log_nt)) / (max_spectral_magnitude - min_spectral_magnitude);
						if(value_s_i > 255.0f) spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 255;
						else if (value_s_i < 0.0f)   spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 0;
						else spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = (int) ( value_s_i );
					}
					
					if (colormap_type == MATLAB){
						float value_s_i = 63.0f * (float) (20.0 * WM_SPECTROGRAM_LOG10_E * Math.log(result_spectro[fftIndex]) - log_nt
								- (min_spectral_magnitude - log_nt)) / (max_spectral_magnitude - min_spectral_magnitude);
						if(value_s_i > 63.0f) spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 63;
						else if (value_s_i < 0.0f)   spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 0;
						else spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = (int) ( value_s_i );
					}
				}
			}   
			run();
				
			// wrap around into circular mode once the plot width is filled
			if(pts_received_energy_d >= (width_d - x_offset_d)){
				pts_received_energy_d = 0;
				pts_received_spectrogram_d = 0;
				read_pointer++;
				circular_flag_d = 1;
			}
			if(read_pointer >= 1) {
				pts_received_energy_d++;
                pts_received_spectrogram_d++;
				if (read_pointer == ((width_d - x_offset_d))) read_pointer = 0;
				else read_pointer++;
			}	
			if(read_pointer == 0) {
				pts_received_energy_d++;
				pts_received_spectrogram_d++;

			}
				
	    }
		RESIZED = 0;
		return true;
	}


	/** Displays data in real-time. */	
	public boolean realTimeCalPlot(float real_samples[]) {

	    float start = 0.0f;
		float timeSpan = (float) user_seconds_d;
		
        log_nt = (float) (20.0 * WM_SPECTROGRAM_LOG10_E * ( (float) Math.log(window_duration_d /sample_rate_d)));

		// Brightness shifts both display limits by brightness_d·100 − 50 dB. With the defaults
		// (0.5, 20 and 60 dB) the limits stay at 20 and 60.
		float max_spectral_value_W_i = max_spectral_magnitude + brightness_d * 100.0f - 50.0f;
		float min_spectral_value_W_i = min_spectral_magnitude + brightness_d * 100.0f - 50.0f;
		float spectral_factor_W_i = 0.0f;
		
		if (colormap_type == TI){
			// The slope is range × (contrast_d + 0.5) / (max − min). With contrast 0.5 and a 40 dB
			// span, MATLAB gets 63 / 40 ≈ 1.58 steps per dB, so the full map covers those 40 dB.
			spectral_factor_W_i = (float)  ((115.0*(contrast_d+0.5))/(max_spectral_value_W_i-min_spectral_value_W_i)); 
		}
		if (colormap_type == MATLAB){
			spectral_factor_W_i = (float)  (63.0*(contrast_d+0.5)/(max_spectral_value_W_i-min_spectral_value_W_i)); 
		}
        if (colormap_type == GRAYSCALE){
			spectral_factor_W_i = (float)  (255.0*(contrast_d+0.5)/(max_spectral_value_W_i-min_spectral_value_W_i)); 
		}
		
		float timeRatio = (width_d - x_offset_d) / (timeSpan - start);
		int samplesPerPixel_energy = (int) (energy_window_duration_d * sample_rate_d) + 2;
		float whole[] = new float[samplesPerPixel_energy];
		int pixeldisp = (int) (spectrogram_window_duration_d * sample_rate_d) + 2;
		float pixel_spectral_display[] = new float[pixeldisp];
		
		energy_plot_begin_d = pts_received_energy_d;
		
		for (int k = 0; k < (width_d - x_offset_d); k++) {
			if (k >= (real_samples.length / sample_rate_d) * timeRatio)		
				break;

			// samples covered by this pixel
			double point = k / timeRatio + start;
			// Each column takes the samples between its own time and the next column's. At 280
			// px/s and 16 kHz that is 57 samples, sometimes 58.
			double next_point = (k + 1) / timeRatio + start;
			double lo = point;
			if (lo < start) lo = start;
			double hi = next_point;
			if (hi > timeSpan) hi = timeSpan;
			int loi = (int) (lo * sample_rate_d);
			int hii = (int) (hi * sample_rate_d);
			int pixel_samples = hii - loi;
			float pixel_waveform[] = new float[pixel_samples];
	
            if ((loi >= real_samples.length) || (hii >= real_samples.length)) 
				break;
            if (loi > real_samples.length) loi = real_samples.length;
			for (int i = 0; i < pixel_samples; i++)
				pixel_waveform[i] = 0;
			int diff = 0;
			for (int smplNum = loi; smplNum < hii; smplNum++) { 
				if (diff < pixel_samples){
					// Waveform samples are scaled by 32767 / waveform_height_d before taking
					// extremes.
					pixel_waveform[diff++] = NORMALIZATION_AMPLITUDE * real_samples[smplNum] / waveform_height_d;
				}
			}

			// energy analysis window
			double energy_lo = point - energy_window_duration_d / 2.0;
			if (energy_lo < start) energy_lo = start;
			double energy_hi = point + energy_window_duration_d / 2.0;
			if (energy_hi > timeSpan) energy_hi = timeSpan;
			int energy_loi = (int) (energy_lo * sample_rate_d);
			int energy_hii = (int) (energy_hi * sample_rate_d);
			if ((energy_loi >= real_samples.length) || (energy_hii >= real_samples.length))
				break;
			if (energy_loi > real_samples.length) energy_loi = real_samples.length;
			for (int i = 0; i < samplesPerPixel_energy; i++)
				whole[i] = 0;
			int diffm = 0;
			for (int smplNum = energy_loi; smplNum < energy_hii; smplNum++) { 
				if (diffm < samplesPerPixel_energy){
					whole[diffm++] = real_samples[smplNum];
				}
			}

			// spectrogram analysis window
			double spec_lo = point - spectrogram_window_duration_d / 2.0;
			if (spec_lo < start) spec_lo = start;
			double spec_hi = point + spectrogram_window_duration_d / 2.0;
			if (spec_hi > timeSpan) spec_hi = timeSpan;
			int spec_loi = (int) (spec_lo * sample_rate_d);
			int spec_hii = (int) (spec_hi * sample_rate_d);
			if ((spec_loi >= real_samples.length) || (spec_hii >= real_samples.length))
				break;
			if (spec_loi > real_samples.length) spec_loi = real_samples.length;
			for (int i = 0; i < pixeldisp; i++)
				pixel_spectral_display[i] = 0;
			int diffs = 0;
			for (int smplNum = spec_loi; smplNum < spec_hii; smplNum++) { 
				if (diffs < pixeldisp){
					pixel_spectral_display[diffs++] = real_samples[smplNum];
				}
			}
			
			float energy = Energy(whole);

			float result_array[] = WaveformCalculation(pixel_waveform);
			for (int i = 0; i < result_array.length; i++) {
				System.out.println("wave_array " + i + " " + result_array[i]);
			}

			float result_spectro[] = SpectrogramCalculation(pixel_spectral_display);
		
			if(escale_d.equals("dB")){
				double energy_db = 0.0d;
				if (energy < WM_ENERGY_MIN_VALUE) {
					energy_db = 10.0 * Math.log(WM_ENERGY_MIN_VALUE);
				}   
				else{
					energy_db = 10.0 * WM_ENERGY_LOG10_E * Math.log(energy);
				}
				realtime_energy_d[pts_received_energy_d] = (int) energy_db;
			} else if (escale_d.equals("Linear"))
					realtime_energy_d[pts_received_energy_d] = (int) energy; 
			
			realtime_waveform_min[pts_received_energy_d] = result_array[0];
			realtime_waveform_max[pts_received_energy_d] = result_array[1];

			if (sscale_d.equals("Hz")){
				for (int fftIndex = 0; fftIndex < ((fftLength)/2); fftIndex++) { 

					int bindex = (int) (20.0 * WM_SPECTROGRAM_LOG10_E * Math.log(result_spectro[fftIndex]));
					if(bindex >=0  && bindex <= 150){
						pdf_array[bindex] = pdf_array[bindex] + 1.0f; //bin counter
						num_points++;
					}
				
                    if (colormap_type == TI){
						float value_s_i = (float) (20.0 * WM_SPECTROGRAM_LOG10_E * Math.log(result_spectro[fftIndex]) - log_nt
								- (min_spectral_value_W_i - log_nt)) * spectral_factor_W_i;
						if(value_s_i > 115.0f) spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 115;
                        else if (value_s_i < 0.0f)   spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 0;
                        else spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = (int) ( value_s_i );
					}
                        
                    if (colormap_type == GRAYSCALE){
                        float value_s_i = (float) (20.0 * WM_SPECTROGRAM_LOG10_E * Math.log(result_spectro[fftIndex]) - log_nt
                        		- (min_spectral_value_W_i - log_nt)) * spectral_factor_W_i;
                        if(value_s_i > 255.0f) spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 255;
                        else if (value_s_i < 0.0f)   spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 0;
                        else spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = (int) ( value_s_i );
                    }
                    if (colormap_type == MATLAB){
                        float value_s_i = (float) (20.0 * WM_SPECTROGRAM_LOG10_E * Math.log(result_spectro[fftIndex]) - log_nt
                        		- (min_spectral_value_W_i - log_nt)) * spectral_factor_W_i;
                        if(value_s_i > 63.0f) spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 63;
                        else if (value_s_i < 0.0f)   spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = 0;
                        else spectrogram_color_array[pts_received_spectrogram_d][fftIndex] = (int) ( value_s_i );
                    }
   				}
			}
			run();

			// wrap around into circular mode once the plot width is filled
			if(pts_received_energy_d >= (width_d - x_offset_d) ){
				pts_received_energy_d = 0;
				pts_received_spectrogram_d = 0;
				read_pointer++;
				circular_flag_d = 1;
			}
			if(read_pointer >= 1) {
				pts_received_energy_d++;
                pts_received_spectrogram_d++;
				if (read_pointer == ((width_d - x_offset_d))) read_pointer = 0;
				else read_pointer++;
			}	
			if(read_pointer == 0) {
				pts_received_energy_d++;
				pts_received_spectrogram_d++;
			}
	    }
		// the level meter steps through the columns just computed
		energy_plot_max_points_d = pts_received_energy_d + 1;
		return true;
	}
	
	 
	/** Displays data in batch mode. */	
	public boolean overallCalPlot(float real_samples[]) {

		// normalize the histogram and build the cdf
		float start = 0.0f;
		float accumconst = 0.0f;
		// Expects pdf_array to hold raw counts from real-time passes and num_points their total.
		// Afterwards pdf_array holds fractions and cdf_array their running sum. With num_points 0
		// every entry becomes NaN, neither threshold below matches, and the weighted magnitudes
		// keep their values (0 after setConfiguration).
		for (int bin = 0; bin< 151;bin++){
			pdf_array[bin] = pdf_array[bin]/num_points;
			accumconst = accumconst + pdf_array[bin];
			System.out.println("pdf_array "+ bin+" "+pdf_array[bin]);
			cdf_array[bin] = accumconst;
			System.out.println("cdf_array "+ bin+" "+cdf_array[bin]);
		}

		// weighted_min becomes the last dB bin whose cumulative share is still at most 0.75.
		// weighted_max becomes the first bin reaching 0.95. For example, cdf 0.70 at 41, 0.80 at
		// 42 and 0.96 at 55 give 41 and 55.
		for (int bin = 0; bin< 151;bin++){
			if (cdf_array[bin] <= 0.75){
				System.out.println("the min val "+ bin);
				weighted_min_spectral_magnitude = bin;
			}
			if (cdf_array[bin] >= 0.95){
				System.out.println("the max val "+ bin);
				weighted_max_spectral_magnitude = bin;
				break;
			}
		}
		
		// Brightness moves both limits by brightness_d·100 − 50 dB: 0.5 leaves them and 1.0 raises
		// them by 50. contrast_d scales the slope. With MATLAB, contrast 0.5 and limits 41..55,
		// the slope is 63 / 14 = 4.5 steps per dB. Equal limits give an infinite factor.
		float maxC = weighted_max_spectral_magnitude + brightness_d * 100.0f - 50.0f;
		float minC = weighted_min_spectral_magnitude + brightness_d * 100.0f - 50.0f;
		float spectral_factor_W_i = 0.0f;
        if (colormap_type == TI){
            spectral_factor_W_i = (float)  ((115.0*(contrast_d+0.5))/(maxC-minC)); 
        }
        if (colormap_type == MATLAB){
            spectral_factor_W_i = (float)  (63.0*(contrast_d+0.5)/(maxC-minC)); 
        }
        if (colormap_type == GRAYSCALE){
            spectral_factor_W_i = (float)  (255.0*(contrast_d+0.5)/(maxC-minC)); 
        }

        // The whole block is stretched across the plot width: 24000 samples at 8000 Hz give 3 s.
        float timeSpan = (float) (1.0 / sample_rate_d) * (float) (real_samples.length);
        
        float timeRatio = (width_d - x_offset_d) / (timeSpan - start);
        int samplesPerPixel_energy = (int) (energy_window_duration_d * sample_rate_d) + 2;
        float whole[] = new float[samplesPerPixel_energy];
        int pixeldisp = (int) (spectrogram_window_duration_d * sample_rate_d) + 2;
        float pixel_spectral_display[] = new float[pixeldisp];
		
				
		// Fresh arrays on each call, so a batch plot replaces the previous one instead of
		// appending.
		overall_energy_x_d = new int[width_d];
        overall_energy_y_d = new int[width_d];
		pts_waveform_x_d = new int[2*width_d];
        pts_waveform_y_d = new int[2*width_d];
        overall_waveform = new float[2*width_d];

        for (int k = 0; k < (width_d - x_offset_d); k++) {
            if (k >= (real_samples.length / sample_rate_d) * timeRatio)		
                break;

            // samples covered by this pixel
            double point = k / timeRatio + start;
            double next_point = (k + 1) / timeRatio + start;
            double lo = point;
            if (lo < start) lo = start;
            double hi = next_point;
            if (hi > timeSpan) hi = timeSpan;
			int loi = (int) (lo * sample_rate_d);
            int hii = (int) (hi * sample_rate_d);
            int pixel_samples = hii - loi;
            float pixel_waveform[] = new float[pixel_samples];
			
            if ((loi >= real_samples.length) || (hii >= real_samples.length)) 
                break;
            if (loi > real_samples.length) loi = real_samples.length;
            for (int i = 0; i < pixel_samples; i++)
				pixel_waveform[i] = 0;
            int diff = 0;
            for (int smplNum = loi; smplNum < hii; smplNum++) { 
                if (diff < pixel_samples){
                    pixel_waveform[diff++] = NORMALIZATION_AMPLITUDE * real_samples[smplNum] / waveform_height_d;
                }
            }

            // energy analysis window
            double energy_lo = point - energy_window_duration_d / 2.0;
            if (energy_lo < start) energy_lo = start;
            double energy_hi = point + energy_window_duration_d / 2.0;
            if (energy_hi > timeSpan) energy_hi = timeSpan;
            int energy_loi = (int) (energy_lo * sample_rate_d);
            int energy_hii = (int) (energy_hi * sample_rate_d);
            if ((energy_loi >= real_samples.length) || (energy_hii >= real_samples.length))
                break;
            if (energy_loi > real_samples.length) energy_loi = real_samples.length;
            for (int i = 0; i < samplesPerPixel_energy; i++)
                whole[i] = 0;
            int diffm = 0;
            for (int smplNum = energy_loi; smplNum < energy_hii; smplNum++) { 
                if (diffm < samplesPerPixel_energy)
                    whole[diffm++] = real_samples[smplNum];
            }

            // spectrogram analysis window
            double spec_lo = point - spectrogram_window_duration_d / 2.0;
            if (spec_lo < start) spec_lo = start;
            double spec_hi = point + spectrogram_window_duration_d / 2.0;
            if (spec_hi > timeSpan) spec_hi = timeSpan;
            int spec_loi = (int) (spec_lo * sample_rate_d);
            int spec_hii = (int) (spec_hi * sample_rate_d);
            if ((spec_loi >= real_samples.length) || (spec_hii >= real_samples.length))
                break;
            if (spec_loi > real_samples.length) spec_loi = real_samples.length;
            for (int i = 0; i < pixeldisp; i++)
                pixel_spectral_display[i] = 0;
            int diffs = 0;
            for (int smplNum = spec_loi; smplNum < spec_hii; smplNum++) { 
                if (diffs < pixeldisp)
                    pixel_spectral_display[diffs++] = real_samples[smplNum];
            }

            float[] result_spectro = SpectrogramCalculation(pixel_spectral_display);
            float energy = Energy(whole);
			float result_array[] = WaveformCalculation(pixel_waveform);
			if(escale_d.equals("dB")){
				// x positions already include the left offset, so paint uses them as canvas
				// columns.
				overall_energy_x_d[k] = k + x_offset_d;
				float energy_db;
				if (energy < WM_ENERGY_MIN_VALUE)
					energy_db = (float) (10.0 * Math.log(WM_ENERGY_MIN_VALUE));
				else
					energy_db = (float) (10.0 * WM_ENERGY_LOG10_E * Math.log(energy));
				overall_energy_y_d[k] = (int) energy_db;
			} else if (escale_d.equals("Linear")){
               overall_energy_x_d[k] = k + x_offset_d;
                overall_energy_y_d[k] = (int) energy;
            }
            System.out.println("$EEoverall_energy_x_d " + k + overall_energy_x_d[k] + "overall_energy_y_d"
                    + overall_energy_y_d[k]);

            // minimum and maximum of the pixel go to consecutive slots
            overall_waveform[2 * k] = result_array[0];
            overall_waveform[2 * k  + 1] = result_array[1];
            
            pts_waveform_y_d[2 * k] = (int) result_array[0];
            pts_waveform_y_d[2 * k + 1] = (int) result_array[1];
			pts_waveform_x_d[2 * k] = k;
            pts_waveform_x_d[2 * k + 1] = k;
            
            if (pts_received_energy_d >= width_d)
                pts_received_energy_d = 0;

            if (sscale_d.equals("Hz")){
                for (int fftIndex = 0; fftIndex < (fftLength/2); fftIndex++) {
                    if (colormap_type == TI) {
                        // Index = (dB − minC) × factor, clamped to the map's range. With minC 41
                        // and factor 4.5, a 50 dB bin gives 40.
                        float value_s_i = (float) (20.0 * WM_SPECTROGRAM_LOG10_E * Math.log(result_spectro[fftIndex]) - minC) * spectral_factor_W_i;
                        if (value_s_i > 115.0f) spectrogram_color_array[k][fftIndex] = 115;
                        else if (value_s_i < 0.0f) spectrogram_color_array[k][fftIndex] = 0;
                        else spectrogram_color_array[k][fftIndex] = (int) value_s_i;
                    }
                    if (colormap_type == GRAYSCALE) {
                        float value_s_i = (float) (20.0 * WM_SPECTROGRAM_LOG10_E * Math.log(result_spectro[fftIndex]) - minC) * spectral_factor_W_i;
                        if (value_s_i > 255.0f) spectrogram_color_array[k][fftIndex] = 255;
                        else if (value_s_i < 0.0f) spectrogram_color_array[k][fftIndex] = 0;
                        else spectrogram_color_array[k][fftIndex] = (int) value_s_i;
                    }
                    if (colormap_type == MATLAB) {
                        float value_s_i = (float) (20.0 * WM_SPECTROGRAM_LOG10_E * Math.log(result_spectro[fftIndex]) - minC) * spectral_factor_W_i;
                        if (value_s_i > 63.0f) spectrogram_color_array[k][fftIndex] = 63;
                        else if (value_s_i < 0.0f) spectrogram_color_array[k][fftIndex] = 0;
                        else spectrogram_color_array[k][fftIndex] = (int) value_s_i;
                    }
                }
            }
        }
        run();
		return true;
	}



   	public static void main(String[] args) {

		/**
         * Displays the 16-bit big-endian samples of the file named by the first argument.
         */
        
		SpeechDisplay canv = new SpeechDisplay();
		WindowAdapter listener = new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			};
        JFrame f = new JFrame("SpeechDisplay");
	    
        f.addWindowListener(listener);
		f.getContentPane().add("Center", canv);
	    f.pack();
        
		f.setVisible(true);
		// 8000 Hz with 3 s shown sizes the buffer to 24000 samples.
		canv.setSampleRate(8000);
		
		float whole[] = null;	
		
		// Runs after setVisible so the off-screen image can be created.
		canv.setConfiguration(0.33f, 0.33f, 0.33f);
		
        canv.setMode(false);
        
        canv.setEScale("dB");
        canv.setSScale("Hz");
		
  //read input file:  		
  		try (FileInputStream fis2 = new FileInputStream(args[0])) {
			
			int len = fis2.available();
			byte[] buffer = new byte[len];
			fis2.read(buffer);
			
			// Two bytes per sample; an odd trailing byte is ignored.
			whole = new float[buffer.length/2];
			
			canv.byteToFloat(whole, buffer, whole.length);

			// The real-time pass runs first so it fills the dB histogram that the overall pass
			// then normalizes. Both calls filter the same array in place.
			canv.setMode(true);
			canv.setData(whole);
			canv.setMode(false);
			canv.setData(whole);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** Computes the mean energy of the Hamming-windowed samples. */
	public float Energy(float[] samples) {
		// Works on a copy, so the caller's array is untouched.
		float[] windowed = new float[samples.length];
        float e = 0.0f;
		
        int N = samples.length;
        
	    for (int i = 0; i < N;i++) { 
        		// The window is 0.54 − 0.46·cos(2πi/(N−1)). N must be at least 2: one sample gives
        		// 0/0 here, and an empty array returns NaN from the final division.
        		double omega = (2.0 * Math.PI * (float)i / (float)(N - 1));
        		double window_value = WM_DEFAULT_HAMMING_COEFF - ((1.0f - WM_DEFAULT_HAMMING_COEFF) * Math.cos(omega));
        		
        		windowed[i] = samples[i] * (float) window_value;
	    }
        	
	    for (int i = 0; i < N; i++)
        		e = e + windowed[i] * windowed[i];
        // Mean of the squared windowed samples. {1, 1} is windowed to 0.08 each and gives 0.0064.
        return (float) e/N;  
	}
   

	/** Applies a generalized Hamming window in place to the first <code>length</code> samples. */
	public boolean specHamming(float[] data_array, float alpha, int length) {
		// Windows in place. Returns false and leaves the data unchanged for an empty array or a
		// length below 2. length must not exceed data_array.length.
		if (data_array.length != 0) {
			int i;
			if (length > 1) {
				for (i = 0; i < length; i++) {
					data_array[i] *= (float) (alpha - (1.0f - alpha)
                                        * Math.cos( (2.0f * Math.PI * (float)i / (float)(length - 1))));
				}
			} else return false;
		} else {
			System.out.println("There is no data can precess\n");
			return false;
		}
		return true;
	}
    
	
	/** Returns the minimum and maximum of the Hamming-windowed samples. */
	public float[] WaveformCalculation(float[] samples){
    
       	float[] result = new float[2];
       	// Both extremes start at 0, so the result always spans 0. All-positive samples give a
       	// minimum of 0.
       	float vmax = 0.0f;
       	float vmin = 0.0f;
       	float value = 0.0f;
       	
       	int i;
       	int N = samples.length;
       	float[] windowed = new float[N];
       	
       	// Uses the same Hamming shape as Energy, so samples near the ends are pulled toward 0
       	// before the extremes are taken.
       	for (i = 0; i < N;i++) { 
       		double omega = (2.0 * Math.PI * (float)i / (float)(N - 1));
       		double window_value = WM_DEFAULT_HAMMING_COEFF - ((1.0f - WM_DEFAULT_HAMMING_COEFF) * Math.cos(omega));
       		
       		windowed[i] = samples[i] * (float) window_value;
       	}
       	
       	for (i = 0; i < N; i++) {
       		value = windowed[i];
       		if (value < vmin) vmin = value;
       		if (value > vmax) vmax = value;
       	}
       	result[0] = vmin;
       	result[1] = vmax;
       	// Raises the waveform scale to the largest maximum seen; it is never lowered here.
       	if (maximum_waveform_d < vmax){ 
       		maximum_waveform_d = vmax;
       	}
       	return result;
    }
	
	/** Windows the samples, zero-pads them to the FFT length and returns their FFT. */
	public float[] SpectrogramCalculation(float[] samples) {
        // fftLength only grows here. setConfiguration resets it to the value for the current
        // window.
        while (fftLength < spectrogram_window_duration_d * sample_rate_d)
            fftLength *= 2;
        
        	// Only the first window × rate samples are windowed and copied; the 2 slack slots
        	// callers allocate are dropped. The rest up to fftLength is zero padding, e.g. 96
        	// samples in a 128-point transform.
        	specHamming(samples, (float) WM_DEFAULT_HAMMING_COEFF, (int)(spectrogram_window_duration_d * sample_rate_d));
        	float[] output = new float[fftLength];
            for (int j = 0; j < fftLength; j++) {
            	if (j < spectrogram_window_duration_d * sample_rate_d)
            		output[j] = samples[j];
            	else
            		output[j] = 0.0f;
            }
            Fft dft  = new Fft();
        
            dft.rad2_init_c(fftLength);
            // Callers read the first fftLength / 2 entries of the result and take 20·log10 of
            // each.
            return dft.rad2_real_cc(output);
	
	}
    
   
	
	/** Applies the pre-emphasis filter in place. */
	public boolean pre_filter(float[] data, float preemph_coef, int length){
		int i = 0;
		if (data.length != 0) {
			// Runs from the end toward the start so each sample subtracts its still unfiltered
			// predecessor. A forward loop would feed already filtered values back in. With
			// preemph_coef = 1.0, {3, 5, 4} becomes {0, 2, -1}. length must not exceed data.length.
			for (i = length - 1; i > 0; --i) {
				/* FIR filter H(z) = 1 - preemph_coef z^-1 */ 
				data[i] = data[i] - (preemph_coef * data[i - 1]);
			}
			/* first sample has no predecessor */
			data[0] = data[0] * (1 - preemph_coef);
		} else {
			System.out.println("There is no data can precess\n");
			return false;
		}
		return true; 
	}
    
	/** Converts (floating-point) samples into byte array (an audio stream, for example). */
	public void floatToByte(byte data[], float samples[]) {
		short sample;
        int i, j = 0;
        for (i = 0; i < samples.length; i++) {
			// Big-endian, high byte first; data needs 2 × samples.length bytes. Values are rounded
			// and cast to short, so they must already be in the 16-bit range: 300 becomes 0x01,
			// 0x2C. Values outside it wrap.
			sample = (short) Math.round(samples[i]);
			data[j++] = (byte) (sample >> 8);
			data[j++] = (byte) (sample & 0xFF);
        }
	}
	
	/** Converts big-endian 16-bit samples into a float array. */
	public void byteToFloat(float[] fdata, byte[] bdata, int fd_length) { 
		int i, j = 0;
		short sample;
		for (i = 0; i < fd_length; i++) {
			// The high byte keeps its sign and the low byte is masked to stay unsigned. 0xFF, 0xFE
			// gives -2 and 0x01, 0x2C gives 300. bdata must hold 2 × fd_length bytes.
			sample = (short) (bdata[j] << 8 | bdata[j+1] & 0xFF);
			j += 2;
			// Dividing by 32767 maps 32767 to 1.0 and -32768 to just below -1.0.
			fdata[i] = sample / (float) NORMALIZATION_AMPLITUDE;	
		}
    }
}
