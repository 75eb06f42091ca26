/*
 * Writes leveled messages to logcat and appends each one as a formatted line to a single local
 * file, which can then be uploaded with a device report and cleared. Messages are logged only
 * while debugEnabled is set, and all of them are dropped while an upload is in flight. The file
 * reference is created lazily by the first append or reset, and an upload requires the file to
 * exist.
 */
package com.lorvorio.hbo.tv.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.http.DefaultObserver;
import com.lorvorio.hbo.tv.http.RetrofitProvider;
import com.lorvorio.onwardssdk.bean.report.PlayerReport;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Logs to logcat and to a local file that can be uploaded.
 */
public class Logger {

    /**
     * False by default; until something sets it, every log call returns immediately.
     */
    public static boolean debugEnabled;

    /**
     * Set just before the upload request and cleared by either of its callbacks.
     */
    private static boolean uploading;

    public static void logDebugMessage(String message) {
        debug("DEBUG", message);
    }

    public static void debug(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        log(Log.INFO, tag, message);
    }

    public static void error(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    private static void log(int level, String tag, String message) {
        if (!debugEnabled || uploading) {
            return;
        }
        // A null tag becomes the level's name; a level outside the switch leaves the tag null.
        if (tag == null) {
            switch (level) {
                case Log.DEBUG:
                    tag = "debug";
                    break;
                case Log.INFO:
                    tag = "info";
                    break;
                case Log.WARN:
                    tag = "warning";
                    break;
                case Log.ERROR:
                    tag = "error";
                    break;
                case Log.ASSERT:
                    tag = "assert";
                    break;
                case Log.VERBOSE:
                    tag = "verbose";
                    break;
            }
        }
        if (TextUtils.isEmpty(message)) {
            message = "no error message";
        }
        android.util.Log.println(level, tag, message);

        // Pads with spaces and then cuts to 20 characters, so "GlideUtils" gains ten spaces and a
        // 25-character tag loses its last five, which keeps the columns aligned.
        String tagForFile = tag + "                    ";
        tagForFile = tagForFile.substring(0, 20);
        String formattedTimestamp = DateTimeUtils.formatMillisAsIsoUtc(System.currentTimeMillis());
        appendToLogFile(formattedTimestamp + "|\u3000\u3000" + tagForFile + "\u3000\u3000 -->|| " + message + "\n");
    }

    private static File logFile;

    /**
     * Deletes the file so the next append starts a new one; the File reference is kept.
     */
    public static void resetLogFile() {
        if (logFile == null)
            logFile = createLogFile();
        if (logFile.exists()) logFile.delete();
        String command = "chmod 777 " + logFile.getPath();
        try {
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File createLogFile() {
        File logPath = MyApplication.appContext.getExternalFilesDir(null);
        // Falls back to internal storage when external app storage returns null.
        File parent = logPath != null ? logPath : MyApplication.appContext.getFilesDir();
        return new File(parent, "log_file");
    }

    /**
     * Opens, writes and closes the file in append mode on each call. It returns 0 on success, -2
     * if the file cannot be opened and -3 if writing fails, though no caller reads the result.
     */
    private static int appendToLogFile(String msg) {
        if (logFile == null) {
            logFile = createLogFile();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(logFile, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -2;
        }
        byte[] buffer = msg.getBytes();
        try {
            fos.write(buffer);
            fos.flush();
            fos.close();
            return 0;
        } catch (IOException e) {
            // An error occurred
            e.printStackTrace();
            try {
                fos.close();
            } catch (IOException ignored) {
            }
            return -3;
        }
    }

    public static void uploadLogFile(LogUploadCallback callback) {
        uploadLogFile(callback, "");
    }

    public static void uploadLogFile(LogUploadCallback callback, String logContent) {
        // The reference stays null until a message has been written or the file reset, so that
        // case fails too.
        if (logFile == null || !logFile.exists()) {
            callback.onFailure("logFile is empty.");
            return;
        }
        try {
            // Named "log_file_<millis>_", with the profile email appended when a profile is
            // stored.
            String logUploadName = logFile.getName().concat("_").concat(System.currentTimeMillis() + "").concat("_");
            // An empty content argument means the report is built here from device data, the
            // session token and the stored profile.
            if (TextUtils.isEmpty(logContent)) {
                PlayerReport playerReport = new PlayerReport(MyApplication.appContext);
                String sessionToken = (String) SharedPrefs.getValue(MyApplication.appContext, "session_token", "");
                ProfileResp profileResp = SharedPrefs.getObject("profile");
                JSONObject js = new JSONObject(new Gson().toJson(playerReport));
                if (!TextUtils.isEmpty(sessionToken)) {
                    js.put("sessionToken", sessionToken);
                }
                if (profileResp != null) {
                    js.put("email", profileResp.getContactMessage().getEmail());
                    logUploadName = logUploadName.concat(profileResp.getContactMessage().getEmail());
                    String channelPartnerId = profileResp.getChannelPartnerID();
                    js.put("channelPartnerID", channelPartnerId);
                }
                // Put each JSON field on its own line
                logContent = js.toString().replace("{\"", "{\n\"")
                        .replace(",\"", ",\n\"").replace("\"}", "\"\n}");
                // The replacements above turn {"a":1,"b":"x"} into one field per line with the
                // closing brace alone. If the last value is not a string, the brace stays on its
                // line, since it only moves after a quote.
                logContent += "\n\n";
            }
            // Appended before the request so that the report is part of the uploaded file.
            appendToLogFile(logContent);
            MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("", logUploadName, RequestBody.create(MediaType.parse("text/plain"), logFile));
            // From here until a callback runs, log() drops every message, so nothing is written to
            // the file during the upload.
            uploading = true;
            RetrofitProvider.getApiService()
                    .uploadLog(bodyPart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            uploading = false;
                            callback.onFailure(e.toString());
                        }

                        @Override
                        public void onSuccess(String res) {
                            uploading = false;
                            // The file is deleted only after a successful upload; on error it is
                            // kept.
                            resetLogFile();
                            callback.onSuccess();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
        }
    }

    public interface LogUploadCallback {
        void onSuccess();

        void onFailure(String msg);
    }
}
