package pocstub;

import android.os.Binder;
import android.os.IInterface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's own binder services (the radio's dsp_service and the managers it hands
 * out, the parameter, DMR, PeldaZo, DM, user, call, station, hardware and key services): one
 * object per service interface that keeps what is set on it and answers from that. setX(keys..,
 * value) and enableX(value) store the value under X and the keys, getX(keys..) and isX(keys..)
 * answer it (0, false or null while nothing is set); registerX/addX keep a listener and
 * unregisterX/removeX drop it; a getter of another service interface hands out that service's
 * stand-in. isAllowedX asks whether the radio is free for X: yes, unless the device's own call
 * holds it (hold). The device's side calls the listeners that the app added (listeners) and sees
 * what the app last told it by each method (last). Any other call is a command to hardware this
 * host lacks and answers 0, false or null. A run that sets the host up as a device registers
 * these where the code looks the service up.
 */
public final class DeviceService implements InvocationHandler {
	private final Map<String, Object> mState = new HashMap<>();
	private final Map<String, List<Object>> mListeners = new HashMap<>();
	private final Map<String, Object[]> mLast = new HashMap<>();
	private final Binder mBinder = new Binder();
	private boolean mHeld;

	public static <T extends IInterface> T create(Class<T> type) {
		DeviceService service = new DeviceService();
		T proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, service));
		service.mBinder.attachInterface(proxy, type.getName());
		return proxy;
	}

	/** The device's own call (a DMR call of the radio) takes the radio, or lets it go. */
	public static void hold(IInterface service, boolean held) {
		((DeviceService) Proxy.getInvocationHandler(service)).mHeld = held;
	}

	/** The listeners that the app added or registered on the service under X (addX, registerX). */
	public static List<Object> listeners(IInterface service, String x) {
		List<Object> listeners = ((DeviceService) Proxy.getInvocationHandler(service)).mListeners.get(x);
		return listeners == null ? new ArrayList<>() : listeners;
	}

	/** The arguments of the app's last call of the method on the service, or null before any. */
	public static Object[] last(IInterface service, String method) {
		return ((DeviceService) Proxy.getInvocationHandler(service)).mLast.get(method);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		int n = args == null ? 0 : args.length;
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) {
				return proxy == args[0];
			}
			return name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : "DeviceService@" + mBinder;
		}
		if (name.equals("asBinder")) {
			return mBinder;
		}
		mLast.put(name, args == null ? new Object[0] : args);
		if (name.startsWith("isAllowed")) {
			return !mHeld;
		}
		String verb = name.replaceFirst("^(unregister|register|remove|add|set|enable|get|is|Get|Set)?(?=[A-Z_]).*", "$1").toLowerCase();
		String key = name.substring(verb.length()).replaceFirst("Enabled?$", "");
		if (verb.endsWith("register") || verb.equals("add") || verb.equals("remove")) {
			List<Object> listeners = mListeners.get(key);
			if (listeners == null) {
				mListeners.put(key, listeners = new ArrayList<>());
			}
			listeners.remove(args[0]);
			if (verb.equals("register") || verb.equals("add")) {
				listeners.add(args[0]);
			}
			return answer(type, true);
		}
		if ((verb.equals("set") || verb.equals("enable")) && n > 0) {
			mState.put(key + Arrays.asList(args).subList(0, n - 1), args[n - 1]);
			return answer(type, true);
		}
		if (verb.equals("get") || verb.equals("is")) {
			key += n == 0 ? "[]" : Arrays.asList(args).toString();
			if (!mState.containsKey(key) && IInterface.class.isAssignableFrom(type)) {
				mState.put(key, create(type.asSubclass(IInterface.class)));
			}
			return answer(type, mState.get(key));
		}
		return answer(type, null);
	}

	/** The value as the method's return type, or that type's zero when it does not fit. */
	private static Object answer(Class<?> type, Object value) {
		if (type == void.class) {
			return null;
		}
		Object slot = Array.newInstance(type, 1);
		try {
			Array.set(slot, 0, value);
		} catch (IllegalArgumentException e) {
			// keeps the zero
		}
		return Array.get(slot, 0);
	}
}
