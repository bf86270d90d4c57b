/*
 * Argument checks that either return normally or throw ParameterNotValidException carrying the
 * caller's description. The parse variants also return the converted value, so one call both
 * validates and converts. Null input fails in every method, and parse errors are caught and
 * rethrown as the same exception type.
 */
package com.evtetec.dolcn.core.common;

import com.evtetec.dolcn.core.exception.ParameterNotValidException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ParameterUtil {

	private ParameterUtil(){

	}

	/**
	 * The empty string counts as missing here. A value whose static type is Object binds to the
	 * other overload instead and passes even when empty.
	 */
	public static void assertNotNull(String par,String exceptionDesc){
		if(par == null || "".equals(par))
			throw new ParameterNotValidException(exceptionDesc);
	}

	public static void assertNotNull(Object par,String exceptionDesc){
		if(par == null)
			throw new ParameterNotValidException(exceptionDesc);
	}

	public static void assertArrayLength(Object[] par,int minLen,int maxLen,String exceptionDesc){
		if(par == null)
			throw new ParameterNotValidException(exceptionDesc);
		// Both bounds are inclusive: with minLen 1 and maxLen 3, lengths 1 to 3 pass.
		if(par.length < minLen || par.length > maxLen)
			throw new ParameterNotValidException(exceptionDesc);
	}

	public static Integer assertIsInteger(String par,String exceptionDesc){
		if(par == null)
			throw new ParameterNotValidException(exceptionDesc);
		try{
			// Accepts an optional sign but no spaces or decimal point, so "12 " and "1.5" fail, as
			// does "2147483648" because it is past int range.
			return Integer.valueOf(par);
		}catch(NumberFormatException e){
			throw new ParameterNotValidException(exceptionDesc);
		}
	}

	public static Long assertIsLong(String par,String exceptionDesc){
		if(par == null)
			throw new ParameterNotValidException(exceptionDesc);
		try{
			return Long.valueOf(par);
		}catch(NumberFormatException e){
			throw new ParameterNotValidException(exceptionDesc);
		}
	}

	public static Double assertIsDouble(String par,String exceptionDesc){
		if(par == null)
			throw new ParameterNotValidException(exceptionDesc);
		try{
			// Unlike the integer checks, Double.valueOf trims surrounding whitespace and accepts
			// forms such as "1e3" and "NaN".
			return Double.valueOf(par);
		}catch(NumberFormatException e){
			throw new ParameterNotValidException(exceptionDesc);
		}
	}

	public static Float assertIsFloat(String par,String exceptionDesc){
		if(par == null)
			throw new ParameterNotValidException(exceptionDesc);
		try{
			return Float.valueOf(par);
		}catch(NumberFormatException e){
			throw new ParameterNotValidException(exceptionDesc);
		}
	}

	public static Date assertIsDate(String par,String format,String exceptionDesc){
		if(par == null)
			throw new ParameterNotValidException(exceptionDesc);
		// Creating the formatter inside each call means no formatter state is shared between
		// threads. An invalid pattern throws IllegalArgumentException, which is not converted.
		SimpleDateFormat sft = new SimpleDateFormat(format);
		try{
			// parse reads from the start of the string and ignores trailing text. The lenient
			// default also rolls an out-of-range day into the next month instead of failing.
			return sft.parse(par);
		}catch(ParseException e){
			throw new ParameterNotValidException(exceptionDesc);
		}
	}

	public static void assertMaxLength(String par,int length,String exceptionDesc){
		if(par == null)
			throw new ParameterNotValidException(exceptionDesc);
		// length() counts UTF-16 units, so a character outside the Basic Multilingual Plane counts
		// as 2.
		if(par.length() > length)
			throw new ParameterNotValidException(exceptionDesc);
	}
}
