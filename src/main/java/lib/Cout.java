/*
 * Logging entry points whose println overloads take a message, optionally with a class and a
 * method name, and discard it.
 */
package lib;

public class Cout {
	public static void println(String log)
	{
	}

	public static void println(int log)
	{
	}

	public static void println(boolean log)
	{
	}

	public static void println(Class classs,String log)
	{
	}

	public static void println(Class classs,String ham, String log)
	{
	}
}
