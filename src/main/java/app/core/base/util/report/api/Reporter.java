/*
 * Callback that receives a named event with its string parameters and a context.
 */
package app.core.base.util.report.api;

import android.content.Context;

import java.util.HashMap;

public interface Reporter {
    void report(Context context, String event, HashMap<String, String> params);
}
