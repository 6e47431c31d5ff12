/*
 * Bank card number checks: a shape test that takes 12 to 26 digits, and a Luhn check of the last
 * digit against the rest.
 */
package cn.selletia.heartsafetymerchant.utils;

import java.util.regex.Pattern;

public class BankcardValidateTest
{

	private static final Pattern bank_reg_p = Pattern.compile("^\\d{12,26}$");
	private static final Pattern bank_reg_p_find = Pattern.compile("\\d{12,}");

	public static boolean support(String s)
	{
		int length = s.length();
		// The regex runs first, and && skips the substring call for short or empty input. The
		// input s must be non-null.
		return isBankCard(s) && getBankCardCheckCode(s.substring(0, length - 1), s.charAt(length - 1));
	}

	// 判断是不是银行卡
	public static boolean isBankCard(String s)
	{// 中国的银行卡号码为12~26位

		return bank_reg_p.matcher(s).matches();
	}

	/**
	 * @return 返回查找银行卡的正则表达式
	 */
	public static Pattern getRegFind()
	{
		// Unanchored and unbounded, so it finds any run of 12 or more digits inside longer text.
		return bank_reg_p_find;
	}

	/**
	 * 校验银行卡卡号（Luhn校验）
	 * 
	 * @param nonCheckCodeCardId 不含校验位的卡号
	 * @param c 校验位
	 */
	private static boolean getBankCardCheckCode(String nonCheckCodeCardId, char c)
	{
		char[] chs = nonCheckCodeCardId.trim().toCharArray();
		int luhmSum = 0;
		// Works from the rightmost digit of the body, doubling every other digit and summing the
		// digits of each product (7→14→5). For the body 7992739871 the sum is 67, which gives
		// check digit '3'.
		for (int i = chs.length - 1, j = 0; i >= 0; i--, j++)
		{
			int k = chs[i] - '0';
			if (j % 2 == 0)
			{
				k *= 2;
				k = k / 10 + k % 10;
			}
			luhmSum += k;
		}
		char d = (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
		if (d != c)
			return false;
		else
			return true;
	}

}
