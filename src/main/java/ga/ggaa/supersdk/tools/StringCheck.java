/*
 * Static checks on username, password and phone-number text; the first three return false for null
 * or empty input.
 */
package ga.ggaa.supersdk.tools;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringCheck {
	public static boolean checkUsername(String username){
		boolean res = false;
		if(!TextUtils.isEmpty(username)){
			// Accepts 4 to 15 characters, each an ASCII letter, digit or underscore.
			if(username.length() < 16 && username.length()>3){
				if(username.matches("^[a-zA-Z0-9_]*$")){
					res = true;
				}
			}
		}
		return res;
		
	}
	
	public static boolean checkPwd(String pwd){
		boolean res = false;
		if(!TextUtils.isEmpty(pwd)){
			// Accepts any characters, 6 to 18 of them.
			if(pwd.length() < 19 && pwd.length()>5){
				res = true;
			}
		}
		return res;
	}
	public static boolean checkTel(String tel){
		boolean res = false;
		if(!TextUtils.isEmpty(tel)){
			// Exactly 11 digits: a 1, then 3, 4, 5, 7 or 8, then nine more digits.
			String regex = "^1[34578][0-9]\\d{8}$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(tel);
			res = m.find();

		}
		return res;
	}
	public static boolean isNumeric(String str) {
		// Scans from the last character backward. It returns true once every character has proved
		// to be '0' to '9', so "" gives true, and false at the first non-digit. str must not be
		// null.
		int i = str.length();
		do {
			if (--i < 0) {
				return true;
			}
		} while (str.charAt(i) >= 0x30 && str.charAt(i) <= 0x39);
		return false;
	}

}
