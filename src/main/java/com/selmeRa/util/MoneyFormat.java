package com.selmeRa.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转中文大写，如 "1203.5" → "壹仟贰佰零叁圆伍角整"
 */
public class MoneyFormat {
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    /** 整数部分各位的单位，从个位起 **/
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    /**
     * 把金额（元）转成中文大写，四舍五入到分；不是数字时返回"金额格式错误"
     */
    public static String toChineseCharI(String money) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            return "金额格式错误";
        }
        StringBuilder sb = new StringBuilder();
        if (amount.signum() < 0) {
            sb.append("负");
            amount = amount.negate();
        }
        long fen = amount.movePointRight(2).longValue();
        long yuan = fen / 100;
        int jiao = (int) (fen % 100 / 10);
        int f = (int) (fen % 10);
        if (yuan > 0) {
            sb.append(integerPart(yuan)).append("圆");
        }
        if (jiao == 0 && f == 0) {
            if (yuan == 0) {
                sb.append("零圆");
            }
            sb.append("整");
            return sb.toString();
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (yuan > 0) {
            sb.append("零");
        }
        if (f > 0) {
            sb.append(DIGITS[f]).append("分");
        } else {
            sb.append("整");
        }
        return sb.toString();
    }

    /** 整数部分按每四位一节读，节内与节间的零只读一次 **/
    private static String integerPart(long value) {
        StringBuilder sb = new StringBuilder();
        int section = 0;
        boolean needZero = false;
        while (value > 0) {
            int part = (int) (value % 10000);
            if (part != 0) {
                String text = sectionText(part) + SECTIONS[section];
                if (needZero) {
                    text = text + "零";
                }
                sb.insert(0, text);
                // A section below 1000 that has a higher section before it reads with a leading 零.
                needZero = part < 1000;
            } else {
                needZero = sb.length() > 0;
            }
            value /= 10000;
            section++;
        }
        String s = sb.toString();
        if (s.startsWith("零")) {
            s = s.substring(1);
        }
        return s;
    }

    private static String sectionText(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int d = part / (int) Math.pow(10, i) % 10;
            if (d == 0) {
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append("零");
                    zero = false;
                }
                sb.append(DIGITS[d]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
