/*
 * Wraps one private SharedPreferences file behind a process-wide singleton. Every getter reads one
 * key with a fixed default, and every setter writes that one key with apply(). Callers go through
 * getInstance, which binds the object to the application context so it can outlive any activity. A
 * read sees a setter's value at once, because apply updates the in-memory map before the disk
 * write finishes in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user session, kept in SharedPreferences: one getter (and one setter) per fact.
 */
public class PreferenceManager2 {

    /**
     * Every key lives in this one file; renaming it would leave earlier saved sessions unread.
     */
    private static final String FILE = "user_session";

    /**
     * Shared by all callers, and replaced only when getInstance receives a different application
     * context.
     */
    private static PreferenceManager2 instance;

    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceManager2(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The session of the application that context belongs to. */
    public static synchronized PreferenceManager2 getInstance(Context context) {
        // The application context is preferred so that the singleton does not keep an activity
        // alive; the given context is used only when it returns null.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Contexts are compared by identity, so with one application context the instance is built
        // once and then reused.
        if (instance == null || instance.context != app) {
            instance = new PreferenceManager2(app);
        }
        return instance;
    }

    /** The logged-in driver's id; 0 when nobody is logged in. */
    public int getUserId() {
        // These defaults define the logged-out state: a fresh or cleared file gives 0 here, -1 for
        // group and car status, "" for the strings and false for every flag.
        return preferences.getInt("userId", 0);
    }

    public void setUserId(int userId) {
        // apply() writes in the background and reports no failure; commit() would block and return
        // a result.
        preferences.edit().putInt("userId", userId).apply();
    }

    /** The driver's group (fleet) id; -1 when none. */
    public int getGroupId() {
        // The -1 default is distinct from any stored id, so a check for no group has to compare
        // with -1 and not with 0.
        return preferences.getInt("groupId", -1);
    }

    public void setGroupId(int groupId) {
        preferences.edit().putInt("groupId", groupId).apply();
    }

    public String getUserName() {
        return preferences.getString("userName", "");
    }

    public void setUserName(String userName) {
        preferences.edit().putString("userName", userName).apply();
    }

    public String getUserRealName() {
        return preferences.getString("userRealName", "");
    }

    public void setUserRealName(String realName) {
        preferences.edit().putString("userRealName", realName).apply();
    }

    /** The driver's phone number. */
    public String getMobile() {
        return preferences.getString("mobile", "");
    }

    public void setMobile(String mobile) {
        preferences.edit().putString("mobile", mobile).apply();
    }

    /** The access token sent as "Bearer" + token. */
    public String getToken() {
        // Read on every call, so a token stored by setToken is seen by the very next read.
        return preferences.getString("token", "");
    }

    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    public int getCarId() {
        return preferences.getInt("carId", 0);
    }

    public void setCarId(int carId) {
        preferences.edit().putInt("carId", carId).apply();
    }

    /** The plate number of the driver's car. */
    public String getCarCode() {
        return preferences.getString("carCode", "");
    }

    public void setCarCode(String carCode) {
        preferences.edit().putString("carCode", carCode).apply();
    }

    /** The ID card was submitted. */
    public boolean hasIdentityInfo() {
        // Defaults to false, so the identity, licence and car flags all read as not done until a
        // setter stores true.
        return preferences.getBoolean("identityInfo", false);
    }

    public void setIdentityInfo(boolean submitted) {
        preferences.edit().putBoolean("identityInfo", submitted).apply();
    }

    /** The identity was verified. */
    public boolean isIdentityVerified() {
        return preferences.getBoolean("identityVerified", false);
    }

    public void setIdentityVerified(boolean verified) {
        preferences.edit().putBoolean("identityVerified", verified).apply();
    }

    /** The identity can no longer be changed. */
    public boolean isIdentityLocked() {
        // Like the other flags, it reads false when the key was never written.
        return preferences.getBoolean("identityLocked", false);
    }

    /** The driving licence was submitted. */
    public boolean isDriverAuthed() {
        return preferences.getBoolean("driverAuthed", false);
    }

    public void setDriverAuthed(boolean authed) {
        preferences.edit().putBoolean("driverAuthed", authed).apply();
    }

    /** The driver's car is bound and verified. */
    public boolean isCarVerified() {
        return preferences.getBoolean("carVerified", false);
    }

    public void setCarVerified(boolean verified) {
        preferences.edit().putBoolean("carVerified", verified).apply();
    }

    /** The state of the driver's car; -1 when no car is bound. */
    public int getCarStatus() {
        // -1 when the key was never written; MainActivity stores the server's carStatus here as an
        // int.
        return preferences.getInt("carStatus", -1);
    }

    public void setCarStatus(int carStatus) {
        preferences.edit().putInt("carStatus", carStatus).apply();
    }

    /** The signed transport agreement; "" while unsigned. */
    public String getContractSign() {
        return preferences.getString("contractSign", "");
    }

    public void setContractSign(String contractSign) {
        preferences.edit().putString("contractSign", contractSign).apply();
    }

    /** The address of the signed agreement; "" when none. */
    public String getContractUrl() {
        return preferences.getString("contractUrl", "");
    }

    public void setContractUrl(String contractUrl) {
        preferences.edit().putString("contractUrl", contractUrl).apply();
    }

    public String getIdCardNo() {
        return preferences.getString("idCardNo", "");
    }

    public void setIdCardNo(String idCardNo) {
        preferences.edit().putString("idCardNo", idCardNo).apply();
    }

    /** When the reminder was last closed (epoch ms); 0 when never. */
    public long getReminderCloseTime() {
        // Stored as a long. With the 0 default, a check of time since closing on a fresh install
        // sees the whole span since the epoch.
        return preferences.getLong("reminderCloseTime", 0);
    }

    public void setReminderCloseTime(long time) {
        preferences.edit().putLong("reminderCloseTime", time).apply();
    }
}
