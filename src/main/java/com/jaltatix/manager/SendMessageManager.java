/*
 * Queues message ids and sends them one at a time on a background worker thread, waiting for each
 * send's result before taking the next one. addSendMsgId enqueues an id and starts a worker if
 * none is flagged running. The worker polls the queue, loads the message from the database, marks
 * it state 1, hands text to SendChat and anything else to realSendFile, then waits on the shared
 * lock. HandleSendResult stores the final state (0 or 4) and notifies the lock so the worker
 * continues. isSending, sendMessageThread and sendMsgId are shared between callers and the worker,
 * and StopSend clears the queue and wakes the worker so it exits.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.entity.MyMessage;
import com.jaltatix.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 用于发送消息的管理类
 */
public class SendMessageManager {
	private static final String TAG = SendMessageManager.class.getSimpleName();

	/**
	 * Created on the first getInstance call; the service passed to later calls is ignored.
	 */
	private static SendMessageManager instance;

	/**
	 * The current worker; run compares itself against this field, so a worker that has been
	 * replaced stops looping.
	 */
	private SendMessageThread sendMessageThread;

	/**
	 * Pending ids in FIFO order; the id being sent has already been polled out, so it is not in
	 * here.
	 */
	private BlockingQueue<Long> msgIdQueue = new LinkedBlockingQueue<>();

	private PocService service;
	/**
	 * True while a worker is meant to be running; set and cleared under the lock object.
	 */
	private boolean isSending = false;

	/**
	 * Id whose result HandleSendResult will record, or -1 when none is awaited.
	 */
	private long sendMsgId = -1L;

	/**
	 * Lock for the sending flag and thread start, and also the monitor the worker waits on between
	 * sends.
	 */
	private Object object = new Object();

	public static SendMessageManager getInstance(PocService service) {
		if (instance == null) {
			instance = new SendMessageManager(service);
		}
		return instance;

	}

	private SendMessageManager(PocService service) {
		this.service = service;
	}

	/**
	 * Starts a new worker only when none is flagged as running, so repeated calls never start a
	 * second thread.
	 */
	public void StartSendMessageThread() {
		synchronized (object) {
			if (!isSending) {
				Log.e(TAG, "StartSendMessageThread");
				isSending = true;
				sendMessageThread = new SendMessageThread();
				sendMessageThread.setPriority(Thread.MAX_PRIORITY);// 设置优先级
				sendMessageThread.start();
			}
		}
	}

	/**
	 * Enqueuing under the same lock the worker holds for its final empty-queue check means each
	 * new id is either picked up by that worker or starts a new one; a duplicate id is queued and
	 * sent twice.
	 */
	public void addSendMsgId(long msgId) {
		synchronized (object) {
			try {
				Log.e(TAG, "addSendMsgId:" + msgId);
				msgIdQueue.add(msgId);
				if (!isSending) {
					StartSendMessageThread();
				}
			} catch (Exception e) {
				Log.e(TAG, "addSendMsgId：" + e.getMessage());
			}
		}
	}

	/**
	 * Removes one queued occurrence; an id the worker has already polled is unaffected and gives
	 * false.
	 */
	public boolean cancelSendMsgId(long msgId) {
		boolean result = msgIdQueue.remove(msgId);
		Log.e(TAG, "cancelSendMsgId:" + result);
		return result;
	}

	public void StopSend() {
		Log.e(TAG, "StopSend");
		synchronized (object) {
			msgIdQueue.clear();
			isSending = false;
			// wakes a worker waiting for a send result, so that it ends
			object.notify();
		}
	}

	/**
	 * Counts only ids still waiting, not the one currently being sent.
	 */
	public int getQueueSize() {
		return msgIdQueue.size();
	}

	public class SendMessageThread extends Thread {
		@Override
		public void run() {
			Log.e(TAG, "SendMessageThread begin");
			// A worker that StopSend left behind ends once a new worker has taken its place.
			while (isSending && sendMessageThread == this) {
				Log.d("SendMessageThread", "run");
				try {
					Log.e("SendMessageThread", "msgIdQueue size:" + msgIdQueue.size());
					// poll returns null at once on an empty queue instead of blocking.
					Long msgId = msgIdQueue.poll();
					if (msgId != null) {
						Log.e(TAG, "send:" + msgId);
						MyMessage message = service.getDataBaseManager().getMessage(msgId);
						// An id with no stored message is skipped without waiting for any result.
						if (message == null)
							continue;
						// State 1 marks the message as being sent before dispatch;
						// HandleSendResult later replaces it.
						message.setState(1);
						service.updateMessage(message);

						// Dispatch and wait share one synchronized block; wait releases the lock
						// so HandleSendResult or StopSend can enter and notify.
						synchronized (object) {
							sendMsgId = msgId;
							long otherId = message.getOtherId();
							int isGroup = 0;
							// A positive group id makes it a group send, e.g. groupId 7 gives
							// otherId 7 and isGroup 1; otherwise the message's other id is used
							// with isGroup 0.
							if (message.getGroupId() > 0) {
								otherId = message.getGroupId();
								isGroup = 1;
							}

							// Content type 1 is sent as chat text together with its id; every
							// other type is sent as a file from its URI string.
							if (message.getContentType() == 1) {
								service.SendChat(otherId, isGroup, message.getMessage(), msgId);
							} else {
								service.realSendFile(message.getUriString(), otherId, isGroup);
							}
							// 等待发送结果回调后再发送下一条
							object.wait();
						}
					} else {
						// 队列已空，结束线程; checked again under addSendMsgId's lock, so no id
						// added meanwhile is left unsent
						synchronized (object) {
							if (msgIdQueue.isEmpty()) {
								isSending = false;
								break;
							}
						}
					}
				} catch (Exception e) {
					// Exceptions, including an interrupted wait, are logged and the loop re-checks
					// its condition.
					Log.e(TAG, "SendMessageThread：" + e.getMessage());
				}
			}
			// Reached when the queue is empty or StopSend cleared the flag. Resetting the flag
			// lets the next addSendMsgId start a fresh thread, unless one has already replaced
			// this worker.
			synchronized (object) {
				if (sendMessageThread == this) {
					isSending = false;
				}
			}
			Log.e(TAG, "SendMessageThread end");
		}
	}

	/**
	 * A result of 0 stores state 0 and any other result stores 4. sendMsgId is reset only if the
	 * message was found, but the notify always runs so the waiting worker is released either way.
	 */
	public void HandleSendResult(int result) {
		Log.e(TAG, "code:" + result);
		MyMessage message = service.getDataBaseManager().getMessage(sendMsgId);
		if (message != null) {
			message.setState(result == 0 ? 0 : 4);
			service.updateMessage(message);

			sendMsgId = -1;
		}
		synchronized (object) {
			object.notify();
		}
	}

}
