/*
 * Checks an identity number of 15 or 18 characters and returns the message of the first check that
 * fails, or a success message once all pass. It first builds a body: the first 17 characters of an
 * 18-character number, or a 15-character number with a decoded string inserted after its sixth
 * character. The body is then checked against a format pattern, a birthday pattern and date
 * ranges, its two-character prefix against provinceCodes, and finally a computed check character.
 */
package app.common.app.dialog;

import app.support.support.literal.literal.Literal;
import app.support.support.literal.literal.TextDecoder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份证号码验证
 */
public class IdCardValidator {
    /**
     * 验证身份证号码是否正确
     *
     * @param idCard 身份证号码
     * @return String 返回的验证结果
     */

    public static String validateIdCard(String idCard) {
        String msg;
        // Eleven check characters, indexed by the weighted sum modulo 11, so every remainder from
        // 0 to 10 has an entry.
        String[] checkCodes = {Literal.decode(new byte[]{}, 52), TextDecoder.decode(new byte[]{}, 12),
                TextDecoder.decode(new byte[]{}, 31), TextDecoder.decode(new byte[]{}, 14),
                TextDecoder.decode(new byte[]{}, 166), Literal.decode(new byte[]{}, 17),
                Literal.decode(new byte[]{}, 28), TextDecoder.decode(new byte[]{}, 204),
                TextDecoder.decode(new byte[]{}, 35), TextDecoder.decode(new byte[]{}, 62),
                TextDecoder.decode(new byte[]{}, 26)};

        // Seventeen weights, one per body character. Each is parsed inside the loop, so a
        // non-numeric entry would end in the catch block.
        String[] weights = {TextDecoder.decode(new byte[]{}, 19), TextDecoder.decode(new byte[]{}, 0),
                TextDecoder.decode(new byte[]{}, 64), Literal.decode(new byte[]{}, 204),
                Literal.decode(new byte[]{}, 43), Literal.decode(new byte[]{}, 5),
                TextDecoder.decode(new byte[]{}, 222), Literal.decode(new byte[]{}, 50),
                Literal.decode(new byte[]{}, 138), TextDecoder.decode(new byte[]{}, 225),
                TextDecoder.decode(new byte[]{}, 236), Literal.decode(new byte[]{}, 149),
                TextDecoder.decode(new byte[]{}, 138), TextDecoder.decode(new byte[]{}, 52),
                Literal.decode(new byte[]{}, 82), Literal.decode(new byte[]{}, 73),
                Literal.decode(new byte[]{}, 122)};
        // Holds the body under test and, at the end, the body plus its computed check character.
        String lastCode = "";
        int minCodeBytesLength = 15;//15位身份证号码长度
        int maxCodeBytesLength = 18;//18位身份证号码长度

        try {
            // A null idCard throws here and lands in the catch, returning the same message as a
            // format error.
            if (idCard.length() != minCodeBytesLength && idCard.length() != maxCodeBytesLength) {//判断号码长度是否符合15与18位
                msg = TextDecoder.decode(new byte[]{}, 124);
                return msg;
            }
            if (idCard.length() == maxCodeBytesLength) {//如果是18位身份证号码
                lastCode = idCard.substring(0, 17);//获取中前17位
            } else if (idCard.length() == minCodeBytesLength) {//如果是15位身份证号码
                // The body is the first six characters, the inserted string, then the remaining
                // nine.
                lastCode = idCard.substring(0, 6) + Literal.decode(new byte[]{}, 111) + idCard.substring(6, 15);
            }
            //校验号码格式
            if (!isValidFormat(lastCode)) {
                msg = TextDecoder.decode(new byte[]{}, 133);
                return msg;
            }
            // Substring positions assume four year, two month and two day characters starting at
            // index 6 of the body.
            String strYear = lastCode.substring(6, 10);//分割出年份
            String strMonth = lastCode.substring(10, 12);//分割出月份
            String strDay = lastCode.substring(12, 14);//分割出日期
            //验证生日
            String birthday = strYear + TextDecoder.decode(new byte[]{}, 130) + strMonth + Literal.decode(new byte[]{}, 153) + strDay;
            // The birthday pattern runs before any numeric parsing, so a malformed date fails here
            // with its own message.
            if (!isValidBirthday(birthday)) {
                msg = Literal.decode(new byte[]{}, 108);
                return msg;
            }
            // Rejects a birth year more than 150 years before the current one, and a birth date
            // later than now; gc holds the current time from its creation.
            GregorianCalendar gc = new GregorianCalendar();
            // SimpleDateFormat is lenient by default, so parsing alone does not reject
            // out-of-range fields; the month and day checks below do.
            SimpleDateFormat sdf = new SimpleDateFormat(Literal.decode(new byte[]{}, 36));
            //通过GregorianCalendar转化成化规格式处理判断
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150
                    || (gc.getTime().getTime() - sdf.parse(strYear + Literal.decode(new byte[]{}, 117) + strMonth + Literal.decode(new byte[]{}, 115) + strDay).getTime()) < 0) {
                //判断出生年月
                msg = TextDecoder.decode(new byte[]{}, 218);
                return msg;
            }
            // The month must be 1 to 12: both "00" and "13" fail here.
            if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) { //验证月份
                msg = TextDecoder.decode(new byte[]{}, 177);
                return msg;
            }
            // The day must be 1 to 31 in every month; month lengths are not checked here.
            if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {//验证日
                msg = TextDecoder.decode(new byte[]{}, 63);
                return msg;
            }
            Hashtable provinces = provinceCodes();
            // Only the first two body characters are looked up, and only their presence matters. A
            // new table is built on every call.
            if (provinces.get(lastCode.substring(0, 2)) == null) {//验证省份
                msg = TextDecoder.decode(new byte[]{}, 106);
                return msg;
            }
            int weightedSum = 0;
            // Each body character is parsed as one digit. A letter throws NumberFormatException
            // and a body shorter than 17 throws StringIndexOutOfBoundsException; both are caught
            // below.
            for (int i = 0; i < 17; i++) {
                weightedSum = weightedSum
                        + Integer.parseInt(String.valueOf(lastCode.charAt(i)))
                        * Integer.parseInt(weights[i]);
            }
            // Example: a weighted sum of 123 gives 123 % 11 = 2, so checkCodes[2] is the expected
            // check character.
            int modValue = weightedSum % 11;//计算出校验码所在数组的位置
            String strVerifyCode = checkCodes[modValue];//得到最后一位校验代码
            lastCode = lastCode + strVerifyCode;
            // Only 18-character input carries a check character to compare. A 15-character number
            // passes once the earlier checks pass.
            if (idCard.length() == maxCodeBytesLength) {//如果是18位号码
                // String.equals is exact, so a check character that differs from the table entry
                // only in case fails.
                if (lastCode.equals(idCard) == false) {//校验码验证
                    msg = TextDecoder.decode(new byte[]{}, 248);
                    return msg;
                }
            }
        } catch (Exception e) {
            // Any exception from the checks above returns the format-error message after printing
            // the stack trace.
            e.printStackTrace();
            msg = TextDecoder.decode(new byte[]{}, 133);
            return msg;
        }
        msg = TextDecoder.decode(new byte[]{}, 228);
        return msg;
    }

    /**
     * 验证身份证生日是否正确
     *
     * @param date
     * @return boolean true:身份证生日正确 false:错误的生日日期
     */
    public static boolean isValidBirthday(String date) {
        // The pattern is compiled on every call, and matches() requires the whole string to fit,
        // not just a part.
        Pattern p = Pattern.compile(Literal.decode(new byte[]{}, 78));
        Matcher m = p.matcher(date);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 验证号码格式是否正确
     *
     * @param lastCode
     * @return boolean true:格式正确
     */
    public static boolean isValidFormat(String lastCode) {
        // The same whole-string rule, applied to the body before any date is cut from it.
        Pattern p = Pattern.compile(TextDecoder.decode(new byte[]{}, 47));
        Matcher m = p.matcher(lastCode);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 获取省份代码表
     *
     * @return Hashtable 以号码前两位为键
     */
    public static Hashtable provinceCodes() {
        // Keys are two-character prefixes; if a key is put twice, only the last value is kept.
        Hashtable provinces = new Hashtable();
        provinces.put(Literal.decode(new byte[]{}, 40), Literal.decode(new byte[]{}, 210));
        provinces.put(TextDecoder.decode(new byte[]{}, 207), TextDecoder.decode(new byte[]{}, 164));
        provinces.put(Literal.decode(new byte[]{}, 228), TextDecoder.decode(new byte[]{}, 114));
        provinces.put(TextDecoder.decode(new byte[]{}, 153), Literal.decode(new byte[]{}, 167));
        provinces.put(Literal.decode(new byte[]{}, 4), Literal.decode(new byte[]{}, 32));
        provinces.put(TextDecoder.decode(new byte[]{}, 114), TextDecoder.decode(new byte[]{}, 250));
        provinces.put(TextDecoder.decode(new byte[]{}, 39), TextDecoder.decode(new byte[]{}, 124));
        provinces.put(TextDecoder.decode(new byte[]{}, 245), Literal.decode(new byte[]{}, 104));
        provinces.put(TextDecoder.decode(new byte[]{}, 233), Literal.decode(new byte[]{}, 101));
        provinces.put(Literal.decode(new byte[]{}, 111), TextDecoder.decode(new byte[]{}, 160));
        provinces.put(Literal.decode(new byte[]{}, 189), Literal.decode(new byte[]{}, 99));
        provinces.put(TextDecoder.decode(new byte[]{}, 178), TextDecoder.decode(new byte[]{}, 7));
        provinces.put(TextDecoder.decode(new byte[]{}, 238), TextDecoder.decode(new byte[]{}, 197));
        provinces.put(Literal.decode(new byte[]{}, 182), TextDecoder.decode(new byte[]{}, 208));
        provinces.put(Literal.decode(new byte[]{}, 181), Literal.decode(new byte[]{}, 200));
        provinces.put(Literal.decode(new byte[]{}, 213), TextDecoder.decode(new byte[]{}, 105));
        provinces.put(TextDecoder.decode(new byte[]{}, 101), TextDecoder.decode(new byte[]{}, 253));
        provinces.put(TextDecoder.decode(new byte[]{}, 164), TextDecoder.decode(new byte[]{}, 255));
        provinces.put(Literal.decode(new byte[]{}, 112), Literal.decode(new byte[]{}, 25));
        provinces.put(TextDecoder.decode(new byte[]{}, 128), Literal.decode(new byte[]{}, 94));
        provinces.put(TextDecoder.decode(new byte[]{}, 136), Literal.decode(new byte[]{}, 207));
        provinces.put(TextDecoder.decode(new byte[]{}, 36), Literal.decode(new byte[]{}, 151));
        provinces.put(Literal.decode(new byte[]{}, 99), TextDecoder.decode(new byte[]{}, 4));
        provinces.put(TextDecoder.decode(new byte[]{}, 104), Literal.decode(new byte[]{}, 191));
        provinces.put(Literal.decode(new byte[]{}, 175), Literal.decode(new byte[]{}, 254));
        provinces.put(Literal.decode(new byte[]{}, 17), TextDecoder.decode(new byte[]{}, 115));
        provinces.put(Literal.decode(new byte[]{}, 227), TextDecoder.decode(new byte[]{}, 179));
        provinces.put(Literal.decode(new byte[]{}, 30), Literal.decode(new byte[]{}, 86));
        provinces.put(TextDecoder.decode(new byte[]{}, 38), Literal.decode(new byte[]{}, 102));
        provinces.put(TextDecoder.decode(new byte[]{}, 216), Literal.decode(new byte[]{}, 60));
        provinces.put(Literal.decode(new byte[]{}, 105), TextDecoder.decode(new byte[]{}, 101));
        provinces.put(TextDecoder.decode(new byte[]{}, 255), TextDecoder.decode(new byte[]{}, 245));
        provinces.put(Literal.decode(new byte[]{}, 78), TextDecoder.decode(new byte[]{}, 140));
        provinces.put(TextDecoder.decode(new byte[]{}, 86), Literal.decode(new byte[]{}, 64));
        provinces.put(TextDecoder.decode(new byte[]{}, 135), TextDecoder.decode(new byte[]{}, 42));
        return provinces;
    }
}
