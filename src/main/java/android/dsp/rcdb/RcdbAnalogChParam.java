package android.dsp.rcdb;

/**
 * Frequencies of an analog channel of the radio configuration database.
 */
public class RcdbAnalogChParam {
	public long TXFrequency;
	public long RXFrequency;
}
