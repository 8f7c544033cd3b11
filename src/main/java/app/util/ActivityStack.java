/*
 * Keeps one process-wide set of live activities and lets callers finish them, or set their result
 * codes, in bulk, filtered by exact runtime class. The backing store is a HashSet, so there is no
 * stack order, and each bulk method walks the whole set in whatever order the set iterates. None
 * of these methods adds or removes entries; membership comes only from the inherited HashSet add
 * and remove calls made elsewhere. Class matching compares getClass directly, so an instance of a
 * subclass of a listed class does not count as a match.
 */
package app.util;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * 描述：自定义activity栈管理类
 */
public class ActivityStack<T extends Activity> extends HashSet<T> {

    /**
     * Private, so the only instance is the one handed out by getInstance.
     */
    private ActivityStack() {
    }

    /**
     * Created lazily on first getInstance call and shared by every caller for the life of the
     * process.
     */
    private static ActivityStack<Activity> instance;
    private static final long serialVersionUID = -9211054184477813134L;

    /**
     * 获取Activity栈的实例
     *
     * @return activity 的栈
     */
    public static ActivityStack<Activity> getInstance() {
        // Double-checked creation: the outer null test skips the lock once the set exists, and the
        // inner test under the class lock stops two threads that both saw null from each creating
        // a set.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null)
                    instance = new ActivityStack<>();
            }
        }
        return instance;
    }

    /**
     * 移除当前存储的所有的Activity
     */
    public void finishAll() {
        // Calls finish on every member but does not remove any; entries stay in the set until
        // removed elsewhere.
        for (Activity activity : this) {
            if (activity != null) {
                activity.finish();
            }
        }

    }

    /**
     * 移除当前栈中Activity的某个实例
     *
     * @param activity
     */
    public void finishActiviy(Class activity) {
        for (Activity activity_ : this) {
            // Every instance whose class equals the argument is finished, not just the first one
            // found.
            if (activity_ != null && activity_.getClass().equals(activity)) {
                activity_.finish();
            }
        }

    }

    /**
     * 设置当前栈中的某些实例的返回值
     *
     * @param code
     * @param activity
     */
    public void setResult(int code, Class... activity) {
        for (Activity activity_ : this) {
            if (activity_ != null) {
                // Each activity is checked against the given classes and the inner loop stops at
                // the first match, so setResult is called at most once per activity; an empty
                // class list changes nothing.
                for (int i = 0; i < activity.length; i++) {
                    if (activity_.getClass() == activity[i]) {
                        activity_.setResult(code);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 移除当前栈其他的Activity，保留一个Activity
     *
     * @param activity
     */
    public void finishOther(Class activity) {
        for (Activity activity_ : this) {
            // Keeps every instance of the given class and finishes all others, without setting a
            // result code.
            if (activity_ != null && activity_.getClass() != activity) {
                activity_.finish();
            }
        }
    }

    /**
     * 移除当前栈其他的Activity,保留多个实例,设置返回值
     *
     * @param activity
     */
    public void finishOther(Set<Class> activity, int code) {
        for (Activity activity_ : this) {
            // Set.contains on the runtime class means the set must hold exact classes; unlisted
            // activities get the result code before finish so it can reach whoever started them.
            if (activity_ != null && !activity.contains(activity_.getClass())) {
                activity_.setResult(code);
                activity_.finish();
            }
        }
    }

    /**
     * 移除当前栈其他的Activity,保留多个实例（实例个数不定）
     *
     * @param code
     * @param activity
     */
    public void finishOther(int code, Class... activity) {
        for (Activity activity_ : this) {
            if (activity_ != null) {
                // flag records whether this activity's class is in the keep list. With keep list
                // A, B: an A stays, a C gets setResult(code) and finish; an empty list finishes
                // every activity.
                boolean flag = false;
                for (int i = 0; i < activity.length; i++) {
                    if (activity[i] == activity_.getClass()) {
                        flag = true;
                        break;
                    }
                }

                if (!flag) {
                    activity_.setResult(code);
                    activity_.finish();
                }
            }
        }
    }
}
