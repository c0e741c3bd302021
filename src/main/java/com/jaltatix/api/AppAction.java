/*
 * Turns each blocking call on the shared Api into a one-shot AsyncTask so that callers get their
 * answers on the main thread. Every public method follows one path: doInBackground runs one Api
 * method off the main thread, then onPostExecute hands a null result to listener.onFailure with
 * the errorResponseFailed string and any other result to listener.onSuccess. The Api and the
 * Context are held by one static instance built by getInstance, so the Context from the first call
 * is the one used later for error strings. sendException differs: it takes no listener and drops
 * whatever the Api returns.
 */
package com.jaltatix.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.jaltatix.R;
import com.jaltatix.entity.AppPassword;
import com.jaltatix.entity.User;
import com.jaltatix.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;

public class AppAction {
	private static final String TAG = AppAction.class.getSimpleName();
	private Api api;
	private Context context;
	/**
	 * Created lazily by getInstance and never replaced afterwards, so the Context arguments of
	 * later calls are ignored.
	 */
	private static AppAction instance;

	/**
	 * Private so that getInstance is the only way to build an instance; it also fetches the Api
	 * singleton for the same Context.
	 */
	private AppAction(Context context) {
		this.context = context;
		api = Api.getInstance(context);
	}

	/**
	 * Builds the instance only when none exists yet; after that it returns the stored one, whose
	 * Context stays referenced by the static field.
	 */
	public static AppAction getInstance(Context context){
		if(instance == null)
			instance = new AppAction(context);
		return instance;
	}
	
	/**
	 * The raw String reply goes to onSuccess unparsed, so callers do their own decoding; only null
	 * counts as failure, and an empty string still reaches onSuccess.
	 */
	public void getUsersPosition(final long targetId, final String date, final ActionCallbackListener<String> listener){
		// The annotation only silences lint about the anonymous task holding a reference to this
		// object; it changes nothing at run time.
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				// Runs on a worker thread, so it must not touch views; that is why the listener is
				// only called from onPostExecute.
				return api.getUsersPosition(targetId, date);
			}
			@Override
			protected void onPostExecute(String result) {
				// onPostExecute runs on the main thread, so listeners may update the UI directly.
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		// By default AsyncTask runs tasks one at a time in the order they were started, so a slow
		// call here delays tasks queued after it by any method of this class.
		asyncTask.execute();
		
	}
	
	/**
	 * Same pattern as getUsersPosition; the time strings go to the Api unchanged, with no check
	 * that beginTime comes before endTime.
	 */
	public void GetTrack(final long UserId,final String beginTime,final String endTime, final ActionCallbackListener<String> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return api.GetTrack(UserId,beginTime,endTime);
			}
			@Override
			protected void onPostExecute(String result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
	
	/**
	 * Looks up a User by IMEI through api.getAccountPwd; every null reply gives the same generic
	 * error text, so callers cannot tell apart the reasons the Api returned null.
	 */
	public void reloadAccountPwd(final String IMEI, final ActionCallbackListener<User> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, User> asyncTask = new AsyncTask<Void, Void, User>() {
			@Override
			protected User doInBackground(Void... voids) {
				return api.getAccountPwd(IMEI);
			}
			@Override
			protected void onPostExecute(User user) {
				if(user == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(user);
				}
			}
		};
		asyncTask.execute();
	}
	
	public void getServerVersion(final ActionCallbackListener<String> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return api.getServerVersion();
			}
			@Override
			protected void onPostExecute(String result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
	
	/**
	 * No listener and no onPostExecute, so the Api's String reply is discarded and a failed send
	 * goes unnoticed by callers.
	 */
	public void sendException(final String exception) {
		// The catch only covers creating and starting the task on this thread; anything thrown
		// inside doInBackground happens on the worker thread and never reaches it.
		try {
			@SuppressLint("StaticFieldLeak")
			AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... voids) {
					return api.sendException(exception);
				}
			};
			asyncTask.execute();
		}catch (Exception ex){
			Log.e("sendException", ex.getMessage());
		}
	}
	
	/**
	 * imei, both passwords and type go straight to the Api without validation; any non-null reply,
	 * whatever it contains, is passed to onSuccess.
	 */
	public void setDealearPassword(final String imei, final  String oldPwd, final String newPwd, final int type,
																 final  ActionCallbackListener<String> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return api.setDealearPassword(imei,oldPwd, newPwd,type);
			}
			@Override
			protected void onPostExecute(String result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
	/**
	 * The File is read and sent on the worker thread; sqlId and the other arguments are forwarded
	 * untouched.
	 */
	public void uploadPicture(final long UserId,final long RecvId, final String Name, final File data, final int SendType, final long sqlId, final ActionCallbackListener<String> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return api.uploadPicture(UserId,RecvId, Name, data, SendType,sqlId);
			}
			@Override
			protected void onPostExecute(String result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
	
	/**
	 * Only null means failure; an empty array still reaches onSuccess.
	 */
	public void pullPicture(final long UserId, final byte[] data, final ActionCallbackListener<String[]> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String[]> asyncTask = new AsyncTask<Void, Void, String[]>() {
			@Override
			protected String[] doInBackground(Void... voids) {
				return api.pullPicture(UserId);
			}
			@Override
			protected void onPostExecute(String[] result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
	
	/**
	 * The downloaded bytes go to onSuccess; a zero-length array still counts as success.
	 */
	public void downloadPicture(final long UserId,final long PicId, final String FileName, final String url,  final ActionCallbackListener<byte[]> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, byte[]> asyncTask = new AsyncTask<Void, Void, byte[]>() {
			@Override
			protected byte[] doInBackground(Void... voids) {
				return api.downloadPicture(UserId,PicId, FileName, url);
			}
			@Override
			protected void onPostExecute(byte[] result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
	
	public void CheckNFC(final long UserId, final String ValueKey, final String CardId, final ActionCallbackListener<String> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return api.CheckNFC(UserId, ValueKey, CardId);
			}
			@Override
			protected void onPostExecute(String result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
	
	/**
	 * Lat and Lng are passed as Strings, so any number formatting must happen before this call.
	 */
	public void CheckGPS(final long UserId,  final String Lat, final String Lng, final ActionCallbackListener<String> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return api.CheckGPS(UserId,  Lat, Lng);
			}
			@Override
			protected void onPostExecute(String result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
	
	/**
	 * The result pairs a map of String keys to String lists with a byte array; only a null Pair is
	 * a failure, so a Pair whose parts are null or empty still reaches onSuccess.
	 */
	public void uploadCheckEvent(final long UserId, final String time, final String resultStr, final ActionCallbackListener<Pair<Map<String, List<String>>, byte[]>> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, Pair<Map<String, List<String>>, byte[]>> asyncTask = new AsyncTask<Void, Void, Pair<Map<String, List<String>>, byte[]>>() {
			@Override
			protected Pair<Map<String, List<String>>, byte[]> doInBackground(Void... voids) {
				return api.uploadCheckEvent(UserId, time, resultStr);
			}
			@Override
			protected void onPostExecute(Pair<Map<String, List<String>>, byte[]> result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
	

	/**
	 * Calls the Api method uploadText; the byte payload and SendType are passed exactly as given.
	 */
	public void UploadText(final long UserId, final long RecvId, final byte[] data, final int SendType, final ActionCallbackListener<String> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return api.uploadText(UserId, RecvId, data,SendType);
			}
			@Override
			protected void onPostExecute(String result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
	
	public void UploadFile(final long UserId,final String FileName,final int Type,final File data,final long sqlId,final ActionCallbackListener<String> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return api.uploadFile(UserId,FileName,Type,data,sqlId);
			}
			@Override
			protected void onPostExecute(String result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
	
	/**
	 * The data bytes are passed through to the Api together with UserId.
	 */
	public void pullMessage(final long UserId, final byte[] data, final ActionCallbackListener<String[]> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String[]> asyncTask = new AsyncTask<Void, Void, String[]>() {
			@Override
			protected String[] doInBackground(Void... voids) {
				return api.pullMessage(UserId,data);
			}
			@Override
			protected void onPostExecute(String[] result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}

	/**
	 * Same null-means-failure rule, delivering an AppPassword object instead of a String.
	 */
	public void getUserAppPwd(final String account, final ActionCallbackListener<AppPassword> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, AppPassword> asyncTask = new AsyncTask<Void, Void, AppPassword>() {
			@Override
			protected AppPassword doInBackground(Void... voids) {
				return api.getUserAppPwd(account);
			}

			@Override
			protected void onPostExecute(AppPassword result) {
				if (result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}


	public void getDealearPassword(final String imei, final ActionCallbackListener<String> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return api.getDealearPassword(imei);
			}
			@Override
			protected void onPostExecute(String result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}

	public void getAuth(final String account, final ActionCallbackListener<String> listener) {
		@SuppressLint("StaticFieldLeak")
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return api.getAuth(account);
			}
			@Override
			protected void onPostExecute(String result) {
				if(result == null) {
					listener.onFailure(context.getString(R.string.errorResponseFailed));
				} else {
					listener.onSuccess(result);
				}
			}
		};
		asyncTask.execute();
	}
}
