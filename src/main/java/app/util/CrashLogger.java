/*
 * Records crashes to a single log file under Constant.CARSH_DIR and, on a later start, uploads
 * that file and then sends a summary record to the server. saveExceptionToFile appends a block
 * whose first line is terminal_info; checkUnsentLogs reads that first line back and calls
 * uploadCrashFile. The upload renames the file to a unique name first, renames it back on failure
 * so the next start retries it, and deletes it on success before calling reportLog with the data
 * the server returned. The static context and terminal_info fields are shared state written by
 * several of these methods.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import http.callback.LoadingCallback;
import http.model.QueryMsg;
import http.utils.Constant;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class CrashLogger {

    /**
     * Written by checkUnsentLogs and saveExceptionToFile; reportLog casts it to Activity, so it
     * must be one whenever a report is sent.
     */
    public static Context context;
    public static String crashFileName = "crash.log";
    /**
     * One-line summary of app version and device; rebuilt by buildDeviceInfo and overwritten by
     * checkUnsentLogs with the first line of the saved log.
     */
    public static String terminal_info = "";
    /**
     * Sent unchanged as devInfo in reportLog; the local variable of the same name in
     * saveExceptionToFile hides it there.
     */
    public static String deviceInfo = "002";

    /**
     * @description APP启动时检查日志文件，是否有未上报的日志
     * 如有，读取日志文件中的的终端信息
     */
    public static void checkUnsentLogs(Context context) {
        Log.e("upload", "程序启动检查是否有未上传的日志!");
        // Stored so the later report callback has a context to work with.
        CrashLogger.context = context;
        try {
            File file = new File(Constant.CARSH_DIR, crashFileName);

            // Only the first line is read. Because blocks are appended, it is the summary from the
            // oldest crash still in the file; an empty file makes readLine return null, and null
            // is passed on.
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader reader = new BufferedReader(isr);
                String line;
                line = reader.readLine();
                terminal_info = line;
                reader.close();
                Log.e("upload", "upload: terminal_info===" + terminal_info);
                // The upload starts only when the log exists; any I/O error here is printed and
                // startup continues.
                uploadCrashFile(context, terminal_info);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * @param context
     * @param terminal_info
     * @description 上传日志文件给服务器,上传日志文件之前改名，上传成功后删除日志
     */
    private static void uploadCrashFile(final Context context, final String terminal_info) {
        LogUtils.logError("大异常文件上传==文件");
        File file = new File(Constant.CARSH_DIR, crashFileName);

        // Unique name from the current millisecond time and the user id, for example
        // 123-42CrashFile.log, so it cannot clash with the live crash.log name.
        final String file_name = System.currentTimeMillis() + "-" + Constant.mPreManager.getUserId() + "CrashFile.log";

        if (file.exists()) {
            // The file is renamed before it is attached, so a crash while the upload is running
            // starts a fresh crash.log instead of appending to the file being sent.
            PostRequest<QueryMsg<Object>> request = OkGo.<QueryMsg<Object>>post("http://app-server.example/user/v1/applog/uploadAppLogging")
                    .params("file", renameLogFile(file, file_name));
            request.execute(new LoadingCallback<QueryMsg<Object>>(context,false) {

                @Override
                public void onFail(int code, String error_msg) {
                    // Restores the original name so checkUnsentLogs picks the file up again on the
                    // next start.
                    renameLogFile(new File(Constant.CARSH_DIR, file_name), crashFileName);
                }

                @Override
                public void onError(String verify_msg) {
                    renameLogFile(new File(Constant.CARSH_DIR, file_name), crashFileName);
                }

                @Override
                public void onSuccess(Response<QueryMsg<Object>> response, String verify_msg) {
                    // The uploaded copy is deleted on success, so it is never sent twice.
                    File deleteFile = new File(Constant.CARSH_DIR, file_name);
                    deleteFile.delete();

                    // The server's returned data becomes logPath in the summary report; if there
                    // is no data, no summary is sent.
                    if (response.body().getData() != null) {
                        reportLog(terminal_info, response.body().getData().toString());
                    }
                }
            });
        }
    }


    /**
     * Sends a summary record that ties the uploaded file to the user, group and device; all three
     * responses are ignored.
     */
    private static void reportLog(String terminal_info, String response) {
        LogUtils.logError("小异常文件上传==" + terminal_info);

        String url = "http://app-server.example/user/v1/applog/saveAppLogging";
        HttpParams httpParams = new HttpParams();
        httpParams.put("userGroupId", Constant.mPreManager.getGroupId());
        httpParams.put("terminalType", "1");
        // terminalInfo comes from the static field, while logCode comes from the parameter; when
        // called from checkUnsentLogs both hold the same first-line text.
        httpParams.put("terminalInfo", CrashLogger.terminal_info);
        httpParams.put("userType", "1");
        httpParams.put("userId", Constant.mPreManager.getUserId());
        httpParams.put("logDesc", "");
        httpParams.put("userName", Constant.mPreManager.getUserName());
        httpParams.put("devInfo", deviceInfo);
        httpParams.put("logCode", terminal_info);
        httpParams.put("logPath", response);
        PostRequest<QueryMsg<Object>> request = OkGo.<QueryMsg<Object>>post(url).params(httpParams);
        // The cast requires the stored context to be an Activity at this point.
        request.execute(new LoadingCallback<QueryMsg<Object>>((Activity) context, true){

            @Override
            public void onFail(int code, String error_msg) {

            }

            @Override
            public void onError(String verify_msg) {

            }

            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String verify_msg) {

            }
        });
    }


    /**
     * 描述：获取手机信息
     *
     * @return
     */

    private static String buildDeviceInfo(Context mContext, int type) {
        // Returns a multi-line, readable device description for the log body and, as a side
        // effect, resets terminal_info to one comma-separated summary line: type 1 gets the
        // caught-exception prefix, any other value the crash prefix. If the package lookup fails,
        // the returned text is empty and terminal_info keeps its previous value.
        StringBuilder sb = new StringBuilder();

        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                sb.append("App版本:" + info.versionName + "\n");
                sb.append("系统版本:" + Build.VERSION.RELEASE + "\n");
                sb.append("手机品牌:" + Build.MANUFACTURER + "\n");
                sb.append("手机型号:" + Build.MODEL + "\n");
                // Cleared before rebuilding, so repeated calls do not stack summaries on top of
                // each other.
                terminal_info = "";

                if (type == 1) {
                    terminal_info += "Android_Catch异常,App版本:" + info.versionName + "," + "系统版本:" + Build.VERSION.RELEASE + "," + "手机品牌:" + Build.MANUFACTURER + "," + "手机型号:" + Build.MODEL;
                } else {
                    terminal_info += "Android_ERROR:崩溃,App版本:" + info.versionName + "," + "系统版本:" + Build.VERSION.RELEASE + "," + "手机品牌:" + Build.MANUFACTURER + "," + "手机型号:" + Build.MODEL;

                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * 保存报错信息到指定文件
     *
     * @param ex
     */

    public static void saveExceptionToFile(Throwable ex) {
        LogUtils.logError("saveExceptionToFile: 这是日志处理的开始");

        File file;
        // Takes the context from Constant because this runs from the crash handler, which has no
        // caller context to pass in.
        context = Constant.mContext;

        try {
            file = new File(Constant.CARSH_DIR, crashFileName);

            // Directory and file are created only when the parent directory is missing; otherwise
            // the append-mode FileWriter below creates the file itself.
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

            }

            // The path here is built by string concatenation, so Constant.CARSH_DIR must end with
            // a separator to name the same file as the File built above.
            FileWriter fileWriter = new FileWriter(Constant.CARSH_DIR + crashFileName, true);

            // Must run before content is assembled, because it refreshes terminal_info, which
            // becomes the block's first line.
            String deviceInfo = buildDeviceInfo(context, 2);
            String time = DateUtils.formatDate(System.currentTimeMillis(), true);
            String cause = Log.getStackTraceString(ex);
            // Block layout: summary line, time as yyyy-MM-dd HH:mm, a crash marker, the device
            // lines, then the full stack trace.
            String content = terminal_info + "\n" + time + "\nERROR:崩溃!!!\n" + deviceInfo + "\n" + cause;

            Log.i("upload", "upload: content===" + content);
            fileWriter.write(content);
            fileWriter.close();
            Log.i("upload", "upload: 日志存储完成");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 对日志文件重命名
     *
     * @param oldfile
     * @param newname
     * @return
     */

    private static File renameLogFile(File oldfile, String newname) {
        // Returns the renamed file when renameTo succeeds and the untouched original otherwise,
        // including when the original does not exist, so callers always get a File back.
        if (oldfile.exists()) {
            File newfile = new File(oldfile.getParent() + File.separator + newname);
            if (oldfile.renameTo(newfile)) {
                LogUtils.logError("日志文件删除===" + oldfile.delete());
                return newfile;
            } else {
                return oldfile;
            }
        }
        return oldfile;
    }


}
