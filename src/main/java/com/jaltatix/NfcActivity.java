/*
 * Handles an NFC tag that launched the activity with an NDEF-discovered intent. onResume reads the
 * tag id as hex and the first record of the first NDEF message, gives vibration and sound
 * feedback, and reports the outcome in a broadcast before sending the task to the background. The
 * fields nfcId, nfcText and code carry the result from onResume to sendBroadcast, so they must be
 * set before it runs. vibrateAndPlayTone keeps the last feedback time and a cached Ringtone on the
 * instance between calls.
 */
package com.jaltatix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.os.Vibrator;

import com.jaltatix.util.Log;

import java.util.Arrays;

public class NfcActivity extends Activity {
    private static final String TAG = NfcActivity.class.getSimpleName();
    private static final String ACTION_NFC = "com.jaltatix.nfc.pushcard";
    private String nfcId;
    private String nfcText;
    /**
     * Time in milliseconds of the last feedback that played, used to skip feedback repeated within
     * one second; it stays 0 until a tone has played.
     */
    private long lastNotifiyTime;
    /**
     * Result sent as the "code" extra: 0 when a text record was decoded, -1 when there was no
     * message or the first record was not text, -2 when reading threw.
     */
    private int code;
    private Ringtone ringtone;

    @Override
    protected void onResume() {
        super.onResume();
        String action = this.getIntent().getAction();
        Log.i(TAG, "onResume:" + action);
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            nfcId = ByteArrayToHexString(this.getIntent().getByteArrayExtra(NfcAdapter.EXTRA_ID));
            Log.i(TAG, "nfcId:" + nfcId);
            Parcelable[] rawMsgs = this.getIntent().getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            // Only the first NDEF message is used; without the extra, msg stays null and the
            // no-message branch below sets code -1.
            NdefMessage msg = rawMsgs != null ? (NdefMessage) rawMsgs[0] : null;
            Log.i(TAG, "ndefMessage:" + msg);
            try {
                vibrateAndPlayTone();
                if (msg != null) {
                    nfcText = parseNdefRecord(msg.getRecords()[0]);
                    if (nfcText == null) {
                        code = -1;
                    } else {
                        code = 0;
                    }
                } else {
                    code = -1;
                    nfcText = "No message";
                }
            } catch (Exception e) {
                code = -2;
                nfcText = "Read error";
            }
            Log.i(TAG, "nfcText:" + nfcText);
            sendBroadcast();
        }
        // Runs on every resume, not only for NFC intents, so the activity never stays in front.
        moveTaskToBack(true);
    }

    public static String parseNdefRecord(NdefRecord record) {
        // Only well-known TNF records of the Text RTD type are decoded; anything else yields null,
        // which onResume turns into code -1.
        if (record.getTnf() != NdefRecord.TNF_WELL_KNOWN) {
            return null;
        }
        if (Arrays.equals(record.getType(), NdefRecord.RTD_TEXT) == false) {
            return null;
        }
        try {
            byte[] payload = record.getPayload();
            // The status byte holds the encoding in bit 7 and the language code length in its low
            // six bits, and the text follows the status byte and the language code. Example:
            // status 0x02 with language "en" starts the text at index 3 and takes payload.length -
            // 3 bytes.
            String textEncoding = ((payload[0] & 0x80) == 0) ? "UTF-8" : "UTF-16";
            int languageCodeLength = payload[0] & 0x3F;
            return new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
        } catch (Exception e) {
            Log.i(TAG, "Exception:" + e.getMessage());
        }
        return null;
    }

    private void sendBroadcast() {
        Intent intent = new Intent(ACTION_NFC);
        intent.putExtra("code", code);
        // A null nfcText is concatenated as "null", so the info string then reads the id followed
        // by "-null".
        intent.putExtra("info", nfcId + "-" + nfcText);
        sendBroadcast(intent);
    }

    private void vibrateAndPlayTone() {
        long curTime = System.currentTimeMillis();
        // Feedback within 1000 ms of the last played tone is skipped.
        if (curTime - lastNotifiyTime < 1000) {
            return;
        }

        try {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                // 静音
                Log.e(TAG, "\u9759\u97f3");
                return;
            }
            // 震动
            Vibrator myVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrator pattern: no delay, 180 ms on, 80 ms off, 120 ms on; repeat index -1 plays
            // it once.
            long[] pattern = {0, 180, 80, 120};
            myVibrator.vibrate(pattern, -1);
            // The notification ringtone is looked up once and cached; if the lookup fails, nothing
            // is cached and the next call tries again.
            if (ringtone == null) {
                Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(getApplication(), alarmUri);
                if (ringtone == null) {
                    Log.d(TAG, "cant find ringtone at:" + alarmUri.getPath());
                    return;
                }
            }
            ringtone.play();
            // Set only after play, so the silent-mode and missing-ringtone returns do not start
            // the one-second window.
            lastNotifiyTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getMessage());
        }
    }

    private static String ByteArrayToHexString(byte[] inarray) {
        int i, j, in;
        String[] hex = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
        String out = "";

        for (j = 0; j < inarray.length; ++j) {
            in = (int) inarray[j] & 0xff;
            // Masking with 0xff turns the signed byte into 0..255, then its high and low nibbles
            // index hex; for example, byte -1 gives "FF" and byte 10 gives "0A".
            i = (in >> 4) & 0x0f;
            out += hex[i];
            i = in & 0x0f;
            out += hex[i];
        }
        return out;
    }
}
