/*
 * Holds the global reporter; it stays null until assigned.
 */
package app.core.base.util.report;

import app.core.base.util.report.api.Reporter;

/** Where shown notices are reported; set by the analytics side. */
public class ReportManager {
    public static Reporter reporter;
}
