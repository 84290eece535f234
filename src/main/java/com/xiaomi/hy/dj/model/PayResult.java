/*
 * Parses a wallet's raw pay answer into status, result and memo fields, each empty by default, and
 * prints them back in the same form. Unknown keys are ignored, and a repeated key keeps its last
 * value.
 */
package com.xiaomi.hy.dj.model;

/** A wallet's pay answer, written as key={value} parts joined by ';'. */
public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // A value that itself contains ';' is split across parts and is lost: its first part does
        // not end with '}', and the rest has no '={'.
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, open).trim();
            // Drops the '={' and the closing '}'. For "resultStatus={9000}", open is 12 and the
            // value is "9000".
            String value = part.substring(open + 2, part.length() - 1);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            } else if (key.equals("memo")) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
