/*
 * Keeps one shared listener for the device's proximity, light, accelerometer, magnetic and
 * orientation sensors and turns their readings into actions on the owning service. The constructor
 * scans the sensor list once and keeps a handle per type. Callers then turn a sensor on by
 * registering a string flag and off by unregistering the same flag; the platform listener stays
 * attached only while at least one flag is held. Light readings switch night vision with
 * per-device thresholds, accelerometer readings set a 0 or 180 degree camera orientation, and
 * proximity readings hold a screen-off wake lock.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.manager.zfyadapter.VersionZfyAdapterFactory;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MySensorManager {

	private static final String TAG = MySensorManager.class.getSimpleName();

	private static MySensorManager instance;
	private PocService service;
	private MySensorEventListener mySensorEventListener;
	private boolean isProximityScreenOff = false;
	private Sensor proximitySensor;
	private Sensor lightSensor;
	private Sensor accSensor;
	private Sensor magneticSensor;
	private Sensor orientationSensor;
	/**
	 * Each list holds the distinct flags of callers that want one sensor on and works as a
	 * reference count: the sensor is attached when the first flag arrives and detached when the
	 * last one leaves.
	 */
	private ArrayList<String> flagArrayList_LightSensor = new ArrayList<String>();
	private ArrayList<String> flagArrayList_ProximitySensor = new ArrayList<String>();
	private ArrayList<String> flagArrayList_AccSensor = new ArrayList<String>();
	private ArrayList<String> flagArrayList_MagneticSensor = new ArrayList<String>();
	private ArrayList<String> flagArrayList_OrientationSensor = new ArrayList<String>();

	/**
	 * Sensor handles stay null for types the device lacks, and the register and unregister helpers
	 * then do nothing for them; if several sensors share a type, the one listed last is kept.
	 */
	public MySensorManager(PocService service) {
		this.service = service;
		mySensorEventListener = new MySensorEventListener();
		SensorManager sensorManager = (SensorManager) (service.getSystemService(Context.SENSOR_SERVICE));
		List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
		Log.i("Sensor", "数量：" + sensorList.size());
		for (Sensor sensor : sensorList) {
			try {
				Log.i("Sensor", "名字：" + sensor.getName());
				Log.i("Sensor", "type:" + sensor.getType());
				Log.i("Sensor", "vendor:" + sensor.getVendor());
				Log.i("Sensor", "version:" + sensor.getVersion());
				Log.i("Sensor", "resolution:" + sensor.getResolution());
				Log.i("Sensor", "max range:" + sensor.getMaximumRange());
				Log.i("Sensor", "power:" + sensor.getPower());
			} catch (Exception e) {
				Log.i("Sensor", "Exception：" + sensorList.size());
			}
			if (sensor.getType() == Sensor.TYPE_PROXIMITY) {
				this.proximitySensor = sensor;
			}
			if (sensor.getType() == Sensor.TYPE_LIGHT) {
				this.lightSensor = sensor;
			}
			if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				this.accSensor = sensor;
			}
			if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				this.magneticSensor = sensor;
			}
			if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
				this.orientationSensor = sensor;
			}
		}
	}

	/**
	 * Lazy singleton: the service passed on the first call is bound for good, and the argument is
	 * ignored once an instance exists.
	 */
	public static MySensorManager getInstance(PocService service) {
		if (instance == null) {
			instance = new MySensorManager(service);
		}
		return instance;
	}

	class MySensorEventListener implements SensorEventListener {
		/**
		 * Night vision goes on at or below the ON level and off at or above the OFF level, while
		 * readings in between leave it unchanged; the tvz580 and fallback branches overwrite these
		 * starting values of 10 and 100, and the new values persist.
		 */
		private int LIGHT_INTEN_REDCUT_ON = 10;
		private int LIGHT_INTEN_REDCUT_OFF = 100;
		private static final int LIGHT_INTENT_VALVE_VALUE_HIGH = 30;
		private static final int LIGHT_INTENT_VALVE_VALUE_LOW = -30;
		/**
		 * State for the averaged branch: swIntenBuf[0] is the level that changes are measured
		 * against, swIntenBuf[1] is a pending candidate, and diff_flag marks that the previous
		 * bright average already fell outside the ±30 band.
		 */
		private float[] swIntenBuf = { 0f, 0f };
		private int diff_flag = 0;
		/**
		 * Ring of eight raw readings indexed by lightCount; once full it is sorted in place, which
		 * does no harm because all eight slots are overwritten before the next average.
		 */
		private float[] lightArray = new float[8];
		private int lightCount;
		/**
		 * Previous tvz580 reading, used to spot sudden jumps.
		 */
		private float lastActiveLightStrength;
		/**
		 * Degree is the orientation from the latest accelerometer reading and startDegree the last
		 * one applied; both start at 0, so a first reading that gives 0 changes nothing.
		 */
		private int Degree = 0;
		private int startDegree = 0;

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			Log.d(TAG, "onAccuracyChanged:" + accuracy);
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
				float light_strength = event.values[0];
				Log.i(TAG, "light_strength:" + light_strength);
				// Light readings act only when the NightVision preference equals 2 (default 0);
				// otherwise they are only logged.
				if (AndroidUtil.loadSharedPreferences(service, "NightVision", 0) == 2) {
					if (Build.MODEL.equals("tvz580")) {
						// This model uses its own wider band: on at 200 or below, off at 1500 or
						// above.
						LIGHT_INTEN_REDCUT_ON = 200;
						LIGHT_INTEN_REDCUT_OFF = 1500;
						Log.i(TAG, "lastActiveLightStrength:" + lastActiveLightStrength);
						// A rise of more than 1000 over the last reading is dropped but becomes
						// the new baseline, so a steady bright level is accepted on the next
						// reading.
						if (light_strength - lastActiveLightStrength > 1000) {
							lastActiveLightStrength = light_strength;
							return;
						}
						lastActiveLightStrength = light_strength;
						if (light_strength <= LIGHT_INTEN_REDCUT_ON) {
							if (!service.getDeviceManager().isNightVisionOpen()) {
								service.getDeviceManager().setNightVision(true);
							}
						} else if (light_strength >= LIGHT_INTEN_REDCUT_OFF) {
							if (service.getDeviceManager().isNightVisionOpen()) {
								service.getDeviceManager().setNightVision(false);
							}
						}
					} else if (Config.VersionType == 162 || Config.VersionType == 380) {
						// Collects eight readings, then sorts them and averages the middle four,
						// dropping the two lowest and two highest. Example with the default
						// thresholds 10 and 100: readings 5, 8, 9, 10, 11, 12, 40, 90 give
						// (9+10+11+12)/4 = 10.5, which is above 10 and below 100, so nothing
						// changes.
						lightArray[lightCount] = light_strength;
						if (lightCount == lightArray.length - 1) {
							lightCount = 0;
							Arrays.sort(lightArray);
							float count = 0;
							for (int index = 2; index < lightArray.length - 2; index++) {
								count += lightArray[index];
							}
							float currentValue = count / (lightArray.length - 4);
							Log.i(TAG, "currentValue:" + currentValue);
							// A dark average turns night vision on and promotes the pending
							// candidate to the reference level.
							if (currentValue <= LIGHT_INTEN_REDCUT_ON) {
								swIntenBuf[0] = swIntenBuf[1];
								if (!service.getDeviceManager().isNightVisionOpen()) {
									service.getDeviceManager().setNightVision(true);
								}
								return;
							}
							if (currentValue >= LIGHT_INTEN_REDCUT_OFF) {
								float differ = currentValue - swIntenBuf[0];
								Log.i(TAG, "differ:" + differ);
								// A bright average within 30 of the reference is ignored. A larger
								// change turns night vision off either way: the first such change
								// stores the average as the candidate and sets diff_flag, and a
								// second one in a row clears both.
								if (differ < LIGHT_INTENT_VALVE_VALUE_HIGH && differ > LIGHT_INTENT_VALVE_VALUE_LOW) {
									Log.i(TAG, "light sensor do nothing " + swIntenBuf[0]);
								} else {
									Log.i(TAG, "diff_flag:" + diff_flag);
									if (1 == diff_flag) {
										// 连续第二次超出阈值
										swIntenBuf[1] = 0;
										diff_flag = 0;
										if (service.getDeviceManager().isNightVisionOpen()) {
											service.getDeviceManager().setNightVision(false);
										}
									} else {
										swIntenBuf[1] = currentValue;
										diff_flag = 1;
										if (service.getDeviceManager().isNightVisionOpen()) {
											service.getDeviceManager().setNightVision(false);
										}
									}
								}
							}
						} else {
							lightCount++;
						}
					} else if (Config.VersionType == 362) {
						// Readings of exactly 133 are skipped; otherwise night vision goes on at
						// 50 or below and off at 80 or above, with no change in between.
						if (light_strength == 133) {
							return;
						}
						if (light_strength >= 80) {
							if (service.getDeviceManager().isNightVisionOpen()) {
								service.getDeviceManager().setNightVision(false);
							}
						} else if (light_strength <= 50) {
							if (!service.getDeviceManager().isNightVisionOpen()) {
								service.getDeviceManager().setNightVision(true);
							}
						}
					} else {
						// Fallback thresholds are reset on every reading. Version 348 sets both to
						// 504, which leaves no dead band, so every reading switches one way (504
						// itself turns it on); other versions use 10 and 40.
						if(Config.VersionType == 348){
							LIGHT_INTEN_REDCUT_ON = 504;
							LIGHT_INTEN_REDCUT_OFF = 504;
						}else{
							LIGHT_INTEN_REDCUT_ON = 10;
							LIGHT_INTEN_REDCUT_OFF = 40;
						}
						if (light_strength <= LIGHT_INTEN_REDCUT_ON) {
							if (!service.getDeviceManager().isNightVisionOpen()) {
								service.getDeviceManager().setNightVision(true);
							}
						} else if (light_strength >= LIGHT_INTEN_REDCUT_OFF) {
							if (service.getDeviceManager().isNightVisionOpen()) {
								service.getDeviceManager().setNightVision(false);
							}
						}
					}
				}
			} else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				Log.i(TAG, " ACCELEROMETER:" + x + "," + y + "," + z);
				// Raw values go to fall detection on every reading, before the tilt filtering
				// below.
				FallDetectionManager2.setAccelerometerValues(event.values);
				// The axis with the largest magnitude decides: when x dominates the reading is
				// ignored, otherwise the sign of the larger of y and z gives 0 or 180. Example:
				// (1, -9, 2) has y dominant and negative, so Degree becomes 180.
				if (Math.abs(x) > Math.abs(y) && Math.abs(x) > Math.abs(z)) {
					// 如果手机左右倾斜，不处理
				} else {
					// 如果手机前后倾斜（正）
					if (Math.abs(y) > Math.abs(z)) {
						if (y > 0) {
							Degree = 0;
						} else {
							Degree = 180;
						}
					} else {
						// 如果手机桌面倾斜
						if (z > 0) {
							Degree = 0;
						} else {
							Degree = 180;
						}
					}
					// 角度改变时，更新摄像头方向
					if (startDegree != Degree) {
						startDegree = Degree;
						Log.i(TAG, " startDegree = " + startDegree);
						// startDegree is updated even when the camera is not told, so a later
						// config change does not replay the skipped angle.
						if (Config.needRegisterAccSensorListener()) {
							service.getMainView().getVideoRecoderManager().setHytraCameraOrientation(startDegree);
						}
					}
				}
			} else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
				Log.d("MySensorEventListener", "PROXIMITY：" + event.values[0]);
				// A reading of 3 or less counts as near. isProximityScreenOff pairs each wake-lock
				// acquire with one release, and the lock is taken only while the screen is on.
				if (event.values[0] <= 3) {
					if (!isProximityScreenOff && AndroidUtil.isScreenOn(service)) {
						isProximityScreenOff = true;
						AndroidUtil.acquireProximityScreenOffWakeLock(service);
					}
				} else {
					if (isProximityScreenOff) {
						AndroidUtil.releaseProximityScreenOffWakeLock();
					}
					isProximityScreenOff = false;
				}
			} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

			} else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				// Values are rounded to two decimals: 12.3456 becomes round(1234.56) = 1235, then
				// 12.35.
				Log.d("MySensorEventListener", "方位角：" + (float) Math.round(event.values[0] * 100) / 100);
				Log.d("MySensorEventListener", "倾斜角：" + (float) Math.round(event.values[1] * 100) / 100);
				Log.d("MySensorEventListener", "滚动角：" + (float) Math.round(event.values[2] * 100) / 100);
			}
		}
	}

	/**
	 * Null sensors are skipped. The property dump catches both Exception and Error, so a getter
	 * that throws cannot stop the registration that follows.
	 */
	private void registerSensorListener(Sensor sensor, int sensorDelay) {
		if (sensor != null) {
			try {
				Log.i(TAG, "registerSensorListener");
				Log.i(TAG, "sensor FifoMaxEventCount:" + sensor.getFifoMaxEventCount());
				Log.i(TAG, "sensor FifoReservedEventCount:" + sensor.getFifoReservedEventCount());
				Log.i(TAG, "sensor MaximumRange:" + sensor.getMaximumRange());
				Log.i(TAG, "sensor Name:" + sensor.getName());
				Log.i(TAG, "sensor Power:" + sensor.getPower());
				Log.i(TAG, "sensor Resolution:" + sensor.getResolution());
				Log.i(TAG, "sensor StringType:" + sensor.getStringType());
				Log.i(TAG, "sensor Type:" + sensor.getType());
				Log.i(TAG, "sensor Vendor:" + sensor.getVendor());
				Log.i(TAG, "sensor Version:" + sensor.getVersion());
			} catch (Exception e) {
				Log.i(TAG, "sensor Exception:" + e.getMessage());
			} catch (Error e) {
				Log.i(TAG, "sensor Error:" + e.getMessage());
			}
			SensorManager sensorManager = (SensorManager) (service.getSystemService(Context.SENSOR_SERVICE));
			sensorManager.registerListener(mySensorEventListener, sensor, sensorDelay);
		}
	}

	private void unregisterSensorListener(Sensor sensor) {
		if (sensor != null) {
			SensorManager sensorManager = (SensorManager) (service.getSystemService(Context.SENSOR_SERVICE));
			sensorManager.unregisterListener(mySensorEventListener, sensor);
		}
	}

	/**
	 * A repeated flag is stored once. The sensor is attached whenever the list holds exactly one
	 * flag after the add, which includes registering the only existing flag again. Delay 1 equals
	 * SensorManager.SENSOR_DELAY_GAME and 3 equals SENSOR_DELAY_NORMAL.
	 */
	public void registerLightSensorListener(String flag) {
		Log.d(TAG, "registerLightSensorListener");
		if (!flagArrayList_LightSensor.contains(flag)) {
			flagArrayList_LightSensor.add(flag);
		}
		if (flagArrayList_LightSensor.size() == 1) {
			int sensorDelay = 1;
			if (Config.VersionType == 362) {
				sensorDelay = 3;
			}
			registerSensorListener(lightSensor, sensorDelay);
			// Version 363 and model VT980 also start their adapter's light polling loop; the casts
			// require the factory's adapter to be of that class in those cases.
			if (Config.VersionType == 363) {
				((NtdzZfyManager) (VersionZfyAdapterFactory.getInstance(service)).getZfyAdapter()).dealNight();
			} else if (Build.MODEL.equals("VT980")) {
				((VTZfyManager) (VersionZfyAdapterFactory.getInstance(service)).getZfyAdapter()).dealNight();
			}
		}
	}

	public void registerAccSensorListener(String flag) {
		Log.d(TAG, "registerAccSensorListener");
		if (!flagArrayList_AccSensor.contains(flag)) {
			flagArrayList_AccSensor.add(flag);
		}
		if (flagArrayList_AccSensor.size() == 1) {
			registerSensorListener(accSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void registerProximitySensorListener(String flag) {
		Log.d(TAG, "registerProximitySensorListener");
		if (!flagArrayList_ProximitySensor.contains(flag)) {
			flagArrayList_ProximitySensor.add(flag);
		}
		if (flagArrayList_ProximitySensor.size() == 1) {
			registerSensorListener(proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void registerMagneticSensorListener(String flag) {
		Log.d(TAG, "registerMagneticSensorListener");
		if (!flagArrayList_MagneticSensor.contains(flag)) {
			flagArrayList_MagneticSensor.add(flag);
		}
		if (flagArrayList_MagneticSensor.size() == 1) {
			registerSensorListener(magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void registerOrientationSensorListener(String flag) {
		Log.d(TAG, "registerOrientationSensorListener");
		if (!flagArrayList_OrientationSensor.contains(flag)) {
			flagArrayList_OrientationSensor.add(flag);
		}
		if (flagArrayList_OrientationSensor.size() == 1) {
			registerSensorListener(orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * remove drops the flag if it is present. The sensor is detached whenever the list is then
	 * empty, including when an unknown flag is removed from an already empty list.
	 */
	public void unregisterOrientationSensorListener(String flag) {
		Log.d(TAG, "unregisterOrientationSensorListener:" + flag);
		flagArrayList_OrientationSensor.remove(flag);
		if (flagArrayList_OrientationSensor.size() == 0) {
			Log.d(TAG, "unregisterOrientationSensorListener");
			unregisterSensorListener(orientationSensor);
		}
	}

	/**
	 * Besides detaching the sensor, the last unregister releases any held screen-off wake lock so
	 * the screen is not left off.
	 */
	public void unregisterProximitySensorListener(String flag) {
		Log.d(TAG, "unregisterProximitySensorListener:" + flag);
		flagArrayList_ProximitySensor.remove(flag);
		if (flagArrayList_ProximitySensor.size() == 0) {
			Log.d(TAG, "unregisterProximitySensorListener");
			unregisterSensorListener(proximitySensor);
			if (isProximityScreenOff) {
				AndroidUtil.releaseProximityScreenOffWakeLock();
			}
			isProximityScreenOff = false;
		}
	}

	/**
	 * The last unregister also stops the adapter polling loop that registerLightSensorListener
	 * started for the same version or model.
	 */
	public void unregisterLightSensorListener(String flag) {
		Log.d(TAG, "unregisterLightSensorListener:" + flag);
		flagArrayList_LightSensor.remove(flag);
		if (flagArrayList_LightSensor.size() == 0) {
			Log.d(TAG, "unregisterLightSensorListener");
			unregisterSensorListener(lightSensor);
			if (Config.VersionType == 363) {
				((NtdzZfyManager) (VersionZfyAdapterFactory.getInstance(service)).getZfyAdapter()).removeLightCallBack();
			} else if (Build.MODEL.equals("VT980")) {
				((VTZfyManager) (VersionZfyAdapterFactory.getInstance(service)).getZfyAdapter()).removeLightCallBack();
			}
		}
	}

	public void unregisterAccSensorListener(String flag) {
		Log.d(TAG, "unregisterAccSensorListener:" + flag);
		flagArrayList_AccSensor.remove(flag);
		if (flagArrayList_AccSensor.size() == 0) {
			Log.d(TAG, "unregisterAccSensorListener");
			unregisterSensorListener(accSensor);
		}
	}

	public void unregisterMagneticSensorListener(String flag) {
		Log.d(TAG, "unregisterMagneticSensorListener:" + flag);
		flagArrayList_MagneticSensor.remove(flag);
		if (flagArrayList_MagneticSensor.size() == 0) {
			Log.d(TAG, "unregisterMagneticSensorListener");
			unregisterSensorListener(magneticSensor);
		}
	}
}
