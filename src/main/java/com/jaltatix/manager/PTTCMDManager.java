/*
 * Executes remote commands by name. NotifyPocCmd posts each command to the service handler, where
 * a chain of string comparisons picks the action. Actions include uploading log files through
 * AppAction, deleting local logs, toggling logging, writing an OTG switch value, sending a
 * broadcast built from JSON, or saving a preference through the service. Unknown names do nothing,
 * and an outer catch logs exceptions instead of letting them escape on the handler thread.
 */
package com.jaltatix.manager;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.jaltatix.PocService;
import com.jaltatix.api.ActionCallbackListener;
import com.jaltatix.api.AppAction;
import com.jaltatix.common.Config;
import com.jaltatix.entity.Broadcast;
import com.jaltatix.entity.KeyValue;
import com.jaltatix.entity.MySharedPreference;
import com.jaltatix.log.LogUtils;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;

public class PTTCMDManager {
	private Gson gson = new Gson();

	private static final String TAG = PTTCMDManager.class.getSimpleName();

	private static PTTCMDManager instance;
	private PocService service;

	private PTTCMDManager(PocService service) {
		this.service = service;
	}

	/**
	 * A later call with a non-null service rebinds the shared instance to that service; null keeps
	 * the current one.
	 */
	public static PTTCMDManager getInstance(PocService service) {
		if (instance == null) {
			instance = new PTTCMDManager(service);
		} else if (service != null) {
			instance.service = service;
		}
		return instance;
	}

	public void NotifyPocCmd(String cmd, String extra) {
		// Work runs on the service handler's thread, so posted commands are handled one at a time
		// in posting order.
		service.getHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i("NotifyPocCmd", "cmd:" + cmd);
					Log.i("NotifyPocCmd", "extra:" + extra);
					// equals is called on cmd, so a null cmd throws and is logged by the outer
					// catch.
					if (cmd.equals("uploadpoc")) {
						// Uploads only if ptt_log.txt already exists in external storage; the
						// callback only logs the outcome.
						File file = new File(Environment.getExternalStorageDirectory() + "/ptt_log.txt");
						Log.i("NotifyPocCmd", "ptt_log:" + file);

						if (file.exists()) {
							AppAction.getInstance(service).UploadFile(service.GetId(), file.getName(), 2, file, -1,
									new ActionCallbackListener<String>() {
										@Override
										public void onSuccess(String data) {
											Log.i("NotifyPocCmd", "uploadpoc:" + data);
										}

										@Override
										public void onFailure(String errorEvent) {
											Log.i("NotifyPocCmd", "uploadpoc:" + errorEvent);
										}
									});
						}
					} else if (cmd.equals("uploadlocal")) {
						try {
							File dir = new File(LogUtils.DirPath);
							if (dir.exists()) {
								// Each file in the log folder gets its own upload call; if
								// listFiles returns null, the loop throws and the inner catch logs
								// it.
								File[] files = dir.listFiles();
								for (File file : files) {
									AppAction.getInstance(service).UploadFile(service.GetId(), file.getName(), 2, file,
											-1, new ActionCallbackListener<String>() {
												@Override
												public void onSuccess(String data) {
													Log.i("NotifyPocCmd", "uploadlocal:" + data);
												}

												@Override
												public void onFailure(String errorEvent) {
													Log.i("NotifyPocCmd", "uploadlocal:" + errorEvent);
												}
											});
								}
							}
						} catch (Exception e) {
							Log.i(TAG, "uploadlocal:" + e.getMessage());
						}
					} else if (cmd.equals("deletelocal")) {
						try {
							File dir = new File(LogUtils.DirPath);
							if (dir.exists()) {
								File[] files = dir.listFiles();
								for (File file : files) {
									file.delete();
								}
							}
						} catch (Exception e) {
							Log.i(TAG, "deletelocal:" + e.getMessage());
						}
					} else if (cmd.equals("uploadsystem")) {
						// Runs as a separate task because waitFor blocks until logcat has written
						// its dump to system_log.txt; the process is destroyed even if waiting is
						// interrupted, and the file is uploaded only if it then exists.
						AndroidUtil.submitTask(new Runnable() {
							@Override
							public void run() {
								String command = "logcat -d -v time -f " + Environment.getExternalStorageDirectory()
										+ "/system_log.txt";
								try {
									Log.i("NotifyPocCmd", "uploadsystem:exec begin");
									Process process = Runtime.getRuntime().exec(command);
									try {
										process.waitFor();
									} finally {
										process.destroy();
									}
									Log.i("NotifyPocCmd", "uploadsystem:exec end");
									File file = new File(Environment.getExternalStorageDirectory() + "/system_log.txt");
									Log.i("NotifyPocCmd", "system_log:" + file);
									if (file.exists()) {
										AppAction.getInstance(service).UploadFile(service.GetId(), file.getName(), 2,
												file, -1, new ActionCallbackListener<String>() {
													@Override
													public void onSuccess(String data) {
														Log.i("NotifyPocCmd", "uploadsystem:" + data);
													}

													@Override
													public void onFailure(String errorEvent) {
														Log.i("NotifyPocCmd", "uploadsystem:" + errorEvent);
													}
												});
									}
								} catch (Exception e) {
									Log.i("NotifyPocCmd", "uploadsystem:" + e.getMessage());
								}
							}
						});
					}

					else if (cmd.equals("enablelog")) {
						LogUtils.setEnable(true);
					} else if (cmd.equals("disablelog")) {
						LogUtils.setEnable(false);
					}

					else if (cmd.equals("openotg")) {
						if (Config.isT706Device()) {
							// Writes 1 to enable and 0 to disable the OTG switch node, only on the
							// device type checked here; on other devices both commands do nothing.
							AndroidUtil.writeToDevice(1, "/sys/devices/virtual/phone_miscdrv/phone_misc/otg");
						}
					} else if (cmd.equals("closeotg")) {
						if (Config.isT706Device()) {
							AndroidUtil.writeToDevice(0, "/sys/devices/virtual/phone_miscdrv/phone_misc/otg");
						}
					}

					else if (cmd.equals("sendBroadcast")) {
						Type type = new TypeToken<Broadcast>() {
						}.getType();
						// extra must be JSON for a Broadcast, and each key/value pair is converted
						// by its type code. Type 1 with "42" puts int 42, and type 3 with "yes"
						// puts false, because only "true" in any case parses as true. Unknown
						// codes are skipped.
						Broadcast broadcast = gson.fromJson(extra, type);
						Intent intent = new Intent(broadcast.getAction());
						Log.i("NotifyPocCmd", "sendBroadcast:" + broadcast.getAction());
						if (broadcast.getKeyValues() != null) { // 广播携带的键值对
							for (int i = 0; i < broadcast.getKeyValues().size(); i++) {
								KeyValue keyValue = broadcast.getKeyValues().get(i);
								Log.i("NotifyPocCmd", "sendBroadcast:key:" + keyValue.getKey() + ",value:"
										+ keyValue.getValue() + "," + "type:" + keyValue.getType());
								if (keyValue.getType() == 1) { // 1 - int
									// A value that fails to parse throws here, so the outer catch
									// logs it and no broadcast is sent.
									intent.putExtra(keyValue.getKey(), Integer.valueOf(keyValue.getValue()).intValue());
								} else if (keyValue.getType() == 2) { // 2 - string
									intent.putExtra(keyValue.getKey(), keyValue.getValue());
								} else if (keyValue.getType() == 3) { // 3 - boolean
									intent.putExtra(keyValue.getKey(),
											Boolean.valueOf(keyValue.getValue()).booleanValue());
								} else if (keyValue.getType() == 4) { // 4 - float
									intent.putExtra(keyValue.getKey(), Float.valueOf(keyValue.getValue()).floatValue());
								} else if (keyValue.getType() == 5) { // 5 - long
									intent.putExtra(keyValue.getKey(), Long.valueOf(keyValue.getValue()).longValue());
								}
							}
						}
						service.sendBroadcast(intent);
					} else if (cmd.equals("setkey")) { // SharedPreferences 的保存
						// An empty extra or an empty parsed key is skipped; otherwise the raw
						// string value and the type code are passed to the service unchanged.
						if (!TextUtils.isEmpty(extra)) {
							Type type1 = new TypeToken<MySharedPreference>() {
							}.getType();
							MySharedPreference mySharedPreference = gson.fromJson(extra, type1);
							String key = mySharedPreference.getKey();
							int type = mySharedPreference.getType();
							String value = mySharedPreference.getValue();
							Log.i("NotifyPocCmd", "key:" + key);
							Log.i("NotifyPocCmd", "type:" + type);
							Log.i("NotifyPocCmd", "value:" + value);
							if (!TextUtils.isEmpty(key)) {
								service.saveSharedPreferences(key, value, type);
							}
						}
					}
				} catch (Exception e) {
					Log.i("NotifyPocCmd", "Exception:" + e.getMessage());
				}
			}
		});
	}

}
