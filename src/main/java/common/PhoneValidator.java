package common;

/**
 * Checks a phone number: an optional leading '+' and then 3 to 15 digits.
 */
public final class PhoneValidator {
	public static boolean isValid(String number) {
		int start = number.startsWith("+") ? 1 : 0;
		int digits = number.length() - start;
		if (digits < 3 || digits > 15)
			return false;
		for (int i = start; i < number.length(); i++) {
			char c = number.charAt(i);
			if (c < '0' || c > '9')
				return false;
		}
		return true;
	}
}
