package android.dsp.proxy;

/**
 * Callbacks of GPSManager; a subclass overrides the ones it needs.
 */
public class GPSManagerListener {
}
