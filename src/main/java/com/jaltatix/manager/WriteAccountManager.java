/*
 * Writes login settings on PocService and speaks the result: account and password, server IP,
 * area, and a dealer password that guards account changes. A dealer password is checked either by
 * the server through AppAction.setDealearPassword or against a local file. The server is used when
 * getOnlySign returns a value and alterSelect is not 1. Each successful account, IP or area write
 * saves shared preferences and then posts service.checkLogin on the service handler after a delay.
 */
package com.jaltatix.manager;

import android.text.TextUtils;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.api.ActionCallbackListener;
import com.jaltatix.api.AppAction;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

public class WriteAccountManager {
	
	private static final String TAG = WriteAccountManager.class.getSimpleName();

	/**
	 * Created by the first getInstance call; later calls return the same object and ignore their
	 * service argument.
	 */
	private static WriteAccountManager instance = null;
	private PocService service;

	private WriteAccountManager(PocService service) {
		this.service = service;
	}

	public static WriteAccountManager getInstance(PocService service) {
		if (instance == null)
			instance = new WriteAccountManager(service);
		return instance;
	}
	
	/**
	 * alterSelect 1 forces the local file; any other value uses the server when a sign exists, and
	 * forceUseServerDealerPassword turns it into 2. Non-empty passwords are hashed with getSha1,
	 * null becomes "" and empty stays empty. In server mode 2, reply "0" speaks try-again, "1"
	 * wrong password, "2" and "4" success and "3" failure; other replies say nothing.
	 */
	public void saveDealerPassword(String oldPassword, String newPassword, int alterSelect) {
		if (Config.forceUseServerDealerPassword()) alterSelect = 2;

		if (!TextUtils.isEmpty(oldPassword)) {
			oldPassword = AndroidUtil.getSha1(oldPassword);
		} else if (oldPassword == null) {
			oldPassword = "";
		}
		if (!TextUtils.isEmpty(newPassword)) {
			newPassword = AndroidUtil.getSha1(newPassword);
		} else if (newPassword == null) {
			newPassword = "";
		}

		String onlysign = AndroidUtil.getOnlySign(service);
		if (onlysign != null && alterSelect != 1) {
			AppAction.getInstance(service).setDealearPassword(onlysign, oldPassword, newPassword, 2, new ActionCallbackListener<String>() {
				@Override
				public void onSuccess(String data) {
					if (data.equals("0")) service.voice(service.getString(R.string.tryAgain), true);
					else if (data.equals("1")) service.voice(service.getString(R.string.DealearPasswordError), true);
					else if (data.equals("2")) service.voice(service.getString(R.string.setDealearPasswordSuccessfully), false);
					else if (data.equals("3")) service.voice(service.getString(R.string.setDealearPasswordFailed), false);
					else if (data.equals("4")) service.voice(service.getString(R.string.setDealearPasswordSuccessfully), false);
				}

				@Override
				public void onFailure(String msg) {
					service.voice(msg, true);
				}
			});
			// Returning here keeps the local file untouched when the server handled the change.
			return;
		}

		// Local mode allows the change when nothing is stored yet or the stored value equals the
		// hashed old password. For example, stored hash X with a different hashed old password
		// speaks an error and leaves the file as it is.
		String password = CommonUtil.readFileContent(Config.getLocalDealearPasswordFilePath(service));
		if (TextUtils.isEmpty(password) || password.equals(oldPassword)) {
			if (CommonUtil.writeFileContent(Config.getLocalDealearPasswordFilePath(service), newPassword)) {
				service.voice(service.getString(R.string.setDealearPasswordSuccessfully), false);
			} else {
				service.voice(service.getString(R.string.setDealearPasswordFailed), false);
			}
		} else {
			service.voice(service.getString(R.string.DealearPasswordError), true);
		}

	}

	/**
	 * Writing an empty string makes the next local check treat the dealer password as unset, so
	 * any old password is accepted.
	 */
	public void clearDealearPassword() {
		if (CommonUtil.writeFileContent(Config.getLocalDealearPasswordFilePath(service), "")) {
			service.voice(service.getString(R.string.SuccessfulSetup), true);
		} else {
			service.voice(service.getString(R.string.operationFailed), true);
		}
	}

	/**
	 * alterSelect 0 writes account and password with no dealer check. Otherwise the dealer
	 * password is hashed the same way as in saveDealerPassword and verified by the server with
	 * mode 1 and an empty new password, or locally.
	 */
	public void setV2(String account, String password, String dealerPassword, int alterSelect) {
		if (account == null && password == null) return;
		if (Config.forceUseServerDealerPassword()) alterSelect = 2;

		Log.e("setV2", "passwordType:" + alterSelect);

		if (alterSelect == 0) {
			setAccountAndPassword(account, password);
			return;
		}

		if (!TextUtils.isEmpty(dealerPassword)) {
			dealerPassword = AndroidUtil.getSha1(dealerPassword);
		} else if (dealerPassword == null) {
			dealerPassword = "";
		}

		String onlysign = AndroidUtil.getOnlySign(service);
		if (onlysign != null && alterSelect != 1) {
			AppAction.getInstance(service).setDealearPassword(onlysign, dealerPassword, "", 1, new ActionCallbackListener<String>() {
				@Override
				public void onSuccess(String data) {
					if (data.equals("0")) {
						service.voice(service.getString(R.string.tryAgain), true);
					} else if (data.equals("1")) {
						service.voice(service.getString(R.string.DealearPasswordError), true);
					} else {
						// Any reply other than "0" or "1", unknown ones included, writes the
						// account and password; "4" does so without a dealer message.
						setAccountAndPassword(account, password);

						if (data.equals("2")) service.voice(service.getString(R.string.setDealearPasswordSuccessfully), false);
						else if (data.equals("3")) service.voice(service.getString(R.string.setDealearPasswordFailed), false);
						else if (data.equals("4")) {}
					}
				}
				@Override
				public void onFailure(String msg) {
					service.voice(msg, true);
				}
			});

		} else {
			// An empty stored value accepts any dealer password; if one was given, its hash is
			// written as the new dealer password. A matching value just writes the account, and
			// anything else speaks an error and writes nothing.
			String password1 = CommonUtil.readFileContent(Config.getLocalDealearPasswordFilePath(service));
			if (TextUtils.isEmpty(password1) || password1.equals(dealerPassword)) {
				setAccountAndPassword(account, password);

				if (TextUtils.isEmpty(password1) && !TextUtils.isEmpty(dealerPassword)) {
					if (CommonUtil.writeFileContent(Config.getLocalDealearPasswordFilePath(service), dealerPassword)) {
						service.voice(service.getString(R.string.setDealearPasswordSuccessfully), false);
					} else {
						service.voice(service.getString(R.string.setDealearPasswordFailed), false);
					}
				}
			} else {
				service.voice(service.getString(R.string.DealearPasswordError), true);
			}
		}
	}

	public void setIP(String ip) {
		Log.e("set ip", ip);
		if (ip == null) return;
		// A valid address is saved under "Ip" with LoginMode 2 and shown on the main view, and a
		// login check follows 3 s later; an invalid one only speaks IPError.
		if (AndroidUtil.IsIpAddress(ip)) {
			AndroidUtil.saveSharedPreferences(service, "Ip", ip);
			AndroidUtil.saveSharedPreferences(service, "LoginMode", 2);

			service.voice(service.getString(R.string.SetIPSuccess), false);
			if (service.getMainView() != null) service.getMainView().setIP(ip);
			service.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					service.checkLogin();
				}
			}, 3000);
		} else {
			service.voice(service.getString(R.string.IPError), false);
		}
	}

	/**
	 * Empty or null fields are skipped, and each field that is written is announced separately.
	 * The login check is posted 5 s later even when nothing was saved.
	 */
	public void setAccountAndPassword(String account, String password) {
		Log.e("set account", account);
		// the password itself is never written to the log
		Log.e("set password", "***");
		if (!TextUtils.isEmpty(account)) {
			AndroidUtil.saveSharedPreferences(service, "Account", account);
			service.voice(service.getString(R.string.WriteAccountSuccess), false);
		}
		if (!TextUtils.isEmpty(password)) {
			// With encryption enabled, a password of exactly 40 characters is stored unchanged;
			// any other length is stored as its getSha1 hash.
			if (Config.EnableEncryptionPassword() && password.length() != 40) {
				AndroidUtil.saveSharedPreferences(service, "Password", AndroidUtil.getSha1(password));
			} else {
				AndroidUtil.saveSharedPreferences(service, "Password", password);
			}
			service.voice(service.getString(R.string.WritePasswordSuccess), false);
		}

		if (service.getMainView() != null) service.getMainView().updateAccountPwdTextView();

		service.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				service.checkLogin();
			}
		}, 5000);
	}

	/**
	 * A countryName that matches an entry replaces index with that entry's position; an unmatched
	 * name keeps the passed index. For example, names {"A","B"} with "B" give index 1. The index
	 * is then range-checked against getCountryUrls before being saved with LoginMode 1 and
	 * broadcast as a string.
	 */
	public void setArea(int index, String countryName) {
		Log.e("set area", index + "");
		if (countryName != null) {
			for (int i = 0; i < service.getCountryNames().length; i++) {
				if (service.getCountryNames()[i].equals(countryName)) {
					index = i;
					break;
				}
			}
		}
		if (index < 0 || index >= service.getCountryUrls().length) return;
		AndroidUtil.saveSharedPreferences(service, "CountryIndex", index);
		AndroidUtil.saveSharedPreferences(service, "HasManualSetCountry", true);
		AndroidUtil.saveSharedPreferences(service, "LoginMode", 1);

		service.voice(service.getString(R.string.SetAreaSuccess), false);
		CCTManager.LocationToLauncherBrocast(service, index + "");
		
		if (service.getMainView() != null) service.getMainView().setArea(index);
		
		service.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				service.checkLogin();
			}
		}, 3000);
	}

}
