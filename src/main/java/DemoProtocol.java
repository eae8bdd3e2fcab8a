/**
 * Holds integer codes, implicitly public static final as interface fields, that tag messages and
 * pick demo kinds; all values are distinct, so one int can carry any of them.
 */
public interface DemoProtocol {

	final static int MSG_SET_SERVER=0;
	final static int MSG_KILL_SERVER=10;
	final static int MSG_SET_NAME=20;
	final static int MSG_SET_HUB_PORT=22;
	final static int MSG_INIT_PLAYER=30;
	final static int MSG_START_DIALOG_NAVIGATION=40;
	final static int MSG_START_SPEAKER_VERIFICATION=50;
	final static int MSG_START_SPEECH_ANALYSIS=60;
	final static int MSG_START_SPEECH_RECOGNITION=62;
	final static int MSG_START_DEMO=63;
	final static int MSG_CLIENT_IP_ADDRESS=70;
	final static int MSG_CLIENT_PORT=80;

	/**
	 * Demo kind codes start at 100, above every MSG_ code declared before them.
	 */
	final static int DEMO_SPEAKER_VERIFICATION=100;
	final static int DEMO_DIALOG_NAVIGATION=101;
	final static int DEMO_SPEECH_ANALYSIS=102;
	final static int DEMO_SPEECH_RECOGNITION=104;
	final static int DEMO_UNDEFINED=200;
	
	final static int MSG_SERVER_FAILURE=210;

	final static int MSG_DATA=220;
}
